package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.f_2;
import com.bumptech.glide.module.GlideModule;

/**
 * Stand-in, under the shrunk name the app uses, for the Glide module type: a module that Glide
 * finds in the manifest gets its options set through a(f_2), and Glide 3.7.0 applies them.
 */
public interface a extends GlideModule {
    void a(f_2 builder);

    @Override
    default void applyOptions(final Context context, final GlideBuilder builder) {
        final f_2 options = new f_2();
        this.a(options);
        builder.setDecodeFormat(options.g);
    }

    @Override
    default void registerComponents(final Context context, final Glide glide) {
    }
}
