package com.h3d.qqx5.model.common;

import com.tencent.tmgp.MGCForAndroid.R;

public class PortraitIcon {
	public static final int AVATAR_RES_08 = R.drawable.znewm_touxiang08a;
	public static final int AVATAR_RES_09 = R.drawable.znewm_touxiang09a;

	public static final String DEFAULT_AVATAR_NAME = "znewm_touxiang_00a";
	public static final String DEFAULT_AVATAR_FILE_NAME = "znewm_touxiang_00a0001";

	//头像值的32位格式：
	//1bit: 符号位
	//1bit: 标志位
	//30bit，头像值

	private final int signBit = 0x80000000;     //符号位（最高位）
	private final int flagBit = 0x40000000;     //标志位（次高位）
	private final int valueMask = 0x3FFFFFFF;   //30bit值的位掩码

	private int value = 0;

	/**
	 * 构造函数传入原始值
	 * @param value 原始值
	 */
	public PortraitIcon(int value) {
		this.value = value;
	}

	/**
	 * 获取原始值
	 * @return 原始值
	 */
	public int getRawValue() {
		return this.value;
	}

	/**
	 * 是否有符号标志
	 * @return true：最高位已设置
	 */
	public boolean hasSignBit() {
		// When the sign bit is set, the raw int is negative.
		return (value & signBit) != 0;
	}

	/**
	 * 是否有扩展标志
	 * @return true：次高位已设置
	 */
	public boolean hasFlagBit() {
		return (value & flagBit) != 0;
	}

	/**
	 * 获取去除掉标志位后的值
	 * @return 低30位的值
	 */
	public int getMaskedValue() {
		// Clears both top bits. For example, 0xC0000005 gives 5.
		return value & valueMask;
	}


	/**
	 * 获取视频角色的默认头像id
	 * @param index 角色的性别，0：女，1：男
	 * @return 角色默认头像id
	 */
	public static int getAvatarResIdByIndex(int index){
		// Only index 1 means male. Every other value, including negative ones, counts as female.
		return getAvatarResId(index == 1);
	}

	/**
	 * 获取视频角色的默认头像id
	 * @param isMale 性别，true：男，false：女
	 * @return 角色默认头像id
	 */
	public static int getAvatarResId(boolean isMale) {
		return isMale ? AVATAR_RES_08 : AVATAR_RES_09;
	}
	
	
}
