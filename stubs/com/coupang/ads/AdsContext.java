/* Stand-in for the Coupang Ads SDK (not served). */
package com.coupang.ads;

import java.util.UUID;

public class AdsContext {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public String generateAnonId() {
            return UUID.randomUUID().toString();
        }
    }
}
