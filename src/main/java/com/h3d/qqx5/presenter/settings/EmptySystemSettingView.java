/*
 * Shared no-op system-settings view; its interface declares no methods to implement.
 */
package com.h3d.qqx5.presenter.settings;

public class EmptySystemSettingView implements SystemSettingContract.View2{

    public static final EmptySystemSettingView INSTANCE = new EmptySystemSettingView();

}
