/*
 * Reply to the verification-info request. It carries a result, a verification code and a sequence
 * number in ProtoField indexes 1 to 3; the last two match the UploadGifEvent fields of the same
 * names.
 */
package com.h3d.qqx5.model.gifupload.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GetGifUploadVerificationInfoResEvent extends Message2 {

    @ProtoField(index = 1)
    public int result;

    @ProtoField(index = 2)
    public long verificationCode;

    @ProtoField(index = 3)
    public int gifSeqNumber;

    @Override
    public int getMessageId() {
        return GifEventIds.GET_GIF_UPLOAD_VERIFICATION_INFO_RES;
    }

    @Override
    public String toString() {
        return "CEventGetGifUploadVerificationInfoRes{" +
                "m_gif_seq_number='" + gifSeqNumber + '\'' +
                ", m_verification_code='" + verificationCode + '\'' +
                '}';
    }
}
