package com.tencent.tmgp.MGCForAndroid;

public final class R {
	
	public static final class drawable {
		
		public static final int msdk_name_auth_checkbox_style = 0x7f020513;
		
		public static final int msdk_name_auth_close_nor = 0x7f020514;
		
		public static final int msdk_name_auth_close_sel = 0x7f020515;
		
		public static final int msdk_name_auth_correct = 0x7f020516;
		
		public static final int msdk_name_auth_error = 0x7f020517;
		
		public static final int msdk_name_auth_item_bg = 0x7f020518;
		
		public static final int msdk_name_auth_must = 0x7f020519;
		
		public static final int msdk_name_auth_success = 0x7f02051a;
		
		public static final int msdk_name_auth_warning = 0x7f02051b;
		
		public static final int msdk_thrdcall_action_sheet_base_9 = 0x7f02051c;
		
		public static final int msdk_thrdcall_action_sheet_button_cancel_click = 0x7f02051d;
		
		public static final int msdk_thrdcall_action_sheet_button_cancel_normal = 0x7f02051e;
		
		public static final int msdk_thrdcall_bg_light = 0x7f02051f;
		
		public static final int msdk_thrdcall_browser_dialog_btn_cancel_bkg = 0x7f020520;
		
		public static final int msdk_thrdcall_delete_fg = 0x7f020521;
		
		public static final int msdk_thrdcall_open_by_other_browser = 0x7f020522;
		
		public static final int msdk_thrdcall_open_by_qq_browser = 0x7f020523;
		
		public static final int msdk_thrdcall_share_friend = 0x7f020524;
		
		public static final int msdk_thrdcall_share_qq = 0x7f020525;
		
		public static final int msdk_thrdcall_share_qzone = 0x7f020526;
		
		public static final int msdk_thrdcall_share_weixin = 0x7f020527;
		
		public static final int msdk_thrdcall_sheet_btn_cancel_bkg = 0x7f020528;
		
		public static final int mylevelhelp_corners = 0x7f020529;
		
		public static final int newqqface0000_1 = 0x7f02052a;
		
		public static final int newqqface0001_1 = 0x7f02052b;
		
		public static final int newqqface0002_1 = 0x7f02052c;
		
		public static final int newqqface0003_1 = 0x7f02052d;
		
		public static final int newqqface0004_1 = 0x7f02052e;
		
		public static final int newqqface0005_1 = 0x7f02052f;
		
		public static final int newqqface0006_1 = 0x7f020530;
		
		public static final int newqqface0007_1 = 0x7f020531;
		
		public static final int newqqface0008_1 = 0x7f020532;
		
		public static final int newqqface0009_1 = 0x7f020533;
		
		public static final int newqqface0010_1 = 0x7f020534;
		
		public static final int newqqface0011_1 = 0x7f020535;
		
		public static final int newqqface0012_1 = 0x7f020536;
		
		public static final int newqqface0013_1 = 0x7f020537;
		
		public static final int newqqface0014_1 = 0x7f020538;
		
		public static final int newqqface0015_1 = 0x7f020539;
		
		public static final int newqqface0016_1 = 0x7f02053a;
		
		public static final int newqqface0018_1 = 0x7f02053b;
		
		public static final int newqqface0019_1 = 0x7f02053c;
		
		public static final int newqqface0020_1 = 0x7f02053d;
		
		public static final int newqqface0021_1 = 0x7f02053e;
		
		public static final int newqqface0022_1 = 0x7f02053f;
		
		public static final int newqqface0023_1 = 0x7f020540;
		
		public static final int newqqface0024_1 = 0x7f020541;
		
		public static final int newqqface0025_1 = 0x7f020542;
		
		public static final int newqqface0026_1 = 0x7f020543;
		
		public static final int newqqface0027_1 = 0x7f020544;
		
		public static final int newqqface0028_1 = 0x7f020545;
		
		public static final int newqqface0029_1 = 0x7f020546;
		
		public static final int newqqface0030_1 = 0x7f020547;
		
		public static final int newqqface0031_1 = 0x7f020548;
		
		public static final int newqqface0032_1 = 0x7f020549;
		
		public static final int newqqface0033_1 = 0x7f02054a;
		
		public static final int newqqface0034_1 = 0x7f02054b;
		
		public static final int newqqface0035_1 = 0x7f02054c;
		
		public static final int newqqface0036_1 = 0x7f02054d;
		
		public static final int newqqface0037_1 = 0x7f02054e;
		
		public static final int newqqface0038_1 = 0x7f02054f;
		
		public static final int newqqface0039_1 = 0x7f020550;
		
		public static final int newqqface0046_1 = 0x7f020551;
		
		public static final int newqqface0047_1 = 0x7f020552;
		
		public static final int newqqface0049_1 = 0x7f020553;
		
		public static final int newqqface0050_1 = 0x7f020554;
		
		public static final int newqqface0051_1 = 0x7f020555;
		
		public static final int newqqface0053_1 = 0x7f020556;
		
		public static final int newqqface0054_1 = 0x7f020557;
		
		public static final int newqqface0055_1 = 0x7f020558;
		
		public static final int newqqface0056_1 = 0x7f020559;
		
		public static final int newqqface0057_1 = 0x7f02055a;
		
		public static final int newqqface0058_1 = 0x7f02055b;
		
		public static final int newqqface0059_1 = 0x7f02055c;
		
		public static final int newqqface0060_1 = 0x7f02055d;
		
		public static final int newqqface0061_1 = 0x7f02055e;
		
		public static final int newqqface0062_1 = 0x7f02055f;
		
		public static final int newqqface0063_1 = 0x7f020560;
		
		public static final int newqqface0064_1 = 0x7f020561;
		
		public static final int newqqface0065_1 = 0x7f020562;
		
		public static final int newqqface0066_1 = 0x7f020563;
		
		public static final int newqqface0067_1 = 0x7f020564;
		
		public static final int newqqface0068_1 = 0x7f020565;
		
		public static final int newqqface0069_1 = 0x7f020566;
		
		public static final int newqqface0071_1 = 0x7f020567;
		
		public static final int newqqface0072_1 = 0x7f020568;
		
		public static final int newqqface0074_1 = 0x7f020569;
		
		public static final int newqqface0075_1 = 0x7f02056a;
		
		public static final int newqqface0076_1 = 0x7f02056b;
		
		public static final int newqqface0077_1 = 0x7f02056c;
		
		public static final int newqqface0078_1 = 0x7f02056d;
		
		public static final int newqqface0079_1 = 0x7f02056e;
		
		public static final int newqqface0089_1 = 0x7f02056f;
		
		public static final int newqqface0090_1 = 0x7f020570;
		
		public static final int newqqface0091_1 = 0x7f020571;
		
		public static final int newqqface0096_1 = 0x7f020572;
		
		public static final int newqqface0097_1 = 0x7f020573;
		
		public static final int newqqface0098_1 = 0x7f020574;
		
		public static final int newqqface0099_1 = 0x7f020575;
		
		public static final int newqqface0100_1 = 0x7f020576;
		
		public static final int newqqface0101_1 = 0x7f020577;
		
		public static final int newqqface0102_1 = 0x7f020578;
		
		public static final int newqqface0103_1 = 0x7f020579;
		
		public static final int newqqface0104_1 = 0x7f02057a;
		
		public static final int newqqface0105_1 = 0x7f02057b;
		
		public static final int newqqface0106_1 = 0x7f02057c;
		
		public static final int newqqface0107_1 = 0x7f02057d;
		
		public static final int newqqface0108_1 = 0x7f02057e;
		
		public static final int newqqface0109_1 = 0x7f02057f;
		
		public static final int newqqface0110_1 = 0x7f020580;
		
		public static final int newqqface0111_1 = 0x7f020581;
		
		public static final int newqqface0112_1 = 0x7f020582;
		
		public static final int newqqface0113_1 = 0x7f020583;
		
		public static final int newqqface0114_1 = 0x7f020584;
		
		public static final int newqqface0115_1 = 0x7f020585;
		
		public static final int newqqface0116_1 = 0x7f020586;
		
		public static final int newqqface0117_1 = 0x7f020587;
		
		public static final int newqqface0118_1 = 0x7f020588;
		
		public static final int newqqface0119_1 = 0x7f020589;
		
		public static final int newqqface0120_1 = 0x7f02058a;
		
		public static final int newqqface0121_1 = 0x7f02058b;
		
		public static final int newqqface0122_1 = 0x7f02058c;
		
		public static final int newqqface0123_1 = 0x7f02058d;
		
		public static final int newqqface0124_1 = 0x7f02058e;
		
		public static final int nobility_fragment_purple_button_corners = 0x7f02058f;
		
		public static final int nobility_fragment_purple_button_press_corners = 0x7f020590;
		
		public static final int nobility_fragment_purple_button_selector = 0x7f020591;
		
		public static final int nobility_grey_cornors = 0x7f020592;
		
		public static final int nobility_purple_button_corners = 0x7f020593;
		
		public static final int nobility_purple_button_press_corners = 0x7f020594;
		
		public static final int nobility_purple_button_selector = 0x7f020595;
		
		public static final int nobility_purple_cornors = 0x7f020596;
		
		public static final int nobility_purple_cornors_bold = 0x7f020597;
		
		public static final int nurb_huangdihuanguan = 0x7f020598;
		
		public static final int nurb_huangguanhuang = 0x7f020599;
		
		public static final int nurb_huoyanchongzhjs = 0x7f02059a;
		
		public static final int nurb_jiangjunhuangguan = 0x7f02059b;
		
		public static final int nurb_jiaobiaoqhej = 0x7f02059c;
		
		public static final int nurb_jiaobiaoqhejrt = 0x7f02059d;
		
		public static final int nurb_jiaobiaoshejm = 0x7f02059e;
		
		public static final int nurb_jinweihuangguan = 0x7f02059f;
		
		public static final int nurb_kuaisujinrusnn = 0x7f0205a0;
		
		public static final int nurb_nvshengjieliwulihe = 0x7f0205a1;
		
		public static final int nurb_qianbiziseanniu = 0x7f0205a2;
		
		public static final int nurb_qinwanghuangguan = 0x7f0205a3;
		
		public static final int nurb_qishihuangguan = 0x7f0205a4;
		
		public static final int nurb_siliaoanniu = 0x7f0205a5;
		
		public static final int nurb_texiaocxjhsn = 0x7f0205a6;
		
		public static final int nurb_yinshenziseanniu = 0x7f0205a7;
		
		public static final int nurb_zhubo_baiwanjuxiicon = 0x7f0205a8;
		
		public static final int nurb_zhubo_baoguangdarenicon = 0x7f0205a9;
		
		public static final int nurb_zhubo_chaojixxicon = 0x7f0205aa;
		
		public static final int nurb_zhubo_chunjieicon = 0x7f0205ab;
		
		public static final int nurb_zhubo_datubb01icon = 0x7f0205ac;
		
		public static final int nurb_zhubo_datubb02icon = 0x7f0205ad;
		
		public static final int nurb_zhubo_datubb03icon = 0x7f0205ae;
		
		public static final int nurb_zhubo_diwangduxiicon = 0x7f0205af;
		
		public static final int nurb_zhubo_qianzandricon = 0x7f0205b0;
		
		public static final int nurb_zhubo_shanyaoxxicon = 0x7f0205b1;
		
		public static final int nurb_zhubo_wanqianchongairicon = 0x7f0205b2;
		
		public static final int nurb_zhubo_wanrenzhuipicon = 0x7f0205b3;
		
		public static final int nurb_zhubo_wanzandricon = 0x7f0205b4;
		
		public static final int nurb_zuanshizise = 0x7f0205b5;
		
		public static final int online_player_num_bg = 0x7f0205b6;
		
		public static final int orange_button_selector = 0x7f0205b7;
		
		public static final int package_view = 0x7f0205b8;
		
		public static final int package_view_no_backgroud = 0x7f0205b9;
		
		public static final int person_center_bg = 0x7f0205ba;
		
		public static final int person_center_portrait_cancel_normal_shape = 0x7f0205bb;
		
		public static final int person_center_portrait_cancel_pressed_shape = 0x7f0205bc;
		
		public static final int person_center_portrait_cancel_selector = 0x7f0205bd;
		
		public static final int player_level_progressbar = 0x7f0205be;
		
		public static final int player_wealth_progressbar = 0x7f0205bf;
		
		public static final int progress_backgoround = 0x7f0205c0;
		
		public static final int progress_bar_ct = 0x7f0205c1;
		
		public static final int progress_circle_loading = 0x7f0205c2;
		
		public static final int progress_circle_loading_high = 0x7f0205c3;
		
		public static final int public_send_btn_selector = 0x7f0205c4;
		
		public static final int purple_btn_none_corners_normal = 0x7f0205c5;
		
		public static final int purple_btn_none_corners_pressed = 0x7f0205c6;
		
		public static final int purple_btn_selector = 0x7f0205c7;
		
		public static final int rank_list_title_textcolor_selector = 0x7f0205c8;
		
		public static final int ranking_list_item_select_bg = 0x7f0205c9;
		
		public static final int ranking_list_item_select_bg_for_view = 0x7f0205ca;
		
		public static final int ranking_popwindow_item_radius = 0x7f0205cb;
		
		public static final int red_circle_shape_bg = 0x7f0205cc;
		
		public static final int report_button_click_shape = 0x7f0205cd;
		
		public static final int report_button_shape = 0x7f0205ce;
		
		public static final int report_button_shape_press = 0x7f0205cf;
		
		public static final int report_click = 0x7f0205d0;
		
		public static final int report_click_img_selector = 0x7f0205d1;
		
		public static final int report_click_selector = 0x7f0205d2;
		
		public static final int report_clicked_selector = 0x7f0205d3;
		
		public static final int report_commit_btn_corners = 0x7f0205d4;
		
		public static final int report_commit_btn_corners_pressed = 0x7f0205d5;
		
		public static final int report_default = 0x7f0205d6;
		
		public static final int report_unclicked_selector = 0x7f0205d7;
		
		public static final int reward_toast_bg_normal = 0x7f0205d8;
		
		public static final int rightright = 0x7f0205d9;
		
		public static final int room_bit_ratios_selector = 0x7f0205da;
		
		public static final int room_charm_value_progressbar = 0x7f0205db;
		
		public static final int room_hotbox_bg = 0x7f0205dc;
		
		public static final int room_infoarea_background = 0x7f0205dd;
		
		public static final int room_noanchor_tips_background = 0x7f0205de;
		
		public static final int room_rank_button_background = 0x7f0205df;
		
		public static final int room_rocket_box_text_background = 0x7f0205e0;
		
		public static final int room_rocket_public_notice_background = 0x7f0205e1;
		
		public static final int room_roomclosed_btn_background = 0x7f0205e2;
		
		public static final int room_skin_task_progressbar = 0x7f0205e3;
		
		public static final int rukoutaxiao1 = 0x7f0205e4;
		
		public static final int rukoutaxiao2 = 0x7f0205e5;
		
		public static final int rukoutaxiao3 = 0x7f0205e6;
		
		public static final int rukoutaxiao4 = 0x7f0205e7;
		
		public static final int rukoutaxiao5 = 0x7f0205e8;
		
		public static final int satisfaction_button_bg = 0x7f0205e9;
		
		public static final int satisfaction_button_bg_normal = 0x7f0205ea;
		
		public static final int satisfaction_button_bg_pressed = 0x7f0205eb;
		
		public static final int satisfaction_button_bg_selected = 0x7f0205ec;
		
		public static final int satisfaction_unclicked_selector = 0x7f0205ed;
		
		public static final int satisfaction_unsatify_content_selector = 0x7f0205ee;
		
		public static final int scrollbar = 0x7f0205ef;
		
		public static final int search_bg_ditiao = 0x7f0205f0;
		
		public static final int search_clear_ed = 0x7f0205f1;
		
		public static final int search_clear_ed_click = 0x7f0205f2;
		
		public static final int search_clear_record = 0x7f0205f3;
		
		public static final int search_clear_record_click = 0x7f0205f4;
		
		public static final int search_clear_sousuo = 0x7f0205f5;
		
		public static final int search_clear_sousuo_click = 0x7f0205f6;
		
		public static final int search_jiantou = 0x7f0205f7;
		
		public static final int search_jiantou_click = 0x7f0205f8;
		
		public static final int search_recommed = 0x7f0205f9;
		
		public static final int search_roommoren = 0x7f0205fa;
		
		public static final int search_time = 0x7f0205fb;
		
		public static final int search_time_zi = 0x7f0205fc;
		
		public static final int search_user = 0x7f0205fd;
		
		public static final int search_wenhao = 0x7f0205fe;
		
		public static final int secret_chat_grey_bg = 0x7f0205ff;
		
		public static final int secret_chat_white_round_bg = 0x7f020600;
		
		public static final int select_buy_nobility_tip = 0x7f020601;
		
		public static final int select_close_recommend_follow = 0x7f020602;
		
		public static final int select_close_recommend_no_follow = 0x7f020603;
		
		public static final int select_follow_background = 0x7f020604;
		
		public static final int select_lottery = 0x7f020605;
		
		public static final int select_more_button = 0x7f020606;
		
		public static final int select_morenobility_button = 0x7f020607;
		
		public static final int select_recommend_tag_right = 0x7f020608;
		
		public static final int select_rotate_heng = 0x7f020609;
		
		public static final int select_rotate_shu = 0x7f02060a;
		
		public static final int select_share = 0x7f02060b;
		
		public static final int select_submarine_bet_hippocampi = 0x7f02060c;
		
		public static final int select_submarine_get_today_gold = 0x7f02060d;
		
		public static final int select_submarine_reselect_hippocampi = 0x7f02060e;
		
		public static final int select_task_hadget = 0x7f02060f;
		
		public static final int select_task_noget = 0x7f020610;
		
		public static final int selector_bg_take_task_gift = 0x7f020611;
		
		public static final int selector_biaqing = 0x7f020612;
		
		public static final int selector_color_take_task_gift = 0x7f020613;
		
		public static final int selector_jianpan = 0x7f020614;
		
		public static final int selector_morebutton_text = 0x7f020615;
		
		public static final int selector_report_commit = 0x7f020616;
		
		public static final int selector_worldcup_choose_country_normal_state = 0x7f020617;
		
		public static final int shape_ciecle_read = 0x7f020618;
		
		public static final int shape_corner_up = 0x7f020619;
		
		public static final int shape_submarine_bet_button_normal = 0x7f02061a;
		
		public static final int shape_submarine_bet_button_preesd = 0x7f02061b;
		
		public static final int shape_submarine_reselect_button_normal = 0x7f02061c;
		
		public static final int shape_submarine_reselect_button_preesd = 0x7f02061d;
		
		public static final int shape_submarine_today_gold_normal = 0x7f02061e;
		
		public static final int shape_submarine_today_gold_pressed = 0x7f02061f;
		
		public static final int shape_task_center_has_not_taken = 0x7f020620;
		
		public static final int shape_task_center_has_not_taken_pressed = 0x7f020621;
		
		public static final int shape_task_center_has_taken = 0x7f020622;
		
		public static final int share_screenshotview_color = 0x7f020623;
		
		public static final int short_view_follow_normal_corners = 0x7f020624;
		
		public static final int short_view_follow_pressd_corners = 0x7f020625;
		
		public static final int shouhuchuji = 0x7f020626;
		
		public static final int shouhuchujiwudiban = 0x7f020627;
		
		public static final int shouhufeifan = 0x7f020628;
		
		public static final int shouhufeifanwudiban = 0x7f020629;
		
		public static final int shouhujingling = 0x7f02062a;
		
		public static final int shouhujinglingwudiban = 0x7f02062b;
		
		public static final int shouhutianshi = 0x7f02062c;
		
		public static final int shouhutianshiwudiban = 0x7f02062d;
		
		public static final int shouhutianzun = 0x7f02062e;
		
		public static final int shouhutianzunwudiban = 0x7f02062f;
		
		public static final int shouhuzhizun = 0x7f020630;
		
		public static final int shouhuzhizunwudiban = 0x7f020631;
		
		public static final int shuhuchaofan = 0x7f020632;
		
		public static final int shuhuchaofanwudiban = 0x7f020633;
		
		public static final int shuhugaoji = 0x7f020634;
		
		public static final int shuhugaojiwudiban = 0x7f020635;
		
		public static final int shuhulinghun = 0x7f020636;
		
		public static final int shuhulinghunwudiban = 0x7f020637;
		
		public static final int shuhuxingzun = 0x7f020638;
		
		public static final int shuhuxingzunwudiban = 0x7f020639;
		
		public static final int shuhuzhongji = 0x7f02063a;
		
		public static final int shuhuzhongjiwudiban = 0x7f02063b;
		
		public static final int sign_get_accumulate_rewards_press_shape = 0x7f02063c;
		
		public static final int sign_get_accumulate_rewards_shape = 0x7f02063d;
		
		public static final int sign_get_accumulate_rewards_shape_gray = 0x7f02063e;
		
		public static final int sign_get_accumulate_selector = 0x7f02063f;
		
		public static final int siliaoaniuanxia = 0x7f020640;
		
		public static final int sixin_selector = 0x7f020641;
		
		public static final int sixinhongdian = 0x7f020642;
		
		public static final int speak_quikly_click_shape = 0x7f020643;
		
		public static final int speak_quikly_item_bg_selected = 0x7f020644;
		
		public static final int speak_quikly_normal_shape = 0x7f020645;
		
		public static final int splash = 0x7f020646;
		
		public static final int submarine_bet_background = 0x7f020647;
		
		public static final int super_fans_and_guard_top_item_bg = 0x7f020648;
		
		public static final int sys_setting_about_us_item_selector = 0x7f020649;
		
		public static final int sys_setting_logo = 0x7f02064a;
		
		public static final int system_setting_selector = 0x7f02064b;
		
		public static final int test_card_dechuji = 0x7f02064c;
		
		public static final int texiao1 = 0x7f02064d;
		
		public static final int texiao2 = 0x7f02064e;
		
		public static final int texiao3 = 0x7f02064f;
		
		public static final int texiao4 = 0x7f020650;
		
		public static final int texiao5 = 0x7f020651;
		
		public static final int thrdcall_delete_bg = 0x7f0206ec;
		
		public static final int thrdcall_shareitems_bg = 0x7f0206ed;
		
		public static final int thrdcall_sheet_cancel_btn_click = 0x7f0206ee;
		
		public static final int thrdcall_sheet_cancel_btn_normal = 0x7f0206ef;
		
		public static final int thrdcall_transparent = 0x7f0206f0;
		
		public static final int title_benzhouzzhouxing_icon_selector = 0x7f020652;
		
		public static final int title_fensicaifu_icon_selector = 0x7f020653;
		
		public static final int title_shangzhouguanjun_icon_selector = 0x7f020654;
		
		public static final int title_zhouxingsaishi_icon_selector = 0x7f020655;
		
		public static final int title_zhubodengji_icon_selector = 0x7f020656;
		
		public static final int title_zhuboqingmidu_icon_selector = 0x7f020657;
		
		public static final int title_zhuboxingyao_icon_selector = 0x7f020658;
		
		public static final int title_zpksai_icon_selector = 0x7f020659;
		
		public static final int top_list_bg = 0x7f02065a;
		
		public static final int touxiangmingpiankuang = 0x7f02065b;
		
		public static final int touxiangmingpiankuangff = 0x7f02065c;
		
		public static final int transparent = 0x7f0206f1;
		
		public static final int uir_mgclaozhangtubiaohuizhang = 0x7f02065d;
		
		public static final int unipay_pic_load = 0x7f02065e;
		
		public static final int unipay_pic_tipsbg_thin = 0x7f02065f;
		
		public static final int user_info_edit_camera_selector = 0x7f020660;
		
		public static final int user_info_edit_photo_selector = 0x7f020661;
		
		public static final int user_info_edit_portrait_camera_source_normal_shape = 0x7f020662;
		
		public static final int user_info_edit_portrait_camera_source_pressed_shape = 0x7f020663;
		
		public static final int user_info_edit_portrait_photo_source_normal_shape = 0x7f020664;
		
		public static final int user_info_edit_portrait_photo_source_pressed_shape = 0x7f020665;
		
		public static final int version_up_force_up_selectotr = 0x7f020666;
		
		public static final int version_up_progress_layerlist = 0x7f020667;
		
		public static final int vicon_dating = 0x7f020668;
		
		public static final int vicon_fangjiannei = 0x7f020669;
		
		public static final int vicon_gerenming = 0x7f02066a;
		
		public static final int vicon_guanzhu = 0x7f02066b;
		
		public static final int vicon_paihang = 0x7f02066c;
		
		public static final int video_default_icon = 0x7f02066d;
		
		public static final int video_detail_topic_name_background = 0x7f02066e;
		
		public static final int video_giftpool_progress = 0x7f02066f;
		
		public static final int video_giftpool_progress_first_red = 0x7f020670;
		
		public static final int video_giftpool_progress_fourth_red = 0x7f020671;
		
		public static final int video_giftpool_progress_red = 0x7f020672;
		
		public static final int video_giftpool_progress_second_red = 0x7f020673;
		
		public static final int video_giftpool_progress_third_red = 0x7f020674;
		
		public static final int wanshengjie1 = 0x7f020675;
		
		public static final int wanshengjie2 = 0x7f020676;
		
		public static final int wanshengjie3 = 0x7f020677;
		
		public static final int wanshengjie4 = 0x7f020678;
		
		public static final int weekstarsmatcherweima = 0x7f020679;
		
		public static final int xiaoshipinmoren = 0x7f02067a;
		
		public static final int xingbienan = 0x7f02067b;
		
		public static final int xingbienv = 0x7f02067c;
		
		public static final int xinshouyindaoshang = 0x7f02067d;
		
		public static final int xinshouyindaoshu = 0x7f02067e;
		
		public static final int yijingguanzhu = 0x7f02067f;
		
		public static final int yijingguanzhuanxia = 0x7f020680;
		
		public static final int yijingguanzhuhui = 0x7f020681;
		
		public static final int yinlang_1 = 0x7f020682;
		
		public static final int yinlang_2 = 0x7f020683;
		
		public static final int yinlang_3 = 0x7f020684;
		
		public static final int yinlang_4 = 0x7f020685;
		
		public static final int yinlang_5 = 0x7f020686;
		
		public static final int yinlang_6 = 0x7f020687;
		
		public static final int zaizhibo = 0x7f020688;
		
		public static final int zaizhibodown = 0x7f020689;
		
	}
	
}
