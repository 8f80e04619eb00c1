package com.tencent.tmgp.MGCForAndroid;

public final class R {

	/**
	 * 共同的颜色
	 */
	public static final class color {
		public static final int alter_text=0x7f0a0000;
		public static final int alter_text_dengji=0x7f0a0001;
		public static final int anchor_card_follow_color=0x7f0a0002;
		public static final int anchor_card_follow_press_color=0x7f0a0003;
		public static final int anchor_card_purple_btn_text_color=0x7f0a00fc;
		public static final int anchor_card_text_color=0x7f0a0004;
		public static final int anchor_card_text_edit_color=0x7f0a0005;
		public static final int anchor_card_text_grey_color=0x7f0a0006;
		public static final int anchor_card_text_purple_color=0x7f0a0007;
		public static final int anchor_card_text_purple_color_press=0x7f0a0008;
		public static final int anchor_card_text_purple_select_color=0x7f0a0009;
		public static final int anchor_card_text_violet_color=0x7f0a000a;
		public static final int anchor_card_view_color=0x7f0a000b;
		public static final int anchor_linkurl_color=0x7f0a000c;
		public static final int anchor_uplevel_color=0x7f0a000d;
		/**
		 * 背景颜色
		 */
		public static final int background_tab_pressed=0x7f0a000e;
		public static final int barrage_bg_grey_color=0x7f0a000f;
		public static final int barrage_bg_light_grey_color=0x7f0a0010;
		public static final int barrage_btn_text_grey_color=0x7f0a0011;
		public static final int barrage_no_click_bg_color=0x7f0a0012;
		public static final int barrage_no_click_btn_color=0x7f0a0013;
		public static final int barrage_stroke_grey_color=0x7f0a0014;
		/**
		 * 独有的黑色
		 */
		public static final int black=0x7f0a0015;
		public static final int black_text_week_star_player_and_anchor_name=0x7f0a0016;
		/**
		 * 蓝色线
		 */
		public static final int blue_stroke=0x7f0a0017;
		/**
		 * 购票Activity
		 */
		public static final int buy_ticket_color=0x7f0a0018;
		/**
		 * 撤销购票
		 */
		public static final int cancel_buy_ticket_bg_click_color=0x7f0a0019;
		public static final int cancel_buy_ticket_text_click_color=0x7f0a001a;
		public static final int cancel_buy_ticket_text_normal_color=0x7f0a001b;
		public static final int cancel_buy_ticket_white_color=0x7f0a001c;
		/**
		 * 修改心情
		 */
		public static final int changeMood_text=0x7f0a001d;
		public static final int concert_bit_ratios_black_gray_7=0x7f0a001e;
		public static final int concert_bit_ratios_black_touming=0x7f0a001f;
		public static final int concert_bit_ratios_item=0x7f0a0020;
		/**
		 * 自定义系统颜色
		 */
		public static final int custom_system_color=0x7f0a0021;
		public static final int fifty_percent_trans_black=0x7f0a0022;
		public static final int fourty_percent_trans_white=0x7f0a0023;
		public static final int gary_live_table_normal_color=0x7f0a0024;
		public static final int gif_barrage_text_color=0x7f0a0025;
		/**
		 * 录制录屏
		 */
		public static final int gif_record_cancle_normal_color=0x7f0a0026;
		public static final int gif_record_cancle_presee_color=0x7f0a0027;
		public static final int gif_record_progress_backgroud_color=0x7f0a0028;
		public static final int gif_record_progress_color=0x7f0a0029;
		/**
		 * 礼物底板
		 */
		public static final int gift_baseboard_gift_name_mul=0x7f0a002a;
		public static final int gift_baseboard_gift_name_single=0x7f0a002b;
		public static final int gift_baseboard_gift_name_single_common=0x7f0a002c;
		public static final int gift_baseboard_send_count_hong=0x7f0a002d;
		public static final int gift_baseboard_send_count_huang=0x7f0a002e;
		public static final int gift_baseboard_send_count_lan=0x7f0a002f;
		public static final int gift_baseboard_send_count_lv=0x7f0a0030;
		public static final int gift_baseboard_send_count_mul=0x7f0a0031;
		public static final int gift_baseboard_send_count_single=0x7f0a0032;
		public static final int gift_default=0x7f0a0033;
		public static final int gift_selected_bg_color=0x7f0a0034;
		public static final int giftpanel_num_color=0x7f0a0035;
		public static final int giftpanel_num_color_click=0x7f0a0036;
		public static final int giftpanelview_numselect_text_color=0x7f0a00fd;
		/**
		 * 独有的灰色
		 */
		public static final int gray=0x7f0a0037;
		public static final int grey_small_text_week_star_gift_count=0x7f0a0038;
		public static final int group_leader_text_color=0x7f0a0039;
		public static final int group_leader_tips=0x7f0a003a;
		public static final int group_leader_tips_red=0x7f0a003b;
		public static final int group_leader_title=0x7f0a003c;
		public static final int guess_tip_stroke=0x7f0a003d;
		public static final int guess_tip_text=0x7f0a003e;
		public static final int guide_level_enter_text_color=0x7f0a003f;
		public static final int help_ok=0x7f0a0040;
		public static final int hotbox_rewardtext_color=0x7f0a0041;
		public static final int hyaline=0x7f0a0042;
		public static final int item_gray=0x7f0a0043;
		/**
		 * 分割线
		 */
		public static final int item_line_devider_gray=0x7f0a0044;
		/**
		 * 红点
		 */
		public static final int jiaobiao_num=0x7f0a0045;
		public static final int list_view_divider_line_color=0x7f0a0046;
		public static final int loading_ads_button=0x7f0a0047;
		public static final int loading_ads_button_line=0x7f0a0048;
		public static final int loading_ads_button_select=0x7f0a0049;
		public static final int loading_ads_jump_text=0x7f0a004a;
		public static final int loading_ads_num_text=0x7f0a004b;
		/**
		 * Loading颜色
		 */
		public static final int loading_update_button=0x7f0a004c;
		public static final int loading_update_button_select=0x7f0a004d;
		public static final int loading_update_indicator_select=0x7f0a004e;
		public static final int loading_update_indicator_unselect=0x7f0a004f;
		public static final int login_qq_bg_normal=0x7f0a0050;
		public static final int login_qq_bg_press=0x7f0a0051;
		public static final int login_qq_normal=0x7f0a0052;
		public static final int lottery_base_board_item_color=0x7f0a0053;
		public static final int lottery_button_draw_text_color=0x7f0a0054;
		public static final int lottery_button_free_text_color=0x7f0a0055;
		public static final int lottery_count_down_text_color=0x7f0a0056;
		public static final int lottery_gift_bichu_stroke_color=0x7f0a0057;
		public static final int lottery_gift_count_color=0x7f0a0058;
		public static final int lottery_gift_draw_one_diamond_count_color=0x7f0a0059;
		public static final int lottery_gift_draw_ten_diamond_count_color=0x7f0a005a;
		public static final int lottery_notice_content_text_color=0x7f0a005b;
		public static final int lottery_notice_content_text_stroke_color=0x7f0a005c;
		public static final int lottery_red=0x7f0a005d;
		public static final int lottery_yellow=0x7f0a005e;
		/**
		 * main
		 */
		public static final int main_bottom_text_new=0x7f0a005f;
		public static final int main_bottom_text_select=0x7f0a0060;
		public static final int main_bottom_text_unselect=0x7f0a0061;
		/**
		 * 直播列表
		 */
		public static final int main_live_list_anthor_name=0x7f0a0062;
		public static final int main_live_list_identify=0x7f0a0063;
		public static final int main_live_list_player_count=0x7f0a0064;
		public static final int msdk_ad_bg_white=0x7f0a0065;
		public static final int msdk_ad_btn_layout_bg_color=0x7f0a0066;
		public static final int msdk_ad_btn_text_color=0x7f0a0067;
		public static final int msdk_ad_content_text_color=0x7f0a0068;
		public static final int msdk_ad_divide_line_color=0x7f0a0069;
		/**
		 * 系统消息的蓝色
		 */
		public static final int msg_content_blue=0x7f0a006a;
		public static final int name_edit_content_empty=0x7f0a006b;
		public static final int name_edit_has_content=0x7f0a006c;
		public static final int name_edit_has_content_press_down=0x7f0a006d;
		public static final int nest_human=0x7f0a006e;
		public static final int nest_human_dino_price=0x7f0a006f;
		public static final int nest_human_share=0x7f0a0070;
		public static final int nest_human_supper_list_item=0x7f0a0071;
		public static final int nest_human_supper_list_item_bottom_text=0x7f0a0072;
		public static final int nobility_buy_tipe_btn_text_color=0x7f0a0073;
		public static final int nobility_buy_tipe_title_color=0x7f0a0074;
		public static final int nobility_grey_backgrouod_color=0x7f0a0075;
		public static final int nobility_grey_corner_color=0x7f0a0076;
		public static final int nobility_grey_view_color=0x7f0a0077;
		public static final int nobility_open_grey_text_color=0x7f0a0078;
		public static final int nobility_purple_text_color=0x7f0a0079;
		public static final int nobility_tips_text_color=0x7f0a007a;
		public static final int notice_bg_color=0x7f0a007b;
		public static final int notice_btn_bg_color=0x7f0a007c;
		public static final int notice_btn_text_color=0x7f0a007d;
		public static final int notice_content_text_color=0x7f0a007e;
		public static final int notice_line_color=0x7f0a007f;
		public static final int notice_main_bg_color=0x7f0a0080;
		public static final int notice_main_title_text_color=0x7f0a0081;
		public static final int notice_theme_page_bkg_normal=0x7f0a0082;
		public static final int notice_title_text_color=0x7f0a0083;
		public static final int notice_web_failed=0x7f0a0084;
		public static final int notice_web_loading=0x7f0a0085;
		public static final int notify_setting_bg=0x7f0a0086;
		public static final int notify_setting_open_notice=0x7f0a0087;
		public static final int offline=0x7f0a0088;
		public static final int online=0x7f0a0089;
		/**
		 * PersonCardDialog
		 */
		public static final int personcard_dengji=0x7f0a008a;
		public static final int personcard_dengji_content=0x7f0a008b;
		public static final int personcard_mood=0x7f0a008c;
		public static final int personcard_nickname=0x7f0a008d;
		public static final int personcard_top_name=0x7f0a008e;
		/**
		 * 工资
		 */
		public static final int personcenter_has_not_taken_wages=0x7f0a008f;
		public static final int personcenter_has_taken_wages=0x7f0a0090;
		public static final int personcenter_has_vip_color=0x7f0a0091;
		public static final int personcenter_light_black=0x7f0a0092;
		/**
		 * vip
		 */
		public static final int personcenter_not_has_vip_color=0x7f0a0093;
		public static final int personcenter_recharge_tx=0x7f0a0094;
		public static final int pk_notice_result=0x7f0a0095;
		public static final int pkrank_stroke_color=0x7f0a0096;
		public static final int play_name_color=0x7f0a0097;
		public static final int player_anchor_color=0x7f0a0098;
		public static final int private_btn_ignore_unread_msg_pressed=0x7f0a0099;
		public static final int private_chat_nick_name=0x7f0a009a;
		public static final int punch_card_award_line_color=0x7f0a009b;
		public static final int punch_card_calendar_line_color=0x7f0a009c;
		public static final int punch_card_currentmonth_text_color=0x7f0a009d;
		public static final int punch_card_effect_color=0x7f0a009e;
		public static final int punch_card_fillout_btn_color=0x7f0a009f;
		public static final int purple_text_week_star_gift_name=0x7f0a00a0;
		public static final int ranking_listview_selected_bg_color=0x7f0a00a1;
		/**
		 * RankingDisplayDailog
		 */
		public static final int rankingdisplay_chakanbangdan=0x7f0a00a2;
		public static final int rankingdisplay_first_anchor=0x7f0a00a3;
		public static final int red=0x7f0a00a4;
		public static final int report_baground=0x7f0a00a5;
		public static final int report_text_color=0x7f0a00fe;
		/**
		 * 选中
		 */
		public static final int report_text_color_selected=0x7f0a00ff;
		public static final int result_page_lottery_btn_bichu_color=0x7f0a00a6;
		/**
		 * 轰炸火箭
		 */
		public static final int rocket_box_down_timer_already_grab=0x7f0a00a7;
		public static final int rocket_box_down_timer_yellow=0x7f0a00a8;
		public static final int rocket_box_num_shadow_color=0x7f0a00a9;
		public static final int rocket_box_num_yellow=0x7f0a00aa;
		public static final int rocket_box_text_bg=0x7f0a00ab;
		public static final int rocket_box_text_bg_stroke=0x7f0a00ac;
		public static final int rocket_box_zise_edge=0x7f0a00ad;
		/**
		 * 轰炸火箭飞屏界面
		 */
		public static final int rocket_fly_screen_maincolor=0x7f0a00ae;
		public static final int rocket_fly_screen_yellow=0x7f0a00af;
		/**
		 * 轰炸火箭public
		 */
		public static final int rocket_publish_notice_bg=0x7f0a00b0;
		/**
		 * 房间关注和取消按钮
		 */
		public static final int room_follow_anchor_living_circle=0x7f0a00b1;
		public static final int room_follow_anchor_living_circle_pressed=0x7f0a00b2;
		public static final int room_follow_anchor_living_rectangle=0x7f0a00b3;
		public static final int room_follow_anchor_living_rectangle_pressed=0x7f0a00b4;
		public static final int room_follow_anchor_text_orange_color=0x7f0a00b5;
		public static final int satisfaction_text_color=0x7f0a0100;
		public static final int satisfaction_unsatisfy_text_color=0x7f0a00b6;
		/**
		 * search
		 */
		public static final int search_ok_color=0x7f0a00b7;
		public static final int search_ok_color_click=0x7f0a00b8;
		public static final int search_ok_layout=0x7f0a0101;
		public static final int search_quite_layout=0x7f0a0102;
		public static final int search_text_color=0x7f0a00b9;
		public static final int search_text_color_click=0x7f0a00ba;
		/**
		 * secret_talk
		 */
		public static final int secret_btn_send=0x7f0a00bb;
		public static final int secret_talk_chatface_container_bg=0x7f0a00bc;
		public static final int secret_talk_main_bg=0x7f0a00bd;
		public static final int select_server_bottom_text=0x7f0a00be;
		public static final int select_server_wait_text_color=0x7f0a00bf;
		public static final int select_submarine_moreinfo=0x7f0a0103;
		public static final int share_channel_text_color=0x7f0a00c0;
		public static final int share_channel_titletext_color=0x7f0a00c1;
		public static final int share_screenshotview=0x7f0a00c2;
		public static final int share_screenshotview_click=0x7f0a00c3;
		/**
		 * 签到活动
		 */
		public static final int signin_acc_btn=0x7f0a00c4;
		public static final int signin_acc_btn_can_take=0x7f0a00c5;
		public static final int signin_acc_btn_can_take_press=0x7f0a00c6;
		public static final int signin_acc_zone_bg=0x7f0a00c7;
		public static final int signin_prop_count_can_sign=0x7f0a00c8;
		public static final int signin_prop_count_futher_sign=0x7f0a00c9;
		public static final int signin_prop_count_has_sign=0x7f0a00ca;
		public static final int super_fans_weekstar_info_gry=0x7f0a00cb;
		/**
		 * SystemSetting
		 */
		public static final int system_setting_login_out_tv_color=0x7f0a00cc;
		public static final int system_setting_main_bg=0x7f0a00cd;
		public static final int system_setting_main_item_pressed=0x7f0a00ce;
		public static final int talk_chatface_point=0x7f0a00cf;
		public static final int task_center_take_task_pressed=0x7f0a00d0;
		/**
		 * taskcenter
		 */
		public static final int task_center_task_intro=0x7f0a00d1;
		public static final int thrdcall_black=0x7f0a00d2;
		public static final int thrdcall_btn_normal=0x7f0a00d3;
		public static final int thrdcall_btn_pressed=0x7f0a00d4;
		public static final int thrdcall_menu_normal=0x7f0a00d5;
		public static final int thrdcall_menu_pressed=0x7f0a00d6;
		public static final int thrdcall_menu_text_color=0x7f0a00d7;
		public static final int thrdcall_menu_text_shadow_color=0x7f0a00d8;
		public static final int thrdcall_more_text_shadow_color=0x7f0a00d9;
		public static final int thrdcall_sharetext_color=0x7f0a00da;
		public static final int thrdcall_theme_page_bkg_normal=0x7f0a00db;
		public static final int thrdcall_titlebar=0x7f0a00dc;
		public static final int thrdcall_titlebar_textcolor=0x7f0a00dd;
		public static final int thrdcall_toolbar_invisible=0x7f0a00de;
		public static final int thrdcall_toolbar_visible=0x7f0a00df;
		public static final int thrdcall_transparent=0x7f0a00e0;
		public static final int thrdcall_white=0x7f0a00e1;
		/**
		 * 分割线颜色
		 */
		public static final int title_line_devider_gray=0x7f0a00e2;
		/**
		 * 底部歌曲
		 */
		public static final int title_playingradio=0x7f0a00e3;
		public static final int topone_stroke_color=0x7f0a00e4;
		public static final int topone_yellow_color=0x7f0a00e5;

		public static final int transparent=0x7f0a00e6;

		public static final int url_color=0x7f0a00e7;
		/**
		 * userLevel
		 */
		public static final int user_level_title=0x7f0a00e8;
		/**
		 * VersionForceView部分配色方案
		 */
		public static final int version_force_vp_content_des_col=0x7f0a00e9;

		public static final int version_force_vp_deep_purple=0x7f0a00ea;
		public static final int version_force_vp_progreebar_front_col=0x7f0a00eb;
		public static final int video_gift_buy_btn=0x7f0a00ec;
		public static final int video_gift_buy_count=0x7f0a00ed;
		/**
		 * guild
		 */
		public static final int video_guild_yellow=0x7f0a00ee;
		public static final int video_rank_item_info=0x7f0a00ef;
		public static final int video_rank_item_username=0x7f0a00f0;
		public static final int video_room_report_anchor=0x7f0a00f1;
		/**
		 * 窗体灰
		 */
		public static final int view_common_grey_color=0x7f0a00f2;
		public static final int vip_level_enter_text_color=0x7f0a00f3;
		/**
		 * 周星星
		 */
		public static final int week_star_child_item_bg=0x7f0a00f4;
		public static final int week_star_rank_num=0x7f0a00f5;
		public static final int week_star_red=0x7f0a00f6;
		/**
		 * 周星星兑换领取 礼品时间
		 */
		public static final int weekstar_info_get_time_color=0x7f0a00f7;
		public static final int weekstar_info_get_time_gry=0x7f0a00f8;
		/**
		 * 周星星名称
		 */
		public static final int weekstar_info_name_gry=0x7f0a00f9;
		public static final int white=0x7f0a00fa;
		/**
		 * world guess
		 */
		public static final int world_guess_text_color=0x7f0a00fb;

	}
	/**
	 * 自定义属性
	 *
	 */
	public static final class attr {
		/**
		 * 自身主播等级徽章
		 */
		public static final int anchor_level_style_number_width=0x7f01001a;
		public static final int anchor_level_style_progressbar_width=0x7f01001b;
		public static final int anchor_level_style_tips_width=0x7f010019;
		public static final int gifResource=0x7f010020;
		public static final int layoutManager=0x7f01000c;
		public static final int max=0x7f010015;
		public static final int pointColumn=0x7f01000b;
		public static final int pstsDividerColor=0x7f010002;
		public static final int pstsDividerPadding=0x7f010005;
		public static final int pstsIndicatorColor=0x7f010000;
		public static final int pstsIndicatorHeight=0x7f010003;
		public static final int pstsScrollOffset=0x7f010007;
		public static final int pstsShouldExpand=0x7f010009;
		public static final int pstsTabBackground=0x7f010008;
		public static final int pstsTabPaddingLeftRight=0x7f010006;
		public static final int pstsTextAllCaps=0x7f01000a;
		public static final int pstsUnderlineColor=0x7f010001;
		public static final int pstsUnderlineHeight=0x7f010004;
		public static final int reverseLayout=0x7f01000e;
		public static final int roundColor=0x7f010010;
		public static final int roundProgressColor=0x7f010011;
		/**
		 * 圆形的颜色和圆形进度条颜色，宽度，中间进度百分比的字符串的颜色，字体大小
		 */
		public static final int roundWidth=0x7f010012;
		public static final int spanCount=0x7f01000d;
		public static final int stackFromEnd=0x7f01000f;
		public static final int strokeColor=0x7f01001c;
		public static final int strokeStyle=0x7f01001f;
		public static final int strokeWidth=0x7f01001d;
		public static final int style=0x7f010017;
		public static final int text=0x7f010018;
		public static final int textColor=0x7f010013;
		/**
		 * 文字相关的属性
		 */
		public static final int textIsDisplayable=0x7f010016;
		public static final int textSize=0x7f010014;
		public static final int singline=0x7f01001e;
	}
	/**
	 * arrays
	 */
	public static final class array {
		/**
		 * FollowAnchor
		 */
		public static final int FollowAnchor_code=0x7f090000;
		/**
		 * chat
		 */
		public static final int chattingError_code=0x7f090001;
		public static final int color_list=0x7f090002;
		public static final int createVideoRole_res=0x7f090003;
		/**
		 * garden
		 */
		public static final int garden_errorCode=0x7f090004;
		public static final int hang_result_code=0x7f090005;
		/**
		 * lock
		 */
		public static final int lock_list=0x7f090006;
		/**
		 * login
		 */
		public static final int login_result_list=0x7f090007;
		/**
		 * email
		 */
		public static final int mobileMailError_code=0x7f090008;
		/**
		 * modifyMood
		 */
		public static final int modifyMood_code=0x7f090009;
		/**
		 * NameAuth_CPI
		 */
		public static final int name_auth_identity_type=0x7f09000a;
		public static final int name_auth_province=0x7f09000b;
		public static final int name_auth_provinceid=0x7f09000c;
		/**
		 * nobility
		 */
		public static final int nobility_privilege_disc=0x7f09000d;
		/**
		 * giftProtocol errorCode
		 */
		public static final int sendGiftError_code=0x7f09000e;
		public static final int send_gift_list=0x7f09000f;
		/**
		 * surpriseBox_errorCode
		 */
		public static final int surpriseBoxError_code=0x7f090010;
		public static final int takeSeatWhistleMsgs=0x7f090011;
		public static final int title_hide_list=0x7f090012;
		/**
		 * videoChatError
		 */
		public static final int videoChatError_code=0x7f090013;
		/**
		 * video guild
		 */
		public static final int video_guild_error_code=0x7f090014;
		public static final int videoroom_result_list=0x7f090015;
	}
	/**
	 * animators
	 */
	public static final class animator {
		/**
		 * fragment为透明的时候时的操作
		 */
		public static final int fragment_enter_empty=0x7f050000;
		public static final int fragment_enter_from_right=0x7f050001;
		public static final int fragment_exit_fade_out=0x7f050002;
		public static final int fragment_exit_fade_out_immediately=0x7f050003;
		public static final int fragment_exit_to_right=0x7f050004;
		public static final int fragment_exit_to_right_rapid=0x7f050005;
	}
	/**
	 * anim
	 */
	public static final class anim {
		public static final int anchor_down=0x7f040000;
		public static final int anchor_up=0x7f040001;
		public static final int com_tencent_msdk_webview_titlebar_hide=0x7f040002;
		public static final int com_tencent_msdk_webview_titlebar_show=0x7f040003;
		public static final int com_tencent_msdk_webview_toolbar_hide=0x7f040004;
		public static final int com_tencent_msdk_webview_toolbar_show=0x7f040005;
		public static final int delete_in=0x7f040006;
		public static final int delete_out=0x7f040007;
		public static final int msdk_thrdcall_more_dialog_enter=0x7f040008;
		public static final int msdk_thrdcall_more_dialog_exit=0x7f040009;
		public static final int secret_chat_hide=0x7f04000a;
		public static final int secret_chat_open=0x7f04000b;
		public static final int share_channel_hidden_anim=0x7f04000c;
		public static final int share_channel_show_anim=0x7f04000d;
		public static final int unipay_anim_in_from_left=0x7f04000e;
		public static final int unipay_anim_in_from_right=0x7f04000f;
		public static final int unipay_anim_out_to_left=0x7f040010;
		public static final int unipay_anim_out_to_right=0x7f040011;
	}
	
}
