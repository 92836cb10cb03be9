package com.mivorio.dev866057.app989940;

import android.content.Context;

/**
 * Decides per placement name whether a screen shows ads.
 */
public class AdPreferences {

	// The placement name of screens without ads
	private static final String NO_PLACEMENT = "none";

	public boolean isEnabled(Context context, String placement) {
		return !NO_PLACEMENT.equals(placement);
	}

	public boolean isInterstitialAllowed(Context context, String placement) {
		return isEnabled(context, placement);
	}
}
