package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.content.Intent;

/**
 * Which ways of setting a wallpaper this device answers.
 */
final class WallpaperSupport {

	private WallpaperSupport() {
	}

	/**
	 * Whether an app takes a photo through ACTION_ATTACH_DATA.
	 */
	static boolean isChooserAvailable() {
		return answers(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * Whether the system's set-wallpaper picker answers.
	 */
	static boolean hasFallback() {
		return answers(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void showFallback(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}

	private static boolean answers(Intent intent) {
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
