package com.zenrovel.adcash.platform.provider.adhouse;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static final int acb_adcash_ssp_house_container_color_banner_background = 0x7f05001d;

        public static final int acb_adcash_ssp_house_container_color_interstitial_background = 0x7f05001e;
    }

    public static final class drawable {

        private drawable() {}

        public static final int acb_adcash_ssp_house_dr_ic_close = 0x7f070085;
    }

    public static final class id {

        private id() {}

        public static final int adsvise_container = 0x7f0900a6;

        public static final int adsvise_container_close = 0x7f0900a7;

        public static final int banner_house_content = 0x7f0900e0;

        public static final int interstitial_house_content = 0x7f090224;

        public static final int ssp_native_adview = 0x7f09049f;
    }

    public static final class layout {

        private layout() {}

        public static final int acb_adcash_ssp_house_container_banner_house = 0x7f0c002f;

        public static final int acb_adcash_ssp_house_container_igaworks_banner_native = 0x7f0c0030;

        public static final int acb_adcash_ssp_house_container_interstitial_house_320x480 = 0x7f0c0031;

        public static final int acb_adcash_ssp_house_viewer_interstitial = 0x7f0c0032;
    }

    public static final class style {

        private style() {}

        public static final int ADCashSSPHouseContainer = 0x7f130002;
    }
}
