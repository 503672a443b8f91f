/*
 * Shows one gallery photo with its title and caption, loading the photo through the shared
 * ImageCache. newInstance fills the fields and onCreateView builds the view from them.
 * setCaptionVisible can be called before or after the view exists.
 */
package com.mivorio.dev677622.app865564;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class PhotoViewerFragment extends Fragment {
    String assetPath;
    private String title;
    private String caption;
    /**
     * Kept current by setCaptionVisible, so a page built later matches the last toggle.
     */
    private boolean captionsShown;
    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption, final boolean captionsShown, final ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.assetPath = assetPath;
        fragment.title = title;
        fragment.caption = caption;
        fragment.captionsShown = captionsShown;
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_viewer, container, false);
        final ImageView photo = view.findViewById(R.id.photo);
        // Glide loads the image asynchronously; the ImageView stays empty until it delivers.
        this.imageCache.loadAsset(this.assetPath, photo);
        // A long press on the photo opens the activity's context menu.
        this.registerForContextMenu(photo);
        ((TextView)view.findViewById(R.id.title)).setText(this.title);
        ((TextView)view.findViewById(R.id.caption)).setText(this.caption);
        this.captionPanel = view.findViewById(R.id.captionPanel);
        // Applies the recorded state without animation, since the view is only now appearing.
        this.setCaptionVisible(this.captionsShown, false);
        return view;
    }

    public void setCaptionVisible(final boolean visible, final boolean animate) {
        this.captionsShown = visible;
        // Before onCreateView there is no panel. In that case only the state is recorded, and
        // onCreateView applies it later.
        if (this.captionPanel == null) {
            return;
        }
        if (animate) {
            // Fades from transparent to opaque when showing and from opaque to transparent when
            // hiding, over 300 ms.
            final AlphaAnimation fade = visible ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(300);
            this.captionPanel.startAnimation(fade);
        }
        this.captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
