/*
 * Shows bundled asset photos as square thumbnails in a grid, opens a pager activity when one is
 * tapped, and offers a long-press menu to share a photo or set it as wallpaper. onCreate sizes the
 * thumbnails from the display and attaches PhotoAdapter, whose view holders send taps to openPhoto
 * and build the context menu that onContextItemSelected acts on. Setting the wallpaper needs the
 * storage-write permission; while it is being asked for, the photo index waits in pendingPosition
 * and onRequestPermissionsResult resumes setWallpaper. setWallpaper copies the asset into the
 * public Pictures folder, finds or creates its MediaStore row and offers a "set as" chooser, with
 * a direct WallpaperManager set as another route. wallpaperPending ties a direct set to the
 * success toast shown by the wallpaper-changed receiver.
 */
package com.mivorio.dev866057.app989940;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements PhotoClickListener so that the adapter's view holders can hand a tapped position back
 * to openPhoto.
 */
public class Gallery205437 extends MivorioActivity implements PhotoClickListener {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Filled once in onCreate from AppIdProvider; -1 means it has not been fetched yet.
     */
    int appId = -1;
    private int lastIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager set and cleared on failure or by the
     * receiver. This way only a wallpaper change started here produces the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * thumbnailSize and columnCount stay 0 until onCreate derives them from the display width, and
     * only when the recycler view is present.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    // 0 = list, 1 = grid
    private int layoutMode = 1;

    /**
     * pendingAction holds the request code for the action waiting on permission, and the rationale
     * dialog sends it. pendingPosition is the photo index to use once permission is granted.
     */
    int pendingAction;
    private int pendingPosition;

    @Override
    public final void openPhoto(int index) {
        try {
            // The pager class is looked up by name at run time, so if it cannot be found the tap
            // does nothing. CLEAR_TOP brings back an instance already in the task instead of
            // stacking a new one, and index_position tells it which photo to show first.
            Class<?> content = Class.forName("com.mivorio.dev866057.app989940.Gallery205437_Content");
            Intent pagerIntent = new Intent(this, content);
            pagerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pagerIntent.putExtra("index_position", index);
            ActivityLauncher.start(this, pagerIntent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * These flags are static so that the static nested view holder can read them when it decides
     * which menu entries to add. canSetWallpaper is fixed once, when the class loads.
     */
    private static boolean canShare = true;
    private static boolean canSetWallpaper = !Feature.isWallpaperDisabled();

    /**
     * One preferences object is shared by every instance of this activity.
     */
    private static AdPreferences adPreferences = new AdPreferences();

    @Override
    protected final boolean shouldShowTitle() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery205437_activity_title);
    }

    @Override
    protected final boolean shouldLoadAds() {
        // Whether ads load depends on the preference stored under the key "none".
        return adPreferences.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadBannerAd() {
        super.loadBannerAd();
        // Places the banner into contentAdLayout after the base class has done its own ad setup.
        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

            // The receiver gets every wallpaper change, including changes made by other apps, so
            // the flag filters them out and is reset to show the toast only once.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu items were added with the adapter position as their item id, so id is the photo
        // index here. It is NO_POSITION (-1) when the holder had no position when the menu was
        // built.
        final int id = item.getItemId();
        if (id == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group ids match those added in onCreateContextMenu: 1 sets the wallpaper and 3 shares.
        // Group 2 is consumed without doing anything.
        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper) {
                    // The action and position are saved before any permission prompt, because the
                    // answer arrives later in onRequestPermissionsResult.
                    pendingAction = 2;
                    pendingPosition = id;
                    if (ContextCompat.checkSelfPermission(Gallery205437.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the user has already declined once, a dialog explains why first.
                        // Only its OK button goes on to the system request, and Cancel simply
                        // closes it.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery205437.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener requestClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int button) {
                                    if (button != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery205437.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery205437.this.pendingAction);
                                }
                            };
                            new AlertDialog.Builder(Gallery205437.this)
                                    .setMessage(rationale)
                                    .setPositiveButton(android.R.string.ok, requestClickListener)
                                    .setNegativeButton(android.R.string.cancel, requestClickListener)
                                    .create()
                                    .show();
                            return true;
                        }
                        // Request code 2 is the value that onRequestPermissionsResult handles by
                        // calling setWallpaper.
                        ActivityCompat.requestPermissions(Gallery205437.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return true;
                    }
                    // Permission is already granted, so the wallpaper flow runs at once.
                    setWallpaper(id);
                }
                return true;
            case 2:
                return true;
            case 3:
                if (canShare) {
                    Intent sharingIntent = null;
                    if (canShare) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // The share URI is the provider authority followed by the asset-relative
                        // path from getPhotoPath. The receiving app reads the photo through that
                        // provider, not from a file.
                        String path = getPhotoPath(id);
                        if (path != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev866057.app989940.provider.FileAssetProvider/" + path));
                            sharingIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }

                    // The chooser is started only when a path was found for this index.
                    if (sharingIntent != null) {
                        startActivity(sharingIntent);
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the activity's whole lifetime; onDestroy unregisters it, so the two calls
        // must stay paired.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (appId == -1) {
            appId = AppIdProvider.getId(this);
        }
        initializeLayout();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // The first size is a third of the shorter side. The column count is rounded up so the
            // columns fill the width, and the size is then recomputed from that count. Example: a
            // 1920x1080 display gives min(640, 360) = 360, then 1920 / 360 = 5, which is below
            // 5.33, so 6 columns of 1920 / 6 = 320 px each. A 1080x1920 display gives 3 columns of
            // 360 px.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // Mode 1 gives the grid with the computed column count. Mode 0, or any other value,
            // gives a one-column list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // The banner is loaded here as well as in loadBannerAd.
        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private String getPhotoPath(int index) {
        // The adapter's position indexes this separate array, so it must list the photos in the
        // same order as the adapter's array and be at least as long.
        String[] photos = getResources().getStringArray(R.array.Gallery205437_photo_files);
        String path = "";
        String photo = photos[index];
        if (photo != "") {
            // The result is relative to the assets root, which is the form that
            // AssetManager.open/openFd and the share provider URI expect.
            path = "Gallery205437" + "/" + "gallery_989940_866057_205437" + "/" + photos[index];
        }
        return path;
    }

    private void setWallpaper(int position) {
        if (canSetWallpaper) {
            // On Gingerbread or later, or when WallpaperSupport reports a chooser, the photo is
            // copied out and offered to "set as" handlers. Otherwise the branch further down sets
            // the wallpaper straight from the asset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserAvailable()) {
                if (canSetWallpaper) {
                    String path = getPhotoPath(position);
                    if (path != "") {
                        Uri copiedUri = copyPhotoToPictures(position, canSetWallpaper);
                        File file = new File(copiedUri.getPath());
                        String filePath = file.getAbsolutePath();
                        ContentResolver contentResolver = getContentResolver();
                        String[] projection = new String[]{MediaStore.Images.Media._ID};
                        // Looks up an existing MediaStore row by its file path so that a known
                        // copy reuses its content id. When there is no row and the file exists, a
                        // new row is inserted instead.
                        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ",
                                new String[]{filePath}, null);
                        Uri uri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int id = cursor.getInt(columnIndex);
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            // ATTACH_DATA with an image type lists the apps that can "set as" a
                            // picture. The grant flags let the chosen app open the MediaStore URI,
                            // and NEW_TASK starts the chooser in its own task.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");

                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // When no app handles the intent, a WallpaperSupport fallback
                                // comes first if one exists; otherwise the asset is streamed
                                // straight to WallpaperManager.
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.showFallback(this);
                                    return;
                                }
                                // No "set as" handler: set the wallpaper directly from the asset
                                try {
                                    if (path != "") {
                                        try {
                                            // The flag is raised before setStream so that the
                                            // wallpaper-changed broadcast that follows finds it
                                            // set. An IOException lowers it again and shows a
                                            // failure toast.
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(path);
                                            WallpaperManager.getInstance(this).setStream(stream);
                                            stream.close();
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ex) {
                                }
                            }
                        }
                    }
                }

                return;
            }
            // Without a chooser the wallpaper is set directly from the asset stream, with the same
            // flag handling as above.
            if (canSetWallpaper) {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    private Uri copyPhotoToPictures(int position, boolean canSetWallpaper) {
        // Works from the asset path: the extension comes from its last segment, and when
        // canSetWallpaper is true the base name becomes "wallpaper". For example, ".../cat.jpg" is
        // copied as wallpaper.jpg, or as wallpaper1.jpg when that name is already taken.
        String path = getPhotoPath(position);
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String ext = fileName.substring(fileName.lastIndexOf("."));
                if (canSetWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }

                File directory;
                // The copy goes into a named subfolder of the public Pictures directory;
                // Environment's public-directory call exists from Froyo, and older builds build
                // the same path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Love Cute Cats Wallpaper HD");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Love Cute Cats Wallpaper HD");
                }

                // mkdirs also creates any missing parent folders.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String dirPath = directory.getAbsolutePath();
                if (dirPath != null) {
                    dirPath = uniqueFileUri(dirPath, fileName, ext);
                }
                if (dirPath != null) {
                    uri = Uri.parse(dirPath);
                    if (uri != null) {
                        File outputFile = new File(uri.getPath());
                        if (outputFile != null) {
                            try {
                                AssetManager manager = getResources().getAssets();
                                // openFd throws an IOException for an asset stored compressed in
                                // the package; that lands in the catch below.
                                AssetFileDescriptor fd = manager.openFd(path);
                                copyAsset(fd, outputFile);
                                // The media-scanner broadcast lets gallery apps and MediaStore
                                // pick up the new file.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                return uri;
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Drop a partial copy, so no MediaStore row points at it, and tell the user
                                outputFile.delete();
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    uri = null;
                }
                return uri;
            }
        }

        return null;
    }

    private static String uniqueFileUri(String directoryPath, String fileName, String extension) {
        int i = 0;
        String targetName = fileName + extension;
        File target = new File(directoryPath, targetName);
        while (target.exists()) {
            i++;
            targetName = fileName + i + extension;
            target = new File(directoryPath, targetName);
        }

        return "file://" + directoryPath + File.separator + targetName;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks, replacing any content the file already
     * had.
     */
    private static void copyAsset(AssetFileDescriptor fileDescriptor, File targetFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(fileDescriptor.createInputStream());

            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            int len;
            // read returns -1 only at the end of the asset; each chunk writes just the len bytes
            // that were read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The exception is printed and then rethrown so that the caller can delete the partial
            // file and report the failure.
            throw e;
        } finally {
            // Both streams are closed in finally, whether the copy succeeded or not. A close error
            // is also rethrown to the caller.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 resumes the wallpaper flow for the saved position. An empty result array, which
        // comes back when the request is interrupted, does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A static nested class, so it keeps no reference to the activity beyond the Context and
     * listener handed to its constructor.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * This array alone gives the item count and each thumbnail's file name.
         */
        int fileListResId = R.array.Gallery205437_photo_index_files;

        Resources resources;
        String[] fileNames;

        private final LayoutInflater inflater;
        private ThumbnailCache imageCache = null;
        private PhotoClickListener clickListener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int size, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            // The cache is a shared instance taken from the context, so thumbnails outlive a
            // single adapter.
            imageCache = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileListResId);
            thumbnailSize = size;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final PhotoViewHolder photoHolder = (PhotoViewHolder) viewHolder;
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    // The tag records which path this recycled view is waiting for. When the cache
                    // returns a drawable at once, it is shown and the tag is cleared; on a miss
                    // the tag stays set and the loader built here goes to the cache.
                    String photoPath = "Gallery205437/gallery_989940_866057_205437/" + fileNames[position];
                    ThumbnailLoadTask loader = new ThumbnailLoadTask(photoHolder.thumbnail, photoPath);
                    photoHolder.thumbnail.setTag(photoPath);
                    BitmapDrawable cached = imageCache.getDrawable(photoPath, loader);
                    if (cached != null) {
                        photoHolder.thumbnail.setImageDrawable(cached);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Each cell is inflated from index_grid_entry. Its thumbnail is resized to a square in
            // the holder's constructor.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Each holder is its own click and context-menu listener. The menu listener is
             * attached only when at least one menu action is enabled.
             */
            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The square size comes from onCreate, so every cell in a row has the same
                    // width and height.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the item is being removed
                    // or rebound. It is passed to openPhoto unchanged.
                    int position = getAdapterPosition();
                    clickListener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of each entry. Group ids 1 (wallpaper) and 3
                // (share) are what onContextItemSelected switches on.
                int id = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
