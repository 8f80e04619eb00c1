/*
 * One anchor's entry in the push-status reply, with fields mapped by ProtoField indexes 1 to 5.
 */
package com.h3d.qqx5.model.notify.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorPushStatusData {
    /** 主播id */
    @ProtoField(index = 1)
    public long anchorId;
    /** 主播昵称 */
    @ProtoField(index = 2)
    public String anchorNick;
    /** 主播等级 */
    @ProtoField(index = 3)
    public int anchorLvl;
    /** 推送状态 */
    @ProtoField(index = 4)
    public boolean pushFlag;
    /**
     * Unlike the other fields, extraFlag has no doc comment and is left out of toString.
     */
    @ProtoField(index = 5)
    public boolean extraFlag;

    @Override
    public String toString() {
        return "AnchorPushStatusData [anchor_id=" + anchorId + ", anchor_nick=" + anchorNick + ", anchor_lvl=" + anchorLvl
                + ", push_flag=" + pushFlag + "]";
    }

}
