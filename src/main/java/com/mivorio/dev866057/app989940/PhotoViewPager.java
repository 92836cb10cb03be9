package com.mivorio.dev866057.app989940;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen photos.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * A page object waiting to be selected; the content screen clears it once a page is selected.
	 */
	Object pendingPage;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
