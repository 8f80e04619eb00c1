/*
 * Response message with id 38783, one above PlayerBasicCardInfoReq, holding result codes, a
 * sequence id and PlayerBasicCardInfo values in six indexed fields.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.PlayerBasicCardInfo;

public class PlayerBasicCardInfoRes extends Message2 {
	@Override
	public int getMessageId() {
		return 38783;
	}

	@ProtoField(index = 1)
	public int m_ret;

	@ProtoField(index = 2)
	public PlayerBasicCardInfo m_player_basic_card_info;

	@ProtoField(index = 3)
	public int m_sequence_id;

	/**
	 * Reports only m_ret and m_player_basic_card_info; m_sequence_id, ret, info and basicCardInfo
	 * do not appear in the string.
	 */
	@Override
	public String toString() {
		return "CEventGetPlayerBasicCardInfoRes [m_ret=" + m_ret
				+ ", m_player_basic_card_info=" + m_player_basic_card_info
				+ "]";
	}

	@ProtoField(index = 4)
	public int ret;

	@ProtoField(index = 5)
	public PlayerBasicCardInfo info;

	@ProtoField(index = 6)
	public PlayerBasicCardInfo basicCardInfo;
}
