package com.mivorio.dev866057.app989940;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the routes of {@link #getActivityClasses()} as tiles; a tile shows its screen's label and
 * opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	private static final int DEFAULT_COLUMN_COUNT = 2;

	protected RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeLayout();

		recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_COLUMN_COUNT));
		recyclerView.setAdapter(new RouteAdapter(getActivityClasses()));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.dashboard_main);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	private final class RouteAdapter extends RecyclerView.Adapter<RouteHolder> {

		private final String[] routes;

		RouteAdapter(String[] routes) {
			this.routes = routes;
		}

		@Override
		public int getItemCount() {
			return routes.length;
		}

		@Override
		public RouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new RouteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false));
		}

		@Override
		public void onBindViewHolder(RouteHolder holder, int position) {
			final ComponentName component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + routes[position]);
			CharSequence label = routes[position];
			try {
				label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
			} catch (PackageManager.NameNotFoundException e) {
				// Unknown screens show their route.
			}
			holder.label.setText(label);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
				}
			});
		}
	}

	private static final class RouteHolder extends RecyclerView.ViewHolder {

		final TextView label;

		RouteHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView;
		}
	}
}
