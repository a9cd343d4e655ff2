package norbedor.girls.salwar.suit.maker;

public final class R {

    public static final class anim {
        public static final int done_undown = 0x7f040000;
    }

    public static final class attr {
        public static final int buttonSize = 0x7f010003;
        public static final int circleCrop = 0x7f010002;
        public static final int colorScheme = 0x7f010004;
        public static final int imageAspectRatio = 0x7f010001;
        public static final int imageAspectRatioAdjust = 0x7f010000;
        public static final int scopeUris = 0x7f010005;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f05000b;
        public static final int common_google_signin_btn_text_dark_default = 0x7f050000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f050001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f050002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f050003;
        public static final int common_google_signin_btn_text_light = 0x7f05000c;
        public static final int common_google_signin_btn_text_light_default = 0x7f050004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f050005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f050006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f050007;
        public static final int common_google_signin_btn_tint = 0x7f05000d;
        public static final int toolbar_color = 0x7f05000a;
        public static final int tranceparent_color = 0x7f050009;
        public static final int window_color = 0x7f050008;
    }

    public static final class dimen {
        public static final int sticker_thumb_size = 0x7f080000;
    }

    public static final class drawable {
        public static final int btn_select_back = 0x7f020000;
        public static final int btn_select_camera = 0x7f020001;
        public static final int btn_select_camera_home = 0x7f020002;
        public static final int btn_select_emo = 0x7f020003;
        public static final int btn_select_facebook = 0x7f020004;
        public static final int btn_select_flip = 0x7f020005;
        public static final int btn_select_gallery = 0x7f020006;
        public static final int btn_select_gallery_camerabtn = 0x7f020007;
        public static final int btn_select_home = 0x7f020008;
        public static final int btn_select_insta = 0x7f020009;
        public static final int btn_select_moreapp_home = 0x7f02000a;
        public static final int btn_select_next = 0x7f02000b;
        public static final int btn_select_prev = 0x7f02000c;
        public static final int btn_select_rate = 0x7f02000d;
        public static final int btn_select_rate_home = 0x7f02000e;
        public static final int btn_select_rotate = 0x7f02000f;
        public static final int btn_select_save = 0x7f020010;
        public static final int btn_select_setas = 0x7f020011;
        public static final int btn_select_share = 0x7f020012;
        public static final int btn_select_share_home = 0x7f020013;
        public static final int btn_select_sticker = 0x7f020014;
        public static final int btn_select_whatsapp = 0x7f020015;
        public static final int common_full_open_on_phone = 0x7f020016;
        public static final int common_google_signin_btn_icon_dark = 0x7f020017;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020018;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020019;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f02001a;
        public static final int common_google_signin_btn_icon_disabled = 0x7f02001b;
        public static final int common_google_signin_btn_icon_light = 0x7f02001c;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02001d;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02001e;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f02001f;
        public static final int common_google_signin_btn_text_dark = 0x7f020020;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020021;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020022;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f020023;
        public static final int common_google_signin_btn_text_disabled = 0x7f020024;
        public static final int common_google_signin_btn_text_light = 0x7f020025;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020026;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020027;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f020028;
        public static final int googleg_disabled_color_18 = 0x7f020029;
        public static final int googleg_standard_color_18 = 0x7f02002a;
        public static final int ic_back_btn = 0x7f02002b;
        public static final int ic_back_pressed_btn = 0x7f02002c;
        public static final int ic_camera_btn = 0x7f02002d;
        public static final int ic_camera_icon = 0x7f02002e;
        public static final int ic_camera_pressed_btn = 0x7f02002f;
        public static final int ic_facebook_btn = 0x7f020030;
        public static final int ic_facebook_pressed_btn = 0x7f020031;
        public static final int ic_flip_icon = 0x7f020032;
        public static final int ic_flip_pressed_icon = 0x7f020033;
        public static final int ic_gallery_btn = 0x7f020034;
        public static final int ic_gallery_icon = 0x7f020035;
        public static final int ic_gallery_pressed_btn = 0x7f020036;
        public static final int ic_home_btn = 0x7f020037;
        public static final int ic_home_pressed_btn = 0x7f020038;
        public static final int ic_instagram_btn = 0x7f020039;
        public static final int ic_instagram_pressed_btn = 0x7f02003a;
        public static final int ic_moreapps_icon = 0x7f02003b;
        public static final int ic_next_btn = 0x7f02003c;
        public static final int ic_next_pressed_btn = 0x7f02003d;
        public static final int ic_prev_btn = 0x7f02003e;
        public static final int ic_prev_pressed_btn = 0x7f02003f;
        public static final int ic_rate_btn = 0x7f020040;
        public static final int ic_rate_pressed_btn = 0x7f020041;
        public static final int ic_rateus_icon = 0x7f020042;
        public static final int ic_rotrate_btn = 0x7f020043;
        public static final int ic_rotrate_pressed_btn = 0x7f020044;
        public static final int ic_save_btn = 0x7f020045;
        public static final int ic_save_pressed_btn = 0x7f020046;
        public static final int ic_save_sticker_btn = 0x7f020047;
        public static final int ic_save_sticker_pressed_btn = 0x7f020048;
        public static final int ic_set_wallpaper_btn = 0x7f020049;
        public static final int ic_set_wallpaper_pressed_btn = 0x7f02004a;
        public static final int ic_share_btn = 0x7f02004b;
        public static final int ic_share_icon = 0x7f02004c;
        public static final int ic_share_pressed_btn = 0x7f02004d;
        public static final int ic_sticker_btn = 0x7f02004e;
        public static final int ic_sticker_pressed_btn = 0x7f02004f;
        public static final int ic_whatsapp_btn = 0x7f020050;
        public static final int ic_whatsapp_pressed_btn = 0x7f020051;
        public static final int icon_launcher = 0x7f020052;
        public static final int suit1 = 0x7f020053;
        public static final int suit10 = 0x7f020054;
        public static final int suit11 = 0x7f020055;
        public static final int suit12 = 0x7f020056;
        public static final int suit13 = 0x7f020057;
        public static final int suit14 = 0x7f020058;
        public static final int suit15 = 0x7f020059;
        public static final int suit16 = 0x7f02005a;
        public static final int suit17 = 0x7f02005b;
        public static final int suit18 = 0x7f02005c;
        public static final int suit19 = 0x7f02005d;
        public static final int suit2 = 0x7f02005e;
        public static final int suit20 = 0x7f02005f;
        public static final int suit3 = 0x7f020060;
        public static final int suit4 = 0x7f020061;
        public static final int suit5 = 0x7f020062;
        public static final int suit6 = 0x7f020063;
        public static final int suit7 = 0x7f020064;
        public static final int suit8 = 0x7f020065;
        public static final int suit9 = 0x7f020066;
    }

    public static final class id {
        public static final int AddStiker = 0x7f0a002c;
        public static final int ad = 0x7f0a0015;
        public static final int adjust_height = 0x7f0a0000;
        public static final int adjust_width = 0x7f0a0001;
        public static final int againCamera = 0x7f0a0010;
        public static final int againGallery = 0x7f0a0011;
        public static final int auto = 0x7f0a0006;
        public static final int backBtn = 0x7f0a001e;
        public static final int banner = 0x7f0a001c;
        public static final int botton_layer = 0x7f0a0025;
        public static final int camera_moreapp = 0x7f0a000e;
        public static final int camera_rate = 0x7f0a000d;
        public static final int camera_shareapp = 0x7f0a000c;
        public static final int dark = 0x7f0a0007;
        public static final int ddd = 0x7f0a0009;
        public static final int facebookBtn = 0x7f0a0029;
        public static final int flipBtn = 0x7f0a0012;
        public static final int homeBtn = 0x7f0a001f;
        public static final int horizontal_stiker = 0x7f0a002b;
        public static final int icon_only = 0x7f0a0003;
        public static final int insraBtn = 0x7f0a0026;
        public static final int leaer_top = 0x7f0a000f;
        public static final int leayer_bottom = 0x7f0a0014;
        public static final int light = 0x7f0a0008;
        public static final int main_frame = 0x7f0a0019;
        public static final int nextBtn = 0x7f0a0018;
        public static final int none = 0x7f0a0002;
        public static final int openCamera = 0x7f0a000a;
        public static final int openGallery = 0x7f0a000b;
        public static final int prevBtn = 0x7f0a0016;
        public static final int rateBtn = 0x7f0a0021;
        public static final int roteteBtn = 0x7f0a0013;
        public static final int saveBtn = 0x7f0a0020;
        public static final int saveGallery = 0x7f0a0017;
        public static final int setasBtn = 0x7f0a002a;
        public static final int shareBtn = 0x7f0a0022;
        public static final int standard = 0x7f0a0004;
        public static final int stikerBtn = 0x7f0a0028;
        public static final int stiker_frame = 0x7f0a0023;
        public static final int stiker_preview = 0x7f0a001a;
        public static final int suitview = 0x7f0a0024;
        public static final int top_leaer = 0x7f0a001d;
        public static final int view = 0x7f0a001b;
        public static final int whatsaapBtn = 0x7f0a0027;
        public static final int wide = 0x7f0a0005;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }

    public static final class layout {
        public static final int activity_launcher = 0x7f030000;
        public static final int activity_norbedor = 0x7f030001;
        public static final int activity_suitview = 0x7f030002;
    }

    public static final class string {
        public static final int app_name = 0x7f060012;
        public static final int app_next_id = 0x7f060000;
        public static final int common_google_play_services_enable_button = 0x7f060001;
        public static final int common_google_play_services_enable_text = 0x7f060002;
        public static final int common_google_play_services_enable_title = 0x7f060003;
        public static final int common_google_play_services_install_button = 0x7f060004;
        public static final int common_google_play_services_install_text = 0x7f060005;
        public static final int common_google_play_services_install_title = 0x7f060006;
        public static final int common_google_play_services_notification_ticker = 0x7f060007;
        public static final int common_google_play_services_unknown_issue = 0x7f060011;
        public static final int common_google_play_services_unsupported_text = 0x7f060008;
        public static final int common_google_play_services_update_button = 0x7f060009;
        public static final int common_google_play_services_update_text = 0x7f06000a;
        public static final int common_google_play_services_update_title = 0x7f06000b;
        public static final int common_google_play_services_updating_text = 0x7f06000c;
        public static final int common_google_play_services_wear_update_text = 0x7f06000d;
        public static final int common_open_on_phone = 0x7f06000e;
        public static final int common_signin_button_text = 0x7f06000f;
        public static final int common_signin_button_text_long = 0x7f060010;
        public static final int startapp_id = 0x7f060014;
        public static final int suit_folder = 0x7f060013;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
