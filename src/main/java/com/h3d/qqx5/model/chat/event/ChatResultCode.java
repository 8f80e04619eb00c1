package com.h3d.qqx5.model.chat.event;

/**
 * Values come from declaration order, CR_Succ 0 through CR_WhistleFail 36. Inserting a constant
 * shifts every later value. Codes 0 to 29 match MobileChatErrorCode, but 30 onward do not.
 */
public enum ChatResultCode
{
    /*聊天消息发送返回值*/
    CR_Succ,                   //0  成功
    CR_Fail,                   //未定义的错误
    CR_OutoffLine,            //victim is out of line
    CR_InBlackList,            //in black list
    CR_InChooseChannelState,    //in channel choose state
    CR_GuildForbidSpeak,        //guild forbid speak
    CR_BeBanChat,            //be ban chat
    CR_BeGMExclusiveChat,    //be gm exclusive chat
    CR_GMForbidPlayerChat,    //gm forbid player chat
    CR_GMForbidObserverChat,    //gm forbid observer chat
    CR_NoElection,            //election doesn't start when the election channel is choosed
    CR_WrongCandidateSeqID,    //election send message wrong candidate seq id, have not candidate register
    CR_BeBanChatByMayor,    //be ban chat by mayor
    CR_BeBanChatByMsgFilter,    //be ban chat by MsgFilter
    CR_OutOfVideoRoom,         //不在直播间
    CR_Video_ForbidPublicChat, //直播间禁言
    CR_Video_Chat_TooFrequent, //直播间 说话的频率太快
    CR_Video_Whistle_NotLiving,//直播间滔泡，主持人没有开播
    CR_Video_PerpetualBanChat, //永久禁言，不能爆灯滔泡
    CR_Video_Whistle_BanChat,//主播滔泡，禁言
    CR_Video_Superstarhorn_BanChat,//爆灯滔泡，禁言
    CR_GuildManufactory, // 加工厂不能发言
    CR_Video_NoFreeWhistle, // 直播间滔泡没有免费次数
    CR_Video_Not_In_Match, // 不在赛场中
    CR_Video_SuperStarHorn_NotLiving,// 滔泡没有开播
    CR_Video_Whistle_NoXuanBei,// 滔泡没有选手
    CR_NotGuildMember, //不是战队成员，不能发战队消息
    CR_PublicChnlCooldDown, //世界频道cd未到
    CR_MobileFlashOff,      //手机已过期，或收起来了
    CR_StrangerOverServer,    //陌生人军团，滔话人数超限
    CR_BeBanChatAllRoom,      //全平台封禁
    CR_WhistleSwitchBanWhistle,   //滔话开关被关闭
    CR_FilterGuestChat,           //vip以上的观众滔话被过滤
    CR_BarragePriceFailed,        //弹幕界面
    CR_BarrageBanned,
    CR_NoFreeBarrage,
    CR_WhistleFail; // 滔泡失败



    private final int value;

    public final int getValue()
    {
        return value;
    }

    public static ChatResultCode fromValue(int value)
    {
        ChatResultCode[] businesses = ChatResultCode.class.getEnumConstants();
        // Direct index first, which works while values equal ordinals; the scan covers constants
        // given explicit values.
        if (value < businesses.length && value >= 0 && businesses[value].value == value)
        {
            //查表法
            return businesses[value];
        }
        for (ChatResultCode e : businesses)
        {
            if (e.value == value)
                return e;
        }
        // Throws for unknown values, unlike MobileChatErrorCode.fromCode, which falls back to
        // CR_Fail.
        throw new IllegalArgumentException("No enum " +  ChatResultCode.class + " with value " + value);
    }

    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields. This class starts at 0 when the first constant is built.
     */
    private static class ValueCounter
    {
        private static int next = 0;
    }

    /**
     * Takes the next number, so the first constant gets 0, the second 1, and so on.
     */
    ChatResultCode()
    {
        value = ValueCounter.next++;
    }

    /**
     * An explicit value restarts counting: X(10) followed by a plain Y gives Y the value 11.
     */
    ChatResultCode(int v )
    {
        value = v;
        ValueCounter.next = v + 1;
    }

    /**
     * Copies another constant's value, making an alias. fromValue then returns whichever of the
     * two comes first.
     */
    ChatResultCode(ChatResultCode e)
    {
        this.value = e.value;
        ValueCounter.next = value + 1;
    }
}
