package com.mivorio.dev677622.app865564;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperHelper {
    // Before API 9 the photo is set directly, without the "Set as" chooser.
    static boolean useChooser() {
        return Build.VERSION.SDK_INT >= 9;
    }

    // The platform's wallpaper picker is not offered in place of the chooser.
    static boolean hasAlternative() {
        return false;
    }

    static void showAlternative(final Activity activity) {
        // The platform picker starts with no photo attached.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
