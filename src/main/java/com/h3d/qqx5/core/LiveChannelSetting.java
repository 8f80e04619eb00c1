package com.h3d.qqx5.core;

/**
 * Data type its callers pass around.
 */
public class LiveChannelSetting {
}
