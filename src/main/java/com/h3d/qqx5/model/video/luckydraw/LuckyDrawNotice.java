/*
 * One decoded lucky-draw broadcast: notice type, winner nickname and reward. The display style is
 * not a protocol field and stays null until set locally.
 */
package com.h3d.qqx5.model.video.luckydraw;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.ui.view.video.LotteryPublicNoticeView;

public class LuckyDrawNotice{
	
	@ProtoField(index=1)
	public int noticeType;
	
	@ProtoField(index=2)
	public String nickName;
	
	@ProtoField(index=3)
	public RewardBasicItem reward;
	
	public LotteryPublicNoticeView.NoticeType displayStyle;
	
	@Override
	public String toString() {
		return "LuckyDrawNotice [m_nick=" + nickName + ", reward=" + reward + "]";
	}
}
