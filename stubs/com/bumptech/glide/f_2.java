package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Stand-in, under the shrunk name the app uses, for the Glide builder's options as a module sets
 * them: g is the decode format.
 */
public class f_2 {
    public DecodeFormat g;
}
