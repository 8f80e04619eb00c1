/*
 * Mutable bean for one anchor medal: an id, a description, a name and a local icon resource id,
 * each with a plain getter and setter. toString lists the four fields in the order id, icon, name,
 * description, and quotes the two strings.
 */
package com.h3d.qqx5.room.medal;

public class AnchorMedalInfo {

    private int mMedalId;//勋章Id

    private String mMedalDesc;//勋章描述

    private String mMedalName;//勋章名称

    /**
     * An int resource id for a locally bundled image; it stays 0 until setMedalIconResourceId is
     * called.
     */
    private int mMedalIconResourceId; //勋章本地资源图片

    public int getMedalId() {
        return mMedalId;
    }

    public void setMedalId(int medalId) {
        mMedalId = medalId;
    }

    public String getMedalDesc() {
        return mMedalDesc;
    }

    public void setMedalDesc(String medalDesc) {
        mMedalDesc = medalDesc;
    }

    public String getMedalName() {
        return mMedalName;
    }

    public void setMedalName(String medalName) {
        mMedalName = medalName;
    }

    public int getMedalIconResourceId() {
        return mMedalIconResourceId;
    }

    public void setMedalIconResourceId(int medalIconResourceId) {
        mMedalIconResourceId = medalIconResourceId;
    }

    @Override
    public String toString() {
        return "AnchorMedalInfo{" +
                "mMedalId=" + mMedalId +
                ", mMedalIconResourceId=" + mMedalIconResourceId +
                ", mMedalName='" + mMedalName + '\'' +
                ", mMedalDesc='" + mMedalDesc + '\'' +
                '}';
    }
}
