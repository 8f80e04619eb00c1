/*
 * Callback interface whose only method, onFinished, takes no arguments and returns nothing.
 */
package com.h3d.qqx5.model.selectServer;

/**
 * 选服界面回调接口
 */
public interface SelectServerCallback {
	void onFinished();
}
