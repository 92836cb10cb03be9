package com.mivorio.dev866057.app989940;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's thumbnails by asset path, kept within an eighth of the heap.
 */
public final class ThumbnailCache {

	private static ThumbnailCache instance;

	private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};

	private ThumbnailCache() {
	}

	public static synchronized ThumbnailCache getInstance(Context context) {
		if (instance == null) {
			instance = new ThumbnailCache();
		}
		return instance;
	}

	/**
	 * Returns the cached thumbnail of the path, or starts the loader (when one is given) and
	 * returns null.
	 */
	public BitmapDrawable getDrawable(String path, ThumbnailLoadTask loader) {
		final BitmapDrawable cached = drawables.get(path);
		if (cached == null && loader != null) {
			loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
		return cached;
	}

	void put(String path, BitmapDrawable drawable) {
		drawables.put(path, drawable);
	}
}
