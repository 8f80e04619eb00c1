package com.h3d.qqx5.model.chat;

import com.h3d.qqx5.utils.Logger2;

/**
 * Each code here equals the constant's ordinal, 0 to 32, so fromCode normally takes the direct
 * index. Codes 30 to 32 differ from ChatResultCode's 30 to 32.
 */
public  enum MobileChatErrorCode{
    /*聊天消息发送返回值*/
    CR_Succ(0),            //成功
    CR_Fail(1),                   //未定义的错误
    CR_OutoffLine(2),            //victim is out of line
    CR_InBlackList(3),            //in black list
    CR_InChooseChannelState(4),    //in channel choose state
    CR_GuildForbidSpeak(5),        //guild forbid speak
    CR_BeBanChat(6),            //be ban chat
    CR_BeGMExclusiveChat(7),    //be gm exclusive chat
    CR_GMForbidPlayerChat(8),    //gm forbid player chat
    CR_GMForbidObserverChat(9),    //gm forbid observer chat
    CR_NoElection(10),            //election doesn't start when the election channel is choosed
    CR_WrongCandidateSeqID(11),    //election send message wrong candidate seq id, have not candidate register
    CR_BeBanChatByMayor(12),    //be ban chat by mayor
    CR_BeBanChatByMsgFilter(13),    //be ban chat by MsgFilter
    CR_OutOfVideoRoom(14),         //不在直播间
    CR_Video_ForbidPublicChat(15), //直播间禁言
    CR_Video_Chat_TooFrequent(16), //直播间 说话的频率太快
    CR_Video_Whistle_NotLiving(17),//直播间滔泡，主持人没有开播
    CR_Video_PerpetualBanChat(18), //永久禁言，不能爆灯滔泡
    CR_Video_Whistle_BanChat(19),//主播滔泡，禁言
    CR_Video_Superstarhorn_BanChat(20),//爆灯滔泡，禁言
    CR_GuildManufactory(21), // 加工厂不能发言
    CR_Video_NoFreeWhistle(22), // 直播间滔泡没有免费次数
    CR_Video_Not_In_Match(23), // 不在赛场中
    CR_Video_SuperStarHorn_NotLiving(24),// 滔泡没有开播
    CR_Video_Whistle_NoXuanBei(25),// 滔泡没有选手
    CR_NotGuildMember(26), //不是战队成员，不能发战队消息
    CR_PublicChnlCooldDown(27), //世界频道cd未到
    CR_MobileFlashOff(28),      //手机已过期，或收起来了
    CR_StrangerOverServer(29),    //陌生人军团，滔话人数超限
    Mobile_Chat_Net_Closed(30),   //网络已关闭
    Mobile_Chat_Wait_Response(31),      //请等待上一条滔话的应答
    Mobile_Chat_OUTOfTime(32);      //应答超时，无法滔泡
    public int code;

    MobileChatErrorCode(int code)
    {
        this.code=code;
    }
    /**
     * Unknown codes are logged and mapped to CR_Fail instead of throwing. For example,
     * fromCode(16) gives CR_Video_Chat_TooFrequent and fromCode(99) gives CR_Fail.
     */
    public static MobileChatErrorCode fromCode(int code)
    {
        MobileChatErrorCode[] businesses = MobileChatErrorCode.class.getEnumConstants();
        // Checking the stored code keeps the direct index correct even if a constant's code stops
        // matching its position; the scan below then finds it.
        if (code < businesses.length && code >= 0 && businesses[code].code == code)
        {
            //查表法
            return businesses[code];
        }
        for(MobileChatErrorCode b : businesses)
        {
            if (b.code == code) {
                return b;
            }
        }
        Logger2.e("MobileChatErrorCode", "No enum " +  MobileChatErrorCode.class + " with value " + code);
        return CR_Fail;
    }



}
