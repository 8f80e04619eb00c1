package com.h3d.qqx5.ui.view.room;

import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.event.VideoNoticeEvent;

import com.h3d.qqx5.utils.ClickUtil;
import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.engine.media.bitrate.BitrateController;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.bottomview.PanelLifecycle;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.room.RoundProgressBar;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RecommendRoomItem;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomContentLayout;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.control.video.OnlinePlayerRecyclerView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.NoneTouchWebView;
import com.h3d.qqx5.ui.view.outsideBuy.OutsideBuyView;
import com.h3d.qqx5.ui.view.person_center.TakeTaskGiftView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.share.TopToastView;
import com.h3d.qqx5.ui.view.video.BuDaoWangTipsText;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.LotteryPublicNoticeView;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketBoxView;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeView;
import com.h3d.qqx5.ui.view.video.SecretBoxLayout;
import com.h3d.qqx5.ui.view.video.SpecialGiftAnimator;
import com.h3d.qqx5.ui.view.video.ViewSlot;
import com.h3d.qqx5.ui.view.video.player.ImageButtonHasPointLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.ViewGroup;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.video.swig.VideoPK2017ActivityStatus;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.anchor.online.PlayerItemAdapter;
import view.ScreenshotSource;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.h3d.qqx5.ui.view.packageactivity.PackageActivityView;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.SystemNotifier;
import java.io.File;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;
import com.h3d.qqx5.utils.ChatFaceUtils;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.StringUtil;
import android.support.v7.widget.LinearLayoutManager;
import com.h3d.qqx5.ui.view.AdvertisementWebFragment;
import com.h3d.qqx5.ui.view.NoOpItemAnimator;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import android.graphics.Color;
import android.os.SystemClock;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.video.VideoRenderer;
import com.h3d.qqx5.model.video.ScreenShotListenManager;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.VideoRoomType;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.NetworkUtils;
import java.util.HashMap;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.core.anchor.RoomNotice;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.ui.view.video.player.SuperFansAndGuardFragment;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import android.util.TypedValue;
import com.h3d.qqx5.ui.control.GuideView;
import android.graphics.drawable.Drawable;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.FloatWindowUtil;
import view.GlRenderView;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.model.video.event.EventNotifyRecommendRooms;
import android.view.WindowManager;
import com.h3d.qqx5.annotation.BindClickView;
import com.h3d.qqx5.annotation.BindView;
import com.h3d.qqx5.info.RollItem;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.VideoToClientChatMessage;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.TextHelper;
import android.graphics.drawable.ColorDrawable;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.model.video.event.BarrageSwitchEvent;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.swig.GuildInviteType;
import java.util.Collections;
import java.util.Comparator;
import com.h3d.qqx5.ui.view.SizeChangeListener;
import java.io.IOException;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinInfo;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeContent;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.sign.data.SignInfo;
import com.h3d.qqx5.model.video.swig.LoadMidasItemSourceType;
import com.h3d.qqx5.model.video.swig.MicrophoneSequenceType;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBeginNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfoNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCycleCoinNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessEndNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessKeepWinMsg;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessOver;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessPlayerCoinInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRefreshNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRoundInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessTimeNotice;

/**
 * The fragment implements every listener itself, so registering this object with any of those
 * sources keeps the fragment reachable from that source until it is unregistered.
 */
public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay,
		Notifier, UiEventListener, PrivateChatView.PrivateChatListener,
		MoreButtonItem.RedPointListener, MoreButtonBoardLayout.ItemActionListener, ViewContracts.BackListener {

	// Hands a room event over to sendEnterRoomEvent when run.
	class PendingEventTask implements Runnable {
		/**
		 * Captured when the task is created, so the event that runs is the one from queue time,
		 * not any later event.
		 */
		private RoomEnterOptions event;

		/**
		 * No null check here; a null event is handed on to sendEnterRoomEvent unchanged.
		 */
		public PendingEventTask(RoomEnterOptions event1) {
			event = event1;
		}

		@Override
		public void run() {
			// This inner class holds the enclosing RoomView, so a queued task keeps the whole
			// fragment reachable until the task runs or is removed.
			RoomView.this.sendEnterRoomEvent(event);
		}
	}

	/**
	 * Play state of the video area, held in vpsState.
	 */
	public enum VideoPlayState {
		VPS_NONE,
		VPS_JUSTENTER_ROOM,
		VPS_GOOD,
		VPS_LIVE_BAD,
		VPS_NOLIVESHOW,
		VPS_SPILIT_SCREEN
	}

	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	private static final int loadingBackgroundRes = R.drawable.bg_loadingbackground; // 加载背景
	private static final int defaultBackgroundRes = R.drawable.bg_morenbackground; // 默认背景

	public static final String DEBUG_VIDEO_PLAY_TAG = "DEBUG_VIDEO_PLAY";
	public static final String DEBUG_KEYBOARD_TAG = "DEBUG_KEYBOARD";
	public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";
	public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";
	public static final String ENTERROOM_DEBUG_TAG = "ENTERROOM_DEBUG";

	/**
	 * A compile-time constant, so any branch guarded by it is always compiled in and always taken.
	 */
	public static final boolean DEBUG_ENABLED = true;

	/**
	 * Static, so every RoomView in the process shares this one value, and it outlives any single
	 * fragment.
	 */
	public static int slidContentRightEdge = 0;

	protected int pendingState;
	/**
	 * A wake lock that is acquired keeps the device awake until it is released, so each acquire
	 * needs a matching release when the room is left.
	 */
	protected PowerManager.WakeLock wakeLock;
	int currentPanel;
	private GifSharePreviewView gifSharePreview;
	private RelativeLayout bottomView;
	private RelativeLayout bottomBarLayout;
	private LotteryContainerView lotteryContainer;
	private PrivateChatView videoController;
	private PublicChatView publicChatView;
	private RollText rollText;
	private TakeTaskGiftView takeTaskGiftView;
	private FreeFlowers freeFlowers;
	private View footerView;
	private ChatRecycleAdapter chatAdapter;
	private BaseFragment childFragment;
	private PlayerBaseCardView moreEffectView;
	private RecyclerView chatRecyclerView;
	private View roomContentView;
	private View invitedFollowView;
	private RoomProgressView roomInfo;
	/**
	 * Bitmap pixel memory stays allocated while this reference is held, for as long as the
	 * fragment lives.
	 */
	private Bitmap bitmapCache;
	private CloseRecommendRoomView closeRecommendView;
	private String currentThemeID;
	private WeekStarQuickSendGiftView.QuickSendGiftCallback weekStarSendListener;
	private GifRecordAndCreateView gifRecordView;
	private boolean isKeyboardShowing;
	private boolean isChatEnabled;
	private AnchorCardView anchorCardView;
	private LinearLayout bitRatioContainer;
	/**
	 * A PopupWindow still showing when the host window goes away leaks that window, so it has to
	 * be dismissed before the fragment is torn down.
	 */
	private PopupWindow popupWindow;
	private int freeFlowerCount;
	private View spilitScreenLoading;
	private int concertMarginTop;
	private boolean isBarrageEnabled;
	private PKGiftPanelView videoController2;
	private int roomIdWillEnter;
	private ScreenshotView shareController;
	private MoreButtonBoardLayout moreButtonBoard;
	private OutsideBuyView outsideBuyView;
	private TopToastView shareDialog;
	private ShareChannelView shareBoard;
	private int roomOffsetWillEnter;
	private AnchorTaskView anchorTaskModule;
	private SpecialGiftAnimator giftEffectController;
	@FieldMarker
	private ImageView btn_box;
	@FieldMarker
	private Button btn_chat; // 聊天
	@FieldTag
	private ImageView btn_close; // 关闭按钮
	@FieldMarker
	private Button btn_cut;
	@FieldTag
	private ImageView btn_gif_share; // GIF分享
	@FieldMarker
	private Button btn_gift; // 礼物
	@FieldMarker
	private ImageButtonHasPointLayout btn_morebutton; // 更多按钮
	@FieldMarker
	private Button btn_outsidebuy; // 站外购买
	@FieldTag
	private ImageView btn_pic_share; // 截图分享
	@FieldTag
	private RocketBoxView btn_rocketbox;
	@FieldMarker
	private SecretBoxLayout btn_secret_box; // 盲盒
	@FieldMarker
	private ImageView btn_zhounianqinglibao; // 周年庆礼包图标
	@FieldTag
	private BuDaoWangTipsText btt_budaowang_tips;
	private LoadingView loadingView;
	private View bitRatioView;
	private int commonActivityX;
	private int commonActivityY;
	private int topfixlayoutheight;
	private int boxSize;
	private View blockView;
	private WorldCupView worldCupView;
	@FieldTag
	private RoomContentLayout fl_drawer;
	@FieldTag
	private FrameLayout fl_video_invited_surface_container;
	@FieldTag
	private FrameLayout fl_video_surface_container;
	@FieldTag
	private GiftBaseBoard gbb_gift_send_area; // 礼物发送区域
	@FieldTag
	private CommonActivitySpecialEffects gift_effects;
	@FieldTag
	private CommonActivitySpecialEffects gift_effects_full;
	@FieldMarker
	private HotBoxLayout hb_layout;
	@FieldTag
	private ImageView img_common_activity;
	@FieldTag
	private ImageView img_common_activity_full;
	@FieldMarker
	private RelativeLayout img_have_new_message; // 未读消息的红点标志
	@FieldTag
	private ImageView iv_concert_mask_img; // 听演唱会掩盖
	@FieldMarker
	private ImageView iv_follow_anchor; // 关注图标
	@FieldTag
	private ImageView iv_foreground_mask_img; // 前景图掩盖
	@FieldMarker
	private ImageView iv_spilitscreen_invited_follow;
	@FieldMarker
	private ImageView iv_super_fans_rank;
	@FieldTag
	private ImageView iv_video_mask_img; // 视频掩盖layer
	@FieldMarker
	private ImageView iv_weekstar_quicksendgift; // 周星疾速赠送
	@FieldTag
	private ImageView iv_world_cup_red_point; // 世界杯入口红点提示
	@FieldTag
	private RelativeLayout ll_share;
	@FieldMarker
	private LinearLayout ln_close;
	@FieldMarker
	private LinearLayout ln_common_activity; // 普通活动的入口
	@FieldMarker
	private LinearLayout ln_common_activity_full; // 普通活动的入口
	@FieldMarker
	private LinearLayout ln_pkgift; // 在线pk按钮
	@FieldMarker
	private LinearLayout ln_pkgift_full; // 全屏在线pk按钮
	@FieldMarker
	private LinearLayout ln_yearfestival;
	@FieldTag
	private LotteryPublicNoticeView lpnv_lottery_pulic_notice_view; // 抽奖公告
	@FieldTag
	private OnlinePlayerRecyclerView onlinePlayerListView;
	@FieldTag
	private RoundProgressBar pb_free_flower;
	@FieldTag
	private RelativeLayout rl_barrage_area;
	@FieldTag
	private RelativeLayout rl_bottom_button_area;
	@FieldMarker
	private RelativeLayout rl_dedication_rank_containor; // 贡献榜容器
	@FieldMarker
	private RelativeLayout rl_free_gift;
	@FieldMarker
	private RelativeLayout rl_gif_share;
	@FieldMarker
	private RelativeLayout rl_pic_share;
	@FieldTag
	private RelativeLayout rl_room_content;
	@FieldTag
	private RelativeLayout rl_room_content_gifteffect_layout;
	@FieldTag
	private RelativeLayout rl_room_content_screenshotview_layout;
	@FieldMarker
	private RelativeLayout rl_room_info;
	@FieldTag
	private RelativeLayout rl_room_playerlist;
	@FieldTag
	private RelativeLayout rl_room_spilitscreen_invited_loading;
	@FieldTag
	private RelativeLayout rl_room_video_loading;
	@FieldMarker
	private RelativeLayout rl_share_main;
	@FieldTag
	RelativeLayout rl_video_loading_layer;
	@FieldTag
	private RelativeLayout rl_video_mask_img; // 视频掩盖layer
	@FieldTag
	private RelativeLayout rl_video_player;
	@FieldTag
	private FrameLayout rl_video_titile_radio;
	@FieldTag
	private RelativeLayout rl_vip_enter_room_s_eff_layout;
	@FieldMarker
	private RelativeLayout rl_world_cup_entry; // 世界杯入口
	@FieldTag
	private CommonAnchorPortraitView room_title_head_view;
	@FieldTag
	private RocketPublicNoticeView rpnv_rocket_oublic_notice; // 火箭公告
	@FieldTag
	private RoomSlidingContainer sliding_container;
	@FieldMarker
	private TextView tv_concert_buy_ticket;
	@FieldMarker
	private TextView tv_current_bit_ratios;
	@FieldMarker
	private TextView tv_follow_anchor; // 关注
	@FieldTag
	private TextView tv_free_flower_count;
	@FieldTag
	private TextView tv_no_anchor_tips;
	@FieldTag
	private TextView tv_pkbuff_daojishi; // 在线pk礼物持有倒计时
	@FieldTag
	private TextView tv_pkbuff_daojishi_full; // 全屏在线pk礼物持有倒计时
	@FieldTag
	private TextView tv_room_roomid;
	@FieldTag
	private TextView tv_roominfo_anchor_name;
	@FieldTag
	private TextView tv_roominfo_player_count;
	@FieldTag
	private StrokeTextView tv_sendgift_number_single;
	@FieldTag
	private NoneTouchWebView wv_h5_layout;
	private int screenWidth;
	private int screenHeight;
	private int minBottomMargin;
	private int maxBottomMargin;
	private boolean hasFollowedAnchor;
	private List<Integer> activityEntryIds;
	private BitrateController bitrateController;
	private boolean isConcertOpen;
	/**
	 * This is a long, while currentRoomID is an int. Narrowing wraps large ids: 2147483648L cast
	 * to int gives -2147483648.
	 */
	private long horizontalRoomId;
	private List<RecommendRoomItem> recommendRooms;
	private boolean isShowGiftPanel;
	private int currentRoomID;
	ViewContracts.ActionItem backPressListener;
	private Animator.AnimatorListener shareLightListener;
	private int concertTime;
	/**
	 * Holds a task that may be waiting to run; it keeps this fragment reachable until it runs or
	 * is removed.
	 */
	private PendingEventTask pendingEventTask;
	private RoomChatRecyclerInfo horizontalStateView;
	private boolean recordStateBeforeDrag;
	private boolean isExchangeProgramTablePlaying;
	private boolean isWaitOrToPay;
	private boolean doesRequestingGroupBuying;
	private int lastWaitOrderId;
	private int concertRoomId;
	private boolean isPackageActivityViewShow;
	private boolean finalCheckAnnountVisibility;
	private boolean ismLoadOnline;
	private boolean isClickBlocked;
	private Runnable showSumNumRunnable;
	private boolean hasRedPoint;
	private boolean isGifRecording;
	private boolean isPicSharing;
	private boolean isOutsideBuyShown;
	private boolean isSpilitScreen;
	private boolean isWorldCupEntryShown;
	VideoModule.VideoListener videoModuleListener;
	/**
	 * Kept after capture, so its pixel memory stays allocated until this reference is replaced or
	 * cleared.
	 */
	private Bitmap screenshotBitmap;
	PanelLifecycle modelCallback;

	// ---- members from RoomView.2 ----
/*
 * Fragment for the video room screen. It holds the listener objects handed to its child views and
 * sends user actions to the room presenter. Fields marked with FieldMarker or FieldTag are the
 * views the room toggles.
 */
    PublicChatView.ChatVisibilityListener chatViewListener;
    private RelativeLayout floatLayout;
    private View chat_list_headerContainer;
    private int layoutMode;
    private int pageOffset;

    private final int contentWidth = 0;
    private final int contentHeight = 1;
    private final int bottomMarginA = 2;
    private final int bottomMarginB = 3;
    public boolean isActive = false;
    public int currentState = 0;
    /**
     * Playback state starts at VPS_NONE for each new fragment.
     */
    protected VideoPlayState vpsState = VideoPlayState.VPS_NONE;
    boolean chatInitialized = false;
    private boolean firstEnter = true;
    private VideoRoomView roomModel = null;
    private BottomView roomDataModel = null;
    private List<Integer> pendingIds = null;
    private ArrayList<ImageView> effectViews = new ArrayList<>();
    private List<Integer> activityIconIds = new ArrayList<>();
    private com.h3d.qqx5.room.presenter.RoomPresenter roomPresenter = null;
    private boolean inRoom = false;
    private long enterRoomStartTime = 0L;
    private List<EventNotifyRoomActivityComplete> chatMessages = new ArrayList<>();
    CommonActivitySpecialEffects.EffectListener commonActivityCallback = new CommonActivitySpecialEffects.EffectListener() {
        @Override
        public void onEffectAdded(ImageView specialEffectIV) {
            // effectViews tracks the effect image views that are currently added. If the list is
            // null, the add or remove is only logged.
            if (RoomView.this.effectViews != null) {
                RoomView.this.effectViews.add(specialEffectIV);
                return;
            }
            Logger2.e(RoomView.this.tagName, "CommonActivity add mPlayingViewsCommonActivityGiftEffects == null!");
        }

        @Override
        public void onEffectRemoved(ImageView specialEffectIV) {
            if (RoomView.this.effectViews != null) {
                RoomView.this.effectViews.remove(specialEffectIV);
                return;
            }
            Logger2.e(RoomView.this.tagName, "CommonActivity remove mPlayingViewsCommonActivityGiftEffects == null!");
        }
    };
    Runnable delayedRefreshTask = new Runnable() {
        @Override
        public void run() {
            SystemNotifier.showConnectFailedRetryToast(RoomView.this.context);
        }
    };
    /**
     * isFullScreen selects between the portrait and full screen entry views and is passed as the
     * first flag of every share call.
     */
    private boolean isFullScreen = false;
    /**
     * Each platform maps to its own presenter method: QQ to shareToQQ, QQ Space to shareToQZone,
     * WeiXin to shareToWechat, WX moments to shareToMoments and Sina to shareToWeibo. The
     * screenshot and GIF listeners use the same mapping, so a change must be made in all three.
     * Here the third argument is whether the target app is installed.
     */
    ShareChannelView.CheckAppInstallListener shareListener = new ShareChannelView.CheckAppInstallListener() {
        @Override
        public void onQqShare(boolean isInstalled) {
            // The share event is reported before the presenter call, so it is logged whatever the
            // presenter does.
            EventIds.reportEvent("share_qq", null, true);
            RoomView.this.roomPresenter.shareToQQ(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void onQqSpaceShare(boolean isInstalled) {
            EventIds.reportEvent("share_qqspace", null, true);
            RoomView.this.roomPresenter.shareToQZone(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void onWxShare(boolean isInstalled) {
            EventIds.reportEvent("share_weixin", null, true);
            RoomView.this.roomPresenter.shareToWechat(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void onWxMomentShare(boolean isInstalled) {
            EventIds.reportEvent("share_wxmoment", null, true);
            RoomView.this.roomPresenter.shareToMoments(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void onSinaMicroblogShare(boolean isInstalled) {
            EventIds.reportEvent("share_sinamicroblog", null, true);
            RoomView.this.roomPresenter.shareToWeibo(RoomView.this.isFullScreen, false, isInstalled, false);
        }
    };
    private int chatAreaHeight = 0;
    MainFragmentActivity.TouchInterceptor activityCallback = new MainFragmentActivity.TouchInterceptor() {
        @Override
        public boolean shouldIntercept() {
            return false;
        }
    };
    HotBoxLayout.HotBoxOperateListener hotBoxListener = new HotBoxLayout.HotBoxOperateListener() {
        @Override
        public void onHotBoxShow() {
            // INVISIBLE (4) keeps the button's layout space while the hot box is shown.
            RoomView.this.btn_box.setVisibility(4);
        }

        @Override
        public void onHotBoxHide() {
            // roomModel must be set before the hot box can report being hidden, or this call
            // throws.
            if (RoomView.this.roomModel.isAnchorLive()) {
                // When the box is enabled, the button changes only if hb_layout exists and is not
                // showing. It is GONE (8) while sliding is enabled and VISIBLE (0) otherwise. If
                // hb_layout is null or showing, the button keeps its current state.
                if (RoomView.this.hb_layout != null && !RoomView.this.hb_layout.isShowing()) {
                    if (RoomView.this.isSlidingEnabled()) {
                        RoomView.this.btn_box.setVisibility(8);
                    } else {
                        RoomView.this.btn_box.setVisibility(0);
                    }
                }
                return;
            }
            // If the hot box is disabled, the button is INVISIBLE (4), so it keeps its layout
            // space.
            RoomView.this.btn_box.setVisibility(4);
        }

        @Override
        public void setHotBoxShowing(boolean needAnimation) {
            RoomView.this.updateBoxButton(needAnimation);
        }

        @Override
        public void setBoxTiped(boolean havePrize) {
            if (havePrize) {
                RoomView.this.btt_budaowang_tips.showAnimated();
            } else {
                RoomView.this.btt_budaowang_tips.hide();
            }
        }

        @Override
        public void setBoxOpenable(boolean showEffect) {
            RoomView.this.changeHotBoxButtonEffect(showEffect);
        }
    };
    ShareChannelView.ShareScreenshotOption shareCallbackSecond = new ShareChannelView.ShareScreenshotOption() {
        @Override
        public void onHide() {
            // isRapidClick is called only while the share controller is switching; otherwise
            // dismissing does nothing.
            if (RoomView.this.shareController != null && RoomView.this.shareController.isShowing()) {
                RoomView.this.shareController.close();
            }
        }
    };
    ScreenshotView.ScreenshotListener screenshotCallback = new ScreenshotView.ScreenshotListener() {
        @Override
        public void onShow() {
            RoomView.this.shareBoard.show(true);
        }

        @Override
        public void onClose() {
            // Rotating from the screenshot view goes through the more-button board by selecting
            // its rotate item.
            RoomView.this.moreButtonBoard.setItemSelected(MoreButtonType.MBT_RotateScreen.swigValue(), true);
        }

        @Override
        public void onQqShare() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToQQ");
            EventIds.reportEvent("share_qq", null, true);
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            // Screenshot shares to QQ and QQ Space check storage permission first and hide the
            // share controller when it is denied.
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToQQ(RoomView.this.isFullScreen, false, true, false);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQ) picShare have not read and write permission");
            RoomView.this.hideShareController();
        }

        @Override
        public void onQqSpaceShare() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToQQSpace");
            EventIds.reportEvent("share_qqspace", null, true);
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToQZone(RoomView.this.isFullScreen, false, true, false);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQSpace) picShare have not read and write permission");
            RoomView.this.hideShareController();
        }

        @Override
        public void onWxShare() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToWeiXin");
            EventIds.reportEvent("share_weixin", null, true);
            // Unlike QQ and QQ Space, the screenshot shares to WeiXin, WX moments and Sina
            // microblog call the presenter without a permission check.
            RoomView.this.roomPresenter.shareToWechat(RoomView.this.isFullScreen, false, true, false);
        }

        @Override
        public void onWxMomentShare() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToWXMoment");
            EventIds.reportEvent("share_wxmoment", null, true);
            RoomView.this.roomPresenter.shareToMoments(RoomView.this.isFullScreen, false, true, false);
        }

        @Override
        public void onSinaMicroblogShare() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToSinaMicroblog");
            EventIds.reportEvent("share_sinamicroblog", null, true);
            RoomView.this.roomPresenter.shareToWeibo(RoomView.this.isFullScreen, false, true, false);
        }
    };
    private PackageActivityView chatInputView = null;
    private WeekStarQuickSendGiftView weekStarGiftView = null;
    private FollowAnchorView followAnchorView = null;
    private RoomChatRecyclerInfo roomStateView = new RoomChatRecyclerInfo();
    /**
     * isActive is true only while an animation runs. Both end and cancel clear it, so a cancelled
     * animation does not leave it set.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isActive = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isActive = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isActive = false;
        }
    };
    private int animationState = -1;
    GiftBaseBoardItem.PlayerHeaderClickListener giftBoardCallback = new GiftBaseBoardItem.PlayerHeaderClickListener() {
        @Override
        public void onPlayerHeaderClick(long playerId) {
            boolean isBlocked = RoomView.this.roomModel.isFollowing(playerId);
            // A tap on a player header in the gift board is reported with source 10 and the
            // player's followed state, and animationState is set to match.
            RoomView.this.reportPlayerCardClick(playerId, 10, isBlocked, "queary_player_card_gift_board", "player_card_gift_board");
            RoomView.this.animationState = 10;
        }
    };
    private boolean isHidingUi = false;
    private boolean chatRefreshPending = false;
    private long lastClickTime = 0L;
    private EnterRoomTask enterRoomTask = null;
    private RoomViewFlags headerOverlay = new RoomViewFlags();
    private RoomViewFlags footerOverlay = new RoomViewFlags();
    private boolean clickBlockedFlag = false;
    public boolean isAnchorInfoReady = true;
    private boolean isAnchorAnimating = false;
    private boolean followClickEnabled = true;
    private boolean isAnchorFullScreen = true;
    AnchorTaskView.TaskListener anchorTaskListener = new AnchorTaskView.TaskListener() {

        @Override
        public void onShowGiftEffects() {
            showTaskGiftEffects();
        }

        @Override
        public void onHideGiftEffects() {
            hideTaskGiftEffects();
        }

        @Override
        public void onTaskClosed() {
            // Closing the task selects the anchor task item on the more board and makes the close
            // area clickable again.
            moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), true);
            ln_close.setClickable(true);
        }

        @Override
        public void onTaskUpdated() {
        }

    };
    GiftPanelView.GiftPanelOperateListener dialogListener = new GiftPanelView.GiftPanelOperateListener() {

        @Override
        public void onOperate() {
            // Closing the gift panel always turns editing off.
            RoomView.this.setEditable(false);
        }
    };
    private boolean canDrag = true;
    private int pendingInvitedFlag = -998;
    private int freeFlowerMax = -999;
    private VipEnterRoomSpecialEffectText vipEffectText = new VipEnterRoomSpecialEffectText(getBaseApplication());
    private ArrayList<Integer> activityIdsA = null;
    private ArrayList<Integer> activityIdsB = null;
    private ArrayList<Integer> activityIdsC = null;
    private ArrayList<ViewSlot> barrageViews = new ArrayList<>();
    private boolean isBarrageOn = false;
    private boolean hasEffectViews = true;
    private boolean isAutoPlay = true;
    private boolean isGifPending = true;

    GiftBaseBoardItem.EffectPositionListener giftBoardCallback2 = new GiftBaseBoardItem.EffectPositionListener() {
        @Override
        public void onEffectPosition(int rx, int ry, boolean isScale) {
            RoomView.this.onCommonActivityEffect(rx, ry, isScale);
        }
    };

    RocketBoxView.RocketBoxListener rocketBoxListener = new RocketBoxView.RocketBoxListener() {

        @Override
        public void onGrab(long l) {
            // The rocket box id is passed unchanged to the presenter's seekTo.
            RoomView.this.roomPresenter.grabRocketBox(l);
        }

    };
    private boolean isCloseButtonInvited = false;
    // Leaves the room if it is still the shown fragment when this runs.
    private Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            // Both checks are needed because this task can run after the user has already left. It
            // leaves the room only while inRoom is set and a RoomView is still the current
            // fragment; otherwise it does nothing.
            if (inRoom && UISwitcher.getInstance().mCurrentFragment instanceof RoomView) {
                Logger2.d(RoomView.this.tagName, "(leaveRomAfter10s) before back!");
                enterNormalRoomMode();
                handleVersionUpdate();
            }
        }
    };
    private ScreenshotSource activeGlSurface = null;
    private boolean anchorTaskPending = true;
    private boolean activityClickLocked = false;

    PlayerItemAdapter.ItemClickListener playerItemCallback = new PlayerItemAdapter.ItemClickListener() {
        @Override
        public void onPlayerItemClicked(View textContent, int position) {
            Logger2.d(RoomView.this.tagName, "(onPlayerItemClicked) : debugCard click");
            // Only positions below 100 are handled. Any other position is just logged, and neither
            // clickability nor animationState changes.
            if (position < 100) {
                // The rank container stops taking clicks before the card is opened, and
                // enableClicksDelayed is called right after.
                RoomView.this.rl_dedication_rank_containor.setClickable(false);
                enableClicksDelayed();
                // The row view must carry a Long under tag_first. If that tag is null, unboxing it
                // throws a NullPointerException, and any other type throws a ClassCastException.
                long pstid = ((Long) textContent.getTag(com.tencent.tmgp.MGCForAndroid.R.id.tag_first)).longValue();
                PlayerCardInfo tag = (PlayerCardInfo) textContent.getTag(com.tencent.tmgp.MGCForAndroid.R.id.tag_onlinerobot);
                // A row tagged with PlayerCardInfo opens that card directly through showBasePlayerCard.
                // Any other row is reported as a player card query with source 1 and whether it is
                // followed.
                if (tag != null) {
                    RoomView.this.showBasePlayerCard(tag, false);
                } else {
                    boolean isBlocked = RoomView.this.roomModel.isFollowing(pstid);
                    RoomView.this.reportPlayerCardClick(pstid, 1, isBlocked, "queary_player_card_inline_list", "player_card_online_list");
                }

                // animationState records where the card was opened from: 1 for the online list
                // here and 10 for the gift board.
                RoomView.this.animationState = 1;
            } else
                Logger2.d(RoomView.this.tagName, "(debugCard position > 100\uff01 ");
        }
    };
    private boolean isGiftPanelShown = false;
    private boolean isCardShown = false;
    private boolean isDragging = false;
    private ArrayList<Bitmap> gifBitmaps = new ArrayList<Bitmap>();
    GifSharePreviewView.GifSharePreviewListener gifShareListener = new GifSharePreviewView.GifSharePreviewListener() {
        @Override
        public void onDismiss() {
            Logger2.d(RoomView.this.tagName, "removeGifSharePreviewViewFromParent");
            // The presenter drops the shared GIF before the preview is detached from sliding_container. The
            // field is then nulled, so later callbacks see no preview. The captured GIF frames are
            // cleared last.
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.resetShare();
            }
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.removeFromParent(RoomView.this.sliding_container);
                RoomView.this.gifSharePreview = null;
            }
            if (RoomView.this.gifBitmaps != null) {
                RoomView.this.gifBitmaps.clear();
            }
        }

        @Override
        public void onQqShare(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToQQ isSecondShare:" + hasPrisoin);
            // A true hasPrisoin adds a barrage share report before the permission check, so it is
            // sent even when permission is denied.
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareParams("share_qq"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            // GIF shares to every platform need storage permission. If it is granted, the
            // presenter gets (isFullScreen, true, false, hasPrisoin). If it is denied, the preview
            // is dismissed and nothing is shared.
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToQQ(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQ) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void onQqZoneShare(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToQQSpace isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareParams("share_qqspace"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToQZone(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQSpace) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void onWxShare(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToWeiXin isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareParams("share_weixin"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToWechat(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToWeiXin) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void onWxMomentShare(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToWXMoment isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareParams("share_wxmoment"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToMoments(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToWXMoment) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void onWeiboShare(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToSinaMicroblog isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareParams("share_sinamicroblog"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.shareToWeibo(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToSinaMicroblog) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }
    };
    GifRecordAndCreateView.RecordListener gifRecordListener = new GifRecordAndCreateView.RecordListener() {
        @Override
        public void onRecordShown() {
            Logger2.i(RoomView.this.tagName, "onGifViewShow");
            AnimationUtils.animate(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    RoomView.this.fl_drawer.setVisibility(View.GONE);
                    RoomView.this.btn_close.setVisibility(View.GONE);
                    RoomView.this.ln_close.setVisibility(View.GONE);
                    RoomView.this.floatLayout.setVisibility(View.GONE);
                    RoomView.this.bottomBarLayout.setVisibility(View.GONE);
                    rl_video_mask_img.setVisibility(View.GONE);
                    RoomView.this.fl_drawer.setAlpha(1f);
                    RoomView.this.btn_close.setAlpha(1f);
                    RoomView.this.ln_close.setAlpha(1f);
                    RoomView.this.floatLayout.setAlpha(1f);
                    RoomView.this.bottomBarLayout.setAlpha(1f);
                    rl_video_mask_img.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator runs from 1.0f to 0f over 100 ms, and its value is read back
                    // through toString and parseFloat. The record view moves the other way: at
                    // room alpha 0.25, gifRecordView is 0.75.
                    String value = animation.getAnimatedValue().toString();
                    float alpha = Float.parseFloat(value);
                    RoomView.this.fl_drawer.setAlpha(alpha);
                    RoomView.this.btn_close.setAlpha(alpha);
                    RoomView.this.ln_close.setAlpha(alpha);
                    RoomView.this.floatLayout.setAlpha(alpha);
                    RoomView.this.bottomBarLayout.setAlpha(alpha);
                    rl_video_mask_img.setAlpha(alpha);
                    if (RoomView.this.gifRecordView != null) {
                        // The record view fades in as the room fades out, so the two alphas always
                        // sum to 1.
                        RoomView.this.gifRecordView.setAlpha(1 - alpha);
                        if (!RoomView.this.isFullScreen) {
                            // The main translation follows the fade only in portrait; in full
                            // screen it is left unchanged.
                            RoomView.this.gifRecordView.setMainTranslationY(alpha);

                        }
                    }
                    Log.d(RoomView.this.tagName, "fadeOutRoomDrawLayout_animatorUpdateListener cuurent value is " + alpha);
                }
            }, 1.0f, 0f, 100L);
        }

        @Override
        public void onFadeOut() {
            Logger2.i(RoomView.this.tagName, "onGifViewHide");
            RoomView.this.hideGifRecordView();
            // This fade-in from 0 to 1 over 100 ms has no end listener, so it changes only alpha,
            // never visibility. hideGifRecordView runs before it starts.
            AnimationUtils.animate(null, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    String value = animation.getAnimatedValue().toString();
                    float alpha = Float.parseFloat(value);
                    RoomView.this.fl_drawer.setAlpha(alpha);
                    RoomView.this.btn_close.setAlpha(alpha);
                    RoomView.this.ln_close.setAlpha(alpha);
                    RoomView.this.floatLayout.setAlpha(alpha);
                    RoomView.this.bottomBarLayout.setAlpha(alpha);
                    rl_video_mask_img.setAlpha(alpha);
                    if (RoomView.this.gifRecordView != null) {
                        RoomView.this.gifRecordView.setAlpha(1 - alpha);
                    }
                    Log.d(RoomView.this.tagName, "fadeInRoomDrawLayout_animatorUpdateListener cuurent value is " + alpha);
                }
            }, 0f, 1.0f, 100L);
        }

        @Override
        public void onRecycle() {
            Logger2.i(RoomView.this.tagName, "showRoomDrawLayout");
            RoomView.this.hideGifRecordView();
        }

        @Override
        public void onRecordStop() {
            Logger2.i(RoomView.this.tagName, "clearGifRecordBitmapList");
            RoomView.this.clearGifRecordBitmapList();
        }

        @Override
        public void captureFrame(ViewGroup contentView) {
            RoomView.this.captureGifFrame(contentView);
        }

        @Override
        public void onSharePreviewShow() {
            RoomView.this.setDraggable(false);
        }

        @Override
        public ArrayList<Bitmap> getCapturedFrames() {
            return RoomView.this.gifBitmaps;
        }

        @Override
        public void onPreviewReady() {
        }

        @Override
        public void onGifNameChanged(String gifName) {
            // The saved GIF path is logDirPath, the separator and the name. For example, "dir" and
            // "a.gif" give "dir/a.gif" on Android.
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.setGifName(gifName);
                RoomView.this.roomPresenter.setGifPath(AppConfig.shareDirPath + File.separator + gifName);
            }
        }

        @Override
        public void onGifCreateRequested(String aviName, int interval) {
        }
    };
    LotteryContainerView.LotteryContainerCallback lotteryCallback = new LotteryContainerView.LotteryContainerCallback() {
        @Override
        public void onViewHidden() {
            // The lottery view is hidden even when there is no presenter; only stopping the record
            // needs one.
            hideLotteryView();
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.stopRecord();
            }
        }

        @Override
        public void onViewShown() {

        }

        @Override
        public void onSpinIndex(int iconId) {

        }

        @Override
        public void onDrawRequest(LuckyDrawParam param, int curPasterPosition) {
            Logger2.d(RoomView.this.tagName, "(onLotteryBtnClicked) mLotteryContainerCallback_videoRoomLuckyDrawParam:" + param);
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.applyEffect(param, curPasterPosition);
            }
        }

        @Override
        public void onResultShown() {
            Logger2.d(RoomView.this.tagName, "mLotteryContainerCallback_onFadeOutComplete");
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.refreshLuckyDraw();
            }
        }

    };
    WorldCupView.SubmarineWorldCallback worldCupListener
            = new WorldCupView.SubmarineWorldCallback() {
        @Override
        public void onGoldSignClick() {
            RoomView.this.roomPresenter.requestGuessDailyCoin();
        }

        @Override
        public void onShown() {

        }

        @Override
        public void onBetPlaced(int wordIndex, int wordSize) {
            RoomView.this.roomPresenter.setSize(wordIndex, wordSize);
        }

        @Override
        public void onHidden() {
            RoomView.this.roomPresenter.onGuessGameHidden();
        }

        @Override
        public void onGoldSignToggled(boolean isGuessBoxOn) {
            // The red point is hidden only when the guess box is off and the submarine world view
            // is showing; every other case shows it. The more menu is dismissed in all cases.
            if (isGuessBoxOn) {
                RoomView.this.setWorldCupRedPointVisible(true);
            } else {
                if (!RoomView.this.isSubmarineWorldShown()) {
                    RoomView.this.setWorldCupRedPointVisible(true);
                } else {
                    RoomView.this.setWorldCupRedPointVisible(false);
                }
            }
            RoomView.this.dismissMoreMenu();
        }
    };
    private boolean isCommonActivityAllowed = false;
    private CommonActivityPanelView.ActivityPanelCallback boxCallback = new CommonActivityPanelView.ActivityPanelCallback() {

        @Override
        public void onPanelClosed() {
            if (RoomView.this.isFullScreen) {
                RoomView.this.ln_pkgift_full.setClickable(true);
            } else {
                RoomView.this.ln_pkgift.setClickable(true);
            }
            // The PK gift entry for the current orientation is always made clickable again. The
            // common activity entry is restored only while isCommonActivityAllowed is false.
            if (!RoomView.this.isCommonActivityAllowed) {
                if (RoomView.this.isFullScreen) {
                    RoomView.this.ln_common_activity_full.setClickable(true);
                } else {
                    RoomView.this.ln_common_activity.setClickable(true);
                }

            }
        }

    };
    VideoModule.OnPanelHideListener panelHideListener = new VideoModule.OnPanelHideListener() {
        public void onPanelHide() {
            // Hiding the panel removes the task gift effects and dismisses the anchor task view if
            // one exists.
            RoomView.this.hideTaskGiftEffects();
            if (RoomView.this.anchorTaskModule != null) {
                RoomView.this.anchorTaskModule.dismiss();
            }
        }
    };
    DialogManager.ShowListener dialogManager = new DialogManager.ShowListener() {
        @Override
        public void onShow() {
            Logger2.d(RoomView.this.tagName, "mOnShowListener_onShow");
            if (RoomView.this.gifRecordView != null) {
                // Showing any managed dialog stops an ongoing GIF recording.
                RoomView.this.gifRecordView.stopRecording();
            }
        }
    };
    PackageActivityView.PackageCallback chatListener = new PackageActivityView.PackageCallback() {
        @Override
        public void onResult(boolean bshow) {
            // Without a roomModel, the package visibility is not recorded.
            if (null != roomModel) {
                roomModel.getRoomEnterResult().setVisible(bshow);
            }
            // The anniversary gift button is hidden whatever bshow is. The landscape layout is
            // redone only in full screen in a second-type concert room.
            btn_zhounianqinglibao.setVisibility(View.GONE);
            if (isFullScreen && isConcertRoom2()) {
                updateBitRatioLandscapeLayout();
            }
        }
    };
    RollText.OnBarrageClickListener rollTextListener = new RollText.OnBarrageClickListener() {

        @Override
        public void onBarrageClick(long pstid, boolean isLocal, int bizid) {
            Logger2.i(RoomView.this.tagName, "(onGifBarrageClick) isSelf:" + isLocal + "_gifSeqNumber:" + bizid + "_senderPstid:" + pstid);
            // Nothing happens without a presenter, including the report. Dragging is enabled
            // before the preview is attached.
            if (roomPresenter != null) {
                EventIds.reportEvent("oss_gif_share_barrage", roomModel.buildShareParams("click_barrage"), true);
                setDraggable(true);
                roomPresenter.attachView(pstid, gifSharePreview, isLocal, bizid);
            }
        }
    };
    private Bitmap cachedCover = null;
    private RoomSlidingContainer.SlidingListener slidingListener = new RoomSlidingContainer.SlidingListener() {
        @Override
        public void onVerticalPageChanged(int toIndex) {
            Logger2.d(RoomView.this.tagName, "ENTERROOM_DEBUG(onVerticalPageChanged) : offset:" + toIndex);
            // Any vertical page above 0 counts as the gift panel being shown; page 0 and below
            // clear the flag.
            if (toIndex > 0) {
                RoomView.this.isGiftPanelShown = true;
            } else {
                RoomView.this.isGiftPanelShown = false;
            }
            RoomView.this.optionSlidingRoom(toIndex);
        }

        @Override
        public void onVerticalPageUnChanged() {
            Logger2.d(RoomView.this.tagName, "(onVerticalPageUnChanged) ");
            showScreenShotPreview();
        }

        @Override
        public void beginDraggingHorizontal() {
            Logger2.d(RoomView.this.tagName, "(beginDraggingHorizontal) !");
        }

        @Override
        public void beginDraggingVertical() {
            Logger2.d(RoomView.this.tagName, "(beginDraggingVertical) ");
        }

        @Override
        public void onHorizontalPageChanged(int offset) {
            Logger2.d(RoomView.this.tagName, "onHorizontalPageChanged_offset:" + offset);
            // Horizontal page 0 means the room UI is hidden, so isHidingUi is set and all overlays
            // are reset. Any other page clears isHidingUi.
            if (offset == 0) {
                Logger2.d(RoomView.this.tagName, "(onHorizontalPageChanged) : offset == 0... set mIsHiddingUi..");
                RoomView.this.isHidingUi = true;
                RoomView.this.resetAllOverlays();
            } else {
                RoomView.this.isHidingUi = false;
            }
        }

        @Override
        public void onHorizontalOffset(int onScreen) {
            RoomView.this.applyGiftOffset(onScreen);
        }

        @Override
        public void onHorizontalScreenChanged(float onScreen) {
            // chatRefreshPending acts as a one-shot latch here. Reaching offset 0.0 saves the chat
            // list position and sets the latch. The first non-zero offset after that refreshes the
            // chat area once and clears it, so later offsets do not refresh again.
            if (onScreen == 0.0f) {
                Logger2.d(RoomView.this.tagName, "(onHorizontalPageChanged) : onScreen == 0.. before rememberPublicChatListPosition");
                RoomView.this.rememberPublicChatListPosition();
                chatRefreshPending = true;
            } else if (chatRefreshPending) {
                Logger2.d(RoomView.this.tagName, "(onHorizontalPageChanged) : before refreshPublicChatAreaByCompareMsgs..");
                refreshPublicChatArea();
                chatRefreshPending = false;
            }
        }
    };

    /**
     * The panel lifecycle and gift panel listeners are set when the fragment is constructed,
     * before any view exists. Each of them checks its view or presenter before using it, except
     * the two that read roomModel and roomPresenter directly.
     */
    public RoomView() {
        modelCallback = new PanelLifecycle() {
            @Override
            public void onOpen() {
                // The panel and the PK button are refreshed only if the PK gift panel exists.
                if (RoomView.this.videoController2 != null) {
                    RoomView.this.videoController2.refreshGiftCountText();
                    RoomView.this.refreshPkGiftButton();
                }
            }

            @Override
            public void onClose() {
                if (RoomView.this.videoController2 != null) {
                    RoomView.this.videoController2.resetGiftCountText();
                }
            }

            @Override
            public void onRecycle() {
                // The PK entrance is hidden and the activity buttons are rebuilt only once all PK
                // matches are finished; any other status change is ignored.
                if (RoomView.this.roomModel.getActivityState() == VideoPK2017ActivityStatus.VPK2017AS_ALL_MATCH_FINISHED.swigValue()) {
                    RoomView.this.hidePkEntrance();
                    RoomView.this.refreshActivityButtons();
                }
            }
        };
        videoListener = new PKGiftPanelView.GiftPanelListener() {

            @Override
            public void onSendGift(int pageIndex) {
                // Page changes reach the presenter only while anchorTaskPending is set, and that
                // path assumes roomPresenter is not null.
                if (anchorTaskPending) {
                    roomPresenter.setMode(pageIndex);
                }
            }

            @Override
            public void onPanelDismissed() {
                resetActivityViews();
            }

            // Show changes are dropped while there is no presenter.
            @Override
            public void onPanelVisibilityChanged(boolean isToShow) {
                if (roomPresenter != null) {
                    roomPresenter.setPkPanelShowing(isToShow);
                }
            }

        };
    }

	// ---- members from RoomView.3 ----
/*
 * The video room screen.
 */

    public interface RoomCallback {
        void onCloseRequest();
    }


    // 视频状态

    //底图


    private View pendingAnimationView;

    private int mChatAreaHeight;




    //免费礼物

    //特权开路车进房间的特效播放

    private int boxHideReason;
    private int videoHeight;
    private CommonActivityPanelView commonActivityPanel;


    private Runnable mHideRunnable;

    private RoomGiftAgainView enterRoomHelper;

    private int reportClickCount;







    private BaseFragment parentFragment;
    private PopupWindow popupController;
    private boolean bottomBarShown;
    // 宝箱按钮闪烁用的帧
    private List<Integer> boxFlickerFrameIds;
    VideoModule.RefreshCallback packageListener;

    /* 进入房间的任务 */
    class EnterRoomTask implements Runnable {
        private RoomEnterOptions task;

        public EnterRoomTask(RoomEnterOptions task) {
            this.task = task;
        }

        @Override
        public void run() {
            sendEnterRoomEvent(task);
        }
    }

    public void changeHotBoxButtonEffect(boolean needFlicker) {
        Logger2.debug(tagName, "changeHotBoxButtonEffect_needFlicker:" + needFlicker);
        // When flickering stops, the button falls back to the state given by
        // hb_layout.canOpenBox().
        if (needFlicker) {
            GifAnimationManager.getInstance().setPngGifToImageView(btn_box, boxFlickerFrameIds, 300, false, tagName);
        } else {
            updateBoxButton(hb_layout.canOpenBox());
        }
    }

    /**
     * The result reflects the configuration at call time and changes after each rotation.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void dismissPopup() {
        if (popupController != null) {
            popupController.dismiss();
        }
    }

    public void showYearFestival() {
        ln_yearfestival.setVisibility(View.VISIBLE);
    }

    public void hideYearFestival() {
        ln_yearfestival.setVisibility(View.GONE);
    }

    @Override
    public void refreshMicSequenceItem() {

        // In a switched scene or the second concert check, the microphone-sequence item is made
        // visible. Otherwise it is hidden, and room resources are released.
        if (isGuildRoomByPresenter() || isConcertRoom2()) {
            moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Microphone_Sequence.swigValue());
        } else {
            hideMicSequenceItem();
            releaseRoomResources();
        }

    }

    @Override
    public void hideMicSequenceItem() {
        moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Microphone_Sequence.swigValue());
    }

    public void onRedPointShown(int type) {}

    private void onRoomNotice(String title, String content) {}

    public void onRedPointHidden(int type) {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with the application context and no parent, so no parent layout
        // params are applied here.
        roomContentView = View.inflate(
                getBaseApplication(),
                R.layout.room_layout, null);

        initLoadingView();
        // The cast requires this fragment to be an ActivityStopListener; otherwise it throws
        // ClassCastException at view creation.
        getMainActivity().registerActivityStopListener(
                (ViewContracts.BackListener) this);

        return roomContentView;

    }

    private void initLoadingView() {
        Logger2.debug(tagName, "initLoadingView");
        // The loading view is looked up only once and then reused on later calls.
        if (invitedFollowView == null) {
            invitedFollowView = roomContentView
                    .findViewById(R.id.rl_all_loading);
        }
        // The shared DialogManager gets this screen's loading view, and any loading state already
        // running is cancelled.
        DialogManager.getInstance().setLoadingView(invitedFollowView);
        DialogManager.getInstance().cancelLoading();
    }

    public boolean isBackIntercepted() {
        // Always true, so back presses on this screen are always intercepted.
        return true;
    }

    //没有占用touch事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so it passes on to other handlers.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomPresenter = new com.h3d.qqx5.room.presenter.RoomPresenter(getBaseApplication(), this);
        roomPresenter.setTitle2(tagName);
        roomPresenter.setPresenter(this);
        roomModel = getService(VideoModule.class);
        roomDataModel = ModuleManager.getInstance().getModule(BottomView.class);
        roomDataModel.setPanelLifecycle(modelCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 记录列表的位置
        rememberPublicChatListPosition();
        // The list position is saved before the gift is hidden. onPostResume calls showGift again
        // when visibleUi is set.
        roomPresenter.hideGift();
    }

    /**
     * 记录当前滚动位
     */
    private void rememberPublicChatListPosition() {
        Logger2.debug(tagName, "(rememberPublicChatListPosition) : !");
        if( chatRecyclerView != null )
        {
            if (chatRecyclerView.getLayoutManager() != null) {
                // The list position is stored in roomStateView so it can be restored later.
                // roomStateView is dereferenced without a check, so it must exist whenever
                // chatRecyclerView does.
                roomStateView.savedState = chatRecyclerView.getLayoutManager()
                        .onSaveInstanceState();

            } else {
                // With no layout manager the old position is cleared, so no stale position is
                // restored.
                roomStateView.savedState = null;// 清除记录位置
            }
            if (chatAdapter != null) {
                chatAdapter.saveState(roomStateView);

            }
        }

    }

    @Override
    public void refreshHotBox() {
        GiftPoolInfo info =roomModel.getGiftPoolInfo();
        // The header is refreshed only when gift pool info exists. A null pool leaves the current
        // header as it is.
        if(info != null )
        {
            updateHotBox(info);

        }
    }

    // 设置双倍积分倒计时
    @Override
    public void setSize(int iCountdown) {
        // The value is decremented before use, so 1 shows a countdown of 0 and 0 or any negative
        // value hides both countdown views.
        --iCountdown;
        if (iCountdown >= 0) {
            showDoubleScoreCountdown(iCountdown);
        } else {
            hideDoubleScoreCountdown();
        }
    }

    public void onCloseChatInput() {
        if (publicChatView != null && publicChatView.isFacePanelShowing()) {
            publicChatView.resetInputPanel();
        }
    }

    @Override
    public void refreshQuickSpeakWords(ArrayList<String> words) {
        if (publicChatView != null) {
            publicChatView.refreshSpeakQuiklyView(words);
        }
    }

    public void onConcertResourceChanged() {
        refreshConcertResources();
    }

    public void onPunchInResult(PunchInRes res) {
        handlePunchInRes(res);
    }

    public void onGiftStateChanged() {
        refreshGiftPanelState();
    }

    public void onWeekStarGiftUpdate(int giftId) {
        weekStarGiftView.setGiftInfo(giftId, roomModel.isConcertRoom());
    }

    @Override
    public void addGuardRollText(GuardLevelChangeEvent event) {
        // A missing guard info entry leaves an empty name in the roll text instead of failing.
        if (roomModel != null && event != null) {
            String text = "\u6210\u4e3a\u4e3b\u64ad\u7684"
                    + (roomModel.getGuardInfo(event.guardLevel) == null ? "" : roomModel.getGuardInfo(event.guardLevel).getName())
                    + "\uff01";
            rollText.addRollText(RollItem.fromRollMessage(event, RollText.RollType.PlayerGuard, text));
        }
    }

    @Override
    public void addGradeRollText(AnchorGradeNotice notice) {
        rollText.addRollText(RollItem.fromGradeNotice(notice));
    }

    @Override
    public void addLevelRollText(AnchorLevelNotice notice) {
        rollText.addRollText(RollItem.fromLevelNotice(notice));
    }

    public void onWeekStarQuickSend(int giftId, boolean flag) {
        // The flag argument is not used, and the concert check here differs from the one in
        // onWeekStarGiftUpdate.
        weekStarGiftView.setGiftInfo(giftId, isConcertRoom2());
    }

    private void showDoubleScoreCountdown(int iCountdown) {
        tv_pkbuff_daojishi.setVisibility(View.VISIBLE);
        tv_pkbuff_daojishi_full.setVisibility(View.VISIBLE);
        // The two views get the same text and time, one with a \r\n break and the full-screen one
        // with \n.
        tv_pkbuff_daojishi
                .setText("\u53cc\u500d\u79ef\u5206\u65f6\u95f4\r\n"
                        + StringUtil.formatMinuteSecond(iCountdown));
        tv_pkbuff_daojishi_full
                .setText("\u53cc\u500d\u79ef\u5206\u65f6\u95f4\n"
                        + StringUtil.formatMinuteSecond(iCountdown));
    }

    private void hideDoubleScoreCountdown() {
        // This may run before initView has bound the views, so it does nothing unless both views
        // and roomModel exist.
        if (tv_pkbuff_daojishi != null && tv_pkbuff_daojishi_full != null && roomModel != null) {
            tv_pkbuff_daojishi.setVisibility(View.GONE);
            tv_pkbuff_daojishi_full.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (visibleUi) {
            roomPresenter.showGift();
        }
        if (shareBoard != null) {
            shareBoard.setAlpha(1);
        }
        roomModel.setPaused(false);

        // Auto play is switched off while the presenter reports a seek in progress.
        if (roomPresenter.isSeeking()) {
            roomPresenter.setAutoPlay(false);
        }
        refreshPublicChatArea();
        changeVideoPlayState(vpsState);
        // Room and anchor data are applied only when the model already holds them, so a resume
        // before they arrive skips these steps.
        RoomInfoBean roomInfo = roomModel.getRoomInfo();
        if (roomInfo != null) {
            updateRoomIdAndPlayerCount(roomInfo);
        }
        AnchorInfo anchorInfo =  roomModel.getAnchorInfo();
        if(anchorInfo != null )
        {
           onEnterRoomSuccess(anchorInfo);

        }

        final boolean haveConcertTickets =roomModel.isHaveConcertTickets();

        if (haveConcertTickets) {

            Logger2.debug(tagName, " isHaveConcertTickets: onResumeInit==" + haveConcertTickets +"---hashCode:"+hashCode());
            if (isSlidingEnabled()) {
                //不显示宝箱。
                btn_box.setVisibility(View.GONE);
                Logger2.debug(tagName, " isHaveConcertTickets: onResumeInit==" + btn_box.getVisibility());
                // With concert tickets and sliding enabled, this return skips everything below,
                // including refreshHotBox, the more-button refresh, the overlay and concert UI updates
                // and the secret chat popup.
                return;
            } else {
                dealHotBoxOnResume();
            }

        } else {
            // Without concert tickets the box stays INVISIBLE and keeps its layout space, unlike
            // the GONE used in the sliding case above.
            btn_box.setVisibility(View.INVISIBLE);
        }
        refreshHotBox();
        enterRoomHelper.setAgainVisible(roomPresenter.hasLastGift());
        refreshMoreButtons(roomPresenter.isAnchorTaskHidden(),
                roomPresenter.isAnchorTaskReward());

        updateRoomOverlay();
        updateConcertUI();
        setSlidingBackgroundDark();
        applyPendingVisibility();
        updateSecretChatOnResume();
        refreshSpecialEffect();
    }
    private void refreshSpecialEffect() {
    	if( chatInputView != null )
			chatInputView.onPayReturn();
	}

	private void updateSecretChatOnResume() {
        // This runs only while secret chat is open. The chat is paused before the shared popup
        // instance is shown again.
        if (roomModel == null || !roomModel.isSecretChatOpen() ) {
            return;
        }
        if (videoController != null) {
            videoController.pauseSecretChat();
        }
        if (VideoRoomSecretChatView.instance != null) {
            VideoRoomSecretChatView.instance.showPopupIfVisible();
        }
    }

    /**
     * The 400 ms delay lets the resume settle before the check. The panel opens only when the
     * presenter is not paused, isRecording() is true and the auto-open flag is set. Clearing the
     * flag afterwards makes it open once per request.
     */
    private void scheduleGiftPanelAutoOpen() {
        UiHandler.getInstance().postDelayed(400L, new Runnable() {
            @Override
            public void run() {
                Logger2.e("GIFTIPANDeBug", "mRoomPresenter.isGiftPanelShow():" + roomPresenter.isPaused() + "   mRoomPresenter.isIsbackRecharge():" + roomPresenter.isRecording() + "  mVideoModule.isOpenAutoGiftPanel():" + roomModel.isOpenAutoGiftPanel());
                // 充值返回后，礼物面板没有显示时自动打开
                if (!roomPresenter.isPaused()
                        &&  roomPresenter.isRecording()
                        && roomModel.isOpenAutoGiftPanel()) {

                    openSlidingPanel();
                    roomModel.setOpenAutoGiftPanel(false);
                }
            }
        });
    }


    private void dealHotBoxOnResume() {
        Logger2.debug(tagName, " btn_box: show  dealHotBoxOnResume ");
        // The box shows only when the hot box layout exists, is not already showing and package
        // gifts are enabled. In every other case it stays INVISIBLE.
        if (hb_layout != null && !hb_layout.isShowing() && isAnchorLive()) {
            btn_box.setVisibility(View.VISIBLE);
        } else {
            btn_box.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initView(View view) {

        // getDimension returns pixels as a float, and the cast truncates the fraction.
        mChatAreaHeight = (int)context.getResources().getDimension(R.dimen.room_chatarea_portrait_height);
        initChatView(mChatAreaHeight, false);
        img_have_new_message.setVisibility(View.GONE);
        floatLayout = (RelativeLayout)rl_room_video_loading.findViewById(R.id.rl_spilitscreen_loading_main);
        freeFlowers = (FreeFlowers)rl_room_content.findViewById(R.id.free_test);
        bottomBarLayout = (RelativeLayout)rl_room_spilitscreen_invited_loading.findViewById(R.id.rl_spilitscreen_loading_main);
        // Any open soft keyboard is hidden through the decor view's window token. A null manager
        // is skipped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        //主播title头部的组件
        room_title_head_view.setViewType(3);
        initPanelIcons();
        initLoadingIcons();
        resetGiftEffects();
        Logger2.debug(tagName, "(init) !");
        parentFragment = this;
        btn_morebutton.setImageIcon(R.drawable.select_more_button);
        btn_morebutton.setSize(35, 35);
        btn_morebutton.setRedPointMargins(0, 1.0f, 0.5f, 0);
        showLotteryContainerView();
        showWorldCupView();
        createGiftPanel();
        initCommonActivityPanel();
        anchorTaskModule = new AnchorTaskView(context);
        initGiftAgainView();
        initRoomTipDialog();

        bindHotBoxLayout();
        bindRocketBoxView();
        initGiftPanel();
        initFollowAnchorView();
        initAnchorCard();
        roomPresenter.setFilterOption(this);
        roomPresenter.flush();
        // Room entry state is reset on every view creation, so a rebuilt view starts as not yet in
        // the room.
        inRoom = false;
        enterRoomStartTime = 0L;
        installLoadingView();
        resetLoadingView();
        sliding_container.setRoomSlidingListener( slidingListener );

        chatViewListener = new PublicChatView.ChatVisibilityListener() {
            @Override
            public void onChatShown() {
                publicChatView.showExpressSpeechEntry();
            }

            @Override
            public void onChatHidden() {
                Logger2.debug(RoomView.this.tagName, "(onViewHide) : \u6062\u590d\u952e\u76d8\u7684\u5f39\u8d77\u533a\u57df..!");
                // 0 is the input state restored whenever chat input hides, and the layout is moved
                // back to match it.
                currentState = 0;
				translateByKeyboard(currentState);
                publicChatView.hideExpressSpeechEntry();
                
            }

            @Override
            public void onInputting() {
                // raised only by a service room's chat (ServiceRoomFragment); this room's chat is none
            }
        };
        
        initBarrage();
        initPublicChat();
        initOnlinePlayerList();
        // This only creates the lock; nothing here acquires it.
        wakeLock = ((PowerManager) getMainActivity()
                .getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "QQx5_Video_lock");
        isActive = false;
        currentState = 0;
        initPublicChatKeyboard();
        // The face table is loaded once per process and skipped while wordMap is already set.
        if (ChatFaceUtils.wordMap == null) {
            ChatFaceUtils.init(getActivity());
        }

        // The more-button board exists before the configuration below refreshes its items.
        initMoreButtonBoardLayout();
        // The current configuration is applied once at start, before isFullScreen is read below.
        onConfigurationChanged(getMainActivity().getResources()
                .getConfiguration());
        if (!isFullScreen) {
            setRoomLayersVisible(false);
        }
        initRoomLoadingController();
        initGiftSendArea();
        initGiftEffectView();
        roomPresenter.showRoomEntrance();

        // Surfaces are created for both modes, false first and then true.
        createVideoSurface( false );
        createVideoSurface( true );

        initShareViews();

        // Clearing the layout first keeps vipEffectText from being added a second time when the
        // view is rebuilt.
        rl_vip_enter_room_s_eff_layout.removeAllViews();
        rl_vip_enter_room_s_eff_layout.addView(vipEffectText , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT));
        // 16:9 的视频高度
        videoHeight = DensityUtil.screenWidth / 16 *9;

        initSharePanel();
        btn_gift.setClickable(true);
        rl_free_gift.setClickable(true);
        // barrageViews is cleared but not re-created, so it must already exist here.
        barrageViews.clear();
        if( roomModel != null )
        {
            // The package listener is registered only when the model is present.
            roomModel.forwardToRoomPanel(packageListener);
        }

        initCommonActivityIcons();

        clearCommonActivityEffects(true);

        Logger2.e("DeBugheng","\u521d\u59cb\u5316----");
        clearCommonActivitySpecialEffects(isFullScreen,false);
        rl_video_loading_layer.clearAnimation();
        DialogManager.getInstance().setCallback(dialogManager);

        initPackageActivityView();

        initWeekStarQuickSendGift();

        //隐藏世界杯
        moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_WorldCup.swigValue());
        //隐藏红点
        moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_WorldCup.swigValue());
        resetActivityViews();
        refreshConcertResources();
    }

    private void initWeekStarQuickSendGift() {
        if (weekStarGiftView == null) {
            weekStarGiftView = new WeekStarQuickSendGiftView(context, sliding_container);
        }
        // Removing the view first lets initView run again without adding the same child twice,
        // which ViewGroup.addView rejects with IllegalStateException.
        if (weekStarGiftView.getParent() == sliding_container) {
            sliding_container.removeView(weekStarGiftView);
        }
        // The view is attached hidden and only shown through the quick-send callbacks below.
        sliding_container.addView(weekStarGiftView);
        weekStarGiftView.hide();

        weekStarSendListener = new WeekStarQuickSendGiftView.QuickSendGiftCallback() {
            @Override
            public void onSendGift() {
                setWeekStarGiftVisible(false);
            }

            @Override
            public void onSkipSend() {
                setWeekStarGiftVisible(true);
            }

            @Override
            public void sendGift(GiftInfo info, int giftType) {
                roomPresenter.hideEntry(info, giftType, true);
            }
        };
        weekStarGiftView.setWeekStarQuickSendGiftViewCallBack(weekStarSendListener);
    }


    /**
     * These guide flags are one-way. This class only ever sets them to true and never clears them.
     */
    private boolean isSignRoomShown() {
        return GuidePrefs.getBoolean2(context, "isShowedSignRoom");
    }

    private void markSignRoomShown() {
        GuidePrefs.putBoolean(context, "isShowedSignRoom", true);
    }

    private boolean isSubmarineWorldShown() {
        return GuidePrefs.getBoolean2(context, "isShowedSubmarineWorld");
    }

    private void markSubmarineWorldShown() {
        GuidePrefs.putBoolean(context, "isShowedSubmarineWorld", true);
    }

    private boolean hasNoFirstLoginFlag() {
        return GuidePrefs.getBoolean2(context, "isNoFirstLoginApp");
    }

    private void markNoFirstLoginFlag() {
        GuidePrefs.putBoolean(context, "isNoFirstLoginApp", true);
    }
    

	// ---- members from RoomView.4 ----

    /**
     * Static, so its value is shared by every RoomView instance.
     */
    public static int globalState = 0;
    private boolean anchorLiveFlag;
    private int layoutOffset;
    private int layoutSize;
    private boolean chatViewVisible;
    PKGiftPanelView.GiftPanelListener videoListener;


    public interface RoomTaskCallback {
        void onCallback();
    }


    /**
     * Rebuilds the chat list from scratch on every call; any list already attached is removed
     * first, so only one exists at a time. marginTop is used as the list's height in pixels, not
     * as a margin.
     */
    private void initChatView(int marginTop, boolean clickDrag) {
        Logger2.debug(tagName, "initChatView:" + marginTop + "---isFromTouch:" + clickDrag);
        if (chatRecyclerView != null && chatRecyclerView.getParent() != null) {
            rl_room_content.removeView(chatRecyclerView);
        }
        chatRecyclerView = new RecyclerView(context);
        // The fixed id lv_chat_list is what the barrage and VIP layers anchor to below, so every
        // rebuilt list must reuse it.
        chatRecyclerView.setId(R.id.lv_chat_list);
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setItemAnimator(new NoOpItemAnimator());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginTop);
        lp.addRule(RelativeLayout.ABOVE, R.id.rl_bottom_button_area);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.iv_free_gift_anim);
        chatRecyclerView.setLayoutParams(lp);
        // img_have_new_message must already be a child of rl_room_content, at index 1 or higher.
        // Inserting at index - 1 puts the list before the child just below the badge, so both that
        // child and the badge are drawn over the list.
        int index = rl_room_content.indexOfChild(img_have_new_message);
        rl_room_content.addView(chatRecyclerView, index - 1);
        chatRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        chatRecyclerView.setVerticalFadingEdgeEnabled(true);
        chatRecyclerView.setFadingEdgeLength(DensityUtil.dpToPx(2.0F));
        chatRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatRecyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(1.0F));
        chatRecyclerView.setVerticalScrollBarEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseApplication());
        layoutManager.setStackFromEnd(true);
        chatAdapter = new ChatRecycleAdapter(chatRecyclerView,
                layoutManager, false, tagName);
        chatAdapter.saveState(roomStateView);
        chatAdapter.notifyDataSetChanged();

        chatAdapter.setActionListener(new ChatRecycleAdapter.ChatActionListener() {

            @Override
            public void onPlayerClicked(final long uid) {
                // The rank container stops taking clicks here; nothing in this listener makes it
                // clickable again.
                rl_dedication_rank_containor.setClickable(false);
                enableClicksDelayed();
                boolean isBlocked = roomModel.isFollowing(uid);
                reportPlayerCardClick(uid, 6, isBlocked, "queary_player_card_chat_area", "player_card_chat_area");
                // 6 matches the source value passed to reportPlayerCardClick just above, so the
                // two must change together.
                animationState = 6;

            }

            @Override
            public void onPictureClicked(String url) {
                Logger2.debug(tagName, "(onPictrueItemClicked) pictrueUrl:" + url);
            }


            @Override
            public void onMessageClicked(long fromUid) {
                showAnchorInfo(fromUid, "ROOM_FRAGMENT_CHAT_AREA");
            }
        });
        chatAdapter.setBottomListener(new ChatRecycleAdapter.OnBottomStateListener() {

            @Override
            public void onBottomStateChanged(int state) {
                // The adapter's state is passed straight in as the badge's visibility. It must
                // therefore be View.VISIBLE, INVISIBLE or GONE.
                img_have_new_message.setVisibility(state);
            }
        });

        chatAdapter.setFromTouch(clickDrag);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setAdapter(chatAdapter);
        // The list is drawn with a software layer instead of a hardware one.
        chatRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chatAdapter.notifyDataSetChanged();
        // Re-anchors the barrage layer above the newly built list. If it has no layout params yet,
        // it is left alone.
        RelativeLayout.LayoutParams paramsBarrage = (RelativeLayout.LayoutParams) rl_barrage_area.getLayoutParams();
        if (paramsBarrage != null) {
            paramsBarrage.addRule(RelativeLayout.ABOVE, R.id.lv_chat_list);
        }
        // The VIP enter-room layer is anchored the same way, so it also sits above the chat list.
        RelativeLayout.LayoutParams paramsVipTicker = (RelativeLayout.LayoutParams) rl_vip_enter_room_s_eff_layout.getLayoutParams();
        if (paramsVipTicker != null) {
            paramsVipTicker.addRule(RelativeLayout.ABOVE, R.id.lv_chat_list);
        }
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void initPanelIcons() {

        // Filled lazily only once, so repeated calls add no duplicate ids.
        if (pendingIds == null) {
            pendingIds = new ArrayList<Integer>();
            pendingIds.add(R.drawable.icon_redukekaiqi);
            pendingIds.add(R.drawable.btn_rudubaoxiangnormal);
        }

    }

    /**
     * Each list is filled only when null, so repeated calls keep four entries per list.
     */
    private void initLoadingIcons() {
        if (activityIdsA == null) {
            activityIdsA = new ArrayList<Integer>();
            activityIdsA.add(R.drawable.loadingtext001);
            activityIdsA.add(R.drawable.loadingtext002);
            activityIdsA.add(R.drawable.loadingtext003);
            activityIdsA.add(R.drawable.loadingtext004);
        }
        if (activityIdsB == null) {
            activityIdsB = new ArrayList<Integer>();
            activityIdsB.add(R.drawable.gift_jiazaizhong1);
            activityIdsB.add(R.drawable.gift_jiazaizhong2);
            activityIdsB.add(R.drawable.gift_jiazaizhong3);
            activityIdsB.add(R.drawable.gift_jiazaizhong4);
        }
        if (activityIdsC == null) {
            activityIdsC = new ArrayList<Integer>();
            activityIdsC.add(R.drawable.gift_jiazaizhong11);
            activityIdsC.add(R.drawable.gift_jiazaizhong22);
            activityIdsC.add(R.drawable.gift_jiazaizhong33);
            activityIdsC.add(R.drawable.gift_jiazaizhong44);
        }
    }


    private void initCommonActivityPanel() {
        commonActivityPanel = new CommonActivityPanelView(context, this,
                isFullScreen, sliding_container);

        commonActivityPanel.setCommonActivityPanelCallBack(boxCallback);
    }

    /**
     * The panel reports clickable-control changes to the same callback that the activity panel
     * uses.
     */
    private void initGiftPanel() {
        videoController2 = new PKGiftPanelView(context, isFullScreen, sliding_container);
        videoController2.setSendGiftCallBack(videoListener);
        videoController2.setClickableControlCallBack(boxCallback);
    }

    private void initPublicChat() {
        publicChatView = new PublicChatView(getBaseApplication(), getMainActivity(),
                getService(VideoRoomView.class), tagName,
                sliding_container, chatViewListener,
                false);

    }

    private void resetLoadingView() {
        resetLoadingState();
        loadingView.show();
    }

    /**
     * Without a presenter, enterRoomHelper is not created.
     */
    private void initGiftAgainView() {
        if (null == roomPresenter)
            return;
        enterRoomHelper = new RoomGiftAgainView(context, sliding_container, roomPresenter.newGiftAgainListener());
    }

    /**
     * The old gift-again view is detached before being added again, because adding a view that
     * still has a parent throws.
     */
    private void addGiftAgainView(boolean isFromGiftBoard) {
        if (sliding_container != null) {
            sliding_container.removeView(enterRoomHelper.getRoomGiftAgainView());
        }
        // Sized to the full screen with zero margins, so it covers the whole sliding container.
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth,
                DensityUtil.screenHeight);
        mp.leftMargin = 0;
        mp.topMargin = 0;
        sliding_container.addView(enterRoomHelper.getRoomGiftAgainView(), mp);
        enterRoomHelper.setIsFromGiftBoard(isFromGiftBoard);
        enterRoomHelper.show();
    }

    /**
     * If the room was destroyed while this page was covered, it is re-entered with the saved
     * options. The room id is replaced by concertRoomId and the options are marked as reported.
     */
    @Override
    public void onExitHook() {
        boolean isRoomDestroyed = false;
        if (roomPresenter != null) {
            isRoomDestroyed = roomPresenter.isDestroyed();
        }
        this.roomPresenter.setLoop(false);
        Logger2.debug(tagName,
                "(RoomFragment)onExeBackFragmentAnimEndWhenBack: " + isRoomDestroyed + " fromTAG: " + pageTitle + AdvertisementWebFragment.class.getName());
        Logger2.debug(tagName, "onExeBackFragmentAnimEndWhenBack");
        if (isRoomDestroyed) {
            RoomEnterOptions enterRoomParams = (RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params");
            if (enterRoomParams != null) {
                Logger2.info(tagName + "[EnterRoom]",
                        "(onExeBackFragmentAnimEndWhenBack) before enterRoom  购票返回重新进房 enterRoomParams :" + enterRoomParams);
                enterRoomParams.setRoomId(concertRoomId);
                enterRoomParams.setReported(true);
                enterRoom(enterRoomParams);
            }
        }
        if (videoController != null) {
            videoController.updateSecretTipVisibility();
        }
    }

    private void setQuality(RoomEnterOptions roomEnterOptions) {
        roomPresenter.setPanel(roomEnterOptions);
    }

    /**
     * isDragging records whether the requested room was already current. finishSwitching reads it
     * to decide whether to load unread counts.
     */
    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        RoomEnterOptions roomEnterOptions = (RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params");
        if (roomEnterOptions != null) {
            Logger2.info(tagName + "[EnterRoom]", "(onInitWhenEnterAnimEnd) before enterRoom getValues enterRoomParams :" + roomEnterOptions);
            final int current_room_Id = roomModel.getCurrentRoomId();
            // already in the requested room: no new enter-room request
            if (roomEnterOptions.getRoomId() == current_room_Id) {
                isDragging = true;
                onRoomEnter();
            } else {

                isDragging = false;
                enterRoom(roomEnterOptions);
            }
        } else {
            // With no saved options nothing is entered; only an error dialog is queued.
            Logger2.error(tagName + "[EnterRoom]", "(onInitWhenEnterAnimEnd) has null value : enterRoomParams:" + roomEnterOptions);
            DialogManager.showMessageWithType("提示", null, "进入房间方式错误", DialogManager.DialogType.CommonQueue);
        }
    }

    /**
     * Clearing these lets the null-checked init methods build fresh views for the new layout.
     */
    @Override
    protected void onPreInflate() {
        videoController = null;
        anchorCardView = null;
        moreEffectView = null;
    }

    /**
     * A new private chat view is created and added to the sliding container at full size on every
     * call.
     */
    public void finishSwitching() {
        videoController = new PrivateChatView(getBaseApplication(), roomModel);
        sliding_container.addView(videoController.getRootView2(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoController.setListener(this);
        videoController.setActivity(getMainActivity());
        videoController.setParentView(sliding_container);
        videoController.setSmallLayout(isFullScreen);
        if (isDragging && videoController != null) {
            videoController.loadUnreadCounts();
        }
    }

    /**
     * Drives the item state and the red point from the same flag.
     */
    private void  updateAnchorTaskButton(boolean enabled) {
        moreButtonBoard.setItemState(MoreButtonType.MBT_AnchorTask.swigValue(), enabled);
        if (enabled){
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
        }else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_AnchorTask.swigValue());
        }
    }

    /**
     * The flag is inverted: true hides the anchor-task button and false shows it. hasReward is
     * applied last, so its red point setting overrides the one made by show/hide.
     */
    private void refreshMoreButtons(boolean isTaskEnabled, boolean hasReward) {
        if (isTaskEnabled == true) {
            hideAnchorTaskButton();
        } else {
            showAnchorTaskButton();
        }
        updateAnchorTaskButton(hasReward);

    }

    /**
     * In full screen the split-screen follow layout is redone after every visibility change of
     * this item.
     */
    private void showAnchorTaskButton() {
        moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
        moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_AnchorTask.swigValue());
        if (isFullScreen == true) {
            updateSplitScreenFollowLayout();
        }
    }

    private void hideAnchorTaskButton() {
        moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_AnchorTask.swigValue());

        moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_AnchorTask.swigValue());
        if (isFullScreen) {
            updateSplitScreenFollowLayout();
        }
    }

    /**
     * Only creates the panel when onPreInflate has cleared it, so it is built once per layout.
     */
    private void initPlayerPanel() {
        if (moreEffectView == null) {
            moreEffectView = new PlayerBaseCardView(getBaseApplication(), sliding_container, tagName, isFullScreen);
        }

    }

    /**
     * Built only once per layout, then added to the container hidden until a card is shown.
     * Subscribe changes from the card are forwarded to onAnchorFollowChanged.
     */
    private void initAnchorCard() {
        if (anchorCardView == null) {
            anchorCardView = new AnchorCardView(context, null, rl_room_content,
                    sliding_container, parentFragment, isFullScreen, tagName, roomPresenter, true);
            anchorCardView.setAnchorCardCallback(new AnchorCardView.AnchorCardCallback() {
                @Override
                public void onFollowChanged(long uin, boolean isSubScribed) {
                    onAnchorFollowChanged(uin, isSubScribed);
                }
            });
            anchorCardView.setMainActivity(getMainActivity());
            anchorCardView.setTicketState(isConcertRoom2(), anchorLiveFlag);
            sliding_container.addView(anchorCardView);
            anchorCardView.setCardVisibility(View.GONE);
        }
    }

    /**
     * Barrage text flies from both sides only when not in full screen.
     */
    private void initBarrage() {
        rollText = new RollText(getBaseApplication(), isFullScreen,
                this);
        rollText.setBelongUIName(tagName);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rollText.setLayoutParams(lp);
        rollText.setIs_two_side_fly(!isFullScreen);
        rollText.setOnBarrageClickListener(rollTextListener);
        rollText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rl_barrage_area.addView(rollText);
    }

    private void initGiftSendArea() {
        gbb_gift_send_area.setBaseFragment(this);
        gbb_gift_send_area
                .setOnPlayerHeaderClickListener(giftBoardCallback);
        gbb_gift_send_area.setCommonActivityEffectsCallBack(giftBoardCallback2);
        gbb_gift_send_area.setTag(tagName);
    }

    private void initSharePanel() {
        shareBoard = new ShareChannelView(sliding_container, context);
        shareBoard.setCheckAppInstallListener(shareListener);
        shareBoard.setPictureKey(tagName);
        shareBoard.updateFullScreen(isFullScreen);
        shareBoard.setShareOption(shareCallbackSecond);
    }

    /**
     * Ratio passed with the screen width to DensityUtil.scaleInt to size the video area outside
     * full screen. It is protected, so subclasses can change the ratio.
     */
    protected float clearRecycleList() {
        return 1.333F;
    }

    private void initGiftEffectView() {

        giftEffectController = new SpecialGiftAnimator(
                context, tagName, rl_room_content_gifteffect_layout, rl_video_titile_radio,
                wv_h5_layout, isFullScreen);

    }

    /**
     * In full screen the video area fills its parent; otherwise its height comes from the screen
     * width.
     */
    private void updateVideoLayout() {
        if (isFullScreen) {
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rl_video_titile_radio.setLayoutParams(videoParams);
        } else {
            // pendingState keeps the computed non-full-screen video height.
            pendingState = DensityUtil.scaleInt(DensityUtil.screenWidth, clearRecycleList());
            rl_video_titile_radio.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, pendingState));
        }
    }

    /**
     * Each null check allows this to run before the gift area or the effect controller exists.
     */
    private void refreshLandscapeState() {
        if (gbb_gift_send_area != null) {
            gbb_gift_send_area.setFullScreen(isFullScreen);
        }
        if (giftEffectController != null) {
            giftEffectController.setReversed(isFullScreen);
            giftEffectController.hideWebView();
        }
    }

    private void initPublicChatKeyboard() {

        ViewUtils2.setKeyboardListenerForView(publicChatView.getRootView(),
                getMainActivity(), new ViewContracts.StateListener() {

                    @Override
                    public void onStateChanged(boolean isShow, int heightSoftInput) {
                        processPublicChatKeyboard(isShow, heightSoftInput);
                    }
                });

    }

    /**
     * Works out how far the room content moves up for the chat input. Priority is keyboard, then
     * face panel, then quick speech; with none of them open it returns to 0.
     */
    private void processPublicChatKeyboard(boolean isShow,
                                           int heightSoftInput) {
        Logger2.debug(tagName, "DEBUG_KEYBOARD(processPublicChatKeyboard) softInputShow " + isShow + " height:" + heightSoftInput + "_publicChat.isToShowFace():"
                + publicChatView.isToShowFace());

        // In full screen the content never moves. Only the hide callback fires, and it fires on
        // every hide.
        if (isFullScreen) {
            if (!isShow && publicChatView != null) {
                Logger2.debug(tagName,
                        "DEBUG_KEYBOARD(processPublicChatKeyboard) : callback kb hide!");
                publicChatView.resetInputPanel();
            }
        } else {
            int offsetMargin = DensityUtil.dpToPx(5.0F);
            int barHeight = DensityUtil.dpToPx(51.0F);
            int targetTranslateY = 0;
            if (isShow) {
                // Worked example at density 3: offset 15px and bar 153px. A 150px min bar with an
                // 800px keyboard gives -(15 + 150 + 800 - 153) = -812.
                targetTranslateY = -(offsetMargin + (publicChatView.getMinBarHeight() + heightSoftInput) - barHeight);
            } else if (publicChatView.isToShowFace()) {
                targetTranslateY = -(offsetMargin
                        + (publicChatView.getFacePagerHeight() + publicChatView.getMinBarHeight()) - barHeight);
                Logger2.debug("targetTranslateY", "targetTranslateY " + targetTranslateY);
            } else if (publicChatView.isToExpressSpeech()) {
                targetTranslateY = -(offsetMargin + (publicChatView.getSpeakQuicklyNormalHeight() + publicChatView.getMinBarHeight())
                        - barHeight);
            } else {
                targetTranslateY = 0;
            }

            // currentState holds the last applied offset. When the target is unchanged, both the
            // translation and the hide callback are skipped, so outside full screen a hide that
            // keeps the same offset is never reported.
            if (currentState == targetTranslateY) {
                Logger2.debug(tagName,
                        "DEBUG_KEYBOARD(processPublicChatKeyboard) skip animating:" + isActive + " targetTY:" + targetTranslateY);
            } else {
                currentState = targetTranslateY;
                if (!isFullScreen) {
                    translateByKeyboard(targetTranslateY);
                }

                if (!isShow && publicChatView != null) {
                    Logger2.debug(tagName,
                            "DEBUG_KEYBOARD(processPublicChatKeyboard) : callback kb hide!");
                    publicChatView.resetInputPanel();
                }
            }
        }

    }

	// ---- members from RoomView.5 ----








	private Bitmap backgroundBitmap;






	private PlayerItemAdapter onlinePlayerAdapter;







	private int bitRatioCount;















	private boolean hideAvatarFlag;
	private int landscapeHeight;
	private int landscapeWidth;








	/**
	 * Animates over 150 ms from the current offset of rl_room_content to the target. Every listed
	 * view follows the same value on each frame.
	 */
	private void translateByKeyboard(int targetTranslateY)
	 {

		Logger2.debug(tagName, "(translateViewByKeyboard) : targetTranslateY:" + targetTranslateY);

		ValueAnimator animator = ValueAnimator.ofFloat(rl_room_content.getTranslationY(),
				targetTranslateY);

		animator.setDuration(150);
		animator.addListener(animatorListener);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float value = (Float) animation.getAnimatedValue();
				rl_room_content.setTranslationY(value);
				gift_effects_full.setTranslationY(value);
				gift_effects.setTranslationY(value);
				// These views take the negated value and so move opposite to rl_room_content.
				btn_zhounianqinglibao.setTranslationY(-value);
				btn_box.setTranslationY(-value);
				rl_bottom_button_area.setTranslationY(-value);
				tv_no_anchor_tips.setTranslationY(-value);
				rl_room_content_gifteffect_layout.setTranslationY(-value);
				iv_spilitscreen_invited_follow.setTranslationY(-value);
				gbb_gift_send_area.setTranslationY(value);
				lpnv_lottery_pulic_notice_view.setTranslationY(value);
				wv_h5_layout.setTranslationY(-value);
				btt_budaowang_tips.setTranslationY(-value);
				iv_weekstar_quicksendgift.setTranslationY(-value);
				btn_secret_box.setTranslationY(-value);
				// The bit-ratio label moves only while visible. When hidden it keeps whatever
				// offset it last had.
				if (tv_current_bit_ratios.getVisibility()==View.VISIBLE){
					tv_current_bit_ratios.setTranslationY(-value);
				}
				freeFlowers.setTranslationY(-value);
			}
		});

		animator.start();

	}

	private void bindHotBoxLayout()
	 {

		hb_layout.setHotBoxOprateListner(hotBoxListener);
		hb_layout.setUIName(tagName);
	}

	private void bindRocketBoxView()
	 {

		btn_rocketbox.setRocketBoxOprateListner(rocketBoxListener);
		btn_rocketbox.setUIName(tagName);
	}

	private void initOnlinePlayerList()
	 {
		onlinePlayerAdapter = new PlayerItemAdapter(getBaseApplication(),onlinePlayerListView);




		onlinePlayerAdapter.setUIName(tagName);
		onlinePlayerListView.setAdapter(onlinePlayerAdapter);
		onlinePlayerAdapter.setItemCallback(playerItemCallback);

		onlinePlayerListView.setListener(new OnlinePlayerRecyclerView.LoadMoreListener() {
			@Override
			public void onScrollFinished() {
				refreshPlayerListByVisibleArea(true);
			}

			@Override
			public void onLoadMore() {
				// When not following, the loading flag is cleared at once, so the list does not
				// stay in its loading state.
				if(!roomPresenter.isFollowing()) {
					onlinePlayerListView.resetLoadingFlag();
				}
			}
		});
	}

	/**
	 * Blocks clicks and restores the dark status bar. Both are reversed in enterRoom.
	 */
	private void leaveRoom() {
		clickBlockedFlag = true;
		rememberPublicChatListPosition();
		roomPresenter.hideGift();
		StatusBarHelper.getInstance().setStatusBarDarkMode(true);
		pauseGlSurfaceViewRender();
		exitFullScreen();
		if (gifRecordView != null) {
			gifRecordView.cancelAndRelease();
		}
	}

	/**
	 * Resets every per-room overlay, listener state and cache before the next room is shown. When
	 * animate is true, the video surface is recreated, plus a second one in split screen.
	 */
	private void clearRoomViews(boolean animate)
	 {

		if(animate) {
			createVideoSurface(false);
			if(isSplitScreen()) {
				createVideoSurface(true);
			}
		}

		if(!roomPresenter.isShowingGift()) {
			roomModel.setBackgroundAlpha(255);
		}

		// Checked after the gift test, so split screen always ends with alpha 0 even when the gift
		// check set 255.
		if(isSplitScreen()) {
			roomModel.setBackgroundAlpha(0);
		}

		changeWakeLockState(false);
		// The entry effects stop; the effect view stays in its layout for the next room's entries.
		vipEffectText.reset();
		vipEffectText.clearQueue();
		hideDoubleScoreCountdown();

		if (closeRecommendView != null) {
			closeRecommendView.hide();
		}
		closeGifViews();
		resumeGlSurfaceView();

		btn_secret_box.hide();
		btt_budaowang_tips.hide();
		hb_layout.resetProgress();
		hb_layout.resetLastCurrHeight();
		hb_layout.clearTipedCache();
		if(hb_layout != null){
			hb_layout.hideWithoutAnimation();
		}

		if(anchorCardView != null && anchorCardView.getIsViewVisible()){
			anchorCardView.fadeOut((AnchorCardView.DismissCallback) null);
		}

		if (moreEffectView != null&& moreEffectView.getIsViewVisible()){
			moreEffectView.dismissCard();
		}

		if(anchorCardView != null) {
			if(roomModel.isSelfAnchorRoom()) {
				anchorCardView.dismissReport();
			}
		}
		if (videoController != null) {
			if (roomModel.isConcertRoom() &&videoController.getRootView2().getVisibility() == View.VISIBLE) {
				videoController.animateSecretPanel(isFullScreen);
				videoController.hideAnchorTip();
			}
		}

		if(VersionUpdateManager.getInstance().isPendingAfterRoom()){
			roomPresenter.finish();
		}

		if(publicChatView != null) {
			publicChatView.hideUi();
		}

		if(roomModel.isCommonActivityShowing()) {
			commonActivityPanel.dismissPanel();
		}

		if (roomPresenter.isPkPanelShowing()) {
			videoController2.close();
		}


		firstEnter = true;
		img_have_new_message.setVisibility(View.GONE);

		if(cachedCover != null) {
			Logger2.debug(tagName, "(onVerticalPageChanged) 切换完成,置空系统截图缓存");
			cachedCover = null;
		}

		clearCommonActivityEffects(true);

		closeCommonActivityInfo(true);

		hideMicSequenceItem();

		releaseRoomResources();

		if(isSplitScreen()) {
			resetSpilitScreen();
			hideSplitScreenFollow();
		}

		hideEnterRoomLoadingView();

		resetShareStatus();
		resetActivityViews();

		// Presenter state is reset before open, so the new room starts from a cleared presenter.
		roomPresenter.resetPresenterState();
		roomPresenter.clearLastGift();

		enterRoomHelper.setAgainVisible(roomPresenter.hasLastGift());
		btn_morebutton.resetState();

		moreButtonBoard.clearRedPoints();

		if(moreButtonBoard != null) {
			moreButtonBoard.onClosed();
		}
		ll_share.setVisibility(View.GONE);
		rl_share_main.setVisibility(View.GONE);
		updatePrivateChatRedPoint(View.GONE);
		hideShareController();
		resetAnchorInfoArea();

		hideShareBoard();
		rollText.clearAll();
		hideAvatarFlag = false;

		resetAllOverlays();
	 	resetRocketNotice();
		resetLotteryNotice();
		hidePackageActivityView();

		resetRocketBox();
		hideLotteryView();
		setPrivateChatItemVisible(View.GONE);
		rememberPublicChatListPosition();


		resetGiftEffects2();
		releaseVideoResources();
		// when enter room, reset this ui
		if(videoController != null) {
			videoController.clearChats();
			videoController.resetCounts();
			videoController.hideAll();
		}
		if(publicChatView != null) {
			publicChatView.dismissPopupIfShowing();
			publicChatView.clearInput();
		}

		onlinePlayerListView.resetLoadingFlag();

		roomPresenter.resetAnchorTask();


		room_title_head_view.clearHeadDrawable();
		if(btn_box!=null){
			btn_box.setVisibility(View.INVISIBLE);
			Logger2.debug(tagName, " isHaveConcertTickets: onSlidingRoomClearViewOpetion=="+btn_box.getVisibility());
		}
		hideAnchorTask();
		refreshMoreButtons(roomPresenter.isAnchorTaskHidden(), roomPresenter.isAnchorTaskReward());

		freeFlowers.clear();
		iv_concert_mask_img.setVisibility(View.GONE);
		iv_super_fans_rank.setVisibility(View.GONE);
		tv_concert_buy_ticket.setVisibility(View.GONE);
		// The current dialog is dismissed unless it is the version update dialog, which stays up
		// across room changes.
		if(!VersionUpdateManager.getInstance().isDialogShowing()) {
			DialogManager.getInstance().dismissCurrentDialog();
		}

		if(vipEffectText != null) {
			vipEffectText.reset();
		}

		roomStateView.clearState();
	}

	/**
	 * Mutes playback and returns the play state to VPS_NONE before a new room is entered.
	 */
	private void resetRoomState()
	 {

		unregisterRefreshTasks();
		roomPresenter.setMuted2(true);

		roomPresenter.resetPresenterState();

		resetShareState();

		changeVideoPlayState(VideoPlayState.VPS_NONE);
	}

	/**
	 * Order matters here. Old room views are cleared, clicks are unblocked and state is reset to
	 * VPS_NONE before the enter event is scheduled.
	 */
	private void enterRoom(RoomEnterOptions params)
	 {
		Logger2.info(tagName, "(enterRoom) !");
		// Room views are cleared only for reported options, and the full-screen flag decides
		// whether video surfaces are recreated.
		if(params.isReported()) {
			clearRoomViews(params.isFullScreen());
		}

		// The loading view is shown only when not muted. It is hidden again by clearRoomViews.
		if(!params.isMuted()) {
			showEnterRoomLoadingView();
		}

		// Undoes the block set in leaveRoom.
		clickBlockedFlag = false;
		requestRoomData();

		StatusBarHelper.getInstance().setStatusBarDarkMode(false);
		resetLoadingState();
		resetRoomState();

		// Runs before scheduling, so the WillEnter fields and enterRoomStartTime reflect the
		// newest request even when its send is delayed.
		updateEnterParams(params);

		scheduleEnterRoom(params);
	}

	private void updateEnterParams(RoomEnterOptions params)
	 {
		enterRoomStartTime = SystemClock.elapsedRealtime();
		applyEnterOptions(params);

		Logger2.info(tagName, "(enterRoomImpl) : update WillEnter values:" + params.toString());

		roomIdWillEnter = params.getRoomId();
		landscapeHeight = params.getSceneId();
		landscapeWidth = params.getPageId();
		roomOffsetWillEnter = params.getPosition();
	}

	// Enter requests arriving within 500 ms of the last one are delayed instead of sent at once
	private void scheduleEnterRoom(final RoomEnterOptions params)
	 {
		// lastClickTime is stamped in sendEnterRoomEvent, so the gap is measured from the last
		// request actually sent, not the last one received.
		long now = SystemClock.elapsedRealtime();
		long diff = now - lastClickTime;

		// Drops any enter request still waiting, so in a burst of requests only the latest params
		// are ever sent.
		UiHandler.getInstance().removeCallback(enterRoomTask);
		if(diff < 500) {
			Logger2.info(tagName + "[" + "EnterRoom" +"]", "(enterRoomImpl)  diff < 500.  current: " + now + " diff: " + diff);
			enterRoomTask = new EnterRoomTask(params);
			// The wait is 700 ms minus the elapsed time, so the send lands 700 ms after the
			// previous one. For example, diff 200 gives a 500 ms delay.
			UiHandler.getInstance().postDelayed((int)(700 - diff), enterRoomTask);
		} else {
			sendEnterRoomEvent(params);
		}
	}

	private void sendEnterRoomEvent(final RoomEnterOptions params)
	 {
		Logger2.info(tagName + "[" + "EnterRoom" +"]", "(sendEnterRoomEvent) : EnterRoomParams:" + params.toString());
		// Stamped on every send, including delayed ones, which is what the 500 ms window in
		// scheduleEnterRoom is measured from.
		lastClickTime = SystemClock.elapsedRealtime();

		Logger2.debug(tagName, "(sendEnterRoom) : send enter room time diff :" + (lastClickTime - lastClickTime));

		// This view takes the new room's events.
		roomPresenter.setFilterOption(this);
		roomPresenter.handle(params);
		roomPresenter.refreshUsers();

	}

	/**
	 * Any previous loading view is detached first, so only one is ever attached to
	 * sliding_container.
	 */
	private void installLoadingView()
	 {
		if(loadingView != null) {
			loadingView.detachFrom(sliding_container);
			loadingView = null;
		}

		loadingView = new LoadingView(getBaseApplication());
		loadingView.setBackgroundColor(0);
		loadingView.setPrompTextColor(Color.rgb(0x53, 0x53, 0x53));
		loadingView.attachTo(sliding_container);
		loadingView.playTextAnimation();
		// Installed hidden. It becomes visible only through showEnterRoomLoadingView.
		loadingView.hide();
	}

	private void showEnterRoomLoadingView()
	 {
		Logger2.debug(tagName, "(showEnterRoomLoadingView) !");
		// Showing is a no-op until installLoadingView has run.
		if(loadingView == null) {
			Logger2.debug(tagName, "(showEnterRoomLoadingView) : null to install !");
			return;
		}
		loadingView.show();
	}


	private void hideEnterRoomLoadingView()
	 {
		Logger2.debug(tagName, "(hideEnterRoomLoadingView) !");
		if (loadingView != null) {
			loadingView.hide();
		}

	}


	// ---- members from RoomView.6 ----
    private int pendingInvitedCount;





    public interface ActionListener {
        void onAction();
    }







    private boolean hasUnread;




    private int currentBitRatio;







    private boolean isLiveStarted;

    private View headerView;


    private Bitmap snapshotBitmap;

    @Override
    protected void initDrawableItems(){
        // Rebuilds the list on each call. Entries with two drawables have a pressed state; entries
        // with one drawable do not.
        drawableItems = new ArrayList<ViewLayoutParams>();
        drawableItems.add(new ViewLayoutParams(R.id.rl_free_gift, R.drawable.btn_mianfeihua, R.drawable.btn_mianfeihuapressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_gift, R.drawable.btn_liwu, R.drawable.btn_liwupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_close, R.drawable.icon_guanbiyouhua, R.drawable.icon_guanbiyouhuapressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_weekstar_quicksendgift, R.drawable.btn_zhouxingzensong, R.drawable.btn_zhouxingzensong_pressudown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_cut, R.drawable.btn_giffx, R.drawable.btn_giffxpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_chat, R.drawable.btn_fayan,R.drawable.btn_fayanpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_outsidebuy, R.drawable.btn_zhoubian, R.drawable.btn_zhoubianpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_follow_anchor, R.drawable.icon_guanzhu));
        drawableItems.add(new ViewLayoutParams(R.id.iv_spilitscreen_invited_follow, R.drawable.icon_beiyaozhuboguanzhu));
        drawableItems.add(new ViewLayoutParams(R.id.btn_box, R.drawable.btn_rudubaoxiangnormal, R.drawable.btn_rudubaoxiangpressdown, true));
        drawableItems.add(new ViewLayoutParams(R.id.rl_dedication_rank_containor, R.drawable.btn_gongxianbang, R.drawable.btn_gongxianbangpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_super_fans_rank, R.drawable.icon_chaojifensibang, R.drawable.icon_chaojifensibangpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ln_common_activity, R.drawable.bt_huodongrukou, R.drawable.bt_huodongrukoupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ln_common_activity_full, R.drawable.bt_huodongrukou, R.drawable.bt_huodongrukoupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_pic_share, R.drawable.btn_jieping1, R.drawable.btn_jieping1pressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_gif_share, R.drawable.btn_gif,R.drawable.btn_gifpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ll_share, R.drawable.bg_anniudib));
        drawableItems.add(new ViewLayoutParams(R.id.btn_zhounianqinglibao, R.drawable.btn_tongyonglibao, R.drawable.btn_tongyonglibaopressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ln_yearfestival, R.drawable.bt_pkshengdianrukou, R.drawable.bt_pkshengdianrukoupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.view_pkgift_icon, R.drawable.bt_pkpiao, R.drawable.bt_pkpiaopressdown));
        drawableItems.add(new ViewLayoutParams(R.id.view_pkgift_full_icon, R.drawable.bt_pkpiao, R.drawable.bt_pkpiaopressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_world_cup_red_point, R.drawable.sixinhongdian));
        drawableItems.add(new ViewLayoutParams(R.id.iv_world_cup, R.drawable.btn_shijiebeirukou,R.drawable.btn_shijiebeirukoupressdown));

    }

    @Override
    protected boolean shouldClearBackground() {
        return true;
    }

    /**
     * 私聊按钮
     */
    private void setPrivateChatItemVisible(int showFlag) {
        isBarrageEnabled = true;
        // Flag follows View visibility values: 0 (VISIBLE) shows the item, anything else hides it
        // and also hides its red point.
        if(showFlag != 0) {
            moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_PrivateChat.swigValue());
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_PrivateChat.swigValue());
        } else {
            moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_PrivateChat.swigValue());
        }
    }

    /**
     * 私聊红点
     */
    private void updatePrivateChatRedPoint(int showFlag) {
        // isChatEnabled is true only while the red point is showing.
        isChatEnabled = showFlag == 0;
        if(showFlag != 0) {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_PrivateChat.swigValue());
        } else {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_PrivateChat.swigValue());

        }
    }

    private void ensurePrivateChatItemVisible() {
        // Adds the item only when it is absent, so repeated messages do not redo this.
        if(!moreButtonBoard.containsItem(MoreButtonType.MBT_PrivateChat.swigValue())) {
            isBarrageEnabled = true;
            setPrivateChatItemVisible(0);
        }
    }

    private void refreshPrivateChatRedPoint() {
        if(this.videoController == null) {
            finishSwitching();
        }
        this.videoController.updateUnread(getLatestPrivateChats());
        // The red point shows when either the model or the chat view reports unread private
        // messages.
        if(roomModel.hasUnreadMessage() || (this.videoController != null && this.videoController.hasUnread())) {
            updatePrivateChatRedPoint(0);
        } else {
            // 8 is View.GONE, so the red point is hidden.
            updatePrivateChatRedPoint(8);
        }
    }


    /**
     * 开始播放直播
     */
    @Override
    public void onStartPlayLive() {
        Logger2.debug(tagName, "OnStartPlayLive()方法这："+isConcertRoom2()+!anchorLiveFlag+this.isConcertOpen);
        // In a concert room with the concert open and anchorLiveFlag false, the main surface is
        // hidden and the model is told, instead of switching to the anchor status.
        // onLiveStatusChanged(true) runs in every case, as does taking down the loading mask
        // (resetLoadingState), which normal rooms take down on entering (updateSlidingContainer).
        showSlidingContainer();
        if(isConcertRoom2() && !anchorLiveFlag && this.isConcertOpen) {
            if(footerView != null){
                footerView.setVisibility(View.INVISIBLE);
                roomModel.onLiveSurfaceHidden();
            }
        }else{
            switchToHasAnchorStatus();
        }
        onLiveStatusChanged(true);
    }

    /**
     * 直播结束，清屏
     */
    @Override
    public void onStopPlayLive() {
        // footerView must already exist here; it is cast and dereferenced without a null check.
        changeVideoPlayState(VideoPlayState.VPS_NOLIVESHOW);
        ((view.GlRenderView)footerView).setNeedSwapBuffer(false);
        switchToNoAnchorStatus();
        onLiveStatusChanged(false);
    }


    private void updateCloseButtonStyle() {
        // Switches to the return-style close button only when a previous room exists and is not
        // hidden. This method never switches back; resetCloseButtonStyle does that.
        if (roomModel != null && roomModel.hasPreviousRoom() && !roomModel.isPreviousRoomHidden()) {
            this.isCloseButtonInvited = true;
            this.btn_close.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.btn_fuchuanfanhui, R.drawable.btn_fuchuanfanhuipressdown));
        }

        // While dragging, the split screen info follows its status, and the split screen is
        // refreshed only if it is active.
        if (isDragging) {
            refreshSplitScreenInfo(roomModel.getSplitScreenInfoManager().getStatus());
            if (isSplitScreen()) {
                roomModel.refreshSplitScreen();
            }
        }
    }

    private void resetCloseButtonStyle() {
        this.isCloseButtonInvited = false;
        this.btn_close.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.icon_guanbiyouhua, R.drawable.icon_guanbiyouhuapressdown));
    }

    private void updateInvitedFollowIcon() {
        boolean concerned = this.roomModel.isAnchorFollowed(this.roomModel.getSplitScreenInfoManager().Id);
        boolean ssvs = this.roomModel.getSplitScreenInfoManager().invitedAnchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_GOOD;
        // The follow icon appears only when the invited anchor is not followed yet and its video
        // state is good.
        if (!concerned && ssvs) {
            this.iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_beiyaozhuboguanzhu));
            this.iv_spilitscreen_invited_follow.setVisibility(View.VISIBLE);
        } else {
            this.iv_spilitscreen_invited_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoStartRender(boolean isInvited) {
        Logger2.debug(this.tagName, "(onVideoStartRender) : isInvited:" + isInvited);
        if (isInvited) {
            this.footerOverlay.isSelected = true;
        } else {
            ((view.ScreenshotSource)footerView).setNeedSwapBuffer(true);
            this.headerOverlay.isSelected = true;
        }
    }

    private void onVideoStartRenderImpl(boolean z) {
        Logger2.debug(this.tagName, DEBUG_VIDEO_PLAY_TAG + "(onVideoStartRenderImpl) ! isInvited : " + z);
        setChecked(z);
        this.roomModel.setCommunicationMode(z);
        // Split screen keeps its own state; otherwise playback is marked good.
        if (isSplitScreen()) {
            changeVideoPlayState(VideoPlayState.VPS_SPILIT_SCREEN);
        } else {
            changeVideoPlayState(VideoPlayState.VPS_GOOD);
        }
        // Only the invited stream has a follow icon to update.
        if (z) {
            updateInvitedFollowIcon();
        }
    }

    private void createVideoSurface(final boolean isInvited){
        View view;
        ViewGroup viewGroup;
        if (isInvited) {
            // The old surface is detached before being replaced. A View can have only one parent,
            // and without this the stale surface would stay in the container.
            if (this.headerView != null) {
                ViewGroup parent = (ViewGroup) this.headerView.getParent();
                if (parent != null) {
                    parent.removeView(this.headerView);
                }
            }
            this.headerView = new view.ScreenshotSource(getBaseApplication(), isInvited);
            ((view.GlRenderView) this.headerView).setZOrderMediaOverlay(true);
            view = this.headerView;
            viewGroup = this.fl_video_invited_surface_container;
        } else {
            if (this.footerView != null) {
                ViewGroup parent2 = (ViewGroup) this.footerView.getParent();
                if (parent2 != null) {
                    parent2.removeView(this.footerView);
                }
            }
            this.footerView = new view.ScreenshotSource(getBaseApplication(), isInvited);
            ((view.GlRenderView) this.footerView).setZOrderMediaOverlay(false);
            view =  this.footerView;
            viewGroup = this.fl_video_surface_container;
            // activeGlSurface only ever tracks the main, non-invited surface.
            this.activeGlSurface = (view.ScreenshotSource) this.footerView;
        }

        ((view.ScreenshotSource)view).setSwapListener(new view.ScreenshotSource.SwapListener() {
            @Override
            public void onSwap(boolean z) {
                RoomView.this.onNotifyEGLSwapBuffersOK(z);
            }
        });

        // isInvited is captured so each renderer advances only its own overlay state.
        roomModel.getVideoRenderer(isInvited).setFrameDrawnListener(new VideoRenderer.OnFrameDrawnListener() {
            @Override
            public void onFrameDrawn() {
                RoomView.this.onNotifyDrawFrameOk(isInvited);
            }
        });
        // Index 0 puts the surface below the container's other children; -1, -1 is MATCH_PARENT
        // for both sides.
        viewGroup.addView(view, 0, new ViewGroup.LayoutParams(-1, -1));
        view.setVisibility(View.VISIBLE);
        ((view.GlRenderView)view).setRenderer(roomModel.getVideoRenderer(isInvited));
    }

    /**
     * Second step of the render handshake: onVideoStartRender sets isSelected, the first drawn frame
     * moves it to isPending, and the next buffer swap finishes it. Invited maps to footerOverlay
     * and not invited to headerOverlay, the same mapping onVideoStartRender uses.
     */
    protected void onNotifyDrawFrameOk(final boolean isInvited) {
        final RoomViewFlags waitState;
        if (isInvited) {
            waitState = this.footerOverlay;
        } else {
            waitState = this.headerOverlay;
        }
        // Frames drawn before onVideoStartRender armed the state, or after it advanced, are ignored.
        if (waitState.isSelected) {
            Logger2.debug(tagName, "(onNotifyDrawFrameOk) : waitState.mWaitingDrawFrameOk ! " + isInvited);
            waitState.isSelected = false;
            waitState.isPending = true;
        }
    }

    protected void onNotifyEGLSwapBuffersOK(final boolean isInvited) {
        final RoomViewFlags waitState;
        if (isInvited) {
            waitState = this.footerOverlay;
        } else {
            waitState = this.headerOverlay;
        }
        if (waitState.isPending) {
            Logger2.debug(tagName, "(onNotifyEGLSwapBuffersOK) waitState.mWaitingSwapBufferOk ! isInvited : " + isInvited);
            // Cleared before posting, so later swaps cannot post again; onVideoStartRenderImpl
            // runs once for each time onVideoStartRender arms the state.
            waitState.isPending = false;
            // The follow-up touches views and room state, so it goes through the UI handler
            // instead of running inside the swap callback.
            UiHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The post runs later, so the room may have been left by then; in that case
                    // nothing is updated.
                    if (RoomView.this.roomModel.isInRoom()) {
                        RoomView.this.onVideoStartRenderImpl(isInvited);
                        RoomView.this.updateCloseButtonStyle();
                    }
                }
            });
        }
    }

    /**
     * 改变视频播放界面
     * @param fullScreen  如果为true,为全全屏模
     */
    private void changeVideoScreenTo(boolean fullScreen) {
        int i = -1;
        Logger2.debug(tagName, "changeVideoScreenTo_isFullScreen:" + fullScreen);
        // Does nothing until the main surface has been created.
        if (footerView == null) {
            Logger2.debug(tagName, "changeVideoScreenTo_glSurfaceView is null");
            return;
        }
        int i2;
        // Full screen uses a 3:4 box at full screen height, for example a height of 1080 gives
        // 1080 * 3 / 4 = 810 wide. Multiplying first keeps integer division from losing precision.
        if (fullScreen) {
            i2 = DensityUtil.screenHeight * 3 / 4;
            i = DensityUtil.screenHeight;
        } else {
            // With width and height both -1 (MATCH_PARENT), the surface fills the container.
            i2 = -1;
        }
        // New params are set only when the size differs, which avoids an extra layout pass on
        // repeat calls.
        if (LayoutUtils.needsResize(footerView, i2, i)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i2, i);
            // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
            layoutParams.gravity = 17;
            footerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onLiveConnectionClosed(boolean z){
        // On a network problem, split screen keeps its state; otherwise the state becomes LIVE_BAD
        // and a no-network toast is shown.
        if(isSplitScreen()){
            changeVideoPlayState(VideoPlayState.VPS_SPILIT_SCREEN);
        }else{
            changeVideoPlayState(VideoPlayState.VPS_LIVE_BAD);
        }
        setChecked(z);
        SystemNotifier.showNoNetworkToast(RoomView.this.context);
    }

    @Override
    public void setRoomName(String text) {
        this.tv_roominfo_anchor_name.setText(text);
    }

    @Override
    public void showRoomClosed(int count) {
        // Each call adds another close layout to the sliding container; the count is shown in the
        // lower-case wan format.
        View root = RoomViewHelper.createCloseLayout(this.context, this, this.isFullScreen);
        this.sliding_container.addView(root);
        ((TextView) root.findViewById(R.id.tv_roomclose_playercount)).setText(StringUtil.formatWanIntLower(count));
    }

    /**
     * 显示videoMask
     */
    public void applyDrawables(){
        iv_video_mask_img.setVisibility( View.VISIBLE);
    }

    /**
     * 隐藏video mask
     */
    public void hideVideoMask(){
        iv_video_mask_img.setVisibility( View.GONE);
    }

    /**
     * 显示滑动区域
     */
    public void showSlidingContainer(){
        // The names are inverted relative to the call: showing the area means hiding its mask.
        sliding_container.hideMaskView();
    }
    /**
     * 隐藏滑动区域
     */
    public void hideSlidingContainer(){
        // Hiding the area means showing its mask.
        sliding_container.showMaskView();
    }

    @Override
    public void releaseSwitcherState(){
        Logger2.debug(this.tagName, "(onViewWillDestroy)!");
        getMainActivity().setLayoutListener(null);
        // Callbacks and listeners are detached before super releases the fragment, so none of them
        // fire into a released view.
        DialogManager.getInstance().setCallback((DialogManager.ShowListener) null);
        roomPresenter.release();
        unregisterRefreshTasks();
        if(sliding_container != null){
            sliding_container.clearSlidingListener();
        }
        super.releaseSwitcherState();
    }


    @Override
    public void onPause() {
        super.onPause();
        this.roomModel.setPaused(true);
        // Records whether the private chat item was on the board at pause time.
        this.isKeyboardShowing = this.moreButtonBoard.containsItem(MoreButtonType.MBT_PrivateChat.swigValue());
        Logger2.debug(this.tagName, "isPause ,onPause :" + this.isKeyboardShowing);
        // The chat UI is hidden only when it is visible and a visibility listener is set.
        if (this.publicChatView != null && this.publicChatView.isShowing() && this.chatViewListener != null) {
            this.publicChatView.hideUi();
        }
        // Video resources are released on every pause.
        releaseVideoResources();
        // The screen is let go while paused; onPostResume takes it again from the play state.
        changeWakeLockState(false);
    }


	// ---- members from RoomView.7 ----
/*
 * Room overlay fragment. It routes clicks from the room controls, switches between portrait and
 * full-screen layouts, and shows or hides the PK activity entries based on status from the model.
 */














    private int superviewLevel;











    private RelativeLayout roomRootLayout;

    private View rootView;








    private boolean drawerWasHidden;










    /**
     * Opening the world cup marks it shown and clears its red point, and with it the video flag,
     * before the guessing game is requested.
     */
    private void openWorldCup() {
        markSubmarineWorldShown();
        setWorldCupRedPointVisible(false);
        isGifPending = false;
        initWorldCupView();
        showWorldCupView();
        roomPresenter.openGuessGame();
    }

    /**
     * The entry's red point and the more board's guessing item's red point go together.
     */
    private void setWorldCupRedPointVisible(boolean visible) {
        iv_world_cup_red_point.setVisibility(visible?  View.VISIBLE : View.GONE);
        if (visible) {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_WorldCup.swigValue());
        } else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_WorldCup.swigValue());
        }
    }


    /**
     * Acts only when the room is not a concert room, the scene is not switched and the video is
     * muted. In any other state the event is ignored and anchorTaskPending keeps its old value.
     */
    public void onPkActivityStatusChanged(int status) {
        if (!this.isConcertRoom2() && !this.isGuildRoomByPresenter() && this.isNestRoomByPresenter()) {
            // Cleared first so that only an activity start or a positive match result leaves it
            // set.
            anchorTaskPending = false;
            if (status == VideoPK2017ActivityStatus.VPK2017AS_ACTIVITY_START.swigValue()) {
                anchorTaskPending = true;
                    showPkGiftEntry();
                    onLoadMore();
            } else if (status == VideoPK2017ActivityStatus.VPK2017AS_ACTIVITY_END.swigValue()) {
                    onActivityEnd();
                    resetActivityViews();
                    setVideoControllerVisible(false);
            } else if (status == VideoPK2017ActivityStatus.VPK2017AS_ALL_MATCH_FINISHED.swigValue()) {
                    onAllMatchFinished();
                } else {
                    resetActivityViews();
                }
        }
    }

    /**
     * Refreshes the info before reading it. The PK gift entry is shown only when key 78 is present
     * with a count above 0. A missing key or a count of 0 or less hides the entry and the
     * countdown, and onLoadMore runs in every case.
     */
    private void onAllMatchFinished() {
        roomModel.syncDreamGifts();
            HashMap<Integer, Integer> doubleWinsInfo = roomModel.getGiftCountMap();
                if (doubleWinsInfo.containsKey(78)) {
                    if (doubleWinsInfo.get(78) > 0) {
                        anchorTaskPending = true;
                        showPkGiftEntry();
                        onLoadMore();
                    } else {
                        hidePkGiftEntry();
                        hideDoubleScoreCountdown();
                        onLoadMore();
                    }
                } else {
                    hidePkGiftEntry();
                    hideDoubleScoreCountdown();
                    onLoadMore();
                }

    }

    /**
     * Status is reset to 0 before the gift count text is reset, and that reset happens only when
     * the PK gift panel is showing.
     */
    private void onActivityEnd() {
        roomModel.setPkActivityStatus(0);
                    if (roomPresenter.isPkPanelShowing()) {
                        videoController2.resetGiftCountText();
                    }
    }

    public void resetActivityViews() {
        hidePkGiftEntry();
        isSystemAnimationOn();
        hideDoubleScoreCountdown();
    }

    /**
     * Exactly one of the two entries is visible, chosen by the current screen mode. Call this
     * again after toggling full screen to move it.
     */
    public void showPkGiftEntry() {
        if (isFullScreen) {
            ln_pkgift_full.setVisibility(View.VISIBLE);
            ln_pkgift.setVisibility(View.GONE);
        } else {
            ln_pkgift.setVisibility(View.VISIBLE);
            ln_pkgift_full.setVisibility(View.GONE);
        }
    }

    public void hidePkGiftEntry() {
        ln_pkgift_full.setVisibility(View.GONE);
        ln_pkgift.setVisibility(View.GONE);
    }

    private void openYearFestival() {
        UISwitcher.getInstance().switchTo(YearFestivalFragment.class);
    }

    /**
     * Disables the main buttons at once and re-enables them 1000 ms later, so rapid taps cannot
     * start a second layout switch while the first is still running.
     */
    private void toggleFullScreen() {
        moreButtonBoard.setClickable(false);
                    ln_close.setClickable(false);
                    btn_chat.setClickable(false);
                    btn_outsidebuy.setClickable(false);
                    btn_gift.setClickable(false);
                    rl_free_gift.setClickable(false);
        enableClicksDelayed();

        // Leaving full screen: the secret box goes back under the room info bar with a 70 dp top
        // margin.
        if (isFullScreen) {//退出全屏

            RelativeLayout.LayoutParams lp_secretbox = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_secretbox.setMargins(0, DensityUtil.dpToPx(70), DensityUtil.dpToPx(1.5f), 0);
            lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp_secretbox.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
            lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btn_secret_box.setLayoutParams(lp_secretbox);

            layoutWeekStarFullScreen();
            publicChatView.resetInputPanel();

            exitFullScreen();
        } else {//进入全屏

            int marginTop = 0;
            int rightMargin=0;
            int secret_btn_y=DensityUtil.dpToPx(242.6f);
            // The rocket box starts 115 dp above screenWidth. At 2 px per dp with screenWidth 720,
            // boxBottomY is 720 - 230 = 490 and secret_btn_y is about 485, so the lower branch is
            // used.
            int boxBottomY = DensityUtil.screenWidth - DensityUtil.dpToPx(115);
            Logger2.debug(tagName, "secretBoxBottomY:" + secret_btn_y + "---rocketBoxTopY:" + boxBottomY );
            RelativeLayout.LayoutParams lp_secretbox = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // keep the secret box clear of the rocket box when they would overlap
            if(secret_btn_y >= boxBottomY){
                rightMargin=DensityUtil.dpToPx(64);
                // Sits 68 dp plus 55 dp above screenWidth, pinned to the top right and no longer
                // below the room info. At 2 px per dp on a 720 px width this is 720 - 136 - 110 =
                // 474 px.
                marginTop = DensityUtil.screenWidth - DensityUtil.dpToPx(68) - DensityUtil.dpToPx(55);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_secretbox.addRule(RelativeLayout.BELOW, 0);
            }else{
                rightMargin = DensityUtil.dpToPx(9);
                marginTop = DensityUtil.dpToPx(130.6f);
                lp_secretbox.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            lp_secretbox.setMargins(0, marginTop, rightMargin, 0);
            btn_secret_box.setLayoutParams(lp_secretbox);


            layoutWeekStarPortrait();

            // Orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
            getMainActivity().setRequestedOrientation(0);
            publicChatView.resetInputPanel();
            isFullScreen = true;
        }
        // The steps below read isFullScreen after the branch above has updated it, so each child
        // view gets the new mode.
        if (anchorCardView != null) {
           anchorCardView.setFullScreen(isFullScreen);
        }
        rollText.setIsFullScreen(isFullScreen);
        setRoomLayersVisible(isFullScreen);
        hideHotBox();
        // Passing true clears the activity effects, and the barrage is cleared as well, because
        // their positions belong to the old layout.
        clearCommonActivityEffects(true);
        layoutFreeFlowers();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismissAndRemove();
        }
        rollText.clearBarrage();
        updateWeekStarLayout();
    }

    private void layoutWeekStarFullScreen() {
        RelativeLayout.LayoutParams weekLlp = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(41), DensityUtil.dpToPx(52));
        weekLlp.setMargins(0, DensityUtil.dpToPx(268),
                DensityUtil.dpToPx(3), 0);
        weekLlp.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
        weekLlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_weekstar_quicksendgift.setLayoutParams(weekLlp);
    }

    private void layoutWeekStarPortrait() {
        RelativeLayout.LayoutParams weekLlp = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(41), DensityUtil.dpToPx(52));
        weekLlp.setMargins(0, DensityUtil.dpToPx(45),
                DensityUtil.dpToPx(11), 0);
        weekLlp.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
        weekLlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_weekstar_quicksendgift.setLayoutParams(weekLlp);
    }

    /**
     * Hiding also clears the red points of both share items, so no stale badge is left when they
     * show again. A null board is skipped, but btn_cut is still updated.
     */
    private void setShareButtonsVisible(boolean visible) {
        if (moreButtonBoard != null) {
            if (visible) {
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Share.swigValue());
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_PicShare.swigValue());
            } else {
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Share.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Share.swigValue());
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_PicShare.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_PicShare.swigValue());
            }
        }
        if (btn_cut != null) {
            btn_cut.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Locks the common activity entries too and sets activityClickLocked, so enableClicksDelayed
     * restores them.
     */
    private void openGiftPanel() {
        moreButtonBoard.setClickable(false);
        btn_gift.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);

        ln_common_activity.setClickable(false);
        ln_common_activity_full.setClickable(false);

        activityClickLocked = true;

        enableClicksDelayed();
        if (isSlidingEnabled()) {
            roomPresenter.setContainerVisible(sliding_container, true, isFullScreen);
        } else {
            openSlidingPanel();
        }
    }

    /**
     * Does anything only in a concert room or when the package gift is enabled. With no network it
     * shows a toast and returns before any state changes.
     */
    private void sendFreeGift(boolean free) {
        if (isConcertRoom2() || isAnchorLive()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                SystemNotifier.showNoNetworkToast(context);
                return;
            }
            requestFreeGift(free);
        }
    }

    private void openRoomInfo() {
        Logger2.debug(tagName, "onViewClick: isConcert: " + isConcertRoom2() + vpsState);
        // A Pstid of 0 means there is no anchor to show, so only a log line is written.
        if (roomPresenter.getPlayerState().getPstid() != 0) {
            Logger2.debug(tagName, "onViewClick:  Pstid()" + roomPresenter.getPlayerState().getPstid());
            showAnchorInfo(roomPresenter.getPlayerState().getPstid(), "ROOM_FRAGMENT_ROOM_INFO");
        } else {
            Logger2.debug(tagName, "onViewClick:  Pstid()" + roomPresenter.getPlayerState().getPstid());
        }
    }

    private void onChatClick() {
        if (isSlidingEnabled()) {
            roomPresenter.setContainerVisible(sliding_container, true, isFullScreen);
        } else {
            ViewUtils2.resetKeyboardState();
            publicChatView.showPublicChatView();
        }
    }

    /**
     * Leaves full screen first, because the buy view is sized to the full screenWidth by
     * screenHeight. It is created once and added to the sliding container, and its items are
     * reloaded on every open.
     */
    private void openOutsideBuy() {
        if (isFullScreen) {
            toggleFullScreen();
        }
        if (outsideBuyView == null) {
            outsideBuyView = new OutsideBuyView(this.context);
            outsideBuyView.setMainActivity(getMainActivity());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
            params.leftMargin = 0;
            params.topMargin = 0;
            sliding_container.addView(outsideBuyView, params);
            outsideBuyView.setIsFullScreen(isFullScreen);
        }
        outsideBuyView.setDatas(roomModel.getOutsideBuyItems());
        outsideBuyView.reloadItems();
        outsideBuyView.showWithAnimation();
    }

    /**
     * The flag is restored at the end of the same call, so it only blocks a call made from within
     * these steps.
     */
    private void followAnchor() {
        if (isSlidingEnabled()) {
            roomPresenter.setContainerVisible(sliding_container, true, isFullScreen);
        } else if (followClickEnabled) {
            followClickEnabled = false;
            EventIds.reportEvent("follow_anchor_room", null, true);
            showFollowHint(false);
            showFollowedState();
            followClickEnabled = true;
        }
    }

    /**
     * True only in a concert room while anchorLiveFlag is false. In that case the chat, follow and
     * gift clicks open the sliding container instead.
     */
    private boolean isSlidingEnabled() {
        return isConcertRoom2() && !anchorLiveFlag;
    }

    /**
     * Reports the event and switches to the followed icon, then hides it after 1000 ms. The
     * runnable rechecks the field for null because it runs later.
     */
    private void showInvitedFollow() {
        EventIds.reportEvent("room_invited_follow", null, true);
        showFollowHint(true);
        iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_yiguanzhu));
        UiHandler.getInstance().postDelayed(1000l, new Runnable() {
            public void run() {
                if (iv_spilitscreen_invited_follow != null) {
                    iv_spilitscreen_invited_follow.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * True behaves like showInvitedFollow without showFollowHint. False shows the invite icon and
     * keeps it visible.
     */
    public void setInvitedFollowState(boolean invitedFollowed) {
        if (invitedFollowed) {
            EventIds.reportEvent("room_invited_follow", null, true);
            iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_yiguanzhu));
            UiHandler.getInstance().postDelayed(1000l, new Runnable() {
                public void run() {
                    if (iv_spilitscreen_invited_follow != null) {
                        iv_spilitscreen_invited_follow.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_beiyaozhuboguanzhu));
            iv_spilitscreen_invited_follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the click locks after 1000 ms. The common activity entries are re-enabled only when
     * openGiftPanel locked them, which activityClickLocked records; other callers leave them
     * alone.
     */
    private void enableClicksDelayed() {
        UiHandler.getInstance().postDelayed(1000l, new Runnable() {
            public void run() {
                moreButtonBoard.setClickable(true);
                ln_close.setClickable(true);
                btn_chat.setClickable(true);
                btn_outsidebuy.setClickable(true);
                btn_gift.setClickable(true);

                rl_free_gift.setClickable(true);
                rl_dedication_rank_containor.setClickable(true);
                btn_cut.setClickable(true);

                // The flag is cleared here so that a later call that did not lock these entries
                // does not re-enable them.
                if (activityClickLocked) {
                    ln_common_activity.setClickable(true);
                    ln_common_activity_full.setClickable(true);
                    activityClickLocked = false;
                }

            }
        });
    }

    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onViewClickHook(View view) {
        Logger2.debug(tagName,"onViewClick: onClick: !!!!");
        // While the sliding container's mask is showing, every click is swallowed except ln_close,
        // so the close control always stays reachable.
        if (sliding_container.isMaskViewVisible() && view.getId() != R.id.ln_close) {
            Logger2.info(tagName, "(onViewClick) : mask view visible , on click return !");
        } else {
            if (!clickBlockedFlag) {
                // Two switches run on every unblocked click: this one handles the panel and action
                // ids, and the second handles only the more button. Ids do not overlap, so at most
                // one branch fires per click.
                switch (view.getId()) {
                    case R.id.rl_dedication_rank_containor:
                        toSuperFansAndGuardRank();
                        break;
                    case R.id.btn_chat:

                        EventIds.reportEvent("room_bottom_chat", roomPresenter.getExtras(), true);
                        hideShareView();
                        onChatClick();
                        break;
                    case R.id.img_have_new_message:
                        chatAdapter.scrollToLatest();
                        break;
                    case R.id.rl_share_main:
                        hideShareLayout();
                        break;
                    case R.id.btn_outsidebuy:
                        openOutsideBuy();
                        break;
                    case R.id.rl_room_info://Room to anchor card
                        openRoomInfo();
                        break;
                    case R.id.rl_pic_share:
                        EventIds.reportEvent("room_bottom_more_screenshot_pictrue", roomPresenter.getExtras(), true);
                        rl_share_main.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        disableInteraction();
                        break;
                    case R.id.rl_gif_share:
                        EventIds.reportEvent("room_bottom_screenshot_gif", roomPresenter.getExtras(), true);
                        rl_share_main.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        showGifRecordView();
                        break;
                    case R.id.iv_follow_anchor:
                        followAnchor();
                        break;
                    case R.id.tv_goto_homepage:
                        forceRefreshVideo();
                        break;
                    case R.id.iv_super_fans_rank:
                        toSuperFansAndGuardRank();
                        break;
                    case R.id.rl_world_cup_entry:
                        openWorldCup();
                        break;
                    case R.id.ln_yearfestival:
                        openYearFestival();
                        break;
                    case R.id.ln_common_activity:
                     showCommonActivityPanel(ln_common_activity);
                        break;
                    case R.id.ln_common_activity_full:
                     showCommonActivityPanel(ln_common_activity_full);
                        break;
                    case R.id.ln_pkgift:
                    case R.id.ln_pkgift_full:
                     showPackageGiftPanel();
                        break;
                    case R.id.tv_concert_buy_ticket:
                        EventIds.reportEvent("concert_buy_tickets", null, true);
                        if (roomPresenter != null) {
                            roomPresenter.setLoop(true);
                        }
                        // Opens the ticket link with ERS_Normal as the enter source. The loop is
                        // set only when a presenter exists.
                        AdvertisementJumpUtil.enterRoomOrOpenBrowser(this.roomModel.getConcertTicketUrl(), 1, EnterRoomSource.ERS_Normal.swigValue());
                        break;

                    case R.id.hb_layout:
                        hb_layout.hideHotBox();
                        break;
                    case R.id.btn_box:
                        hb_layout.showHotBox();
                        btt_budaowang_tips.hide();
                        break;
                    case R.id.btn_zhounianqinglibao:
                        showPackageActivity();
                        break;
                    case R.id.ln_close:
                        dispatchConcertEnter();
                        break;


                    case R.id.btn_secret_box:
                        // With no network this returns before the box is opened or hidden, so the
                        // button stays visible for a retry.
                        if (!NetworkUtils.isNetworkAvailable(this.context)) {
                            SystemNotifier.showNoNetworkToast(context);
                            return;
                        }
                        roomPresenter.openSecretBox(0L);
                        btn_secret_box.hide();
                        break;
                    case R.id.iv_weekstar_quicksendgift:
                        this.weekStarGiftView.show(isFullScreen);
                        break;
                    case R.id.iv_spilitscreen_invited_follow:
                        showInvitedFollow();
                        break;

                    case R.id.rl_free_gift:
                        roomPresenter.reconnect();
                        EventIds.reportEvent(" room_bottom_free_flower", roomPresenter.getExtras(), true);
                        hideShareView();
                        // Passes true outside concert rooms and false inside them.
                        sendFreeGift(isConcertRoom2() ? false : true);
                        break;

                    case R.id.btn_gift:
                        roomPresenter.disconnect();
                        EventIds.reportEvent("room_bottom_gift", roomPresenter.getExtras(), true);
                        hideShareView();
                        openGiftPanel();
                        break;
                    // Same steps as rl_gif_share: report the event, hide both share layers, then
                    // start the GIF record view.
                    case R.id.btn_cut:
                        EventIds.reportEvent("room_bottom_screenshot_gif", roomPresenter.getExtras(), true);
                        rl_share_main.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        showGifRecordView();
                        break;
                    case R.id.tv_current_bit_ratios:
                        showBitRatioMenu();
                        break;

                }
                // Kept apart from the first switch. The secret box case above returns early when
                // offline, so the more button never shares that path.
                switch (view.getId()) {

                    case R.id.btn_morebutton:
                        EventIds.reportEvent("room_bottom_more", roomPresenter.getExtras(), true);
                        markNoFirstLoginFlag();
                        refreshRedPointState();
                        moreButtonBoard.setFullScreen(isFullScreen);
                        moreButtonBoard.setApplication((X5MobileApplication) getBaseApplication());

                        moreButtonBoard.show();

                        break;
                }
            }
        }
    }

	// ---- members from RoomView.8 ----
/*
 * Room overlay fragment. It keeps isFullScreen in step with the device orientation and resizes and
 * repositions every panel, chat, notice and effect view when the orientation changes.
 */
    private RoomData roomData;
    private int contentWidth2;
    public boolean isFollowAnimationFinished;
    private boolean isPairEnabled;
    private boolean ignoreCardHide;
    private Runnable delayedRunnable;
    private boolean isLoadingLastPage;
    private Bitmap coverBitmap;

    /**
     * Wraps a notice so it can be posted as a Runnable and handled later by the enclosing
     * RoomView.
     */
    class RoomNoticeTask implements Runnable {
        private RoomNotice notice;

        public RoomNoticeTask(RoomNotice notice) {
            this.notice = notice;
        }

        @Override
        public void run() {
            RoomView.this.handleRoomNotice(notice);
        }
    }

    public interface RoomViewListener {
        void onRoomViewEvent();
    }


    /**
     * 免费鲜花放在右下角
     */
    private void layoutFreeFlowers() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(220.0F),
                DensityUtil.dpToPx(197.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtil.dpToPx(46.0F);
        freeFlowers.setLayoutParams(params);
        if (freeFlowers != null) {
            freeFlowers.resetWaiting();
        }
    }

    /**
     * 根据横竖屏和竖屏直播调整送礼底板的下边距
     */
    private void setGiftPanelMargin(boolean fullScreen) {
        // Bottom margins are in dp and converted below. Portrait vertical live outside a concert
        // gets 283, other portrait rooms 276, and landscape 151. For example, at density 3.0, 276
        // dp becomes 828 px.
        int bottomMargin;
        if (!fullScreen) {
            if (isAnchorFullScreen && !isConcertRoom2()) {
                bottomMargin = 283;
            } else {
                bottomMargin = 276;
            }
        } else {
            bottomMargin = 151;
        }
        Logger2.debug(tagName, "160:" + fullScreen + "---vertical_live:" + isAnchorFullScreen + "---isConcert:"
                + isConcertRoom2() + "---bottomMargin:" + bottomMargin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gbb_gift_send_area.getLayoutParams();
        // If no params are set yet, fall back to full width and a 150 dp height so the margin and
        // gravity can still be applied.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(150.0F));
        }
        layoutParams.bottomMargin = DensityUtil.dpToPx(bottomMargin);
        layoutParams.gravity = Gravity.BOTTOM;
        gbb_gift_send_area.setLayoutParams(layoutParams);
    }

    /**
     * 聊天区域加按钮区域的高度，取决于当前是否横屏
     */
    private int getChatAreaHeight(boolean fullScreen) {
        // Landscape uses the horizontal chat height. Portrait vertical live outside a concert uses
        // the portrait height, and every other case uses the small horizontal height. The button
        // area height is added in all three cases.
        if (isFullScreen) {
            return context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_horizontal_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.room_button_area_height);
        }
        if (isAnchorFullScreen && !isConcertRoom2()) {
            return context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_portrait_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.room_button_area_height);
        }
        return context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height)
                + context.getResources().getDimensionPixelSize(R.dimen.room_button_area_height);
    }

    private void updateLotteryNoticeLayout(boolean fullScreen) {
        int chatHeight = getChatAreaHeight(fullScreen);
        // Keeps the notice 7 dp above the chat and button area. For example, a 300 px area at
        // density 2.0 gives 14 + 300 = 314 px.
        int bottomMargin = DensityUtil.dpToPx(7.0F) + chatHeight;
        Logger2.debug(tagName, "changeLotteryPublicNoticeLayoutParemeters_isFullScreen:" + isFullScreen + "---vertical_live:" + isAnchorFullScreen
                + "---isConcert:" + isConcertRoom2() + "---bottomMargin:" + bottomMargin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lpnv_lottery_pulic_notice_view.getLayoutParams();
        if (layoutParams == null) {
            int mainHeight = context.getResources().getDimensionPixelSize(R.dimen.lottery_public_notice_main_height);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight);
        }
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.gravity = Gravity.BOTTOM;
        lpnv_lottery_pulic_notice_view.setLayoutParams(layoutParams);
    }

    /**
     * 竖屏直播时，随输入框的显示隐藏移动送礼面板
     */
    @Override
    public void setEditable(boolean isEditShow) {
        Logger2.debug(tagName, "changeVerticalPostion_isFullScreen: " + isFullScreen);
        // The gift panel only moves in portrait, and only in a living room with vertical live that
        // is not a concert.
        if (isFullScreen) {
            return;
        }
        boolean isInLivingRoom = roomModel.isInLivingRoom();
        boolean isConcertRoom = isConcertRoom2();
        if (!isInLivingRoom || !isAnchorFullScreen || isConcertRoom) {
            Logger2.error(tagName, "changeVerticalPostion_isInLivingRoom: " + isInLivingRoom + "---mVerticalLive:" + isAnchorFullScreen +
                    "---isConcertRoom:" + isConcertRoom + " 送礼底板不再移动");
            return;
        }

        // The move is relative to the current translation, so each show must be paired with a
        // hide. At density 3.0, 34 dp is 102 px: a show moves 0 to -102 and a hide moves it back
        // to 0.
        float translationStartY = gbb_gift_send_area.getTranslationY();
        int translationWay = DensityUtil.dpToPx(34.0F);
        float translationEndY;
        long startDelay;
        // Moving up waits 350 ms before a 100 ms linear slide. Moving down starts at once.
        if (isEditShow) {
            translationEndY = translationStartY - translationWay;
            startDelay = 350;
        } else {
            translationEndY = translationStartY + translationWay;
            startDelay = 0;
        }

        Logger2.debug(tagName, "changeVerticalPostion_showGiftPanel_translationStartY: " + translationStartY + " translationEndY: " + translationEndY + "---showGiftPanel:"
                + isEditShow);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(gbb_gift_send_area, "translationY", translationStartY, translationEndY);
        int duration = 100;
        animatorY.setInterpolator(new LinearInterpolator());
        animatorY.setDuration(duration);
        animatorY.setStartDelay(startDelay);
        animatorY.start();
    }

    /**
     * 横屏时调整送礼区的偏移
     *
     * @param offsetType
     */
    private void applyGiftOffset(int offsetType) {
        // Only acts in landscape. The right edge is kept in the static slidContentRightEdge, which
        // onConfigurationChanged resets to 0.
        if (isFullScreen) {
            slidContentRightEdge = offsetType;
            gbb_gift_send_area.setItemState(offsetType);
        }
    }

    private boolean hasPendingMessages() {
        // True when either the message queue or the gift queue holds anything.
        return roomModel.getDoList().size() > 0 || roomModel.getPendingGifts().size() > 0;
    }

    /**
     * 初始化私聊
     */
    public void initPrivateChat() {
        // Created lazily, so videoController is non-null from here on.
        if (videoController == null) {
            finishSwitching();
        }

        // Compact list in landscape, large list in portrait. It only switches when the current
        // size does not match.
        if (videoController.isLargeList() && isFullScreen) {
            videoController.setListCompact();
        } else if (!videoController.isLargeList() && !isFullScreen) {
            videoController.setListLarge();
        }
        Logger2.debug(tagName, "initPrivateChat: " + "isConcert: " + isConcertRoom2() + " isHaveTicket: " + anchorLiveFlag);
        // Playback flags are only passed on in PK rooms.
        if (isPkRoom()) {
            videoController.setPlaybackFlags(anchorLiveFlag, isConcertRoom2());
        }

        videoController.findChatKey(publicChatView != null ? publicChatView.getPublicTarget() : null);
        videoController.animateSecretPanel(isFullScreen);
    }

    private void requestFreeGift(boolean pin) {
        roomPresenter.sendFreeGift(pin);
    }

    @Override
    public void addFreeFlowerHeart(boolean hasPairFlag, boolean has_other_room) {
        freeFlowers.addHeart(has_other_room);
    }

    private void resetGiftEffects() {
        gift_effects.clearEffects();
        gift_effects.setCommonActivityEffectsOption(commonActivityCallback);
        gift_effects_full.clearEffects();
        gift_effects_full.setCommonActivityEffectsOption(commonActivityCallback);
    }

    /**
     * 通用活动特效回调，记录横屏或竖屏特效的位置
     *
     * @param pos
     * @param isHorizontal
     * @param isFullScreen
     */
    public void onCommonActivityEffect(int pos, int isHorizontal, boolean isFullScreen) {
        Logger2.debug(tagName, "CommonActivity roomFragment onGiftEffectsFroCommonActivity---回调 动态小特效");
        // The two ints go to commonActivityX/Y in portrait and to contentWidth2/boxHideReason in
        // landscape, so each orientation keeps its own last values.
        hasEffectViews = true;
        if (!isFullScreen) {
            roomModel.enterCommonActivityState();
            commonActivityX = pos;
            commonActivityY = isHorizontal;
        } else {
            roomModel.enterCommonActivityFullState();
            contentWidth2 = pos;
            boxHideReason = isHorizontal;
        }
    }

    /*侧边栏*/
    private void openSlidingPanel() {
        roomPresenter.initContainer(sliding_container, isFullScreen, getBaseApplication());
    }

    /**
     * 打开主播任务
     */
    private void toAnchorTask() {
        // 需要连网
        if (!NetworkUtils.isNetworkConnected(context)) {
            SystemNotifier.showNoNetworkToast(context);
            return;
        }
        // Blocks repeat taps on the activity entries and the rank container; enableClicksDelayed
        // is called right after.
        activityClickLocked = true;
        ln_common_activity.setClickable(false);
        ln_common_activity_full.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);
        enableClicksDelayed();
        boolean isAnchorTaskShow = roomModel.isAnchorTaskShown();
        // Only opens the task panel when it is not already showing. The close button is also
        // locked and the AnchorTask item is deselected.
        if (!isAnchorTaskShow) {
            ln_close.setClickable(false);
            moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), false);
            Logger2.error("AnchorTaskDeBug", "toAnchorTask \u4e3b\u64ad\u4efb\u52a1\u6309\u94ae itemAnchorTask:false");
            roomPresenter.setContainer(sliding_container, isFullScreen);
        } else {
            Logger2.warn(tagName, "(toAnchorTask) : isAnchorTaskShow true...!");
        }
    }

    /**
     * Only clears the barrage; does nothing while rollText is null.
     */
    private void startRollText() {
        if (rollText != null) {
            rollText.clearBarrage();
        }
    }

    /**
     * Only clears the queued barrage items; does nothing while rollText is null.
     */
    private void stopRollText() {
        if (rollText != null) {
            rollText.clearQueue();
        }
    }

    @Override
    public void onAnchorFollowChanged(long id, boolean isOnline) {
        long anchorId = roomModel.getRoomInfo().getAnchorId();
        if (id == anchorId) {
            if (isOnline) {
                showFollowedState();
            } else {
                updateFollowButton(isOnline);
            }
            updateOverlayPosition(isOnline);
        }

        long othelId = roomModel.getSplitScreenInfoManager().Id;
        if (id == othelId) {
            setInvitedFollowState(isOnline);
        }
    }

    @Override
    public void showTaskGift(EventNotifyRoomActivityComplete event) {
        // Wrapped in a fresh list because showTaskGifts empties the list it is given.
        List<EventNotifyRoomActivityComplete> list = new ArrayList<>();
        list.add(event);
        showTaskGifts(list);
    }

    /**
     * 排队显示任务礼物，当前没有显示时取出第一个
     */
    private void showTaskGifts(List<EventNotifyRoomActivityComplete> list) {
        // The caller's list is drained into the queue. The head is shown only when no gift view is
        // showing; the rest wait for OK to be pressed.
        chatMessages.addAll(list);
        list.clear();
        if ((takeTaskGiftView == null || !takeTaskGiftView.isShowing()) && chatMessages != null && chatMessages.size() > 0) {
            if (takeTaskGiftView == null) {
                createTakeTaskGiftView();
            }
            // Replaced on every show. Pressing OK moves on to the next queued gift.
            takeTaskGiftView.setOnOkButtonClickListener(new TakeTaskGiftView.OnOkButtonClickListener() {
                @Override
                public void onClose() {}

                @Override
                public void onOkClick() {
                    RoomView.this.showNextTaskGift();
                }
            });
            takeTaskGiftView.showRewards(chatMessages.remove(0).activity.rewards);
        }
    }

    private void showNextTaskGift() {
        if (chatMessages != null && chatMessages.size() > 0 && takeTaskGiftView != null) {
            // The size is checked again inside the runnable, since the queue can be drained during
            // the 200 ms delay.
            UiHandler.getInstance().postDelayed(200L, new Runnable() {
                @Override
                public void run() {
                    if (RoomView.this.chatMessages.size() > 0) {
                        RoomView.this.takeTaskGiftView.showRewards(RoomView.this.chatMessages.remove(0).activity.rewards);
                    }
                }
            });
        }
    }

    private void createTakeTaskGiftView() {
        takeTaskGiftView = new TakeTaskGiftView(context);
        sliding_container.addView(takeTaskGiftView);
    }

    public void updateOverlayPosition(boolean followed) {
        if (anchorCardView != null && anchorCardView.getIsViewVisible()) {
            anchorCardView.applyFollowResult(followed);
        }
        if (closeRecommendView != null && closeRecommendView.isShowing()) {
            closeRecommendView.onFollowStateChanged(followed);
        }
    }

    /**
     * 关注成功后显示“已关注”，随后收起背景条
     */
    public void showFollowedState() {
        Logger2.debug(tagName, "isLiving()" + roomModel.isLiving() + "isConcertRoom()" + isConcertRoom2()
                + "isUnionRoom()" + isUnionRoom() + "---" + (!roomModel.isLiving() && (isConcertRoom2() || isUnionRoom())));
        // Runs in a living room, or in any room that is neither a concert nor a union room. It
        // never starts while a follow animation is already running.
        if ((roomModel.isLiving() || !isConcertRoom2() && !isUnionRoom()) && !isAnchorAnimating) {
            isFollowAnimationFinished = false;
            isAnchorAnimating = true;
            Logger2.debug(tagName, "getWidth==before:  " + rl_room_info.getWidth());
            ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
            // The bar is set to 154 dp with the "followed" text. After 500 ms it shrinks to 130 dp
            // over 500 ms.
            layoutParams.width = DensityUtil.dpToPx(154.0F);
            rl_room_info.setLayoutParams(layoutParams);
            iv_follow_anchor.setVisibility(View.INVISIBLE);
            tv_follow_anchor.setVisibility(View.VISIBLE);
            tv_follow_anchor.setText("\u5df2\u5173\u6ce8");
            playFollowAnimation();
        }
    }

    private void playFollowAnimation() {
        UiHandler.getInstance().postDelayed(500L, new Runnable() {
            @Override
            public void run() {
                Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        RoomView.this.tv_follow_anchor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The flags are only reset when the animation ends. Until then
                        // showFollowedState ignores calls and updateFollowButton does nothing.
                        RoomView.this.isFollowAnimationFinished = true;
                        RoomView.this.isAnchorAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                };
                Logger2.debug(RoomView.this.tagName, "getWidth==before:  animation===: " + RoomView.this.rl_room_info.getWidth());
                AnimationUtils.animateWidth(RoomView.this.rl_room_info, listener, DensityUtil.dpToPx(154.0F),
                        DensityUtil.dpToPx(130.0F), 500L, 0L);
            }
        });
    }

    public void followAnchor(boolean invited) {
        // The hash tells the presenter which follow button sent the request: the split-screen
        // invite button or the main one.
        int viewHash = invited ? iv_spilitscreen_invited_follow.hashCode() : iv_follow_anchor.hashCode();
        roomPresenter.requestFollow(invited, viewHash);
    }

    public void updateFollowButton(boolean followed) {
        Logger2.debug("enterRoomUpdateAnchorInfoBgWidth", "iv_follow_anchor  " + followed);
        // Does nothing until the follow animation has finished, so it cannot fight the width
        // animation.
        if (isFollowAnimationFinished) {
            if (!followed) {
                // The not-followed state (button shown, 154 dp bar) uses the same room condition
                // as showFollowedState.
                if (roomModel.isLiving() || !isConcertRoom2() && !isUnionRoom()) {
                    iv_follow_anchor.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(154.0F);
                    rl_room_info.setLayoutParams(layoutParams);
                }
            } else {
                iv_follow_anchor.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
                // 130 dp matches the width where the follow animation ends.
                layoutParams.width = DensityUtil.dpToPx(130.0F);
                rl_room_info.setLayoutParams(layoutParams);
            }
        }
    }

    public void showAnchorInfo(long anchorId, String sourceName) {
        showLoadingView();
        anchorCardView.setSourceName(sourceName);
        roomPresenter.requestAnchorCard(anchorId, rl_room_info.hashCode());
    }

    @Override
    public void showAnchorCard(AnchorCard cardInfo) {
        Logger2.debug(tagName, "onViewClick:  onAnchorCardInfo  success!!!");
        Logger2.debug(tagName, "toAnchorCard: " + anchorLiveFlag + " isConcert: " + isConcertRoom2());
        anchorCardView.setTicketState(isConcertRoom2(), anchorLiveFlag);
        anchorCardView.setFullScreen(isFullScreen);
        // A null card only logs the presenter's stored pstid, and nothing is shown.
        if (cardInfo != null) {
            Logger2.debug(tagName, "onViewClick:  info != null !!!");
            // In landscape the loading indicator goes on the card; in portrait it covers the page.
            if (isFullScreen) {
                showLoadingView();
            } else {
                showLoadingView();
            }
            anchorCardView.setCardVisibility(View.VISIBLE);
            hidePkGiftEntry();
            anchorCardView.setAnchorCardInfo(cardInfo);
            Logger2.debug("isInRoom", "roomFragment " + cardInfo.isVisible());
            anchorCardView.show(isLandscape(context));
            anchorCardView.fadeIn();
        } else {
            Logger2.debug(tagName, "toAnchorCard: Pstid: " + roomPresenter.getAnchorCardInfo().getPstid());
        }
    }

    private void toSuperFansAndGuardRank() {
        // Stays 0 when room info is missing, and that 0 is passed on to the rank page.
        int roomId = 0;
        rl_dedication_rank_containor.setClickable(false);
        enableClicksDelayed();
        RoomInfoBean roomInfo = roomModel.getRoomInfo();
        if (roomInfo != null) {
            roomId = roomInfo.getRoomId();
        }
        Logger2.debug(tagName, "toSuperFansAndGuardRank()  roomId=" + roomId);
        // Extras are put before switchTo so the target page receives them.
        UISwitcher.getInstance().putArg("isFromConcert", isConcertRoom2());
        UISwitcher.getInstance().putArg("isFromConcert_hasTicket", anchorLiveFlag);
        UISwitcher.getInstance().setPendingArg(roomId).switchTo(SuperFansAndGuardFragment.class);
    }

    private void refreshVideoList() {
        UISwitcher.getInstance().putArg("forceRefresh", true).switchToBackToFragment(LiveFragment.class);
    }

    public void exitFullScreen() {
        if (isFullScreen) {
            // isFullScreen is cleared at once, before the orientation change arrives. Because of
            // that, onConfigurationChanged is the place that rebuilds the portrait layout.
            setFullscreenFlag(false);
            getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Clears the landscape gift offset kept by applyGiftOffset.
        slidContentRightEdge = 0;
        startRollText();
        Logger2.debug(tagName, "sendChatMsg  ==Configuration:  " + rollText);

        // An orientation that is neither landscape nor portrait skips both branches and keeps the
        // previous isFullScreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // To full screen
            isFullScreen = true;
            setFullscreenFlag(true);
            setHorizontalLayoutSizes();
            setConcertLandscapeSize();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // To Portrait screen
            isFullScreen = false;
            setFullscreenFlag(false);
            setConcertPortraitSize();
            updateBarrageAreaLayout();
            updateConcertMaskLayout();
        }
        Logger2.info(tagName, "(onConfigurationChanged) isFullScreen:" + isFullScreen);
        if (outsideBuyView != null) {
            outsideBuyView.setIsFullScreen(isFullScreen);
        }

        CustomHallHoverButtonManager.getInstance(getMainActivity()).onScreenStatusChanged(isFullScreen);
        if (shareBoard != null) {
            shareBoard.updateFullScreen(isFullScreen);
        }
        if (gifRecordView != null) {
            gifRecordView.adjustLayoutForScreen(isFullScreen);
        }

        changeScreenSizeByAnchor(isPairEnabled, isAnchorFullScreen);

        // A concert without a ticket keeps the box hidden in both orientations.
        if (isConcertRoom2() && !anchorLiveFlag && btn_box != null) {
            btn_box.setVisibility(View.GONE);
            Logger2.debug(tagName, " isHaveConcertTickets: onConfigurationChanged==" + btn_box.getVisibility());
        }
        updateVideoLayout2();
        if (isConcertRoom2() && !anchorLiveFlag) {
            if (isConcertOpen) {
                updateConcertMaskLayout();
            }
        }

        publicChatView.setFullScreen(isFullScreen);
        updateSlidingContainerLandscape();

        // Gift panel and lottery notice margins depend on isFullScreen, so they must run after it
        // is updated above.
        setGiftPanelMargin(isFullScreen);
        updateLotteryNoticeLayout(isFullScreen);
        rollText.setIs_two_side_fly(!isFullScreen);
        refreshLandscapeState();
        rpnv_rocket_oublic_notice.updateFullScreen(isFullScreen);
        lpnv_lottery_pulic_notice_view.changeLayout(isFullScreen);
        updateVideoLayout();

        // Open gift and lottery panels are closed rather than moved into the new layout.
        gbb_gift_send_area.hideOnConfigurationChanged();
        lpnv_lottery_pulic_notice_view.hideMainLayout();
        updateRocketPublicNoticeLayout();

        // The superclass call comes after the views are resized, and the chat is scrolled to the
        // bottom only after it.
        super.onConfigurationChanged(newConfig);
        scrollChatToBottom();

        vipEffectText.reset();
        // Split-screen rooms reload the loading image according to whether the partner's video
        // state is good.
        if (isSplitScreen()) {
            Logger2.debug(tagName, "(onConfigurationChanged) : anchorVideoState:" + roomModel.getSplitScreenInfoManager().anchorVideoState);
            loadLoadingImage(false, roomModel.getSplitScreenInfoManager().anchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_GOOD,
                    fl_video_surface_container);
        }
        changeVideoPlayState(vpsState);
        roomPresenter.setRetained(isFullScreen);

        if (isFullScreen) {
            updateVideoLoadingVisibilityFull();
        } else {
            updateVideoLoadingVisibilityPortrait();
        }

        applyPendingVisibility();

        updateNoAnchorTips();
        boolean isSeeking = roomPresenter.isSeeking();
        clearCommonActivitySpecialEffects(isFullScreen, false);
        // The chat view is rebuilt only when not seeking.
        if (!isSeeking) {
            initChatView(chatAreaHeight, true);
        }

        if (lotteryContainer != null) {
            lotteryContainer.setFullScreen(isFullScreen);
        }

        if (worldCupView != null) {
            worldCupView.setFullScreen(isFullScreen);
        }
        // A recommend view that is already open is shown again for the new orientation, and the PK
        // gift entry is hidden.
        if (closeRecommendView != null && closeRecommendView.isShowing()) {
            Logger2.debug(tagName, "mScreenHeight==============onConfigurationChanged  " + "isFullScreen" + isFullScreen);
            closeRecommendView.show(!isFullScreen);
            hidePkGiftEntry();
        }

        resetRoomState();
        refreshMoreButtonState();
        setIds2();
        setFreeFlowerMax(roomModel.getFreeGiftCount());
        updateWeekStarLayout();
    }

	// ---- members from RoomView.9 ----
/*
 * Fragment for the video room screen. It answers room-entry results, switches between portrait,
 * small-horizontal and anchor full-screen layouts, and hosts the private chat and more-button
 * board through the listener interfaces it implements.
 */

    /**
     * Wraps processEnterOptions so it can be posted as a Runnable. The options are fixed when the
     * task is built, not when it runs.
     */
    class ProcessEnterOptionsTask implements Runnable {
        private RoomEnterOptions options;

        public ProcessEnterOptionsTask(RoomEnterOptions options) {
            this.options = options;
        }

        @Override
        public void run() {
            RoomView.this.processEnterOptions(options);
        }
    }

    public interface RoomListener {
        void onNotify();
    }

    /**
     * flag is the anchor's full-screen state. The video only goes full-screen when all three of
     * flag, canDrag and isFullScreen are true; any one false shrinks it. Both fields are stored
     * before the layout calls that read them.
     */
    @Override
    public void changeScreenSizeByAnchor(boolean canDrag, boolean flag) {
        Logger2.debug(tagName, "changeScreenSizeByAnchor: " + flag + "---" + "is_mobile_live:" + canDrag + "---isFullScreen:" + isFullScreen);
        isAnchorFullScreen = flag;
        this.canDrag = canDrag;
        if (isAnchorFullScreen && this.canDrag && isFullScreen) {
            changeVideoScreenTo(true);
        } else {
            changeVideoScreenTo(false);
        }
        // When the anchor is not full-screen, a full-screen viewer gets the fullscreen state
        // re-applied and a portrait viewer gets the chat area reset. Otherwise the full-screen
        // layout is used.
        if (!isAnchorFullScreen) {
            Logger2.debug(tagName, "changeScreenSizeByAnchor:  xiaohengping!!!!!!");
            if (isFullScreen) {
                applyFullscreenState(isConcertRoom2());
            } else {
                resetChatAreaSize();
            }
        } else {
            setFullScreenLayout();
        }
        updateLoadingTopValue(flag);
    }

    /**
     * Runs only once per isKeyboardShowing; the flag is cleared at the end, so a second call does
     * nothing. 0 and 8 are View.VISIBLE and View.GONE. The red point is shown only when both
     * barrage and chat are enabled.
     */
    private void applyPendingVisibility() {
        if (this.isKeyboardShowing) {
            boolean shouldShow = isBarrageEnabled;
            setPrivateChatItemVisible(shouldShow ? 0 : 8);
            if (shouldShow && isChatEnabled) {
                updatePrivateChatRedPoint(0);
            } else {
                updatePrivateChatRedPoint(8);
            }
            this.isKeyboardShowing = false;
        }
    }

    private boolean isSplitScreen() {
        return vpsState == VideoPlayState.VPS_SPILIT_SCREEN;
    }

    /**
     * Posted 100 ms later, after pending layout has had a chance to run. The recycler view is
     * checked at run time because the field can be null by then.
     */
    private void scrollChatToBottom() {
        UiHandler.getInstance().postDelayed(100L, new Runnable() {
            @Override
            public void run() {
                if (chatRecyclerView != null) {
                    chatRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
                }
            }
        });
    }

    /**
     * -1 is MATCH_PARENT. In full screen the mask covers the whole parent. Otherwise it is exactly
     * videoHeight tall and offset by concertMarginTop, so it lines up with the video.
     */
    private void updateConcertMaskLayout() {
        if (isFullScreen) {
            RelativeLayout.LayoutParams phoneLayoutParam = new RelativeLayout.LayoutParams(-1, -1);
            iv_concert_mask_img.setLayoutParams(phoneLayoutParam);
        } else {
            RelativeLayout.LayoutParams videoLayoutParam = new RelativeLayout.LayoutParams(-1, videoHeight);
            videoLayoutParam.topMargin = concertMarginTop;
            iv_concert_mask_img.setLayoutParams(videoLayoutParam);
        }
    }

    private void setFullscreenFlag(boolean isConcert2) {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (isConcert2) {
            getActivity().getWindow().addFlags(1024);
        } else {
            getActivity().getWindow().clearFlags(1024);
        }
    }

    /**
     * The barrage height is reset first in every case. The checks are ordered: a switched scene
     * wins over a concert room, which wins over muted video. Concert rooms need both anchor
     * full-screen and canDrag for the portrait layout; the other two cases need only anchor
     * full-screen. If none match, only the height changes.
     */
    private void updateBarrageAreaLayout() {
        ViewGroup.LayoutParams layoutParams = rl_barrage_area.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.room_flyscrenn_height);
        rl_barrage_area.setLayoutParams(layoutParams);
        if (isGuildRoomByPresenter()) {
            if (!this.isAnchorFullScreen) {
                applySmallHorizontalLayout();
            } else {
                restorePortraitLayout();
            }
        } else if (isConcertRoom2()) {
            if (isAnchorFullScreen && canDrag) {
                restorePortraitLayout();
            } else {
                applySmallHorizontalLayout();
            }
        } else if (isNestRoomByPresenter()) {
            if (!this.isAnchorFullScreen) {
                applySmallHorizontalLayout();
            } else {
                restorePortraitLayout();
            }
        }
    }

    private void setConcertPortraitSize() {
        if (isConcertRoom2()) {
            ViewGroup.MarginLayoutParams concertParams = (ViewGroup.MarginLayoutParams) tv_concert_buy_ticket.getLayoutParams();
            concertParams.topMargin = DensityUtil.dpToPx(51.0f);
            tv_concert_buy_ticket.setLayoutParams(concertParams);
            updateConcertMarginTop();
            updateBitRatioPortraitMargin();
        } else {
            Logger2.debug(tagName, "setConcertPortraitScreenSize: isFullScreen: " + isFullScreen);
        }
    }

    /**
     * The local videoHeight hides the field and assumes a 16:9 video across the screen width.
     * Integer division truncates: a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 = 603,
     * not 607.5.
     */
    private void updateBitRatioPortraitMargin() {
        if (getMainActivity() == null) {
            return;
        }
        int videoHeight = DensityUtil.screenWidth / 16 * 9;
        RelativeLayout.LayoutParams bitRatiosParams = (RelativeLayout.LayoutParams) tv_current_bit_ratios.getLayoutParams();
        // For an anchor full-screen concert, the label is pinned near the bottom: screen height
        // minus 29 dp, 45 dp and the status bar.
        if (canDrag && isAnchorFullScreen && isConcertRoom2()) {
            bitRatiosParams.topMargin = DensityUtil.screenHeight - DensityUtil.dpToPx(29.0f) - StatusBarHelper.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(45.0f);
            tv_current_bit_ratios.setLayoutParams(bitRatiosParams);
            return;
        }
        Logger2.debug(tagName, "(changeBitRitiosPortraint) tv_current_bit_ratios concertMarginTop:" + concertMarginTop);
        // Otherwise the label sits 29 dp above the bottom of the video. Example at 3 px/dp with
        // concertMarginTop 0: 603 - 87 = 516 px, then less the status bar height where that is
        // supported.
        bitRatiosParams.topMargin = (videoHeight + concertMarginTop) - DensityUtil.dpToPx(29.0f);
        if (StatusBarHelper.isSupported()) {
            bitRatiosParams.topMargin -= StatusBarHelper.getInstance().getStatusBarHeight();
        }
        tv_current_bit_ratios.setLayoutParams(bitRatiosParams);
    }

    /**
     * chatAreaHeight is updated even when chatRecyclerView is null, so later size math still sees
     * the horizontal height.
     */
    private void setHorizontalLayoutSizes() {
        if (chatRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = chatRecyclerView.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_horizontal_height);
            chatRecyclerView.setLayoutParams(layoutParams);
        }
        chatAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_horizontal_height);
        ViewGroup.LayoutParams layoutParams = rl_barrage_area.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.room_flyscrenn_height);
        rl_barrage_area.setLayoutParams(layoutParams);
        setGiftPanelMargin(true);
        updateLotteryNoticeLayout(true);
    }

    private void setConcertLandscapeSize() {
        Logger2.debug(tagName, "seConcertLandSceenSize: isConcertRoom2(): " + isConcertRoom2());
        if (isConcertRoom2()) {
            final ViewGroup.MarginLayoutParams concertParams = (ViewGroup.MarginLayoutParams) tv_concert_buy_ticket.getLayoutParams();
            concertParams.topMargin = DensityUtil.dpToPx(53.0f);
            tv_concert_buy_ticket.setLayoutParams(concertParams);
            updateBitRatioLandscapeLayout();
        } else {
            Logger2.debug(tagName, "seConcertLandSceenSize: isFullScreen: " + isFullScreen);
        }
    }

    /**
     * addRule with a subject of 0 removes that rule. This leaves the label anchored only to the
     * right edge and placed by topMargin.
     */
    private void updateBitRatioLandscapeLayout() {
        RelativeLayout.LayoutParams bitRatiosParams = (RelativeLayout.LayoutParams) tv_current_bit_ratios.getLayoutParams();
        bitRatiosParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bitRatiosParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        bitRatiosParams.addRule(RelativeLayout.BELOW, 0);
        bitRatiosParams.bottomMargin = DensityUtil.dpToPx(0.0f);
        // Only GONE (8) gets the 93 dp margin; VISIBLE or INVISIBLE keeps 133 dp, which leaves 40
        // dp of room for that button.
        if (this.btn_zhounianqinglibao.getVisibility() == 8) {
            bitRatiosParams.topMargin = DensityUtil.dpToPx(93.0f);
        } else {
            bitRatiosParams.topMargin = DensityUtil.dpToPx(133.0f);
        }
        tv_current_bit_ratios.setLayoutParams(bitRatiosParams);
    }

    private void updateSlidingContainerLandscape() {
        if (sliding_container != null) {
            sliding_container.setIsLandscape(isFullScreen);
        }
    }

    /**
     * An invited close button enters concert mode. Otherwise normal mode is entered, which also
     * clears the invite flag.
     */
    private void dispatchConcertEnter() {
        if (isCloseButtonInvited) {
            enterConcertRoom();
        } else {
            enterNormalRoomMode();
        }
    }

    @Override
    public void onPrivateChatShown() {
        updatePrivateChatRedPoint(0);
    }

    @Override
    public void onPrivateChatHidden() {
        updatePrivateChatRedPoint(8);
    }

    /**
     * A toast appears only for no-network, network-error and timeout codes; other codes show
     * nothing. In every case the progress view is rebuilt and then hidden, and a leave is
     * scheduled.
     */
    @Override
    public void onEnterRoomTimeout(MobileError errorCode) {
        Logger2.debug(tagName, "(OnEnteRoomTimeOut)  !");
        hideEnterRoomLoadingView();
        resetProgressView();
        if (errorCode == MobileError.Mobile_Error_NoNetWork || errorCode == MobileError.Mobile_Error_NetWorkErr) {
            SystemNotifier.showNoNetworkToast(context);
        } else if (errorCode == MobileError.Mobile_Error_Timeout) {
            SystemNotifier.showConnectFailedToast(context);
        }
        scheduleLeaveRoom();
        roomInfo.hideProgress();
    }

    /**
     * Acts only while the forced-update dialog is the one showing. The current dialog is dismissed
     * before forceUpdate runs.
     */
    private void handleVersionUpdate() {
        if (VersionUpdateManager.getInstance().isDialogShowing() && VersionUpdateManager.getInstance().isForceUpShowing()) {
            DialogManager.getInstance().dismissCurrentDialog();
            VersionUpdateManager.getInstance().forceUpdate();
        }
    }

    /**
     * Marks inRoom and posts pendingRunnable to run 15 s (15000 ms) later.
     */
    private void scheduleLeaveRoom() {
        Logger2.debug(tagName, "(leaveRomAfter10s) !");
        this.inRoom = true;
        UiHandler.getInstance().postDelayed(15000L, this.pendingRunnable);
    }

    /**
     * Acts only while a secret chat is active. The controller and the static chat popup are each
     * checked for null on their own.
     */
    private void releaseVideoResources() {
        if (roomModel.isSecretChatOpen()) {
            if (videoController != null) {
                videoController.resumeSecretChat();
                videoController.dismiss();
            }
            if (VideoRoomSecretChatView.instance != null) {
                VideoRoomSecretChatView.instance.closeChatPopup();
            }
        }
    }

    private void enterConcertRoom() {
        getMainActivity().popFragmentWithFlags(true, true);
    }

    /**
     * Clearing the invite flag here makes the next dispatchConcertEnter take the normal-room path.
     */
    private void enterNormalRoomMode() {
        this.isCloseButtonInvited = false;
        getMainActivity().popFragmentWithAnim(true);
    }

    /**
     * Always false here, so crowd and full-audience errors in onEnterRoomError go to the crowd dialog.
     * An override returning true sends them to handleCrowdRoomEnter instead.
     */
    public boolean isCrowdRoomEnabled() {
        return false;
    }

    /**
     * Handles a failed room entry. The retry target is set to result.seatCount with offset 0
     * before branching, so every dialog's retry uses that room.
     */
    @Override
    public void onEnterRoomError(EnterRoomResponse result) {
        VideoRoomErrorCode errReason = result.getErrorCode();
        Logger2.error(tagName + "[EnterRoom]", "(onEnteRoomError) enter room error ：" + errReason);
        isTargetRoomCallback(result);
        this.roomIdWillEnter = result.seatCount;
        this.roomOffsetWillEnter = 0;
        Logger2.info(tagName, "(onEnteRoomError) : set WillEnter values mRoomIdWillEnter:" + this.roomIdWillEnter + " mRoomOffSetWillEnter = 0 ");

        if (errReason == VideoRoomErrorCode.VIDEO_ROOM_NEED_CROWD_INTO_ROOM || errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_AUDIENCE_FULL) {
            hideEnterRoomLoadingView();
            roomInfo.hideProgress();
            if (isCrowdRoomEnabled()) {
                handleCrowdRoomEnter();
            } else {
                showCrowdRoomDialog(result);
            }
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ROOM_IS_CLOSED || errReason == VideoRoomErrorCode.VIDEO_ROOM_ANCHOR_NEST_FREEZE || errReason == VideoRoomErrorCode.VIDEO_ROOM_ANCHOR_NEST_CANCEL || errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ROOM_BANNED) {
            Logger2.debug(tagName, "(onEnteRoomError) 房间已关闭 !");
            showSlidingContainer();
            hideEnterRoomLoadingView();
            roomInfo.hideProgress();
            showRoomClosedView(result.lastPlayerCount);
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ENTER_BE_KICKED) {
            hideEnterRoomLoadingView();
            roomInfo.hideProgress();
            showBeKickedDialog(result.rankLevel);
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_CROWD_ROOM_FAIL) {
            roomInfo.hideProgress();
            showCrowdRoomDialog(result);
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_CONCERT_HAS_NOT_TICKET) {
            Logger2.debug(tagName, "(onEnteRoomError) 演唱会需要门票 !");
            this.concertRoomId = result.seatCount;
            hideCurrentBitRatio();
            if (result.isPkRoom()) {
                Logger2.warn(tagName + "[EnterRoom]", "(onEnteRoomError) VIDEO_ROOM_CONCERT_HAS_NOT_TICKET but result.is_has_concert_ticket()...");
                onEnterRoomResponse(result);
            } else {
                roomInfo.hideProgress();
                hideEnterRoomLoadingView();
                showBuyTicketDialog(true, result.seatCount);
            }
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_QQ_PSTID_COUNT_LIMIT) {
            roomInfo.hideProgress();
            showPurchaseLimitDialog();
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_COPYRIGHT_LIMIT) {
            roomInfo.hideProgress();
            showCopyrightLimitDialog();
        } else {
            onEnterRoomUnknownError();
        }
    }

    /**
     * Closing the dialog returns to normal room mode. Confirming retries through
     * enterRoomInRoom2(true).
     */
    private void showPurchaseLimitDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "进入房间失败，该账号内角色可同时进入该视频房间的数量已达上限") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "随便看看";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

            @Override
            public void notifyCallback() {
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertEnterRoomFailedOutLimitOneRole 同一账号不同大区进入同一个房间.  before .enterRoomInRoom ");
                enterRoomInRoom2(true);
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    private void showCopyrightLimitDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "亲爱的，因为版权限制，此次演唱会直播仅可在中国大陆地区进行观看！") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getSecondaryText() {
                return "确定";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * kickValue is shown as the remaining minutes. This dialog goes through addToQueue rather than
     * showDialogOfType.
     */
    private void showBeKickedDialog(final int kickValue) {
        DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null, "您暂时无法进入本直播间 \n剩余时间：" + kickValue + "分") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "随便看看";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

            @Override
            public void notifyCallback() {
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertFailedBeKickedBefore 进被T的房失败弹框....  before .enterRoomInRoom ");
                enterRoomInRoom2(true);
            }

        });
    }

    private void handleCrowdRoomEnter() {
    }

    /**
     * Only VIP accounts (level above 0) get the server's remaining crowd count. A negative count
     * is clamped to 0, and non-VIP accounts always see " 0".
     */
    private void showCrowdRoomDialog(EnterRoomResponse result) {
        final View crowdView = View.inflate(context, R.layout.video_crowd_room_msg, null);
        final TextView crowdCountView = (TextView) crowdView.findViewById(R.id.tv_crowd_room_count);
        TextView messageView = (TextView) crowdView.findViewById(R.id.tv_crowd_room_msg);
        messageView.setText(getBaseApplication().getString(R.string.video_room_need_crowd));
        int remainingCount = 0;
        if (result.getVipLevel() > 0) {
            remainingCount = result.getRemainCrowdRoomCount();
        }
        if (remainingCount < 0) {
            remainingCount = 0;
        }
        if (result.getVipLevel() > 0) {
            crowdCountView.setText(" " + remainingCount);
        } else {
            crowdCountView.setText(" 0");
        }
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(Integer.valueOf(remainingCount), null) {

            // Read from data, so the hint below matches the clamped number given to the dialog.
            private int crowdCount = (Integer) data;

            @Override
            public View getSecondaryView() {
                return crowdView;
            }

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "下一间";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

            @Override
            public void onAttach() {
                crowdIntoRoom();
            }

            // No hint text is returned when the count is 0.
            @Override
            public String getHint() {
                if (crowdCount > 0) {
                    return "挤房间";
                } else {
                    return null;
                }
            }

            // Retries with enterRoomInRoom2(false), unlike the other dialogs, and sets isCardShown
            // first.
            @Override
            public void notifyCallback() {
                isCardShown = true;
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertCrowdInfoRoomFailed 挤房失败弹框....  before .enterRoomInRoom ");
                enterRoomInRoom2(false);
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * A retry is posted 5 s later only while no more than 15 s have passed since
     * enterRoomStartTime. Example: a failure 12 s in retries at 17 s; a failure 16 s in gets no
     * retry. A leave is scheduled either way.
     */
    public void onEnterRoomUnknownError() {
        Logger2.debug(tagName, "(OnEnteRoomUnkownError)  !");
        SystemNotifier.showConnectFailedRetryToast(context);
        if (SystemClock.elapsedRealtime() - enterRoomStartTime > 15000L) {
            Logger2.debug(tagName, "(OnEnteRoomUnkownError) 30s end !");
        } else {
            Logger2.debug(tagName, "(OnEnteRoomUnkownError) tryToEnterRoom !");
            UiHandler.getInstance().postDelayed(5000L, delayedRefreshTask);
        }
        scheduleLeaveRoom();
        roomInfo.hideProgress();
    }

    private void initRoomLoadingController() {
        roomInfo = new RoomProgressView(context, sliding_container);
    }

    /**
     * The parameter hides the field of the same name. As in the barrage layout, concert rooms also
     * need canDrag to count as anchor full-screen.
     */
    private void updateLoadingTopValue(boolean isAnchorFullScreen) {

        int top = 0;
        boolean isXiaoHeng = true;
        if (isConcertRoom2()) {
            if (canDrag && isAnchorFullScreen) {
                isXiaoHeng = false;
            } else {
                isXiaoHeng = true;
            }
        } else {
            if (isAnchorFullScreen) {
                isXiaoHeng = false;
            } else {
                isXiaoHeng = true;
            }
        }
        if (isXiaoHeng) {
            if (StatusBarHelper.isSupported()) {
                top = DensityUtil.dpToPx(155.0f) - StatusBarHelper.getInstance().getStatusBarHeight();
            } else {
                top = DensityUtil.dpToPx(155.0f);
            }
        }

        Logger2.debug("LoadingDeBug", "onInitLoadingTextValue topValue:" + top + " isXiaoHeng:" + isXiaoHeng + " concertMarginTop:" + concertMarginTop);

    }

    /**
     * The progress view is removed before it is added again, because addView throws when the child
     * already has a parent. It is re-added at full screen size at the top-left.
     */
    private void resetProgressView() {
        if (sliding_container != null) {
            sliding_container.removeView(this.roomInfo.getProgressView());
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        params.leftMargin = 0;
        params.topMargin = 0;
        sliding_container.addView(this.roomInfo.getProgressView(), params);
        roomInfo.showProgress();
    }


	// ---- members from RoomView.10 ----
/*
 * 直播间界面
 */


    private int roomSubjectWillEnter;
    private int roomTagWillEnter;
    private String anchorName;
    private boolean barrageEnabled;
    private int panelState;
    private boolean isVideoBuffering;
    private ArrayList<Integer> fullLoadingFrames;
    private ArrayList<Integer> loadingFrames;
    private ArrayList<Integer> plainLoadingFrames;
    private Bitmap posingBitmap;

    /**
     * Captures the enter options so that handleEnterParams can run later, for example when posted
     * to a handler, instead of on the caller's stack.
     */
    class EnterParamsRunnable implements Runnable {
        private RoomEnterOptions options;

        public EnterParamsRunnable(RoomEnterOptions options) {
            this.options = options;
        }

        @Override
        public void run() {
            RoomView.this.handleEnterParams(options);
        }
    }


    /**
     * Uses one of two loading layouts. Invited split-screen loading uses the split-screen layout,
     * and all other loading uses the video layout. For the video layout, isNoInvitedAnchor is
     * always forced false and the background is dropped while loading is backgroundless.
     * Visibility is decided in priority order: no-invited-anchor, then showLoading, then
     * everything hidden.
     */
    private void updateVideoLoadingVisibility(boolean isInvited, boolean showLoading, boolean isNoInvitedAnchor,
            boolean needBackground) {
        Logger2.debug(tagName, "(updateVideoLoadingVisibility) : isInvited:" + isInvited + " showLoading:" + showLoading
                + " isNoInvitedAnchor:" + isNoInvitedAnchor + " needBackground:" + needBackground);
        View loadingLayout;
        if (isInvited) {
            loadingLayout = this.rl_room_spilitscreen_invited_loading;
        } else {
            // When the video isn't ready, or the anchor is fullscreen while this view is not, the
            // loading layout gets no background whatever the caller asked for.
            if (isBackgroundlessLoading()) {
                needBackground = false;
            }
            loadingLayout = rl_room_video_loading;
            isNoInvitedAnchor = false;
        }
        if (needBackground) {
            loadingLayout.setBackgroundDrawable(loadDrawable(R.drawable.bg_loadingbeijing));
        } else {
            loadingLayout.setBackgroundDrawable(null);
        }
        if (isNoInvitedAnchor) {
            loadingLayout.findViewById(R.id.iv_spilitscreen_loading_text).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_splitscreen_loading_logo).setVisibility(View.VISIBLE);
            loadingLayout.findViewById(R.id.tv_spilitscreen_inviting_text).setVisibility(View.VISIBLE);
        } else if (showLoading) {
            // Passes !needBackground after the override above, so the frame set matches the
            // background actually applied.
            startLoadingTextAnimation(isInvited, !needBackground, loadingLayout).setVisibility(View.VISIBLE);
            loadingLayout.findViewById(R.id.tv_splitscreen_loading_logo).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_spilitscreen_inviting_text).setVisibility(View.GONE);
        } else {
            loadingLayout.findViewById(R.id.iv_spilitscreen_loading_text).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_splitscreen_loading_logo).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_spilitscreen_inviting_text).setVisibility(View.GONE);
        }
    }

    /** 播放加载文字的帧动画，返回加载文字的View */
    private ImageView startLoadingTextAnimation(boolean isInvited, boolean noBackground, View loadingLayout) {
        ImageView loadingText = (ImageView) loadingLayout.findViewById(R.id.iv_spilitscreen_loading_text);
        if (!isInvited && isBackgroundlessLoading()) {
            GifAnimationManager.getInstance().setPngGifToImageView(loadingText, fullLoadingFrames, 300, false, tagName);
        } else {
            GifAnimationManager.getInstance().setPngGifToImageView(loadingText, noBackground ? plainLoadingFrames : loadingFrames, 300, false,
                    tagName);
        }
        return loadingText;
    }

    /**
     * && binds tighter than ||, so this reads !isVideoReady() || (isAnchorFullScreen &&
     * !isFullScreen).
     */
    private boolean isBackgroundlessLoading() {
        return !isVideoReady() || isAnchorFullScreen && !isFullScreen;
    }

    /**
     * Re-enters using the options from the last enter request and changes them in place; no new
     * object is built. If no last options exist, it only logs and enters nothing. Look-around uses
     * position 1 muted. A shown card uses position -1 when the gift panel is shown, otherwise 1.
     * Any other case re-enters unchanged apart from the reported flag.
     */
    private void enterRoomInRoom(boolean isLookOption) {
        resetProgressView();
        Logger2.info(tagName + "[EnterRoom]", "(enterRoomInRoom) before enterRoom : isLookoption(随便看看):" + isLookOption
                + " mRoomIdWillEnter:" + roomIdWillEnter + " mRoomSubjectWillEnter:" + roomSubjectWillEnter
                + " mRoomOffSetWillEnter:" + roomOffsetWillEnter + " mRoomTagWillEnter:" + roomTagWillEnter);
        RoomEnterOptions options = roomModel.getLastEnterParams();
        if (options == null) {
            Logger2.error(tagName, "enterRoomInRoom(进房参数为空");
        } else if (isLookOption) {
            options.setPosition(1);
            options.setMuted(true);
            options.setEnterSource(EnterRoomSource.ERS_LookArounEnterRoom.swigValue());
            options.setRetryCount(EnterRoomSource.ERS_LookArounEnterRoom.swigValue());
            options.setReported(true);
            enterRoom(options);
        } else if (isCardShown) {
            // Cleared before entering, so a shown card steers only one re-entry.
            isCardShown = false;
            int mcrowdInfoRoomOffest;
            if (isGiftPanelShown) {
                mcrowdInfoRoomOffest = -1;
            } else {
                mcrowdInfoRoomOffest = 1;
            }
            Logger2.debug("slidingForNextRoom:", "mcrowdInfoRoomOffest:" + mcrowdInfoRoomOffest + " slidingRoomdirection:"
                    + isGiftPanelShown);
            options.setPosition(mcrowdInfoRoomOffest);
            options.setMuted(true);
            options.setEnterSource(EnterRoomSource.ERS_LookArounEnterRoom.swigValue());
            options.setRetryCount(EnterRoomSource.ERS_LookArounEnterRoom.swigValue());
            options.setReported(true);
            enterRoom(options);
        } else {
            options.setReported(true);
            enterRoom(options);
        }
    }

    /**
     * Builds fresh options carrying only the room id, autoplay and the reported flag. Position,
     * mute and source stay at RoomEnterOptions defaults.
     */
    private void crowdIntoRoom() {
        Logger2.info(tagName + "[EnterRoom]", "(crowdIntoRoom) mRoomIdWillEnter :" + roomIdWillEnter);
        RoomEnterOptions options = new RoomEnterOptions();
        options.setRoomId(roomIdWillEnter);
        options.setAutoPlay(true);
        options.setReported(true);
        enterRoom(options);
    }

    /**
     * 判断进房的返回是否是当前请求的房间
     */
    private boolean isTargetRoomCallback(EnterRoomResponse res) {
        Logger2.debug(tagName, "(isTargetRoomCallback) ENTERROOM_DEBUG:  ! mRoomIdWillEnter:" + roomIdWillEnter
                + " mRoomOffsetWillEnter:" + roomOffsetWillEnter + " res.m_roomid:" + res.seatCount + " res.m_offset:"
                + res.crowdCount);
        boolean isTarget;
        if (roomOffsetWillEnter == res.crowdCount) {
            Logger2.debug(tagName, "(isTargetRoomCallback) ENTERROOM_DEBUG: ok !");
            isTarget = true;
        } else {
            Logger2.error(tagName, "(isTargetRoomCallback) ENTERROOM_DEBUG: not ok !");
            isTarget = false;
        }
        return isTarget;
    }

    @Override
    public void onEnterRoomResponse(EnterRoomResponse response) {
        if (response != null) {
            Logger2.info(tagName, "(OnEnteRoomSuccess) in roomFragment ...");
            clickBlockedFlag = false;
            // While dragging, room data is re-initialised and the list and layout resets below are
            // skipped. Otherwise the pending offset returns to 0 and both side lists collapse.
            if (isDragging) {
                initRoomData();
            } else {
                roomOffsetWillEnter = 0;
                roomPresenter.collapseBusinessList(true);
                roomPresenter.collapseGameList(true);
                setRoomListVisibility(View.GONE);
                setSideListVisibility(View.GONE);
                btn_gift.setEnabled(true);
                updateVideoLayout2();
            }
            // From here the pending room id is the room actually entered, whatever was requested.
            roomIdWillEnter = response.seatCount;
            concertRoomId = response.seatCount;
            anchorLiveFlag = response.isPkRoom();
            isConcertOpen = response.isLockedRoom();
            anchorName = response.getNote();
            // Barrage is re-enabled on every successful entry.
            barrageEnabled = true;
            updateRoomState(roomModel.getRoomType());
            roomInfo.hideProgress();
            isTargetRoomCallback(response);
            if (roomModel.isAnchorLive() && publicChatView != null) {
                publicChatView.enableChat();
            } else if (publicChatView != null) {
                publicChatView.disableChat();
            }
            if (response.isSpecialRoom()) {
                btn_zhounianqinglibao.setVisibility(View.VISIBLE);
            } else {
                btn_zhounianqinglibao.setVisibility(View.GONE);
            }
            updateRoomTitle();
            updateRoomWidgets();
            if (GuideView.needShow(getBaseApplication())) {
                Logger2.debug(tagName, "(OnEnteRoomSuccess) : isNeedShowGuideView!");
                GuideView guideView = new GuideView(getBaseApplication());
                guideView.setBackgroundColor(Color.TRANSPARENT);
                guideView.attachTo(rootView);
                guideView.show();
                guideView.markGuideShown();
            }
            // Every entry starts on the first tab.
            roomPresenter.selectTab(0, true);
            roomPresenter.requestConcertData(isConcertRoom2());
            refreshPlayList(roomPresenter.isGameListEnabled(), roomPresenter.isGameListExpanded());
            enterRoomHelper.setAgainVisible(roomPresenter.hasLastGift());
            Logger2.info(tagName + "[EnterRoom]", "(OnEnteRoomSuccess) concert: isConcert: " + isConcertRoom2()
                    + " ticket: " + response.isPkRoom() + " name:" + response.getNote() + " mIsConcertOpen:"
                    + response.isLockedRoom() + " isHaveTicket:" + anchorLiveFlag);
            rl_free_gift.setVisibility(View.VISIBLE);
            // Subject and tag are only overwritten when the response carries them; otherwise the
            // previous room's values are kept.
            if (response.hasLimit) {
                roomSubjectWillEnter = response.limitCount;
                roomTagWillEnter = response.rank;
            }
            // A hosted room with no live anchor shows the name from the enter response. With a
            // live anchor it shows the presenter's anchor info.
            if (isHostedRoom()) {
                if (!roomModel.isAnchorLive()) {
                    tv_roominfo_anchor_name.setText(anchorName);
                } else {
                    tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getNickName());
                }
            }
            // In official rooms the room info area becomes clickable. Without a live anchor, the
            // posing image fills the video mask.
            if (isOfficialRoom()) {
                String anchorName = roomPresenter.getAnchorInfo().getNickName();
                tv_roominfo_anchor_name.setText(anchorName);
                rl_room_info.setOnClickListener(this);
                if (!roomModel.isAnchorLive()) {
                    loadAnchorOriginPosingImg(iv_video_mask_img);
                }
            }
            // Concert rooms hide the lottery item and its red point together so no orphan point
            // remains.
            if (isConcertRoom2()) {
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Lottery.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Lottery.swigValue());
                rl_world_cup_entry.setVisibility(View.GONE);
            } else {
                // 设置抽奖是否显示
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Lottery.swigValue());
            }
            setShareButtonsVisible(roomModel.isShareEnabled());
            // 设置签到是否显示,显示的时候是否展示红点
            if (roomModel.getSignInfo().startTime != 0 && roomModel.getSignInfo().endTime != 0) {
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Sign.swigValue());
                if (!isSignDisabled()) {}
                if (roomModel.getSignInfo().showRedPoint) {
                    moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_Sign.swigValue());
                } else {
                    moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Sign.swigValue());
                }
            } else {
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Sign.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Sign.swigValue());
            }
            if (worldCupView != null) {
                worldCupView.setRoomId(roomModel.getVideoZoneId());
                worldCupView.onGuessGameInfoRefresh();
            }
            showNonWifiWarning();
            updateNoAnchorTips();
            updateConcertUI();
            refreshBottomBar();
            isKeyboardShowing = false;
            // The more-button dot is shown only for the first-login flag when no child item
            // already has a red point; any child point hides it.
            if (moreButtonBoard != null && btn_morebutton != null) {
                boolean hasRedPoint = moreButtonBoard.hasRedPoint();
                if (hasNoFirstLoginFlag() && !hasRedPoint) {
                    btn_morebutton.showRedPoint();
                } else {
                    btn_morebutton.hideRedPoint();
                }
            }
            // 更新周边购买按钮
            if (roomModel.getOutsideGoods().size() > 0) {
                btn_outsidebuy.setVisibility(View.VISIBLE);
            } else {
                btn_outsidebuy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void stopRoomAndResetPlayerText() {
        releaseRoomResources();
        setPublicPlayerText("主播麦序", "#FFFFFF");
    }

    public void onStateChanged(boolean enabled) {}

    private void updateRoomExtras() {}

    private void setConcertSubviewsState(boolean anchorInfoShow) {}

    /**
     * Concert rooms hide the online-player list and rank container. Portrait concert layout uses
     * the small horizontal chat height, and chatAreaHeight is kept equal to the height given to
     * the chat list.
     */
    private void updateConcertUI() {
        Logger2.debug(tagName, " updateConcertUI: isConcert: " + isConcertRoom2() + " isHaveTicket: " + anchorLiveFlag);
        if (isConcertRoom2()) {
            onlinePlayerListView.setVisibility(View.GONE);
            rl_dedication_rank_containor.setVisibility(View.GONE);
            setConcertSubviewsState(false);
            rl_free_gift.setVisibility(View.VISIBLE);
            getImageCache().preloadImage(getConcertPicCacheKey());
            loadAnchorBluredPosing(iv_video_mask_img);
            updateConcertTicketUI(anchorLiveFlag);
            if (!isFullScreen) {
                if (chatRecyclerView != null) {
                    ViewGroup.LayoutParams lp = chatRecyclerView.getLayoutParams();
                    lp.height = context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                    chatRecyclerView.setLayoutParams(lp);
                }
                chatAreaHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                setGiftPanelMargin(false);
                updateLotteryNoticeLayout(false);
                updateBitRatioPortraitMargin();
            } else {
                setHorizontalLayoutSizes();
                updateBitRatioLandscapeLayout();
            }
            setSlidingBackgroundDark();
            // The bit-ratio text is refreshed only when package gifts are enabled.
            if (isAnchorLive()) {
                updateCurrentBitRatiosText();
            }
        } else {
            rl_dedication_rank_containor.setVisibility(View.VISIBLE);
            setConcertSubviewsState(true);
            iv_super_fans_rank.setVisibility(View.GONE);
            tv_concert_buy_ticket.setVisibility(View.GONE);
            hideCurrentBitRatio();
            rl_free_gift.setVisibility(View.VISIBLE);
            onlinePlayerListView.setVisibility(View.VISIBLE);
            room_title_head_view.showLevelText();
            // Non-concert layout: fullscreen uses horizontal sizes, anchor-fullscreen in portrait
            // restores the portrait layout, and the rest use the small horizontal layout.
            if (!isFullScreen) {
                if (!isAnchorFullScreen) {
                    applySmallHorizontalLayout();
                } else {
                    restorePortraitLayout();
                }
            } else {
                setHorizontalLayoutSizes();
            }
            if (roomModel.isAnchorLive()) {
                if (isHostedRoom()) {
                    showAnchorInfo();
                } else {
                    tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getNickName());
                    // A missing anchor info falls back to anchor id 0L for the follow check.
                    if (!roomModel.isFollowing(
                            roomPresenter.getAnchorInfo() != null ? roomPresenter.getAnchorInfo().getPstid() : 0L)) {
                        updateAnchorInfoWidth(false);
                    } else {
                        updateAnchorInfoWidth(true);
                    }
                    // INVISIBLE while the hot box shows keeps the entry's space. GONE when sliding
                    // is enabled removes it from layout.
                    if (hb_layout != null && hb_layout.isShowing()) {
                        btn_box.setVisibility(View.INVISIBLE);
                    } else if (roomModel.isAnchorLive()) {
                        if (hb_layout != null && !hb_layout.isShowing()) {
                            if (isSlidingEnabled()) {
                                btn_box.setVisibility(View.GONE);
                            } else {
                                btn_box.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        btn_box.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (!isConcertRoom2() && !isOfficialRoom()) {
                showNoLiveState();
            } else {
                tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getNickName());
                room_title_head_view.loadHeadImage(tagName, getImageCache(),
                        roomPresenter.getAnchorInfo() != null ? roomPresenter.getAnchorInfo().getImageUrl() : "", false);
                room_title_head_view.updateVipAndLevel(roomPresenter.getAnchorInfo().getAnchorLevel(), roomModel.getVipLevel() > 0, true);
                if (!roomModel.isFollowing(
                        roomPresenter.getAnchorInfo() != null ? roomPresenter.getAnchorInfo().getPstid() : 0L)) {
                    updateAnchorInfoWidth(false);
                } else {
                    updateAnchorInfoWidth(true);
                }
            }
        }
    }

    /**
     * The condition reduces to !isFullScreen && (!isAnchorFullScreen || !canDrag). That case
     * places the tip from the top, and any other case centres it in the room content.
     */
    private void showConcertTips() {
        Logger2.debug(tagName, "showConcertTips: isFullScreen: " + isFullScreen);
        if (!isFullScreen && (isFullScreen || !isAnchorFullScreen || !canDrag)) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(259.0F),
                    DensityUtil.dpToPx(34.0F));
            lp.width = DensityUtil.dpToPx(259.0F);
            int topMargin = 0;
            if (StatusBarHelper.isSupported()) {
                // The top margin puts the 34dp tip's centre on the video's midline: half the video
                // height, plus concertMarginTop, minus half the tip height (17dp). With a
                // translucent status bar, its height is also subtracted. For example, videoHeight
                // 600, concertMarginTop 100 and 17dp = 34px give 300 + 100 - 34 = 366. A 50px
                // status bar makes it 316.
                topMargin = videoHeight / 2 + concertMarginTop - DensityUtil.dpToPx(17.0F)
                        - StatusBarHelper.getInstance().getStatusBarHeight();
            } else {
                topMargin = videoHeight / 2 + concertMarginTop - DensityUtil.dpToPx(17.0F);
            }
            lp.topMargin = topMargin;
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_no_anchor_tips.setLayoutParams(lp);
            tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tv_no_anchor_tips.setText("精彩节目即将开始，不要走开哦~");
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(259.0F),
                    DensityUtil.dpToPx(34.0F));
            lp.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rl_room_content);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = DensityUtil.dpToPx(18.0F);
            tv_no_anchor_tips.setLayoutParams(lp);
            tv_no_anchor_tips.setPadding(DensityUtil.dpToPx(13.0F), 0, DensityUtil.dpToPx(13.0F), 0);
            tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tv_no_anchor_tips.setText("精彩节目即将开始，不要走开哦~");
        }
    }

    /**
     * Ticket-independent state is reset first: rank and online list hidden, free gift shown,
     * concert mask hidden. With a ticket the rest is delegated. Without one, the buy prompt shows
     * and public chat is disabled.
     */
    private void updateConcertTicketUI(boolean isHaveTicket) {
        Logger2.debug(tagName, " isHaveConcertTickets: isConcert: " + isConcertRoom2() + " isHaveTicket: " + isHaveTicket
                + " mIsConcertOpen: " + isConcertOpen);
        rl_dedication_rank_containor.setVisibility(View.GONE);
        onlinePlayerListView.setVisibility(View.GONE);
        rl_free_gift.setVisibility(View.VISIBLE);
        iv_concert_mask_img.setVisibility(View.GONE);
        if (isHaveTicket) {
            refreshTicketState();
        } else {
            Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票: false!!! mCurrentVideoState: " + vpsState);
            tv_concert_buy_ticket.setVisibility(View.VISIBLE);
            tv_current_bit_ratios.setVisibility(View.GONE);
            btn_box.setVisibility(View.GONE);
            room_title_head_view.hideLevelText();
            updateAnchorInfoWidth(true);
            clearChatBackground();
            publicChatView.disableChat();
            // A concert with no ticket and no live anchor shows default head and background. A
            // level of -1 with visibility false hides the level. If the concert is open the mask
            // image shows, otherwise showConcertSlide runs.
            if (!roomModel.isAnchorLive()) {
                Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票未开播: false!!! mCurrentVideoState: " + vpsState);
                hideCurrentBitRatio();
                tv_roominfo_anchor_name.setText(anchorName);
                iv_super_fans_rank.setVisibility(View.GONE);
                room_title_head_view.updateVipAndLevel(-1, false, false);
                room_title_head_view.hideLevelText();
                room_title_head_view.setHeadDrawable(tagName, R.drawable.icon_yanchanghuimorentouxiang);
                iv_video_mask_img.setImageResource(R.drawable.bg_morenbackground);
                if (isConcertOpen) {
                    iv_concert_mask_img.setVisibility(View.VISIBLE);
                    loadConcertMaskImage();
                    updateConcertMaskLayout();
                } else {
                    iv_concert_mask_img.setVisibility(View.GONE);
                    showConcertSlide();
                }
            } else {
                Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票开播: false!!! mCurrentVideoState: " + vpsState);
                updateAnchorInfoView();
                // A live anchor with the concert open shows the mask and hides the bit ratio. A
                // live anchor with the concert not open shows the bit ratio with no mask.
                if (isConcertOpen) {
                    iv_concert_mask_img.setVisibility(View.VISIBLE);
                    loadConcertMaskImage();
                    updateConcertMaskLayout();
                    hideCurrentBitRatio();
                } else {
                    showCurrentBitRatio();
                    iv_concert_mask_img.setVisibility(View.GONE);
                }
            }
        }
    }

    public void notifyConcertLive() {
        this.isConcertOpen = roomModel.isConcertOpen();
        boolean isLive = roomModel.isAnchorLive();
        Logger2.debug(tagName, "notifyConcertLive()方法这：" + isLive);
        if (isLive && !anchorLiveFlag) {
            if (isConcertOpen) {
                loadConcertMaskImage();
            } else {
                switchToHasAnchorStatus();
            }
        }
    }

	// ---- members from RoomView.11 ----

  public static final int MODE_FIRST = 1;
  public static final int MODE_SECOND = 2;
  private int offset;

  private void updateAnchorInfoView()
  {
    Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票开播名称设置: false!!! mCurrentVideoState: " + this.vpsState);
    this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState().getNickName());
    this.iv_super_fans_rank.setVisibility(View.VISIBLE);
    this.room_title_head_view.showLevelText();
    this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), this.roomPresenter
      .getPlayerState() != null ? this.roomPresenter.getPlayerState().getImageUrl() : "", false);
    this.room_title_head_view.updateVipAndLevel(this.roomPresenter.getPlayerState().getAnchorLevel(),
      this.roomModel.isVip(), true);
  }

  private void loadConcertMaskImage()
  {
    if (this.footerView != null)
    {
      // 4 is INVISIBLE, so the footer keeps its layout space while the GL view is hidden behind
      // the concert mask.
      this.footerView.setVisibility(4);
      this.roomModel.onLiveSurfaceHidden();
    }
    Drawable drawable = getImageCache().displayImage(this.tagName, this.roomModel.getConcertStaticImageUrl(), this.iv_concert_mask_img,
      R.drawable.bg_morenbackground, new ImageLoadCallback()
      {
        @Override
        public void onImageLoaded(String key, View view, Drawable drawable)
        {
          ImageView ivSrcBg = (ImageView)view;
          if (drawable != null) {
            ivSrcBg.setImageDrawable(drawable);
          }
        }
      });
    // The directly returned drawable and the callback drawable are each applied only when
    // non-null, so a miss leaves the placeholder.
    if (drawable != null) {
      this.iv_concert_mask_img.setImageDrawable(drawable);
    }
  }

  private void refreshTicketState() {
    Logger2.debug(this.tagName, "hasTicketAndIsLiving: !!!");
    boolean isLiving = this.roomModel.isLiving();

    // Not living: slides are shown, level, fans rank, ticket and bitrate views are hidden, the
    // head falls back to the default concert icon and the level is cleared.
    if (!isLiving) {
      Logger2.debug(this.tagName, "loadImg_OnEnteRoomSuccess_isConcert:" + isConcertRoom2() + "---_changeVideoPlayerState:" + this.vpsState + "---" + "isLiving:" + isLiving);
      showConcertSlide();
      this.room_title_head_view.hideLevelText();
      this.tv_roominfo_anchor_name.setText(this.anchorName);
      this.iv_super_fans_rank.setVisibility(View.GONE);
      this.tv_concert_buy_ticket.setVisibility(View.GONE);
      this.tv_current_bit_ratios.setVisibility(View.GONE);

      this.room_title_head_view.setHeadDrawable(this.tagName, R.drawable.icon_yanchanghuimorentouxiang);
      this.room_title_head_view.updateVipAndLevel(-1, false, false);

      updateAnchorInfoWidth(true);
      this.btn_box.setVisibility(View.GONE);
      hideAnchorTaskButton();

      this.publicChatView.onLiveStopped();
      hideCurrentBitRatio();

    }
    else
    {
      Logger2.debug(this.tagName, "hasTicketAndIsLiving: ==living!!!" + this.vpsState);

      this.tv_concert_buy_ticket.setVisibility(View.GONE);
      this.tv_current_bit_ratios.setVisibility(View.VISIBLE);
      hideAnchorTaskButton();
      this.iv_super_fans_rank.setVisibility(View.VISIBLE);
      this.room_title_head_view.showLevelText();
      this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState().getNickName());
      updateAnchorInfoWidth(this.roomModel.isFollowing(this.roomPresenter.getPlayerState().getPstid()));

      this.publicChatView.onLiveStarted();
      this.iv_super_fans_rank.setVisibility(View.VISIBLE);

      // The box button comes back only when the hot box layout is closed; an open hot box keeps it
      // hidden.
      if ((this.btn_box != null) && (this.hb_layout != null) && (!this.hb_layout.isShowing())) {
        this.btn_box.setVisibility(View.VISIBLE);
      }

      // The null check covers only the URL argument; an empty string is passed when there is no
      // player state.
      this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), this.roomPresenter
        .getPlayerState() != null ? this.roomPresenter.getPlayerState().getImageUrl() : "", false);

      showCurrentBitRatioIfNeeded();
    }
  }

  private void showBuyTicketDialog(final boolean hasTicket, int reason)
  {
    Logger2.debug(this.tagName, "(onEnteRoomError) noticeBuyTicket  购票弹框!");

    DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "对不起，拥有门票才可以进入本房间")
    {
      @Override
      public String getDisplayName() {
        return "提示";
      }

      @Override
      public String getDescription() {
        return "购票";
      }

      @Override
      public String getSecondaryText() {
        return "关闭";
      }

      @Override
      public void onHide()
      {
        // Hiding the dialog by any route returns the room to normal mode.
        RoomView.this.enterNormalRoomMode();
      }

      @Override
      public void notifyCallback()
      {
        // With a ticket, looping is enabled and the ticket jump target opened; without one, the
        // sliding container is made visible again.
        if (hasTicket) {
          if (RoomView.this.roomPresenter != null) {
            RoomView.this.roomPresenter.setLoop(true);
          }
          AdvertisementJumpUtil.enterRoomOrOpenBrowser(RoomView.this.roomModel.getConcertTicketUrl(), 1,
            EnterRoomSource.ERS_Normal.swigValue());
        }
        else {
          RoomView.this.roomPresenter.setContainerVisible(RoomView.this.sliding_container, true, RoomView.this.isFullScreen);
        }
      }
    }, DialogManager.DialogType.CommonQueue);
  }

  private void updateVideoLayout2()
  {
    if (isConcertRoom2())
      if ((!this.isFullScreen) && ((!this.canDrag) || (!this.isAnchorFullScreen))) {
        resetVideoScreenSize();
      }
      else
        setFullScreenLayout();
    else {
      // Non-concert rooms update the sliding container first, then fill the screen if either
      // full-screen flag is set.
      updateSlidingContainer();
      if (!this.isFullScreen)
        if (!this.isAnchorFullScreen)
          resetVideoScreenSize();
        else
          setFullScreenLayout();
      else
        setFullScreenLayout();
    }
  }

  private void updateConcertControls()
  {
    if ((isConcertRoom2()) && (isAnchorLive()))
      showCurrentBitRatioIfNeeded();
    else
      hideCurrentBitRatio();
  }

  private void updateConcertMarginTop()
  {
    // Top margin is 89 dp plus the status bar when supported. At density 3.0 that is 267 px, and
    // with a 72 px status bar it becomes 339 px.
    this.concertMarginTop = DensityUtil.dpToPx(89.0F);
    if (StatusBarHelper.isSupported()) {
      this.concertMarginTop = (this.concertMarginTop + StatusBarHelper.getInstance().getStatusBarHeight());
    }
    Logger2.debug(this.tagName, "(changeConcertMarginTop) : tv_current_bit_ratios  concertMarginTop:" + this.concertMarginTop + " statusBarHeihgt:" + StatusBarHelper.getInstance().getStatusBarHeight());
  }

  private void setFullScreenLayout()
  {
    Logger2.debug(this.tagName, "changeToFullScreen:  FullScreen !!!!!!");
    // -1 is MATCH_PARENT; the params are replaced only when needsResize reports a difference, so
    // repeated calls don't re-lay out the player.
    if (LayoutUtils.needsResize(this.rl_video_player, -1, -1))
    {
      RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(-1, -1);
      rparams.height = -1;
      rparams.width = -1;
      this.rl_video_player.setLayoutParams(rparams);
    }
  }

  private String getConcertPicCacheKey()
  {
    return "concertNeedRecyclePic";
  }

  private void cacheSlidePics() {
    ViewUtils2.preloadShareBitmap("ShareSlidePic", this.roomModel.getRoomInfo().getRoomPicsArray(), this.context, getImageCache(), getCacheStrategy());
  }

  @Override
  public void showConcertSlide() {
    Logger2.debug(this.tagName, "(showConcertSlide) !");

    // Slide pictures are preloaded before the concert check, so non-concert rooms still fill the
    // share cache.
    cacheSlidePics();

    if (!isConcertRoom2()) {
      return;
    }

    if (this.roomModel.getRoomInfo().getRoomPicsArray().size() > 0) {
      // The previous concert picture is recycled under its fixed key before the first slide is
      // loaded under the same key.
      getImageCache().setRecycleType(getConcertPicCacheKey(), getCacheStrategy());
      Logger2.debug(this.tagName, "showConcertSlide: pics: " + this.roomModel.getRoomInfo().getRoomPicsArray());
      if (!"".equals(this.roomModel.getRoomInfo().getRoomPicsArray().get(0))) {
        Logger2.debug(this.tagName, "showConcertSlide: pics: " + (String)this.roomModel.getRoomInfo().getRoomPicsArray().get(0) + " ==if ");
        final String _url = (String)this.roomModel.getRoomInfo().getRoomPicsArray().get(0);
        // The URL is remembered so the empty-list branch can cancel it; the callback clears it
        // once a drawable arrives.
        this.roomModel.setLastSlideLoadingUrl(_url);
        Drawable drawable = getImageCache().displayImage(getConcertPicCacheKey(), _url, this.iv_video_mask_img,
          R.drawable.bg_morenbackground, new ImageLoadCallback()
          {
            @Override
            public void onImageLoaded(String key, View view, Drawable drawable)
            {
              Logger2.debug(RoomView.this.tagName, "(showConcertSlide)(OnImageLoaded) ");
              ImageView ivSrcBg = (ImageView)view;
              if (drawable != null) {
                RoomView.this.roomModel.clearLastSlideLoadingUrl();
                // The placeholder resource is cleared before the loaded drawable is set.
                ivSrcBg.setImageResource(0);
                ivSrcBg.setImageDrawable(drawable);
              }
            }
          });
        this.iv_video_mask_img.setImageDrawable(drawable);
      } else {
        Logger2.debug(this.tagName, "showConcertSlide: pics: " + (String)this.roomModel.getRoomInfo().getRoomPicsArray().get(0) + " ==else ");
        // When the first entry is an empty string, entries from index 1 on are loaded into the
        // same view, and each returned drawable overwrites the one before.
        for (int i = 1; i < this.roomModel.getRoomInfo().getRoomPicsArray().size(); i++) {
          Drawable drawable = getImageCache().displayImage(this.tagName, (String)this.roomModel.getRoomInfo().getRoomPicsArray().get(i), this.iv_video_mask_img,
            0, new ImageLoadCallback()
            {
              @Override
              public void onImageLoaded(String key, View view, Drawable drawable)
              {
                if (drawable != null) {
                  ImageView ivDialogSrcBg = (ImageView)view;
                  ivDialogSrcBg.setImageDrawable(drawable);
                }
              }
            });
          this.iv_video_mask_img.setImageDrawable(drawable);
        }
      }
    } else {
      Logger2.debug(this.tagName, "showConcertSlide: show default pic!!!");
      // No slides: the default background is shown and any slide load still pending is cancelled.
      this.iv_video_mask_img.setImageResource(R.drawable.bg_morenbackground);
      if (this.roomModel.getLastSlideLoadingUrl() != null) {
        Logger2.debug(this.tagName, "(showConcertSlide) : cancen mLastSlideLoadingUrl :" + this.roomModel.getLastSlideLoadingUrl());

        getImageCache().cancelRequest(this.iv_video_mask_img, this.roomModel.getLastSlideLoadingUrl(), true);

        this.roomModel.clearLastSlideLoadingUrl();
      }
    }
  }

  @Override
  public void reloadChatMessages() {
    if (this.chatAdapter != null) {
      this.chatAdapter.setMessages(new ArrayList<VideoRoomChatMsg>(this.roomModel.getChatMessages()));
      this.chatAdapter.notifyDataSetChanged();
    }
  }

  private void refreshPublicChatArea()
  {
    Logger2.debug(this.tagName, "(refreshPublicChatAreaByCompareMsgs) !" + this +
      " mRoomChatRecyclerInfo:" + this.roomStateView);
    if (this.chatAdapter == null) {
      return;
    }

    ArrayList<VideoRoomChatMsg> msgs = new ArrayList<VideoRoomChatMsg>(this.roomModel.getPublicChatMsgs());

    // An empty or null list is still passed to the adapter and refreshed, so the previous rows are
    // replaced rather than left on screen.
    if ((msgs == null) || (msgs.size() == 0)) {
      Logger2.info(this.tagName, "(refreshPublicChatAreaByCompareMsgs) msgs is empty ..");
      this.chatAdapter.setMessages(msgs);
      this.chatAdapter.notifyDataSetChanged();
      return;
    }

    // hasSavedState picks the restore path: true scrolls to the newest message, false restores the
    // saved scroll position. previousListSize and previousLastChatIndex are only logged.
    boolean hasSavedState = this.roomStateView.hasSavedState;
    int previousListSize = this.roomStateView.chatPosition;
    long previousLastChatIndex = this.roomStateView.timestamp;

    int currentSize = msgs.size();
    // Safe to index currentSize - 1 here because the null and empty cases returned above.
    long currentLastMsgIndex = msgs.get(currentSize - 1).sequenceNo;

    Logger2.debug(this.tagName, "(refreshPublicChatAreaByCompareMsgs) previousListSize:" + previousListSize + " previousLastChatIndex:" + previousLastChatIndex + " previousIsOnBottom:" + hasSavedState);
    Logger2.debug(this.tagName, "(refreshPublicChatAreaByCompareMsgs) currentSize:" + currentSize + " currentLastMsgIndex:" + currentLastMsgIndex);

    this.chatAdapter.setMessages(msgs);
    this.chatAdapter.notifyDataSetChanged();

    if (hasSavedState) {
      Logger2.info(this.tagName, "(refreshPublicChatAreaByCompareMsgs) show latest ...");
      this.chatAdapter.scrollToLatest();
    } else if ((this.roomStateView.savedState != null) && (this.chatRecyclerView != null) && (this.chatRecyclerView.getLayoutManager() != null))
    {
      Logger2.info(this.tagName, "(refreshPublicChatAreaByCompareMsgs) keep position ...");
      this.chatRecyclerView.getLayoutManager().onRestoreInstanceState(this.roomStateView.savedState);
    }
  }

  @Override
  public void addChatMessage(VideoRoomChatMsg msg)
  {
    Logger2.debug(this.tagName, "(onRefreshChatArea) !");
    // A message arriving while the fragment is not resumed, a chat refresh is pending, or
    // the UI is hidden is not added. The adapter is marked for a pending refresh instead, so the
    // message is not applied one at a time.
    if ((this.chatAdapter == null) ||
      (this.lifecycleState != FragmentState.RESUMED) ||
      (this.chatRefreshPending) ||
      (!this.visibleUi)) {
      if (this.chatAdapter != null) {
        this.chatAdapter.resetScrollState();
      }
      return;
    }

    this.chatAdapter.addMessage(msg);
  }

  @Override
  public void refreshAnchorPosing(AnchorPosingUrlEvent evt) {
    Logger2.debug(this.tagName, "DEBUG_POSING_IMGonRefreshAnchorPosingView: " + evt.toString());
    // Only events whose index matches this view's offset are applied; posing URLs for other
    // positions are ignored.
    if (this.offset == evt.offset) {
      this.roomModel.setAnchorPosingUrl(evt.largeAnchorPosingUrl);
      // Both blur loads share one try, so if the foreground load throws, the video mask load is
      // skipped.
      try {
        loadAnchorBluredPosing(this.iv_foreground_mask_img);
        loadAnchorBluredPosing(this.iv_video_mask_img);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setBarragePrice(CEventRoomIdNotify event)
  {
    Logger2.debug(this.tagName, "onRefreshBarragePrice:  " + event.roomId);
    this.publicChatView.setBarragePrice(event.roomId);   // the notify's one value: the barrage price (VideoModule.handleBarragePrice)
  }

  public void resetLoadingState() {
    // The sliding container is hidden before both mask images are reset to the loading background.
    hideSlidingContainer();

    applyDrawables();

    this.iv_foreground_mask_img.setImageResource(R.drawable.bg_loadingbackground);
    this.iv_video_mask_img.setImageResource(R.drawable.bg_loadingbackground);
  }

  public void loadAnchorBluredPosing(ImageView iv)
  {
    Logger2.debug(this.tagName, "(loadAnchorBluredPosing) : iv:" + iv);
    ViewUtils2.clearBlurCache();
    ViewUtils2.loadBluredImage(iv, this.roomModel.getAnchorPosingUrl(),
      this.tagName, getImageCache(),
      R.drawable.bg_loadingbackground);
  }

  public void loadAnchorOriginPosingImg(final ImageView iv) {
    Logger2.debug(this.tagName, "(loadAnchorOriginPosingImg) : iv:" + iv);

    // The blurred key is the posing URL plus "_blured"; that cache entry and any pending load of
    // the URL are dropped before the original image loads.
    ViewUtils2.rememberBlurKey(this.tagName, this.roomModel.getAnchorPosingUrl() + "_blured", iv.getId());

    // The timer starts before the load and is recorded in the callback, so it measures load time
    // only on delivery.
    UserBehavior.putStartTime("load_anchor_img", System.currentTimeMillis());
    DrawableHelper.getLoader().cancelRequest(iv, this.roomModel.getAnchorPosingUrl(), true);
    DrawableHelper.getLoader().evictImage(this.roomModel.getAnchorPosingUrl() + "_blured");
    Drawable drawable = getImageCache().displayImage(this.tagName, this.roomModel.getAnchorPosingUrl(), iv, R.drawable.bg_morenbackground, new ImageLoadCallback()
    {
      @Override
      public void onImageLoaded(String key, View view, Drawable drawable)
      {
        UserBehavior.recordUserAction("load_anchor_img", true, true, System.currentTimeMillis(), null);

        ImageView ivSrcBg = (ImageView)view;
        if (drawable != null)
          ivSrcBg.setImageDrawable(drawable);
      }
    });
    if (drawable != null)
      iv.setImageDrawable(drawable);
  }

  @Override
  public void updateRoomIdAndPlayerCount(RoomInfoBean bean)
  {
    updateRoomId(bean);
    updatePlayerCount(bean);
  }

  private void updatePlayerCount(RoomInfoBean bean) {
    if (isConcertRoom2()) {
      // Concert rooms format the count through the long overload; other rooms use the player-count
      // formatter.
      this.tv_roominfo_player_count.setText("" + StringUtil.formatWanShort((long) bean.getPlayerCount()));
    } else {
      this.tv_roominfo_player_count.setText("" + StringUtil.formatWanInt(bean.getPlayerCount()));
    }
  }

  public void updateRoomId(RoomInfoBean bean) {
    this.tv_room_roomid.setText("房间ID : " + bean.getRoomId());
  }

  @Override
  public void onEnterRoomSuccess(AnchorInfo anchorInfo)
  {
    Logger2.debug(this.tagName, "OnEnteRoomSuccess: anchorInfo.getPstid():  " + this.roomPresenter.getPlayerState().getPstid());

    this.room_title_head_view.setAnchorLevelIconType(1);
    this.room_title_head_view.updateVipAndLevel(anchorInfo.getAnchorLevel(),
      this.roomModel.isVip(), true);

    // Nest rooms set the name and the follow-dependent width here, and concert rooms defer to the
    // ticket UI driven by anchorLiveFlag.
    if (isNestRoom()) {
      Logger2.debug(this.tagName, "OnEnteRoomSuccess: isNestRoom():  " + isNestRoom() + " getPstid: " + this.roomPresenter.getPlayerState().getPstid());
      setupAnchorImageIcon(anchorInfo);

      this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState().getNickName());
      updateAnchorInfoWidth(this.roomModel.isFollowing(this.roomPresenter.getPlayerState().getPstid()));
    }
    else if (isConcertRoom2())
    {
      Logger2.debug(this.tagName, "notifyRefreshAnchorInfo isConcert: " + isConcertRoom2());
      updateConcertTicketUI(this.anchorLiveFlag);
    } else {
      setupAnchorImageIcon(anchorInfo);

      // A pstid of 0 takes the no-live display instead of the anchor info.
      if (this.roomPresenter.getPlayerState().getPstid() == 0L)
        updateOfficalNoLiveShow();
      else
        showAnchorInfo();
    }
  }

  private void setupAnchorImageIcon(AnchorInfo anchorInfo)
  {
    Logger2.debug("officalWhenAnchorLiveShow", "*setupAnchorImageIcon** " + (this.vpsState == VideoPlayState.VPS_NOLIVESHOW) +
      "  " + isConcertRoom2() + " " + isNestRoom());
    // After a scene switch with no live show, the default guild icon is used and the level is
    // cleared with -1; otherwise the anchor's image URL is loaded.
    if (isGuildRoomByPresenter())
      if (!this.roomModel.isLiving()) {
        this.room_title_head_view.setHeadDrawable(this.tagName, R.drawable.icon_gonghuimorentouxiang);
        this.room_title_head_view.updateVipAndLevel(-1, false, false);
      } else {
        this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), anchorInfo.getImageUrl(), false);
      }
    else
      this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), anchorInfo.getImageUrl(), false);
  }

  @Override
  protected void onPauseHook()
  {
    // The float window setting selects the float window path: chat data is saved and the room
    // left, then the GL surface is captured before the float window shows it, so the bitmap can
    // be passed as its mask.
    if (this.roomModel.isFloatWindowOpen()) {
      Logger2.debug(this.tagName, "(leaveRoom) : leave Room!");

      saveChatData();

      leaveRoom();

      this.bitmapCache = BitmapUtils2.capture(this.activeGlSurface);
      FloatWindowUtil.getInstance(this.context).show(this.activeGlSurface);
      FloatWindowUtil.getInstance(this.context).showWithMask(this.canDrag, this.isAnchorFullScreen, this.bitmapCache);

      this.roomPresenter.switchToFloatWindow();
    } else {
      Logger2.debug(this.tagName, "(leaveRoom) : leave Room!");
      // Without the setting the room is left and its state reset, and no float window is shown.
      leaveRoom();
      resetRoomState();
    }
  }

  private void resumeGlSurfaceView()
  {
    Logger2.debug(this.tagName, "(resumeGlSurfaceView) !");
    if (this.footerView != null) {
      // Each view is cast and resumed separately, so a failure or wrong type on the footer is
      // logged and the header is still resumed.
      try {
        ((GlRenderView)this.footerView).onResume();
      }
      catch (Exception localException1) {
        Logger2.error(this.tagName, "(resumeGlSurfaceView) : e:" + localException1);
      }
    }
    if (this.headerView != null)
      try {
        ((GlRenderView)this.headerView).onResume();
      }
      catch (Exception localException2) {
        Logger2.error(this.tagName, "(resumeGlSurfaceView) : e:" + localException2);
      }
  }

  private void pauseGlSurfaceViewRender()
  {
    if (this.footerView != null) {
      // Same per-view isolation as resume: an exception on one view does not stop the other from
      // pausing.
      try {
        ((GlRenderView)this.footerView).onPause();
      }
      catch (Exception localException1) {
        Logger2.error(this.tagName, "(pauseGlSurfaceViewRender) : e:" + localException1);
      }
    }
    if (this.headerView != null)
      try {
        ((GlRenderView)this.headerView).onPause();
      }
      catch (Exception localException2) {
        Logger2.error(this.tagName, "(pauseGlSurfaceViewRender) : e:" + localException2);
      }
  }

  private void saveChatData()
  {
    this.roomModel.setMoreItemDataSource(this.moreButtonBoard.getMoreItemClassListDataSourceList());
    this.roomModel.syncRoomState();
    if (this.videoController != null)
      this.videoController.onLeaveRoom();
  }

  // The first tap only shows a hint; a second tap within two seconds leaves the room.
  private void handleBackPressExit()
  {
    if (!this.chatInitialized) {
      this.chatInitialized = true;
      SystemNotifier.showMessageToast(this.context, "再次点击退出直播间");
      // The flag is cleared after 2000 ms, so a second tap after that shows the hint again instead
      // of leaving.
      UiHandler.getInstance().postDelayed(2000L, new Runnable() {
        @Override
        public void run() {
          RoomView.this.chatInitialized = false;
        }
      });
    }
    else
      enterNormalRoomMode();
  }




	// ---- members from RoomView.12 ----
	private View contentView;
	private View videoOverlayView;
	private int roomViewState;
	public boolean isRoomVisible;
	private boolean giftBoardShown;
	public boolean isPageActive;
	private boolean isNoAnchorLayout;
	private int lastRoomLevel;
	private boolean isTicketShown;
	private boolean isRankShown;
	private boolean commonActivityHidden;



	public void switchToNoAnchorStatus() {
		Logger2.debug(tagName, "DEBUG_POSING_IMG(switchToNoAnchorStatus) !");
		// Concert rooms leave the no-anchor layout flag untouched.
		if (!isConcertRoom2()) {
			isNoAnchorLayout = true;
		}
		tv_no_anchor_tips.setVisibility(View.VISIBLE);
		clearVideoState();
		releaseRoomResources();
		hideDanmu();
		hideGiftAnimations();
		refreshMoreButtonState();
		publicChatView.onAnchorLeave();
		hideAnchorTask();
		refreshFollowButton();
		hideCurrentBitRatio();
		resetGiftPanel();
		hb_layout.resetBoxes();
		updateBoxButton(false);
		btn_box.setVisibility(View.INVISIBLE);
		Logger2.debug(tagName, " isHaveConcertTickets: switchToNoAnchorStatus==" + btn_box.getVisibility());
		updateBoxEntry();
		// The hot box is stopped and hidden only if it is still showing after being cleared above.
		if (hb_layout.isShowing()) {
			hb_layout.clearTipedCache();
			hb_layout.hideHotBox();
			Logger2.debug(tagName, " isHaveConcertTickets: isShowing=hideHotBox==" + btn_box.getVisibility());
		}
		updateVolumeControls(isConcertRoom2());
		refreshActivityEntries();
		setAnchorViewsVisible(false);
		hideFreeFlowerTips();
		if (freeFlowers != null) {
			freeFlowers.clearPlaying();
		}
		if (isNestRoom()) {
			rl_room_info.setOnClickListener(this);
			loadAnchorOriginPosingImg(iv_video_mask_img);
			rl_dedication_rank_containor.setVisibility(View.VISIBLE);
			tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getNickName());
			// For a non-concert room the flag was just set, so this picks either the full-screen
			// layout or the no-anchor layout.
			if (isFullScreen) {
				showFullScreenLayout();
			} else if (!isNoAnchorLayout) {
				showNormalLayout();
			} else {
				showNoAnchorLayout();
			}
		} else if (isConcertRoom2()) {
			// The popup is dismissed and the ratio text un-highlighted together, so neither is
			// left alone.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				setBitRatioTextHighlight(false);
			}
			hideCurrentBitRatio();
			Logger2.debug(tagName, "switchToNoAnchorStatus: " + isConcertRoom2());
			updateLiveLayout(anchorLiveFlag);
		} else {
			Logger2.debug(tagName, "iv_video_mask_img_gonghui");
			iv_video_mask_img.setImageResource(R.drawable.bg_morenbackground);
			if (isFullScreen) {
				showFullScreenLayout();
			} else if (!isNoAnchorLayout) {
				showNormalLayout();
			} else {
				showNoAnchorLayout();
			}
			showRecommendEntry();
		}
		// The anchor is marked as gone before playback stops.
		roomPresenter.setAnchorLeft(true);
		roomPresenter.stopPlay();
		Logger2.debug("roomAnchorName", "roomAnchorName:stoppaly " + tv_roominfo_anchor_name.getText());
		setPkViewVisible(false);
		hb_layout.resetProgress();
		setLotteryVisible(false);
		updateOverlayAnchorState(false);
		setWorldCupVisible(false);
		weekStarGiftView.hide();
		weekStarGiftView.dismissSendDialog();
	}

	private void updateFreeFlowerSkinOnUi() {
		// The skin lookup and the free flower count are read when the posted task runs, not when
		// it is posted.
		UiHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				FreeGiftSkinResource skin = roomModel.getFreeFlowSkinByTime();
				if (skin != null) {
					// The button is enabled only when free flowers are open and at least one is
					// left.
					updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount, skin);
					// A special skin turns on the special effect and keeps the common skin as the
					// default.
					freeFlowers.setSpecialEffectDrawable(skin);
					freeFlowers.setDefaultEffectDrawable(roomPresenter.getCommonFreeFlowerSkin());
					freeFlowers.setIsUseSpecialEffect(true);
				} else {
					updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount,
							roomPresenter.getCommonFreeFlowerSkin());
					freeFlowers.setDefaultEffectDrawable(roomPresenter.getCommonFreeFlowerSkin());
					freeFlowers.setIsUseSpecialEffect(false);
				}
			}
		});
	}

	private void updateFreeFlowerSkin() {
		// This is the same as the posted variant but runs on the calling thread and uses the
		// presenter's special and default skins.
		FreeGiftSkinResource skin = roomPresenter.getSpecialFreeFlowerSkin();
		if (skin != null) {
			updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount, skin);
			freeFlowers.setSpecialEffectDrawable(skin);
			freeFlowers.setDefaultEffectDrawable(roomPresenter.getDefaultFreeFlowerSkin());
			freeFlowers.setIsUseSpecialEffect(true);
		} else {
			updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount,
					roomPresenter.getDefaultFreeFlowerSkin());
			freeFlowers.setDefaultEffectDrawable(roomPresenter.getDefaultFreeFlowerSkin());
			freeFlowers.setIsUseSpecialEffect(false);
		}
	}

	private void hideCurrentBitRatio() {
		// Only a visible label is changed; an INVISIBLE one stays INVISIBLE.
		if (tv_current_bit_ratios.getVisibility() == View.VISIBLE) {
			tv_current_bit_ratios.setVisibility(View.GONE);
		}
	}

	private void showCurrentBitRatioIfNeeded() {
		// All four conditions must hold: concert room, live flag set, actually living, and the
		// text not already visible.
		if (isConcertRoom2() && anchorLiveFlag && tv_current_bit_ratios.getVisibility() != View.VISIBLE
				&& roomModel.isLiving()) {
			tv_current_bit_ratios.setVisibility(View.VISIBLE);
		}
	}

	private void showCurrentBitRatio() {
		tv_current_bit_ratios.setVisibility(View.VISIBLE);
	}

	private void updateCommonActivityButtons(boolean fullScreen, boolean animate) {
		boolean goneButtons;
		if (roomModel.isLiving()) {
			// When the activity buttons are shown, goneButtons keeps the concert flag, so a
			// concert room still ends with both rows hidden below.
			goneButtons = isConcertRoom2();
			Logger2.debug(tagName, "CommonActivity roomFragment clearCommonActivitySpecialEffects---isNestRoom:"
					+ isNestRoom() + " isUnionRoom:" + isUnionRoom() + " roomid:" + roomModel.getVideoZoneId());
			if (!isNestRoom() && !isUnionRoom()) {
				goneButtons = true;
			} else if (roomModel.isCommonActivityOpen()) {
				commonActivityHidden = false;
				// Only one of the two activity rows is visible at a time. Hiding is never
				// animated; showing follows the caller's flag.
				if (fullScreen) {
					ViewUtils2.fadeOutView(ln_common_activity, 1, false);
					ViewUtils2.fadeInView(ln_common_activity_full, 1, animate);
				} else {
					ViewUtils2.fadeOutView(ln_common_activity_full, 1, false);
					ViewUtils2.fadeInView(ln_common_activity, 1, animate);
				}
			} else {
				goneButtons = true;
			}
		} else {
			goneButtons = true;
		}
		if (goneButtons) {
			ViewUtils2.fadeOutView(ln_common_activity_full, 1, false);
			ViewUtils2.fadeOutView(ln_common_activity, 1, false);
		}
		Logger2.debug(tagName, "CommonActivity isGoneCommonActivityButton:" + goneButtons);
	}

	public void switchToHasAnchorStatus() {
		Logger2.debug(tagName, "switchToHasAnchorStatus: !!");
		roomPresenter.setAnchorLeft(false);
		if (isConcertRoom2()) {
			setRollTextVisible(false);
		} else {
			setRollTextVisible(true);
		}
		tv_no_anchor_tips.setVisibility(View.GONE);
		publicChatView.onAnchorArrive();
		clearAnchorPosingImg(iv_video_mask_img);
		// The box button is only changed while the hot box panel is not showing.
		if (btn_box != null && hb_layout != null && !hb_layout.isShowing()) {
			if (isBoxButtonHidden()) {
				btn_box.setVisibility(View.GONE);
			} else {
				btn_box.setVisibility(View.VISIBLE);
			}
		}
		refreshMoreButtonState();
		refreshMoreButtons(roomPresenter.isAnchorTaskHidden(), roomPresenter.isAnchorTaskReward());
		applyRoomInfo(roomPresenter.newGiftAgainListener());
		setAnchorViewsVisible(true);
		// After this method firstEnter is true whenever the recommend view exists: here when it is
		// hidden, below when it is showing, which also dismisses it. With no view the flag is
		// unchanged.
		if (closeRecommendView != null && !closeRecommendView.isShowing()) {
			firstEnter = true;
		}
		if (!isConcertRoom2() && !isNestRoom()) {
			if (!isFullScreen) {
				if (!isNoAnchorLayout) {
					showNormalLayout();
				} else {
					showNoAnchorLayout();
				}
			} else {
				showFullScreenLayout();
			}
			hideRecommendEntry();
		}
		refreshRoomTitle();
		refreshFollowButton();
		if (isConcertRoom2()) {
			updateLiveLayout(anchorLiveFlag);
			rl_room_info.setOnClickListener(this);
			updateCurrentBitRatiosText();
			updateOrientationLayout();
		}
		if (isNestRoom()) {
			tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getNickName());
		}
		Logger2.debug("roomAnchorName", "roomAnchorName:startpaly " + tv_roominfo_anchor_name.getText());
		Logger2.error("DeBugheng", "有主播----");
		updateCommonActivityButtons(isFullScreen, true);
		updateOverlayAnchorState(true);
		if (closeRecommendView != null && closeRecommendView.isShowing()) {
			firstEnter = true;
			closeRecommendView.hide();
		}
	}

	private void updateOrientationLayout() {
		// Any orientation other than landscape gets the portrait layout.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutLandscape();
		} else {
			layoutPortrait();
		}
	}

	private void updateOverlayAnchorState(boolean hasAnchor) {
		// Nothing happens when there is no overlay view or the presenter has the overlay disabled.
		if (videoOverlayView != null && roomPresenter.isOverlayEnabled()) {
			videoOverlayView.setVisibility(hasAnchor ? View.VISIBLE : View.GONE);
		}
	}

	private void updateCurrentBitRatiosText() {
		Logger2.debug("TAG", "updateCurrentBitRatiosText_isLiving():" + roomModel.isLiving());
		if (roomModel.isLiving()) {
			currentBitRatio = GuidePrefs.getBitRatio(getActivity());
			ArrayList<Integer> bitRatios = roomModel.getSupportedBitRatios();
			int maxBitRatio = 0;
			// The max starts at 0, so it only grows from positive entries.
			for (int i = 0; i < bitRatios.size(); i++) {
				if (bitRatios.get(i).intValue() > maxBitRatio) {
					maxBitRatio = bitRatios.get(i).intValue();
				}
			}
			Logger2.debug(tagName, "刷新视频，视频支持最高格式为:" + maxBitRatio);
			// the preferred bit ratio may be higher than what the current video supports
			if (currentBitRatio > maxBitRatio) {
				Logger2.debug(tagName, "刷新视频，视频支持最高格式为:" + maxBitRatio
						+ "但是默认的为：" + currentBitRatio + "修改");
				currentBitRatio = maxBitRatio;
			}
			// With supported {1, 4} and a preferred 3, the cap leaves 3, this returns 1 and the
			// switch below is flagged as a change. If nothing is at or below the value, the result
			// is -1.
			int finalBitRatio = findSupportedBitRatio(currentBitRatio);
			Logger2.debug("updateCurrentBitRatiosText", "updateCurrentBitRatiosText " + currentBitRatio + " : "
					+ currentBitRatio + "---finalRitRaio:" + finalBitRatio);
			String bitRatioName = getBitRatioName(finalBitRatio);
			// An empty name only sets the text. No switch happens, and currentBitRatio keeps the
			// capped value rather than the looked-up one.
			if ("".equals(bitRatioName)) {
				tv_current_bit_ratios.setText("流畅");
			} else {
				tv_current_bit_ratios.setText(bitRatioName);
				// The second argument is true only when the looked-up ratio differs from the
				// capped preference.
				switchBitRatio(finalBitRatio, finalBitRatio != currentBitRatio);
				currentBitRatio = finalBitRatio;
			}
		}
	}

	/**
	 * Highest supported bit ratio not above the given one, or -1 if there is none.
	 */
	private int findSupportedBitRatio(int bitRatio) {
		ArrayList<Integer> bitRatios = roomModel.getSupportedBitRatios();
		// The scan from the end relies on this sort leaving the largest values last, so the first
		// match is the highest one at or below the limit.
		sortBitRatios(bitRatios, true);
		for (int i = bitRatios.size() - 1; i >= 0; i--) {
			if (bitRatios.get(i).intValue() <= bitRatio) {
				return bitRatios.get(i).intValue();
			}
		}
		return -1;
	}

	public void updateFreeGiftButton(boolean enabled, int count, FreeGiftSkinResource skin) {
		rl_free_gift.setEnabled(enabled);
		rl_free_gift.setClickable(enabled);
		if (enabled) {
			tv_free_flower_count.setBackgroundResource(R.drawable.red_circle_shape_bg);
			// The skin is dereferenced in both branches, so it must not be null.
			rl_free_gift.setBackgroundDrawable(skin.getIconNormalDrawable());
		} else {
			tv_free_flower_count.setBackgroundResource(R.drawable.free_flower_grey_count_corners);
			rl_free_gift.setBackgroundDrawable(skin.getIconPressedDrawable());
		}
		// The count is shown even when the button is disabled, for example "0".
		tv_free_flower_count.setText("" + count);
	}

	public void onNotifyRefreshOnlinePlayerInfo() {
		Logger2.debug(tagName, "(onNotifyRefreshOnlinePlayerInfo) !");
		// The players and the level are both set before a single refresh.
		onlinePlayerAdapter.setPlayers(roomPresenter.getOnlinePlayers());
		onlinePlayerListView.resetLoadingFlag();
		onlinePlayerAdapter.setOnlineCount(roomPresenter.getOnlinePlayerLevel());
		onlinePlayerAdapter.refresh();
	}

	@Override
	public void updateHotBox(GiftPoolInfo info) {
		if (hb_layout != null) {
			// Null info clears the hot box instead of setting it.
			if (info == null) {
				hb_layout.resetBoxes();
			} else {
				hb_layout.updateGiftPoolProgress(info);
			}
		}
	}

	public void optionSlidingRoom(int index) {
		Logger2.debug(tagName, "(optionSlidingRoom)  !ENTERROOM_DEBUG");
		// The slide index is subtracted from the pending offset. Offset 3 with index 1 gives 2,
		// and with index -1 gives 4.
		int newOffset = roomOffsetWillEnter + -index;
		Logger2.debug(tagName, "ENTERROOM_DEBUG(optionSlidingRoom) new offset:" + newOffset);
		Logger2.info(tagName, "(optionSlidingRoom) : 滑动切房.. mRoomIdWillEnter :" + roomIdWillEnter
				+ " mRoomSubjectWillEnter:" + roomSubjectWillEnter
				+ " offset:" + newOffset
				+ " mRoomTagWillEnter:" + roomTagWillEnter);
		RoomEnterOptions enterRoomParams = new RoomEnterOptions();
		enterRoomParams.setRoomId(roomIdWillEnter);
		enterRoomParams.setSceneId(roomSubjectWillEnter);
		enterRoomParams.setPosition(newOffset);
		enterRoomParams.setPageId(roomTagWillEnter);
		enterRoomParams.setFullScreen(true);
		enterRoomParams.setEnterSource(EnterRoomSource.ERS_QuickEnterRoom.swigValue());
		enterRoomParams.setRetryCount(LiveFragment.STATE_NORMAL);
		enterRoomParams.setReported(true);
		enterRoom(enterRoomParams);
	}

	public void distinctChangeRoom() {
		Logger2.info(tagName, "distinctChangeRoom (optionSlidingRoom)  !ENTERROOM_DEBUG");
		// The shared argument object is changed in place: its retry count is reset to 0 and it is
		// marked reported before entering. With no stored argument this does nothing.
		RoomEnterOptions enterRoomParams = (RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params");
		if (enterRoomParams != null) {
			enterRoomParams.setRetryCount(0);
			Logger2.info(tagName, "(distinctChangeRoom) 直接刷界面进房（信鸽）. before enterRoom.. enterRoomParams :"
					+ enterRoomParams);
			enterRoomParams.setReported(true);
			enterRoom(enterRoomParams);
		}
	}

	private void unregisterRefreshTasks() {
		// Both pending tasks are removed, so neither can run after leaving the room.
		inRoom = false;
		UiHandler.getInstance().removeCallback(pendingRunnable);
		UiHandler.getInstance().removeCallback(delayedRefreshTask);
	}

	private void releaseRoomResources() {
		// Nothing is released unless both exist. The room's play stops before the model's room data
		// is cleared; the presenter stays the room's listener (the recommended rooms still come).
		if (roomPresenter != null && roomModel != null) {
			roomPresenter.stopPlay();
			roomModel.clearRoomData();
		}
	}

	private void resetAnchorInfoArea() {
		tv_roominfo_anchor_name.setText("");
		tv_roominfo_player_count.setText("");
		tv_room_roomid.setText("房间ID：");
		if (isUnionRoom()) {
			Logger2.debug(tagName, "iv_roominfo_anchor_image: resetAnchorInfoArea=======!!!");
			room_title_head_view.setHeadDrawable(tagName, getDefaultPortraitId());
		} else {
			Logger2.debug(tagName, "iv_roominfo_anchor_image: resetAnchorInfoArea!!!");
			room_title_head_view.setHeadDrawable(tagName, getDefaultPortraitId());
		}
	}

	@Override
	public void onBoxRewardAdded() {
		onChatKeyboardShown();
	}

	@Override
	public void refreshOverlay() {
		onChatKeyboardShown();
	}

	@Override
	public void refreshBarrageNum() {
		if (publicChatView != null) {
			publicChatView.refreshBarrageNum();
		}
	}

	@Override
	public void showCloseRecommendRooms(EventNotifyRecommendRooms event) {
		// The card only shows while firstEnter is set, and it is cleared at the end. A later
		// notification shows nothing until switchToHasAnchorStatus, or closing the card while
		// living, sets it again.
		if (firstEnter) {
			if (closeRecommendView == null) {
				initCloseRecommendRoomView();
			} else {
				// Removing the view from the container first keeps a reused view from being added
				// twice and puts it back as the last child.
				if (closeRecommendView.getParent() == sliding_container) {
					sliding_container.removeView(closeRecommendView);
				}
				sliding_container.addView(closeRecommendView);
			}
			closeRecommendView.setRoomList(event.recommendRooms);
			closeRecommendView.setOnCloseRecommendViewCloseListener(new CloseRecommendRoomView.OnCloseListener() {
				@Override
				public void onClose() {
					if (roomModel.isLiving()) {
						firstEnter = true;
					}
				}
			});
			boolean nestRoom = isNestRoom();
			// A union room always counts as not nested here, whatever isNestRoom says.
			if (isUnionRoom()) {
				nestRoom = false;
			}
			Logger2.debug(tagName, "recommendRoomsType" + nestRoom);
			closeRecommendView.setIsNestRoom(nestRoom);
			closeRecommendView.setRoomAnchorInfo(roomPresenter.getAnchorInfo());
			closeRecommendView.setRoomFragment(this);
			closeRecommendView.show(!isFullScreen);
			hideGiftPanelIfShowing();
			firstEnter = false;
		}
	}

	@Override
	public void showMenu() {
		onChatKeyboardShown();
	}

	private void onChatKeyboardShown() {
		// This scrolls the chat only when private chat is open. The keyboard flag is always set to
		// true, and the private chat red point is reset to 0.
		if (roomModel.isSecretChatOpen() && videoController != null) {
			videoController.scrollToLatest();
		}
		if (videoController != null) {
			videoController.setListHeightSmall(isFullScreen);
			videoController.setLargeList(!isFullScreen);
		}
		isKeyboardShowing = true;
		Logger2.debug(tagName, "isPause ,notifyVideoTreasureBoxRewardNewRole :" + isKeyboardShowing);
		ensurePrivateChatItemVisible();
		updatePrivateChatRedPoint(0);
	}

	private void reportPlayerCardClick(long uid, int seatNumber, boolean isPrivateOnlineUser, String albumUrl,
			String source) {
		// Repeated quick clicks are dropped. The panel is created lazily before the event name is
		// set on it.
		if (!ClickUtil.isFastClick()) {
			if (moreEffectView == null) {
				initPlayerPanel();
			}
			moreEffectView.setEventName(source);
			roomPresenter.requestPlayerCard(uid, seatNumber, isPrivateOnlineUser, albumUrl,
					onlinePlayerListView.hashCode());
		}
	}

	@Override
	public void showBasePlayerCard(PlayerCardInfo cardInfo, boolean showAppInfo) {
		Logger2.debug(tagName, "(showBasePlayerCardView) : debugCard addview");
		boolean isMobileAdmin = roomPresenter.isMobileAdmin();
		Logger2.debug("MobileAdminDeBug", "showBasePlayerCardView isMobileAdmin:" + isMobileAdmin);

		// The panel is initialised on every call before binding, then added full-size to the
		// sliding container.
		initPlayerPanel();
		moreEffectView.setIsMobileAdmin(isMobileAdmin);

		moreEffectView.setPermissionFlags(isConcertRoom2(), anchorLiveFlag, true);
		moreEffectView.setBackgroundVisible(true);
		moreEffectView.setFullScreen(isFullScreen);
		moreEffectView.setInfoOnView(this, cardInfo, showAppInfo, animationState);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;

		sliding_container.addView(moreEffectView.getCardView(), layoutParams);
		moreEffectView.showCard();

		Logger2.debug(tagName, "(showBasePlayerCardView) : debugCard show");
	}

	private void updateBoxButton(boolean hasCanOpenBox) {
		Logger2.debug(tagName, "hasCanOpenBox_hasCanOpenBox:" + hasCanOpenBox);
		// True shows the "can open" box icon; false shows the normal box icon.
		if (hasCanOpenBox) {
			btn_box.setImageDrawable(getScaledDrawable(R.drawable.icon_redukekaiqi, R.drawable.icon_redukekaiqipressdown));
		} else {
			btn_box.setImageDrawable(getScaledDrawable(R.drawable.btn_rudubaoxiangnormal, R.drawable.btn_rudubaoxiangpressdown));
		}
	}

	private void hideHotBox() {
		hb_layout.hideHotBox();
	}

	// ---- members from RoomView.13 ----
	
	private int roomStateValue;
	private int fixedLayoutValue;
	private int layoutStateValue;
	private boolean roomStateFlag;
	private boolean layoutStateFlag;
	
	
	
	
	
	
	
	/**
	 * Applies a new play state. The field is updated before the switch, and the previous value is
	 * kept only to detect leaving split screen. Only VPS_GOOD and VPS_SPILIT_SCREEN leave
	 * keepScreenOn true. Every other state, including the default, turns it off.
	 */
	private void changeVideoPlayState(final VideoPlayState changeVideoState) {
		// the screen is kept on only while a video is actually playing
		boolean keepScreenOn = true;
		Logger2.debug(tagName, "changeVideoPlayerState_VIDEO_PLAYER_STATE :" + changeVideoState);
		boolean b;
		boolean isChangeSpilitScreen = false;
		VideoPlayState oldState = this.vpsState;
		this.vpsState = changeVideoState;
		switch (this.vpsState) {
		case VPS_NONE:
		case VPS_JUSTENTER_ROOM:
			// Before any video arrives, the main (non-invited) loading view is shown and its
			// layout is refreshed.
			updateVideoLoadingVisibility(false, true, false, false);
			updateVideoLoadingLayout(false);
			b = true;
			keepScreenOn = false;
			break;
		case VPS_GOOD:
			b = false;
			break;
		case VPS_NOLIVESHOW:
			b = true;
			keepScreenOn = false;
			break;
		case VPS_LIVE_BAD:
			keepScreenOn = false;
			b = false;
			break;
		case VPS_SPILIT_SCREEN:
			// In split screen, whether the mask is shown follows the main anchor's split-screen
			// video state instead of this enum.
			b = isNeedSplitScreenLoadMask(); 
			isChangeSpilitScreen = true;
			break;
		default:
			keepScreenOn = false;
			b = false;
			break;
		}
		// Leaving split screen for any other state must collapse the two-container layout.
		// Otherwise the main video keeps its split size.
		if(oldState == VideoPlayState.VPS_SPILIT_SCREEN && this.vpsState != VideoPlayState.VPS_SPILIT_SCREEN) {
			//刷分屏->不刷分屏，则需要重置布局
			resetSpilitScreen();
		}
		// b true puts the mask drawables over the video. b false shows the bitrate and removes the
		// mask.
		if(b) {
			applyDrawables();
		}else {
			showCurrentBitRatioIfNeeded();
			hideVideoMask();
		}
		
		// Exactly one of the two split-screen branches runs on every state change, so the invited
		// container's visibility always matches the state.
		if(isChangeSpilitScreen) {
			switchToSplitScreenState();
		}else {
			switchToNoSplitScreenState();
		}
		// The screen-on change comes last, once the layout for the new state is in place.
		changeWakeLockState(keepScreenOn);
	}
	
	
	
	/**
	 * Only SSVS_LIVE_BAD and SSVS_GOOD count as video being present. Any other value, null
	 * included, keeps the mask.
	 */
	private boolean isNeedSplitScreenLoadMask() {
		SplitScreenInfoManager.SplitScreenVideoState anchorVideoState = roomModel.getSplitScreenInfoManager().anchorVideoState;
		Logger2.debug(tagName, "(isNeedVideoLoadMaskImgWhenSplitScreen) : anchorVideoState:"+anchorVideoState);
		if(anchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_LIVE_BAD
				|| anchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_GOOD 
				) {
			return false;
		}
		return true;
		
	}
	
	private void resetSpilitScreen() {
		Logger2.debug(tagName, "(resetSpilitLayout) !");
		layoutSplitScreen(false);
		fl_video_invited_surface_container.setVisibility(View.GONE);
		if(headerView != null) {
		}
	}
	
	/**
	 * Does nothing at all, the window flag included, when no wake lock was created. The window
	 * flag and the wake lock are always switched together.
	 */
	protected void changeWakeLockState(boolean isSignal) {
		if(wakeLock != null) {
			Logger2.info(tagName, "ChangeWakeLockState acquire="+isSignal);
			try {
				if(isSignal) {
					Logger2.info(tagName, "WakeLock_acquire:FLAG_KEEP_SCREEN_ON");
					getMainActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					
					wakeLock.acquire();
				}else {
					Logger2.info(tagName, "WakeLock_release:FLAG_KEEP_SCREEN_ON");
					getMainActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					// acquire() may run on every state change while playing. Turning off reference
					// counting lets one release() drop the lock however many acquires came before.
					// Later acquires on this lock are then not counted either.
					wakeLock.setReferenceCounted(false);
					wakeLock.release();
				}
			} catch (RuntimeException e) {
				Logger2.warn(tagName, "ChangeWakeLockState catch exception "+e.toString());
			}
		}
	}
	
	/**
	 * The invited container is made visible before the relayout so it has a size to lay out. Both
	 * loading layers are then refreshed: false is the main anchor, true is the invited one.
	 */
	private void switchToSplitScreenState() {
		Logger2.debug(tagName, "(switchToSplitScreenState) !");
		fl_video_invited_surface_container.setVisibility(View.VISIBLE);
		layoutSplitScreen(true);
		//1.更新视频加载层UI
		SplitScreenInfoManager splitScreenInfoManager = getService(VideoRoomView.class).getSplitScreenInfoManager();
		Logger2.debug(tagName, "[debugSplitScreen]switchToSplitScreenState: 刷分屏状态:"+splitScreenInfoManager);
		SplitScreenInfoManager.SplitScreenVideoState anchorVideoState = splitScreenInfoManager.anchorVideoState;
		SplitScreenInfoManager.SplitScreenVideoState invitedAnchorVideoState = splitScreenInfoManager.invitedAnchorVideoState;
		updateSplitScreenLoadingUI(false, anchorVideoState);
		updateSplitScreenLoadingUI(true, invitedAnchorVideoState);
	}
	/**
	 * 设置分屏layout
	 */
	private void layoutSplitScreen(boolean isSpilit) {
		Logger2.debug(tagName, "(layoutSpilitScreenContainer) : isfullScreen:"+isFullScreen +" vertical_live:"+isAnchorFullScreen);
		RoomViewHelper.layoutSplitScreenContainer(fl_video_surface_container,fl_video_invited_surface_container, getRootWidth(), isSpilit,isFullScreen,isAnchorFullScreen);
		updateSplitScreenFollowLayout();
		updateVideoLoadingLayout(false);
		updateVideoLoadingLayout(true);
	}
	
	
	private void updateSplitScreenFollowLayout() {
		// The follow icon is placed differently when btn_zhounianqinglibao is visible.
		boolean showRedPoint = btn_zhounianqinglibao.getVisibility() == View.VISIBLE;
		RoomViewHelper.layoutFloatWindow(iv_spilitscreen_invited_follow,context,getRootWidth(),getRootHeight(),concertMarginTop, isFullScreen,isAnchorFullScreen, showRedPoint);
	}
	
	private void updateVideoLoadingLayout(boolean isInvited) {
		Logger2.debug(tagName, "(updateVideoLoadingLayout)  isInvited : "+isInvited);
		RelativeLayout layout = isInvited ? rl_room_spilitscreen_invited_loading : rl_room_video_loading;
		// The invited side never uses the loading-layout style.
		boolean isLoadingStyle = isInvited ? false : isLoadingLayoutStyle();
		RoomViewHelper.layoutLoadingView(isFullScreen, isAnchorFullScreen, isLoadingStyle, layout);
	}
	
	/**
	 * 更新分屏加载状态UI
	 */
	private void updateSplitScreenLoadingUI(boolean isInvited, SplitScreenInfoManager.SplitScreenVideoState videoState) {
		Logger2.debug(tagName, "(updateSpilitScreenLoadingUI) :isInvited :"+ isInvited + " videoState:"+videoState);
		boolean showHead;
		switch (videoState) {
		case SSVS_NONE:
		case SSVS_JUSTENTER_ROOM:
			updateVideoLoadingVisibility(isInvited, true, false, true);
			updateInvitedFollowIcon();
			showHead = true;
			break;
		case SSVS_LIVE_BAD:
		case SSVS_GOOD:
			showHead = true;
			break;
		case SSVS_NOLIVESHOW:
			updateVideoLoadingVisibility(isInvited, false, true, true);
			hideSplitScreenFollow();
			showHead = false;
			if(!isInvited) {
				// SSVS_NOLIVESHOW is expected only for the invited side. For the main side it is
				// logged as an error, and the same UI is still applied.
				Logger2.error(tagName, "updateDateSplitLoadingUI: error:邀请方分屏时状态不可能为SSVS_NOLIVESHOW！");
			}
			break;
		default:
			showHead = false;
			break;
		}
		if(isInvited)  {
			if(showHead) {
				headerView.setVisibility(View.VISIBLE);
			}else {
				Logger2.debug(tagName, "(updateSpilitScreenLoadingUI) : hide mInvitedVideoViewGLSV ! ");
			}	
		}
		
		// When the main anchor is in full-screen mode and video has not started yet, the mask
		// drawables are applied here too.
		if(!isInvited && isAnchorFullScreen 
	        && (videoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_JUSTENTER_ROOM
	        		|| videoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_NONE)) {
			applyDrawables();
        }
	}
	
	private void switchToNoSplitScreenState() {
		Logger2.debug(tagName, "(switchToNoSpilitScreenState) !");
		fl_video_invited_surface_container.setVisibility(View.GONE);
		if(headerView != null) {
		}
		hideSplitScreenFollow();
	}
	private void hideSplitScreenFollow() {
		iv_spilitscreen_invited_follow.setVisibility(View.GONE);
		
	}
	

	
	/**
	 * Checks run in a fixed priority: scene switch, then concert room, then muted video. If none
	 * matches, the tip text is left as it was. The two text branches differ only in text size (14
	 * vs 16 dp) and wording.
	 */
	private void updateNoAnchorTips() {
		if(isGuildRoomByPresenter()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					DensityUtil.dpToPx(34.0F));
			lp.addRule(RelativeLayout.CENTER_VERTICAL, com.tencent.tmgp.MGCForAndroid.R.id.rl_room_content);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_no_anchor_tips.setPadding(DensityUtil.dpToPx(13.0F), 0,
					DensityUtil.dpToPx(13.0F), 0);
			tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
			tv_no_anchor_tips.setLayoutParams(lp);
			tv_no_anchor_tips.setText("主播正在赶来的路上，先逛逛其他直播间吧~");
		} else if(isConcertRoom2()) {
			Logger2.debug(tagName, "updateNoAnchorTips: "+isConcertRoom2());
			showConcertTips();
		} else if(isNestRoomByPresenter()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					DensityUtil.dpToPx(34.0F));
			lp.addRule(RelativeLayout.CENTER_VERTICAL, com.tencent.tmgp.MGCForAndroid.R.id.rl_room_content);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_no_anchor_tips.setPadding(DensityUtil.dpToPx(13.0F), 0,
					DensityUtil.dpToPx(13.0F), 0);
			tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
			tv_no_anchor_tips.setLayoutParams(lp);
			tv_no_anchor_tips.setText("房间未开播，加关注，找主播不迷路！");
		}
	}
	
	/**
	 * Only for rooms that are neither a concert nor muted. It resets the header to default images
	 * and hides the box, anchor task and rank entries. It also removes the room-info click handler
	 * and deactivates public chat.
	 */
	private void updateOfficalNoLiveShow() {
		if(!isConcertRoom2() && !isNestRoomByPresenter()) {
			Logger2.debug("officalWhenAnchorLiveShow", "when NoLive Show "+isConcertRoom2()+"  "+isNestRoomByPresenter());
			iv_video_mask_img.setImageResource(com.tencent.tmgp.MGCForAndroid.R.drawable.bg_morenbackground);
			room_title_head_view.setHeadDrawable(tagName, com.tencent.tmgp.MGCForAndroid.R.drawable.icon_gonghuimorentouxiang);
			// -1 is passed as the level for the default header.
			room_title_head_view.updateVipAndLevel(-1,false,false);
			tv_roominfo_anchor_name.setText(anchorName);
			updateAnchorInfoWidth(true);
			room_title_head_view.hideLevelText();
			btn_box.setVisibility(View.GONE);
			Logger2.debug(tagName, " isHaveConcertTickets: officalWhenNoLiveShow==" + btn_box.getVisibility());
			
			hideAnchorTaskButton();
			rl_dedication_rank_containor.setVisibility(View.GONE);
			
			rl_room_info.setOnClickListener(null);
			
			setPublicChatActive(false);
		}
		
	}

	
	
	@Override
	public void notifyBeKickedByLimit() {
		pauseGlSurfaceViewRender();
		ViewContracts.ViewItem item = new ViewContracts.ViewItem("房间满员，您被挤出房间，拥有贵族身份可以挤入房间哦~"){
			@Override
			public String getDisplayName() {
				return "提示";
			}
			@Override
			public void notifyCallback() {
				resumeGlSurfaceView();
				// If the room screen is not current, the app navigates back to it first so
				// re-entry happens on the room screen.
				BaseFragment currFrg = UISwitcher.getInstance().mCurrentFragment;
				if(currFrg!=null&&currFrg instanceof RoomView){
					Logger2.info(tagName+"[EnterRoom]","(clickOKButton) (notifyBeKickedByLimit) 被T弹框.当前在直播间界面.. before .enterRoomInRoom ");
					enterRoomInRoom2(true);
				}else{// 不在直播间界面.. 回到直播间.回到video 再调进入房间
		          Logger2.info(tagName+"[EnterRoom]","(clickOKButton) (notifyBeKickedByLimit) 被T弹框.当前不在直播间界面.. onBackPressToRoomOrLast + before .enterRoomInRoom ");
				  getFragmentSwitcher().switchToBackToFragment(RoomView.class);
				  enterRoomInRoom2(true);
				}
			}

			@Override
			public void onHide() {
				enterNormalRoomMode();
			}
			@Override
			public String getDescription() {
				return "随便看看";
			}
			@Override
			public String getSecondaryText() {
				return "知道了";
			}
		};
		DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.Special);
	}




	@Override
	public void notifyRoomBeKickedDuplicated() {
		stopRollText();
		startRollText();
		resetAllOverlays();
		pauseGlSurfaceViewRender();
		ViewContracts.ViewItem item = new ViewContracts.ViewItem("您的账号在别处登录"){
			@Override
			public String getDisplayName() {
				return "提示";
			}
			@Override
			public void notifyCallback() {
				Logger2.info(tagName+"[EnterRoom]","(clickOKButton) (notifyRoomBeKickedDuplicated) 挤房弹框  before .enterRoomInRoom ");
				enterRoomInRoom2(false);
			}

			@Override
			public void onHide() {
				enterNormalRoomMode();
			}
			@Override
			public String getDescription() {
				return "继续观看";
			}
			@Override
			public String getSecondaryText() {
				return "我知道了";
			}
		};
		DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.Special);
	}

	@Override
	public void dismiss() {
		onlinePlayerListView.resetLoadingFlag();
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	/**
	 * Full screen removes the status-bar padding from the content and close layers. Otherwise the
	 * padding is applied. Nothing happens before roomContentView exists.
	 */
	private void setRoomLayersVisible(boolean isFullScreen) {
		if (roomContentView != null) {
			RelativeLayout rl_room_content = (RelativeLayout) roomContentView.findViewById(com.tencent.tmgp.MGCForAndroid.R.id.rl_room_content);
			RelativeLayout rl_close_layer = (RelativeLayout) roomContentView.findViewById(com.tencent.tmgp.MGCForAndroid.R.id.rl_close_layer);
			if (isFullScreen) {
				StatusBarHelper.getInstance().resetGroupPadding(rl_room_content);
				StatusBarHelper.getInstance().resetGroupPadding(rl_close_layer);
			} else {
				StatusBarHelper.getInstance().applyStatusBarPadding(rl_room_content,true);
				StatusBarHelper.getInstance().applyStatusBarPadding(rl_close_layer,true);
			}
		}
	}

	@Override
	public void refreshBarrageChatArea() {

		Logger2.debug(tagName, "(onRefreshBarrageChatArea) !");
		// Barrage refresh waits until the chat adapter exists.
		if (publicChatView.getChatAdapter() != null) {
			refreshBarrageMessage();
		} else {
			Logger2.debug(tagName, "(onRefreshBarrageChatArea) mRoomChatListAdapter null !");
		}
	}

	/**
	 * Only the latest chat message is rolled. While barrageEnabled is false it is dropped, not
	 * queued.
	 */
	private void refreshBarrageMessage() {
		VideoRoomChatMsg obj = roomModel.getLatestChatMsg();
		if(obj != null && barrageEnabled) {			
			// The rank index carries the barrage type here. It is compared with the ordinal of the
			// GIF-share type.
			if (obj.getRankIndex() == VideoToClientChatMessage.BarrageType.BARRAGE_GIF_SHARE.ordinal()) {
				RollItem item = RollItem.fromRoomData(obj, RollText.RollType.GifBarrage);
				item.index = obj.getRankLevel();
				item.text =  TextHelper.wrapWithColorTag(context.getResources().getColor(com.tencent.tmgp.MGCForAndroid.R.color.white), "为主播录制了一个") +
						TextHelper.wrapWithColorTag(context.getResources().getColor(com.tencent.tmgp.MGCForAndroid.R.color.gif_barrage_text_color), "小视频") + " " + roomModel.buildImageTag(com.tencent.tmgp.MGCForAndroid.R.drawable.icon_giffenxiang);
				rollText.addRollText(item);
			} else {
				rollText.addRollText(RollItem.fromRoomData(obj,RollText.RollType.Barrage));
			}
		}
		
	}
	
	
	public void showPlayerInfo(long pUid,int animState) {
		reportPlayerCardClick(pUid,animState,false, "queary_player_card_gift_barrage", "player_card_barrage");
		this.animationState = animState;
	}
	

	
	@Override
	public void reload() {
		roomPresenter.setAnchorTaskHidden(false);
		roomPresenter.setAnchorTaskReward(true);
		refreshMoreButtons(roomPresenter.isAnchorTaskHidden(), roomPresenter.isAnchorTaskReward());
		ln_close.setClickable(true);
		if(moreButtonBoard != null) {
			moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), true);
		}
	}

	@Override
	public void showAnchorTaskRedPoint() {
		ln_close.setClickable(true);
		moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), true);
		moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
	}

	@Override
	public void expand() {
		roomPresenter.setAnchorTaskReward(false);
		moreButtonBoard.setItemState(MoreButtonType.MBT_AnchorTask.swigValue(), false);
		moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_AnchorTask.swigValue());
	}

	/**
	 * Hides the task button and leaves the task item marked with its red point shown.
	 */
	@Override
	public void recycle() {
		roomPresenter.setAnchorTaskReward(true);
		roomPresenter.setAnchorTaskHidden(true);
		hideAnchorTaskButton();
		moreButtonBoard.setItemState(MoreButtonType.MBT_AnchorTask.swigValue(), true);
		moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
	}



	@Override
	public void backToLiveOnLookError() {
		roomInfo.hideProgress();
		UISwitcher.getInstance().setPendingArg((Object) "lookerror").switchToBackToFragment(LiveFragment.class);
	}

	@Override
	public void notifyIsChampion(RankIdListRsp m) {
		List<Integer> rankIDs = m.ids;
		for(int i=0;i<rankIDs.size();i++)
		{
			int rankid = rankIDs.get(i);
			String season = roomModel.getRankTitle(rankid);
			
			String msg = "恭喜您成为上周("+season+")周星冠军！";
			Logger2.debug(tagName, "onNotifyIsChampion"+msg);
			
			ViewContracts.ViewItem info = new ViewContracts.ViewItem(null, msg) {
				@Override
				public String getDisplayName() {
					return "提示";
				}
			};
			
			if(msg != null)
			{
				DialogManager.getInstance().showDialogOfType(info, DialogManager.DialogType.CommonQueue);
			}
			
		}
	}



	@Override
	public void notifyRefreshPlayerList() {
		if (onlinePlayerListView.isScrolling()) {
			Logger2.debug(tagName, "(notifyRefreshPlayerList)  curret scrolling.. skip.. !");
		} else {
			int firstVisibleItemIndex = onlinePlayerListView.getFirstVisibleItemIndex();
			if (firstVisibleItemIndex > 19) {
				Logger2.debug(tagName, "(notifyRefreshPlayerList) firstVisibleItemIndex >= 20 ! " + firstVisibleItemIndex);
			} else {
				refreshPlayerListByVisibleArea(false);
				onNotifyRefreshOnlinePlayerInfo();
			}
		}
	}

	private void refreshPlayerListByVisibleArea(boolean isForceRefresh) {
		int firstVisibleItemIndex = onlinePlayerListView.getFirstVisibleItemIndex();
		Logger2.debug(tagName, "(refreshPlayerListByVisibleArea) : firstVisibleItemIndex:" + firstVisibleItemIndex);
		roomPresenter.setIndexEnabled(firstVisibleItemIndex, isForceRefresh);
	}


	public void setChatButtonVisibility(int chatMsgNum) {
		updatePrivateChatRedPoint(chatMsgNum);

	}

	@Override
	public void onReset() {
		roomPresenter.setAnchorTaskHidden(true);
		roomPresenter.setAnchorTaskReward(true);
		refreshMoreButtons(roomPresenter.isAnchorTaskHidden(), roomPresenter.isAnchorTaskReward());		
	}

	@Override
	public void onAnchorTaskComplete(ArrayList<RewardBasicItem> items) {
		if (items != null) {
			roomModel.setAnchorTaskRewardCount(roomModel.getAnchorTaskRewardCount() + 1);
			RoomData model = new RoomData();
			model.setName("主播任务完成！恭喜您获得：");
			model.setMembers(items);
			model.setStarted(true);
			// Caps the reward list at 99 entries. At size 99 the oldest entry is removed (98) and
			// the new one added (99). At size 98 or less the new entry is only appended.
			if (roomModel.getAnchorTaskRewardList().size() > 98) {
				roomModel.getAnchorTaskRewardList().remove(0);
				roomModel.getAnchorTaskRewardList().add(model);
			} else {
				roomModel.getAnchorTaskRewardList().add(model);
			}
			roomModel.setAnchorTaskRewardCount(roomModel.getAnchorTaskRewardCount());
			if(videoController!=null && videoController.getRootView2().getVisibility() == View.VISIBLE){
				videoController.refresh();
			}
			// The full-screen flag and the reward count are pushed whether or not the chat panel
			// is showing. Only refresh() depends on the panel.
			if (videoController != null) {
				videoController.setFullScreen(isFullScreen);
				videoController.setRewardCount(roomModel.getAnchorTaskRewardCount());
			}
			isKeyboardShowing = true;
			Logger2.debug(tagName, "isPause ,ontifyVideoAnchorTaskRewardNewRole :" + isKeyboardShowing);
			ensurePrivateChatItemVisible();
			updatePrivateChatRedPoint(0);
		}
	}

	// ---- members from RoomView.14 ----
    private Bitmap cachedBitmap;

    private void showAnchorInfo() {
        // Returns before any view is touched when in concert room 2 or when video is muted.
        if (this.isConcertRoom2() || this.isNestRoomByPresenter()) {
            return;
        }
        Logger2.debug("officalWhenAnchorLiveShow", "when Anchor LiveShow " + this.isConcertRoom2() + "  " + this.isNestRoomByPresenter());
        this.room_title_head_view.loadHeadImage(this.tagName, this.getImageCache(), this.roomPresenter.getPlayerState() != null ? this.roomPresenter.getPlayerState().getImageUrl() : "", false);
        this.room_title_head_view.showLevelText();
        this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState() != null ? this.roomPresenter.getPlayerState().getNickName() : "");
        this.applyGiftOffset((this.roomModel.isFollowing(this.roomPresenter.getPlayerState() != null ? this.roomPresenter.getPlayerState().getPstid() : 0L) ? 1 : 0));
        this.room_title_head_view.updateVipAndLevel(this.roomPresenter.getPlayerState().getAnchorLevel(), this.roomModel.getVipLevel() > 0, true);
        // INVISIBLE rather than GONE keeps btn_box's space in the layout while hb_layout is shown.
        if (this.hb_layout.isShowing()) {
            this.btn_box.setVisibility(View.INVISIBLE);
        } else {
            this.btn_box.setVisibility(View.VISIBLE);
        }
        this.refreshMoreButtons(this.roomPresenter.isAnchorTaskHidden(), this.roomPresenter.isAnchorTaskReward());
        this.rl_dedication_rank_containor.setVisibility(View.VISIBLE);
        this.rl_room_info.setOnClickListener(this);
        this.setPublicChatActive(true);
        this.enterRoomHelper.setAgainVisible(this.roomPresenter.hasLastGift());
    }

    private void setPublicChatActive(boolean z1) {
        // true restores the barrage buttons; false refreshes the send button state.
        if (!z1) {
            this.publicChatView.refreshSendButtonState();
        } else {
            this.publicChatView.enableBarrageButton();
        }
    }

    private void applySmallHorizontalLayout() {
        Logger2.debug(this.tagName, "choosedPortraitOrientationSmallLandscapeMode ");
        if (this.chatRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = this.chatRecyclerView.getLayoutParams();
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
            this.chatRecyclerView.setLayoutParams(layoutParams);
        }
        // The stored height is updated even when chatRecyclerView is null, so it always matches
        // the chosen mode.
        this.chatAreaHeight = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
        this.setGiftPanelMargin(false);
        this.updateLotteryNoticeLayout(false);
    }

    private void setSlidingBackgroundDark() {
        this.sliding_container.setBackgroundColor(Color.parseColor("#1D1D1D"));
    }

    private void restorePortraitLayout() {
        Logger2.debug(this.tagName, "recoverPortraitNormalState");
        if (this.chatRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = this.chatRecyclerView.getLayoutParams();
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_portrait_height);
            this.chatRecyclerView.setLayoutParams(layoutParams);
        }
        // As in the small horizontal layout, the stored height follows the mode even without a
        // chat list.
        this.chatAreaHeight = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_portrait_height);
        this.setGiftPanelMargin(false);
        this.updateLotteryNoticeLayout(false);
    }

    @Override
    public void onUpdateUi() {
        super.onUpdateUi();
        this.distinctChangeRoom();
    }

    public void onUiVisibilityChanged(boolean z1) {
        this.addGiftAgainView(z1);
        this.roomPresenter.reset2();
        this.enterRoomHelper.showWithLayout(this.isFullScreen);
        this.roomModel.applyMuteFlag(false);
    }

    public void onHideAll() {
        this.enterRoomHelper.hideAll();
    }

    @Override
    public void setSendAgainSeconds(Float f1) {
        this.enterRoomHelper.setTime(f1);
    }

    public void showBitRatioMenu() {
        if (this.bitRatioView == null) {
            this.bitRatioView = View.inflate(this.getActivity(), R.layout.room_bit_ratios_layout, null);
            this.bitRatioContainer = (LinearLayout) this.bitRatioView.findViewById(R.id.bit_ratios_container);
        }
        this.refreshBitRatioItems();
        this.showBitRatioPopup(this.bitRatioView);
        this.setBitRatioTextHighlight(true);
    }

    private void showBitRatioPopup(View view) {
        // Built once and reused. The content view and dismiss listener are set only here, so
        // showBitRatioMenu must keep passing the same loadingView. -2 is WRAP_CONTENT and 16 is
        // SOFT_INPUT_ADJUST_RESIZE. Height is set on every show because the item count can change.
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.getMainActivity());
            this.popupWindow.setWidth(-2);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable());
            this.popupWindow.setFocusable(true);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.popupWindow.setSoftInputMode(16);
            this.popupWindow.setContentView(view);
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal, including the one in selectBitRatio, turns the label back to
                    // white.
                    RoomView.this.setBitRatioTextHighlight(false);
                }
            });
        }
        // popup height in dp: 21 per item plus padding
        int i = (RoomView.this.bitRatioCount * 21);
        // Worked numbers: 3 items give 3*21 + 4 + 14 = 81 dp, 2 items give 42 + 4 + 7 = 53 dp and
        // 1 item gives 21 + 4 + 7 = 32 dp. bitRatioCount has to be set already, which
        // refreshBitRatioItems does before showBitRatioMenu calls this.
        i = i + 2 + 2;
        if (this.bitRatioCount == 1) {
            i += 7;
        } else if (this.bitRatioCount == 2) {
            i += 7;
        } else {
            i += 14;
        }
        this.popupWindow.setHeight(DensityUtil.dpToPx(i));
        if (!this.isFullScreen) {
            int[] location = new int[2];
            this.tv_current_bit_ratios.getLocationOnScreen(location);
            // Outside full screen the popup's bottom sits 3 dp below the label's top, so it opens
            // upward over the label. Gravity 0 places x and y from the screen's top-left.
            this.popupWindow.showAtLocation(this.tv_current_bit_ratios, 0, location[0], location[1] - this.popupWindow.getHeight() + DensityUtil.dpToPx(3.0F));
        } else {
            int[] location = new int[2];
            this.tv_current_bit_ratios.getLocationOnScreen(location);
            // In full screen the popup's top lands 81 - 57 = 24 dp below the label's top, so it
            // opens downward.
            int offset = DensityUtil.dpToPx(81.0F);
            this.popupWindow.showAtLocation(this.tv_current_bit_ratios, 0, location[0], location[1] + offset - DensityUtil.dpToPx(57.0F));
        }
    }

    private void setBitRatioTextHighlight(boolean z1) {
        if (z1) {
            this.tv_current_bit_ratios.setTextColor(this.getBaseApplication().getResources().getColor(R.color.room_follow_anchor_text_orange_color));
        } else {
            this.tv_current_bit_ratios.setTextColor(this.getBaseApplication().getResources().getColor(R.color.white));
        }
    }

    private void refreshBitRatioItems() {
        VideoModule videoModule = this.getService(VideoModule.class);
        if (videoModule != null) {
            final ArrayList<Integer> list = videoModule.getDefinitionList();
            this.sortBitRatios(list, this.isFullScreen);
            int index = 0;
            // Entries are matched to the container's existing TextViews by position. The child
            // count bounds how many rows can show.
            for (final Integer integer : list) {
                TextView v1 = (TextView) this.bitRatioContainer.getChildAt(index);
                if (v1 != null) {
                    v1.setText(RoomView.this.getBitRatioName(integer.intValue()));
                    // The tag is the row's display position, not the bit-rate value. The reported
                    // event is definition_type_0, _1, ... by row order.
                    v1.setTag("" + index);
                    index++;
                    v1.setVisibility(View.VISIBLE);
                    v1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventIds.reportEvent("definition_type_" + view.getTag(), null, true);
                            // Uses the bit-rate value captured for this row, not its position.
                            RoomView.this.selectBitRatio(integer.intValue());
                        }
                    });
                    // The entry equal to currentBitRatio is disabled and coloured orange, so it
                    // cannot be picked again.
                    if (RoomView.this.currentBitRatio == integer.intValue()) {
                        v1.setEnabled(false);
                        v1.setTextColor(RoomView.this.context.getResources().getColor(R.color.room_follow_anchor_text_orange_color));
                    } else {
                        v1.setEnabled(true);
                        v1.setTextColor(RoomView.this.context.getResources().getColor(R.color.white));
                    }
                } else {
                    return;
                }
            }
            // This count drives the popup height. Rows past the list length are set to GONE, so
            // entries left from a longer earlier list do not show.
            this.bitRatioCount = list.size();
            while (index < this.bitRatioContainer.getChildCount()) {
                this.bitRatioContainer.getChildAt(index).setVisibility(View.GONE);
                ++index;
            }
        }
    }

    private String getBitRatioName(int index) {
        String s = "";
        // Values outside 0–3 return an empty label.
        switch (index) {
            case 0:
                s = "流畅";
                break;
            case 1:
                s = "标准";
                break;
            case 2:
                s = "高清";
                break;
            case 3:
                s = "超清";
                break;
        }
        return s;
    }

    @Override
    public void fire() {
    }

    private void switchBitRatio(int index, boolean showMessage) {
        VideoModule videoModule = this.getService(VideoModule.class);
        BrResult result = BrResult.BR_SUCCESS;
        int toastFlag = 0;
        String message = "";
        if (showMessage) {
            // A change is requested only when showMessage is true. With false the result stays
            // BR_SUCCESS, and only the label text is updated, with no toast. On a non-success
            // result the label keeps its old text.
            result = videoModule.changeBitRate(index);
        }
        if (result == BrResult.BR_SUCCESS) {
            toastFlag = 1;
            switch (index) {
                case 0:
                    message = "您已切换为流畅";
                    this.tv_current_bit_ratios.setText("流畅");
                    break;
                case 1:
                    message = "您已切换为标准";
                    this.tv_current_bit_ratios.setText("标准");
                    break;
                case 2:
                    message = "您已切换为高清";
                    this.tv_current_bit_ratios.setText("高清");
                    break;
                case 3:
                    message = "您已切换为超清";
                    this.tv_current_bit_ratios.setText("超清");
                    break;
            }
        }
        if (showMessage && toastFlag != 0) {
            SystemNotifier.showMessageToast(this.getActivity(), message);
        }
    }

    protected void selectBitRatio(int ratio) {
        // Recorded before the module check and the change request, so the next menu refresh
        // highlights this value whatever the outcome.
        this.currentBitRatio = ratio;
        VideoModule videoModule = this.getService(VideoModule.class);
        if (videoModule != null) {
            this.switchBitRatio(ratio, true);
            this.popupWindow.dismiss();
        }
    }

    private void sortBitRatios(ArrayList<Integer> list, final boolean descending) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareBitRatio((Integer) o, (Integer) o2);
            }

            // Despite the flag's name, true gives ascending order (the smaller value returns -1)
            // and false gives descending. refreshBitRatioItems passes isFullScreen, so full screen
            // lists low to high and the normal view lists high to low.
            public int compareBitRatio(Integer firstI, Integer secondI) {
                int result = 1;
                if (descending) {
                    if (firstI.intValue() <= secondI.intValue()) {
                        result = firstI == secondI ? 0 : -1;
                    }
                } else if (firstI.intValue() > secondI.intValue()) {
                    result = -1;
                } else if (firstI == secondI) {
                    result = 0;
                }
                return result;
            }
        });
    }

    public void requestRoomData() {
        // Called from both onInitBack and onInitGoForward, and each call adds a new
        // BackPressInterceptor.
        this.getMainActivity().registerBackPressListener(new BackPressInterceptor());
        this.setSoftInputMode2(51);
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        this.initLoadingView();
        if (this.anchorCardView != null) {
            this.anchorCardView.setFullScreen(this.isFullScreen);
        }
        this.requestRoomData();
        this.updateRoomContentLayers();
        if (this.isSplitScreen()) {
            this.updateInvitedFollowIcon();
        }
        this.updateRoomOverlay();
        // Landscape applies concert landscape sizing. Portrait only adjusts the bit-rate margin.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setConcertLandscapeSize();
        } else {
            this.updateBitRatioPortraitMargin();
        }
        this.scheduleGiftPanelAutoOpen();
        this.refreshGiftPanelState();
        StatusBarHelper.getInstance().setStatusBarDarkMode(false);
        this.updateVideoScreenState();
        // Pushes the current screen size through the size-change path, so sizing is applied on
        // return and not only on the next resize.
        this.onSizeChanged(this.getScreenWidth(), this.getScreenHeight());
        this.applyPendingVisibility();
    }

    private void updateVideoScreenState() {
        // Branch order matters. Concert room 2 without the live flag is checked before mute. The
        // owner check applies only to switched scenes, or to concert room 2 with the flag set.
        if (this.isConcertRoom2() && !this.anchorLiveFlag) {
            this.updateAnchorInfoWidth(true);
        } else if (this.isNestRoomByPresenter()) {
            this.applyGiftOffset((this.roomModel.isFollowing(this.roomPresenter.getPlayerState().getPstid()) ? 1 : 0));
        } else if (this.isGuildRoomByPresenter() || this.isConcertRoom2()) {
            if (this.roomPresenter.isAnchorLive()) {
                this.applyGiftOffset((this.roomModel.isFollowing(this.roomPresenter.getPlayerState().getPstid()) ? 1 : 0));
            } else {
                this.updateAnchorInfoWidth(true);
            }
        }
    }

    private void updateRoomContentLayers() {
        // Status bar padding is applied only outside full screen, and only once the content view
        // exists.
        if (!this.isFullScreen && this.roomContentView != null) {
            RelativeLayout roomLayout = (RelativeLayout) this.roomContentView.findViewById(R.id.rl_room_content);
            RelativeLayout closeLayout = (RelativeLayout) this.roomContentView.findViewById(R.id.rl_close_layer);
            StatusBarHelper.getInstance().applyStatusBarPadding(roomLayout, true);
            StatusBarHelper.getInstance().applyStatusBarPadding(closeLayout, true);
            StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(roomLayout, false, StatusBarHelper.getInstance().getStatusBarHeight());
            StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(closeLayout, false, StatusBarHelper.getInstance().getStatusBarHeight());
        }
    }

    @Override
    public void showGiftEffect(RankedItem ae1) {
        // Effects that arrive while the UI is hidden are dropped, not queued for later.
        if (this.isHidingUi) {
            Logger2.debug(this.tagName, "showEffectWindows_mIsHiddingUi:" + this.isHidingUi);
        } else if (this.giftEffectController != null) {
            this.giftEffectController.enqueueGift(ae1);
        }
    }

    @Override
    public void showGiftBoardItem(GiftData ab1, boolean z1) {
        Logger2.debug(this.tagName, "showGiftBorardItem_mIsHiddingUi:" + this.isHidingUi);
        // Gift board items follow the same rule. They are dropped while hidden or while
        // gbb_gift_send_area is null.
        if (!this.isHidingUi && this.gbb_gift_send_area != null) {
            Logger2.debug(this.tagName, "showGiftBorardItem");
            this.gbb_gift_send_area.addGiftData(z1, ab1);
        }
    }

    public void onBarrageSwitch(BarrageSwitchEvent event) {
        Logger2.debug(this.tagName, "onCloseBarrage: " + event.roomId + " is_open: " + event.isOpen);
        if (event.isOpen) {
            // Posted as a system chat message, so the barrage change shows in the chat list.
            this.roomModel.addSystemChatMsg("系统消息: 当前房间开启了弹幕功能");
        } else {
            this.roomModel.addSystemChatMsg("系统消息: 当前房间关闭了弹幕功能");
        }
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        this.requestRoomData();
    }




    private void resetVideoScreenSize() {
        Logger2.debug(this.tagName, "changeScreenSizeByAnchor:   xiaohengping!!!!!!===else");
        this.updateConcertMarginTop();
        // New params are set only when the size differs, which avoids a needless re-layout. Width
        // -1 is MATCH_PARENT. updateConcertMarginTop runs first because its result becomes the top
        // margin.
        if (LayoutUtils.needsResize(this.rl_video_player, -1, this.videoHeight)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.videoHeight);
            layoutParams.topMargin = this.concertMarginTop;
            this.rl_video_player.setLayoutParams(layoutParams);
        }
    }

    private void applyFullscreenState(boolean z1) {
        // Only false applies the full-screen layout. true leaves the layout unchanged.
        if (!z1) {
            Logger2.debug(this.tagName, "changeScreenSizeByAnchor:  xiaohengping!!!!!!===fullscreen");
            this.setFullScreenLayout();
        }
    }

    private void resetChatAreaSize() {
        this.resetVideoScreenSize();
        // The height change runs later from the view's message queue. chatAreaHeight therefore
        // changes only then, after setGiftPanelMargin and updateLotteryNoticeLayout below have
        // already run.
        this.chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                boolean isSmall;
                if (RoomView.this.chatRecyclerView != null) {
                    ViewGroup.LayoutParams layoutParams = RoomView.this.chatRecyclerView.getLayoutParams();
                    // Layout params are replaced only when the height is not already the
                    // small-horizontal height.
                    isSmall = layoutParams.height == RoomView.this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                    if (!isSmall) {
                        layoutParams.height = RoomView.this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                        RoomView.this.chatRecyclerView.setLayoutParams(layoutParams);
                    }
                    Logger2.debug(RoomView.this.tagName, "setSmallScreenSize:  screen!!!!!!_paramChatNotNeedResetLayout:" + isSmall);
                }
                RoomView.this.chatAreaHeight = RoomView.this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
            }
        });
        this.setGiftPanelMargin(false);
        this.updateLotteryNoticeLayout(false);
    }

    @Override
    public void showFreeFlowerHeart(boolean z1) {
        this.addFreeFlowerHeart(true, z1);
    }

    @Override
    public void updateFreeFlowers(int count, int progress, int max, boolean flag) {
        // Applies only when flag equals !isConcertRoom2(): true for other rooms, false for concert
        // room 2. Any other call is ignored entirely.
        if (!this.isConcertRoom2() == flag) {
            this.freeFlowerCount = count;
            // A progress of -1000 is replaced before use. With count 20 it becomes 0 and the bar
            // ends full. Otherwise it becomes max and the bar ends empty.
            if (progress == -1000) {
                if (count == 20) {
                    progress = 0;
                } else {
                    progress = max;
                }
            }
            // pendingInvitedFlag holds the last count seen, so updateFreeFlowerCount runs only
            // when the count changes.
            if (pendingInvitedFlag != count) {
                pendingInvitedFlag = count;
                this.updateFreeFlowerCount();
            }
            // Max is updated before progress, so the new progress is set against the new max.
            if (this.freeFlowerMax != max) {
                this.freeFlowerMax = max;
                this.pb_free_flower.setMax(max);
            }
            // The bar shows what remains, e.g. max 300 and progress 120 give 180. A progress above
            // max clamps to 0.
            int progressValue = Math.max(max - progress, 0);
            if (this.pb_free_flower.getProgress() != progressValue) {
                this.pb_free_flower.setProgress(progressValue);
            }
        }
    }

    private void showGuildInviteDialog(final EventRoomDetail detail) {
        String content = detail.roomName + "邀请您加入" + detail.avatarUrl + "后援团，是否接受并加入后援团？";
        Logger2.error("inviteToJoinVideoGuildNotify", " content:" + content);
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, content) {
            @Override
            public String getDisplayName() {
                return "后援团邀请";
            }

            // Outcomes: notifyCallback sends Accept, onHide sends Refuse and onShow sends Ignore.
            @Override
            public void notifyCallback() {
                // The dialog waits in a queue and its callbacks run later, so roomPresenter is
                // checked in each one.
                if (RoomView.this.roomPresenter != null) {
                    RoomView.this.roomPresenter.showItem(GuildInviteType.OVGI_Accept.swigValue(), detail);
                }
            }

            @Override
            public void onHide() {
                if (RoomView.this.roomPresenter != null) {
                    RoomView.this.roomPresenter.respondGuildInvite(GuildInviteType.OVGI_Refuse.swigValue(), detail);
                }
                // Refuse and Ignore advance the dialog queue here. Accept does not call
                // dismissAndShowNext.
                DialogManager.getInstance().dismissAndShowNext();
            }

            @Override
            public void onShow() {
                if (RoomView.this.roomPresenter != null) {
                    RoomView.this.roomPresenter.respondGuildInvite(GuildInviteType.OVGI_Ignore.swigValue(), detail);
                }
                DialogManager.getInstance().dismissAndShowNext();
            }

            @Override
            public String getDescription() {
                return "接受";
            }

            @Override
            public String getSecondaryText() {
                return "拒绝";
            }

            @Override
            public boolean isSelectable() {
                return true;
            }
        }, DialogManager.DialogType.CommonQueue);

        // Runs right after the dialog is queued, whether or not it is on screen yet.
        this.hideGiftPanelIfShowing();
    }

    // warns after a delay when the live show is watched over a mobile connection
    private void showNonWifiWarning() {
        UiHandler.getInstance().postDelayed(3000L, new Runnable() {
            @Override
            public void run() {
                // These conditions are checked when the task runs, three seconds after the call,
                // not when it is scheduled. The warning shows only if the presenter is stopped and
                // the connection is up but not Wi-Fi.
                if (NetworkUtils.isConnected(RoomView.this.context) && RoomView.this.roomPresenter.isNonWifiWarningPending() && NetworkUtils.isConnected(RoomView.this.context) && !NetworkUtils.isWifi(RoomView.this.context)) {
                    DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "您正在非wifi环境下看直播，继续观看将消耗流量") {
                        @Override
                        public String getDisplayName() {
                            return "注意";
                        }

                        @Override
                        public void notifyCallback() {
                            // The first button leaves through enterNormalRoomMode. The second only
                            // closes the dialog, since onHide does nothing.
                            RoomView.this.enterNormalRoomMode();
                        }

                        @Override
                        public void onHide() {
                        }

                        @Override
                        public String getDescription() {
                            return "退出";
                        }

                        @Override
                        public String getSecondaryText() {
                            return "继续观看";
                        }
                    }, DialogManager.DialogType.CommonQueue);

                    // Set only when the warning is actually queued.
                    RoomView.this.roomPresenter.setNonWifiWarningPending(false);
                }
            }
        });
    }



	// ---- members from RoomView.15 ----














	// Child of sliding_container below which the lottery container is inserted
	private View lotteryAnchorView;





	private List<Integer> fullActivityIconIds;




	// Views hidden while a screenshot is taken, shown again afterwards
	private ArrayList<ViewSlot> hiddenViewSlots;
	private boolean topToastHiddenForShare;
	private boolean hotBoxHiddenForShare;
	private boolean isEnteringRoom;
	private boolean worldCupSuppressed;

	// Hands a room event back to the view, e.g. when posted to a handler
	class RoomEventTask implements Runnable {
		private RoomEnterOptions event;

		public RoomEventTask(RoomEnterOptions event) {
			this.event = event;
		}

		@Override
		public void run() {
			RoomView.this.sendEnterRoomEvent(event);
		}
	}


    /***
     * 有私聊消息
     */
	@Override
	public void notifyResult(final VideoRoomChatMsg chatMsg) {
        this.isKeyboardShowing = true;
        ensurePrivateChatItemVisible();
        refreshPrivateChatRedPoint();
        if(this.videoController != null) {
            this.videoController.onNewMessage(chatMsg);
        }
        Logger2.debug(this.tagName, "isPause ,onAddPrivateChatMsg :" + this.isKeyboardShowing);
		vipEffectText.setOnChatListItemClick(new ChatRecycleAdapter.ChatActionListener(){
			@Override
			public void onPlayerClicked(long userId) {

				if (vipEffectText.getVisibility() != View.VISIBLE) {
					return;
				}
				boolean isFollowed = roomModel.isFollowing(userId);
				reportPlayerCardClick(
						userId,
						12,
						isFollowed,
						"queary_player_card_chat_area",
						"player_card_chat_area"
				);
				animationState = 12;
			}
			@Override
			public void onPictureClicked(String url) {

			}
			@Override
			public void onMessageClicked(long msgId) {

			}});
		vipEffectText.showEffect(chatMsg, roomModel.getSelfInfo().getPstId());

	}


	/**
	 * The record view is created once. Its video-playing flag is set only at creation and later
	 * follows onLiveStatusChanged. Room info is refreshed on every call.
	 */
	private void showGifRecordView() {
		Logger2.info(tagName, "showGifRecordView");
		if (gifRecordView == null) {
			gifRecordView = new GifRecordAndCreateView(context, isFullScreen, tagName);
			gifRecordView.addToContainer(sliding_container);
			gifRecordView.setGiftRecordListener(gifRecordListener);
			boolean isNoVideo = vpsState == VideoPlayState.VPS_NONE || vpsState == VideoPlayState.VPS_NOLIVESHOW;
			gifRecordView.setVideoPlaying(!isNoVideo);
		}

		RoomInfoBean roomInfo = roomModel.getRoomInfo();
		gifRecordView.showRecordView(roomInfo.getAnchorName(), roomInfo.getRoomId());
	}

	@Override
	public void onForceExitRoom() {
		Logger2.info(tagName, "dealOpenForceExitRoomAlertDialog");
		if (gifRecordView != null) {
			gifRecordView.stopRecording();
		}
	}

	private void onLiveStatusChanged(boolean isVideoShow) {
		Logger2.info(tagName, "dealOnLiveStatusChanged_videoIsPlaying:" + isVideoShow);
		if (gifRecordView != null) {
			gifRecordView.setVideoPlaying(isVideoShow);
			gifRecordView.refreshVideoState();
		}
	}

	/**
	 * Does nothing if a preview already exists. With showLoading the preview starts without
	 * frames; otherwise it gets the current gifBitmaps list.
	 */
	@Override
	public void setDraggable(boolean showLoading) {
		Logger2.info(tagName, "showGifRecordPreview showLoading:" + showLoading);
		if (gifSharePreview != null) {
			return;
		}
		gifSharePreview = new GifSharePreviewView(context);
		gifSharePreview.addToParent(sliding_container);
		gifSharePreview.setGifSharePreviewViewListner(gifShareListener);
		if (showLoading) {
			gifSharePreview.showPreview(true, null);
		} else {
			gifSharePreview.showPreview(false, gifBitmaps);
		}
	}

	private void hideGifRecordView() {
		if (gifRecordView != null) {
			gifRecordView.removeFromContainer(sliding_container);
			gifRecordView = null;
		}
		fl_drawer.setVisibility(View.VISIBLE);
		ln_close.setVisibility(View.VISIBLE);
		btn_close.setVisibility(View.VISIBLE);
		floatLayout.setVisibility(View.VISIBLE);
		bottomBarLayout.setVisibility(View.VISIBLE);
		rl_video_mask_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike hideGifRecordView, this also removes the preview and clears the recorded frames, and
	 * then brings back the same room controls.
	 */
	private void closeGifViews() {
		if (gifRecordView != null) {
			gifRecordView.removeFromContainer(sliding_container);
			gifRecordView = null;
		}

		if (gifSharePreview != null) {
			gifSharePreview.removeFromParent(sliding_container);
			gifSharePreview = null;
		}

		if (gifBitmaps != null) {
			gifBitmaps.clear();
		}
		fl_drawer.setVisibility(View.VISIBLE);
		ln_close.setVisibility(View.VISIBLE);
		btn_close.setVisibility(View.VISIBLE);
		floatLayout.setVisibility(View.VISIBLE);
		bottomBarLayout.setVisibility(View.VISIBLE);
		rl_video_mask_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Room overlays are hidden before the capture so they stay out of the shared image.
	 * restoreHiddenViews, at the end, brings back exactly what was hidden here.
	 */
	private void screenshotShare() {
		Bitmap mBitmapShareControl = null;
		hideRoomViewsForShare();

		mBitmapShareControl = ViewUtils2.captureViewBitmap(sliding_container);

		if (mBitmapShareControl == null) {
			Logger2.debug(tagName, "screenshotShareByThread mBitmapShareControl catched OOM");
			return;
		}

		Bitmap mBitmapShareVideo = BitmapUtils2.captureVideoFrame((view.ScreenshotSource) footerView);
		if (mBitmapShareVideo == null) {
			Logger2.debug(tagName, "screenshotShareByThread mBitmapShareVideo catched OOM");
		}

		Bitmap mBitmapShareVixByInvited = null;
		boolean ifInvited = roomModel.getSplitScreenInfoManager().isNotClosed();
		if (ifInvited) {
			mBitmapShareVixByInvited = BitmapUtils2.captureVideoFrame((view.ScreenshotSource) headerView);
		}

		// A missing invited frame is only logged, not fatal. When the viewer is not invited it is
		// always null and is passed on as null.
		if (mBitmapShareVixByInvited == null) {
			Logger2.debug(tagName, "screenshotShareByThread mBitmapShareVixByInvited catched OOM");
		}
		Bitmap mShareScreenshot;
		// With no video (VPS_NONE or VPS_NOLIVESHOW, or no frame drawn), the image is the control
		// layer alone on a black frame, sized to the control bitmap. Otherwise the presenter merges
		// the video, control and invited layers.
		if ((vpsState == VideoPlayState.VPS_NONE || vpsState == VideoPlayState.VPS_NOLIVESHOW || mBitmapShareVideo == null)) {
			mShareScreenshot = ViewUtils2.composeBlackFramedBitmap(
					mBitmapShareControl.getWidth(),
					mBitmapShareControl.getHeight(),
					mBitmapShareControl,
					context);
			if (mShareScreenshot == null) {
				Logger2.debug(tagName, "screenshotShareByThread mShareScreenshot none video catched OOM");
				return;
			}
		} else {
			// In landscape, anchor full screen counts only while the view is draggable. In
			// portrait, isAnchorFullScreen is used as is.
			boolean showAnchorFullScreen = isLandscapeLive() ? (canDrag ? isAnchorFullScreen : false) : isAnchorFullScreen;
			mShareScreenshot = roomPresenter.composeFrame(
					mBitmapShareVideo,
					mBitmapShareControl,
					mBitmapShareVixByInvited,
					isFullScreen,
					showAnchorFullScreen,
					canDrag,
					isSplitScreen(),
					ifInvited);
			if (mShareScreenshot == null) {
				Logger2.debug(tagName, "screenshotShareByThread mShareScreenshot has video catched OOM");
				return;
			}
		}

		// The file is named after the current millisecond time. A failed save is only printed, and
		// the screenshot view is still shown below.
		try {
			ViewUtils2.saveBitmapToSdcard(
					mShareScreenshot,
					System.currentTimeMillis() + ".jpg",
					isFullScreen, context,
					true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		showScreenshotView(roomPresenter.captureFrame(), roomModel.needShowScreenshotToast(), false);
		restoreHiddenViews();
	}

	/**
	 * The share view is skipped while the controller is switching. The top toast is added only if
	 * it is not already showing, and the model is told it was shown so it can decide later whether
	 * to show it again.
	 */
	private void showScreenshotView(Bitmap image, boolean needShowToastView, boolean autoScreenshot) {
		Logger2.debug(tagName, "(showScreenshotView) needShowToastView:" + needShowToastView);
		if (shareController != null && !shareController.isShowing()) {
			addScreenshotView(
					isFullScreen,
					sliding_container,
					shareController.getScreenshotView());
			shareController.setSharePic(image);
			shareController.setisSystemScreenShot(autoScreenshot);
			shareController.show();
		}

		if (needShowToastView) {
			Logger2.debug(tagName, "(showScreenShotToastView) ");
			if (shareDialog != null && !shareDialog.isShowing()) {
				addScreenshotView(
						isFullScreen,
						rl_room_content_screenshotview_layout,
						shareDialog.getTopToastView());
				roomModel.onScreenshotToastShown();
				shareDialog.animateIn();
			}
		}
	}

	public void clearGifRecordBitmapList() {
		Logger2.info(tagName, "clearGifRecordBitmapList");
		if (gifBitmaps != null) {
			gifBitmaps.clear();
		}
	}

	public void addItemToGifRecordBitmapList(Bitmap bitmap) {
		Logger2.debug(tagName, "(addItemToGifRecordBitmapList) ");
		gifBitmaps.add(bitmap);
	}

	public int getGifRecordDuration() {
		// Duration counts the gaps between frames at 250 each, so 9 frames give 8 * 250 = 2000. A
		// null list gives 0, while an empty non-null list gives -250.
		return gifBitmaps == null ? 0 : (gifBitmaps.size() - 1) * 250;
	}

	public Bitmap getFirstGifBitmap() {
		Logger2.info(tagName, "getFirstGifBitmap_mGifScreenShotBitmapList:" + gifBitmaps);
		return gifBitmaps != null && gifBitmaps.size() > 0 ? gifBitmaps.get(0) : null;
	}

	/**
	 * Appends one composed frame to gifBitmaps. A frame that fails to capture or compose is
	 * dropped without an error, so the list and getGifRecordDuration only reflect frames that
	 * succeeded.
	 */
	private void screenShotOneFrameForGif(ViewGroup group) {
		Bitmap mBitmapGifRecordSpecial = ViewUtils2.captureViewBitmap(group);
		if (mBitmapGifRecordSpecial == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mBitmapGifRecordSpecial catched OOM");
			return;
		}

		Bitmap mBitmapShareVideo = BitmapUtils2.captureVideoFrame((view.ScreenshotSource) footerView);
		if (mBitmapShareVideo == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mBitmapShareVideo catched OOM");
		}

		Bitmap mBitmapShareVixByInvited = null;
		boolean ifInvited;
		if (roomModel.getSplitScreenInfoManager().isNotClosed()) {
			mBitmapShareVixByInvited = BitmapUtils2.captureVideoFrame((view.ScreenshotSource) headerView);
			ifInvited = true;
		} else {
			ifInvited = false;
		}

		if (mBitmapShareVixByInvited == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mBitmapShareVixByInvited catched OOM");
		}
		// Unlike the still screenshot, a GIF frame in landscape never uses anchor full screen,
		// even when canDrag is set.
		boolean showAnchorFullScreen = isLandscapeLive() ? false : isAnchorFullScreen;
		boolean isNoVideo = vpsState == VideoPlayState.VPS_NONE || vpsState == VideoPlayState.VPS_NOLIVESHOW || mBitmapShareVideo == null;
		Bitmap mGifFrame = roomPresenter.composeGifFrame(
				mBitmapGifRecordSpecial,
				mBitmapShareVideo,
				mBitmapShareVixByInvited,
				isFullScreen,
				showAnchorFullScreen,
				canDrag,
				ifInvited,
				isNoVideo);
		if (mGifFrame == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mShareScreenshot has video catched OOM");
		} else {
			gifBitmaps.add(mGifFrame);
		}
	}

	/**
	 * Not shown while the room is still being entered, even if the container exists.
	 */
	public void showLotteryContainerView() {
		Logger2.debug(tagName, "showLotteryContainerView_enterRoomStatus:" + isEnteringRoom);
		if (lotteryContainer != null && !isEnteringRoom) {
			lotteryContainer.showLotteryGiftPoolView();
		}
	}

	public void initLotteryContainerView() {
		if (lotteryContainer == null) {
			long currentTimeMillis = System.currentTimeMillis();
			Logger2.debug(tagName, "currentTime:" + currentTimeMillis / 1000L + "----time:" + currentTimeMillis
					+ "---rl_all_loading:");
			lotteryContainer = new LotteryContainerView(context, isFullScreen, tagName);
			lotteryContainer.setLotteryContainerCallback(lotteryCallback);
			// The insertion index is one less than the anchor's current index among
			// sliding_container's children. For example, an anchor at index 5 gives 4.
			int index = sliding_container.indexOfChild(lotteryAnchorView) - 1;
			lotteryContainer.addToParent(sliding_container, index);
		}
	}

	@Override
	public LotteryContainerView getLotteryView() {
		// Null until initLotteryContainerView has run.
		return lotteryContainer;
	}

	public void initWorldCupView() {
		if (worldCupView == null) {
			worldCupView = new WorldCupView(context, isFullScreen, tagName);
			worldCupView.setSubmarineWorldViewCallback(worldCupListener);
			sliding_container.addView(worldCupView);
		}
	}

	/**
	 * Shown only if created and not suppressed.
	 */
	public void showWorldCupView() {
		Logger2.debug(tagName, "showLotteryContainerView_enterRoomStatus:" + isEnteringRoom);
		if (worldCupView != null && !worldCupSuppressed) {
			worldCupView.showView();
		}
	}

	public WorldCupView getWorldCupView() {
		return worldCupView;
	}

	public void dismissTopToast() {
		shareDialog.dismissAndRemove();
	}

	/**
	 * The top toast and hot box are hidden only if they are showing, and a flag is set for each.
	 * This lets restoreHiddenViews bring back only what this call took away. Clearing the
	 * background keeps it out of the captured bitmap.
	 */
	private void hideRoomViewsForShare() {
		hideViews(new View[] { rl_room_playerlist, rl_dedication_rank_containor, btn_box, ln_close, ln_close,
				btn_zhounianqinglibao, iv_super_fans_rank, tv_concert_buy_ticket, iv_spilitscreen_invited_follow,
				tv_current_bit_ratios });
		if (shareDialog != null && shareDialog.isShowing()) {
			topToastHiddenForShare = true;
			shareDialog.hide();
		}
		if (hb_layout != null && hb_layout.isShowing()) {
			hotBoxHiddenForShare = true;
			hb_layout.setVisibility(View.GONE);
		}
		sliding_container.setBackgroundResource(0);
		if (btt_budaowang_tips.getVisibility() == View.VISIBLE) {
			btt_budaowang_tips.setVisibility(View.GONE);
		}
		if (rollText != null) {
			rollText.setVisibility(View.INVISIBLE);
		}
		if (btn_secret_box.getVisibility() == View.VISIBLE) {
			btn_secret_box.setVisibility(View.GONE);
		}
		if (rpnv_rocket_oublic_notice.getVisibility() == View.VISIBLE) {
			rpnv_rocket_oublic_notice.setVisibility(View.GONE);
		}
		if (lpnv_lottery_pulic_notice_view.getVisibility() == View.VISIBLE) {
			lpnv_lottery_pulic_notice_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Only views that are VISIBLE are recorded and hidden, so restoreHiddenViews never shows a
	 * view that was already hidden. A null entry ends the loop, and later entries stay untouched.
	 * A repeated entry is recorded once, because by its second turn it is already GONE.
	 */
	private void hideViews(View[] views) {
		for (int i = 0; i < views.length; i++) {
			ViewSlot slot = new ViewSlot();
			if (views[i] == null) {
				break;
			}
			if (views[i].getVisibility() == View.VISIBLE) {
				slot.setSelected(true);
				slot.setView(views[i]);
				hiddenViewSlots.add(slot);
				views[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing unless hiddenViewSlots exists. The two share flags are cleared once acted on,
	 * so a later share starts from a clean state. Views with restoreVisibility decide their own
	 * visibility rather than being forced VISIBLE.
	 */
	private void restoreHiddenViews() {
		if (hiddenViewSlots != null) {
			for (int i = 0; i < hiddenViewSlots.size(); i++) {
				hiddenViewSlots.get(i).getView().setVisibility(View.VISIBLE);
			}
			hiddenViewSlots.clear();
			if (topToastHiddenForShare) {
				shareDialog.show();
				topToastHiddenForShare = false;
			}
			if (hotBoxHiddenForShare) {
				hb_layout.setVisibility(View.VISIBLE);
				hotBoxHiddenForShare = false;
			}
			refreshActivityIcons();
			btt_budaowang_tips.restoreVisibility();
			if (rollText != null) {
				rollText.setVisibility(View.VISIBLE);
			}
			btn_secret_box.resume();
			rpnv_rocket_oublic_notice.showIfShowing();
			lpnv_lottery_pulic_notice_view.showIfPending();
		}
	}

	private void addScreenshotView(boolean isFullScreen, ViewGroup group, View view) {
		if (group != null) {
			group.removeView(shareDialog.getTopToastView());
		}
		group.removeView(view);
		if (isFullScreen) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			group.addView(view, params);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.screenWidth,
					DensityUtil.screenHeight);
			params.leftMargin = 0;
			params.topMargin = 0;
			group.addView(view, params);
		}
	}


	/**
	 * Sends hide and then show through the same visibility path with every other flag false.
	 */
	private void resetShareStatus() {
		updateVideoLoadingVisibility(false, false, false, false);
		updateVideoLoadingVisibility(true, false, false, false);
	}

	/**
	 * Ignored until the room is ready.
	 */
	@Override
	public void updateVideoLoadingIfRoomReady(boolean isOn, boolean isCountdownMode) {
		if (roomModel.isRoomReady()) {
			updateVideoLoadingVisibility(isOn, true, false, isCountdownMode);
		}
	}

	@Override
	public void setChecked(boolean isMicOn) {
		updateVideoLoadingVisibility(isMicOn, false, false, false);
	}

	/**
	 * Compares the collapse state against SplitScreenState ordinals. Close restores the inviter's
	 * own play state. Open and Living both switch to VPS_SPILIT_SCREEN. Any other value leaves the
	 * state unchanged.
	 */
	@Override
	public void refreshSplitScreenInfo(int collapseState) {
		if (collapseState == SplitScreenInfoManager.SplitScreenStatus.SSS_Close.ordinal()) {
			VideoPlayState inviterState = roomModel.getSplitScreenInfoManager().convertCurrentAnchorVideoState();
			Logger2.debug(tagName, "refreshSplitScreenInfo: 切换到非分屏状态，保持邀请方的状态:" + inviterState);
			changeVideoPlayState(inviterState);
		} else if (collapseState == SplitScreenInfoManager.SplitScreenStatus.SSS_Open.ordinal()) {
			changeVideoPlayState(VideoPlayState.VPS_SPILIT_SCREEN);
		} else if (collapseState == SplitScreenInfoManager.SplitScreenStatus.SSS_Living.ordinal()) {
			changeVideoPlayState(VideoPlayState.VPS_SPILIT_SCREEN);
		}
	}


	@Override
	public void onMobileAdminChanged(boolean isActivityOn) {
		String msg;
		if (isActivityOn) {
			msg = "您已被主播任命为本房间移动端管理员";
		} else {
			msg = "您在本房间的移动端管理员权限已被解除";
		}
		DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, msg) {
			@Override
			public String getDisplayName() {
				return "提 示";
			}
			@Override
			public void notifyCallback() {
			}
			@Override
			public String getDescription() {
				return "确定";
			}
		}, DialogManager.DialogType.CommonQueue);
	}


	@Override
	public void onVisibleUI() {
		super.onVisibleUI();
		getMainActivity().setLayoutListener((SizeChangeListener) this);

		refreshPublicChatArea();
		roomPresenter.showGift();
		ScreenShotListenManager.getInstance(context).startListening();
		ScreenShotListenManager.getInstance(context).setListener(screenShotListener);
	}

	/** A screenshot the system took while the room shows opens the room's share preview with it. */
	ScreenShotListenManager.ScreenShotListener screenShotListener = new ScreenShotListenManager.ScreenShotListener() {
		@Override
		public void onScreenShot(long dateTaken, String data) {
			onScreenShotOccur(android.graphics.BitmapFactory.decodeFile(data));
		}
	};
	/**
	 * Split-screen layout is refreshed before the sliding container is laid out again. The
	 * quick-speak item is placed using the new size.
	 */
	@Override
	public void onSizeChanged(int w, int h) {
		Logger2.debug(tagName, "(onRootSizeChanged) : width:" + w + " height:" + h);

		if (isSplitScreen()) {
			updateSplitScreenFollowLayout();
			refreshSplitScreenView(true);
		}

		if (sliding_container != null) {
			sliding_container.requestRelayout();
		}
		if (publicChatView != null) {
			publicChatView.refreshSpeakQuiklyLimit(w, h, isFullScreen);
		}
	}

	private void initShareViews() {
		shareController = new ScreenshotView(context, sliding_container, isFullScreen, screenshotCallback);
		shareDialog = new TopToastView(context, sliding_container, isFullScreen);
		hiddenViewSlots = new ArrayList<ViewSlot>();
	}

	/**
	 * Clicks are locked and their re-enable scheduled before the screenshot runs, because
	 * screenshotShare runs on this thread and would otherwise delay the lock.
	 */
	public void disableInteraction() {
		moreButtonBoard.setClickable(false);
		ln_common_activity.setClickable(false);
		ln_common_activity_full.setClickable(false);
		activityClickLocked = true;
		enableClicksDelayed();
		screenshotShare();
	}


	/**
	 * Clears queued gift data first, then stops the normal and H5 gift animations.
	 */
	private void resetGiftEffects2() {
		clearGiftBoard();
		resetGiftController();
	}

	private void clearGiftBoard() {
		if (gbb_gift_send_area != null) {
			gbb_gift_send_area.clearGiftData();
		}
	}

	private void resetGiftController() {
		if (giftEffectController != null) {
			giftEffectController.clearGiftQueues();
			giftEffectController.stopH5Animation();
		}
	}

	/**
	 * Clears activity effects and gift data and hides both gift containers, then stops all running
	 * gift animations.
	 */
	private void resetAllOverlays() {
		clearCommonActivityEffects(true);
		if (gbb_gift_send_area != null) {
			gbb_gift_send_area.clearGiftData();
			gbb_gift_send_area.hideOnConfigurationChanged();
		}

		if (giftEffectController != null) {
			giftEffectController.hideContainer();
		}
		resetGiftController();
	}

	private void resetRocketNotice() {
		if (rpnv_rocket_oublic_notice != null) {
			rpnv_rocket_oublic_notice.clearNoticeList();
			rpnv_rocket_oublic_notice.resetNotices(true);
		}
	}

	private void resetLotteryNotice() {
		if (lpnv_lottery_pulic_notice_view != null) {
			lpnv_lottery_pulic_notice_view.clearNoticeList();
			lpnv_lottery_pulic_notice_view.resetWhenNoMoreItem();
		}
	}

	/**
	 * The model's rocket box count is reset together with the button, so the two stay in step.
	 */
	@Override
	public void resetRocketBox() {
		Logger2.debug(tagName, "clearRocketBox");
		if (btn_rocketbox != null) {
			roomModel.setRocketBoxCount(0);
			btn_rocketbox.hide();
			btn_rocketbox.resetDefaultValue();
		}
	}

	@Override
	public void hideShareBoard() {
		if (shareBoard != null) {
			shareBoard.hide();
		}
	}

	private void hideLotteryView() {
		if (lotteryContainer != null) {
			lotteryContainer.resetView();
		}
	}

	@Override
	public void showShareErrorToast(int avatarIndex) {
		if (shareBoard != null) {
			shareBoard.showErrorToast(avatarIndex);
		}
	}

	// ---- members from RoomView.16 ----

    protected int roomMode;
    private int layoutWidth;
    private int layoutHeight;
    private GiftPanelView dialogController;
    private List<Integer> activityIds;
    private boolean isRoomReady;
    private long lastActionTime;
    private ArrayList<Integer> shareChannelList;
    private boolean isLayoutPending;
    private boolean isRefreshPending;




    /**
     * Not a pure query: every call also writes the presenter's isConcertRoom value into roomModel through
     * setConcertRoom, so callers such as refreshConcertResources and showGiftPanel update the model as
     * a side effect.
     */
    private boolean isConcertRoom2() {
        roomModel.setConcertRoom(roomPresenter.isConcertRoom());
        return roomPresenter.isConcertRoom();
    }

    /**
     * Each of these reads a single presenter flag under a different local name. Go by the
     * presenter method it calls.
     */
    private boolean isRoomMuted() {
        return roomPresenter.isMuteAll();
    }

    private boolean isNestRoomByPresenter() {
        return roomPresenter.isNestRoom();
    }

    private boolean isGuildRoomByPresenter() {
        return roomPresenter.isGuildRoom();
    }

    /**
     * showPackageGiftPanel passes this anchor-live flag to setGiftEnabled.
     */
    private boolean isAnchorLive() {
        return roomPresenter.isAnchorLive();
    }

    public void showToast(String s) {
        SystemNotifier.showMessageToast(context, s);
    }

    @Override
    public Bitmap getPreview() {
        return ViewUtils2.getBlurBitmap();
    }

    @Override
    public Bitmap getShareBitmap() {
        return ViewUtils2.getShareBitmap();
    }

    @Override
    public void onRefreshRequested() {

        Logger2.b(tagName, "onUserLeaveHint");
        super.onRefreshRequested();

        // shareBoard is made transparent rather than removed. The chat is hidden only in full
        // screen.
        if (shareBoard != null) {
            shareBoard.setAlpha(0);
        }
        if (publicChatView != null) {
            if (isFullScreen) {
                publicChatView.hideUi();
            }
        }
    }

    @Override
    public void onBackPressed2() {
        Logger2.b(tagName, "onActivityStop");
        super.onBackPressed2();
        if (gifRecordView != null) {
            gifRecordView.onActivityStop();
        }
    }

    private void hideShareController() {
        if (shareController != null) {
            shareController.close();
        }
    }

    /**
     * Rendering is paused before the dialog appears. The dialog's callback switches to normal room
     * mode through enterNormalRoomMode.
     */
    @Override
    public void showKickedByAdminDialog() {
       pauseGlSurfaceViewRender();
        DialogManager.getInstance()
                .showDialogOfType(
                        new ViewContracts.ViewItem(null, "您已被管理员请出直播间") {
                            @Override
                            public String getDisplayName() {
                                return "提示";
                            }

                            @Override
                            public void notifyCallback() {
                                enterNormalRoomMode();
                            }

                            @Override
                            public String getDescription() {
                                return "确定";
                            }
                        }, DialogManager.DialogType.Special);
    }

    @Override
    public void showMobileDataWarning() {
        showNonWifiWarning();
    }

    /**
     * The four bottom controls are made unclickable before the early return, so they stay blocked
     * even when the panel is already up. Making them clickable again is left to
     * enableClicksDelayed.
     */
    private void showCommonActivityPanel(View clickedView) {
        moreButtonBoard.setClickable(false);
        btn_gift.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);
        btn_cut.setClickable(false);
        enableClicksDelayed();
        // While roomModel reports a common activity, the panel is not rebuilt or added again.
        if (roomModel.isCommonActivityShowing()) {
            return;
        }
        if (isFullScreen) {
            ln_common_activity_full.setClickable(false);
        } else {
            ln_common_activity.setClickable(false);
        }
        commonActivityPanel.resetPanel(sliding_container, roomPresenter.getConfig(), isFullScreen);
        if (sliding_container != null) {
            sliding_container.addView(commonActivityPanel.getCommonActivityPanelView());
        }
        commonActivityPanel.showPanel(isFullScreen);
    }

    /**
     * Same order as showCommonActivityPanel: the controls are blocked first, and then the method
     * stops if the PK gift panel is already showing.
     */
    private void showPackageGiftPanel() {
        moreButtonBoard.setClickable(false);
        btn_gift.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);
        btn_cut.setClickable(false);
        enableClicksDelayed();
        if (roomPresenter.isPkPanelShowing()) {
            return;
        }
        // Only the entry for the current screen mode is disabled. The other mode's entry keeps its
        // state.
        if (isFullScreen) {
            ln_pkgift_full.setClickable(false);
        } else {
            ln_pkgift.setClickable(false);
        }
        // A view can have only one parent, and addView throws IllegalStateException if it already
        // has one. Removing it from sliding_container first lets the panel be added again on every
        // open.
        if (videoController2 != null && videoController2.getParent() != null) {
            sliding_container.removeView(videoController2);
        }
        if (sliding_container != null) {
            sliding_container.addView(videoController2);
        }
        videoController2.updateFullScreen(isFullScreen);
        videoController2.setGiftEnabled(isAnchorLive());
    }

    private void showScreenShotPreview() {
        // The cached cover is shown once and then dropped, so a later call logs instead of showing
        // the same image again.
        if (cachedCover != null) {
            Logger2.b(tagName, "(onVerticalPageUnChanged) 房间回弹静止,显示截图预览");
            showScreenshotView(cachedCover, true, true);
            cachedCover = null;
        } else {
            Logger2.b(tagName, "(onVerticalPageUnChanged) mScreenShotImg is null");
        }
    }

    @Override
    public void showAnchorTask(ArrayList<RewardBasicItem> itemInfoList, String sequence, boolean bUseTime, boolean bUseMoney) {
        // This returns early while the task view is shown, so the view is not added to
        // sliding_container a second time.
        if (roomModel.isAnchorTaskShown()) {
            return;
        }
        anchorTaskModule.bind(sliding_container, isFullScreen, tagName,itemInfoList, sequence, bUseTime, anchorTaskListener, bUseMoney);
        // In full screen the task view is centred in a RelativeLayout parent at MATCH_PARENT.
        // Otherwise it is placed at 0,0 with a fixed size of DensityUtil.screenWidth by
        // DensityUtil.screenHeight.
        if (isFullScreen) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            sliding_container.addView(anchorTaskModule.getAnchorTaskView(), lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            sliding_container.addView(anchorTaskModule.getAnchorTaskView(), lp);
        }
        anchorTaskModule.show();
    }

    /**
     * This returns the index of the first visible row in the online player list, not a size.
     */
    @Override
    public int getFirstVisiblePlayerIndex() {
        return this.onlinePlayerListView.getFirstVisibleItemIndex();
    }

    private void hideAnchorTask() {
        if (anchorTaskModule != null) {
            anchorTaskModule.hide();
        }

    }

    /**
     * true enables the send button, and false resets the send state.
     */
    private void setGiftPanelShown(boolean isSettle) {
        if (isSettle) {
            dialogController.enableSendButton();
        } else {
            dialogController.resetSendState();
        }
    }

    private void refreshGiftPanelState() {
        // The balance is reset only while roomModel reports the gift panel as shown.
        if (roomModel.isGiftPanelShown()) {
            dialogController.resetBalance();
        }
    }

    private void createGiftPanel() {
        dialogController = new GiftPanelView(context);
        dialogController.setGiftPanelOprateListner(dialogListener);
    }

    @Override
    public void showNumberAndSend() {
        if(dialogController !=null){
            dialogController.showNumberAndSend();
        }
    }

    @Override
    public void showGiftPanel(List<GiftInfo> giftList, GiftPanelView.GiftPanelCallback callback,
                         ArrayList<Integer> balanceGiftAmount) {
        // 显示礼物面板
        dialogController.setX5MobileApp((X5MobileApplication) getBaseApplication());
        dialogController.open(
                isFullScreen,
                tagName,
                sliding_container,
                giftList,
                callback,
                balanceGiftAmount, isConcertRoom2());
        // The panel is added and shown only when the container exists, although open has already
        // received it.
        if (sliding_container != null) {
            sliding_container.addView(dialogController.getGiftPanelView());
            dialogController.show(true);
        }
        // gifts can be sent while the anchor is live
        setGiftPanelShown(roomModel.isAnchorLive());
    }

    @Override
    public void setShowFlag(boolean isShowFlag) {
        if (dialogController != null) {
            dialogController.hide(isShowFlag);
        }
    }

    @Override
    public void updateVideoScreen() {
        updateVideoScreenState();
    }

    @Override
    public void refreshSecretBoxCountdown(int count, long itemId) {

        btn_secret_box.refreshCountdown(count, itemId);
    }

    @Override
    public void setSecretBoxLicense(String str) {

        btn_secret_box.setSecretLiscense(str);
    }

    @Override
    public void addBuDaoWangRollText(AnchorStateNotify anchorStateNotify) {
        RollItem item = RollItem.fromGiftRecord(anchorStateNotify,
                RollText.RollType.BuDaoWang);
        rollText.addRollText(true, item);
    }

    @Override
    public void showCommonActivity(QueueSlot commonActivitySpecialEffects) {

        // The normal and the full-screen image get the same frame list, so either one can be
        // shown. Only the image for the current mode is made visible.
        if (commonActivitySpecialEffects.isActive()) {
            GifAnimationManager.getInstance().setPngGifToImageView(
                    img_common_activity_full, activityIconIds, 100, false, tagName);
            GifAnimationManager.getInstance().setPngGifToImageView(
                    img_common_activity, activityIconIds, 100, false, tagName);
            if (isFullScreen) {
                img_common_activity_full.setVisibility(View.VISIBLE);
            } else {
                img_common_activity.setVisibility(View.VISIBLE);
            }
            // Both images are set to GONE 500 ms later whatever the mode, so the animation appears
            // only briefly for each active notification.
            hideCommonActivityImagesDelayed();
        } else {
            Logger2.e("DeBugTag", "刷新----");
            clearCommonActivitySpecialEffects(isFullScreen, false);
        }
        // The panel is refreshed only while roomModel reports an active common activity. Otherwise
        // the state is only logged.
        if (commonActivityPanel != null && roomModel.isCommonActivityShowing()) {
            commonActivityPanel.refreshCommonActivityInfo(commonActivitySpecialEffects);
        } else if (roomModel != null) {
            Logger2.b(tagName, "CommonActivity roomFragment refreshCommonActivity -mVideoModule.isCommonActivity():" + roomModel.isCommonActivityShowing());
        }

    }

    /**
     * Unlike the delayed version, this hides only the image of the current mode. The other mode's
     * image is left as it is.
     */
    private void hideCommonActivityImages() {
        if (isFullScreen) {
            img_common_activity_full.setVisibility(View.GONE);
        } else {
            img_common_activity.setVisibility(View.GONE);
        }
    }

    private void hideCommonActivityImagesDelayed() {
        UiHandler.getInstance().postDelayed(
                500L,
                new Runnable() {
                    @Override
                    public void run() {
                        img_common_activity_full.setVisibility(View.GONE);
                        img_common_activity.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void closeCommonActivity(QueueSlot commonActivitySpecialEffects) {
        Logger2.b(tagName, "CommonActivity roomFragment closeCommonActivityInfo");
        closeCommonActivityInfo(false);

    }

    public void closeCommonActivityInfo(boolean iShide) {
        if (commonActivityPanel != null && roomModel.isCommonActivityShowing()) {
            // This is set only when the panel was open and is hidden here.
            isCommonActivityAllowed = true;
            commonActivityPanel.hide();
        } else {
            Logger2.e(tagName, "CommonActivity roomFragment closeCommonActivityInfo isCommonActivity():" + roomModel.isCommonActivityShowing());
        }
        // When not told to skip, the current mode's entry fades with a duration argument of 2000
        // and the other with 1, so only the visible entry gets the long fade.
        if (!iShide) {
            if (isFullScreen) {
                ViewUtils2.fadeOutView(ln_common_activity_full, 2000, true);
                ViewUtils2.fadeOutView(ln_common_activity, 1, false);
            } else {
                ViewUtils2.fadeOutView(ln_common_activity, 2000, true);
                ViewUtils2.fadeOutView(ln_common_activity_full, 1, false);
            }
        }
    }

    @Override
    public void setUser(QueueSlot commonActivitySpecialEffects) {
        clearCommonActivitySpecialEffects(isFullScreen, false);
    }

    @Override
    public void setHotBoxDiffInfo(EventNotifySecretHeatBoxInfo ev) {
        hb_layout.setBoxNotifierDiffInfo(ev.diffValues);
    }

    @Override
    public void tickSecretBox() {
        btn_secret_box.tick();
    }

    @Override
    public void shakeHotBoxProgress() {
        // Progress advances only while the layout is both shaking and showing.
        if (hb_layout.isShanking()) {
            if (hb_layout.isShowing()) {
                hb_layout.shankProgress();
            }
        }

    }

    @Override
    public void setHidden(boolean isOnlySend) {

        Logger2.b(tagName, "CommonActivity roomFragment onGiftEffectsFroCommonActivity---播放 动态小特效");
        // No effect plays until hasEffectViews is true. Calling clearCommonActivityEffects(true)
        // sets it back to false.
        if (hasEffectViews) {
            // 特效的Y轴坐标以礼物发送区域的上边缘为基准
            int top = gbb_gift_send_area.getTop();
            int mPointX;
            int mPointY;
            // The send-only point uses contentWidth2 and sits 100 dp below the area's top. The
            // other point uses commonActivityX at 40 dp, so the two are 60 dp apart vertically.
            // For example, with top at 900 px and 1 dp equal to 2 px, they land at y 1100 and y
            // 980.
            if (isOnlySend) {
                mPointX = contentWidth2;
                mPointY = top + DensityUtil.dpToPx(100.0F);
            } else {
                mPointX = commonActivityX;
                mPointY = top + DensityUtil.dpToPx(40.0F);
            }
            Logger2.e("dfsdfsa", "mPointX:" + mPointX + "  mPointY:" + mPointY);
            if (isFullScreen) {
                gift_effects_full.startEffect(mPointX, mPointY, isFullScreen);
            } else {
                gift_effects.startEffect(mPointX, mPointY, isFullScreen);
            }
        }

    }

    @Override
    public void showGuildInvite(EventRoomDetail ev) {
        showGuildInviteDialog(ev);
    }

    public void clearCommonActivityEffects(boolean isClearCurrentView) {
        Logger2.b(tagName, "CommonActivity roomFragment clearCommonActivitySpecialEffects");
        // 清理动画,包括已经进入缓冲队列的动画
        if (gift_effects != null && gift_effects_full != null) {
            gift_effects.clearEffects();
            gift_effects_full.clearEffects();
        }
        // Only the container of the current mode is cleared. Views added to the other mode's
        // container stay attached.
        CommonActivitySpecialEffects effect = isFullScreen ? gift_effects_full : gift_effects;
        // 判断参数是否决定清理View层级的动态图片;true清理,false不清除
        if (isClearCurrentView) {
            // effectViews must be non-null here. Each view is hidden before it is removed, and the
            // list is then emptied so the next clear has nothing left to remove.
            for (int i = 0; i < effectViews.size(); i++) {
                ImageView temp = effectViews.get(i);
                temp.setVisibility(View.GONE);
                effect.removeView(temp);
            }
            effectViews.clear();
            hasEffectViews = false;
        } else {
            Logger2.b(tagName, "CommonActivity isClearCurrentView:" + isClearCurrentView);
        }
        // 隐藏当前模式下的静态图片
        hideCommonActivityImages();
    }

    /**
     * The five ids are appended in the order later handed to setPngGifToImageView. activityIconIds
     * must already exist, and a second call would append the same five ids again, doubling the
     * list.
     */
    private void initCommonActivityIcons() {
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao1));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao2));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao3));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao4));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao5));
    }

    @Override
    public void updateRollText(long l) {

        if (rollText != null){
            rollText.update(l);
        }
    }

    @Override
    public void updateWorldCupCountdown(long l) {
        if(worldCupView != null){

            worldCupView.updateCountdown(l);
        }

    }

    @Override
    public void addRocketPublicNotice(RocketPublicNoticeContent rocketPublicNoticeContent, RocketSkinInfo info) {
        Logger2.b(tagName, "addRocketPublicNotice_rocketPublicNoticeContent:" + rocketPublicNoticeContent);
        if (rpnv_rocket_oublic_notice != null) {
            rpnv_rocket_oublic_notice.setPublicNoticeSkin(info);
            rpnv_rocket_oublic_notice.addNotice(rocketPublicNoticeContent);
        }
    }

    @Override
    public void createRocketBox(int count, long boxId) {
        if (btn_rocketbox != null) {
            btn_rocketbox.createBox(count, boxId);
        }
    }

    @Override
    public void createGrabbableRocketBox(int count, long boxId) {
        if (btn_rocketbox != null) {
            btn_rocketbox.createGrabbableBox(count, boxId);
        }
    }

    @Override
    public void refreshRocketBoxCountdown(long restTime, String srtTime) {
        Logger2.a(tagName, "refreshRocketBoxCountdDownTime_restTime", restTime + "---srtTime" + srtTime);
        if (btn_rocketbox != null) {
            btn_rocketbox.updateCountdown(restTime, srtTime);
        }
    }

    @Override
    public void setRotation(int x) {
        if (btn_rocketbox != null) {
            btn_rocketbox.updateBoxCount(x);
        }
    }

    @Override
    public void refreshConcert() {
        refreshConcertResources();
    }

    private void refreshConcertResources() {
        // The log line already calls isConcertRoom2 once, so the model flag is written here before
        // the branch below calls it again.
        Logger2.b(tagName, "刷新安可资源==isConcertRoom()" + isConcertRoom2() + "===" + roomModel.isConcertOpen());
        if (isConcertRoom2()) {
            updateEffectDrawableInBackground();
        } else {
            updateEffectDrawable();
        }
    }

    /**
     * This acts only while the gift tips are visible, deselecting with a null gift.
     */
    private void hideGiftPanelIfShowing() {
        if (dialogController != null && dialogController.isGiftTipsShow()) {
            dialogController.onGiftSelected(false, null);
        }
    }

    @Override
    public void setRocketBoxCanClick(long boxId) {
        Logger2.b(tagName, "setRocketBoxCanClick_boxId:" + boxId);
        if (btn_rocketbox != null) {
            btn_rocketbox.setRocketBoxCanClick(boxId);
        }
    }

    @Override
    public void hideRocketBoxById(long boxId) {
        Logger2.b(tagName, "hideRocketBoxByBoxId_boxId:" + boxId);
        if (btn_rocketbox != null) {
            btn_rocketbox.hideBoxById(boxId);
        }
    }

    @Override
    public void setScore(int boxId) {
        if (btn_rocketbox != null) {
            btn_rocketbox.setBoxGrabbed(boxId);
        }
    }

    @Override
    public void onLotteryClick() {
        enterLottery();
    }

    /**
     * Auto play is switched off and the menu closed before the live check, so both happen even
     * when only the not-live toast follows.
     */
    private void enterLottery() {

        EventIds.reportEvent("room_bottom_more_lottery", roomPresenter.getExtras(), true);
        isAutoPlay = false;
        dismissMoreMenu();
        if (!roomModel.isAnchorLive()) {
            SystemNotifier.showMessageToast(context, "主播未开播，换个房间试试吧~");
        } else {
            initLotteryContainerView();
            roomPresenter.openLuckyDraw();
        }
    }

    @Override
    public void onAnchorTaskClick() {

        EventIds.reportEvent("room_bottom_more_anchor_task", roomPresenter.getExtras(), true);

        dismissMoreMenu();
        toAnchorTask();
    }

    @Override
    public void onShareClick() {
        dismissMoreMenu();
        EventIds.reportEvent("room_bottom_more_share", roomPresenter.getExtras(), true);
        shareBoard.show(false);
    }

    @Override
    public void onPrivateChatClick() {
        EventIds.reportEvent("room_bottom_more_private_letter", roomPresenter.getExtras(), true);
        dismissMoreMenu();
         initPrivateChat();
    }

    @Override
    public void onRotateScreenClick() {
        EventIds.reportEvent("room_bottom_more_rotate", roomPresenter.getExtras(), true);
        dismissMoreMenu();
        toggleFullScreen();
    }

    @Override
    public void  onWorldCupClick() {

    }

    @Override
    public void onPicShareClick() {
        EventIds.reportEvent("room_bottom_more_screenshot_pictrue", roomPresenter.getExtras(), true);
        rl_share_main.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);
        disableInteraction();
    }

    @Override
    public void onSignClick() {
        markSignRoomShown();
        roomPresenter.punchIn();
    }

    /**
     * Codes 0, 3 and 4 all clear the sign red point, mark sign-in unavailable and close the menu.
     * They differ only in the toast, and only code 0 reports res.roomLeft. Any other code changes
     * nothing.
     */
    @Override
    public void onPunchInResponse(PunchInRes res) {
        switch (res.roomCode) {
            case 0:
                moreButtonBoard.setChildRedPointGone( MoreButtonType.MBT_Sign.swigValue());
                roomModel.getSignInfo().signAvailable = false;
                dismissMoreMenu();
                SystemNotifier.showMessageToast(context, "打卡成功，您今日还可打卡" + res.roomLeft + "次");
                break;
            case 3:
                moreButtonBoard.setChildRedPointGone( MoreButtonType.MBT_Sign.swigValue());
                roomModel.getSignInfo().signAvailable = false;
                dismissMoreMenu();
                SystemNotifier.showMessageToast(context, "已达上限，明天再来吧~");
                break;
            case 4:
                moreButtonBoard.setChildRedPointGone( MoreButtonType.MBT_Sign.swigValue());
                roomModel.getSignInfo().signAvailable = false;
                dismissMoreMenu();
                SystemNotifier.showMessageToast(context, "该房间已打卡");
                break;
            default:
                break;
        }
    }

    /**
     * This is the reverse of the paths in onPunchInResponse: the sign item is shown with its red point,
     * and sign-in becomes available again.
     */
    @Override
    public void onSignAvailable(RoomSkinNoticeEvent ev) {
        moreButtonBoard.setMoreButtonItemVisible( MoreButtonType.MBT_Sign.swigValue());
        moreButtonBoard.setChildRedPointShow( MoreButtonType.MBT_Sign.swigValue());
        roomModel.getSignInfo().signAvailable = true;
        dismissMoreMenu();
    }

    /**
     * The report parameter is "mute_close" when isMute is true and "mute_open" otherwise. The
     * event is sent before the presenter gets the new state.
     */
    @Override
    public void onMuteChanged(boolean isMute) {
        Logger2.b(tagName, "(onMuteButtonClicked) isMute:" + isMute);
        if (isMute) {
            EventIds.reportEvent("oss_video_mute", roomModel.getOSSParamsForMute("mute_close"), true);
        } else {
            EventIds.reportEvent("oss_video_mute", roomModel.getOSSParamsForMute("mute_open"), true);
        }
        roomPresenter.changeMuteStatus(isMute);
    }

    @Override
    public void onMicrophoneSequenceClick() {
        closeRoomPage();
    }

    /**
     * rl_share_main is hidden only if ll_share is visible at the time of the call.
     */
    private void hideShareLayout() {
        if (ll_share.getVisibility() == View.VISIBLE) {
            ll_share.setVisibility(View.GONE);
            rl_share_main.setVisibility(View.GONE);
        }
    }

    private void dismissMoreMenu() {
        hideMoreButtonBoard();
    }

    private void hideMoreButtonBoard() {
        if (moreButtonBoard != null) {
            moreButtonBoard.hide();
        }
    }


	// ---- members from RoomView.17 ----
/*
 * 直播间
 */








    // 礼包




    // 主播信息卡






    /**
     * The dot on the more button is hidden only when no child item has a dot and this is not the
     * first entry. On first entry it is always shown.
     */
    private void refreshRedPointState() {
        boolean isHas = moreButtonBoard.hasRedPoint();
        boolean isNoFirst = isNotFirstEnter();
        if (!isHas && isNoFirst) {
            btn_morebutton.hideRedPoint();// 隐藏小红点
            Logger2
                    .debug(
                            tagName,
                            "refreshRedPointStateByChildItemState() !isHas&&mIsNoFirst" + (!isHas && isNoFirst)
                                    + "隐藏小红点!isHas" + !isHas + "--mIsNoFirst" + isNoFirst);
        } else {

            btn_morebutton.showRedPoint();// 显示小红点
            Logger2
                    .debug(
                            tagName,
                            "refreshRedPointStateByChildItemState() !isHas&&mIsNoFirst" + (!isHas && isNoFirst)
                                    + "显示小红点!isHas" + !isHas + "--mIsNoFirst" + isNoFirst);
        }
    }

    /**
     * <p>
     * 隐藏分享组件
     * </p>
     */
    private void hideShareView() {
        // Acts only while ll_share is visible, hiding both the main share layout and its
        // container.
        if (ll_share.getVisibility() == View.VISIBLE) {
            rl_share_main.setVisibility(View.GONE);
            ll_share.setVisibility(View.GONE);
        }
    }

    /**
     * <p>
     * 初始化更多按钮入口界面
     * </p>
     */
    private void initMoreButtonBoardLayout() {
        Logger2.debug(tagName, "(initMoreButtonBoardLayout) ");
        moreButtonBoard = new MoreButtonBoardLayout(context);
        refreshMoreButtonItems(); // the module's items once a room handed them on; before that the board's own
        // A view can have only one parent, and addView throws if the child is still attached. It
        // is detached here first, so re-running this init does not throw.
        if (moreButtonBoard.getParent() == sliding_container) {
            sliding_container.removeView(moreButtonBoard);
        }

        // Screen-sized params with zero margins make the board cover the whole sliding container.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        sliding_container.addView(moreButtonBoard, lp);
        moreButtonBoard.setOnItemClickListener(this);
        moreButtonBoard.setOnRedPointListener(this);
        refreshMoreButtonRedPoint();
    }

    /**
     * 根据子项状态刷新更多按钮的小红点
     */
    private void refreshMoreButtonRedPoint() {
        boolean isHas = moreButtonBoard.hasRedPoint();

        if (isNotFirstEnter() && !isHas) {
            btn_morebutton.hideRedPoint();// 隐藏小红点
        } else {
            btn_morebutton.showRedPoint();// 显示小红点
        }
    }

    private void initFollowAnchorView() {
        // 初始化关注提示
        followAnchorView = new FollowAnchorView(context, parentFragment);
        followAnchorView.setFollowAnchorViewLisentner(new FollowAnchorView.FollowAnchorListener() {

            @Override
            public void onFollow(final int deviceid, final long time_stamp, final String follow_id) {
                // The presenter may be absent when the callback fires, so the follow change is
                // dropped then.
                if (roomPresenter != null) {
                    roomPresenter.onFollowAnchor(deviceid, time_stamp, follow_id);
                }
            }
        });
    }

    private void initPackageActivityView() {
        chatInputView = new PackageActivityView(context, sliding_container);
        chatInputView.setPackageActvityCallBack(chatListener);
        // Remove the root from sliding_container before re-adding, so a repeated init does not add
        // a child that already has this parent.
        if (chatInputView.getPackageActivityRootView().getParent() == sliding_container) {
            sliding_container.removeView(chatInputView.getPackageActivityRootView());
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        sliding_container.addView(chatInputView.getPackageActivityRootView(), lp);
    }

    /**
     * 初始化关播推荐页面
     */
    private void initCloseRecommendRoomView() {
        closeRecommendView = new CloseRecommendRoomView(context);
        // Hidden before it is attached, so the page stays invisible until something shows it.
        closeRecommendView.hide();
        if (closeRecommendView.getParent() == sliding_container) {
            sliding_container.removeView(closeRecommendView);
        }
        sliding_container.addView(closeRecommendView);
    }

    private void hideFollowAnchorView() {
        if (followAnchorView != null) {
            followAnchorView.hide();
        }
    }

    private void hidePackageActivityView() {
        if (chatInputView != null) {
            chatInputView.hide();
        }
    }

    @Override
    public void showFollowAnchor(EventSecretInfo info) {
        // A null info shows nothing. The view is hidden first if already showing, then detached
        // and re-added. addView without an index makes it the last child, drawn above its
        // siblings.
        if (followAnchorView != null && info != null) {
            if (followAnchorView.isShowing) {
                hideFollowAnchorView();
            }
            if (followAnchorView.getParent() == sliding_container) {
                sliding_container.removeView(followAnchorView);
            }
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            sliding_container.addView(followAnchorView, lp);
            // Passes the current full-screen state so the view can lay itself out for that
            // orientation.
            followAnchorView.show(info, isFullScreen);
        }
    }

    private void closeRoomPage() {
        UISwitcher.getInstance().switchTo(AnchorMicListFragment.class);
    }

    private void showPackageActivity() {
        if (chatInputView != null) {
            // Marks the package panel as opened from inside the room before showing it.
            chatInputView.setClickPackageSource(LoadMidasItemSourceType.LMIST_IN_ROOM
                    .swigValue());
            chatInputView.show();
        }
    }

    @Override
    public void setColor(final int lotteryStatus) {

        Logger2.debug(tagName, "refreshLotteryPoint_lotteryStatus:" + lotteryStatus);
        // Only status 1 marks the lottery item. Any other value clears it. Either way the parent
        // button's dot is recomputed from its children.
        if (lotteryStatus == 1) {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_Lottery.swigValue());
            refreshRedPointState();
        } else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Lottery.swigValue());
            refreshRedPointState();
        }
    }

    /**
     * <p>
     * 子项显示小红点时调用
     * </p>
     */
    @Override
    public void onRedPointShow() {
        Logger2.error(tagName, "onItemShowReadPoint!!!");
        refreshRedPointState();
    }

    /**
     * <p>
     * 子项隐藏小红点时调用
     * </p>
     */
    @Override
    public void onRedPointHide() {
        refreshRedPointState();
        Logger2.debug(tagName, "onItemHideReadPoint!!!");
    }

    @Override
    public void setFreeLotteryState(final boolean text, final String message) {
        if (lotteryContainer != null) {
            lotteryContainer.setFreeLotteryState(text, message);
        }
    }

    @Override
    public void setLotteryData(final OpenLuckyDrawWindowInfo lotteryData) {
        if (lotteryContainer != null) {
            lotteryContainer.setLotteryDatas(lotteryData);
            lotteryContainer.refreshAll();
        }
    }

    @Override
    public void setLotteryRewardOrder(final ArrayList<Integer> orderIndexes) {

        if (lotteryContainer != null) {
            lotteryContainer.setRewardOrder(orderIndexes);
        }
    }

    @Override
    public void onLotterySucceeded(RoomLuckyDrawInfo sx, boolean popEnabled, boolean countupEnabled) {
        if (lotteryContainer != null) {
            lotteryContainer.onLotterySucceeded(sx, popEnabled, countupEnabled);
        }
    }

    @Override
    public void addLuckyDrawNotice(LuckyDrawNotice fsContent) {
        if (lpnv_lottery_pulic_notice_view != null) {
            lpnv_lottery_pulic_notice_view.addLuckyDrawNotice(fsContent);
        }
    }

    @Override
    public void setFocused(final boolean on) {
        if (lotteryContainer != null) {
            lotteryContainer.setFullScreen(on);
        }
    }

    @Override
    public void setLotteryGiftPoolShown(final boolean needShow, boolean isReset) {
        if (lotteryContainer != null) {
            if (needShow) {
                lotteryContainer.showLotteryGiftPoolView();
            } else {
                lotteryContainer.hideView();
            }
            if (isReset) {
                lotteryContainer.resetView();
            }
        }
    }

    /**
     * This room always reports that it has a loading view.
     */
    @Override
    public boolean hasLoadingView() {
        return true;
    }

    /**
     * 重置分享控件的状态
     */
    private void resetShareState() {
        // Clears the cached screenshot cover and hides the share entry. The GIF and close-button
        // flags are set back to true.
        roomPresenter.resetShare();
        cachedCover = null;
        isGifPending = true;
        isCloseButtonInvited = true;
        setShareButtonsVisible(false);
    }

    /**
     * Shows the downloaded GIF frames in the preview as a second share. It only logs if the
     * preview does not exist.
     */
    @Override
    public void onGifDownloadSuccess() {
        Logger2.info(tagName, "(onGifDownloadSuccess) ");
        if (gifSharePreview != null) {
            gifSharePreview.setIsSecondShare(true);
            gifSharePreview.showGifFrames(gifBitmaps);
            gifSharePreview.hideLoading();
        } else {
            Logger2.error(tagName, "(showGifFromBarrage) mGifSharePreviewView is null");
        }
    }

    @Override
    public void onGifDownloadFailed() {
        // Shows the download-failed state in the GIF preview when one exists.
        Logger2.info(tagName, "(onGifDownloadFailed) ");
        if (gifSharePreview != null) {
            gifSharePreview.showLoadingError();
        } else {
            Logger2.error(tagName, "(onGifDownloadFailed) mGifSharePreviewView is null");
        }
    }

    @Override
    public void onGifShared() {
        Logger2.info(tagName, "(onGifShared) ");
        if (gifSharePreview != null) {
            gifSharePreview.setIsSecondShare(true);
        }
    }

    /****************** 世界杯 ******************/
    @Override
    public void onGuessRefreshNotice(SeaWorldGuessRefreshNotice notice) {
        // A refresh notice makes the entry visible and marks it on, even if no begin notice came
        // first.
        rl_world_cup_entry.setVisibility(View.VISIBLE);
        updateWorldCupEntry(true);
        if (worldCupView != null) {
            worldCupView.onGuessGameInfoRefresh();
        }
    }

    @Override
    public void onGuessCurGameInfo(SeaWorldGuessCurGameInfoNotice notice) {
        if (worldCupView != null) {
            worldCupView.onCurrentGameInfo(notice);
        }
    }

    @Override
    public void setPlayerCoinInfo(SeaWorldGuessPlayerCoinInfo info) {
        if (worldCupView != null) {
            worldCupView.onBetCountNotice(info);
        }
    }

    @Override
    public void setGuessOver(SeaWorldGuessOver over) {
        if (worldCupView != null) {
            worldCupView.onBetOver(over);
        }
    }

    @Override
    public void setBetRes(SeaWorldGuessBetRes betRes) {
        if (worldCupView != null) {
            worldCupView.onBetResponse(betRes);
        }
    }

    @Override
    public void setDailyCoinRes(SeaWorldGuessDailyCoinRes coinRes) {
        if (worldCupView != null) {
            worldCupView.onDailyCoinResponse(coinRes);
        }
    }

    @Override
    public void setEndNotice(SeaWorldGuessEndNotice notice) {
        rl_world_cup_entry.setVisibility(View.GONE);
        updateWorldCupEntry(false);
        if (worldCupView.isShown()) {
            worldCupView.hideView();
        }
    }

    @Override
    public void setBeginNotice(SeaWorldGuessBeginNotice notice) {
        rl_world_cup_entry.setVisibility(View.VISIBLE);
    }

    public void onScreenShotOccur(Bitmap map) {
        Logger2.info(tagName, "(onScreenShotOccur) ");
        // Screenshots are ignored while the GIF recorder or GIF preview exists or the screenshot
        // share view is up, so a second preview never stacks on one already open.
        if (gifRecordView != null || gifSharePreview != null || shareController.isShowing()) {
            // 录制功能界面是否正在显示
            Logger2.info(tagName, "(onScreenShotOccur) 录制GIF界面是否正在显示 || 截屏分享界面是否正在显示");
            return;
        } else if ((DialogManager.getInstance().isDialogShowing())) {
            // 通用弹框是否正在显示
            Logger2.info(tagName, "(onScreenShotOccur) 通用弹框是否正在显示");
            return;
        }

        boolean isVerticalSliding = sliding_container.isVerticalSliding();
        Logger2.info(tagName, "(onScreenShotOccur) show the screenShotImage to Preview isVerticalSliding:"
                + isVerticalSliding);
        // During a vertical slide the screenshot is only stored in cachedCover and no preview
        // opens. Otherwise it goes straight to the preview.
        if (isVerticalSliding) {
            cachedCover = map;
        } else {
            if (shareController != null) {
                showScreenshotView(map, true, true);
            } else {
                Logger2.error(tagName, "(onScreenShotOccur) mScreenshotView is null");
            }
        }
    }

    @Override
    public void onGuessCycleCoinNotice(SeaWorldGuessCycleCoinNotice notice) {
        if (worldCupView != null) {
            worldCupView.onCycleCoinNotice(notice);
        }
    }

    @Override
    public void setRoundInfo(SeaWorldGuessRoundInfo info) {
        if (worldCupView != null) {
            worldCupView.onGuessInfoRefresh(info);
        }
    }

    @Override
    public void setTimeNotice(SeaWorldGuessTimeNotice notice) {
        if (worldCupView != null) {
            worldCupView.onLayerNotice(notice);
        }
    }

    /**
     * 显示签到信息
     *
     * @param message
     */
    public void showSignMessage(SignInfo message) {
        // The sign item is made visible on every sign message. Its red point follows roomModel's
        // sign state, not the message.
        moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Sign.swigValue());
        if (!isSignDone()) {
        }
        if (roomModel.getSignInfo().showRedPoint) {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_Sign.swigValue());
        } else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Sign.swigValue());
        }
        onSignInfoUpdated();
    }

    @Override
    public void setInfoRes(SeaWorldGuessInfoRes res) {
        if (worldCupView != null) {
            worldCupView.setAnimationLayerFullScreen(isFullScreen);
            worldCupView.onGuessInfoResponse(res);
        }
        refreshSideButtons();
    }

    @Override
    public void addWorldCupNotice(SeaWorldGuessKeepWinMsg msg) {
        if (lpnv_lottery_pulic_notice_view != null) {
            lpnv_lottery_pulic_notice_view.addWorldCupNotice(msg);
        }
    }

    public void resetRoom() {
        clickBlockedFlag = false;
        resetPanels();
        // The status bar helper is turned off while in the room. onLeaveUI2 turns it back on, so
        // the two calls must stay paired.
        StatusBarHelper.getInstance().setEnabled(false);
        resetChat();
        setupPlayer(false);
        setupPlayer(true);
        roomPresenter.loadRoomData();
        // A pending chat is opened only if no chat is open yet, so a repeated reset does not open
        // it twice.
        if (hasPendingChat() && !isChatOpened()) {
            openPendingChat();
        }
        roomPresenter.start();
        // The module replays its room state into the view once the presenter has started. Room
        // info is applied last, so it lands on the replayed state.
        roomModel.refreshFloatWindowViews();
        applyRoomInfo(roomPresenter.newGiftAgainListener());
    }

    private void refreshAll() {
        refreshMoreButtonItems();
        refreshEntryVisibility();
        refreshBanner();
        refreshRoomTaskModule();
        refreshWorldCupEntry();
        roomModel.updateRoomInfo();
        roomModel.updateHotWords();
    }

    private void refreshWorldCupEntry() {
        updateWorldCupEntry(roomPresenter.isWorldCupOpen());
    }

    @Override
    public void onMicSequenceChanged() {
        updateMicSequence(roomModel.getMicSequenceType());
        // The countdown starts only for the countdown mic sequence type. Other types just update
        // the display.
        if (roomModel.getMicSequenceType() == MicrophoneSequenceType.MST_COUNTDOWN.swigValue()) {
            startMicCountdown(roomModel.getRemainingSeconds());
        }
    }

    public void refreshEntryVisibility() {
        if (shouldShowEntry()) {
            setEntryVisibility(View.VISIBLE);
        } else {
            setEntryVisibility(View.GONE);
        }
    }

    public void refreshRoomTaskModule() {
        refreshMoreButtons(roomPresenter.isAnchorTaskHidden(), roomPresenter.isAnchorTaskReward());
    }

    /**
     * 刷新更多按钮的子项列表
     */
    public void refreshMoreButtonItems() {
        // the items the board last handed on to the module (on leaving); none yet: it keeps its own
        if (!roomModel.getMoreItems().isEmpty())
            moreButtonBoard.setMoreItemClassListDataSourceList(roomModel.getMoreItems());
    }

    @Override
    public void onLeaveUI2() {
        super.onLeaveUI2();
        StatusBarHelper.getInstance().setEnabled(true);
        // Registering null removes this room's back-press handling after it leaves the UI. The
        // cast picks the BackPressListener overload for the null argument.
        getMainActivity().registerBackPressListener((ViewContracts.ActionItem) null);
        if (vipEffectText != null) {
            vipEffectText.reset();
        }
        releaseViews();
        roomPresenter.resetShare();
        ScreenShotListenManager.getInstance(context).stopListening();
    }

    /**
     * 显示或隐藏周星快捷送礼按钮
     *
     * @param visibility
     */
    private void setWeekStarQuickSendGiftVisible(final boolean visibility) {
        // Visibility changes are followed by a relayout of the anniversary button, whose position
        // depends on this button.
        iv_weekstar_quicksendgift.setVisibility(visibility ? View.VISIBLE
                : View.GONE);
        updateAnniversaryButtonLayout();
    }

    /**
     * 根据周星快捷送礼按钮调整周年庆礼包按钮的位置，避免两者重叠
     */
    private void updateAnniversaryButtonLayout() {
        // In full screen with the quick-send button visible, the anniversary button sits left of
        // it, top-aligned plus 7dp. Otherwise it is pinned to the parent's right edge, 8dp in and
        // 89dp down. addRule(verb, 0) removes that rule, so the rules of the other layout do not
        // linger.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) btn_zhounianqinglibao.getLayoutParams();
        if (isFullScreen
                && iv_weekstar_quicksendgift.getVisibility() == View.VISIBLE) {
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layout.addRule(RelativeLayout.ALIGN_TOP,
                    R.id.iv_weekstar_quicksendgift);
            layout.topMargin = DensityUtil.dip2px(7.0F);
            layout.rightMargin = 0;
            layout.addRule(RelativeLayout.LEFT_OF,
                    R.id.iv_weekstar_quicksendgift);

        } else {
            layout.rightMargin = DensityUtil.dip2px(8.0F);
            layout.topMargin = DensityUtil.dip2px(89.0F);
            layout.addRule(RelativeLayout.ALIGN_TOP, 0);
            layout.addRule(RelativeLayout.LEFT_OF, 0);
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Set the params again so the changed rules and margins trigger a new layout.
        btn_zhounianqinglibao.setLayoutParams(layout);
    }

    private class BackPressInterceptor extends ViewContracts.ActionItem {

        /**
         * 依次关闭最上层正在显示的界面，标志位开启时不拦截返回键
         */
        @Override
        public boolean canActivate() {

            // True means the back key is consumed here. It becomes false only when
            // AppConfig.loadingLock is set, so the key passes on without closing anything.
            boolean eatKeyEvent = true;

            if (!AppConfig.loadingLock) {
                if (outsideBuyView != null && outsideBuyView.isShowing()) {
                    outsideBuyView.hideImmediately();
                } else if (closeRecommendView != null && closeRecommendView.isShowing()) {
                    closeRecommendView.hide();
                } else if (worldCupView != null && worldCupView.isShown()) {
                    // 退出世界杯页面
                    worldCupView.hideView();
                } else if (ll_share.getVisibility() == View.VISIBLE) {
                    rl_share_main.setVisibility(View.GONE);
                    ll_share.setVisibility(View.GONE);
                } else if (moreButtonBoard.isShowing()) {
                    moreButtonBoard.hide();
                } else if (shareController != null && shareController.isShowing()) {
                    // 截图分享显示中
                    shareController.close();
                } else if (anchorCardView != null && anchorCardView.getIsViewVisible()) {
                    anchorCardView.fadeOut((AnchorCardView.DismissCallback) null);
                } else if (moreEffectView != null && moreEffectView.getIsViewVisible()) {
                    moreEffectView.dismissCard();
                } else if (roomPresenter.isBottomPanelShowing()) {
                    // Hide the bottom panel and also clear its shown flag, so the next check does
                    // not see it as still open.
                    hideBottomPanel();
                    setBottomPanelShown(false);
                } else if (roomPresenter.isPkPanelShowing()) {
                    videoController2.hideView();
                } else if (followAnchorView.isShowing) {
                    hideFollowAnchorView();
                } else if (chatInputView.isShowing) {
                    hidePackageActivityView();
                } else if (roomPresenter.isLightTipsShowing()) {
                    hideLightTips();
                } else if (anchorCardView != null && roomModel.isReportViewVisible()) {
                    // The card has faded out for its report: back closes the report.
                    anchorCardView.dismissReport();
                } else if (videoController != null && videoController.isAnchorTipShowing()) {
                    Logger2.warn(tagName, "(onBackPress) privateChat != null && isAnchorTipView true... !");
                    videoController.hideAnchorTip();
                } else {
                    Logger2.debug(tagName, "InterceptBackPress: isPrivateChatVisible: "
                            + roomModel.isSecretChatOpen());
                    // Private chat closes only when the model says it is visible and its chat
                    // window really is VISIBLE.
                    if (videoController != null && roomModel.isSecretChatOpen()
                            && videoController.getChatWindow().getVisibility() == View.VISIBLE) {
                        videoController.close(isFullScreen);
                    } else if (roomModel.isChatListShowing()) {
                        roomPresenter.closeChatList();
                    } else if (gifRecordView != null) {
                        // GIF界面是否正在显示
                        gifRecordView.handleBackPress();
                    } else if (gifSharePreview != null) {
                        // GIF分享界面是否正在显示
                        gifSharePreview.removeFromParent(sliding_container);
                        // Clear the reference after dismissing. Elsewhere a non-null
                        // gifSharePreview counts as "preview showing", which would keep blocking
                        // screenshots and catch the next back press.
                        gifSharePreview = null;
                    } else if (roomModel.isCommonActivityShowing()) {
                        commonActivityPanel.hide();
                    } else if (lotteryContainer != null
                            && lotteryContainer.getIsViewVisible()) {

                        lotteryContainer.hideView();
                    } else if (takeTaskGiftView != null
                            && takeTaskGiftView.isShowing()) {
                        takeTaskGiftView.reset();
                    } else {
                        // 退出直播间
                        exitRoom();
                    }
                }
            } else {
                eatKeyEvent = false;
            }
            return eatKeyEvent;
        }
    }

	// ---- small helpers the pieces call and none of them holds ----

	private void showTaskGiftEffects() {
		resetGiftEffects();
	}

	private void hideTaskGiftEffects() {
		if (giftEffectController != null) {
			giftEffectController.hideContainer();
		}
	}

	private void captureGifFrame(ViewGroup contentView) {
		screenShotOneFrameForGif(contentView);
	}

	private void refreshPkGiftButton() {
		if (videoController2 != null) {
			showPkGiftEntry();
		}
	}

	private void hidePkEntrance() {
		hidePkGiftEntry();
	}

	private void refreshActivityButtons() {
		refreshEntryVisibility();
	}

	private void handlePunchInRes(PunchInRes res) {
		onPunchInResponse(res);
	}

	private void initRoomTipDialog() {
		DialogManager.getInstance().dismissCurrentDialog();
	}

	private void setWeekStarGiftVisible(boolean visible) {
		setWeekStarQuickSendGiftVisible(visible);
	}

	/** The room asked for is the current one: it shows as entered (by the model's enter result), with the options it is asked with. */
	private void onRoomEnter() {
		applyEnterOptions((RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params"));
		onEnterRoomResponse(roomModel.getRoomEnterResult());
	}

	/** Keeps what the room is entered with, so a retry enters the same room. */
	private void applyEnterOptions(RoomEnterOptions params) {
		roomIdWillEnter = params.getRoomId();
		roomOffsetWillEnter = params.getPosition();
	}

	private void setVideoControllerVisible(boolean visible) {
		if (videoController != null) {
			videoController.getRootView2().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void updateWeekStarLayout() {
		if (isFullScreen) {
			layoutWeekStarFullScreen();
		} else {
			layoutWeekStarPortrait();
		}
	}

	private void showFollowHint(boolean show) {
		if (followAnchorView != null && !show) {
			hideFollowAnchorView();
		}
	}

	/** Enters the current room again, which restarts its video. */
	private void forceRefreshVideo() {
		enterRoomInRoom(false);
	}

	private boolean isPkRoom() {
		return roomModel.isLinkingAnchor();
	}

	private boolean isUnionRoom() {
		return roomModel.isGuildRoom();
	}

	private boolean isNestRoom() {
		return roomModel.getRoomType() == VideoRoomType.VRT_NEST.swigValue();
	}

	private boolean isHostedRoom() {
		return roomModel.isServiceRoom();
	}

	private boolean isOfficialRoom() {
		return roomModel.isNormalRoom();
	}

	private void showLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void updateRocketPublicNoticeLayout() {
		if (rpnv_rocket_oublic_notice != null) {
			rpnv_rocket_oublic_notice.requestLayout();
		}
	}

	private void updateVideoLoadingVisibilityFull() {
		rl_room_video_loading.setVisibility(isVideoReady() ? View.GONE : View.VISIBLE);
	}

	private void updateVideoLoadingVisibilityPortrait() {
		rl_room_video_loading.setVisibility(isVideoReady() ? View.GONE : View.VISIBLE);
	}

	private void processEnterOptions(RoomEnterOptions options) {
		enterRoom(options);
	}

	private void handleEnterParams(RoomEnterOptions options) {
		enterRoom(options);
	}

	private void enterRoomInRoom2(boolean isLookOption) {
		enterRoomInRoom(isLookOption);
	}

	private void showRoomClosedView(int lastPlayerCount) {
		tv_no_anchor_tips.setVisibility(View.VISIBLE);
		showNoAnchorLayout();
	}

	private Drawable loadDrawable(int resId) {
		return getDrawable2(resId);
	}

	private boolean isVideoReady() {
		return vpsState != VideoPlayState.VPS_NONE && vpsState != VideoPlayState.VPS_NOLIVESHOW;
	}

	private void initRoomData() {
		requestRoomData();
	}

	/** The room's side lists are the presenter's business and game lists. */
	private void setRoomListVisibility(int visibility) {
		roomPresenter.collapseBusinessList(visibility != View.VISIBLE);
	}

	private void setSideListVisibility(int visibility) {
		roomPresenter.collapseGameList(visibility != View.VISIBLE);
	}

	private void updateRoomTitle() {
		refreshRoomTitle();
	}

	private void refreshRoomTitle() {
		AnchorInfo anchor = roomPresenter.getAnchorInfo();
		tv_roominfo_anchor_name.setText(anchor.getNickName());
	}

	private void updateRoomWidgets() {
		refreshMoreButtonItems();
		refreshEntryVisibility();
	}

	private void refreshPlayList(boolean enabled, boolean expanded) {
		Logger2.debug(tagName, "(refreshPlayList) enabled: " + enabled + " expanded: " + expanded);
	}

	private boolean isSignDisabled() {
		return !roomModel.getSignInfo().signAvailable;
	}

	private void refreshBottomBar() {
		refreshMoreButtonItems();
	}

	private void setPublicPlayerText(String text, String color) {
		tv_roominfo_player_count.setText(text);
		tv_roominfo_player_count.setTextColor(Color.parseColor(color));
	}

	/** The anchor bar is narrow (130 dp) once the anchor is followed, else wide (154 dp). */
	private void updateAnchorInfoWidth(boolean followed) {
		iv_follow_anchor.setVisibility(followed ? View.GONE : View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
		layoutParams.width = DensityUtil.dpToPx(followed ? 130.0F : 154.0F);
		rl_room_info.setLayoutParams(layoutParams);
	}

	private void showNoLiveState() {
		showNoAnchorLayout();
	}

	private void clearChatBackground() {
		if (publicChatView != null) {
			publicChatView.getRootView().setBackgroundDrawable(null);
		}
	}

	/** Lays out the (main or invited) loading layer and shows it until the video is good. */
	private void loadLoadingImage(boolean isInvited, boolean isVideoGood, FrameLayout container) {
		updateVideoLoadingLayout(isInvited);
		RelativeLayout layout = isInvited ? rl_room_spilitscreen_invited_loading : rl_room_video_loading;
		layout.setVisibility(isVideoGood ? View.GONE : View.VISIBLE);
	}

	/** The latest private message of each conversation the model holds. */
	private List<VideoRoomChatMsg> getLatestPrivateChats() {
		List<VideoRoomChatMsg> latest = new ArrayList<VideoRoomChatMsg>();
		HashMap<Long, ArrayList<VideoRoomChatMsg>> chats = roomModel.getRoomMessages();
		if (chats != null) {
			for (ArrayList<VideoRoomChatMsg> conversation : chats.values()) {
				if (conversation != null && !conversation.isEmpty()) {
					latest.add(conversation.get(conversation.size() - 1));
				}
			}
		}
		return latest;
	}

	/** Shows the mic-sequence countdown, in seconds, in the player line. */
	private void startMicCountdown(int seconds) {
		setPublicPlayerText("主播麦序 " + StringUtil.formatMinuteSecond(seconds), "#FFFFFF");
	}

	/** The room's state flags changed on entry: the entries that depend on them are refreshed. */
	private void updateRoomState(int flags) {
		Logger2.debug(tagName, "(updateRoomState) " + flags);
		refreshEntryVisibility();
	}

	/** The room is entered (not a concert): its sliding area shows again, unmasked. */
	private void updateSlidingContainer() {
		showSlidingContainer();
	}

	private void clearCommonActivitySpecialEffects(boolean fullScreen, boolean clearCurrentView) {
		clearCommonActivityEffects(clearCurrentView);
	}

	private void onLoadMore() {
		refreshPlayerListByVisibleArea(false);
	}

	private boolean isSystemAnimationOn() {
		return roomModel.isGiftEffectOpen();
	}

	private void handleRoomNotice(RoomNotice notice) {
		Logger2.debug(tagName, "(handleRoomNotice) " + notice);
	}

	private void updateRoomOverlay() {
		updateOverlayAnchorState(roomModel.isLiving());
	}

	/** Refreshes the bit-ratio rows once their menu has been built. */
	private void setIds2() {
		if (bitRatioView != null) {
			refreshBitRatioItems();
		}
	}

	private void clearVideoState() {
		changeVideoPlayState(VideoPlayState.VPS_NONE);
	}

	private void hideDanmu() {
		setRollTextVisible(false);
	}

	private void hideGiftAnimations() {
		hideTaskGiftEffects();
	}

	private void refreshMoreButtonState() {
		refreshMoreButtons(roomPresenter.isAnchorTaskHidden(), roomPresenter.isAnchorTaskReward());
	}

	private void refreshFollowButton() {
		updateFollowButton(roomModel.isFollowingAnchor());
	}

	private void resetGiftPanel() {
		resetGiftController();
	}

	private void updateBoxEntry() {
		btn_box.setVisibility(roomModel.isHaveConcertTickets() ? View.VISIBLE : View.INVISIBLE);
	}

	private void updateVolumeControls(boolean concert) {
		refreshConcertResources();
	}

	private void refreshActivityEntries() {
		refreshEntryVisibility();
	}

	private void setAnchorViewsVisible(boolean visible) {
		rl_room_info.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void hideFreeFlowerTips() {
		rl_free_gift.setVisibility(View.GONE);
	}

	private void showFullScreenLayout() {
		setFullScreenLayout();
	}

	private void showNormalLayout() {
		tv_no_anchor_tips.setVisibility(View.GONE);
		setAnchorViewsVisible(true);
	}

	private void showNoAnchorLayout() {
		tv_no_anchor_tips.setVisibility(View.VISIBLE);
	}

	private void updateLiveLayout(boolean live) {
		if (live) {
			showNormalLayout();
		} else {
			showNoAnchorLayout();
		}
	}

	private void showRecommendEntry() {
		if (closeRecommendView != null) {
			closeRecommendView.setVisibility(View.VISIBLE);
		}
	}

	private void hideRecommendEntry() {
		if (closeRecommendView != null) {
			closeRecommendView.setVisibility(View.GONE);
		}
	}

	private void setPkViewVisible(boolean visible) {
		if (visible) {
			showPkGiftEntry();
		} else {
			hidePkGiftEntry();
		}
	}

	private void setLotteryVisible(boolean visible) {
		if (!visible) {
			hideLotteryView();
		} else {
			showLotteryContainerView();
		}
	}

	private void setWorldCupVisible(boolean visible) {
		if (worldCupView != null) {
			worldCupView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void setRollTextVisible(boolean visible) {
		if (rollText != null) {
			rollText.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void clearAnchorPosingImg(ImageView imageView) {
		imageView.setImageDrawable(null);
		imageView.setVisibility(View.GONE);
	}

	private boolean isBoxButtonHidden() {
		return btn_box.getVisibility() != View.VISIBLE;
	}

	private void layoutLandscape() {
		applySmallHorizontalLayout();
	}

	private void layoutPortrait() {
		restorePortraitLayout();
	}

	private int getDefaultPortraitId() {
		return R.drawable.icon_gonghuimorentouxiang;
	}

	private boolean isLoadingLayoutStyle() {
		return isAnchorFullScreen && !isFullScreen;
	}

	private int getScreenWidth() {
		return DensityUtil.screenWidth;
	}

	private int getScreenHeight() {
		return DensityUtil.screenHeight;
	}

	/** The free flowers left to send; the button shows the count. */
	private void setFreeFlowerMax(int count) {
		freeFlowerCount = count;
		tv_free_flower_count.setText("" + count);
	}

	private void updateFreeFlowerCount() {
		setFreeFlowerMax(roomModel.getFreeGiftCount());
	}

	private boolean isLandscapeLive() {
		return isLandscape(context);
	}

	private void refreshActivityIcons() {
		refreshEntryVisibility();
	}

	private void refreshSplitScreenView(boolean split) {
		layoutSplitScreen(split && isSplitScreen());
	}

	private void updateEffectDrawableInBackground() {
		updateFreeFlowerSkinOnUi();
	}

	private void updateEffectDrawable() {
		updateFreeFlowerSkin();
	}

	private boolean isNotFirstEnter() {
		return hasNoFirstLoginFlag();
	}

	private void updateWorldCupEntry(boolean open) {
		setWorldCupRedPointVisible(open && !isSubmarineWorldShown());
	}

	private boolean isSignDone() {
		return isSignRoomShown();
	}

	private void onSignInfoUpdated() {
		refreshRedPointState();
	}

	private void refreshSideButtons() {
		refreshEntryVisibility();
	}

	private void resetPanels() {
		hideGiftPanelIfShowing();
		hideMoreButtonBoard();
	}

	private void resetChat() {
		refreshPublicChatArea();
	}

	private void setupPlayer(boolean invited) {
		createVideoSurface(invited);
	}

	private boolean hasPendingChat() {
		return roomModel.hasUnreadMessage();
	}

	private boolean isChatOpened() {
		return roomModel.isSecretChatOpen();
	}

	private void openPendingChat() {
		onPrivateChatClick();
	}

	private void applyRoomInfo(RoomGiftAgainView.GiftAgainListener listener) {
		if (enterRoomHelper == null) {
			enterRoomHelper = new RoomGiftAgainView(context, sliding_container, listener);
		}
	}

	private void refreshBanner() {
		refreshEntryVisibility();
	}

	private void updateMicSequence(int type) {
		setPublicPlayerText(type == 0 ? "" : "主播麦序", "#FFFFFF");
	}

	private boolean shouldShowEntry() {
		return !isConcertRoom2() && roomModel.isLiving();
	}

	private void setEntryVisibility(int visibility) {
		ln_pkgift.setVisibility(visibility);
	}

	private void releaseViews() {
		releaseRoomResources();
	}

	private void hideBottomPanel() {
		hideMoreButtonBoard();
	}

	private void setBottomPanelShown(boolean shown) {
		if (!shown) {
			hideMoreButtonBoard();
		}
	}

	private void hideLightTips() {
		DialogManager.getInstance().dismissCurrentDialog();
	}

	private void exitRoom() {
		handleBackPressExit();
	}

	// ---- overlay calls the presenter makes and no piece held ----

	@Override
	public void showPrivateChatRedPoint() {
		updatePrivateChatRedPoint(0);
	}

	@Override
	public void hidePrivateChatRedPoint() {
		updatePrivateChatRedPoint(8);
	}

	@Override
	public Bitmap getCachedCover() {
		return cachedCover;
	}

	@Override
	public void setCachedCover(Bitmap cover) {
		cachedCover = cover;
	}

	@Override
	public int getFreeGiftCount() {
		return roomModel.getFreeGiftCount();
	}

	@Override
	public void onFreeGiftsChanged() {
		updateFreeFlowerCount();
	}

	@Override
	public void refreshVideoLayout() {
		updateVideoLayout2();
	}

	@Override
	public void setMoreButtonSelected(int position, boolean enabled) {
		moreButtonBoard.setItemSelected(position, enabled);
	}

	@Override
	public void setAvatar(Bitmap avatar) {
		Logger2.debug(tagName, "(setAvatar) " + avatar);
	}

	@Override
	public void setNotice(VideoNoticeEvent notice) {
		Logger2.debug(tagName, "(setNotice) " + notice);
	}

	@Override
	public void setRoomSkinUnlock(RoomSkinUnlockEvent event) {
		refreshRedPointState();
	}

	@Override
	public void onPlayEnd() {
		onStopPlayLive();
	}

	@Override
	public void pauseVideoRender() {
		pauseGlSurfaceViewRender();
	}

	@Override
	public void setName(String name) {
		tv_roominfo_anchor_name.setText(name);
	}

	@Override
	public void addChatMessageDirect(VideoRoomChatMsg info) {
		if (chatAdapter != null) {
			chatAdapter.addMessage(info);
		}
	}

	/** The mic-sequence countdown, in seconds. */
	@Override
	public void showMicCountdown(int index) {
		startMicCountdown(index);
	}

	@Override
	public void resetAll() {
		resetAllOverlays();
	}

	@Override
	public void setLevel(int level) {
		Logger2.debug(tagName, "(setLevel) " + level);
	}

	@Override
	public void setLockedFlag(boolean locked) {
		clickBlockedFlag = locked;
	}

	@Override
	public void setAvailable(boolean available) {
		btn_gift.setEnabled(available);
	}

	@Override
	public void setAlpha(int alpha) {
		roomModel.setBackgroundAlpha(alpha);
	}

	@Override
	public void setWidth(int width) {
		ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
		layoutParams.width = width;
		rl_room_info.setLayoutParams(layoutParams);
	}

	@Override
	public void onShow() {
		showSlidingContainer();
	}

	@Override
	public void onHide() {
		hideSlidingContainer();
	}
}
