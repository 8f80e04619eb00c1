package com.h3d.qqx5.model.video.room.punch;

/**
 * 主播伴奏配置信息: the anchor's accompaniment settings, carried in VideoCharInfo.musicInfo. The
 * client reads none of its fields.
 */
public class MusicInfo {
}
