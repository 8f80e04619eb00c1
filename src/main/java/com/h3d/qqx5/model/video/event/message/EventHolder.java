/*
 * Wraps a raw packet buffer as proto field 1; it has no message id of its own.
 */
package com.h3d.qqx5.model.video.event.message;

import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventHolder {
  @ProtoField(index = 1) public PacketBuffer payload;
}
