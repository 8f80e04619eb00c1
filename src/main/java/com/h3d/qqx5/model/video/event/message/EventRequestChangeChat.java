/*
 * Message with id 41483 that sends an operation type, a room id and a session id as proto fields 1
 * to 3; toString leaves out the session id.
 */
package com.h3d.qqx5.model.video.event.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 切换语担请求
 *
 */
public class EventRequestChangeChat extends Message2 {
  @ProtoField(index = 1) public int opType;
  @ProtoField(index = 2) public int roomId;
  @ProtoField(index = 3) public long sessionId;

  @Override public int getMessageId() {
    return 41483;
  }

  @Override public String toString() {
    return "CEventRequestChangeChat{" + "op_type=" + opType + ", room_id=" + roomId + "}";
  }
}
