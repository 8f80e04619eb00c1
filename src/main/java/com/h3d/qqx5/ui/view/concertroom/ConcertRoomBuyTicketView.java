/*
 * Provides a sheet offering to buy a concert ticket. The four-argument constructor inflates
 * concertroombuyticket_layout into rootView, not into this RelativeLayout, so a caller adds
 * getTicketView() to parentView and calls showTicketView. showTicketView slides optionLayout up
 * and reattaches the tap listeners when the animation ends. hideTicketView slides it back down and
 * clears the visibility flag in VideoModule. When its animation ends, it removes rootView from
 * parentView. In full-screen mode the sheet is a fixed-size centred card with no mask.
 */
package com.h3d.qqx5.ui.view.concertroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.view.video.player.SuperFansAndGuardFragment;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 买票的浮层
 */

public class ConcertRoomBuyTicketView extends RelativeLayout implements View.OnClickListener {

	private Context context;

	private View rootView;
	private LinearLayout mainLayout;
	private LinearLayout optionLayout;
	private View clickMask;
	private LinearLayout buyTicketContainer;
	private LinearLayout buyTicketButton;
	private LinearLayout cancelBuyButton;
	private TextView sualeButton;
	private TextView goupiaoButton;
	private boolean fullScreen;
	private VideoModule roomService;
	private ViewGroup parentView;
	private boolean inRoom;

	/**
	 * Sets only the context. No views and no roomService are created, so showTicketView and
	 * hideTicketView cannot be used on an instance built this way.
	 */
	public ConcertRoomBuyTicketView(Context context) {
		super(context);
		this.context = context;
	}

	public ConcertRoomBuyTicketView(Context context, boolean isFullScreen,boolean isInRoom, ViewGroup parentView) {
		super(context);
		this.context = context;
		this.fullScreen = isFullScreen;
		this.inRoom = isInRoom;
		this.parentView = parentView;
		initViews();
		updateMask();
		// roomService is assigned after the views are built. It is only read later, in the click,
		// show and hide paths.
		roomService = ModuleManager.getInstance().getModule(VideoModule.class);
		Logger2.debug("ConcertRoomBuyTicketView", "ConcertRoomBuyTicketView: isinroom: "+isInRoom+" isFullScreen: "+isFullScreen);
	}
	
    private void initViews() {
        rootView = View.inflate(context, R.layout.concertroombuyticket_layout, null);
        clickMask=rootView.findViewById(R.id.v_buyticket_click);
        mainLayout=(LinearLayout)rootView.findViewById(R.id.ln_buyticket_main);
        buyTicketContainer=(LinearLayout)rootView.findViewById(R.id.ly_buy_ticket_btn_container);
        buyTicketButton=(LinearLayout)rootView.findViewById(R.id.ly_buy_ticket);
        cancelBuyButton=(LinearLayout)rootView.findViewById(R.id.ly_cancel_buy);
        sualeButton=(TextView)rootView.findViewById(R.id.btn_buyticket_suanle);
        goupiaoButton=(TextView)rootView.findViewById(R.id.btn_buyticket_goupiao);
        optionLayout=(LinearLayout)rootView.findViewById(R.id.ln_buyticket_option);
		clickMask.setOnClickListener(this);
		sualeButton.setOnClickListener(this);
		goupiaoButton.setOnClickListener(this);
		optionLayout.setOnClickListener(this);
        // In full screen the mask is hidden and optionLayout fills its parent, so a tap on it
        // around the 360×156 dp centred card acts as the dismiss area.
        if (fullScreen) {
        	clickMask.setVisibility(View.GONE);
        	mainLayout.setBackgroundResource(R.drawable.anchor_card_corners);
        	RelativeLayout.LayoutParams optionLp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        	optionLp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        	optionLp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        	optionLayout.setLayoutParams(optionLp);
        	
        	LinearLayout.LayoutParams mainLp=(LinearLayout.LayoutParams)mainLayout.getLayoutParams();
        	mainLp.width=DensityUtil.dpToPx(360);
        	mainLp.height=DensityUtil.dpToPx(156);
        	mainLp.gravity=Gravity.CENTER;
        	mainLayout.setLayoutParams(mainLp);
		} else {
			clickMask.setVisibility(View.VISIBLE);
		}
    }
    
    private void updateMask() {
    	if(inRoom){
    		// Inside a room the mask is transparent but still catches taps. Outside a room it is
    		// black at 50% alpha.
    		clickMask.setBackgroundColor(Color.parseColor("#00000000"));
    	}else{
    		clickMask.setBackgroundColor(Color.parseColor("#000000"));
    		clickMask.setAlpha(0.5f);
    	}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_buyticket_click:
			// Dismiss paths drop the tapped view's listener so a second tap during the 360 ms
			// slide cannot start another hide. showTicketView reattaches the listeners.
			clickMask.setOnClickListener(null);
			hideTicketView();
			break;
		case R.id.ln_buyticket_option:
			// The option layout dismisses only in full screen, where it is the area around the
			// card.
			if(fullScreen){
				optionLayout.setOnClickListener(null);
				hideTicketView();
			}
			break;
		case R.id.btn_buyticket_suanle:
			clickMask.setOnClickListener(null);
			hideTicketView();
			break;
		case R.id.btn_buyticket_goupiao:
			hideTicketView();
			fullScreen=false;
			Logger2.debug("ConcertRoomBuyTicketView", "ConcertRoomBuyTicketView: getCurrentRoomId: "+roomService.getRoomType());
			// If the current fragment is SuperFansAndGuardFragment, it is left silently before the
			// buy URL from VideoModule is opened.
			if(UISwitcher.getInstance().getCurrentFragment().getClass()==SuperFansAndGuardFragment.class){
				UISwitcher.getInstance().switchBackSilently();
			}
			AdvertisementJumpUtil.enterRoomOrOpenBrowser(roomService.getBuyConcertTicketUrl(), 1, EnterRoomSource.ERS_Normal.swigValue());
			
			break;

		default:
			break;
		}

	}

	public View getTicketView( ) {
		return rootView;
	}
	
	//隐藏票务视图
	public void hideTicketView() {
		roomService.setBuyTicketViewVisible(false);
		// Moves from 0 down by the screen height plus the sheet's own height, so the sheet always
		// ends fully off screen.
		ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(optionLayout, "translationY", 0,DensityUtil.screenHeight+optionLayout.getHeight());
		objectAnimator.setDuration(360);
		objectAnimator.start();
		objectAnimator.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				clickMask.setVisibility(View.GONE);
				parentView.removeView(rootView);
			}
		});
	}
	
	public void showTicketView() {
		roomService.setBuyTicketViewVisible(true);
		// Runs the reverse of the hide slide, ending with the sheet at its laid-out position.
		ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(optionLayout, "translationY", DensityUtil.screenHeight+optionLayout.getHeight(), 0);
		objectAnimator.setDuration(360);
		objectAnimator.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				// The mask reappears only outside full screen, matching initViews.
				if (!fullScreen) {
					clickMask.setVisibility(View.VISIBLE);
				}
				clickMask.setOnClickListener(ConcertRoomBuyTicketView.this);
				optionLayout.setOnClickListener(ConcertRoomBuyTicketView.this);
			}
		});
		objectAnimator.start();
	}

}
