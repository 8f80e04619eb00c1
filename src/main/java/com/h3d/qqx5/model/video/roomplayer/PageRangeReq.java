/*
 * Request message naming a page range by pageStart and pageEnd under the CMD_PAGE_RANGE_REQ
 * message id.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class PageRangeReq extends Message2 {
    @ProtoField(index = 1)
    public int pageStart;


    @ProtoField(index = 2)
    public int pageEnd;


    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_PAGE_RANGE_REQ;
    }
    
}
