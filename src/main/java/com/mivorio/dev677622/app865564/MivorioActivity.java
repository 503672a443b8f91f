/*
 * Base for the app's screens. Subclasses supply the layout, title, navigation flag and ad flag,
 * and initializeLayout applies them in that order after onCreate has set the theme. The Up button
 * goes through AdLoader.showInterstitial, which is handed navigateUp as the action to run when the
 * interstitial flow lets it.
 */
package com.mivorio.dev677622.app865564;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public abstract class MivorioActivity extends FragmentActivity {
    /**
     * Null until loadAds or the first showInterstitial fills it.
     */
    InterstitialHelperBase interstitial;

    public static class AdPolicy {
        /**
         * Any setting other than exactly "none", null included, turns ads on.
         */
        public boolean isAdEnabled(final Context context, final String adSetting) {
            return !"none".equals(adSetting);
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The theme must be set before super.onCreate, so that views inflated later use it.
        this.setTheme(this.getThemeResId());
        super.onCreate(bundle);
    }

    @Override
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void initializeLayout() {
        this.applyLayout();
        this.setTitle(this.getActivityTitle());
        this.getActionBar().setDisplayHomeAsUpEnabled(this.isNavigationEnabled());
        if (this.shouldShowAds()) {
            this.loadAds();
        }
    }

    public void loadAds() {
        AdLoader.loadInterstitial(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the Up item is handled here, and returning true marks it as consumed.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        AdLoader.showInterstitial(this, new Runnable() {
            @Override
            public void run() {
                MivorioActivity.this.navigateUp();
            }
        });
        return true;
    }

    // Goes to the first screen of the app; when this is that screen, it closes.
    private void navigateUp() {
        // Entry 0 of getActivityClasses, with the package prefixed, names the first screen; the
        // array needs at least one entry. CLEAR_TOP brings an existing instance of that screen
        // forward.
        final String first = this.getPackageName() + "." + this.getActivityClasses()[0];
        if (!first.equals(this.getClass().getName())) {
            this.startActivity(new Intent().setClassName(this, first).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        this.finish();
    }

    protected abstract void applyLayout();

    protected abstract String getActivityTitle();

    protected abstract boolean isNavigationEnabled();

    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClasses();
}
