/*
 * Models one chat line in a live video room and builds it from several sources: server chat
 * events, picture-chat events, rank changes, and plain system or notice text. Every static factory
 * takes a fresh serial id from the shared static counter, and that id drives hashCode and equals.
 * Most factories then set a channel and resolve a colour slot through the ChannelSlots singleton.
 * The display helpers assemble markup strings from colour tags and inline image tags, and they
 * fetch icons and names from the VideoRoomView module held by ModuleManager. applyDrawableBounds
 * sizes the inline drawables by resource id when that markup is drawn.
 */
package com.h3d.qqx5.anchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.common.ChannelSlots;
import com.h3d.qqx5.model.customservice.event.CEventToClientChatPictureMessage;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.rank.StarRankItem;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Arrays;

public class VideoRoomChatMsg {
    /**
     * Colour ints that the builders below pass to TextHelper.wrapWithColorTag to colour segments
     * of the message markup.
     */
    public static final int COLOR_ORANGE = -35072;
    public static final int COLOR_BLACK = -16777216;
    public static final int COLOR_GREEN = -12719001;
    public static final int COLOR_WHITE = -1;
    public static final int COLOR_PURPLE = -7973153;
    public static final int COLOR_YELLOW = 16772968;
    public static final int COLOR_LIGHT_ORANGE = -19395;
    public static final int COLOR_PINK = 16738212;
    public static final int COLOR_WHITE_TEXT = -1;
    public static final int COLOR_WHITE_LABEL = -1;
    public static final int COLOR_WHITE_HINT = -1;
    public static final int COLOR_GOLD = -11776;
    public static final int COLOR_SALMON = 16740998;
    public static final int COLOR_CORAL = 16742210;
    public static final int COLOR_AQUA = 7858126;
    private static final String TAG = "VideoRoomChatMsg";
    /**
     * Shared counter behind every static factory. Each factory post-increments it, so the first
     * message built gets serial id 0 and the next gets 1. The copy methods keep the source's id
     * instead of drawing a new one.
     */
    private static long serialIdIndex = 0L;
    /**
     * Identity of the message. hashCode and equals are derived from it alone.
     */
    private long serialid;
    /**
     * String fields start as empty strings, so the length and isEmpty checks in formatForDisplay
     * work on messages whose names or zones were never set.
     */
    private String senderName = "";
    private String msg = "";
    private int titleIndex;
    private int portraitStyle;
    private String senderZoneName = "";
    /**
     * Drawable resource ids that formatForDisplay emits as inline image tags before the sender
     * name. Null means no images.
     */
    private int[] chatImageIndexes = null;
    /**
     * Holds at most one slot, written by setColorIndex. It stays null until setColorIndex is
     * called, which createServerNotice, createDiceResult, createAnchorCongrats and createPublicMsg
     * never do.
     */
    private int[] colorIndexes = null;
    private Pair<Integer,Integer>[] chatColorRange = null;
    /**
     * Holds a swig int value of ChatChannel. It selects the branch in formatForDisplay and is the
     * first argument to ChannelSlots.resolveSlot.
     */
    private int chatChannel;
    private boolean sendSelf = false;
    private String receiverName = "";
    private String receiverZoneName = "";
    private int senderType;
    private int receiverType;
    private long receiverId;
    private long senderId;
    private int senderVipLevel;
    private int wealthLevel;
    private int anchorLevel;
    private int gender;
    private boolean hasPortrait;
    public long sequenceNo;
    private boolean unread;
    public int messageType = 0;
    private boolean checked = false;
    private boolean giftPrompt;
    private String extraMessage;
    private String chatDate;
    private boolean followed;
    private boolean muted;
    private int medalLevel;
    private long sendTime;
    private int accountLevel;
    private int rankIndex;
    private int rankLevel;
    private int sortOrder;
    private boolean highlighted;
    private String portraitUrl;
    private boolean pinned = false;
    private boolean placeholder;
    private boolean sendGiftMsg = false;
    private boolean vipEnter = false;
    private int vipEnterLevel = 0;
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
    public boolean isPinned() {
        return pinned;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public int getTitleIndex() {
        return titleIndex;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Leaves serialid at 0 and colorIndexes null. The factories fill both, so a bare instance
     * needs setSerialId and setColorIndex before it is hashed or its colour is read.
     */
    public VideoRoomChatMsg() {
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getAnchorLevel() {
        return this.anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getAccountLevel() {
        return this.accountLevel;
    }

    public void setAccountLevel(int accountLevel) {
        this.accountLevel = accountLevel;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean hasPortrait() {
        return this.hasPortrait;
    }

    public void setHasPortrait(boolean hasPortrait) {
        this.hasPortrait = hasPortrait;
    }

    public int getRankIndex() {
        return this.rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public int getRankLevel() {
        return this.rankLevel;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isUnread() {
        return this.unread;
    }

    public int getPortraitStyle() {
        return portraitStyle;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public boolean isSendGiftMsg() {
        return sendGiftMsg;
    }

    public boolean isVipEnter() {
        return vipEnter;
    }

    /**
     * Takes no argument, so this flag can only be switched on. createVipEnter is the factory that
     * sets it.
     */
    public void setVipEnter() {
        this.vipEnter = true;
    }

    public int getVipEnterLevel() {
        return vipEnterLevel;
    }

    public void setVipEnterLevel(int vipEnterLevel) {
        this.vipEnterLevel = vipEnterLevel;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares hashCode values, so it depends only on the truncated serial id. A copy
        // from copyOf or copyAsNotSelf keeps the source id and therefore equals its source.
        return this.hashCode() == other.hashCode();
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverZoneName() {
        return this.receiverZoneName;
    }

    public void setReceiverZoneName(String receiverZoneName) {
        this.receiverZoneName = receiverZoneName;
    }

    public int getChatChannel() {
        return this.chatChannel;
    }

    public void setChatChannel(int chatChannel) {
        this.chatChannel = chatChannel;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the serial id. For example, serial 4294967297 (2^32 +
        // 1) hashes to 1 and so equals a message with serial 1.
        return (int)this.serialid;
    }

    public long getSerialId() {
        return this.serialid;
    }

    public int getColorIndex() {
        // Precondition: setColorIndex must have run, because otherwise colorIndexes is null and
        // this read throws NullPointerException. copyOf and copyAsNotSelf call it on their source,
        // so the same precondition applies to them.
        return this.colorIndexes[0];
    }

    public void setColorIndex(int colorIndex) {
        // A new one-element array is allocated on each call, so an array already read from another
        // message is never changed by a later setColorIndex.
        this.colorIndexes = new int[1];
        this.colorIndexes[0] = colorIndex;
    }

    public int[] getChatImageIndexes() {
        return this.chatImageIndexes;
    }

    public void setChatImageIndexes(int[] chatImageIndexes) {
        this.chatImageIndexes = chatImageIndexes;
    }

    public void setSerialId(long serialId) {
        this.serialid = serialId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for arrays that were never set, so a message with no
        // images or colour still logs without error.
        StringBuilder builder = new StringBuilder("VideoRoomChatMsg [")
                .append("serialid=").append(this.serialid).append(", ")
                .append("senderName=").append(this.senderName).append(", ")
                .append("msg=").append(this.msg).append(", ")
                .append("chatDate=").append(this.chatDate).append(", ")
                .append("senderZoneName=").append(this.senderZoneName).append(", ")
                .append("chat_image_index=").append(Arrays.toString(this.chatImageIndexes)).append(", ")
                .append("color_index=").append(Arrays.toString(this.colorIndexes)).append(", ")
                .append("chat_color_range=").append(Arrays.toString(this.chatColorRange)).append(", ")
                .append("chat_channel=").append(this.chatChannel).append(", ")
                .append("send_self=").append(this.sendSelf).append(", ")
                .append("receiverName=").append(this.receiverName).append(", ")
                .append("receiverZoneName=").append(this.receiverZoneName).append(", ")
                .append("senderType=").append(this.senderType).append(", ")
                .append("receiverType=").append(this.receiverType).append(", ")
                .append("senderID=").append(this.senderId).append(", ")
                .append("receiverID=").append(this.receiverId).append(", ")
                .append("senderVipLevel=").append(this.senderVipLevel).append(", ")
                .append("sendGiftMsg=").append(this.sendGiftMsg).append(", ")
                .append("vipEnter=").append(this.vipEnter).append(", ")
                .append("vipEnterLevel=").append(this.vipEnterLevel).append(", ")
                .append("wealth_level=").append(this.wealthLevel).append(", ")
                .append("anchor_level=").append(this.anchorLevel).append(", ")
                .append("gender=").append(this.gender).append(", ")
                .append("has_portrait=").append(this.hasPortrait).append(", ")
                .append("isUnRead=").append(this.unread).append("]");
        return builder.toString();
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderZoneName() {
        return this.senderZoneName;
    }

    public void setSenderZoneName(String senderZoneName) {
        this.senderZoneName = senderZoneName;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSendSelf() {
        return this.sendSelf;
    }

    public void setSendSelf(boolean sendSelf) {
        this.sendSelf = sendSelf;
    }

    public boolean isGiftPrompt() {
        return this.giftPrompt;
    }

    public void setGiftPrompt(boolean giftPrompt) {
        this.giftPrompt = giftPrompt;
    }

    public String getExtraMessage() {
        return this.extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public boolean isPlaceholder() {
        return this.placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public String getChatDate() {
        return this.chatDate;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    /**
     * Turns a server chat event into a display message and returns null for a null event. The
     * event's message field is overwritten with its tag-encoded form, so the caller's event keeps
     * the encoded text afterwards. The channel, colour slot and guard badge are derived from the
     * event's type, sender type and guard level, and the result is marked unread.
     */
    public static VideoRoomChatMsg createFromRoomMsg(VideoToClientChatMessage vrmd, Context context, VideoRoomView roomView) {
        if (vrmd == null) {
            return null;
        }
        VideoRoomChatMsg chatMsg = new VideoRoomChatMsg();
        // The serial id is drawn before any field is read, so the counter advances even if a later
        // step throws.
        long serialId = VideoRoomChatMsg.serialIdIndex++;
        chatMsg.setSerialId(serialId);
        // Remains 0 unless the sender is an audience member with a positive guard level whose
        // guard info name parses as an integer. This value is the guard level passed to
        // resolveSlot.
        int guardColorLevel = 0;
        if (vrmd != null) {
            if (!TextUtils.isEmpty(vrmd.message)) {
                // Encoding runs before format conversion, so convertX5ToMobileFormat receives the
                // encoded text. TextUtils.isEmpty skips both null and empty messages.
                vrmd.message = ChatItemTextView.encodeTags(vrmd.message);
            }
            Logger2.log(TAG, "vrmd.m_sender_name:" + vrmd.senderName + " m_message: " + vrmd.message);
            chatMsg.setSenderName(vrmd.senderName);
            try {
                // If conversion throws, the catch stores the encoded but unconverted text, so the
                // message is still shown rather than dropped.
                chatMsg.setMsg(ChatFormatUtil.convertX5ToMobileFormat(vrmd.message, context));
            } catch (Exception e) {
                Logger2.log(TAG, "出现了特殊字符解析失败，文字" + vrmd.message);
                chatMsg.setMsg(vrmd.message);
                e.printStackTrace();
            }
            chatMsg.setSenderZoneName(vrmd.senderZoneName);
            chatMsg.setReceiverName(vrmd.recverName);
            chatMsg.setReceiverZoneName(vrmd.recverZoneName);
            // The event type is mapped to a channel int here. resolveSlot reads that channel back
            // through getChatChannel at the colour step.
            chatMsg.setChatChannel(VideoToClientChatMessage.toChatChannelValue(vrmd.type));
            chatMsg.setSenderType(vrmd.senderType);
            chatMsg.setReceiverType(vrmd.receiverType);
            chatMsg.setSenderId(vrmd.senderId);
            chatMsg.setReceiverId(vrmd.receiverId);
            chatMsg.setSenderVipLevel(vrmd.vipLevel);
            chatMsg.setWealthLevel(vrmd.wealthLevel);
            chatMsg.setAnchorLevel(vrmd.anchorLevel);
            chatMsg.setGender(vrmd.gender);
            chatMsg.setHasPortrait(vrmd.hasPortrait);
            // Several targets take source fields with other names. Portrait style comes from
            // guardLevelNew, medal level from extraCode, muted from isSystemMessage, followed from
            // isHidden, rank index from barrageType, rank level from gifSeqNumber, sort order from
            // priority and title index from extraValue. Read each getter as holding that source
            // value.
            chatMsg.setPortraitStyle(vrmd.guardLevelNew);
            chatMsg.setMedalLevel(vrmd.extraCode);
            chatMsg.setMuted(vrmd.isSystemMessage);
            chatMsg.setFollowed(vrmd.isHidden);
            chatMsg.setRankIndex(vrmd.barrageType);
            chatMsg.setRankLevel(vrmd.gifSeqNumber);
            chatMsg.setSortOrder(vrmd.priority);
            chatMsg.setTitleIndex(vrmd.extraValue);
            int imageResId = 0;
            // Only audience senders with guardLevelNew above 0 look up guard info. For any other
            // sender, imageResId stays 0 and no chat image is attached.
            if (vrmd.senderType == RoomPlayerType.RPT_audience.swigValue() && vrmd.guardLevelNew > 0) {
                ChannelInfo2 guardInfo = roomView.getGuardInfo(vrmd.guardLevelNew);
                if (guardInfo != null) {
                    try {
                        // The guard info name is parsed as the colour level. A non-numeric name
                        // such as "abc" throws NumberFormatException, which is swallowed, leaving
                        // guardColorLevel at 0.
                        guardColorLevel = Integer.valueOf(guardInfo.getName()).intValue();
                    } catch (NumberFormatException ignored) {
                        ;
                    }
                    // The drawable is looked up by the guard tag name in the app's own package.
                    // getIdentifier returns 0 when no such drawable exists, and the check below
                    // filters that out.
                    imageResId = context.getResources().getIdentifier(guardInfo.getTag(), "drawable", context.getPackageName());
                }
            }
            if(imageResId > 0) {
                chatMsg.setChatImageIndexes(new int[]{imageResId});
            }
            // The third argument is true for every sender type except audience. An anchor's
            // message is therefore resolved with guard level 0 and true, and an audience member
            // with guard name "3" is resolved with 3 and false.
            chatMsg.setColorIndex(ChannelSlots.getInstance().resolveSlot(chatMsg.getChatChannel(), guardColorLevel, vrmd.senderType != RoomPlayerType.RPT_audience.swigValue()));
            // Assigned directly rather than through setUnread. Every converted server message
            // starts unread.
            chatMsg.unread = true;
        }
        return chatMsg;
    }

    public void setPortraitStyle(int portraitStyle) {
        this.portraitStyle = portraitStyle;
    }

    /**
     * Ignores this and copies from source. The copy keeps the source serial id, shares the same
     * chatImageIndexes array and gets a new one-element colour array. Fields not set here, such as
     * portraitStyle, rankIndex, rankLevel, giftPrompt, sendGiftMsg, vipEnter, portraitUrl and
     * sendTime, stay at their defaults in the copy.
     */
    public VideoRoomChatMsg copyOf(VideoRoomChatMsg source) {
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        vrcm.setAnchorLevel(source.getAnchorLevel());
        vrcm.setChatChannel(source.getChatChannel());
        vrcm.setChatImageIndexes(source.getChatImageIndexes());
        vrcm.setChatDate(source.getChatDate());
        vrcm.setColorIndex(source.getColorIndex());
        vrcm.setGender(source.getGender());
        vrcm.setHasPortrait(source.hasPortrait());
        vrcm.setMsg(source.getMsg());
        vrcm.setReceiverId(source.getReceiverId());
        vrcm.setReceiverName(source.getReceiverName());
        vrcm.setReceiverType(source.getReceiverType());
        vrcm.setReceiverZoneName(source.getReceiverZoneName());
        vrcm.setSendSelf(source.isSendSelf());
        vrcm.setSenderId(source.getSenderId());
        vrcm.setSenderName(source.getSenderName());
        vrcm.setSenderType(source.getSenderType());
        vrcm.setSenderVipLevel(source.getSenderVipLevel());
        vrcm.setSenderZoneName(source.getSenderZoneName());
        vrcm.setSerialId(source.getSerialId());
        // Reads the field directly because this class has no getter with that exact name besides
        // isUnread. Both give the same value.
        vrcm.setUnread(source.unread);
        vrcm.setVipEnterLevel(source.getVipEnterLevel());
        vrcm.setWealthLevel(source.getWealthLevel());
        vrcm.setAccountLevel(source.getAccountLevel());
        vrcm.setMedalLevel(source.medalLevel);
        vrcm.setMuted(source.isMuted());
        vrcm.setFollowed(source.isFollowed());
        vrcm.setSortOrder(source.getSortOrder());
        vrcm.setTitleIndex(source.getTitleIndex());
        vrcm.setPinned(source.isPinned());
        return vrcm;
    }

    public static VideoRoomChatMsg createText(String text, boolean flag) {
        return createTextWithFlags(text, flag, false);
    }

    // Both flags are ignored; the message always goes to the system channel.
    public static VideoRoomChatMsg createTextWithFlags(String text, boolean flag1, boolean flag2) {
        VideoRoomChatMsg chatMsg = new VideoRoomChatMsg();
        // The colour slot is resolved with guard level 0 and false, the same arguments used for
        // audience chat with no guard.
        chatMsg.setSerialId(serialIdIndex++);
        chatMsg.setMsg(text);
        chatMsg.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        chatMsg.setColorIndex(ChannelSlots.getInstance().resolveSlot(chatMsg.getChatChannel(), 0, false));
        return chatMsg;
    }

    /**
     * Builds a public-channel gift prompt from a picture-message event. Requires event and
     * event.message to be non-null, since both are dereferenced. The colour slot is resolved with
     * guard level 0 before any sender field is set, so sender data does not affect the colour.
     */
    public static VideoRoomChatMsg createPublic(String text,CEventToClientChatPictureMessage event){
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        long serialId = serialIdIndex++;
        vrcm.setSerialId(serialId);
        vrcm.setMsg(text);
        vrcm.setChatChannel(ChatChannel.VIDEOCHNL_Public.swigValue());
        vrcm.setColorIndex(ChannelSlots.getInstance().resolveSlot(vrcm.getChatChannel(), 0, false));
        vrcm.setSenderId(event.message.senderId);
        vrcm.setSenderName(event.message.senderName);
        vrcm.setSenderType(event.message.senderType);
        vrcm.setSenderZoneName(event.message.senderZoneName);
        vrcm.setSenderVipLevel(event.message.senderVipLevel);
        vrcm.setPortraitStyle(event.message.portraitStyle);
        vrcm.setWealthLevel(event.message.wealthLevel);
        vrcm.setGiftPrompt(true);
        vrcm.setExtraMessage(event.message.extraMessage);
        vrcm.setMedalLevel(event.message.medalLevel);
        vrcm.setTitleIndex(event.message.titleIndex);
        return vrcm;
    }

    public static String getMobileAdminPrefix() {
        // Passes the enum's ordinal, with wealth level 0 and hidden set, to buildRoleBadge.
        // buildRoleBadge matches that number against the swig values of the player types.
        return buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(), 0, true);
    }

    /**
     * Builds a system-channel congratulation line with no colour index set. Only admin_name is
     * tag-encoded. The message argument goes inside the light-orange tag as given.
     */
    public static VideoRoomChatMsg createAnchorCongrats(String admin_name, String message) {
        VideoRoomChatMsg chatMsg = new VideoRoomChatMsg();
        chatMsg.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        chatMsg.setSerialId(serialIdIndex++);
        // The fixed text and the encoded admin name together form the yellow segment, and the
        // message follows as a separate light-orange segment.
        String congratsText = "系统消息 : 恭喜您成为主播" + ChatItemTextView.encodeTags(admin_name) + "的";
        chatMsg.setMsg(TextHelper.wrapWithColorTag(COLOR_YELLOW, congratsText)
                + TextHelper.wrapWithColorTag(COLOR_LIGHT_ORANGE, message));
        return chatMsg;
    }

    /**
     * Marks the notice as checked, attaches the portrait URL and prefixes the message with a fixed
     * marker. It sets no colour index, so getColorIndex on the result throws until one is set.
     */
    public static VideoRoomChatMsg createServerNotice(String message,String portraitUrl){
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        long serialId = serialIdIndex++;
        vrcm.setSerialId(serialId);
        vrcm.setChecked(true);
        vrcm.setPortraitUrl(portraitUrl);
        vrcm.setMsg("(SDFESD*) : " + message);
        vrcm.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        return vrcm;

    }
    
    /**
     * The text is a fixed label followed by the result string. No colour index is set.
     */
    public static VideoRoomChatMsg createDiceResult(String playerName,String result){
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        long serialId = serialIdIndex++;
        vrcm.setSerialId(serialId);
        vrcm.setMsg("[骰子] 点数" + result);
        vrcm.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        return vrcm;

    }

    /**
     * Builds a system-channel notice from these parts in order: a badge prefix, the VIP name for
     * titleIndex, the level text for medalLevel, a space, then colour-tagged segments for sender
     * name, hidden mark, message, detail and suffix. Only senderName and the hidden mark are
     * tag-encoded. A null message becomes an empty string, while detail, suffix and prefix are
     * used as given.
     */
    public static VideoRoomChatMsg createFormattedMsg(String message, boolean useAdminPrefix, String suffix, boolean sendGiftMsg, boolean extraFlag, int extraValue, String senderName, String prefix, String detail, int titleIndex, int medalLevel, boolean hidden) {
        if(message == null) message = "";
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        long serialId = serialIdIndex++;
        vrcm.setSerialId(serialId);
        // When useAdminPrefix is true, the mobile admin badge replaces the caller's prefix. The
        // rest of the string is the same in both branches.
        if(useAdminPrefix) {
            // Empty when not hidden. Its coral tag then wraps an empty string.
            String hiddenMark = hidden?"(隐身)":"";
            vrcm.setMsg(getMobileAdminPrefix() + getVipLevelName(titleIndex)
            		+ getLevelText(medalLevel) + " " + 
            		TextHelper.wrapWithColorTag(COLOR_LIGHT_ORANGE, ChatItemTextView.encodeTags(senderName)) + 
            		TextHelper.wrapWithColorTag(COLOR_CORAL, ChatItemTextView.encodeTags(hiddenMark)) + 
            		TextHelper.wrapWithColorTag(COLOR_PINK,  message) + 
            		TextHelper.wrapWithColorTag(COLOR_AQUA, detail) + 
            		TextHelper.wrapWithColorTag(COLOR_YELLOW, suffix));
        } else {
        	String hiddenMark = hidden?"(隐身)":"";
            vrcm.setMsg(prefix + getVipLevelName(titleIndex)
                    + getLevelText(medalLevel) + " " +
                    TextHelper.wrapWithColorTag(COLOR_LIGHT_ORANGE, ChatItemTextView.encodeTags(senderName)) +
                    TextHelper.wrapWithColorTag(COLOR_CORAL, ChatItemTextView.encodeTags(hiddenMark)) +
                    TextHelper.wrapWithColorTag(COLOR_PINK,  message) +
                    TextHelper.wrapWithColorTag(COLOR_AQUA, detail) +
                    TextHelper.wrapWithColorTag(COLOR_YELLOW, suffix));
        }

        vrcm.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        // Assigned directly because there is no setter. It also selects the colour source below.
        vrcm.sendGiftMsg = sendGiftMsg;
        // Gift notices take a fixed slot from getSlotId(13). Others resolve the system channel
        // slot with guard level 0 and false.
        if(sendGiftMsg) {
            vrcm.setColorIndex(ChannelSlots.getInstance().getSlotId(13));
        }else {  vrcm.setColorIndex(ChannelSlots.getInstance().resolveSlot(vrcm.getChatChannel(), 0, false));
        }
        return vrcm;
    }

    /**
     * Sets the drawable's bounds from its resource id, using fixed sizes in dp converted by
     * DensityUtil.dpToPx. A null drawable is left untouched. Ids not listed fall to the default
     * branch.
     */
    public static void applyDrawableBounds(Drawable drawable, int resId, int size, Context context,
                                           com.h3d.qqx5.ui.control.ChatItemTextView textView, boolean resetBounds, boolean forceDefaultSize) {
        if (drawable != null) {
            switch (resId) {
                // Role badge images share a wide 35 by 18 dp box.
                case R.drawable.adminicon: case R.drawable.icon_huojian: case R.drawable.mobileadmin:
                case R.drawable.zhubotubiao:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(35.0F), DensityUtil.dpToPx(18.0F));
                    break;
                case R.drawable.bg_pkgonggao:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(29.0F), DensityUtil.dpToPx(21.0F));
                    break;
                case R.drawable.bg_red:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(15.0F));
                    break;
                case R.drawable.bg_red_music:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(18.0F));
                    break;
                case R.drawable.fensicaifuzhi0: case R.drawable.fensicaifuzhi1: case R.drawable.fensicaifuzhi10:
                case R.drawable.fensicaifuzhi2: case R.drawable.fensicaifuzhi3: case R.drawable.fensicaifuzhi4:
                case R.drawable.fensicaifuzhi5: case R.drawable.fensicaifuzhi6: case R.drawable.fensicaifuzhi7:
                case R.drawable.fensicaifuzhi8: case R.drawable.fensicaifuzhi9:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(15.0F));
                    break;
                case R.drawable.icon_caifu0hjian: case R.drawable.icon_caifu10hjian: case R.drawable.icon_caifu1hjian:
                case R.drawable.icon_caifu2hjian: case R.drawable.icon_caifu3hjian: case R.drawable.icon_caifu4hjian:
                case R.drawable.icon_caifu5hjian: case R.drawable.icon_caifu6hjian: case R.drawable.icon_caifu7hjian:
                case R.drawable.icon_caifu8hjian: case R.drawable.icon_caifu9hjian:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(18.2F), DensityUtil.dpToPx(12.9F));
                    break;
                case R.drawable.icon_guizuhuangdiwudiban: case R.drawable.icon_guizujiangjunwudiban:
                case R.drawable.icon_guizujinweiwudiban: case R.drawable.icon_guizuqinwangwudiban:
                case R.drawable.icon_guizuqishiwudiban:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F));
                    break;
                case R.drawable.icon_jinbi:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(16.3F), DensityUtil.dpToPx(16.8F));
                    break;
                case R.drawable.icon_weideng1: case R.drawable.icon_weideng2: case R.drawable.icon_weideng3:
                case R.drawable.icon_weideng4: case R.drawable.icon_weideng5:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(18.2F), DensityUtil.dpToPx(18.2F));
                    break;
                case R.drawable.icon_weidengjiangbei1: case R.drawable.icon_weidengjiangbei2:
                case R.drawable.icon_weidengjiangbei3: case R.drawable.icon_weidengjiangbei4:
                case R.drawable.icon_weidengjiangbei5: case R.drawable.icon_weidengjiangbei6:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F));
                    break;
                case R.drawable.liaotian_guizuhuangdiltq: case R.drawable.liaotian_guizujiangjunltq:
                case R.drawable.liaotian_guizujinweiltq: case R.drawable.liaotian_guizuqinwangltq:
                case R.drawable.liaotian_guizuqishiltq:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(20.0F));
                    break;
                case R.drawable.shouhuchujiwudiban: case R.drawable.shuhugaojiwudiban:
                case R.drawable.shuhuzhongjiwudiban:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F));
                    break;
                case R.drawable.shouhufeifanwudiban: case R.drawable.shouhujinglingwudiban:
                case R.drawable.shouhutianshiwudiban: case R.drawable.shouhuzhizunwudiban:
                case R.drawable.shuhulinghunwudiban: case R.drawable.shuhuxingzunwudiban:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(21.0F), DensityUtil.dpToPx(15.0F));
                    break;
                case R.drawable.shouhutianzunwudiban: case R.drawable.shuhuchaofanwudiban:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(19.0F), DensityUtil.dpToPx(18.0F));
                    break;
                case R.drawable.zmobileui_liwuhuojian:
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(22.0F), DensityUtil.dpToPx(22.0F));
                    break;
                default:
                    // With forceDefaultSize, unknown ids get a 20 by 20 dp square. Otherwise size
                    // is used as the pixel width and height directly, with no dp conversion.
                    if (forceDefaultSize) {
                        drawable.setBounds(0, 0, DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(20.0F));
                    } else {
                        drawable.setBounds(0, 0, size, size);
                    }
            }
        }
    }

    /**
     * Every branch sets the bounds to width by height, so the result does not depend on resId. A
     * null drawable is left untouched.
     */
    public static void applyDrawableBoundsSimple(Drawable drawable, int resId, int width, int height) {
        if (drawable != null) {
            switch (resId) {
                case R.drawable.icon_weideng1: case R.drawable.icon_weideng2: case R.drawable.icon_weideng3:
                case R.drawable.icon_weideng4: case R.drawable.icon_weideng5:
                    drawable.setBounds(0, 0, width, height);
                    break;
                default:
                    drawable.setBounds(0, 0, width, height);
            }
        }
    }


    /**
     * Built on createText, so it gets a system channel, a resolved colour slot and a fresh serial
     * id. It then adds the VIP-enter flag, level and sender id.
     */
    public static VideoRoomChatMsg createVipEnter(String message, int vipEnterLevel, long senderId) {
        VideoRoomChatMsg vrcm = createText(message, false);
        vrcm.setVipEnter();
        vrcm.setVipEnterLevel(vipEnterLevel);
        vrcm.setSenderId(senderId);
        return vrcm;
    }

    /**
     * Builds a system message announcing a star-rank change. The score selects the template: 0 and
     * 3 announce a place given by type, 1 announces a drop, and 2 announces first place. Any other
     * score, including 4, leaves str empty, and a message with empty text is still returned. For
     * example, score 0, starCount 1 and type 3 yields the week label from getRankPeriodLabel and
     * the place "第3名".
     */
    public static VideoRoomChatMsg createRankMsg(StarRankItem rankData) {
        StringBuilder sb2 = new StringBuilder();
        // Starts empty, so each sb2.append(str) at the start of a case appends nothing.
        String str = "";
        // The nickname is encoded once and reused in every place it appears.
        String nickname = ChatItemTextView.encodeTags(rankData.nickname);
        switch (rankData.score) {
            case 0:
                sb2.append(str);
                sb2.append("<img#imgagenbsplabel#src=\"2130837693\"/>");
                sb2.append(nickname);
                sb2.append("成为了星耀榜");
                sb2.append(getRankPeriodLabel(rankData.starCount));
                sb2.append("榜的第");
                sb2.append(rankData.type);
                sb2.append("名，快为");
                sb2.append(nickname);
                sb2.append("送上礼物，助Ta早日夺冠！");
                str = sb2.toString();
                break;
            case 1:
                sb2.append(str);
                sb2.append("<img#imgagenbsplabel#src=\"2130837692\"/>");
                sb2.append(nickname);
                sb2.append("在星耀榜");
                sb2.append(getRankPeriodLabel(rankData.starCount));
                sb2.append("榜的排名下降了，快为");
                sb2.append(nickname);
                sb2.append("送上礼物，助Ta早日夺冠 ");
                str = sb2.toString();
                break;
            case 2:
                sb2.append(str);
                sb2.append("<img#imgagenbsplabel#src=\"2130837693\"/>");
                sb2.append("恭喜");
                sb2.append(nickname);
                sb2.append("荣登星耀榜");
                sb2.append(getRankPeriodLabel(rankData.starCount));
                sb2.append("榜第1名！！");
                str = sb2.toString();
                break;
            case 3:
                sb2.append(str);
                sb2.append("<img#imgagenbsplabel#src=\"2130837693\"/>");
                sb2.append(nickname);
                sb2.append("成为了星耀榜");
                sb2.append(getRankPeriodLabel(rankData.starCount));
                sb2.append("榜的第");
                sb2.append(rankData.type);
                sb2.append("名，快为");
                sb2.append(nickname);
                sb2.append("送上礼物，助他Ta日夺冠！");
                str = sb2.toString();
                break;
            case 4:
                break;
            default:
                break;
        }

        return VideoRoomChatMsg.createText(str, false);
    }

    /**
     * Follows the same score switch as createRankMsg, but adds no image tag. The caller-supplied
     * period appears inside parentheses, and starCount is not read. Scores other than 0 to 3
     * return a system message with empty text.
     */
    public static VideoRoomChatMsg createRankMsgWithName(StarRankItem rankData, String period) {
        StringBuilder sb2 = new StringBuilder();
        String str = "";
        String nickname = ChatItemTextView.encodeTags(rankData.nickname);
        switch (rankData.score) {
            case 0:
                sb2.append(str);
                sb2.append(nickname);
                sb2.append("成为了周星礼物榜");
                sb2.append("(");
                sb2.append(period);
                sb2.append(")的第");
                sb2.append(rankData.type);
                sb2.append("名，快为");
                sb2.append(nickname);
                sb2.append("送上礼物，助Ta早日夺冠！");
                str = sb2.toString();
                break;
            case 1:
                sb2.append(str);
                sb2.append(nickname);
                sb2.append("在周星礼物榜");
                sb2.append("(");
                sb2.append(period);
                sb2.append(")中的排名下降了，快为");
                sb2.append(nickname);
                sb2.append("送上礼物，助Ta早日夺冠 ");
                str = sb2.toString();
                break;
            case 2:
                sb2.append(str);
                sb2.append(nickname);
                sb2.append("荣登周星礼物榜");
                sb2.append("(");
                sb2.append(period);
                sb2.append(")");
                sb2.append("第一名！！");
                str = sb2.toString();
                break;
            case 3:
                sb2.append(str);
                sb2.append(nickname);
                sb2.append("成为了周星礼物榜");
                sb2.append("(");
                sb2.append(period);
                sb2.append(")的第");
                sb2.append(rankData.type);
                sb2.append("名，快为");
                sb2.append(nickname);
                sb2.append("送上礼物，助他Ta日夺冠！");
                str = sb2.toString();
                break;
            case 4:
                break;
            default:
                break;
        }

        return VideoRoomChatMsg.createText(str, false);
    }

    /**
     * Marks the notice as sent by self. It sets colour index 0 directly rather than resolving a
     * slot, unlike createText.
     */
    public static VideoRoomChatMsg createSystemNotice(String text) {
        VideoRoomChatMsg chatMsg = new VideoRoomChatMsg();
        long serialId = VideoRoomChatMsg.serialIdIndex++;
        chatMsg.setSerialId(serialId);
        chatMsg.setMsg(text);
        chatMsg.setSendSelf(true);
        chatMsg.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        chatMsg.setColorIndex(0);
        return chatMsg;
    }

    /**
     * Builds the prefix shown before the message body. On the private channel it names the other
     * party: "你对[receiver][zone]说 : " when sent by self, else "[sender][zone]对你说 : ". The zone
     * bracket is added only when the zone is non-empty. On every other channel it produces "[" +
     * wealth icon + image tags + name + VIP icon + "]" + optional [zone] + ":". roomView is read
     * only in the non-private branch.
     */
    public String formatForDisplay(VideoRoomView roomView) {
        StringBuilder msgTextBuilder = new StringBuilder();
        if(this.getChatChannel() == ChatChannel.VIDEOCHNL_Private.swigValue()) {
            if(this.isSendSelf()) {
                msgTextBuilder.append("你对[" + ChatItemTextView.encodeTags(this.getReceiverName()) + "]");
                if(this.getReceiverZoneName().length() > 0) {
                    msgTextBuilder.append("[" + ChatItemTextView.encodeTags(this.getReceiverZoneName()) + "]");
                }

                msgTextBuilder.append("说 : ");
            } else {
                msgTextBuilder.append("[" + ChatItemTextView.encodeTags(this.getSenderName()) + "]");
                if(this.getSenderZoneName().length() > 0) {
                    msgTextBuilder.append("[" + ChatItemTextView.encodeTags(this.getSenderZoneName()) + "]");
                }

                msgTextBuilder.append("对你说 : ");
            }
        } else {
            // Replaces the empty builder with one that already holds the opening bracket.
            msgTextBuilder = new StringBuilder("[");
            msgTextBuilder.append(roomView.getWealthIcon(this.wealthLevel));
            int loopIdxRich;
            // A null image array skips the loop, so messages without a guard badge get no image
            // tags.
            if(this.chatImageIndexes != null) {
                for(loopIdxRich = 0; loopIdxRich < this.chatImageIndexes.length; ++loopIdxRich) {
                    msgTextBuilder.append("<img#imgagenbsplabel#"
                            + "src=\"" + this.chatImageIndexes[loopIdxRich] + "\"/>");
                }
            }

            msgTextBuilder.append(ChatItemTextView.encodeTags(this.getSenderName()));
            // The loop variable is reused to hold the VIP icon resource id. A value of 0 means the
            // level has no icon and nothing is appended.
            loopIdxRich = roomView.getVipIconResId(this.senderVipLevel);
            if(loopIdxRich != 0) {
                msgTextBuilder.append("<img" + "#imgagenbsplabel#" +
                                        "src=\"" + loopIdxRich + "\"/>");
            }
            msgTextBuilder.append("]");
            if(!TextUtils.isEmpty(this.getSenderZoneName())) {
                msgTextBuilder.append("[" + ChatItemTextView.encodeTags(this.getSenderZoneName()) + "]");
            }
            msgTextBuilder.append(":");
        }
        return msgTextBuilder.toString();
    }

    public int getSenderType() {
        return this.senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getReceiverType() {
        return this.receiverType;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public long getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public long getSenderId() {
        return this.senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public int getSenderVipLevel() {
        return this.senderVipLevel;
    }

    public void setSenderVipLevel(int senderVipLevel) {
        this.senderVipLevel = senderVipLevel;
    }

    /**
     * Maps 0, 1, 2 and 3 to the day, week, month and total labels. Any other value returns an
     * empty string, so a rank message then shows no period.
     */
    public static String getRankPeriodLabel(int period) {
        String str = "";
        switch (period) {
            case 0:
                str = "日";
                break;
            case 1:
                str = "周";
                break;
            case 2:
                str = "月";
                break;
            case 3:
                str = "总";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Looks up VideoRoomView on each call. An audience sender gets the mobile admin image when
     * hidden, or else the wealth icon. Admin, anchor and mobile admin senders get their own image
     * tags. Every non-empty result ends with one space, and unknown types return an empty string
     * with no space.
     */
    public static String buildRoleBadge(int senderType, int wealthLevel, boolean isHidden) {
        VideoRoomView roomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
        String WHITE_SPACE = " ";
        if(senderType == RoomPlayerType.RPT_audience.swigValue()) {
            if(isHidden) {
                return roomView.getImageTag(R.drawable.mobileadmin) + WHITE_SPACE;
            }
            return roomView.getWealthIcon(wealthLevel) + WHITE_SPACE;
        }
        if(senderType == RoomPlayerType.RPT_admin.swigValue()) {
            return roomView.getImageTag(R.drawable.adminicon) + WHITE_SPACE;
        }
        if(senderType == RoomPlayerType.RPT_anchor.swigValue()) {
            return roomView.getImageTag(R.drawable.zhubotubiao) + WHITE_SPACE;
        }
        if(senderType == RoomPlayerType.PRT_MobileAdmin.swigValue()) {
            return roomView.getImageTag(R.drawable.mobileadmin) + WHITE_SPACE;
        }
        return "";
    }

    /**
     * Works like buildRoleBadge, except that a visible audience sender gets combined icons. The
     * VIP icon is included only for a level above 0 and the portrait icon only for a style above
     * 0, while the wealth icon is always included; all are passed to combineIcons.
     */
    public static String buildRoleBadgeWithLevels(int senderType, int portraitStyle, int senderVipLevel, int wealthLevel, boolean hidden) {
        VideoRoomView roomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
        String SPACE = " ";
        if(senderType == RoomPlayerType.RPT_audience.swigValue()) {
            if(hidden) {
                return roomView.getImageTag(R.drawable.mobileadmin)
                        + SPACE;
            } else {
                String vipIcon = senderVipLevel > 0 ? roomView.getVipIcon(senderVipLevel) : "";
                String portraitIcon = portraitStyle > 0 ? roomView.getPortraitIcon(portraitStyle) : "";
                String wealthIcon = roomView.getWealthIcon(wealthLevel);
                return roomView.combineIcons(vipIcon, portraitIcon, wealthIcon) + SPACE;
            }
        }
        if(senderType == RoomPlayerType.RPT_admin.swigValue()) {
            return roomView.getImageTag(R.drawable.adminicon) + SPACE;
        }
        if(senderType == RoomPlayerType.RPT_anchor.swigValue()) {
            return roomView.getImageTag(R.drawable.zhubotubiao) + SPACE;
        }
        if(senderType == RoomPlayerType.PRT_MobileAdmin.swigValue()) {
            return roomView.getImageTag(R.drawable.mobileadmin) + SPACE;
        }
        return "";
    }

    public static String getVipLevelName(int level) {
        return ModuleManager.getInstance()
                .getModule(VideoRoomView.class).getVipName(level);
    }

    public static String getLevelText(int level) {
        return StringUtil.emojiImgTagWithSpace(level);
    }

    public static String getWealthLabel(int wealthLevel) {
        return ModuleManager.getInstance().getModule(VideoRoomView.class).getWealthIcon(wealthLevel);
    }

    public static String getWealthText(int wealthLevel) {
        return StringUtil.emojiImgTag(wealthLevel);
    }

    /**
     * For duration 30 and amount 5, this builds an orange "30s", a black "后获得 ", an inline image
     * tag and an orange " 5".
     */
    public static String buildGainedRewardText(int duration, int amount) {
        return TextHelper.wrapWithColorTag(COLOR_ORANGE, duration + "s")
                + TextHelper.wrapWithColorTag(COLOR_BLACK, "后获得 ")
                + "<img#imgagenbsplabel#src=\"2130838563\"/>"
                + TextHelper.wrapWithColorTag(COLOR_ORANGE, " " + amount);
    }

    /**
     * For count 5, this builds a white "领取 ", an inline image tag and a white " 5".
     */
    public static String buildClaimText(int count) {
        return TextHelper.wrapWithColorTag(COLOR_WHITE, "领取 ") + "<img#imgagenbsplabel#src=\"2130838563\"/>"
                + TextHelper.wrapWithColorTag(COLOR_WHITE, " " + count);
    }

    public static String buildLevelBadgeText(int level) {
        String levelText = TextHelper.wrapWithColorTag(COLOR_PURPLE, "LV : " + level);
        // Level 0 returns only the purple "LV : 0". Level 3 appends a space and the VIP name for
        // 3.
        return level != 0 ? levelText + " " + VideoRoomChatMsg.getVipLevelName(level) : levelText;
    }

    public static String buildLevelBadgeWithIcon(int level) {
        String levelText = TextHelper.wrapWithColorTag(COLOR_PURPLE, "LV : " + level);
        // Same shape as buildLevelBadgeText, but the suffix comes from getLevelText instead of the
        // VIP name.
        return level != 0 ? levelText + " " + VideoRoomChatMsg.getLevelText(level) : levelText;
    }

    /**
     * The mobile admin check reads the room's admin list as the module last received it.
     * A sender who is a mobile admin gets the hidden badge. The name is tag-encoded, while msg is
     * appended as stored.
     */
    public String toDisplayText() {
        VideoRoomView roomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
        // The admin check is passed as the hidden flag, so an audience sender found in the admin
        // list shows the mobile admin image instead of the VIP, portrait and wealth icons.
        String roleBadge = buildRoleBadgeWithLevels(senderType, portraitStyle, senderVipLevel, wealthLevel, roomView.isAdminUser(this.getSenderId()));
        String levelText = getVipLevelName(titleIndex) + getLevelText(medalLevel);
        return roleBadge + levelText
                + TextHelper.wrapWithColorTag(COLOR_LIGHT_ORANGE, ChatItemTextView.encodeTags(this.getSenderName()) + " :  ")
                + msg;
    }

    private boolean startsWithSeparator() {
        String message = msg;
        // Returns true when msg begins with '.', ':', ';' or ','. An empty msg returns false.
        return (message.startsWith(".")) ||
                (message.startsWith(":")) ||
                (message.startsWith(";")) ||
                (message.startsWith(","));
    }

    /**
     * Copies source with the two parties swapped. The copy's receiver fields take the source
     * sender's id, name, type and zone, and its sender fields take the source receiver's, with
     * sendSelf forced false. On the private channel, formatForDisplay then takes the "对你说" branch
     * and names the source's receiver. senderVipLevel still comes from the source's sender. Unlike
     * copyOf, accountLevel, medalLevel and titleIndex are not carried over.
     */
    public VideoRoomChatMsg copyAsNotSelf(VideoRoomChatMsg source) {
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        vrcm.setAnchorLevel(source.getAnchorLevel());
        vrcm.setChatChannel(source.getChatChannel());
        vrcm.setChatImageIndexes(source.getChatImageIndexes());
        vrcm.setChatDate(source.getChatDate());
        vrcm.setColorIndex(source.getColorIndex());
        vrcm.setGender(source.getGender());
        vrcm.setHasPortrait(source.hasPortrait());
        vrcm.setMsg(source.getMsg());
        vrcm.setReceiverId(source.getSenderId());
        vrcm.setReceiverName(source.getSenderName());
        vrcm.setReceiverType(source.getSenderType());
        vrcm.setReceiverZoneName(source.getSenderZoneName());
        vrcm.setSendSelf(false);
        vrcm.setSenderId(source.getReceiverId());
        vrcm.setSenderName(source.getReceiverName());
        vrcm.setSenderType(source.getReceiverType());
        vrcm.setSenderVipLevel(source.getSenderVipLevel());
        vrcm.setSenderZoneName(source.getReceiverZoneName());
        // Keeps the source serial id, so the swapped copy equals the original under equals and
        // hashCode.
        vrcm.setSerialId(source.getSerialId());
        vrcm.setUnread(source.unread);
        vrcm.setVipEnterLevel(source.getVipEnterLevel());
        vrcm.setWealthLevel(source.getWealthLevel());
        vrcm.setMuted(source.isMuted());
        vrcm.setFollowed(source.isFollowed());
        vrcm.setSortOrder(source.getSortOrder());
        vrcm.setPinned(source.isPinned());
        return vrcm;
    }

    /**
     * A public chat line from senderName, on the public channel. No colour index is set.
     */
    public static VideoRoomChatMsg createPublicMsg(String senderName, String message) {
        VideoRoomChatMsg vrcm = new VideoRoomChatMsg();
        vrcm.setSerialId(serialIdIndex++);
        vrcm.setSenderName(senderName);
        vrcm.setMsg(message);
        vrcm.setChatChannel(ChatChannel.VIDEOCHNL_Public.swigValue());
        return vrcm;
    }
}
