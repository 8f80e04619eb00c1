/*
 * Two callbacks; onSelectResult takes an int uin, a sequence id, a friend flag and a raw
 * NetworkErrorHandler.
 */
package com.h3d.qqx5.model.personcenter.service;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;

public interface PlayerSelectListener
{
	void onPlayerInfo(final com.h3d.qqx5.presenter.GuardGiftListener listener);
	void onSelectResult(final int uin, final long seqId, final boolean isfriend,NetworkErrorHandler f);
}
