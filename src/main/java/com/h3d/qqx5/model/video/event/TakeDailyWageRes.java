/*
 * Message 54513 with the outcome of taking a daily wage: a result code, the base and extra
 * amounts, the VIP level and a money total. getWageText turns the amounts and level into one
 * display line.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoRoomView;

/**
 * 领取梦幻币结果
 */
public class TakeDailyWageRes extends Message2 {

	@ProtoField(index = 1)
	public int res;
	
	@ProtoField(index = 2)
	public int wage;
	
	@ProtoField(index = 3)
	public int attachedWage;
	
	@ProtoField(index = 4)
	public int vipLevel;
	
	@ProtoField(index = 5)
	public int videoMoney;
	
	/**
	 * Maps each outcome to an int. res is a plain int, so compare it with getValue() rather than
	 * with the enum constant.
	 */
	public enum Result {
		TDWR_Unkown(0),
		TDWR_Succ(1),
		TDWR_HasTaken(2),
		TDWR_PlayerNameNotSet(3);
		
		private Result(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		private int value = 0;
		
	}
	
	public String getWageText() {
		String wageContent = "";
		// Only levels 1 to 5 add the extra part. For example, wage 100, attachedWage 20 and
		// vipLevel 3 give 梦幻币：100+20（name加成）, while vipLevel 0 gives just 梦幻币：100.
		boolean hasVip = (vipLevel >= 1 && vipLevel <= 5);
		// The module is looked up on every call, even when hasVip is false and the name goes
		// unused.
		String vipName = ModuleManager.getInstance().getModule(VideoRoomView.class).getVipName(vipLevel);
		if (hasVip) {
			wageContent = "+"+attachedWage+"（"+vipName+"加成）";
		}
		
		String text = "";
		text = "梦幻币：" + wage + wageContent;
		return text;
	}

	@Override
	public int getMessageId() {
		return 54513;
	}

	@Override
	public String toString() {
		return "CEventTakeDailyWageRes [res=" + res + ", wage=" + wage
				+ ", attached_wage=" + attachedWage + ", vip_level="
				+ vipLevel + ", video_money=" + videoMoney + "]";
	}
	
	
}
