package com.mivorio.dev677622.app865564;

// When an action handed to an interstitial runs.
final class ActionTiming {
    /**
     * Values come back from an interstitial's getAdState and are compared as plain ints.
     */
    static final int IMMEDIATELY = 0;
    static final int AFTER_ATTEMPT = 1;
    static final int AFTER_AD = 2;
    static final int AFTER_AD_OR_FAILURE = 3;
}
