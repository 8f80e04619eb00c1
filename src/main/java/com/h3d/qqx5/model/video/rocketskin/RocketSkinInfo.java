/*
 * Plain data holder for one rocket skin. It keeps colors as packed ints from Color.parseColor and
 * image references as raw XML text. An inclusive window of long begin and end values is what
 * getSkinAt compares against.
 */
package com.h3d.qqx5.model.video.rocketskin;

public class RocketSkinInfo {
    /**
     * Each color field stays 0 when its tag is absent from the skin element.
     */
    private int playerNickColor;// 土豪昵称
    private int anchorNickColor;// 主播昵称
    private int roomIdColor;// 房间ID
    private int defaultColor;// (缺省的字色)
    private String headIcon;// (弹幕头像背景)
    private String background;// (弹幕背景)
    private String tailIcon;// (弹幕尾部)
    /**
     * beginTime and endTime default to 0, so a skin without a period element only matches time 0
     * in getSkinAt.
     */
    private long beginTime;
    private long endTime;

    public int getPlayerNickColor() {
        return playerNickColor;
    }

    public void setPlayerNickColor(int playerNickColor) {
        this.playerNickColor = playerNickColor;
    }

    public int getAnchorNickColor() {
        return anchorNickColor;
    }

    public void setAnchorNickColor(int anchorNickColor) {
        this.anchorNickColor = anchorNickColor;
    }

    public int getRoomIdColor() {
        return roomIdColor;
    }

    public void setRoomIdColor(int roomIdColor) {
        this.roomIdColor = roomIdColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTailIcon() {
        return tailIcon;
    }

    public void setTailIcon(String tailIcon) {
        this.tailIcon = tailIcon;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
