/*
 * Shows the chat list of a video room and sends new room messages. The VideoRoomView is taken from
 * the list view's tag, and the adapter displays that view's own chat list, so rows reflect
 * whatever it holds. sendRoomChat sends barrage text through sendBarrage. All other channels go
 * through sendVideoChat, which checks the message before sending it as private or ordinary chat.
 * Errors from the check or the send are turned into system chat messages.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.AppHolder;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.chat.event.ChatResultCode;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.exception.VideoDataException;
import com.h3d.qqx5.model.video.exception.VideoException;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.ClickDiminishListView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

@Deprecated
public class VideoChatingAdapter extends BaseListAdapter {
    
    private final String TAG = "VideoChatingAdapter"; 
    private ClickDiminishListView listView;
    private ArrayList<VideoRoomChatMsg> chatList;
    private VideoRoomView chatManager;
    private final View.OnClickListener clickListener;
    /**
     * sendRoomChat starts from this channel. When it equals VIDEOCHNL_Whistle, the chatType and
     * target arguments are ignored.
     */
    private ChatChannel channel = ChatChannel.VIDEOCHNL_Public;
    @Override
    public Object getData() {
        // Returns the same list object that VideoRoomView holds, not a copy.
        return getChatList();
    }
    /**
     * Told which channel a message went out on, after a non-barrage send returns without throwing.
     */
    public interface ChatSendCallback {
        public void onChannelSent(ChatChannel chatType);
    }
    private ChatSendCallback sendCallback;

    public VideoChatingAdapter(final Context context, final ClickDiminishListView list, final ChatSendCallback chatSendCallback, View.OnClickListener clickListener, MainFragmentActivity mActivity) {
        super(context, list, 0);
        listView = list;
        this.sendCallback = chatSendCallback;
        this.clickListener = clickListener;
        // The list view's tag must already be a VideoRoomView, or this cast fails. A null tag
        // fails on the next line.
        chatManager = (VideoRoomView) listView.getTag();
        chatList = chatManager.getRoomChatList();
    }

    /**
     * Caches the message TextView in the row's tag so reused rows skip findViewById.
     */
    private static class ChatItemHolder {
        TextView textView;
    }

    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    public void sendRoomChat(String msg, ChatChannel chatType, PlayerRoomEntry playerRoomEntry) {
        Logger2.debug(TAG, "(sendRoomChat) send chat type  is whistle:" + (channel == ChatChannel.VIDEOCHNL_Whistle) + "_sendRoomChat: " + msg);
        // An empty message does nothing. With no target entry, the name and zone stay empty and
        // the receiver id stays 0.
        if (msg.length() > 0) {
            ChatChannel cn = channel;
            String tName = "";
            String tZone = "";
            long rid = 0;
            if (cn != ChatChannel.VIDEOCHNL_Whistle) {
                
                // A null chatType keeps the channel held in the field.
                if (chatType != null) {
                    cn = chatType;
                }
                
                if (playerRoomEntry != null) {
                    tName = playerRoomEntry.getName();
                    tZone = playerRoomEntry.getNick();
                    rid = playerRoomEntry.getRecordId();
                }
                Logger2.debug(TAG, "(sendRoomChat) send whistle chat msg:" + cn + "   tar_nick:" + tName + "   tar_zone:" + tZone);
            }

            Logger2.info(TAG, "(sendRoomChat) sendRoomChat channel:" + cn + " tar_nick:" + tName + " tar_zone:" + tZone);
            // Barrage messages only get a toast when the result is CR_WhistleFail, and they do not
            // notify sendCallback.
            if (cn == ChatChannel.CHNL_VIDEOROOM_BARRGE) {
                NetworkErrorHandler<VideoChatResultEvent> servAdapterCallBack = new NetworkErrorHandler<VideoChatResultEvent>(context) {
                    @Override
                    public void handleResult(final VideoChatResultEvent event) {
                        if (event.result == ChatResultCode.CR_WhistleFail.getValue()) {
                            SystemNotifier.showMessageToast(VideoChatingAdapter.this.context, "弹幕发送失败");
                        }
                    }
                };
                chatManager.sendBarrage(msg, servAdapterCallBack);
            } else {
                try {
                    Logger2.debug(TAG, "[NewPrivateChat]sendRoomChat: 私聊先走video服务器;公聊也走这走");
                    sendVideoChat(msg, cn, tName, tZone, rid);
                    // The callback runs only when sendVideoChat returns normally. If it throws,
                    // the error text is added to the room as a system message instead.
                    if (sendCallback != null) {
                        sendCallback.onChannelSent(cn);
                    }
                } catch (VideoException e) {
                    chatManager.addSystemChatMsg(e.message);
                } catch (VideoDataException e) {
                    Logger2.debug(TAG, "[NewPrivateChat]sendRoomChat: PrivateChatTooFrequentException:" + e.message);
                    chatManager.addSystemChatMsg2(e.message);
                }
            }
        }
    }

    public ArrayList<VideoRoomChatMsg> getChatList() {
        return chatList;
    }

    /**
     * This field initializer runs after the super constructor and before the constructor body, so
     * getContext() must already work at that point.
     */
    int[] colors = getContext().getResources().getIntArray(R.array.color_list);

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ChatItemHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ChatItemHolder();
            convertView = View.inflate(getContext(), R.layout.item_videoroom_chatting, null);
            viewholder.textView = (TextView) convertView.findViewById(R.id.tv_video_chatMsg);
            convertView.setTag(viewholder);
            AppHolder.getInstance().applyStyle(convertView);
        } else {
            viewholder = (ChatItemHolder) convertView.getTag();
        }
        // Layout params are set again on every bind so a reused row always wraps its content and
        // stays left-aligned.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.LEFT;
        viewholder.textView.setLayoutParams(p);
        VideoRoomChatMsg msgEntity = (VideoRoomChatMsg) getChatList().get(position);
        int defaultColor = colors[0];
        int chosenColor = defaultColor;
        // A color index past the end of color_list falls back to colors[0]. For example, with 5
        // colors, index 7 uses colors[0].
        if (msgEntity.getColorIndex() < colors.length) {
            chosenColor = colors[msgEntity.getColorIndex()];
        }
        String showMsgItem;
        
        // The layout's chat TextView must be a ChatItemTextView for this cast.
        ChatItemTextView chatItemView = (ChatItemTextView)viewholder.textView;
        chatItemView.setNeedSpecailSetVipEnterImgBound(true);
        // Gift messages draw images at 18dp. Other messages reset the size, because a reused row
        // may still carry the gift size.
        if (msgEntity.isSendGiftMsg()) {
            chatItemView.setImageSize(DensityUtil.dpToPx(18.0F));
        } else {
            chatItemView.resetImageSize();
        }
        
        // System messages show their bare text and cannot be clicked.
        if (msgEntity.getChatChannel() == ChatChannel.VIDEOCHNL_System.swigValue()) {
            viewholder.textView.setOnClickListener(null);
            showMsgItem = msgEntity.getMsg();
        } else {
            // Non-system rows show the formatted sender part, three spaces, then the text. A
            // public message sent by this player is not clickable, and every other row gets
            // clickListener. The message is stored as the TextView's tag so the listener can read
            // it from the view.
            showMsgItem = msgEntity.formatForDisplay(chatManager) + "   " + msgEntity.getMsg();
            if (msgEntity.getChatChannel() == ChatChannel.VIDEOCHNL_Public.swigValue() && msgEntity.isSendSelf()) {
                viewholder.textView.setOnClickListener(null);
            } else {
                viewholder.textView.setOnClickListener(clickListener);
            }
            viewholder.textView.setTag(msgEntity);
        }
        viewholder.textView.setTextColor(chosenColor);
        Logger2.debug(TAG, "getItemView:chatmsg:" + showMsgItem);
        viewholder.textView.setText(showMsgItem);
        Logger2.debug("tag 4 crash   ", TAG + "::getItemView:" + position);
        return convertView;
    }

    private void sendVideoChat(String msg, ChatChannel cn, String tName, String tZone, long rid) throws VideoException, VideoDataException {
        // With no chatManager, nothing is sent and nothing is thrown, so sendRoomChat still
        // reports the channel as sent.
        if (chatManager != null) {
            Logger2.debug(TAG, "(sendVideoChatMsg) channel:" + cn + "_tar_nick:" + tName + "_tar_zone:" + tZone + "_receiverID:" + rid);
            // The message is checked before the send call: a refused one throws and is not sent.
            chatManager.checkChatMessage(msg, cn);
            Logger2.debug(TAG, "[NewPrivateChat]video real send msg before.." + System.currentTimeMillis());
            NetworkErrorHandler<VideoChatResultEvent> servAdapterCallBack = new NetworkErrorHandler<VideoChatResultEvent>(context) {
                @Override
                public void handleResult(final VideoChatResultEvent event) {
                    Logger2.debug(TAG, "(onRequestSucc) sendVideoChatMsg");
                }
            };
            if (cn == ChatChannel.VIDEOCHNL_Private) {
                Logger2.debug(TAG, "[NewPrivateChat]sendVideoChatMsg.缓存待发消息.");
                // Only private chat passes the receiver id. Other channels go through sendChat
                // with just the text and channel, so the target name and zone are only logged.
                chatManager.sendPrivateChat(msg, cn, rid, servAdapterCallBack);
            } else {
                chatManager.sendChat(msg, cn, servAdapterCallBack);
            }
            Logger2.debug(TAG, "[NewPrivateChat]video real send msg after.." + System.currentTimeMillis());
        }

    }

}
