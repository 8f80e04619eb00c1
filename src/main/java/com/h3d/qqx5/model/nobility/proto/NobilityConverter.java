/*
 * Static conversions from decoded nobility messages into client model objects. toConfigInfos walks
 * the configuration list, builds one NobilityInfo per entry, and calls toNobilityList for both of
 * that entry's price lists. toBuyInfo, toRoomInfo and toWindowInfo each copy one reply into a new
 * model object. The class keeps no state, so its methods can be called in any order.
 */
package com.h3d.qqx5.model.nobility.proto;

import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityInfo;
import com.h3d.qqx5.nobility.NobilityItem;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.nobility.NobilityRecord;
import com.h3d.qqx5.nobility.NobilityState;
import com.h3d.qqx5.model.nobility.event.BuyVideoVipRes;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.event.EventVideoQueryVideoMoneyRes;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NobilityConverter {

	/**
	 * Entries keep the order of nobilityConfigs, and each one is logged after conversion. The
	 * outer list and both price lists in every entry must be non-null, because each is iterated
	 * directly.
	 */
	public static NobilityList toConfigInfos(
			List<VideoVipCfgInfo> nobilityConfigs) {
		NobilityList infos = new NobilityList();
		for (VideoVipCfgInfo config : nobilityConfigs) {
			NobilityInfo info = new NobilityInfo();
			// The same level code is converted here and again for each price list, so each item's
			// rank is computed from the code of the entry it belongs to.
			info.rank = NobilityRank.rankFromCode(config.vipLevel);
			info.frequency = config.crowdIntoRoomCnt;
			info.quota = config.enterBroadcastType;
			info.dailyCount = config.freeWhistleCount;
			info.immuneForbidTalk = config.immuneForbidTalk;

			// The full price list becomes advancedItems, the single price list becomes
			// normalItems, and later on the invisible flag is copied into enabled.
			info.advancedItems = toNobilityList(config.fullPriceList,
					NobilityRank.rankFromCode(config.vipLevel));
			info.normalItems = toNobilityList(config.singlePriceList,
					NobilityRank.rankFromCode(config.vipLevel));

			info.enabled = config.invisible;
			info.popularityPerMinute = config.giftPoolAddition;

			info.dailyTimes = config.freeTakeSeatCount;
			info.extra = config.seatPoolHeight;
			infos.add(info);
			Logger2.debug("GetVipConfig", info.toString());
		}
		return infos;
	}

	private static List<NobilityItem> toNobilityList(
			List<SinglePriceInfo> prices, NobilityRank rank) {
		// Builds one NobilityItem per price and then reverses the list; for example, durations
		// received as 1, 3, 6 come out as 6, 3, 1.
		List<NobilityItem> items = new ArrayList<NobilityItem>();
		for(SinglePriceInfo price : prices) {
			NobilityItem item = new NobilityItem(
					price.duration, price.cost, price.fullCost, price.costType, rank);
			items.add(item);
		}
		Collections.reverse(items);
		return items;
	}

	public static NobilityBuyInfo toBuyInfo(BuyVideoVipRes res) {
		NobilityBuyInfo info = new NobilityBuyInfo();
		info.buyType = res.buyType;
		info.costType = res.costType;
		info.duration = res.duration;
		// The new and previous level codes both go through rankFromCode, so rank and preRank have
		// the same type.
		info.rank = NobilityRank.rankFromCode(res.vipLevel);
		info.playerId = res.playerId;
		info.preRank = NobilityRank.rankFromCode(res.preVipLevel);
		info.ret = res.ret;
		info.videoRoomId = res.videoRoomId;
		info.vipExpire = res.vipExpire;
		info.rechargeCount = res.rechargeCount;
		info.rechargeAmount = res.rechargeAmount;
		return info;
	}

	public static NobilityRecord toRoomInfo(
			EventVideoQueryBalanceRes result) {
		NobilityRecord info = new NobilityRecord();
		// Copies the balance reply field by field into targets with different names (firstSave to
		// enabled, present to duration, total to count), so check this mapping whenever either
		// class changes.
		info.enabled = result.firstSave;
		info.duration = result.present;
		info.count = result.total;
		info.label = result.msg;
		info.typeId = result.res;
		return info;
	}

	public static NobilityState toWindowInfo(
			EventVideoQueryVideoMoneyRes result) {
		NobilityState info = new NobilityState();
		// active is true only when res is 0: res 0 gives true and res 1 gives false. videoMoney is
		// copied into level unchanged.
		info.active = result.res == 0;
		info.level = result.videoMoney;
		return info;
	}
}
