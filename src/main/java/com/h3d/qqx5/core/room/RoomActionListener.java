package com.h3d.qqx5.core.room;

/**
 * Callback type its callers pass around.
 */
public interface RoomActionListener {
}
