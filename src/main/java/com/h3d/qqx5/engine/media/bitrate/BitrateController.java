package com.h3d.qqx5.engine.media.bitrate;

/**
 * Data type its callers pass around.
 */
public class BitrateController {
}
