/*
 * Runs the push notification settings screen: a header switch for anchor live notifications
 * followed by an optional per-anchor list, all fed by NotifySettingPresenter. Entering, coming
 * back, resuming and the exit animation all lead to checkNotifyState, which checks system
 * notification permission. When notifications are off it shows a disabled list and a hint to open
 * the app's system settings. Otherwise loadSettingsIfNeeded asks the presenter to load, gated by a
 * five-minute window kept in lastRefreshTime; -1 forces the next load. Results return through
 * showQuestionInquiry or showError into handleLoadState, and adapter toggles come back through
 * adapterCallback.
 */
package com.h3d.qqx5.ui.view.notify;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.presenter.settings.NotifySettingContract;
import com.h3d.qqx5.presenter.settings.NotifySettingPresenter;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.notify.event.PushStatusResEvent;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.notify.adapter.NotifySettingAdapter;
import com.h3d.qqx5.utils.NotificationUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class NotifySettingFragment extends BaseFragment implements NotifySettingContract.View2, TitleBar.OnBackClickListener{
	/**
	 * Holds -1 when the next check must reload, otherwise the millisecond timestamp that
	 * needRefresh compares against its five-minute window.
	 */
	private long lastRefreshTime = -1;
	
	@FieldTag private RelativeLayout ll_setting_notify_main;
	
	@FieldTag private TitleBar titlebar;
	@FieldTag private RelativeLayout rl_inner_web_titilebar;
	@FieldTag private LinearLayout ll_setting_notify_system;
	@FieldTag private RelativeLayout rl_notify_setting_loading;
	@FieldMarker private TextView tv_goto_system_notice;
	@FieldTag private ChatItemTextView tv_setting_notify_unopen;
	@FieldTag private ListView lv_openvideo_list;

	@FieldTag private RelativeLayout rl_setting_no_follow_view;
	@FieldTag private ImageView iv_no_anchor_icon;
	@FieldTag private TextView tv_no_anchor;
	
	private ViewGroup contentView;

	private NotifySettingPresenter presenter;
	private LoadingView loadingView;
	private NotifySettingAdapter adapter;
	/**
	 * Stays true until the enter animation ends, so onPostResume does not call checkNotifyState
	 * before onInitWhenEnterAnimEnd has done the first check.
	 */
	public boolean skipResumeRefresh = true;
	
	/**
	 * Placeholder states that the adapter sends through AdapterCallback.onStateChanged and
	 * updateNoFollowView applies.
	 */
	public static final int STATE_SHOW_ALL = 0;
	public static final int STATE_NO_ICON = 1;
	public static final int STATE_HIDDEN = 2;
	
	/**
	 * SHOW_ALL shows the placeholder with its icon and text, NO_ICON keeps the container visible
	 * but hides both, and HIDDEN hides the container; any other value changes nothing.
	 */
	private void updateNoFollowView(int status) {
		if (status == STATE_SHOW_ALL) {
			rl_setting_no_follow_view.setVisibility(View.VISIBLE);
			iv_no_anchor_icon.setVisibility(View.VISIBLE);
			tv_no_anchor.setVisibility(View.VISIBLE);
		} else if (status == STATE_HIDDEN) {
			rl_setting_no_follow_view.setVisibility(View.GONE);
		} else if (status == STATE_NO_ICON) {
			rl_setting_no_follow_view.setVisibility(View.VISIBLE);
			iv_no_anchor_icon.setVisibility(View.GONE);
			tv_no_anchor.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		Logger2.debug(tagName, "NotifySettingFragment_onCreateView");
		contentView = (ViewGroup) inflater.inflate(R.layout.notify_setting, container, false);

		// Created before initView, so the presenter exists before the first checkNotifyState can
		// call loadSettings.
		presenter = new NotifySettingPresenter(context, this);

		ll_setting_notify_main = (RelativeLayout)contentView.findViewById(R.id.ll_setting_notify_main);
		rl_inner_web_titilebar = (RelativeLayout)contentView.findViewById(R.id.rl_inner_web_titilebar);

		return contentView;
	}

	@Override
	protected void initView(View view){
		Logger2.debug(tagName, "NotifySettingFragment_init");

		lastRefreshTime = -1;

		// Each of the three highlighted words is wrapped in a color tag built from the same color
		// resource.
		tv_setting_notify_unopen.setText("消息推送已被关闭，请在手机的“"
				+ TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.notify_setting_open_notice), "设置") + "”-“" + 
				TextHelper.wrapWithColorTag( context.getResources().getColor(R.color.notify_setting_open_notice), "炫舞梦工厂") + 
				"”应用设置中，找到" + TextHelper.wrapWithColorTag( context.getResources().getColor(R.color.notify_setting_open_notice), "通知") +"开关并开启。");
		
		// The callback is set before the adapter is attached, because the adapter calls it from
		// updateItems and from touch handlers without always checking for null.
		adapter = new NotifySettingAdapter(context, lv_openvideo_list);
		adapter.setFragment(adapterCallback);
		adapter.setTagName(tagName);
		lv_openvideo_list.setAdapter(adapter);

		// The list stays invisible until load results or the disabled state arrive, so an empty
		// header is not shown while loading.
		lv_openvideo_list.setVisibility(View.INVISIBLE);
		titlebar.setOnBackClickListener(this);
	}
	@Override
	protected void initDrawableItems()
	{
		if (drawableItems == null)
		{
            drawableItems = new ArrayList<ViewLayoutParams>();
            drawableItems.add(new ViewLayoutParams(R.id.iv_no_anchor_icon, R.drawable.icon_biaoqingnanguo));
            drawableItems.add(new ViewLayoutParams(R.id.rl_inner_web_titilebar, R.drawable.bg_dingtiao));
		}
	}
	@Override
    public void onViewClickHook(View view) {
        super.onViewClickHook(view);
        switch (view.getId())
        {
        	case R.id.tv_goto_system_notice:
        	{
        		Logger2.debug(tagName, "tv_goto_system_notice_click");
        		// startActivity throws if no activity handles the settings intent, so any
        		// exception is printed rather than crashing the tap.
        		try {
					openAppSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
        		break;
        	}
        }
    }
	
	
	@Override
	public void onInitWhenEnterAnimEnd() {
		super.onInitWhenEnterAnimEnd();
		checkNotifyState();
		// Clearing the flag after the first check lets later resumes, such as returning from the
		// system settings page, check again.
		skipResumeRefresh = false;
	}



	@Override
	public void onInitWhenExitAnimEnd() {
		super.onInitWhenExitAnimEnd();
		checkNotifyState();
	}

	@Override
	public void showQuestionInquiry(final PushStatusResEvent event) {
		if (event != null) {
			// A resCode of 1 counts as success; any other code or a null event is reported as
			// loadState 2.
			if (event.resCode == 1) {
				UiHandler.getInstance().postDelayed(1, new Runnable() {
					@Override
					public void run() {
						lv_openvideo_list.setVisibility(View.VISIBLE);
						// The switch value must be set before updateItems, because updateItems
						// uses it to decide whether to append anchors. For example, isStartLive
						// true with three anchors leaves only the header row and reports
						// STATE_NO_ICON.
						adapter.setAnchorMsgOpen(event.isStartLive);
						
						adapter.resetItems();
						adapter.updateItems(event.anchorStatusList);
						adapter.notifyDataSetChanged();
						
						adapter.setEnabled(true);
						
						// loadState 0 detaches the loading view now that the list has data.
						handleLoadState(MobileError.Mobile_Error_Success, 0);
						lv_openvideo_list.setSelection(0);
					}
				});
			} else {
				handleLoadState(MobileError.Mobile_Error_Success, 2);
			}
		} else {
			handleLoadState(MobileError.Mobile_Error_Success, 2);
			Logger2.error(tagName, "NotifySettingFragment_refreshNotifySettingData CEventQueryMsgPushStatusRes is null");
		}
	}

	// loadState: 0 loaded, 1 network error, 2 server repairing
	public void handleLoadState(MobileError error, int loadState) {
		if (loadState == 0) {
			if (loadingView != null) {
				loadingView.detachFrom(rl_notify_setting_loading);
				loadingView = null;
			}
		} else if (loadState == 2){
			if (loadingView != null) {
				loadingView.showRepairing();
			} else {
				SystemNotifier.showConnectFailedRetryToast(context);
			}
		} else {
			if (loadingView != null) {
				loadingView.showNetworkError();
			} else if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr) {
				SystemNotifier.showNoNetworkToast(context);
			} else if (error == MobileError.Mobile_Error_Timeout) {
				SystemNotifier.showConnectFailedToast(context);
			}
		}
	}

	@Override
	public void showError(MobileError error){
		handleLoadState(error, 1);
	}

	@Override
	protected void onPostResume(){
		super.onPostResume();
		Logger2.debug(tagName, "NotifySettingFragment_onResumeInit");
		if (!skipResumeRefresh) {
			checkNotifyState();
		}
	}
	
	@Override
	public void onStop(){
		Logger2.debug(tagName, "NotifySettingFragment_onStop");
		super.onStop();
		// The timestamp is refreshed only if a load was recorded, so the five-minute window counts
		// from the last stop, and a -1 stays -1 to force a reload.
		if(lastRefreshTime != -1){
			lastRefreshTime = System.currentTimeMillis();
		}
		Logger2.debug(tagName, "NotifySettingFragment_onStop:" + lastRefreshTime);
	}
	private void backToPreviousFragment() {
		getMainActivity().popFragment();
	}

	private void showSystemNotifySetting(){
		ll_setting_notify_system.setVisibility(View.VISIBLE);
	}

	private void hideSystemNotifySetting() {
		ll_setting_notify_system.setVisibility(View.GONE);
	}

	private void showLoadingView(){
		// An attached loading view is reused. Otherwise a new one is created, attached and given
		// the retry listener, and the list is hidden behind it.
		if (loadingView != null && loadingView.getParent() != null) {
			loadingView.playLoadingAnimation();
		} else {
			lv_openvideo_list.setVisibility(View.INVISIBLE);
			
			loadingView = new LoadingView(context);
			loadingView.attachTo(rl_notify_setting_loading);
			loadingView.playLoadingAnimation();
			loadingView.setRetryButtonListener(retryListener);
		}
	}

	/**
	 * When needRefresh declines, the list keeps its current contents and no request is sent.
	 */
	private void loadSettingsIfNeeded() {
		hideSystemNotifySetting();
		if (needRefresh()) {
			showLoadingView();
			presenter.loadSettings();
		}
	}

	private void showDisabledState() {
		lv_openvideo_list.setVisibility(View.VISIBLE);
		handleLoadState(MobileError.Mobile_Error_Success, 0);
		// Resetting to -1 makes the next check after notifications are enabled load at once
		// instead of waiting out the window.
		lastRefreshTime = -1;
		showSystemNotifySetting();
		adapter.setEnabled(false);
		// The adapter is disabled with the switch shown open and only the header row, so no
		// per-anchor rows can be toggled.
		adapter.setAnchorMsgOpen(true);
		
		adapter.resetItems();
		adapter.notifyDataSetChanged();
		updateNoFollowView(STATE_HIDDEN);
	}
	
	/**
	 * Returns true and stamps the current time on the first call after a reset or once more than
	 * 300,000 ms have passed. For example, with lastRefreshTime 1,000,000, a check at 1,200,000
	 * returns false, while one at 1,400,000 returns true and stores 1,400,000.
	 */
	private boolean needRefresh() {
		boolean bFlag = true;
		long cur = System.currentTimeMillis();

		if(lastRefreshTime == -1){
			lastRefreshTime = cur;
			Logger2.debug(tagName, "NotifySettingFragment_needRefresh_init:" + lastRefreshTime);

		}else if((cur - lastRefreshTime) > (5 * 60 * 1000)){
			Logger2.debug(tagName, "NotifySettingFragment_needRefresh_out time:" + lastRefreshTime);
			lastRefreshTime = cur;

		}else{
			Logger2.debug(tagName, "NotifySettingFragment_needRefresh_dont refresh:" + lastRefreshTime);
			bFlag = false;
		}
		return bFlag;
	}
	// 打开系统中本应用的设置页面
	public void openAppSettings() {
		if (context != null) 
		{
			Intent intent = new Intent();
			
			// Opens the system details page for this package. NEW_TASK allows starting it from a
			// context that is not an Activity, and the other two flags keep that page out of
			// history and the recents list.
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// The loading view is detached when the fragment detaches, so it does not stay inside the
		// old container.
		if (loadingView != null) {
			loadingView.detachFrom(rl_notify_setting_loading);
			loadingView = null;
		}
	}
	
	@Override
	public boolean isAnimationEnabled() {
		return true;
	}
	
	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		// The -1 makes the next checkNotifyState reload whatever the earlier timing.
		getMainActivity().registerBackPressListener(new BackHandler());
		lastRefreshTime = -1;
		
	}
	@Override
	public void onInitBack() {
		super.onInitBack();
		// Coming back hides the list, forces a reload and checks at once, instead of waiting for
		// the enter animation.
		lv_openvideo_list.setVisibility(View.INVISIBLE);
		lastRefreshTime = -1;
		getMainActivity().registerBackPressListener(new BackHandler());
		checkNotifyState();
	}
	private void checkNotifyState() {
		// When the permission check is not supported, notifications are assumed enabled and
		// settings are loaded.
		if (NotificationUtils.isSupported()) {
			boolean isNotifycationEnable = NotificationUtils.isEnabled(context);
			Logger2.debug(tagName, "NotifySettingFragment_onResumeInit---isNotifycationEnable:" + isNotifycationEnable);
			if (isNotifycationEnable) {
				loadSettingsIfNeeded();
			} else {
				showDisabledState();
			}
		} else {
			Logger2.debug(tagName, "NotifySettingFragment_onResumeInit---is not support");
			loadSettingsIfNeeded();
		}
	}
	
	private class BackHandler extends ViewContracts.ActionItem
	{
		@Override
		public boolean canActivate()
		{
			// Consumes the back press and navigates back only when AppConfig.loadingLock is
			// false; otherwise returns false so default handling runs.
			if (!AppConfig.loadingLock)
			{
				backToPreviousFragment();
			}
			else
			{
				return false;
			}

			return true;
		}
	}
	
	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		presenter.release();
	}
	
	@Override
	public void onBackClick() {
		backToPreviousFragment();
	}
	
	/**
	 * A retry reloads directly without going through needRefresh, so it is never blocked by the
	 * five-minute window.
	 */
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
		@Override
		public void onRetryClick(LoadingView lv) {
			Logger2.debug(tagName, "NotifySettingFragment_onRetryButtonClicked");
			if (loadingView != null) {
				loadingView.playLoadingAnimation();
			}

			if (presenter != null) {
				presenter.loadSettings();
			}
		}
	};
	/**
	 * Routes adapter events: switch changes go to the presenter, with anchorId -1 coming from the
	 * header switch, and placeholder states go to updateNoFollowView.
	 */
	NotifySettingAdapter.AdapterCallback adapterCallback = new NotifySettingAdapter.AdapterCallback() {
		
		@Override
		public void onAnchorMsgChanged(long anchorId, boolean isOpen) {
			presenter.changeAnchorShield(anchorId, isOpen);
		}
		
		@Override
		public void onStateChanged(int state) {
			updateNoFollowView(state);
		}
	};
}
