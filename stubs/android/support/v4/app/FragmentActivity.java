package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the support library's FragmentActivity: a platform Activity whose support
 * fragment manager wraps the platform one.
 */
public class FragmentActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Pager adapters make their fragments again, so the platform must not restore them too.
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    public FragmentManager getSupportFragmentManager() {
        // Makes a new wrapper on each call, where the support activity returns one manager.
        return new FragmentManager(this.getFragmentManager());
    }
}
