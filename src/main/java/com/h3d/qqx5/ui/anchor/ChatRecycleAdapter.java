/*
 * Backs a RecyclerView of video-room chat messages with an in-memory list and notifies the view of
 * each change. addMessage appends one message, first dropping one entry when the list already
 * holds more than 99, then calls scrollIfAtBottom. That method either scrolls to the newest row or
 * tells bottomListener to show its indicator. The onBottom flag behind that choice is written by
 * the scroll listener installed in the constructor, based on fromTouch; the touch listener sets
 * fromTouch, and resetScrollState clears it. Rows are bound by position from the same list, and
 * row clicks go through onClick to ChatActionListener or a room/browser jump, depending on
 * serviceRoom and the message's fields.
 */
package com.h3d.qqx5.ui.anchor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.AppHolder;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.room.RoomChatRecyclerInfo;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * Also serves as the click listener of every row view; ChatViewHolder registers it.
 */
public class ChatRecycleAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "RoomChatRecycleAdapter";
    /**
     * Passed to DrawableHelper's loader together with each picture URL when a gift-prompt row is
     * bound.
     */
    private String roomId = "";
    /**
     * Positions handed out by the RecyclerView index directly into this list, so getItemCount,
     * binding, clicks and saveState all read it.
     */
    private ArrayList<VideoRoomChatMsg> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Expected to be the manager attached to recyclerView, because visible positions and scrolling
     * both go through it.
     */
    LinearLayoutManager layoutManager = null;
    private ChatActionListener actionListener = null;

    /**
     * Callbacks fired from onClick; each call is skipped when no listener has been set.
     */
    public interface ChatActionListener {
        void onPictureClicked(String url);

        void onMessageClicked(long senderId);

        void onPlayerClicked(long playerId);
    }

    /**
     * Set on any touch of the list; while true, onScrolled can clear onBottom. resetScrollState
     * and setFromTouch(false) clear it again.
     */
    private boolean fromTouch = false;
    /**
     * Only onScrolled writes this. It starts false, so messages added before any scroll callback
     * do not auto-scroll and instead show the indicator.
     */
    private boolean onBottom = false;
    /**
     * Chooses both the row styling in ChatViewHolder and the picture and click handling.
     */
    private boolean serviceRoom = false;
    public OnBottomStateListener bottomListener;

    /**
     * Receives View.VISIBLE when a message arrives while the list is not at the bottom, and
     * View.INVISIBLE when the list reaches or is reset to the bottom.
     */
    public interface OnBottomStateListener {
        void onBottomStateChanged(int visible);
    }

    public ChatRecycleAdapter(RecyclerView listView, LinearLayoutManager layoutManager, boolean serviceRoom, String roomId) {
        recyclerView = listView;
        this.layoutManager = layoutManager;
        this.serviceRoom = serviceRoom;
        this.roomId = roomId;
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.debug(TAG, "RoomChatListAdapter_isFromTouch:" + fromTouch);
                fromTouch = true;
                // Returning false leaves the touch to the RecyclerView's own handling; this
                // listener only marks fromTouch.
                return false;
            }
        });
        // scrollListener is already assigned here, because field initializers run before the
        // constructor body.
        recyclerView.setOnScrollListener(scrollListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChatViewHolder((ChatViewHolder) holder, position);
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setBottomListener(OnBottomStateListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /**
     * Stores whether the list was at the bottom, the message count and the sequenceNo of the
     * newest message; with no messages, both numbers become 0.
     */
    public void saveState(RoomChatRecyclerInfo state) {
        state.hasSavedState = isOnBottom();
        if (messages != null && messages.size() != 0) {
            state.chatPosition = messages.size();
            state.timestamp = messages.get(messages.size() - 1).sequenceNo;
            Logger2.info(TAG, "(onSaveState) chatmsg mRoomChatRecyclerInfo.listSize:" + state.chatPosition + " mRoomChatRecyclerInfo.lastChatMsgIndex:" + state.timestamp);
        } else {
            Logger2.info(TAG, "(onSaveState) chatmsg is empty..");
            state.chatPosition = 0;
            state.timestamp = 0;
        }
    }

    public void addMessage(VideoRoomChatMsg msg) {
        if (messages == null) {
            Logger2.error(TAG, "(onNewItemAdded) : mChatMsgs == null...");
        } else {
            int visibleCount = layoutManager.findFirstVisibleItemPosition();
            int startIndex = layoutManager.findLastVisibleItemPosition();
            // Index of the entry dropped when the list is full. It is 0 unless findFirstVisibleItemPosition() returns 0, in
            // which case it is findLastVisibleItemPosition() + 1.
            int initSeq = 0;
            // Example: with rows 0 to 7 visible, the first visible position is 0 and the last is
            // 7, so a full list drops index 8; with the first visible position at 3, it drops
            // index 0.
            if (visibleCount == 0) {
                initSeq = startIndex + 1;
            }
            boolean removed = false;
            // The check runs before the add, so a list of 100 drops one entry and returns to 100;
            // a smaller list just grows by one.
            if (messages.size() > 99) {
                messages.remove(initSeq);
                removed = true;
            }
            messages.add(msg);
            if (messages.size() > 0) {
                Logger2.debug(TAG, "refreshListView_mChatMsgs > 0");
                int latestIndex = messages.size() - 1;
                // After a removal every position from initSeq to latestIndex has shifted by one,
                // so both go through notifyItemMoved and notifyItemChanged. A plain append only passes latestIndex to notifyItemInserted.
                if (removed) {
                    notifyItemMoved(initSeq, latestIndex);
                    notifyItemChanged(latestIndex);
                } else {
                    notifyItemInserted(latestIndex);
                }
                // Runs after the notify call, so a scroll targets the new last position.
                scrollIfAtBottom();
            } else if (messages.size() == 0) {
                Logger2.debug(TAG, "refreshListView_mChatMsgs = 0");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Decides from the onBottom flag left by the last onScrolled call, not from the current
     * layout; bottomListener is expected to be set whenever the list is off the bottom.
     */
    public void scrollIfAtBottom() {
        if (isOnBottom()) {
            scrollToLatest();
        } else {
            bottomListener.onBottomStateChanged(View.VISIBLE);
            Logger2.debug(TAG, "(onScroll) : isOnBottom:" + isOnBottom() + "---getItemCount():" + getItemCount());
        }
    }

    /**
     * With fromTouch cleared, the next onScrolled sets onBottom to true regardless of positions,
     * so later messages auto-scroll again.
     */
    public void resetScrollState() {
        fromTouch = false;
        scrollToLatest();
        bottomListener.onBottomStateChanged(View.INVISIBLE);
    }

    public void setFromTouch(boolean fromTouch) {
        this.fromTouch = fromTouch;
    }

    /**
     * Jumps straight to the last position; does nothing on an empty list.
     */
    public void scrollToLatest() {
        if (messages != null && messages.size() > 0) {
            layoutManager.scrollToPosition(messages.size() - 1);
        }
    }


    /**
     * Recomputes onBottom on every scroll callback, including scrolls started by scrollToLatest.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            int firstVisibleItem = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Example: getChildCount() 90 plus findFirstVisibleItemPosition() 10 gives 100, which equals a total of 100 and counts as at
            // the bottom.
            int lastVisibleItem = firstVisibleItem + layoutManager.findFirstVisibleItemPosition();
            Logger2.debug(TAG, "(onScrollStateChanged) : mIsFromTouch:" + fromTouch + "---lastVisibleItem:" + lastVisibleItem + "---totalItemCount:" + totalItemCount);
            // Until the user touches the list, every scroll counts as being at the bottom and
            // hides the indicator; after a touch, only the sum equal to the item count does.
            if (fromTouch && lastVisibleItem != totalItemCount) {
                onBottom = false;
            } else {
                onBottom = true;
                bottomListener.onBottomStateChanged(View.INVISIBLE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            Logger2.debug(TAG, "(onScrollStateChanged) : newState:" + newState);
            // 0 is RecyclerView.SCROLL_STATE_IDLE; this branch only logs.
            if (fromTouch && newState == 0x0) {
                //滚动停止
                Logger2.debug(TAG, "(onScrollStateChanged)!");
            }
        }
    };

    private boolean isOnBottom() {
        return onBottom;
    }

    /**
     * An inner class so it can read serviceRoom and register the adapter as click listener; the
     * styling below is applied once per holder, when it is created.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout;
        public ChatItemTextView contentView;
        public ImageView picView;
        public RelativeLayout bubbleLayout;

        public ChatViewHolder(View convertView) {
            super(convertView);
            convertView.setOnClickListener(ChatRecycleAdapter.this);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat_main);
            contentView = (ChatItemTextView) convertView.findViewById(R.id.tv_video_chatMsg);
            picView = (ImageView) convertView.findViewById(R.id.iv_chat_pic);
            bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_msgbackground);
            AppHolder.getInstance().applyStyle(mainLayout);
            contentView.setNeedSpecailSetVipEnterImgBound(true);
            contentView.setImageSize(DensityUtil.dpToPx(14f));
            contentView.setContentNeedCenterVertical(true);
            // Service-room rows parse HTML, and LinkMovementMethod makes their links respond to
            // taps; the rows get no background and no margin. Other rooms get a bubble background
            // and an 8dp left margin.
            contentView.setNeedRecognitionHtml(serviceRoom);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (serviceRoom) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setBackgroundResource(0);
                layoutParams.leftMargin = DensityUtil.dpToPx(0);
            } else {
                contentView.setBackgroundResource(R.drawable.chat_view);
                layoutParams.leftMargin = DensityUtil.dpToPx(8);
            }
            contentView.setLayoutParams(layoutParams);
        }
    }

    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the layout attributes on the item's root are not applied
        // as layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_videoroom_chatting, null);
        return new ChatViewHolder(view);
    }

    public void bindChatViewHolder(ChatViewHolder holder, int position) {
        final VideoRoomChatMsg msg = messages.get(position);
        holder.contentView.setTag(position);
        String content;
        // System-channel messages show their raw text; all other channels use toDisplayText.
        if (msg.getChatChannel() == ChatChannel.VIDEOCHNL_System.swigValue()) {
            content = msg.getMsg();
        } else {
            content = msg.toDisplayText();
        }
        holder.contentView.setText(content);
        if (serviceRoom) {
            // Gift-prompt rows in service rooms show the picture at getExtraMessage();
            // setPlaceholder(true) marks that the picture has been shown, and onClick requires
            // this before reporting a picture click.
            if (msg.isGiftPrompt()) {
                holder.picView.setVisibility(View.VISIBLE);
                Drawable loadedDrawable = DrawableHelper.getLoader().getCachedDrawableByKey(msg.getExtraMessage(), roomId);
                if (loadedDrawable != null) {
                    holder.picView.setImageDrawable(loadedDrawable);
                    msg.setPlaceholder(true);
                } else {
                    // On a cache miss, the loader gets a fallback resource and a callback. The
                    // callback sets a non-null image on the view it receives and marks the
                    // message. A non-null drawable returned right away is shown at once.
                    Drawable drawable = DrawableHelper.getLoader().displayImage(roomId, msg.getExtraMessage(), holder.picView, R.drawable.img_kefudating_liaotiankongtu, new ImageLoadCallback() {
                        @Override
                        public void onImageLoaded(String url, View view, Drawable image) {
                            if (image != null) {
                                ((ImageView) view).setImageDrawable(image);
                                msg.setPlaceholder(true);
                            }
                        }
                    });
                    if (drawable != null) {
                        Logger2.debug(TAG, "(onBindViewHolder) vrcm.getPicUrl():" + msg.getExtraMessage());
                        holder.picView.setImageDrawable(drawable);
                    }
                }
            } else {
                // Rows are recycled, so the picture is hidden explicitly for non-gift rows as
                // well.
                holder.picView.setVisibility(View.GONE);
            }
        } else {
            holder.picView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onClick(View v) {
        if (recyclerView == null) {
            Logger2.error(TAG, "(onClick) : lv_chat_list == null ! skip click!");
        } else {
            // Maps the clicked row view back to its adapter position in messages.
            int position = recyclerView.getChildAdapterPosition(v);
            Logger2.debug(TAG, "(onClick) :position:" + position);
            // Clicks on unknown positions or positions at or beyond the message count are ignored.
            if (position != RecyclerView.NO_POSITION && messages != null && messages.size() > position) {
                VideoRoomChatMsg vcm = messages.get(position);
                // In service rooms, only gift-prompt rows whose picture has been shown report a
                // click; the other cases only log.
                if (serviceRoom) {
                    if (vcm.isGiftPrompt() && vcm.isPlaceholder()) {
                        Logger2.info(TAG, "(onClick) isServiceRoom & isPictrueItem  picUrl:" + vcm.getExtraMessage());
                        if (actionListener != null) {
                            actionListener.onPictureClicked(vcm.getExtraMessage());
                        }
                    } else if (vcm.isGiftPrompt() && !vcm.isPlaceholder()) {
                        Logger2.info(TAG, "(onClick) isServiceRoom & isPictrueItem & isNotPicLoaded  picUrl:" + vcm.getExtraMessage());
                    } else {
                        Logger2.error(TAG, "(onClick) isServiceRoom & isNotPictrueItem");
                    }
                } else {
                    // Checked messages take priority: a non-empty getPortraitUrl is passed to
                    // AdvertisementJumpUtil with jump flag 1, while an empty one only sets the
                    // flag to 0.
                    if (vcm.isChecked()) {
                        //Jump to a web page or enter a room
                        VideoRoomView roomService = ModuleManager.getInstance().getModule(VideoRoomView.class);
                        if (!vcm.getPortraitUrl().equals("")) {
                            roomService.setJumpFlag(1);
                            AdvertisementJumpUtil.enterRoomOrOpenBrowser(vcm.getPortraitUrl(), 1, 0);
                        } else {
                            roomService.setJumpFlag(0);
                        }
                    } else if (vcm.getChatChannel() == ChatChannel.VIDEOCHNL_Public.ordinal()) {
                        // Audience senders call onPlayerClicked and anchor senders call
                        // onMessageClicked; other sender types do nothing.
                        int senderType = vcm.getSenderType();
                        if (senderType == RoomPlayerType.RPT_audience.swigValue()) {
                            if (actionListener != null) {
                                actionListener.onPlayerClicked(vcm.getSenderId());
                            }
                        } else if (senderType == RoomPlayerType.RPT_anchor.swigValue()) {
                            if (actionListener != null) {
                                actionListener.onMessageClicked(vcm.getSenderId());
                            }
                        }
                    } else {
                        // Gift and VIP-enter messages of other channels also open the sender
                        if (vcm.isSendGiftMsg()) {
                            if (actionListener != null) {
                                actionListener.onPlayerClicked(vcm.getSenderId());
                            }
                        }
                        // Both checks run, so a message that is both a gift message and a VIP
                        // entry fires onPlayerClicked twice.
                        if (vcm.isVipEnter()) {
                            if (actionListener != null) {
                                actionListener.onPlayerClicked(vcm.getSenderId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the contents in place and keeps the same list object; no notify call is made here.
     */
    public void setMessages(ArrayList<VideoRoomChatMsg> newObjects) {
        if (messages != null) {
            messages.clear();
            messages.addAll(newObjects);
        }
    }
}
