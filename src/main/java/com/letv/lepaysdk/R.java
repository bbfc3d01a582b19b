package com.letv.lepaysdk;

public final class R {

    public static final class style {
        public static final int baseAppTheme = 0x7f0a0114;
        public static final int MspAppTheme = 0x7f0a0002;
        public static final int MspAppBaseTheme = 0x7f0a0001;
        public static final int Widget_GDProgressBar_Small = 0x7f0a0112;
        public static final int lepay_customDialog_Theme = 0x7f0a0124;
        public static final int lepay_button_bottom_margin = 0x7f0a0003;
        public static final int LePayCommonDialog = 0x7f0a0000;
        public static final int lepay_cashier_button_bottom_margin = 0x7f0a0005;
        public static final int lepay_page_layout_margin = 0x7f0a0008;
        public static final int lepay_wrapparent = 0x7f0a000a;
        public static final int lepay_fillparent = 0x7f0a0006;
        public static final int lepay_height_fillparent = 0x7f0a0007;
        public static final int lepay_card_edit_layout = 0x7f0a0004;
        public static final int lepay_width_fillparent = 0x7f0a0009;

    }

    public static final class string {
        public static final int lepay_activity_wx_versions_nonsupport = 0x7f080126;
        public static final int lepay_leshi_debitcardpay = 0x7f08017b;
        public static final int msp_app_name = 0x7f0801ed;
        public static final int lepay_bind_card_et_cardNo_hint = 0x7f08012b;
        public static final int lepay_phone_number = 0x7f08018d;
        public static final int lepay_id_card_number_pattern_erro = 0x7f080177;
        public static final int lepay_please_input_phone_number = 0x7f080190;
        public static final int lepay_bind_verify_et_validity_hint = 0x7f080131;
        public static final int lepay_toast_bindfail = 0x7f080193;
        public static final int lepay_creditCards_layer_cvv2title = 0x7f08014f;
        public static final int lepay_id_card_number_no_blank = 0x7f080176;
        public static final int lepay_exception_httpstatus = 0x7f080166;
        public static final int lepay_name = 0x7f08017e;
        public static final int lepay_debitCard_layer_bank = 0x7f08015b;
        public static final int lepay_toast_selectonecard = 0x7f0801a4;
        public static final int lepay_card_verify_fail = 0x7f080132;
        public static final int lepay_activity_input_times_max = 0x7f080111;
        public static final int lepay_toast_verifyfail = 0x7f0801a8;
        public static final int lepay_toast_initalipayinterface = 0x7f080198;
        public static final int lepay_activity_title_pay = 0x7f080121;
        public static final int lepay_debitCard_checkcode_label = 0x7f080157;
        public static final int lepay_debitCard_idcard_label = 0x7f08015a;
        public static final int lepay_common_dialog_close_password = 0x7f080145;
        public static final int lepay_debitCard_name_label = 0x7f08015f;
        public static final int lepay_verify_note_msg = 0x7f0801ac;
        public static final int lepay_debitCard_mobile_label = 0x7f08015d;
        public static final int lepay_debitCard_number = 0x7f080160;
        public static final int lepay_toast_password_verifyfail = 0x7f08019f;
        public static final int lepay_activity_dialog_btn_payprocess = 0x7f0800fb;
        public static final int lepay_cashier_toast_choosepaychannel = 0x7f080141;
        public static final int lepay_activity_dialog_btn_payprocess_desc = 0x7f0800fc;
        public static final int lepay_exception_iostatus = 0x7f080169;
        public static final int lepay_common_dialog_cardlist_title = 0x7f080144;
        public static final int lepay_exception_httpstatus_404 = 0x7f080167;
        public static final int lepay_common_dialog_reset_password = 0x7f080146;
        public static final int lepay_creditCards_exp = 0x7f08014b;
        public static final int lepay_activity_nonsupport_paymode = 0x7f080114;
        public static final int lepay_exception_aeserror = 0x7f080165;
        public static final int lepay_actionbar_title = 0x7f0800ef;
        public static final int lepay_activity_dialog_btn_cancel = 0x7f0800f6;
        public static final int lepay_creditCards_checkcode_label = 0x7f080148;
        public static final int lepay_activity_timestamp = 0x7f08011c;
        public static final int lepay_creditCards_number_label = 0x7f080154;
        public static final int lepay_activity_dialog_title_hint = 0x7f080108;
        public static final int lepay_fastpay_card_manage = 0x7f08016c;
        public static final int lepay_activity_dialog_title_fail = 0x7f080107;
        public static final int lepay_networkerror_title1 = 0x7f08017f;
        public static final int lepay_activity_dialog_title_sccesse = 0x7f08010e;
        public static final int lepay_debitCard_getcheckcode = 0x7f080158;
        public static final int lepay_activity_dialog_btn_shop = 0x7f0800ff;
        public static final int lepay_activity_wxpay_fail = 0x7f080127;
        public static final int lepay_activity_pay_processed = 0x7f080116;
        public static final int lepay_activity_merchant_no = 0x7f080112;
        public static final int lepay_dialog_title = 0x7f080164;
        public static final int lepay_activity_dialog_btn_payagen = 0x7f0800fa;
        public static final int lepay_activity_paymode_null = 0x7f080117;
        public static final int lepay_creditCards_number_valid_hint = 0x7f080155;
        public static final int lepay_activity_title_mybankCare = 0x7f080120;
        public static final int lepay_debit_card_number_erro_tip = 0x7f080163;
        public static final int lepay_fastpay_smallpay_instructions = 0x7f080174;
        public static final int lepay_creditCards_number = 0x7f080153;
        public static final int lepay_cardinfo_verify_toast_inputcardno = 0x7f080135;
        public static final int lepay_exception_nonetwork = 0x7f08016b;
        public static final int lepay_bind_manage_btn_unbind = 0x7f080130;
        public static final int lepay_creditCards_checkcode = 0x7f080147;
        public static final int lepay_debitCard_checkcode = 0x7f080156;
        public static final int lepay_activity_dialog_desc_isunbind = 0x7f080102;
        public static final int lepay_activity_dialog_btn_bindother = 0x7f0800f5;
        public static final int lepay_activity_btn_okbind = 0x7f0800f1;
        public static final int lepay_activity_validation_pay_result = 0x7f080123;
        public static final int lepay_bind_card_et_mobile_hint = 0x7f08012d;
        public static final int lepay_activity_dialog_title_inputpasswordagen = 0x7f08010c;
        public static final int lepay_activity_dialog_title_setpassword = 0x7f08010f;
        public static final int lepay_activity_dialog_desc_nomoney = 0x7f080103;
        public static final int lepay_activity_dialog_title_identityok = 0x7f080109;
        public static final int lepay_toast_initbanklisterror = 0x7f080199;
        public static final int lepay_activity_dialog_btn_returnlepay = 0x7f0800fe;
        public static final int lepay_activity_dialog_desc_wait = 0x7f080106;
        public static final int lepay_cashier_cardno = 0x7f080139;
        public static final int lepay_debitCard_number_label = 0x7f080161;
        public static final int lepay_please_input_card_number = 0x7f08018f;
        public static final int lepay_cashier_nextstep = 0x7f08013c;
        public static final int lepay_unbind_submit = 0x7f0801a9;
        public static final int lepay_activity_dialog_btn_closepassword = 0x7f0800f7;
        public static final int lepay_toast_readbankcarderror = 0x7f0801a2;
        public static final int lepay_cashier_title_paytype_other_selector = 0x7f08013f;
        public static final int lepay_networkerror_title2 = 0x7f080180;
        public static final int lepay_debitCard_name = 0x7f08015e;
        public static final int lepay_toast_closepasswordsuccess = 0x7f080196;
        public static final int lepay_activity_title_forgetpassword = 0x7f08011f;
        public static final int lepay_activity_dialog_desc_thankspay = 0x7f080105;
        public static final int lepay_toast_inputcodeerr = 0x7f08019a;
        public static final int lepay_cashier_cvv2 = 0x7f08013a;
        public static final int lepay_pay_ok = 0x7f080186;
        public static final int lepay_creditCards_layer_exptitle = 0x7f080150;
        public static final int lepay_creditCards_layer_bank = 0x7f08014e;
        public static final int lepay_activity_progressdialog_desc = 0x7f080119;
        public static final int lepay_cashier_title_tradeinfo = 0x7f080140;
        public static final int lepay_pay_sendmsg_nubmer_hint = 0x7f080189;
        public static final int lepay_activity_dialog_btn_wait = 0x7f080100;
        public static final int lepay_activity_protocol_title = 0x7f08011a;
        public static final int lepay_fastpay_pwd_open = 0x7f080170;
        public static final int lepay_leshi_fastpay = 0x7f08017c;
        public static final int lepay_creditCards_cvv2 = 0x7f080149;
        public static final int lepay_activity_minpaydesc = 0x7f080113;
        public static final int lepay_toast_gaincordfail = 0x7f080197;
        public static final int lepay_activity_wx_no_install = 0x7f080125;
        public static final int lepay_activity_dialog_btn_return = 0x7f0800fd;
        public static final int lepay_exception_json = 0x7f08016a;
        public static final int lepay_leshi_pay = 0x7f08017d;
        public static final int lepay_activity_pay_fail = 0x7f080115;
        public static final int lepay_bind_card_et_validity_hint = 0x7f08012e;
        public static final int lepay_fastpay_pwd_set = 0x7f080172;
        public static final int lepay_pay_state_content = 0x7f08018a;
        public static final int lepay_bind_btn_ok = 0x7f08012a;
        public static final int lepay_toast_password_setfail = 0x7f08019e;
        public static final int lepay_activity_product_desc = 0x7f080118;
        public static final int lepay_note_string = 0x7f080181;
        public static final int lepay_password_desc = 0x7f080183;
        public static final int lepay_verify_card_info_fail = 0x7f0801ab;
        public static final int lepay_identification_card = 0x7f080178;
        public static final int lepay_toast_addfail = 0x7f080191;
        public static final int lepay_cardinfo_verify_toast_inputmobile = 0x7f080137;
        public static final int lepay_toast_querysupportbanklistfail = 0x7f0801a1;
        public static final int lepay_activity_dialog_desc_nosupport = 0x7f080104;
        public static final int lepay_ohters_paytype = 0x7f080182;
        public static final int lepay_activity_btn_sendagen = 0x7f0800f3;
        public static final int lepay_pay_wait = 0x7f08018b;
        public static final int lepay_cashier_orderlabel = 0x7f08013d;
        public static final int lepay_activity_textview = 0x7f08011b;
        public static final int lepay_agree_string = 0x7f080128;
        public static final int lepay_fastpay_smallpayinfo = 0x7f080175;
        public static final int lepay_cardinfo_verify_toast_cardinfo = 0x7f080134;
        public static final int lepay_pay_protocol_string = 0x7f080187;
        public static final int lepay_fastpay_pwd_edit = 0x7f08016e;
        public static final int lepay_debitCard_mobile = 0x7f08015c;
        public static final int lepay_activity_toast_desc_sms_err = 0x7f080122;
        public static final int lepay_cardinfo_verify_toast_agree = 0x7f080133;
        public static final int lepay_debitCard_idcard = 0x7f080159;
        public static final int lepay_pay_money = 0x7f080184;
        public static final int lepay_identification_card_number = 0x7f080179;
        public static final int lepay_all_currency = 0x7f080129;
        public static final int lepay_fastpay_pwd_select_card = 0x7f080171;
        public static final int lepay_activity_dialog_title_inputoldpassword = 0x7f08010a;
        public static final int lepay_activity_dialog_desc_diffpassword = 0x7f080101;
        public static final int lepay_activity_dialog_title_setpasswordok = 0x7f080110;
        public static final int lepay_creditCards_exp_label = 0x7f08014c;
        public static final int lepay_toast_payprocess = 0x7f0801a0;
        public static final int lepay_bind_manage_btn_add = 0x7f08012f;
        public static final int lepay_activity_btn_okpay = 0x7f0800f2;
        public static final int lepay_creditCards_cvv2_label = 0x7f08014a;
        public static final int lepay_exception_httpstatus_500 = 0x7f080168;
        public static final int lepay_creditCards_getcheckcode = 0x7f08014d;
        public static final int lepay_fastpay_pwd_close = 0x7f08016d;
        public static final int lepay_cardinfo_verify_toast_inputvalidity = 0x7f080138;
        public static final int lepay_activity_dialog_title_passwrodfreeze = 0x7f08010d;
        public static final int lepay_activity_dialog_title_inputpassword = 0x7f08010b;
        public static final int lepay_toast_clickbindbtn = 0x7f080195;
        public static final int lepay_activity_dialog_btn_ok = 0x7f0800f8;
        public static final int lepay_creditCards_mobile = 0x7f080151;
        public static final int lepay_leshi_creditcardpay = 0x7f08017a;
        public static final int lepay_toast_addsuccess = 0x7f080192;
        public static final int lepay_toast_selectcard = 0x7f0801a3;
        public static final int lepay_creditCards_mobile_label = 0x7f080152;
        public static final int lepay_toast_unbindsuccess = 0x7f0801a7;
        public static final int lepay_activity_title_cardpay = 0x7f08011e;
        public static final int lepay_bind_card_et_cvv2_hint = 0x7f08012c;
        public static final int lepay_activity_title_addbankCare = 0x7f08011d;
        public static final int lepay_activity_btn_submit = 0x7f0800f4;
        public static final int lepay_activity_btn_next = 0x7f0800f0;
        public static final int lepay_activity_verify_pay_mode_fail = 0x7f080124;
        public static final int lepay_unbind_veirify_submit = 0x7f0801aa;
        public static final int lepay_activity_dialog_btn_openpassword = 0x7f0800f9;
        public static final int lepay_cardinfo_verify_toast_inputcvv2 = 0x7f080136;
        public static final int lepay_cashier_mobile = 0x7f08013b;
        public static final int lepay_cashier_title_paytype = 0x7f08013e;
        public static final int lepay_cashier_tradeinfo_price_title = 0x7f080142;
        public static final int lepay_cashier_validity = 0x7f080143;
        public static final int lepay_debit_card = 0x7f080162;
        public static final int lepay_fastpay_pwd_forget = 0x7f08016f;
        public static final int lepay_fastpay_pwd_verify_submit = 0x7f080173;
        public static final int lepay_pay_money_union = 0x7f080185;
        public static final int lepay_pay_reminder = 0x7f080188;
        public static final int lepay_payment_initprice = 0x7f08018c;
        public static final int lepay_please_input_all_info = 0x7f08018e;
        public static final int lepay_toast_cardverifyfail = 0x7f080194;
        public static final int lepay_toast_inputfullinfo = 0x7f08019b;
        public static final int lepay_toast_password_closefail = 0x7f08019c;
        public static final int lepay_toast_password_closesuccess = 0x7f08019d;
        public static final int lepay_toast_setpasswordsuccess = 0x7f0801a5;
        public static final int lepay_toast_unbindfail = 0x7f0801a6;
        public static final int lepay_your_real_name = 0x7f0801ad;
    }

    public static final class styleable {
        public static final int[] PasswordView = {
               R.attr.circle_radius, R.attr.password_length, R.attr.has_pwd_color, R.attr.none_pwd_color
        };
       public static final int PasswordView_has_pwd_color = 2;
       public static final int PasswordView_circle_radius = 0;
       public static final int PasswordView_password_length = 1;
       public static final int PasswordView_none_pwd_color = 3;
    }

    public static final class layout {
        public static final int lepay_common_dialog = 0x7f0400c3;
        public static final int lepay_creditcard_verify_activity = 0x7f0400c5;
        public static final int lepay_networkerror = 0x7f0400c9;
        public static final int lepay_progress_dialog = 0x7f0400cc;
        public static final int lepay_pay_status = 0x7f0400cb;
        public static final int lepay_common_dialog_bankitem = 0x7f0400c4;
        public static final int lepay_debitcard_supportbank_list = 0x7f0400c7;
        public static final int lepay_cashier_paychannel_listitem = 0x7f0400c1;
        public static final int leypay_bindedcard_pay_activity = 0x7f0400d2;
        public static final int lepay_toast_layout = 0x7f0400ce;
        public static final int lepay_actionbar = 0x7f0400be;
        public static final int lepay_actionbar_username = 0x7f0400bf;
        public static final int lepay_cashier_acitivity = 0x7f0400c0;
        public static final int lepay_wxentry_acitiviy = 0x7f0400cf;
        public static final int lepay_custom_dialog = 0x7f0400c6;
        public static final int lepay_protocol_activity = 0x7f0400cd;
        public static final int lepay_pay_item = 0x7f0400ca;
        public static final int lepay_debitcard_verify_activity = 0x7f0400c8;
        public static final int lepay_cashier_paychannel_other = 0x7f0400c2;
    }

    public static final class id {
        public static final int lepay_bt_checkcode = 0x7f0f0396;
        public static final int lepay_toast_textview = 0x7f0f03ba;
        public static final int lepay_cashier_orderinfo = 0x7f0f0356;
        public static final int lepay_cashier_paytype_other_selector_icon = 0x7f0f0365;
        public static final int lepay_ll_checkcode_parent = 0x7f0f0394;
        public static final int lepay_cashier_tradeprice = 0x7f0f035b;
        public static final int lepay_common_dialog_bankitem_righttext = 0x7f0f036d;
        public static final int lepay_cashier_paytype_list = 0x7f0f035d;
        public static final int lepay_cashier_trade_area = 0x7f0f0355;
        public static final int lepay_ll_leftbutton = 0x7f0f034c;
        public static final int lepay_cashier_moeny_title = 0x7f0f03ad;
        public static final int lepay_card_bind_title_line = 0x7f0f0376;
        public static final int lepay_iv_cardNo_clean = 0x7f0f037b;
        public static final int lepay_tv_cardNo_hint = 0x7f0f037d;
        public static final int lepay_tv_checkcode_hint = 0x7f0f039b;
        public static final int lepay_ll_cvv2_parent = 0x7f0f0386;
        public static final int lepay_cashier_sview = 0x7f0f0353;
        public static final int lepay_ll_cashier = 0x7f0f0354;
        public static final int lepay_pay_ok = 0x7f0f03b2;
        public static final int lepay_ll_exp_parent = 0x7f0f037f;
        public static final int lepay_tv_mobile_hint = 0x7f0f0392;
        public static final int lepay_iv_exp_question = 0x7f0f0383;
        public static final int lepay_actionbar_letv_logo = 0x7f0f034e;
        public static final int lepay_et_exp = 0x7f0f0382;
        public static final int lepay_iv_icon = 0x7f0f03a6;
        public static final int lepay_cashier_trade_no = 0x7f0f0358;
        public static final int lepay_et_cvv2 = 0x7f0f0389;
        public static final int lepay_common_dialog_positive_btn = 0x7f0f0368;
        public static final int lepay_tv_paymoneyvalue = 0x7f0f0375;
        public static final int lepay_common_dialog_desc = 0x7f0f0367;
        public static final int lepay_common_dialog_bankarea = 0x7f0f036a;
        public static final int lepay_actionbar_main_title = 0x7f0f034f;
        public static final int lepay_common_dialog_banklist = 0x7f0f036b;
        public static final int lepay_paychannel_item_desc = 0x7f0f0362;
        public static final int lepay_cashier_trade_exp = 0x7f0f035a;
        public static final int lepay_cashier_moeny_union = 0x7f0f03af;
        public static final int lepay_paychannel_item_title = 0x7f0f035f;
        public static final int lepay_paychannel_item_spilt = 0x7f0f0364;
        public static final int lepay_et_mobile = 0x7f0f0390;
        public static final int lepay_tv_pay_protocol = 0x7f0f03a2;
        public static final int lepay_ll_checkcode = 0x7f0f0397;
        public static final int lepay_rb_select = 0x7f0f03a0;
        public static final int lepay_ll_checkcode_line = 0x7f0f039c;
        public static final int lepay_ll_cardNo_parent = 0x7f0f0377;
        public static final int lepay_ll_cvv2_line = 0x7f0f038c;
        public static final int lepay_et_checkcode = 0x7f0f0399;
        public static final int rl_leypay_ok = 0x7f0f03b0;
        public static final int lepay_iv_cardno_question = 0x7f0f037c;
        public static final int lepay_cashier_trade_price = 0x7f0f035c;
        public static final int lepay_titile_layout_ry = 0x7f0f036e;
        public static final int lepay_webview = 0x7f0f03b9;
        public static final int lepay_tv_stateDes = 0x7f0f03b5;
        public static final int lepay_payload_layer = 0x7f0f03a3;
        public static final int lepay_no_title = 0x7f0f0357;
        public static final int lepay_iv_mobile_clean = 0x7f0f0391;
        public static final int lepay_paychannel_item_icon = 0x7f0f035e;
        public static final int img_neterror = 0x7f0f03aa;
        public static final int lepay_username = 0x7f0f0351;
        public static final int lepay_cashier_moeny = 0x7f0f03ae;
        public static final int lepay_actionbar = 0x7f0f0352;
        public static final int lepay_tv_paymoney = 0x7f0f0374;
        public static final int lepay_ll_mobile_line = 0x7f0f0393;
        public static final int lepay_paychannel_item_promote_message = 0x7f0f0361;
        public static final int lepay_state_icon = 0x7f0f03b3;
        public static final int lepay_ll_exp_line = 0x7f0f0385;
        public static final int lepay_iv_checkcode_clean = 0x7f0f039a;
        public static final int lepay_tv_exp = 0x7f0f0381;
        public static final int lepay_card_bind_title = 0x7f0f0372;
        public static final int lepay_tv_ok = 0x7f0f03b6;
        public static final int lepay_actionbar_left_icon = 0x7f0f034d;
        public static final int lepay_common_dialog_bankitem_lefttext = 0x7f0f036c;
        public static final int lepay_common_dialog_title = 0x7f0f0366;
        public static final int lepay_tv_state = 0x7f0f03b4;
        public static final int lepay_paychannel_item_checkbox = 0x7f0f0363;
        public static final int lepay_et_cardNo = 0x7f0f037a;
        public static final int container = 0x7f0f00ba;
        public static final int lepay_ll_cardNo_line = 0x7f0f037e;
        public static final int lepay_progess_textview = 0x7f0f03b8;
        public static final int lepay_ll_parent = 0x7f0f0370;
        public static final int lepay_ll_checkcode_parent2 = 0x7f0f0395;
        public static final int lepay_ll_mobile_parent = 0x7f0f038d;
        public static final int lepay_common_dialog_negative_btn = 0x7f0f0369;
        public static final int lepay_iv_cvv2_question = 0x7f0f038a;
        public static final int lepay_progess_image = 0x7f0f03b7;
        public static final int lepay_tv_fasticon = 0x7f0f0373;
        public static final int lepay_ll_mobile = 0x7f0f038e;
        public static final int lepay_action_right_icon = 0x7f0f0350;
        public static final int lepay_ll_exp = 0x7f0f0380;
        public static final int lepay_iv_cardNo = 0x7f0f0379;
        public static final int title = 0x7f0f0058;
        public static final int lepay_tv_sendmsg_number = 0x7f0f03ea;
        public static final int lepay_tv_note_line = 0x7f0f039e;
        public static final int lepay_tv_agree = 0x7f0f03a1;
        public static final int lepay_paychannel_item_cardno = 0x7f0f0360;
        public static final int lepay_scrollView1 = 0x7f0f036f;
        public static final int negativeButton = 0x7f0f03a8;
        public static final int lepay_ll_cardNo = 0x7f0f0378;
        public static final int lepay_tv_checkcode = 0x7f0f0398;
        public static final int lepay_rl_cardbind = 0x7f0f0371;
        public static final int message = 0x7f0f0228;
        public static final int lepay_tv_note = 0x7f0f039d;
        public static final int positiveButton = 0x7f0f03a7;
        public static final int lepay_ll_cvv2 = 0x7f0f0387;
        public static final int content = 0x7f0f03a5;
        public static final int progress = 0x7f0f03b1;
        public static final int tb_supportbanklist = 0x7f0f03a9;
        public static final int tv_refresh = 0x7f0f03ac;
        public static final int btn_close = 0x7f0f03a4;
        public static final int lepay_icon_line = 0x7f0f0359;
        public static final int lepay_ll_pay_protocol = 0x7f0f039f;
        public static final int lepay_tv_cvv2 = 0x7f0f0388;
        public static final int lepay_tv_cvv2_hint = 0x7f0f038b;
        public static final int lepay_tv_exp_hint = 0x7f0f0384;
        public static final int lepay_tv_mobile = 0x7f0f038f;
        public static final int tv_content = 0x7f0f03ab;
    }

    public static final class drawable {
        public static final int lepay_checkbox_selector = 0x7f0200e6;
        public static final int lepay_switch_selector = 0x7f02011b;
        public static final int lepay_checkbox_unchecked = 0x7f0200e7;
        public static final int lepay_bind_xinyongka = 0x7f0200d6;
        public static final int lepay_button_verify = 0x7f0200e3;
        public static final int lepay_progress = 0x7f020118;
        public static final int lepay_button_bind_tianjia = 0x7f0200da;
        public static final int lepay_button_page_selector = 0x7f0200e2;
        public static final int lepay_bind_chucuka = 0x7f0200d5;
        public static final int lepay_dialog_tishi1 = 0x7f0200ee;
        public static final int icon_up = 0x7f0200b4;
        public static final int duanwang = 0x7f020094;
        public static final int lepay_icon_more = 0x7f0200ff;
        public static final int icon_down = 0x7f0200af;
        public static final int lepay_actionbar_back_normal = 0x7f0200d0;
        public static final int lepay_actionbar_back_pressed = 0x7f0200d1;
        public static final int lepay_actionbar_back_selector = 0x7f0200d2;
        public static final int lepay_actionbar_left_button_selector = 0x7f0200d3;
        public static final int lepay_actionbar_letv_logo = 0x7f0200d4;
        public static final int lepay_bind_zhaoshang = 0x7f0200d7;
        public static final int lepay_bind_zhongguoyinhang = 0x7f0200d8;
        public static final int lepay_button_addbankcard_back = 0x7f0200d9;
        public static final int lepay_button_page_close_normal = 0x7f0200db;
        public static final int lepay_button_page_close_normal1 = 0x7f0200dc;
        public static final int lepay_button_page_close_pressed = 0x7f0200dd;
        public static final int lepay_button_page_close_pressed1 = 0x7f0200de;
        public static final int lepay_button_page_close_selector = 0x7f0200df;
        public static final int lepay_button_page_normal = 0x7f0200e0;
        public static final int lepay_button_page_pressed = 0x7f0200e1;
        public static final int lepay_cashier_paytype_other_select_icon_selector = 0x7f0200e4;
        public static final int lepay_checkbox_checked = 0x7f0200e5;
        public static final int lepay_common_dialog_bg = 0x7f0200e8;
        public static final int lepay_common_dialog_icon_success = 0x7f0200e9;
        public static final int lepay_count_sms = 0x7f0200ea;
        public static final int lepay_count_sms_gray = 0x7f0200eb;
        public static final int lepay_dialog_shibai = 0x7f0200ec;
        public static final int lepay_dialog_suoding = 0x7f0200ed;
        public static final int lepay_dialog_xuxian = 0x7f0200ef;
        public static final int lepay_icon_card_bright = 0x7f0200f0;
        public static final int lepay_icon_card_gray = 0x7f0200f1;
        public static final int lepay_icon_card_manage = 0x7f0200f2;
        public static final int lepay_icon_chenggong = 0x7f0200f3;
        public static final int lepay_icon_cvv2_bright = 0x7f0200f4;
        public static final int lepay_icon_cvv2_gray = 0x7f0200f5;
        public static final int lepay_icon_cvv2_hint = 0x7f0200f6;
        public static final int lepay_icon_delete = 0x7f0200f7;
        public static final int lepay_icon_exp_hint = 0x7f0200f8;
        public static final int lepay_icon_extension = 0x7f0200f9;
        public static final int lepay_icon_fast = 0x7f0200fa;
        public static final int lepay_icon_layer_arraw = 0x7f0200fb;
        public static final int lepay_icon_layerclose = 0x7f0200fc;
        public static final int lepay_icon_mobile_bright = 0x7f0200fd;
        public static final int lepay_icon_mobile_gray = 0x7f0200fe;
        public static final int lepay_icon_pwd_close = 0x7f020100;
        public static final int lepay_icon_pwd_edit = 0x7f020101;
        public static final int lepay_icon_pwd_forget = 0x7f020102;
        public static final int lepay_icon_pwd_open = 0x7f020103;
        public static final int lepay_icon_pwd_set = 0x7f020104;
        public static final int lepay_icon_select_after = 0x7f020105;
        public static final int lepay_icon_select_before = 0x7f020106;
        public static final int lepay_icon_selector = 0x7f020107;
        public static final int lepay_icon_shibai = 0x7f020108;
        public static final int lepay_icon_smallpayinfo = 0x7f020109;
        public static final int lepay_icon_tips = 0x7f02010a;
        public static final int lepay_icon_validity_bright = 0x7f02010b;
        public static final int lepay_icon_validity_gray = 0x7f02010c;
        public static final int lepay_icon_warning = 0x7f02010d;
        public static final int lepay_icon_wenhao = 0x7f02010e;
        public static final int lepay_layout_ditu = 0x7f02010f;
        public static final int lepay_layout_line = 0x7f020110;
        public static final int lepay_new_back_icon = 0x7f020111;
        public static final int lepay_other_paytype_formal = 0x7f020112;
        public static final int lepay_other_paytype_pressed = 0x7f020113;
        public static final int lepay_password_dialog_exit_selector = 0x7f020114;
        public static final int lepay_password_dialog_shanchu = 0x7f020115;
        public static final int lepay_password_dialog_shanchu_select = 0x7f020116;
        public static final int lepay_paychannel_item_promote_message_background = 0x7f020117;
        public static final int lepay_switch_off = 0x7f020119;
        public static final int lepay_switch_on = 0x7f02011a;
        public static final int lepay_test_goods_image = 0x7f02011c;
        public static final int lepay_test_zhaoshang = 0x7f02011d;
        public static final int lepay_toast_border = 0x7f02011e;
        public static final int lepay_touxiang = 0x7f02011f;
        public static final int lepay_username_tanchukuang = 0x7f020120;
        public static final int progress_small_black = 0x7f020138;
        public static final int text_duanwang = 0x7f0201a7;

    }

    public static final class dimen {
        public static final int lepay_alert_hint_size = 0x7f09007b;

        public static final int lepay_common_dialog_title_25_0sp = 0x7f09000c;

        public static final int lepay_common_dialog_marginLeft = 0x7f09000b;

        public static final int lepay_agreement_font_size = 0x7f090003;
        public static final int lepay_common_dialog_desc_14_0sp = 0x7f09000a;
        public static final int lepay_layer_w = 0x7f090013;

        public static final int lepay_agreement_dialog_title = 0x7f090002;

        public static final int lepay_et_cardinfo_font_size = 0x7f09000d;

        public static final int lepay_passwrodview_size = 0x7f090014;
        public static final int lepay_et_validity_17_5sp = 0x7f09000e;
        public static final int lepay_activity_vertical_margin = 0x7f090001;

        public static final int lepay_bottom_button_font_size = 0x7f090004;

        public static final int lepay_tv_password_dialog_forget_password_15_0sp = 0x7f090015;
        public static final int lepay_common_dialog_13_0sp = 0x7f090009;
        public static final int lepay_cashier_paytype_other_selector_font_size = 0x7f090006;
        public static final int lepay_activity_horizontal_margin = 0x7f090000;
        public static final int lepay_layer_h = 0x7f090012;
        public static final int lepay_tv_paymoney_font_size = 0x7f090017;

        public static final int lepay_font20 = 0x7f09007d;
        public static final int lepay_cashier_trade_desc = 0x7f090008;

        public static final int lepay_tv_paymoneyvalue_font_size = 0x7f090018;
        public static final int lepay_tv_password_dialog_money_font_size = 0x7f090016;
        public static final int lepay_item_bankname_font_size = 0x7f090010;
        public static final int lepay_cashier_title_tradeinfo = 0x7f090007;

        public static final int lepay_creditCards_layout_height = 0x7f09007c;

        public static final int lepay_font_size = 0x7f09000f;
        public static final int lepay_item_bankno_font_size = 0x7f090011;
        public static final int lepay_cashier_dialog_title = 0x7f090005;

    }

    public static final class color {
        public static final int lepay_tv_note_font_color = 0x7f0e007e;
        public static final int lepay_white = 0x7f0e0085;
        public static final int lepay_cashier_paytype_other_selector_font_color = 0x7f0e006a;
        public static final int lepay_common_dialog_font_color = 0x7f0e006f;
        public static final int lepay_cashier_black = 0x7f0e0069;
        public static final int lepay_tv_paymoneyvalue_font_color = 0x7f0e0084;
        public static final int lepay_bind_manage_add_font_color = 0x7f0e0066;
        public static final int lepay_black = 0x7f0e0067;

        public static final int lepay_tv_agree_font_color = 0x7f0e007b;

        public static final int lepay_paychannel_item_desc_font_color = 0x7f0e0079;
        public static final int lepay_et_cardinfo_font_color = 0x7f0e0070;
        public static final int lepay_item_bankname_font_color = 0x7f0e0073;
        public static final int lepay_tv_password_dialog_forget_password_font_color = 0x7f0e0081;
        public static final int lepay_tv_password_dialog_bank_font_color = 0x7f0e007f;
        public static final int lepay_iv_password_dialog_line_bg_color = 0x7f0e0075;
        public static final int lepay_tv_paymoney_font_color = 0x7f0e0083;
        public static final int lepay_common_dialog_desc_font_color = 0x7f0e006e;
        public static final int lepay_et_validity_font_color = 0x7f0e0072;
        public static final int lepay_actionbar_title_font_color = 0x7f0e0065;

        public static final int lepay_tv_password_dialog_desc_font_color = 0x7f0e0080;
        public static final int lepay_actionbar_leftbutton_select = 0x7f0e0064;

        public static final int lepay_et_mobile_font_color = 0x7f0e0071;
        public static final int lepay_red = 0x7f0e007a;
        public static final int lepay_bottom_button_font_color = 0x7f0e0068;
        public static final int lepay_cashier_trade_title_font_color = 0x7f0e006d;
        public static final int lepay_tv_agreement_dialog_desc_font_color = 0x7f0e007c;

        public static final int lepay_cashier_trade_desc_font_color = 0x7f0e006b;
        public static final int lepay_actionbar_leftbutton = 0x7f0e0063;
        public static final int lepay_tv_password_dialog_money_font_color = 0x7f0e0082;
        public static final int lepay_cashier_trade_price_font_color = 0x7f0e006c;
        public static final int lepay_actionbar_bg_color = 0x7f0e0062;
        public static final int lepay_tv_desc_num_font_color = 0x7f0e007d;
        public static final int c00323232 = 0x7f0e001d;
        public static final int c333333 = 0x7f0e001e;
        public static final int c555555 = 0x7f0e0020;
        public static final int c717272 = 0x7f0e0023;
        public static final int cB3B3B3 = 0x7f0e0027;
        public static final int cF2782D = 0x7f0e002a;
        public static final int cF45353 = 0x7f0e002b;
        public static final int cFFA44F = 0x7f0e002c;
        public static final int cc7c7c7 = 0x7f0e0037;
        public static final int cd7d7d7 = 0x7f0e0038;
        public static final int cfff8ee = 0x7f0e003c;
        public static final int lepay_item_bankno_font_color = 0x7f0e0074;
        public static final int lepay_note_verify_cvv2_color = 0x7f0e0076;
        public static final int lepay_page_layout_bg_color = 0x7f0e0077;
        public static final int lepay_page_layout_bg_color2 = 0x7f0e0078;

    }

    public static final class attr {
        public static final int circle_radius = 0x7f01005a;
        public static final int password_length = 0x7f01005b;
        public static final int has_pwd_color = 0x7f01005c;
        public static final int none_pwd_color = 0x7f01005d;
    }

    public static final class anim {
        public static final int lepay_progressdialog_anim = 0x7f05000f;
    }
}
