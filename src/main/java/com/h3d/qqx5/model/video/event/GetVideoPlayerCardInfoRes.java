/*
 * A Message2 with id 38756 holding a return code, a transaction id, a player id, a
 * VideoVipPlayerCardInfo and a boolean flag as fields 1 to 5.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.video.info.VideoVipPlayerCardInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GetVideoPlayerCardInfoRes extends Message2 {
	@Override
	public int getMessageId() {
		return 38756;
	}

    /**
     * Prints the first four fields only; flag, field 5, is not shown.
     */
    @Override
    public String toString() {
        return "CEventGetVideoPlayerCardInfoRes [m_ret=" + 
                this.ret + ", m_trans_id=" + this.transId + ", m_player_id=" 
                + this.playerId + ", m_card_info=" + this.cardInfo + "]";
    }



	@ProtoField(index = 1)
	public int ret;
	@ProtoField(index = 2)
	public long transId;
	@ProtoField(index = 3)
	public long playerId;
	@ProtoField(index = 4)
	public VideoVipPlayerCardInfo cardInfo;
	@ProtoField(index = 5)
	public boolean flag;
}
