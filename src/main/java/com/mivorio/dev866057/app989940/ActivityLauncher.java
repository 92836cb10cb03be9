package com.mivorio.dev866057.app989940;

import android.content.Intent;

/**
 * Starts screens, passing the start through the shared interstitial helper where the calling
 * screen allows an interstitial.
 */
final class ActivityLauncher {

	private ActivityLauncher() {
	}

	static void start(final MivorioActivity activity, final Intent intent) {
		if (!activity.isInterstitialAllowed()) {
			activity.startActivity(intent);
			return;
		}

		final InterstitialHelperBase helper = MivorioApplication.getInstance().getInterstitialHelper();
		// The helper runs the start once the ad allows it; when it can show one, it is shown now.
		if (helper.showWithCallback(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		})) {
			helper.show(activity);
		}
	}
}
