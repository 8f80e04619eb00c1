/*
 * A Message2 with id 62127 holding an operation type, result and source, a list of
 * FollowCommendAnchor and its count. It also holds a list of FollowingAnchorItem, an error number
 * and a request type, as fields 6 to 8.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class FollowAnchorListRes extends Message2 {

	
	@Override
	public int getMessageId() {
		return 62127;
	}
	
	@ProtoField(index =1)
	public int opType;
	
	@ProtoField(index =2)
	public int result;
	
	@ProtoField(index =3)
	public int from;
	
	@ProtoField(index =4)
	public ArrayList<FollowCommendAnchor> followedAnchors ;
	
	@ProtoField(index =5)
	public int followedCount;
	

	/**
	 * Prints only fields 1 to 5; anchors, errorNo and reqType are left out of the text.
	 */
	@Override
    public String toString() {
        return 
               "CEventFollowAnchorOpRes [ m_op_type=" + opType + 
               
               ", m_res=" + result + 
                ",  m_from=" + from +"+m_followed_anchors_res="+
               followedAnchors +",m_followed_anchors_count="+followedCount+ "]";
    }

	@ProtoField(index = 6)
	public ArrayList<FollowingAnchorItem> anchors;

	@ProtoField(index = 7)
	public int errorNo;

	@ProtoField(index = 8)
	public int reqType;
}
