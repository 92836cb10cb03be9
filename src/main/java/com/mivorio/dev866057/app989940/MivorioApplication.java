package com.mivorio.dev866057.app989940;

import android.app.Application;

/**
 * The application: gives the app-wide instance to code without a context and holds the shared
 * interstitial helper.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	private InterstitialHelperBase interstitialHelper;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		interstitialHelper = new InterstitialHelper();
	}

	final InterstitialHelperBase getInterstitialHelper() {
		return interstitialHelper;
	}
}
