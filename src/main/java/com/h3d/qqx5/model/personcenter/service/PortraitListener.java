/*
 * Two callbacks taking a raw NetworkErrorHandler; onPortraitResult also gets int seq, record id,
 * state and a success flag.
 */
package com.h3d.qqx5.model.personcenter.service;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;

public interface PortraitListener
{
    void onPortraitResult(final int seq, final int recordId, final boolean success, NetworkErrorHandler f, final int state);
    void onResult(NetworkErrorHandler f);
}
