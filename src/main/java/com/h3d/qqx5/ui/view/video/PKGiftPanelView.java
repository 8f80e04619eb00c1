/*
 * Bottom panel for sending one gift type in three preset amounts during a PK match, shown over a
 * container view. updateFullScreen drives the setup: initView inflates the full-screen or normal
 * layout and hides the panel, and updateGiftCounts fills the owned count and button labels.
 * requestPkInfo then asks the video model for match status, and either binds the seat info and
 * slides the panel up, or reports it finished. Taps go to onClick, which forwards an amount
 * through GiftPanelListener or closes the panel; close slides it down and removes it from the
 * container once the animation ends.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.GiftDroplistItem;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.PkStatusResult;
import com.h3d.qqx5.model.video.event.RoomSeatInfo;
import com.h3d.qqx5.model.video.swig.VideoPK2017MyMatchStatus;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView.ActivityPanelCallback;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;
import java.util.List;

public class PKGiftPanelView extends LinearLayout implements View.OnClickListener{
	private String	logTag = "PKGiftPanelView";
	private Context context = null;
	/**
	 * Looked up once from ModuleManager in the constructor; hideView, dismissPanel and makeVisible
	 * return early while it is null, while the other methods call it directly.
	 */
	private VideoRoomView videoModel = null;
	// 是否是全屏模式
	private boolean fullScreen = false;
	
	/**
	 * Replaced on every initView call; all the findViewById fields below then point into the
	 * newest layout.
	 */
	private View rootView;
	private View clickArea;
	private LinearLayout mainLayout;
	private LinearLayout			giftLayout1;
	private LinearLayout			giftLayout2;
	private LinearLayout			giftLayout3;
	private TextView				giftCountText;
	private TextView				gift1Text;
	private TextView				gift2Text;
	private TextView				gift3Text;

	private TextView matchNameCountText;
	private TextView pkScoreText;
	private TextView topCountText;
	private TextView describeText;
	/**
	 * Amounts sent by the three buttons; these defaults stay until updateGiftCounts finds at least
	 * three drop-list items.
	 */
	private int gift1Count = 1;
	private int gift2Count = 10;
	private int gift3Count = 20;
	private ViewGroup containorView; // 礼物面板装在容器里，用于动画完成后移除界面
	
	/**
	 * Child views stay null until initView runs, so it must come before any method that touches
	 * them.
	 */
	public PKGiftPanelView(Context context, boolean fullScreen, ViewGroup containorView) {
		super(context);
		this.context = context;
		this.fullScreen = fullScreen;
		this.containorView = containorView;
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
	}
	
	// 初始化控件
	public void initView() {
		// Both branches look up the same ids; only the layout resource differs between full-screen
		// and normal mode.
		if (fullScreen == true) {
			rootView = inflate(context, R.layout.pkgiftpanel_full_layout, null);
			clickArea = rootView.findViewById(R.id.v_pkgift_click);
			mainLayout = (LinearLayout) rootView.findViewById(R.id.ln_pkgift_main);
			giftLayout1 = (LinearLayout) rootView.findViewById(R.id.ln_clickgift1);
			giftLayout2 = (LinearLayout) rootView.findViewById(R.id.ln_clickgift2);
			giftLayout3 = (LinearLayout) rootView.findViewById(R.id.ln_clickgift3);
			giftCountText = (TextView) rootView.findViewById(R.id.txt_pkgiftcount);
			gift1Text = (TextView) rootView.findViewById(R.id.txt_clickgift1);
			gift2Text = (TextView) rootView.findViewById(R.id.txt_clickgift2);
			gift3Text = (TextView) rootView.findViewById(R.id.txt_clickgift3);
			matchNameCountText = (TextView)rootView.findViewById(R.id.txt_matchnamecount);
			pkScoreText = (TextView)rootView.findViewById(R.id.txt_pkscore);
			topCountText = (TextView)rootView.findViewById(R.id.txt_topcount);
			describeText = (TextView)rootView.findViewById(R.id.txt_describe);
		}
		else {
			rootView = inflate(context, R.layout.pkgiftpanel_layout, null);
			clickArea = rootView.findViewById(R.id.v_pkgift_click);
			mainLayout = (LinearLayout) rootView.findViewById(R.id.ln_pkgift_main);
			giftLayout1 = (LinearLayout) rootView.findViewById(R.id.ln_clickgift1);
			giftLayout2 = (LinearLayout) rootView.findViewById(R.id.ln_clickgift2);
			giftLayout3 = (LinearLayout) rootView.findViewById(R.id.ln_clickgift3);
			giftCountText = (TextView) rootView.findViewById(R.id.txt_pkgiftcount);
			gift1Text = (TextView) rootView.findViewById(R.id.txt_clickgift1);
			gift2Text = (TextView) rootView.findViewById(R.id.txt_clickgift2);
			gift3Text = (TextView) rootView.findViewById(R.id.txt_clickgift3);
			matchNameCountText = (TextView)rootView.findViewById(R.id.txt_matchnamecount);
			pkScoreText = (TextView)rootView.findViewById(R.id.txt_pkscore);
			topCountText = (TextView)rootView.findViewById(R.id.txt_topcount);
			describeText = (TextView)rootView.findViewById(R.id.txt_describe);
		}
		
		// The layout of an earlier call is dropped, so only the new one is shown and answers taps.
		removeAllViews();
		addView(rootView);

		// Backgrounds are set again on every rebuild, so a fresh layout starts with the
		// pressed/normal state drawable on all three buttons.
		giftLayout1.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));
		giftLayout2.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));
		giftLayout3.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));
		clickArea.setOnClickListener(this);
		giftLayout1.setOnClickListener(this);
		giftLayout2.setOnClickListener(this);
		giftLayout3.setOnClickListener(this);
		// The panel stays hidden after a rebuild until requestPkInfo gets a result and calls
		// showPanel.
		setVisibility(GONE);
	}
	
	/**
	 * 获取根渲染视图
	 *
	 */
	public View getRootViewContainor() {
		return rootView;
	}

	/**
	 * Order matters: initView recreates the views, updateGiftCounts then writes into the new
	 * TextViews, and requestPkInfo last decides whether the panel is shown.
	 */
	public void updateFullScreen(boolean isFullScreen) {
		fullScreen = isFullScreen;
		initView();
		updateGiftCounts();
		requestPkInfo();
	}

	private void updateGiftCounts() {
		refreshGiftCountText();
		// Reads the drop list of gift id 78, the same id whose owned count refreshGiftCountText
		// shows.
		List<GiftDroplistItem> items = videoModel.getGiftInfo(78).getGiftDropListItems();
		
		// 取第0到第2项，需要至少三项
		if(items != null && items.size() >= 3){
			// The list is mapped in reverse: with item counts 99, 10, 1 the buttons read 送1个, 送10个
			// and 送99个 from first to third.
			gift1Count = items.get(2).getCount();
			gift2Count = items.get(1).getCount();
			gift3Count = items.get(0).getCount();
			gift1Text.setText("送" + gift1Count + "个");
			gift2Text.setText("送" + gift2Count + "个");
			gift3Text.setText("送" + gift3Count + "个");
		}
	}

	public void requestPkInfo() {
		// A nonzero ret shows the panel, binding seat info first when present; ret 0 and network
		// errors both end it through onGiftFinished without showing it.
		NetworkErrorHandler pkHandler = new NetworkErrorHandler<PkStatusResult>(context) {
			@Override
			public void handleResult(PkStatusResult info) {
				if (info.ret != 0) {
					RoomSeatInfo roomSeatInfo = info.seatInfo;
					if (roomSeatInfo != null) {
						bindMatchStatus(roomSeatInfo);
					}
					showPanel();
				} else {
					onGiftFinished();
				}
			}
			
			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				onGiftFinished();
			}
		};
		videoModel.requestPk2017Info(pkHandler);
	}

	/**
	 * Visibility of the rank and gap lines is set on every call, since an earlier not-joined call
	 * may have hidden them.
	 */
	private void bindMatchStatus(RoomSeatInfo roomSeatInfo) {
		// 未参赛的时候不显示两位
		if (roomSeatInfo.seatRole == VideoPK2017MyMatchStatus.VPK2017MMS_NOT_JOIN_MATCH.swigValue() ||
				roomSeatInfo.seatRole == VideoPK2017MyMatchStatus.VPK2017MMS_NULL.swigValue()) {
			pkScoreText.setText("主播未参赛");
			describeText.setText("【年度PK选票】积分+5，人气值+10。只在PK赛周期内可以赠送。");
			matchNameCountText.setVisibility(View.INVISIBLE);
			topCountText.setVisibility(View.INVISIBLE);
			return ;
		}
		else {
			matchNameCountText.setVisibility(View.VISIBLE);
			topCountText.setVisibility(View.VISIBLE);
		}
		
		String userName = videoModel.getNickName(roomSeatInfo.seatId);
		// seatSpeakState 为当前排名，-1 表示未上榜
		String matchNameText = "";
		// Example: rank -1 shows 未上榜 plus the gap from seatLastTime; rank 1 hides the gap line;
		// rank 3 shows 3名 and the gap.
		if (roomSeatInfo.seatSpeakState == -1) {
			matchNameText = userName + "排名 : 未上榜";
			String gapCount = ViewUtils2.formatMegabytesMin(roomSeatInfo.seatLastTime);
			topCountText.setText("距离上一名还差 ： "+gapCount);
		} else {
			matchNameText = userName + "排名 : "+roomSeatInfo.seatSpeakState + "名";
			// First place has no one above, so the gap line is hidden again right after being made
			// visible.
			if (roomSeatInfo.seatSpeakState == 1){
				topCountText.setVisibility(View.INVISIBLE);
			} else {
				String gapCount = ViewUtils2.formatMegabytesMin(roomSeatInfo.seatLastTime);
				topCountText.setText("距离上一名还差 ： "+gapCount);
			}
		}
		
		matchNameCountText.setText(matchNameText);
		
		// seatJoinTime 为PK赛积分
		String seatJoinTime = ViewUtils2.formatMegabytes(roomSeatInfo.seatJoinTime);
		pkScoreText.setText("当前PK赛积分 : " + seatJoinTime);
		describeText.setText("【年度PK选票】积分+5，人气值+10。只在PK赛周期内可以赠送。");
	}
	
	/**
	 * Only the click area and the three gift buttons are registered in initView; the click area
	 * closes the panel and each button sends its current amount.
	 */
	@Override
	public void onClick(View v) {
		// Clicks on ln_giftn and ln_giftone skip the ClickUtil check. Every other click is dropped
		// while ClickUtil.isRepeatClick() is true.
		if (v.getId() == R.id.ln_giftn || v.getId() == R.id.ln_giftone) {
			Logger2.info(logTag, "onClick ln_giftn or ln_giftone");
		} else {
			if (ClickUtil.isRepeatClick() == true){
				return ;
			}
		}

		switch (v.getId()) {
		case R.id.v_pkgift_click:
			close();
			break;
		case R.id.ln_clickgift1:
			sendGift(gift1Count);
			break;
		case R.id.ln_clickgift2:
			sendGift(gift2Count);
			break;
		case R.id.ln_clickgift3:
			sendGift(gift3Count);
			break;
		}
	}
	
	public void setGiftEnabled(boolean enable)
	{
		if(enable){
			enableGiftButtons();
		} else {
			disableGiftButtons();
		}
	}

	/**
	 * Disabled look: disabled background, grey text, and unclickable buttons so their taps no
	 * longer reach onClick.
	 */
	public void disableGiftButtons(){		
		giftLayout1.setBackgroundDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.bt_pksonglidisable));		
		giftLayout2.setBackgroundDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.bt_pksonglidisable));
		giftLayout3.setBackgroundDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.bt_pksonglidisable));
		gift1Text.setTextColor(Color.parseColor("#595959"));
		gift2Text.setTextColor(Color.parseColor("#595959"));
		gift3Text.setTextColor(Color.parseColor("#595959"));
		giftLayout1.setClickable(false);
		giftLayout2.setClickable(false);
		giftLayout3.setClickable(false);
	}
	
	/**
	 * Undoes disableGiftButtons: state background, the enabled text colour, and clickable again.
	 */
	public void enableGiftButtons(){		
		giftLayout1.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));		
		giftLayout2.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));
		giftLayout3.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));
		gift1Text.setTextColor(Color.parseColor("#FF4200"));
		gift2Text.setTextColor(Color.parseColor("#FF4200"));
		gift3Text.setTextColor(Color.parseColor("#FF4200"));
		giftLayout1.setClickable(true);
		giftLayout2.setClickable(true);
		giftLayout3.setClickable(true);
	}
	
	/**
	 * Taps are dropped without effect when no listener is set.
	 */
	private void sendGift(int giftCount) {
		if (sendGiftCallback != null) {
			sendGiftCallback.onSendGift(giftCount);
		}
	}

	/**
	 * Does nothing before initView. Syncs the model first so the map is current, then shows the
	 * count for gift 78: 150 becomes 99+, 42 stays 42, and a missing key shows 0.
	 */
	public void refreshGiftCountText() {
		if (giftCountText == null) {
			return;
		}
		
		videoModel.syncDreamGifts();
		HashMap<Integer, Integer> giftCountMap = videoModel.getGiftCountMap();
		if (giftCountMap.containsKey(78)){
			int nCount = giftCountMap.get(78);
			if(nCount > 99){
			    nCount = 99;
    			giftCountText.setText(nCount+"+");
			}else{
			    giftCountText.setText(""+nCount);
			}
		} else{
			giftCountText.setText("0");
		}
	}
	
	/**
	 * Does nothing before initView; otherwise shows 0 without asking the model.
	 */
	public void resetGiftCountText() {
		if (giftCountText == null) {
			return;
		}
		
		giftCountText.setText("0");
	}
	
	// 清除礼物界面
	public void hideView() {
		// Immediate teardown without the slide: hides the panel, reports it finished to both
		// listeners, and removes it from the container.
		if (videoModel == null) {
			return;
		}
		if (containorView == null && rootView == null) {
		    Logger2.debug(logTag, "PKGiftPanelView goneView mContainorView == null and rootViewContainor ==null");
		    return;
		}

		// 修改状态
		setVisibility(View.GONE);
		
		onGiftFinished();
		
		// 隐藏根视图
		rootView.setVisibility(GONE);

		// 移除渲染界面
		containorView.removeView(PKGiftPanelView.this);
	}
	
	/**
	 * Reports the panel hidden to GiftPanelListener and closed to ActivityPanelCallback;
	 * requestPkInfo also calls this when the panel was never shown.
	 */
	public void onGiftFinished() {
		if (sendGiftCallback != null) {
			sendGiftCallback.onPanelVisibilityChanged(false);
		}

		// 通知面板关闭
		if (clickableControlCallback != null) {
			clickableControlCallback.onPanelClosed();
		}
	}

	/**
	 * Hides the panel at once and reports it hidden, but leaves it in the container; close then
	 * animates it out and removes it.
	 */
	private void dismissPanel() {
		if (videoModel == null) {
			return;
		}

		if (sendGiftCallback != null) {
			sendGiftCallback.onPanelVisibilityChanged(false);
		}
		
		setVisibility(View.GONE);
	}
	
	public void close() {
		dismissPanel();
		animateOut();
	}
	
	private void animateOut() {
	    if (containorView == null && rootView == null) {
	        Logger2.debug(logTag, "PKGiftPanelView goneView mContainorView == null and rootViewContainor ==null");
	        return;
	    }

		// Slides from no offset down by screen height plus the main layout's height, e.g. 1920 +
		// 600 gives 2520 px, over 360 ms at constant speed.
		ValueAnimator outValueAnimator = ValueAnimator.ofInt(0, DensityUtil.screenHeight + mainLayout.getHeight());
		outValueAnimator.setDuration(360);
		outValueAnimator.setInterpolator(new LinearInterpolator());
		outValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setTranslationY(value);
			}
		});
		outValueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Posted to the UI handler so the view is removed after this animator callback
				// returns, not inside it.
				UiHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						// 通知面板关闭
						if (clickableControlCallback != null) {
							clickableControlCallback.onPanelClosed();
						}
						
						// 隐藏根视图
						rootView.setVisibility(GONE);

						// 移除渲染界面
						containorView.removeView(PKGiftPanelView.this);
					}
				});

			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		outValueAnimator.start();
	}
	
	// 显示面板并播放进入动画
	private void showPanel() {
		// Visibility and the listener are updated before the slide-in starts.
		makeVisible();
		animateIn();
	}
	
	private void makeVisible() {
		if (videoModel == null) {
			return;
		}
		setVisibility(View.VISIBLE);
		
		if (sendGiftCallback != null) {
			sendGiftCallback.onPanelVisibilityChanged(true);
		}
	}

	private void animateIn() {
		// Mirror of animateOut: starts that same distance below and ends at translation 0.
		ValueAnimator inValueAnimator = ValueAnimator.ofInt(DensityUtil.screenHeight + mainLayout.getHeight(), 0);
		inValueAnimator.setDuration(360);
		inValueAnimator.setInterpolator(new LinearInterpolator());
		inValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setTranslationY(value);
			}
		});
		inValueAnimator.start();
	}
	
	/**
	 * Optional; each use checks it for null first.
	 */
	private GiftPanelListener sendGiftCallback = null;
	public void setSendGiftCallBack(GiftPanelListener callBack) {
		sendGiftCallback = callBack;
	}

	/**
	 * onSendGift gets the amount of the tapped button; onPanelVisibilityChanged gets true from
	 * makeVisible and false from dismissPanel and onGiftFinished.
	 */
	public interface GiftPanelListener {
		public void onSendGift(int giftCount);
		public void onPanelVisibilityChanged(boolean visible);
		public void onPanelDismissed();
	}

	/**
	 * Told through onPanelClosed when the panel ends, from onGiftFinished or after the close
	 * animation; checked for null before each call.
	 */
	public ActivityPanelCallback clickableControlCallback = null;
	public void setClickableControlCallBack(ActivityPanelCallback callBack) {
		clickableControlCallback = callBack;
	}
}
