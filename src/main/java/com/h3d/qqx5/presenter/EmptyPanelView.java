/*
 * Shared, stateless TaskCenterContract.View2 instance that overrides no methods.
 */
package com.h3d.qqx5.presenter;

public class EmptyPanelView implements TaskCenterContract.View2 {
    public final static EmptyPanelView INSTANCE = new EmptyPanelView();


}
