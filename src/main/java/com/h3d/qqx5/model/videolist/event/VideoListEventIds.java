/*
 * Message ids for the video list. LOAD_REQUEST and FLAG_REQUEST are sent in requests, while
 * LOAD_RESPONSE and REFRESH_REQUEST are the ids matched in handleEvent.
 */
package com.h3d.qqx5.model.videolist.event;

/**
 * 短视频消息号
 */
public class VideoListEventIds {
    public static final int LOAD_REQUEST = 0xA286;
    public static final int LOAD_RESPONSE = 0xA287;

    public static final int FLAG_REQUEST = 0xA293;
    public static final int REFRESH_REQUEST = 0xA294;
}
