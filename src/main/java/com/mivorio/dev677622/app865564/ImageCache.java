/*
 * Shares one Glide request manager across the process and loads bundled asset images through it
 * into image views.
 */
package com.mivorio.dev677622.app865564;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ImageCache {
    private static ImageCache instance;
    private final RequestManager glide;

    private ImageCache(final Context context) {
        this.glide = Glide.with(context);
    }

    /**
     * Keeps the application context rather than the caller's, so no activity is held. A context
     * passed after the first call is ignored.
     */
    public static synchronized ImageCache getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public void loadAsset(final String assetPath, final ImageView imageView) {
        this.glide.load(Uri.parse("file:///android_asset/" + assetPath)).into(imageView);
    }
}
