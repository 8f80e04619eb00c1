/*
 * Holds one sign-in reward as sent by the server, plus text helpers for displaying it.
 * SignInModule fills countInfo and descInfo for game-channel rewards from the video module's
 * computeRange, and the text for those rewards comes from them. Other rewards are named from
 * rewardType and maleData through the VideoRoomView module. getCount picks the male or female data
 * based on the current character info.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.reward.CReward.ChannelType;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.lottery.LotType;
import com.h3d.qqx5.utils.Logger2;

public class DailySigninReward {
	
	@ProtoField(index=1)
	public int rewardType;	
	@ProtoField(index=2)
	public int maleData;
	@ProtoField(index=3)
	public int femaleData;
	@ProtoField(index=4)
	public int count;
	@ProtoField(index=5)
	public int channel;
	
	@ProtoField(index=101)
	public int level;
	@ProtoField(index=102)
	public int multiply;

	/**
	 * Null until SignInModule fills them for a game-channel reward; the text methods then fall
	 * back to an empty name or the raw count.
	 */
	public RecvRewardInfo descInfo;
	public RecvRewardInfo countInfo;
	
	public RecvRewardInfo getDescInfo() {
		return descInfo;
	}

	public void setDescInfo(RecvRewardInfo descriptionInfo) {
		this.descInfo = descriptionInfo;
	}

	public RecvRewardInfo getCountInfo() {
		return countInfo;
	}

	public void setCountInfo(RecvRewardInfo couninInfo) {
		this.countInfo = couninInfo;
	}

	@Override
	public String toString() {
		return "CDailySiginReward [m_type=" + rewardType + ", m_male_data="
				+ maleData + ", m_female_data=" + femaleData
				+ ", m_count=" + count + ", m_channel=" + channel
				+ ", m_level=" + level + ", m_multiply=" + multiply
				+ ", mDescInfo=" + descInfo + ", mCountInfo="
				+ countInfo + "]";
	}
	
	
	
	/**
	 * True for either the X5 or the X52 channel value; logs the channel on every call.
	 */
	public boolean isGameRewardAny() {
		Logger2.debug("", "isGameReward m_channel" + channel);
		return channel == ChannelType.VCT_X5.value
				|| channel == ChannelType.VCT_X52.value;
	}

	public boolean isGameRewardX5() {
		Logger2.debug("", "isGameReward m_channel" + channel);
		return channel == ChannelType.VCT_X5.value;
	}

	public boolean isGameRewardX52() {
		return channel == ChannelType.VCT_X52.value;
	}

	
	/**
	 * Starts from maleData and switches to femaleData only when VideoRoomView has char info whose
	 * ranking is 0. For example, maleData 10 and femaleData 20 give 20 when ranking is 0, and 10
	 * when the char info is null.
	 */
	public int getCount() {
		int count = maleData;
		VideoCharInfo vici = ModuleManager.getInstance().getModule(VideoRoomView.class).getCharInfo();
		if( vici != null && vici.ranking == 0 ){
			count = femaleData;
		}
		return count;
	}
	
	/**
	 * Game-channel rewards use descInfo.name, or an empty string if it is unset. VIP and gift
	 * types look up a name by maleData in VideoRoomView, a few types return fixed text, and any
	 * other rewardType gives an empty string. rewardType is compared with LotType ordinals, so
	 * reordering LotType changes which branch a value takes.
	 */
	public String getDescription() {
		VideoRoomView m_video = ModuleManager.getInstance().getModule(VideoRoomView.class);
		if (isGameRewardAny()||isGameRewardX52()) {
			if(descInfo != null)
			{
				return  descInfo.name;
			}
			else
			{
				return  "";
			}
		} else if (rewardType == LotType.LotType_VideoVip.ordinal()) {
			return  m_video.getVipName(maleData);
		} else if (rewardType == LotType.LotType_VideoMoney.ordinal()) {
			return  "\u68a6\u5e7b\u5e01";
		} else if (rewardType == LotType.LotType_VideoFreeWhistle.ordinal()) {
			return "\u98de\u5c4f";
		}else if (rewardType == LotType.LotType_DreamGift.ordinal() ||
				rewardType == LotType.LotType_VideoGift.ordinal() ||
				rewardType == LotType.LotType_SkinGift.ordinal() ) {
			return m_video.getGiftName(maleData);
		} else if (rewardType == LotType.LotType_VideoExp.ordinal()) {
			return "\u7ecf\u9a8c";
		} else if (rewardType == LotType.LotType_VideoFreeBarrage.ordinal()) {
			return "\u5f39\u5e55";
		}			
		return "";
	}

	/**
	 * Begins as the decimal raw count, not getCount. For a game channel it is replaced by
	 * countInfo.amountDesc when countInfo is set. VIP rewards get one fixed suffix, experience
	 * gets none and every other type gets another suffix; for example, count 5 on a gift reward
	 * gives "5" plus that last suffix.
	 */
	public String getCountText() {
		String result = "" + count;
		if (isGameRewardX5()||isGameRewardX52()) {
			if(countInfo != null){
				result = countInfo.amountDesc;
			}
		} else if (rewardType == LotType.LotType_VideoVip.ordinal()) {
			result += "\u5929";
		} else if (rewardType == LotType.LotType_VideoExp.ordinal()) {
		} else {
			result += "\u4e2a";
		}

		return result;
	}
}
