/*
 * Null-object page view whose shared INSTANCE stands in for a released view.
 */
package com.h3d.qqx5.presenter.base;

/**
 *
 * 空实现
 *
 */
public class EmptyPageView implements PageContract.PageViewApi {

    public static final EmptyPageView INSTANCE = new EmptyPageView();

}
