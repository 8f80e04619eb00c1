/*
 * Summary response with message id 41282 that bundles eight ranking lists. Each list has its own
 * element type and sits at ProtoField indices 1 to 8 in declaration order.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.anchor.LevelRank;
import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * 天榜 地榜 房间汇总
 *
 */
public class RankSummaryRsp extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<RoomGiftInfo> stars;
    @ProtoField(index = 2)
    public ArrayList<VideoStarlightRank> awards;
    @ProtoField(index = 3)
    public ArrayList<RoomInfo> tops;
    @ProtoField(index = 4)
    public ArrayList<RichRank> gifts;
    @ProtoField(index = 5)
    public ArrayList<LevelRank> tags;
    @ProtoField(index = 6)
    public ArrayList<RoomBrief> groups;
    @ProtoField(index = 7)
    public ArrayList<VideoAnchorLevelRank> badges;
    @ProtoField(index = 8)
    public ArrayList<VideoRoomCharmRank> levels;

    @Override
    public int getMessageId() {
        // This is a literal rather than RankProtocolIds.summaryProtocolId, so the two values must
        // be kept equal by hand.
        return 41282;
    }
}
