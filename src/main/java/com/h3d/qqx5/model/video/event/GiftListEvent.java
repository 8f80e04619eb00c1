/*
 * Message 41403 carrying a list of AnchorEntry objects at ProtoField index 1; the list is null,
 * not empty, until it is assigned.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class GiftListEvent extends Message2 {

    @Override
    public int getMessageId() {
        return 41403;
    }

    public GiftListEvent() {
    }

    @ProtoField(index = 1)
    public ArrayList<AnchorEntry> giftList;
}
