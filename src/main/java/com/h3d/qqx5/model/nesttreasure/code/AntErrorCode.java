/*
 * Result codes for the ANT replies, each pairing a numeric code with a display message; fromCode
 * turns a received integer back into its constant.
 */
package com.h3d.qqx5.model.nesttreasure.code;

public enum AntErrorCode {
	ANT_Unknown(0, "未知错误"),
	ANT_Success(1, "成功"),
	ANT_PlayerErr(2, "查询的玩家与客户端玩家不一致"),
	ANT_NotNestRoom(3, "不是主播房间"),
	ANT_NoLimits(4, "没有权限"),
	ANT_AlreadyDone(5, "已经完成操作");
	
	public int code;
	public String message;
	
	private AntErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * An explicit switch maps each code to its constant; any code outside 0 to 5, negatives
	 * included, yields ANT_Unknown, so the result is never null.
	 */
	public static AntErrorCode fromCode(int code) {
		switch (code) {
		case 0:
			return ANT_Unknown;
		case 1:
			return ANT_Success;
		case 2:
			return ANT_PlayerErr;
		case 3:
			return ANT_NotNestRoom;
		case 4:
			return ANT_NoLimits;
		case 5:
			return ANT_AlreadyDone;
		default:
			return ANT_Unknown;
		}
	}
}
