/* Stand-in for the Unity LevelPlay SDK (not served). */
package com.unity3d.mediation;

import java.util.List;

public class LevelPlayInitRequest {
    final String appKey;

    private LevelPlayInitRequest(String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        /**
         * Ignores the formats, which the real builder passes to the SDK.
         */
        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> formats) {
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey);
        }
    }
}
