/*
 * Shows a full-screen report overlay for a small video: it inflates its own layout and adds that
 * layout, not this RelativeLayout, to the given container at screen size. A screenshot is taken
 * from a TextureView or copied from a Bitmap, scaled to 500 px wide and shown beside six reason
 * texts. The reasons work as a single choice that resets to the sixth on every show. Submitting
 * passes the checked index, its trimmed text and the screenshot to OnSubmitListener, and dismiss
 * hides the overlay and removes the layout on a later UI-thread turn. setOnSubmitClickListener
 * must be called before submission, or the report fails with a toast.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 小视频举报功能
 * 通过mainLayout显示，一个textureView提供截屏，通过containerView来显示
 */
public class ReportSmallVideoView extends RelativeLayout implements View.OnClickListener {
	/**显示文字*/
	private static final String TEXT_REPORT_NOTIFY_2 = "请选择举报类型";
	
	private Context context;
	
	/**log tag*/
	private String logTag = "ReportSmallVideoView";
	
	private View rootView;
	private ViewGroup containerView;
	
	/**主布局*/
	private RelativeLayout mainLayout;
	
	/**屏幕截图布局*/
	private RelativeLayout screenshotLayout;
	/**屏幕截图*/
	private ImageView screenshotView;
	/**屏幕截图*/
	private Bitmap screenshot;
	
	/**
	 * 举报文字1
	 */
	private TextView reasonText1;
	/**
	 * 举报文字2
	 */
	private TextView reasonText2;
	/**
	 * 举报文字3
	 */
	private TextView reasonText3;
	/**
	 * 举报文字4
	 */
	private TextView reasonText4;
	/**
	 * 举报文字5
	 */
	private TextView reasonText5;
	/**
	 * 举报文字6
	 */
	private TextView reasonText6;
	
	/**
	 * 举报文字数组
	 */
	private TextView[] reasonTexts;
	
	/**
	 * 举报文字选中flag数组，只有一个有效，默认option6
	 */
	private boolean[] reasonChecked;
	
	/**取消举报*/
	private ImageView dismissView;
	/**提交举报*/
	private TextView commitView;
	
	/**举报类型*/
	private int reasonType = 5;
	
	/**要举报的文字*/
	private String selectedReason;
	
	/**提交举报接口*/
	private OnSubmitListener submitListener;
	
	/**
	 * 构造方法
	 * @param context
	 * @param containerView
	 */
	public ReportSmallVideoView(Context context, ViewGroup containerView){
		super(context);
		this.context = context;
		this.containerView = containerView;
		
		initViews();
		
	}
	
	private void initViews() {
		rootView = View.inflate(context, R.layout.view_report_small_video, null);
		screenshotView = (ImageView) rootView.findViewById(R.id.iv_screenshot);
		screenshotLayout = (RelativeLayout) rootView.findViewById(R.id.rl_screenshot);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
		reasonText1 = (TextView) rootView.findViewById(R.id.tv_01);
		reasonText2 = (TextView) rootView.findViewById(R.id.tv_02);
		reasonText3 = (TextView) rootView.findViewById(R.id.tv_03);
		reasonText4 = (TextView) rootView.findViewById(R.id.tv_04);
		reasonText5 = (TextView) rootView.findViewById(R.id.tv_05);
		reasonText6 = (TextView) rootView.findViewById(R.id.tv_06);
		commitView = (TextView) rootView.findViewById(R.id.tv_commit);
		dismissView = (ImageView) rootView.findViewById(R.id.iv_dismiss);
		
		// Both arrays share indices 0 to 5; reasonChecked starts with only index 5 set.
		reasonTexts = new TextView[]{reasonText1, reasonText2, reasonText3,reasonText4,reasonText5,reasonText6};
		reasonChecked = new boolean[]{false,false,false,false,false,true};
		
		//设置取消举报背景
		Drawable dismissDrawable = DrawableHelper.getStateDrawable(logTag, R.drawable.icon_close_report_short_video, R.drawable.icon_close_report_short_video_pressed); 
		dismissView.setImageDrawable(dismissDrawable);
		//设置举报类型textview背景
		for (int i = 0; i < reasonTexts.length; i++) {
			reasonTexts[i].setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.report_default, R.drawable.report_click));
		}
		
		adjustScreenshotWidth();
		
		screenshotLayout.setBackgroundDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.icon_report_bg));
		clearCheckedExcept(5);
		// Text colour and background are replaced here for each item by its checked state.
		refreshReasonStyles();
		
		//设置监听
		dismissView.setOnClickListener(this);
		for (int i = 0; i < reasonTexts.length; i++) {
			reasonTexts[i].setOnClickListener(this);
		}
		commitView.setOnClickListener(this);
		// A listener makes mainLayout clickable, so taps on the overlay background are consumed;
		// onClick ignores them in its default case.
		mainLayout.setOnClickListener(this);
		// The overlay stays hidden until showFromTextureView or showScreenshot.
		mainLayout.setVisibility(View.GONE);
	}
	
	/**根据高度确定宽度*/
	private void adjustScreenshotWidth() {
		final ViewTreeObserver observer = screenshotLayout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// The listener removes itself so the resize runs only once; the observer captured
				// earlier is merged into the window's when the view is attached, so the view's own is asked.
				screenshotLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
				// Width is derived from measured height, for example a height of 1000 px gives a
				// width of 608 px. The listener then removes itself so this runs once.
				int height = (int) (screenshotLayout.getMeasuredHeight() * 0.60837436F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) screenshotLayout.getLayoutParams();
				layoutParams.width = height;
				screenshotLayout.setLayoutParams(layoutParams);
			}
		});
	}
	
	/**
	 * 清空索引以外被选中的文字
	 * @param index
	 */
	private void clearCheckedExcept(int index){
		for (int i = 0; i < reasonChecked.length; i++) {
			// The given index is left as it is, so a toggled value there survives.
			if (i != index) reasonChecked[i] = false;
		}
	}
	
	private void refreshReasonStyles() {
		ColorStateList colors;
		Drawable drawable;
		boolean checked;
		// Resources are looked up again on each call for every item.
		for (int i = 0, len = reasonTexts.length; i < len; i++) {
			checked = reasonChecked[i];
			if (checked) {
				colors = getResources().getColorStateList(R.color.report_text_color_selected);
				drawable = getResources().getDrawable(R.drawable.report_clicked_selector);
			}else {
				colors = getResources().getColorStateList(R.color.report_text_color);
				drawable = getResources().getDrawable(R.drawable.report_unclicked_selector);
			}
			
			//设置文字颜色与背景
			reasonTexts[i].setTextColor(colors);
			reasonTexts[i].setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * 截图并且显示
	 * @param textureView
	 */
	public void showFromTextureView(TextureView textureView){
		// The layout is attached and the overlay shown even when capture fails; in that case
		// screenshot stays null and submitReport reports failure.
		attachToContainer();
		
		captureTextureView(textureView);
		
		/**显示举报view*/
		mainLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 截图并且显示
	 * @param bitmap
	 */
	public void showScreenshot(Bitmap bitmap){
		// A null or recycled bitmap returns before anything is attached.
		if (bitmap == null || bitmap.isRecycled()) return;
		
		attachToContainer();
		// A mutable RGB_565 copy is scaled to 500 px wide keeping the aspect ratio, for example
		// 720x1280 becomes 500x888 after integer division.
		Bitmap converted = bitmap.copy(Bitmap.Config.RGB_565, true);
		
		screenshot = BitmapUtils2.scaleBitmap(converted, 500, converted.getHeight() * 500 / converted.getWidth());
		if (null == screenshot) {
			/**处理内存不足的情况*/
			Logger2.error(logTag, "screenshotReport mScreenshotView catched OOM");
		}else {
			screenshotView.setImageBitmap(screenshot);
			
			/**显示举报view*/
			mainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Removing first keeps a repeated show from adding rootView twice, since a view that already
	 * has a parent cannot be added again.
	 */
	private void attachToContainer() {
		if (containerView == null) {
			Logger2.error(logTag, "screenshotShareByThread mContainerView == null!");
		}else {
			//删除之前的view
			containerView.removeView(rootView);
			
			//加入到容器中
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
			layoutParams.leftMargin = 0;
			layoutParams.topMargin = 0;
			containerView.addView(rootView, layoutParams);
			
			// Each attach resets the choice to the sixth reason.
			reasonType = 5;
			reasonChecked[5] = true;
			clearCheckedExcept(5);
			refreshReasonStyles();
		}
	}
	
	/**
	 * 截图
	 * @param textureView
	 */
	private void captureTextureView(TextureView textureView) {
		// The previous screenshot is cleared first so a failed capture leaves screenshot null.
		screenshot = null;
		screenshotView.setImageBitmap(null);
		if (null == textureView) {
			Logger2.error(logTag, "screenshotReport textureView == null!");
			return;
		}

		screenshot = BitmapUtils2.createScaledBitmap(textureView, 500,textureView.getHeight() * 500 / textureView.getWidth());
		if (null == screenshot) {
			/**处理内存不足的情况*/
			Logger2.error(logTag, "screenshotReport mScreenshotView catched OOM");
		}else {
			screenshotView.setImageBitmap(screenshot);
		}

	}
	
	/**
	 * 取消举报
	 * @param isRecycled 不再使用时是否回收bitmap
	 */
	public void dismiss(boolean isRecycled){
		// The close button passes true. Submission passes false so the bitmap handed to the
		// listener is not recycled.
		if (isRecycled) recycleBitmap(screenshot);
		
		if (containerView != null && mainLayout != null && rootView != null) {
			mainLayout.setVisibility(View.GONE);
			/**延后移除视图*/
			UiHandler.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					containerView.removeView(rootView);
				}
			});

		}else {
			Logger2.error(logTag, "ReportSmallVideoView_dismiss failed");
		}
	}
	
	/**
	 * Returns the inflated layout instead of the view hierarchy root that View.getRootView
	 * normally gives.
	 */
	@Override
	public View getRootView(){
		if (rootView != null) {
			return rootView;
		}else {
			Logger2.error(logTag, "ReportSmallVideoView_getRootView mRootView == null");
		}
		return null;
	}
	
	/**
	 * 提交举报
	 * @param listener
	 */
	public void setOnSubmitClickListener(OnSubmitListener listener){
		this.submitListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (ClickUtil.isRepeatClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_01:
			reasonType = 0;
			// Each reason item toggles its own flag and clears the others. For example, with index
			// 5 checked, tapping tv_03 sets reasonType to 2 and checks only index 2. Tapping it
			// again unchecks it, leaving none selected while reasonType stays 2.
			reasonChecked[0] = !reasonChecked[0];
			clearCheckedExcept(0);
			refreshReasonStyles();
			break;
		case R.id.tv_02:
			reasonType = 1;
			reasonChecked[1] = !reasonChecked[1];
			clearCheckedExcept(1);
			refreshReasonStyles();
			break;
		case R.id.tv_03:
			reasonType = 2;
			reasonChecked[2] = !reasonChecked[2];
			clearCheckedExcept(2);
			refreshReasonStyles();
			break;
		case R.id.tv_04:
			reasonType = 3;
			reasonChecked[3] = !reasonChecked[3];
			clearCheckedExcept(3);
			refreshReasonStyles();
			break;
		case R.id.tv_05:
			reasonType = 4;
			reasonChecked[4] = !reasonChecked[4];
			clearCheckedExcept(4);
			refreshReasonStyles();
			break;
		case R.id.tv_06:
			reasonType = 5;
			reasonChecked[5] = !reasonChecked[5];
			clearCheckedExcept(5);
			refreshReasonStyles();
			break;
		case R.id.tv_commit://提交举报请求
			submitReport();
			break;
		case R.id.iv_dismiss://取消举报
			dismiss(true);
			break;

		default:
			break;
		}
	}
	
	private void submitReport(){
		Logger2.debug(logTag, "submitReport_mType = "+reasonType+", getTextContent(mType) = "+getReasonText(reasonType));
		
		if (!hasSelectedReason()) {//未选中举报内容
			SystemNotifier.showMessageToast(context, TEXT_REPORT_NOTIFY_2);
		}else if (submitListener == null || screenshot == null || screenshot.isRecycled()) {
			SystemNotifier.showMessageToast(context, "举报失败");
			dismiss(false);
		}else {
			submitListener.onSubmit(reasonType, getReasonText(reasonType), screenshot);
			dismiss(false);
		}
	}
	
	/**
	 * @param index 获取文字的下标
	 * @return 
	 */
	private String getReasonText(int index){
		return reasonTexts[index].getText().toString().trim();
		
	}
	
	/**
	 * 判断是否选中了举报内容
	 * @return false 未选中 true 已选中
	 */
	private boolean hasSelectedReason(){
		boolean result = false;
		for (int i = 0; i < reasonChecked.length; i++) {
			if (reasonChecked[i]) {
				result = true;
				// The first checked item's untrimmed text is stored; since at most one is checked,
				// that is the chosen reason.
				selectedReason = reasonTexts[i].getText().toString();
				break;
			}
		}
		return result;
	}
	
	private void recycleBitmap(Bitmap bitmap){
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 提交举报接口
	 */
	public interface OnSubmitListener{
		/**
		 * Receives the reason index 0 to 5, its trimmed text and the screenshot bitmap, which the
		 * view does not recycle after submission.
		 */
		void onSubmit(int optionIndex, String reason,Bitmap bitmap);
	}
	
}
