package com.mivorio.dev677622.app865564;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner view: there is no network here, so it never fills and
 * shows nothing.
 */
final class StandInBanner extends View {
    StandInBanner(final Context context) {
        super(context);
    }
}
