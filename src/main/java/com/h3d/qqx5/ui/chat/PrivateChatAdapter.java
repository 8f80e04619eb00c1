package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

/**
 * One row per private conversation: portrait, name, gender or level badge, last message and an
 * unread count.
 */
public class PrivateChatAdapter extends BaseListAdapter {

    private static final String TAG = "PrivateChatAdapter";

    private static final String TAG_HEAD = "PrivateChatAdapter";

    private VideoRoomView chatManager;
    private List<VideoRoomChatMsg> chatList;
    private long lastChatId;
    private PrivateChatView chatCallback;
    private VideoRoomSecretChatView secretChatView;

    /**
     * Must be called before the list draws. getItemView and buildNickName call chatManager without
     * a null check.
     */
    public void setChatManager(VideoRoomView roomView) {
        this.chatManager = roomView;
    }

    public PrivateChatAdapter(Context context, AbsListView view, List<VideoRoomChatMsg> list, PrivateChatView fragment) {
        super(context, view, 0);
        chatList = list;
        chatCallback = fragment;
    }

    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // A row is inflated only when there is no recycled view. Its child lookups are cached
            // in the ViewHolder kept as the tag.
            convertView = View.inflate(getContext(), R.layout.item_private_chat, null);
            viewHolder = new ViewHolder();

            viewHolder.common_head_view = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
            viewHolder.head_small_red_point = (ImageView) convertView.findViewById(R.id.head_small_red_point);
            viewHolder.nick_name = (TextView) convertView.findViewById(R.id.nick_name);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex);
            viewHolder.anchor_level_icon = (StrokeTextView) convertView.findViewById(R.id.anchor_level_icon_item);
            viewHolder.last_chat_content = (ChatItemTextView) convertView.findViewById(R.id.last_chat_content);
            // These settings are applied only when the row is created and carry over to every
            // later bind of the row.
            viewHolder.last_chat_content.setImageSize(DensityUtil.dpToPx(14.0F));
            viewHolder.last_chat_content.setNeedSpecailSetPrivateChat(true);
            viewHolder.last_chat_content.setNeedSpecailSetVipEnterImgBound(true);

            viewHolder.wealth_icon = (StrokeTextView) convertView.findViewById(R.id.wealth_icon);
            viewHolder.line_divider = convertView.findViewById(R.id.line_divider);
            viewHolder.head_small_red_text = (TextView) convertView.findViewById(R.id.head_small_red_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Values below are set on every bind, because a recycled row may still hold another
        // conversation's state.
        viewHolder.common_head_view.setViewType(2);
        VideoRoomChatMsg chatMsg = chatList.get(position);
        viewHolder.common_head_view.loadHeadImage(getTagName(), getImageLoader(), buildNickName(chatMsg), false);
        viewHolder.common_head_view.updateVipAndLevel(-1, isPrivileged(chatMsg), false);

        viewHolder.line_divider.setBackgroundColor(context.getResources().getColor(R.color.secret_talk_main_bg));
        viewHolder.head_small_red_point.setImageDrawable(DrawableHelper.getDrawableById(TAG_HEAD, R.drawable.sixinhongdian));

        // The row names the other party: the receiver when this user sent the message, otherwise
        // the sender.
        if (!chatMsg.isSendSelf()) {
            viewHolder.nick_name.setText(chatMsg.getSenderName());
        } else {
            viewHolder.nick_name.setText(chatMsg.getReceiverName());
        }

        // The red dot image is always hidden here. Unread state shows only through the numeric
        // badge.
        viewHolder.head_small_red_point.setVisibility(View.GONE);

        long outerId = chatMsg.getSenderId();

        int unReadMsgCnt = chatManager.getUnReadMessageCount(outerId);
        // If this row is the conversation open in the visible secret chat view, drawing it clears
        // that unread count and notifies chatCallback. This repeats on every redraw of that row,
        // so the badge stays empty.
        if (lastChatId == outerId && secretChatView != null && secretChatView.getRootView().getVisibility() == View.VISIBLE) {
            chatManager.clearUnReadMessageCount(outerId);
            chatCallback.updateUnreadCount();
            unReadMsgCnt = 0;
        }

        // The badge is capped at 99, so 150 unread shows "99". A count of zero or less hides it.
        int displayUnread = (unReadMsgCnt > 99) ? 99 : unReadMsgCnt;
        if (displayUnread > 0) {
            viewHolder.head_small_red_text.setText(displayUnread + "");
            viewHolder.head_small_red_text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.head_small_red_text.setVisibility(View.GONE);
        }

        int sendUser = 0;
        if (chatMsg.isSendSelf()) {
            sendUser = chatMsg.getReceiverType();
        } else
            sendUser = chatMsg.getSenderType();

        // Anchors and admins get no gender icon. Gender 0 selects R.drawable.xingbienv; any other
        // value selects R.drawable.xingbienan.
        boolean isAdmin = (RoomPlayerType.RPT_admin.swigValue() == sendUser) ? true : false;
        if (RoomPlayerType.RPT_anchor.swigValue() == sendUser || isAdmin) {
            viewHolder.sex.setVisibility(View.GONE);
        } else {
            viewHolder.sex.setVisibility(View.VISIBLE);
            if (chatMsg.getGender() == 0)
                viewHolder.sex.setImageDrawable(DrawableHelper.getDrawableById(TAG_HEAD, R.drawable.xingbienv));
            else
                viewHolder.sex.setImageDrawable(DrawableHelper.getDrawableById(TAG_HEAD, R.drawable.xingbienan));
        }

        viewHolder.last_chat_content.setText(chatMsg.getMsg());

        // Anchors show only the level badge, admins neither badge, and everyone else only the
        // wealth badge. Both badges are set every time because rows are recycled.
        if (RoomPlayerType.RPT_anchor.swigValue() == sendUser) {
            viewHolder.anchor_level_icon.setVisibility(View.VISIBLE);
            viewHolder.wealth_icon.setVisibility(View.GONE);
            StrokeTextViewHelper.setAnchorLevelText(context, viewHolder.anchor_level_icon, chatMsg.getAnchorLevel());
        } else if (isAdmin) {
            viewHolder.anchor_level_icon.setVisibility(View.GONE);
            viewHolder.wealth_icon.setVisibility(View.GONE);
        } else {
            viewHolder.wealth_icon.setVisibility(View.VISIBLE);
            viewHolder.anchor_level_icon.setVisibility(View.GONE);
            StrokeTextViewHelper.setRankIcon(context, viewHolder.wealth_icon, chatMsg.getWealthLevel());
        }
        return convertView;
    }

    /**
     * True when the message is followed or muted. The result is the second argument to
     * updateVipAndLevel.
     */
    private boolean isPrivileged(VideoRoomChatMsg chatMsg) {
        if (chatMsg.isFollowed() || chatMsg.isMuted())
            return true;
        return false;
    }

    /**
     * Returns a portrait URL, not a name. It is empty for admins and for players without a
     * portrait. For players, the id is split into account and zone by UserIdUtils.
     */
    private String buildNickName(VideoRoomChatMsg chatMsg) {
        long roomId = 0;
        if (chatMsg.isSendSelf()) {
            roomId = chatMsg.getReceiverId();
        } else {
            roomId = chatMsg.getSenderId();
        }
        int sendUser = 0;
        if (chatMsg.isSendSelf()) {
            sendUser = chatMsg.getReceiverType();
        } else {
            sendUser = chatMsg.getSenderType();
        }
        String showName = "";
        if (RoomPlayerType.RPT_anchor.swigValue() == sendUser) {
            showName = chatManager.getAnchorPortraitUrl(roomId);
        } else if (RoomPlayerType.RPT_admin.swigValue() == sendUser) {
            // admins keep the empty value
        } else {
            if (chatMsg.hasPortrait()) {
                showName = chatManager.getPlayerPortraitUrl(UserIdUtils.getAccountId(roomId), UserIdUtils.getZoneId(roomId));
            }
        }
        Logger2.debug(TAG, showName);
        return showName;
    }

    /**
     * Id of the conversation open in the secret chat view. getItemView compares it with each row's
     * sender id.
     */
    public void setLastChatId(long lastReceiveChatId) {
        this.lastChatId = lastReceiveChatId;
    }

    public void setSecretChatView(VideoRoomSecretChatView secretChatView) {
        this.secretChatView = secretChatView;
    }

    public static class ViewHolder extends BaseViewHolder {
        @FieldTag
        public CommonAnchorPortraitView common_head_view;
        @FieldTag
        public ImageView head_small_red_point;
        @FieldTag
        public TextView  nick_name;
        @FieldTag
        public ImageView sex;
        @FieldTag
        public StrokeTextView anchor_level_icon;
        @FieldTag
        public ChatItemTextView last_chat_content;
        @FieldTag
        public StrokeTextView wealth_icon;
        @FieldTag
        public View line_divider;
        @FieldTag
        public TextView head_small_red_text;

    }

}
