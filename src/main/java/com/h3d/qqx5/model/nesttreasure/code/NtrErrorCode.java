/*
 * Result codes for the nest treasure requests, each pairing a numeric code with a display message;
 * fromCode maps a received integer back to a constant.
 */
package com.h3d.qqx5.model.nesttreasure.code;

public enum NtrErrorCode {
	NTR_OK(0, "成功"),
	NTR_Unknown(1, "未知错误"),
	NTR_NotInNest(2, "当前不在主播房间中"),
	NTR_AlreadyPublished(3, "未知错误"),
	NTR_NotPermit(4, "没有权限"),
	NTR_NotGuildMember(5, "不是后援团成员"),
	NTR_NotPublish(6, "主播还未发布团务"),
	NTR_AlreadyTaken(7, "已领取"),
	NTR_TreasureBoxActive(8, "人气宝箱已激活"),
	NTR_TreasureBoxNotActive(9, "人气宝箱未激活"),
	NTR_TreasureBoxTaken(10, "人气宝箱已领取过");

	public int code;
	public String message;
	
	private NtrErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * The code is used as an index into the declaration-order array and is accepted only when that
	 * constant carries the same code, which holds because codes run 0 to 10 in order. For example,
	 * 7 returns NTR_AlreadyTaken, while 11 or -1 returns NTR_Unknown, whose own code is 1, not 0.
	 */
	public static NtrErrorCode fromCode(int code) {
		NtrErrorCode[] nec = NtrErrorCode.class.getEnumConstants();
		if (code < nec.length && code >=0 && nec[code].code == code) {
			return nec[code];
		}
		
		return NtrErrorCode.NTR_Unknown;
	}
}
