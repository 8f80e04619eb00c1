/*
 * A single reward entry decoded from the network, with type, per-gender data, count and channel.
 * The entry turns itself into display text, URLs and icon resource IDs. For the X5 and X52
 * channels, text comes from the descInfo and countInfo details the caller attaches through the
 * setters. For other channels, text and icons are built from the type code, and for gendered types
 * VideoRoomView is asked to resolve the per-gender data value.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.lottery.LotType;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 奖励
 */
public class CReward {
	@ProtoField(index = 1)
	public int type; // 奖励类型

	@ProtoField(index = 2)
	public int maleData; // 男性角色对应的奖励数据

	@ProtoField(index = 3)
	public int femaleData; // 女性角色对应的奖励数据

	@ProtoField(index = 4)
	public int count; // 奖励数量

	@ProtoField(index = 5)
	public int channel; // 渠道

	/**
	 * extra has no ProtoField annotation, so it is never read from or written to the wire.
	 */
	public int extra; // 额外字段，不参与序列化

	/**
	 * descInfo supplies name and URL, and countInfo supplies the amount text; only the X5 and X52
	 * branches read them.
	 */
	private RecvRewardInfo descInfo;
	private RecvRewardInfo countInfo;

	/**
	 * 不同性别所中的奖励是男、女数据分别存储了，这里获取指定性别所中的奖励
	 */
	public int getCountForGender() {
		// Starts from maleData and switches to femaleData only when character info exists with
		// gender 0, so missing character info falls back to the male value.
		int data = maleData;
		VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
		VideoCharInfo cInfo = m.getCharInfo();
		// 女
		if (cInfo != null && cInfo.gender == 0) {
			data = femaleData;
		}
		return data;
	}

	public void setDescInfo(RecvRewardInfo info) {
		this.descInfo = info;
	}

	public void setCountInfo(RecvRewardInfo info) {
		this.countInfo = info;
	}

	/*
	 * 获取奖励的简短描述，如 名称*数量
	 */
	public String getRewardText() {
		String rewardTxt = "";
		// For X5 and X52 channels, both detail objects must be set or the result stays "".
		// Otherwise it is the type name and count, so an R_VideoMoney type with count 100 gives
		// "梦幻币*100".
		if (isGameReward() || isX52Channel()) {
			if (descInfo != null && countInfo != null)
				rewardTxt = descInfo.name + "*" + countInfo.amountDesc;
		} else
			rewardTxt = getTypeName() + "*" + count;

		return rewardTxt;
	}

	/*
	 * 是否为X5的游戏奖励
	 */
	public boolean isGameReward() {
		// This logs on every call, including the calls made from getRewardText, getUrl,
		// getCountText and getDetailText.
		Logger2.debug( "", "isGameReward m_channel:" + channel);
		return channel == ChannelType.VCT_X5.value;
	}

	public boolean isX52Channel() {
		return channel == ChannelType.VCT_X52.value;
	}

	public String getUrl() {
		// Returns "" for other channels, or when descInfo has not been set.
		return (isGameReward() || isX52Channel()) && descInfo != null ? descInfo.url : "";
	}

	/*
	 * 获取奖励的数量描述，如 1个
	 */
	public String getCountText() {
		// Types here are matched against LotType ordinals. A VIP type with count 30 gives "30天",
		// the experience type keeps the bare number, the theme-barrage type is always "1个", and
		// any other type with count 5 gives "5个".
		String text = count + "";
		if (isGameReward() || isX52Channel()) {
			if (countInfo != null)
				text = countInfo.amountDesc;
		} else if (type == LotType.LotType_VideoVip.ordinal()) {
			text = count + "天";
		} else if (type == LotType.LotType_VideoExp.ordinal()) {
			text = text;
		} else if (type == LotType.LotType_R_ThemeBarrage.ordinal()) {
			text = "1个";
		} else {
			text = count + "个";
		}

		return text;
	}

	/*
	 * 获取梦幻币奖励的个数
	 */
	public int getVideoMoneyCount() {
		int count = 0;
		// Only the money reward type reports its count; every other type yields 0.
		if (type == RewardType.R_VideoMoney.ordinal()) {
			count = this.count;
		}
		return count;
	}

	/*
	 * 获取奖励的类型，如:VIP特权，梦幻币
	 */
	public String getTypeName() {
		String typeName = "";
		// Gendered types (dream gift, VIP, video gift, skin gift) pass the per-gender data value,
		// not a gender, into the VideoRoomView lookup. Unmatched types leave the name "".
		if (type == RewardType.R_VideoExp.ordinal()) {
			typeName = "经验";
		} else if (type == RewardType.R_VideoMoney.ordinal()) {
			typeName = "梦幻币";
		} else if (type == RewardType.R_DreamGift.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			typeName = m.getGiftName(gender);
		} else if (type == RewardType.R_VideoVip.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			typeName = m.getVipName(gender);
		} else if (type == RewardType.R_VideoFreeWhistle.ordinal()) {
			typeName = "免费飞屏";
		} else if (type == RewardType.R_VideoGift.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			typeName = m.getGiftName(gender);
		} else if (type == RewardType.R_SkinGift.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			typeName = m.getGiftName(gender);
		}
		return typeName;
	}

	/*
	 * 获取奖励的具体描述，如 女神弹幕
	 */
	public String getDetailText() {
		String detail = "";
		// The module is fetched before branching because several branches read it.
		VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
		if (isGameReward() || isX52Channel()) {
			detail = descInfo != null ? descInfo.name : "";
		} else if (type == LotType.LotType_VideoVip.ordinal()) {
			// Non-channel lookups in this method use maleData directly, with no gender switch.
			detail = m.getVipName(maleData);
		} else if (type == LotType.LotType_VideoMoney.ordinal()) {
			detail = "梦幻币";
		} else if (type == LotType.LotType_VideoFreeWhistle.ordinal()) {
			detail = "飞屏";
		} else if (type != LotType.LotType_DreamGift.ordinal() && type != LotType.LotType_VideoGift.ordinal()
				&& type != LotType.LotType_SkinGift.ordinal()) {
			if (type == LotType.LotType_VideoExp.ordinal()) {
				detail = "经验";
			} else if (type == LotType.LotType_VideoFreeBarrage.ordinal()) {
				detail = "弹幕";
			} else if (type == RewardType.R_ThemeBarrage.ordinal()) {
				// When no theme barrage is set, the detail stays "".
				detail = m.getThemeBarrage() != null ? m.getGiftName(m.getThemeBarrage().giftId) : "";
			} else if (type == RewardType.R_VideoGoldCoin.ordinal()) {
				detail = "竞猜金币";
			}
		} else {
			detail = m.getGiftName(maleData);
		}
		return detail;
	}

	/*
	 * 获取奖励为货币时的数量
	 */
	public int getAmountIfCurrency(int getter) {
		int amount = 0;
		// Returns the caller's value only for the experience and money types; any other type gives
		// 0.
		if (type == RewardType.R_VideoExp.ordinal() || type == RewardType.R_VideoMoney.ordinal()) {
			amount = getter;
		}
		return amount;
	}

	public int getIconResId() {
		// 0 means no icon matched the type.
		int res = 0;
		if (type == RewardType.R_VideoExp.ordinal()) {
			res = R.drawable.icon_draw_expjingyan;
		} else if (type == RewardType.R_VideoMoney.ordinal()) {
			res = R.drawable.icon_menghuanbi;
		} else if (type == RewardType.R_DreamGift.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			res = m.getGiftIconResId(gender);
		} else if (type == RewardType.R_VideoVip.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			res = m.getVipIconResId(gender);
		} else if (type == RewardType.R_VideoFreeWhistle.ordinal()) {
			res = R.drawable.icon_draw_feiping;
		} else if (type == RewardType.R_VideoGift.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			res = m.getGiftIconResId(gender);
		} else if (type == RewardType.R_SkinGift.ordinal()) {
			int gender = getCountForGender();
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			res = m.getGiftIconResId(gender);
		} else if (type == RewardType.R_FreeBarrage.ordinal()) {
			res = R.drawable.icon_danmutubiao;
		} else if (type == RewardType.R_ThemeBarrage.ordinal()) {
			VideoRoomView m = ModuleManager.getInstance().getModule(VideoRoomView.class);
			// Falls back to 0 when no theme barrage is set.
			res = m.getThemeBarrage() != null ? m.getGiftIconResId(m.getThemeBarrage().giftId) : 0;
		} else if (type == RewardType.R_VideoGoldCoin.ordinal()) {
			res = R.drawable.icon_sjbjingcaijinbi;
		}
		return res;
	}

	@Override
	public String toString() {
		return "CReward [m_type=" + type + ", m_male_data=" + maleData + ", m_female_data=" + femaleData
				+ ", m_count=" + count + ", m_channel=" + channel + "]";
	}

	public String debugInfo() {
		// The log shows the attached detail objects, which toString leaves out.
		Logger2.debug("CReward", "debugThis: mDescInfo:" + descInfo + ",mCountInfo " + countInfo);
		return this.toString();
	}

	/*
	 * 奖励的类型
	 */
	public enum RewardType {
		/**
		 * The code compares type with these ordinals, so the declaration order is the wire code;
		 * inserting or reordering entries would change which reward each type maps to.
		 */
		R_NULL, R_VideoExp, R_VideoMoney, R_DreamGift, R_VideoVip, R_VideoFreeWhistle, R_VideoGift, R_SkinGift, R_FreeBarrage, R_AnchorExp, R_VideoGoldCoin, R_VideoPK2017Gift, R_ThemeBarrage
	}

	/*
	 * 渠道
	 */
	public enum ChannelType {
		/**
		 * The code compares channel with these explicit values, not with ordinals; VCT_X5 is 0 and
		 * VCT_X52 is 4.
		 */
		VCT_INVALID(-1), VCT_X5(0), VCT_GUEST(1), VCT_VIDEO(2), VCT_QGAME(3), VCT_X52(4);
		private ChannelType(int value) {
			this.value = value;
		}

		public int value;
	}

	public RecvRewardInfo getDescInfo() {
		return descInfo;
	}
}
