/*
 * Marker type that every screen view contract in these presenters extends.
 */
package com.h3d.qqx5.presenter.base;

public interface BaseView {
}
