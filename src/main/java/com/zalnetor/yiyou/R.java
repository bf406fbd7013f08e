package com.zalnetor.yiyou;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int sky_blue = 0x7f010004;
        public static final int text_333333 = 0x7f010005;
        public static final int text_blue = 0x7f010007;
        public static final int text_black = 0x7f010006;
        public static final int colorPrimary = 0x7f010001;
        public static final int colorPrimaryDark = 0x7f010002;
        public static final int colorAccent = 0x7f010000;
        public static final int colorYellow = 0x7f010003;
    }

    public static final class drawable {
        private drawable() {}
        public static final int qk_game_load01 = 0x7f020003;
        public static final int qk_game_load02 = 0x7f020004;
        public static final int qk_game_load03 = 0x7f020005;
        public static final int qk_game_load04 = 0x7f020006;
        public static final int qk_game_load05 = 0x7f020007;
        public static final int qk_game_load06 = 0x7f020008;
        public static final int qk_game_load07 = 0x7f020009;
        public static final int qk_game_load08 = 0x7f02000a;
        public static final int qk_game_loadbg = 0x7f02000b;
        public static final int qlbs_icon = 0x7f02000d;
        public static final int agree_selector = 0x7f020000;
        public static final int qk_game_loading = 0x7f02000c;
        public static final int radius_selector = 0x7f02000e;
        public static final int ext_selector = 0x7f020002;
        public static final int btn_selector = 0x7f020001;
    }

    public static final class id {
        private id() {}
        public static final int mainActivity = 0x7f030005;
        public static final int agree = 0x7f030000;
        public static final int exit = 0x7f030001;
        public static final int yinsi_title = 0x7f03000d;
        public static final int gameLoginBtn = 0x7f030004;
        public static final int fanhui = 0x7f030002;
        public static final int zy_sure = 0x7f03000f;
        public static final int pay_Webview = 0x7f030006;
        public static final int yinsi_content = 0x7f03000c;
        public static final int yinsi_Webview = 0x7f03000b;
        public static final int privacy_text = 0x7f030007;
        public static final int queren_title = 0x7f030009;
        public static final int root_web_view = 0x7f03000a;
        public static final int qk_img_loading = 0x7f030008;
        public static final int zy_cancel = 0x7f03000e;
        public static final int gameBg = 0x7f030003;
    }

    public static final class layout {
        private layout() {}
        public static final int exit_dialog = 0x7f040000;
        public static final int privacy_activity = 0x7f040003;
        public static final int pay_dialog = 0x7f040002;
        public static final int my_activity_main = 0x7f040001;
        public static final int privacy_v = 0x7f040005;
        public static final int qk_game_view_loading = 0x7f040006;
        public static final int privacy_h = 0x7f040004;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int fanhui = 0x7f050000;
        public static final int zy_bg = 0x7f050001;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f060001;
        public static final int privacy_url = 0x7f06000a;
        public static final int hasServename = 0x7f060004;
        public static final int zy_app_orientation = 0x7f06000f;
        public static final int isAutoLogin = 0x7f060005;
        public static final int zy_app_name = 0x7f06000e;
        public static final int product_key = 0x7f06000c;
        public static final int isWhole = 0x7f060008;
        public static final int forbid_emulator = 0x7f060002;
        public static final int yonghu_privacy_url = 0x7f06000d;
        public static final int isHuawei = 0x7f060007;
        public static final int product_code = 0x7f06000b;
        public static final int zy_callback_url = 0x7f060011;
        public static final int isWriteFile = 0x7f060009;
        public static final int hasCreateTime = 0x7f060003;
        public static final int zy_app_url = 0x7f060010;
        public static final int MT_FULL_SCREEN = 0x7f060000;
        public static final int isExisBg = 0x7f060006;
    }

    public static final class style {
        private style() {}
        public static final int AppTheme = 0x7f070000;
        public static final int FullScreen = 0x7f070002;
        public static final int qk_game_style_loading = 0x7f070004;
        public static final int CustomAlertDialogBackground = 0x7f070001;
        public static final int public_dialog = 0x7f070003;
    }

    public static final class xml {
        private xml() {}
        public static final int network_security_config = 0x7f080000;
    }
}
