/*
 * General callback interface with one no-argument, no-result method.
 */
package com.h3d.qqx5.model.listener;

/**
 * 通用callback接口
 */
public interface Callback {
	public void run();
}
