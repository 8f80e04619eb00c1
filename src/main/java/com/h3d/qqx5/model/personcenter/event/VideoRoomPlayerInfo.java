/*
 * Data holder for one player, the element type of RoomRankInfo.playerList, with nine fields tagged
 * by ProtoField indexes 1 to 9 in order.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRoomPlayerInfo {

@ProtoField(index = 1)
public long playerId;
@ProtoField(index = 2)
public String nickname;
@ProtoField(index = 3)
public int level;
@ProtoField(index = 4)
public int vipLevel;
@ProtoField(index = 5)
public int score;
@ProtoField(index = 6)
public long expireTime;
@ProtoField(index = 7)
public int rank;
@ProtoField(index = 8)
public int status;
@ProtoField(index = 9)
public boolean isOnline;
}
