/* Stand-in for the Coupang Ads SDK (not served): the views of a placement. */
package com.coupang.ads.custom;

import android.widget.ImageView;

public class AdsPlacementLayout {
    public static class Builder {
        private final AdsPlacementLayout layout = new AdsPlacementLayout();

        public Builder setLogoView(ImageView view) {
            return this;
        }

        public Builder setAdsInfoView(ImageView view) {
            return this;
        }

        public Builder setProductLayout(AdsProductLayout productLayout) {
            return this;
        }

        public AdsPlacementLayout build() {
            return layout;
        }
    }
}
