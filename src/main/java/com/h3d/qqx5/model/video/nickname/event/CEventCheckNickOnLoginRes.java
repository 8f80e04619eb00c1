/*
 * Returns the login nickname check as an int status and the nickname string under id 0xa17d;
 * toString prints both with m_-prefixed labels.
 */
package com.h3d.qqx5.model.video.nickname.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * @api {protocol} 0xa17d 登录时直播号昵称检查结果<br/>
 * <br/>
 */

public class CEventCheckNickOnLoginRes extends Message2 {

    @ProtoField(index = 1)
    public int status; // @see CheckNickOnLoginStatus
    
    @ProtoField(index = 2)
    public String nick; // 昵称
    
    public CEventCheckNickOnLoginRes() {
    }

    @Override
    public int getMessageId() {
        return 0xa17d;
    }

    @Override
    public String toString() {
        return "CEventCheckNickOnLoginRes [m_status=" + status + ", m_nick=" + nick + "]";
    }
}
