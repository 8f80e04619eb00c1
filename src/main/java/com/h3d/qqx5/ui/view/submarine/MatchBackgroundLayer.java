/*
 * Fills the match background with three bubble areas, each initialised once after inflation.
 * spawnBubbles is called repeatedly with a time value, and whenever enough time has passed since
 * the previous bubble it shows one bubble in a randomly chosen area.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Random;

/**
 * 潜艇大战-竞赛背景界面
 *
 */
public class MatchBackgroundLayer extends RelativeLayout {
	
	private Context context;

	private RelativeLayout bubbleContainer;

	private BubbleArea bubbleArea1;
	private BubbleArea bubbleArea2;
	private BubbleArea bubbleArea3;

	/**
	 * Starts at 0, so the first call with a time above 1199 always spawns a bubble.
	 */
	private long lastBubbleTime;

	public MatchBackgroundLayer(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public MatchBackgroundLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MatchBackgroundLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		bubbleContainer = (RelativeLayout) View.inflate(context, R.layout.submarine_match_background_layer, this);
		this.bubbleArea1 = (BubbleArea) bubbleContainer.findViewById(R.id.bubble_area1);
		this.bubbleArea2 = (BubbleArea) bubbleContainer.findViewById(R.id.bubble_area2);
		this.bubbleArea3 = (BubbleArea) bubbleContainer.findViewById(R.id.bubble_area3);
		
		bubbleArea1.initBubbles();
		bubbleArea2.initBubbles();
		bubbleArea3.initBubbles();
	}
	
	/**
	 * 每隔 200~1200 毫秒出现一个气泡
	 * @param currentTime 当前时间
	 */
	public void spawnBubbles(long currentTime) {

		// The threshold 200 + a is drawn again on each call, so the gap is not fixed; for example,
		// with a = 300 a bubble appears only once more than 500 has passed.
		Random random = new Random();
		int a = random.nextInt(1000);

		if ((currentTime - this.lastBubbleTime) > 200 + a) {

			this.lastBubbleTime = currentTime;

			// b values of 0, 1 and 2 select areas 1, 2 and 3.
			int b = random.nextInt(3);

			switch (b) {
			case 2:

				if (bubbleArea3 != null) {
					bubbleArea3.showBubble();
				}
				break;

			case 0:

				if (bubbleArea1 != null) {
					bubbleArea1.showBubble();
				}

				break;

			case 1:

				if (bubbleArea2 != null) {
					bubbleArea2.showBubble();
				}
				break;

			default:

				if (bubbleArea3 != null) {
					bubbleArea3.showBubble();
				}
			}

		}
	}

}
