/*
 * Shows a popup of five share-channel buttons anchored at the bottom, and passes each tap to a
 * CheckAppInstallListener together with the install flag given to show(). The constructor inflates
 * the layout, wires the five channel layouts to onClick, applies icon backgrounds through
 * setPictureKey, configures the window and has SocialShareManager re-register its APIs. Callers
 * set the listener before the popup can be tapped, and may call setPictureKey, updateFullScreen or
 * setShareOption before show(). hide() notifies the ShareScreenshotOption and then dismisses.
 * changeLayout switches the first icon row between a full-screen and a normal height and spacer
 * arrangement.
 */
package com.h3d.qqx5.ui.view.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * @ClassName ShareChannelView
 * @Description 视频分享channel界面view(PopupWindow)
 * 
 */
public class ShareChannelView extends PopupWindow implements View.OnClickListener {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final String WX_PACKAGE = "com.tencent.mm";
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	/**
	 * Channel codes accepted by showErrorToast; any other value only logs.
	 */
	public static final int CHANNEL_QQ = 1;
	public static final int CHANNEL_WX = 2;
	public static final int CHANNEL_WEIBO = 3;
	private VideoRoomView videoModel;
	private Activity activity;
	private Context context;
	private View anchorView;
	private View popupView;
	private LinearLayout mainLayout;
	private LinearLayout firstLine;
	private TextView titleView;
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
	//left block
	private View leftBlock;
	private View rightBlock;
	//block1-4:center block
	private View block1;
	private View block2;
	private View block3;
	private View block4;
	private static final String TAG = "ShareChannelView"; 
	//分享图标的key
	private String pictureKey = "";
	private boolean isFullScreen;
	/**
	 * onClick calls this directly, so it has to be set before the popup can receive a tap.
	 */
	private CheckAppInstallListener checkAppInstallListener = null;
	private ShareScreenshotOption shareOption;
	/**
	 * Written by show() and forwarded unchanged to whichever listener callback a tap selects.
	 */
	boolean checkInstall = false;
	/**
	 * First-row heights, 91 dp in full screen and 92 dp otherwise, converted to pixels once per
	 * instance.
	 */
	private final int fullScreenHeight = DensityUtil.dpToPx(91);
	private final int normalHeight = DensityUtil.dpToPx(92);
	/**
	 * @Description 监听，检测是否装有手机有某个应用
	 */
	public interface CheckAppInstallListener {
		void onQqShare(boolean hasInstalledApp);

		void onQqSpaceShare(boolean hasInstalledApp);

		void onWxShare(boolean hasInstalledApp);

		void onWxMomentShare(boolean hasInstalledApp);

		void onSinaMicroblogShare(boolean hasInstalledApp);
	}
	/**
	 * 
	 * 分享渠道View的接口
	 * 
	 */
	public interface ShareScreenshotOption {
		/**
		 * 分享渠道View隐藏回调
		 */
		void onHide();
	}
	/**
	 * @Title: ShareChannelView
	 * @Description: 第一次加载布局，初始化控件
	 * @param anchorView
	 * @param context
	 */
	@SuppressLint("InflateParams")
	public ShareChannelView(View anchorView, Context context) {
		Logger2.d(TAG,"ShareChannelView_construct");
		// videoModel and activity are fetched for each new instance.
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		// The activity, not the passed context, is what SocialShareManager receives below; the
		// context is used for inflating and for toasts.
		activity = videoModel.getActivity();
		this.context = context;
		this.anchorView = anchorView;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the popup takes ownership of it through setContentView.
		popupView = inflater.inflate(R.layout.view_share_channel, null);
		
		mainLayout = (LinearLayout) popupView.findViewById(R.id.ll_sharechannel_main);
		firstLine = (LinearLayout) popupView.findViewById(R.id.ll_sharechannel_content_first_line);
		titleView = (TextView) popupView.findViewById(R.id.tv_sharechannel_title);
		wxShareLayout = (LinearLayout) popupView.findViewById(R.id.ll_sharechannel_wx_share);
		wxMomentShareLayout = (LinearLayout) popupView.findViewById(R.id.ll_sharechannel_wxmoment_share);
		qqShareLayout = (LinearLayout) popupView.findViewById(R.id.ll_sharechannel_qq_share);
		qqSpaceShareLayout = (LinearLayout) popupView.findViewById(R.id.ll_sharechannel_qqspace_share);
		sinaMicroblogShareLayout = (LinearLayout) popupView
				.findViewById(R.id.ll_sharechannel_sinamicroblog_share);

		wxShareIcon = (ImageView) popupView.findViewById(R.id.iv_sharechannel_wx_share);
		wxMomentShareIcon = (ImageView) popupView
				.findViewById(R.id.iv_sharechannel_wxmoment_share);
		qqShareIcon = (ImageView) popupView.findViewById(R.id.iv_sharechannel_qq_share);
		qqSpaceShareIcon = (ImageView) popupView
				.findViewById(R.id.iv_sharechannel_qqspace_share);
		sinaMicroblogShareIcon = (ImageView) popupView
				.findViewById(R.id.iv_sharechannel_sinamicroblog_share);
		//init view of left and right block
		leftBlock = popupView.findViewById(R.id.view_block_left);
		rightBlock = popupView.findViewById(R.id.view_block_right);
		//init view of center blocks between icons
		block1 = popupView.findViewById(R.id.view_block_1);
		block2 = popupView.findViewById(R.id.view_block_2);
		block3 = popupView.findViewById(R.id.view_block_3);
		block4 = popupView.findViewById(R.id.view_block_4);

		wxShareLayout.setOnClickListener(this);
		wxMomentShareLayout.setOnClickListener(this);
		qqShareLayout.setOnClickListener(this);
		qqSpaceShareLayout.setOnClickListener(this);
		sinaMicroblogShareLayout.setOnClickListener(this);

		// Applies the default key so the icons have backgrounds before any caller sets a key of
		// its own.
		setPictureKey(pictureKey);
		// Full width and content height; show() pins the window to the bottom.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.share_channel_anim_style);
		// With a non-null background and focusable set, PopupWindow can be dismissed by an outside
		// touch or the back key.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setContentView(popupView);
		// Runs for every new instance, so each popup built re-registers the share APIs with the
		// current activity.
		SocialShareManager.getInstance((Context) activity).reRegisterApis();
	}
	/**
	 * @Description 设置监听器，处理share检测是否有对应的app安装
	 * @param listener
	 */
	public void setCheckAppInstallListener(CheckAppInstallListener listener) {
		Logger2.d(TAG,"ShareChannelView_setCheckAppInstallListner");
		this.checkAppInstallListener = listener;
	}
	/**
	 * 设置分享图标的key
	 * @param pictureKey
	 */

	public void setPictureKey(String pictureKey) {
		// The key is stored first and then every icon's background is rebuilt from its normal and
		// pressdown resources under that key.
		this.pictureKey = pictureKey;
		// 设置各分享通路图标的背景
		wxShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey,
				R.drawable.btn_weixin, R.drawable.btn_weixinpressdown));
		wxMomentShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey,
				R.drawable.btn_pengyouquan, R.drawable.btn_pengyouquanpressdown));
		qqShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey,
				R.drawable.btn_qqwe, R.drawable.btn_qqwepressdown));
		qqSpaceShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(pictureKey,
				R.drawable.btn_qqkongjian, R.drawable.btn_qqkongjianpressdown));
		sinaMicroblogShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				pictureKey, R.drawable.btn_weibo, R.drawable.btn_weibopressdown));
	}
	/**
	 * @Title: setIsFullScreen()
	 * @Description: 设置PopupWindow的全屏或者非全屏
	 * @params isFullScreen,是否全屏的flag
	 */
	public void setFullScreen(boolean isFullScreen) {
		Logger2.d(TAG,"ShareChannelView_setIsFullScreen isFullScreen:" + isFullScreen);
		this.isFullScreen = isFullScreen;
	}
	/**
	 * 全屏状态发生变化
	 * */
	public void updateFullScreen(boolean isFullScreen) {
		// Unlike setFullScreen alone, this also reapplies the layout right away.
		setFullScreen(isFullScreen);
		changeLayout();
	}

	/**
	 * 说明：展示view
	 */
	public void show(boolean installApp) {
		Logger2.d(TAG,"ShareChannelView_showView");
		// Remembered for onClick; a later show() overwrites it.
		checkInstall = installApp;
		// With zero offsets the popup sits on the bottom edge of the anchor's window.
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 说明：隐藏view
	 */
	public void hide() {
		Logger2.d(TAG, "ShareChannelView_hideView");
		// onHide runs before dismiss(); a dismissal that does not go through hide(), such as an
		// outside touch, skips the callback.
		if (shareOption != null)
			shareOption.onHide();
		else
			Logger2.d(TAG, "mShareScreenshotOption == null!!!");
		dismiss();
	}
	/**
	 * @Title: changeLayout()
	 * @Description: 根据全屏或者非全屏转换样式
	 */
	public void changeLayout() {
		Logger2.d(TAG,"ShareChannelView_changeLayout mIsFullScreen:" + isFullScreen);
		int layoutHeight = 0;
		if (isFullScreen) {
			layoutHeight = fullScreenHeight;
		} else {
			layoutHeight = normalHeight;
		}
		// When needsResize returns false nothing below runs, so the padding, weights and row
		// height all stay as they were.
		boolean needSetLayoutParams = LayoutUtils.needsResize(firstLine, -1, layoutHeight);
		Logger2.d(TAG,"ShareChannelView_changeLayout needSetLayoutParams:"+needSetLayoutParams+"---layoutHeight:"+layoutHeight);
		if(needSetLayoutParams) {			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
			// Normal mode weights: 20+20+4×29 = 156 units, so each side spacer gets 20/156 ≈ 13%
			// of the spare width and each gap 29/156 ≈ 19%. Full screen: 70+70+4×77 = 448 units,
			// giving ≈ 16% per side and ≈ 17% per gap.
			if (!isFullScreen) {
				// The 1 dp top padding exists only in normal mode; the full-screen branch clears
				// it back to zero.
				firstLine.setPadding(0, DensityUtil.dpToPx(1), 0, 0);
				leftBlock.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 20.0f));
				rightBlock.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 20.0f));
				block1.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 29.0f));
				block2.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 29.0f));
				block3.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 29.0f));
				block4.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 29.0f));
			} else {
				firstLine.setPadding(0, 0, 0, 0);
				leftBlock.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 70.0f));
				rightBlock.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 70.0f));
				block1.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 77.0f));
				block2.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 77.0f));
				block3.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 77.0f));
				block4.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 77.0f));
			}
			// lp1 applies the chosen height with MATCH_PARENT width to the row itself, after its
			// spacers have been updated.
			firstLine.setLayoutParams(lp1);
		}
	}
	/**
	 * @Title: showErrorToast
	 * @Description: 展示错误信息的toast
	 */
	public void showErrorToast(int channel) {
		Logger2.d(TAG,"ShareChannelView_showErrorToast errorCode:"+channel);
		// Each known channel shows its own fixed message at the centre position with offset 60.
		switch(channel) {
		case CHANNEL_QQ:
			SystemNotifier.showToastAtPosition(
					context,
					"\u672a\u5b89\u88c5QQ\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5",
					true, SystemNotifier.ToastPosition.Center, 60);
			break;
		case CHANNEL_WEIBO:
			SystemNotifier.showToastAtPosition(
					context,
					"\u672a\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5",
					true, SystemNotifier.ToastPosition.Center, 60);
			break;
		case CHANNEL_WX:
			SystemNotifier.showToastAtPosition(
					context,
					"\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5",
					true, SystemNotifier.ToastPosition.Center, 60);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// Rapid taps, as judged by ClickUtil, are dropped before any callback.
		if (ClickUtil.isRapidClick()) {
			return;
		}
		// Each layout maps to one listener method, and every call passes the flag stored by the
		// last show().
		switch (v.getId()) {
		case R.id.ll_sharechannel_qq_share:
			checkAppInstallListener.onQqShare(checkInstall);
			break;
		case R.id.ll_sharechannel_qqspace_share:
			checkAppInstallListener.onQqSpaceShare(checkInstall);
			break;
		case R.id.ll_sharechannel_wxmoment_share:
			checkAppInstallListener.onWxMomentShare(checkInstall);
			break;
		case R.id.ll_sharechannel_wx_share:
			checkAppInstallListener.onWxShare(checkInstall);
			break;
		case R.id.ll_sharechannel_sinamicroblog_share:
			checkAppInstallListener.onSinaMicroblogShare(checkInstall);
			break;
		default:
			break;
		}
	}

	/**
	 * 说明：设置分享渠道View的接口，onHide：分享渠道View隐藏回调
	 */
	public void setShareOption(ShareScreenshotOption shareOption) {
		this.shareOption = shareOption;
	}
	public void setAlpha(int alpha) {
		// The int argument is widened to the float that View.setAlpha takes.
		popupView.setAlpha(alpha);
	}
}
