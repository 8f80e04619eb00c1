package com.h3d.qqx5.engine.media.bitrate;

/**
 * Callback type its callers pass around.
 */
public interface BitrateListener {
}
