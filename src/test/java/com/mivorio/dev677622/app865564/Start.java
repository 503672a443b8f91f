/*
 * Launches whatever activity the package's launch intent names, optionally at the photo index
 * given by the index_position system property. It waits for the current page's photo, then prints
 * the title, the menu items, the photo's asset path and size, the title and caption texts, and
 * whether the ad area is shown.
 */
package com.mivorio.dev677622.app865564;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher does and prints what its screen shows; it
 * checks nothing. Run by the README's start command: mvn -B -q test -Dtest=Start [-Dindex_position=N]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without the property the extra is left out and the screen picks its own start page. A
        // non-numeric value makes parseInt throw.
        if (System.getProperty("index_position") != null) {
            intent.putExtra("index_position", Integer.parseInt(System.getProperty("index_position")));
        }
        // The launcher class comes from the manifest through the intent, and the cast below
        // requires it to be Gallery176928_Content.
        final Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Gallery176928_Content screen = (Gallery176928_Content)Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("title: " + screen.getTitle());
        final Menu menu = shadowOf(screen).getOptionsMenu();
        for (int i = 0; i < menu.size(); ++i) {
            System.out.println("menu item: " + menu.getItem(i).getTitle());
        }
        final int current = screen.pager.getCurrentItem();
        // The reference is for the page at the current item, which the pager keeps live.
        final PhotoViewerFragment page = (PhotoViewerFragment)screen.adapter.fragmentCache.get(current).get();
        final ImageView photo = Screen.awaitPhoto(page);
        System.out.println("photo " + current + ": " + page.assetPath + ", image "
                + (photo.getDrawable() == null ? "not loaded" : photo.getDrawable().getIntrinsicWidth() + "x" + photo.getDrawable().getIntrinsicHeight()));
        final TextView title = page.getView().findViewById(R.id.title);
        final TextView caption = page.getView().findViewById(R.id.caption);
        // isShown also requires every ancestor to be visible, so it reflects the caption toggle
        // and not only the view's own flag.
        System.out.println("photo title: " + title.getText() + (title.isShown() ? " (shown)" : " (hidden)"));
        System.out.println("photo caption: " + caption.getText() + (caption.isShown() ? " (shown)" : " (hidden)"));
        System.out.println("ad area: " + (screen.findViewById(R.id.contentAdLayout).isShown() ? "shown" : "hidden"));
    }
}
