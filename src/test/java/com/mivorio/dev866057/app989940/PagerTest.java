package com.mivorio.dev866057.app989940;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	static ActivityController<Gallery205437_Content> open(int index) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery205437_Content.class).putExtra("index_position", index);
		final ActivityController<Gallery205437_Content> controller = Robolectric.buildActivity(Gallery205437_Content.class, intent).setup();
		Screens.idle();
		return controller;
	}

	private static View page(Gallery205437_Content activity, int index) {
		return activity.pagerAdapter.fragmentCache.get(index).get().getView();
	}

	private static int captionVisibility(Gallery205437_Content activity, int index) {
		return page(activity, index).findViewById(R.id.caption).getVisibility();
	}

	/** The photo that Glide set, also while it fades in over the cached thumbnail. */
	private static Drawable loaded(ImageView photo) {
		final Drawable drawable = photo.getDrawable();
		return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
	}

	@Test
	public void opensAtTheGivenPhotoWithItsTitleCaptionAndGlidePhoto() throws Exception {
		// A fresh Glide: the one of an earlier test waits on loads whose results that test's end dropped
		final Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);

		final Gallery205437_Content activity = open(2).get();
		assertEquals(2, activity.pager.getCurrentItem());
		final View page = page(activity, 2);
		assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
		final TextView caption = page.findViewById(R.id.caption);
		assertEquals("A blue photo", caption.getText().toString());
		assertEquals(View.VISIBLE, caption.getVisibility());

		// GlideConfiguration, registered in the manifest, makes Glide decode in ARGB_8888
		final ImageView photo = page.findViewById(R.id.photo);
		Screens.waitFor(() -> loaded(photo) instanceof GlideBitmapDrawable);
		assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) loaded(photo)).getBitmap().getConfig());
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		ActivityController<Gallery205437_Content> controller = open(1);
		assertEquals(View.VISIBLE, captionVisibility(controller.get(), 2));

		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		for (int i = 0; i <= 2; i++) {
			assertEquals(View.GONE, captionVisibility(controller.get(), i));
		}

		controller.recreate();
		Screens.idle();
		assertEquals(View.GONE, captionVisibility(controller.get(), 1));
		assertEquals(View.GONE, captionVisibility(controller.get(), 2));
	}

	@Test
	public void detailScreenRunsUnderThePinnedTheme() {
		final Gallery205437_Content activity = open(0).get();
		// The manifest gives it an Unpinned style, whose action bar overlays the content; the
		// screen swaps it for the Pinned twin, whose bar does not
		final TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.windowActionBarOverlay});
		assertFalse(attrs.getBoolean(0, true));
		attrs.recycle();
	}
}
