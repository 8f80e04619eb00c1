/*
 * No-op PortraitModifyContract.View2 whose shared INSTANCE ignores the portrait-uploaded callback.
 */
package com.h3d.qqx5.presenter;

public class EmptyNoticeView implements PortraitModifyContract.View2 {
    public final static EmptyNoticeView INSTANCE = new EmptyNoticeView();

    @Override
    public void onPortraitUploaded() {

    }
}
