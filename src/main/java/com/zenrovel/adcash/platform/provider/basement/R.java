package com.zenrovel.adcash.platform.provider.basement;

public final class R {

    public static final class color {
        public static final int acb_adcash_ssp_ad_color_banner_background = 2131034137;
        public static final int acb_adcash_ssp_ad_color_interstitial_background = 2131034138;

        private color() {
        }
    }

    public static final class style {
        public static final int ADCashSSPAdContainer = 2131951616;

        private style() {
        }
    }

    private R() {
    }
}
