/*
 * Renders a view into a new ARGB_8888 bitmap through a Canvas, using the width and height from its
 * last layout, so call it only after layout. The caller owns the returned bitmap.
 */
package com.mitetix.admixer.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view as drawn now, at its size (which must not be 0). */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
