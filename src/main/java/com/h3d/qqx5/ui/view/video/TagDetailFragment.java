/*
 * Screen listing video rooms for one tag inside a VideoListView. createView builds or reuses the
 * container and puts a new list in it; when the enter animation ends, onInitWhenEnterAnimEnd reads
 * tag name, subject, id and request source from UISwitcher args, configures the list and loads.
 * The list asks for data through dataChangeListener, which forwards to the LiveRoomPresenter with
 * the saved request source, and the presenter answers through onRoomListLoaded or onRoomListError.
 * Reloads run through onTagSelected, reached from back navigation, resume and onUpdateUi.
 */
package com.h3d.qqx5.ui.view.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.presenter.live.LiveContract;
import com.h3d.qqx5.presenter.live.LiveRoomPresenter;
import com.h3d.qqx5.ui.control.PullToRefreshView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.livelist.VideoListView;
import com.h3d.qqx5.ui.view.search.SearchFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class TagDetailFragment extends BaseFragment implements LiveContract.LiveViewApi, TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener {
    private VideoListView tagDetailView;
    private TitleBar titleBar;
    /**
     * True for a fixed tag; set in onInitWhenEnterAnimEnd and left at its earlier value when the
     * id and subject do not match either case.
     */
    private boolean fixTag = false;
    private LiveContract.LivePresenterApi presenter;
    private View searchButton;
    private ViewGroup container;

    /**
     * FORCE_REFRESH_TAG is read through getFragmentSwitcher in checkForceRefresh; the other keys
     * through UISwitcher.getInstance() when the enter animation ends.
     */
    public static final String FORCE_REFRESH_TAG = "tagForceRefresh";
    public static final String DETAIL_TAG_ID = "tagDetialTagId";
    public static final String DETAIL_TAG_SUBJECT = "tagDetialTagSubject";
    public static final String DETAIL_TAG_NAME = "TagDetialName";
    public static final String DETAIL_REQUEST_SOURCE = "TagDetialRequsetSource";

    /**
     * Taken from the DETAIL_REQUEST_SOURCE arg at enter-animation end and sent with every room
     * list request; 0 until then.
     */
    private int requestSource;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The container is inflated once and reused; later calls only swap in a new list.
        boolean firstInflate = this.container == null;
        if (firstInflate) {
            this.container = (ViewGroup) View.inflate(context, R.layout.tag_detaile_layout, null);
        } else if (tagDetailView != null) {
            // Removes the old list so the container never holds two.
            this.container.removeView(tagDetailView);
        }

        tagDetailView = new VideoListView(this.context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Index 0 places the list first among the children, so the title bar and search button are
        // drawn over it.
        this.container.addView(tagDetailView, 0);

        titleBar = ((TitleBar) this.container.findViewById(R.id.titlebar));
        // Here tagName is the inherited field, not the tag's display name, which is set later in
        // onInitWhenEnterAnimEnd.
        tagDetailView.setUiTag(tagName);
        tagDetailView.setDataChangeListener(dataChangeListener);
        tagDetailView.showLoadingView();
        searchButton = this.container.findViewById(R.id.iv_live_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISwitcher.getInstance().switchTo(SearchFragment.class);
            }
        });

        titleBar.setOnBackClickListener(this);

        // The list's top margin is replaced by the status bar height. The search button's margin
        // is increased by it once, on first inflation, keeping its own layout offset.
        if (StatusBarHelper.isSupported()) {
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) tagDetailView.getLayoutParams();
            listParams.topMargin = StatusBarHelper.getInstance().getStatusBarHeight();
            tagDetailView.setLayoutParams(listParams);

            if (firstInflate) {
                RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
                searchParams.topMargin += StatusBarHelper.getInstance().getStatusBarHeight();
                searchButton.setLayoutParams(searchParams);
            }
        }

        PullToRefreshView mPullRefreshView = tagDetailView.getPullToRefreshView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The negative bottom margin lets the pull-to-refresh view extend 48 dp past the
        // container's bottom edge.
        layoutParams.setMargins(0, 0, 0, -DensityUtil.dpToPx(48.0F));
        mPullRefreshView.setLayoutParams(layoutParams);

        return this.container;
    }

    @Override
    public void onCreate(Bundle context) {
        super.onCreate(context);
        // Created with this fragment as its view; releaseSwitcherState releases it.
        presenter = new LiveRoomPresenter(this.context, this);
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
    	// Returning here re-checks the force-refresh arg and reloads, forced or normal.
    	checkForceRefresh();
        // The back, forward and initView paths each register a new TagDetailStatus with the main
        // activity.
        getMainActivity().registerBackPressListener(new TagDetailStatus());
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new TagDetailStatus());
    }

    @Override
    public void onFragmentAnimEnd() {
        super.onFragmentAnimEnd();
    }

    @Override
    protected void initView(View parentView) {
        getMainActivity().registerBackPressListener(new TagDetailStatus());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloads only when this fragment is the switcher's current one, so resuming with another
        // screen on top sends no request.
        boolean isCurrentFragmentTagDetial = isCurrentFragmentTagDetail();
        Logger2.debug(tagName, "TagDetialFragment_onResumeInit_currentFragmentIsTagDetial:"
                + isCurrentFragmentTagDetial);
        if (isCurrentFragmentTagDetial) {
            // 检查是否需要强制刷新
            checkForceRefresh();
        }
    }

    private boolean isCurrentFragmentTagDetail() {
        BaseFragment cur = UISwitcher.getInstance().mCurrentFragment;
        return cur != null && cur instanceof TagDetailFragment;
    }

    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();

        // All four args must be set before switching here; the int casts unbox and throw if one is
        // missing. The local tagName is the display name, while this.tagName below is the
        // inherited field.
        String tagName = (String) UISwitcher.getInstance().getArg(DETAIL_TAG_NAME);
        int subjectTag = (int) UISwitcher.getInstance().getArg(DETAIL_TAG_SUBJECT);
        int tagId = (int) UISwitcher.getInstance().getArg(DETAIL_TAG_ID);
        requestSource = (int) UISwitcher.getInstance().getArg(DETAIL_REQUEST_SOURCE);
        tagDetailView.setTagName(tagName);
        tagDetailView.setTagSubject(subjectTag);
        tagDetailView.setTagID(tagId);

        tagDetailView.setUiTag(this.tagName);
        tagDetailView.refreshTagPictureCache();

        // 只有 subject 有效时为固定标签，只有 id 有效时为普通标签
        if (tagId == -1 && subjectTag != -1) {
            fixTag = true;
        } else if (tagId != -1 && subjectTag == -1) {
            fixTag = false;
        } else {
            Logger2.error(this.tagName, "onExeBackFragmentAnimEndWhenBack() "
                    + "subject 和 id 有问题" + "tagId" + tagId + "subject" + subjectTag);
        }

        // Example: id -1 with subject 3 gives a fixed tag, id 12 with subject -1 a normal one; id
        // 12 with subject 3, or both -1, only logs an error.
        tagDetailView.setIsFixTag(fixTag);

        titleBar.setTitle(tagName);

        tagDetailView.setIsTagDetial(true);

        // 清空缓存时间
        tagDetailView.clearCacheTime();

        // Status -1 takes the default branch of onTagSelected, loadRoomList(0, 0L).
        loadWithStatus(-1);
    }

    private void checkForceRefresh() {
        boolean forceRefresh;
        // The arg may be missing: null gives the normal load and only Boolean true forces one; any
        // other type fails the cast.
        Object fr = getFragmentSwitcher().getArg(FORCE_REFRESH_TAG);
        if (fr != null && (boolean) fr) {
            forceRefresh = true;
        } else {
            forceRefresh = false;
        }
        if (forceRefresh) {
            Logger2.debug(tagName, "(init) : forceRefresh!");
            // In onTagSelected, 8 leads to forceRefreshRoomList(1) and -1 to loadRoomList(0, 0L).
            loadWithStatus(8);
        } else {
            loadWithStatus(-1);
        }
    }

	private void loadWithStatus(int status) {
        onTagSelected(status);
	}

    @Override
    public void onPause() {
        super.onPause();
        // Cache time is saved on pause and on leaving the UI, and cleared on each entry in
        // onInitWhenEnterAnimEnd.
        tagDetailView.saveCacheTime();
    }

    @Override
	protected void initDrawableItems() {

	}

	@Override
	public void onLeaveUI2() {
		super.onLeaveUI2();
        tagDetailView.saveCacheTime();
	}

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        presenter.release();
    }

    @Override
    public void onRoomListLoaded(int requestType, int requestTagId, boolean cacheVaild, ArrayList<VideoroomEntranceBean> roomList, int currentPage, long transactionId) {
        // The loading flag is cleared before the list is handed over with its transactionId
        // unchanged.
        tagDetailView.setIsLoadingData(false);
        tagDetailView.onRoomListRefreshed(roomList, currentPage, transactionId);
    }

    @Override
    public void onRoomListError(MobileError error, int requestType, int requestTagId, boolean fromCache, long transactionId) {
        // Errors reset the same flag, then end loading with the error and transaction id.
        tagDetailView.setIsLoadingData(false);
        tagDetailView.endLoading(error, 1, transactionId);
    }

    /**
     * Maps status to a list call: 4 loads with type 4, 8 forces a refresh, any other value such as
     * -1 loads with type 0.
     */
    @Override
    public void onTagSelected(int status) {
        if (status == 4) {
            tagDetailView.loadRoomList(4, 0L);
        } else if (status == 8) {
            tagDetailView.forceRefreshRoomList(1);
        } else {
            tagDetailView.loadRoomList(0, 0L);
        }
    }

    @Override
    public void onExpireNoticeLoaded(WillExpireStatusRes status) {
        // do nothing
    }

    @Override
    public void onBannerLoaded(int bannerNum) {
        // do nothing
    }

    @Override
    public void onOtherRoomListLoaded(ArrayList<VideoActivityInfo> arrayList, int startId, long time) {
        // do nothing
    }

    @Override
    public void onUpdateUi() {
        Logger2.debug(tagName, "TagDetailFragment_onRefresh");
        super.onUpdateUi();
        // A UI update reloads with status 4, that is loadRoomList(4, 0L).
        loadWithStatus(4);
    }

    @Override
    public void onBackClick() {
        getMainActivity().popFragment();
    }

    @Override
    public void onMenuClick() {
        // do nothing
    }

    /**
     * Back-press action registered by this fragment; it reports itself neither visible nor
     * activatable.
     */
    private class TagDetailStatus extends ViewContracts.ActionItem {
        @Override
        public boolean isActionVisible() {
            return false;
        }

        @Override
        public boolean canActivate() {
            return false;
        }
    }

    VideoListView.DataChangeListener dataChangeListener = new VideoListView.DataChangeListener() {
        @Override
        public void onRoomListRequested(int requestType, int requestTagId, boolean fromCache, int startId, int currentCount, long transactionId, int localHour) {
            if (presenter != null) {
                presenter.routeRoomList(requestTagId, requestType, fromCache, startId, currentCount, transactionId, requestSource,true);
            }
        }

        @Override
        public void onUrlOpened(String pkAddr) {
            // do nothing
        }
    };
}
