package com.mivorio.dev677622.app865564;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(final f_2 builder) {
        // Makes Glide decode with full 32-bit ARGB instead of its lower-memory default.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
