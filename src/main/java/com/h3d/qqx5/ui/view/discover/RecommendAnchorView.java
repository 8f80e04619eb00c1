/*
 * Shows the recommended anchors from anchorData.commendAnchors in a grid, PAGE_SIZE at a time. The
 * change button cycles through pages, and the like button follows whichever anchors the adapter
 * reports as selected. A successful follow asks the presenter to reload the user's follow list,
 * and a failure is forwarded to listener.onError. Spacing and heights depend on whether the host
 * is FollowAnchorFragment. Because likeButton is static, setLikeEnabled affects whichever instance
 * ran initView last.
 */
package com.h3d.qqx5.ui.view.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.event.AnchorInfo2;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.FollowAnchorListRes;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.view.person_center.FollowAnchorFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class RecommendAnchorView extends RelativeLayout implements
		android.view.View.OnClickListener {

	private static final int PAGE_SIZE = 9;

	private Context context;

	private GridView gridView;

	private TextView changeButton;

	/**
	 * This field is static, so every instance shares it. The most recently initialised view
	 * owns likeButton.
	 */
	private static TextView likeButton;

	private TextView limitText;

	private LinearLayout buttonLayout, tipsLayout, limitContainer;

	private RecommendAnchorAdapter adapter;

	private EventLoadFollowingAnchorInfoRes anchorData;

	private VideoModule userInfo;

	private ArrayList<AnchorInfo2> anchors;

	/**
	 * Pages are counted from 1. Page 1 covers anchors 0 to 8.
	 */
	private int pageIndex = 1;

	private int pageCount = 0;

	private Class<?> parentClass;

	private String logTag;

	private DiscoverPresenter listener;

	private int screenWidth;

	public RecommendAnchorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public RecommendAnchorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public RecommendAnchorView(Context context, Class<?> parentClass,
			EventLoadFollowingAnchorInfoRes anchorData, String logTag,
			DiscoverPresenter listener) {
		super(context);
		this.userInfo = ModuleManager.getInstance().getModule(VideoModule.class);
		this.context = context;
		this.parentClass = parentClass;
		this.anchorData = anchorData;
		this.logTag = logTag;
		this.listener = listener;
		initView();

	}

	/**
	 * At least one instance must have run initView first; otherwise likeButton is null.
	 */
	public static void setLikeEnabled(boolean isEnable) {

		if (isEnable) {
			likeButton.setClickable(true);
			likeButton.setPressed(false);
			likeButton.setBackgroundResource(R.drawable.orange_button_selector);
		} else {
			likeButton.setClickable(false);
			likeButton.setBackgroundResource(R.drawable.btn_zhihui);
		}
	}

	private void initView() {
		View contentView = View.inflate(context,
				R.layout.discover_recommend_anchor_view, null);
		addView(contentView);

		gridView = (GridView) contentView
				.findViewById(R.id.gridview_recommond_anchor);
		changeButton = (TextView) contentView.findViewById(R.id.tv_change_list);
		likeButton = (TextView) contentView.findViewById(R.id.tv_like_list);
		limitText = (TextView) contentView
				.findViewById(R.id.tv_followed_anchor_limit);
		limitContainer = (LinearLayout) contentView
				.findViewById(R.id.ll_follow_limit_container);
		buttonLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_recommond_button);
		tipsLayout = (LinearLayout) contentView.findViewById(R.id.ll_text_tips);

		changeButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);

		screenWidth = DensityUtil.screenWidth;

		// For example, if screenWidth is 1080 and dpToPx(244) returns 732, the margin is 174.
		// After conversion through pxToDp, that value becomes the horizontal spacing, and the
		// vertical spacing is the same value plus 5.
		int margin = (screenWidth - DensityUtil.dpToPx(244.0F)) / 2;

		gridView.setHorizontalSpacing(DensityUtil.pxToDp(margin));
		gridView.setVerticalSpacing(DensityUtil.pxToDp(margin) + 5);

		// These params come from the inflated layout and are edited in place, then set back below.
		// The same changeParams object is applied to both buttons, so both get the same height and
		// bottom margin.
		RelativeLayout.LayoutParams params = (LayoutParams)tipsLayout.getLayoutParams();
		LayoutParams btnParams = (LayoutParams) buttonLayout.getLayoutParams();
		LayoutParams changeParams = (LayoutParams)changeButton.getLayoutParams();
		if (parentClass == FollowAnchorFragment.class) {
			params.height = DensityUtil.dpToPx(55.0F);
			limitContainer
					.setBackgroundResource(R.color.nobility_grey_backgrouod_color);
		} else {
			params.height = DensityUtil.dpToPx(42.0F);
			btnParams.height = DensityUtil.dpToPx(99.0F);
			changeParams.bottomMargin = DensityUtil.dpToPx(57.0F);
			limitContainer.setBackgroundResource(R.color.white);
		}

		tipsLayout.setLayoutParams(params);
		buttonLayout.setLayoutParams(btnParams);
		changeButton.setLayoutParams(changeParams);
		likeButton.setLayoutParams(changeParams);
		
		// The count always starts at 0 here. No method in this view updates it afterwards.
		limitText
				.setText("关注上限" + "   (" + 0 + "/"
						+ anchorData.followedAnchorLimitCount + ")");

		// The transparent selector stops the grid from drawing its default tap highlight.
		gridView.setSelector(new ColorDrawable(0));

		anchors = anchorData.commendAnchors;

		if (anchors != null) {
			// This is a ceiling division. 20 anchors give 3 pages (9, 9, 2), and 18 give 2. When
			// commendAnchors is null, pageCount stays 0.
			pageCount = anchors.size() % PAGE_SIZE > 0 ? anchors.size()
					/ PAGE_SIZE + 1 : anchors.size() / PAGE_SIZE;
		}

		adapter = new RecommendAnchorAdapter(context, logTag, listener);
		// The first page is shown as soon as the view is built.
		adapter.setRecommendAnchors(getPageItems(pageIndex));
		gridView.setAdapter(adapter);

	}

	private void requestFollowAll() {

		ArrayList<AnchorInfo2> selectedAnchors = new ArrayList<AnchorInfo2>();

		// The selection is copied into a new list before it is sent with the request.
		selectedAnchors.addAll(adapter.getSelectedAnchors());

		requestFollowAnchors(selectedAnchors);
	}

	/**
	 * The range is start = (pageIndex - 1) * 9 up to, but not including, end = pageIndex * 9. On
	 * the last page, end is clipped to the list size. With 20 anchors, page 3 yields items 18 and
	 * 19. A null or empty list yields an empty page.
	 */
	private ArrayList<AnchorInfo2> getPageItems(int pageIndex) {

		ArrayList<AnchorInfo2> mNewCommendAnchors = new ArrayList<AnchorInfo2>();

		if (anchors == null) {
			return mNewCommendAnchors;
		}

		Logger2.debug(logTag, "getPageItemData: mCommendAnchors: "+ anchors.size() + " pageIndex: " + pageIndex);

		if (anchors.size() > 0) {

			int start = (pageIndex - 1) * PAGE_SIZE;
			int end = pageIndex * PAGE_SIZE;

			if (pageIndex == pageCount) {
				end = anchors.size();
			}

			for (int i = start; i < end; i++) {
				mNewCommendAnchors.add(anchors.get(i));
			}

		} else {
			Logger2.debug(logTag, "getPageItemData: mCommendAnchors: "+ anchors.size() + " mNewCommendAnchors: "+ anchors.size());
		}

		Logger2.debug(logTag, "getPageItemData: mNewCommendAnchors: "+ mNewCommendAnchors.size() + " pageIndex: " + pageIndex);

		return mNewCommendAnchors;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_change_list:

			// The page index wraps back to 1 after the last page. With pageCount 0, it goes to 2
			// and immediately back to 1, giving an empty page.
			pageIndex++;

			if (pageIndex > pageCount) {
				pageIndex = 1;
			}

			adapter.setRecommendAnchors(getPageItems(pageIndex));
			adapter.notifyDataSetChanged();
			
			// This view's own button is looked up rather than the static field, so the button
			// re-enabled is the one in this instance even when another instance owns likeButton.
			TextView ownLikeButton = (TextView) findViewById(R.id.tv_like_list);
			ownLikeButton.setClickable(true);
			ownLikeButton.setBackgroundResource(R.drawable.orange_button_selector);
			

			break;

		case R.id.tv_like_list:
			EventIds.reportEvent("person_center_own_like", null, true);
			// onShow is called before the follow request is sent.
			listener.onShow();
			requestFollowAll();
			break;

		}

	}

	private void requestFollowAnchors(ArrayList<AnchorInfo2> followList) {
		NetworkErrorHandler<FollowAnchorListRes> nHandler = new NetworkErrorHandler<FollowAnchorListRes>(
				context, false) {

			@Override
			public void handleResult(FollowAnchorListRes result) {
				// The reload passes isRefresh false, which separates it from a pull-to-refresh.
				listener.loadFollowAnchors(userInfo.getOwnCharInfo().charId, false);
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				Logger2.log("FollowAcnhorListAdapter: requestFollowAnchor: onRequestFaild !!!!!");
				// After the default error display, the error also goes to the presenter.
				listener.onError(error);
			}

		};
		// The request id comes from logTag, so all requests from views that share a logTag carry
		// the same id.
		int requestId = logTag.hashCode();
		Logger2.log("FollowAcnhorListAdapter: requestFollowAnchor: isFollow: ");
		userInfo.followAnchors(followList, nHandler, requestId);

	}

	/**
	 * On success, this reloads the follow list like requestFollowAnchors does. Unlike that method,
	 * a failure here is only logged and is not passed to listener.onError.
	 */
	private void requestFollowSingle(long anchorId, String eventId,
			final boolean isFollow) {

		NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler = new NetworkErrorHandler<FollowAnchorOpRes>(
				context, false) {

			@Override
			public void handleResult(FollowAnchorOpRes result) {
				listener.loadFollowAnchors(userInfo.getOwnCharInfo().charId, false);

				Logger2.debug("onRequestSucc",
						"FollowAcnhorListAdapter: requestFollowAnchor: result: "
								+ result.opType);

			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				Logger2.log("FollowAcnhorListAdapter: requestFollowAnchor: onRequestFaild !!!!!");
			}

		};

		int requestId = logTag.hashCode();
		Logger2.log("FollowAcnhorListAdapter: requestFollowAnchor: isFollow: "
				+ isFollow);

		userInfo.followAnchor(anchorId, eventId, true,
				networkErrorHandler, requestId);

	}

}
