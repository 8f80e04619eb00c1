/*
 * Response message with id 41318 pairing an integer id list in slot 1 with a map from integer key
 * to StarGiftChamName in slot 2.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 榜返回主播 道具ID map
 *
 */
public class RankMapRsp extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<Integer> ids;
    @ProtoField(index = 2)
    public HashMap<Integer, StarGiftChamName> itemMap;

    @Override
    public int getMessageId() {
        return 41318;
    }
}
