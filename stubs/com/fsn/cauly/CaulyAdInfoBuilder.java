/* Stand-in for the Cauly SDK (not served). */
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;
    private int width = 320;
    private int height = 50;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Effect and banner height are ignored here; Cauly applies both.
     */
    public CaulyAdInfoBuilder effect(String effect) {
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String bannerHeight) {
        return this;
    }

    public CaulyAdInfoBuilder setBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode, width, height, 0);
    }
}
