/*
 * Checks the set-as-wallpaper flow from both the options menu and the context menu. The photo is
 * exported under Pictures/Brown Wallpaper, its media-store row is found or inserted, and an
 * ATTACH_DATA chooser is started on that row. The tests also cover the storage permission request
 * and its rationale dialog. They cover the WallpaperManager path taken when no chooser can start,
 * and a device where wallpaper is disabled.
 */
package com.mivorio.dev677622.app865564;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Granted or withheld in each test to steer the permission branch.
     */
    private static final String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static File exported(final String file) {
        return new File(new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Brown Wallpaper"), file);
    }

    // Checks the "Set as" chooser that the screen started for the exported file and returns its media-store URI.
    private static Uri chooserFor(final Gallery176928_Content activity, final String file) throws Exception {
        // Photo index 1 is green, so each export must equal that asset byte for byte.
        assertArrayEquals(Screen.asset("photo_green.jpg"), Files.readAllBytes(exported(file).toPath()));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The chooser carries the actual intent in EXTRA_INTENT.
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION (2), so the
        // receiving app gets both grants.
        assertEquals(3, attach.getFlags() & 3);
        return attach.getData();
    }

    private static Uri mediaRow(final String file) {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts an empty image row and then points its _data column at the exported path. This
        // lets the screen find the file's row instead of inserting a new one.
        final Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        final ContentValues values = new ContentValues();
        values.put("_data", exported(file).getAbsolutePath());
        resolver.update(row, values, null, null);
        return row;
    }

    @Test
    public void setsTheCurrentPhotoThroughTheSetAsChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        final Gallery176928_Content activity = Screen.open(1);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        final Uri inserted = chooserFor(activity, "wallpaper.jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(inserted)) {
            assertArrayEquals("the inserted row is the exported file", Screen.asset("photo_green.jpg"), in.readAllBytes());
        }

        // wallpaper.jpg already exists, so the test expects the second export to go to
        // wallpaper1.jpg, and it creates that file's row in advance.
        final Uri existing = mediaRow("wallpaper1.jpg");
        // Context-menu item 0 sets the wallpaper.
        shadowOf(Screen.longPress(activity)).clickOnItem(0);
        assertEquals("the media-store row of the file is found", existing, chooserFor(activity, "wallpaper1.jpg"));
    }

    @Test
    public void aMissingPermissionIsRequestedFirst() throws Exception {
        final Gallery176928_Content activity = Screen.open(1);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Without the permission, the menu item requests it with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED, so no file is written. 0 is PERMISSION_GRANTED, and the export
        // and chooser follow.
        activity.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {-1});
        assertFalse(exported("wallpaper.jpg").exists());
        activity.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {0});
        chooserFor(activity, "wallpaper.jpg");
    }

    @Test
    public void theRationaleDialogAsksOnlyOnOk() {
        // With a rationale due, the screen shows an explanation dialog before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        final Gallery176928_Content activity = Screen.open(-1);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the click handler, and Cancel must request nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // OK on the second dialog goes on to the permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserThePhotoGoesToWallpaperManager() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // With activity checking on, an intent that no activity resolves cannot be started, so no
        // chooser opens. The test expects the photo to go instead to WallpaperManager.setStream,
        // whose bytes WallpaperManagerShadow keeps.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final Gallery176928_Content activity = Screen.open(1);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        final WallpaperManagerShadow wallpaper = Shadow.extract(WallpaperManager.getInstance(activity));
        assertArrayEquals(Screen.asset("photo_green.jpg"), wallpaper.wallpaper);

        // Two change broadcasts must produce only one success toast.
        for (int i = 0; i < 2; ++i) {
            activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("the toast shows once", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aKindleFireOffersNoWallpaper() {
        // isWallpaperDisabled matches this manufacturer, so the set-as item is left out of both
        // menus and the context menu keeps only share.
        ShadowBuild.setManufacturer("Amazon");
        final Gallery176928_Content activity = Screen.open(-1);
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        final AlertDialog menu = Screen.longPress(activity);
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getListView().getAdapter().getItem(0).toString());
    }
}
