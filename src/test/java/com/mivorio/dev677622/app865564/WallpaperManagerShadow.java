package com.mivorio.dev677622.app865564;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device's wallpaper service under Robolectric 4.18.1, whose own WallpaperManager
 * shadow names an Android 16 class that SDK 35 lacks and so fails to load: keeps the image last
 * set by stream.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    byte[] wallpaper;

    @Implementation
    protected void setStream(final InputStream stream) throws IOException {
        // The whole stream is read so tests can compare the bytes with the asset.
        this.wallpaper = stream.readAllBytes();
    }
}
