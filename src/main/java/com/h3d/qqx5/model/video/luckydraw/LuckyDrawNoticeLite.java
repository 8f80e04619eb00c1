/*
 * Decoded draw notice with only winner nickname and reward; its toString uses the same label as
 * the full notice.
 */
package com.h3d.qqx5.model.video.luckydraw;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.network.ProtoField;

public class LuckyDrawNoticeLite{
	
	@ProtoField(index=1)
	public String nickName;
	
	@ProtoField(index=2)
	public RewardBasicItem reward;
	
	@Override
	public String toString() {
		return "LuckyDrawNotice [m_nick=" + nickName + ", reward=" + reward + "]";
	}
}
