/*
 * Empty request message sent under CMD_RANK_REQ_A; it has no fields, only its id.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;

public class VideoRankRequest extends Message2 {
    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_REQ_A;
    }

    public VideoRankRequest() {
    }
}
