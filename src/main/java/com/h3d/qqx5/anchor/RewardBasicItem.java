/*
 * Represents one reward entry decoded from the network and turns it into display text and icon
 * resources. The channel field splits the logic. For the X5 and X52 channels, names and counts
 * come from the attached descInfo and countInfo objects. For any other channel they are derived
 * from type, compared against LotType ordinals, with para1 used as an item id and para3 as a
 * quantity. VIP and gift names and icons are looked up through the VideoRoomView module, and
 * several text choices depend on the current IdentityManager player type.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.lottery.LotType;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class RewardBasicItem
{
    @ProtoField(index = 1)
	public int type;
    @ProtoField(index = 2)
	public int flags;
    @ProtoField(index = 3)
	public int para1;
    @ProtoField(index = 4)
	public int para2;
    @ProtoField(index = 5)
	public int para3;
    @ProtoField(index = 6)
	public boolean broadcast;
    @ProtoField(index = 7)
	public boolean board;
    @ProtoField(index = 8)
	public String displayName;
    @ProtoField(index = 9)
	public int channel;
    @ProtoField(index = 10)
	public int extra;

    @ProtoField(index = 11)
	public int para4;
    
    /**
     * When true, getIconId passes it as the isAnni20 flag, and getUnitText returns 福签 whatever the
     * player type.
     */
    public boolean signed = false; //标识该奖励项是否为福签
	public RecvRewardInfo descInfo = new RecvRewardInfo(); //奖励名称将动态生成，该字段记录相关属性信息
	public RecvRewardInfo countInfo = new RecvRewardInfo(); //奖励数量，该字段可能为null

    //特殊奖励项
    private boolean isSpecial = false;

    /**
     * A special item takes the currency-icon branch of resolveRewardIconResId, which ignores type
     * and id.
     */
    public void setSpecial(boolean isSpecial){
        this.isSpecial = isSpecial;
    }

    public boolean isSpecial(){
        return isSpecial;
    }

    public int displayOrder;
    public boolean visible;

    /**
     * Both info fields start as empty objects, so the null checks in getRewardName,
     * getRewardCountString and getDescText only matter after a setter has passed null.
     */
    public void setDescInfo(RecvRewardInfo descInfo) {
        this.descInfo = descInfo;
    }

    public void setCountInfo(RecvRewardInfo countInfo) {
        this.countInfo = countInfo;
    }

    /**
	 * 匹配奖励项
     */
    public boolean matchesItem(RewardBasicItem item){
        // Compares only channel, type and para1 to para3. Items that differ only in flags, para4,
        // displayName or info objects still match, and a null item throws NullPointerException.
        return (channel == item.channel)&&(this.type == item.type)
            &&(this.para1 == item.para1)&&(this.para2 == item.para2)
            &&(this.para3 == item.para3);
    }

    /**
     * The channel check comes first. As in the two checks below, type is compared with a LotType
     * ordinal only outside the X5 and X52 channels.
     */
    public boolean isFreeWhistleReward()
    {
        return  (channel != CReward.ChannelType.VCT_X5.value && channel != CReward.ChannelType.VCT_X52.value)
                && (this.type == LotType.LotType_VideoFreeWhistle.ordinal());
    }

    public boolean isFreeBarrageReward()
    {
        return (channel != CReward.ChannelType.VCT_X5.value && channel != CReward.ChannelType.VCT_X52.value)
                && (this.type == LotType.LotType_VideoFreeBarrage.ordinal());
    }

    public boolean isFreeVipReward()
    {

        return (channel != CReward.ChannelType.VCT_X5.value && channel != CReward.ChannelType.VCT_X52.value)
                && (this.type == LotType.LotType_VideoVip.ordinal());
    }

    public int getPara1()
    {
        return this.para1;
    }

    /**
     * All three player-type branches give the same text, para3 followed by 个; for example, para3 =
     * 5 gives 5个.
     */
    public String getCountText()
    {
        String countText = "";
        if (IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.GAME_PLAYER) {
            countText = para3+"个";
        } else if (IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.X52_PLAYER) {
            countText = para3+"个";
        } else {
            countText = para3+"个";
        }
        return countText;
    }

    /**
     * For X5 and X52 returns countInfo.amountDesc, keeping the bare para3 digits only when
     * countInfo is null. Other channels append a unit to para3: 天 for the VIP type (para3 = 30
     * gives 30天), and 个 for every other type.
     */
    public String getRewardCountString()
    {
        String ret = ""+para3;
        if ( isX5Channel() || isX52Channel()) {
            if (countInfo != null){
                ret = countInfo.amountDesc;
            }
        } else {
            Logger2.debug("anchortaskDeBug", "getRewardCountString  m_type"+this.type);
            if (this.type == LotType.LotType_VideoVip.ordinal()) {
                ret = para3+"天";
            } else {
                ret = para3+"个";
            }
        }

        return ret;
    }

    /**
     * signed takes priority. Otherwise game and X52 players both get 点券, and any other player type
     * gets 梦幻币.
     */
    public String getUnitText()
    {
        String countText = "";
        if (signed) {
            countText = "福签";
        } else {
            if (IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.GAME_PLAYER) {
                countText = "点券";
            } else if (IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.X52_PLAYER) {
                countText = "点券";
            } else {
                countText = "梦幻币";
            }
        }

        return countText;
    }
    /**
     * For X5 and X52 uses descInfo.name, falling back to displayName when descInfo is null.
     * Elsewhere the name follows type: VIP and gift types are looked up by para1 in VideoRoomView,
     * several types map to fixed text, and an unmatched type returns the empty string.
     */
    public String getRewardName()
    {
        VideoRoomView m_view = ModuleManager.getInstance().getModule(VideoRoomView.class);
        String name = "";

        if ( isX5Channel() || isX52Channel() ) {
            if (descInfo != null){
                name = descInfo.name;
            } else {
                name = displayName;
            }
        }else{
            Logger2.debug("anchortaskDeBug", "getRewardName  m_type"+this.type);
            if (this.type == LotType.LotType_VideoVip.ordinal()) {
                name  = m_view.getVipName(para1);
            } else if (this.type == LotType.LotType_VideoMoney.ordinal()) {
                name = "梦幻币";
            } else if (this.type == LotType.LotType_VideoFreeWhistle.ordinal()) {
                name = "飞屏";
            } else if (this.type == LotType.LotType_DreamGift.ordinal()
                    || this.type == LotType.LotType_VideoGift.ordinal()
                    || this.type == LotType.LotType_SkinGift.ordinal()) {
                name = m_view.getGiftName(para1);
            } else if (this.type == LotType.LotType_VideoExp.ordinal()) {
                name = "经验";
            } else if (this.type == LotType.LotType_VideoFreeBarrage.ordinal()) {
                name = "弹幕";
            } else if (this.type == LotType.LotType_VideoPK2017Gift.ordinal()) {
                name = "年度PK选票";
            }else if(this.type == LotType.LotType_VideoGoldCoin.ordinal()){
                name = "竞猜金币";
            }
        }

        return name;
    }

    /**
     * Non-empty only for X5 or X52 channels with a non-null descInfo.
     */
    public String getDescText(){
        return ((isX5Channel() || isX52Channel()) && descInfo != null)? descInfo.url : "";
    }

    public boolean isVipType(){
        return (this.type == LotType.LotType_VideoVip.ordinal());
    }

    public boolean isX5Channel(){
        return channel == CReward.ChannelType.VCT_X5.value;
    }

    public boolean isX52Channel(){
        return channel == CReward.ChannelType.VCT_X52.value;
    }

    /**
     * 排名类型为0时取m_para2，否则取m_para1。
     */
    public int getEffectiveCount(){

        // para1 stays the result when the room has no VideoCharInfo. For example, with para1 = 10
        // and para2 = 3, the method returns 3 only when ranking is exactly 0 and 10 otherwise.
        int ret = this.para1;
        VideoRoomView vrv = ModuleManager.getInstance().getModule(VideoRoomView.class);
        VideoCharInfo vci = vrv.getVideoCharInfo();
        if (vci != null){
            if (vci.ranking  == 0){
               ret = this.para2;
            }
        }
        return ret;

    }

    /**
     * Passes signed as isAnni20, so a signed special item gets icon_zhounianqingfuqian. A
     * non-special item ignores the flag.
     */
    public int getIconId(){
        return resolveRewardIconResId(isSpecial, this.type, this.para1, this.signed);
    }

    public static int getRewardIconResId(boolean isSpecial, int type, int id){
        return resolveRewardIconResId(isSpecial, type, id, false);
    }

    /**
     * Special items ignore type and id: isAnni20 wins first, then game players get
     * icon_dianquan_x51, X52 players get icon_dianquan_x52, and any other player gets
     * icon_menghuanbi. Otherwise the icon follows type in the same order as getRewardName, with
     * VIP and gift ids resolved through VideoRoomView. An unmatched type returns 0, which Android
     * never assigns as a resource id.
     */
    public static int resolveRewardIconResId(boolean isSpecial, int type, int id, boolean isAnni20 ){

        int ret = 0;
        Logger2.debug("anchortaskDeBug", "getRewardIconResId  m_type"+type);
        VideoRoomView vrv = ModuleManager.getInstance().getModule(VideoRoomView.class);
        if (isSpecial) {
            ret = isAnni20?R.drawable.icon_zhounianqingfuqian:(IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.GAME_PLAYER)?R.drawable.icon_dianquan_x51:
                    (IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.X52_PLAYER)?R.drawable.icon_dianquan_x52:R.drawable.icon_menghuanbi;
        } else {
            if (type == LotType.LotType_VideoVip.ordinal()) {
                ret = vrv.getVipIconResId(id);
            } else if (type == LotType.LotType_VideoMoney.ordinal()) {
                ret = R.drawable.icon_menghuanbi;
            } else if (type == LotType.LotType_VideoFreeWhistle.ordinal()) {
                ret = R.drawable.icon_draw_feiping;
            } else if (type == LotType.LotType_DreamGift.ordinal()
                    || type == LotType.LotType_VideoGift.ordinal()
                    || type == LotType.LotType_SkinGift.ordinal()) {
                ret = vrv.getGiftIconResId(id);
            } else if (type == LotType.LotType_VideoExp.ordinal()) {
                ret = R.drawable.icon_draw_expjingyan;
            } else if (type == LotType.LotType_VideoFreeBarrage.ordinal()) {
                ret = R.drawable.icon_danmutubiao;
            } else if (type == LotType.LotType_VideoPK2017Gift.ordinal()) {
                ret = R.drawable.gift_78;
            }else if(type == LotType.LotType_VideoGoldCoin.ordinal()){
                ret = R.drawable.icon_sjbjingcaijinbi;
            }
        }
        return ret;
    }

    /**
     * Maps levels 1 to 5 to one drawable each; any other level, including 0 or negatives, returns
     * 0.
     */
    public static int getDoubleIconResId(int level) {
        int ret = 0;
        switch (level) {
            case 1:
                ret = R.drawable.icon_doublejinwei;
                break;
            case 2:
                ret = R.drawable.icon_doubleqishi;
                break;
            case 3:
                ret = R.drawable.icon_doublejiangjun;
                break;
            case 4:
                ret = R.drawable.icon_doubleqinwang;
                break;
            case 5:
                ret = R.drawable.icon_doublehuangdi;
                break;
        }
        return ret;
    }


    /**
     * True only when para4 is exactly 1; values such as 0, 2 or -1 all read as false.
     */
    public boolean isPara4Enabled() {
        return para4 == 1;
    }

    /**
     * 判断是否是动态表情礼物
     */
    public boolean isFaceCuteGift(){
        // Only the VideoGift type gets a lookup, which fetches its gift type from VideoRoomView by
        // para1 and compares it with the swig value of VGT_FaceCuteGift. DreamGift and SkinGift
        // items return false without a lookup.
        boolean isGift = this.type == LotType.LotType_VideoGift.ordinal();
        if (isGift){
            int giftType = ModuleManager.getInstance().getModule(VideoRoomView.class).getGiftType(para1);
            isGift = giftType == VideoGiftType.VGT_FaceCuteGift.swigValue();
        }

        return isGift;
    }

    @Override
	public String toString()
	{
        // Omits signed, isSpecial, extra, displayOrder and visible.
        return "RewardBasicItem [m_type=" + type + ", m_flags=" + flags
                + ", m_para1=" + para1 + ", m_para2=" + para2 + ", m_para3="
                + para3 + ", m_para4=" + para4 + ", m_broadcast=" + broadcast + ", m_board="
                + board + ", m_display_name=" + displayName
                + ", m_channel=" + channel + ", mDescInfo=" + descInfo + ", mCountInfo="
                + countInfo + "]";
    }
}
