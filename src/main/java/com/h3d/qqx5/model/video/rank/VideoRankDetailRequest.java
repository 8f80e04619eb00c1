/*
 * Empty request message whose id, 41422, is a literal rather than a VideoRankCmd constant.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;

public class VideoRankDetailRequest extends Message2 {
    @Override
    public int getMessageId() {
        return 41422;
    }

    public VideoRankDetailRequest() {
    }
}
