package com.mivorio.dev866057.app989940;

/**
 * The states that an interstitial helper reports through getState().
 */
public final class InterstitialState {

	public static final int IDLE = 0;
	public static final int LOADING = 1;
	public static final int LOADED = 2;
	public static final int SHOWING = 3;

	private InterstitialState() {
	}
}
