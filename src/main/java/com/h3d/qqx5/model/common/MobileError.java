/*
 * Client-side network error kinds with codes. message is a mutable field on the shared constant,
 * so a message set once is seen by every later reader of that constant.
 */
package com.h3d.qqx5.model.common;

public enum MobileError
{
	Mobile_Error_Success(0),//成功
	Mobile_Error_NoNetWork(1),//网络未准备好
	Mobile_Error_Timeout (2),//超时
	Mobile_Error_NetWorkErr (3);//网络错误

	public static final int CODE_SUCCESS = 0;
	public static final int CODE_NO_NETWORK = 1;
	public static final int CODE_TIMEOUT = 2;
	
	public int code;
	public String message;

	MobileError(int code)
	{
		this.code = code;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
}
