/*
 * A Message2 with id 38755 carrying a transaction id, player and target ids, a list of followed
 * anchor ids, a room id, and two reserved values that start at zero.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class GetVideoPlayerCardInfoReq extends Message2 {
	/**
	 * Starts followedAnchors as an empty raw ArrayList, so the field is non-null on a new request.
	 */
	public GetVideoPlayerCardInfoReq() {
		this.followedAnchors = new ArrayList();
	}

	@Override
	public int getMessageId() {
		return 38755;
	}
    /**
     * Prints the target name and zone labels with no values after them, and leaves out both
     * reserved fields.
     */
    @Override
    public String toString() {
        return "CEventGetVideoPlayerCardInfo [m_trans_id=" + 
                transId + 
                ", m_player_id=" + 
                playerId + 
                ", m_target_id=" + 
                targetId + ", m_followed_anchors="
                + this.followedAnchors + ", m_room_id=" + 
                this.roomId + ", m_target_name=" + ", m_target_zone_name="
                + "]";
    }

	@ProtoField(index = 1)
	public long transId;
	@ProtoField(index = 2)
	public long playerId;
	@ProtoField(index = 3)
	public long targetId;
	@ProtoField(index = 4)
	public ArrayList<Long> followedAnchors;
	@ProtoField(index = 5)
	public int roomId;
	@ProtoField(index = 6)
	public int reserved = 0;
	@ProtoField(index = 7)
	public long reservedLong = 0L;

}
