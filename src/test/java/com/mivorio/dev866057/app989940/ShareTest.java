/*
 * Checks the share path from both screens, then the provider that serves the shared photo. A
 * long-press item or the share menu action starts a chooser around an ACTION_SEND intent whose
 * EXTRA_STREAM is a content URI under the app's FileAssetProvider authority. Resolving that URI
 * returns the bundled asset's bytes, its MIME type and an OpenableColumns row with the name and
 * size. The test drives the main looper and builds menus through Screens, and its read helper is
 * also used by WallpaperTest.
 */
package com.mivorio.dev866057.app989940;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Content URIs are this prefix plus the asset path under the assets root: PROVIDER + PHOTO_DIR
	 * + "photo_3.jpg" is expected to yield the same bytes as asset PHOTO_DIR + "photo_3.jpg".
	 */
	private static final String PROVIDER = "content://com.mivorio.dev866057.app989940.provider.FileAssetProvider/";

	/**
	 * Copies the stream to its end into a byte array and closes it, so the caller hands the stream
	 * over and must not reuse it.
	 */
	static byte[] read(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buf = new byte[4096];
		// read returns -1 only at end of stream; a short count writes just the bytes that were
		// filled, never the rest of the buffer.
		for (int len; (len = in.read(buf)) != -1; ) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void gridAndPagerShareTheChosenPhotoThroughTheProvider() {
		final Gallery205437 grid = Robolectric.setupActivity(Gallery205437.class);
		// Runs posted work on the main looper so the recycler has child views before getChildAt.
		Screens.idle();
		final RecyclerView recycler = grid.findViewById(R.id.recycler);
		// The cell at child index 1 is expected to share photo_2.jpg, so photo numbers run one
		// above child positions.
		assertTrue(grid.onContextItemSelected(Screens.contextItem(recycler.getChildAt(1), 3)));
		Intent send = Screens.chooserTarget(grid);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse(PROVIDER + Screens.PHOTO_DIR + "photo_2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// The pager opened with 3 is expected to show photo_4.jpg, the same offset as in the grid.
		final Gallery205437_Content pager = PagerTest.open(3).get();
		assertTrue(shadowOf(pager).clickMenuItem(R.id.share));
		send = Screens.chooserTarget(pager);
		assertEquals(Uri.parse(PROVIDER + Screens.PHOTO_DIR + "photo_4.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// The long-press menu of the shown photo shares it too
		assertTrue(pager.onContextItemSelected(Screens.contextItem(pager.findViewById(R.id.photo), 3)));
		send = Screens.chooserTarget(pager);
		assertEquals(Uri.parse(PROVIDER + Screens.PHOTO_DIR + "photo_4.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void providerServesTheAssetItsNameSizeAndType() throws Exception {
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		final Uri uri = Uri.parse(PROVIDER + Screens.PHOTO_DIR + "photo_3.jpg");
		// The expected bytes come straight from the asset manager, so the provider's output must
		// match the packaged file exactly.
		final byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(Screens.PHOTO_DIR + "photo_3.jpg"));

		final AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");
		assertArrayEquals(asset, read(afd.createInputStream()));
		final AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
		assertArrayEquals(asset, read(typed.createInputStream()));
		assertEquals("image/jpeg", resolver.getType(uri));

		// A query with a null projection must still give one row holding the display name and the
		// size in bytes.
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		}
	}

	@Test
	public void missingAssetIsNotFoundAndHasNoSize() {
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		final Uri uri = Uri.parse(PROVIDER + Screens.PHOTO_DIR + "missing.jpg");
		// Opening a missing asset must throw FileNotFoundException whose message is the
		// unable_to_open_file string formatted with the requested URI.
		try {
			resolver.openAssetFileDescriptor(uri, "r");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
		}

		// The query still returns a row for a missing asset: the name comes from the URI's last
		// segment, but the SIZE column is left out entirely, so its index is -1.
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		}
	}
}
