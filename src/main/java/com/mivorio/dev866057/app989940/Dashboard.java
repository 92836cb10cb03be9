package com.mivorio.dev866057.app989940;

/**
 * The launcher screen.
 */
public class Dashboard extends DashboardActivity {

	@Override
	protected boolean hidesActionBar() {
		return false;
	}

	@Override
	protected boolean showsContentAd() {
		return true;
	}

	@Override
	protected String getAnalyticsName() {
		return "Dashboard";
	}
}
