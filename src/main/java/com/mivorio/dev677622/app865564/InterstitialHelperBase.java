/*
 * Base for interstitial ad helpers: subclasses supply loading, readiness checks and an ad state
 * that decides when the caller's action runs. showAd stores the action. Under IMMEDIATELY it runs
 * at once; under AFTER_ATTEMPT, or whenever canShowAd is false, it runs right after the check.
 * Otherwise it waits for finishAdFlow or, under AFTER_AD_OR_FAILURE only, onAdFailed, and each
 * path that runs it also notifies AdLoader. Static fields hold a shared audio receiver and the
 * LocalBroadcastManager that unregisterAudioReceiver detaches it from.
 */
package com.mivorio.dev677622.app865564;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

public abstract class InterstitialHelperBase {
    static Context appContext = null;
    static LocalBroadcastManager localBroadcastManager = null;
    static AudioServiceReceiver audioReceiver = null;
    static boolean waitingForPause = false;
    static AudioItem pendingAudio = null;
    boolean enabled = true;
    /**
     * Holds the action from showAd until a run clears it; a new showAd call overwrites an unrun
     * one.
     */
    private Runnable pendingAction = null;

    public static class AudioServiceReceiver
    extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        /**
         * On a matching broadcast in the Paused state while waitingForPause is set, it stores the
         * intent's parcelable in pendingAudio and lowers the flag; the other states change
         * nothing. State.valueOf throws when the state extra is missing or names no State.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (AudioPlayback.State.valueOf(intent.getStringExtra(""))) {
                    case Preparing:
                    case Stopped:
                    case Playing:
                        break;
                    case Paused:
                        if (waitingForPause) {
                            pendingAudio = intent.getParcelableExtra("");
                            waitingForPause = false;
                            return;
                        }
                        break;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Runs the stored action and then clears it, so later calls from finishAdFlow or onAdFailed
     * cannot run it again.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract boolean canShowAd();

    protected abstract int getAdState();

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    protected void onAdClosed() {
    }

    protected abstract boolean shouldShowAd();

    /**
     * Removes the receiver by editing the manager's mReceivers and mActions tables directly, under
     * the mReceivers lock. Each record is marked dead, matching records are removed from every
     * action list, and empty action lists are dropped. The lists are walked backward so that a
     * removal does not shift entries still to be visited. audioReceiver is cleared even when the
     * exception is caught.
     */
    static void unregisterAudioReceiver() {
        AudioServiceReceiver audioServiceReceiver = audioReceiver;
        if (audioServiceReceiver != null) {
            try {
                LocalBroadcastManager manager = localBroadcastManager;
                synchronized (manager.mReceivers) {
                    ArrayList<LocalBroadcastManager.ReceiverRecord> arrayList = manager.mReceivers.remove(audioServiceReceiver);
                    if (arrayList != null) {
                        for (int i = -1 + arrayList.size(); i >= 0; --i) {
                            LocalBroadcastManager.ReceiverRecord record = arrayList.get(i);
                            record.dead = true;
                            for (int j = 0; j < record.filter.countActions(); ++j) {
                                String action = record.filter.getAction(j);
                                ArrayList<LocalBroadcastManager.ReceiverRecord> arrayList2 = manager.mActions.get(action);
                                if (arrayList2 != null) {
                                    for (int k = -1 + arrayList2.size(); k >= 0; --k) {
                                        LocalBroadcastManager.ReceiverRecord actionRecord = arrayList2.get(k);
                                        if (actionRecord.receiver != audioServiceReceiver) continue;
                                        actionRecord.dead = true;
                                        arrayList2.remove(k);
                                    }
                                    if (arrayList2.size() <= 0) {
                                        manager.mActions.remove(action);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (IllegalArgumentException illegalArgumentException) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + illegalArgumentException.getMessage());
                illegalArgumentException.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    protected abstract boolean tryShowAd(Activity activity);

    protected final void finishAdFlow() {
        // With AFTER_AD the action waits for this call; AdLoader is notified in every state.
        if (this.getAdState() == ActionTiming.AFTER_AD || this.getAdState() == ActionTiming.AFTER_AD_OR_FAILURE) {
            this.runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // Under AFTER_AD the action stays stored after a failure and runs only if finishAdFlow is
        // called later.
        if (this.getAdState() == ActionTiming.AFTER_AD_OR_FAILURE) {
            this.runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    public final boolean showAd(Runnable runnable) {
        this.pendingAction = runnable;
        if (this.getAdState() == ActionTiming.IMMEDIATELY) {
            this.runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        // Example: under AFTER_AD with canShowAd true, the action stays stored for finishAdFlow;
        // with canShowAd false, it runs here. Under IMMEDIATELY, canShowAd is still called and its
        // result returned.
        boolean canShow = this.canShowAd();
        if (this.getAdState() != ActionTiming.IMMEDIATELY && (!canShow || this.getAdState() == ActionTiming.AFTER_ATTEMPT)) {
            this.runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return canShow;
    }
}
