/*
 * Test helpers that start Gallery176928_Content from the app's launch intent and reach its pages
 * through the adapter's fragment cache. They also wait for Glide to deliver a photo and read the
 * bundled photos for byte comparison.
 */
package com.mivorio.dev677622.app865564;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;

// Drives the viewer as the launcher starts it.
final class Screen {
    /**
     * Folder of the photos, relative to the assets root.
     */
    static final String PHOTOS = "Gallery176928/gallery_865564_677622_176928/";

    static ActivityController<Gallery176928_Content> launch(final int index) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -1 means no index extra, so the screen uses its own default page.
        if (index != -1) {
            intent.putExtra("index_position", index);
        }
        // setup drives the activity through create, start and resume, so the pager and its pages
        // exist when this returns.
        return Robolectric.buildActivity(Gallery176928_Content.class, intent).setup();
    }

    static Gallery176928_Content open(final int index) {
        return launch(index).get();
    }

    static PhotoViewerFragment page(final Gallery176928_Content activity, final int position) {
        // The cached reference yields null for a page the pager has released.
        return (PhotoViewerFragment)activity.adapter.fragmentCache.get(position).get();
    }

    // Waits until Glide has put the page's photo into its ImageView, or gives up after five seconds.
    static ImageView awaitPhoto(final PhotoViewerFragment page) throws InterruptedException {
        final ImageView photo = page.getView().findViewById(R.id.photo);
        // Glide decodes off the main thread and delivers on it, so each round idles the main
        // looper and then sleeps.
        for (int i = 0; i < 100 && photo.getDrawable() == null; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return photo;
    }

    // Long-presses the current photo and returns the context menu it opens.
    static AlertDialog longPress(final Gallery176928_Content activity) {
        page(activity, activity.pager.getCurrentItem()).getView().findViewById(R.id.photo).performLongClick();
        // Idling runs anything the long press posted before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static byte[] asset(final String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }
}
