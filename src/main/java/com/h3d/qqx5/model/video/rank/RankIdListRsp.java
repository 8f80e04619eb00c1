/*
 * Response message with id 41315 carrying a list of integer ids in ProtoField slot 1.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * 榜返回ID列表
 *
 */
public class RankIdListRsp extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<Integer> ids;

    @Override
    public int getMessageId() {
        return 41315;
    }
}
