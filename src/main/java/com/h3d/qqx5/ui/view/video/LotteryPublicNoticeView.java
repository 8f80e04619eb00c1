/*
 * Shows a queue of draw-result banners one after another. Notices enter pendingNotices through
 * addLuckyDrawNotice or addWorldCupNotice, and only an add made while no cycle runs starts one.
 * executeNextNotice takes the head of the queue and fills either the prize layout or the text
 * layout. slideInNotice then moves the banner in horizontally, and at the end of that slide
 * slideOutNotice holds it, lifts it and fades it out. After a short gap noticeLoopTask calls
 * executeNextNotice again, until the queue is empty and resetWhenNoMoreItem hides everything.
 * hasPending ties this chain together: it is set on the first add and cleared only when a pass
 * finds the queue empty.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessKeepWinMsg;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 开奖公告
 *
 */
public class LotteryPublicNoticeView extends RelativeLayout {
	private static String logTag = LotteryPublicNoticeView.class.getSimpleName();

	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout rootLayout;
	private RelativeLayout lotteryNoticeMain;
	private RelativeLayout luckNoticeLayout;
	private RelativeLayout submarineNoticeLayout;
	private ChatItemTextView submarineNoticeText;
	
	private StrokeTextView lotteryContentText;
	private TextView congratulateText;
	private TextView otherText;
	private ImageView giftIcon;
	private StrokeTextView giftCountText;
	private View lotteryNoticeBg;
	private View submarineNoticeBg;
	
	private String uiName = "";
	private boolean fullScreen = false;
	private int noticeWidth = 0;
	
	private final long minDelay = 100;
	/**
	 * Whole on-screen time of one notice: a 500 ms slide in, a 2400 ms hold and a 100 ms exit add
	 * up to 3000 ms.
	 */
	private final long displayDuration = 3000;
	private final long slideDuration = 500;
	/**
	 * Gap in milliseconds between one notice's exit ending and the next notice starting.
	 */
	private final int retryDelay = 200;
	
	//待处理的公告列表
	private ArrayList<LuckyDrawNotice> pendingNotices = new ArrayList<LuckyDrawNotice>();
	//list是否有待处理数据
	private boolean hasPending = false;
	
	/**
	 * Lottery and WorldCup are the only values this class assigns and the only ones
	 * executeNextNotice has a branch for.
	 */
	public static enum NoticeType{
		Normal,
		Lottery,
		Submarine,
		WorldCup
	}
	
	public LotteryPublicNoticeView(Context context){
		this( context , null);
	}
	
	public LotteryPublicNoticeView(Context context, AttributeSet attrs){
		this( context, attrs, 0 );
	}
	
	public LotteryPublicNoticeView(Context context, AttributeSet attrs, int defStyle){
		super( context, attrs, defStyle );
		this.context = context;
		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		inflater = LayoutInflater.from(this.context);
		// With attachToRoot true, inflate returns this view itself, so rootLayout is this and all
		// lookups search its new children.
		rootLayout = (RelativeLayout)inflater.inflate(R.layout.room_lottery_public_notice_layout, this, true);
		lotteryNoticeMain = (RelativeLayout)rootLayout.findViewById(R.id.rl_lottery_notice_main);
		luckNoticeLayout = (RelativeLayout)rootLayout.findViewById(R.id.rl_luck_lotty_notice);
		submarineNoticeLayout = (RelativeLayout)rootLayout.findViewById(R.id.rl_submarine_notice);
		submarineNoticeText = (ChatItemTextView)rootLayout.findViewById(R.id.tv_submarine_notice);
		lotteryNoticeBg = rootLayout.findViewById(R.id.v_lottery_notice_bg);
		submarineNoticeBg = rootLayout.findViewById(R.id.v_submarine_notice_bg);
		lotteryContentText = (StrokeTextView) rootLayout.findViewById(R.id.citv_lottery_notice_content);
		congratulateText = (TextView) rootLayout.findViewById(R.id.tv_lottery_notice_congratulate);
		otherText = (TextView) rootLayout.findViewById(R.id.tv_lottery_notice_other_text);
		giftIcon = (ImageView) rootLayout.findViewById(R.id.iv_lottery_notice_gift_icon);
		giftCountText = (StrokeTextView) rootLayout.findViewById(R.id.iv_lottery_notice_gift_count);
		
		lotteryContentText.setTextColor(getResources().getColor(R.color.lottery_notice_content_text_color));
		lotteryContentText.setStrokeColor(getResources().getColor(R.color.lottery_notice_content_text_stroke_color));
		lotteryContentText.setStrokeWidth(DensityUtil.dpToPx(1));
		giftCountText.setTextColor(getResources().getColor(R.color.lottery_notice_content_text_color));
		giftCountText.setStrokeColor(getResources().getColor(R.color.lottery_notice_content_text_stroke_color));
		giftCountText.setStrokeWidth(DensityUtil.dpToPx(1));

		submarineNoticeText.setNeedSpecailPublicNotice(true);
	}
	
	/**
	 * Only stores the flag; it is read at the next slideInNotice, so a banner already moving keeps
	 * its path.
	 */
	public void setIsFullScreen( boolean isFullScreen ){
		this.fullScreen = isFullScreen;
	}
	
	public void show(){
		Logger2.log(logTag, "show");
		setVisibility(VISIBLE);
	}
	
	public void hide(){
		Logger2.log(logTag, "hide");
		setVisibility(GONE);
	}
	
	/**
	 * 把抽奖公告加入待显示列表
	 */
	public void addLuckyDrawNotice( LuckyDrawNotice luckyDrawMobileNotice ){
		Logger2.log(logTag, "addToNotice_luckyDrawMobileNotice:" + luckyDrawMobileNotice);
		// The caller's object is changed in place to carry the Lottery style, and a null argument
		// throws here.
		luckyDrawMobileNotice.displayStyle = NoticeType.Lottery;
		pendingNotices.add(luckyDrawMobileNotice);
		// While a cycle runs the notice is only queued; the running chain reaches it through
		// noticeLoopTask.
		if( !hasPending ){
			setVisibility(VISIBLE);
			hasPending = true;
			executeNextNotice();
		}
	}
	
	/**
	 * Fills a template's placeholders to make one WorldCup notice whose full text goes into
	 * nickName. The player name keeps the opening bracket inside its coloured span. The wealth
	 * label goes before a coloured closing bracket. The anchor placeholder is removed entirely
	 * when the anchor name is empty. The count is coloured too. Start rules match
	 * addLuckyDrawNotice.
	 */
	public void addWorldCupNotice( SeaWorldGuessKeepWinMsg keepWinNotice ){
		LuckyDrawNotice luckyDrawMobileNotice = new LuckyDrawNotice();
		luckyDrawMobileNotice.displayStyle = NoticeType.WorldCup;
		String s = keepWinNotice.keepWinNotice.noticeText;
		// The search key includes the opening bracket so the bracket takes the same colour as the
		// name; encodeTags is applied to the name text before it is wrapped.
		s = s.replace("【{PLAYERNAME}", TextHelper.wrapWithColorTag(getResources().getColor(R.color.nest_human), ChatItemTextView.encodeTags("【"+keepWinNotice.keepWinNotice.playerName)));
		s = s.replace("{TAILLIGHTLEVEL}】", VideoRoomChatMsg.getWealthLabel(keepWinNotice.keepWinNotice.wealthLevel) + TextHelper.wrapWithColorTag(getResources().getColor(R.color.nest_human), ChatItemTextView.encodeTags("】")));
		s = s.replace("【{ANCHORNAME}】", 
				!TextUtils.isEmpty(keepWinNotice.keepWinNotice.anchorName)
				? TextHelper.wrapWithColorTag(getResources().getColor(R.color.nest_human), ChatItemTextView.encodeTags("【" + keepWinNotice.keepWinNotice.anchorName + "】"))
				: "");
		s = s.replace("{COUNT}", TextHelper.wrapWithColorTag(getResources().getColor(R.color.nest_human), keepWinNotice.keepWinNotice.count+""));
		luckyDrawMobileNotice.nickName = s;
		pendingNotices.add(luckyDrawMobileNotice);
		if( !hasPending ){
			setVisibility(VISIBLE);
			hasPending = true;
			executeNextNotice();
		}
	}
	
	/**
	 * 要执行待显示列表的逻辑
	 */
	private void executeNextNotice(){
		// An empty queue at this point ends the cycle through resetWhenNoMoreItem.
		boolean hasItem = hasPendingItems();
		Logger2.log(logTag, "executePublicNoticeList_hasItem:" + hasItem);
		if( hasItem ){
			final LuckyDrawNotice lottery = popNextItem();
			if(lottery.displayStyle == NoticeType.Lottery){
				luckNoticeLayout.setVisibility(VISIBLE);
				submarineNoticeLayout.setVisibility(GONE);
				setContent(lottery.nickName);
				// Without a reward the icon is not touched, so it keeps whatever the previous
				// notice set.
				if(lottery.reward != null)
					setPrizeImage(lottery.reward);
				// Keeps only the digits of the count string, so "10个" gives "x10". A null reward
				// or count string gives just "x".
				setGiftCount("x"+ (lottery.reward == null || lottery.reward.getRewardCountString() == null ? "" : (lottery.reward.getRewardCountString() ).replaceAll("\\D+", "")));
				// Caps the name so the row fits in 350 dp. The widths of the fixed texts are
				// subtracted, and the count text is measured after it was set just above.
				int maxWidth = DensityUtil.dpToPx(350) - (int)TextHelper.measureTextWidth(congratulateText)
						- (int)TextHelper.measureTextWidth(otherText)
						- (int)TextHelper.measureTextWidth(giftCountText);
				lotteryContentText.setMaxWidth(maxWidth);
			}else if(lottery.displayStyle == NoticeType.WorldCup){
				luckNoticeLayout.setVisibility(GONE);
				submarineNoticeLayout.setVisibility(VISIBLE);
				submarineNoticeText.setText(lottery.nickName);
				// Gives the text background a fixed 303 by 39 dp size through new params.
				submarineNoticeBg.setLayoutParams(new RelativeLayout.LayoutParams(
						DensityUtil.dpToPx(303), DensityUtil.dpToPx(39)));
			}
			// Starts the timed chain that later calls executeNextNotice again.
			slideInNotice();
		} else{
			resetWhenNoMoreItem();
		}
	}
	
	public void setPrizeImage( RewardBasicItem rewardInfo ){
		// X5-channel rewards load their image from the description text as a URL; other rewards
		// use a local drawable id.
		if( rewardInfo.isX5Channel() ){
			setPrizeImageForGameReward(rewardInfo.getDescText());
		}else{
			int iconId = rewardInfo.getIconId();
			setPrizeImage( iconId );
		}
	}
	
	/**
	 * 设置中奖图片（返回的奖品是普通样式值）
	 * 
	 * @param prizeImageId
	 */
	private void setPrizeImage(int prizeImageId) {
		giftIcon.setImageDrawable( DrawableHelper.getDrawableById(uiName, prizeImageId) );
	}
	
	/**
	 * 设置中奖图片（返回的奖品是游戏的大额表情）
	 * 
	 * @param iconUrl
	 */
	private void setPrizeImageForGameReward(String iconUrl) {
		ViewUtils2.loadCutImage(giftIcon, iconUrl, uiName, DrawableHelper.getLoader());
	}
	
	/**
	 * 弹出待显示列表的一项
	 */
	private LuckyDrawNotice popNextItem(){
		LuckyDrawNotice luckyDrawMobileNotice = null;
		if( !pendingNotices.isEmpty() ){
			luckyDrawMobileNotice = pendingNotices.remove(0);
		}
		Logger2.log(logTag, "popItemFromListToDisplay_luckyDrawMobileNotice:" + luckyDrawMobileNotice);
		return luckyDrawMobileNotice;
	}
	
	/**
	 * 判断待显示列表是否有数据
	 */
	private boolean hasPendingItems(){
		return pendingNotices != null  && pendingNotices.size() > 0;
	}
	
	/**
	 * 设置抽奖公告内容
	 * @param content
	 */
	private void setContent(String content){
		lotteryContentText.setText(content);
	}
	
	/**
	 * 设置抽奖公告内容----礼物数量
	 * @param count
	 */
	private void setGiftCount(String count){
		giftCountText.setText(count);
	}
	
	/**
	 * 向画面内部进行滑动
	 */
	private void slideInNotice(){
		// The banner may have been hidden by resetWhenNoMoreItem or hideMainLayout, so it is made
		// visible again for each notice.
		lotteryNoticeMain.setVisibility(VISIBLE);
		// Uses RoomView.slidContentRightEdge as the width, falling back to
		// DensityUtil.screenHeight when that edge is 0.
		noticeWidth = RoomView.slidContentRightEdge == 0 ? DensityUtil.screenHeight : RoomView.slidContentRightEdge;
		int startX = 0;
		int endX = 0;
		// translationX runs from the right limit back by the banner's width. For example, a limit
		// of 1080 and a banner width of 600 slide it from 1080 to 480.
		if( fullScreen ){
			startX = noticeWidth - (int)context.getResources().getDimension(R.dimen.lottery_public_notice_main_width);
			endX = noticeWidth;
		}else{
			startX = DensityUtil.screenWidth - (int)context.getResources().getDimension(R.dimen.lottery_public_notice_main_width);
			endX = DensityUtil.screenWidth;
		}
		// Undoes the previous exit's 20 dp lift and zero alpha; without this the next notice would
		// enter raised and invisible.
		lotteryNoticeMain.setTranslationY(0);
		lotteryNoticeMain.setAlpha(1);
		ObjectAnimator inAnimator = ObjectAnimator.ofFloat(lotteryNoticeMain, "translationX", endX, startX);
		inAnimator.setInterpolator(new LinearInterpolator());
		inAnimator.setDuration(slideDuration);
		inAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {			
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {	
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				slideOutNotice();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {			
			}
		});
		inAnimator.start();
	}
	
	/**
	 * 向上淡出画面
	 */
	private void slideOutNotice(){
		// A negative value moves the banner up by 20 dp.
		int offsetY = -DensityUtil.dpToPx(20);
		ObjectAnimator outAnimator1 = ObjectAnimator.ofFloat(lotteryNoticeMain, "translationY", 0, offsetY);
		outAnimator1.setDuration(100);
		ObjectAnimator outAnimator2 = ObjectAnimator.ofFloat(lotteryNoticeMain, "alpha", 1, 0);
		outAnimator2.setDuration(100);
		AnimatorSet outAnimatorSet = new AnimatorSet();
		outAnimatorSet.play(outAnimator1).with(outAnimator2);
		// 3000 - 500 - 100 = 2400 ms of hold, so slide, hold and exit together last
		// displayDuration.
		outAnimatorSet.setStartDelay(displayDuration - slideDuration - 100);
		
		// Only this animator has a listener; both exit animators start together and last 100 ms,
		// so one end event marks the exit.
		outAnimator1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {		
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {				
				// The same Runnable instance is posted each time, which lets resetWhenNoMoreItem
				// remove it by reference.
				UiHandler.getInstance().postDelayed( retryDelay, noticeLoopTask);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {		
			}
		});
		outAnimatorSet.start();
	}
	
	Runnable noticeLoopTask = new Runnable() {
		@Override
		public void run() {
			executeNextNotice();
		}
	};
	
	/**
	 * 待显示列表数据为空清理数据的时候的操作
	 */
	public void resetWhenNoMoreItem(){
		Logger2.log(logTag, "(resetWhenNoMoreItem)");
		hasPending = false;
		UiHandler.getInstance().removeCallback(noticeLoopTask);
		lotteryNoticeMain.setVisibility(GONE);
		setVisibility(GONE);
	}
	
	/**
	 * 切换是否全屏
	 * 
	 * @param isFullScreen
	 */
	public void changeLayout(boolean isFullScreen){
		Logger2.log(logTag, "changeLayout_isFullScreen:" + isFullScreen);
		setIsFullScreen( isFullScreen );
	}
	
	/**
	 * Re-shows the view only while a cycle is active, for example after hide() was called
	 * mid-queue.
	 */
	public void showIfPending(){
		if (hasPending) {
			setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 清空通告列表
	 */
	public void clearNoticeList(){
		Logger2.log(logTag, "clearNoticeList");
		pendingNotices.clear();
	}
	
	/**
	 * Hides only the banner content; the next slideInNotice makes it visible again.
	 */
	public void hideMainLayout(){
		lotteryNoticeMain.setVisibility(GONE);
	}
	
}
