package com.h3d.qqx5.ui.view.room;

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
import com.h3d.qqx5.client.anchor.RoomEventData;
import com.h3d.qqx5.engine.media.bitrate.BitrateController;
import com.h3d.qqx5.engine.media.bitrate.BitrateListener;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.bottomview.PanelLifecycle;
import com.h3d.qqx5.ui.view.video.player.RedPointListener;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.room.RoundProgressBar;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RecommendRoomItem;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.chat.ChatListController;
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
import com.h3d.qqx5.ui.view.SoftKeyboardWatcher;
import com.h3d.qqx5.ui.view.guide.RoomGuide;
import com.h3d.qqx5.ui.view.laba.LabaControl;
import com.h3d.qqx5.ui.view.outsideBuy.OutsideBuyView;
import com.h3d.qqx5.ui.view.person_center.TakeTaskGiftView;
import com.h3d.qqx5.ui.view.quiz.QuizView;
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
import com.h3d.qqx5.utils.dialog.DialogCallback;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment implements every listener itself, so registering this object with any of those
 * sources keeps the fragment reachable from that source until it is unregistered.
 */
public class RoomView extends BaseFragment implements View.OnClickListener, BitrateListener,
		RedPointListener, UiEventListener, PrivateChatView.PrivateChatListener,
		MoreButtonBoardLayout.BoardListener, MoreButtonItem.ItemActionListener {

	// Hands a room event over to handleRoomEvent when run.
	class PendingEventTask implements Runnable {
		/**
		 * Captured when the task is created, so the event that runs is the one from queue time,
		 * not any later event.
		 */
		private RoomEventData event;

		/**
		 * No null check here; a null event is handed on to handleRoomEvent unchanged.
		 */
		public PendingEventTask(RoomEventData event1) {
			event = event1;
		}

		@Override
		public void run() {
			// This inner class holds the enclosing RoomView, so a queued task keeps the whole
			// fragment reachable until the task runs or is removed.
			RoomView.this.handleRoomEvent(event);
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
	 * Static, so every RoomView in the process shares this one count, and it outlives any single
	 * fragment.
	 */
	public static int activeInstanceCount = 0;

	protected int pendingState;
	/**
	 * A wake lock that is acquired keeps the device awake until it is released, so each acquire
	 * needs a matching release when the room is left.
	 */
	protected PowerManager.WakeLock wakeLock;
	PublicChatView.Listener publicChatListener;
	int currentPanel;
	private GifSharePreviewView gifSharePreview;
	private RelativeLayout bottomView;
	private RelativeLayout bottomBarLayout;
	private LotteryContainerView lotteryContainer;
	private PrivateChatView videoController;
	private PublicChatView publicChatView;
	private DrawerView drawerView;
	private RollText rollText;
	private TakeTaskGiftView takeTaskGiftView;
	private int contentWidth;
	private int contentHeight;
	private int bottomMarginA;
	private int bottomMarginB;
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
	private boolean isGiftPanelShown;
	private boolean inRoom;
	private String currentThemeID;
	private WeekStarQuickSendGiftView.QuickSendGiftCallback weekStarSendListener;
	private GifRecordAndCreateView gifRecordView;
	private boolean isKeyboardShowing;
	private boolean isBarrageOn;
	private boolean isChatEnabled;
	private AnchorCardView anchorCardView;
	private LinearLayout bitRatioContainer;
	/**
	 * A PopupWindow still showing when the host window goes away leaks that window, so it has to
	 * be dismissed before the fragment is torn down.
	 */
	private PopupWindow bitRatioPopup;
	private int freeFlowerCount;
	private View spilitScreenLoading;
	private int freeFlowerMax;
	private int concertMarginTop;
	private boolean isBarrageEnabled;
	private PKGiftPanelView pkGiftPanelView;
	private int roomIdWillEnter;
	private ScreenshotView shareController;
	private MoreButtonBoardLayout moreButtonBoard;
	private OutsideBuyView outsideBuyView;
	private TopToastView shareDialog;
	private ShareChannelView shareBoard;
	private int roomOffsetWillEnter;
	private AnchorTaskView anchorTaskModule;
	private QuizView quizView;
	private LabaControl labaControl;
	private SpecialGiftAnimator giftEffectController;
	private boolean anchorTaskEnabled;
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
	private ChatListController chatListController;
	private LoadingView loadingView;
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
	/**
	 * These four are final, so each must be assigned exactly once during construction and cannot
	 * change afterwards.
	 */
	private final int screenWidth;
	private final int screenHeight;
	private final int minBottomMargin;
	private final int maxBottomMargin;
	/**
	 * Public and mutable, so code outside this class can change it without any check here.
	 */
	public boolean isActive;
	public int currentState;
	/**
	 * An enum field starts as null, not VPS_NONE, until something assigns it.
	 */
	protected VideoPlayState vpsState;
	boolean isHidingUi;
	private boolean hasFollowedAnchor;
	private VideoRoomView roomModel;
	private BottomView roomDataModel;
	/**
	 * Boxed Integer values compared with == match reliably only within -128 to 127. For example,
	 * two Integer objects holding 1000 may compare unequal, so use equals.
	 */
	private List<Integer> activityIconIds;
	private ArrayList<ImageView> effectViews;
	private List<Integer> activityEntryIds;
	private BitrateController bitrateController;
	private boolean isConcertOpen;
	/**
	 * This is a long, while currentRoomID is an int. Narrowing wraps large ids: 2147483648L cast
	 * to int gives -2147483648.
	 */
	private long horizontalRoomId;
	private List<RecommendRoomItem> recommendRooms;
	CommonActivitySpecialEffects.EffectListener commonActivityCallback;
	/**
	 * Like pendingEventTask, a posted Runnable keeps this fragment reachable until it runs or is
	 * removed.
	 */
	Runnable delayedRefreshTask;
	private boolean isShowGiftPanel;
	ShareChannelView.CheckAppInstallListener shareListener;
	private int currentRoomID;
	MainFragmentActivity.BackPressListener backPressListener;
	HotBoxLayout.OperateListener hotBoxListener;
	ShareChannelView.ShareCallback shareChannelCallback;
	ScreenshotView.ScreenshotListener screenshotCallback;
	private RoomGuide roomGuide;
	private WeekStarQuickSendGiftView weekStarGiftView;
	private PlayerHostView playerHostView;
	private PlayerPortraitView portraitView;
	private Animator.AnimatorListener shareLightListener;
	private int concertTime;
	GiftBaseBoardItem.EffectPositionListener giftBoardCallback;
	private boolean canDrag;
	private boolean isDragging;
	private long enterRoomStartTime;
	/**
	 * Holds a task that may be waiting to run; it keeps this fragment reachable until it runs or
	 * is removed.
	 */
	private PendingEventTask pendingEventTask;
	private RoomChatRecyclerInfo roomStateView;
	private RoomChatRecyclerInfo horizontalStateView;
	private boolean isAnchorAnimating;
	public boolean isAnchorInfoReady;
	private boolean recordStateBeforeDrag;
	private boolean isExchangeProgramTablePlaying;
	private boolean isWaitOrToPay;
	AnchorTaskView.TaskListener anchorTaskListener;
	QuizView.QuizViewCallback quizViewCallback;
	private boolean doesRequestingGroupBuying;
	private int lastWaitOrderId;
	private int concertRoomId;
	private VipEnterRoomSpecialEffectText vipEffectText;
	/**
	 * On an ArrayList<Integer>, remove(int) removes by index, while remove(Integer.valueOf(x))
	 * removes by value. With [5, 7], remove(1) drops the 7, but remove(Integer.valueOf(1)) removes
	 * nothing.
	 */
	private ArrayList<Integer> activityIdsA;
	private ArrayList<Integer> activityIdsB;
	private ArrayList<Integer> activityIdsC;
	private ArrayList<ViewSlot> barrageViews;
	private boolean isPackageActivityViewShow;
	private boolean finalCheckAnnountVisibility;
	private boolean isGifPending;
	private boolean ismLoadOnline;
	GiftBaseBoardItem.ItemClickListener giftItemListener;
	RocketBoxView.Listener rocketBoxListener;
	private boolean isClickBlocked;
	private Runnable showSumNumRunnable;
	private SoftKeyboardWatcher keyboardWatcher;
	private boolean hasRedPoint;
	private boolean isGifRecording;
	ChatRecycleAdapter.OnItemListener chatItemListener;
	private boolean isPicSharing;
	private boolean isOutsideBuyShown;
	private boolean isSpilitScreen;
	/**
	 * Every Bitmap in this list stays in memory until the list is cleared or dropped.
	 */
	private ArrayList<Bitmap> gifBitmaps;
	GifSharePreviewView.PreviewListener gifPreviewListener;
	GifRecordAndCreateView.RecordListener gifRecordListener;
	LotteryContainerView.LotteryContainerCallback lotteryCallback;
	WorldCupView.EntryListener worldCupListener;
	private boolean isWorldCupEntryShown;
	private LabaControl.Listener labaListener;
	VideoModule.VideoListener videoModuleListener;
	DialogCallback dialogCallback;
	RoomGuide.GuideListener guideListener;
	RollText.RollListener rollTextListener;
	/**
	 * Kept after capture, so its pixel memory stays allocated until this reference is replaced or
	 * cleared.
	 */
	private Bitmap screenshotBitmap;
	private RoomSlidingContainer.SlidingListener slidingListener;
	PanelLifecycle modelCallback;
	SpecialGiftAnimator.AnimeMonitor giftAnimeMonitor;
}
