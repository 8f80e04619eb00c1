package com.h3d.qqx5.model.video.event;

/**
 * Data type its callers pass around.
 */
public class GiftRecord {
}
