package android.support.v4.app;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's FragmentManager: wraps the activity's platform
 * FragmentManager.
 */
public class FragmentManager {
    private final android.app.FragmentManager platform;

    public FragmentManager(final android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public FragmentTransaction beginTransaction() {
        // Gives the platform transaction type, not the support one.
        return this.platform.beginTransaction();
    }
}
