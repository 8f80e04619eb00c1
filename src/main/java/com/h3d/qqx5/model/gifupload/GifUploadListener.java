/*
 * Declares the two-step GIF upload flow that GifUploadModule implements. getGifSeqNumber asks the
 * server for a sequence number and verification code for a file path. The success or failure
 * callbacks then settle that pending request, and a success records the number-to-file mapping.
 * sendUploadGif sends the GIF bytes together with those values.
 */
package com.h3d.qqx5.model.gifupload;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.gifupload.event.GetGifUploadVerificationInfoResEvent;
import com.h3d.qqx5.model.gifupload.event.UploadGifResEvent;

public interface GifUploadListener {
	public void initGifUploadIp();
	public void getGifSeqNumber(String gifFilePath, NetworkErrorHandler<GetGifUploadVerificationInfoResEvent> resultHandler);
	public String getFileNameBySeqNumber(int gifSeqNumber);
    public void addGifSeqNumberFileName(int gifSeqNumber, String fileName);
    public void onGetGifSeqNumberSuccess(int gifSeqNumber, String gifFilePath);
    public void onGetGifSeqNumberFailed(String filePath);
    public void sendUploadGif(long playerPstid, long playerAccountId, int gifSeqNumber, long verificationCode, byte[] gifContent);
    public void handleGetGifUploadVerificationInfoRes(GetGifUploadVerificationInfoResEvent resultEvent);
    public void handleUploadGifRes(UploadGifResEvent resultEvent);
}
