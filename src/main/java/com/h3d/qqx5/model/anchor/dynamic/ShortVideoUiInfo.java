/*
 * Display data for one short video (counts, ids, anchor details, text and URLs), each field under
 * a @ProtoField index, plus an isThumbUp flag that has none. The nested ShortVideoType enum names
 * the type codes 0 to 2.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.ProtoField;

public class ShortVideoUiInfo
{
	@ProtoField(index = 1)
	public int type;
	@ProtoField(index = 2)
	public int watchCount;
	@ProtoField(index = 3)
	public int thumbUpCount;
	@ProtoField(index = 4)
	public int commentCount;
	@ProtoField(index = 5)
	public long svId;
	@ProtoField(index = 6)
	public int topicId;
	@ProtoField(index = 7)
	public long anchorId;
	@ProtoField(index = 8)
	public int publishTime;
	@ProtoField(index = 9)
	public int roomId;
	@ProtoField(index = 10)
	public int anchorLevel;
	@ProtoField(index = 11)
	public boolean isBigV;
	@ProtoField(index = 12)
	public String anchorName;
	@ProtoField(index = 13)
	public String title;
	@ProtoField(index = 14)
	public String coverUrl;
	@ProtoField(index = 15)
	public String url;
	@ProtoField(index = 16)
	public String content;
	@ProtoField(index = 17)
	public int sourceType;
	/**
	 * Index 19 is declared before index 18, so declaration order does not follow index order in
	 * this class.
	 */
	@ProtoField(index = 19)
	public String shareText;
	/**
	 * Starts as true on every new instance, while the other fields take Java's default values.
	 */
	@ProtoField(index = 18)
	public boolean visible = true;
	
	
	public boolean isThumbUp;
	@Override
	public String toString()
	{
		// Prints every field except sourceType, shareText and visible.
		return "ShortVideoUiInfo{" +
				"m_sv_type=" + type +
				", m_watch_cnt=" + watchCount +
				", m_thump_up_cnt=" + thumbUpCount +
				", m_coment_cnt=" + commentCount +
				", m_sv_id=" + svId +
				", m_sv_topic_id=" + topicId +
				", m_anchor_id=" + anchorId +
				", m_publish_t=" + publishTime +
				", m_room_id=" + roomId +
				", m_anchor_level=" + anchorLevel +
				", m_big_v=" + isBigV +
				", m_anchor_name='" + anchorName + '\'' +
				", m_sv_title='" + title + '\'' +
				", m_sv_cover_url='" + coverUrl + '\'' +
				", m_sv_url='" + url + '\'' +
				", m_sv_content='" + content + '\'' +
				", mIsThumbUp=" + isThumbUp +
				'}';
	}
	
	/**
	 * Type codes 0, 1 and 2, which callers read back through getValue.
	 */
	public enum ShortVideoType
	{
		SVT_Normal(0), SVT_Topic(1), SVT_Topic_Intro(2);
		
		private final int value;
		ShortVideoType(int value)
		{
			this.value = value;
		}
		
		/**
		 * @return the numeric value of this type.
		 */
		public final int getValue()
		{
			return value;
		}
	}
}
