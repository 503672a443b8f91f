/*
 * Checks the ad flow with Robolectric: the Up button going through the interstitial, the banner
 * following the ad policy, the audio receiver that showInterstitial registers and the finished
 * flow removes, and the moment each ActionTiming lets the action run. Several
 * InterstitialHelperBase fields are static and outlive a single test. Tests therefore reset or
 * restore whatever static state they rely on.
 */
package com.mivorio.dev677622.app865564;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    // An interstitial whose ad loads (or not) with the given timing, which the stand-in's no-fill cannot reach.
    private static final class Timed extends InterstitialHelperBase {
        private final int timing;
        private final boolean loaded;

        Timed(final int timing, final boolean loaded) {
            this.timing = timing;
            this.loaded = loaded;
        }

        @Override
        protected boolean canShowAd() {
            return this.loaded;
        }

        @Override
        protected int getAdState() {
            return this.timing;
        }

        @Override
        protected boolean isLoaded() {
            return this.loaded;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean shouldShowAd() {
            return true;
        }

        @Override
        protected boolean tryShowAd(final Activity activity) {
            return this.loaded;
        }
    }

    /**
     * Counts its runs, so a test can check that an action ran exactly once.
     */
    private static final class Action implements Runnable {
        int runs;

        @Override
        public void run() {
            ++this.runs;
        }
    }

    @Test
    public void upRunsThroughTheInterstitialAndClosesTheScreen() {
        // Clears static state a previous test may have left, so the asserts below reflect only
        // this flow.
        InterstitialHelperBase.localBroadcastManager = null;
        InterstitialHelperBase.waitingForPause = false;
        final Gallery176928_Content activity = Screen.open(-1);
        // Up shows the interstitial. navigateUp then finds that this is the first screen, so it
        // finishes without starting another.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.interstitial instanceof StandInInterstitial);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue("the flow listened for the audio player", InterstitialHelperBase.waitingForPause);
        // The test expects the flow to have ended and unregistered the receiver, leaving the
        // broadcast manager with no receivers and no actions.
        assertNull(InterstitialHelperBase.audioReceiver);
        assertTrue(InterstitialHelperBase.localBroadcastManager.mReceivers.isEmpty() && InterstitialHelperBase.localBroadcastManager.mActions.isEmpty());
    }

    @Test
    public void theBannerAreaFollowsTheAdSetting() {
        // With the default policy this screen shows no ads, so neither a banner nor an
        // interstitial is created.
        final Gallery176928_Content noAds = Screen.open(-1);
        assertEquals(View.GONE, noAds.findViewById(R.id.contentAdLayout).getVisibility());
        assertNull("loadAds is not called", noAds.interstitial);
        // adPolicy is a static field, so it is swapped by reflection. The finally block puts a
        // default policy back, so later tests again see no ads.
        ReflectionHelpers.setStaticField(Gallery176928_Content.class, "adPolicy", new MivorioActivity.AdPolicy() {
            @Override
            public boolean isAdEnabled(final Context context, final String adSetting) {
                return true;
            }
        });
        try {
            final Gallery176928_Content ads = Screen.open(-1);
            final LinearLayout banner = ads.findViewById(R.id.contentAdLayout);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(1, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof StandInBanner);
            assertTrue(ads.interstitial instanceof StandInInterstitial);
        }
        finally {
            ReflectionHelpers.setStaticField(Gallery176928_Content.class, "adPolicy", new MivorioActivity.AdPolicy());
        }
    }

    @Test
    public void aPausedPlayerEndsTheWaitAndTheFinishedAdUnregisters() {
        final Gallery176928_Content activity = Screen.open(-1);
        final Action action = new Action();
        // AFTER_AD with a loaded ad, so the action waits for finishAdFlow.
        activity.interstitial = new Timed(ActionTiming.AFTER_AD, true);
        assertTrue(AdLoader.showInterstitial(activity, action));
        final LocalBroadcastManager manager = InterstitialHelperBase.localBroadcastManager;
        // Copied before unregistering, so the record can still be checked for its dead flag
        // afterwards.
        final ArrayList<LocalBroadcastManager.ReceiverRecord> records = new ArrayList<LocalBroadcastManager.ReceiverRecord>(manager.mReceivers.get(InterstitialHelperBase.audioReceiver));
        // A Playing state leaves the wait on; only Paused clears waitingForPause.
        manager.sendBroadcast(new Intent("").putExtra("", AudioPlayback.State.Playing.name()));
        assertTrue(InterstitialHelperBase.waitingForPause);
        manager.sendBroadcast(new Intent("").putExtra("", AudioPlayback.State.Paused.name()));
        assertFalse(InterstitialHelperBase.waitingForPause);

        assertEquals(0, action.runs);
        // Finishing the flow runs the held action once and removes the receiver.
        activity.interstitial.finishAdFlow();
        assertEquals(1, action.runs);
        assertTrue(manager.mReceivers.isEmpty() && manager.mActions.isEmpty());
        assertTrue(records.get(0).dead);
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsMoment() {
        // timing, ad shown, runs after showAd, after onAdFailed, after finishAdFlow
        final int[][] rules = {
            {ActionTiming.IMMEDIATELY, 1, 1, 1, 1},
            {ActionTiming.AFTER_ATTEMPT, 1, 1, 1, 1},
            {ActionTiming.AFTER_AD, 1, 0, 0, 1},
            {ActionTiming.AFTER_AD_OR_FAILURE, 1, 0, 1, 1},
            {ActionTiming.AFTER_AD, 0, 1, 1, 1},
        };
        // Every row ends with one run, so whatever the timing, the action runs exactly once. For
        // example, AFTER_AD_OR_FAILURE waits through showAd and runs on onAdFailed, while an
        // AFTER_AD ad that is not shown runs the action during showAd.
        for (final int[] rule : rules) {
            final Action action = new Action();
            final Timed ad = new Timed(rule[0], rule[1] == 1);
            // showAd reports whether the ad was shown, which here follows the loaded flag.
            assertEquals(rule[1] == 1, ad.showAd(action));
            assertEquals(rule[2], action.runs);
            // Failing and finishing after the action has run must not run it a second time.
            ad.onAdFailed();
            assertEquals(rule[3], action.runs);
            ad.finishAdFlow();
            assertEquals(rule[4], action.runs);
        }
    }
}
