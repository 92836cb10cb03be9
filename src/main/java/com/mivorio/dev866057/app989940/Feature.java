package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's feature switches and the app-share intent.
 */
final class Feature {

	// Set-as-wallpaper is offered in the grid and the pager
	private static final boolean WALLPAPER_DISABLED = false;

	private Feature() {
	}

	static boolean isWallpaperDisabled() {
		return WALLPAPER_DISABLED;
	}

	/**
	 * A chooser that sends the app's name and its store link.
	 */
	static Intent createShareIntent(Activity activity) {
		final String name = activity.getString(R.string.app_name);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, name, activity.getPackageName()));
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
