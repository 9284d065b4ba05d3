// Stand-in for the AdPopcorn SSP SDK's Pangle view binder (the SDK is not served): the stand-in
// fills ads only from AdPopcorn itself, so this binder is kept and never drawn.
package com.igaworks.ssp.part.nativead.binder;

public class PangleViewBinder {
    public final int nativeAdViewId;
    public final int nativeAdLayoutId;

    private PangleViewBinder(Builder builder) {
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
         * Ignores the id, like the setters below; the SDK keeps each to draw that part of a Pangle
         * ad.
         */
        public Builder titleViewId(int id) { return this; }

        public Builder descriptionViewId(int id) { return this; }

        public Builder iconViewId(int id) { return this; }

        public Builder mediaViewId(int id) { return this; }

        public Builder creativeButtonViewId(int id) { return this; }

        public PangleViewBinder build() {
            return new PangleViewBinder(this);
        }
    }
}
