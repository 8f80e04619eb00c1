/*
 * Summary block carried in CEventRefreshVideoLevelRank: anchor id, session, score, nick, onboard
 * time, status, URL and portrait type, tagged 1 to 8.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRankSummary {
	@ProtoField(index = 1)
	public long anchorId;
	@ProtoField(index = 2)
	public int session;
	@ProtoField(index = 3)
	public int score;
	@ProtoField(index = 4)
	public String nick;
	@ProtoField(index = 5)
	public long onboardTime;
	@ProtoField(index = 6)
	public int status;
	@ProtoField(index = 7)
	public String url;
	@ProtoField(index = 8)
	public int portraitType;
}
