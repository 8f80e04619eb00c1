package com.h3d.qqx5.ui;

public interface LoginLoadingListener {
	/**
	 * Steps of login loading, reported through onProgress and onStepChanged.
	 */
	public static enum LoginStep {
		LoginLoading_UpdateResVersion,
		LoginLoading_CopyAssetsFile,
		LoginLoading_LoginGame
	}
	/**
	 * 加载进度回调
	 * @param step 步骤
	 * @param hint 提示信息
	 * @param min 进度
	 * @param max 最大值
	 */
	public void onProgress(LoginStep step, String hint, int min, int max);
	/**
	 * 步骤状态回调
	 * @param step 步骤
	 * @param isStart 状态标志
	 */
	public void onStepChanged(LoginStep step, boolean isStart);
}
