package com.h3d.qqx5.core.feed;

/**
 * Callback type its callers pass around.
 */
public interface FeedListener {
}
