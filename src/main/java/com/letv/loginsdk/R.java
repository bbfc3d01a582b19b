package com.letv.loginsdk;

public final class R
{

  public static final class anim
  {

    public static final int alpha_out = 0x7f050006;
    public static final int fade_in = 0x7f05000b;
    public static final int fade_out = 0x7f05000c;
    public static final int in_from_left = 0x7f05000d;
    public static final int in_from_right = 0x7f05000e;
    public static final int out_to_left = 0x7f050012;
    public static final int out_to_right = 0x7f050013;
    public static final int pip_end_alpha = 0x7f050014;
    public static final int pip_pushdown_out = 0x7f050015;
    public static final int pip_pushup_in = 0x7f050016;
    public static final int pophidden_anim = 0x7f050019;
    public static final int popshow_anim = 0x7f05001a;
    public static final int popwindow_fade_in = 0x7f05001b;
    public static final int popwindow_fade_out = 0x7f05001c;

  }

  public static final class array
  {

    public static final int arrEmailNames = 0x7f0d0003;

  }

  public static final class attr
  {

    public static final int border_color = 0x7f010020;
    public static final int border_width = 0x7f01001f;
    public static final int emojiconAlignment = 0x7f01002b;
    public static final int emojiconSize = 0x7f01002a;
    public static final int emojiconTextLength = 0x7f01002d;
    public static final int emojiconTextStart = 0x7f01002c;
    public static final int emojiconUseSystemDefault = 0x7f01002e;

  }

  public static final class color
  {

    public static final int letv_base_bg = 0x7f0e0086;
    public static final int letv_color_0073b4 = 0x7f0e0087;
    public static final int letv_color_00a0e9 = 0x7f0e0088;
    public static final int letv_color_0f000000 = 0x7f0e0089;
    public static final int letv_color_33000000 = 0x7f0e008a;
    public static final int letv_color_333333 = 0x7f0e008b;
    public static final int letv_color_444444 = 0x7f0e008c;
    public static final int letv_color_5895ed = 0x7f0e008d;
    public static final int letv_color_666666 = 0x7f0e008e;
    public static final int letv_color_99000000 = 0x7f0e008f;
    public static final int letv_color_999999 = 0x7f0e0090;
    public static final int letv_color_F1F1F1 = 0x7f0e0091;
    public static final int letv_color_b7b7b7 = 0x7f0e0092;
    public static final int letv_color_cccccc = 0x7f0e0093;
    public static final int letv_color_cdcdcd = 0x7f0e0094;
    public static final int letv_color_e0e0e0 = 0x7f0e0095;
    public static final int letv_color_ff5895ed = 0x7f0e0096;
    public static final int letv_color_ff5d5d5d = 0x7f0e0097;
    public static final int letv_color_ff5dccff = 0x7f0e0098;
    public static final int letv_color_ffa1a1a1 = 0x7f0e0099;
    public static final int letv_color_ffdfdfdf = 0x7f0e009a;
    public static final int letv_color_ffe9e9e9 = 0x7f0e009b;
    public static final int letv_color_ffec8e1f = 0x7f0e009c;
    public static final int letv_color_fff6f6f6 = 0x7f0e009d;
    public static final int letv_color_fffafafa = 0x7f0e009e;
    public static final int letv_color_ffffff = 0x7f0e009f;
    public static final int letv_color_ffffffff = 0x7f0e00a0;
    public static final int login_color_000000 = 0x7f0e00a3;
    public static final int login_color_0f93de = 0x7f0e00a4;
    public static final int login_color_80dddddd = 0x7f0e00a5;
    public static final int login_color_8dc6ed = 0x7f0e00a6;
    public static final int login_color_F3F3F3 = 0x7f0e00a7;
    public static final int login_color_F8F8F8 = 0x7f0e00a8;
    public static final int login_color_bfbfbf = 0x7f0e00a9;
    public static final int login_color_e7e7e7 = 0x7f0e00aa;
    public static final int login_color_ff242424 = 0x7f0e00ab;
    public static final int login_color_ffa1a1a1 = 0x7f0e00ac;
    public static final int login_color_ffdfdfdf = 0x7f0e00ad;
    public static final int login_color_fff6f6f6 = 0x7f0e00ae;
    public static final int program_item_trance_white2 = 0x7f0e00c4;
    public static final int province_line_border = 0x7f0e00c5;
    public static final int transparent = 0x7f0e00d7;

  }

  public static final class dimen
  {

    public static final int _image_personal_head_circle_diameter = 0x7f090025;
    public static final int activity_horizontal_margin = 0x7f090024;
    public static final int activity_vertical_margin = 0x7f090044;
    public static final int letv_dimens_space_15 = 0x7f09007e;
    public static final int line_height = 0x7f09007f;

  }

  public static final class drawable
  {

    public static final int account = 0x7f020033;
    public static final int anim_rotate_new = 0x7f020045;
    public static final int arrow_right_choose_selector = 0x7f020046;
    public static final int auth_code = 0x7f020047;
    public static final int back_default_normal = 0x7f020048;
    public static final int back_default_press = 0x7f020049;
    public static final int back_selecter = 0x7f02004a;
    public static final int bg_toast_wo = 0x7f020055;
    public static final int blue_clicked_text_selecter = 0x7f020056;
    public static final int blue_white_text_selecter = 0x7f020057;
    public static final int bt_password_selecter = 0x7f020058;
    public static final int bt_qqlogin_iconselector = 0x7f020059;
    public static final int bt_refresh = 0x7f02005a;
    public static final int bt_sinalogin_iconselector = 0x7f02005b;
    public static final int bt_weixinlogin_iconselector = 0x7f02005e;
    public static final int btn_blue = 0x7f020060;
    public static final int btn_blue_press = 0x7f020061;
    public static final int btn_blue_selecter = 0x7f020062;
    public static final int btn_enable = 0x7f020063;
    public static final int chat_error_normal = 0x7f020068;
    public static final int check_choose = 0x7f020069;
    public static final int check_unchoose = 0x7f02006c;
    public static final int china = 0x7f02006d;
    public static final int close = 0x7f02006e;
    public static final int close_default_normal = 0x7f02006f;
    public static final int close_default_press = 0x7f020070;
    public static final int close_selecter = 0x7f020071;
    public static final int cursor_color = 0x7f020086;
    public static final int data_null = 0x7f02008a;
    public static final int default_head = 0x7f02008d;
    public static final int dialog_icon = 0x7f020090;
    public static final int duihao = 0x7f020095;
    public static final int err_toast_icon = 0x7f020096;
    public static final int eye_default = 0x7f020097;
    public static final int eye_light = 0x7f020098;
    public static final int find_item_selector = 0x7f020099;
    public static final int folder = 0x7f02009a;
    public static final int ic_launcher = 0x7f0200a1;
    public static final int icon_arrow_right = 0x7f0200ac;
    public static final int icon_arrow_right_default = 0x7f0200ad;
    public static final int icon_arrow_right_press = 0x7f0200ae;
    public static final int infoicon = 0x7f0200c7;
    public static final int jiazai_normal_new = 0x7f0200c8;
    public static final int letv_setting_accounts_icon = 0x7f020121;
    public static final int letv_web_back = 0x7f020122;
    public static final int letv_web_pre = 0x7f020123;
    public static final int letv_web_refresh = 0x7f020124;
    public static final int letv_web_refresh_focus = 0x7f020125;
    public static final int login_check_code_bg = 0x7f020128;
    public static final int logo = 0x7f020129;
    public static final int message_register_icon = 0x7f02012a;
    public static final int net_null_normal = 0x7f020135;
    public static final int password = 0x7f020136;
    public static final int phone = 0x7f020137;
    public static final int pulldown = 0x7f020139;
    public static final int qq_default = 0x7f02013a;
    public static final int qq_press = 0x7f02013b;
    public static final int sina_default = 0x7f0201a2;
    public static final int sina_press = 0x7f0201a3;
    public static final int toast_icon = 0x7f0201ac;
    public static final int toast_shape = 0x7f0201ad;
    public static final int top_bg = 0x7f0201ae;
    public static final int unfolder = 0x7f020249;
    public static final int ver_background = 0x7f02024a;
    public static final int verificationcode_imageview = 0x7f02024b;
    public static final int webview_progress_style = 0x7f02024d;
    public static final int weixin_default = 0x7f02024e;
    public static final int weixin_press = 0x7f02024f;
    public static final int wheel_bg = 0x7f020250;
    public static final int wheel_val = 0x7f020251;
    public static final int wo_checkbox_bt_bg = 0x7f020254;
    public static final int wo_flow_main_dialog_bg = 0x7f020255;
    public static final int zhanghao = 0x7f020256;

  }

  public static final class id
  {

    public static final int MessageLoginActivity_listView = 0x7f0f0212;
    public static final int account_edittext = 0x7f0f03bf;
    public static final int action_settings = 0x7f0f0572;
    public static final int address_area_layout = 0x7f0f0414;
    public static final int address_textview = 0x7f0f0417;
    public static final int area_textview = 0x7f0f0415;
    public static final int auth_code_et = 0x7f0f03e4;
    public static final int auth_code_iamgeview = 0x7f0f03e2;
    public static final int auth_code_line_tv = 0x7f0f03e1;
    public static final int back = 0x7f0f00f4;
    public static final int back_iv = 0x7f0f00f5;
    public static final int baseline = 0x7f0f0022;
    public static final int birthday_layout = 0x7f0f0412;
    public static final int birthday_textview = 0x7f0f0413;
    public static final int bottom = 0x7f0f0023;
    public static final int boundary = 0x7f0f03cc;
    public static final int btn_back = 0x7f0f03ff;
    public static final int btn_back_ModifyNicknameActivity = 0x7f0f0405;
    public static final int button_item_showaccount = 0x7f0f032d;
    public static final int button_middle_line = 0x7f0f044c;
    public static final int button_top_line = 0x7f0f044b;
    public static final int cancle_tv = 0x7f0f0470;
    public static final int city_view = 0x7f0f01f6;
    public static final int code_et = 0x7f0f03fd;
    public static final int content = 0x7f0f03a5;
    public static final int continent_textView = 0x7f0f0210;
    public static final int country_code_textView = 0x7f0f0215;
    public static final int country_imageView = 0x7f0f0213;
    public static final int country_name_textView = 0x7f0f0214;
    public static final int day_view = 0x7f0f0224;
    public static final int dialog_content_tx = 0x7f0f044a;
    public static final int dialog_no_tx = 0x7f0f044d;
    public static final int dialog_title_tx = 0x7f0f0449;
    public static final int dialog_yes_tx = 0x7f0f044e;
    public static final int error = 0x7f0f0454;
    public static final int errorTxt1 = 0x7f0f0456;
    public static final int errorTxt2 = 0x7f0f0457;
    public static final int find_password_message_number_tv = 0x7f0f0400;
    public static final int find_password_protocol_agreeCheckBtn = 0x7f0f0401;
    public static final int find_password_protocol_txt_phone = 0x7f0f0402;
    public static final int find_password_send_soon_btn = 0x7f0f0403;
    public static final int forget_password_textView = 0x7f0f03cd;
    public static final int forward = 0x7f0f00f3;
    public static final int frame_content = 0x7f0f044f;
    public static final int full_episode_play_errer_retry = 0x7f0f045a;
    public static final int full_episode_play_errer_tip = 0x7f0f0459;
    public static final int full_net_error = 0x7f0f0458;
    public static final int gender_layout = 0x7f0f0410;
    public static final int gender_men_imageview = 0x7f0f027b;
    public static final int gender_men_layout = 0x7f0f0279;
    public static final int gender_men_tv = 0x7f0f027a;
    public static final int gender_textview = 0x7f0f0411;
    public static final int gender_women_imageview = 0x7f0f0278;
    public static final int gender_women_layout = 0x7f0f0276;
    public static final int gender_women_tv = 0x7f0f0277;
    public static final int get_auth_code_tv = 0x7f0f03e3;
    public static final int getVerificationCode_iamgeview = 0x7f0f03de;
    public static final int getVerificationCode_line_tv = 0x7f0f03dd;
    public static final int getnder_selected_btn = 0x7f0f01f7;
    public static final int getvfCode_edittext = 0x7f0f0340;
    public static final int getvfCode_imageview = 0x7f0f033f;
    public static final int getvfCode_line_tv = 0x7f0f033e;
    public static final int head_iamgeview = 0x7f0f040c;
    public static final int imageView1 = 0x7f0f00e8;
    public static final int imageView_MessageLoginActivity_Back = 0x7f0f03f5;
    public static final int imageView_MessageLoginActivity_Close = 0x7f0f03f6;
    public static final int imageView_choosecountryActivity_Close = 0x7f0f0211;
    public static final int imageView_loginActivity_Back = 0x7f0f00f1;
    public static final int imageView_loginActivity_Close = 0x7f0f03bb;
    public static final int imageView_loginShareActivity_Back = 0x7f0f00e4;
    public static final int imageView_pulldown = 0x7f0f00ed;
    public static final int imageView_registerActivity_Back = 0x7f0f03d2;
    public static final int imageView_registerActivity_Close = 0x7f0f03d3;
    public static final int imageview_atts = 0x7f0f000a;
    public static final int includ_getvfCode = 0x7f0f03c6;
    public static final int letv_webview_title = 0x7f0f00f6;
    public static final int linearlayout_haslogeed_account = 0x7f0f00ea;
    public static final int linearlayout_moreaccount = 0x7f0f00ec;
    public static final int linearlayout_zhucewagnjimima = 0x7f0f03ca;
    public static final int listView_email_hint = 0x7f0f03eb;
    public static final int listView_show_account = 0x7f0f00eb;
    public static final int loading = 0x7f0f0452;
    public static final int loadingText = 0x7f0f0453;
    public static final int loading_layout = 0x7f0f0451;
    public static final int loading_progress = 0x7f0f00f8;
    public static final int login_button = 0x7f0f03c9;
    public static final int login_number_imageview = 0x7f0f03be;
    public static final int login_number_line_tv = 0x7f0f03bd;
    public static final int logout_layout = 0x7f0f041b;
    public static final int logout_layout_bottomline = 0x7f0f041c;
    public static final int logout_layout_line = 0x7f0f041a;
    public static final int message_get_auth_code_tv = 0x7f0f03fc;
    public static final int message_getverificationcode_et = 0x7f0f03fb;
    public static final int message_loginandregister_outerlayout = 0x7f0f03f4;
    public static final int message_phone_code_imageview = 0x7f0f03f9;
    public static final int message_register_iv = 0x7f0f03e8;
    public static final int message_register_phone_code_relativelayout = 0x7f0f03f8;
    public static final int message_register_phone_number_et = 0x7f0f03f7;
    public static final int message_register_tv = 0x7f0f03e9;
    public static final int modify_password_layout = 0x7f0f0407;
    public static final int modify_password_layout_bottomline = 0x7f0f0419;
    public static final int modify_password_layout_line = 0x7f0f0418;
    public static final int modifytitle = 0x7f0f0568;
    public static final int month_view = 0x7f0f0223;
    public static final int moreaccount_textView = 0x7f0f00ee;
    public static final int net_error_flag = 0x7f0f0455;
    public static final int nick_name = 0x7f0f040f;
    public static final int nick_name_edittext = 0x7f0f0408;
    public static final int nickname_layout = 0x7f0f040d;
    public static final int notevflogin_textView = 0x7f0f03c8;
    public static final int otheraccount_textView = 0x7f0f00ef;
    public static final int pagecard_view_default = 0x7f0f000c;
    public static final int password_edittext = 0x7f0f03c4;
    public static final int password_iamgeview = 0x7f0f03db;
    public static final int password_imageview = 0x7f0f03c2;
    public static final int password_line_tv = 0x7f0f03c1;
    public static final int personal_info_activity = 0x7f0f0409;
    public static final int personal_info_layout = 0x7f0f040b;
    public static final int personal_padding_tv = 0x7f0f041e;
    public static final int phone_code_arrow_right_iamgeview = 0x7f0f03d9;
    public static final int phone_code_imageview = 0x7f0f03d8;
    public static final int phone_code_relativelayout = 0x7f0f03d7;
    public static final int phone_number_edittext = 0x7f0f03da;
    public static final int phone_number_iamgeview = 0x7f0f03d6;
    public static final int phone_number_line_tv = 0x7f0f03d5;
    public static final int plaintext_iamgeview = 0x7f0f03dc;
    public static final int plaintext_imageview = 0x7f0f03c3;
    public static final int province_view = 0x7f0f01f5;
    public static final int public_load_layout = 0x7f0f0450;
    public static final int qq_loginicon_imageView = 0x7f0f03cf;
    public static final int refresh = 0x7f0f00f2;
    public static final int regist_agreeCheckBtn = 0x7f0f03e5;
    public static final int regist_btn = 0x7f0f03e7;
    public static final int regist_protocol_txt_phone = 0x7f0f03e6;
    public static final int register_now_textView = 0x7f0f03cb;
    public static final int register_tip = 0x7f0f03d4;
    public static final int relativelayout1 = 0x7f0f00e7;
    public static final int relativelayout_account = 0x7f0f03bc;
    public static final int relativelayout_include_getvfcode = 0x7f0f03c5;
    public static final int relativelayout_loginbutton = 0x7f0f03c7;
    public static final int relativelayout_password = 0x7f0f03c0;
    public static final int save_nickname = 0x7f0f0406;
    public static final int scale_type = 0x7f0f0012;
    public static final int scrollView1 = 0x7f0f00e6;
    public static final int select_from_camera_tv = 0x7f0f046f;
    public static final int select_from_image_tv = 0x7f0f046e;
    public static final int service_phonenumber = 0x7f0f00f0;
    public static final int shipping_address_listview = 0x7f0f047d;
    public static final int shipping_address_relativelayout = 0x7f0f0416;
    public static final int short_register_btn = 0x7f0f03fe;
    public static final int sina_loginicon_imageView = 0x7f0f03d1;
    public static final int skip_tv = 0x7f0f040a;
    public static final int textView_item_emailhint = 0x7f0f0300;
    public static final int textView_loginActivity_Title = 0x7f0f00e5;
    public static final int text_nicheng = 0x7f0f040e;
    public static final int textview_sontitle = 0x7f0f00e9;
    public static final int third_login_icon_layout = 0x7f0f03ce;
    public static final int title = 0x7f0f0058;
    public static final int tosat_icon = 0x7f0f04aa;
    public static final int tosat_msg = 0x7f0f04ab;
    public static final int update_userinfo_btn = 0x7f0f041d;
    public static final int vc_image = 0x7f0f0341;
    public static final int verificationCode_edittext = 0x7f0f03e0;
    public static final int verificationCode_iamgeview = 0x7f0f03df;
    public static final int verificationCode_layout = 0x7f0f03fa;
    public static final int view_tag = 0x7f0f0016;
    public static final int webView = 0x7f0f00f7;
    public static final int webview = 0x7f0f0017;
    public static final int weixin_loginicon_imageView = 0x7f0f03d0;
    public static final int year_view = 0x7f0f0222;

  }

  public static final class layout
  {

    public static final int activity_letv_login_share = 0x7f040026;
    public static final int activity_letv_third_login = 0x7f040027;
    public static final int activity_wxentry = 0x7f040052;
    public static final int address_area_popwindow = 0x7f040053;
    public static final int choose_continent_area_item = 0x7f040058;
    public static final int choose_country_area_activity = 0x7f040059;
    public static final int choose_country_area_item = 0x7f04005a;
    public static final int data_picker_popwindow = 0x7f04005e;
    public static final int gender_popwindow = 0x7f040079;
    public static final int item_loginemailhint_listview = 0x7f0400a4;
    public static final int item_show_account_fragment = 0x7f0400b3;
    public static final int layout_include_getvfcode = 0x7f0400bb;
    public static final int letv_login_activity = 0x7f0400d0;
    public static final int letv_register_activity = 0x7f0400d1;
    public static final int login_emailhint_listview = 0x7f0400d3;
    public static final int message_login_activity = 0x7f0400d9;
    public static final int message_regist_activity = 0x7f0400da;
    public static final int modify_nick_name_activity = 0x7f0400e1;
    public static final int personal_info_activity = 0x7f0400e4;
    public static final int prompt_dialog_layout = 0x7f0400ee;
    public static final int public_loading_layout = 0x7f0400ef;
    public static final int select_head_pic_popwindow = 0x7f0400f8;
    public static final int shipping_address = 0x7f0400fc;
    public static final int toast_layout = 0x7f040109;
    public static final int webview_acitivity_title = 0x7f040143;
    public static final int webview_activity = 0x7f040144;

  }

  public static final class menu
  {

    public static final int wxentry = 0x7f100004;

  }

  public static final class string
  {

    public static final int account_freeze_prompt_dialog_Yesbutton = 0x7f080057;
    public static final int account_freeze_prompt_dialog_content = 0x7f080058;
    public static final int account_freeze_prompt_dialog_title = 0x7f080059;
    public static final int account_label = 0x7f08005a;
    public static final int account_token_failure_dialog_Yesbutton = 0x7f08005b;
    public static final int account_token_failure_dialog_content = 0x7f08005c;
    public static final int account_token_failure_dialog_title = 0x7f08005d;
    public static final int account_type = 0x7f08005e;
    public static final int action_settings = 0x7f08005f;
    public static final int agree_protocol = 0x7f080061;
    public static final int auth_code_hint_text = 0x7f080067;
    public static final int cancle = 0x7f080097;
    public static final int channel_filter_no_content = 0x7f08009c;
    public static final int choose_country_area_title = 0x7f08009d;
    public static final int customer_service_phone = 0x7f0800bc;
    public static final int customer_service_title = 0x7f0800bd;
    public static final int ensure = 0x7f0800c0;
    public static final int find_password_activity_title = 0x7f0800c1;
    public static final int find_password_default_phone_number = 0x7f0800c2;
    public static final int find_password_not_agree_protocol = 0x7f0800c3;
    public static final int find_password_send_soom = 0x7f0800c4;
    public static final int find_password_tip = 0x7f0800c5;
    public static final int find_password_tip2 = 0x7f0800c6;
    public static final int get_auth_code_text = 0x7f0800cf;
    public static final int hot_play_error_net_null = 0x7f0800de;
    public static final int input_error_hint = 0x7f0800df;
    public static final int input_password = 0x7f0800e0;
    public static final int input_phone_num = 0x7f0800e1;
    public static final int input_right_authcode = 0x7f0800e2;
    public static final int input_right_nickname = 0x7f0800e3;
    public static final int input_right_password = 0x7f0800e4;
    public static final int input_right_phone_num = 0x7f0800e5;
    public static final int input_right_verification = 0x7f0800e6;
    public static final int letv_agree = 0x7f0801ae;
    public static final int login_activity_title = 0x7f0801b6;
    public static final int login_not_install_weixin = 0x7f0801b7;
    public static final int login_number_hint_text = 0x7f0801b8;
    public static final int login_number_hintuser_text = 0x7f0801b9;
    public static final int login_password_hint_text = 0x7f0801ba;
    public static final int login_password_hintpass_text = 0x7f0801bb;
    public static final int login_qq = 0x7f0801bc;
    public static final int login_rightvf_hint_text = 0x7f0801bd;
    public static final int login_success = 0x7f0801bf;
    public static final int login_vf_hint_text = 0x7f0801c0;
    public static final int login_weibo = 0x7f0801c1;
    public static final int loginshare_activity_title = 0x7f0801c2;
    public static final int logout_prompt_dialog_content = 0x7f0801c4;
    public static final int logout_prompt_dialog_title = 0x7f0801c5;
    public static final int logout_prompt_dialog_yesbutton = 0x7f0801c6;
    public static final int message_register = 0x7f0801cd;
    public static final int moreaboutusactivity_webtitle = 0x7f0801d0;
    public static final int net_no = 0x7f0801ee;
    public static final int nicknamechange_prompt_dialog_content = 0x7f0801ef;
    public static final int nicknamechange_prompt_dialog_title = 0x7f0801f0;
    public static final int nicknamechange_prompt_dialog_yesbutton = 0x7f0801f1;
    public static final int notevfcode_text = 0x7f0801f2;
    public static final int password_hint_text2 = 0x7f080202;
    public static final int personalinfo_address = 0x7f080208;
    public static final int personalinfo_area = 0x7f080209;
    public static final int personalinfo_birthday = 0x7f08020a;
    public static final int personalinfo_find_password = 0x7f08020b;
    public static final int personalinfo_gender = 0x7f08020c;
    public static final int personalinfo_head_image = 0x7f08020d;
    public static final int personalinfo_head_nickname = 0x7f08020e;
    public static final int personalinfo_head_nickname_modifyrule = 0x7f08020f;
    public static final int personalinfo_logout = 0x7f080210;
    public static final int personalinfo_men = 0x7f080211;
    public static final int personalinfo_modify_password = 0x7f080212;
    public static final int personalinfo_no_data = 0x7f080213;
    public static final int personalinfo_title = 0x7f080214;
    public static final int personalinfo_women = 0x7f080215;
    public static final int phone_login = 0x7f080216;
    public static final int phone_login_title_tip = 0x7f080217;
    public static final int phone_number_hint_text = 0x7f080218;
    public static final int public_loading_datanull = 0x7f080252;
    public static final int public_loading_no_net = 0x7f080253;
    public static final int public_loading_text = 0x7f080254;
    public static final int register = 0x7f08025a;
    public static final int register_check_mob = 0x7f08025b;
    public static final int register_success_to_login = 0x7f08025c;
    public static final int register_tip = 0x7f08025d;
    public static final int register_title = 0x7f08025e;
    public static final int save = 0x7f08026b;
    public static final int seletc_from_camera = 0x7f080271;
    public static final int seletc_from_image = 0x7f080272;
    public static final int send_message_code_success = 0x7f080273;
    public static final int shipping_address_title = 0x7f08027d;
    public static final int skip = 0x7f08027e;
    public static final int third_part_login_tip = 0x7f080288;
    public static final int toast_auth_code = 0x7f080289;
    public static final int try_again = 0x7f08028c;
    public static final int verificationcode_hint_text = 0x7f0802e6;
    public static final int vfcode_hint_text = 0x7f0802e7;
    public static final int weibosdk_demo_toast_auth_canceled = 0x7f0802e8;
    public static final int weibosdk_demo_toast_auth_failed = 0x7f0802e9;
    public static final int weibosdk_demo_toast_auth_success = 0x7f0802ea;
    public static final int weibosdk_demo_token_has_existed = 0x7f0802eb;
    public static final int weibosdk_demo_token_to_string_format_1 = 0x7f0802ec;

  }

  public static final class style
  {

    public static final int letv_text_12sp_ff666666 = 0x7f0a0125;
    public static final int letv_text_13_ff444444 = 0x7f0a0126;
    public static final int letv_text_13_ffa1a1a1 = 0x7f0a0127;
    public static final int letv_text_13_ffec8e1f = 0x7f0a0128;
    public static final int letv_text_14sp_ff00a0e9 = 0x7f0a0129;
    public static final int letv_text_14sp_ff666666 = 0x7f0a012a;
    public static final int letv_text_15_444444 = 0x7f0a012b;
    public static final int letv_text_15_blue_white_style = 0x7f0a012c;
    public static final int letv_text_15_ff444444 = 0x7f0a012d;
    public static final int letv_text_15_ff5d5d5d = 0x7f0a012e;
    public static final int letv_text_15sp_ff444444 = 0x7f0a012f;
    public static final int letv_text_18sp_ff444444 = 0x7f0a0130;
    public static final int popwindow_anim_style = 0x7f0a0132;
    public static final int popwindow_animationPreview = 0x7f0a0133;
    public static final int prompt_dialog = 0x7f0a0134;

  }

  public static final class styleable
  {

    public static final int CircleImageView_border_color = 1;

    public static final int CircleImageView_border_width = 0;

    public static final int Emojicon_emojiconAlignment = 1;
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 3;
    public static final int Emojicon_emojiconTextStart = 2;
    public static final int Emojicon_emojiconUseSystemDefault = 4;
    public static final int CircleImageView[] = {
        0x7f01001f, 0x7f010020
    };
    public static final int Emojicon[] = {
        0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e
    };

  }

  public static final class xml
  {

    public static final int authenticator = 0x7f060000;

  }

}
