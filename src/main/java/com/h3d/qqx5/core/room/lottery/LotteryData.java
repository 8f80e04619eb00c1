package com.h3d.qqx5.core.room.lottery;

import com.h3d.qqx5.c.t.luckydraw.OpenLuckyDrawWindowInfo;

/**
 * Data type its callers pass around.
 */
public class LotteryData extends OpenLuckyDrawWindowInfo {
}
