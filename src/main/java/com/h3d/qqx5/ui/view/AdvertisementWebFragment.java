/*
 * Shows a web page in a portrait WebView, with a title bar, a share panel and back handling; the
 * page URL and where it was opened from come in as UISwitcher arguments. initView reads those
 * arguments, sets up the title bar and WebView, registers JsShareBridge under the name
 * share_client, and loads the page. After each page finishes, the page's setParamsToClient
 * function is run so the page can push a share title, description and URL into shareContent. Each
 * share channel callback fills empty fields with default text and passes shareContent to the share
 * presenter. Leaving either returns to LiveFragment or pops this fragment, depending on adsSource,
 * and the WebView is torn down in onExitFragment only after releaseSwitcherState has set
 * viewDestroyed.
 */
package com.h3d.qqx5.ui.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.presenter.share.ShareContent;
import com.h3d.qqx5.presenter.share.ShareContract;
import com.h3d.qqx5.presenter.share.SharePresenterImpl;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

@SuppressLint("JavascriptInterface")
public class AdvertisementWebFragment extends BaseFragment implements ShareContract.ShareView,
		TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener {
	@Override
	protected void initDrawableItems() {
	}

	/**
	 * destroyWebView sets this to null after destroying it; onPageFinished and onUpdateUi check
	 * for null before use.
	 */
	@FieldTag
	private WebView wv_advertisement;

	/**
	 * 标题栏
	 */
	@FieldTag
	private TitleBar titlebar;
	
	/**
	 * 进度条
	 */
	@FieldTag
	private ProgressBar progressBar;
	
	/**
	 * Root view inflated in createView; initSharePanel hands it to ShareChannelView, so it must be
	 * set before initView builds the panel.
	 */
	private ViewGroup layoutView;
	/**
	 * Container whose children destroyWebView removes before it releases the WebView itself.
	 */
	@FieldTag
	private HRelativeLayout rl_ads_main;

	/**
	 * Created by initSharePanel during initView; showLoading and showInstallError skip their work
	 * while it is null.
	 */
	private ShareChannelView sharePanel;
	
	/**
	 * initView reads the page URL under this key, and onUpdateUi reloads the page whenever the key
	 * is present again.
	 */
	public static final String ADS_URL = "ads_url";//对应UISwitcher中加入的参数名
	private String jumpUrl = "";
	/**
	 * Key for an Integer holding one of the SOURCE_ values below, which decides where back
	 * navigation goes and whether the title bar shows a back button.
	 */
	public static final String ADS_SOURCE = "ads_source";
	/**
	 * With this source, leaving goes to LiveFragment with FROM_LOADING_ADS set to 1 instead of
	 * popping the fragment.
	 */
	public static final int SOURCE_VIDEO = 0;
	public static final int SOURCE_LOADING = 1;
	/**
	 * Only this source keeps the title bar back button visible.
	 */
	public static final int SOURCE_EXTERNAL = 2;
	
	/**
	 * Used when no ADS_SOURCE argument is given; onUpdateUi keeps the current value when the
	 * argument is absent.
	 */
	private int adsSource = SOURCE_LOADING;	

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		Logger2.debug(tagName, "AdvertisementWebFragment_onCreateView");
		layoutView = (ViewGroup) inflater.inflate(R.layout.advertisement_web,
				container, false);
		// Locks the host activity to portrait before the page is shown.
		getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return layoutView;
	}
	

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView(View parentView) {
		// The presenter, share content and bridge are built before anything below uses them;
		// jsBridge must exist before addJavascriptInterface registers it.
		sharePresenter = new SharePresenterImpl(getBaseApplication(), this, getImageCache());
        shareContent = new ShareContent();
        jsBridge = new JsShareBridge();
		jumpUrl = (String) UISwitcher.getInstance().getArg(ADS_URL);
		// A missing ADS_SOURCE falls back to SOURCE_LOADING; a value that is present must be an
		// Integer, or the cast throws ClassCastException.
		adsSource = UISwitcher.getInstance().getArg(ADS_SOURCE) == null?SOURCE_LOADING:(Integer) UISwitcher.getInstance().getArg(ADS_SOURCE);
		
		// The video room module can carry a fixed title; when it does, the page cannot change the
		// title and no share menu is added.
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		hasFixedTitle = videoModel.isTitleFixed();
		fixedTitle = videoModel.getFixedTitle();
		
		removeJsBridge(wv_advertisement);
		// 标题栏
		titlebar.setOnBackClickListener(this);
		// Loading and video sources show no back button and leave through the back key, which
		// BackPressHandler handles.
		if(adsSource != SOURCE_EXTERNAL){
			titlebar.hideBackButton();
		}
		// The bar gets either an 18 by 20 dp share icon or the fixed title, never both.
		if(!hasFixedTitle){
			titlebar.setMenu(this, R.drawable.btn_share_selector, DensityUtil.dpToPx(18.0F), DensityUtil.dpToPx(20.0F));
		}else{
			titlebar.setTitle(fixedTitle);
		}
		
		// A new handler is registered here and again in onInitGoForward and onInitBack, so each
		// entry to this fragment installs one.
		getMainActivity().registerBackPressListener(new BackPressHandler());
		
		wv_advertisement.setHorizontalScrollBarEnabled(false);
		wv_advertisement.setVerticalScrollBarEnabled(false);
		wv_advertisement.setHorizontalScrollBarEnabled(false);
		wv_advertisement.setVerticalScrollBarEnabled(false);
		// JavaScript must be on for the share_client bridge and the setParamsToClient call;
		// LOAD_NO_CACHE makes every load fetch from the network.
		wv_advertisement.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
		wv_advertisement.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		wv_advertisement.getSettings().setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		wv_advertisement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
        // Pages reach jsBridge as window.share_client; only methods marked @JavascriptInterface
        // can be called from the page.
        wv_advertisement.addJavascriptInterface(jsBridge, "share_client");
		
		wv_advertisement.loadUrl(jumpUrl);
		// The page URL serves as the share image URL for the whole time the fragment is shown.
		shareContent.setImageUrl(jumpUrl);
		initSharePanel();

		wv_advertisement.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// With a fixed title, page titles are ignored and the fixed one is applied again.
				if (hasFixedTitle) {
					titlebar.setTitle(fixedTitle);
				} else {
					// Null titles, the not-found page title and any title containing "html" are
					// skipped, so the bar keeps its previous title.
					if (title != null && !title.equals("找不到网页") && !title.contains("html")) {
						titlebar.setTitle(title);	
					}
				}
			}
			
		});
		
		wv_advertisement.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Payment scheme URLs are handed to an external app through ACTION_VIEW; if no
				// activity can take them, the ActivityNotFoundException is caught and a toast asks
				// the user to install the app.
				if (url.startsWith("weixin://wap/pay")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						getMainActivity().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						SystemNotifier.showMessageToast(context, "请安装微信");
					}
				} else {
					// Every other URL loads in this same WebView; returning true in both branches
					// stops the default handling, so links never leave this view.
					view.loadUrl(url);
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The bar is hidden on start as well as on finish and error, so this class never
				// makes it visible.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);		
				//h5页面向java注入参数
				if(wv_advertisement != null){
					// Runs the page's own setParamsToClient function so the page can call
					// share_client.shareParams back with its share fields.
					wv_advertisement.loadUrl("javascript:setParamsToClient()");
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				progressBar.setVisibility(View.GONE);
				// Clears the title after a load error unless a fixed title is in force.
				if(!hasFixedTitle){
					titlebar.setTitle("");
				}				
				Logger2.debug(tagName, "wv_advertisement onReceivedError:" + errorCode);
			}
		});
	}

	@Override
	public void onLeaveUI2() {
		super.onLeaveUI2();
		// With a fixed title, the page is replaced by a blank one on leaving; onInitBack loads
		// jumpUrl again on return.
		if (hasFixedTitle) {
			wv_advertisement.loadUrl("about:blank");
		}
	}

	/**
	 * Builds the share panel over layoutView, with shareListener handling each channel and tagName
	 * as the picture key, the same key onMenuClick passes to loadShareImage.
	 */
	private void initSharePanel() {
		sharePanel = new ShareChannelView(layoutView, getBaseApplication());
		sharePanel.setCheckAppInstallListener(shareListener);
		sharePanel.setPictureKey(tagName);
		sharePanel.updateFullScreen(false);
    }
	
    /**
     * Each channel callback reports its own event id, fills default text into empty fields, then
     * passes the same shareContent to the matching presenter method.
     */
    ShareChannelView.CheckAppInstallListener shareListener = new ShareChannelView.CheckAppInstallListener() {

        @Override
        public void onWxShare(boolean flag) {
        	EventIds.reportEvent("activity_share_weixin", null, true);
        	fillDefaultShareContent();
            sharePresenter.shareToWeChatSession(shareContent);
        }

        @Override
        public void onSinaMicroblogShare(boolean flag) {
        	EventIds.reportEvent("activity_share_sinamicroblog", null, true);
        	fillDefaultShareContent();
            sharePresenter.shareToWeibo(shareContent);
        }

        @Override
        public void onQqShare(boolean flag) {
        	EventIds.reportEvent("activity_share_qq", null, true);
        	fillDefaultShareContent();
        	sharePresenter.shareToQQSession(shareContent);
        }

        @Override
        public void onWxMomentShare(boolean flag) {
        	EventIds.reportEvent("activity_share_wxmoment", null, true);
        	fillDefaultShareContent();
            sharePresenter.shareToWeChatMoments(shareContent);
        }

        @Override
        public void onQqSpaceShare(boolean flag) {
        	EventIds.reportEvent("activity_share_qqspace", null, true);
        	fillDefaultShareContent();
        	sharePresenter.shareToQZone(shareContent);
        }
    };
    
    // 分享内容为空时填入默认文案
    private void fillDefaultShareContent(){
    	// Null and empty strings both count as missing; a title or description the page set
    	// through shareParams is kept.
    	if(shareContent.getTitle() == null || shareContent.getTitle().equals("")){
    		shareContent.setTitle("更多精彩，都在炫舞梦工厂");
    	}
    	if(shareContent.getDescription() == null || shareContent.getDescription().equals("")){
    		shareContent.setDescription("转角遇到爱，精彩等你来");
    	}
    	if(shareContent.getUrl() == null || shareContent.getUrl().equals("")){
    		shareContent.setUrl("");//TODO:缺默认值
    	}
    }

	/**
	 * Clears the fixed title in the video module, which initView reads, so a later page is not
	 * locked to it, then pops this fragment.
	 */
	private void backToPreviousFragment(){
		Logger2.debug(tagName, "backToPrvFragment");
		videoModel.setFixedTitle("");
		videoModel.setTitleFixed(false);
		getMainActivity().popFragment();
	}
	
	/**
	 * Removes every child of rl_ads_main, then clears, blanks and destroys the WebView and nulls
	 * the field; because of the null check, a second call leaves the WebView alone.
	 */
	protected void destroyWebView() {
		Logger2.info(tagName, "AdvertisementWebFragment_destroyWebView");
		rl_ads_main.removeAllViews();
		if(wv_advertisement != null){ 
			wv_advertisement.clearHistory();
			wv_advertisement.destroyDrawingCache();
			wv_advertisement.freeMemory();
			wv_advertisement.loadUrl("about:blank");
			wv_advertisement.destroy();
			wv_advertisement = null;
		}
	}
	
	private void backToLiveFragment(){
		// LiveFragment receives FROM_LOADING_ADS = 1 through the switcher before the switch back
		// to it.
		UISwitcher.getInstance().putArg("FROM_LOADING_ADS", Integer.valueOf(1));
		UISwitcher.getInstance().switchToBackToFragment(LiveFragment.class);
	}
	
	//处理事件
    private class BackPressHandler extends ViewContracts.ActionItem {

		@Override
		public boolean canActivate() {
			// When the WebView has history and onUpdateUi has loaded no new URL, only the external
			// source leaves; for example, a loading-source page that followed one link stays put.
			// Otherwise the video source returns to LiveFragment and every other source pops. True
			// is returned in every case.
			if (wv_advertisement.canGoBack() && !urlRefreshed) {
				if(adsSource == SOURCE_EXTERNAL){
					backToPreviousFragment();
				}				
			} else {
				if(adsSource == SOURCE_VIDEO){
					backToLiveFragment();
				}else{
					backToPreviousFragment();
				}				
			}
			return true;
		}

		@Override
		public boolean isActionVisible() {
			// Steps the WebView back one page, then returns false.
			wv_advertisement.goBack();	
			return false;
		}
    }
    
    /**
     * Set once onUpdateUi loads a new URL and never cleared in this class; from then on the back
     * key always leaves instead of staying on a page with history.
     */
    private boolean urlRefreshed = false;
    
	@Override
	public void onUpdateUi() {
		Logger2.debug(tagName, "AdvertisementWebFragment_onRefresh");
		super.onUpdateUi();
		// Keeps the current source when the argument is absent.
		adsSource = UISwitcher.getInstance().getArg(ADS_SOURCE) == null?adsSource:(Integer) UISwitcher.getInstance().getArg(ADS_SOURCE);
		// A new ADS_URL reloads the existing WebView; after destroyWebView the field is null and
		// nothing loads.
		if(UISwitcher.getInstance().getArg(ADS_URL) != null && wv_advertisement != null){
			urlRefreshed = true;
			jumpUrl = (String) UISwitcher.getInstance().getArg(ADS_URL);
			Logger2.debug(tagName, "mJumpUrl:" + jumpUrl);
			wv_advertisement.loadUrl(jumpUrl);
		}
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}
	
	/**
	 * Set by releaseSwitcherState; onExitFragment destroys the WebView only while this is true, so
	 * release must come before exit for teardown to happen.
	 */
	private boolean viewDestroyed = false;

	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		
		viewDestroyed = true;
		// The presenter is released and its reference dropped.
		sharePresenter.release();
        sharePresenter = null;
	}
	
	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		getMainActivity().registerBackPressListener(new BackPressHandler());
	}

	@Override
	public void onInitBack() {
		super.onInitBack();
		getMainActivity().registerBackPressListener(new BackPressHandler());  
		// Reloads the last jumpUrl on return, which also restores a page that onLeaveUI2 blanked.
		wv_advertisement.loadUrl(jumpUrl);	
	}

	@Override
	public void onExitFragment() {
		super.onExitFragment();
		Logger2.debug(tagName, "AdvertisementWebFragment_onExitFragment_isDestroyed:" + viewDestroyed);
		if (viewDestroyed) {
			destroyWebView();
		}
	}
	
	private ShareContract.SharePresenter sharePresenter = null;
	private ShareContent shareContent;
	
	/**
	 * 固定标题时H5不修改标题
	 */
	private boolean hasFixedTitle = false;
	/**
	 * Title taken from the video module and applied instead of page titles while hasFixedTitle is
	 * true.
	 */
	private String fixedTitle = "";

	@Override
	public void showMessage(String msg) {
		SystemNotifier.showMessageToast(getBaseApplication(), msg);
	}

	@Override
	public void showLoading() {
		// When the presenter reports loading, the share panel closes; no spinner is shown.
		if (sharePanel != null) {
			sharePanel.hide();
		}
	}

	@Override
	public void showInstallError(int stringResId) {
		if (sharePanel != null) {
			sharePanel.showErrorToast(stringResId);
		}
	}

	@Override
	public void onBackClick() {
		// Makes the same choice as the back key once it decides to leave: the video source returns
		// to LiveFragment, all others pop.
		if(adsSource == SOURCE_VIDEO){
			backToLiveFragment();
		}else{
			backToPreviousFragment();
		}
	}

	@Override
	public void onMenuClick() {
		// Shows the panel, then has the presenter load the image for the current share URL under
		// tagName, the key initSharePanel gave the panel.
		sharePanel.show(false);
		sharePresenter.loadShareImage(shareContent.getUrl(), tagName);
	}
	
	private VideoRoomView videoModel;
	
	/**
	 * The page calls shareParams through share_client, and WebView runs those calls on a
	 * background thread rather than the UI thread; a null argument leaves that field as it was, so
	 * a page may update only some fields.
	 */
	class JsShareBridge{
        @JavascriptInterface
        public void shareParams(String title, String desc, String url){
        	Logger2.debug("JavaScriptObject", "JavaScriptObject" + "title :" + title + " desc:" + desc + " time:"
					+ System.currentTimeMillis());
            if(title != null) {
                shareContent.setTitle(title);
            }
            if(desc != null){
                shareContent.setDescription(desc);
            }
            if(url != null){
                shareContent.setUrl(url);
            }
        }
    }

    private JsShareBridge jsBridge;
}
