/*
 * Puts ads onto MivorioActivity screens: a banner view goes into a given layout, and an
 * interstitial is kept in the activity's interstitial field. showInterstitial must run before
 * onInterstitialFinished, because it fills the static receiver fields of InterstitialHelperBase
 * that the latter unregisters.
 */
package com.mivorio.dev677622.app865564;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

final class AdLoader {
    /**
     * The cast requires a MivorioActivity. When the activity shows no ads, the layout is hidden
     * and its children are left as they are; otherwise its old children are replaced by a single
     * StandInBanner.
     */
    static void loadBanner(final Activity activity, final LinearLayout layout, final AdSettings.BannerPosition position) {
        if (!((MivorioActivity)activity).shouldShowAds()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.removeAllViews();
        layout.addView(new StandInBanner(activity));
        layout.setVisibility(View.VISIBLE);
    }

    static void loadInterstitial(final MivorioActivity activity) {
        activity.interstitial = new StandInInterstitial(activity);
        activity.interstitial.loadAd();
    }

    // Runs the action around the activity's interstitial, listening meanwhile for the audio
    // player to pause.
    static boolean showInterstitial(final MivorioActivity activity, final Runnable action) {
        // Loads on demand, so a screen that never called loadAds can still show an interstitial.
        if (activity.interstitial == null) {
            loadInterstitial(activity);
        }
        InterstitialHelperBase.appContext = activity.getApplicationContext();
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        InterstitialHelperBase.waitingForPause = true;
        return activity.interstitial.showAd(action);
    }

    static void onInterstitialFinished() {
        InterstitialHelperBase.unregisterAudioReceiver();
    }
}
