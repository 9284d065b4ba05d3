/*
 * Draws each icon on demand as a new 64-pixel square bitmap holding a filled circle, and only the
 * colour differs. The skip icon adds white text or a bar over a dark grey circle. Nothing is
 * cached, so every call allocates.
 */
package com.mitetix.admixer.common.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The video player's icons, drawn as plain shapes: click-through, mute, unmute and the skip
 * button (with the seconds left, or a bar once it can be skipped).
 */
public final class AdImages {
    private static final int SIZE = 64;

    private AdImages() {
    }

    /**
     * The circle's radius is half the size, so it touches all four edges and the corners stay
     * transparent.
     */
    private static Bitmap icon(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        return bitmap;
    }

    public static Bitmap getClickThroughIcon() {
        return icon(Color.rgb(21, 101, 192));
    }

    public static Bitmap getMuteIcon() {
        return icon(Color.rgb(198, 40, 40));
    }

    public static Bitmap getUnmuteIcon() {
        return icon(Color.rgb(67, 160, 71));
    }

    public static Bitmap getSkipIcon(int seconds) {
        Bitmap bitmap = icon(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size is 32 px, half the icon, centred horizontally by the align setting.
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(bitmap);
        if (seconds > 0) {
            // The baseline sits at 41.6 px, a little below the middle, so the digits look
            // vertically centred; zero or a negative count shows the bar instead.
            canvas.drawText(String.valueOf(seconds), SIZE / 2f, SIZE * 0.65f, paint);
        } else {
            // A bar from 19.2 to 44.8 px across and 28.8 to 35.2 px down, which is 40 % wide and
            // 10 % tall around the centre.
            canvas.drawRect(SIZE * 0.3f, SIZE * 0.45f, SIZE * 0.7f, SIZE * 0.55f, paint);
        }
        return bitmap;
    }
}
