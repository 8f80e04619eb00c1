/*
 * States of the treasure box as numeric code plus display message, with fromCode decoding a
 * received integer.
 */
package com.h3d.qqx5.model.nesttreasure.code;

public enum TreasureBoxState {
	NTBS_NOT_ACTIVE(0, "未激活"),
	NTBS_ACTIVE(1, "激活"),
	NTBS_TAKEN(2, "已领取");
	
	public int code;
	public String message;
	
	private TreasureBoxState(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * Any code other than 0, 1 or 2 falls back to NTBS_NOT_ACTIVE rather than an error value.
	 */
	public static TreasureBoxState fromCode(int code) {
		TreasureBoxState[] tbss = TreasureBoxState.class.getEnumConstants();
		if (code < tbss.length && code >= 0 && 
				tbss[code].code == code) {
			return tbss[code];
		}
		
		return NTBS_NOT_ACTIVE;
	}
}
