/*
 * Behaves exactly as LorreraBannerWithArticleView apart from a public isPointBanner flag, false
 * until a caller sets it.
 */
package com.lorrera.sdk;

import android.content.Context;

/**
 * The banner inside a point banner: the banner-with-article view, marked as a point banner.
 */
public class LorreraBannerView extends LorreraBannerWithArticleView {
    public boolean isPointBanner;

    public LorreraBannerView(Context context) {
        super(context);
    }
}
