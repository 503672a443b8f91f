/*
 * Shows the bundled photo assets in a swipeable pager, one PhotoViewerFragment per entry of the
 * photo-file array, with its matching title and caption. Caption visibility lives in
 * captionsShown: the options-menu toggle flips it, the instance state carries it across
 * recreation, and the scroll, selection and toggle handlers push it to live fragments. Share sends
 * a content URI built from the asset path. Set-as-wallpaper checks storage permission, copies the
 * asset to a public Pictures folder, resolves a media store URI and offers an attach-data chooser,
 * with WallpaperManager as the fallback. A receiver registered in onCreate and unregistered in
 * onDestroy reports a pending wallpaper change.
 */
package com.mivorio.dev677622.app865564;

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
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Gallery176928_Content
extends MivorioActivity
implements ViewPager.OnPageChangeListener {
    int lastPosition;
    /**
     * Both adapter and pager are created in onCreate, so every handler that reads them relies on
     * onCreate having run first.
     */
    Gallery176928_Content.PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * One policy object is shared by all instances; shouldShowAds asks it with the key "none".
     */
    private static MivorioActivity.AdPolicy adPolicy;
    /**
     * Set to 2 before a request; the rationale dialog passes this field, while the direct request
     * passes the literal 2, and onRequestPermissionsResult reacts only to code 2.
     */
    private int permissionRequestCode;
    /**
     * These feature flags are fixed in the constructor; wallpaperEnabled depends on DeviceFeatures
     * and gates both menu entries and setAsWallpaper.
     */
    private boolean restoreIndexEnabled;
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    private boolean captionsEnabled;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * True only between a setStream call and either the resulting WALLPAPER_CHANGED broadcast or
     * an IOException, so the success toast follows this activity's own change.
     */
    private boolean wallpaperPending;
    /**
     * Starts equal to captionsEnabled and may be replaced from the saved bundle in onCreate or
     * onRestoreInstanceState.
     */
    private boolean captionsShown;
    /**
     * Filled in onCreate before the adapter exists, because every fragment built in getItem
     * receives it.
     */
    private ImageCache imageCache;

    public Gallery176928_Content() {
        this.lastPosition = -1;
        this.restoreIndexEnabled = true;
        this.wallpaperEnabled = !DeviceFeatures.isWallpaperDisabled();
        this.shareEnabled = true;
        this.captionsEnabled = true;
        this.wallpaperReceiver = new WallpaperSetReceiver();
        this.wallpaperPending = false;
        this.captionsShown = this.captionsEnabled;
        this.imageCache = null;
    }

    static {
        Gallery176928_Content.adPolicy = new MivorioActivity.AdPolicy();
    }

    /**
     * Caption visibility for one page, reached through instantiateItem, which returns the fragment
     * already held for that position or builds and records a new one. Positions outside 0 to
     * count-1 are ignored; with 5 photos, onPageScrolled at position 4 also asks for position 5,
     * which is skipped.
     */
    private void applyCaptionsAt(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    private Uri exportImageToPictures(int i, final boolean wallpaper) {
        Uri uri;
        String path2 = this.getPhotoPath(i);
        Uri uri2;
        uri2 = uri = null;
        if (path2 != "") {
            Uri uri3 = Uri.parse(path2);
            uri2 = uri;
            if (uri3 != null) {
                File external;
                String baseName;
                String extension;
                String lastPathSegment;
                lastPathSegment = uri3.getLastPathSegment();
                lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // The wallpaper flag only changes the base name; the extension is everything from
                // the last dot of the asset's file name, so sunset.png becomes wallpaper.png, then
                // wallpaper1.png if that is taken.
                if (wallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        extension = ".jpg";
                        baseName = "wallpaper";
                    }
                    else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                }
                else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    extension = ".jpg";
                    baseName = "image";
                }
                else {
                    extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    baseName = lastPathSegment;
                }
                // From API 8 the public Pictures directory comes from the platform; on older
                // releases the same path is built from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    external = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "Brown Wallpaper");
                }
                else {
                    external = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Pictures" + File.separator + "Brown Wallpaper");
                }
                // The folder and any missing parents are created on first use, so the name search
                // below runs against a real directory.
                if (!external.exists()) {
                    external.mkdirs();
                }
                String dir = external.getAbsolutePath();
                if (dir != null) {
                    dir = uniqueFileUri(dir, baseName, extension);
                }
                File target = null;
                if (dir != null) {
                    uri2 = Uri.parse(dir);
                    if (uri2 != null) {
                        target = new File(uri2.getPath());
                    }
                }
                else {
                    uri2 = null;
                }
                if (target != null) {
                    try {
                        // openFd works on the asset path relative to the assets root; its
                        // FileNotFoundException is an IOException, so an unreadable asset ends in
                        // the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(path2), target);
                        // Asks the media scanner to index the new file so that it can appear in
                        // the media store that setAsWallpaper queries.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri2));
                        return uri2;
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // Removes the partial copy; the returned URI then points at no file.
                        target.delete();
                        return uri2;
                    }
                }
            }
        }
        return uri2;
    }

    // Returns a file:// URI in dir that does not collide with an existing file.
    private static String uniqueFileUri(final String dir, final String baseName, final String extension) {
        int counter = 0;
        String fileName = String.valueOf(baseName) + extension;
        File file = new File(dir, fileName);
        while (file.exists()) {
            ++counter;
            fileName = String.valueOf(baseName) + counter + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8192-byte chunks. Both streams are closed in finally
     * whether or not the copy succeeded, and any IOException is logged and passed on to the
     * caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] array = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 at end of stream, and only the count it reports is written, so a
            // short last chunk adds no stale bytes.
            while ((read = inputStream.read(array)) != -1) {
                outputStream.write(array, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Returns null when sharing is off or the index has no photo path. Otherwise it wraps an
     * ACTION_SEND image/jpeg intent in a chooser titled share_using, with the stream URI made of
     * the provider authority followed by the asset path from getPhotoPath.
     */
    private Intent createShareIntent(final int n) {
        Intent createChooser = null;
        if (!this.shareEnabled) {
            return null;
        }
        Intent sendIntent = null;
        if (this.shareEnabled) {
            sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("image/jpeg");
            final String path = this.getPhotoPath(n);
            if (path != "") {
                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev677622.app865564.provider.FileAssetProvider/" + path));
            }
            else {
                sendIntent = createChooser;
            }
        }
        createChooser = sendIntent;
        if (sendIntent != null) {
            createChooser = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
        }
        return createChooser;
    }

    /**
     * Maps a pager index to an asset path under the gallery folder. It returns "" for a negative
     * index, an index past the array end, or an empty entry, and callers test for that "".
     */
    private String getPhotoPath(final int n) {
        final String[] stringArray = this.getResources().getStringArray(R.array.Gallery176928_photo_files);
        if (n < 0 || n >= stringArray.length || stringArray[n].isEmpty()) {
            return "";
        }
        return "Gallery176928/gallery_865564_677622_176928/" + stringArray[n];
    }

    /**
     * Two routes. On API 9 and later, or when WallpaperHelper.useChooser() says so, the asset is
     * exported, matched to a media store row and offered through an ATTACH_DATA chooser. If no
     * activity handles the chooser, WallpaperHelper's alternative is tried before setting the
     * asset stream directly. On older releases without the chooser, the stream is set directly at
     * once.
     */
    private void setAsWallpaper(int i) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                if (this.wallpaperEnabled) {
                    String photoPath = this.getPhotoPath(i);
                    if (photoPath == "") {
                        return;
                    }
                    Uri exportImageToPictures = this.exportImageToPictures(i, this.wallpaperEnabled);
                    File file = new File(exportImageToPictures.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks for an existing media store row whose _data column equals the exported
                    // file's absolute path.
                    Cursor query = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
                    if (query != null && query.moveToFirst()) {
                        exportImageToPictures = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
                    }
                    else if (file.exists()) {
                        // The media store takes no file path in an insert, so the new row gets it
                        // by an update.
                        ContentValues values = new ContentValues();
                        values.put("_data", absolutePath);
                        exportImageToPictures = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        this.getContentResolver().update(exportImageToPictures, values, null, null);
                    }
                    else {
                        exportImageToPictures = null;
                    }
                    // The cursor is closed on every branch before the intent is built.
                    if (query != null) {
                        query.close();
                    }
                    if (exportImageToPictures != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(exportImageToPictures, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the app picked in the chooser read and write the
                        // media store item it receives.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        }
                        catch (ActivityNotFoundException ex) {
                            // When no app can take ATTACH_DATA, the helper's alternative is
                            // preferred over setting the wallpaper here.
                            if (WallpaperHelper.hasAlternative()) {
                                WallpaperHelper.showAlternative(this);
                                return;
                            }
                            try {
                                if (photoPath != "") {
                                    try (final InputStream open = this.getResources().getAssets().open(photoPath)) {
                                        // The flag is raised before setStream so that the
                                        // WALLPAPER_CHANGED broadcast it triggers reaches the
                                        // receiver while the flag is still set.
                                        this.wallpaperPending = true;
                                        WallpaperManager.getInstance(this).setStream(open);
                                    }
                                    catch (IOException ex2) {
                                        // Lowered again so that a later, unrelated wallpaper
                                        // change shows no success toast.
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException ex3) {
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            }
            // Reached only below API 9 when the helper declines the chooser: the wallpaper is set
            // straight from the asset stream, with no copy.
            String photoPath = this.getPhotoPath(i);
            if (photoPath == "") {
                return;
            }
            try (final InputStream open2 = this.getResources().getAssets().open(photoPath)) {
                this.wallpaperPending = true;
                WallpaperManager.getInstance(this).setStream(open2);
            }
            catch (IOException ex2) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writing into public Pictures needs WRITE_EXTERNAL_STORAGE. If it is already granted, the
     * current page is used at once. If the system asks for a rationale, a dialog comes first and
     * only its OK button sends the request. Otherwise the request goes out directly. A grant then
     * arrives in onRequestPermissionsResult, which uses whatever page is current at that moment.
     */
    private void checkPermissionThenSetWallpaper() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                final String string = this.getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int n) {
                        // Cancel and any other button fall to default and only close the dialog.
                        switch (n) {
                            default: {
                                return;
                            }
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Gallery176928_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery176928_Content.this.permissionRequestCode);
                            }
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(string).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
        }
        else {
            this.setAsWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    /**
     * During a scroll two pages are visible (position and position + 1), so both are synced to the
     * current caption state without animation.
     */
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        applyCaptionsAt(position, this.captionsShown, false);
        applyCaptionsAt(position + 1, this.captionsShown, false);
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public final void onPageSelected(final int position) {
        // Once a page settles, its captions are synced without animation to cover a page that no
        // scroll callback reached.
        this.pager.pendingSelection = null;
        applyCaptionsAt(position, this.captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery176928_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        return Gallery176928_Content.adPolicy.isAdEnabled(this, "none");
    }

    @Override
    protected final void applyLayout() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail themes for their pinned counterparts, so UnpinnedNoImage
     * becomes PinnedNoImage; any other theme passes through unchanged.
     */
    @Override
    public final int getThemeResId() {
        final int f = super.getThemeResId();
        if (f == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (f == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return f;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // The same content banner is also loaded directly at the end of onCreate.
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdSettings.BannerPosition.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids added in onCreateContextMenu: 1 sets the wallpaper, 3 shares,
     * and 2 is consumed without action. Any other group, or no current item, goes to the
     * superclass. Every group handled here returns true even when its feature is off.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int currentItem = this.pager.getCurrentItem();
        if (currentItem != -1) {
            switch (menuItem.getGroupId()) {
                default: {
                    return super.onContextItemSelected(menuItem);
                }
                case 2: {
                    break;
                }
                case 1: {
                    if (!this.wallpaperEnabled) {
                        break;
                    }
                    this.checkPermissionThenSetWallpaper();
                    break;
                }
                case 3: {
                    if (this.shareEnabled) {
                        final Intent createShareIntent = this.createShareIntent(currentItem);
                        if (createShareIntent != null) {
                            this.startActivity(createShareIntent);
                        }
                        break;
                    }
                    break;
                }
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Order matters here: captionsShown and imageCache are set before the adapter is attached,
     * because getItem reads both when the pager builds its first fragments. The receiver
     * registered here is paired with unregisterReceiver in onDestroy.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.initializeLayout();
        boolean captionsShown;
        if (bundle != null) {
            // A saved value wins over captionsEnabled, and a bundle without the key yields true.
            captionsShown = bundle.getBoolean("CaptionState", true);
        }
        else {
            captionsShown = this.captionsEnabled;
        }
        this.captionsShown = captionsShown;
        this.imageCache = ImageCache.getInstance(this);
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        (this.pager = this.findViewById(R.id.pager)).setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        int int1;
        // The start page comes from the "index_position" extra; a missing extra or -1 leaves the
        // pager on page 0, and setCurrentItem with false jumps there without a scroll animation.
        if (this.restoreIndexEnabled) {
            final Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                int1 = extras.getInt("index_position", -1);
            }
            else {
                int1 = -1;
            }
            if (int1 != -1) {
                this.pager.setCurrentItem(int1, false);
            }
        }
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdSettings.BannerPosition.CONTENT);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids 1 and 3 are what onContextItemSelected switches on; both items use item id 0.
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the menu, drops the caption and wallpaper entries when those features are off, then
     * adds share as an always-visible action with an icon. The share item uses id R.id.share so
     * that onOptionsItemSelected finds it.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Checks for a null menu are skipped here.
        if (this.shareEnabled) {
            final MenuItem add = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (add != null) {
                add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                add.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the registration done in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * The caption toggle flips captionsShown, animates the current page and updates every other
     * fragment still held in fragmentCache without animation. Entries whose reference was cleared
     * by destroyItem or by garbage collection are skipped. Those pages take the new state later,
     * because getItem passes captionsShown to each new fragment.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.captions) {
            this.captionsShown = !this.captionsShown;
            final int currentItem = this.pager.getCurrentItem();
            this.applyCaptionsAt(currentItem, this.captionsShown, true);
            for (int i = 0; i < this.adapter.getCount(); ++i) {
                Fragment fragment = null;
                final WeakReference<Fragment> weakReference = this.adapter.fragmentCache.get(i);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
                // The current page is excluded because it was already updated with animation
                // above.
                if (i != currentItem && photoViewerFragment != null) {
                    photoViewerFragment.setCaptionVisible(this.captionsShown, false);
                }
            }
        }
        else {
            switch (itemId) {
                default: {
                    return super.onOptionsItemSelected(menuItem);
                }
                case R.id.set_as_wallpaper: {
                    this.checkPermissionThenSetWallpaper();
                    break;
                }
                case R.id.share: {
                    this.startActivity(this.createShareIntent(this.pager.getCurrentItem()));
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        switch (n) {
            default: {
                super.onRequestPermissionsResult(n, array, array2);
                return;
            }
            case 2: {
                // Denial is silent.
                if (array2.length > 0 && array2[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pager.getCurrentItem());
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            // The same key and default as in onCreate, so both restore paths agree.
            this.captionsShown = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds a PhotoViewerFragment per position from three parallel arrays (files, titles,
     * captions) at the same index. It also keeps weak references to the fragments it hands out, so
     * the caption toggle can reach live pages without creating new ones.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        // Weak references to the fragments currently instantiated, keyed by position.
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
            this.fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            // Only the reference is cleared; the map entry stays until instantiateItem replaces it
            // for that position.
            super.destroyItem(viewGroup, n, o);
            final WeakReference<Fragment> weakReference = this.fragmentCache.get(n);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count follows the file array alone, so the title and caption arrays need at
            // least as many entries, or getItem throws ArrayIndexOutOfBoundsException.
            return Gallery176928_Content.this.getResources().getStringArray(R.array.Gallery176928_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int n) {
            final Resources resources = Gallery176928_Content.this.getResources();
            if (resources != null) {
                final String[] stringArray = resources.getStringArray(R.array.Gallery176928_photo_files);
                final String[] stringArray2 = resources.getStringArray(R.array.Gallery176928_photo_titles);
                final String[] stringArray3 = resources.getStringArray(R.array.Gallery176928_photo_captions);
                if (stringArray != null && stringArray2 != null && stringArray3 != null) {
                    // Each new fragment takes the caption state current at creation time.
                    return PhotoViewerFragment.newInstance("Gallery176928/gallery_865564_677622_176928/" + stringArray[n], stringArray2[n], stringArray3[n], Gallery176928_Content.this.captionsShown, Gallery176928_Content.this.imageCache);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
            // The superclass returns the fragment it already holds for this position or a newly
            // built one, and the cast below assumes every item is a PhotoViewerFragment.
            final Object instantiateItem = super.instantiateItem(viewGroup, n);
            if (instantiateItem != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)instantiateItem;
                final WeakReference<Fragment> weakReference = this.fragmentCache.get(n);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // Any older reference for the position is cleared and replaced, so the map holds
                // at most one entry per index.
                this.fragmentCache.put(n, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }
    }

    /**
     * Receives every WALLPAPER_CHANGED broadcast but shows the success toast only while
     * wallpaperPending is set, then lowers it, so one change gives one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Gallery176928_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery176928_Content.this.wallpaperPending = false;
            }
        }
    }
}
