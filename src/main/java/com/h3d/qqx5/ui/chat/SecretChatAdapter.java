/*
 * Shows a list of private chat messages as sent or received bubbles, and sends new messages
 * through the video room view. The message list comes from the constructor or setMessages, and
 * getCount, getItem and getItemView all index into it directly. Sent and received rows use
 * different layouts. Their holders are stored under a tag key that depends on direction, so a
 * recycled view is reused only if it was built for the same direction. sendMessage fills in the
 * target fields from a room entry, records the chat on chatModel, then sends through the
 * VideoRoomView module.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.exception.PrivateChatForbiddenException;
import com.h3d.qqx5.model.video.exception.PrivateChatTooFrequentException;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

public class SecretChatAdapter extends BaseListAdapter {

    public String logTag = "VideoRoomSecretChatAdapter";

    /**
     * The list is held by reference, not copied. setMessages only swaps the reference and triggers
     * no refresh here.
     */
    private List<VideoRoomChatMsg> messages;
    private Context context;
    /**
     * Supplies the display prefix, the portrait URLs and the record of sent chats. When it is
     * null, sendToVideoServer does nothing.
     */
    private VideoRoomView chatModel;

    public SecretChatAdapter(Context context, AbsListView view, List<VideoRoomChatMsg> list, VideoRoomView chatModel) {
        super(context, view, 0);
        this.chatModel = chatModel;
        this.context = context;
        this.messages = list;
    }

    public void setMessages(List<VideoRoomChatMsg> msgList){
        this.messages = msgList;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    public VideoRoomChatMsg getMessage(int index) {
        return messages.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        VideoRoomChatMsg msg = getMessage(position);

        Logger2.debug(logTag, "convertView " + convertView +" position " + position);

        // The resource ids serve as tag keys. A view tagged under one key returns null for the
        // other key, which forces a fresh inflate when the direction changes.
        int viewType = msg.isSendSelf() ? R.id.item_secret_view_send : R.id.item_secret_view_receive;
        SecretChatViewHolder holder;
        if (convertView != null && convertView.getTag(viewType) != null) {
            holder = (SecretChatViewHolder) convertView.getTag(viewType);
        } else {
            if (!msg.isSendSelf()) {
                convertView = View.inflate(getContext(), R.layout.item_secret_chat_receive, null);
            } else {
                convertView = View.inflate(getContext(), R.layout.item_secret_chat_send, null);
            }
            holder = new SecretChatViewHolder();
            holder.common_head_view = (CommonAnchorPortraitView)convertView.findViewById(R.id.common_head_view);
            holder.m_tx_talk_content = (ChatItemTextView)convertView.findViewById(R.id.m_tx_talk_content);
            holder.root_view = (RelativeLayout) convertView.findViewById(R.id.root_view);
            holder.tv_warning = (TextView) convertView.findViewById(R.id.tv_warning);
            // The warning background is set only once, when the holder is built, because it is the
            // same for every message.
            holder.tv_warning.setBackgroundDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.icon_siliao_tishidi));
            convertView.setTag(viewType, holder);
        }

        // The first row gets 5dp of top padding and every other row gets 15dp. Both branches set
        // it, because rows are recycled across positions.
        if (position == 0) {
            holder.root_view.setPadding(0, DensityUtil.dpToPx(5f),0,0);
        } else {
            holder.root_view.setPadding(0, DensityUtil.dpToPx(15f),0,0);
        }

        // The warning shows only on received messages that are pinned.
        if (msg.isSendSelf() || !msg.isPinned()) {
            holder.tv_warning.setVisibility(View.GONE);
        } else {
            holder.tv_warning.setVisibility(View.VISIBLE);
        }
        holder.common_head_view.setViewType(2);
        holder.common_head_view.loadHeadImage(tagName, getImageLoader(), getSenderTitle(msg), false);
        holder.common_head_view.updateVipAndLevel(-1, isSenderBigV(msg), false);
        // Tags are encoded before the text is set. The length check below measures this encoded
        // text, not the raw message.
        String text = ChatItemTextView.encodeTags(msg.getMsg());
        holder.m_tx_talk_content.setText(text);
        if (isLongText(text)) {
            holder.m_tx_talk_content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            holder.m_tx_talk_content.setGravity(Gravity.CENTER);
        }

        return convertView;
    }

    /**
     * Returns true only when the sender type is anchor and the sender's VIP level is above 0;
     * every other combination gives false.
     */
    private boolean isSenderBigV(VideoRoomChatMsg chatMsg) {
        int chatMsgAimType = chatMsg.getSenderType();
        boolean result = chatMsg.getSenderVipLevel() > 0;
        if(chatMsgAimType != RoomPlayerType.RPT_anchor.swigValue() || !result){
            Logger2.debug(logTag,"getSenderIsBigV"+result);
            result = false;
        }
        return result;
    }

    public String getDisplayText(VideoRoomChatMsg msg) {
        String str = msg.formatForDisplay(chatModel) + " " + msg.getMsg();
        // Drops everything up to and including the first colon. For example, a prefix "A:B" and
        // message "x" give "A:B x", which becomes "B x". If there is no colon, indexOf returns -1
        // and the whole string is kept.
        return str.substring(str.indexOf(":") + 1);
    }

    private String getSenderTitle(VideoRoomChatMsg chatMsg) {
        String title = "";
        // Anchors get their portrait URL from their sender id and admins get none. Other senders
        // get a player URL built from the high and low halves of the sender id. Messages without a
        // portrait always get an empty title.
        if (!chatMsg.hasPortrait()) title = "";
        else {
            long senderId = chatMsg.getSenderId();
            int senderType = chatMsg.getSenderType();
            if (senderType == RoomPlayerType.RPT_anchor.swigValue())
                title = chatModel.getAnchorPortraitUrl(senderId);
            else if (senderType == RoomPlayerType.RPT_admin.swigValue())
                title = "";
            else title = chatModel.getPlayerPortraitUrl(UserIdUtils.getHighId(senderId), UserIdUtils.getLowId(senderId));
        }
        return title;
    }

    /**
     * The open id stays empty (a room entry holds none). A null entry sends with empty nick name and uid 0. Both caught exceptions end the
     * call without telling the user.
     */
    public void sendMessage(String msg, ChatChannel targetChanel, PlayerRoomEntry entry) {
        String targetopenId = "";
        String targetNickName = "";
        long targetUid = 0;
        if (entry != null) {
            targetNickName = entry.getName();
            targetUid = entry.getRecordId();
        }

        try {
            Logger2.debug(logTag, "[NewPrivateChat]sendRoomChat: 私聊先走video服务器;公聊也走这走");
            sendToVideoServer(msg, targetChanel, targetopenId, targetNickName, targetUid);
        } catch(PrivateChatForbiddenException e){
            // forbidden chats are dropped silently
        }catch (PrivateChatTooFrequentException e) {
            Logger2.debug(logTag, "[NewPrivateChat]sendRoomChat: PrivateChatTooFrequentException:" + e.message);
        }
    }

    /**
     * The chat is recorded on chatModel before the network send, so it is recorded even if the
     * send later fails.
     */
    private void sendToVideoServer(String msg, ChatChannel targetChanel, String targetopenId, String target, long targetUid) throws PrivateChatForbiddenException {
        if (chatModel != null) {
            chatModel.recordSentChat(msg, targetChanel);
            VideoRoomView videoModel = getModule(VideoRoomView.class);
            Logger2.debug(logTag, "[NewPrivateChat]video real send msg before.." + System.currentTimeMillis());
            // The success handler only logs; errors are left to NetworkErrorHandler, which is
            // built with the adapter's context.
            videoModel.sendChat(msg, targetChanel, targetUid, new NetworkErrorHandler<VideoChatResultEvent>(context) {
                @Override
                public void handleResult(VideoChatResultEvent arg0) {
                    Logger2.debug(SecretChatAdapter.this.logTag, "succ");
                }
            });
            Logger2.debug(logTag, "[NewPrivateChat]video real send msg after.." + System.currentTimeMillis());
        }
    }

    // true unless the text has at most 4 characters and 4 bytes (texts under 2 characters count as short)
    private boolean isLongText(String msg) {
        boolean longText = true;
        int msgLen = msg.length();
        // Examples: "a" is short because it is under 2 characters. "ab" is short because it has 2
        // bytes. "abcde" is long because it has 5 characters. Two Chinese characters count as
        // long, because getBytes uses the platform default charset, and on Android that is UTF-8,
        // which encodes them in more than 4 bytes.
        if (msgLen <= 4) {
            if (msgLen < 2) {
                longText = false;
            } else if (msg.getBytes().length <= 4) {
                longText = false;
            }
        }
        return longText;
    }

    /**
     * getItemView fills these fields by findViewById when it builds a new row. The holder is then
     * stored under that row's direction tag key.
     */
    public static class SecretChatViewHolder {
        @FieldTag
        public CommonAnchorPortraitView common_head_view;
        @FieldTag
        public ChatItemTextView m_tx_talk_content;
        @FieldTag
        public RelativeLayout root_view;
        @FieldTag
        public TextView tv_warning;
    }
}
