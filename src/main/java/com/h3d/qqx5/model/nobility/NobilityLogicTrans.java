/*
 * Answers nobility requests locally, without the network. Each send method builds a fixed reply,
 * queues it on the CallBackManager together with a method-name string, VREST_Normal and the
 * callback, and then starts its thread. setCallback must be called before any send, because the
 * callback is passed as the target. NobilityLogicSender overrides all four send methods to use the
 * network instead.
 */
package com.h3d.qqx5.model.nobility;

import com.h3d.qqx5.callback.CallBackManager;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityInfo;
import com.h3d.qqx5.nobility.NobilityItem;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.nobility.NobilityState;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NobilityLogicTrans {
	private static final String NobilityLogicTransTag = "NobilityLogicTrans";
	/**
	 * Stays null until setCallback is called; every send passes this field to addCallBack.
	 */
	NobilityLogicCallback callback;

	/**
	 * One manager per instance, shared by all four send methods; each send adds a callback and
	 * then calls startThread.
	 */
	CallBackManager eventSender = new CallBackManager();

	public void setCallback(NobilityLogicCallback callback) {
		this.callback = callback;
	}

	/**
	 * Builds the five ranks in a fixed order, from Jinwei through Huangdi.
	 */
	private NobilityList buildVipConfigList() {
		NobilityList vipConfigList = new NobilityList();
		vipConfigList.add(this.buildVipConfig(NobilityRank.Jinwei));
		vipConfigList.add(this.buildVipConfig(NobilityRank.Qishi));
		vipConfigList.add(this.buildVipConfig(NobilityRank.Jiangjun));
		vipConfigList.add(this.buildVipConfig(NobilityRank.Qinwang));
		vipConfigList.add(this.buildVipConfig(NobilityRank.Huangdi));
		return vipConfigList;
	}

	/**
	 * Quota is 1 for every rank. enabled is true only for Jiangjun, Qinwang and Huangdi.
	 * popularityPerMinute climbs 0, 1, 10, 20, 40 by rank. A rank not listed keeps its default
	 * fields but still gets both price lists, which come back empty.
	 */
	private NobilityInfo buildVipConfig(NobilityRank rank) {
		NobilityInfo info = new NobilityInfo();
		info.rank = rank;
		switch (rank) {
		case Jinwei:
			info.quota = 1;
			info.dailyCount = 1;
			info.frequency = 1;
			info.enabled = false;
			info.popularityPerMinute = 0;
			break;
		case Qishi:
			info.quota = 1;
			info.dailyCount = 2;
			info.frequency = 2;
			info.enabled = false;
			info.popularityPerMinute = 1;
			break;
		case Jiangjun:
			info.quota = 1;
			info.dailyCount = 3;
			info.frequency = 3;
			info.enabled = true;
			info.popularityPerMinute = 10;
			break;
		case Qinwang:
			info.quota = 1;
			info.dailyCount = 5;
			info.frequency = 6;
			info.enabled = true;
			info.popularityPerMinute = 20;
			break;
		case Huangdi:
			info.quota = 1;
			info.dailyCount = 10;
			info.frequency = 10;
			info.enabled = true;
			info.popularityPerMinute = 40;
			break;
		default:
			break;
		}

		// advancedItems holds every duration for the rank, while normalItems holds only its 30-day
		// entry.
		info.advancedItems = buildPriceList(rank);
		info.normalItems = buildSingleMonthPrices(rank);

		return info;
	}

	/**
	 * Produces at most one 30-day entry per rank, so the reverse leaves it unchanged. A rank not
	 * listed gets an empty list.
	 */
	private List<NobilityItem> buildSingleMonthPrices(NobilityRank rank) {
		List<NobilityItem> items = new ArrayList<NobilityItem>();

		switch (rank) {
		case Jinwei: {
			items.add(new NobilityItem(30, 400, 500, 1, NobilityRank.Jinwei));
			break;
		}
		case Qishi: {
			items.add(new NobilityItem(30, 1100, 1200, 1, NobilityRank.Qishi));
			break;
		}
		case Jiangjun:
			items.add(new NobilityItem(30, 7200, 8200, 1, NobilityRank.Jiangjun));
			break;
		case Qinwang:
			items.add(new NobilityItem(30, 40000, 50000, 1, NobilityRank.Qinwang));
			break;
		case Huangdi:
			items.add(new NobilityItem(30, 96000, 100000, 0, NobilityRank.Huangdi));

			break;
		default:
			break;
		}

		Collections.reverse(items);
		return items;
	}

	/**
	 * Each rank gets 30, 60 and 90-day entries, added in ascending order. Jinwei has two 90-day
	 * entries that differ only in the fourth argument.
	 */
	private List<NobilityItem> buildPriceList(NobilityRank rank) {
		List<NobilityItem> items = new ArrayList<NobilityItem>();

		switch (rank) {
		case Jinwei: {
			items.add(new NobilityItem(30, 400, 500, 1, NobilityRank.Jinwei));
			items.add(new NobilityItem(60, 700, 800, 1, NobilityRank.Jinwei));
			items.add(new NobilityItem(90, 850, 950, 0, NobilityRank.Jinwei));
			items.add(new NobilityItem(90, 850, 950, 1, NobilityRank.Jinwei));
			break;
		}
		case Qishi: {
			items.add(new NobilityItem(30, 1100, 1200, 1, NobilityRank.Qishi));
			items.add(new NobilityItem(60, 2100, 2200, 1, NobilityRank.Qishi));
			items.add(new NobilityItem(90, 2400, 2600, 0, NobilityRank.Qishi));
			break;
		}
		case Jiangjun:
			items.add(new NobilityItem(30, 7200, 8200, 1, NobilityRank.Jiangjun));
			items.add(new NobilityItem(60, 13600, 14600, 1, NobilityRank.Jiangjun));
			items.add(new NobilityItem(90, 18000, 20000, 1, NobilityRank.Jiangjun));
			break;
		case Qinwang:
			items.add(new NobilityItem(30, 40000, 50000, 1, NobilityRank.Qinwang));
			items.add(new NobilityItem(60, 72000, 80000, 1, NobilityRank.Qinwang));
			items.add(new NobilityItem(90, 129000, 140000, 1, NobilityRank.Qinwang));
			break;
		case Huangdi:
			items.add(new NobilityItem(30, 96000, 100000, 1, NobilityRank.Huangdi));
			items.add(new NobilityItem(60, 172800, 180000, 1, NobilityRank.Huangdi));
			items.add(new NobilityItem(90, 310000, 410000, 1, NobilityRank.Huangdi));

			break;
		default:
			break;
		}

		// Reversing puts the longest duration first. Qishi, for example, ends as 90/2400/2600,
		// then 60/2100/2200, then 30/1100/1200.
		Collections.reverse(items);
		return items;
	}

	/**
	 * Queued under "OnNobilityConfigRes" with the full five-rank list.
	 */
	public void sendFakeVipConfig() {
		NobilityList configList = buildVipConfigList();
		Logger2.debug(NobilityLogicTransTag, "产生的假数据是NobilityConfigList:");
		eventSender.addCallBack(callback, "OnNobilityConfigRes", VideoResultType.VREST_Normal, configList);
		eventSender.startThread();
	}

	/**
	 * currentRank is fixed at Huangdi whatever rank is requested. Traced from renewNobility(rank,
	 * duration, costType), cost is the duration and day is the costType, so info.costType and
	 * info.duration line up with the caller's names.
	 */
	public void sendFakeRenew(NobilityRank rank, int cost, int day) {
		NobilityBuyInfo info = new NobilityBuyInfo();
		info.buyType = 2;
		info.costType = day;
		info.duration = cost;
		info.currentRank = NobilityRank.Huangdi;
		info.endTime = 0;
		info.rank = rank;
		info.preVipLevel = 0;
		info.flag = 0;
		info.videoMoney = 1000;
		Logger2.debug(NobilityLogicTransTag, "产生的假数据是renewNobility:");
		eventSender.addCallBack(callback, "OnNobilityBuyRes", VideoResultType.VREST_Normal, info);
		eventSender.startThread();
	}

	/**
	 * Same as sendFakeRenew except that buyType is 1 and currentRank is the requested rank.
	 */
	public void sendFakeStart(NobilityRank rank, int cost, int day) {
		NobilityBuyInfo info = new NobilityBuyInfo();
		info.buyType = 1;
		info.costType = day;
		info.duration = cost;
		info.currentRank = rank;
		info.endTime = 0;
		info.rank = rank;
		info.preVipLevel = 0;
		info.flag = 0;
		info.videoMoney = 1000;
		Logger2.debug(NobilityLogicTransTag, "产生的假数据是startNobility:");
		eventSender.addCallBack(callback, "OnNobilityBuyRes", VideoResultType.VREST_Normal, info);
		eventSender.startThread();
	}

	/**
	 * The reply is a NobilityState with active true and level 1200, queued under
	 * "OnNobilityVideoMoneyRes".
	 */
	public void sendFakeVideoMoney() {
		NobilityState state = new NobilityState();
		state.active = true;
		state.level = 1200;
		Logger2.debug(NobilityLogicTransTag, "产生的假数据是AskVideoMoney:");
		eventSender.addCallBack(callback, "OnNobilityVideoMoneyRes", VideoResultType.VREST_Normal, state);
		eventSender.startThread();
	}
}
