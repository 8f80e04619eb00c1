/*
 * Shows the room's online players as portraits in a horizontal RecyclerView. setPlayers and
 * setOnlineCount only store data, so callers must call refresh() afterwards to redraw.
 * getItemCount caps the portrait rows at MAX_VISIBLE_COUNT and may add one count item after them.
 * Every row's click goes to the adapter's onClick, which passes the row view and its current
 * adapter position to the registered ItemClickListener.
 */
package com.h3d.qqx5.ui.anchor.online;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.anchor.PlayerListPlayerInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 房间在线玩家列表: one portrait per online player, in the room's horizontal list. Past
 * MAX_VISIBLE_COUNT players a last item shows the online count instead of a portrait. Each row
 * carries its player's id under tag_first for the click callback.
 */
public class PlayerItemAdapter extends RecyclerView.Adapter<PlayerItemAdapter.ItemHolder> implements View.OnClickListener {
	/**
	 * Cap on portrait rows; when the count item appears, it sits at index 100.
	 */
	private static final int MAX_VISIBLE_COUNT = 100;

	public interface ItemClickListener {
		void onPlayerItemClicked(View textContent, int position);
	}

	static class ItemHolder extends RecyclerView.ViewHolder {
		CommonAnchorPortraitView portraitView;
		TextView countText;

		ItemHolder(View itemView) {
			super(itemView);
			portraitView = (CommonAnchorPortraitView) itemView.findViewById(R.id.common_head_view);
			countText = (TextView) itemView.findViewById(R.id.tv_online_player_num);
		}
	}

	private Context context;
	private RecyclerView listView;
	private ArrayList<PlayerListPlayerInfo> players = new ArrayList<PlayerListPlayerInfo>();
	private int onlineCount;
	/**
	 * Passed to every portrait load; defaults to the class name.
	 */
	private String uiName = "PlayerItemAdapter";
	private ItemClickListener itemCallback;

	public PlayerItemAdapter(Context context, RecyclerView listView) {
		this.context = context;
		this.listView = listView;
	}

	public void setUIName(String uiName) {
		this.uiName = uiName;
	}

	public void setItemCallback(ItemClickListener itemCallback) {
		this.itemCallback = itemCallback;
	}

	/**
	 * A null list clears the rows.
	 */
	public void setPlayers(ArrayList<PlayerListPlayerInfo> players) {
		// Rows are copied into the adapter's own list, and nothing is redrawn until refresh().
		this.players.clear();
		if (players != null) {
			this.players.addAll(players);
		}
	}

	/**
	 * The room's online count, shown by the last item once the rows reach MAX_VISIBLE_COUNT.
	 */
	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	private boolean hasCountItem() {
		// Example: with 150 online and 100 players there are 101 items; with 150 online and 80
		// players there are 80 items and no count item.
		return onlineCount > MAX_VISIBLE_COUNT && players.size() >= MAX_VISIBLE_COUNT;
	}

	@Override
	public int getItemCount() {
		int rows = Math.min(players.size(), MAX_VISIBLE_COUNT);
		return hasCountItem() ? rows + 1 : rows;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// One listener, the adapter itself, serves every row.
		View view = LayoutInflater.from(context).inflate(R.layout.online_player_item_view, parent, false);
		view.setOnClickListener(this);
		return new ItemHolder(view);
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {
		// The count item is bound to the first player, so tapping it opens that player's card.
		PlayerListPlayerInfo item = players.get(position < players.size() ? position : 0);
		// At index 100 this is player 100 if the list is longer, or player 0 if it holds exactly
		// 100 entries.
		holder.itemView.setTag(R.id.tag_first, item.pstId);
		holder.itemView.setTag(R.id.tag_onlinerobot, null);
		// Only the count item reaches this index, because portrait rows stop at MAX_VISIBLE_COUNT.
		if (position >= MAX_VISIBLE_COUNT) {
			holder.portraitView.setVisibility(View.GONE);
			holder.countText.setVisibility(View.VISIBLE);
			// Example: 640 shows "640", and 1500 shows "999+".
			holder.countText.setText(onlineCount > 1000 ? "999+" : String.valueOf(onlineCount));
			return;
		}
		holder.countText.setVisibility(View.GONE);
		holder.portraitView.setVisibility(View.VISIBLE);
		// The head is a 32 dp square, converted to pixels for the screen density.
		holder.portraitView.setHeadLayout(DensityUtil.dpToPx(32.0F), DensityUtil.dpToPx(32.0F));
		if (item.hasPortrait) {
			VideoRoomView videoRoomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
			// pstId is split into zone and account ids to build the portrait URL.
			String url = videoRoomView.getPortraitUrl(UserIdUtils.getZoneId(item.pstId), UserIdUtils.getAccountId(item.pstId));
			holder.portraitView.loadHeadImage(uiName, DrawableHelper.getLoader(), url, false);
		} else {
			holder.portraitView.setHeadDrawable(uiName, R.drawable.icon_morentouxiang);
		}
	}

	@Override
	public void onClick(View v) {
		if (itemCallback != null) {
			// The position is read at click time, so a row that moved since binding reports its
			// current index.
			itemCallback.onPlayerItemClicked(v, listView.getChildAdapterPosition(v));
		}
	}
}
