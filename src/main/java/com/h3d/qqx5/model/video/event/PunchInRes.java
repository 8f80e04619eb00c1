/*
 * Message 41366 describing a punch-in result through eight ProtoField-tagged fields, one of them a
 * list of CReward items. toString renders every field on a single line under m_-prefixed labels.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;

import java.util.ArrayList;

public class PunchInRes extends Message2 {

    @Override
    public int getMessageId() {
        return 41366;
    }

    public PunchInRes() {
    }

    @Override
    public String toString() {
        // Labels differ from the Java names, for example roomCode prints as m_res and retrieved as
        // m_retrieve. rewardItemList uses ArrayList's own toString and prints null when unset.
        return "CEventPunchInRes{m_res=" + this.roomCode + ", m_day_index=" + this.dayIndex + ", m_retrieve=" + this.retrieved + ", m_charm=" + this.charm + ", rewardBaseItemList=" + this.rewardItemList + ", m_retrieve_punch_in_price=" + this.retrievePunchInPrice + ", m_room_left=" + this.roomLeft + ", m_balance=" + this.balance + '}';
    }

    @ProtoField(index = 1)
    //field 1
    public int roomCode;
    @ProtoField(index = 2)
    //field 2
    public int dayIndex;
    @ProtoField(index = 3)
    //field 3
    public boolean retrieved;
    @ProtoField(index = 4)
    //field 4
    public int charm;
    @ProtoField(index = 5)
    //field 5
    public ArrayList<CReward> rewardItemList;
    @ProtoField(index = 6)
    //field 6
    public int retrievePunchInPrice;
    @ProtoField(index = 7)
    //field 7
    public int roomLeft;
    @ProtoField(index = 8)
    //field 8
    public int balance;
}
