package com.mivorio.dev866057.app989940;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A {@link RecyclerView} that detaches its adapter automatically
 * when it is detached from the window
 *
 */

public class DetachingRecyclerView extends RecyclerView {

	public DetachingRecyclerView (Context context) {
		super(context);
	}

	public DetachingRecyclerView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		// Removes the adapter and recycles existing views on detach. A reattached view shows
		// nothing until an adapter is set again.
		swapAdapter(null, true);
	}

}
