/*
 * Exception that carries a MobileError. The constructors store the error and message on the shared
 * constant, then throw the new instance itself, so building one leaves the calling code at once.
 */
package com.h3d.qqx5.model.common;

/**
 * 客户端自定义错误的异常
 */
public class MobileException extends Exception
{
	private static final long serialVersionUID = 101L;

	public MobileError	error	= MobileError.Mobile_Error_Success;

	public MobileException()
	{

	}

	// 构造时直接抛出自身
	public MobileException(MobileError error, String message)
	{
		try
		{
			this.error = error;
			error.message = message;
			throw this;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	public MobileException(MobileError error)
	{
		this(error, null);
	}

	public void setError(MobileError error, String message)
	{
		this.error = error;
		error.message = message;
	}

	// 不声明受检异常而抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Thanks to generic erasure, the cast lets a checked exception escape without a throws
		// clause.
		throw (T) thrown;
	}

}
