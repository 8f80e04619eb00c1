/*
 * Shows the player's personal center: the profile card, the nobility line, wealth, dream coins and
 * diamonds, the daily-wage button, red-dot tips and menu rows that open other pages through
 * UISwitcher. Data arrives through view callbacks such as showUserInfo, showDiamonds,
 * showSignInTips, showNobilityInfo and onWagesReceived, after the presenter is asked to load in
 * onInitBack, onInitGoForward and several click handlers. A portrait change runs as a chain: a
 * slide-up chooser, then the camera or gallery, then a system crop activity, then compression and
 * scaling to 200px, then an upload, after which onPortraitUploaded reloads the card. Wages cached
 * by showUserInfo are later added to the shown dream coins by onWagesReceived. The portraitOpen
 * flag, set by the chooser animations, decides what the back handler closes first.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment2;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.model.signin.SignInModuleApi;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.presenter.PersonCenterPresenter;
import com.h3d.qqx5.presenter.PlayerPortraitModifyPresenter;
import com.h3d.qqx5.presenter.PortraitModifyContract;
import com.h3d.qqx5.presenter.RoomContract;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallFragment;
import com.h3d.qqx5.ui.view.mylevel.MyLevelFragment;
import com.h3d.qqx5.ui.view.recharge.RechargeFragment;
import com.h3d.qqx5.ui.view.setting.SystemSettingFragment;
import com.h3d.qqx5.ui.view.signin.SignInFragment;
import com.h3d.qqx5.ui.view.videohistory.VideoHistoryFragment;
import com.h3d.qqx5.ui.view.webpage.TicketCenterFragment;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.TimeUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonCenterPage extends BaseFragment2 implements
		RoomContract.View2, PortraitModifyContract.View2 {

	/**
	 * Filled only by showDiamonds.
	 */
	@FieldTag
	private TextView tv_user_diamonds;// 钻石
	@FieldTag
	private TextView tv_user_nobility_info;// 贵族信息

	@FieldTag
	private TextView tv_user_personalized_signature;// 个性签名
	@FieldTag
	private StrokeTextView tv_user_level;// 等级
	@FieldTag
	private StrokeTextView stroke_tv_user_wealth;// 名次

	@FieldTag
	private TextView tv_user_wealth;// 当前财富值
	/**
	 * Written by showWealthInfo and then read back as text by onWagesReceived, so its format must
	 * stay parseable there.
	 */
	@FieldTag
	private TextView tv_user_dream_cions;// 梦币
	/**
	 * Shown only for a player with a nonzero vipLevel whose rank is above 1; tapping it loads and
	 * opens more_nobility_info_layout.
	 */
	@FieldMarker
	private ImageView iv_user_vip_more;// 更多贵族

	@FieldTag
	private TextView tv_user_nick_name;// 昵称
	@FieldTag
	private ImageView iv_user_sex;// 性别（序号）
	@FieldTag
	private ImageView iv_user_vip;// VIP图标
	@FieldTag
	private ImageView iv_user_onlinestate;// 在线状态

	@FieldMarker
	private RelativeLayout rl_user_baseinfo_container;// 用户基本信息容器布局

	@FieldTag
	private ImageView iv_icon_menghuanbi;// 梦币图标

	@FieldMarker
	private LinearLayout ll_m_today_wages;// 今日工资
	@FieldMarker
	private LinearLayout ll_m_level;// 等级
	@FieldMarker
	private LinearLayout ll_custom_service_hall; // 客服大厅
	/**
	 * Divider that is hidden or shown together with ll_custom_service_hall.
	 */
	@FieldTag
	private View v_line_custom_service_hall;

	@FieldMarker
	private LinearLayout ll_m_follows;// 关注主播
	@FieldMarker
	private LinearLayout ll_video_history;// 观看历史
	@FieldMarker
	private LinearLayout ll_m_signin;// 签到
	@FieldMarker
	private LinearLayout ll_task_center;// 任务中心

	@FieldTag
	private ImageView iv_m_follows_icon;// 关注图标

	@FieldTag
	private ImageView iv_level_icon;// 等级图标
	@FieldTag
	private ImageView iv_today_wages;// 今日工资
	@FieldTag
	private ImageView iv_m_sign_icon;// 签到
	/**
	 * Red-dot tip, set in initView and again in showSignInTips.
	 */
	@FieldTag
	private ImageView iv_sign_in_tips;
	@FieldTag
	private ImageView iv_guard_gift_tips;
	@FieldTag
	private ImageView iv_system_set_tips;
	@FieldTag
	private ImageView iv_task_center_tips;
	@FieldTag
	private TextView tv_daily_wages_detail_info;// 每日工资详情提示
	@FieldTag
	private TextView tv_take_wages_tips;// 领取提示

	@FieldMarker
	private LinearLayout ll_user_info_edit;// 编辑个人信息
	@FieldTag
	private ImageView iv_user_info_edit;// 编辑个人信息按钮

	@FieldMarker
	private LinearLayout ll_guard_gift;// 守护礼物

	/**
	 * Overlay filled by showNobilityInfo; its OK button reloads user info, and the back handler
	 * hides it when it is showing.
	 */
	@FieldTag
	private MoreNobilityInfoView more_nobility_info_layout;// 更多贵族客户端列表提示

	@FieldMarker
	private LinearLayout ll_user_wealth_info_container;// 财富余额信息容器布局

	@FieldTag
	private LinearLayout ll_user_nobility_info_container;// 贵族信息容器布局

	@FieldMarker
	private LinearLayout ll_m_recharge_diamonds_container;// 钻石充值容器

	@FieldTag
	private ImageView iv_m_weekstars_icon;// 周星赛图标
	/**
	 * Shown only when the card's isMuted flag is true, hidden otherwise.
	 */
	@FieldTag
	private LinearLayout ln_weekstarsmatch_main;// 周星赛容器
	@FieldMarker
	private LinearLayout ll_m_weekstarsmatch;// 周星赛容器
	@FieldMarker
	private LinearLayout ll_take_wages_container;// 领取工资布局容器
	@FieldMarker
	private LinearLayout ll_m_system_setting;// 系统设置

	@FieldMarker
	private LinearLayout ll_m_ticket_center;// 票务中心
	@FieldMarker
	private LinearLayout ll_m_recharge_diamonds;// 充值
	@FieldTag
	private ImageView iv_m_system_set_icon;// 系统设置图标

	@FieldMarker
	private FrameLayout fl_headtable; // 头像布局
	@FieldTag
	private RelativeLayout ln_headtable; // 头像布局
	/**
	 * Set to INVISIBLE, not GONE, when no followed anchor is live, so the layout keeps its space.
	 */
	@FieldTag
	private TextView tv_current_play_anchors; // 当前主播直播总数
	@FieldTag
	private CommonAnchorPortraitView common_head_view;

	/**
	 * Dimming layer, faded to alpha 0.5 when the chooser opens and back to 0 when it closes.
	 */
	@FieldTag
	private View _portrait_container_cover; // 头像选择容器背景浮层

	/**
	 * Slide-up sheet with the camera, gallery and cancel rows; a tap on the sheet itself also
	 * closes it.
	 */
	@FieldMarker
	private LinearLayout ll_portrait_container; // 聊天互动选择头像容器

	@FieldMarker
	private LinearLayout ll_m_portrait_from_photo; // 从相册中选取

	@FieldMarker
	private LinearLayout ll_m_portrait_camera; // 相机拍照

	@FieldMarker
	private LinearLayout ll_m_portrait_cancel; // 取消聊天互动选择头像

	@FieldMarker
	private LinearLayout empty;

	// 工资总数
	private long dailyWage;// 自身的基础工资
	/**
	 * Both values are cached by showUserInfo so that onWagesReceived can add them to the shown
	 * dream coins without waiting for a reply.
	 */
	private long bonusWages;// 额外加成工资

	/**
	 * Set to true as soon as the chooser starts opening, but set back to false only when the
	 * closing slide ends.
	 */
	private boolean portraitOpen;// 工具栏打开状态

	/**
	 * Supplies the guard-gift and system-setting tip flags, VIP names and icons, and records
	 * visits to those two pages.
	 */
	private VideoRoomView nobilityModel;
	/**
	 * Supplies the daily, accumulate and signed-in flags used for the tip dots.
	 */
	private SignInModuleApi welfareModel;// 福利信息

	/**
	 * Created in onCreate; every data request from this page goes through it, and
	 * releaseSwitcherState releases it.
	 */
	private RoomContract.Presenter presenter;
	private PortraitModifyContract.Presenter portraitPresenter;

	/**
	 * 创建个人中心视图
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {

		// Inflated with no parent, so the inflater and container arguments go unused.
		View view = View.inflate(getActivity(), R.layout.person_center, null);// 初始化视图
		ViewGroup baseInfoContainer = (ViewGroup) view
				.findViewById(R.id.rl_user_baseinfo_container);// 基本信息容器

		// Adds top padding so the info block is not drawn under a transparent status bar; initView
		// also enlarges the same container to match.
		StatusBarHelper.getInstance().applyStatusBarPadding(baseInfoContainer,
				true);// 透明导航为顶部留出空间

		return view;
	}

	/**
	 * 创建PersonCenterPresenter
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new PersonCenterPresenter(getBaseApplication(), this);
		portraitPresenter = new PlayerPortraitModifyPresenter(getBaseApplication(), this);
		// Both services are fetched here, before initView reads their tip flags, so the two
		// methods depend on this order.
		nobilityModel = getService(VideoRoomView.class);// 贵族信息模块
		welfareModel = getService(SignInModuleApi.class);// 领取福利信息模块
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initView(View vParent) {

		if (StatusBarHelper.isSupported()) {
			// 防止顶部被遮挡问题
			RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl_user_baseinfo_container
					.getLayoutParams();
			// Grows the container by exactly the status bar height on top of its 194dp base, so
			// the padding added in createView does not squeeze its content.
			rlParams.height = DensityUtil.dpToPx(194.0F)
					+ StatusBarHelper.getInstance().getStatusBarHeight();
			rl_user_baseinfo_container.setLayoutParams(rlParams);
		}

		// The four tip dots are computed from the models once here; showSignInTips recomputes the
		// same flags later and also drives the bottom bar dot.
		boolean isSignin = welfareModel.isNotifyDaily();
		iv_sign_in_tips.setVisibility(isSignin ? View.VISIBLE : View.GONE);

		boolean isGuardGift = welfareModel.isNotifyAccumulate()
				|| nobilityModel.hasGuardGiftTips();
		iv_guard_gift_tips.setVisibility(isGuardGift ? View.VISIBLE
				: View.GONE);

		// The task-center dot follows isSignedInToday directly, not its negation.
		boolean isTask = welfareModel.isSignedInToday();
		iv_task_center_tips.setVisibility(isTask ? View.VISIBLE : View.GONE);

		iv_system_set_tips.setVisibility(nobilityModel.hasSystemSettingTips() ? View.VISIBLE : View.GONE);

		// The back handler is registered here and registered again in onInitBack and
		// onInitGoForward each time the page is entered.
		getMainActivity().registerBackPressListener(new PersonCenterPage.BackPressHandler());

		nobilityModel.setCurrentPageType(9);
		// The overlay gets the same presenter, and its OK button triggers a full user-info reload.
		more_nobility_info_layout.setPresenter(presenter);
		more_nobility_info_layout
				.setOnOkButtonClickListener(new MoreNobilityInfoView.OnOkButtonClickListener() {

					@Override
					public void onOkClick() {
						presenter.loadUserInfo();
					}
				});

		setCustomServiceHallVisible();

		// The portrait view is forced to an 85dp square.
		common_head_view.setHeadLayout(DensityUtil.dpToPx(85.0F),
				DensityUtil.dpToPx(85.0F));
	}

	/**
	 * 根据身份显示或隐藏客服大厅
	 */
	private void setCustomServiceHallVisible() {

		// Only GAME_PLAYER and VIDEO_PLAYER see the customer-service hall row and its divider;
		// every other player type, including null, hides both.
		IdentityManager.PlayerType playerType = IdentityManager.getInstance().getPlayerType();

		Logger2.debug(tagName, "(setCustomServiceHallVisible) role:" + playerType);

		if ((playerType != IdentityManager.PlayerType.GAME_PLAYER
				&& playerType != IdentityManager.PlayerType.VIDEO_PLAYER)) {
			ll_custom_service_hall.setVisibility(View.GONE);
			v_line_custom_service_hall.setVisibility(View.GONE);
		} else {
			ll_custom_service_hall.setVisibility(View.VISIBLE);
			v_line_custom_service_hall.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化背景图片资源和等级图标列表
	 */
	@Override
	protected void initDrawableItems() {

		// Each entry pairs a view id with a drawable; iv_user_info_edit gets a second drawable for
		// its pressed look, and the four tip dots all share one red-dot drawable.
		drawableItems = new ArrayList<>();

		drawableItems.add(new ViewLayoutParams(R.id.iv_today_wages,
				R.drawable.icon_gongzi));
		drawableItems.add(new ViewLayoutParams(R.id.iv_level_icon,
				R.drawable.icon__person_center_leve));
		drawableItems.add(new ViewLayoutParams(R.id.iv_video_history_icon,
				R.drawable.icon_guankanlishi));
		drawableItems.add(new ViewLayoutParams(R.id.iv_m_follows_icon,
				R.drawable.icon_heart));
		drawableItems.add(new ViewLayoutParams(R.id.iv_m_sign_icon,
				R.drawable.icon_qiandao));
		drawableItems.add(new ViewLayoutParams(R.id.iv_task_center,
				R.drawable.icon_task_center));
		drawableItems.add(new ViewLayoutParams(R.id.iv_guard_gift,
				R.drawable.icon_guard_gift));
		drawableItems.add(new ViewLayoutParams(R.id.iv_m_system_set_icon,
				R.drawable.icon_shezhi));
		drawableItems.add(new ViewLayoutParams(R.id.iv_m_ticker_center_icon,
				R.drawable.icon_piaowuzhongxin));
		drawableItems.add(new ViewLayoutParams(R.id.iv_custom_service_hall_icon,
				R.drawable.icon_kefudating));
		drawableItems.add(new ViewLayoutParams(R.id.iv_user_info_edit,
				R.drawable.icon_bianji, R.drawable.btn_bianjipressdown));
		drawableItems.add(new ViewLayoutParams(R.id.iv_icon_menghuanbi,
				R.drawable.icon_menghuanbixin));
		drawableItems.add(new ViewLayoutParams(R.id.iv_m_weekstars_icon,
				R.drawable.icon_zhouxingsai));

		drawableItems.add(new ViewLayoutParams(R.id.iv_sign_in_tips,
				R.drawable.sixinhongdian));
		drawableItems.add(new ViewLayoutParams(R.id.iv_system_set_tips,
				R.drawable.sixinhongdian));
		drawableItems.add(new ViewLayoutParams(R.id.iv_task_center_tips,
				R.drawable.sixinhongdian));
		drawableItems.add(new ViewLayoutParams(R.id.iv_guard_gift_tips,
				R.drawable.sixinhongdian));
		// These three backgrounds are set directly instead of through drawableItems;
		// ll_m_today_wages is set again by showDailyWages and onWagesReceived to match the wage
		// state.
		ll_m_recharge_diamonds.setBackgroundDrawable(DrawableHelper
				.getStateDrawable(tagName, R.drawable.chongzhi,
						R.drawable.chongzhi_click));

		rl_user_baseinfo_container.setBackgroundDrawable(DrawableHelper
				.getDrawableById(tagName, R.drawable.person_center_bg));

		ll_m_today_wages.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				tagName, R.drawable.btn_chongzhianniuxinq,
				R.drawable.btn_chongzhianniuxinqanxia));
	}

	/**
	 * 不可缓存
	 */
	@Override
	public boolean isCacheable() {

		// Returning false tells the framework not to keep this page cached.
		return false;
	}

	@Override
	public void onViewClickHook(View v) {

		// Ids not listed here fall through with no action.
		switch (v.getId()) {
			case R.id.ll_user_info_edit:// 编辑个人信息
				// The portrait URL is stored as a switcher argument before the switch, so
				// UserInfoFragment can read it under the key icon_url.
				UISwitcher.getInstance().putArg("icon_url", presenter.getPlayerUrl());
				UISwitcher.getInstance().switchTo(UserInfoFragment.class);
				break;
			case R.id.iv_user_vip_more:// 更多贵族信息
				// With no network the nobility request is not sent and only a toast is shown;
				// otherwise the reply comes back through showNobilityInfo.
				if (NetworkUtils.isNetworkAvailable(context)) {
					presenter.refreshNobilityInfo();
				} else {
					SystemNotifier.showNoNetworkToast(context);
				}
				break;
			case R.id.ll_m_recharge_diamonds:
				EventIds.reportEvent("recharge_person_center", null,
						true);
				// The recharge page opens only if the permission call returns true; otherwise
				// nothing more happens on this tap.
				if (PermissionManager.getInstance(context)
						.requestStorageAndPhonePermission(3)) {
					UISwitcher.getInstance().switchTo(RechargeFragment.class);
				}
				break;
			case R.id.ll_m_today_wages: // 今日工资
				EventIds.reportEvent("person_center_get_wages",
						null, true);
				// The server reply arrives later through onWagesReceived, which updates the button
				// and coin count.
				receiveWages();
				break;
			case R.id.ll_m_level:// 等级
				UISwitcher.getInstance().switchTo(MyLevelFragment.class);
				break;
			 case R.id.ll_m_follows:// 关注主播
			 UISwitcher.getInstance().switchTo(FollowAnchorFragment.class);
			 break;
			 case R.id.ll_video_history:// 观看历史
			 UISwitcher.getInstance().switchTo(VideoHistoryFragment.class);
			 break;
			case R.id.ll_m_signin:// 签到
				UISwitcher.getInstance().switchTo(SignInFragment.class);
				break;
			case R.id.ll_task_center:// 任务中心
				UISwitcher.getInstance().switchTo(TaskCenterFragment.class);
				break;
			case R.id.ll_guard_gift:// 守护礼物
				// The visit is recorded before switching, and the guard-gift dot is later
				// recomputed from nobilityModel.hasGuardGiftTips.
				nobilityModel.setGuardGiftVisited(true);
				UISwitcher.getInstance().switchTo(GuardGiftFragment.class);
				break;
			case R.id.ll_m_weekstarsmatch:// 周星赛
				if (presenter != null) {
					// The URL returns through showWeekStarsUrl instead of being used here.
					presenter.loadWeekStarsUrl();
				}
				break;
			case R.id.ll_m_ticket_center:// 票务中心
				EventIds.reportEvent("person_center_ticket_center", null, true);
				UISwitcher.getInstance().switchTo(TicketCenterFragment.class);
				break;
			case R.id.ll_custom_service_hall:// 客服大厅
				Logger2.info(tagName, "(onViewClick) ll_custom_service_hall");
				EventIds.reportEvent("peroson_center_custom_service_hall", null, true);
				UISwitcher.getInstance().switchTo(CustomHallFragment.class);
				break;
			case R.id.ll_m_system_setting:// 系统设置
				// The visit is recorded before switching; the system-setting dot follows
				// nobilityModel.hasSystemSettingTips.
				nobilityModel.setSystemSettingVisited(true);
				UISwitcher.getInstance().switchTo(SystemSettingFragment.class);
				break;
			case R.id.ll_portrait_container:
			{
				closeChoosePortraitAnimation();
				break;
			}
			case R.id.ll_m_portrait_camera:
			{
				// The sheet starts sliding down before the camera is launched, so it is already
				// closing when the result returns.
				closeChoosePortraitAnimation();
				takePhoto();
				break;
			}
			case R.id.ll_m_portrait_from_photo:
			{
				closeChoosePortraitAnimation();
				// 相册选择
				pickImageFromGallery();
				break;
			}
			case R.id.ll_m_portrait_cancel:
			{
				closeChoosePortraitAnimation();
				break;
			}
			case R.id.fl_headtable:{
				// Tapping the portrait area is the only way the chooser opens.
				openChoosePortraitAnimation();
				break;
			}
		}
	}

	@Override
	public void showWeekStarsUrl(String url) {

		AdvertisementJumpUtil.enterRoomOrOpenBrowser(url, 1, 0);
	}

	@Override
	public void showNobilityInfo(final VideoVipExtendInfoRes videoVipExtendInfoRes) {

		Logger2.debug(
				tagName,
				"CEventGetVideoVipExtendInfoRes"
						+ videoVipExtendInfoRes);
		// The overlay is filled first and only then made visible.
		more_nobility_info_layout.showNobilityInfo(videoVipExtendInfoRes);
		more_nobility_info_layout.show();
	}

	/**
	 * onActivityResult matches the literal values 1, 2 and 3, so these constants must keep those
	 * values.
	 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_CROP = 2;
	public static final int REQUEST_GALLERY = 3;

	/**
	 * Side length in pixels of the square bitmap produced in handleCropResult before upload.
	 */
	private static final int AVATAR_SIZE = 200;// 头像大小

	/**
	 * Shared across the chain: set by takePhoto or by the gallery result, passed to the crop
	 * activity as input and output, then read back by handleCropResult.
	 */
	private Uri captureUri;

	/**
	 * Requested size of the crop output, sent as outputX and outputY together with a 1:1 aspect
	 * ratio.
	 */
	private static final int CROP_WIDTH = 1200;
	private static final int CROP_HEIGHT = 1200;

	/**
	 * 打开选择头像动画
	 */
	private void openChoosePortraitAnimation() {

		setPortraitOpen(true);
		Logger2.debug(tagName, "openChoosePortraitAnimation");

		ll_portrait_container.setVisibility(View.VISIBLE);

		// Starts the sheet one full screen height below its place and slides it to 0 over 360ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(ll_portrait_container,
				"translationY",
				new float[] { DensityUtil.screenHeight, 0.0F });
		animator.setDuration(360);

		_portrait_container_cover.setVisibility(View.VISIBLE);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(
				_portrait_container_cover, "alpha", new float[] { 0.0F, 0.5F });
		animator1.setDuration(360);

		// The two animators are added with separate play calls and no ordering, so the slide and
		// the fade run together.
		AnimatorSet set = new AnimatorSet();
		set.play(animator);
		set.play(animator1);
		set.start();

	}

	/**
	 * 关闭聊天互动选择头像动画
	 */
	private void closeChoosePortraitAnimation() {

		Logger2.debug(tagName, "closeChoosePortraitAnimation");

		ObjectAnimator heightAnim = ObjectAnimator.ofFloat(
				ll_portrait_container, "translationY", new float[] { 0.0F,
						DensityUtil.screenHeight });

		heightAnim.setDuration(360);
		heightAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				// The sheet is hidden and the flag cleared only when the slide ends; until then
				// the back handler still treats the chooser as open.
				ll_portrait_container.setVisibility(View.GONE);
				setPortraitOpen(false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(
				_portrait_container_cover, "alpha", new float[] { 0.5F, 0.0F });
		alphaAnim.setDuration(360);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(heightAnim);
		animatorSet.play(alphaAnim);
		animatorSet.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger2.debug(tagName, "onActivityResult requestCode:" + requestCode
				+ "  resultCode:" + resultCode);

		getMainActivity();
		// Any cancelled or failed result, for any request code, just reloads user info and stops.
		if (resultCode != Activity.RESULT_OK) {
			presenter.loadUserInfo();
			return;
		}

		switch (requestCode) {
			case 1:// 相机拍照
				// The camera wrote its photo to captureUri, so cropping starts from that file.
				cropPortrait();
				break;
			case 2: // 裁剪
				// A crop result with null data is dropped without any upload.
				if (data != null) {
					handleCropResult(data);
				}
				break;
			case 3: // 相册选择
				// The gallery Uri is first loaded as a bitmap and saved again through the
				// presenter, and the saved Uri replaces captureUri. If loading or saving throws,
				// the exception is printed and the gallery Uri is cropped as it is. If the save
				// returns null, no crop is started.
				captureUri = data.getData();
				try {
					Bitmap bitmap = ViewUtils2.loadBitmapFromUri(captureUri, getActivity());
					captureUri = portraitPresenter.saveBitmapToUri(bitmap, getMainActivity());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (captureUri != null) {
					cropPortrait();
				}
				break;
		}
	}

	/**
	 * 相机拍照
	 */
	private void takePhoto() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A fixed file on external storage; because the path never changes, each photo overwrites
		// the one before.
		captureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				"temp_portrait.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		try {
			intent.putExtra("return-data", true);
			// If no camera app exists, the exception is printed and the chooser simply stays
			// closed, with no message to the user.
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 相册中选择
	 */
	private void pickImageFromGallery() {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// A chooser wraps the intent so the user can pick which app supplies the image; the result
		// returns with REQUEST_GALLERY.
		startActivityForResult(Intent.createChooser(intent, "Complete action using"),
				REQUEST_GALLERY);
	}

	/**
	 * 裁剪头像
	 */
	private void cropPortrait() {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> resolveInfoList = this.getActivity()
				.getPackageManager().queryIntentActivities(intent, 0);
		int size = resolveInfoList.size();
		// If no activity handles the crop action, the method returns silently and the portrait
		// chain ends here.
		if (size == 0) {
			return;
		} else {
			intent.setData(captureUri);
			intent.putExtra("outputX", CROP_WIDTH);
			intent.putExtra("outputY", CROP_HEIGHT);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// image scale control
			intent.putExtra("scale", true);
			// exceed the limit size zoom in
			intent.putExtra("scaleUpIfNeeded", true);
			// if return data not directly read data(security consideration,not
			// recommended)
			intent.putExtra("return-data", false);

			// With exactly one crop handler the intent is aimed straight at it; with several, a
			// chooser is shown. Both paths ask for JPEG output written back to captureUri.
			if (size == 1) {
				Logger2.debug(tagName, "camera list size "
						+ resolveInfoList.size());
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				// The crop output overwrites captureUri, which is why handleCropResult reads the
				// result from that Uri and not from the returned intent.
				intent.putExtra("output", captureUri);
				Intent i = new Intent(intent);
				ResolveInfo res = resolveInfoList.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				startActivityForResult(i, REQUEST_CROP);
			} else {
				Logger2.debug(tagName, "camera list size "
						+ resolveInfoList.size());
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("output", captureUri);
				startActivityForResult(Intent.createChooser(intent, "Complete action using"),
						REQUEST_CROP);
			}
		}
	}

	/**
	 * 处理裁剪结果并上传头像
	 */
	private void handleCropResult(Intent result) {

		// Taken before compressing so the same path can be deleted once compress returns.
		File croppedFile = new File(captureUri.getPath());
		try {
			Bitmap bmp = ViewUtils2.loadBitmapFromUri(captureUri, getActivity());
			BitmapUtils2.compress(bmp, new FileWithBitmapCallback() {

				@Override
				public void callback(boolean isScal, Bitmap bitmap, String path) {

					// The callback uploads only when isScal is true. The bitmap is then scaled to
					// a 200x200 square, checked, and sent with the compressed file path through a
					// new portrait presenter.
					if (isScal) {
						File targetFile = new File(path);
						int scalePx = AVATAR_SIZE;
						Bitmap smallBitmap = Bitmap.createScaledBitmap(BitmapUtils2.prepareBitmap(bitmap),
								scalePx, scalePx, true);
						if (BitmapUtils2.isValidBitmap(smallBitmap)) {
							portraitPresenter = new PlayerPortraitModifyPresenter(
									getBaseApplication(), PersonCenterPage.this);
							portraitPresenter.uploadPortrait(path, smallBitmap);
						}
					}
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The crop file is deleted right after compress is called.
		if (croppedFile.exists()) {
			croppedFile.delete();
		}
	}

	public void setPortraitOpen(boolean portraitOpen) {
		this.portraitOpen = portraitOpen;
	}

	/**
	 * 领取每日工资
	 */
	private void receiveWages() {
		// Delegates to the presenter; the success path continues in onWagesReceived.
		presenter.receiveWages();
	}

	/**
	 * 领取每日工资后更新界面
	 */
	@Override
	public void onWagesReceived() {

		// Puts the button into the same taken state that showDailyWages sets when
		// hasTakenWageToday is true.
		ll_m_today_wages.setBackgroundDrawable(DrawableHelper.getDrawableById(
				tagName, R.drawable.btn_yilingqu));

		tv_take_wages_tips.setTextColor(getResources().getColor(
				R.color.personcenter_has_taken_wages));
		tv_take_wages_tips.setText("已领取");

		ll_m_today_wages.setEnabled(false);

		// 领取的梦币 = 加上界面上 上行显示的梦币
		long preDiamonds = 0;
		// Reads the shown dream-coin text back into a number, cutting a lowercase or uppercase w
		// suffix and any dot before parsing. Text that is still not numeric makes Long.parseLong
		// throw NumberFormatException.
		String dreamCionsStr = tv_user_dream_cions.getText().toString();
		if (dreamCionsStr.contains("w")) {
			String[] splitStr = dreamCionsStr.split("w");
			String str = splitStr[0].trim();
			if (str.contains(".")) {
				str = str.replace(".", "");
			}
			preDiamonds = Long.parseLong(str) * 1000;
		} else if (dreamCionsStr.contains("W")) {
			String[] splitStr = dreamCionsStr.split("W");
			String str = splitStr[0].trim();
			if (str.contains(".")) {
				str = str.replace(".", "");
			}
			preDiamonds = Long.parseLong(str) * 1000;
		} else {
			preDiamonds = Long.parseLong(dreamCionsStr);
		}

		// Adds the two wages cached by the last showUserInfo so the new total shows at once,
		// before the reload below replaces it with server data.
		long currentDiamonds = preDiamonds + bonusWages + dailyWage;
		tv_user_dream_cions.setText(StringUtil
				.formatWanDecimal(currentDiamonds));

		presenter.loadUserInfo();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onInitBack() {

		// Runs when the user comes back to this page; it reloads the card, the diamonds and the
		// tip dots.
		super.onInitBack();
		Logger2.debug(tagName, "onInitBack");

		presenter.loadUserInfo();
		presenter.loadUserDiamonds();
		presenter.refreshSignInTips();
		getMainActivity().registerBackPressListener(new PersonCenterPage.BackPressHandler());
	}

	@Override
	public void onInitGoForward() {

		// Runs when this page is entered going forward; it does the same three loads as
		// onInitBack.
		super.onInitGoForward();
		getMainActivity().registerBackPressListener(new PersonCenterPage.BackPressHandler());

		presenter.loadUserInfo();
		presenter.loadUserDiamonds();
		presenter.refreshSignInTips();
	}

	@Override
	public boolean isAnimationEnabled() {

		return true;
	}

	private class BackPressHandler extends ViewContracts.ActionItem {

		@Override
		public boolean isActionVisible() {

			// The handler never shows as a visible action; it only intercepts back presses.
			return false;
		}

		/**
		 * When AppConfig.loadingLock is false, back is consumed: it closes the portrait chooser
		 * first, otherwise the more-nobility overlay, otherwise it shows the exit hint. When
		 * loadingLock is true it returns false.
		 */
		@Override
		public boolean canActivate() {

			// Priority order: an open portrait chooser, then a showing nobility overlay, then the
			// exit toast. Only one of these happens per press.
			if (!AppConfig.loadingLock) {
				if (portraitOpen) {
					closeChoosePortraitAnimation();

				} else if (more_nobility_info_layout.isShowing()) {
					more_nobility_info_layout.hide();

				} else {
					getMainActivity()
							.showToast("再次点击退出程序", false);
				}
				return true;
			}

			return false;
		}
	}

	@Override
	public boolean canHandleBack() {

		// Always claims back handling, so presses reach BackPressHandler.
		return true;
	}

	/**
	 * 接到底部红点消息事后更新界面
	 */
	@Override
	public void showSignInTips(boolean isNotifyDaily) {

		// Rereads every flag from the models except the daily one, which arrives as the argument.
		boolean isCloseSystemSetting = nobilityModel.hasSystemSettingTips();
		iv_sign_in_tips.setVisibility(isNotifyDaily ? View.VISIBLE : View.GONE);
		iv_system_set_tips.setVisibility(isCloseSystemSetting ? View.VISIBLE : View.GONE);

		boolean isGuardGift = welfareModel.isNotifyAccumulate()
				|| nobilityModel.hasGuardGiftTips();
		iv_guard_gift_tips.setVisibility(isGuardGift ? View.VISIBLE
				: View.GONE);

		boolean isTask = welfareModel.isSignedInToday();
		iv_task_center_tips.setVisibility(isTask ? View.VISIBLE : View.GONE);

		// The bottom bar dot shows if any one of the four tips is on; for example, only the
		// guard-gift tip true is enough to show it.
		bottomView.setSignInTipsVisibility(isNotifyDaily
				|| isCloseSystemSetting
				|| isGuardGift
				|| isTask ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新个人信息
	 */
	@Override
	public void showUserInfo(PlayerBasicCardInfo basicCardInfo) {

		// Cached before rendering because onWagesReceived adds these two values to the displayed
		// dream coins.
		dailyWage = basicCardInfo.dailyWage;
		bonusWages = basicCardInfo.attachedWage;

		// Each part reads from the same card object; the wealth step rewrites the dream-coin text
		// that onWagesReceived later parses.
		showBasicInfo(basicCardInfo);// 基本信息
		showVipInfo(basicCardInfo);// VIP信息
		showSignature(basicCardInfo.signature);// 个性签名
		showWealthInfo(basicCardInfo);// 财富/梦币信息
		showDailyWages(basicCardInfo);// 每日工资信息
		if (basicCardInfo.followedAnchorLiveCount == 0) {
			tv_current_play_anchors.setVisibility(View.INVISIBLE);
		} else {
			tv_current_play_anchors.setVisibility(View.VISIBLE);
			// For example, a count of 3 gives the text 3位主播正在直播.
			tv_current_play_anchors.setText(basicCardInfo.followedAnchorLiveCount + "位主播正在直播");
		}
		if (basicCardInfo.isMuted) {
			ln_weekstarsmatch_main.setVisibility(View.VISIBLE);
		}else{
			ln_weekstarsmatch_main.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置签名
	 * 
	 * @param signature
	 */
	private void showSignature(String signature) {

		tv_user_personalized_signature.setVisibility(View.VISIBLE);

		// Whitespace is normalized first, so a signature of only spaces counts as empty and gets
		// the default text.
		String normalizeWhitespace = StringUtil.normalizeWhitespace(signature);
		if (!TextUtils.isEmpty(normalizeWhitespace)) {
			tv_user_personalized_signature.setText(normalizeWhitespace);
		} else {
			tv_user_personalized_signature.setText("这位小伙伴忘记写签名啦~");
		}
	}

	/**
	 * 每日工资信息
	 */
	private void showDailyWages(PlayerBasicCardInfo basicCardInfo) {

		tv_daily_wages_detail_info.setVisibility(View.VISIBLE);
		// The detail text uses the same dailyWage and attachedWage values that showUserInfo
		// caches.
		tv_daily_wages_detail_info.setText(wagesDetailText(basicCardInfo));// 每日工资数

		iv_icon_menghuanbi.setVisibility(View.VISIBLE);
		// A wage not yet taken gives an enabled button with the two-drawable background; a wage
		// already taken gives a disabled button with the taken background.
		if (!basicCardInfo.hasTakenWageToday) {

			ll_m_today_wages.setBackgroundDrawable(DrawableHelper
					.getStateDrawable(tagName, R.drawable.btn_chongzhianniuxinq,
							R.drawable.btn_chongzhianniuxinqanxia));

			tv_take_wages_tips.setTextColor(getResources().getColor(
					R.color.personcenter_has_not_taken_wages));
			tv_take_wages_tips.setText("领取");

			ll_m_today_wages.setEnabled(true);
		} else {
			ll_m_today_wages.setBackgroundDrawable(DrawableHelper
					.getDrawableById(tagName, R.drawable.btn_yilingqu));
			tv_take_wages_tips.setTextColor(getResources().getColor(
					R.color.personcenter_has_taken_wages));
			tv_take_wages_tips.setText("已领取");

			ll_m_today_wages.setEnabled(false);
		}
	}

	/**
	 * 重置周星赛信息
	 */
	private void refreshWeekStarInfo() {
		presenter.loadWeekStarsUrl();
	}

	/**
	 * 每日工资文本详情
	 */
	private String wagesDetailText(PlayerBasicCardInfo basicCardInfo) {

		StringBuffer stringBuffer = new StringBuffer();

		// For example, dailyWage 100, attachedWage 20 and a nonzero vipLevel give 100+20(name加成),
		// with the name from nobilityModel; a vipLevel of 0 gives just 100.
		if (basicCardInfo.vipLevel == 0) {
			// 没开通贵族
			stringBuffer.append(basicCardInfo.dailyWage);
		} else {
			// 贵族“加成”
			stringBuffer
					.append(basicCardInfo.dailyWage)
					.append("+")
					.append(basicCardInfo.attachedWage)
					.append("(")
					.append(nobilityBonusText(basicCardInfo.vipLevel))
					.append(")");
		}
		return stringBuffer.toString();
	}

	/**
	 * 贵族加成的字符串
	 */
	private String nobilityBonusText(int vipLevel) {

		// Appends a fixed suffix to the VIP name from nobilityModel.
		return nobilityModel.getVipName(vipLevel) + "加成";
	}

	/**
	 * VIP信息
	 */
	private void showVipInfo(PlayerBasicCardInfo basicCardInfo) {

		// A vipLevel of 0 hides the more button and shows a fixed icon and text; any other level
		// builds an HTML line from the name, the remaining days and the attached anchor.
		if (basicCardInfo.vipLevel == 0) {
			// 没开通贵族
			iv_user_vip_more.setVisibility(View.GONE);
			iv_user_vip.setImageDrawable(DrawableHelper.getDrawableById(
					tagName, R.drawable.icon_weikaitongzhihui));
			tv_user_nobility_info.setText("未开通贵族");
			tv_user_nobility_info.setTextColor(getResources().getColor(
					R.color.personcenter_not_has_vip_color));
		} else {
			tv_user_nobility_info.setTextColor(getResources().getColor(
					R.color.personcenter_has_vip_color));

			int nobilityIconRes = nobilityIconRes(basicCardInfo.vipLevel);
			iv_user_vip.setImageDrawable(DrawableHelper.getDrawableById(
					tagName, nobilityIconRes));

			// 将贵族信息解析为可读取的文本信息
			String nobilityNameStr = "<font color='#424242'>"
					+ nobilityName(basicCardInfo.vipLevel);// 贵族名
			int duration = TimeUtil.toDays(basicCardInfo.vipRemainingTime);
			String timeStr = "";
			// The remaining-time part is added only when the day count is above 0; for example, 5
			// days gives (剩余5天).
			if (duration > 0) {
				// 显示剩余天数
				timeStr = new StringBuilder().append("(").append("剩余")
						.append(duration).append("天").append(")").toString();
			}
			String anchorNameStr = "";
			// An anchor id of 0 means no anchor part; otherwise the anchor name is HTML-escaped
			// before it is put into the markup.
			if (basicCardInfo.vipAttachedAnchorId != 0) {
				// 显示主播名
				anchorNameStr = new StringBuilder().append('一')
						.append(ChatItemTextView.escapeHtml(basicCardInfo.vipAttachedAnchorName))
						.append("</font>").toString();
			}

			if (basicCardInfo.rank > 1) {
				iv_user_vip_more.setVisibility(View.VISIBLE);
			} else {
				iv_user_vip_more.setVisibility(View.GONE);
			}

			// 解析文本结束
			tv_user_nobility_info.setText(Html.fromHtml(nobilityNameStr + timeStr + anchorNameStr));
		}
	}

	/**
	 * 财富/梦币信息
	 */
	private void showWealthInfo(PlayerBasicCardInfo basicCardInfo) {

		// Both values go through formatWanDecimal; the dream-coin text is the one onWagesReceived
		// parses back.
		tv_user_wealth.setText(StringUtil.formatWanDecimal(basicCardInfo.wealth));// 当前财富值文本
		tv_user_dream_cions.setText(StringUtil.formatWanDecimal(
				basicCardInfo.videoMoney));// 梦币文本
	}

	/**
	 * 基本信息
	 */
	private void showBasicInfo(PlayerBasicCardInfo basicCardInfo) {

		showPortrait(basicCardInfo.portraitUrl);// 头像

		tv_user_nick_name.setVisibility(View.VISIBLE);
		tv_user_nick_name.setText(basicCardInfo.playerName);// 昵称
		iv_user_sex.setVisibility(View.VISIBLE);
		iv_user_sex.setImageDrawable(DrawableHelper.getDrawableById(tagName,
				basicCardInfo.sex == 0 ? R.drawable.xingbienv : R.drawable.xingbienan));// 性别

		tv_user_level.setVisibility(View.VISIBLE);
		stroke_tv_user_wealth.setVisibility(View.VISIBLE);

		// Level text and wealth-rank icon are drawn by helpers onto the stroke text views made
		// visible just above.
		StrokeTextViewHelper.setPlayerLevelTextPadded(getActivity(), tv_user_level, basicCardInfo.level);

		StrokeTextViewHelper.setRankIcon(getBaseApplication(),
				stroke_tv_user_wealth, basicCardInfo.wealthLevel);

		// The online-state icon is shown only for anchor accounts.
		iv_user_onlinestate.setVisibility(basicCardInfo.isAnchor ? View.VISIBLE: View.GONE);
	}

	/**
	 * 显示头像信息
	 */
	private void showPortrait(String portraitUrl) {

		// The portrait goes through the page's image cache, with tagName as the owner tag.
		common_head_view.loadHeadImage(tagName, getImageCache(), portraitUrl,
				false);
	}

	/**
	 * 贵族图标res
	 */
	private int nobilityIconRes(int vipLevel) {

		return nobilityModel.getVipIconResId(vipLevel);
	}

	/**
	 * 贵族名称
	 */
	private String nobilityName(int vipLevel) {

		return nobilityModel.getVipName(vipLevel);
	}

	@Override
	public void onUserInfoFailed() {
		// A failed card load leaves the card fields as they were and only refreshes the tip dots,
		// using the model's current daily flag.
		showSignInTips(welfareModel.isNotifyDaily());
	}

	/**
	 * 当前钻石数量
	 */
	@Override
	public void showDiamonds(int videoDiamonds) {

		// Diamonds come in as an int and are shown in the same formatted style as wealth and dream
		// coins.
		tv_user_diamonds.setText(StringUtil.formatWanDecimal(videoDiamonds));
	}

	@Override
	public void releaseSwitcherState() {

		super.releaseSwitcherState();

		// Releases the presenter and clears the welfare model's shown content when the switcher
		// state is released.
		presenter.release();
		welfareModel.clearDailyContent();
	}

	@Override
	public void onPortraitUploaded() {
		presenter.loadUserInfo();   // showUserInfo loads the card's new portrait
	}
}
