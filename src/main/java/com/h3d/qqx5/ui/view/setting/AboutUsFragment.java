/*
 * Shows the about screen. initView writes "V" plus AppConfig.appVersion into the version label and
 * registers the back handler. A tap on either of the two rows puts a URL and a title into
 * UISwitcher's shared argument store and then switches to WebViewFragment, which reads those
 * arguments when it builds its view. Back pops this fragment off the main activity.
 */
package com.h3d.qqx5.ui.view.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.ui.control.TitleBar;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 关于我们的界面
 */
public class AboutUsFragment extends BaseFragment implements TitleBar.OnBackClickListener {


    @FieldTag
    private TextView verison_number;

    @FieldMarker
    private View ll_service_item;

    @FieldMarker
    private View ll_private_policy;

    @FieldTag
    private TitleBar titlebar;


    /**
     * Holds the same string as WebViewFragment.urlKey, so the URL stored under it here is the one
     * WebViewFragment reads. Changing one without the other means WebViewFragment no longer finds
     * the URL.
     */
    private static final String urlKey = "LoadInAppWebViewFragment_URL";



    public AboutUsFragment() {
        super();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return View.inflate(getBaseApplication(), R.layout.about_us, null);
    }

    @Override
    protected void initView(View rootView) {
        verison_number.setText("V" + AppConfig.appVersion);
        titlebar.setOnBackClickListener(this);
    }

    @Override
    public void onFragmentAnimEnd() {
        super.onFragmentAnimEnd();
    }

    @Override
    protected void initDrawableItems() {
        drawableItems = new ArrayList<ViewLayoutParams>();
        drawableItems.add(new ViewLayoutParams(R.id.logo, R.drawable.sys_setting_logo, true));
    }

    @Override
    public void onViewClickHook(View v) {
        super.onViewClickHook(v);
        // Row ids match the two @FieldMarker views; any other id gets only the handling done by
        // the super call.
        switch (v.getId()) {
            case R.id.ll_service_item: //服务条款
                openTermsOfService();
                break;
            case R.id.ll_private_policy: //隐私政策
                openPrivacyPolicy();
                break;
        }
    }
    private void openPrivacyPolicy() {
        // Both arguments must be stored before switchTo, because WebViewFragment reads them in its
        // initView and then clears them.
        UISwitcher.getInstance().putArg(urlKey, ("http://www.publisher.example/en-us/zc/privacypolicy.shtml"));
        UISwitcher.getInstance().putArg(WebViewFragment.titleKey, ("隐私政策"));
        UISwitcher.getInstance().switchTo(WebViewFragment.class);
    }
    private void openTermsOfService() {
        UISwitcher.getInstance().putArg(urlKey, ("http://www.publisher.example/en-us/zc/termsofservice.shtml"));
        UISwitcher.getInstance().putArg(WebViewFragment.titleKey, ("服务条款"));
        UISwitcher.getInstance().switchTo(WebViewFragment.class);
    }


    @Override
    public void onBackClick() {
        getMainActivity().popFragment();
    }
}
