package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;

import java.util.ArrayList;

/**
 * Message 41379 pairing an int code at index 1 with a list of CReward items at index 2; the list
 * is null until assigned.
 */
public class RewardListEvent extends Message2 {

    @Override
    public int getMessageId() {
        return 41379;
    }

    public RewardListEvent() {
    }

    @ProtoField(index = 1)
    public int code;
    @ProtoField(index = 2)
    public ArrayList<CReward> rewardItems;
}
