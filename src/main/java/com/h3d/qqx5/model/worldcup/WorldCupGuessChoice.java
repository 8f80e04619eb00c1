/*
 * Guess options with explicit codes 1 to 4, so getValue equals the ordinal plus one.
 */
package com.h3d.qqx5.model.worldcup;

/**
 * 玩法列表（枚举类型）
 *
 */
public enum WorldCupGuessChoice {
    WCGR_NULL(1),       // 无 1
    WCGR_A(2),       // A队胜 2
    WCGR_B(3),        // B队胜 3
    WCGR_ALL(4);       // 全部 4

    private int value = 1;
    private WorldCupGuessChoice(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
