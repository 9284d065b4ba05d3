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

        /** For an ad view already laid out in the native ad view: no layout is inflated. */
        public Builder(int nativeAdViewId) {
            this(0, nativeAdViewId);
        }

        /**
         * Ignores the id, as do the setters below; the SDK's binder keeps each to fill that view
         * with the ad's content.
         */
        public Builder mainImageViewId(int id) { return this; }

        public Builder iconImageViewId(int id) { return this; }

        public Builder titleViewId(int id) { return this; }

        public Builder descViewId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public AdPopcornSSPViewBinder build() {
            return new AdPopcornSSPViewBinder(this);
        }
    }
}
