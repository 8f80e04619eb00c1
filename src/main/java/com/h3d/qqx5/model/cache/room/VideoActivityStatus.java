/*
 * Int constants 0, 1 and 2 naming the activity stages not started, in progress and finished.
 */
package com.h3d.qqx5.model.cache.room;

public class VideoActivityStatus {
    public static final int NOT_STARTED = 0;
    public static final int IN_PROGRESS = 1;
    public static final int FINISHED = 2;
}
