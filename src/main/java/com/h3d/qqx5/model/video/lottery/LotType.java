package com.h3d.qqx5.model.video.lottery;

/**
 * No constant has an explicit code, so each value's ordinal is its position in this list.
 * Inserting a constant shifts every later ordinal.
 */
public enum LotType
{
	LotType_Invalid,
	LotType_VideoExp, 		//抽取直播经验值
	LotType_VideoMoney, 	//抽取直播收益值
	LotType_DreamGift, 		//抽取主播背包中的梦想礼物
	LotType_VideoVip,		//抽取直播VIP等级
	LotType_VideoFreeWhistle,	// 抽免费哨音
	LotType_VideoGift,//抽礼物
	LotType_SkinGift,//皮肤礼物
	LotType_VideoFreeBarrage,//免费弹幕
	LotType_AnchorExp,//主播经验
	LotType_VideoGoldCoin, // 黄金点
	LotType_VideoPK2017Gift, // 2017PK礼物道具
	LotType_R_ThemeBarrage,//R限主题弹幕
}
