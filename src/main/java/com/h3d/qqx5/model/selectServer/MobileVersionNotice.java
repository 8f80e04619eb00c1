/*
 * Holds a notice title and content, tagged ProtoField 1 and 2, plus an untagged forced flag;
 * toString shows only the title.
 */
package com.h3d.qqx5.model.selectServer;

import com.h3d.qqx5.framework.network.ProtoField;

/** 开服公告信息 */
public class MobileVersionNotice {
	@ProtoField(index = 1)
	public String noticeTitle;
	
	@ProtoField(index = 2)
	public String noticeContent;

	public boolean forced;

	@Override
	public String toString() {
		return "MobileVersionNotice [noticeTitle=" + noticeTitle + "]";
	}
}
