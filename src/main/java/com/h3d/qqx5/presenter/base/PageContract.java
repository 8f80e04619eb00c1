/*
 * Pairs an empty base view type with a presenter type that can be released.
 */
package com.h3d.qqx5.presenter.base;

public interface PageContract {
    interface PageViewApi extends BaseView {
    }

    interface PagePresenterApi extends Releasable {
    }
}
