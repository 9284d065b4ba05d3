/*
 * Entry point for image loads: wraps Glide.with for the context in the SDK's RequestManager.
 */
package com.lorrera.imgmodule;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The SDK's image loader, a thin layer over Glide.
 */
public class ImageModule {
    public static RequestManager with(Context context) {
        return new RequestManager(Glide.with(context));
    }
}
