/*
 * Guard level values, with 0 meaning unguarded; GuardBadgeView switches on the nonzero ones to
 * pick a badge size, so a level between them, such as 75, matches no case.
 */
package com.h3d.qqx5.ui.card;

public class GuardLevel {
	
	public static final int LEVEL_0 = 0; //未守护
	
	public static final int LEVEL_10 = 10;
	
	public static final int LEVEL_20 = 20;
	public static final int LEVEL_50 = 50;
	
	public static final int LEVEL_100 = 100;
	public static final int LEVEL_150 = 150;
	public static final int LEVEL_200 = 200;
	public static final int LEVEL_250 = 250;
	public static final int LEVEL_300 = 300;
	public static final int LEVEL_350 = 350;
	
	public static final int LEVEL_400 = 400;
	
	public static final int LEVEL_500 = 500;

}
