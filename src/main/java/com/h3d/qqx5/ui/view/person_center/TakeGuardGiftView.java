/*
 * A dialog that lists guard gift rewards. showRewards sets the title, either as a claim receipt or
 * as a preview naming the level, sizes the horizontal strip, inflates one item per reward and
 * shows the view. Each item's icon comes from a URL load, a cut image or a local drawable,
 * depending on the reward type. The OK button tells the optional listener, then hideAndReset
 * empties the strip, scrolls it left, hides the view and restores the four-item width, ready for
 * the next showRewards.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

/**
 * 领取守护礼包时，将本次领取的礼包信息显示出来的提示框
 */
public class TakeGuardGiftView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "TakeGuardGiftView";
	
	private static final String GIFT_FRAGMENT_KEY = "GuardGiftFragment";
	
	private OnOkButtonClickListener okListener;
	
	private LinearLayout dialogLayout;
	private LinearLayout giftLayout;			//礼物容器
	private TextView okButton;					//确定按钮
	private TextView giftTitleText;
	private HorizontalScrollView giftScrollView;
	
	/**
	 * Supplies the level names and the fallback gift drawables.
	 */
	private VideoRoomView guardManager;
	
	private Context context;

	public TakeGuardGiftView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TakeGuardGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TakeGuardGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	private void initView() {
		View root = LayoutInflater.from(context).inflate(R.layout.view_take_guard_gift, this);
		dialogLayout = (LinearLayout) root.findViewById(R.id.ll_dialog);
		giftLayout = (LinearLayout) root.findViewById(R.id.ll_gift);
		okButton = (TextView) root.findViewById(R.id.tv_ok);
		giftTitleText = (TextView) root.findViewById(R.id.tv_gift_title);
		giftScrollView = (HorizontalScrollView) root.findViewById(R.id.hsv_gift);
		
		DrawableHelper.setBackgroundKeepPadding(dialogLayout, DrawableHelper.getDrawableById("DefaultUIResource", R.drawable.ba_aleardialog));
		DrawableHelper.setBackgroundKeepPadding(okButton, DrawableHelper.getStateDrawable("DefaultUIResource", R.drawable.bg_center_btn, R.drawable.bg_center_btn_click));
        okButton.setOnClickListener(this);
        
        guardManager = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
	}
	
	/**
	 * Items are appended without clearing, so hideAndReset must run before the next call or the
	 * old gifts remain.
	 */
	public void showRewards(boolean returnSuccess, List<CReward> rewards, int levelId){
		if (returnSuccess) {
			giftTitleText.setText("您已领取了守护礼包，奖励如下：");
		} else {
			String levelName = guardManager.obtainGuardConfigManager().getLevelName(levelId);
			giftTitleText.setText("到达" + levelName + "后，您将获得以下奖励：" + "(单个等级的守护礼包只可领取一次)");
		}
		setGuardRewardList(rewards);
		setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * 守护奖励列表
	 */
	private void setGuardRewardList(List<CReward> rewards) {
		if (rewards != null) {
			setHorizontalGiftParams(rewards.size());
			
			for (int i = 0; i < rewards.size(); i++) {
				setSingleGuardGiftView(rewards.get(i));
			}
		}
		
	}
	
	/**
	 * 根据最新 奖励礼物个数设置 礼物横向控件HorizontalScrollView的宽度
	 */
	private void setHorizontalGiftParams(int giftLen) {
		// If dpToPx(243.3f) is 730, two gifts give (int)(730*2*0.2857143) = 417px, and four or
		// more give the full 730px, so the extra items scroll.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) giftScrollView.getLayoutParams();
		float width = 0.0f;
		if(giftLen<4){   //如果奖励的礼物 少于 4个  则根据个数设置父类的宽度
			width = (int)(DensityUtil.dpToPx(243.3f)*giftLen*0.2857143f);
		}else{
			width = (int) (DensityUtil.dpToPx(243.3f));
		}
		lp.width = (int)width;
		giftScrollView.setLayoutParams(lp);
	}
	
	/**
	 * 设置守护奖励
	 */
	private void setSingleGuardGiftView(CReward reward) {
		// Inflated with attachToRoot false so it gets LinearLayout params from giftLayout, which
		// setGuardRewardItemWidth casts; it is added at the end.
		View giftItem = LayoutInflater.from(context).inflate(R.layout.item_guard_gift_dialog, giftLayout, false);
		LinearLayout giftContainer = (LinearLayout)giftItem.findViewById(R.id.ll_gift_container);
		ImageView giftIcon = (ImageView) giftItem.findViewById(R.id.iv_gift);
		TextView giftCount = (TextView) giftItem.findViewById(R.id.tv_gift_count);
		TextView giftName = (TextView) giftItem.findViewById(R.id.tv_gift_name);

		setGuardRewardItemWidth(giftContainer);
		
		giftCount.setText(""+reward.getCountText());
		giftName.setText(reward.getDetailText());
		if (reward.isX52Channel()) {
			String url = "";
			if (reward.getDescInfo() != null) {
				url = reward.getDescInfo().url;
			}
			
			// The drawable returned now is set at once, and the callback later swaps in the loaded
			// one if it is non-null; a null getDescInfo leaves the url empty.
			Drawable drawable = DrawableHelper.getLoader().displayImageSized(GIFT_FRAGMENT_KEY, url, giftIcon, 0, new ImageLoadCallback() {
				
				@Override
				public void onImageLoaded(String url, View loadsTo, Drawable drawable) {
					if (drawable != null) {
						((ImageView)loadsTo).setImageDrawable(drawable);
					}
					
				}
			}, 0, 0);
			
			giftIcon.setImageDrawable(drawable);
		}else if(reward.isGameReward()){
			ViewUtils2.loadCutImage(giftIcon, reward.getUrl(), GIFT_FRAGMENT_KEY, DrawableHelper.getLoader(),0);
		} else {
			// A zero resource id falls back to the module's gift drawable for getCountForGender,
			// with icon_morengift as its default.
			int rewardGiftIconResId = reward.getIconResId();
			Logger2.logDebug(TAG, "rewardGiftIconResId = " + rewardGiftIconResId);
			giftIcon.setImageDrawable(rewardGiftIconResId==0?
					ModuleManager.getInstance().getModule(VideoRoomView.class).getGiftDrawable(GIFT_FRAGMENT_KEY, reward.getCountForGender(), R.drawable.icon_morengift):
					DrawableHelper.getDrawableById(GIFT_FRAGMENT_KEY, rewardGiftIconResId));
		}
		
		giftLayout.addView(giftItem);
		
	}
	
	/**
	 * 设置礼物项的宽度
	 */
	private void setGuardRewardItemWidth(LinearLayout childParentView){
		float width  = 0.0f;
		// Every item is 0.2857143 of 243.3dp wide, the same unit setHorizontalGiftParams
		// multiplies by the gift count.
		width = (int) (DensityUtil.dpToPx(243.3f)*0.2857143f);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childParentView.getLayoutParams();
		lp.width =  (int)width;
		childParentView.setLayoutParams(lp);
	}
	
	/**
	 * 隐藏并重置礼物列表
	 */
	public void hideAndReset(){
		//将滚动条恢复到最左边
		giftScrollView.fullScroll(View.FOCUS_LEFT);
		//移除所有的礼物控件
		giftLayout.removeAllViews();
		// INVISIBLE keeps the view's space in the layout, and the width is reset to its four-gift
		// size.
		setVisibility(View.INVISIBLE);
		setHorizontalGiftParams(4);
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void onClick(View v) {
		// Only tv_ok has this listener.
		switch (v.getId()) {
		case R.id.tv_ok:
			if (okListener != null) {
				okListener.onOkClick();
			}
			hideAndReset();
			break;
		default:
			break;
		}
		
	}
	
	public void setOnOkButtonClickListener(OnOkButtonClickListener listener) {
		okListener = listener;
	}
	
	public static interface OnOkButtonClickListener {
		public void onOkClick();
	}
	
	
}
