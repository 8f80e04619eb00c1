package com.h3d.qqx5.model.video.room.punch;

/**
 * 选择的点歌信息: the song a player picked, carried in VideoCharInfo.songInfo. The client reads
 * none of its fields.
 */
public class SongInfo {
}
