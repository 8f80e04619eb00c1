package com.h3d.qqx5.core.anchor;

/**
 * Data type its callers pass around.
 */
public class RoomNotice {
}
