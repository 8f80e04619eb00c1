/*
 * Displays an anchor's week-star card (avatar, rank icon, sub-level, nickname and room ID) built
 * from arguments passed through UISwitcher, and shares a snapshot of that card to QQ, QZone,
 * WeChat, WeChat Moments or Weibo. createView must run before initView, because initView uses
 * titleBar and the static sActivity that createView sets. initView wires the five channel buttons
 * to onClick, reads the arguments and fills the card through onReleaseRefresh. Each channel click
 * captures the card with onLoadMore, checks that the target app is installed, sends the image and
 * then reports the share to the VideoRoomView module.
 */
package com.h3d.qqx5.ui.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.presenter.share.ShareContent;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;
import com.h3d.qqx5.ui.view.share.SocialShareManager;
import com.h3d.qqx5.utils.AppUtils;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.IOException;

public class AnchorWeekStarsShareView extends BaseFragment implements View.OnClickListener{
	/**
	 * Passed as the first argument of every DrawableHelper.getStateDrawable call in initView.
	 */
	private String tag = "AnchorWeekStars";
	
	private View rootView23;
	private TitleBar titleBar;
	
	/** 数据请求类**/
	private static VideoRoomView sVideoModel;
	/**
	 * Static, so every instance shares it and each createView replaces it; sVideoModel is handled
	 * the same way.
	 */
	private static Activity sActivity = null;
	
	private Context mContext;
	
	/**
	 * Stays null when no shareImageDrawable argument was passed, and onReleaseRefresh then shows a
	 * placeholder background instead.
	 */
	private Bitmap shareImage;//主播头像
	private String anchorNickName;
	private String gradeName;
	private String subLevelText;
	private int grade;
	private String roomId;
	
	public static final int SHARE_CHANNEL_QQ = 1;
	public static final int SHARE_CHANNEL_WECHAT = 2;
	public static final int SHARE_CHANNEL_WEIBO = 3;
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	/**
	 * Replaced on every channel click; the WeChat and Weibo shares read it right after onLoadMore
	 * fills it.
	 */
	private Bitmap shareBitmap;
	/**
	 * Reset to false before each save and set to true only when the save succeeds; the QQ and
	 * QZone shares return early while it is false.
	 */
	private boolean snapshotSaved;
	/**
	 * Share-type codes for reportShare: a channel value goes first and shareTypeDefault second on
	 * every report. shareTypeDefault and shareTypeWechatFriend both equal 1.
	 */
	private int shareTypeDefault = 1;
	private int shareTypeWechatFriend = 1;
	private int shareTypeWechatMoment = 2;
	private int shareTypeQQFriend = 3;
	private int shareTypeQZone = 4;
	private int shareTypeWeibo = 5;
	/**
	 * Passed as the scene argument of every reportShare call.
	 */
	private int sceneDefault = 3;
	
	/**控件**/
	@FieldTag
	private ImageView img_anchorweekstars_head;
	@FieldTag
	private TextView txt_anchorweekstars_title;
	@FieldTag
	private RelativeLayout rl_weekstar_dengji;
	@FieldTag
	private ImageView iv_duanwei;
	@FieldTag
	private StrokeTextView tv_anchor_sub_level;
	@FieldTag
	private TextView txt_anchorweekstars_name;
	@FieldTag
	private TextView txt_anchorweekstars_id;
	@FieldTag
	private LinearLayout ll_sharechannel_main;
	@FieldTag
	private TextView tv_sharechannel_title;
	@FieldTag
	private LinearLayout ll_sharechannel_content_first_line;
	@FieldTag
	private LinearLayout ll_sharechannel_wx_share;
	@FieldTag
	private ImageView iv_sharechannel_wx_share;
	@FieldTag
	private LinearLayout ll_sharechannel_wxmoment_share;
	@FieldTag
	private ImageView iv_sharechannel_wxmoment_share;
	@FieldTag
	private LinearLayout ll_sharechannel_qq_share;
	@FieldTag
	private ImageView iv_sharechannel_qq_share;
	@FieldTag
	private LinearLayout ll_sharechannel_qqspace_share;
	@FieldTag
	private ImageView iv_sharechannel_qqspace_share;
	@FieldTag
	private LinearLayout ll_sharechannel_sinamicroblog_share;
	@FieldTag
	private ImageView iv_sharechannel_sinamicroblog_share;
	@FieldTag
	private LinearLayout ln_share;
	
	private ShareContent shareContent;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		// Inflated with the application context and no parent, so layout parameters declared on
		// the layout's root element are dropped.
		rootView23 = View.inflate(getBaseApplication(), R.layout.anchorweekstars_layout, null);
		titleBar = (TitleBar) rootView23.findViewById(R.id.titlebar);
		// The module lookup must succeed here: its getActivity() result becomes sActivity, which
		// initView passes to SocialShareManager.getInstance.
		sVideoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		sActivity = sVideoModel.getActivity();
		mContext = getBaseApplication();
		return rootView23;

	}

	@Override
	protected void initDrawableItems() {

	}

	@Override
	protected void initView(View rootView) {
		// Depends on createView having run first: titleBar is set there, and sActivity is used
		// below.
		tv_anchor_sub_level.enableStroke();
		titleBar.setOnBackClickListener(backClickListener2);
		ll_sharechannel_wx_share.setOnClickListener(this);
		ll_sharechannel_wxmoment_share.setOnClickListener(this);
		ll_sharechannel_qq_share.setOnClickListener(this);
		ll_sharechannel_qqspace_share.setOnClickListener(this);
		ll_sharechannel_sinamicroblog_share.setOnClickListener(this);
		iv_sharechannel_wx_share.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag, R.drawable.btn_weixin, R.drawable.btn_weixinpressdown));
		iv_sharechannel_wxmoment_share.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag, R.drawable.btn_pengyouquan, R.drawable.btn_pengyouquanpressdown));
		iv_sharechannel_qq_share.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag, R.drawable.btn_qqwe, R.drawable.btn_qqwepressdown));
		iv_sharechannel_qqspace_share.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag, R.drawable.btn_qqkongjian, R.drawable.btn_qqkongjianpressdown));
		iv_sharechannel_sinamicroblog_share.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag, R.drawable.btn_weibo, R.drawable.btn_weibopressdown));
		// Gets the share manager with the activity and re-registers its APIs; the share methods
		// below later fetch it with mContext instead.
		SocialShareManager.getInstance(sActivity).reRegisterApis();
		
		shareContent = new ShareContent();
		// Arguments are read by string key from UISwitcher; a missing head drawable leaves
		// shareImage null, and a value that is not a BitmapDrawable fails this cast.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) UISwitcher.getInstance().getArg("shareImageDrawable");
		if (bitmapDrawable != null) {
			shareImage = BitmapUtils2.createHeadBitmap(bitmapDrawable.getBitmap());
		}
		anchorNickName = (String) UISwitcher.getInstance().getArg("anchorNickName");
		gradeName = (String) UISwitcher.getInstance().getArg("grade_name");
		subLevelText = (String) UISwitcher.getInstance().getArg("grade_level");
		// grade and roomId arrive as strings; a missing or non-numeric value makes
		// Integer.parseInt throw NumberFormatException, and initView stops before
		// onReleaseRefresh.
		grade = Integer.parseInt((String) UISwitcher.getInstance().getArg("grade"));
		// roomId holds the decimal form of the parsed int, so an argument of "0123" is shown as
		// "123".
		roomId = "" + Integer.parseInt((String) UISwitcher.getInstance().getArg("roomId"));
		onReleaseRefresh();
	}
	
	/**
	 * Writes the stored argument values into the card views, so it must run after initView has
	 * read them.
	 */
	private void onReleaseRefresh() {
		txt_anchorweekstars_title.setText("我就是传说中的" + gradeName);
		// The rank icon resource is looked up from the numeric grade through
		// ViewUtils2.getRankIconRes.
		iv_duanwei.setBackgroundResource(ViewUtils2.getRankIconRes(grade, 1, true));
		tv_anchor_sub_level.setText("" + subLevelText);
		img_anchorweekstars_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With a head bitmap it becomes the image and is cropped to fill; without one the
		// placeholder goes in as the background, which the scale type does not affect.
		if (shareImage != null) {
			img_anchorweekstars_head.setImageBitmap(shareImage);			
		} else {
			img_anchorweekstars_head.setBackgroundResource(R.drawable.bg_zhuliuchengjiazaimorentu);
		}
		txt_anchorweekstars_name.setText("我是 : " + anchorNickName);
		String str = roomId;
		if (!str.equals("") && str != null) {			
			txt_anchorweekstars_id.setText("房间ID : " + str);
		} else {
			txt_anchorweekstars_id.setText("房间ID : ");
		}
	}
	
	/**
	 * Back in the title bar calls popFragment on the main activity.
	 */
	TitleBar.OnBackClickListener backClickListener2 = new TitleBar.OnBackClickListener() {
		
		@Override
		public void onBackClick() {
			getMainActivity().popFragment();
		}
	};
	
	/**
	 *转成Bitmap
	 */
	private void onLoadMore() {
		// Renders ln_share into shareBitmap and saves it as "<current millis>.jpg". The QQ paths
		// send the file from ViewUtils2.getSavedImagePath(), and WeChat and Weibo send
		// shareBitmap, so this runs before every share. An IOException is only printed, and the
		// QQ paths then skip the share.
		ln_share= (LinearLayout)rootView23.findViewById(R.id.ln_share);
		shareBitmap = ViewUtils2.captureViewBitmap(ln_share);
		Logger2.debug(tagName, "mShareBitmap"+shareBitmap);
		snapshotSaved = false;
		try {
			ViewUtils2.saveBitmapToSdcard(shareBitmap, System.currentTimeMillis()+".jpg", false, mContext, false);
			snapshotSaved = true;
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onClick(View v) {
		// While ClickUtil.isRepeatClick() is true, the whole click is dropped, including the snapshot.
		if (ClickUtil.isRepeatClick())
			return;
		// Every channel captures and saves the snapshot before the install check, so a snapshot
		// file is written even when the target app is missing.
		switch (v.getId()) {
			case R.id.ll_sharechannel_wx_share:
				onLoadMore();
				if (AppUtils.isAppInstalled(mContext, WECHAT_PACKAGE)) {
					shareToWechatFriend(shareContent);
				} else {
					showAppNotInstalledTip(SHARE_CHANNEL_WECHAT);
				}
				break;
				
			case R.id.ll_sharechannel_wxmoment_share:
				onLoadMore();
				if (AppUtils.isAppInstalled(mContext, WECHAT_PACKAGE)) {
					showQuestionInquiry(shareContent);
				} else {
					showAppNotInstalledTip(SHARE_CHANNEL_WECHAT);
				}
				break;
				
			case R.id.ll_sharechannel_qq_share:
				onLoadMore();
				if (AppUtils.isAppInstalled(mContext, QQ_PACKAGE)) {
					// The existing MsdkLoginCallback gets its share target set before the QQ send;
					// the QZone branch sets 4 where this one sets 3.
					MsdkLoginCallback loginCallback = MsdkLoginCallback.getExistingInstance();
					loginCallback.setShareTarget(3);
					shareToQQFriend(eQQScene.QQScene_Session, shareContent);
				} else {
					showAppNotInstalledTip(SHARE_CHANNEL_QQ);
				}
				break;
				
			case R.id.ll_sharechannel_qqspace_share:
				onLoadMore();
				if (AppUtils.isAppInstalled(mContext, QQ_PACKAGE)) {
					MsdkLoginCallback loginCallback = MsdkLoginCallback.getExistingInstance();
					loginCallback.setShareTarget(4);
					shareToQZone(eQQScene.QQScene_QZone, shareContent);
				} else {
					showAppNotInstalledTip(SHARE_CHANNEL_QQ);
				}
				break;
				
			case R.id.ll_sharechannel_sinamicroblog_share:
				onLoadMore();
				if (AppUtils.isAppInstalled(mContext, WEIBO_PACKAGE)) {
					shareToWeibo(shareContent);
				} else {
					showAppNotInstalledTip(SHARE_CHANNEL_WEIBO);
				}
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Reports nothing when sVideoModel is null; the fourth argument is always 0.
	 */
	private void reportShare(int shareType, int shareContent, int scene) {
	    if (sVideoModel != null) {
	        sVideoModel.reportShareEvent(shareType, shareContent, scene, 0);
	    }
	}
	
	
	/**
	 * Sends shareBitmap to WeChat Moments through SocialShareManager, then reports it with
	 * shareTypeWechatMoment.
	 */
	private void showQuestionInquiry(ShareContent content) {
		
		SocialShareManager.getInstance(mContext).shareImageToWxMoment(shareBitmap);
		
		reportShare(shareTypeWechatMoment, shareTypeDefault, sceneDefault);
	}
	
	/**
	 * Same pattern as showQuestionInquiry, but for a WeChat chat, reported with
	 * shareTypeWechatFriend.
	 */
	private void shareToWechatFriend(ShareContent content) {
		SocialShareManager.getInstance(mContext).shareImageToWxChat(shareBitmap);
		
		reportShare(shareTypeWechatFriend, shareTypeDefault, sceneDefault);
	}
	
	/**
	 * Same pattern for Weibo, reported with shareTypeWeibo.
	 */
	private void shareToWeibo(ShareContent content) {
		SocialShareManager.getInstance(mContext).shareImageToSina(shareBitmap);
		reportShare(shareTypeWeibo, shareTypeDefault, sceneDefault);
	}
	
	/**
	 * Sends the last saved snapshot by file path to a QQ session; when the save failed it returns
	 * without sending or reporting.
	 */
	private void shareToQQFriend(eQQScene scene, ShareContent content) {
		if (!snapshotSaved) return;
		WGPlatform.WGSendToQQWithPhoto(scene, ViewUtils2.getSavedImagePath());
		reportShare(shareTypeQQFriend, shareTypeDefault, sceneDefault);
	}

	/**
	 * As shareToQQFriend, but with the QZone scene and shareTypeQZone.
	 */
	private void shareToQZone(eQQScene scene, ShareContent content) {
		if (!snapshotSaved) return;
		WGPlatform.WGSendToQQWithPhoto(scene, ViewUtils2.getSavedImagePath());
		reportShare(shareTypeQZone, shareTypeDefault, sceneDefault);
	}
	
	/**
	 * Shows a centered toast naming the missing app for a SHARE_CHANNEL_* value; any other value
	 * shows nothing.
	 */
	public void showAppNotInstalledTip(int shareChannel) {
		switch (shareChannel) {
			case SHARE_CHANNEL_QQ:
				SystemNotifier.showToastAtPosition(mContext, "未安装QQ，请安装后重试", true, SystemNotifier.ToastPosition.Center, 60);
				break;
				
			case SHARE_CHANNEL_WECHAT:
				SystemNotifier.showToastAtPosition(mContext, "未安装微信，请安装后重试", true, SystemNotifier.ToastPosition.Center, 60);
				break;
				
			case SHARE_CHANNEL_WEIBO:
				SystemNotifier.showToastAtPosition(mContext, "未安装新浪微博，请安装后重试", true, SystemNotifier.ToastPosition.Center, 60);
				break;
	
			default:
				break;
		}
	}
}
