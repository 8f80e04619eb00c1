/*
 * Upload request built by GifUploadModule.sendUploadGif. It holds two player ids, the verification
 * code, the sequence number and the raw GIF bytes, in ProtoField indexes 1 to 5. toString leaves
 * out the bytes, so logging an upload never prints its content.
 */
package com.h3d.qqx5.model.gifupload.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class UploadGifEvent extends Message2 {

    @ProtoField(index = 1)
    public long playerPstid;

    @ProtoField(index = 2)
    public long playerAccountId;
    
    @ProtoField(index = 3)
    public long verificationCode;

    @ProtoField(index = 4)
    public int gifSeqNumber;

    @ProtoField(index = 5)
    public byte[] gifContent;

    @Override
    public int getMessageId() {
        return GifEventIds.UPLOAD_GIF;
    }
    
    @Override
	public String toString() {
		return "CEventUploadGif{" +
				"m_player_pstid=" + playerPstid +
				", m_player_account_id=" + playerAccountId +
				", m_verification_code=" + verificationCode +
				", m_gif_seq_number=" + gifSeqNumber +
				'}';
	}
}
