/*
 * Nested wire structure, not a Message2, holding the list of video CDN IP strings and the video
 * key.
 */
package com.h3d.qqx5.model.video.engine;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class LiveCDNInfo {

	/** 视频cdnip地址容器 */
	@ProtoField(index = 1)
	public ArrayList<String> ipVec;

	/** 视频相关的Key */
	@ProtoField(index = 2)
	public String vkey;

	@Override
	public String toString() {
		return "LiveCDNInfo [ip_vec=" + ipVec + ", vkey=" + vkey + "]";
	}

}
