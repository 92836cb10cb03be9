package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void launcherShowsATilePerRouteAndATileOpensItsScreen() throws Exception {
		final Activity activity = Screens.startFromLauncher();
		assertTrue(activity instanceof DashboardActivity);

		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		final String[] routes = activity.getResources().getStringArray(R.array.activity_000_classes);
		assertEquals(routes.length, recycler.getChildCount());
		assertEquals(activity.getString(R.string.Gallery205437_activity_title), ((TextView) recycler.getChildAt(0)).getText().toString());

		recycler.getChildAt(0).performClick();
		assertEquals(Gallery205437.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheAppAndMenuItemsAreHandled() throws Exception {
		final Activity activity = Screens.startFromLauncher();

		assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
		final Intent send = Screens.chooserTarget(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

		assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("989940"));
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void columnsFollowTheScreenOnceLaidOutAndTheDefaultBeforeAndStayOnRecalculation() {
		final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 2);
		final RecyclerView notLaidOut = new RecyclerView(RuntimeEnvironment.getApplication());
		manager.onAttachedToWindow(notLaidOut);
		assertEquals(2, manager.getSpanCount());

		// The comment's example: screen 1080, default 2 and a width of 1600 give 3 columns
		final RecyclerView laidOut = new RecyclerView(RuntimeEnvironment.getApplication());
		laidOut.layout(0, 0, 1600, 800);
		manager.onAttachedToWindow(laidOut);
		assertEquals(3, manager.getSpanCount());

		// Attached again, the count is worked out from the default 2 once more, not from 3
		manager.onAttachedToWindow(laidOut);
		assertEquals(3, manager.getSpanCount());
	}

	@Test
	public void recyclerDropsItsAdapterOnDetach() throws Exception {
		final Activity activity = Screens.startFromLauncher();
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		assertTrue(recycler instanceof DetachingRecyclerView);

		((ViewGroup) recycler.getParent()).removeView(recycler);
		assertNull(recycler.getAdapter());
	}
}
