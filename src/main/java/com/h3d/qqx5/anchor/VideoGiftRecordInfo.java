/*
 * Plain holder for one gift record: a gift id, its name, a count and a total, each read and
 * written through its own getter and setter. Nothing in this class derives total from count or
 * checks any value.
 */
package com.h3d.qqx5.anchor;

public class VideoGiftRecordInfo {

    private int giftId;

    private int count;

    private String giftName;

    private int total;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
