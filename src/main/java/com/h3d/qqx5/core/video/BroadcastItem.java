package com.h3d.qqx5.core.video;

/**
 * Data type its callers pass around.
 */
public class BroadcastItem {
}
