/*
 * Shows the end-of-match panel. initViews inflates the layout and sets up the embedded web view to
 * be transparent, with JavaScript on, caching off and navigation blocked; it also keeps references
 * to the images and text. showResult switches on one of four type constants and shows either the
 * web page with an overlay image or a static image. It then sets the drawables and dp-sized layout
 * params and writes a message that includes the name from setBindAnchorName when that name is
 * non-empty.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.view.discover.DiscoverWebview;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 潜艇大战-竞赛结果界面
 * 
 */
public class MatchResultLayer extends RelativeLayout {
	/**
	 * Type values accepted by showResult; any other value changes no view and clears the
	 * description text.
	 */
	public static final int RESULT_WIN = 0; // 胜利
	public static final int RESULT_LOSE = 1; // 失败
	public static final int RESULT_LUCKY = 2; // 幸运女神
	public static final int RESULT_NEXT_ROUND = 3; // 下一局控制面板

	private Context context;
	private RelativeLayout resultRoot;
	private DiscoverWebview webView;
	private ImageView staticPic;
	private ImageView titleImage;
	private ImageView h5Pic;
	private TextView descText;
	/**
	 * Used as the log tag and as the first argument of every DrawableHelper.getDrawableById call.
	 */
	private String TAG = RoomView.class.getSimpleName();
	private final String winPageUrl;
	// 绑定的主播名字，不为空时显示在结果文案中
	private String seaHorseName;

	public MatchResultLayer(Context context) {
		super(context);
		winPageUrl = "file:///android_asset/submarine/reult_win/shengli.html";
		this.context = context;
		initViews();
	}

	public MatchResultLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		winPageUrl = "file:///android_asset/submarine/reult_win/shengli.html";
		this.context = context;
		initViews();
	}

	public MatchResultLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		winPageUrl = "file:///android_asset/submarine/reult_win/shengli.html";
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = View.inflate(context, R.layout.submarine_result_layer, this);
		resultRoot = (RelativeLayout) view.findViewById(R.id.rl_result_layer);
		webView = (DiscoverWebview) view.findViewById(R.id.wb_h5_layer);
		staticPic = (ImageView) view.findViewById(R.id.iv_static_pic);
		titleImage = (ImageView) view.findViewById(R.id.iv_result_title);
		h5Pic = (ImageView) view.findViewById(R.id.iv_h5_pic);
		descText = (TextView) view.findViewById(R.id.tv_result_des);
		// Colour 0 is fully transparent ARGB, so the layout behind shows through the page.
		webView.setBackgroundColor(0); // 去掉黑色背景
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Each load bypasses the cache and reads the page again.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Together with overview mode, this scales the page to fit the width of the view.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Not clickable and with no scrollbars, the page only displays and does not take input.
		webView.setClickable(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebViewClient webViewClient = new WebViewClient() {

			// Returning true marks every navigation as handled, so the web view stays on the
			// loaded page.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 拦截所有跳转，不加载新页面
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		};
		webView.setWebViewClient(webViewClient);
	}

	/**
	 * Read at the next showResult call; a null or empty name selects the generic messages.
	 */
	public void setBindAnchorName(String name) {
		this.seaHorseName = name;
	}

	/**
	 * type picks one of four layouts, and index picks the colour variant of the win or lose image.
	 * The layout params are rebuilt on each call and replace any set by earlier calls.
	 */
	public void showResult(int type, int index) {
		String anchorName = null;
		Logger2.debug(TAG, "showResultByType" + type);
		switch (type) {
		case RESULT_WIN:// 胜利
			if (!TextUtils.isEmpty(seaHorseName)) {
				anchorName = "恭喜你在【" + seaHorseName + "】的庇护下赢得胜利！";
			} else {
				anchorName = "恭喜你赢得胜利~";
			}
			h5Pic.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			staticPic.setVisibility(View.GONE);
			String sLogPath = "file:///android_asset/submarine/reult_win/shengli.html";
			// The page is loaded again on each win, with caching off.
			webView.loadUrl(sLogPath);
			// Index values 0, 1 and 2 pick distinct images; any other index reuses the image for
			// 2.
			switch (index) {
			case 0:
				h5Pic.setBackgroundDrawable(DrawableHelper
						.getDrawableById(TAG, R.drawable.bg_bisaishenglihuang));
				break;
			case 1:
				h5Pic.setBackgroundDrawable(DrawableHelper.getDrawableById(
						TAG, R.drawable.bg_bisaishengli));
				break;
			case 2:
				h5Pic.setBackgroundDrawable(DrawableHelper
						.getDrawableById(TAG, R.drawable.bg_bisaishenglifen));
				break;
			default:
				h5Pic.setBackgroundDrawable(DrawableHelper
						.getDrawableById(TAG, R.drawable.bg_bisaishenglifen));
			}
			titleImage.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG,
					R.drawable.bg_shenglitiaotou));
			// The overlay image is 109 by 99 dp, centred horizontally and 49 dp from the top, the
			// same as in the lucky layout.
			RelativeLayout.LayoutParams h5Params = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(109), DensityUtil.dpToPx(99));
			h5Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			h5Params.setMargins(0, DensityUtil.dpToPx(49), 0, 0);
			h5Pic.setLayoutParams(h5Params);

			// All four types give the title the same 172 by 60 dp size with a 1.5 dp top margin.
			RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(172), DensityUtil.dpToPx(60));
			ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ivParams.setMargins(0, DensityUtil.dpToPx(1.5f), 0, 0);
			titleImage.setLayoutParams(ivParams);

			break;
		case RESULT_LOSE:// 可怜输了
			if (!TextUtils.isEmpty(seaHorseName))
				anchorName = "【" + seaHorseName + "】！保佑我下次能赢~";
			else
				anchorName = "不哭不哭，下次一定能赢~";
			// A loss shows the static image instead, in the same 109 by 99 dp box but 48 dp from
			// the top.
			h5Pic.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			staticPic.setVisibility(View.VISIBLE);
			// 背景图
			RelativeLayout.LayoutParams rlh5Params = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(109), DensityUtil.dpToPx(99));
			rlh5Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlh5Params.setMargins(0, DensityUtil.dpToPx(48), 0, 0);
			staticPic.setLayoutParams(rlh5Params);

			// Same index mapping as the win case, with the image for 2 as the fallback.
			switch (index) {
			case 0:
				staticPic
						.setBackgroundDrawable(DrawableHelper.getDrawableById(
								TAG, R.drawable.bg_shibaikufenhuang));
				break;
			case 1:
				staticPic.setBackgroundDrawable(DrawableHelper.getDrawableById(
						TAG, R.drawable.bg_shibaiku));
				break;
			case 2:
				staticPic.setBackgroundDrawable(DrawableHelper.getDrawableById(
						TAG, R.drawable.bg_shibaikufen));
				break;
			default:
				staticPic.setBackgroundDrawable(DrawableHelper.getDrawableById(
						TAG, R.drawable.bg_shibaikufen));
			}
			titleImage.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG,
					R.drawable.bg_shibaibiaotou));
			// 调整文字背景大小
			RelativeLayout.LayoutParams iv2Params = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(172), DensityUtil.dpToPx(60));
			iv2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iv2Params.setMargins(0, DensityUtil.dpToPx(1.5f), 0, 0);
			titleImage.setLayoutParams(iv2Params);

			break;
		case RESULT_LUCKY:// 幸运女神
			if (!TextUtils.isEmpty(seaHorseName))
				anchorName = "【" + seaHorseName + "】派来幸运女神相助，恭喜本局获胜~";
			else
				anchorName = "幸运女神前来相助，恭喜本局获胜~";
			// Lucky reuses the win layout and page but ignores index and uses fixed images.
			h5Pic.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			staticPic.setVisibility(View.GONE);
			String sLogPath2 = "file:///android_asset/submarine/reult_win/shengli.html";
			webView.loadUrl(sLogPath2);
			h5Pic.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.bg_nvshenjianglin));
			titleImage.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.bg_ncshenjianglinbiaotou));
			RelativeLayout.LayoutParams h5LuckyParams = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(109), DensityUtil.dpToPx(99));
			h5LuckyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			h5LuckyParams.setMargins(0, DensityUtil.dpToPx(49), 0, 0);
			h5Pic.setLayoutParams(h5LuckyParams);

			RelativeLayout.LayoutParams ivLuckyParams = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(172), DensityUtil.dpToPx(60));
			ivLuckyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ivLuckyParams.setMargins(0, DensityUtil.dpToPx(1.5f), 0, 0);
			titleImage.setLayoutParams(ivLuckyParams);

			break;
		case RESULT_NEXT_ROUND:// 下一局控件
			if (!TextUtils.isEmpty(seaHorseName))
				anchorName = "【" + seaHorseName + "】邀请你参加下一局比赛~快来试试手气吧~";
			else
				anchorName = "下一局比赛马上开始，不要再错过啦！";
			// The next-round panel shows only the static image, widened to 314 by 70 dp and placed
			// 72 dp from the top.
			h5Pic.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			staticPic.setVisibility(View.VISIBLE);
			// 背景图
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(314), DensityUtil.dpToPx(70));
			rlParams.setMargins(0, DensityUtil.dpToPx(72), 0, 0);
			rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			staticPic.setLayoutParams(rlParams);
			staticPic.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.bg_kuailaicanjia));
			titleImage.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.bg_cuoguobiaotou));
			// 调整文字背景大小
			RelativeLayout.LayoutParams ivDafuParams = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(172), DensityUtil.dpToPx(60));
			ivDafuParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ivDafuParams.setMargins(0, DensityUtil.dpToPx(1.5f), 0, 0);
			titleImage.setLayoutParams(ivDafuParams);

			break;

		}
		// anchorName stays null for an unknown type, and TextView treats null as empty text.
		descText.setText(anchorName);

	}

}
