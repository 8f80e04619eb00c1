/*
 * Enum of personal-card open sources, each paired with a public int code from 0 to 3.
 */
package com.h3d.qqx5.room.stats;

/**
 * 名称：CardFromPerson
 * 功能：主要表示个人名片打开来源(从个人中心方面打开)
 */

public enum  CardFromPerson {

    CARD_FROM_UI_PERSON(0),//通过个人中心打开
    CARD_FROM_UI_PORTRAIT(1),//通过头像
    CARD_FROM_UI_AUDIENCE(2),//观众
    CARD_FROM_UI_MORE(3);//更多

    public int code;
    private CardFromPerson(int code) {
        this.code = code;
    }
}
