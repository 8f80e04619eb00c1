/*
 * Holds one comment's display data as fields tagged with @ProtoField indices 1 to 9;
 * EventLoadCommentListRes carries a list of these, and toString prints every field with m_ labels
 * for logging.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.ProtoField;

public class CommentDetailUiInfo
{
	/**
	 * A char, so toString prints it as a character rather than as its numeric code.
	 */
	@ProtoField(index = 1)
	public char sex;
	@ProtoField(index = 2)
	public boolean hasPortrait;
	@ProtoField(index = 3)
	public boolean isAnchor;
	@ProtoField(index = 4)
	public boolean isBigV;
	@ProtoField(index = 5)
	public int commentType;
	@ProtoField(index = 6)
	public int commentId;
	@ProtoField(index = 7)
	public long pstid;
	@ProtoField(index = 8)
	public String playerName;
	@ProtoField(index = 9)
	public String commentText;
	
	@Override
	public String toString()
	{
		return "CommentDetailUiInfo{" +
				"m_pstid=" + pstid +
				", m_has_portrait=" + hasPortrait +
				", m_is_anchor=" + isAnchor +
				", m_is_big_v=" + isBigV +
				", m_sex=" + sex +
				", m_comment_t=" + commentType +
				", m_comment_id=" + commentId +
				", m_player_name='" + playerName + '\'' +
				", m_comment_text='" + commentText + '\'' +
				'}';
	}
}
