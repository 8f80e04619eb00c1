/*
 * Holds one dream box's state in fields at ProtoField indices 1 to 5, and toString prints them.
 */
package com.h3d.qqx5.video.dreambox;

import com.h3d.qqx5.framework.network.ProtoField;

public class DreamBoxClientInfo {

    @ProtoField(index = 1)
    public long boxId;
    @ProtoField(index = 2)
    public int generateTime;
    @ProtoField(index = 3)
    public int countDown;
    @ProtoField(index = 4)
    public int totalMoney;
    @ProtoField(index = 5)
    public boolean hasGrabbed;

    @Override
    public String toString() {
        return "DreamBoxClientInfo{" + "m_box_id=" + boxId + ", m_generate_time="
                + generateTime + ", m_count_down=" + countDown + ", m_total_money="
                + totalMoney + ", m_has_grabbed=" + hasGrabbed + "}";
    }

	/**
	 * Carries no ProtoField index, unlike hasGrabbed, and toString leaves it out.
	 */
	public boolean grabbed;
}
