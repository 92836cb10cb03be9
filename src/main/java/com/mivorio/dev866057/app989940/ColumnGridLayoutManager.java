package com.mivorio.dev866057.app989940;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * An extension for GridLayoutManager that tries to auto-detect
 * the number of columns so that the view has a good aspect ratio
 * in terms of the column size
 *
 */

public class ColumnGridLayoutManager extends GridLayoutManager {

	protected WeakReference<RecyclerView> recyclerViewRef;
	protected int spanCount;

	/**
	 * Runs once after the first layout pass that follows a zero-width measurement. It removes
	 * itself before recalculating, so later layouts do not trigger it again.
	 */
	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

		private RecyclerView recyclerView;

		public SpanCountUpdater (RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout () {
			// Before JELLY_BEAN only the older removeGlobalOnLayoutListener name exists.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// re-calculate from the default, which the computed count does not replace
			ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
		}
	}

	public ColumnGridLayoutManager (Context context, int spanCount) {
		super(context, spanCount);
		recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	/**
	 * Returns defSpanCount when the view is detached, not yet laid out, or adaptive columns are
	 * off. Otherwise it picks the count whose column width is closest to screenWidth /
	 * defSpanCount. Example: screen 1080 and default 2 give a target of 540. With a width of 1600,
	 * 2 columns give 800 (off by 260) and 3 give 533 (off by 7). 4 give 400 (off by 140), so the
	 * search stops and returns 3. defSpanCount must be positive.
	 */
	protected final int calculateSpanCount (final int defSpanCount) {
		final RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView == null) {
			return defSpanCount;
		}

		// A width of 0 means no layout yet. The count is retried once the view is laid out.
		if (recyclerView.getWidth() == 0) {
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			return defSpanCount;
		}

		final Context context = recyclerView.getContext();
		if(!DisplayUtils.isAdaptiveColumnsEnabled(context)) {
			return defSpanCount;
		}

		int bestSpanCount = defSpanCount;
		final int screenWidth = DisplayUtils.getScreenWidth(context);
		final int width = recyclerView.getWidth();
		final int targetSpanWidth = screenWidth / defSpanCount;

		int prevBestDist = Integer.MAX_VALUE;
		int bestDist = Integer.MAX_VALUE;

		// Tries only the default count and up to 8 more, so the result is never below the default.
		for (int i = 0, cnt = 9; i < cnt; ++i) {
			int spanCount = i + defSpanCount;
			int spanWidth = width / spanCount;
			int distFromTarget = Math.abs(spanWidth - targetSpanWidth);
			if (distFromTarget < bestDist) {
				bestDist = distFromTarget;
				bestSpanCount = spanCount;

			} else if (distFromTarget > prevBestDist) {
				// minimum found
				break;

			}

			// Column widths shrink as the count grows, so the distance falls and then rises. The
			// first rise marks the minimum.
			prevBestDist = distFromTarget;
		}

		return bestSpanCount;
	}

	@Override
	public void onAttachedToWindow (RecyclerView view) {
		super.onAttachedToWindow(view);
		// Held weakly so the layout manager does not keep the view alive.
		recyclerViewRef = new WeakReference<RecyclerView>(view);
		super.setSpanCount(calculateSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow (RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		// After detach, calculations fall back to the default count.
		recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount (int spanCount) {
		super.setSpanCount(spanCount);
		// A count that a caller sets becomes the default for the next calculation; computed
		// counts go to super.setSpanCount and leave it.
		this.spanCount = spanCount;
	}

}
