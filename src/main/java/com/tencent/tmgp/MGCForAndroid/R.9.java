package com.tencent.tmgp.MGCForAndroid;

public final class R {

	public static final class drawable {

		  public static final int zhubodengji1 = 2130839180;
		  public static final int zhubodengji10 = 2130839181;
		  public static final int zhubodengji2 = 2130839182;
		  public static final int zhubodengji3 = 2130839183;
		  public static final int zhubodengji4 = 2130839184;
		  public static final int zhubodengji5 = 2130839185;
		  public static final int zhubodengji6 = 2130839186;
		  public static final int zhubodengji7 = 2130839187;
		  public static final int zhubodengji8 = 2130839188;
		  public static final int zhubodengji9 = 2130839189;
		  public static final int zhubodengjidan1 = 2130839190;
		  public static final int zhubodengjidan10 = 2130839191;
		  public static final int zhubodengjidan2 = 2130839192;
		  public static final int zhubodengjidan3 = 2130839193;
		  public static final int zhubodengjidan4 = 2130839194;
		  public static final int zhubodengjidan5 = 2130839195;
		  public static final int zhubodengjidan6 = 2130839196;
		  public static final int zhubodengjidan7 = 2130839197;
		  public static final int zhubodengjidan8 = 2130839198;
		  public static final int zhubodengjidan9 = 2130839199;
		  public static final int zhubotubiao = 2130839200;
		  public static final int zhubotubiao_private = 2130839201;
		  
		  public static final int zhouxingsaibang = 2130839178;
		  public static final int zhouxingsaibangpressdown = 2130839179;
		  
		  public static final int zmobileui_huangdi = 2130839202;
		  public static final int zmobileui_jiangjun = 2130839203;
		  public static final int zmobileui_jiangshi = 2130839204;
		  public static final int zmobileui_jinwei = 2130839205;
		  public static final int zmobileui_liwuanke = 2130839206;
		  public static final int zmobileui_liwubianpao = 2130839207;
		  public static final int zmobileui_liwubudao = 2130839208;
		  public static final int zmobileui_liwucaishen = 2130839209;
		  public static final int zmobileui_liwuchaofanchibang = 2130839210;
		  public static final int zmobileui_liwuchaofanchibang_disable = 2130839211;
		  public static final int zmobileui_liwuchaojihuangguan = 2130839212;
		  public static final int zmobileui_liwuchiyao = 2130839213;
		  public static final int zmobileui_liwudakangshuji = 2130839214;
		  public static final int zmobileui_liwudianjuan = 2130839215;
		  public static final int zmobileui_liwufeizao = 2130839216;
		  public static final int zmobileui_liwufenhongzhadan = 2130839217;
		  public static final int zmobileui_liwugoldmac = 2130839218;
		  public static final int zmobileui_liwuguzhang = 2130839219;
		  public static final int zmobileui_liwuhaidipifu = 2130839220;
		  public static final int zmobileui_liwuhalei = 2130839221;
		  public static final int zmobileui_liwuhellokitty = 2130839222;
		  public static final int zmobileui_liwuhualan = 2130839223;
		  public static final int zmobileui_liwuhuojian = 2130839224;
		  public static final int zmobileui_liwuhuojianxiao = 2130839225;
		  public static final int zmobileui_liwulabi = 2130839226;
		  public static final int zmobileui_liwulanmeigui = 2130839227;
		  public static final int zmobileui_liwulaolishi = 2130839228;
		  public static final int zmobileui_liwulatiao = 2130839229;
		  public static final int zmobileui_liwuliaotiao = 2130839230;
		  public static final int zmobileui_liwulihuadan = 2130839231;
		  public static final int zmobileui_liwulingpai = 2130839232;
		  public static final int zmobileui_liwumashaladi = 2130839233;
		  public static final int zmobileui_liwumemda = 2130839234;
		  public static final int zmobileui_liwumemeda = 2130839235;
		  public static final int zmobileui_liwuneiku = 2130839236;
		  public static final int zmobileui_liwupibian = 2130839237;
		  public static final int zmobileui_liwupijiu = 2130839238;
		  public static final int zmobileui_liwuqiubitezhijian = 2130839239;
		  public static final int zmobileui_liwuqixiqingshu = 2130839240;
		  public static final int zmobileui_liwureqiqiu = 2130839241;
		  public static final int zmobileui_liwurongyaochibang = 2130839242;
		  public static final int zmobileui_liwushaizi = 2130839243;
		  public static final int zmobileui_liwutangguo = 2130839244;
		  public static final int zmobileui_liwutianping = 2130839245;
		  public static final int zmobileui_liwuv587 = 2130839246;
		  public static final int zmobileui_liwuwanxiangyu = 2130839247;
		  public static final int zmobileui_liwuxiangjiao = 2130839248;
		  public static final int zmobileui_liwuxiaochuan = 2130839249;
		  public static final int zmobileui_liwuxiaomimei = 2130839250;
		  public static final int zmobileui_liwuxiaoyao = 2130839251;
		  public static final int zmobileui_liwuxingzhang = 2130839252;
		  public static final int zmobileui_liwuxinxingqiaokeli = 2130839253;
		  public static final int zmobileui_liwuyanchanghuipifu = 2130839254;
		  public static final int zmobileui_liwuyanhua = 2130839255;
		  public static final int zmobileui_liwuyingguangbang = 2130839256;
		  public static final int zmobileui_liwuyouleyuanpifu = 2130839257;
		  public static final int zmobileui_liwuyurenle = 2130839258;
		  public static final int zmobileui_liwuzetianji = 2130839259;
		  public static final int zmobileui_liwuzhaohuan = 2130839260;
		  public static final int zmobileui_liwuziluolan = 2130839261;
		  public static final int zmobileui_liwuzuanjie = 2130839262;
		  public static final int zmobileui_qinwang = 2130839263;
		  public static final int zmobileui_qixiqingshu = 2130839264;
		  public static final int zmobileui_xinniantongyonglibao = 2130839265;
		  
		  public static final int znewm_touxiang08a = 2130839266;
		  public static final int znewm_touxiang09a = 2130839267;
		  
		  public static final int zzhibo_1 = 2130839268;
		  public static final int zzhibo_2 = 2130839269;
		  public static final int zzhibo_3 = 2130839270;
		  public static final int zzhibo_4 = 2130839271;
		  public static final int zzhibo_5 = 2130839272;
		  public static final int zzhibo_6 = 2130839273;
	}

	public static final class dimen {
		/**
		 * ActivityMain 标题的高度
		 */
		public static final int activityMain_title_heigth = 2131165185;
		public static final int absListView_default_heigth = 2131165184;
		/**
		 * 子页面统一标题高度
		 */
		public static final int all_views_uniform_title__height = 2131165264;
		public static final int anchor_card_adapter_height = 2131165265;
		public static final int anchor_card_corner_radius = 2131165266;
		public static final int anchor_microphonelist_adapter_height = 2131165267;
		public static final int anchor_task_adapter_height = 2131165268;
		/**
		 * 蓝色按钮高度
		 */
		public static final int blue_button_height = 2131165186;
		public static final int chat_face_padding = 2131165187;
		/**
		 * 聊天界面图片宽度
		 */
		public static final int chat_image_width = 2131165188;
		/**
		 * 分割线宽度
		 */
		public static final int common_split_line = 2131165269;
		public static final int confirm_textsize = 2131165226;
		public static final int custom_hall_faq_item_height = 2131165270;
		public static final int custom_hall_faq_self_service_height = 2131165271;
		public static final int custom_hall_faq_self_service_margin_top = 2131165272;
		public static final int custom_hall_faq_self_service_padding_left = 2131165273;
		public static final int custom_hall_faq_self_service_padding_right = 2131165274;
		public static final int custom_hall_faq_title_height = 2131165275;
		public static final int custom_hall_faq_title_margin_left = 2131165276;
		public static final int custom_hall_faq_title_textsize = 2131165277;
		public static final int custom_hall_room_list_item_detail_height = 2131165278;
		public static final int custom_hall_room_list_item_title_height = 2131165279;
		public static final int custom_hall_select_server_area_big_title_margin_top = 2131165280;
		public static final int custom_hall_select_server_area_height = 2131165281;
		public static final int custom_hall_select_server_area_padding_left = 2131165282;
		public static final int custom_hall_select_server_area_small_title_margin_top = 2131165283;
		public static final int dialog_content_margin = 2131165227;
		public static final int folder_chooser_title_height = 2131165228;
		public static final int folder_chooser_title_image_margin_left = 2131165229;
		public static final int folder_chooser_title_image_margin_right = 2131165230;
		public static final int gift_panel_grid_item_height = 2131165284;
		public static final int guardanchoradapter_height = 2131165285;
		public static final int hall_raffle_bigking_button_height = 2131165189;
		public static final int hall_raffle_bigking_button_width = 2131165190;
		public static final int hall_raffle_bigking_scrollview_layout_height = 2131165191;
		public static final int home_page_item_pic_height = 2131165286;
		public static final int home_page_item_pic_margin_top = 2131165287;
		public static final int home_page_item_pic_width = 2131165288;
		public static final int idcard_fansrank_width = 2131165192;
		public static final int image_height_h = 2131165231;
		public static final int image_height_v = 2131165232;
		public static final int image_width_h = 2131165233;
		public static final int image_width_v = 2131165234;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165289;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131165290;
		public static final int item_touch_helper_swipe_escape_velocity = 2131165291;
		/**
		 * 登录界面上按钮的宽度
		 */
		public static final int login_button_width = 2131165193;
		public static final int lottery_button_bichu_icon_height = 2131165292;
		public static final int lottery_button_bichu_icon_width = 2131165293;
		public static final int lottery_button_bichu_main = 2131165294;
		public static final int lottery_button_free_text_height = 2131165295;
		public static final int lottery_button_free_text_margin_bottom = 2131165296;
		public static final int lottery_button_free_text_width = 2131165297;
		public static final int lottery_button_gift_draw_text_margin_top = 2131165298;
		public static final int lottery_button_gift_draw_text_margin_width = 2131165299;
		public static final int lottery_button_gift_free_draw_text_margin_top = 2131165300;
		public static final int lottery_button_height = 2131165301;
		public static final int lottery_button_money_count_margin_bottom = 2131165302;
		public static final int lottery_button_money_icon_height = 2131165303;
		public static final int lottery_button_money_icon_width = 2131165304;
		public static final int lottery_button_time_down_count_main = 2131165305;
		public static final int lottery_button_width = 2131165306;
		public static final int lottery_gift_count_bottom = 2131165307;
		public static final int lottery_gift_count_height = 2131165308;
		public static final int lottery_gift_count_width = 2131165309;
		public static final int lottery_gift_first_item_gif_height = 2131165310;
		public static final int lottery_gift_first_item_gif_width = 2131165311;
		public static final int lottery_gift_icon_height = 2131165312;
		public static final int lottery_gift_icon_margin_bottom = 2131165313;
		public static final int lottery_gift_icon_width = 2131165314;
		public static final int lottery_gift_main_height = 2131165315;
		public static final int lottery_gift_name_margin_top = 2131165316;
		public static final int lottery_gift_rare_icon_height = 2131165317;
		public static final int lottery_gift_rare_icon_margin_left = 2131165318;
		public static final int lottery_gift_rare_icon_width = 2131165319;
		public static final int lottery_gift_rare_week_star_icon_margin_top = 2131165320;
		public static final int lottery_gift_week_star_icon_height = 2131165321;
		public static final int lottery_gift_week_star_icon_width = 2131165322;
		public static final int lottery_public_notice_background_height = 2131165323;
		public static final int lottery_public_notice_background_width = 2131165324;
		public static final int lottery_public_notice_content_margin_left = 2131165325;
		public static final int lottery_public_notice_gift_icon_height = 2131165326;
		public static final int lottery_public_notice_gift_icon_width = 2131165327;
		public static final int lottery_public_notice_main_height = 2131165328;
		public static final int lottery_public_notice_main_width = 2131165329;
		public static final int lottery_result_button_height = 2131165330;
		public static final int lottery_result_button_margin_bottom = 2131165331;
		public static final int lottery_result_button_margin_left_and_right = 2131165332;
		public static final int lottery_result_button_width = 2131165333;
		public static final int lottery_result_title_height = 2131165334;
		public static final int lottery_result_title_margin_left = 2131165335;
		public static final int lottery_result_title_margin_top = 2131165336;
		public static final int lottery_result_title_width = 2131165337;
		public static final int menggongchang_hall_anchor_card_anchorinformation_rl_three_text_1_margin_left = 2131165194;
		public static final int menggongchang_hall_anchor_card_anchorinformation_rl_three_text_1_padding_left = 2131165195;
		public static final int menggongchang_hall_dingbu_anni9u_anniu_layout_width = 2131165196;
		public static final int menggongchang_hall_personcard_gender_marginright = 2131165197;
		public static final int mission_center_item_content_area_margintop = 2131165198;
		public static final int mission_center_item_title_height = 2131165199;
		public static final int more_panel_grid_item_height = 2131165338;
		public static final int msdk_ad_btn_divide_width = 2131165339;
		public static final int msdk_ad_btn_layout_height = 2131165340;
		public static final int msdk_ad_btn_layout_margin_bottom = 2131165341;
		public static final int msdk_ad_btn_layout_margin_top = 2131165342;
		public static final int msdk_ad_divide_line_height = 2131165343;
		public static final int msdk_ad_dlg_btn_textsize = 2131165344;
		public static final int msdk_ad_dlg_image_height = 2131165235;
		public static final int msdk_ad_dlg_image_margin_bottom = 2131165345;
		public static final int msdk_ad_dlg_image_margin_top = 2131165346;
		public static final int msdk_ad_dlg_image_width = 2131165236;
		public static final int msdk_ad_dlg_total_width = 2131165237;
		public static final int msdk_ad_three_default_btn_bottom = 2131165347;
		public static final int msdk_ad_three_default_btn_height = 2131165348;
		public static final int msdk_ad_three_default_btn_top = 2131165349;
		public static final int msdk_ad_three_default_padding_left = 2131165350;
		public static final int msdk_ad_three_default_padding_right = 2131165351;
		public static final int msdk_ad_three_default_title_height = 2131165352;
		public static final int msdk_ad_three_default_title_size = 2131165353;
		public static final int msdk_ad_two_default_content_height = 2131165354;
		public static final int msdk_ad_two_default_content_textsize = 2131165355;
		public static final int msdk_name_auth_button_top = 2131165238;
		public static final int msdk_name_auth_check_box_Bottom = 2131165239;
		public static final int msdk_name_auth_check_box_top = 2131165240;
		public static final int msdk_name_auth_edit_height = 2131165241;
		public static final int msdk_name_auth_edit_margin = 2131165242;
		public static final int msdk_name_auth_edit_top = 2131165243;
		public static final int msdk_name_auth_text_top = 2131165244;
		public static final int msdk_name_auth_title_height = 2131165245;
		public static final int notice_content = 2131165246;
		/**
		 * 公告标题的字体大小
		 */
		public static final int notice_title = 2131165247;
		/**
		 * 公告的宽度
		 */
		public static final int notice_width = 2131165248;
		public static final int pk_split_line = 2131165356;
		public static final int px1 = 2131165357;
		public static final int px2 = 2131165358;
		public static final int rank_title_item_height = 2131165359;
		public static final int recharge_adapter_height = 2131165360;
		public static final int red_button_height = 2131165200;
		public static final int red_button_width = 2131165201;
		/**
		 * 红色圆点的高度
		 */
		public static final int red_cicel_height = 2131165202;
		/**
		 * 圆点的宽度
		 */
		public static final int red_cicel_width = 2131165203;
		public static final int result_page_button_draw_text_margin_left = 2131165361;
		public static final int result_page_button_draw_text_margin_top = 2131165362;
		public static final int result_page_gift_container_draw_one_margin_top = 2131165363;
		public static final int result_page_gift_container_draw_ten_margin_top = 2131165364;
		public static final int roll_dialog_height = 2131165249;
		public static final int roll_height = 2131165250;
		public static final int roll_textsize = 2131165251;
		public static final int room_button_area_height = 2131165365;
		/**
		 * 聊天区水平状态的高度
		 */
		public static final int room_chatarea_horizontal_height = 2131165366;
		/**
		 * 聊天区竖屏的高度
		 */
		public static final int room_chatarea_portrait_height = 2131165367;
		/**
		 * 聊天区小水平状态的高度
		 */
		public static final int room_chatarea_small_horizontal_height = 2131165368;
		public static final int room_express_speech_btn__margin_bottom = 2131165369;
		public static final int room_express_speech_btn__margin_right = 2131165370;
		public static final int room_express_speech_btn_height = 2131165371;
		public static final int room_express_speech_btn_width = 2131165372;
		public static final int room_flyscrenn_height = 2131165373;
		public static final int room_flyscrenn_item_height = 2131165374;
		public static final int room_gif_create_cancle_horizontal_margin_bottom = 2131165375;
		public static final int room_gif_create_cancle_horizontal_margin_right = 2131165376;
		public static final int room_gif_create_cancle_vertical_margin_bottom = 2131165377;
		public static final int room_gif_create_cancle_vertical_margin_right = 2131165378;
		public static final int room_gif_create_progress_horizontal_margin_bottom = 2131165379;
		public static final int room_gif_create_progress_horizontal_margin_left = 2131165380;
		public static final int room_gif_create_progress_horizontal_margin_right = 2131165381;
		public static final int room_gif_create_progress_vertical_margin_bottom = 2131165382;
		public static final int room_gif_create_progress_vertical_margin_left = 2131165383;
		public static final int room_gif_create_progress_vertical_margin_right = 2131165384;
		public static final int room_gif_record_buttom_margin_bottom = 2131165385;
		public static final int room_gif_record_buttom_margin_right = 2131165386;
		public static final int room_gif_record_button_height = 2131165387;
		public static final int room_gif_record_button_width = 2131165388;
		public static final int room_gif_record_cancle_horizontal_margin_bottom = 2131165389;
		public static final int room_gif_record_cancle_horizontal_margin_right = 2131165390;
		public static final int room_gif_record_cancle_vertical_height = 2131165391;
		public static final int room_gif_record_cancle_vertical_margin_bottom = 2131165392;
		public static final int room_gif_record_cancle_vertical_margin_right = 2131165393;
		public static final int room_gif_record_cancle_vertical_width = 2131165394;
		public static final int room_gif_record_distance_tips_to_record_button = 2131165395;
		public static final int room_gif_record_process_horizontal_margin_bottom = 2131165396;
		public static final int room_gif_record_process_margin_bottom = 2131165397;
		public static final int room_gif_record_process_vertical_margin_bottom = 2131165398;
		public static final int room_gif_record_share_preview_share_text_margin_top = 2131165399;
		public static final int room_gif_record_tips_height = 2131165400;
		public static final int room_gif_record_tips_horizontal_height = 2131165401;
		public static final int room_gif_record_tips_horizontal_width = 2131165402;
		public static final int room_gif_record_tips_margin_bottom = 2131165403;
		public static final int room_gif_record_tips_width = 2131165404;
		public static final int room_rocket_public_notice_height = 2131165405;
		public static final int room_rocket_public_notice_horizon_width = 2131165406;
		public static final int room_rocket_public_notice_vertical_layout_width = 2131165407;
		public static final int room_rocket_public_notice_vertical_width = 2131165408;
		public static final int satisfaction_survey_first_item_height = 2131165409;
		public static final int satisfaction_survey_item_margin_left = 2131165410;
		public static final int screen_shot_share_channel_height = 2131165411;
		public static final int screen_shot_share_channel_text__margin_top = 2131165412;
		public static final int screen_shot_share_channel_text_size = 2131165413;
		public static final int screen_shot_share_to_height = 2131165414;
		public static final int screen_shot_share_total_height = 2131165415;
		public static final int search_alllist_consulation_adapter_height = 2131165416;
		public static final int search_engine_dialog_item_height = 2131165252;
		public static final int searchalllistrecord_adapter_height = 2131165417;
		public static final int searchresultlistadapter_height = 2131165418;
		/**
		 * 附近列表项的上内边距
		 */
		public static final int select_nearServer_neargvItem_padding_top = 2131165204;
		public static final int service_room_chatarea_portrait_height = 2131165419;
		/**
		 * 性别宽度高度
		 */
		public static final int sex_height = 2131165205;
		public static final int sex_width = 2131165206;
		public static final int share_channel_image_size = 2131165420;
		public static final int share_channel_text__margin_top = 2131165421;
		public static final int share_channel_text_size = 2131165422;
		public static final int share_dialog_icon_height = 2131165253;
		public static final int share_dialog_icon_width = 2131165254;
		public static final int share_to_item_margin = 2131165255;
		
		public static final int social_personcard_icon_margin_left = 2131165207;
		public static final int social_personcard_mood_padding_left = 2131165208;
		public static final int social_personcard_wutuan_wenzhi_padding_left = 2131165209;
		
		public static final int sp11 = 2131165261;
		public static final int sp12 = 2131165262;
		public static final int sp16 = 2131165263;
		public static final int thrdcall_btn_margin = 2131165423;
		public static final int thrdcall_btn_margin_half = 2131165424;
		public static final int thrdcall_fling_limit_x = 2131165425;
		public static final int thrdcall_fling_limit_y = 2131165426;
		public static final int thrdcall_titlebar_height = 2131165427;
		public static final int thrdcall_titlebar_textsize = 2131165428;
		public static final int thrdcall_titlebar_textwidth = 2131165429;
		/**
		 * 标题的文字大小
		 */
		public static final int title = 2131165256;
		public static final int toast_padding_left = 2131165430;
		public static final int toast_padding_top = 2131165431;
		
		/**
		 * 视频入口房间列表的item名称的标题的高度
		 */
		public static final int video_entrance_item_name_title_height = 2131165210;
		/**
		 * 视频入口房间列表项的垂直间距
		 */
		public static final int video_entrance_room_item_vert_spacing = 2131165211;
		public static final int video_idCard_person_anchorNickName_height = 2131165212;
		/**
		 * 视频名片页面，排行榜条目的高度
		 */
		public static final int video_id_card_fans_rank_title_height = 2131165213;
		/**
		 * 视频名片的头部的高度
		 */
		public static final int video_idcard_header_height = 2131165214;
		public static final int video_item_memberlist_nick_width = 2131165215;
		/**
		 * 成员列表性别布局的宽度
		 */
		public static final int video_memberlist_gender_layout_width = 2131165216;
		public static final int video_person_card_header_nick_height = 2131165217;
		public static final int video_person_card_icon_width = 2131165218;
		/**
		 * 视频房间列表无房间提示的下边距
		 */
		public static final int video_room_list_no_room_margin_bottom = 2131165219;
		/**
		 * 视频房间表情高度的偏移值
		 */
		public static final int videoroom_faceHeight_offset = 2131165220;
		/**
		 * 视频房间礼物动画的高度
		 */
		public static final int videoroom_giftAnim_height = 2131165221;
		/**
		 * 视频房间礼物动画与顶部的位置的高度
		 */
		public static final int videoroom_giftAnim_marginTop = 2131165222;
		/**
		 * 视频房间主播提示子项的高度
		 */
		public static final int videoroomanchortip_adpater_height = 2131165432;
		public static final int videoroomentra_adv_heigth = 2131165223;
		public static final int videoroomtipitmeadapter_height = 2131165433;
		public static final int view_margin_top = 2131165434;
		public static final int watch_icon_height = 2131165224;
		public static final int watch_icon_width = 2131165225;
		public static final int white_list_body_size = 2131165257;
		public static final int white_list_button_corner_radius = 2131165258;
		public static final int white_list_button_text_size = 2131165259;
		public static final int white_list_title_size = 2131165260;
		
	}

}
