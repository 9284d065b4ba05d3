/* Stand-in for the Coupang Ads SDK (not served): creative sizes in dp (0 for full screen or native). */
package com.coupang.ads.config;

public enum AdsCreativeSize {
    _320x50(320, 50), _320x100(320, 100), _300x250(300, 250), INTERSTITIAL(0, 0), NATIVE(0, 0);

    public final int width;
    public final int height;

    AdsCreativeSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
