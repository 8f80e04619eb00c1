/*
 * Response to a play request that carries a result code, the video id, a room id, and live and
 * following flags; the nested PlayResult enum names the codes 0 to 3.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestPlayShortVideoRes extends Message2
{
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.PLAY_RES;
	}
	@ProtoField(index = 1)
	public int res;
	@ProtoField(index = 2)
	public long svId;
	/**
	 * An int here, while the request carries roomId as a long.
	 */
	@ProtoField(index = 3)
	public int roomId;
	@ProtoField(index = 4)
	public boolean isLive;
	@ProtoField(index = 5)
	public boolean isFollowing;
	
	/**
	 * Prints only res, svId and roomId; the isLive and isFollowing flags do not appear.
	 */
	@Override
	public String toString()
	{
		return "CEventRequestPlayShortVideoRes{" +
				"m_res=" + res +
				", m_sv_id=" + svId +
				", m_live_room_id=" + roomId +
				'}';
	}
	
	public enum PlayResult
	{
		SVEC_Succ(0),
		SVEC_Fail(1),
		SVEC_Offline(2),
		SVEC_Del(3);

		private final int value;
		PlayResult(int value)
		{
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}
	}
}
