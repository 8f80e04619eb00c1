/*
 * Defines an empty request message whose only content is the dynamic update check request id.
 */
package com.h3d.qqx5.model.checkupdate;

import com.h3d.qqx5.framework.network.Message2;

public class CheckDynamicUpdateReq extends Message2 {

    public CheckDynamicUpdateReq() {
    }

    @Override
    public int getMessageId() {
        return CheckDynamicUpdateIds.CHECK_DYNAMIC_UPDATE_REQ;
    }
}
