package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner ad service: there is no ad network here, so no banner is loaded and the
 * ad containers stay empty.
 */
public final class AdBanner {

	private AdBanner() {
	}

	public static void load(Activity activity, LinearLayout container) {
	}

	public static void load(Activity activity, LinearLayout container, AdPlacement.Location location) {
	}

	public static void attach(Activity activity, LinearLayout container) {
	}

	public static void refresh() {
	}
}
