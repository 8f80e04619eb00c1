/*
 * One entry in a list of extra features. It holds a display name, an icon and an id, plus
 * independent flags: anchor identity, red point, display, clickable, mute and available. The flags
 * default to clickable and available true and all others false, and the name and icon default to
 * empty strings. Each flag is a plain field behind a getter and setter pair; none of them changes
 * another, so a caller has to keep related flags consistent.
 */
package com.h3d.qqx5.info;

/**
 * @描述	更多功能列表项信息
 */
public class MoreItemInfo {
    /**
     * 名称
     */
    private String itemName = "";
    /**
     * 图标
     */
    private String icon = "";
    /**
     * ID
     */
    private int itemId = 0;
    /**
     * 是否具有主播身份
     */
    private boolean isAnchorState;
    /**
     * 是否显示小红点
     */
    private boolean isRedPointShow = false;


    /**
     * Has no initializer, so a new entry starts with isDisplay false until setDisplay(true) is
     * called.
     */
    private boolean isDisplay;

    /**
     * 是否可以点击
     */
    private boolean isClickable = true;

    /**
     * 是否显示静音
     */
    private boolean isMute = false;

    /**
     * 是否可用
     */
    private boolean isAvailable = true;
    /**
     * isAvailable starts true and is the only flag that toString leaves out.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * Setting clickable to false does not change isAvailable or isDisplay; the three flags are
     * tracked separately.
     */
    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public boolean isClickable() {
        return isClickable;
    }

    /**
     * isAnchorState has no initializer, so it reads false until it is set.
     */
    public void setAnchorState(boolean isAnchorState) {
        this.isAnchorState = isAnchorState;
    }

    public boolean isAnchorState() {
        return isAnchorState;
    }

    /**
     * @param isRedPointShow 是否显示小红点
     */
    public void setRedPointShow(boolean isRedPointShow) {
        // Only stores the flag; nothing here redraws or clears it.
        this.isRedPointShow = isRedPointShow;
    }

    public boolean isRedPointShow() {
        return isRedPointShow;
    }

    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String mItemName) {
        this.itemName = mItemName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String mIcon) {
        this.icon = mIcon;
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * itemId starts at 0 when unset, so 0 cannot be told apart from a real id of 0.
     */
    public void setItemId(int mItemID) {
        this.itemId = mItemID;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Prints every field except isAvailable, under m-prefixed labels for name, icon and id.
     */
    @Override
    public String toString() {
        return "MoreItemInfo{" +
                "mItemName='" + itemName + '\'' +
                ", mIcon='" + icon + '\'' +
                ", mItemID=" + itemId +
                ", isAnchorState=" + isAnchorState +
                ", isRedPointShow=" + isRedPointShow +
                ", isDisplay=" + isDisplay +
                ", isClickable=" + isClickable +
                ", isMute=" + isMute +
                '}';
    }
}
