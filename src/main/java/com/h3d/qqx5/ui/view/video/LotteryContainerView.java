/*
 * Builds a lottery panel in which twelve prize slots form a ring, with single-draw and ten-draw
 * buttons, plus single and ten-item result panels that take the ring's place after a draw. Button
 * clicks build a LuckyDrawParam and pass it with a cost to LotteryContainerCallback.onDrawRequest.
 * The host then calls onLotteryBegin to start the highlight spin, then onLotterySucceeded to give
 * it a stop slot or notifyLotteryStopped to end it. The spin moves one slot per UiHandler tick,
 * and on reaching its target it fades the ring into the matching result panel. Pool data lives in
 * one OpenLuckyDrawWindowInfo that setLotteryDatas fills and refreshAll binds to the slots and
 * buttons, and the panel slides in and out by animating translationY.
 */
package com.h3d.qqx5.ui.view.video;

import com.h3d.qqx5.utils.ViewUtils2;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间抽奖界面
 */
public class LotteryContainerView extends FrameLayout implements View.OnClickListener, LotteryPrizeItem.OnQuestionStateListener{

	/***
	 * 日志标签
	 */
	private static final String TAG = "LotteryContainerView";
	/**
	 * 停止前至少要转满的圈数
	 */
	private static final int SPIN_TIMES_NORMAL = 2;
	/**
	 * 转一次的时间，单位：毫秒
	 */
	private static final int SPIN_INTERVAL = 100;
	/**
	 * 转圈停止后，延迟切换到结果界面的时间
	 */
	private static final int LOTTERY_FETCH_TIME_MS = 500;
	/**
	 * 从抽奖界面转入结果界面的渐变时间
	 */
	private static final int FADE_OUT_TIME_MS = 1000;
	/**
	 * 奖池每行奖品数量
	 */
	private static final int TOTAL_ROW_NUM = 5;
	/**
	 * 奖池行数
	 */
	private static final int POOL_ROW_NUM = 3;
	/**
	 * 奖池每个物品停留时间
	 */
	private static final int POOL_ITEM_DURATION = 100;

	/**
	 * 奖池颗粒垂直间距占颗粒尺寸的比例
	 */
	private static final double VERTICAL_PADDING_RATIO = 0.10273972602739725;

	private static final double POOL_HEIGHT_RATIO = 0.764;

	/**
	 * 全屏状态宽度与高度的比例
	 */
	private static final double FULL_SCREEN_WIDTH_RATIO = 1.3444055944055944;
	/**
	 * 奖池一行的总宽度
	 */
	private int mRowLength = 0;
	/**
	 * 抽奖界面 半屏状态宽度
	 */
	private int mSmallWidth = 0;
	/**
	 * 抽奖界面 半屏状态时高度
	 */
	private int mSmallHeight = 0;
	/**
	 * 抽奖全屏状态时宽度
	 */
	private int mFullScreenWidth = 0;
    /**
     * 抽奖全屏状态时高度
     */
    private int mFullScreenHeight = 0;
	/**
	 * 奖池高度
	 */
	private int mPoolHeight = 0;
	/**
	 * 主布局容器view中的礼物gif颗粒大小
	 */
	private int mGiftContainorViewSize;
	/**
	 * 奖池颗粒水平间距
	 */
	private int mHorizonPadding;
	/**
	 * 奖池颗粒垂直间距
	 */
	private int mVerticalPadding;
	/**
	 * 单抽结果颗粒高度
	 */
	private int mSingleGiftItemSize;

	/**
	 * 抽奖按钮的margin
	 */
	private int mButtonTopMargin;
	/**
	 * Left/right margin of the pool draw buttons, a fixed share of the slot size; with a 210 px
	 * slot it is (int)(0.1506849315068493 * 210) = 31.
	 */
	private int mButtonLeftAndRightMargin;
	/**
	 * Pool button width, derived from the height at a 180:128 ratio; a 181 px height gives
	 * (int)(181 * 180 / 128.0) = 254.
	 */
	private int mButtonWidth;
	/**
	 * Pool button height, the slot size minus a fixed share of it; a 210 px slot gives (int)(210 -
	 * 28.767) = 181.
	 */
	private int mButtonHeight;

	/**
	 * 奖池中的奖品颗粒
	 */
	private List<LotteryPrizeItem> mGiftContainorItem = new ArrayList<LotteryPrizeItem>();
	/**
	 * 奖池中左侧的button
	 */
	private LotteryButtonView mBtnLeft;
	/**
	 * 奖池中右侧的button
	 */
	private LotteryButtonView mBtnRight;

	/**
	 * 抽奖界面的容器view
	 */
	private RelativeLayout mGiftLotteryMainLayout;

	/**
	 * 礼物抽奖结果单抽结果容器
	 */
	private RelativeLayout mLotteryResultSingleContainor;

	/**
	 * 礼物抽奖结果界面的左侧button
	 */
	private LotteryButtonView mBtnResultLeft;

	/**
	 * 礼物抽奖结果界面的右侧button
	 */
	private LotteryButtonView mBtnResultRight;

	/**
	 * 礼物抽奖结果界面的多抽结果容器
	 */
	private RelativeLayout mLotteryResultMultiContainor;

	/**
	 * 礼物抽奖多抽结果界面的左侧button
	 */
	private LotteryButtonView mBtnResultMultiLeft;

	/**
	 * 礼物抽奖多抽结果界面的右侧button
	 */
	private LotteryButtonView mBtnResultMultiRight;

	/**
	 * 奖池外围view
	 */
	private RelativeLayout rl_lottery_pool_containor;

	/**
	 * 单抽中奖结果view
	 */
	private RelativeLayout mGiftResultSingleGiftContainorView;

	/**
	 * 多抽中奖结果view
	 */
	private RelativeLayout mGiftResultMultiGiftContainorView;

	/**
	 * 单抽中奖结果
	 */
	private LotteryPrizeItem mLotteryResultSingle;

	/**
	 * 多抽中奖结果
	 */
	private List<LotteryPrizeItem> mLotteryResultMultiList = new ArrayList<LotteryPrizeItem>();

    private LayoutInflater mInflater;
    /**
     * Root returned by inflating room_lottery_container_layout into this view; every child lookup
     * in initViews goes through it.
     */
    private FrameLayout mRoot;

    private Context context;
    /**
     * Receiver for draw requests and show, hide and result events; showLotteryGiftPoolView,
     * hideView and changeLotteryToResult call it from animation listeners without a null check, so
     * it must be set before the panel is shown.
     */
    private LotteryContainerCallback callback;
	/**
	 * 存放页面背景的gif动图参数
	 */
	private List<Integer> backgroundImageResIdList = new ArrayList<Integer>();

    /**
     * Chooses the landscape background and size (mFullScreenWidth/Height) instead of the
     * half-screen ones, and shifts the slide-in and slide-out targets in showLotteryGiftPoolView
     * and hideView.
     */
    private boolean fullScreen;

	/**
	 * Skin name passed to DrawableHelper and to every slot and button, so all themed drawables
	 * come from the same skin.
	 */
	private String uiName;
    /**
     * Area outside the panel; its clicks reach onClick and close the panel.
     */
    private View v_lottery_containor_other;
	private ImageView title;
	private ImageView title_result_multi;

	/**
	 * 最近一次抽奖是否为多抽
	 */
	public boolean isMultiDraw = false;


    /**
     * Stores the receiver used by onClick and the animation listeners; passing null silences draw
     * requests from the buttons.
     */
    public void setLotteryContainerCallback(LotteryContainerCallback callback) {
        this.callback = callback;
    }

	/**
	 * All six button ids share this handler, and each draw branch sets isMultiDraw before the
	 * request because onSpinFinished later reads it to choose the result panel.
	 */
	@Override
	public void onClick(View v) {
		// While ClickUtil.isRepeatClick() is true, every click here is ignored, including the tap that
		// closes the view.
		if (ClickUtil.isRepeatClick()) {
			return;
		}
		LuckyDrawParam param;
		// The draw branches differ only in the tryAgain and continuous flags and the cost: with
		// onceDrawPrice 20 a single draw costs 20, or 0 when mBtnLeft shows a free draw, and a
		// ten-draw costs 20 * 10 = 200.
		switch (v.getId()) {
			case R.id.v_lottery_containor_other:
				//点击空白处，收起抽奖界面
				hideView();
				break;
			case R.id.gift_pool_left_btn:
				if (callback != null) {
					// The transparent mask is raised before the request goes out; the shown code
					// closes its loading layer through cancelLoading once the spin or fade ends.
					DialogManager.getInstance().showTransparentMask();
					//抽一次
					isMultiDraw = false;
					param = new LuckyDrawParam();
					// Begin time and config refresh time are copied from the window info most
					// recently given to setLotteryDatas.
					param.setBeginTime(mLotteryWindowInfo.giftPoolInfo.beginTime);
					param.setConfigRefreshTime(mLotteryWindowInfo.serverConfigBeginTime);
					param.setTryAgain(false);
					param.setContinuous(false);
					param.setFree(mBtnLeft.isFreeLottery());

					//抽奖花费相关的参数设置
					int itemPrice = 0;
					// Cost is 0 when mBtnLeft is in its free state, so a free draw sends both
					// free=true and cost 0.
					if (!mBtnLeft.isFreeLottery()) {
						itemPrice = mLotteryWindowInfo.giftPoolInfo.onceDrawPrice;
					}
					callback.onDrawRequest(param, itemPrice);
				}
				break;
			case R.id.gift_pool_right_btn:
				if (callback != null) {
					//抽多次
					DialogManager.getInstance().showTransparentMask();
					isMultiDraw = true;
					param = new LuckyDrawParam();
					param.setBeginTime(mLotteryWindowInfo.giftPoolInfo.beginTime);
					param.setConfigRefreshTime(mLotteryWindowInfo.serverConfigBeginTime);
					param.setTryAgain(false);
					// Ten-draw requests are continuous and are never marked free, whatever the
					// button's countdown state.
					param.setContinuous(true);
					param.setFree(false);
					//抽奖花费相关的参数设置
					int itemPrice = mLotteryWindowInfo.giftPoolInfo.onceDrawPrice* 10;
					callback.onDrawRequest(param, itemPrice);
				}
				break;

			case R.id.btn_lottery_result_left_btn:
				// The result panel's left button returns to the ring without a new request.
				backToPoolView();
				break;

			case R.id.btn_lottery_result_right_btn:
				if(callback != null){
					DialogManager.getInstance().showTransparentMask();
					//再抽一次
					isMultiDraw = false;
					param = new LuckyDrawParam();
					param.setBeginTime(mLotteryWindowInfo.giftPoolInfo.beginTime);
					param.setConfigRefreshTime(mLotteryWindowInfo.serverConfigBeginTime);
					// tryAgain=true marks a repeat from the result panel; onLotterySucceeded then
					// skips the spin and changeLotteryToResult fades the result panel straight
					// into the new one.
					param.setTryAgain(true);
					param.setContinuous(false);
					// The free flag and cost for a repeat single draw are read from mBtnLeft.
					param.setFree(mBtnLeft.isFreeLottery());
					int itemPrice = 0;
					if(!mBtnLeft.isFreeLottery()) {
						itemPrice = mLotteryWindowInfo.giftPoolInfo.onceDrawPrice;
					}
					callback.onDrawRequest(param, itemPrice);
				}
				break;

			case R.id.btn_lottery_result_left_lianchou_btn:
				backToPoolView();
				break;

			case R.id.btn_lottery_result_right_lianchou_btn:
				if(callback != null) {
					DialogManager.getInstance().showTransparentMask();
					isMultiDraw = true;
					param = new LuckyDrawParam();
					param.setBeginTime(mLotteryWindowInfo.giftPoolInfo.beginTime);
					param.setConfigRefreshTime(mLotteryWindowInfo.serverConfigBeginTime);
					param.setTryAgain(true);
					param.setContinuous(true);
					param.setFree(false);
					//抽奖花费相关的参数设置
					int itemPrice = mLotteryWindowInfo.giftPoolInfo.onceDrawPrice * 10;
					callback.onDrawRequest(param, itemPrice);
				}
				break;
			// mGiftLotteryMainLayout is also registered in initViews, so taps on the panel body
			// end here and do nothing.
			default:
				break;
		}
	}

	/**
	 * 判断抽奖界面是否显示中
	 * @return
	 */
	public boolean getIsViewVisible() {
		// True from showLotteryGiftPoolView until hideView or resetView, including while the slide
		// animations run.
		return mIsOpening;
	}

	/**
	 * Events the host receives: draw requests with their cost, and the moments the panel is shown,
	 * its result panel appears, or it is hidden.
	 */
	public interface LotteryContainerCallback {
		/**
		 * 抽奖请求
		 * @param param
		 * @param cost
		 */
		void onDrawRequest(LuckyDrawParam param, int cost);

		void onSpinIndex(int i);

		/**
		 * 显示抽奖界面回调
		 */
		void onViewShown();

		/**
		 * 结果界面出现时回调
		 */
		void onResultShown();

		/**
		 * 隐藏抽奖界面回调
		 */
		void onViewHidden();


	}

    /**
     * Only the (Context, boolean, String) constructor inflates the layout; this chain just stores
     * the context.
     */
    public LotteryContainerView(Context context) {
        this(context, null);
    }

    public LotteryContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

	/**
	 * Sets uiName and fullScreen before initViews because initViews reads both to pick drawables
	 * and sizes.
	 */
	public LotteryContainerView(Context context, boolean mIsFullScreen, String uiName) {
		this(context);
		this.uiName = uiName;
		this.fullScreen = mIsFullScreen;
		initViews();
	}

    /**
     * Inflates the layout, binds child views and click listeners, derives every size from
     * DensityUtil.screenWidth, builds the ring and result panels, and leaves the panel hidden and
     * shifted down.
     */
    private void initViews() {
        mInflater = LayoutInflater.from(context);
        mRoot = (FrameLayout) mInflater.inflate(R.layout.room_lottery_container_layout, this, true);
		v_lottery_containor_other = mRoot.findViewById(R.id.v_lottery_containor_other);
		mGiftLotteryMainLayout = (RelativeLayout) mRoot.findViewById(R.id.rl_lottery_containor_content_main);//背景主体
		rl_lottery_pool_containor = (RelativeLayout) mRoot.findViewById(R.id.rl_lottery_pool_containor); //奖池外围布局
		mBtnLeft = (LotteryButtonView) mRoot.findViewById(R.id.gift_pool_left_btn);
		mBtnRight = (LotteryButtonView) mRoot.findViewById(R.id.gift_pool_right_btn);
		title = (ImageView) mRoot.findViewById(R.id.iv_video_room_lottery_result_title);
		title_result_multi = (ImageView) mRoot.findViewById(R.id.iv_video_room_lottery_result_lianchou_title);
		mLotteryResultSingleContainor =  (RelativeLayout) mRoot.findViewById(R.id.video_room_lottery_result);
		mGiftResultSingleGiftContainorView = (RelativeLayout) mRoot.findViewById(R.id.rl_video_room_lottery_result_gift_one);
		mBtnResultLeft = (LotteryButtonView) mRoot.findViewById(R.id.btn_lottery_result_left_btn);
		mBtnResultRight = (LotteryButtonView) mRoot.findViewById(R.id.btn_lottery_result_right_btn);
		mLotteryResultMultiContainor = (RelativeLayout) mRoot.findViewById(R.id.video_room_lottery_lianchou_result);
		mGiftResultMultiGiftContainorView = (RelativeLayout) mRoot.findViewById(R.id.rl_video_room_lottery_result_gift_lianchou);
		mBtnResultMultiLeft = (LotteryButtonView) mRoot.findViewById(R.id.btn_lottery_result_left_lianchou_btn);
		mBtnResultMultiRight = (LotteryButtonView) mRoot.findViewById(R.id.btn_lottery_result_right_lianchou_btn);

		// The landscape background comes straight from resources, while the half-screen one and
		// the other images go through DrawableHelper with uiName.
		if (fullScreen){
			mGiftLotteryMainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.lottery_horizontal_background));
		} else {
			mGiftLotteryMainLayout.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpdiban));
		}
		title.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.icon_jiesuanbiaot));
		title_result_multi.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.icon_jiesuanbiaot));
		mLotteryResultSingleContainor.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpjiesuan1));
		v_lottery_containor_other.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		mBtnResultLeft.setOnClickListener(this);
		mBtnResultRight.setOnClickListener(this);
		mBtnResultMultiLeft.setOnClickListener(this);
		mBtnResultMultiRight.setOnClickListener(this);
		mGiftLotteryMainLayout.setOnClickListener(this);
		// Sizes follow the screen width; with a 1080 px width the half-screen size is 1080 x
		// (int)(1080 * 0.764) = 825, and the full-screen size is (int)(825 * 1.3444055944055944) =
		// 1109 x 825.
		mSmallWidth = DensityUtil.screenWidth;
		mSmallHeight = (int) (mSmallWidth * 0.764);
		mFullScreenHeight = mSmallHeight;
		mFullScreenWidth = (int) (mFullScreenHeight * FULL_SCREEN_WIDTH_RATIO);
		// A slot is a fifth of a fixed share of the screen width; with 1080 px, 730 / 750 = 0.9733
		// and (int)(1080 * 0.9733 / 5) = 210.
		double gift_info_percent = 730.0 / (20.0 + 730.0);
		mGiftContainorViewSize = (int) (mSmallWidth * gift_info_percent
				/ 5.0);
        // Derived from the 210 px example slot: single result 307, vertical gap 21, button top
        // margin 35, horizontal gap 0.
        mSingleGiftItemSize = (int) (1.4622602739726028 * mGiftContainorViewSize);
		mHorizonPadding = 0;
		mVerticalPadding = (int) (VERTICAL_PADDING_RATIO * mGiftContainorViewSize);
		mButtonTopMargin = (int) (0.17123287671232876 * mGiftContainorViewSize);
		mButtonLeftAndRightMargin = (int) (0.1506849315068493 * mGiftContainorViewSize);
		mButtonHeight = (int) (mGiftContainorViewSize - 0.136986301369863 * mGiftContainorViewSize);
		// Button sizes come from the slot size, so the buttons scale with the ring.
		mButtonWidth = (int) ((mButtonHeight*180)/128.0);
		Logger2.d(TAG, "(initLotteryGiftPooView) : mGiftContainorViewSize:" +
				mGiftContainorViewSize + "---mHorizonPadding:" +
				mHorizonPadding + "---width:" +
				DensityUtil.screenWidth + "---gift_info_percent1:" + gift_info_percent);
		// Seven frames handed to GifAnimationManager by loadBackgroundImage, in this order.
		backgroundImageResIdList.add(R.drawable.gif_paomad_1);
		backgroundImageResIdList.add(R.drawable.gif_paomad_2);
		backgroundImageResIdList.add(R.drawable.gif_paomad_3);
		backgroundImageResIdList.add(R.drawable.gif_paomad_4);
		backgroundImageResIdList.add(R.drawable.gif_paomad_5);
		backgroundImageResIdList.add(R.drawable.gif_paomad_6);
		backgroundImageResIdList.add(R.drawable.gif_paomad_7);

		// The pool must be laid out before the result panels because initResultLayout reuses
		// mRowLength and mGiftContainorViewSize.
		initPoolLayout();
		initResultLayout();

		// Starts the main layout shifted down by the same offset hideView slides to and resetView
		// restores, so showLotteryGiftPoolView can slide it up into place.
		int y = DensityUtil.dpToPx(context.getResources().getDimension(R.dimen.lottery_gift_main_height));
		mGiftLotteryMainLayout.setTranslationY(y);
		setVisibility(GONE);
    }

	/**
	 * Switches background and main layout size after construction; only the half-screen branch
	 * clears translationY, and the new params are written into the existing LayoutParams object.
	 */
	public void setFullScreen(boolean is) {
		fullScreen = is;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGiftLotteryMainLayout.getLayoutParams();
		if( fullScreen) {
			mGiftLotteryMainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.lottery_horizontal_background));
			params.height = mFullScreenHeight;
			params.width = mFullScreenWidth;
		}else {
			// Half-screen mode puts the layout back at its resting offset of 0.
			mGiftLotteryMainLayout.setTranslationY(0);
			mGiftLotteryMainLayout.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpdiban));
			params.height = mSmallHeight;
			params.width = mSmallWidth;
		}
	}

	/**
	 * 初始化奖池页面
	 */
	private void initPoolLayout(){
		//初始化奖池颗粒排列
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_lottery_pool_containor.getLayoutParams();

		//礼物容器的宽度、高度值
		mPoolHeight = mGiftContainorViewSize * POOL_ROW_NUM + //格子边长相加
				mVerticalPadding * (POOL_ROW_NUM + 1);//padding*间隙数量
        mRowLength = mGiftContainorViewSize * TOTAL_ROW_NUM + //格子边长相加
                mHorizonPadding * (TOTAL_ROW_NUM + 1);//padding*间隙数量

		// The pool width is the row length; with a 210 px slot and zero horizontal gap that is 210
		// * 5 + 0 * 6 = 1050.
		layoutParams.width = mRowLength;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGiftLotteryMainLayout.getLayoutParams();
		if(fullScreen) {
			params.height = mFullScreenHeight;
			params.width = mFullScreenWidth;
		}else {
			params.height = mSmallHeight;
			params.width = mSmallWidth;
		}
		// Style 1 marks the single-draw button and style 2 the ten-draw button; refreshButtonState
		// and setFreeLotteryState re-apply these styles later.
		mBtnLeft.setLotteryTypeStyle(1);
		mBtnLeft.setUIName(uiName);
		mBtnLeft.setIsFreeLottery(false);
		mBtnRight.setUIName(uiName);
		mBtnRight.setLotteryTypeStyle(2);
		RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(mButtonWidth,
				mButtonHeight);
		RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(mButtonWidth,
				mButtonHeight);
		// The guaranteed prize on the ten-draw button is limited to the button width.
		mBtnRight.setMustDrawnPrizeMaxWidth(mButtonWidth);
		// Twelve slots are the cells around the edge of a 5 x 3 grid (5 + 5 + 2); the spin code
		// uses the same count with % 12.
		for (int index = 0; index < 12; index ++){
			LotteryPrizeItem giftSenderItem = new LotteryPrizeItem(context);
			//颗粒类型设置为奖池
			giftSenderItem.setViewTypeStyle(1);
			// Slot views are square at mGiftContainorViewSize; the highlight drawable on slot 0
			// matches the spin's starting index mMediumIndex = 0.
			giftSenderItem.changeItemLayout(mGiftContainorViewSize);
			giftSenderItem.setUiName(uiName);
			//分配id，供相对布局定位使用
			ViewUtils2.assignId(giftSenderItem);
			if(index == 0){
				giftSenderItem.setRewardInfoBackground(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban1));
			}
			mGiftContainorItem.add(giftSenderItem);
			RelativeLayout.LayoutParams giftItemParam = new RelativeLayout.LayoutParams(mGiftContainorViewSize,
					mGiftContainorViewSize);

			/*
			 * 12个颗粒沿奖池外圈排成一圈：
			 * 0~4为第一行，5、6沿右侧向下，7~10沿底行向左，11在左侧第二行
			 */
			if(index == 0){
				giftItemParam.leftMargin = mHorizonPadding;
			}else if(index >= 1 && index <= 3){
				giftItemParam.leftMargin =  mHorizonPadding;
				// Each slot is added to the list before its params are built, so get(index - 1)
				// and get(0)/get(4)/get(5) already hold views with assigned ids.
				giftItemParam.addRule(RelativeLayout.RIGHT_OF, mGiftContainorItem.get(index - 1).getId());
			}else if(index == 4){
				giftItemParam.leftMargin =  mHorizonPadding;
				giftItemParam.rightMargin = mHorizonPadding;
				giftItemParam.addRule(RelativeLayout.RIGHT_OF, mGiftContainorItem.get(index - 1).getId());
			}else if(index == 5){
				giftItemParam.addRule(RelativeLayout.BELOW, mGiftContainorItem.get(0).getId());
				giftItemParam.topMargin = mVerticalPadding;
				giftItemParam.addRule(RelativeLayout.ALIGN_RIGHT, mGiftContainorItem.get(4).getId());
			}else if(index == 6){
				giftItemParam.addRule(RelativeLayout.BELOW, mGiftContainorItem.get(5).getId());
				giftItemParam.topMargin = mVerticalPadding;
				giftItemParam.addRule(RelativeLayout.ALIGN_RIGHT, mGiftContainorItem.get(4).getId());
			} else if(index >= 7 && index <= 10){
				// Slots 7 to 10 sit in the same row as slot 6 (below slot 5) and chain leftwards
				// from the slot before them.
				giftItemParam.addRule(RelativeLayout.BELOW, mGiftContainorItem.get(5).getId());
				giftItemParam.rightMargin = mHorizonPadding;
				giftItemParam.topMargin = mVerticalPadding;
				giftItemParam.addRule(RelativeLayout.LEFT_OF, mGiftContainorItem.get(index - 1).getId());
			}else{
				// Slot 11 sits below slot 0 and aligns to its right edge, filling the left cell of
				// the middle row.
				giftItemParam.addRule(RelativeLayout.BELOW, mGiftContainorItem.get(0).getId());
				giftItemParam.topMargin = mVerticalPadding;
				giftItemParam.addRule(RelativeLayout.ALIGN_RIGHT, mGiftContainorItem.get(0).getId());
			}
			Logger2.d(TAG, "(initLotteryGiftPooView) : add:" + index);
			rl_lottery_pool_containor.addView(giftSenderItem, giftItemParam);
		}
		//初始化左右设置按钮layout
		leftParam.addRule(RelativeLayout.BELOW, mGiftContainorItem.get(0).getId());
		// The two pool buttons sit in the middle row, between slot 11 on the left and slot 5 on
		// the right, below slot 0.
		leftParam.addRule(RelativeLayout.RIGHT_OF, mGiftContainorItem.get(11).getId());
		leftParam.topMargin = mButtonTopMargin;
		leftParam.leftMargin = mButtonLeftAndRightMargin;
		mBtnLeft.setLayoutParams(leftParam);
		rightParam.addRule(RelativeLayout.BELOW, mGiftContainorItem.get(0).getId());
		rightParam.addRule(RelativeLayout.LEFT_OF, mGiftContainorItem.get(5).getId());
		rightParam.topMargin = mButtonTopMargin;
		rightParam.rightMargin = mButtonLeftAndRightMargin;
		mBtnRight.setLayoutParams(rightParam);
		// Starts the frame animation on slot 0's background image once the slots exist.
		loadBackgroundImage();
	}

	/**
	 * 初始化结果页面
	 */
	private void initResultLayout(){
		// Result panels get the same width as the ring so the two line up when they swap.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLotteryResultSingleContainor.getLayoutParams();
		//礼物容器的宽度值

		mRowLength = mGiftContainorViewSize * TOTAL_ROW_NUM + //格子边长相加
				mHorizonPadding * (TOTAL_ROW_NUM + 1);//padding*间隙数量

		layoutParams.width = mRowLength;
		layoutParams = (RelativeLayout.LayoutParams) mLotteryResultMultiContainor.getLayoutParams();
		layoutParams.width = mRowLength;

		//初始化按钮
		mBtnResultRight.setLotteryTypeStyle(3);

		mBtnResultRight.setUIName(uiName);
		mBtnResultRight.setIsFreeLottery(false);
		mBtnResultLeft.setLotteryTypeStyle(5);
		mBtnResultLeft.setUIName(uiName);
		mBtnResultMultiRight.setLotteryTypeStyle(4);
		mBtnResultMultiRight.setUIName(uiName);
		mBtnResultMultiRight.setIsFreeLottery(false);
		mBtnResultMultiLeft.setLotteryTypeStyle(5);
		mBtnResultMultiLeft.setUIName(uiName);
		//初始化单抽结果
		mLotteryResultSingle = new LotteryPrizeItem(context);
		//显示类型设置为结果item用于中奖结果
		mLotteryResultSingle.setViewTypeStyle(2);
		//设置item大小
		mLotteryResultSingle.changeItemLayout(mGiftContainorViewSize);
		mLotteryResultSingle.setUiName(uiName);
		// Only the single result item and the first multi item register this view as their
		// OnQuestionStateListener, so onStateChanged is reached through them alone.
		mLotteryResultSingle.setIsMultiItem(false);
		mLotteryResultSingle.setOnQuestionStateListener(this);
		ViewUtils2.assignId(mLotteryResultSingle);
		FrameLayout.LayoutParams singleItemParam = new FrameLayout.LayoutParams(mGiftContainorViewSize,
				mSingleGiftItemSize);
		// The single result item is taller than wide (307 x 210 px in the 1080 px example) and
		// goes into a FrameLayout container.
		mGiftResultSingleGiftContainorView.addView(mLotteryResultSingle, singleItemParam);
		//初始化多抽结果
		for (int index = 0; index < POOL_ROW_NUM * TOTAL_ROW_NUM - 5; index ++){
			LotteryPrizeItem giftSenderItem = new LotteryPrizeItem(context);
			//颗粒类型设置为奖池
			giftSenderItem.setViewTypeStyle(1);
			giftSenderItem.changeItemLayout(mGiftContainorViewSize);
			giftSenderItem.setUiName(uiName);
			// Ten result items (15 - 5) in two rows of five; the second row has a fixed 1 dp top
			// gap instead of mVerticalPadding.
			if(index == 0){
				giftSenderItem.setIsMultiItem(true);
				giftSenderItem.setOnQuestionStateListener(this);
			}
			ViewUtils2.assignId(giftSenderItem);
			mLotteryResultMultiList.add(giftSenderItem);
			// Each multi result item is 1.2 times as tall as it is wide.
			RelativeLayout.LayoutParams giftItemParam = new RelativeLayout.LayoutParams(mGiftContainorViewSize,
					(int)(mGiftContainorViewSize * 1.2));

			/*
			 * 多抽结果排成两行，每行5个
			 */
			if(index == 0){
				giftItemParam.leftMargin = mHorizonPadding;
			}else if(index >= 1 && index <= 3){
				giftItemParam.leftMargin =  mHorizonPadding;
				giftItemParam.addRule(RelativeLayout.RIGHT_OF, mLotteryResultMultiList.get(index - 1).getId());
			}else if(index == 4){
				giftItemParam.leftMargin =  mHorizonPadding;
				giftItemParam.rightMargin = mHorizonPadding;
				giftItemParam.addRule(RelativeLayout.RIGHT_OF, mLotteryResultMultiList.get(index - 1).getId());
			}else if(index == 5){
				giftItemParam.addRule(RelativeLayout.BELOW, mLotteryResultMultiList.get(0).getId());
				giftItemParam.topMargin = DensityUtil.dpToPx(1.0F);
				giftItemParam.addRule(RelativeLayout.ALIGN_LEFT, mLotteryResultMultiList.get(0).getId());
			} else if(index >= 6 && index <= 9){
				giftItemParam.addRule(RelativeLayout.BELOW, mLotteryResultMultiList.get(0).getId());
				giftItemParam.leftMargin =  mHorizonPadding;
				giftItemParam.topMargin = DensityUtil.dpToPx(1.0F);
				giftItemParam.addRule(RelativeLayout.RIGHT_OF, mLotteryResultMultiList.get(index - 1).getId());
			}
			Logger2.d(TAG, "(initLotteryGiftPooView) : add:" + index);
			mGiftResultMultiGiftContainorView.addView(giftSenderItem, giftItemParam);
		}


		//初始化左右设置按钮layout
		int btnWidth = (int) (1.643835616438356 * mGiftContainorViewSize);
		// With a 210 px slot, result buttons are (int)(1.6438 * 210) = 345 by (int)(0.6712 * 210)
		// = 140.
		int btnHeight = (int) (0.6712328767123288 * mGiftContainorViewSize);
		// The side margin is the dimen minus half the space left beside the row; with width 1080
		// and row 1050 that is the dimen minus 15.
		int gap = (int) (getResources().getDimension(R.dimen.lottery_result_button_margin_left_and_right) - ((mSmallWidth - mRowLength)/2));
		int bottomGap = (int) getResources().getDimension(R.dimen.lottery_result_button_margin_bottom);
		mBtnResultMultiRight.setMustDrawnPrizeMaxWidth(btnWidth);
		RelativeLayout.LayoutParams btnSingleRightParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		// A verb value of -1 is RelativeLayout.TRUE for the parent-aligning rules.
		btnSingleRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		btnSingleRightParam.rightMargin = gap;
		btnSingleRightParam.bottomMargin = bottomGap;
		RelativeLayout.LayoutParams btnSingleLeftParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		btnSingleLeftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		btnSingleLeftParam.leftMargin = gap;
		btnSingleLeftParam.bottomMargin = bottomGap;

		RelativeLayout.LayoutParams btnRightParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		btnRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		btnRightParam.rightMargin = gap;
		btnRightParam.bottomMargin = bottomGap;
		RelativeLayout.LayoutParams btnLeftParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		btnLeftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		btnLeftParam.leftMargin = gap;
		btnLeftParam.bottomMargin = bottomGap;

		mBtnResultRight.setLayoutParams(btnSingleRightParam);
		mBtnResultLeft.setLayoutParams(btnSingleLeftParam);
		mBtnResultMultiRight.setLayoutParams(btnRightParam);
		mBtnResultMultiLeft.setLayoutParams(btnLeftParam);
	}

	/**
	 * 显示动画是否正在执行
	 */
	private boolean isShowing = false;

	/**
	 * 隐藏动画是否正在执行
	 */
	private boolean isHiding = false;

	/**
	 * 当前抽奖页面是否在打开状态
	 */
	private boolean mIsOpening = false;

	/**
	 * Slides the panel in; a second call while already open returns at once, because mIsOpening is
	 * set before the animation runs.
	 */
	public void showLotteryGiftPoolView(){
        Logger2.d(TAG, "showLotteryGiftPooView_mIsFullScreen:" + fullScreen + "---mIsOpening:" + mIsOpening + "---mIsShowing:" + isShowing);
		if (!mIsOpening) {
			mIsOpening = true;
		} else {
			return;
		}

		if(!isShowing){
			setVisibility(VISIBLE);
			isShowing = true;
			// The slide starts mFullScreenHeight below rest; in full-screen it ends at
			// -(screenWidth - height) / 2, for example -(1080 - 825) / 2 = -127.
			int currentY = mFullScreenHeight;
			int toY = 0;
			if(fullScreen){
				toY = -(DensityUtil.screenWidth - currentY) / 2;
			}
			// Each animated value becomes translationY of the main layout during a 100 ms
			// animation.
			AnimationUtils.playValueAnimation(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // isShowing is cleared only in onAnimationEnd, so the host is told the panel
                    // is shown after the slide finishes.
                    callback.onViewShown();
                    isShowing = false;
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
                    // The value is read through its string form and parsed back to float.
                    float fadeValue = Float.parseFloat(animation.getAnimatedValue().toString());
                    mGiftLotteryMainLayout.setTranslationY(fadeValue);
                    Log.d(TAG, "fadeOutRoomDrawLayout_animatorUpdateListener cuurent value is " + fadeValue);
                }
            }, currentY, toY, 100);
		}
	}
	/**
	 * 收起抽奖界面
	 */
	public void hideView(){
		// Slides the panel out and hides it; mIsOpening is cleared before the isHiding check, so a
		// call during a running hide still marks the panel closed.
		Logger2.d(TAG, "hideView");
		mIsOpening = false;
		int translationY = DensityUtil.dpToPx(context.getResources().getDimension(R.dimen.lottery_gift_main_height));
		if(isHiding){
			return;
		}
		isHiding = true;
		// In full-screen the target adds half the gap between screen width and the base offset,
		// mirroring the full-screen offset used by showLotteryGiftPoolView.
		int toY = translationY;
		if(fullScreen){
			toY = translationY + (DensityUtil.screenWidth - translationY)/2;
		}

		// Starts from 0, not the current translation, and runs linearly for 100 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mGiftLotteryMainLayout, "translationY", 0, toY);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(100);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The view becomes GONE and the host is told only after the slide ends.
				setVisibility(GONE);
				callback.onViewHidden();
				isHiding = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator.start();
	}

	/**
	 * 从父布局中移除当前布局
	 * @param view
	 */
	public void removeFromParent(ViewGroup view) {
		// Removes this view from the given group, which need not be the one stored by addToParent.
		view.removeView(this);
	}

	/**
	 * 添加当前布局到父布局中
	 * @param view
	 * @param index
	 */
	public void addToParent(ViewGroup view, int index) {
		// Records the group and adds this view filling it at the given child index.
		mParent = view;
		view.addView(this, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/***
	 * 记录父容器
	 */
	private ViewGroup mParent = null;

	/**
	 * 绑定所有的奖品图标和属性标志
	 */
	private void bindPrizeItems() {
		// Copies each prize onto the slot of the same index, stopping at the shorter of the twelve
		// slots and the prize list.
		if (mGiftContainorItem == null || mLotteryWindowInfo == null || mLotteryWindowInfo.giftPoolInfo == null) {
			return;
		}
		ArrayList<RewardBasicItem> itemList = mLotteryWindowInfo.getPrizeList();
		if (itemList == null) {
			return;
		}

		for (int index = 0; index < mGiftContainorItem.size() && index < itemList.size(); index ++){
			RewardBasicItem prop = itemList.get(index);
			bindPrizeItem(mGiftContainorItem.get(index), prop);
		}
	}

	/**
	 * 绑定单个奖品图标和属性标志
	 * @param prizeItem
	 * @param prop
	 */
	private void bindPrizeItem(LotteryPrizeItem prizeItem, RewardBasicItem prop) {
		// The count keeps only digits: a count string such as "x10" becomes "10", and a null
		// string becomes "".
		prizeItem.setPrizeCount(prop.getRewardCountString() == null ? "" : prop.getRewardCountString().replaceAll("\\D+", ""));//设置数量
		Logger2.d(TAG,"(setupPrizeItemUIForReward) : resId:" + prop.getIconId());
		prizeItem.setPrizeImage(prop);//设置图标
		int effectiveCount = prop.getEffectiveCount();
		// The week-star flag depends on the pool's draw counts, so setRewardOrder must rebind
		// after changing them.
		prizeItem.setVisibilityOfWeekStar(isRewardAvailable(effectiveCount));//设置是否周星
		prizeItem.setVisibilityOfRare(prop.isPara4Enabled());//设置珍
		prizeItem.setVisibilityOfLianMeng(prop.isFaceCuteGift());//设置连萌
	}

	/**
	 * Both ten-draw buttons, on the ring and on the multi result panel, show the same guaranteed
	 * prize and cost.
	 */
	private void updateMustDrawnButtons() {
		setupMustDrawnButton(mBtnRight);
		setupMustDrawnButton(mBtnResultMultiRight);
	}

	/**
	 * 刷新所有button状态
	 */
	private void refreshAllButtonStates() {
		// Only the single-draw buttons have a free-draw countdown.
		refreshButtonState(mBtnLeft);
		refreshButtonState(mBtnResultRight);
	}

	/**
	 * 刷新单个button状态
	 * @param btn
	 */
	public void refreshButtonState(LotteryButtonView btn) {
		if (mLotteryWindowInfo == null || mLotteryWindowInfo.giftPoolInfo == null) {
			return;
		}
		// Elapsed time is server time minus lastFreeDrawTime, compared with freeDrawInterval in
		// the same units.
		int distinctime = ModuleManager.getInstance().getModule(PlayerModule.class).getServerTime() - mLotteryWindowInfo.lastFreeDrawTime;
		Logger2.d(TAG, "distinctTime " + distinctime + " internalTime " + mLotteryWindowInfo.freeDrawInterval);
		// Once a full interval has passed the button turns free; re-applying getCurrentType()
		// redraws its current style with the new flag.
		if(distinctime >= mLotteryWindowInfo.freeDrawInterval){
			//已过免费间隔，按钮显示为免费
			btn.stopCountDown();
			btn.setIsFreeLottery(true);
			btn.setLotteryTypeStyle(btn.getCurrentType());
		}else{
			//客户端倒计时
			btn.setIsFreeLottery(false);
			btn.setLotteryTypeStyle(btn.getCurrentType());
			// Remaining time is interval minus elapsed, capped at the interval: with interval 300
			// and elapsed 100 it counts 200; with elapsed -100 it counts 300, not 400.
			int timeRemaining = (int) ((mLotteryWindowInfo.freeDrawInterval - distinctime) > mLotteryWindowInfo.freeDrawInterval ? mLotteryWindowInfo.freeDrawInterval : (mLotteryWindowInfo.freeDrawInterval - distinctime));
			startButtonCountdown(btn, timeRemaining);
		}
		// The single-draw price is set in both branches, after the free state.
		btn.setLotteryCost(mLotteryWindowInfo.giftPoolInfo.onceDrawPrice);
	}

	private void startButtonCountdown(LotteryButtonView button, int timeRemaining) {
		if (button != null) {
			button.startCountDown(timeRemaining);
		}
	}

	/**
	 * 停止按钮倒计时并取消等待框
	 */
	public void resetButtonCountdown(){
		if(mBtnLeft != null){
			mBtnLeft.stopCountDown();
		}
		if (mBtnResultRight != null) {
			mBtnResultRight.stopCountDown();
		}
		// Also closes the loading layer so nothing stays blocked after a reset.
		DialogManager.getInstance().cancelLoading();
	}

	/**
	 * 配置保底抽类型按钮的礼物和价格
	 * @param btn
	 */
	private void setupMustDrawnButton(LotteryButtonView btn) {
		if (mLotteryWindowInfo == null || mLotteryWindowInfo.giftPoolInfo == null) {
			return;
		}

		LuckyDrawInfo dinfo = mLotteryWindowInfo.giftPoolInfo;
		ArrayList<RewardBasicItem> itemList = mLotteryWindowInfo.getPrizeList();
		if (itemList == null || itemList.isEmpty()) {
			return;
		}

		// The guaranteed prize is taken by continuousDrawRewardIndex straight from the prize list,
		// with no % 12; the index must lie inside the list.
		RewardBasicItem mustDrawnGift = itemList.get(dinfo.continuousDrawRewardIndex);
		// Ten times the single price, the same amount onClick sends for a ten-draw request.
		btn.setLotteryCost(dinfo.onceDrawPrice * 10);
		btn.setMustDrawnPrizeName(mustDrawnGift.getRewardName());
		//配置保底礼物图标
		if (mustDrawnGift.isX5Channel()) {
			btn.setMustDrawnPrizeIcon(mustDrawnGift.getDescText());
		} else {
			btn.setMustDrawnPrizeIcon(mustDrawnGift.getIconId());
		}
	}

	/**
	 * 更新免费抽奖状态
	 * @param isVisible
	 */
	public void setFreeLotteryState(boolean isVisible, String txt){
		// Host-driven counterpart of refreshButtonState: true restores styles 1 and 3 set in the
		// init methods, false shows the given text as the countdown.
		mBtnLeft.setIsFreeLottery(isVisible);
		mBtnResultRight.setIsFreeLottery(isVisible);
		if(isVisible){
			mBtnLeft.setLotteryTypeStyle(1);
			mBtnResultRight.setLotteryTypeStyle(3);
		}else{
			mBtnLeft.showCountDownText(txt);
			mBtnResultRight.showCountDownText(txt);
		}
	}

	/**
	 * 刷新界面数据
	 */
	public void refreshAll() {
		// Slots first, then the free-draw buttons, then the ten-draw buttons; all three read
		// mLotteryWindowInfo.
		bindPrizeItems();
		refreshAllButtonStates();
		updateMustDrawnButtons();
	}

	/**
	 * A single instance created here and only updated later; setLotteryDatas fills it, so
	 * getCurrentLotteryWindowInfo hands out this same object.
	 */
	private OpenLuckyDrawWindowInfo mLotteryWindowInfo = new OpenLuckyDrawWindowInfo();

	/**
	 * 最近一次抽奖结果
	 */
	private RoomLuckyDrawInfo lastResult = null;

	/**
	 * 更新界面礼物数据
	 * @param data
	 */
	public void setLotteryDatas(OpenLuckyDrawWindowInfo data) {
		// Refreshes nothing on screen; refreshAll must follow for the slots and buttons to show
		// the new data.
		mLotteryWindowInfo.copyFrom(data);
	}

	/**
	 * 更新奖池数据并刷新奖品显示
	 */
	public void setRewardOrder(ArrayList<Integer> pos){
		// Passes pos to setValidDrawCounts, then rebinds slots so the week-star flags follow the
		// new counts.
		mLotteryWindowInfo.setValidDrawCounts(pos);
		bindPrizeItems();
	}

	public OpenLuckyDrawWindowInfo getCurrentLotteryWindowInfo(){
		return mLotteryWindowInfo;
	}

	/**
	 *
	 * @param data 数据
	 * @param notifyResultShown 结果界面出现后是否回调onResultShown
	 * @param tryAgain 为true时直接切换到结果界面
	 */
	public void onLotterySucceeded(RoomLuckyDrawInfo data, boolean notifyResultShown, boolean tryAgain){
		// Stores the result that playResultAnimation later binds; notifyResultShown decides
		// whether changeLotteryToResult calls onResultShown.
		lastResult = data;
		this.notifyResultShown = notifyResultShown;
		// Any prize count other than one is treated as a multi draw, including an empty list.
		boolean resIsMultiDraw = data.prizes.size() == 1 ? false : true;

		// A repeat from the result panel skips the spin and fades the result panel straight into
		// the new result.
		if(tryAgain){
			changeLotteryToResult(data, resIsMultiDraw, tryAgain);
		}else{
			int indexTarget = -1;
			if(mLotteryWindowInfo == null || mLotteryWindowInfo.giftPoolInfo == null) {
				indexTarget = -1;
			}else {
				if(resIsMultiDraw){//多抽
					// A ten-draw stops on the guaranteed prize's slot, wrapped into the 12-slot
					// ring: index 14 would stop on slot 2.
					indexTarget = mLotteryWindowInfo.giftPoolInfo.continuousDrawRewardIndex % 12;
				}else{
					// A single draw stops on the first pool slot whose reward matches the prize.
					indexTarget = findPositionInRewardsPool(data.prizes.get(0), mLotteryWindowInfo.getPrizeList());
				}
				Logger2.d("LotteryContainerView", "(onNotifyLotterySucc) : select  to:" + indexTarget );

			}
			// With no usable target the spin is told to finish; spinSelectAnimUpdate then jumps
			// back to slot 0 and no result panel is shown.
			if(indexTarget == -1) {
				isSpinFinished = true;
			}else {
				isSpinFinished = false;
				// spinSelectAnimUpdate compares mMediumIndex with this target only after two full
				// laps.
				mMediumTarget = indexTarget;
			}
		}
		lastResult = data;
		// Keeps the free-draw timestamp that refreshButtonState measures elapsed time from.
		mLotteryWindowInfo.lastFreeDrawTime = data.lastFreeDrawTime;
	}

	/**
	 * Three ways to end the spin: dontWaitIfAnimationNotDone closes the loading layer and ends at
	 * the next tick; immediateStop keeps spinning until slot 0 and then shows a connection-failure
	 * toast; otherwise it just ends at the next tick.
	 */
	public void notifyLotteryStopped(boolean dontWaitIfAnimationNotDone, boolean immediateStop){
		if(dontWaitIfAnimationNotDone){
			DialogManager.getInstance().cancelLoading();
			isSpinFinished = true;
		}else if(immediateStop) {
			mStopImmediate = true;
		}else {
			isSpinFinished = true;
		}
	}

	/**
	 * 更新中奖结果数据
	 * @param data
	 */
	public void refreshLotteryResult(RoomLuckyDrawInfo data){
		Logger2.d(TAG, "(refreshLotteryResult) res:" + data);
		// Empty or null prize lists only log; the result items keep their previous content.
		ArrayList<RewardBasicItem> items = data.prizes;
		if(items == null || items.size() == 0){
			Logger2.e(TAG, "refreshLotteryResult 奖池数据异常");
		}else{
			boolean isMulti = data.prizes.size() == 1 ? false : true;
			if(isMulti){
				// The multi panel reads items.get(i) for each of its ten items, so a multi result
				// needs at least ten prizes.
				for (int i = 0; i < mLotteryResultMultiList.size(); i++) {
					LotteryPrizeItem prop = mLotteryResultMultiList.get(i);
					RewardBasicItem item = items.get(i);
					int effectiveCount = item.getEffectiveCount();
					prop.setVisibilityOfWeekStar(isRewardAvailable(effectiveCount));//设置是否周星
					prop.setVisibilityOfRare(item.isPara4Enabled());//设置珍
					prop.setVisibilityOfLianMeng(item.isFaceCuteGift());//设置连萌
					prop.setPrizeImage(item); //设置图标
					// Same digit-only count rule as bindPrizeItem.
					prop.setPrizeCount(item.getRewardCountString() == null ? "" : item.getRewardCountString().replaceAll("\\D+", ""));//设置数量
					prop.setPrizeName(item.getRewardName());
				}
			}else{
				//只有一个
				RewardBasicItem item = items.get(0);
				int effectiveCount = item.getEffectiveCount();
				mLotteryResultSingle.setVisibilityOfWeekStar(isRewardAvailable(effectiveCount));//设置是否周星
				mLotteryResultSingle.setVisibilityOfRare(item.isPara4Enabled());//设置珍
				mLotteryResultSingle.setVisibilityOfLianMeng(item.isFaceCuteGift());//设置连萌
				mLotteryResultSingle.setPrizeImage(item);//设置图标
				String count = item.getRewardCountString() == null ? "" : item.getRewardCountString().replaceAll("\\D+", "");
				mLotteryResultSingle.setPrizeCount(count);//设置数量
				mLotteryResultSingle.setPrizeName(item.getRewardName());
			}
		}
	}

	/**
	 * 结果界面出现后是否回调onResultShown
	 */
	private boolean notifyResultShown = false;
	/**
	 * 抽奖界面转入结果界面
	 * @param isMulti
	 * @param isTryAgain true 再抽一次
	 */
	private void changeLotteryToResult(RoomLuckyDrawInfo data, boolean isMulti,  boolean isTryAgain) {
		Logger2.d(TAG, "changeLotteryToResult_isMulti:" + isMulti + "---isTryAgain:" + isTryAgain);
		ObjectAnimator objectAnimator;
		// Fades the outgoing container from alpha 1 to 0; the incoming container is shown in
		// onAnimationEnd.
		PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", 1, 0);
		// On a repeat the result container of the new type fades out; after a spin the ring fades
		// out and both result containers are hidden first.
		if(isTryAgain){
			if(isMulti){
				objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mLotteryResultMultiContainor, pvh);
				rl_lottery_pool_containor.setVisibility(View.GONE);
				mLotteryResultMultiContainor.setVisibility(View.VISIBLE);
				mLotteryResultSingleContainor.setVisibility(View.GONE);
			}else{
				objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mLotteryResultSingleContainor, pvh);
				rl_lottery_pool_containor.setVisibility(View.GONE);
				mLotteryResultMultiContainor.setVisibility(View.GONE);
				mLotteryResultSingleContainor.setVisibility(View.VISIBLE);
			}
		}else{
				objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rl_lottery_pool_containor, pvh);
				if(isMulti) {
					mLotteryResultMultiContainor.setVisibility(View.GONE);
					mLotteryResultSingleContainor.setVisibility(View.GONE);
				}else {
					mLotteryResultMultiContainor.setVisibility(View.GONE);
					mLotteryResultSingleContainor.setVisibility(View.GONE);
				}
				rl_lottery_pool_containor.setVisibility(View.VISIBLE);
		}
		// 500 ms, half of FADE_OUT_TIME_MS.
		objectAnimator.setDuration(FADE_OUT_TIME_MS/2);
		final boolean finalIsMulti = isMulti;
		final boolean finaladdItemAni = isTryAgain;
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// The faded container is hidden before the new one appears; its alpha is left at
				// 0, and backToPoolView or resetView restores the ring's alpha.
				if(finaladdItemAni) {
					if(finalIsMulti){
						mLotteryResultMultiContainor.setVisibility(View.GONE);
					}else{
						mLotteryResultSingleContainor.setVisibility(View.GONE);
					}
				}else{
					rl_lottery_pool_containor.setVisibility(View.GONE);
				}
				// Restores the ring's resting look for the next visit: background animation on
				// slot 0, highlight on slot 0, plain background elsewhere.
				if(mGiftContainorItem != null && mGiftContainorItem.size() > 0) {
					loadBackgroundImage();
					mGiftContainorItem.get(0).setRewardInfoBackground(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban1));
					// mSmallTarget is the slot the last spin stopped on; -1 resets every slot but
					// 0, and a larger value than the last index is skipped.
					if(mGiftContainorItem.size() -1 >= mSmallTarget) {
						if(mSmallTarget == -1) {
							for (int i = 1; i < mGiftContainorItem.size(); i ++) {
								mGiftContainorItem.get(i).setRewardInfoBackground(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban));
							}
						}else {
							mGiftContainorItem.get(mSmallTarget).setRewardInfoBackground(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban));
						}
					}
				}
				// Shows the result with its title and buttons at alpha 0; onStateChanged fades
				// them in once a result item reports.
				playResultAnimation(finalIsMulti);
				if(finalIsMulti){
					mLotteryResultMultiContainor.setVisibility(View.VISIBLE);
					mLotteryResultMultiContainor.setAlpha(1);
					title_result_multi.setAlpha(0);
					mBtnResultMultiLeft.setAlpha(0);
					mBtnResultMultiRight.setAlpha(0);
				}else{
					mLotteryResultSingleContainor.setVisibility(View.VISIBLE);
					mLotteryResultSingleContainor.setAlpha(1);
					title.setAlpha(0);
					mBtnResultLeft.setAlpha(0);
					mBtnResultRight.setAlpha(0);
				}
				// Calls onResultShown only when onLotterySucceeded was asked to notify.
				if(notifyResultShown) {
					callback.onResultShown();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		objectAnimator.start();

	}
	/**
	 * 启动结果物品的动画播放效果，并刷新结果数据
	 * @param isMulti
	 */
	private void playResultAnimation(boolean isMulti) {
		// Starts the shine first, then binds lastResult into the items.
		Logger2.d(TAG, "playAniamtionForResultView_isMulti:" + isMulti);
		if (isMulti) {
			for (int i = 0; i < mLotteryResultMultiList.size(); i++) {
				LotteryPrizeItem prop = mLotteryResultMultiList.get(i);
				prop.startShineEffect();
			}
		}else{
			mLotteryResultSingle.startShineEffect();
		}
		refreshLotteryResult(lastResult);
	}


	/**
	 * 返回奖池界面
	 */
	private void backToPoolView() {
		// Shows the ring at once, hides both result panels, then fades the ring from alpha 0 to 1
		// over 500 ms.
		Logger2.d(TAG, "backToLotteryPoolView");
		rl_lottery_pool_containor.setVisibility(View.VISIBLE);
		mLotteryResultSingleContainor.setVisibility(View.GONE);
		mLotteryResultMultiContainor.setVisibility(View.GONE);

		AnimationUtils.playValueAnimation(null, new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fadeValue = Float.parseFloat(animation.getAnimatedValue().toString());
				rl_lottery_pool_containor.setAlpha(fadeValue);
				Log.d(TAG, "fadeOutRoomDrawLayout_animatorUpdateListener cuurent value is " + fadeValue);
			}
		}, 0, 1, FADE_OUT_TIME_MS / 2);
	}

	/**
	 * 查找中奖物品在奖池中的位置
	 * @param origin 中奖物品
	 * @param references 当前物品集合
	 * @return
	 */
	private int findPositionInRewardsPool(RewardBasicItem origin, ArrayList<RewardBasicItem> references){
		// Returns the index of the first pool entry that matches; with a null list or no match the
		// result stays 0, so the spin would stop on slot 0.
		int result = 0;
		if(references != null){
			for (int i = 0; i < references.size(); i++) {
				RewardBasicItem ref = references.get(i);
				if (ref.matchesItem(origin)) {
					result = i;
					break;
				}
			}
		}
		Logger2.e(TAG, "(findPositionInRewardsPool) : not found reward item in rewards pools:" + origin);
		return result;
	}

	/**
	 * Set when a spin begins; spinSelectAnimUpdate ends the spin if the clock reads earlier than
	 * this.
	 */
	private long mLotteryStartTime = 0;

	/**
	 * 第几圈
	 */
	private int mCircle = 0;
	/**
	 * 已经运行多少次
	 */
	private int mAnimRunTimes = 0;
	/**
	 * 当前选中的位置
	 */
	private int mMediumIndex = 0;

	/**
	 * 转圈停止的目标位置
	 */
	private int mMediumTarget = -1;
	/**
	 * 上一次转圈停止的位置
	 */
	private int mSmallTarget = -1;
	/**
	 * Ends the spin at the next tick; when it is set at that moment the spin returns to slot 0 and
	 * no result panel follows.
	 */
	private boolean isSpinFinished = false;

	/**
	 * 为true时，转回起点后停止并提示连接失败
	 */
	private boolean mStopImmediate = false;

	/**
	 * 开启转圈选择动画
	 * @param tryAgain
	 */
	public void onLotteryBegin(boolean tryAgain) {
		// Starts the spin; a repeat from the result panel does nothing here, because
		// onLotterySucceeded goes straight to the result panel for it.
		Logger2.d(TAG, "(onNotifyLotteryBegin) isTryAgain:" + tryAgain);
		if(!tryAgain) {
			mMediumIndex = 0;
			mMediumTarget = -1;
			mCircle = 0;
			mAnimRunTimes = 0;
			isSpinFinished = false;
			mLotteryStartTime = System.currentTimeMillis();
			// Drops a pending tick so two spin loops cannot run at once.
			UiHandler.getInstance().removeCallback(spinSelectRun);
			runSpinAnimation();
		}
	}

	/**
	 * Posted every POOL_ITEM_DURATION ms until the spin finishes.
	 */
	Runnable spinSelectRun = new Runnable() {
		@Override
		public void run() {
			runSpinAnimation();
		}
	};

	private void runSpinAnimation() {
		// The ring's background animation is cleared on every tick and restored when the spin
		// ends.
		clearBackgroundImage();
		// mCircle counts completed laps: run times 0 to 11 are lap 0, 12 to 23 lap 1, and from 24
		// the target check starts.
		if (mAnimRunTimes != 0 && (mAnimRunTimes % 12 == 0)) {
			mCircle ++;

		}
		// The run counter grows after the update, so the lap for tick k is k / 12.
		boolean finished = spinSelectAnimUpdate();
		Logger2.d(TAG, "(startLotterySelectAnimation) isFinished:" + finished + "---mAnimRunTimes:" + mAnimRunTimes + "---mAnimGoInCircleTimes:" + mCircle);
		mAnimRunTimes++;
		if(!finished) {
			UiHandler.getInstance().postDelayed(POOL_ITEM_DURATION, spinSelectRun);
		}else {
			// Ends the loop; no further tick is posted.
			onSpinFinished();
		}
	}

	/**
	 * 转动一格，返回转圈是否结束
	 * @return
	 */
	private boolean spinSelectAnimUpdate() {
		// Decides whether this tick ends the spin and otherwise moves the highlight one slot on.
		// Before tick k the index is k % 12, so with target 7 the spin ends at tick 31, about 3.1
		// s after it begins.
		long timeElapsed = System.currentTimeMillis() - mLotteryStartTime;
		boolean isFinished = false;
		// An external stop jumps the highlight to slot 0.
		if(this.isSpinFinished) {
			isFinished = true;
		}else if(timeElapsed < 0){
			Logger2.e(TAG, "(spinSelectAnimUpdate) : timeElapsed negative");
			isFinished = true;
		}else if(mCircle >= SPIN_TIMES_NORMAL){
			isFinished = mMediumIndex == mMediumTarget;
		}else {
			isFinished = false;
		}
		//递增索引
		if(this.isSpinFinished){
			selectAtIndex(0);
		}else if(!isFinished) {
			// Wraps after slot 11 back to slot 0.
			int nextIndex = (mMediumIndex + 1) % 12;
			selectAtIndex(nextIndex);
			// Sets the finish flag once the ring reaches slot 0, so the next tick ends the spin
			// there.
			if(mStopImmediate && nextIndex == 0) {
				isSpinFinished = true;
			}
		}
		return isFinished;
	}

	/**
	 * Moves the highlight drawable from the slot at mMediumIndex to the given slot and makes that
	 * slot current; the index must be 0 to 11.
	 */
	private void selectAtIndex(int index) {
		Logger2.d(TAG, "(selectAtIndex) nextIndex:" + index);
		LotteryPrizeItem lastItem = mGiftContainorItem.get(mMediumIndex);
		LotteryPrizeItem newItem = mGiftContainorItem.get(index);
		lastItem.setRewardInfoBackground(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban));
		newItem.setRewardInfoBackground(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban1));
		mMediumIndex = index;
	}

	private void onSpinFinished() {
		// Saves the stop slot before resetSpinState clears mMediumTarget, because
		// changeLotteryToResult needs it to reset that slot's background.
		mSmallTarget = mMediumTarget;
		resetSpinState();
		// A spin that ended on its target shows the result 500 ms later; an external stop or a
		// missing target instead closes the loading layer and restores the ring's background
		// animation.
		if(!isSpinFinished) {
			// isMultiDraw is the value set by the last click in onClick.
			UiHandler.getInstance().postDelayed(LOTTERY_FETCH_TIME_MS, new Runnable() {
				@Override
				public void run() {
					changeLotteryToResult(lastResult, isMultiDraw, false);
				}
			});
		}else{
			DialogManager.getInstance().cancelLoading();
			loadBackgroundImage();
			// The toast is shown once and the flag cleared, so the next spin starts without it.
			if(mStopImmediate){
				mStopImmediate = false;
				SystemNotifier.showConnectFailedToast(context);
			}
		}
	}

	/**
	 * 重置转圈动画状态
	 */
	private void resetSpinState() {
		// Clearing the start time and target keeps a stale target from stopping the next spin.
		mLotteryStartTime = 0;
		mMediumTarget = -1;
	}

	/**
	 * 检查当前奖品是否为周星奖品
	 * @param effectiveCount
	 * @return
	 */
	private boolean isRewardAvailable(int effectiveCount) {
		// Asks the pool whether the given count is one of its draw counts; with no pool it returns
		// false.
		if(mLotteryWindowInfo != null && mLotteryWindowInfo.giftPoolInfo != null) {
			return mLotteryWindowInfo.giftPoolInfo.containsDrawCount(effectiveCount);
		}
		return false;
	}

	/**
	 * 使用gif动画的方式展示背景图
	 */
	private void loadBackgroundImage() {
		// Plays the seven frames on slot 0's background image with 110 and false passed as given,
		// themed by uiName.
		if(mGiftContainorItem != null && mGiftContainorItem.size() > 0) {
			GifAnimationManager.getInstance().setPngGifToImageView(mGiftContainorItem.get(0).getLotteryBackgroundImage(),
					backgroundImageResIdList, 110, false, uiName);
		}
	}

	/**
	 * 清理背景动画资源
	 */
	private void clearBackgroundImage() {
		// Removes the drawable from slot 0's background image.
		if(mGiftContainorItem != null && mGiftContainorItem.size() > 0) {
			mGiftContainorItem.get(0).getLotteryBackgroundImage().setImageDrawable(null);
		}
	}


    /**
     * Fades the title, the two buttons and each item's name from 0 to 1 over 1000 ms on the panel
     * picked by isLianMeng; the multi branch runs for true, the single branch for false.
     */
    @Override
    public void onStateChanged(boolean isLianMeng) {
		// Both branches close the loading layer when their fade ends.
		Animator.AnimatorListener listener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				DialogManager.getInstance().cancelLoading();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		};
    	if(isLianMeng){
			AnimationUtils.playValueAnimation(listener, new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fadeValue = Float.parseFloat(animation.getAnimatedValue().toString());
					// These views were set to alpha 0 in changeLotteryToResult, so the multi title
					// and buttons stay invisible until this fade runs.
					title_result_multi.setAlpha(fadeValue);
					mBtnResultMultiLeft.setAlpha(fadeValue);
					mBtnResultMultiRight.setAlpha(fadeValue);
					if(mLotteryResultMultiList != null && mLotteryResultMultiList.size() > 0){
						for (LotteryPrizeItem lotteryPrizeItem : mLotteryResultMultiList) {
							lotteryPrizeItem.setAlphaToGiftName(fadeValue);
						}
					}
					Log.d(TAG, "fadeOutRoomDrawLayout_animatorUpdateListener cuurent value is " + fadeValue);
				}
			}, 0, 1, FADE_OUT_TIME_MS);
		}else{
			AnimationUtils.playValueAnimation(listener, new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float fadeValue = Float.parseFloat(animation.getAnimatedValue().toString());
					title.setAlpha(fadeValue);
					mBtnResultLeft.setAlpha(fadeValue);
					mBtnResultRight.setAlpha(fadeValue);
					if(mLotteryResultSingle != null){
						mLotteryResultSingle.setAlphaToGiftName(fadeValue);
					}
					Log.d(TAG, "fadeOutRoomDrawLayout_animatorUpdateListener cuurent value is " + fadeValue);
				}
			}, 0, 1, FADE_OUT_TIME_MS);
		}
	}

	/**
	 * Returns the panel to its constructed state: flags cleared, countdowns stopped, ring visible,
	 * both result panels hidden, alphas at 1, shifted down and GONE, with no animation or
	 * callback.
	 */
	public void resetView() {
		mIsOpening = false;
		isShowing = false;
		isHiding = false;
		resetButtonCountdown();
		rl_lottery_pool_containor.setVisibility(View.VISIBLE);
		mLotteryResultSingleContainor.setVisibility(View.GONE);
		mLotteryResultMultiContainor.setVisibility(View.GONE);

		rl_lottery_pool_containor.setAlpha(1);
		mLotteryResultSingleContainor.setAlpha(1);
		mLotteryResultMultiContainor.setAlpha(1);

		// The same downward offset initViews applies, so a later showLotteryGiftPoolView slides in
		// as it does the first time.
		int y = DensityUtil.dpToPx(context.getResources().getDimension(R.dimen.lottery_gift_main_height));
		mGiftLotteryMainLayout.setTranslationY(y);
		setVisibility(GONE);
	}
}
