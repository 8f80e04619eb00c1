/*
 * Request message with id 41423 that sends a name, a zone and a URL string at ProtoField indices 1
 * to 3. The id is a literal, not a VideoRankCmd constant.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRankInfoRequest extends Message2 {
    @ProtoField(index = 1)
    public String name;
    @ProtoField(index = 2)
    public String zone;
    @ProtoField(index = 3)
    public String url;

    @Override
    public int getMessageId() {
        return 41423;
    }

    public VideoRankInfoRequest() {
    }
}
