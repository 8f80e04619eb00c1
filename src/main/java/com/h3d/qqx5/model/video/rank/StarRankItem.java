/*
 * One ranking row message with id 41289. It carries type, nickname, score, star and gift counts,
 * level and flags at ProtoField indices 1 to 7, with type stored as a plain int.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 明星匹配榜地榜单条数据
 *
 */
public class StarRankItem extends Message2 {
    public enum StarType {
        SRT_UnKnown,
        SRT_StarLight,
        SRT_StarGift,
    }

    @ProtoField(index = 1)
    public int type;
    @ProtoField(index = 2)
    public String nickname;
    @ProtoField(index = 3)
    public int score;
    @ProtoField(index = 4)
    public int starCount;
    @ProtoField(index = 5)
    public int giftCount;
    @ProtoField(index = 6)
    public int level;
    @ProtoField(index = 7)
    public int flags;

    @Override
    public int getMessageId() {
        return 41289;
    }

}
