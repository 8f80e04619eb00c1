/*
 * Request 41548 with no fields, sent by requestDailyCoin; its reply type has id 41549.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;

public class SeaWorldGuessDailyCoinReq extends Message2 {
    @Override
    public int getMessageId() {
        return 41548;
    }

}
