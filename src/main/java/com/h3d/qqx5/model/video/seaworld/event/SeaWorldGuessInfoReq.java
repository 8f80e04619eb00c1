/*
 * Request 41540 with no fields, sent by requestGuessInfo; its reply has id 41541.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;

public class SeaWorldGuessInfoReq extends Message2 {
    @Override
    public int getMessageId() {
        return 41540;
    }

}
