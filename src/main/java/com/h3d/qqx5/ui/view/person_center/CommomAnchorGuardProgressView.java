/*
 * Shows a guard progress panel in one of two modes: an upgrade bar between the current and next
 * guard icons, or a keep-level panel with the intimacy total and the amount still needed.
 * updateGuardProgress picks the mode by comparing totalExp with the count of the LEVEL_400 entry,
 * works out the target level, and calls showUpLevel or showKeepLevel, which hide each other's
 * layer. Icons and thresholds come from the VideoRoomView module, fetched once when the view is
 * built. setKeepLayerMargin and setProgressBarParam let the host adjust layout after inflation.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class CommomAnchorGuardProgressView extends RelativeLayout {

	/**
	 * Level ids passed to the module; updateGuardProgress branches only on LEVEL_350, LEVEL_400
	 * and LEVEL_500, and reads the LEVEL_400 entry as the keep-mode threshold.
	 */
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_10 = 10;
	public static final int LEVEL_20 = 20;
	public static final int LEVEL_50 = 50;
	public static final int LEVEL_100 = 100;
	public static final int LEVEL_200 = 200;
	public static final int LEVEL_250 = 250;
	public static final int LEVEL_300 = 300;
	public static final int LEVEL_350 = 350;
	public static final int LEVEL_400 = 400;
	public static final int LEVEL_500 = 500;


	private Context context;
	private RelativeLayout upLevelLayer;
	private TextView currentExpText;
	private TextView totalExpText;
	private TextView symbolText;

	private ImageView currentGuardIcon;
	private ImageView nextGuardIcon;
	
	private ProgressBar progressBar;
	
	private LinearLayout keepLevelLayer;
	private ImageView keepCurrentGuardIcon;
	private TextView  keepDesText;
	
	/**
	 * Fetched once in initView; the show methods set no icons while it is null.
	 */
	private VideoRoomView guardManager;
	

	public CommomAnchorGuardProgressView(Context context) {
		this(context, null, 0);
	}

	public CommomAnchorGuardProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommomAnchorGuardProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	private void initView(Context context){
		this.context = context;
		// Passing this as the root attaches the layout to this view, so root is this view and the
		// lookups below search its children.
		View root = View.inflate(context, R.layout.commom_anchor_guard_progress_item, this);
		
		upLevelLayer = (RelativeLayout) root.findViewById(R.id.rl_up_level_layer);
		currentExpText = (TextView) root.findViewById(R.id.tv_current_exp);
		totalExpText = (TextView) root.findViewById(R.id.tv_total_exp);
		symbolText = (TextView) root.findViewById(R.id.tv_symbol);
		currentGuardIcon = (ImageView) root.findViewById(R.id.iv_current_guard);
		nextGuardIcon = (ImageView) root.findViewById(R.id.iv_next_guard);
		progressBar = (ProgressBar) root.findViewById(R.id.pb_up_progress);
		
		keepLevelLayer = (LinearLayout) root.findViewById(R.id.ll_keep_level_layer);
		keepCurrentGuardIcon = (ImageView) root.findViewById(R.id.iv_keep_current_guard);
		keepDesText = (TextView) root.findViewById(R.id.tv_keep_des);
		
		guardManager = ModuleManager.getInstance().getModule(VideoRoomView.class);
		
	}
	
	/**
	 * Puts the bar's max at totalExp and its progress at currentExp, e.g. 300 of 1000 fills 30%
	 * and shows "300" and "1000".
	 */
	private void showUpLevel(int currentExp,int totalExp,int currentLevel,int nextLevel){
		upLevelLayer.setVisibility(View.VISIBLE);
		keepLevelLayer.setVisibility(View.GONE);
		progressBar.setMax(totalExp);
		progressBar.setProgress(currentExp);
		currentExpText.setText(""+currentExp);
		totalExpText.setText(""+totalExp);
		
		// At level 80 with zero exp, the numbers are hidden, the symbol reads MAX, and the bar is
		// forced to 1000 of 1000 so it draws full whatever totalExp was.
		if(currentExp == 0 && currentLevel == 80){
			currentExpText.setVisibility(View.GONE);
			totalExpText.setVisibility(View.GONE);
			symbolText.setText("MAX");
			progressBar.setMax(1000);
			progressBar.setProgress(1000);
		}
		
		if(guardManager!=null&&context!=null){
			// Level 0 has no icon from the module, so a fixed drawable stands in; the next icon is
			// always looked up.
			if(currentLevel != 0){
				currentGuardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById("CommomAnchorGuardProgressItem", guardManager.getGuardIconRes(currentLevel)));
			}else{
				currentGuardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById("CommomAnchorGuardProgressItem", R.drawable.feishouhu));
			}
			nextGuardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById("CommomAnchorGuardProgressItem", guardManager.getGuardIconRes(nextLevel)));
		}
	}
	
	/**
	 * The first line shows currentExp and the second shows needExp, with desText between the fixed
	 * words.
	 */
	private void showKeepLevel(int currentExp,int needExp,int currentLevel,String desText){
		upLevelLayer.setVisibility(View.GONE);
		keepLevelLayer.setVisibility(View.VISIBLE);
		if(guardManager!=null&&context!=null){
			if(currentLevel != 0){
				keepCurrentGuardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById("CommomAnchorGuardProgressItem", guardManager.getGuardIconRes(currentLevel)));
			}else{
				keepCurrentGuardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById("CommomAnchorGuardProgressItem", R.drawable.feishouhu));
			}
			
		}
	
		// The numbers are wrapped in font tags so that Html.fromHtml colours only them orange.
		String currentExpText = "<font color='#ff6600'>" + currentExp + "</font>";
		String needExpText = "<font color='#ff6600'>" + needExp + "</font>";
		keepDesText.setText(Html.fromHtml("亲密度 : " + currentExpText+"<br/>"+"本月"+desText+"保级还需"+needExpText));
		
	}
	
	/**
	 * 计算是升级还是保级
	 */
	public void updateGuardProgress(int currentExp, int totalExp,int currentLevel){
		String  desText = "";
		// Keep mode starts once totalExp reaches the count of the LEVEL_400 entry; if that entry
		// is null, the panel is left unchanged.
		ChannelInfo2 playerRankEntryMax = guardManager.getGuardInfo(LEVEL_400);
		if(playerRankEntryMax!=null){
			if(totalExp >= playerRankEntryMax.getCount()){
				int keepLevel;
				// At LEVEL_350 the target is the next level while currentExp is below that level's
				// getLevel value, and the label is set; otherwise the target drops back to the
				// current level with an empty label.
				if(currentLevel == LEVEL_350){
					keepLevel = guardManager.getNextGuardLevel(currentLevel);
					if(currentExp < guardManager.getGuardInfo(keepLevel).getLevel()){
						desText = "天尊";
					}else{
						keepLevel = currentLevel;
					}
					
				}else if(currentLevel == LEVEL_400){
					keepLevel = guardManager.getNextGuardLevel(currentLevel);
					ChannelInfo2 playerRankEntry = guardManager.getGuardInfo(keepLevel);
					
					if(currentExp < guardManager.getGuardInfo(currentLevel).getLevel()){
						desText = "天尊";
						keepLevel = currentLevel;
					}else if(totalExp < playerRankEntry.getCount()){
						desText = "天尊";
						keepLevel = currentLevel;
					}else{
						desText = "超凡";
					}
					
				}else if(currentLevel == LEVEL_500){
					desText = "超凡";
					keepLevel = currentLevel;
				}else{
					keepLevel = currentLevel;
				}
				
				// The remaining amount is floored at zero, e.g. a target of 5000 with currentExp
				// 5200 gives -200 and shows 0; the panel's first number is totalExp, not
				// currentExp.
				int needExp = guardManager.getGuardInfo(keepLevel).getLevel() - currentExp;
				showKeepLevel(totalExp, needExp < 0 ? 0 : needExp, currentLevel, desText);
			}else{
				// Upgrade mode fills from totalExp toward the next level's count, e.g. 1200 of
				// 2000 fills 60%.
				int sNextLevel = guardManager.getNextGuardLevel(currentLevel);
				showUpLevel(totalExp, guardManager.getGuardInfo(sNextLevel).getCount(), currentLevel, sNextLevel);
			}
		}
		
	}
	

	/**
	 * New WRAP_CONTENT params replace the layer's params, so any rules from the layout file are
	 * dropped and only the left and top margins apply.
	 */
	public void setKeepLayerMargin(int leftMargin,int topMargin){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.setMargins(leftMargin, topMargin, 0, 0);
		keepLevelLayer.setLayoutParams(lp);
		
	}
	
	/**
	 * The bar gets a fixed 5dp height, the caller's width in pixels, a 2dp left margin, a position
	 * between the two icons and alignment to the bottom.
	 */
	public void setProgressBarParam(int progressBarWidth){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(progressBarWidth,DensityUtil.dpToPx(5));
		lp.setMargins(DensityUtil.dpToPx(2), 0, 0, 0);
		lp.addRule(RelativeLayout.LEFT_OF,R.id.iv_next_guard);
		lp.addRule(RelativeLayout.RIGHT_OF,R.id.iv_current_guard);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progressBar.setLayoutParams(lp);
		
	}
	
	
	
}
