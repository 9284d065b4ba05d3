// Stand-in for the AdPopcorn SSP SDK's Meta Audience Network view binder (the SDK is not served):
// the stand-in fills ads only from AdPopcorn itself, so this binder is kept and never drawn.
package com.igaworks.ssp.part.nativead.binder;

public class FacebookViewBinder {
    public final int nativeAdViewId;
    public final int nativeAdLayoutId;

    private FacebookViewBinder(Builder builder) {
        this.nativeAdViewId = builder.nativeAdViewId;
        this.nativeAdLayoutId = builder.nativeAdLayoutId;
    }

    public static class Builder {
        private final int nativeAdViewId;
        private final int nativeAdLayoutId;

        public Builder(int nativeAdViewId, int nativeAdLayoutId) {
            this.nativeAdViewId = nativeAdViewId;
            this.nativeAdLayoutId = nativeAdLayoutId;
        }

        /**
         * Ignores the id, as do the setters below; the SDK's binder keeps each to draw that part
         * of a Meta ad.
         */
        public Builder adIconViewId(int id) { return this; }

        public Builder adChoicesLayoutId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public Builder adBodyViewId(int id) { return this; }

        public Builder mediaViewId(int id) { return this; }

        public Builder sponsoredViewId(int id) { return this; }

        public Builder titleViewId(int id) { return this; }

        public Builder socialContextId(int id) { return this; }

        public FacebookViewBinder build() {
            return new FacebookViewBinder(this);
        }
    }
}
