/*
 * Describes one followed anchor as a mutable bean. Three pairs of accessors share storage with the
 * main ones: getStatusCode and setStatusCode use anchorStatus, getRoomCode and setRoomCode use
 * roomId, and getPhotoUrlAlias and setPhotoUrlAlias use anchorPhotoUrl. A write through either
 * name is therefore seen through both.
 */
package com.h3d.qqx5.anchor;

public class FollowAnchorInfo {
    /**
     * The only long-typed id here; roomId and nestId are int.
     */
    private long anchorPstid;
    private String anchorNick;
    private int affinity;
    private int guardLevel;
    private int anchorStatus;
    private int roomId;
    private String anchorPhotoUrl;
    private int nestId;
    /**
     * Starts false and is not part of the toString output.
     */
    private boolean online;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean isOnline) {
        this.online = isOnline;
    }

    public long getAnchorPstid() {
        return anchorPstid;
    }

    public void setAnchorPstid(long anchorPstid) {
        this.anchorPstid = anchorPstid;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public int getAffinity() {
        return affinity;
    }

    public void setAffinity(int affinity) {
        this.affinity = affinity;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getAnchorPhotoUrl() {
        return anchorPhotoUrl;
    }

    public void setAnchorPhotoUrl(String anchorPhotoUrl) {
        this.anchorPhotoUrl = anchorPhotoUrl;
    }

    public int getNestId() {
        return nestId;
    }

    public void setNestId(int nestId) {
        this.nestId = nestId;
    }

    /**
     * Labels the fields with snake_case names rather than the Java field names, and leaves out
     * online.
     */
    @Override
    public String toString() {
        return "FollowAnchorInfo [anchor_pstid=" + anchorPstid + ", anchor_nick=" + anchorNick + ", affinity="
                + affinity + ", guard_level=" + guardLevel + ", anchor_status=" + anchorStatus + ", room_id=" + roomId
                + ", anchor_photo_url=" + anchorPhotoUrl + ", nest_id=" + nestId + "]";
    }

    /**
     * Reads anchorStatus, the same value getAnchorStatus returns.
     */
    public int getStatusCode() {
        return anchorStatus;
    }

    /**
     * Overwrites anchorStatus, so the value setAnchorStatus wrote is replaced.
     */
    public void setStatusCode(int mStatusCode) {
        this.anchorStatus = mStatusCode;
    }

    /**
     * Returns roomId, identical to getRoomId.
     */
    public int getRoomCode() {
        return roomId;
    }

    public void setRoomCode(int mRoomCode) {
        this.roomId = mRoomCode;
    }

    /**
     * Returns anchorPhotoUrl; there is no separate field behind this alias.
     */
    public String getPhotoUrlAlias() {
        return anchorPhotoUrl;
    }

    public void setPhotoUrlAlias(String mPhotoUrl) {
        this.anchorPhotoUrl = mPhotoUrl;
    }

}
