/*
 * Reply to an upload, received on GifUploadModule's dedicated upload connection. It carries an int
 * result code, the player id, and the sequence number and verification code of the upload it
 * answers.
 */
package com.h3d.qqx5.model.gifupload.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class UploadGifResEvent extends Message2 {

    @ProtoField(index = 1)
    public int result;

    @ProtoField(index = 2)
    public long playerPstid;
    
    @ProtoField(index = 3)
    public int gifSeqNumber;

    @ProtoField(index = 4)
    public long verificationCode;

    @Override
    public int getMessageId() {
        return GifEventIds.UPLOAD_GIF_RES;
    }

    @Override
    public String toString() {
        return "CEventUploadGifRes{" +
                "m_res=" + result +
                "m_player_pstid=" + playerPstid +
                ", m_gif_seq_number=" + gifSeqNumber +
                ", m_verification_code=" + verificationCode +
                '}';
    }

    /**
     * Ordinals run from 0 for GUEC_OK to 8 for GUEC_FAIL_NOT_FOLLOW, so inserting or reordering
     * constants changes the number tied to each outcome.
     */
    public enum UploadGifResult {
        GUEC_OK,                                //成功
        GUEC_FAIL_UNKNOWN,                      //失败，未定义错误。
        GUEC_FAIL_PLAYER_NOT_EXIST,             //失败，玩家不存在
        GUEC_FAIL_NOT_IN_ROOM,                  //失败，未在房间
        GUEC_FAIL_ROOM_NOT_EXIST,               //失败，房间不存在
        GUEC_FAIL_VERIFICATION_CODE_ERROR,      //失败，验证码错误
        GUEC_FAIL_VERIFICATION_NOT_EXIST,       //失败，验证信息不存在
        GUEC_FAIL_GUARD_LEVEL_NOT_ENOUGH,       //失败，守护等级不足
        GUEC_FAIL_NOT_FOLLOW,                   //失败，未关注
    } 
}
