/*
 * Message with no fields, only getMessageId 39784, so the id alone tells it apart.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class RoomEmptyEvent extends Message2 {

    @Override
    public int getMessageId() {
        return 39784;
    }

}
