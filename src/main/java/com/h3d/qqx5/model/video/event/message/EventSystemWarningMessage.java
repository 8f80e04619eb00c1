/*
 * Message with id 41487 that carries one text string as proto field 1, and toString prints it in
 * quotes.
 */
package com.h3d.qqx5.model.video.event.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 系统警告
 *
 */
public class EventSystemWarningMessage extends Message2 {
  @ProtoField(index = 1) public String message;

  @Override public int getMessageId() {
    return 41487;
  }

  @Override public String toString() {
    return "CEventSystemWarningMessage{" + "m_message='" + message + '\'' + '}';
  }
}
