/*
 * Hosts a two-page pager with a followed-anchor page and a grid of liked short videos, switched
 * through a tab strip. createView builds both pages and the presenter, and initView then wires
 * them into the pager. pageIndex is updated on each page selection and decides which page reacts
 * to resume, return and UI-update events. Video requests from the grid go through the presenter,
 * and loaded results reach the grid only while the video page is selected.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.presenter.shortvideo.VideoSquareContract;
import com.h3d.qqx5.presenter.shortvideo.VideoSquarePresenter;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.ui.view.videosquare.SmallVideoGridView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class FollowAnchorFragment extends BaseFragment implements
		View.OnClickListener, VideoSquareContract.VideoSquareView {
	/**
	 * Five minutes in milliseconds (300000), the absence after which the anchor list is refreshed
	 * on return.
	 */
	private static final long REFRESH_INTERVAL = 1000 * 60 * 5;
	/**
	 * Stamped by onPause and onLeaveUI2; it stays 0 until then, so the first check after creation
	 * always sees a gap above the interval.
	 */
	private long leaveTime;
	private long backTime;
	@FieldTag
	private TitleBar titlebar;
	@FieldTag
	private HViewPager vp_myfollow_container;
	@FieldTag
	private PagerSlidingTabStrip rl_myfollow_tabs;
	private MyFollowAnchorView anchorPage;
	private SmallVideoGridView videoList;
	private String[] tabTitles;
	private List<View> pageViews;
	/**
	 * Page indices; they must match the order of tabTitles and pageViews.
	 */
	private final int PAGE_ANCHOR = 0;
	private final int PAGE_VIDEO = 1;
	private int pageIndex = PAGE_ANCHOR;

	private VideoSquareContract.VideoSquarePresenterApi presenter;

	/**
	 * Reads presenter only when a request arrives, so it works only after createView has assigned
	 * the presenter.
	 */
	SmallVideoGridView.DataChangeListener listChangeListener = new SmallVideoGridView.DataChangeListener() {

		@Override
		public void onDataRequest(int page, NetworkErrorHandler errorHandler) {
			presenter.loadVideos(page, errorHandler);
		}
	};

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View contentView = View.inflate(context,
				R.layout.follow_anchor_fragment, null);

		titlebar = ((TitleBar) contentView.findViewById(R.id.titlebar));
		titlebar.setOnBackClickListener(titleBarClickListener);
		getMainActivity().registerBackPressListener(new BackPressHandler());

		anchorPage = new MyFollowAnchorView(context, this,
				(MainFragmentActivity) getActivity());

		videoList = new SmallVideoGridView(context, true);
		videoList.setDataChangeListener(listChangeListener);
		videoList.stopRefreshing();
		videoList.setOutHeaderViewHeight(0);
		videoList.setBlankTopHeandView(false);
		videoList.setOutFooterViewHeight(0);
		videoList.setBlankBottomFootView(false);
		videoList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		// The presenter gets setThumbUpMode(true) right after creation, before the grid can
		// request any page.
		presenter = new VideoSquarePresenter(context, this);
		presenter.setThumbUpMode(true);
		return contentView;
	}

	@Override
	protected void initView(View contentView) {
		initTabs();
		initTabStrip();
	}

	private void initTabs() {
		// Position in this array is the page index; the pager adapter takes its count and titles
		// from it.
		tabTitles = new String[] { "关注的主播", "点赞的小视频" };
		initPageViews();
	}

	/**
	 * Order must be PAGE_ANCHOR then PAGE_VIDEO, since the pager adapter fetches pages by
	 * position.
	 */
	private void initPageViews() {
		pageViews = new ArrayList<View>();
		pageViews.add(anchorPage);
		pageViews.add(videoList.getRootView());
	}

	@Override
	protected void initDrawableItems() {
	}

	@Override
	public void onUpdateUi() {
		super.onUpdateUi();
		if (pageIndex == PAGE_VIDEO && videoList != null) {
			// Reloads the grid with action 4 only while the video page is selected; the anchor
			// page gets no refresh here.
			videoList.loadVideoList(4, 0L);
		}
	}

	@Override
	public void onVideosLoaded(
			final ArrayList<ShortVideoUiInfo> loadVideoArray,
			int reqNo, long index) {
		// Results that arrive after the user has switched back to the anchor page are dropped.
		if (pageIndex == PAGE_VIDEO && videoList != null) {
			videoList.onVideoListLoaded(loadVideoArray, reqNo, index);
		}
	}

	@Override
	public void onLeaveUI2() {
		super.onLeaveUI2();
		// Both leaving the UI and pausing stamp leaveTime for refreshIfAwayTooLong.
		leaveTime = System.currentTimeMillis();
	}

	@Override
	public void onPause() {
		super.onPause();
		leaveTime = System.currentTimeMillis();
	}

	// Refreshes the followed anchors when the user was away long enough.
	private void refreshIfAwayTooLong() {
		backTime = System.currentTimeMillis();
		// For example, leaving at minute 0 and returning at minute 6 gives 360000 ms, above
		// 300000, so the list refreshes; returning after 2 minutes only logs the gap.
		if (backTime - leaveTime > REFRESH_INTERVAL) {
			anchorPage.refreshFollowList();
		} else {
			Logger2.debug(tagName, "mBackTime - mLeaveTime: "
					+ (backTime - leaveTime));
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (pageIndex == PAGE_ANCHOR) {
			// The away check waits 500 ms, while reloadDelayed starts at once; both run only when
			// the anchor page is selected.
			UiHandler.getInstance().postDelayed(500, new Runnable() {
				@Override
				public void run() {
					refreshIfAwayTooLong();
				}
			});
			anchorPage.reloadDelayed();
		}
	}

	private void initTabStrip() {
		rl_myfollow_tabs.setUnderlineHeight(DensityUtil.dpToPx(2));
		rl_myfollow_tabs.setselectedTabTextColor(context.getResources()
				.getColor(R.color.purple_text_week_star_gift_name));
		rl_myfollow_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
		rl_myfollow_tabs.setIndicatorWidthEqualTextWidth(false);
		rl_myfollow_tabs.setShouldExpand(true);
		rl_myfollow_tabs.setIndicatorColor(context.getResources().getColor(
				R.color.purple_text_week_star_gift_name));
		rl_myfollow_tabs.setTextSize(DensityUtil.dpToPx(14));
		int widthPlus = DensityUtil.screenWidth - DensityUtil.dpToPx(30);
		rl_myfollow_tabs.setTabWidth(widthPlus);

		// The adapter is set before the strip is bound to the pager, and tabTitles must already
		// exist because getCount reads it.
		vp_myfollow_container.setAdapter(pagerAdapter);
		rl_myfollow_tabs.setViewPager(vp_myfollow_container,
				pageChangeListener);

		rl_myfollow_tabs.setCurrentPosition(0);
		vp_myfollow_container.setCurrentItem(0);
	}

	@Override
	public void onFragmentAnimEnd() {
		super.onFragmentAnimEnd();
		if (pageIndex == PAGE_ANCHOR) {
			anchorPage.refreshAndResetToTop();
		}
	}

	private void refreshVideoList(int action) {
		if (videoList != null) {
			videoList.loadVideoList(action, 0L);
		}
	}

	/**
	 * Cleared on the first selection of the video page, so the grid loads with action 6 only once
	 * per fragment instance; later returns resume the grid in onInitBack instead.
	 */
	boolean firstLoad = true;
	PageScrollListener pageChangeListener = new PageScrollListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Stored before branching, so every lifecycle handler sees the new page; indices other
			// than the two pages are only logged.
			pageIndex = arg0;
			if (arg0 == PAGE_VIDEO) {
				dismissFloatWindow();
				if (firstLoad) {
					refreshVideoList(6);
					firstLoad = false;
				}
			} else if (arg0 != PAGE_ANCHOR) {
				Logger2.debug(tagName, "FollowAnchorFragment onPageSelected oter error:"
						+ arg0);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	};

	ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages live on in pageViews, so removing one only detaches it, and instantiateItem
			// can add the same view again.
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}
	};

	TitleBar.OnBackClickListener titleBarClickListener = new TitleBar.OnBackClickListener() {

		@Override
		public void onBackClick() {
			getMainActivity().popFragment();
		}
	};

	private void dismissFloatWindow() {
		if (FloatWindowUtil.getInstance(context).isShowing()) {
			FloatWindowUtil.getInstance(context).dismiss();
		}
	}

	@Override
	public void onInitBack() {
		super.onInitBack();
		getMainActivity().registerBackPressListener(new BackPressHandler());
		if (pageIndex == PAGE_ANCHOR) {
			anchorPage.reloadAndRequest();
		} else if (pageIndex == PAGE_VIDEO) {
			dismissFloatWindow();
			videoList.resume();
			videoList.notifyAdapterChanged();
		} else {
			Logger2.debug(tagName, "onInitBack pageIndex error!" + pageIndex);
		}
	}

	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		getMainActivity().registerBackPressListener(new BackPressHandler());
	}

	private class BackPressHandler extends ViewContracts.ActionItem {

		@Override
		public boolean canActivate() {
			// Lets the anchor page react to back while it is selected, then returns false in every
			// case.
			if (pageIndex == PAGE_ANCHOR) {
				anchorPage.handleBackPressed();
			}
			return false;
		}

		@Override
		public boolean isActionVisible() {
			return false;
		}
	}

	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		presenter.release();
	}
}
