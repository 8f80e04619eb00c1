/*
 * Adapts a caller-supplied list of HomePageRoomInfo rooms to list rows showing each room's ID,
 * formatted player count and name, and hands the icon and the other item fields to
 * VideoModule.bindItemView. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.HomePageRoomInfo;
import com.h3d.qqx5.anchor.ItemViewHolder;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐房间列表adapter
 *
 */
public class CloseRecommendAdapter extends BaseListAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list object itself, so the rows
	 * follow that list; a null list makes getCount throw NullPointerException.
	 */
	private List<HomePageRoomInfo> roomList = new ArrayList<HomePageRoomInfo>();
	/**
	 * Only used as the log tag for the position messages in getItemView.
	 */
	private final String tag;
	
	public CloseRecommendAdapter(Context context, AbsListView listView, List<HomePageRoomInfo> roomList,String tag) {
		// Passes the application context, not the given one, and a row height dimension resource
		// to the base adapter.
		super(context.getApplicationContext(), listView, R.dimen.search_alllist_consulation_adapter_height);
		this.roomList = roomList;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		return roomList.size();
	}


	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		Logger2.debug(tag, "position:"+position);
		HomePageRoomInfo item = roomList.get(position);
		
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.close_recommend_item_view, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_roomImage_item);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_videoroomName_item);
			holder.playerCountText = (TextView) convertView.findViewById(R.id.tv_videoroom_playerCount);
			holder.idText = (TextView) convertView.findViewById(R.id.tv_videoroomId_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		int roomId = item.roomId;
		holder.idText.setText("房间ID : " + roomId);
		holder.playerCountText.setText(StringUtil.formatWanInt(item.playerNum));
		holder.nameText.setText(item.roomName);
		
		// A new ItemViewHolder is built on every bind. Nest rooms use the nest owner and all others
		// the anchor; the page name comes from the base adapter.
		ItemViewHolder itemHolder = new ItemViewHolder();
		itemHolder.iconView = holder.icon;
		itemHolder.text = tagName;
		itemHolder.count = item.roomPicInfo;
		itemHolder.label = item.smallAnchorPosingUrl;
		itemHolder.index = roomId;
		itemHolder.timestamp = item.isNest ? item.nestOwner : item.anchorPstid;
		itemHolder.row = item.state;
		itemHolder.column = item.type;
		getModule(VideoModule.class).bindItemView(itemHolder);
		return convertView;
	}
	
	private static class ViewHolder extends BaseViewHolder {
		public ImageView icon;
		public TextView nameText;
		public TextView playerCountText;
		public TextView idText;
	}
}
