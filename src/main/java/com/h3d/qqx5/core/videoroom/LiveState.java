package com.h3d.qqx5.core.videoroom;

/**
 * Data type its callers pass around.
 */
public class LiveState {
}
