/*
 * Response message with id 0xa21e holding result codes and a list of PlayerCardEntry items.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class PlayerCardListRes extends  Message2 {

	@Override
	public int getMessageId() {
		return 0xa21e;
	}

    @ProtoField(index=1)
	public int m_ret;
    /**
     * Starts as null, not as an empty list, on a new instance.
     */
    @ProtoField(index=2)
    public ArrayList<PlayerCardEntry> cardList;

	@ProtoField(index = 3)
	public int ret;
}
