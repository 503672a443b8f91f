package com.mivorio.dev677622.app865564;

import android.os.Build;

final class DeviceFeatures {
    // Amazon's Kindle Fire devices don't let apps set the wallpaper.
    static boolean isWallpaperDisabled() {
        // This is an exact, case-sensitive match, and a null manufacturer gives false.
        return "Amazon".equals(Build.MANUFACTURER);
    }
}
