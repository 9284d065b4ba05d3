/*
 * Wraps Glide's drawable transition options. The private constructor makes withCrossFade the only
 * way to get one, and RequestBuilder.transition reads the public options field.
 */
package com.lorrera.imgmodule.load.resource.drawable;

public class DrawableTransitionOptions {
    public final com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions options;

    private DrawableTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions options) {
        this.options = options;
    }

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
    }
}
