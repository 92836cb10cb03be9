package com.mivorio.dev866057.app989940;

import android.content.Context;

/**
 * Screen facts and display settings.
 */
final class DisplayUtils {

	private DisplayUtils() {
	}

	static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	static boolean isAdaptiveColumnsEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.adaptive_columns);
	}
}
