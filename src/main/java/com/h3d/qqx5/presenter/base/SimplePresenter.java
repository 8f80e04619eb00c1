/*
 * Base presenter that holds a page view and a LoginView module looked up from the application's
 * module manager, and swaps in EmptyPageView.INSTANCE on release.
 */
package com.h3d.qqx5.presenter.base;

import android.content.Context;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.model.login.LoginView;

public class SimplePresenter implements PageContract.PagePresenterApi {
    private PageContract.PageViewApi view;
    private LoginView model;
    private Context context;

    public SimplePresenter(Context context, PageContract.PageViewApi view) {
        this.context = context;
        this.view = view;
        // context must be the X5MobileApplication instance, since obtainModel casts it; init runs
        // only after the model is set.
        this.model = obtainModel(LoginView.class);
        init();
    }

    private void init() {
    }

    protected <T> T obtainModel(Class<T> tClass) {
        return ((X5MobileApplication) context).getModuleManager().getModule(tClass);
    }

    @Override
    public void release() {
        view = EmptyPageView.INSTANCE;
    }
}
