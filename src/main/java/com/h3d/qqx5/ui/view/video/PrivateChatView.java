/*
 * Runs a private-message panel: a list with one conversation per peer, an anchor-tip list, and at
 * most one open chat window. The conversations list is shared with PrivateChatAdapter.
 * updateUnread replaces it, onNewMessage moves a peer's latest message to the front, and refresh
 * updates the empty view, the adapter and the unread sum read from roomModel. The layout setters
 * recompute the list height through applyListHeight. animateSecretPanel shows the root and close
 * or hideAll hide it, notifying the listener only when visibility really changes. openChat closes
 * any earlier window before creating one.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.chat.AnchorTipAdapter;
import com.h3d.qqx5.ui.chat.PrivateChatAdapter;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信面板: the room's private conversations (one row per peer, PrivateChatAdapter), the anchor
 * task tips (AnchorTipAdapter) and the chat window of the conversation opened
 * (VideoRoomSecretChatView). The room adds getRootView2() to its sliding container and hears
 * through PrivateChatListener when the panel shows or hides.
 */
public class PrivateChatView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "PrivateChatView";

	public interface PrivateChatListener {
		void onPrivateChatShown();

		void onPrivateChatHidden();
	}

	private Context context;
	private VideoRoomView roomModel;
	private View rootView;
	private ListView chatListView;
	private View emptyView;
	private View anchorTipLayout;
	private View anchorTipEntry;
	private TextView tipCountText;
	private List<VideoRoomChatMsg> conversations = new ArrayList<VideoRoomChatMsg>();
	private PrivateChatAdapter chatAdapter;
	private PrivateChatListener listener;
	private MainFragmentActivity activity;
	private ViewGroup parentView;
	private VideoRoomSecretChatView chatWindow;
	private boolean largeList = true;
	private boolean smallLayout;
	private boolean listHeightSmall;
	private boolean fullScreen;
	private boolean anchorLive;
	private boolean concertRoom;
	/**
	 * Drives the anchor task entry and its counter through updateSecretTipVisibility.
	 */
	private int rewardCount;
	/**
	 * Sum of the per-peer counts from roomModel over the listed conversations, recomputed by
	 * updateUnreadCount.
	 */
	private int unreadCount;

	public PrivateChatView(Context context, VideoRoomView roomModel) {
		this.context = context;
		this.roomModel = roomModel;
		rootView = View.inflate(context, R.layout.video_room_private_chat_view, null);
		chatListView = (ListView) rootView.findViewById(R.id.private_chat_listview);
		emptyView = rootView.findViewById(R.id.private_chat_empty);
		anchorTipLayout = rootView.findViewById(R.id.ll_anchortip);
		anchorTipEntry = rootView.findViewById(R.id.rl_anchortip_click);
		tipCountText = (TextView) rootView.findViewById(R.id.txt_tipcount);

		// The adapter holds this same list, so each change to conversations shows after
		// notifyDataSetChanged.
		chatAdapter = new PrivateChatAdapter(context, chatListView, conversations, this);
		chatAdapter.setChatManager(roomModel);
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnItemClickListener(this);
		ListView anchorTipList = (ListView) rootView.findViewById(R.id.lv_anchor_tip);
		anchorTipList.setAdapter(new AnchorTipAdapter(context, anchorTipList, true));

		rootView.findViewById(R.id.private_chat_btn_ignore).setOnClickListener(this);
		anchorTipEntry.setOnClickListener(this);
		// Starts hidden so the first animateSecretPanel plays the open animation and notifies the
		// listener.
		rootView.setVisibility(View.GONE);
		anchorTipLayout.setVisibility(View.GONE);
		updateSecretTipVisibility();
		applyListHeight();
	}

	public View getRootView2() {
		return rootView;
	}

	public void setListener(PrivateChatListener listener) {
		this.listener = listener;
	}

	public void setActivity(MainFragmentActivity activity) {
		this.activity = activity;
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

	public void setSmallLayout(boolean small) {
		smallLayout = small;
		applyListHeight();
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		// Full screen also switches to the small list height and turns an open chat window to the
		// horizontal layout.
		setSmallLayout(fullScreen);
		if (chatWindow != null) {
			if (fullScreen) {
				chatWindow.showHorizontalLayout();
			} else {
				chatWindow.showVerticalLayout();
			}
		}
	}

	public boolean isLargeList() {
		return largeList;
	}

	public void setLargeList(boolean large) {
		largeList = large;
		applyListHeight();
	}

	public void setListLarge() {
		setLargeList(true);
	}

	public void setListCompact() {
		setLargeList(false);
	}

	public void setListHeightSmall(boolean small) {
		listHeightSmall = small;
		applyListHeight();
	}

	// Portrait with the large list takes the portrait chat area height; full screen the
	// horizontal one, or its small form when asked.
	private void applyListHeight() {
		int dimen = R.dimen.room_chatarea_portrait_height;
		// Example: smallLayout false, largeList false and listHeightSmall true give the small
		// horizontal height.
		if (smallLayout || !largeList) {
			dimen = listHeightSmall ? R.dimen.room_chatarea_small_horizontal_height
					: R.dimen.room_chatarea_horizontal_height;
		}
		ViewGroup.LayoutParams lp = chatListView.getLayoutParams();
		// Without layout params the height is left as it is.
		if (lp != null) {
			lp.height = context.getResources().getDimensionPixelSize(dimen);
			chatListView.setLayoutParams(lp);
		}
	}

	public void setPlaybackFlags(boolean anchorLive, boolean concertRoom) {
		this.anchorLive = anchorLive;
		this.concertRoom = concertRoom;
		if (chatWindow != null) {
			// The shade cover shows only in a concert room while the anchor is not live.
			chatWindow.setShowShadeCover(concertRoom && !anchorLive);
		}
	}

	public void setRewardCount(int count) {
		rewardCount = count;
		updateSecretTipVisibility();
	}

	// The anchor task entry shows only while there are rewards to tell of.
	public void updateSecretTipVisibility() {
		anchorTipEntry.setVisibility(rewardCount > 0 ? View.VISIBLE : View.GONE);
		tipCountText.setText(String.valueOf(rewardCount));
	}

	public boolean isAnchorTipShowing() {
		return anchorTipLayout.getVisibility() == View.VISIBLE;
	}

	public void hideAnchorTip() {
		anchorTipLayout.setVisibility(View.GONE);
	}

	/**
	 * The room's conversations, newest first, as the model keeps them.
	 */
	public void updateUnread(List<VideoRoomChatMsg> chats) {
		// Copies the entries into the list the adapter already holds; a null list leaves the panel
		// empty.
		conversations.clear();
		if (chats != null) {
			conversations.addAll(chats);
		}
		refresh();
	}

	public void onNewMessage(VideoRoomChatMsg msg) {
		if (msg == null) {
			return;
		}
		long peerId = getPeerId(msg);
		// Example: [A, B, C] plus a new message from B gives [B, A, C]. Only the first entry for
		// the peer is removed, so the list keeps one entry per peer.
		for (int i = 0; i < conversations.size(); i++) {
			if (getPeerId(conversations.get(i)) == peerId) {
				conversations.remove(i);
				break;
			}
		}
		conversations.add(0, msg);
		refresh();
	}

	public void refresh() {
		emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
		chatAdapter.notifyDataSetChanged();
		updateUnreadCount();
	}

	public void loadUnreadCounts() {
		refresh();
	}

	// Called by the adapter when it clears the count of the conversation open in the window.
	public void updateUnreadCount() {
		int count = 0;
		for (VideoRoomChatMsg chat : conversations) {
			// Example: two peers with 2 and 3 unread give 5.
			count += roomModel.getUnReadMessageCount(getPeerId(chat));
		}
		unreadCount = count;
		Logger2.debug(TAG, "(updateUnreadCount) : " + unreadCount);
	}

	public boolean hasUnread() {
		return unreadCount > 0;
	}

	public void resetCounts() {
		for (VideoRoomChatMsg chat : conversations) {
			// Clears the model's counts only for peers in the list, then zeroes the sum without
			// reading the model again.
			roomModel.clearUnReadMessageCount(getPeerId(chat));
		}
		unreadCount = 0;
		chatAdapter.notifyDataSetChanged();
	}

	public void clearChats() {
		conversations.clear();
		closeChatWindow();
		refresh();
	}

	public void scrollToLatest() {
		chatListView.setSelection(0);
		if (chatWindow != null) {
			chatWindow.scrollToLatest();
		}
	}

	public void findChatKey(PlayerRoomEntry target) {
		if (target != null) {
			openChat(target);
		}
	}

	public View getChatWindow() {
		// Falls back to the panel's root when no chat window is open.
		return chatWindow != null ? chatWindow.getRootView() : rootView;
	}

	public void animateSecretPanel(boolean fullScreen) {
		setFullScreen(fullScreen);
		refresh();
		// Opens only when hidden; later calls just refresh the list and layout.
		if (rootView.getVisibility() != View.VISIBLE) {
			rootView.setVisibility(View.VISIBLE);
			rootView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.secret_chat_open));
			if (listener != null) {
				listener.onPrivateChatShown();
			}
		}
	}

	public void close(boolean fullScreen) {
		this.fullScreen = fullScreen;
		closeChatWindow();
		// An already hidden panel only loses its chat window and plays no animation.
		if (rootView.getVisibility() != View.VISIBLE) {
			return;
		}
		Animation hide = AnimationUtils.loadAnimation(context, R.anim.secret_chat_hide);
		hide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel is hidden, and the listener told, only after the hide animation ends.
				hideAll();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		rootView.startAnimation(hide);
	}

	public void dismiss() {
		hideAll();
	}

	public void hideAll() {
		closeChatWindow();
		anchorTipLayout.setVisibility(View.GONE);
		// The listener hears only an actual change from visible to hidden.
		if (rootView.getVisibility() == View.VISIBLE) {
			rootView.setVisibility(View.GONE);
			if (listener != null) {
				listener.onPrivateChatHidden();
			}
		}
	}

	public void pauseSecretChat() {
		if (chatWindow != null) {
			chatWindow.hideKeyboardAndPanels();
		}
	}

	public void resumeSecretChat() {
		if (chatWindow != null) {
			chatWindow.onResumeChat();
		}
	}

	public void onLeaveRoom() {
		clearChats();
		hideAll();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.private_chat_btn_ignore) {
			resetCounts();
		} else if (id == R.id.rl_anchortip_click) {
			// Toggles the anchor tip list.
			anchorTipLayout.setVisibility(anchorTipLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes conversations directly, since no header views are added to this
		// list.
		VideoRoomChatMsg chat = conversations.get(position);
		boolean self = chat.isSendSelf();
		// The entry describes the other party: the receiver's fields when this user sent the
		// message, else the sender's.
		openChat(new PlayerRoomEntry(self ? chat.getReceiverName() : chat.getSenderName(),
				self ? chat.getReceiverZoneName() : chat.getSenderZoneName(), getPeerId(chat),
				self ? chat.getReceiverType() : chat.getSenderType()));
	}

	// Opens the chat window over the panel; its return button brings the list back.
	private void openChat(PlayerRoomEntry target) {
		closeChatWindow();
		// The peer's unread count is cleared before the window opens.
		roomModel.clearUnReadMessageCount(target.getRecordId());
		chatWindow = VideoRoomSecretChatView.createInstance(context, target, parentView, activity);
		chatWindow.setShowShadeCover(concertRoom && !anchorLive);
		// The window's return button closes it and refreshes the list so the cleared counts show.
		chatWindow.setiReturnSecretTalk(new UiEventListener.VoidListener() {
			@Override
			public void run() {
				closeChatWindow();
				refresh();
			}
		});
		if (fullScreen) {
			chatWindow.showHorizontalLayout();
		} else {
			chatWindow.showVerticalLayout();
		}
		chatWindow.toggleAnimation(true);
		refresh();
	}

	private void closeChatWindow() {
		if (chatWindow != null) {
			chatWindow.closeChatPopup();
			// Cleared so later calls see that no window is open.
			chatWindow = null;
		}
	}

	// The other party of a conversation: the receiver when this user sent it, else the sender.
	private static long getPeerId(VideoRoomChatMsg chat) {
		return chat.isSendSelf() ? chat.getReceiverId() : chat.getSenderId();
	}
}
