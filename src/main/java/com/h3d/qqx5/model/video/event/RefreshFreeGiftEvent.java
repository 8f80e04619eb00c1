/*
 * Message 41242 carrying two FreeGiftInfo lists, at indices 1 and 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.FreeGiftInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class RefreshFreeGiftEvent extends Message2 {
	
	@ProtoField(index = 1)
	public ArrayList<FreeGiftInfo> giftList;

	@Override
	public int getMessageId() {
		return 41242;
	}

	/**
	 * Prints only giftList; freeGiftList at index 2 is not included.
	 */
	@Override
	public String toString() {
		return "CEventVideoRefreshFreeGift [m_free_gift=" + giftList
				+ "]";
	}

	
	

	@ProtoField(index = 2)
	public ArrayList<FreeGiftInfo> freeGiftList;
}
