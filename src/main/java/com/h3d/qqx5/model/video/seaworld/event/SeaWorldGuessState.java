package com.h3d.qqx5.model.video.seaworld.event;

/** 排位赛的竞猜池显示的状态 */
public class SeaWorldGuessState {
	/** 闲置状态，没开始比赛或者没赢数字 */
	public static final int STATE_IDLE = 0;
	/** 显示可以竞猜，点亮状态 */
	public static final int STATE_BETTING = 1;
	/** 已经竞猜了，或者已经开始比赛，显示竞猜的状态  */
	public static final int STATE_SETTLED = 2;
}
