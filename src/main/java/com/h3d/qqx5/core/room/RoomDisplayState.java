package com.h3d.qqx5.core.room;

/**
 * Data type its callers pass around.
 */
public class RoomDisplayState {
}
