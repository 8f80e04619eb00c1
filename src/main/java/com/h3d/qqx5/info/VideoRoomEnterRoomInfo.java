/*
 * Flat holder for video room state, filled from an EnterRoomResponse by transformData and then
 * logged. Every field is public. transformData copies only part of the response; viewers and the
 * seat and skin fields are left for other code to set.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.model.video.event.EnterRoomResponse;
import com.h3d.qqx5.utils.Logger2;

public class VideoRoomEnterRoomInfo {

    public String roomName;
    public int roomType;
    public int seatPrice;
    public int maxSeats;
    public boolean isPrivate;
    public int seatCount;
    public boolean hasConcertTicket;
    public boolean concertIsOpen;
    public boolean isOwner;
    public int hotness;
    public int rank;
    public int viewers;
    public int giftCount;
    public int status;
    public int leftBeKickedTime;
    public int seatPriceResetNotice;
    // read and written by the video module: free seat takes left, and the room skin after an unlock
    public int freeTakeSeatLeft;
    public int roomSkinLevel;
    public int roomSkinId;


    // 从进房响应中提取房间信息
    public void transformData(EnterRoomResponse enterRoomResponse){
        // The null check on roomInfo lets isOwner become false rather than throw when the response
        // has no room info.
        this.isOwner = enterRoomResponse.roomInfo != null && enterRoomResponse.roomInfo.isOwner;
        // Copied even when roomInfo is null, unlike the room fields below.
        this.seatPriceResetNotice = enterRoomResponse.capacity;
        // When roomInfo is null, every field in this block keeps its previous value, so a reused
        // instance can still carry the last room's data.
        if(enterRoomResponse.roomInfo!=null){
            this.roomName = enterRoomResponse.roomInfo.roomName;
            this.roomType = enterRoomResponse.roomInfo.roomType;
            this.seatPrice = enterRoomResponse.roomInfo.seatPrice;
            this.isPrivate = enterRoomResponse.roomInfo.isPrivate;
            this.maxSeats = enterRoomResponse.roomInfo.maxSeats;
            this.seatCount = enterRoomResponse.roomInfo.seatCount;
            this.hasConcertTicket = enterRoomResponse.roomInfo.hasConcertTicket;
            this.concertIsOpen = enterRoomResponse.roomInfo.concertIsOpen;
            // hotness, rank and leftBeKickedTime come from top-level response fields, yet they are
            // copied only inside this roomInfo check.
            this.hotness = enterRoomResponse.chatCdTime;
            this.rank = enterRoomResponse.tag;
            this.giftCount = enterRoomResponse.roomInfo.giftCount;
            this.status = enterRoomResponse.roomInfo.status;
            this.leftBeKickedTime = enterRoomResponse.guardLevel;
        }

        // The log runs after the copy and prints the values now held, including any kept from an
        // earlier call.
        Logger2.log("VideoRoomEnterRoomInfo","(transformData) : seat_price_reset_notice:"+seatPrice+"---m_has_concert_ticket:"+hasConcertTicket+"---m_concert_is_open:"+concertIsOpen+" ---m_left_bekicked_time:"+leftBeKickedTime);
    }
}
