package com.h3d.qqx5.core.video.box;

/**
 * Data type its callers pass around.
 */
public class TreasureBoxData {
}
