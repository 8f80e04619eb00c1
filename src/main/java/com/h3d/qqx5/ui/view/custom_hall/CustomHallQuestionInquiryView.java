/*
 * Shows the customer service hall screen: a loading view until data arrives, then up to three FAQ
 * links, a self-service entry and one ticket row per service zone. A host feeds it by calling
 * setDatas and then notifyDataChanged, which rebuilds the sections and hides the loading view.
 * Failures reported through refreshFailed become either an in-view error or a toast, depending on
 * whether the loading view is still visible. Reload requests go out through
 * QuestionInquiryListener, either from the retry button or from refreshIfIsNeedReload once the
 * time stored by saveTimeCache is more than five minutes old. FAQ and self-service clicks open a
 * web page fragment through UISwitcher and report a stat event.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.customhall.ServiceHallManager;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.ServiceRoomFAQItem;
import com.h3d.qqx5.model.customhall.message.ServiceZoneInfo;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.setting.WebViewFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class CustomHallQuestionInquiryView extends RelativeLayout {

	private final String TAG = "CustomHallQuestionInquiryView";

	/**
	 * Attached to the loading view in showAndBeginLoading. A retry restarts the animation and
	 * hands the actual request to the listener, so no reload is requested while no listener is
	 * set.
	 */
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {

		@Override
		public void onRetryClick(LoadingView view) {
			Logger2.debug(TAG, "(onRetryButtonClicked) ");
			loadingView.playLoadingAnimation();
			if (mListener != null) {
				mListener.onReloadRequested();
			}
		}
	};

	/* 数据超过5分钟则需要重新刷新 */
	private final int CACHE_TIMEOUT_MILLISECOND = 5 * 60 * 1000;

	private View rootView;

	private Context context;

	private LinearLayout faqSelfServiceLayout;
	private LinearLayout faqListLayout;
	private LinearLayout numberGetterTitleLayout;
	private LinearLayout numberGetterListLayout;

	private ChatItemTextView smallTitleText;
	private TextView faqTitleText;
	private TextView openTimeText;

	private ScrollView scrollView;
	private LoadingView loadingView;

	private VideoRoomView statHelper;

	/**
	 * Row heights are converted from dp once, when the view is built. FAQ rows get 44 dp and zone
	 * rows get 53 dp, each applied as a fixed LayoutParams height.
	 */
	private int itemHeight = DensityUtil.dpToPx(44);
	private int numberGetterItemHeight = DensityUtil.dpToPx(53);

	/**
	 * Holds the last response passed to setDatas and is null until then. notifyDataChanged,
	 * saveTimeCache and refreshNumberGetterItemStatusByHallId each check it for null before use.
	 */
	private CEventGetServiceHallInfoRes questionData;

	private QuestionInquiryListener mListener;

	/**
	 * Time of the last saveTimeCache in milliseconds. A value of 0 means nothing is cached, and
	 * refreshIfIsNeedReload then requests a reload because the elapsed time is far beyond five
	 * minutes.
	 */
	private long cacheTime = 0;

	/**
	 * Callbacks to the host: a reload request, and a ticket request that carries the zone id and
	 * its display name.
	 */
	public interface QuestionInquiryListener {
		public void onReloadRequested();

		public void onNumberGetterClicked(int zoneId, String mareaName);
	}

	public void setQuestionInquiryListener(QuestionInquiryListener listener) {
		mListener = listener;
	}

	public CustomHallQuestionInquiryView(Context context) {
		this(context, null);
	}

	public CustomHallQuestionInquiryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomHallQuestionInquiryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.question_inquiry_layout, this, true);
		// init looks up children of the inflated layout, so it must run after inflate. The view
		// starts out in the loading state.
		init();
	}

	private void init() {
		Logger2.debug(TAG, "(init) ");

		questionModel = ModuleManager.getInstance().getModule(ServiceHallManager.class);
		// Supplies the stat parameters sent with FAQ and self-service click events.
		statHelper = ModuleManager.getInstance().getModule(VideoRoomView.class);

		initView();
		showAndBeginLoading();
	}

	private void initView() {
		Logger2.debug(TAG, "(initView) ");
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_question_inqueiry);
		faqTitleText = (TextView) rootView.findViewById(R.id.tv_faq_title);
		faqListLayout = (LinearLayout) rootView.findViewById(R.id.ll_faq_list);
		numberGetterTitleLayout = (LinearLayout) rootView.findViewById(R.id.ll_number_getter_title);
		smallTitleText = (ChatItemTextView) rootView.findViewById(R.id.tv_select_server_area_small_title);
		faqSelfServiceLayout = (LinearLayout) rootView.findViewById(R.id.ll_faq_self_service);
		numberGetterListLayout = (LinearLayout) rootView.findViewById(R.id.ll_number_getter_list);
		loadingView = (LoadingView) rootView.findViewById(R.id.lv_loading);
		openTimeText = (TextView) rootView.findViewById(R.id.tv_customopen_time);

		// The middle phrase is wrapped in a color tag built from the wait text color resource, so
		// only that phrase is colored.
		String textStr = "选择专区取号，取号后请关注" + TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.select_server_wait_text_color), "等待浮窗") + "，等待客服叫号";
		smallTitleText.setText(textStr);
	}

	private ServiceHallManager questionModel = null;

	private void showAndBeginLoading() {
		Logger2.debug(TAG, "(showAndBeginLoading) ");
		loadingView.show();
		loadingView.playLoadingAnimation();
		// The retry listener is attached here, so the retry button works from the very first load.
		loadingView.setRetryButtonListener(retryListener);
	}

	/**
	 * Only stores the response. Nothing is redrawn until notifyDataChanged is called.
	 */
	public void setDatas(CEventGetServiceHallInfoRes dataRes) {
		questionData = dataRes;
	}

	public void notifyDataChanged() {
		Logger2.debug(TAG, "(notifyDataChanged) mCEventGetQuestionInqueryDataRes:" + questionData);
		if (questionData != null) {
			// Each section is rebuilt from scratch. Hiding the loading view afterwards also
			// records that data is on screen, which refreshFailed and refreshIfIsNeedReload read
			// through its visibility.
			refreshFAQList(questionData.faqItemInfoList);
			refreshFaqSelfService(questionData.faqHomePage);
			refreshNumberGetterList(questionData.serviceZoneList);
			openTimeText.setText("（客服开启时间 : " + questionData.hallName + "）");
			loadingView.hide();
			// Scrolls back to the top so that refreshed content does not keep the old scroll
			// position.
			scrollView.setScrollY(0);
		} else {
			// A null response leaves the loading view and any earlier content as they are.
			Logger2.e(TAG, "(notifyDataChanged) mCEventGetQuestionInqueryDataRes is null");
		}
	}

	private void refreshFAQList(ArrayList<ServiceRoomFAQItem> faqList) {
		Logger2.debug(TAG, "(refreshFAQList) faqList:" + faqList);
		// A null or empty list clears the section instead of keeping stale rows.
		if (faqList != null && faqList.size() > 0) {
			faqListLayout.removeAllViews();
			for (int i = 0; i < faqList.size(); i++) {
				// Only the first three FAQ entries are shown. With five entries, rows for indices
				// 0, 1 and 2 are built and the loop stops at index 3.
				if (i >= 3) {
					break;
				}
				final ServiceRoomFAQItem faqItem = faqList.get(i);
				RelativeLayout faqItemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.question_list_item, null,
						false);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
				faqItemView.setLayoutParams(params);

				TextView contentText = (TextView) faqItemView.findViewById(R.id.tv_faq_self_service_content);

				contentText.setText(faqItem.text);

				faqListLayout.addView(faqItemView);
				// Copied into a final local so that each click listener reports the index of the
				// row it was built for.
				final int position = i;
				faqItemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Logger2.debug(TAG, "(onClick) faqItemView position:" + position);
						// FAQ row clicks send 0 and the row index as stat parameters. The
						// self-service entry sends 1 and -1, so the two kinds of click report
						// different values.
						EventIds.reportEvent("oss_custom_service_self_service", statHelper.getSelfServiceStatParam(0, position),
								true);
						jumpToWebView(faqItem.link);
					}
				});
			}
		} else {
			Logger2.e(TAG, "(refreshFAQList) faqList is null or size < 0");
			faqListLayout.removeAllViews();
		}
	}

	private void refreshFaqSelfService(String faqSelfServiceUrl) {
		Logger2.info(TAG, "(refreshFaqSelfService) faqSelfServiceUrl:" + faqSelfServiceUrl);
		// The entry is made visible without checking the URL, and a click passes the URL unchanged
		// to jumpToWebView.
		faqSelfServiceLayout.setVisibility(View.VISIBLE);
		final String url = faqSelfServiceUrl;
		faqSelfServiceLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "(onClick) refreshFaqSelfService faqSelfServiceUrl:" + url);
				jumpToWebView(url);
				EventIds.reportEvent("oss_custom_service_self_service", statHelper.getSelfServiceStatParam(1, -1),
						true);
			}
		});
	}

	private void refreshNumberGetterList(ArrayList<ServiceZoneInfo> numberGetterList) {
		Logger2.info(TAG, "(refreshNumberGetterList) numberGetterList:" + numberGetterList);
		// A null or empty zone list clears the section instead of keeping stale rows.
		if (numberGetterList != null && numberGetterList.size() > 0) {
			numberGetterListLayout.removeAllViews();
			for (int i = 0; i < numberGetterList.size(); i++) {
				final ServiceZoneInfo zone = numberGetterList.get(i);
				RelativeLayout numberGetterItemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.number_getter_item, null,
						false);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, numberGetterItemHeight);
				numberGetterItemView.setLayoutParams(params);

				final ChatItemTextView zoneNameText = (ChatItemTextView) numberGetterItemView
						.findViewById(R.id.tv_number_getter_info_area_name);
				TextView publicRoomCountText = (TextView) numberGetterItemView.findViewById(R.id.tv_number_getter_info_area_queue_number);
				ChatItemTextView buttonText = (ChatItemTextView) numberGetterItemView.findViewById(R.id.tv_number_getter_button);

				zoneNameText.setText(zone.zoneName);
				// 最多显示为99
				int publicShowCount = zone.publicRoomCount > 99 ? 99 : zone.publicRoomCount;
				int privateShowCount = zone.privateRoomCount > 99 ? 99 : zone.privateRoomCount;
				// Counts above 99 are shown as 99, so 150 public rooms and 3 one-on-one rooms
				// appear as 99 and 3.
				publicRoomCountText.setText("公共房间:" + publicShowCount + " | 1对1房间:" + privateShowCount);
				buttonText.setText("取号");
				// The zone id is stored as the row's tag, and is read back as an Integer when rows
				// are reset.
				numberGetterItemView.setTag(zone.zoneId);
				numberGetterListLayout.addView(numberGetterItemView);
				final int position = i;
				numberGetterItemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Logger2.info(TAG, "(onClick) refreshNumberGetterList m_zone_id:" + zone.zoneId + "_pisition:" + position);
						// A click hands the zone id and name to the host listener, which handles
						// taking the ticket.
						mListener.onNumberGetterClicked(zone.zoneId, zone.zoneName);
					}
				});
			}
		} else {
			Logger2.e(TAG, "(refreshNumberGetterList) numberGetterList is null or size < 0");
			numberGetterListLayout.removeAllViews();
		}
	}

	/** 重置每个取号项的按钮文字与专区名称 */
	public void refreshNumberGetterItemStatusByHallId(int hallUid) {
		Logger2.debug(TAG, "(refreshNumberGetterItemStatusByHallId) zoneId:" + hallUid);
		// Walks the existing rows in order and pairs row i with zone i of the current response.
		if (questionData != null && questionData.serviceZoneList != null && questionData.serviceZoneList.size() > 0) {
			ArrayList<ServiceZoneInfo> numberGetterList = questionData.serviceZoneList;
			for (int position = 0; position < numberGetterListLayout.getChildCount(); position++) {
				// Stops at the first row that has no matching zone and leaves the later rows
				// untouched. For example, 4 rows against 3 zones updates rows 0 to 2.
				if (numberGetterList.size() <= position) {
					Logger2.e(TAG, "(refreshNumberGetterItemStatusByHallId) list size little than position serviceZoneList.size() :" + numberGetterList.size() + "_position:" + position);
					return;
				}

				final ServiceZoneInfo zone = numberGetterList.get(position);
				View numberGetterItemView = numberGetterListLayout.getChildAt(position);
				int zoneId = numberGetterItemView.getTag() != null ? (Integer) numberGetterItemView.getTag() : 0;

				ChatItemTextView buttonText = (ChatItemTextView) numberGetterItemView.findViewById(R.id.tv_number_getter_button);
				buttonText.setText("取号");
				ChatItemTextView zoneNameText = (ChatItemTextView) numberGetterItemView.findViewById(R.id.tv_number_getter_info_area_name);
				zoneNameText.setText(zone.zoneName);
			}
		} else {
			Logger2.e(TAG, "(refreshNumberGetterItemStatusByHallId) mCEventGetQuestionInqueryDataRes is null");
		}
	}

	private void jumpToWebView(String url) {
		Logger2.info(TAG, "(jumpToWebView) url:" + url);

		// The arguments are set before switchTo, so they are already in place for the web fragment
		// it opens.
		UISwitcher.getInstance().putArg("LoadInAppWebViewFragment_URL", url);
		UISwitcher.getInstance().putArg("LoadInAppWebViewFragment_TITLE", "自助服务区");
		UISwitcher.getInstance().putArg("isXFractionable", true);
		UISwitcher.getInstance().switchTo(WebViewFragment.class);
	}

	public void refreshFailed(int errorType) {
		Logger2.debug(TAG, "(refreshFailed) errorType:" + errorType + "_lv_loading.getVisibility():" + loadingView.getVisibility());
		// A visible loading view means no data has been shown yet, so the error is drawn in place
		// of the content. Otherwise the existing content stays and a toast is shown. Codes 0 and 2
		// share the network error view but get different toasts, and any other code does nothing.
		if (loadingView.getVisibility() == View.VISIBLE) {
			switch (errorType) {
			case 0:
			case 2:
				loadingView.showNetworkError();
				break;
			case 1:
				loadingView.showRepairing();
				break;
			default:
				break;
			}
		} else {
			switch (errorType) {
			case 0:
				SystemNotifier.showNoNetworkToast(context);
				break;
			case 1:
				SystemNotifier.showConnectFailedRetryToast(context);
				break;
			case 2:
				SystemNotifier.showConnectFailedToast(context);
				break;
			default:
				break;
			}
		}
	}

	/** 保存当前缓存时间 */
	public void saveTimeCache() {
		// With no data loaded, the stored time is 0, so the next refreshIfIsNeedReload reloads.
		long currentTime = questionData == null ? 0 : System.currentTimeMillis();
		Logger2.info(TAG, "(saveTimeCache) times:" + currentTime);
		cacheTime = currentTime;
	}

	/** 重置缓存时间 */
	public void resetTimeCache() {
		Logger2.debug(TAG, "(resetTimeCache) ");
		cacheTime = 0;
	}

	/** 判断是否需要刷新 */
	public void refreshIfIsNeedReload() {

		// Compares the elapsed time with 300000 ms. If the time was saved at T, a call at T+200000
		// does nothing, while a call at T+300001 reloads.
		boolean isNeedReload = System.currentTimeMillis() - cacheTime > CACHE_TIMEOUT_MILLISECOND ? true : false;
		Logger2.debug(TAG, "(refreshIfIsNeedReload) isNeedReload:" + isNeedReload);
		if (isNeedReload) {
			// The animation is restarted only while the loading view still covers the content.
			// When data is already shown, the reload request goes out without a spinner.
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.playLoadingAnimation();
			}
			mListener.onReloadRequested();
		}
	}
}
