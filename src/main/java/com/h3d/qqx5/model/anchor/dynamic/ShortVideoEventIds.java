/*
 * Message ids that the short video message classes return from getMessageId. Every value listed is
 * distinct. Most requests have a response whose id is one higher, such as THUMB_UP_REQ 41609 and
 * THUMB_UP_RES 41610, and LOAD_LIST_REQ 41600 is paired this way with LOAD_IDS_RES 41601.
 */
package com.h3d.qqx5.model.anchor.dynamic;

public class ShortVideoEventIds
{
	public static final int THUMB_UP_REQ           = 41609;
	public static final int THUMB_UP_RES           = 41610;
	public static final int COMMENT_DETAIL_REQ     = 41628;
	public static final int COMMENT_DETAIL_RES     = 41629;
	public static final int PLAY_REQ               = 41621;
	public static final int PLAY_RES               = 41622;
	public static final int LOAD_ANCHOR_REQ        = 41617;
	public static final int LOAD_ANCHOR_RES        = 41618;
	/**
	 * SHARE_INFO_RES at 41632 and PANEL_STATE_RES at 41633 are adjacent ids, but each is used by a
	 * different message class.
	 */
	public static final int SHARE_INFO_RES         = 41632;
	public static final int PANEL_STATE_RES        = 41633;
	public static final int LOAD_LIST_REQ          = 41600;
	public static final int LOAD_IDS_RES           = 41601;
	public static final int LOAD_COMMENT_LIST_REQ  = 41611;
	public static final int LOAD_COMMENT_LIST_RES  = 41612;
	public static final int DYNC_CONFIG_NOTIFY     = 41608;
	public static final int SHARE_REQ              = 41630;
	public static final int SHARE_RES              = 41631;
	public static final int STATUS_REQ             = 41642;
}
