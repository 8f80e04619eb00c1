/*
 * Message with id 37134 that carries a chunk of bytes with a count and an index; writeTo writes
 * the three fields in the order data, count, index.
 */
package com.h3d.qqx5.model.video.event.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventMicData extends Message2 {

  @ProtoField(index = 1) public byte[] data;
  @ProtoField(index = 2) public int count;
  @ProtoField(index = 3) public int index;

  @Override public int getMessageId() {
    return 37134;
  }

  public void writeTo(PacketBuffer buffer) {
    buffer.writeBytes(data);
    buffer.writeInt(count);
    buffer.writeInt(index);
  }
}
