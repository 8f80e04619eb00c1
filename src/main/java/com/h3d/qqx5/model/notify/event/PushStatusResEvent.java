/*
 * Server reply with message id 62111 to the push-status query, holding a result code, a live-start
 * flag and the per-anchor status list.
 */
package com.h3d.qqx5.model.notify.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class PushStatusResEvent extends Message2 {
    @ProtoField(index = 1)
    public int resCode;
    @ProtoField(index = 2)
    public boolean isStartLive;
    /**
     * NotifySettingModule.getAnchorStatusList hands this list out directly, not as a copy.
     */
    @ProtoField(index = 3)
    public ArrayList<AnchorPushStatusData> anchorStatusList;

    @Override
    public String toString() {
        return "CEventQueryMsgPushStatusRes [m_res_code=" + resCode + ", m_is_start_live=" + isStartLive
                + ", m_anchor_status=" + anchorStatusList + "]";
    }

    @Override
    public int getMessageId() {
        return 62111;
    }

}
