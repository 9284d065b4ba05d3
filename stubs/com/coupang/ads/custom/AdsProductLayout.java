/* Stand-in for the Coupang Ads SDK (not served): the views of a product. */
package com.coupang.ads.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Setters here drop their views; the SDK's builder keeps them for filling.
 */
public class AdsProductLayout {
    public static class Builder {
        private final AdsProductLayout layout = new AdsProductLayout();

        public Builder setTitleView(TextView view) {
            return this;
        }

        public Builder setMainImageView(ImageView view) {
            return this;
        }

        public Builder setPriceView(TextView view) {
            return this;
        }

        public Builder setCallToActionView(View view) {
            return this;
        }

        public AdsProductLayout build() {
            return layout;
        }
    }
}
