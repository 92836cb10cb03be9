package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

/**
 * The app's id, and the items of the dashboard's options menu.
 */
final class AppIdProvider {

	private AppIdProvider() {
	}

	static int getId(Context context) {
		return context.getResources().getInteger(R.integer.app_id);
	}

	/**
	 * Handles the items of dashboard_options_menu; returns false for any other item.
	 */
	static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() != R.id.about) {
			return false;
		}

		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.about_message, activity.getString(R.string.app_name), getId(activity)))
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}
}
