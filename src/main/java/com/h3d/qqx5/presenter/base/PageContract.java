package com.h3d.qqx5.presenter.base;

import com.h3d.qqx5.e.BaseView;
import com.h3d.qqx5.e.Releasable;

/**
 * Groups the view and presenter interfaces of a page that declares no members of its own.
 */
public interface PageContract {
    interface PageViewApi extends BaseView {
    }

    interface PagePresenterApi extends Releasable {
    }
}
