/*
 * Drives the photo viewer through Robolectric and checks five things. It opens at the launcher
 * index, checks Glide's decoded bitmap, and swipes between pages with the caption state carried to
 * new pages. It toggles captions on all live pages and across recreation, and it checks the
 * screen's theme, title and Up option. Pages are reached through Screen.page, which returns null
 * for pages the pager has released.
 */
package com.mivorio.dev677622.app865564;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static String text(final PhotoViewerFragment page, final int id) {
        return ((TextView)page.getView().findViewById(id)).getText().toString();
    }

    private static boolean captionShown(final PhotoViewerFragment page) {
        return page.getView().findViewById(R.id.caption).isShown();
    }

    /**
     * Builds a down event, two moves and an up event 10 ms apart on one row at y 200, then idles
     * the looper so the pager finishes settling.
     */
    private static void drag(final Gallery176928_Content activity, final float fromX, final float toX) {
        final long time = SystemClock.uptimeMillis();
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, 200, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensThePhotoAtTheLauncherIndex() throws Exception {
        // Index 1 is the second photo, Green.
        final Gallery176928_Content activity = Screen.open(1);
        assertEquals(1, activity.pager.getCurrentItem());
        final PhotoViewerFragment page = Screen.page(activity, 1);
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A plain green placeholder photo.", text(page, R.id.caption));
        assertTrue(captionShown(page) && page.getView().findViewById(R.id.title).isShown());
        assertNotNull("the photo reached its ImageView", Screen.awaitPhoto(page).getDrawable());

        // Without the extra, the pager starts at page 0.
        final Gallery176928_Content withoutIndex = Screen.open(-1);
        assertEquals(0, withoutIndex.pager.getCurrentItem());
        assertEquals("Red", text(Screen.page(withoutIndex, 0), R.id.title));
    }

    @Test
    public void glideDecodesWithTheManifestModule() throws Exception {
        final GlideBitmapDrawable photo = (GlideBitmapDrawable)Screen.awaitPhoto(Screen.page(Screen.open(-1), 0)).getDrawable();
        // The decoded bitmap's config shows which decode format Glide was set up with.
        assertEquals(android.graphics.Bitmap.Config.ARGB_8888, photo.getBitmap().getConfig());
    }

    @Test
    public void pagingSelectsThePageAndKeepsTheCaptionState() {
        final Gallery176928_Content activity = Screen.open(-1);
        // Turns captions off before swiping, so the pages the swipe creates must pick up the
        // hidden state.
        shadowOf(activity).clickMenuItem(R.id.captions);
        // A 260 px leftward drag moves to the next page. The drag from 40 to 100 that follows is
        // 60 px back, too short to turn the page.
        drag(activity, 300, 40);
        assertEquals(1, activity.pager.getCurrentItem());
        assertFalse(captionShown(Screen.page(activity, 1)) || captionShown(Screen.page(activity, 2)));

        drag(activity, 40, 100);
        assertEquals("a short drag stays on the page", 1, activity.pager.getCurrentItem());

        // PhotoViewPager records 2 in pendingSelection, and the test expects the activity to take
        // it and clear it.
        activity.pager.setCurrentItem(2, true);
        assertEquals(2, activity.pager.getCurrentItem());
        assertNull("the activity took the selection", activity.pager.pendingSelection);
        // With the pager's default of one offscreen page on each side, page 2 keeps only page 1 to
        // its left, so page 0 is released.
        assertNull("page 0 is no neighbour of page 2", activity.adapter.fragmentCache.get(0).get());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        final ActivityController<Gallery176928_Content> controller = Screen.launch(-1);
        final Gallery176928_Content activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        // One toggle hides the captions on both live pages; a second toggle shows them again.
        assertFalse(captionShown(Screen.page(activity, 0)) || captionShown(Screen.page(activity, 1)));
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertTrue(captionShown(Screen.page(activity, 0)) && captionShown(Screen.page(activity, 1)));

        // A third toggle hides them, and then recreate checks that the hidden state comes back in
        // the new activity.
        shadowOf(activity).clickMenuItem(R.id.captions);
        final Gallery176928_Content recreated = controller.recreate().get();
        assertFalse(captionShown(Screen.page(recreated, 0)) || captionShown(Screen.page(recreated, 1)));
        // Two children and two fragments show that the restored pages were not added a second time
        // next to new ones.
        assertEquals("each photo shows once", 2, recreated.pager.getChildCount());
        assertEquals(2, recreated.getFragmentManager().getFragments().size());
    }

    @Test
    public void runsInThePinnedDetailThemeWithTitleAndUp() {
        final Gallery176928_Content activity = Screen.open(-1);
        // mThemeResource is the platform field that holds the theme set by setTheme.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int)ReflectionHelpers.getField(activity, "mThemeResource"));
        assertEquals(activity.getString(R.string.Gallery176928_activity_title), activity.getTitle().toString());
        // initializeLayout sets the Up bit from isNavigationEnabled.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
