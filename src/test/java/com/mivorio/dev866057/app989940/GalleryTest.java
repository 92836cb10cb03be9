package com.mivorio.dev866057.app989940;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void gridShowsThumbnailsAndATapOpensThatPhoto() throws Exception {
		final Gallery205437 activity = Robolectric.setupActivity(Gallery205437.class);
		Screens.idle();
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		final int photos = activity.getResources().getStringArray(R.array.Gallery205437_photo_files).length;
		assertEquals(photos, recycler.getChildCount());
		Screens.waitFor(() -> {
			for (int i = 0; i < photos; i++) {
				if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});

		recycler.getChildAt(2).performClick();
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery205437_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	@Config(qualifiers = "w1000dp-h1600dp-mdpi")
	public void cellsAreSquareAndFillTheWidth() {
		final Gallery205437 activity = Robolectric.setupActivity(Gallery205437.class);
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		// The comment's example: 1000 wide gives 4 columns of 250
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		final ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
		assertEquals(250, thumbnail.getLayoutParams().width);
		assertEquals(250, thumbnail.getLayoutParams().height);
	}

	@Test
	public void lateThumbnailIsNotSetOnAReboundView() throws Exception {
		final String path = Screens.PHOTO_DIR + "photo_4.jpg";
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setTag(path);
		final ThumbnailLoadTask task = new ThumbnailLoadTask(view, path);
		view.setTag(Screens.PHOTO_DIR + "photo_1.jpg");

		final ThumbnailCache cache = ThumbnailCache.getInstance(RuntimeEnvironment.getApplication());
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cache);
		Screens.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertNull(view.getDrawable());
		assertNotNull(cache.getDrawable(path, null));
	}
}
