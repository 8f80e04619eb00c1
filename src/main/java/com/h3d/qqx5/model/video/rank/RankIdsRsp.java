/*
 * Response message with id 41313 holding gift ranking containers in slot 1 and a deprecated
 * integer id list in slot 2.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * 榜返回明星礼物排行列表
 *
 */
public class RankIdsRsp extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<VideoStarGiftRankContainerForClient> playerItems;
    @Deprecated
    @ProtoField(index = 2)
    public ArrayList<Integer> legacyIds;

    @Override
    public int getMessageId() {
        return 41313;
    }
}
