/*
 * Shows the server selection page, where a SelectServerContract presenter fills two
 * SelectServerX5View grids, one for game servers and one for X5 servers, and toggles their
 * sections through the view callbacks. Taps on grid items and on the MGC button are passed to the
 * matching presenter method. Back, from either the key or the title bar, pops this fragment. The
 * page's loading view is set on the shared DialogManager when the view is created.
 */
package com.h3d.qqx5.ui.view.login;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.info.RoomProxyInfo;
import com.h3d.qqx5.mvp.login.SelectServerContract;
import com.h3d.qqx5.mvp.login.SelectServerPresenterImpl;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class SelectServerFragment extends BaseFragment implements SelectServerContract.SelectServerView, TitleBar.OnBackClickListener {
    private ViewGroup rootView;
    private View loadingView;
    @FieldTag
    private TitleBar titlebar;

    @FieldTag
    LinearLayout ll_serlectserver_game_server;
    @FieldTag
    private LinearLayout ll_serlectserver_xwage;

    @FieldTag
    LinearLayout ll_serlectserver_mgc_server;
    @FieldMarker
    TextView selectserver_btn_mgc;


    @FieldTag
    private SelectServerX5View ssxv_game_items_layout;
    @FieldTag
    private SelectServerX5View ssxv_xwagee_items_layout;

    private SelectServerPresenterImpl presenter;

    /**
     * A new instance is registered in initView, onInitBack and onInitGoForward; while
     * AppConfig.loadingLock is true it returns false and back is not handled here.
     */
    private class ExitOnBackHandler extends ViewContracts.ActionItem {
        /**
         * Back leaves the page only when AppConfig.loadingLock is false; the title bar's back
         * button leaves unconditionally through onBackClick.
         */
        @Override
        public boolean canActivate() {
            if (!AppConfig.loadingLock) {
                backToPreviousFragment();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which asks it for the server list.
        presenter = new SelectServerPresenterImpl(context, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.login_selectserver_layout, container, false);
        loadingView = rootView.findViewById(R.id.rl_all_loading);
        // Registered in createView, so the loading view is in place before initView asks the
        // presenter for the server list.
        attachLoadingView();

        // Logs the DialogManager's identity hash together with its current loading view, to show
        // which instance now holds this page's view.
        Logger2.info(tagName, "AlertDialogUtil.getInstance()_1:" + DialogManager.getInstance().hashCode() + "---" + DialogManager.getInstance().getLoadingView());
        return rootView;
    }

    @Override
    protected void initView(View view) {
        // The listeners can be attached after showServerList, because each grid item reads its
        // listener only when it is clicked, not when it is built.
        presenter.showServerList();
        ssxv_game_items_layout.setServerItemClickListener(gameServerClickListener);
        ssxv_xwagee_items_layout.setServerItemClickListener(xwageClickListener);
        getMainActivity().registerBackPressListener(new ExitOnBackHandler());
        titlebar.setOnBackClickListener(this);
    }

    /**
     * 当安卓6.0及以上版本时，显示较细的loading图标
     */
    private void attachLoadingView() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.rl_all_loading_progress);
        if (Build.VERSION.SDK_INT > 22) {
            progressBar.setIndeterminateDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.progress_circle_loading_high));
        }
        DialogManager.getInstance().setLoadingView(loadingView);
    }

    private void detachLoadingView() {
        DialogManager.getInstance().clearLoadingView();

    }

    @Override
    protected void initDrawableItems() {
    }

    /**
     * These two listeners differ only in the presenter method they call, so game items and X5
     * items are handled separately.
     */
    SelectServerX5View.ServerItemClickListener gameServerClickListener = new SelectServerX5View.ServerItemClickListener() {
        @Override
        public void onServerSelected(RoomProxyInfo server) {
            presenter.onGameServerClick(server);
        }
    };

    SelectServerX5View.ServerItemClickListener xwageClickListener = new SelectServerX5View.ServerItemClickListener() {
        @Override
        public void onServerSelected(RoomProxyInfo server) {
            presenter.onX5ServerClick(server);
        }
    };

    @Override
    public void setGameZones(ArrayList<RoomProxyInfo> serverList) {
        // A call that arrives while the grid field is still null is ignored; the same guard
        // appears in each of the view callbacks below.
        if (ssxv_game_items_layout != null) {
            ssxv_game_items_layout.setServers(serverList);
        }
    }

    @Override
    public void onViewClickHook(View v) {
        super.onViewClickHook(v);
        switch (v.getId()) {
            case R.id.selectserver_btn_mgc:
                presenter.onMgcServerClick();
                break;
        }

    }
    private void backToPreviousFragment() {
        // Shared by the back key handler and the title bar button; only the key path is guarded by
        // loadingLock.
        getMainActivity().popFragment();
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void setGameZoneVisibility(int visibility) {
        if (ll_serlectserver_game_server != null) {
            ll_serlectserver_game_server.setVisibility(visibility);
        }

    }

    public void showLoadingDialog() {
        DialogManager.getInstance().showLoadingDialog();
    }

    public void hideLoadingDialog() {
        DialogManager.getInstance().cancelLoading();
    }

    @Override
    public void onInitBack() {
        getMainActivity().registerBackPressListener(new ExitOnBackHandler());
    }

    @Override
    public void onInitGoForward() {
        getMainActivity().registerBackPressListener(new ExitOnBackHandler());
    }

    @Override
    public boolean hasLoadingView() {
        return true;
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // Releases the presenter; unlike the login page, the loading view is not cleared from
        // DialogManager here.
        presenter.release();
    }


    @Override
    public void setX5ZoneVisibility(int visibility) {
        if (ll_serlectserver_xwage != null) {
            ll_serlectserver_xwage.setVisibility(visibility);
        }
    }

    @Override
    public void setX5Zones(ArrayList<RoomProxyInfo> serverList) {
        if (ssxv_xwagee_items_layout != null) {
            ssxv_xwagee_items_layout.setServers(serverList);
        }
    }

    @Override
    public void onBackClick() {
        backToPreviousFragment();
    }
}
