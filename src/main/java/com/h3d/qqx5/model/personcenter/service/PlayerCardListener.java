/*
 * Callback contract for player card operations: each of the five methods takes a
 * NetworkErrorHandler typed to one message class and a long sequence id, and some add request
 * parameters.
 */
package com.h3d.qqx5.model.personcenter.service;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoRes;
import com.h3d.qqx5.model.personcenter.event.PlayerCardListRes;
import com.h3d.qqx5.model.personcenter.event.VideoCardSelectReq;
import com.h3d.qqx5.model.personcenter.event.VideoRoomSwitchRes;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;

public interface PlayerCardListener
{
    /**
     * playerId and cardType match the two fields of PlayerBasicCardInfoReq, whose response type
     * the handler takes.
     */
    void onPlayerCard(final long playerId, NetworkErrorHandler<PlayerBasicCardInfoRes> f, final long seqId, final int cardType);
    void onVipExtendInfo(NetworkErrorHandler<VideoVipExtendInfoRes> f, final long seqId);
    void onRoomSwitch(NetworkErrorHandler<VideoRoomSwitchRes> f, final boolean isOpen, final long seqId);
    void onPlayerCardList(NetworkErrorHandler<PlayerCardListRes> f, final long seqId);
    void onCardSelect(NetworkErrorHandler<VideoCardSelectReq> f, final long seqId);
}
