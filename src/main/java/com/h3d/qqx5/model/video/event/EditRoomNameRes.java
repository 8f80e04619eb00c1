/*
 * A Message2 with fixed id 37229 carrying a new room name, a result code and an operator id as
 * fields 1 to 3, with a toString that labels each field.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EditRoomNameRes extends Message2 {
	@Override
	public int getMessageId() {
		return 37229;
	}
	
	@ProtoField(index = 1)
	public String newName;
	
	@ProtoField(index = 2)
	public int result;

	@ProtoField(index = 3)
	public long operator;

    @Override
    public String toString() {
        return "CEventEditRoomNameRes [m_new_name=" + newName + ", m_result=" + result + ", m_operator=" + operator + "]";
    }
}
