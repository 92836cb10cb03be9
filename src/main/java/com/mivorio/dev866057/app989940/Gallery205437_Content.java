package com.mivorio.dev866057.app989940;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over the photos listed in R.array.Gallery205437_photo_files. From the context
 * and options menus it offers set-as-wallpaper, share and a caption toggle.
 */
public class Gallery205437_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    // RequestCode value for request for access to external storage
    private static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 2;

    // Unused start position
    int initialIndex = -1;

    // Whether the position passed in the launch intent is applied
    private boolean restorePosition = true;

    // This receiver is used to raise a notification when the wallpaper has been set
    private final BroadcastReceiver wallpaperChangeReceiver = new Gallery205437_Content.WallpaperSetReceiver();

    // This is the adapter used to provide a ViewPager with the photos
    // listed in R.array.Gallery205437_photo_files
    PhotoPagerAdapter pagerAdapter;

    // Defines visibility of the wallpaper option
    private boolean wallpaperEnabled = !Feature.isWallpaperDisabled();

    // Defines visibility of the share option
    private boolean shareEnabled = true;

    // Defines visibility of the caption option
    private boolean captionsEnabled = true;

    // Control to display large images
    PhotoViewPager pager;

    // Flag used to detect when we should show a success message
    private boolean wallpaperPending = false;

    // Current caption state for all cells
    private boolean captionState = captionsEnabled;

    // Shared ad preferences helper
    private static AdPreferences adPreferences = new AdPreferences();

    /**
     * Set in onCreate before the pager adapter creates any page, and handed to every
     * PhotoViewerFragment built in getItem.
     */
    private ThumbnailCache thumbnailCache = null;

    // Copies the entire source asset to a file in the public pictures directory and returns its file URI
    private Uri exportImage(final int index, boolean integrateSetWallpaperHint) {
        // Result
        Uri exportResult = null;

        // Get relative file path
        String path = getPhotoPath(index);
        // getPhotoPath returns this same empty literal when there is no photo, so the reference
        // comparison turns that case into null.
        path = path != "" ? path : null;

        // If we have a path resolve URI and save
        if (path != null) {

            // Make a URI
            final Uri src = Uri.parse(path);

            if (src != null) {
                // Get the name so we can save with it
                String lastSegment = src.getLastPathSegment();
                String baseName = lastSegment;
                // Keeps the source extension including the dot, e.g. "cat.png" gives ".png".
                String ext = lastSegment.substring(lastSegment.lastIndexOf("."));

                // If we are exporting this to the wallpaper service name it "wallpaper"
                if (integrateSetWallpaperHint) {
                    // Try to leverage the source extension for the wallpaper if available
                    if (lastSegment == null || "".equals(lastSegment)) {
                        baseName = "wallpaper";
                        ext = ".jpg";
                    } else {
                        // Wallpaper exports are always named "wallpaper" but keep the source
                        // extension, e.g. "cat.png" becomes "wallpaper.png" (or "wallpaper1.png"
                        // if that exists).
                        baseName = "wallpaper";
                        ext = lastSegment.substring(lastSegment.lastIndexOf("."));
                    }
                }else {
                    // Otherwise export as "image" when there is no name
                    if (lastSegment == null || "".equals(lastSegment)) {
                        baseName = "image";
                        ext = ".jpg";
                    }
                }

                // Make a target directory to place the image
                final File exportDirectory;
                // Both branches end in a "Love Cute Cats Wallpaper HD" folder under the shared
                // Pictures directory; only how that directory is found differs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Android SDK in API 8 or > provided us with a public storage directory so use that
                    exportDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Love Cute Cats Wallpaper HD");
                } else {
                    // Otherwise, use the rather hard coded public storage directory
                    exportDirectory =  new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Love Cute Cats Wallpaper HD");
                }

                // Make sure it exists
                if (!exportDirectory.exists()) {
                    // If creation fails, opening the target file below throws an IOException,
                    // which the catch logs and reports.
                    exportDirectory.mkdirs();
                }

                // Create a target file in the directory
                final File exportFile;
                String targetPath = exportDirectory.getAbsolutePath();

                // Do a check to ensure we don't accidentally overwrite something the user exported
                // Add an incrementing serial # if necessary
                if (targetPath != null) {
                    targetPath = uniqueFileUrl(targetPath, baseName, ext);
                }

                // Ensure a reference exists to the return value as null or given the calculated path
                exportResult = (targetPath != null) ? Uri.parse(targetPath) : null;


                // Manufacture a target file path
                exportFile = exportResult != null ? new File(exportResult.getPath()) : null;

                // Non-null whenever a target path was computed.
                if (exportFile != null) {
                    // AssetManager.openFd only works for assets stored uncompressed in the APK;
                    // otherwise it throws and the copy is skipped.
                    try {
                        // Finally actually do the work
                        copyAsset(this.getResources().getAssets().openFd(path), exportFile);

                        //scans so that the pictures directory indexes it without a reboot
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportResult));

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Drop a partial copy, so no MediaStore row points at it, and tell the user
                        exportFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        // All Done
        return exportResult;
    }

    private static String uniqueFileUrl(String targetPath, String baseName, String ext) {
        // Collision logic start with no serial #
        int i = 0;
        String testFileName = baseName + ext;
        File testFile = new File(targetPath, testFileName);

        // While there's a file with that name
        while(testFile.exists()) {
            i++;
            // Increment the serial # and try again
            testFileName = baseName + i + ext;
            testFile = new File(targetPath, testFileName);
        }
        // Return
        return "file://"+targetPath+File.separator+testFileName;
    }

    // Update the photo fragment parameters given the specified pager index
    private void updateFragment(int pagerIndex, boolean captionsVisible, boolean initiatedByUser) {
        // Out-of-range indexes, e.g. position + 1 on the last page, are ignored.
        if (pagerIndex < 0 || pagerIndex >= pagerAdapter.getCount()) {
            // Bogus fragment index
            return;
        }

        // Returns the fragment already held for this position if there is one, otherwise creates
        // it through getItem; the override below also records it in fragmentCache.
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pagerIndex);
        if (fragment != null) {
            fragment.setCaptionVisible(captionsVisible, initiatedByUser);
        }
    }

    // Copies the entire source asset to the target file
    private static void copyAsset(AssetFileDescriptor src, File tgt) throws IOException {
        // Streams the asset in 8 KB chunks. Errors are logged and rethrown, so callers see every
        // IOException, including one from close.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(tgt));
            final int BUFF_SIZE = 8192;
            byte[] b = new byte[BUFF_SIZE];
            int len;
            // Copy the asset to the target file using the buffer
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }

        } catch (IOException e1) {
            e1.printStackTrace();
            throw  e1;
        } finally {
            // Always try to make sure we can close the buffer
            try {
                // The input is closed before the output; the output close also flushes the
                // buffered tail of the copy.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                throw  e1;
            }
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change on the device. The wallpaperPending
     * flag limits the toast to changes started from this screen.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // We got a notification that the wallpaper has changed. We only display a toast
            // to indicate the action was successful when initiated by the user here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Because we are completing a wallpaper change request
                wallpaperPending = false;
            }
        }
    }

    // Create the chooser intent for sharing the currently selected image
    private Intent createShareIntent(final int index) {
        // Null unless sharing is enabled and the photo exists
        Intent shareIntent = null;

        // Configure and validate input
        if (shareEnabled) {
            // Make the share intent
            shareIntent = shareEnabled ? new Intent(Intent.ACTION_SEND) : null;
            if (shareIntent != null) {
                // Make sure data is the right type
                shareIntent.setType("image/jpeg");

                // Get relative file path
                String path = getPhotoPath(index);
                path = path != "" ? path : null;

                // We have a path, so make a URI
                if (path != null) {
                    // Point the stream at the asset provider
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(("content://com.mivorio.dev866057.app989940.provider.FileAssetProvider/" + path)));

                }else {
                    // No photo at this index, so no share intent is built.
                    shareIntent = null;
                }
            }
        }

        // Null when sharing is disabled or the index has no photo; otherwise the ACTION_SEND
        // intent is wrapped in a chooser titled with R.string.share_using.
        return shareIntent!= null ? Intent.createChooser(shareIntent, getString(R.string.share_using)) : null;
    }

    /**
     * Maps a pager index to its asset-relative path, e.g. an entry "cat1.jpg" gives
     * "Gallery205437/gallery_989940_866057_205437/cat1.jpg". The same prefix is used in
     * PhotoPagerAdapter.getItem.
     */
    private String getPhotoPath(int index) {
        // This empty literal means "no photo"; callers test for it by reference, so it is returned
        // unchanged.
        String photoPath = "";

        final Resources resources = getResources();
        String[] photoNames = resources.getStringArray(R.array.Gallery205437_photo_files);

        if (index >= 0 && index < photoNames.length && photoNames[index] != "") {
            photoPath = "Gallery205437/gallery_989940_866057_205437/"+photoNames[index];
        }

        return photoPath;
    }

    // Initiate the set wallpaper flow
    private void setAsWallpaper(final int index){
        // Two routes. Old platforms without a wallpaper chooser stream the asset straight into
        // WallpaperManager. Everything else exports the asset to public storage, gets a MediaStore
        // URI for it and offers ACTION_ATTACH_DATA, falling back when no activity handles it.
        if (wallpaperEnabled) {

            // We need to support the old wallpaper method in addition to the new one
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserAvailable()) {
                // Configure and validate input
                if (wallpaperEnabled) {

                    // Get relative file path
                    String path = getPhotoPath(index);
                    path = path != "" ? path : null;

                    // there was a file for us to set so configure and execute
                    if (path != null) {

                        try {
                            // Set before setStream so the resulting WALLPAPER_CHANGED broadcast
                            // shows the success toast; reset on failure so an unrelated later
                            // change does not.
                            wallpaperPending = true;

                            // Set up an input stream
                            InputStream in = getResources().getAssets().open(path);
                            // Finally call the wallpaper service - the receiver informs the user
                            WallpaperManager.getInstance(this).setStream(in);
                            in.close();

                        } catch (IOException e1) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }else if (wallpaperEnabled) {
                // Get relative file path
                String photoAssetPath = getPhotoPath(index);
                photoAssetPath = photoAssetPath != "" ? photoAssetPath : null;

                // We have a path, so make a URI
                if (photoAssetPath != null) {
                    // Export the image to a real file and get a URI
                    Uri src = exportImage(index, wallpaperEnabled);
                    // The MediaStore lookup below needs the absolute path of the exported file.
                    File srcFile = new File(src.getPath());


                    // We obtain and then use the path of this fs object to create a media store reference
                    String srcPath = srcFile.getAbsolutePath();
                    // Looks for an existing MediaStore row with this exact path, so repeated
                    // exports of the same file reuse its entry.
                    Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] {srcPath}, null);

                    Uri mediaContentUri = null;
                    if (cur != null && cur.moveToFirst()) {
                        int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                        mediaContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // If the file exists, make a new media store entry pointed at it
                        if (srcFile.exists()) {
                            // No row yet, so one is inserted pointing at the exported file;
                            // skipped if the copy left no file.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, srcPath);
                            mediaContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    // Now that we have a media store entry, set it as an image
                    if (mediaContentUri != null) {
                        // ACTION_ATTACH_DATA lets the user pick which app applies the image. The
                        // "mimeType" extra repeats the type for receivers that read it there.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaContentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started as a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No app accepted ATTACH_DATA. A WallpaperSupport fallback wins if
                            // present; otherwise the asset is streamed straight to
                            // WallpaperManager as on old platforms.
                            if (WallpaperSupport.hasFallback()) {
                                WallpaperSupport.showFallback(this);
                            } else {
                                try {
                                    // Get relative file path
                                    String wallpaperPath = getPhotoPath(index);
                                    wallpaperPath = wallpaperPath != "" ? wallpaperPath : null;

                                    // there was a file for us to set so configure and execute
                                    if (wallpaperPath != null) {

                                        try {
                                            // Same pending-flag rule as the direct route above.
                                            wallpaperPending = true;

                                            // Set up an input stream
                                            InputStream in = getResources().getAssets().open(wallpaperPath);
                                            // Finally call the wallpaper service - the receiver informs the user
                                            WallpaperManager.getInstance(this).setStream(in);
                                            in.close();

                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }catch (NullPointerException npe) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The wallpaper flow writes to public storage, so it runs only once WRITE_EXTERNAL_STORAGE is
     * held. If already granted it runs now; otherwise it resumes in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        // Determine if we should request permission
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            // Permission hasn't been granted so see what we need to do
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // We will be requesting permission to a critical resource.
                // Significantly better experience if we provide a rationale
                String prompt = getString(R.string.file_save_permission_request);
                // Permission is requested only on the positive answer; any other answer ends the
                // wallpaper flow without a request.
                android.content.DialogInterface.OnClickListener listener =  new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only request the permission when the user accepted
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        // Uses the same request code that onRequestPermissionsResult filters on.
                        ActivityCompat.requestPermissions(Gallery205437_Content.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_PERMISSION);

                    }

                };

                // Display the rationale to the user
                new android.support.v7.app.AlertDialog.Builder(Gallery205437_Content.this)
                        .setMessage(prompt)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_EXTERNAL_STORAGE_PERMISSION);
            }
        }  else {
           // Permission already granted
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    // OnPageListener Methods

    // Required by OnPageChangeListener interface.
    @Override
    public final void onPageScrollStateChanged(int state) {
        // Don't care
    }

    // Required by OnPageChangeListener interface.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Configure the neighborhood fragments
        updateFragment(position, captionState, false);
        // Also refreshes the following page; updateFragment ignores it past the last page.
        updateFragment(position + 1, captionState , false);
    }

    // Required by OnPageChangeListener interface.
    @Override
    public final void onPageSelected(int position) {
        pager.pendingPage = null;

        // Update page metadata
        updateFragment(position, captionState, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo";
    }

    @Override
    protected final  String getActivityTitle() {
        return getString(R.string.Gallery205437_activity_title);
    }

    @Override
    protected final  boolean isInterstitialAllowed() {
        return adPreferences.isInterstitialAllowed(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeResource() {
        // Get the themeId configured in the manifest
        int themeId = super.getThemeResource();

        // Use the pinned variant of unpinned themes
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            // Detail screens always use the pinned variant of the two unpinned themes; any other
            // theme passes through.
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }

        return themeId == R.style.DetailOverrides_UnpinnedNoImage
                ? R.style.DetailOverrides_PinnedNoImage : themeId;
    }

    /*
        Activity Lifecycle Management
        */

    @Override
    public final void loadBannerAd() {
        super.loadBannerAd();
        // Load and display ads for this view, do so using the banner ad manager
        AdBanner.load(this, findViewById(R.id.contentAdLayout), AdPlacement.Location.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Actually implement actions
        final int index = pager.getCurrentItem();

        // Guard against no item displayed
        if (index != GridView.INVALID_POSITION){
            // Gather and categorize menu item details
            final int groupId = item.getGroupId();
            // Stays true for the two menu groups added in onCreateContextMenu and for group 2. It
            // falls to false only for unknown groups, so those reach the superclass.
            boolean handled = true;

            switch (groupId) {
                // Group ids here must match the ones passed to menu.add in onCreateContextMenu (1
                // wallpaper, 3 share).
                case 1:
                    if (wallpaperEnabled) {
                        // User selected the SetAsWallPaper context menu option
                        // Request execution which may trigger runtime permissions
                        requestStoragePermission();
                    }
                    break;
                // Group 2 is consumed without any action; no group 2 item is added in
                // onCreateContextMenu.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        // User selected the Share context menu option
                        final Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    handled = false;
            }
            // We handled it, or one of our parent classes did
            return handled || super.onContextItemSelected(item);
        }

        // We didn't handle it
        return super.onContextItemSelected(item);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize layout
        initializeLayout();

        // restore the caption state
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        // Must be assigned before the pager adapter is set, because getItem passes it into each
        // new fragment.
        thumbnailCache = ThumbnailCache.getInstance(this);

        // Make a receiver for wallpaper changed notifications
        final IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered once per creation and unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(wallpaperChangeReceiver, wallpaperIntentFilter);

        // Instantiate an adapter to feed the pager with images
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Now create and configure a view pager to display it
        pager = findViewById(R.id.pager);

        // 16dp converted to pixels for the current density, e.g. 32 px at density 2.0.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Set side margins
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, dm));

        // Set the adapter, and configure the event listener
        pager.setAdapter(pagerAdapter);
        // Must set this not the fragment to be notified of swipes
        pager.setOnPageChangeListener(this);

        // Jump to the position passed in the launch intent, if any
        if (restorePosition) {
            // -1 means no position was passed in the launch intent.
            int displayPosition = -1;

            // Is there a defined position in the bundle from intent?
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                displayPosition = bundle.getInt("index_position", -1);
            }

            // With no "index_position" extra the pager keeps its current page.
            if (displayPosition != -1) {
                pager.setCurrentItem(displayPosition, false);
            }
        }

        // Load and display ads for this view, do so using the banner ad manager
        AdBanner.load(this, findViewById(R.id.contentAdLayout), AdPlacement.Location.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Grab our title from the context
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group 1 is handled as set-as-wallpaper in onContextItemSelected.
        if (wallpaperEnabled) {
            // Set the context menu to have wallpaper option
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        // Group 3 is handled as share in onContextItemSelected.
        if (shareEnabled) {
            // Add the share menu item to the context menu
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the base menu
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove items that are disabled
        if (menu != null) {
            // Remove captions if configured that way
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            // Remove set as wallpaper if configured that way
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share item
        if (shareEnabled) {

            // Added in code rather than inflated; its R.id.share id routes it to the share branch
            // of onOptionsItemSelected.
            final MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            // Elevate to main menu
            if (mi != null) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (mi != null) {
                    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mi.setIcon(R.drawable.ic_share_black_24dp);
                }
            }

        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:

                // Request execution which may trigger runtime permissions
                requestStoragePermission();
                return true;

            case R.id.share:
                // Create the share intent and delegate to the system
                final Intent shareIntent = createShareIntent(pager.getCurrentItem());
                startActivity(shareIntent);

                return true;

            // Flips one state for all pages. The visible page is updated as a user action; other
            // pages still in fragmentCache are updated silently. Pages created later read
            // captionState in getItem.
            case R.id.captions:
                // Toggle the caption state
                captionState = !captionState;


                // Refresh the current page
                final int currentPageIndex = pager.getCurrentItem();
                updateFragment(currentPageIndex, captionState, true);

                // Update the other cached pages
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // Entries may be missing or already collected; both cases are skipped.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentCache.get(i);
                    if (fragRef != null) {
                        cached = fragRef.get();
                    }
                    final PhotoViewerFragment frag = (PhotoViewerFragment) cached;
                    if (i != currentPageIndex && frag!= null) {
                        frag.setCaptionVisible(captionState, false);
                    }
                }
                return true;

            default:
                break;
        }

        // If we didn't handle it, there is probably a base class that did
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to the superclass.
        if (requestCode != REQUEST_EXTERNAL_STORAGE_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Continue with the wallpaper flow once granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read before super so captionState is current when restored fragments are reattached. The
        // default true applies when the key is absent.
        if (savedInstanceState != null) {
            // restore the caption state
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        // Save the caption state
        if (savedState != null) {
            // Key shared with onCreate and onRestoreInstanceState.
            savedState.putBoolean("CaptionState", captionState);
        }
    }

    // Support Classes

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        // Weak references to instantiated fragments by position
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * The reference is cleared but its map entry kept, so later lookups for this position find
         * null until instantiateItem stores a new one.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position,  object);

            // Drop the cached reference
            WeakReference<Fragment> fr = fragmentCache.get(position);
            if (fr != null) {
                fr.clear();
            }
        }

        // Required by FragmentStatePagerAdapter interface.
        @Override
        public final int  getCount() {
            // Re-read on every call; the number of photo files decides the number of pages.
            return getResources().getStringArray(R.array.Gallery205437_photo_files).length;
        }

        // Required by FragmentStatePagerAdapter interface.
        @Override
        public final Fragment getItem(int index) {
            // The three arrays are indexed in parallel, so titles and captions need at least as
            // many entries as photo files. New fragments start with the current captionState.
            final Resources resources = getResources();
            if (resources != null) {
                // Resolve resources for the id of the currently focused item
                final String[] paths = resources.getStringArray(R.array.Gallery205437_photo_files);
                final String[] titles = resources.getStringArray(R.array.Gallery205437_photo_titles);
                final String[] descriptions = resources.getStringArray(R.array.Gallery205437_photo_captions);
                String path = "";
                String title = "";
                String description = "";
                if (paths != null && titles != null && descriptions != null) {
                    path = "Gallery205437/gallery_989940_866057_205437/"+paths[index];
                    title = titles[index];
                    description = descriptions[index];
                } else {
                    // invalid resource id
                    return null;
                }

                // Get a fragment that will retrieve the image for us
                return PhotoViewerFragment.newInstance(path, title, description, captionState, thumbnailCache);
            }else {
                return null;
            }
        }

        // Required by FragmentStatePagerAdapter interface.
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Returns the fragment already attached at this position if any, otherwise one from
            // getItem; it is cast to PhotoViewerFragment here and in updateFragment.
            final Object oldFragment = super.instantiateItem(container, position);
            if (oldFragment != null) {
                PhotoViewerFragment newFragment = (PhotoViewerFragment) oldFragment;

                // Clear any previous reference for this position
                WeakReference<Fragment> fragRef = fragmentCache.get(position);
                // Any stale reference is cleared before this position is re-cached.
                if (fragRef != null) {
                    fragRef.clear();
                }
                // Now cache it
                fragmentCache.put(position, new WeakReference<Fragment>(newFragment));
            }

            return oldFragment;
        }

    }
}
