/*
 * Sets Glide's app-wide options so decoded bitmaps prefer ARGB_8888 over lower-memory formats,
 * while registering no extra components.
 */
package com.mivorio.dev866057.app989940;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Decode images in ARGB_8888 for full color and transparency quality.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Left empty, so Glide keeps only its built-in loaders and decoders.
     */
    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
