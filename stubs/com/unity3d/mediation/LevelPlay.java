/* Stand-in for the Unity LevelPlay SDK (not served): initialisation succeeds for any app key that
   is not empty. */
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlay {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        // Answers before init returns; the real SDK answers after reaching its server.
        if (request.appKey == null || request.appKey.isEmpty()) listener.onInitFailed(new LevelPlayInitError("Missing app key"));
        else listener.onInitSuccess(new LevelPlayConfiguration());
    }
}
