package com.zenrovel.pointhome;

public final class R {

    public static final class color {
        public static final int avtcb_clr_fill_error = 2131034172;
        public static final int avtcb_clr_off = 2131034173;
        public static final int avtcb_clr_pale_blue = 2131034174;
        public static final int avtcb_clr_white = 2131034175;
        public static final int black = 2131034180;
        public static final int white = 2131035110;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131099814;
        public static final int webview_rounded_corner = 2131100568;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ph_br_rounded_top = 2131165917;
        public static final int ph_bt_circle_black_close = 2131165918;
        public static final int ph_bt_circle_white_close = 2131165919;
        public static final int ph_bt_layout_negative = 2131165920;
        public static final int ph_bt_layout_positive = 2131165921;
        public static final int ph_di_close_black = 2131165922;
        public static final int ph_di_round_background = 2131165923;
        public static final int ph_fb_close_white = 2131165924;
        public static final int ph_fb_coin_stroke_unit = 2131165925;
        public static final int ph_fb_frame_unit = 2131165926;
        public static final int ph_fb_hole = 2131165927;
        public static final int ph_fb_ic_coin_fill_unit = 2131165928;
        public static final int ph_fb_ic_coin_fly = 2131165929;
        public static final int ph_fb_ic_coin_mark_c_unit = 2131165930;
        public static final int ph_fb_ic_coin_off = 2131165931;
        public static final int ph_fb_ic_coin_on = 2131165932;
        public static final int ph_fb_ic_service_error = 2131165933;
        public static final int ph_fb_ic_service_inspection = 2131165934;
        public static final int ph_fb_ic_service_no_connect = 2131165935;
        public static final int ph_fb_ic_service_not_allow = 2131165936;
        public static final int ph_fb_ic_service_progress = 2131165937;
        public static final int ph_fb_shp_ol_oval_ff0000 = 2131165938;
        public static final int ph_fb_shp_ol_oval_ffffff = 2131165939;
        public static final int ph_ic_circle_placeholder = 2131165940;
        public static final int ph_ic_service_not_connect = 2131165941;

        private drawable() {
        }
    }

    public static final class id {
        public static final int avt_cp_base_drop_zone_view = 2131296465;
        public static final int avt_cp_base_overlay_cashButtonView = 2131296466;
        public static final int avt_cp_base_wrap_drag_zone = 2131296467;
        public static final int avt_cp_cbsp_ly_attendance_contents = 2131296468;
        public static final int avt_cp_iv_drop_zone_delete = 2131296469;
        public static final int avt_cp_tv_drop_zone_info = 2131296470;
        public static final int avt_cp_tv_drop_zone_info_description = 2131296471;
        public static final int banner_content = 2131296476;
        public static final int banner_frame = 2131296479;
        public static final int bottom_sheet_button = 2131296493;
        public static final int bottom_sheet_content = 2131296494;
        public static final int bottom_sheet_title = 2131296495;
        public static final int container = 2131296554;
        public static final int interstitial_content = 2131296799;
        public static final int interstitial_frame = 2131296803;
        public static final int main = 2131296841;
        public static final int net_error_close = 2131297255;
        public static final int ph_background_layer = 2131297303;
        public static final int ph_content_container = 2131297304;
        public static final int ph_error_title = 2131297305;
        public static final int ph_error_title_description = 2131297306;
        public static final int ph_fb_bg_cover_frame = 2131297307;
        public static final int ph_fb_bg_cover_hole = 2131297308;
        public static final int ph_fb_iv_center_icon = 2131297309;
        public static final int ph_fb_iv_frame = 2131297310;
        public static final int ph_fb_iv_stateholder = 2131297311;
        public static final int ph_fb_tv_coin = 2131297312;
        public static final int ph_popup_banner_close = 2131297313;
        public static final int ph_sdk_container = 2131297314;
        public static final int ph_sdk_dummy_container = 2131297315;
        public static final int popup_banner_close_position = 2131297319;
        public static final int popup_banner_container = 2131297320;
        public static final int popup_banner_content = 2131297321;
        public static final int progressBar = 2131297326;
        public static final int root = 2131297380;
        public static final int state_container = 2131297445;

        private id() {
        }
    }

    public static final class layout {
        public static final int avtcb_ly_cashbutton_widget = 2131492947;
        public static final int avtcb_ly_component_floating_button = 2131492948;
        public static final int bottom_widget_layout = 2131492965;
        public static final int ph_activity_layout = 2131493153;
        public static final int ph_banner_ad_view = 2131493154;
        public static final int ph_bottom_sheet_network_error_popup = 2131493155;
        public static final int ph_dashboard_content_view = 2131493156;
        public static final int ph_interstitial_ad_view = 2131493157;
        public static final int ph_main_presenter = 2131493158;
        public static final int ph_popup_ad_view = 2131493159;
        public static final int ph_state_view = 2131493160;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886160;
        public static final int first_fragment_label = 2131886497;
        public static final int next = 2131886971;
        public static final int point_home_string_dialog_message_request_adid = 2131887000;
        public static final int point_home_string_dialog_message_session_expiration = 2131887001;
        public static final int point_home_string_dialog_message_session_init_delay = 2131887002;
        public static final int point_home_string_dialog_message_session_init_fail = 2131887003;
        public static final int point_home_string_dialog_negative = 2131887004;
        public static final int point_home_string_dialog_positive = 2131887005;
        public static final int point_home_string_dialog_request_adid_positive = 2131887006;
        public static final int point_home_string_dialog_title_request_adid = 2131887007;
        public static final int point_home_string_dialog_title_session_expiration = 2131887008;
        public static final int point_home_string_dialog_title_session_init_delay = 2131887009;
        public static final int point_home_string_dialog_title_session_init_fail = 2131887010;
        public static final int point_home_string_server_connection_error = 2131887011;
        public static final int point_home_string_server_network_error = 2131887012;
        public static final int point_home_string_server_unknown_errorr = 2131887013;
        public static final int point_home_string_state_messeage_network_error = 2131887014;
        public static final int point_home_string_state_title_loading = 2131887015;
        public static final int point_home_string_state_title_network_error = 2131887016;
        public static final int point_home_string_unable_out_browser = 2131887017;
        public static final int previous = 2131887018;
        public static final int second_fragment_label = 2131895837;
        public static final int title_activity_main = 2131895864;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomSheet = 2131951911;
        public static final int BottomSheetDialog = 2131951912;
        public static final int MyDialogTheme = 2131951945;
        public static final int NegativeButtonStyle = 2131951946;
        public static final int PositiveButtonStyle = 2131951963;
        public static final int Theme_PointHome_Activity = 2131952273;

        private style() {
        }
    }

    private R() {
    }
}
