/*
 * Prompt item that forwards the caller's callback and message to ViewItem, with the fixed texts
 * "提示信息" and "确定".
 */
package com.h3d.qqx5.ui.anchor;

import com.h3d.qqx5.ui.view.ViewContracts;

public class PromptDialog extends ViewContracts.ViewItem {

	public PromptDialog(Object callback, String description) {
		super(callback, description);
	}

	@Override
	public String getDisplayName() {
		return "提示信息";
	}

	@Override
	public String getDescription() {
		return "确定";
	}
}
