// Stand-in for the AdPopcorn SSP SDK's native view binder (the SDK is not served): the layout an
// ad is drawn into and the id of its container.
package com.igaworks.ssp.part.nativead.binder;

public class AdPopcornSSPViewBinder {
    public final int nativeAdLayoutId;
    public final int nativeAdViewId;

    private AdPopcornSSPViewBinder(Builder builder) {
        this.nativeAdLayoutId = builder.nativeAdLayoutId;
        this.nativeAdViewId = builder.nativeAdViewId;
    }

    public static class Builder {
        private final int nativeAdLayoutId;
        private final int nativeAdViewId;

        public Builder(int nativeAdLayoutId, int nativeAdViewId) {
            this.nativeAdLayoutId = nativeAdLayoutId;
            this.nativeAdViewId = nativeAdViewId;
        }

        public AdPopcornSSPViewBinder build() {
            return new AdPopcornSSPViewBinder(this);
        }
    }
}
