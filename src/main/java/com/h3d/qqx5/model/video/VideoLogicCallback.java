/*
 * Receives messages from the video layer through handleEvent and turns them into calls on the
 * VideoModule given at construction. Three message ids are handled. The first carries a
 * visit-anchor result, which buildRoomInfo turns into a CardDetail. The second carries a room
 * list, whose entries are rewritten as VideoroomEntranceBean objects. The third is passed on
 * unchanged as a common event, and every other id is ignored. The Gender enum's ordinals are
 * compared with the room type to set the anchor's sex.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.model.video.event.AnchorRoomInfoNotify;
import com.h3d.qqx5.model.video.event.CardDetail;
import com.h3d.qqx5.model.video.event.ValuesRes;
import com.h3d.qqx5.model.video.event.FanRecord;
import com.h3d.qqx5.model.video.event.RoomGuestInfo;
import com.h3d.qqx5.model.video.event.PlayerCardData;
import com.h3d.qqx5.model.video.event.PlayerInfo;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.event.VideoRoomInfo;
import com.h3d.qqx5.model.video.event.VideoRoomInfo2;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swignew.LongLongVector;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * EventHandler 实现了视频房处理逻辑的回调
 */
public class VideoLogicCallback implements EventHandler {
    final int reservedValue = 0;
    private VideoModule listener = null;

    /**
     * Only the ordinal order matters: SEX_Male has ordinal 2, so a roomType of 2 marks the card as
     * male.
     */
    public enum Gender {
        SEX_Error,
        SEX_Female,
        SEX_Male,
        SEX_COUNT
    };

    /**
     * 回调构造函数
     */
    public VideoLogicCallback(VideoModule listener) {

        this.listener = listener;
    }

    public void dispatchResult(VideoResultType resultType, RoomListResponse roomInfo) {
        // Hot anchors take precedence, and new anchors are used only when the hot list is null or
        // empty. When both lists are empty, the room items become an empty list.
        ArrayList<VideoroomEntranceBean> entrances = new ArrayList<>();

        if (roomInfo.hotAnchors != null && roomInfo.hotAnchors.size() > 0) {
            for (int i = 0; i < roomInfo.hotAnchors.size(); i++) {
                entrances.add(VideoroomEntranceBean.fromRoomInfo(roomInfo.hotAnchors.get(i)));
            }
        } else if (roomInfo.newAnchors != null && roomInfo.newAnchors.size() > 0) {
            for (int i = 0; i < roomInfo.newAnchors.size(); i++) {
                entrances.add(VideoroomEntranceBean.fromRoomInfo(roomInfo.newAnchors.get(i)));
            }
        }
        if (roomInfo != null) {
            // The old roomItems are cleared and replaced by the converted entries before the
            // listener sees the response.
            roomInfo.roomItems.clear();
            roomInfo.roomItems = entrances;
        }

        listener.onLoadRoomList(resultType, roomInfo);
    }

    /**
     * Builds a CardDetail from the room info of a visit-anchor response.
     */
    @SuppressLint("UseSparseArrays")
    CardDetail buildRoomInfo(VideoRoomInfo roomInfo,int roomPosition, int listPosition, boolean isVip, 
    						int rank, int tag, boolean flagged, int mode) {
        // Several fields (score, limit, visible, historyMaps, count) are copied onto both the card
        // and its info object. The gift map and the slot, member and guest lists are then rebuilt
        // from the source.
        CardDetail tempRoom = new CardDetail();

        tempRoom.info.score = roomInfo.score;
        tempRoom.info.limit = roomInfo.limit;

        tempRoom.info.roomId = roomInfo.roomId;
        // roomNumber takes the same value as roomId.
        tempRoom.info.roomNumber = roomInfo.roomId;
        tempRoom.info.timestamp = roomInfo.timestamp;
        tempRoom.info.male = roomInfo.roomType == Gender.SEX_Male.ordinal();
        tempRoom.info.fanLevel = roomInfo.fanLevel;
        tempRoom.info.fans = roomInfo.fans;
        tempRoom.info.notice = roomInfo.notice;
        tempRoom.info.roomName = roomInfo.roomName;
        tempRoom.info.anchorName = roomInfo.anchorName;
        tempRoom.info.charmLimit = roomInfo.charmLimit;
        tempRoom.enabled = roomInfo.enabled;
        tempRoom.visible = roomInfo.visible;
        tempRoom.historyMaps = roomInfo.historyMaps;
        // The gift map is created if missing and then emptied, so totalCount reflects only the
        // gifts copied below.
        if (tempRoom.giftMap == null) {
            tempRoom.giftMap = new HashMap<Integer, Integer>();
        }
        tempRoom.giftMap.clear();
        tempRoom.totalCount = 0;

        tempRoom.info.vipLevel = roomInfo.vipLevel;
        tempRoom.info.opened = roomInfo.opened;
        tempRoom.info.duration = roomInfo.duration;
        tempRoom.info.type = roomInfo.type;
        tempRoom.capacity = roomInfo.capacity;
        tempRoom.flags = roomInfo.flags;
        tempRoom.info.hidden = roomInfo.hidden;
        tempRoom.info.seatCount = roomInfo.seatCount;

        tempRoom.info.visible = roomInfo.visible;
        tempRoom.info.historyMaps = roomInfo.historyMaps;
        tempRoom.info.rankValue = roomInfo.rankValue;
        tempRoom.info.level = roomInfo.level;
        tempRoom.info.locked = roomInfo.locked;
        tempRoom.info.charmValue = roomInfo.charmValue;
        tempRoom.info.giftValue = roomInfo.giftValue;
        tempRoom.info.price = roomInfo.price;
        tempRoom.info.count = roomInfo.count;

        tempRoom.roomPosition = roomPosition;
        tempRoom.listPosition = listPosition;
        tempRoom.score = roomInfo.score;
        tempRoom.limit = roomInfo.limit;
        tempRoom.isVip = isVip;

        tempRoom.rank = rank;
        tempRoom.tag = tag;
        tempRoom.flagged = flagged;
        tempRoom.mode = mode;
        tempRoom.finished = roomInfo.finished;
        tempRoom.itemList = roomInfo.itemList;
        tempRoom.config = roomInfo.config;
        tempRoom.count = roomInfo.count;

        tempRoom.ready = roomInfo.ready;

        // copy the gifts and sum up their total count
        Iterator<Map.Entry<Integer, Integer>> iter = roomInfo.giftMap.entrySet().iterator();
        Map.Entry<Integer, Integer> entry;
        // Worked example: for gifts {5: 3, 9: 2}, totalCount becomes 5 and both entries are
        // copied. giftMap, memberList, guestList and manager are read without null checks, so they
        // must be non-null.
        while (iter.hasNext()) {
            entry = (Map.Entry<Integer, Integer>) iter.next();
            tempRoom.totalCount += (entry.getValue());
            tempRoom.giftMap.put(entry.getKey(), entry.getValue());
        }

        // Only slotList is null-checked. Each slot keeps just the player id as its index, and
        // playerCards stays null when there are no slots.
        if (roomInfo.slotList != null) {
            for (PlayerCardData p : roomInfo.slotList) {
                TimedSlot tmp = new TimedSlot();
                tmp.index = p.playerId;
                if (tempRoom.playerCards == null) {
                    tempRoom.playerCards = new ArrayList<TimedSlot>();
                }
                tempRoom.playerCards.add(tmp);

            }
        }

        // Each member becomes a FanRecord, and its room id is added to memberIds in the same
        // order. lastStartTime is filled from startTime too, and both lists stay null when
        // memberList is empty.
        for (VideoRoomInfo2 r : roomInfo.memberList) {
            FanRecord tmp = new FanRecord();
            tmp.roomCover = r.roomCover;
            tmp.roomTitle = r.roomTitle;
            tmp.roomState = r.roomState;
            tmp.viewerCount = r.viewerCount;
            tmp.startTime = r.startTime;
            tmp.isLive = r.isLive;
            tmp.lastStartTime = r.startTime;
            tmp.roomId = r.roomId;
            if (tempRoom.members == null) {
                tempRoom.members = new ArrayList<FanRecord>();
            }
            tempRoom.members.add(tmp);
            if (tempRoom.memberIds == null) {
                tempRoom.memberIds = new LongLongVector();
            }
            tempRoom.memberIds.add(r.roomId);
        }

        tempRoom.tier = roomInfo.tier;
        tempRoom.info.skinConfig = roomInfo.skinConfig;   // the anchor's week star

        // Each guest keeps only id, name and timestamp; guests stays null when guestList is empty.
        for (RoomGuestInfo g : roomInfo.guestList) {
            PlayerInfo v = new PlayerInfo();
            v.id = g.id;
            v.name = g.name;
            v.timestamp = g.timestamp;
            if (tempRoom.guests == null) {
                tempRoom.guests = new ArrayList<PlayerInfo>();
            }
            tempRoom.guests.add(v);
        }
        tempRoom.managerId = roomInfo.manager.id;
        tempRoom.managerName = roomInfo.manager.name;

        // The message title and summary come from the listener, keyed by room id, rather than from
        // the response.
        tempRoom.info.roomMessageTitle = listener.getRoomMessageTitle(roomInfo.roomId);
        tempRoom.info.roomMessageSummary = listener.getRoomMessageSummary(roomInfo.roomId);
        // The card reads the anchor and the fan lists under these names (AnchorCard.fromDetailInfo).
        tempRoom.a = new com.h3d.qqx5.model.video.event.AnchorData();
        tempRoom.a.pstid = roomInfo.ownerPstid;
        tempRoom.a.nickName = roomInfo.anchorName;
        tempRoom.a.level = roomInfo.level;
        tempRoom.a.b = roomInfo.fans;
        tempRoom.s = roomInfo.viewers;
        tempRoom.x = (int) roomInfo.roomId; // the anchor's room: the card offers a private chat only in it
        tempRoom.B = flagged;
        // b and c fall back to new empty collections, so these two fields are non-null even when
        // members and memberIds were never created.
        tempRoom.b = tempRoom.members != null ? tempRoom.members : new ArrayList<FanRecord>();
        tempRoom.c = tempRoom.memberIds != null ? tempRoom.memberIds : new LongLongVector();

        return tempRoom;
    }


    void handleVisitAnchorRes(AnchorRoomInfoNotify m_res) {
        Logger2.error("HandleCEventVisitAnchorRes",
                "CEventVisitAnchorRes: m_res: " + m_res.resultCode);
        if (m_res == null)
            return;
        Logger2.debug("HandleCEventVisitAnchorRes",
                "HandleCEventVisitAnchorRes: is_vip_attached: " + m_res.roomInfo.enabled);

        // A result code of 0 builds the full card. Any other code sends an empty CardDetail
        // carrying only extraInfo, with the success flag false. Both cases report VREST_Normal.
        if (m_res.resultCode == 0) {
            CardDetail card = buildRoomInfo(m_res.roomInfo, m_res.roomPosition, m_res.listPosition,	
            		m_res.isVipAttached, m_res.rank, m_res.tag, m_res.flagged, m_res.mode);
            // extraInfo is set here because buildRoomInfo does not copy it.
            card.extraInfo = m_res.extraInfo;
            listener.dispatchVisitAnchorResult(VideoResultType.VREST_Normal, true, card, "", m_res);
        } else {
            CardDetail card = new CardDetail();
            card.extraInfo = m_res.extraInfo;
            listener.dispatchVisitAnchorResult(VideoResultType.VREST_Normal, false, card, "", m_res);
        }
    }

    void handleCommonEvent(ValuesRes event) {
        listener.onCommonEvent(event);
    }

    @Override
    public void handleEvent(Message2 message) {
        Logger2.debug("VideoLogicCallBack", "handleEvent:" + message.getMessageId());

        Logger2.debug("LOAD_ROOM_handleEvent", "handleEvent=" + message.getMessageId());

        // Each case casts the message to the event class tied to its id, so a message whose id
        // matches but whose class differs throws ClassCastException.
        switch (message.getMessageId()) {
            case 37302: {
                AnchorRoomInfoNotify m_res = (AnchorRoomInfoNotify) message;
                handleVisitAnchorRes(m_res);
                break;
            }

            case 39786: {
                RoomListResponse m_res = (RoomListResponse) message;
                Logger2.debug("VideoLogicCallBack", m_res.toString());
                dispatchResult(VideoResultType.VREST_Normal, m_res);
                break;
            }

            case 61172: {
                ValuesRes e = (ValuesRes) message;
                handleCommonEvent(e);
                break;
            }
            default:
                break;
        }
    }
}
