/*
 * A Message2 with id 39820 holding one anchor's id and nickname, an operation type, result and
 * source, and a FollowCommendAnchor list with its count. Fields 8 to 10 add an error number, a
 * request type and an anchor name.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class FollowAnchorOpRes extends Message2 {

	
	@Override
	public int getMessageId() {
		return 39820;
	}
	
	@ProtoField(index =1)
	public long anchorId;
	
	@ProtoField(index =2)
	public int opType;
	
	@ProtoField(index =3)
	public int result;
	
	@ProtoField(index =4)
	public String anchorNick;
	
	@ProtoField(index =5)
	public int from;
	
	@ProtoField(index =6)
	public ArrayList<FollowCommendAnchor> followedAnchors ;
	
	@ProtoField(index =7)
	public int followedCount;
	

	/**
	 * Covers fields 1 to 7 only; errorNo, reqType and anchorName, declared after it, are not
	 * printed.
	 */
	@Override
    public String toString() {
        return "CEventFollowAnchorOpRes [m_anchor=" +  anchorId + 
               ", m_op_type=" + opType + 
               
               ", m_res=" + result + ", m_anchor_nick=" + anchorNick + 
                ", m_from=" + from +"+m_followed_anchors_res="+
               followedAnchors +",m_followed_anchors_count="+followedCount+ "]";
    }

	@ProtoField(index = 8)
	public int errorNo;

	@ProtoField(index = 9)
	public int reqType;

	/**
	 * Field 10, kept separate from anchorNick at field 4.
	 */
	@ProtoField(index = 10)
	public String anchorName;
}
