/*
 * Message 61223 carrying two int fields at ProtoField indices 1 and 2; toString shows boxCount
 * under the label m_box_count.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RefreshDreamBoxCount extends Message2 {

    public RefreshDreamBoxCount() {
    }

    @ProtoField(index = 1)
    //field 1
    public int boxCount;

    @Override
    public int getMessageId() {
        return 61223;
    }

    @Override
    public String toString() {
        return "CEventRefreshDreamBoxCount [m_box_count=" + boxCount + "]";
    }

	/**
	 * This field takes index 2, after boxCount's index 1, even though it is declared below the
	 * methods; where a field sits in the source does not change its index.
	 */
	@ProtoField(index = 2)
	public int count;
}
