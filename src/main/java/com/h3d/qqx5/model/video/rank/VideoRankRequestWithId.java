/*
 * Request under CMD_RANK_REQ_B whose only payload is an int count at ProtoField index 1.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRankRequestWithId extends Message2 {
    @ProtoField(index = 1)
    public int count;

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_REQ_B;
    }

    public VideoRankRequestWithId() {
    }
}
