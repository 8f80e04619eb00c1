/*
 * Builds one scrolling broadcast entry from several kinds of server message. RollItem is a mutable
 * holder with public fields, and each static factory copies a different subset of a source object
 * into it, leaving the rest at 0, false or null. fromRoomData and fromGiftRecord pass the text
 * through ChatItemTextView.encodeTags, while fromRollMessage stores the given content as it is.
 * The two notice factories build fixed text and set their own type.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.RollText;

public class RollItem {

    public int roomId;  //	房间id
    public int sourceType;   //	频道id （用于全局消息跳转）
    public int zoneId;  //	区id
    public int level;   //	等级
    public String nickName; //	昵称
    public String subject;  //	主播标题
    public String text; //	滚屏广播内容
    public boolean isHighlight; //	 是否高亮标记
    /**
     * fromRoomData and fromRollMessage fill this with the sender or player id, but the other three
     * factories copy the source's time into it.
     */
    public long time;   //	时间 = PlayerId
    public boolean isAnonymous;   //  离线弹幕
    /**
     * No factory here sets index, so new items start at 0.
     */
    public int index;   //  当前播放帧
    /**
     * Filled from the sort order in fromRoomData and with a theme id in fromGiftRecord; the other
     * factories leave it at 0.
     */
    public int duration;    //  当前房间动画播放完毕需要的时间
    public boolean isLocked;    //  是否锁定

    public int extraValue;

    public RollText.RollType type;   //  消息类型

    /**
     * Only the two notice factories set this.
     */
    public boolean isGradeUp;

    public static RollItem fromRoomData(VideoRoomChatMsg msg, RollText.RollType type) {
        RollItem item = new RollItem();
        item.roomId = msg.getPortraitStyle();
        item.sourceType = msg.getWealthLevel();
        item.zoneId = msg.getSenderVipLevel();
        item.level = msg.getMedalLevel();
        item.nickName = msg.getSenderName();
        item.subject = msg.getSenderZoneName();
        item.text = ChatItemTextView.encodeTags(msg.getMsg());
        item.isHighlight = msg.hasPortrait();
        item.time = msg.getSenderId();
        item.type = type;
        item.isAnonymous = msg.isSendSelf();
        item.duration = msg.getSortOrder();
        item.extraValue = msg.getTitleIndex();

        return item;
    }

    public static com.h3d.qqx5.info.RollItem fromGiftRecord(AnchorStateNotify state, RollText.RollType type) {
        RollItem item = new RollItem();
        item.roomId = state.roomId;
        item.sourceType = state.channelId;
        item.zoneId = state.zoneId;
        item.level = state.level;
        item.nickName = state.nickName;
        item.subject = state.subject;
        item.text = ChatItemTextView.encodeTags(state.text);
        // Any positive highlight counts, so 0 gives false while 1 or 3 gives true, and a negative
        // value also gives false.
        item.isHighlight = state.highlight > 0;
        item.time = state.time;
        item.type = type;
        item.isAnonymous = false;
        item.isLocked = state.isLocked;
        item.extraValue = state.extraValue;

        // Both modules must be registered with ModuleManager before this factory runs, because
        // their results are used without a check.
        VideoRoomView videoRoomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
        PlayerModule playerModule = ModuleManager.getInstance().getModule(PlayerModule.class);
        // Server time is multiplied by 1000 in long arithmetic before the theme lookup, so 5
        // becomes 5000. The L suffix keeps large values from overflowing int.
        item.duration = videoRoomView.getThemeBarrageConfigManager().getThemeIdByTime(playerModule.getServerTime() * 1000L);

        return item;
    }

    /**
     * Leaves level, index, duration and extraValue at 0, and stores content without tag encoding.
     */
    public static com.h3d.qqx5.info.RollItem fromRollMessage(GuardLevelChangeEvent msg, RollText.RollType type,
                                                             String content) {
        RollItem item = new RollItem();
        item.roomId = msg.newGuardLevel;
        item.zoneId = msg.vipLevel;
        item.nickName = msg.playerName;
        item.subject = msg.playerZone;
        item.text = content;
        item.isHighlight = msg.isNotified;
        item.time = msg.playerId;
        item.type = type;
        item.isAnonymous = false;
        item.isLocked = msg.isPerpetual;
        item.sourceType = msg.extraLevel;

        return item;
    }

    public static com.h3d.qqx5.info.RollItem fromLevelNotice(AnchorLevelNotice msg) {
        RollItem item = new RollItem();
        item.nickName = msg.anchorName;
        item.isHighlight = true;
        item.time = msg.time;
        item.isGradeUp = msg.isGradeUp;

        // For level 12 the text reads 已升至12级！感谢各位宝宝的支持~.
        item.text = "已升至" + msg.level + "级！感谢各位宝宝的支持~";
        item.type = RollText.RollType.AnchorLevel;
        item.isAnonymous = false;
        return item;
    }

    /**
     * Works like fromLevelNotice but uses fixed text and type AnchorGrade; no level number goes
     * into the text.
     */
    public static RollItem fromGradeNotice(AnchorGradeNotice msg) {
        RollItem item = new RollItem();
        item.nickName = msg.anchorName;
        item.isHighlight = true;
        item.time = msg.time;

        item.text = "升阶成功~666队形走起来~";
        item.isGradeUp = msg.isGradeUp;
        item.type = RollText.RollType.AnchorGrade;
        item.isAnonymous = false;
        return item;
    }

}
