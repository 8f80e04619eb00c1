/*
 * Runs the QQ login page: it sizes the login ring and logo to the screen, starts QQ login through
 * WGPlatform when the login button is tapped, and shows a toast or the loading dialog for the
 * LoginStatus passed in as extra data. The page registers its own loading view with the shared
 * DialogManager singleton when its view is created and on every return, and clears it when the
 * page is released. The first onInitBack reports the incoming status, while later returns only
 * hide the loading dialog. On every post-resume the window is set back to portrait and
 * non-fullscreen.
 */
package com.h3d.qqx5.ui.view.login;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.search.SearchModule;
import com.h3d.qqx5.presenter.base.PageContract;
import com.h3d.qqx5.presenter.base.SimplePresenter;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.LoginStatusToast;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class LoginFragment extends BaseFragment implements PageContract.PageViewApi {

    private View loadingView;

    @FieldTag
    private ImageView iv_login_logo;
    @FieldTag
    private ImageView iv_login_round;
    @FieldTag
    private HRelativeLayout rl_login_main;
    @FieldMarker
    private ImageView iv_bt_login_qq;
    /**
     * Starts true, and the first onInitBack sets it to false, so only the first arrival through
     * onInitBack shows a status toast or the loading dialog.
     */
    private boolean firstEntry = true;
    private ViewGroup rootView;

    private LoginView loginModel;

    private SimplePresenter loginPresenter;

    /**
     * A new instance is registered as the back-press listener in initView, onInitBack and
     * onInitGoForward, so back on this page never pops it and shows the exit prompt instead.
     */
    private class ConfirmExitHandler extends ViewContracts.ActionItem {
        @Override
        public boolean isActionVisible() {
            // Returns false, so this handler asks for no visible action item and acts only through
            // canActivate.
            return false;
        }

        /**
         * Back is handled here only when AppConfig.loadingLock is false; it then shows the
         * tap-again-to-exit prompt and returns true, otherwise it returns false.
         */
        @Override
        public boolean canActivate() {
            if (!AppConfig.loadingLock) {
                getMainActivity().showToast("再次点击退出程序", true);
                return true;
            }
            return false;
        }
    }

    @Override
    public void onViewClickHook(View v) {
        super.onViewClickHook(v);
        switch (v.getId()) {
            case R.id.iv_bt_login_qq:
                // The loading dialog is shown before login starts and stays up until something
                // calls cancelLoading, for example hideLoadingDialog on a later onInitBack.
                DialogManager.getInstance().showLoadingDialog();
                // Both flags on the shared MsdkLoginCallback are reset before WGLogin, so values
                // from an earlier attempt do not carry over into this one.
                MsdkLoginCallback.getInstance(getMainActivity()).setLoginReturned(false);
                MsdkLoginCallback.getInstance(getMainActivity()).setLetUserLogin(false);
                Logger2.info(tagName + "[Login]", "(onViewClick) : WGPlatform.WGLogin from click login qq button... ! ");
                WGPlatform.WGLogin(EPlatform.ePlatform_QQ);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, before the view exists, and is released in
        // releaseSwitcherState.
        loginPresenter = new SimplePresenter(context, this);
        loginModel = getService(LoginView.class);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.login_layout, container, false);
        loadingView = rootView.findViewById(R.id.rl_all_loading);
        Logger2.debug(tagName, "Login_LoginFragment_init_loginRoundWidthAndHeight111:" + StatusBarHelper.getInstance().getStatusBarHeight());
        // 当安卓6.0及以上版本时，显示较细的loading图标
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.rl_all_loading_progress);
        if (Build.VERSION.SDK_INT > 22) {
            progressBar.setIndeterminateDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.progress_circle_loading_high));
        }
        // Registers this page's loading view with the shared DialogManager; releaseSwitcherState
        // clears it again through detachLoadingView.
        attachLoadingView();
        // The search anchor id is reset to zero only when a SearchModule is registered, so the
        // page still builds if that module is absent.
        SearchModule searchModule = ModuleManager.getInstance().getModule(SearchModule.class);
        if (searchModule != null) {
            searchModule.setAnchorPstid(0l);
        }
        // The root view is padded for the status bar before it is returned, so the login layout
        // starts below the bar.
        StatusBarHelper.getInstance().applyStatusBarPadding(rootView, true);

        return rootView;
    }

    private void attachLoadingView() {
        DialogManager.getInstance().setLoadingView(loadingView);
    }

    private void detachLoadingView() {
        DialogManager.getInstance().clearLoadingView();
    }

    @Override
    protected void initView(View view) {
        // The ring must be sized here because iv_login_round and iv_login_logo are read in
        // layoutLoginRing, and they have to be available by the time initView runs.
        layoutLoginRing();
        getMainActivity().registerBackPressListener(new ConfirmExitHandler());
        if (getExtraData() != null) {
            // Whatever extra data is set must be a LoginStatus, or this cast throws.
            LoginStatus loginStatus = (LoginStatus) getExtraData();
            Logger2.info(tagName + "[Login]", "(init) : loginStatus:" + loginStatus);
            if (loginStatus == LoginStatus.login_status_exception) {
                LoginStatusToast.show(context, LoginStatus.login_status_exception);
            }
        }
    }

    private void layoutLoginRing() {
        int screenDefaultWidth = DensityUtil.screenWidth;
        // Takes the shorter screen side, so the ring fits in either orientation.
        if (DensityUtil.screenHeight <= DensityUtil.screenWidth) {
            screenDefaultWidth = DensityUtil.screenHeight;
        }
        int loginRoundWidthAndHeight = screenDefaultWidth - DensityUtil.dpToPx(34);
        // For example, with a shorter side of 360 px at 1 px per dp, the ring is 360 - 34 = 326 px
        // and the logo top margin is 51 + (326 - 190) / 2 = 119 px.
        int loginLogoMarginTop = (int) (DensityUtil.dpToPx(51) + (loginRoundWidthAndHeight - DensityUtil.dpToPx(190)) / 2.0);
        Logger2.debug(tagName, "Login_LoginFragment_init_loginRoundWidthAndHeight:" + loginRoundWidthAndHeight + "---loginLogoMarginTop:" + loginLogoMarginTop + "---screenwidth:" + DensityUtil.screenWidth + "---screenHeight:" + DensityUtil.screenHeight);
        // The existing layout params objects are changed in place, so no setLayoutParams call
        // follows.
        RelativeLayout.LayoutParams loginLayPrams = (RelativeLayout.LayoutParams) iv_login_round.getLayoutParams();
        RelativeLayout.LayoutParams loginLogoLayPrams = (RelativeLayout.LayoutParams) iv_login_logo.getLayoutParams();
        loginLayPrams.width = loginRoundWidthAndHeight;
        loginLayPrams.height = loginRoundWidthAndHeight;
        loginLogoLayPrams.setMargins(0, loginLogoMarginTop, 0, 0);
    }

    @Override
    protected void initDrawableItems() {
        // The list is built only while drawableItems is null, so repeated calls keep the first
        // list; each entry pairs a view id with its drawable, and the button entry takes a second
        // drawable.
        if (drawableItems == null) {
            drawableItems = new ArrayList<ViewLayoutParams>();
            drawableItems.add(new ViewLayoutParams(R.id.rl_login_main, R.drawable.bg_denglu));
            drawableItems.add(new ViewLayoutParams(R.id.iv_login_round, R.drawable.icon_dengluquanquan));
            drawableItems.add(new ViewLayoutParams(R.id.iv_login_logo, R.drawable.icon_denglulogo));
            drawableItems.add(new ViewLayoutParams(R.id.iv_bt_login_qq, R.drawable.bt_denglu, R.drawable.bt_denglupressdown));
        }
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    public void showLoadingDialog() {
        DialogManager.getInstance().showLoadingDialog();
    }

    public void hideLoadingDialog() {
        DialogManager.getInstance().cancelLoading();
    }


    @Override
    public boolean hasLoadingView() {
        return true;
    }

    @Override
    public void onInitBack() {
        Logger2.info(tagName, "Login_LoginFragment_onInitBack_isFisrtsIn:" + firstEntry);
        getMainActivity().registerBackPressListener(new ConfirmExitHandler());
        // Re-registered on every return because SelectServerFragment also passes its own view to
        // the same DialogManager.setLoadingView.
        attachLoadingView();
        LoginStatus loginStatus = LoginStatus.login_status_other_error;
        // With no extra data the status falls back to login_status_other_error, which on first
        // entry reaches the final else branch and hides the loading dialog.
        if (getExtraData() == null) {
            loginStatus = LoginStatus.login_status_other_error;
        } else {
            loginStatus = (LoginStatus) getExtraData();
        }
        if (firstEntry) {
            firstEntry = false;
            Logger2.info(tagName, "Login_LoginFragment_init_loginStatus:" + loginStatus);
            // Only login_status_loging shows the loading dialog; the four failure statuses each
            // show their own toast and leave the dialog as it was.
            if (loginStatus == LoginStatus.login_status_loging) {
                showLoadingDialog();
            } else if (loginStatus == LoginStatus.login_status_net_failed) {
                LoginStatusToast.show(context, LoginStatus.login_status_net_failed);
            } else if (loginStatus == LoginStatus.login_status_time_out_failed) {
                LoginStatusToast.show(context, LoginStatus.login_status_time_out_failed);
            } else if (loginStatus == LoginStatus.login_status_login_failed) {
                LoginStatusToast.show(context, LoginStatus.login_status_login_failed);
            } else if (loginStatus == LoginStatus.login_status_exception) {
                LoginStatusToast.show(context, LoginStatus.login_status_exception);
            } else {
                hideLoadingDialog();
            }
        } else if (loginStatus != LoginStatus.login_status_multidevice_loginout) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onInitGoForward() {
        getMainActivity().registerBackPressListener(new ConfirmExitHandler());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void releaseSwitcherState() {
        Logger2.info(tagName, "Login_LoginFragment_onViewWillDestroy");
        super.releaseSwitcherState();
        // The presenter is released before the loading view is detached from DialogManager.
        loginPresenter.release();
        detachLoadingView();
    }

    private void setAutoLoginEnabled(boolean enabled) {
        LoginView loginModel = ModuleManager.getInstance().getModule(LoginView.class);
        loginModel.setReconnecting(enabled);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every post-resume, so a page that left the window fullscreen or in landscape is
        // set back to portrait here.
        resetWindowToPortrait();
    }

    private void resetWindowToPortrait() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
