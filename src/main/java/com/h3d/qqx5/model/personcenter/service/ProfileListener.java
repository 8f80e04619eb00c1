/*
 * Three callbacks, each taking one value, a NetworkErrorHandler typed to a response class, and a
 * long sequence id.
 */
package com.h3d.qqx5.model.personcenter.service;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.blob.BlobRecord;
import com.h3d.qqx5.model.personcenter.event.UploadVideoPlayerCardPortraitRes;
import com.h3d.qqx5.model.video.nickname.event.CEventVideoRoomModifyNickRes;
import com.h3d.qqx5.model.video.ModifyVideoPlayerCardSignatureRes;

public interface ProfileListener
{
    /**
     * Per the handler types, the nick argument here goes with ModifyVideoPlayerCardSignatureRes,
     * and onVideoList's signature argument goes with CEventVideoRoomModifyNickRes.
     */
    void onProfile(final String nick, final NetworkErrorHandler<ModifyVideoPlayerCardSignatureRes> f, final long seqId);
    void onVideoList(final String signature, final NetworkErrorHandler<CEventVideoRoomModifyNickRes> f, final long seqId);
    void onUploadPortrait(final BlobRecord record, final NetworkErrorHandler<UploadVideoPlayerCardPortraitRes> f, final long seqId);
}
