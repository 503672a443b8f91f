package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat: hands on to the platform Context.
 */
public class ContextCompat {
    public static int checkSelfPermission(final Context context, final String permission) {
        // Needs API 23, unlike the support class.
        return context.checkSelfPermission(permission);
    }
}
