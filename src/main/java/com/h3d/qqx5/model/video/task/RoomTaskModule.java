package com.h3d.qqx5.model.video.task;

import com.h3d.qqx5.framework.application.Module;

/**
 * The room's task list as the room view refreshes it. TaskModule does this work and is the module
 * registered under this type.
 */
public interface RoomTaskModule extends Module {
}
