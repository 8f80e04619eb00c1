/*
 * Keeps the client-side state of the video room the user is in and routes incoming room events to
 * the UI. Chat messages arrive through onReceiveChatMsg, are filtered by channel and block
 * settings, and are posted to the UI thread; private ones are also filed into per-peer
 * conversation boxes with unread badges. Room status, anchor data and kick notices update the
 * shared roomInfo and currentAnchor objects, drive the two VideoRenderer instances, and notify
 * roomView and announcementListener. Most callbacks check roomView and the renderers for null, so
 * they may fire before the UI registers.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.TitledEntry;
import com.h3d.qqx5.anchor.TripleIndexInfo;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.anchor.VideoToClientChatMessage;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.customservice.event.CEventToClientChatPictureMessage;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.video.callback.LifecycleListener;
import com.h3d.qqx5.model.video.callback.SuperfansListListener;
import com.h3d.qqx5.model.video.config.VideoRoomCategoryConfig;
import com.h3d.qqx5.model.video.event.ReportAnchor;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.ResultListener;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频模块管理器
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler,
        VideoInfoListener, VideoModuleApi {

    private static final int TIMEOUT_MS = 30000;

    private static final int INVALID_VALUE = -999;

    /**
     * Room configuration whose videoRoomIcon map getRoomsIcons returns; null means no icons are
     * known.
     */
    private RoomShareConfig giftInfo;

    /**
     * Read together with password in storePrivateMessage to decide whether a new private message
     * counts as read.
     */
    private boolean privateChatOpen;

    /**
     * Receives every chat message accepted by onReceiveChatMsg and every private system notice
     * from addSystemChatMsg2.
     */
    private ResultListener chatListener;

    private CloseListener idleListener;

    private String password;// 判断是否为同一发件人

    /**
     * Public so other code can read the current anchor id directly.
     */
    public long anchorId;

    /**
     * Zero is treated by the posted block in onReceiveChatMsg as having left the room, and pending
     * chat messages are then dropped.
     */
    public int roomId;

    public HashMap<Integer, Integer> countMap;

    public boolean flagL;// 是否在私信聊天页

    boolean cardViewVisible;

    private boolean isLoading;

    private MainFragmentActivity activity;

    private GuardConfigManager guardConfig;

    /**
     * 通知回调
     */
    private VideoRoomListener roomView;

    private boolean checkRunning;

    private ArrayList<Long> idList;

    /**
     * Must be non-null before dealWhenGuardLevelLowerAngel or refreshAnchorInfo run, because both
     * dereference it without a check.
     */
    private AnchorInfo currentAnchor;

    /**
     * Holds the pstid read by the latest refreshAnchorInfo call, including zero.
     */
    private long lastSeq;

    /**
     * 房间显示信息
     */
    private RoomInfoBean roomInfo;

    /**
     * Main renderer; the only one refreshRoomStatus starts or stops, and the only source of report
     * screenshots.
     */
    private VideoRenderer giftPoolPrimary;

    /**
     * Chosen instead of the primary renderer whenever a caller passes true for the split-screen
     * flag.
     */
    private VideoRenderer giftPoolSecondary;

    /**
     * 房间玩家信息
     */
    private VideoClientCharInfoBean charInfo;

    /**
     * Its id is compared with a message's sender id to tell the user's own private messages from
     * incoming ones.
     */
    private VideoCharInfo floatWindowHelper;

    private SuperfansListListener gameState;

    private LifecycleListener followModel;

    /**
     * When true, incoming private messages from audience members are dropped in onReceiveChatMsg.
     */
    private boolean announcementShown;

    /**
     * Gates every call to announcementListener and switches kick handling to the floating-window
     * path.
     */
    private boolean hasDetailListener;

    private boolean isPaused;

    private VideoRoomEnterRoomInfo anchorRoomData;

    private SplitScreenInfoManager bitRateInfo;

    /**
     * Supplies stateA for syncRoomMode and owner for the status written in refreshAnchorInfo.
     */
    private VideoStateBase roomState;

    /**
     * Looked up linearly by isBlocked.
     */
    private ArrayList<Long> blockedUserIds;

    /**
     * 私信消息
     */
    private HashMap<Long, ArrayList<VideoRoomChatMsg>> boxesByAnchor;

    /**
     * 未读消息数目
     */
    private HashMap<Long, Integer> roomBadges;

    /**
     * Conversation boxes in display order: index 0 is the most recently active conversation, and
     * storePrivateMessage moves a box to the front on every message.
     */
    private List<VideoRoomChatMsg> boxListCache;

    private boolean dirty;// 是否第一次进入私信， 第一次发私信自己置顶

    private int mode2;

    private int adjustStep;

    private boolean flagDA;

    private boolean countdownRunning;

    private boolean audioMuted;

    /**
     * 房间状态变化的监听器
     */
    private RoomListener announcementListener;

    private Context context;

    /**
     * Callback set used by refreshRoomStatus: onEvent when the stream reaches the playing state,
     * onCancel for any other status.
     */
    public interface RoomListener {
        void onEvent();

        void onStateChanged(int status, boolean isPlayer);

        void onCancel();
    }

    class TitleInfo {
        public int index;
        public int level;
        public int anchorBonus;
        public String name = "";
        public String suffix = "";

        /**
         * Example: name "A", level 0, suffix "天" gives "A*永久"; name "A", level 3, suffix "天",
         * anchorBonus 10 gives "A*3天（主播等级加成10%）"; level 0 with any other suffix omits the "*level"
         * part.
         */
        @Override
        public String toString() {
            String str;
            if (!TextUtils.isEmpty(this.suffix) && this.level == 0
                    && this.suffix.equals("天")) {
                str = this.name + "*永久";
            } else {
                String strAwardPercent = this.anchorBonus > 0 ? "（主播等级加成"
                        + this.anchorBonus + "%）" : "";
                str = this.name + (this.level == 0 ? "" : ("*" + this.level))
                        + (TextUtils.isEmpty(this.suffix) ? "" : this.suffix)
                        + strAwardPercent;
            }
            return str;
        }

    }

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Close Listener, Listen to close event.
     */
    public interface CloseListener {
        void onDone();
    }

    public interface StateCallback {
        void onStart3();

        void onExit();
    }

    /**
     * Guard levels of 100 or more always post the entry tip to the system channel; level 0 and
     * levels 1 to 99 both fall back to the VIP rule. Example: guardLevel 50, vipLevel 3, attached
     * anchor equal to the current one gives show true, so the tip is posted.
     */
    private void dealEnterRoomTips(VideoRoomChatMsg msg, int vipLevel, int guardLevel, long attachedAnchorId) {
        Logger2.debug("VideoModule",
                "(dealEnterRoomTips) vipLevel:" + vipLevel + "_guard_level:" + guardLevel
                        + "_m_attached_anchor_id:" + attachedAnchorId);
        if (guardLevel != 0) {
            if (!isHighGuardLevel(guardLevel)) {
                boolean show = dealWhenGuardLevelLowerAngel(attachedAnchorId, vipLevel);
                Logger2.debug("VideoModule", "(dealEnterRoomTips) guard_level != 0 show:" + show);
                if (show) {
                    addChatMessage(msg, ChatChannel.VIDEOCHNL_System, false);
                }
            } else {
                addChatMessage(msg, ChatChannel.VIDEOCHNL_System, false);
            }
        } else {
            boolean show = dealWhenGuardLevelLowerAngel(attachedAnchorId, vipLevel);
            Logger2.debug("VideoModule", "(dealEnterRoomTips) show:" + show);
            if (show) {
                addChatMessage(msg, ChatChannel.VIDEOCHNL_System, false);
            }
        }
    }

    private boolean isHighGuardLevel(int guardLevel) {
        return guardLevel >= 100;
    }

    /**
     * VIP 4 and 5 always show; VIP 2 and 3 show only in the attached anchor's own room with a
     * nonzero anchor id; VIP 1 and any other value never show.
     */
    private boolean dealWhenGuardLevelLowerAngel(long attachedAnchorId, int vipLevel) {
        boolean show = false;
        Logger2.debug("VideoModule",
                "(dealWhenGuardLevelLowerAngel) vipLevel:" + vipLevel + "_m_attached_anchor_id:" + attachedAnchorId);
        switch (vipLevel) {
            case 1:
                break;
            case 2:
            case 3:
                // 只在所属主播的房间提示
                if (attachedAnchorId == currentAnchor.getPstid() && 0L != currentAnchor.getPstid()) {
                    show = true;
                }
                break;
            case 4:
            case 5:
                show = true;
                break;
            default:
                Logger2.debug("VideoModule", "(dealWhenGuardLevelLowerAngel) end");
                break;
        }
        return show;
    }

    @Override
    public void addSystemChatMsg2(String text) {
        final VideoRoomChatMsg chat = VideoRoomChatMsg.createSystemNotice(text);
        Logger2.debug("VideoModule", "AddSystemChatMsgInPrivateChat:" + text+"  systemVideoChannel");
        addChatMessage(chat, ChatChannel.VIDEOCHNL_Private, false);
        if (roomView != null) {
            roomView.setChannel(chat, ChatChannel.VIDEOCHNL_Private, false);
        }
        storePrivateMessage(chat);
        if (null != chatListener) {
            chatListener.onReceive(chat);
        }

    }

    /**
     * Builds a white-coloured placeholder line from the app's colour resource and hands it to
     * roomView together with the raw event; nothing is added to the chat list here.
     */
    private void handleChatPictureMessage(CEventToClientChatPictureMessage msg) {
        Logger2.debug("VideoModule", "(handleCEventToClientChatPictureMessage) msg:" + msg);
        String text = TextHelper.colorText(
                context.getResources().getColor(com.tencent.tmgp.MGCForAndroid.R.color.white),
                "上传了一张图片");
        if (roomView != null) {
            roomView.onPictureMessage(text, msg);
        }
    }

    /**
     * Resetting dirty means the next incoming private message after this call is pinned again.
     */
    private void clearPrivateMessages() {
        boxListCache.clear();
        boxesByAnchor.clear();
        roomBadges.clear();
        dirty = false;
    }

    /**
     * Updates three structures in turn: the box list order, the unread badge per sender, and the
     * per-peer history list. Null input is ignored.
     */
    private void storePrivateMessage(VideoRoomChatMsg msg) {
        if (msg == null) {
            return;
        }
        boolean outgoing = msg.isOutgoing();
        String peerName = outgoing ? msg.getReceiverName() : msg.getSenderName();
        // 私信页未打开，或正在和其他人聊天时记为未读
        boolean unread = !(privateChatOpen
                && (TextUtils.isEmpty(password) || peerName.equals(password)));
        Logger2.debug("VideoModule", "收到了私信消息: " + privateChatOpen);
        msg.setUnread(unread);

        boolean found = false;
        int index = 0;
        // Looks for an existing box from the same sender and moves it to index 0 with the new text
        // and unread flag; the loop breaks right after the removal, so the iterator is never
        // advanced past a modified list.
        for (VideoRoomChatMsg box : boxListCache) {
            if (box.getSenderId() == msg.getSenderId()) {
                boxListCache.remove(index);
                box.setMsg(msg.getMsg());
                box.setUnread(unread);
                boxListCache.add(0, box);
                found = true;
                break;
            }
            index++;
        }
        // Only the first incoming message since the last clear is pinned; outgoing messages never
        // set or consume this flag.
        if (!outgoing && !dirty) {
            msg.setPinned(true);
            dirty = true;
        }
        if (!found) {
            // A message the user sent has no box under its own sender id, so the box is searched
            // for by receiver id instead, or a new outgoing box is created.
            if (msg.getSenderId() == floatWindowHelper.id) {
                Logger2.debug("msg.getSenderName()",
                        "msg.getSenderName().equals(m_video_char_info.nick_str)");
                long receiverId = msg.getReceiverId();
                boolean foundReceiver = false;
                int receiverIndex = 0;
                for (VideoRoomChatMsg box : boxListCache) {
                    if (box.getSenderId() == receiverId) {
                        boxListCache.remove(receiverIndex);
                        box.setMsg(msg.getMsg());
                        boxListCache.add(0, box);
                        foundReceiver = true;
                        break;
                    }
                    receiverIndex++;
                }
                if (!foundReceiver) {
                    Logger2.debug("msg.getSenderName()", "msg anchor Level " + msg.toString());
                    VideoRoomChatMsg box = msg.createOutgoingBox(msg);
                    boxListCache.add(0, box);
                }
            } else {
                Logger2.debug("msg.getSenderName()", "msg.getSenderName() not equal " + msg.toString());
                VideoRoomChatMsg box = msg.createIncomingBox(msg);
                boxListCache.add(0, box);
            }
        }
        // Computed before the history lookup; zero means no stored conversation contains either
        // party of this message.
        long boxKey = getBoxKey(msg);
        if (unread) {
            // Badges are keyed by sender id, so a user's own unread outgoing notices count under
            // the user's own id.
            Integer count = roomBadges.get(msg.getSenderId());
            if (count == null) {
                roomBadges.put(msg.getSenderId(), 1);
            } else {
                roomBadges.put(msg.getSenderId(), count.intValue() + 1);
            }
            Logger2.debug("VideoModule", "Receiver的未读数量" + count);
        }
        ArrayList<VideoRoomChatMsg> list = boxesByAnchor.get(boxKey);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Caps each history at 99 entries: with 99 stored, the oldest is dropped to 98 and the new
        // one brings it back to 99.
        if (list.size() >= 99) {
            list.remove(0);
        }
        list.add(msg);
        // A matched list is already held in the map and was changed in place, so only a new list
        // needs to be stored, keyed by the peer: receiver for outgoing, sender for incoming.
        if (boxKey == 0L) {
            if (msg.isOutgoing()) {
                boxesByAnchor.put(msg.getReceiverId(), list);
                return;
            }
            boxesByAnchor.put(msg.getSenderId(), list);
        }
    }

    /**
     * Linear scan over the history keys; returns the first key equal to either the sender or the
     * receiver id, or 0 when none matches.
     */
    public long getBoxKey(VideoRoomChatMsg msg) {
        for (Long key : boxesByAnchor.keySet()) {
            long id = key;
            if (msg.getSenderId() == id || msg.getReceiverId() == id) {
                return id;
            }
        }
        return 0L;
    }

    public void assignGuardNotify(final String nickname,
                                  final int guardLevel, final String headUrl, final String nameStr,
                                  final int Grade, final int oldGuardLevel,
                                  final int guarderSuperRight, final long m_attached_anchor_id) {
        // Only announces guards of the anchor whose room data is currently loaded, and only when
        // the level did not drop; equal levels are announced too.
        if (m_attached_anchor_id == getRoomData().getPstid()) {

            if (guardLevel >= oldGuardLevel) {

                // 构建系统通知消息
                VideoRoomChatMsg roomMsg = VideoRoomChatMsg
                        .createAnchorCongrats(
                                nameStr,
                                this.guardConfig.getLevelName(guardLevel));
                addChatMessage(roomMsg, ChatChannel.VIDEOCHNL_System, false);
            } else {
                Logger2.info("VideoModule",
                        "(OnRecedeGuardNotify) : OnAssignGuardNotify skip.. guard_level <= oldGuardLevel ! "
                                + guardLevel + " old guard_level:"
                                + oldGuardLevel);
            }
        }
    }

    public void onGuardNotifyStub(final String s, int l,
                                  final String confUrl, final String nickname, int b) {
    }

    @Override
    public boolean isBlocked(long id) {
        // Autoboxes the id to Long so the list's equals comparison matches stored values.
        return this.blockedUserIds.contains(id);
    }

    @Override
    public VideoClientCharInfoBean getRoomData() {
        return charInfo;
    }

    @Override
    public void videoSnapShot() {
        Logger2.debug("VideoModule", "(VideoSnapShot) !");
        if (giftPoolPrimary != null) {
            giftPoolPrimary.requestScreenshot();
        }
        if (giftPoolSecondary != null) {
            giftPoolSecondary.requestScreenshot();
        }
    }

    @Override
    public boolean reportAnchorEvent(int type, String desc) {
        // 主播信息数据异常.
        if (roomInfo == null || currentAnchor == null || anchorRoomData == null) {
            return false;
        }
        if (currentAnchor.getPstid() == 0) {
            return false;
        }
        ReportAnchor anchor = new ReportAnchor();
        anchor.reportType = type;
        anchor.reportContent = desc;
        anchor.anchorQq = currentAnchor.getPstid();
        anchor.anchorName = currentAnchor.getNickName();
        anchor.roomName = roomInfo.getRoomName();
        anchor.roomType = anchorRoomData.hotness;
        anchor.picture = getSnapShotBytes();
        Logger2.debug("VideoModule", "(ReportAnchor) : event:" + anchor);
        RequestMgr.getInstance().sendEvent(anchor);
        return true;
    }

    /**
     * Falls back to an empty array when no primary renderer exists, so the report always carries a
     * non-null picture.
     */
    private byte[] getSnapShotBytes() {
        return giftPoolPrimary != null ? giftPoolPrimary.getScreenshotData() : new byte[0];
    }

    private HashMap<Integer, Integer> getRoomsIcons() {
        if (giftInfo == null || giftInfo.videoRoomIcon == null) {
            Logger2.debug("VideoModule", "GetRoomsIcons return:null");
            return null;
        }
        Logger2.debug("VideoModule", "GetRoomsIcons return:" + giftInfo.videoRoomIcon);
        return giftInfo.videoRoomIcon;
    }

    /**
     * Returns true only when the local setting blocks public chat and the sender is neither admin
     * nor anchor. Example: an audience sender with blocking on returns true; an anchor sender
     * returns false whatever the setting.
     */
    private boolean shouldBlockPublicChat(VideoToClientChatMessage chatMsg) {
        boolean identity = false;
        int senderType = chatMsg.senderType;
        if (senderType == RoomPlayerType.RPT_admin.swigValue()
                || senderType == RoomPlayerType.RPT_anchor.swigValue()) {
            identity = true;
        }

        boolean ret = true;
        if (charInfo.isBlockPublicChat() && identity == false) {
            Logger2.debug("VideoModule", "屏蔽房间公聊消息：shouldBlockPublicChat: msg" + chatMsg.message);

        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Filters the message, converts it to a VideoRoomChatMsg, posts the view update to the UI
     * thread, then files private messages and notifies chatListener on the calling thread.
     */
    public void onReceiveChatMsg(VideoToClientChatMessage chatMsg) {
        Logger2.debug(
                "VideoModule",
                "[NewPrivateChat]OnReceiveChatMsg: 接收到一条新的video消息."
                        + chatMsg.message);

        ChatChannel chatChannel;
        // An unmapped type value makes the conversion throw, so the message is shown as public
        // chat and is subject to public blocking.
        try {
            chatChannel = ChatChannel.swigToEnum(VideoToClientChatMessage
                    .toChatChannelValue(chatMsg.type));
        } catch (Exception e) {
            // 未知 channel 按公聊处理
            chatChannel = ChatChannel.VIDEOCHNL_Public;
        }

        boolean isSendSelf = chatMsg.senderId == charInfo.getPstid();

        // The sender-id check runs before shouldBlockPublicChat, so the user's own public messages
        // are never filtered.
        if ((chatChannel == ChatChannel.VIDEOCHNL_Public)
                && (chatMsg.senderId != charInfo.getPstid()) && shouldBlockPublicChat(chatMsg)) {    // 屏蔽公屏聊天消息，自己发的除外
            Logger2.info("VideoModule", "MobileBlockPublicChatMsg. skip");
            return;
        }

        if (chatChannel == ChatChannel.VIDEOCHNL_Private && !isSendSelf
                && announcementShown
                && chatMsg.senderType == RoomPlayerType.RPT_audience.swigValue()) {
            Logger2.info("VideoModule", "BlockPrivateChatMsg. skip");
            return;
        }
        final VideoRoomChatMsg chat = VideoRoomChatMsg.createFromRoomMsg(
                chatMsg, activity.getApplicationContext(), this);
        // Empty text normally means nothing to show, but GIF-share barrages carry no text and are
        // kept.
        if (chatMsg.barrageType != VideoToClientChatMessage.BarrageType.BARRAGE_GIF_SHARE.ordinal()
                && chat.getMsg().length() <= 0) {
            Logger2.info("VideoModule", "OnReceiveChatMsg empty msg. skip");
            return;
        }
        // Every space becomes a tab before the message is stored or shown.
        chat.setMsg(chat.getMsg().replace(" ", "\t"));
        chat.setSendSelf(isSendSelf);
        final ChatChannel b = chatChannel;
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Only this posted block checks roomId; the private-box storage and chatListener
                // call below run regardless.
                if (roomId == 0) {
                    Logger2.error("VideoModule", "当前已退出房间 不在刷新消息");
                    return;
                }
                Logger2.debug("VideoModule",
                        "(ClearDataWhenLeaveRoom)OnReceiveChatMsg IExecuter.Ins().PostRunable(new Runnable");
                addChatMessage(chat, b, true);

                // Public and system messages are only added to the list; private ones reach
                // setChannel only while the private chat page is not open.
                if (roomView != null && b != ChatChannel.VIDEOCHNL_Public
                        && b != ChatChannel.VIDEOCHNL_System
                        && (b != ChatChannel.VIDEOCHNL_Private || !flagL)) {
                    roomView.setChannel(chat, b, false);
                }
            }
        });


        // Only incoming private messages are reported to stats, but both directions are filed into
        // the boxes.
        if (chatChannel == ChatChannel.VIDEOCHNL_Private) {
            if (!isSendSelf) {
                EventIds.reportEvent("chat_provate", null, true);
            }
            storePrivateMessage(chat);
        }
        if (null != chatListener) {
            chatListener.onReceive(chat);
        }

    }

    @Override
    public void setCommunicationMode(boolean video) {
        bitRateInfo.setVideoGood(video);
    }

    /**
     * The flag picks the renderer: true starts the secondary one, false the primary, each with
     * startLive(true).
     */
    public void onVideoStartPlay(boolean debugSplitScreen) {
        Logger2.info("VideoModule", "DEBUG_VIDEO_PLAY[debugSplitScreen] onVideoStartPlay: isInvited:" + debugSplitScreen);
        if (roomView != null) {
            roomView.setFlag(debugSplitScreen);
        }
        VideoRenderer renderer;
        if (debugSplitScreen) {
            renderer = giftPoolSecondary;
        } else {
            renderer = giftPoolPrimary;
        }
        if (renderer != null) {
            renderer.startLive(true);
        }
    }

    /**
     * Marks the link bad, tells the view, then restarts capture on the renderer matching the flag.
     */
    public void onLiveCommunicationClose(boolean debugSplitScreen) {
        Logger2.debug("VideoModule", "(OnLiveCommucationClose) !");
        bitRateInfo.setVideoLiveBad(debugSplitScreen);
        if (roomView != null) {
            roomView.setEnabled(debugSplitScreen);
        }
        if (debugSplitScreen) {
            if (giftPoolSecondary != null) {
                giftPoolSecondary.startCapture();
            }
        } else if (giftPoolPrimary != null) {
            giftPoolPrimary.startCapture();
        }
        Logger2.debug("TEST_VIDEO_EERROO",
                "VIDEOMODULE:2OnLiveCommucationClose");
    }

    /**
     * Only the primary renderer is started or stopped here; any status other than VRS_Playing is
     * treated as the stream stopping.
     */
    public void refreshRoomStatus(RoomStatus status) {
        Logger2.debug("VideoModule", "[debugSplitScreen] RefreshRoomStatus: status:" + status);

        bitRateInfo.updateVideoStateByRoomStatus(status);
        if (status == RoomStatus.VRS_Playing) {
            // 拉流成功
            if (roomView != null) {
                roomView.reset();
            }
            if (hasDetailListener && announcementListener != null) {
                announcementListener.onEvent();
            }
            if (giftPoolPrimary != null) {
                giftPoolPrimary.startLive(false);
            }
        } else {
            if (roomView != null) {
                Logger2.error("VideoModule", "before m_notifier OnStopPlayLive");
                roomView.onLoad();
            }
            if (hasDetailListener && announcementListener != null) {
                announcementListener.onCancel();
            }
            if (giftPoolPrimary != null) {
                Logger2.error("VideoModule", "before m_video_render OnStopPlayLive");
                giftPoolPrimary.stopLive();
            }
        }
    }

    @Override
    public VideoRenderer getVideoRender(boolean debugSplitScreen) {
        return debugSplitScreen ? giftPoolSecondary : giftPoolPrimary;
    }

    @Override
    public List<TitledEntry> getAvailableItems() {
        // A new config object is built on every call, so nothing is cached between calls.
        VideoRoomCategoryConfig config = new VideoRoomCategoryConfig(context);
        return config.getVideoRoomCategories();
    }

    /**
     * Values are routed by position, not by parameter name: max becomes player count and second
     * index, roomId becomes capacity unless it is -1, type becomes category and third index.
     * Example: (1, 200, 50, 3) gives count 50, capacity 200, category 3 and indices (1, 50, 3).
     */
    public void updateRoomInfo(int status, int roomId, int max, int type) {
        TripleIndexInfo indexInfo = new TripleIndexInfo();
        indexInfo.setFirstIndex(status);
        indexInfo.setSecondIndex(max);
        indexInfo.setThirdIndex(type);
        if (roomInfo != null) {
            roomInfo.setPlayerCount(max);
            if (roomId != -1) {
                roomInfo.setPlayerCapacity(roomId);
            }
            roomInfo.setCategory(type);
        }
        if (gameState != null) {
            gameState.onIndexChanged(indexInfo);
        }

        if (roomView != null && roomInfo != null) {
            roomView.setChannelState(roomInfo);
        }
    }

    /**
     * Requires roomState to be set; only roomInfo is checked for null.
     */
    private void syncRoomMode() {
        if (this.roomInfo != null) {
            roomInfo.setRoomType(roomState.stateA);
        }
    }

    /**
     * Fills a fresh AnchorInfo through updateFrom, then copies it into currentAnchor and roomInfo
     * and passes it to the view.
     */
    public void refreshAnchorInfo() {
        AnchorInfo anchorInfo = new AnchorInfo();
        updateFrom(anchorInfo);
        Logger2.debug("VideoModule", "[debugAnchor]refreshAnchorInfo");

        Logger2.debug("VideoModule", "refreshAnchorInfo   getM_lucky_draw_rest_exp_tody:" + anchorInfo.getContribution());

        lastSeq = anchorInfo.getPstid();
        // With a zero anchor id and an available module, only the room status is refreshed and the
        // previous anchor data is kept; if the module is unavailable, the zero-id data is copied
        // in as usual.
        if (anchorInfo.getPstid() == 0) {
            Logger2.debug("VideoModule", "[debugAnchor] refreshAnchorInfo: anchorid == 0");
            VideoModuleApi service = ModuleMgr.getModule(VideoModuleApi.class);
            if (service != null
                    && service.isAvailable()) {
                if (roomInfo != null) {
                    roomInfo.setStatus(toRoomStatus(roomState.owner).ordinal());
                }
                return;
            }
        }
        currentAnchor.updateFrom(anchorInfo);
        Logger2.debug("roomAnchorName", "roomAnchorName:RefreshAnchorInfo "
                + currentAnchor.getNickName());
        // The image URL comes from the share URL for the anchor id, so it is set after
        // currentAnchor has taken the new id.
        String s = getShareUrl(currentAnchor.getPstid());
        Logger2.debug("RefreshAnchorInfo m_current_room_Info.ImageUrl", s);
        currentAnchor.setImageUrl(s);
        if (roomInfo != null) {
            roomInfo.setRoomId(currentAnchor.getPstid());
            roomInfo.setAnchorName(currentAnchor.getNickName());
            roomInfo.setRoomLogoUrl(currentAnchor.getImageUrl());
            roomInfo.setStatus(toRoomStatus(roomState.owner).ordinal());
        }
        if (roomView != null) {
            if (currentAnchor != null) {
                Logger2.debug("Test_nest_ui_refreshAnchorInfo",
                        "m_current_anchor=" + currentAnchor.toString());
            }
            if (roomInfo != null) {
                Logger2.debug("Test_nest_ui_refreshAnchorInfo",
                        "m_current_room_Info=" + roomInfo.toString());
            }
            if (currentAnchor != null) {
                roomView.setListener(currentAnchor);
            }
        }
        // Barrage state is reset only for a real anchor, so the zero-id path that falls through
        // leaves it as it was.
        if (currentAnchor.getPstid() != 0) {
            resetBarrage();
        }
    }

    /**
     * Hands the kick to the UI thread; the room check happens only when the posted block runs.
     */
    public void notifyBeKicked(final VideoRoomBeKickedReason reason) {
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                notifyBeKickedImpl(reason);
            }
        });
    }

    private void notifyBeKickedImpl(VideoRoomBeKickedReason reason) {
        if (!isInRoom()) {
            Logger2.debug("VideoModule", "(notifyBeKickedImpl) : not in room!");
            return;
        }
        // With a detail listener the room is left through the floating window, except for timeout
        // kicks, which are ignored on that path; otherwise the room view handles the kick, and
        // without a view only the popup is dismissed.
        if (hasDetailListener) {
            if (reason != VideoRoomBeKickedReason.VIDEO_ROOM_BE_KICKED_TIMEOUT) {
                FloatWindowUtil.getInstance(context).onLeaveRoom();
            }
        } else if (roomView != null) {
            Logger2.debug("VideoModule", "notifyBeKicked:" + reason);
            roomView.onKicked(reason);
        } else {
            Logger2.debug("VideoModule", "(notifyBeKicked) : debugCrash: in else");
            SystemNotifier.dismissPopup();
        }
    }
}
