/*
 * Message with id 55402 that carries a user name, an error code and a retry count as proto fields
 * 1 to 3, and reports itself as spliceable.
 */
package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ClsidEvent55402 extends Message2 {
	public static final int KIND_A = 0;
	public static final int KIND_B = 1;
	public static final int KIND_C = 2;

	@Override
	public int getMessageId() {
		return 55402;
	}

	@ProtoField(index = 1)
	public String userName;

	@ProtoField(index = 2)
	public int errorCode = 0;

	@ProtoField(index = 3)
	public int retryCount = 0;

	@Override
	public boolean isSpliceable() {
		return true;
	}

	public ClsidEvent55402() {
		super();
	}

	/**
	 * errorCode and retryCount start at 0 with either constructor.
	 */
	public ClsidEvent55402(String userName) {
		super();
		this.userName = userName;
	}

}
