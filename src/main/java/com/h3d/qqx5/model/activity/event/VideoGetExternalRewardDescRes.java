/*
 * Response to VideoGetExternalRewardDesc. It carries an index and two RecvRewardInfo lists,
 * descVec and countVec, at the same field numbers as the request's index, keyDesc and keyCount.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.RecvRewardInfo;

import java.util.ArrayList;

// 外部奖励描述的返回
public class VideoGetExternalRewardDescRes extends Message2 {

    @ProtoField(index = 1)
    public int index;

    @ProtoField(index = 2)
    public ArrayList<RecvRewardInfo> descVec;

    @ProtoField(index = 3)
    public ArrayList<RecvRewardInfo> countVec;

    public int getMessageId() {
        return ActivityEventIds.VIDEO_GET_EXTERNAL_REWARD_DESC_RES;
    }

    @Override
    public String toString() {
        return "CEventVideoGetExternalRewardDescRes [m_index=" + index
                + ", m_desc_vec=" + descVec + ", m_count_vec=" + countVec
                + "]";
    }

    /**
     * Formats only countVec, using the list's own toString. A null list prints as m_count_vec=null
     * through string concatenation.
     */
    public String getCountVecText() {
        return "m_count_vec=" + countVec;
    }


}
