/*
 * Serves application assets through a content provider, using the URI path without its first
 * character as the asset name. openAssetFile and openTypedAssetFile both open the asset with
 * AssetManager.openFd and turn an IOException into a FileNotFoundException with a localized
 * message. query opens the asset only to read its length, closes it, and returns a one-row cursor
 * describing it. The write operations change nothing, and the reported MIME type is always
 * "image/jpeg". The asset manager is set in onCreate, which must run before any open or query.
 */
package com.mivorio.dev866057.app989940;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A content provider that serves files from the application's
 * assets, addressed by the URI path.
 *
 */

public class FileAssetProvider extends ContentProvider {

	private AssetManager assetManager;

	private static String createUnableToOpenMessage (Uri uri) {
		// The URI is passed as the format argument of the unable_to_open_file string.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete (Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType (Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert (Uri uri, ContentValues contentvalues) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Dropping the leading "/" turns "/img/a.jpg" into the asset name "img/a.jpg".
		String path = uri.getPath().substring(1);
		if (null == path) {
			throw new FileNotFoundException(createUnableToOpenMessage(uri));
		}

		try {
			// openFd works only for assets stored without compression; any others raise
			// IOException and are reported as FileNotFoundException.
			return assetManager.openFd(path);

		} catch (IOException ioe) {
			throw new FileNotFoundException(createUnableToOpenMessage(uri));

		}
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile (Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// mimeTypeFilter and opts are ignored, so this behaves exactly like openAssetFile.
		String path = uri.getPath().substring(1);
		if (null == path) {
			throw new FileNotFoundException(createUnableToOpenMessage(uri));
		}

		try {
			return assetManager.openFd(path);

		} catch (IOException ioe) {
			throw new FileNotFoundException(createUnableToOpenMessage(uri));

		}
	}

	@Override
	public Cursor query (Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath().substring(1);
		// size stays 0 when the asset cannot be opened or its length is 0, and then the SIZE
		// column is left out.
		long size = 0;
		AssetFileDescriptor afd = null;

		try {
			afd = (path == null ? null : assetManager.openFd(path));

			if (afd != null) {
				size = afd.getLength();
			}
		}
		catch (IOException e) {
			// Swallow
		}
		finally {
			if (afd != null) {
				try {
					// The descriptor is needed only for its length, so it is closed in every case.
					afd.close();
				}
				catch (IOException e) {
					// Swallow
				}

			}
		}

		// Example: a 2048-byte asset gives the columns DISPLAY_NAME, SIZE, MIME_TYPE and DATA,
		// with the row {last segment, 2048, "image/jpeg", last segment}.
		String[] cols = (size == 0 ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
				: new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA });
		MatrixCursor c = new MatrixCursor (cols);
		// DATA holds the last path segment, the same value as the display name.
		c.addRow(size == 0 ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } : new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() });
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues contentvalues, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
