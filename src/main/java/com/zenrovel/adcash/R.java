package com.zenrovel.adcash;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int adCashBannerAdViewPlacementId = 0x7f030028;

        public static final int adCashBannerAdViewSize = 0x7f030029;
    }

    public static final class id {

        private id() {}

        public static final int adcash_banner_container = 0x7f090099;

        public static final int adcash_banner_native_container = 0x7f09009a;

        public static final int dynamic = 0x7f09018e;

        public static final int size_300x250 = 0x7f090489;

        public static final int size_320x100 = 0x7f09048a;

        public static final int size_320x50 = 0x7f09048b;
    }

    public static final class layout {

        private layout() {}

        public static final int acb_adcash_banner_native_view = 0x7f0c0028;

        public static final int acb_adcash_banner_view = 0x7f0c0029;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] BannerAdView = { 0x7f030028, 0x7f030029 };

        public static final int BannerAdView_adCashBannerAdViewPlacementId = 0;

        public static final int BannerAdView_adCashBannerAdViewSize = 1;

        public static final int[] BannerNativeAdView = { 0x7f030028, 0x7f030029 };

        public static final int BannerNativeAdView_adCashBannerAdViewPlacementId = 0;

        public static final int BannerNativeAdView_adCashBannerAdViewSize = 1;
    }
}
