package com.selvatia.game.bubble;

public final class R {
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };
    }
    public static final class style {
        public static final int NobackDialog = 2131230720;
        public static final int TabWidget = 2131230721;
        public static final int Theme_IAPTheme = 2131230722;
    }
    public static final class string {
        public static final int app_name = 2131034113;
        public static final int bubble_break_appid = 2131034114;
        public static final int common_google_play_services_unknown_issue = 2131034112;
        public static final int dm_addPicture = 2131034115;
        public static final int dm_add_friend_msg = 2131034116;
        public static final int dm_add_friend_title = 2131034117;
        public static final int dm_allgame = 2131034118;
        public static final int dm_attachToContact = 2131034119;
        public static final int dm_changePicture = 2131034120;
        public static final int dm_change_headicon_text = 2131034121;
        public static final int dm_change_headicon_title = 2131034122;
        public static final int dm_change_icon = 2131034123;
        public static final int dm_change_username = 2131034124;
        public static final int dm_change_username_text = 2131034125;
        public static final int dm_change_username_title = 2131034126;
        public static final int dm_choose_from_device = 2131034127;
        public static final int dm_commit_facebookid_text = 2131034128;
        public static final int dm_commit_facebookid_title = 2131034129;
        public static final int dm_dialog_close = 2131034130;
        public static final int dm_dialog_download = 2131034131;
        public static final int dm_everyone = 2131034132;
        public static final int dm_facebook_alreadybind = 2131034133;
        public static final int dm_facebook_friend_desc = 2131034134;
        public static final int dm_facebook_friend_title = 2131034135;
        public static final int dm_featured_games = 2131034136;
        public static final int dm_first_open_text = 2131034137;
        public static final int dm_first_open_title = 2131034138;
        public static final int dm_friends = 2131034139;
        public static final int dm_friendsIconLabel = 2131034140;
        public static final int dm_friends_not_play_the_same_game_title = 2131034141;
        public static final int dm_games_played = 2131034142;
        public static final int dm_get_start = 2131034143;
        public static final int dm_getting_start = 2131034144;
        public static final int dm_help_text = 2131034145;
        public static final int dm_home = 2131034146;
        public static final int dm_leaderboardIconLabel = 2131034147;
        public static final int dm_love_doodle_mobile = 2131034148;
        public static final int dm_manageraccount = 2131034149;
        public static final int dm_moregamesIconLabel = 2131034150;
        public static final int dm_myscore = 2131034151;
        public static final int dm_nickname = 2131034152;
        public static final int dm_noIntentHandleCamera = 2131034153;
        public static final int dm_noIntentHandleGallery = 2131034154;
        public static final int dm_notavabilenetwork = 2131034155;
        public static final int dm_onlinetime = 2131034156;
        public static final int dm_photoPickerNotFoundText = 2131034157;
        public static final int dm_profileIconLabel = 2131034158;
        public static final int dm_removePicture = 2131034159;
        public static final int dm_remove_friend_msg = 2131034160;
        public static final int dm_remove_friend_title = 2131034161;
        public static final int dm_score = 2131034162;
        public static final int dm_submit_score_text = 2131034163;
        public static final int dm_submit_score_title = 2131034164;
        public static final int dm_takePicture = 2131034165;
        public static final int dm_update_facebookfriends_text = 2131034166;
        public static final int dm_update_facebookfriends_title = 2131034167;
        public static final int dm_usePicture = 2131034168;
        public static final int dm_username = 2131034169;
        public static final int facebook_logout_text = 2131034170;
        public static final int facebook_logout_title = 2131034171;
        public static final int hello = 2131034172;
        public static final int high_score = 2131034173;
        public static final int menu = 2131034174;
        public static final int model_classic = 2131034175;
        public static final int model_continue = 2131034176;
        public static final int model_time_limit = 2131034177;
        public static final int play_again = 2131034178;
        public static final int score = 2131034179;
        public static final int undo = 2131034180;
    }
    public static final class raw {
        public static final int sound_a = 2130968576;
        public static final int sound_b = 2130968577;
        public static final int sound_c = 2130968578;
        public static final int sound_d = 2130968579;
        public static final int sound_e = 2130968580;
    }
    public static final class layout {
        public static final int dialog = 2130903040;
        public static final int highscore = 2130903041;
        public static final int main = 2130903042;
        public static final int main_ui = 2130903043;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }
    public static final class id {
        public static final int adView = 2131296262;
        public static final int btn_back = 2131296263;
        public static final int btn_back_inset = 2131296264;
        public static final int btn_classic = 2131296277;
        public static final int btn_continuious = 2131296276;
        public static final int btn_high_score = 2131296280;
        public static final int btn_play_again = 2131296259;
        public static final int btn_push_column = 2131296279;
        public static final int btn_sound = 2131296282;
        public static final int btn_sound_status = 2131296283;
        public static final int btn_time_limit = 2131296278;
        public static final int button_halo = 2131296281;
        public static final int dialog = 2131296273;
        public static final int dialog_btn_high_score = 2131296260;
        public static final int dialog_halo = 2131296261;
        public static final int dialog_high_score = 2131296258;
        public static final int dialog_score = 2131296257;
        public static final int game_view = 2131296272;
        public static final int highscore_classic = 2131296265;
        public static final int highscore_halo = 2131296269;
        public static final int highscore_push_column = 2131296267;
        public static final int highscore_submit_score = 2131296268;
        public static final int highscore_time_limit = 2131296266;
        public static final int layout_highscore = 2131296274;
        public static final int layout_loading = 2131296270;
        public static final int layout_main = 2131296271;
        public static final int title_dialog = 2131296256;
        public static final int title_main = 2131296275;
    }
    public static final class drawable {
        public static final int background = 2130837504;
        public static final int ball_blue = 2130837505;
        public static final int ball_green = 2130837506;
        public static final int ball_red = 2130837507;
        public static final int ball_shader = 2130837508;
        public static final int ball_yellow = 2130837509;
        public static final int bar = 2130837510;
        public static final int btn_classic_normal = 2130837511;
        public static final int btn_continue_normal = 2130837512;
        public static final int btn_highscore_normal = 2130837513;
        public static final int btn_push_column = 2130837514;
        public static final int btn_taplimit_normal = 2130837515;
        public static final int bubble_light_blue = 2130837516;
        public static final int bubble_light_green = 2130837517;
        public static final int bubble_light_orange = 2130837518;
        public static final int bubble_light_red = 2130837519;
        public static final int button_back = 2130837520;
        public static final int button_halo = 2130837521;
        public static final int button_leader_board = 2130837522;
        public static final int button_sound_disabled = 2130837523;
        public static final int button_sound_enabled = 2130837524;
        public static final int classic = 2130837525;
        public static final int game_over_halo = 2130837526;
        public static final int game_over_submit_score = 2130837527;
        public static final int gameover_highscore = 2130837528;
        public static final int gameover_playagain = 2130837529;
        public static final int grid = 2130837530;
        public static final int halo_pressed = 2130837531;
        public static final int highscore_bg = 2130837532;
        public static final int icon = 2130837533;
        public static final int loading = 2130837534;
        public static final int login = 2130837535;
        public static final int login_button = 2130837536;
        public static final int login_down = 2130837537;
        public static final int logo = 2130837538;
        public static final int logout = 2130837539;
        public static final int logout_button = 2130837540;
        public static final int logout_down = 2130837541;
        public static final int menu_halo = 2130837542;
        public static final int menu_normal = 2130837543;
        public static final int num0 = 2130837544;
        public static final int num1 = 2130837545;
        public static final int num2 = 2130837546;
        public static final int num3 = 2130837547;
        public static final int num4 = 2130837548;
        public static final int num5 = 2130837549;
        public static final int num6 = 2130837550;
        public static final int num7 = 2130837551;
        public static final int num8 = 2130837552;
        public static final int num9 = 2130837553;
        public static final int push_column = 2130837554;
        public static final int tapmax = 2130837555;
        public static final int title_game_over = 2130837556;
        public static final int trunslucent = 2130837559;
        public static final int undo_normal = 2130837557;
        public static final int word_score = 2130837558;
    }
    public static final class color {
        public static final int dm_black = 2131099648;
        public static final int dm_blue = 2131099649;
        public static final int dm_divider = 2131099650;
        public static final int dm_drak_blue = 2131099651;
        public static final int dm_frame1 = 2131099652;
        public static final int dm_frame2 = 2131099653;
        public static final int dm_gray = 2131099654;
        public static final int dm_little_gray = 2131099655;
        public static final int dm_me = 2131099656;
        public static final int dm_no_back = 2131099657;
        public static final int dm_white = 2131099658;
        public static final int lighter_gray = 2131099659;
        public static final int white = 2131099660;
    }
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
    }
}
