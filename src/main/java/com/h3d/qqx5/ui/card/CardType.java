/*
 * Two card input kinds; getCounter gives 2 for each, since the constructor raises the field's
 * initial 1.
 */
package com.h3d.qqx5.ui.card;

/**
 * 名片输入参数类型
 *
 */
public enum CardType {
	
	CARDTYPE_ANCHOR,
	CARDTYPE_PLAYER;
	
	private int counter = 1;
	private CardType(){
		counter++;
	}
	
	public int getCounter(){
		return counter;
	}
	
}
