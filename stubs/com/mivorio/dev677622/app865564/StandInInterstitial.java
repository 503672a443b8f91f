package com.mivorio.dev677622.app865564;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial: there is no network here, so no ad ever loads and
 * every action runs without one.
 */
final class StandInInterstitial extends InterstitialHelperBase {
    private final MivorioActivity activity;

    StandInInterstitial(final MivorioActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean canShowAd() {
        return this.shouldShowAd() && this.isLoaded() && this.tryShowAd(this.activity);
    }

    @Override
    protected int getAdState() {
        return ActionTiming.AFTER_AD_OR_FAILURE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
        // No request can reach an ad server, so nothing is ever loaded.
    }

    @Override
    protected boolean shouldShowAd() {
        return this.activity.shouldShowAds();
    }

    @Override
    protected boolean tryShowAd(final Activity activity) {
        return false;
    }
}
