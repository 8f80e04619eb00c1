package com.h3d.qqx5.model.video.seaworld.event;

/** 排位赛的竞猜游戏中，所有通信命令的ID号 */
public class SeaWorldGuessCommands {
	
	/** 排位赛竞猜界面, 下注某个主播赢的请求的ID号 */
	public static final int CMD_41561 = 41561;
	/** 排位赛竞猜界面, 下注本场比赛输赢的ID号 */
	public static final int CMD_41562 = 41562;
	/** 进入排播赛房间，页面显示头像上的竞猜头衔数字 */
	public static final int CMD_41540 = 41540;
	/** 显示每场比赛的竞猜赢数字 */
	public static final int CMD_41541 = 41541;
	/** 进入竞猜界面 */
	public static final int CMD_41542 = 41542;
	/** 免费刚获得竞猜赢数字的标志位 */
	public static final int CMD_41543 = 41543;
	/** 免费刷新竞猜比赛组合的标志位 （清除标志位）*/
	public static final int CMD_41544 = 41544;
	/** 领取每日点金赢数字的标志位 （清除标志位）*/
	public static final int CMD_41545 = 41545;
	/** 点金兑换工资点的标志位 （清除标志位）*/
	public static final int CMD_41546 = 41546;
	/** 购买刷新竞猜比赛组合的标志位 （清除标志位）*/
	public static final int CMD_41547 = 41547;
	/** 用黄豆先预扣后加钱成功标志位 */
	public static final int CMD_41548 = 41548;
	/** 投注成功可以开始倒计时 */
	public static final int CMD_41549 = 41549;
	/** 决赛界面，直接投柱鱼王的总封顶数字 */
	public static final int CMD_41550 = 41550;
	/** 领取每日点金赢数字的标志位助手 （清除标志位）*/
	public static final int CMD_41553 = 41553;
	/** 领取每日点金赢数字到QB标志位 */
	public static final int CMD_41554 = 41554;
	/** 用黄豆先预扣再加钱 或者扣钱信息 */
	public static final int CMD_41555 = 41555;
	/** 竞猜投注结果公告 */
	public static final int CMD_41560 = 41560;
}
