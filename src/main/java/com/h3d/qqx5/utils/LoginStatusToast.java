/*
 * Turns a login failure status into a fixed Chinese toast, shown through SystemNotifier at offset
 * 42; any status not matched by the chain shows nothing.
 */
package com.h3d.qqx5.utils;

import android.content.Context;

import com.h3d.qqx5.model.login.LoginStatus;

/*
 * 统一封装登录错误消息显示
 */
public class LoginStatusToast {

	/**
	 * Each branch compares enum constants by identity, so a null status simply falls through every
	 * branch without error.
	 */
	public static void show(Context context, LoginStatus status) {
		if (status == LoginStatus.login_status_login_failed) {
			SystemNotifier.showToastAtOffset(context, "登录失败,请重试", 42);
		} else if (status == LoginStatus.login_status_getArea_failed) {
			SystemNotifier.showToastAtOffset(context, "拉取大区失败", 42);
		} else if (status == LoginStatus.login_status_net_failed) {
			SystemNotifier.showToastAtOffset(context, "网络不给力", 42);
		} else if (status == LoginStatus.login_status_time_out_failed) {
			SystemNotifier.showToastAtOffset(context, "连接失败，请稍后再试", 42);
		} else if (status == LoginStatus.login_status_exception) {
			SystemNotifier.showToastAtOffset(context, "状态异常,请重新登录", 42);
		}else if (status == LoginStatus.login_status_change_server_logout) {
			SystemNotifier.showToastAtOffset(context, "该账号处于转服状态中，无法登录梦工厂", 42);
		}
	}
}
