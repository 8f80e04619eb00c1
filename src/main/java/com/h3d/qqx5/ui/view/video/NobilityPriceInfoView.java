/*
 * Inflates the nobility price layout and gives its price container a 98 by 49 dp size. Both side
 * margins are set so that three such boxes would fill the window width.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 贵族价格显示
 *
 */
public class NobilityPriceInfoView extends RelativeLayout{
	
	private TextView priceText;
	private RelativeLayout priceContainer;
	
	private Context context;
	WindowManager windowManager;
	

	public NobilityPriceInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NobilityPriceInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public NobilityPriceInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
        int windowWidth = windowManager.getDefaultDisplay().getWidth(); 
        
		View view = View.inflate(context, R.layout.nobility_price_show_view, null);
		priceContainer = (RelativeLayout)view.findViewById(R.id.rl_price_container);
		
		LayoutParams params = new LayoutParams(DensityUtil.dpToPx(98), DensityUtil.dpToPx(49));
		// Each side gets one sixth of the width left over by three boxes. For example, a 1080 px
		// window with 294 px boxes gives (1080 - 882) / 6 = 33 px, and 3 × (294 + 66) = 1080.
		params.leftMargin = params.rightMargin = (windowWidth - params.width * 3) / 6;
		priceContainer.setLayoutParams(params);
		addView(view);
	}
	

}
