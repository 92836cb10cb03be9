/*
 * On creation, either hides the support action bar or, while activityIndex still holds -1, looks
 * up this activity's position in the list from getActivityClasses(). Afterwards it can attach a
 * content ad and always refreshes the ad banner. The options menu is the inflated dashboard menu
 * plus a share item. Selecting share launches a share intent; other items go to AppIdProvider
 * first and to the superclass only if it does not handle them. Subclasses decide the action bar
 * and ad behaviour through the two abstract flags.
 */
package com.mivorio.dev866057.app989940;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Base activity for dashboard screens: sets up the action bar,
 * the content ad and the share options menu.
 *
 */

public abstract class DashboardActivity extends MivorioRecyclerActivity{

	private ImageView backgroundImage;
	/**
	 * Position of this activity among getActivityClasses(); -1 means no entry matched.
	 */
	int activityIndex = -1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate (Bundle savedState) {
		super.onCreate(savedState);

		if (hidesActionBar()) {
			final ActionBar actionBar = getSupportActionBar();
			if (null != actionBar) {
				actionBar.hide();
			}
        }else if(activityIndex==-1) {
			activityIndex = -1;
			// Entries are names relative to the package name, so in package "p" the class "p.Foo"
			// matches the entry "Foo" and stores its index; the loop stops at the first match.
			String searchClass=getClass().getName();
			String pre=getPackageName() + ".";
			String[] routes=getActivityClasses();
				for(int i=0, s=routes.length; i<s; i++){
				if(searchClass.equals(pre+routes[i])){
					activityIndex = i;
					break;
				}
			}
		}
		// The ad is attached only when the subclass asks for it, but refresh runs either way.
		if(showsContentAd())
			AdBanner.attach(this, findViewById(R.id.contentAdLayout));

		AdBanner.refresh();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (null != inflater) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// The share item is added after inflation with group 0 and order 0.
		MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (null != menuItem) {
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		if (null != menuItem) {
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			menuItem.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping both drawables keeps the image view from holding them after the activity is
        // destroyed.
        if (null != backgroundImage) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

	protected abstract boolean hidesActionBar ();
	protected abstract boolean showsContentAd ();

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		final int id = item.getItemId();

		if (id == R.id.share) {
			startActivity(Feature.createShareIntent(this));
			return true;

		} else if (!AppIdProvider.handleOptionsItem(this, item)) {
            return super.onOptionsItemSelected(item);
        }

        return true;
	}

	@Override
    protected void onPause() {
        super.onPause();
    }

	@Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

	@Override
    protected void onStop() {
        super.onStop();
    }
}
