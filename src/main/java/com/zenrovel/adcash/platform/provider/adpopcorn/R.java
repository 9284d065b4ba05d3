package com.zenrovel.adcash.platform.provider.adpopcorn;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int acb_adcash_ssp_adpopcorn_color_banner_background = 0x7f05001b;
        public static final int acb_adcash_ssp_adpopcorn_color_interstitial_background = 0x7f05001c;

        private color() {
        }
    }

    public static final class drawable {
        public static final int acb_adcash_archive_dr_ic_cta = 0x7f070082;
        public static final int acb_adcash_ssp_adpopcorn_dr_ic_close = 0x7f070083;
        public static final int acb_adcash_ssp_adpopcorn_dr_ic_cta = 0x7f070084;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_plus_native_view_adpopcorn_container_320x50 = 0x7f09004d;
        public static final int adcash_archive_native_view_adpopcorn_body_300x250 = 0x7f090050;
        public static final int adcash_archive_native_view_adpopcorn_body_320x100 = 0x7f090051;
        public static final int adcash_archive_native_view_adpopcorn_body_320x480 = 0x7f090052;
        public static final int adcash_archive_native_view_adpopcorn_body_320x50 = 0x7f090053;
        public static final int adcash_archive_native_view_adpopcorn_container_300x250 = 0x7f090054;
        public static final int adcash_archive_native_view_adpopcorn_container_320x100 = 0x7f090055;
        public static final int adcash_archive_native_view_adpopcorn_container_320x480 = 0x7f090056;
        public static final int adcash_archive_native_view_adpopcorn_cta_300x250 = 0x7f090057;
        public static final int adcash_archive_native_view_adpopcorn_cta_320x100 = 0x7f090058;
        public static final int adcash_archive_native_view_adpopcorn_cta_320x480 = 0x7f090059;
        public static final int adcash_archive_native_view_adpopcorn_cta_320x50 = 0x7f09005a;
        public static final int adcash_archive_native_view_adpopcorn_icon_300x250 = 0x7f09005b;
        public static final int adcash_archive_native_view_adpopcorn_icon_320x100 = 0x7f09005c;
        public static final int adcash_archive_native_view_adpopcorn_icon_320x480 = 0x7f09005d;
        public static final int adcash_archive_native_view_adpopcorn_icon_320x50 = 0x7f09005e;
        public static final int adcash_archive_native_view_adpopcorn_image_300x250 = 0x7f09005f;
        public static final int adcash_archive_native_view_adpopcorn_image_320x100 = 0x7f090060;
        public static final int adcash_archive_native_view_adpopcorn_image_320x480 = 0x7f090061;
        public static final int adcash_archive_native_view_adpopcorn_title_300x250 = 0x7f090062;
        public static final int adcash_archive_native_view_adpopcorn_title_320x100 = 0x7f090063;
        public static final int adcash_archive_native_view_adpopcorn_title_320x480 = 0x7f090064;
        public static final int adcash_archive_native_view_adpopcorn_title_320x50 = 0x7f090065;
        public static final int adcash_archive_native_view_lorrera_ad_image_300x250 = 0x7f090066;
        public static final int adcash_archive_native_view_lorrera_body_300x250 = 0x7f090067;
        public static final int adcash_archive_native_view_lorrera_body_320x100 = 0x7f090068;
        public static final int adcash_archive_native_view_lorrera_body_320x480 = 0x7f090069;
        public static final int adcash_archive_native_view_lorrera_body_320x50 = 0x7f09006a;
        public static final int adcash_archive_native_view_lorrera_container_300x250 = 0x7f09006b;
        public static final int adcash_archive_native_view_lorrera_container_320x100 = 0x7f09006c;
        public static final int adcash_archive_native_view_lorrera_container_320x480 = 0x7f09006d;
        public static final int adcash_archive_native_view_lorrera_container_320x50 = 0x7f09006e;
        public static final int adcash_archive_native_view_lorrera_cta_300x250 = 0x7f09006f;
        public static final int adcash_archive_native_view_lorrera_cta_320x100 = 0x7f090070;
        public static final int adcash_archive_native_view_lorrera_cta_320x480 = 0x7f090071;
        public static final int adcash_archive_native_view_lorrera_cta_320x50 = 0x7f090072;
        public static final int adcash_archive_native_view_lorrera_icon_300x250 = 0x7f090073;
        public static final int adcash_archive_native_view_lorrera_icon_320x100 = 0x7f090074;
        public static final int adcash_archive_native_view_lorrera_icon_320x480 = 0x7f090075;
        public static final int adcash_archive_native_view_lorrera_icon_320x50 = 0x7f090076;
        public static final int adcash_archive_native_view_lorrera_image_300x250 = 0x7f090077;
        public static final int adcash_archive_native_view_lorrera_image_320x100 = 0x7f090078;
        public static final int adcash_archive_native_view_lorrera_image_320x480 = 0x7f090079;
        public static final int adcash_archive_native_view_lorrera_image_320x50 = 0x7f09007a;
        public static final int adcash_archive_native_view_lorrera_logo_image_300x250 = 0x7f09007b;
        public static final int adcash_archive_native_view_lorrera_logo_layout_300x250 = 0x7f09007c;
        public static final int adcash_archive_native_view_lorrera_title_300x250 = 0x7f09007d;
        public static final int adcash_archive_native_view_lorrera_title_320x100 = 0x7f09007e;
        public static final int adcash_archive_native_view_lorrera_title_320x480 = 0x7f09007f;
        public static final int adcash_archive_native_view_lorrera_title_320x50 = 0x7f090080;
        public static final int adcash_archive_native_view_pangle_body_300x250 = 0x7f090081;
        public static final int adcash_archive_native_view_pangle_body_320x100 = 0x7f090082;
        public static final int adcash_archive_native_view_pangle_body_320x480 = 0x7f090083;
        public static final int adcash_archive_native_view_pangle_body_320x50 = 0x7f090084;
        public static final int adcash_archive_native_view_pangle_container_300x250 = 0x7f090085;
        public static final int adcash_archive_native_view_pangle_container_320x100 = 0x7f090086;
        public static final int adcash_archive_native_view_pangle_container_320x480 = 0x7f090087;
        public static final int adcash_archive_native_view_pangle_container_320x50 = 0x7f090088;
        public static final int adcash_archive_native_view_pangle_cta_300x250 = 0x7f090089;
        public static final int adcash_archive_native_view_pangle_cta_320x100 = 0x7f09008a;
        public static final int adcash_archive_native_view_pangle_cta_320x480 = 0x7f09008b;
        public static final int adcash_archive_native_view_pangle_cta_320x50 = 0x7f09008c;
        public static final int adcash_archive_native_view_pangle_icon_300x250 = 0x7f09008d;
        public static final int adcash_archive_native_view_pangle_icon_320x100 = 0x7f09008e;
        public static final int adcash_archive_native_view_pangle_icon_320x480 = 0x7f09008f;
        public static final int adcash_archive_native_view_pangle_icon_320x50 = 0x7f090090;
        public static final int adcash_archive_native_view_pangle_image_300x250 = 0x7f090091;
        public static final int adcash_archive_native_view_pangle_image_320x100 = 0x7f090092;
        public static final int adcash_archive_native_view_pangle_image_320x480 = 0x7f090093;
        public static final int adcash_archive_native_view_pangle_image_320x50 = 0x7f090094;
        public static final int adcash_archive_native_view_pangle_title_300x250 = 0x7f090095;
        public static final int adcash_archive_native_view_pangle_title_320x100 = 0x7f090096;
        public static final int adcash_archive_native_view_pangle_title_320x480 = 0x7f090097;
        public static final int adcash_archive_native_view_pangle_title_320x50 = 0x7f090098;
        public static final int adsvise_container = 0x7f0900a6;
        public static final int adsvise_container_close = 0x7f0900a7;
        public static final int adsvise_native_container = 0x7f0900a8;
        public static final int interstitial_box_content = 0x7f09021d;
        public static final int ssp_native_adview = 0x7f09049f;

        private id() {
        }
    }

    public static final class layout {
        public static final int acb_adcash_archive_layout_native_adpopcorn_300x250 = 0x7f0c001c;
        public static final int acb_adcash_archive_layout_native_adpopcorn_320x100 = 0x7f0c001d;
        public static final int acb_adcash_archive_layout_native_adpopcorn_320x480 = 0x7f0c001e;
        public static final int acb_adcash_archive_layout_native_adpopcorn_320x50 = 0x7f0c001f;
        public static final int acb_adcash_archive_layout_native_lorrera_300x250 = 0x7f0c0020;
        public static final int acb_adcash_archive_layout_native_lorrera_320x100 = 0x7f0c0021;
        public static final int acb_adcash_archive_layout_native_lorrera_320x480 = 0x7f0c0022;
        public static final int acb_adcash_archive_layout_native_lorrera_320x50 = 0x7f0c0023;
        public static final int acb_adcash_archive_layout_native_pangle_300x250 = 0x7f0c0024;
        public static final int acb_adcash_archive_layout_native_pangle_320x100 = 0x7f0c0025;
        public static final int acb_adcash_archive_layout_native_pangle_320x480 = 0x7f0c0026;
        public static final int acb_adcash_archive_layout_native_pangle_320x50 = 0x7f0c0027;
        public static final int acb_adcash_ssp_adpopcorn_container_banner_native = 0x7f0c002a;
        public static final int acb_adcash_ssp_adpopcorn_container_interstitial_box_300x250 = 0x7f0c002b;
        public static final int acb_adcash_ssp_adpopcorn_container_interstitial_native_320x480 = 0x7f0c002c;
        public static final int acb_adcash_ssp_adpopcorn_container_native = 0x7f0c002d;
        public static final int acb_adcash_ssp_adpopcorn_viewer_interstitial = 0x7f0c002e;

        private layout() {
        }
    }

    public static final class string {
        public static final int acb_adcash_ssp_adpopcorn_string_affinity_adview = 0x7f12001c;
        public static final int acb_adcash_ssp_adpopcorn_string_native_network_name_adpopcorn = 0x7f12001d;
        public static final int acb_adcash_ssp_adpopcorn_string_native_network_name_applovin = 0x7f12001e;
        public static final int acb_adcash_ssp_adpopcorn_string_native_network_name_pangle = 0x7f12001f;

        private string() {
        }
    }

    public static final class style {
        public static final int ADCashSSPAdPopcornContainer = 0x7f130001;

        private style() {
        }
    }
}
