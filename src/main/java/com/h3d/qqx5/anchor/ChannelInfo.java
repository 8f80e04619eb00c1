/*
 * Pairs a chat channel with three strings that start empty, not null.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.ChatChannel;

public class ChannelInfo {
	public ChatChannel channel;
	public String nickName = "";
	public String avatarUrl = "";
	public String remark = "";
}
