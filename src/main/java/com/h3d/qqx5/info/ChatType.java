/*
 * Two chat message types, normal and dice, mapped to codes 0 and 1 through a public mutable code
 * field.
 */
package com.h3d.qqx5.info;

public enum ChatType {
    CHAT_NORMAL(0),             //!< normal message
    CHAT_DICE(1);

    public int code;
    ChatType(int code) {
        this.code = code;
    }
}
