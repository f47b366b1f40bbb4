package com.lordania.stopwatch;

public final class R {
    private R() {
    }

    public static final class string {
        public static int _00_00_00_00 = 2131951616;
        public static int action_settings = 2131951644;
        public static int ad_unit_id_interstitial = 2131951645;
        public static int app_name = 2131951647;
        public static int dark_mode = 2131951685;
        public static int first_fragment_label = 2131951694;
        public static int hello_blank_fragment = 2131951695;
        public static int hello_first_fragment = 2131951696;
        public static int hello_second_fragment = 2131951697;
        public static int lap = 2131951701;
        public static int next = 2131951805;
        public static int number_of_alarm_rings = 2131951809;
        public static int pause = 2131951823;
        public static int previous = 2131951824;
        public static int reset = 2131951825;
        public static int resume = 2131951826;
        public static int second_fragment_label = 2131951838;
        public static int start = 2131951841;
        public static int stop = 2131951843;
        public static int testing_ad_unit_id_interstitial = 2131951844;
        public static int title_activity_main2 = 2131951845;

        private string() {
        }
    }

    public static final class raw {
        public static int benar = 2131886080;

        private raw() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int custom_dialog = 2131558432;
        public static int custom_row = 2131558433;
        public static int custom_row_white = 2131558434;
        public static int fragment_stopwatch = 2131558450;
        public static int fragment_timer = 2131558451;

        private layout() {
        }
    }

    public static final class id {
        public static int action_settings = 2131361860;
        public static int adView = 2131361864;
        public static int alarm_setting = 2131361868;
        public static int btn_close = 2131361903;
        public static int btn_no = 2131361904;
        public static int btn_yes = 2131361905;
        public static int buttonStopwatchReset = 2131361907;
        public static int buttonStopwatchStart = 2131361908;
        public static int buttonTimerPause = 2131361909;
        public static int buttonTimerStart = 2131361910;
        public static int button_sound = 2131361911;
        public static int dialogSetting = 2131361963;
        public static int linear_custom = 2131362057;
        public static int listView = 2131362059;
        public static int main = 2131362062;
        public static int number_picker_hours = 2131362140;
        public static int number_picker_mins = 2131362141;
        public static int number_picker_secs = 2131362142;
        public static int relative_tab_layout = 2131362186;
        public static int stopwatch = 2131362252;
        public static int tabBar = 2131362257;
        public static int teks_hrs = 2131362272;
        public static int teks_mins = 2131362273;
        public static int teks_secs = 2131362274;
        public static int tema_setting = 2131362275;
        public static int tempatButton = 2131362276;
        public static int textCustomText = 2131362279;
        public static int textCustomTextWhite = 2131362280;
        public static int text_lap = 2131362289;
        public static int text_stopwatch = 2131362290;
        public static int timer = 2131362298;
        public static int timer_hours = 2131362299;
        public static int timer_mins = 2131362300;
        public static int timer_secs = 2131362301;
        public static int titik_dua = 2131362302;
        public static int titik_satu = 2131362303;
        public static int tombol_stopwatch = 2131362308;
        public static int tombol_timer = 2131362309;
        public static int toolbar = 2131362310;
        public static int viewPager = 2131362332;

        private id() {
        }
    }

    public static final class font {
        public static int abeezee = 2131296256;

        private font() {
        }
    }

    public static final class drawable {
        public static int baseline_more_vert_24 = 2131230845;
        public static int custom_button = 2131230873;
        public static int custom_button_dark = 2131230874;
        public static int custom_numberpicker = 2131230875;
        public static int custom_numberpicker_dark = 2131230876;
        public static int ic_launcher_background = 2131230894;
        public static int ic_launcher_foreground = 2131230895;
        public static int ic_volume_off_black_24dp = 2131230904;
        public static int ic_volume_off_black_dark = 2131230905;
        public static int ic_volume_toolbar = 2131230906;
        public static int ic_volume_up_black_24dp = 2131230907;
        public static int ic_volume_up_black_dark = 2131230908;
        public static int three_white_dots_120 = 2131230985;
        public static int tombol_tutup = 2131230986;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int colorAccent = 2131099700;
        public static int colorAccent1 = 2131099701;
        public static int colorAddTeal = 2131099702;
        public static int colorButton = 2131099703;
        public static int colorPrimary = 2131099704;
        public static int colorPrimaryDark = 2131099705;
        public static int colorTHAccent = 2131099706;
        public static int colorTHPrimary = 2131099707;
        public static int colorTHPrimaryDark = 2131099708;
        public static int colorTHcenterLayout = 2131099709;
        public static int colorTHtabLayout = 2131099710;
        public static int ic_launcher_background = 2131099770;
        public static int white = 2131100449;

        private color() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class style {
        public static int AppTheme_AppBarOverlay = 2132017163;
        public static int AppTheme_NoActionBar = 2132017164;
        public static int AppTheme_Picker = 2132017165;
        public static int AppTheme_PopupOverlay = 2132017166;
        public static int Base_Theme_Stopwatch = 2132017276;
        public static int CustomTabText = 2132017447;
        public static int MyCustomTheme_OverFlow = 2132017468;
        public static int Theme_Stopwatch = 2132017788;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {
        }
    }
}
