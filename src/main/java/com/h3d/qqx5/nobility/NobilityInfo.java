/*
 * Describes one nobility rank for display. fromServerList turns each server configuration entry
 * into an instance and collects the results in a NobilityList. fromServerDetail copies a purchase
 * response into a NobilityBuyInfo. The text getters turn numeric fields into display strings and
 * fall back to fixed strings for zero or disabled values. getRankConfig and
 * getImmuneForbidTalkText fetch data through the VideoRoomView module from ModuleManager.
 */
package com.h3d.qqx5.nobility;

import android.graphics.Color;

import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.nobility.event.BuyVideoVipRes;
import com.h3d.qqx5.model.nobility.proto.SinglePriceInfo;
import com.h3d.qqx5.model.nobility.proto.VideoVipCfgInfo;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 显示客户端界面的贵族信息接口类
 */
public class NobilityInfo {
  	public static final String TAG = "NobilityInfo";
  	
  	public static final int ACTIVE_STATE = 1;
  	public static final int INACTIVE_STATE = 0;
  	
  	public NobilityRank rank = NobilityRank.Unknown;
  	public int quota;
  	
  	public int frequency;
  	public int dailyCount;
  	public int immuneForbidTalk;
  	public float discount;
  	
  	
  	public List<NobilityItem> normalItems = null;
  	public List<NobilityItem> advancedItems = null;
  	
  	/**
  	 * Requires normalItems to be non-null and non-empty: null throws NullPointerException and an
  	 * empty list throws IndexOutOfBoundsException. Because buildRecords reverses the server order,
  	 * this returns the entry the server listed first.
  	 */
  	public NobilityItem getLastNormalItem(){
  		return normalItems.get(normalItems.size() - 1);
  	}
  	
  	/**
  	 * Has the same preconditions as getLastNormalItem; fromServerList does not fill advancedItems.
  	 */
  	public NobilityItem getLastAdvancedItem(){
  		return advancedItems.get(advancedItems.size() - 1);
  	}
  	
  	public boolean enabled = false;
  	public int popularityPerMinute;
  	public int dailyTimes;
  	public int nobilityId;
  	
  	public int extra;
	/**
	 * 根据等级得到贵族等级的颜色值
	 */
  	public int getRankColor(){
  		// Starts at 0, so Unknown, which has no case, yields 0.
  		int colorValue = 0;
		switch(rank){
		case Jinwei:
			colorValue = Color.rgb(0x11, 0xec, 0x6e);
			break;
		case Qishi:
			colorValue = Color.rgb(0x1c, 0xf0, 0xd5);
			break;
		case Jiangjun:
			colorValue = Color.rgb(0x4a, 0xbd, 0xff);
			break;
		case Qinwang:
			colorValue = Color.rgb(0xff, 0x82, 0xf5);
			break;
		case Huangdi:
			colorValue = Color.rgb(0xff, 0xe8, 0x4c);
			break;
		}
		return colorValue;
  	}
	/**
	 * 获取贵族等级配置信息
	 */
    public int getRankConfig() {
        // Passes the numeric rank code, so Unknown sends 0.
        return ModuleManager.getInstance().getModule(VideoRoomView.class).getNobilityConfig(rank.getCode());
    }
  	/**
  	 * 根据等级生成特殊通告文本
  	 */
  	public String getSpecialNoticeText(){
  		// Unknown has no case and returns null; Jiangjun, Qinwang and Huangdi share one text.
  		String text = null;
  		switch(rank){
		case Jinwei:
			text = "\u65e0";
			break;
		case Qishi:
			text = "\u6587\u5b57\u516c\u544a";
			break;
		case Jiangjun:
			text = "\u7279\u6548\u516c\u544a";
			break;
		case Qinwang:
			text = "\u7279\u6548\u516c\u544a";
			break;
		case Huangdi:
			text = "\u7279\u6548\u516c\u544a";
			break;
		}
  		return text;
  	}
  	public String getDailyCountText(){
  		return "\u6bcf\u5929" + dailyCount + "\u4e2a";
  	}
	/**
	 * 返回描述修饰过的频率
	 */
  	public String getFrequencyText(){
  		String text = "\u4e0d\u9650\u6b21\u6570";
  		// Zero or a negative value keeps the fixed text; a frequency of 3 gives the digit 3
  		// followed by the fixed suffix.
  		if(frequency > 0){
  			text = frequency + "\u6b21 / \u5929";
  		}
  		return text;
  	}
  	
  	public String getEnabledText(){
  		String result = "\u65e0";
  		if(enabled){
  			result = "\u6709";
  		}
  		return result;
  	}
  	/**
  	 * 统一返回一个"有"的文本描述
  	 */
  	public String getYesText(){
  		
  		return "\u6709";
  	}
  	
  	public String getDailyTimesText(){
  		String txt = "\u65e0";
  		// Only a positive count is placed between the fixed prefix and suffix; 0 or less keeps the
  		// fallback text.
  		if(dailyTimes > 0){
  			txt = "\u6bcf\u5929"+dailyTimes+"\u6b21";
  		}
  		return txt;
  	}
	/**
	 * 包含：贵族热度
	 */
  	public String getHeatText() {
  		String s = "\u65e0";
  		// Tests != 0, unlike the getters above, so a negative value is still formatted.
  		if(popularityPerMinute != 0){
  			s = popularityPerMinute + "\u70ed\u5ea6/\u5206\u949f";
  		}
  		return s;
  	}
  	/**
	 * 获取贵族禁言权限，用于个人贵族信息界面
	 */
	public String getImmuneForbidTalkText() {
		Logger2.debug(TAG, "(getImmuneForbidTalk) immune_forbid_talk:" + immuneForbidTalk);
		// Zero or a negative value gives the fallback text; a positive level is resolved to a
		// named forbid-talk level, and a fixed suffix is appended.
		if (immuneForbidTalk <= 0)
			return "\u65e0";
		else
			return ModuleManager.getInstance().getModule(VideoRoomView.class).getForbidTalkLevel(immuneForbidTalk).getName()
					+ "\u6216\u4ee5\u4e0b";
	}
	
  	public String getDiscountText(){
  		// The cast truncates toward zero: a discount of 0.125 gives 12.5, shown as "12%".
  		int percentage = (int) (discount * 100);
  		return percentage + "%";
  	}
  	
  	/**
  	 * Builds one entry per server config and keeps the input order; a null list throws
  	 * NullPointerException.
  	 */
  	public static NobilityList fromServerList(ArrayList<VideoVipCfgInfo> nobilities){
  		
  		NobilityList result = new NobilityList();
		for (int i = 0; i < nobilities.size(); i++) {
			NobilityInfo info = new NobilityInfo();
			// rank and nobilityId both come from vipLevel; a code outside 1 to 5 becomes Unknown
			// here, while nobilityId keeps the raw code.
			info.rank = NobilityRank.rankFromCode(nobilities.get(i).vipLevel);
			info.nobilityId = nobilities.get(i).vipLevel;
			info.frequency = nobilities.get(i).crowdIntoRoomCnt;
			info.quota = nobilities.get(i).enterBroadcastType;
			info.dailyCount = nobilities.get(i).freeWhistleCount;
			info.immuneForbidTalk = nobilities.get(i).immuneForbidTalk;
			info.discount = nobilities.get(i).attachedWageRate;
			info.normalItems = buildRecords(nobilities.get(i).singlePriceList,
					NobilityRank.rankFromCode(nobilities.get(i).vipLevel));

			info.enabled = nobilities.get(i).invisible;
			info.popularityPerMinute = nobilities.get(i).giftPoolAddition;
			info.dailyTimes = nobilities.get(i).freeTakeSeatCount;
			info.extra = nobilities.get(i).seatPoolHeight;

			result.add(info);
		}
  		
  		
  		return result;
  	}
	/**
	 * 返回开通贵族的请求返回结果的详细信息，从协议转为Java类接口
	 */
	public static NobilityBuyInfo fromServerDetail(BuyVideoVipRes res) {
		NobilityBuyInfo detail = new NobilityBuyInfo();
		detail.buyType = res.buyType;
		detail.costType = res.costType;
		detail.duration = res.duration;
		detail.rank = NobilityRank.rankFromCode(res.vipLevel);
		detail.playerId = res.playerId;
		detail.preRank = NobilityRank.rankFromCode(res.preVipLevel);
		detail.ret = res.ret;
		detail.videoRoomId = res.videoRoomId;
		detail.vipExpire = res.vipExpire;
		detail.rechargeCount = res.rechargeCount;
		detail.rechargeAmount = res.rechargeAmount;
		detail.anchorName = res.anchorName;
		detail.flag = res.flag;
		
		return detail;
	}
  	
  	
  	private static List<NobilityItem> buildRecords(
  			List<SinglePriceInfo> infos, NobilityRank rank){
  		List<NobilityItem> items = new ArrayList<NobilityItem>();
  		for (SinglePriceInfo info : infos) {
			// The price entry's duration, cost, fullCost and costType are passed by position into
			// the constructor's itemId, price, days and duration.
			items.add(new NobilityItem(info.duration, info.cost, info.fullCost, info.costType, rank));
		}
  		// Reversal puts the last server entry first: entries A, B, C become C, B, A, so
  		// getLastNormalItem returns A.
  		Collections.reverse(items);
  		return items;
  	}
}
