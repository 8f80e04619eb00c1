/*
 * Request with no fields and id 0xa17c for a nickname check at login; CEventCheckNickOnLoginRes,
 * under id 0xa17d, carries the result.
 */
package com.h3d.qqx5.model.video.nickname.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * @api {protocol} 0xa17c 登录时直播号昵称检查<br/>
 * <br/>
 */

public class CEventCheckNickOnLogin extends Message2 {

    public CEventCheckNickOnLogin() {
    }

    @Override
    public int getMessageId() {
        return 0xa17c;
    }

    @Override
    public String toString() {
        return "CEventCheckNickOnLogin []";
    }
}
