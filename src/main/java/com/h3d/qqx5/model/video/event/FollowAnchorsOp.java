/*
 * A Message2 with id 62126 carrying an operation type, a room id, a source and a list of
 * AnchorInfo2 as fields 1 to 4.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class FollowAnchorsOp extends Message2 {

	
	@Override
	public int getMessageId() {
		return 62126;
	}
	
	@ProtoField(index =1)
	public int opType;
	
	@ProtoField(index =2)
	public int roomId;
	
	@ProtoField(index =3)
	public int from;
	
	@ProtoField(index =4)
	public ArrayList<AnchorInfo2> followAnchors ;
	


    /**
     * The same two constants as FollowAnchorReq.FollowOpType, with ordinals 0 and 1. opType stays
     * a plain int.
     */
    public enum FollowAnchorsOpType {
        // 关注
        FAT_Follow,
        // 解除关注
        FAT_UnFollow,
    }
    
	@Override
    public String toString() {
        return "CEventFollowAnchorsOp [m_op_type = "+opType+"," + ",m_room_id="+roomId+",m_from="+from+ ",m_follow_anchors="+followAnchors+"]";
    }
}
