/*
 * Listener contract for the nobility purchase flow, receiving configuration paired with anchor
 * card data, a purchase outcome and a price map.
 */
package com.h3d.qqx5.model.nobility.callback;

import android.util.Pair;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityList;

import java.util.Map;

public interface NobilityBuyCallback {

	void onConfigPair(Pair<NobilityList, PlayerCardInfo> configRes);	//Pair<贵族配置, 主播信息>

	/**
	 * NobilityBuyInfo is the type NobilityConverter.toBuyInfo builds from a BuyVideoVipRes.
	 */
	void onBuyResult(NobilityBuyInfo buyRes);

	void onPriceMap(Map<Integer, Integer> priceMap);
}
