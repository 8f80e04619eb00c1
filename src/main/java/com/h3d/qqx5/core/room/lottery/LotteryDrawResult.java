package com.h3d.qqx5.core.room.lottery;

/**
 * Data type its callers pass around.
 */
public class LotteryDrawResult {
}
