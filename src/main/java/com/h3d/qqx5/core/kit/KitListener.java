package com.h3d.qqx5.core.kit;

/**
 * Callback type its callers pass around.
 */
public interface KitListener {
}
