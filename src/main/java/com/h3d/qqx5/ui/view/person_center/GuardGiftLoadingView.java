/*
 * A white placeholder for the guard gift list that shows one of three things: a loading animation,
 * an error or maintenance prompt with an optional retry button, or an empty state with a grid of
 * rewards. showNetworkError and showMaintenance record a state code, stage the prompt text, icon
 * and retry flag through the setters, then call showError, which applies them. showEmpty and
 * hideEmpty switch between the reward grid and the prompt widgets. A tap on retry goes to
 * OnRetryListener, and the two pull flags answer the Pullable queries.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.control.NoScrollGridView;
import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class GuardGiftLoadingView extends RelativeLayout implements View.OnClickListener, Pullable {
	
	/**
	 * Values written to stateCode by showNetworkError, showMaintenance and showEmpty.
	 */
	public static final int STATE_NONE 				= 0;
	public static final int STATE_ERROR 			= 1;		//错误
	public static final int STATE_MAINTENANCE 		= 2;		//维护中
	public static final int STATE_EMPTY 			= 3;		//为空
	
	
	private static final String loadingPrompt = "加载中，请稍候…";
	private static final String failurePrompt = "加载失败，请稍后再试";
	private static final String networkErrorPrompt = "哎呀~网络好像出问题了";
	private static final String maintenancePrompt = "程序哥哥努力抢修中~";
	
	private static final int DEFAULT_ICON_RES_ID = R.drawable.icon_biaoqingnanguo;
	
	private TextView retryButton;
	private TextView messageText;
	private ImageView iconView;
	private NoScrollGridView giftGrid;
	private LinearLayout emptyLayout;
	
	private OnRetryListener retryListener;
	EmptyGuardGiftGridViewAdapter giftAdapter;
	
	/**
	 * Thirteen frames that showLoading plays through GifAnimationManager.
	 */
	private List<Integer> frameResIds = null;
	
	/**
	 * These three fields are only staged by the setters; nothing shows until showError reads them.
	 */
	private boolean retryButtonVisible = false;
	
	private String animationTag = "";
	
	private String promptMessage = networkErrorPrompt;
	private int promptIconResId = R.drawable.icon_biaoqingnanguo;
	
	private boolean canPullDown = false;
	private boolean canPullUp = false;
	
	private int stateCode ;
	public GuardGiftLoadingView(Context context) {
		this(context, null);
	}
	
	public GuardGiftLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.guard_gift_loading_view, this, true);
		initViews();
	}
	
	private void initViews(){
		retryButton = (TextView)findViewById(R.id.btn_loading_retry);
		messageText = (TextView)findViewById(R.id.tv_loading_msg);
		iconView = (ImageView)findViewById(R.id.iv_loading_icon);
		giftGrid = (NoScrollGridView)findViewById(R.id.nsgv_imgs_no_guard_gift);
		emptyLayout = (LinearLayout)findViewById(R.id.ll_no_guard_gift);
		
		retryButton.setOnClickListener(this);
		// The grid's adapter is kept so setNoGuardGift can clear it and refill it.
		giftAdapter = new EmptyGuardGiftGridViewAdapter(getContext(), giftGrid,"GuardGiftFragment");
		giftGrid.setAdapter(giftAdapter);
		
		this.setBackgroundColor(Color.WHITE);
		
		if( frameResIds == null ){
			frameResIds = new ArrayList<Integer>();
			frameResIds.add(R.drawable.loading0001);
			frameResIds.add(R.drawable.loading0002);
			frameResIds.add(R.drawable.loading0003);
			frameResIds.add(R.drawable.loading0004);
			frameResIds.add(R.drawable.loading0005);
			frameResIds.add(R.drawable.loading0006);
			frameResIds.add(R.drawable.loading0007);
			frameResIds.add(R.drawable.loading0008);
			frameResIds.add(R.drawable.loading0009);
			frameResIds.add(R.drawable.loading0010);
			frameResIds.add(R.drawable.loading0011);
			frameResIds.add(R.drawable.loading0012);
			frameResIds.add(R.drawable.loading0013);
		}
		
		
	}
	
	public void setRetryButtonListener(OnRetryListener listener){
		this.retryListener = listener;
	}
	
	/**
	 * Visibility of the icon, the message or the empty layout is not changed here, so after
	 * showEmpty, hideEmpty must run before the animation shows.
	 */
	public void showLoading(){
		retryButton.setVisibility(View.GONE);
		messageText.setText(loadingPrompt);
		GifAnimationManager.getInstance().setPngGifToImageView(iconView, frameResIds, 77, false,animationTag);
	}
	
	/**
	 * Clears the empty layout but does not restore the icon or message that showEmpty hid.
	 */
	public void showError(){
		retryButton.setVisibility(retryButtonVisible? View.VISIBLE:View.GONE);
		messageText.setText(promptMessage);
		iconView.setImageDrawable(DrawableHelper.getDrawableById(animationTag,promptIconResId));
		emptyLayout.setVisibility(View.GONE);
	}
	
	public void showNetworkError()
	{
		stateCode = STATE_ERROR;
		setRetryButtonVisible(true);
		setPromptMessage(this.networkErrorPrompt);
		setPromptIconResId(R.drawable.icon_biaoqingnanguo);
		showError();
	}
	//显示无守护礼包的提示
	public void showEmpty()
	{
		// Hides every prompt widget and clears the retry flag, so a later showError keeps the
		// button hidden until a setter turns it back on.
		emptyLayout.setVisibility(VISIBLE);
		stateCode = STATE_EMPTY;
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
	}
	
	public void hideEmpty()
	{
		emptyLayout.setVisibility(View.GONE);
		// The retry button is made visible here whatever retryButtonVisible holds.
		retryButton.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);
	}
	
	public void setNoGuardGift(List<CReward> rewards)
	{
		if(rewards != null )
		{
			giftAdapter.clearGifts();
			// With fewer than four rewards the grid shifts right by an eighth of (screenWidth -
			// 30dp) for each missing item, e.g. two rewards, 1080px wide and 30dp = 90px give
			// 2*990/8 = 247px; four or more use no shift.
			int pixel = rewards.size() < 4 ?(4 - rewards.size())* (DensityUtil.screenWidth-DensityUtil.dpToPx(30))/8 :0;
			giftGrid.setTranslationX(pixel);
			giftAdapter.addGifts(rewards);
		}
	}
	public void setPromptMessage(String message){
		promptMessage = message;
	}
	
	public void setPromptIconResId(int iconResId){
		promptIconResId = iconResId;
	}
	
	public void setRetryButtonVisible(boolean visible){
		retryButtonVisible = visible;
	}
	

	/**
	 * Only the retry button has this listener, so every click here is a retry.
	 */
	@Override
	public void onClick(View v) {
		if (retryListener != null) {
			retryListener.onRetryClick(this);
		}
	}
	
	public static interface OnRetryListener{
		public void onRetryClick(GuardGiftLoadingView view);
	}
	
	/**
	 * 隐藏该视图
	 */
	public void hide(){
		setVisibility(View.GONE);
	}
	
	/**
	 * 显示该视图
	 */
	public void show(){
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Both pull flags start false until the host sets them.
	 */
	@Override
	public boolean canPullDown() {
		return canPullDown;
	}
	
	@Override
	public boolean canPullUp() {
		return canPullUp;
	}
	
	/**
	 * 当前View是否能下拉
	 */
	public void setCanPullDown(boolean pull){
		canPullDown = pull;
	}
	
	public void setCanPullUp(boolean pull){
		canPullUp = pull;
	}
	
	public void showMaintenance(){
		stateCode = STATE_MAINTENANCE;
		setRetryButtonVisible(true);
		setPromptMessage(this.maintenancePrompt);
		setPromptIconResId(R.drawable.icon_biaoqingnanguo);
		showError();
	}

}
