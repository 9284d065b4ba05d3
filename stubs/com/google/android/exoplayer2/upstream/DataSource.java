/* Stand-in for ExoPlayer 2 (not served): no decoder; see SimpleExoPlayer. */
package com.google.android.exoplayer2.upstream;

/**
 * No open, read or close here.
 */
public interface DataSource {
    interface Factory {
    }
}
