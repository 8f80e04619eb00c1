package com.h3d.qqx5.core.join;

/**
 * Callback type its callers pass around.
 */
public interface JoinRoomListener {
}
