/* Stand-in for the Cauly SDK (not served): only the layout is used, the ad's fields stay blank. */
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {
    private final String appCode;
    private int layoutId;

    public CaulyNativeAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyNativeAdInfoBuilder layoutID(int id) {
        layoutId = id;
        return this;
    }

    public CaulyNativeAdInfoBuilder mainImageID(int id) {
        return this;
    }

    public CaulyNativeAdInfoBuilder titleID(int id) {
        return this;
    }

    public CaulyNativeAdInfoBuilder textID(int id) {
        return this;
    }

    public CaulyNativeAdInfoBuilder iconImageID(int id) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode, 0, 0, layoutId);
    }
}
