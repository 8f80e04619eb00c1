/*
 * Message with id 38666 carrying a task type, a list of reward strings and two reward counts;
 * toString shows only the type, the rewards and the id.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class NewRoleTaskRewardEvent extends Message2 {
    @ProtoField(index = 1)
    public int taskType;
    @ProtoField(index = 2)
    public ArrayList<String> rewards;
    @ProtoField(index = 3)
    public int rewardCountA;
    @ProtoField(index = 4)
    public int rewardCountB;

    @Override
    public int getMessageId() {
        return 38666;
    }

    @Override
    public String toString() {
        return "CEventAnchorTaskRewardNotifyNewRole [task_type=" + taskType + ", rewards=" + rewards + ", CLSID()=" + getMessageId()
                + "]";
    }

    /**
     * Returns value when it is positive and 0 otherwise; for example -3 gives 0, 0 gives 0 and 5
     * gives 5.
     */
    public int clampToZero(int value) {
        return 0 >= value ? 0 : value;
    }
}
