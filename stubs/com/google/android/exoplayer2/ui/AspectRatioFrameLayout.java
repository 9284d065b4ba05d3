/* Stand-in for ExoPlayer 2 (not served): no decoder; see SimpleExoPlayer. */
package com.google.android.exoplayer2.ui;

/**
 * Only constants here, not a layout view.
 */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
