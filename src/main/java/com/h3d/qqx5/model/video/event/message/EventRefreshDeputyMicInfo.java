/*
 * Message with id 41485 whose only proto field holds a player vid, and toString prints just that
 * field.
 */
package com.h3d.qqx5.model.video.event.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 更新副麦的信息
 *
 */
public class EventRefreshDeputyMicInfo extends Message2 {
  @ProtoField(index = 1) public int playerVid;

  @Override public int getMessageId() {
    return 41485;
  }

  @Override public String toString() {
    return "CEventRefreshDeputyMicInfo{" + "playerVid=" + playerVid + '}';
  }
}
