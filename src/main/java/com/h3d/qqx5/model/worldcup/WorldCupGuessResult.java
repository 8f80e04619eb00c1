package com.h3d.qqx5.model.worldcup;

/**
 * 开奖结果
 *
 */
public enum WorldCupGuessResult {
    /**
     * Ordinals 0, 1 and 2 match the numbers noted; keep this order.
     */
    WCGR_A,       // A队胜 0
    WCGR_Equal,     // 平   1
    WCGR_B        // B队胜 2
}
