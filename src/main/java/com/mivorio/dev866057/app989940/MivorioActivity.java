package com.mivorio.dev866057.app989940;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: applies the theme, sets the content and the action bar through the hooks
 * below, and hands onStart/onStop to the shared interstitial helper.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be in place before the window and its content are created.
		setTheme(getThemeResource());
		super.onCreate(savedInstanceState);
	}

	/**
	 * The theme that the manifest gives this activity, or the application's theme.
	 */
	protected int getThemeResource() {
		try {
			return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return getApplicationInfo().theme;
		}
	}

	protected void initializeLayout() {
		setContentLayout();
		setTitle(getActivityTitle());

		final ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowTitleEnabled(shouldShowTitle());
			if (!isActionBarEnabled()) {
				actionBar.hide();
			}
		}

		if (shouldLoadAds()) {
			loadBannerAd();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MivorioApplication.getInstance().getInterstitialHelper().handleOnStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MivorioApplication.getInstance().getInterstitialHelper().handleOnStop();
	}

	protected abstract void setContentLayout();

	protected abstract String getActivityTitle();

	protected abstract String getAnalyticsName();

	/**
	 * The screens that this app routes to, as class names relative to the package.
	 */
	public abstract String[] getActivityClasses();

	protected boolean shouldShowTitle() {
		return true;
	}

	protected boolean isActionBarEnabled() {
		return true;
	}

	protected boolean shouldLoadAds() {
		return true;
	}

	protected boolean isInterstitialAllowed() {
		return true;
	}

	public void loadBannerAd() {
	}
}
