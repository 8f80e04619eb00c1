package com.h3d.qqx5.engine.media;

/**
 * Callback type its callers pass around.
 */
public interface MediaStateListener {
}
