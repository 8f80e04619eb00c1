/*
 * Provides a repeat-gift control. initView inflates the layout into rootView, which it never adds
 * to this view, so callers get it from getRoomGiftAgainView. It also starts a two-frame image
 * animation and forwards taps on the again area to GiftAgainListener along with fromGiftBoard.
 * show and hide toggle the main layout, showWithLayout positions the again area and shows it, and
 * hideAll hides both.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomGiftAgainView extends RelativeLayout{
	
	private Context context;
	private ViewGroup parent;
	private View rootView;//根布件
	private ImageView giftImage;
	private TextView timeText;
	private RelativeLayout mainLayout;
	private RelativeLayout againLayout;
	private GiftAgainListener listener;
	private boolean fromGiftBoard;
	private String tag = "RoomGiftAgainView";
	/**
	 * Frames are appended each time loadImages runs.
	 */
	private List<Integer> imageIds = new ArrayList<Integer>();
	
	public RoomGiftAgainView(Context context,ViewGroup parent, GiftAgainListener listener) {
		super(context);
		this.context = context;
		this.parent = parent;
		this.listener = listener;
		initView();
	}
	
	private void initView(){
		rootView = View.inflate(context, R.layout.giftagain_layout, null);
		mainLayout = (RelativeLayout)rootView.findViewById(R.id.rl_gift_main);
		giftImage = (ImageView)rootView.findViewById(R.id.img_gift_again);
		againLayout = (RelativeLayout)rootView.findViewById(R.id.rl_gift_again);
		timeText = (TextView)rootView.findViewById(R.id.txt_againtime);
		giftImage.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
				R.drawable.bg_againgift, R.drawable.bg_againgift_click));
		loadImages();
		againLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAgainClick(fromGiftBoard);
				}
			}
		});
	}	
	public void loadImages() {
		imageIds.add(R.drawable.bg_againgift);
		imageIds.add(R.drawable.bg_againgift_click);
		// The normal and pressed drawables are handed to GifAnimationManager as the frames, keyed
		// by tag.
		GifAnimationManager.getInstance().setPngGifToImageView(giftImage, imageIds, 150, false,tag);
	}
	
	public void setAgainVisible(boolean flag){
		if (flag) {
			againLayout.setVisibility(View.VISIBLE);
		}else {
			againLayout.setVisibility(View.GONE);
		}
	}
	
	public View getRoomGiftAgainView(){
		return rootView;
	}
	/**
	 * setIsFromGiftBoard must be called first for the clickable change to apply; show only ever
	 * sets clickable to false and never back to true.
	 */
	public void show() {
		if (mainLayout != null) {
			if (fromGiftBoard) {
				mainLayout.setClickable(false);
			}
			mainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide() {
		if (mainLayout != null) {
			mainLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Formats the value to one decimal place, for example 2.36f gives "2.4".
	 */
	public void setTime(Float time){
		DecimalFormat fnum = new DecimalFormat("0.0");    
		String dd = fnum.format(time);
		timeText.setText(""+dd);
	}
	
	/**
	 * Both branches anchor the 88x92 dp area to the bottom-right. true uses a 34 dp right margin
	 * and 4 dp bottom margin; false uses 33 dp and 6 dp.
	 */
	private void updateLayout(boolean flag) {
		if (flag) {
			RelativeLayout.LayoutParams lp = (LayoutParams) againLayout
					.getLayoutParams();
			lp.rightMargin = DensityUtil.dpToPx(34f);
			lp.width = DensityUtil.dpToPx(88);
			lp.height = DensityUtil.dpToPx(92);

			lp.bottomMargin = DensityUtil.dpToPx(4f);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			againLayout.setLayoutParams(lp);
		}else {
			RelativeLayout.LayoutParams lp = (LayoutParams) againLayout
					.getLayoutParams();
			lp.rightMargin = DensityUtil.dpToPx(33f);
			lp.width = DensityUtil.dpToPx(88);
			lp.height = DensityUtil.dpToPx(92);

			lp.bottomMargin = DensityUtil.dpToPx(6f);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			againLayout.setLayoutParams(lp);
		}
	}
	
	public void showWithLayout(boolean flag){
		updateLayout(flag);
		againLayout.setVisibility(View.VISIBLE);
	}
	public void hideAll(){
		againLayout.setVisibility(View.GONE);
		mainLayout.setVisibility(View.GONE);
	}
	public void setIsFromGiftBoard(boolean fromGiftBoard) {
		this.fromGiftBoard = fromGiftBoard;
	}	
	
	public interface GiftAgainListener{
		public void onAgainClick(boolean fromGiftBoard);
	}
}
