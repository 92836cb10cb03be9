/*
 * Checks the "set as wallpaper" flow from the grid and the pager. With WRITE_EXTERNAL_STORAGE
 * granted, the photo is copied into a folder under the public Pictures directory, the copy is
 * inserted into a fake MediaStore registered before each test, and an ATTACH_DATA chooser is
 * started on the new row. Without the grant, the screen first requests the permission, showing a
 * rationale dialog when one is due, and the copy happens once the result reports it granted. When
 * checkActivities(true) makes the chooser fail to start, the asset bytes are written to the
 * wallpaper service instead, and a toast follows only the next WALLPAPER_CHANGED broadcast.
 */
package com.mivorio.dev866057.app989940;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * The device's MediaStore as an app with legacy storage sees it: rows are found and inserted by
	 * their file path.
	 */
	public static final class MediaStoreRows extends ContentProvider {

		/**
		 * Row ids are list index plus one, so the first inserted path gets id 1; indexOf finds the
		 * first match if a path is inserted twice.
		 */
		final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			final MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
			if (paths.contains(selectionArgs[0])) {
				cursor.addRow(new Object[] {paths.indexOf(selectionArgs[0]) + 1});
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The returned id is the new list size, e.g. a second insert yields id 2, which agrees
			// with query's indexOf + 1 for that path.
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * The device's wallpaper service: records what is set. (Robolectric's own shadow of it does not
	 * load on SDK 35.)
	 */
	@Implements(WallpaperManager.class)
	public static final class DeviceWallpaper {

		/**
		 * Static so the test can read what the shadow captured; nothing here resets it between
		 * tests.
		 */
		static byte[] wallpaper;

		@Implementation
		protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
			wallpaper = ShareTest.read(stream);
			return 1;
		}
	}

	/**
	 * JUnit creates a new test object for each method, so every test starts with an empty path
	 * list.
	 */
	private final MediaStoreRows mediaStore = new MediaStoreRows();

	@Before
	public void installMediaStore() {
		// Registered under MediaStore.AUTHORITY before each test, so the app's MediaStore queries
		// and inserts reach this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
	}

	private static ShadowApplication device() {
		return shadowOf((Application) RuntimeEnvironment.getApplication());
	}

	private static View gridCell(Gallery205437 grid, int index) {
		Screens.idle();
		return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(index);
	}

	/** Asserts that the ATTACH_DATA chooser started on the MediaStore row of the named copy. */
	private void assertAttachChooserFor(Activity activity, String copyName) {
		final Intent attach = Screens.chooserTarget(activity);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The chooser must point at the newest row: EXTERNAL_CONTENT_URI with id equal to the path
		// count, e.g. /2 after the second copy.
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStore.paths.size()), attach.getData());

		// The last inserted path is the copy; it must exist as a file in a direct subfolder of
		// public Pictures.
		final File copy = new File(mediaStore.paths.get(mediaStore.paths.size() - 1));
		assertEquals(copyName, copy.getName());
		assertTrue(copy.isFile());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile().getParentFile());
	}

	@Test
	public void withTheGrantTheGridCopiesThePhotoAndOffersIt() {
		device().grantPermissions(STORAGE);
		final Gallery205437 grid = Robolectric.setupActivity(Gallery205437.class);

		assertTrue(grid.onContextItemSelected(Screens.contextItem(gridCell(grid, 0), 1)));
		// The first copy in a test is named wallpaper.jpg and the next one wallpaper1.jpg, so an
		// earlier copy is never overwritten.
		assertAttachChooserFor(grid, "wallpaper.jpg");

		assertTrue(grid.onContextItemSelected(Screens.contextItem(gridCell(grid, 1), 1)));
		assertAttachChooserFor(grid, "wallpaper1.jpg");
	}

	@Test
	public void withoutTheGrantTheRequestIsMadeAndAGrantFinishesTheFlow() {
		final Gallery205437 grid = Robolectric.setupActivity(Gallery205437.class);
		// Makes a rationale due, so the menu action must show the dialog and must not yet request
		// the permission.
		shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		assertTrue(grid.onContextItemSelected(Screens.contextItem(gridCell(grid, 2), 1)));
		final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNull(shadowOf(grid).getLastRequestedPermission());
		// Only the dialog's positive button leads to the request; idle lets the click's posted
		// work run.
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
		assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);

		// The grant is recorded before the result is delivered, so the resumed flow passes its
		// permission check and copies the photo.
		device().grantPermissions(STORAGE);
		grid.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertAttachChooserFor(grid, "wallpaper.jpg");

		// The pager asks without a rationale when none is due
		shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
		// The rationale is no longer due and the grant is withdrawn, so the pager must request the
		// permission straight away.
		device().denyPermissions(STORAGE);
		final Gallery205437_Content pager = PagerTest.open(3).get();
		assertTrue(shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper));
		request = shadowOf(pager).getLastRequestedPermission();
		assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
		device().grantPermissions(STORAGE);
		pager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		// The earlier copy in this test already took wallpaper.jpg, so this one becomes
		// wallpaper1.jpg.
		assertAttachChooserFor(pager, "wallpaper1.jpg");
	}

	@Test
	@Config(shadows = DeviceWallpaper.class)
	public void withNoAppForThePhotoTheWallpaperIsSetFromTheAsset() throws Exception {
		device().grantPermissions(STORAGE);
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves, which drives the pager to the direct wallpaper path.
		device().checkActivities(true);
		final Gallery205437_Content pager = PagerTest.open(1).get();

		assertTrue(shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper));
		// The wallpaper receives the asset's own bytes; the pager opened with 1 is expected to
		// show photo_2.jpg.
		assertArrayEquals(ShareTest.read(pager.getAssets().open(Screens.PHOTO_DIR + "photo_2.jpg")), DeviceWallpaper.wallpaper);

		// The success toast comes only after the change broadcast, and idle is needed to deliver
		// it.
		pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Screens.idle();
		assertEquals(pager.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		// A later change from elsewhere shows nothing
		ShadowToast.reset();
		pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Screens.idle();
		assertNull(ShadowToast.getLatestToast());
	}
}
