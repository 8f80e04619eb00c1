/*
 * Nobility operations with direct return values. In NobilityModule, getPrice reads the cached
 * config, while startNobility, renewNobility and getNobilityInfo wait for a reply before
 * returning.
 */
package com.h3d.qqx5.model.nobility;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.nobility.NobilityRank;

public interface NobilityProvider extends Module{

	// 获取爵位基准价格
	public int getPrice(NobilityRank rank);
	// 开通爵位接口
	public NobilityBuyInfo startNobility(NobilityRank rank, int cost,
			int month);

	// 续费爵位接口
	public NobilityBuyInfo renewNobility(NobilityRank rank, int cost,
			int month);;

	// 获取爵位信息接口
	public NobilityList getNobilityInfo();

	// 刷新视频币
	public void askVideoMoney();
}
