package com.h3d.qqx5.model.video.session;

/**
 * Data type its callers pass around.
 */
public class SessionManager {
}
