/*
 * Checks that sharing the current photo, from the options menu or the photo's context menu, starts
 * a chooser with a JPEG stream URI. It then checks that FileAssetProvider resolves that URI to the
 * asset's bytes, and that a URI naming no asset fails to open.
 */
package com.mivorio.dev677622.app865564;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Prefix of every URI the provider serves; the asset path follows it.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev677622.app865564.provider.FileAssetProvider/";

    // Another app reads the shared photo through its own ContentResolver.
    private static byte[] sharedPhoto(final Gallery176928_Content activity) throws Exception {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(AUTHORITY + Screen.PHOTOS + "photo_blue.jpg"), stream);
        // Opening the URI goes through FileAssetProvider.openAssetFile, so equal bytes show that
        // the URI path maps back to the asset.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sharesTheCurrentPhotoThroughTheAssetProvider() throws Exception {
        // Index 2 opens the third photo, which is expected to be photo_blue.jpg.
        final Gallery176928_Content activity = Screen.open(2);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.share).getIcon());
        shadowOf(activity).clickMenuItem(R.id.share);
        assertArrayEquals(Screen.asset("photo_blue.jpg"), sharedPhoto(activity));

        // Context-menu item 1 shares the photo; item 0 sets the wallpaper.
        shadowOf(Screen.longPress(activity)).clickOnItem(1);
        assertArrayEquals(Screen.asset("photo_blue.jpg"), sharedPhoto(activity));
    }

    @Test(expected = FileNotFoundException.class)
    public void aUriThatNamesNoAssetCannotBeOpened() throws Exception {
        final Uri missing = Uri.parse(AUTHORITY + Screen.PHOTOS + "missing.jpg");
        try (ContentProviderClient provider = RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(missing)) {
            // openFd fails for the missing asset, and the provider rethrows that failure as a
            // FileNotFoundException.
            provider.openAssetFile(missing, "r");
        }
    }
}
