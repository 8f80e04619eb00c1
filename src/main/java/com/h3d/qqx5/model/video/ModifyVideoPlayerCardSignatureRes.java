/*
 * Response to ModifyVideoPlayerCardSignature that returns a result code, the player id and the
 * signature.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ModifyVideoPlayerCardSignatureRes extends Message2 {
	@ProtoField(index = 1)
	public Long result;

	@ProtoField(index = 2)
	public String playerId;

	@ProtoField(index = 3)
	public String signature;

	/**
	 * Returns the boxed Long as it is. The value may be null, and unboxing a null into a long
	 * throws NullPointerException.
	 */
	public Long getResult() {
		return this.result;
	}

	@Override
	public int getMessageId() {
		return 38760;
	}

	@Override
	public String toString() {
		return "CEventModifyVideoPlayerCardSignatureRes [m_ret=" + result
				+ ", m_player_id=" + playerId + ", m_signature=" + signature
				+ "]";
	}
}
