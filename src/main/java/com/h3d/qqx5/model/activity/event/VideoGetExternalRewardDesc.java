/*
 * Request for external reward descriptions. It sends an int index and two lists of QueryRewardInfo
 * under keyDesc and keyCount, and its toString prints all three.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.QueryRewardInfo;

import java.util.ArrayList;

// 获取外部奖励描述的请求
public class VideoGetExternalRewardDesc extends Message2 {

    @ProtoField(index = 1)
    public int index;

    @ProtoField(index = 2)
    public ArrayList<QueryRewardInfo> keyDesc;

    @ProtoField(index = 3)
    public ArrayList<QueryRewardInfo> keyCount;

    @Override
    public int getMessageId() {
        return ActivityEventIds.VIDEO_GET_EXTERNAL_REWARD_DESC;
    }

    @Override
    public String toString() {
        return "CEventVideoGetExternalRewardDesc [m_index=" + index
                + ", m_key_desc=" + keyDesc + ", m_key_count=" + keyCount
                + "]";
    }

}
