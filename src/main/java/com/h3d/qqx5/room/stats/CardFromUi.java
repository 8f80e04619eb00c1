/*
 * Enum of personal-card open sources with public int codes 0 to 3, in declaration order.
 */
package com.h3d.qqx5.room.stats;

/**
 * 名称：CardFromUI
 * 功能：主要表示个人名片打开来源
 */

public enum  CardFromUi {

    CARD_FROM_UI_HALL_PORTRAIT(0),//通过头像
    CARD_FROM_UI_CHAT_ADAPTER(1),//通过聊天的适配器
    CARD_FROM_UI_CHAT_FRAGMENT(2),
    CARD_FROM_UI_GUILD_LIST(3);

    public int code;
    private CardFromUi(int code) {
        this.code = code;
    }
}
