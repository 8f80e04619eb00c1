/*
 * Shows the video square, a grid of short videos held in a SmallVideoGridView that is added to the
 * container when the view is set up. The grid asks for data through dataChangeListener, which
 * forwards the request to the presenter. Results come back through onVideosLoaded to the grid's
 * onVideoListLoaded. The fragment is cacheable, so createView reuses rootView, and each time the
 * fragment is shown again it registers an ExitBackHandler, closes any floating window and
 * refreshes the grid.
 */
package com.h3d.qqx5.ui.view.videosquare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment2;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.presenter.shortvideo.VideoSquareContract;
import com.h3d.qqx5.presenter.shortvideo.VideoSquarePresenter;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class VideoSquareFragment extends BaseFragment2 implements
        VideoSquareContract.VideoSquareView {

    @FieldTag
    private TitleBar titlebar;
    @FieldTag
    private HRelativeLayout rl_video_square_container;


    /**
     * Created in initVideoListView; the null checks in loadVideoList, onUpdateUi and
     * onVideosLoaded skip work until then.
     */
    private SmallVideoGridView videoListView;
    private View rootView;
    private VideoSquareContract.VideoSquarePresenterApi presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new VideoSquarePresenter(context, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Logger2.debug(tagName, "(onCreateView) !");
        // If we have a cached view hierarchy, the root view
        // should not be null.
        if (rootView == null) {
            // Inflate the layout for this fragment.
			rootView = inflater.inflate(R.layout.fragment_video_square,
					container, false);
        }
        // If we are using cached view, its parent will not be null
        // and we should remove it from the current view hierarchy
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            Logger2.debug(tagName, "(onCreateView) : remove!");
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initView(View root) {
        initVideoListView();
        this.loadVideoList(6);

    }

    @Override
    protected void initDrawableItems() {

    }

    private void initVideoListView() {
        Logger2.debug(tagName, "initVideoListView()");
        videoListView = new SmallVideoGridView(context, false);
        videoListView.setDataChangeListener(dataChangeListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The grid is pushed below the status bar only when StatusBarHelper reports support. It is
        // added at index 0, so the container's other children are drawn over it.
        if (StatusBarHelper.isSupported()) {
            lp.topMargin = StatusBarHelper.getInstance().getStatusBarHeight();
        }
        rl_video_square_container.addView(videoListView.getRootView(), 0, lp);
    }

    @Override
    public void onUpdateUi() {
        super.onUpdateUi();
        if (videoListView != null) {
            // Each UI update reloads the grid from offset 0.
            videoListView.loadVideoList(4, 0);
        }
    }

    @Override
    public boolean canHandleBack() {
        return true;
    }

    /**
     * Does nothing until the grid view exists; the offset sent is always 0.
     */
    private void loadVideoList(int _refreshMode) {
        if (videoListView != null) {
            videoListView.loadVideoList(_refreshMode, 0);
        }
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void onInitBack() {
        // Each return registers a fresh ExitBackHandler, refreshes the grid's adapter, closes the
        // floating window and resumes the grid. It needs initView to have created videoListView
        // already.
        Logger2.debug(tagName, "VideoSquareFragment_onInitBack");
        super.onInitBack();
        // 设置返回键监听
        getMainActivity().registerBackPressListener(new ExitBackHandler());

        videoListView.notifyAdapterChanged();
        dismissFloatWindow();
        videoListView.resume();
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new ExitBackHandler());

        dismissFloatWindow();
        videoListView.notifyAdapterChanged();
    }

    /**
     * 关闭正在显示的悬浮窗
     */
    private void dismissFloatWindow() {
        if (FloatWindowUtil.getInstance(context).isShowing()) {
            FloatWindowUtil.getInstance(context).dismiss();
        }
    }

    @Override
    public void onVideosLoaded(ArrayList<ShortVideoUiInfo> _data,
            int _refreshMode, long _lastRequestTime) {
        // Results are forwarded with their mode and time unchanged, and they are dropped if the
        // grid does not exist yet.
        if (videoListView != null) {
            videoListView.onVideoListLoaded(_data, _refreshMode,
                    _lastRequestTime);
        }
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        presenter.release();
    }

    // 监听器：视频列表加载和刷新相关
    SmallVideoGridView.DataChangeListener dataChangeListener = new SmallVideoGridView.DataChangeListener() {

        @Override
        public void onDataRequest(int _listSource, NetworkErrorHandler _handler) {
            // The grid picks the list source and the handler; the presenter only performs the
            // request, and the handler receives the outcome.
            presenter.loadVideos(_listSource, _handler);
        }
    };

    /**
     * Back handler for this screen. It shows the press-again-to-exit toast and returns true only
     * while AppConfig.loadingLock is false, and it never reports itself as a visible action.
     */
    private class ExitBackHandler extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            if (!AppConfig.loadingLock) {
                getMainActivity()
                        .showToast("再次点击退出程序", false);
                return true;
            }
            return false;
        }

        @Override
        public boolean isActionVisible() {
            return false;
        }

    }
}
