/*
 * Builds an overlay that shows a screenshot bitmap next to five share-channel buttons and a close
 * control, and turns taps on them into ScreenshotListener callbacks. The constructor inflates the
 * layout, wires every clickable to this class and leaves the main layout GONE. The caller adds
 * getScreenshotView() to the same parentView it passed in, sets the picture with setSharePic, then
 * calls show(). A share tap first reports an event, but only after setisSystemScreenShot(true),
 * and then notifies the listener. close() notifies the listener, hides the panel and posts the
 * removal of rootView from parentView.
 */
package com.h3d.qqx5.ui.view.share;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 分享和截屏的控件
 */
public class ScreenshotView extends RelativeLayout implements View.OnClickListener {

	private String logTag;
	private Context context;
	private View rootView;
	private LinearLayout closeLayout;
	private RelativeLayout mainLayout;
	private RelativeLayout screenPanel;
	private ImageView screenIcon;
	private View closeView;
	private LinearLayout wxShareLayout;
	private LinearLayout wxMomentShareLayout;
	private LinearLayout qqShareLayout;
	private LinearLayout qqSpaceShareLayout;
	private LinearLayout sinaMicroblogShareLayout;
	private ImageView wxShareIcon;
	private ImageView wxMomentShareIcon;
	private ImageView qqShareIcon;
	private ImageView qqSpaceShareIcon;
	private ImageView sinaMicroblogShareIcon;
	private ScreenshotListener listener;
	private boolean fullScreen;
	private ViewGroup parentView;
	private Bitmap sharePic;
	/**
	 * Key handed to DrawableHelper.getStateDrawable for the five share icons; no method in this
	 * class changes it after construction.
	 */
	private String pictureKey = "";
	private VideoRoomView videoModel;
	/**
	 * Set through setisSystemScreenShot; while false, share taps reach the listener without any
	 * event being reported.
	 */
	private boolean isSystemScreenShot = false;

	public ScreenshotView(Context context, ViewGroup parentView, boolean fullScreen, ScreenshotListener listener) {
		super(context);
		this.context = context;
		this.parentView = parentView;
		this.fullScreen = fullScreen;
		this.listener = listener;
		this.logTag = "ScreenshotView";
		// The module is looked up once here, and reportShare calls buildShareParams on it for
		// every reported share.
		this.videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		// initView uses logTag as the drawable key for the close button, so it has to run after
		// logTag is assigned on the line above.
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		// Inflated with no parent, so it is not attached to this RelativeLayout; callers reach it
		// only through getScreenshotView.
		rootView = View.inflate(context, R.layout.screenshotview_layout, null);
		closeLayout = (LinearLayout) rootView.findViewById(R.id.ll_close);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
		screenPanel = (RelativeLayout) rootView.findViewById(R.id.rl_screenpanel);
		screenIcon = (ImageView) rootView.findViewById(R.id.img_screenicon);
		closeView = rootView.findViewById(R.id.v_close);

		wxShareLayout = (LinearLayout) rootView.findViewById(R.id.ll_sharechannel_wx_share);
		wxMomentShareLayout = (LinearLayout) rootView.findViewById(R.id.ll_sharechannel_wxmoment_share);
		qqShareLayout = (LinearLayout) rootView.findViewById(R.id.ll_sharechannel_qq_share);
		qqSpaceShareLayout = (LinearLayout) rootView.findViewById(R.id.ll_sharechannel_qqspace_share);
		sinaMicroblogShareLayout = (LinearLayout) rootView.findViewById(R.id.ll_sharechannel_sinamicroblog_share);

		wxShareIcon = (ImageView) rootView.findViewById(R.id.iv_sharechannel_wx_share);
		wxMomentShareIcon = (ImageView) rootView.findViewById(R.id.iv_sharechannel_wxmoment_share);
		qqShareIcon = (ImageView) rootView.findViewById(R.id.iv_sharechannel_qq_share);
		qqSpaceShareIcon = (ImageView) rootView.findViewById(R.id.iv_sharechannel_qqspace_share);
		sinaMicroblogShareIcon = (ImageView) rootView.findViewById(R.id.iv_sharechannel_sinamicroblog_share);

		// Each icon gets a background that DrawableHelper builds from a normal and a pressdown
		// resource under pictureKey.
		wxShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey, R.drawable.btn_weixin1,
				R.drawable.btn_weixin1pressdown));
		wxMomentShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey, R.drawable.btn_pengyouq1,
				R.drawable.btn_pengyouq1pressdown));
		qqShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey, R.drawable.btn_qq1,
				R.drawable.btn_qq1pressdown));
		qqSpaceShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey, R.drawable.btn_qqkongjian1,
				R.drawable.btn_qqkongjian1pressdown));
		sinaMicroblogShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey, R.drawable.btn_weibo1,
				R.drawable.btn_weibo1pressdown));

		// The click targets are the layouts and the close view, not the icons; all seven route to
		// onClick.
		closeLayout.setOnClickListener(this);
		closeView.setOnClickListener(this);
		wxShareLayout.setOnClickListener(this);
		wxMomentShareLayout.setOnClickListener(this);
		qqShareLayout.setOnClickListener(this);
		qqSpaceShareLayout.setOnClickListener(this);
		sinaMicroblogShareLayout.setOnClickListener(this);

		closeLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.btn_guanbiteshu,
				R.drawable.btn_guanbiteshupressdown));

		// Stays hidden until show(), and isShowing() reads exactly this visibility.
		mainLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置需要分享的图片
	 * 
	 * @param sharePic
	 */
	public void setSharePic(Bitmap sharePic) {
		// A null bitmap is still stored, but the ImageView keeps whatever image it had and only a
		// debug line is logged.
		this.sharePic = sharePic;
		if (this.sharePic != null) {
			screenIcon.setImageBitmap(this.sharePic);
		} else {
			Logger2.d(logTag, "mSharePic == null !!!");
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtil reports as rapid are dropped, close taps included.
		if (ClickUtil.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_sharechannel_qq_share:
			// With no listener a share tap does nothing at all, not even the event report.
			if (listener != null) {
				reportShare("share_qq");
				listener.onQqShare();
			}
			break;
		case R.id.ll_sharechannel_qqspace_share:
			if (listener != null) {
				reportShare("share_qqspace");
				listener.onQqSpaceShare();
			}
			break;
		case R.id.ll_sharechannel_wxmoment_share:
			if (listener != null) {
				reportShare("share_wxmoment");
				listener.onWxMomentShare();
			}
			break;
		case R.id.ll_sharechannel_wx_share:
			if (listener != null) {
				reportShare("share_weixin");
				listener.onWxShare();
			}
			break;
		case R.id.ll_sharechannel_sinamicroblog_share:
			if (listener != null) {
				reportShare("share_sinamicroblog");
				listener.onSinaMicroblogShare();
			}
			break;
		// Both close targets take the same close() path.
		case R.id.ll_close:
			close();
			break;
		case R.id.v_close:
			close();
			break;
		default:
			break;
		}
	}

	// 仅系统截屏时上报分享事件
	private void reportShare(String shareType) {
		// Example: after setisSystemScreenShot(true), a tap on the qq layout reports
		// oss_system_screenshot_share with params built from share_qq, and only then does
		// onQqShare run.
		if (isSystemScreenShot) {
			EventIds.reportEvent("oss_system_screenshot_share", videoModel.buildShareParams(shareType), true);
		}
	}

	/**
	 * 获取截屏的view
	 * 
	 * @return
	 */
	public View getScreenshotView() {
		return rootView;
	}

	public void setisSystemScreenShot(boolean is) {
		isSystemScreenShot = is;
	}

	/**
	 * 显示
	 */
	public void show() {
		Logger2.i(logTag, "(show) ");
		mainLayout.setVisibility(View.VISIBLE);

		screenPanel.setBackgroundResource(R.drawable.anchor_card_corners);
		// The panel starts at full size and shrinks to 0.8 on both axes over 300 ms, then stays
		// there; calling show again restarts from 1.
		PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
		PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);
		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(screenPanel, pvh1, pvh2);
		oa.setDuration(300);
		oa.start();
	}

	/**
	 * 消失
	 */
	public void close() {
		// 响应关闭
		if (listener != null) {
			listener.onClose();
		}
		// The listener has already been told before this guard, so onClose fires even when
		// parentView is null and nothing gets removed.
		if (mainLayout != null && parentView != null && rootView != null) {
			mainLayout.setVisibility(View.GONE);
			// mainLayout is hidden at once, so isShowing() is false immediately, while detaching
			// rootView is deferred through UiHandler instead of done inside this call.
			UiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					// remove rootView
					parentView.removeView(rootView);
				}
			});
		}
	}

	/***
	 * 判断是否正在显示
	 * 
	 * @return true - 正在显示,false - 未显示
	 */
	public boolean isShowing() {
		// False both before show() and after close(), since each leaves mainLayout GONE.
		return mainLayout != null && mainLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * 分享回调
	 */
	public interface ScreenshotListener {

		void onShow();

		void onClose();

		void onWxShare();

		void onWxMomentShare();

		void onQqShare();

		void onQqSpaceShare();

		void onSinaMicroblogShare();

	}
}
