package com.h3d.qqx5.engine.media;

/**
 * Data type its callers pass around.
 */
public class MediaStreamInfo {
}
