/*
 * Holds the data for one share as plain mutable fields, each null until set. SharePresenterImpl
 * passes title, description, url and imageUrl into the QQ, QZone and WeChat sends. Weibo gets
 * everything except url, and the bitmap sent to WeChat and Weibo comes from the presenter, not
 * from this object.
 */
package com.h3d.qqx5.presenter.share;

import android.graphics.Bitmap;

public class ShareContent {
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private Bitmap thumbnail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
