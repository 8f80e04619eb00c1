package com.h3d.qqx5.engine.kit;

/**
 * Callback type its callers pass around.
 */
public interface EngineCallback {
}
