/*
 * Builds the body view of a dialog item about an anchor's level. One constructor takes level,
 * experience, daily bonuses and the viewer's own quota, and leaves mode at -1. The other takes
 * only an earned score and a mode. getSecondaryView inflates alert_for_anchor_level and picks one
 * of three layouts: a cap notice when maxExp is -1, the full experience breakdown otherwise, or a
 * score-only text when mode is positive. Each number is coloured orange-red by a span whose
 * offsets come from the lengths of the fixed text before it.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class AnchorLevelDialog extends ViewContracts.ViewItem{
	
	private int level;
	private int currentExp;
	/**
	 * -1 marks the top level; any other value is shown as the denominator in "currentExp/maxExp".
	 * The constructor's int argument is widened to long here.
	 */
	private long maxExp;
	private int myUsedCount;
	private int myLimit;
	/**
	 * Both bonus counts are printed into the two-line tips text, and each is coloured by its own
	 * span.
	 */
	private int taCoinsBonus;//TA今日收梦幻币礼物还可增加*主播经验值
	private int taStarBonus;//TA今日通过涨星耀值还可增加*主播经验值
	private int maxLevel;
	private long updatedAt;
	private String subtitle=null;
	
	/**
	 * Both stay -1 unless the score-only constructor sets them. A mode above 0 is what selects the
	 * score-only branch in getSecondaryView.
	 */
	private int earnedScore = -1;
	private int mode = -1;
		
	private Context context;

	public AnchorLevelDialog(int level, int currentExp, int maxExp, int myUsedCount, int myLimit, 
			int taCoinsBonus, int taStarBonus,int maxLevel,Context context) {
		// The full-data constructor passes a third argument of 2 to the parent; the score-only one
		// does not.
		super(null, null, 2);
		this.level = level;
		this.currentExp = currentExp;
		this.maxExp = maxExp;
		this.myUsedCount = myUsedCount;
		this.myLimit = myLimit;
		this.taCoinsBonus = taCoinsBonus;
		this.taStarBonus = taStarBonus;
		this.maxLevel = maxLevel;
		this.context = context;
	}
	
	//只显示已获得值的AnchorLevelDialog
	public AnchorLevelDialog(int score, int mode, Context context){
		super(null, null);
		this.context = context;
		this.earnedScore = score;
		// A mode of 0 or below here still falls into the full branch, with level and all
		// experience fields left at 0.
		this.mode = mode;
	}
	
	@Override
	public View getSecondaryView() {
		// Each call inflates a fresh layout, so the rows added below never pile up across calls.
		LinearLayout secondaryView = (LinearLayout) View.inflate(context, 
											R.layout.alert_for_anchor_level, null);
		TextView tv_anchor_level = (TextView) secondaryView.findViewById(R.id.tv_anchor_level);
		if(mode <= 0)
		{          
			String levelText = "LV" + level;
			String formatText = "主播等级 : " + levelText;
			// Example: level 5 gives "主播等级 : LV5". The prefix is 7 characters, so the span covers
			// 7..10, i.e. "LV5". EXCLUSIVE_INCLUSIVE means text appended at the end would take the
			// colour too.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(formatText);
			ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.rgb(255, 93, 33));
			spanBuilder.setSpan(redColorSpan, "主播等级 : ".length(), 
											"主播等级 : ".length() + levelText.length(), 
											Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_anchor_level.setText(spanBuilder); 
			
			TextView tv_anchor_level_value = (TextView) secondaryView.
					findViewById(R.id.tv_anchor_level_value);
			// For example "120/500". It is used only in the non-capped branch.
			String levelValueText = currentExp + "/" +  maxExp;
			
			//等级到达上限
			if (maxExp == -1) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) 
									tv_anchor_level.getLayoutParams();
				tv_anchor_level.setLayoutParams(params);
				
				// At the cap, only a notice TextView is added to the gift area, and that area is
				// made visible. The experience value, tips and quota views keep their
				// layout-defined state.
				LinearLayout anchorLevelGift = (LinearLayout) secondaryView.
						findViewById(R.id.ll_anchor_level_gift);
				TextView maxTextView = new TextView(context);
				maxTextView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT));
				maxTextView.setText("等级已达到上限");
				maxTextView.setTextColor(context.getResources().getColor(R.color.alter_text_dengji));
				maxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(12.0f));
				maxTextView.setIncludeFontPadding(false);
				anchorLevelGift.addView(maxTextView);
				anchorLevelGift.setVisibility(View.VISIBLE);				
			} else {
				// "经验值 : " is 6 characters, so for "120/500" the coloured span runs from 6 to 13.
				SpannableStringBuilder ssb = new SpannableStringBuilder("经验值 : "+levelValueText);
				ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 33)), 
						"经验值 : ".length(), 
						"经验值 : ".length() + levelValueText.length(), 
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
				tv_anchor_level_value.setText(ssb);
				tv_anchor_level_value.setVisibility(View.VISIBLE);
				
				TextView tv_anchor_level_tips = (TextView) secondaryView.
						findViewById(R.id.tv_anchor_level_tips);
				String taCoinsBonusStr = taCoinsBonus + "";
				String taStarBonusStr = taStarBonus + "";
				// The first prefix is 14 characters, and the text between the two numbers
				// ("主播经验值\nTA今日通过涨星耀值还可增加") is 20. Example: taCoinsBonus 30 and taStarBonus 8
				// colour 14..16, then 36..37.
				SpannableStringBuilder ssb_tips = new SpannableStringBuilder(
						"TA今日收梦幻币礼物还可增加"+taCoinsBonusStr+"主播经验值\n"+
								"TA今日通过涨星耀值还可增加"+taStarBonusStr+"主播经验值");
				ssb_tips.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 33)), 
						"TA今日收梦幻币礼物还可增加".length(), 
						"TA今日收梦幻币礼物还可增加".length() + taCoinsBonusStr.length(), 
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb_tips.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 33)), 
						"TA今日收梦幻币礼物还可增加".length() + taCoinsBonusStr.length()+"主播经验值\nTA今日通过涨星耀值还可增加".length(), 
						"TA今日收梦幻币礼物还可增加".length() + taCoinsBonusStr.length()+"主播经验值\nTA今日通过涨星耀值还可增加".length()
						+ taStarBonusStr.length(), 
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb_tips.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 33)), 
						"TA今日收梦幻币礼物还可增加".length() + taCoinsBonusStr.length()+"主播经验值\nTA今日通过涨星耀值还可增加".length() + taStarBonusStr.length(),
						"TA今日收梦幻币礼物还可增加".length() + taCoinsBonusStr.length()+"主播经验值\nTA今日通过涨星耀值还可增加".length()
						+ taStarBonusStr.length(), 
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        				
				// Adds 9dp of extra spacing between the two tip lines.
				tv_anchor_level_tips.setLineSpacing(DensityUtil.dpToPx(9.0f), 1.0f);
				tv_anchor_level_tips.setText(ssb_tips);
				tv_anchor_level_tips.setVisibility(View.VISIBLE);
				
				LinearLayout anchorLevelGift = (LinearLayout) secondaryView.
						findViewById(R.id.ll_anchor_level_gift);
				
				// A horizontal row with two vertical columns. Only the left column receives the
				// gift rows below.
				LinearLayout container = new LinearLayout(context);
				container.setOrientation(LinearLayout.HORIZONTAL);
				container.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				LinearLayout containerLeft = new LinearLayout(context);
				containerLeft.setOrientation(LinearLayout.VERTICAL);
				containerLeft.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				LinearLayout containerRight = new LinearLayout(context);
				containerRight.setOrientation(LinearLayout.VERTICAL);
				containerRight.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT));			
				
				container.addView(containerLeft);
				container.addView(containerRight);								
				
				anchorLevelGift.addView(container);

				// The loop length comes from gradeExpTexts, but the text comes from giftExpTexts.
				// Both hold three entries and must stay the same length, or the index goes out of
				// bounds.
				for (int index=0; index<gradeExpTexts.length; index++) {
					TextView textViewLeft = new TextView(context);			
					textViewLeft.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT));
					textViewLeft.setText(giftExpTexts[index]);
					textViewLeft.setTextColor(context.getResources().getColor(R.color.alter_text_dengji));
					textViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(12.0f));
					
					// These params replace the ones set just above. The 9dp bottom margin spaces
					// the gift rows apart.
					LinearLayout.LayoutParams paramGift = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.MATCH_PARENT);
					paramGift.setMargins(0, 0, 0, DensityUtil.dpToPx(9.0f));
					textViewLeft.setLayoutParams(paramGift);	
					textViewLeft.setIncludeFontPadding(false);
					containerLeft.addView(textViewLeft);			
				}
				
				// Flower rows go straight into anchorLevelGift, so they sit below the two-column
				// container rather than inside it.
				for (int index=0; index<flowerGiftTexts.length; index++) {
					TextView textViewRight = new TextView(context);			
					textViewRight.setIncludeFontPadding(false);	
					textViewRight.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT));
					textViewRight.setText(flowerGiftTexts[index]);
					textViewRight.setTextColor(context.getResources().getColor(R.color.alter_text_dengji));
					textViewRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(12.0f));
					anchorLevelGift.addView(textViewRight);
				}
				anchorLevelGift.setVisibility(View.VISIBLE);
				
				//我今天能用梦幻币礼物为主播增加的经验值
				TextView tv_anchor_level_me = (TextView) secondaryView.
						findViewById(R.id.tv_anchor_level_me);
				tv_anchor_level_me.setIncludeFontPadding(false);
				// For example "3/10". The span starts after the fixed prefix, just as in the lines
				// above.
				String levelMe = myUsedCount + "/" +  myLimit;
				SpannableStringBuilder ssb_me = new SpannableStringBuilder("我今天能用梦幻币礼物为主播增加经验值 : "+levelMe);
				ssb_me.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 33)), 
						"我今天能用梦幻币礼物为主播增加经验值 : ".length(), 
						"我今天能用梦幻币礼物为主播增加经验值 : ".length() + levelMe.length(), 
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);    
				tv_anchor_level_me.setText(ssb_me); 
				tv_anchor_level_me.setVisibility(View.VISIBLE);
			}
		}
		else {
		        // 只显示已获得值
			tv_anchor_level.setPadding(0, 30, 0, 0);
			tv_anchor_level.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(12.0f));
			String desc = "付费转盘或赠送炫贝礼物可帮助主播升阶哦";
			tv_anchor_level.setText(desc);

			TextView tv_anchor_level_pingjing = (TextView) secondaryView.findViewById(R.id.tv_anchor_level_pingjing);
			// "已获得：" is 4 characters, so a score of 88 colours the span 4..6.
			String scoreAwardedStr = earnedScore + "";
			String score = "已获得：" + scoreAwardedStr;
			SpannableStringBuilder ssb = new SpannableStringBuilder(score);
			ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 33)), 
					"已获得：".length(),
					"已获得：".length() + scoreAwardedStr.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_anchor_level_pingjing.setText(ssb);
			tv_anchor_level_pingjing.setVisibility(View.VISIBLE);	
		}
		return secondaryView;		
	}

	@Override
	public String getDisplayName() {
		// Both strings are fixed and do not depend on any field.
		return "提示";
	}

	@Override
	public String getDescription() {
		return "确定";
	}
	
	/**
	 * Static labels for the gift-rate rows. giftExpTexts fills the left column and flowerGiftTexts
	 * adds rows beneath it.
	 */
	final String[] gradeExpTexts = {"2主播经验值/个", "6主播经验值/个", "15主播经验值/个"};
	final String[] giftExpTexts = {"荧光棒 : 2主播经验值/个", "鼓掌 : 6主播经验值/个", "V587 : 15主播经验值/个"};	
	final String[] flowerGiftTexts = {"炫贝礼物 : 1主播经验值/炫贝"};
}
