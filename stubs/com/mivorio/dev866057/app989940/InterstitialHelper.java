package com.mivorio.dev866057.app989940;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad service: there is no ad network here, so no ad ever loads, the
 * state stays IDLE and every continuation runs at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected int getState() {
		return InterstitialState.IDLE;
	}

	@Override
	protected boolean canShow() {
		return false;
	}

	@Override
	protected void release() {
	}

	@Override
	protected boolean show(Activity activity) {
		return false;
	}
}
