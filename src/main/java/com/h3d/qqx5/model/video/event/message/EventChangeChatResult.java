/*
 * Message with id 41484 that carries a result code in proto field 1 and an operation type in field
 * 2, the same opType field that the change-chat request sends.
 */
package com.h3d.qqx5.model.video.event.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 切换语担返回
 *
 */
public class EventChangeChatResult extends Message2 {
  @ProtoField(index = 1) public int result;
  @ProtoField(index = 2) public int opType;

  @Override public int getMessageId() {
    return 41484;
  }

  @Override public String toString() {
    return "CEventRequestChangeChat{m_result=" + result + ", op_type=" + opType + "}";
  }
}
