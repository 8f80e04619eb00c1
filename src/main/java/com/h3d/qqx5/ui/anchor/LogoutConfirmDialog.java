/*
 * Logout-confirmation item with a null callback and a fixed prompt; its texts are "提示信息", "是" and
 * "否", and isDisabled returns true.
 */
package com.h3d.qqx5.ui.anchor;

import com.h3d.qqx5.ui.view.ViewContracts;

public class LogoutConfirmDialog extends ViewContracts.ViewItem {

	public LogoutConfirmDialog() {
		super(null, "是否确认登出当前帐号，回到登录界面？");
	}

	@Override
	public String getDisplayName() {
		return "提示信息";
	}

	@Override
	public String getDescription() {
		return "是";
	}

	@Override
	public String getSecondaryText() {
		return "否";
	}

	@Override
	public boolean isDisabled() {
		return true;
	}
}
