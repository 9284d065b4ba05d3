/*
 * Wraps a Glide drawable request. Each option method replaces the held Glide builder and returns
 * this, so calls chain, and into starts the load into an ImageView.
 */
package com.lorrera.imgmodule;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;

public class RequestBuilder {
    private com.bumptech.glide.RequestBuilder<Drawable> builder;

    RequestBuilder(com.bumptech.glide.RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public RequestBuilder transition(DrawableTransitionOptions options) {
        // Glide's option methods return the builder to continue with, so the result is stored in
        // place of the old one.
        builder = builder.transition(options.options);
        return this;
    }

    public RequestBuilder placeholder(Drawable drawable) {
        builder = builder.placeholder(drawable);
        return this;
    }

    public RequestBuilder centerCrop() {
        builder = builder.centerCrop();
        return this;
    }

    public RequestBuilder fitCenter() {
        builder = builder.fitCenter();
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
