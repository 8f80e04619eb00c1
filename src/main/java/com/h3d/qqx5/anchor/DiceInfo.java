package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * The dice of gift 46, decoded from the gift's extra info (GiftData.fromGiftInfo). A new instance
 * holds level 0 and three 0 values.
 */
public class DiceInfo {
	@ProtoField(index = 1)
	public int level;
	@ProtoField(index = 2)
	public int diceValue1;
	@ProtoField(index = 3)
	public int diceValue2;
	@ProtoField(index = 4)
	public int diceValue3;

	public int getLevel() {
		return level;
	}

	public int getDiceValue1() {
		return diceValue1;
	}

	public int getDiceValue2() {
		return diceValue2;
	}

	public int getDiceValue3() {
		return diceValue3;
	}
}
