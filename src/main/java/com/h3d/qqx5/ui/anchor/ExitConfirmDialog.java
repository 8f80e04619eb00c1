/*
 * Exit-confirmation item: it passes a null callback and a fixed quit prompt to ViewItem, supplies
 * the texts "提示信息", "确定" and "取消", and returns false from isDisabled.
 */
package com.h3d.qqx5.ui.anchor;

import com.h3d.qqx5.ui.view.ViewContracts;

public class ExitConfirmDialog extends ViewContracts.ViewItem {

	public ExitConfirmDialog() {
		super(null, "退出炫舞梦工厂后，您将收不到好友的信息，是否确认退出？");
	}

	@Override
	public String getDisplayName() {
		return "提示信息";
	}

	@Override
	public String getDescription() {
		return "确定";
	}

	@Override
	public String getSecondaryText() {
		return "取消";
	}

	@Override
	public boolean isDisabled() {
		return false;
	}
}
