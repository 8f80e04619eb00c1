/*
 * Shows replay video rooms from a list of AnchorTaskInfo, one room per GridView cell, using the
 * list passed to the constructor by reference. The constructor sizes cells once from the screen
 * width: half the width, less a 2dp gap. getView2 inflates a cell, or reuses one through its
 * ConcertViewHolder tag, and fills in the room id, name, player count, a replay label and the room
 * image. getCount stores the current size in itemCount, which getView2 reads to show a placeholder
 * under the last cell only.
 */
package com.h3d.qqx5.ui.concert.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.AppHolder;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.ui.control.AlphaEffectImageView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 演唱会回放视频列表Adapter
 *
 */
public class ConcertVideoAdapter extends BaseListAdapter {
	private final static String TAG = "ConcertPBVideoAdapter";
	private Context context;
	private ArrayList<AnchorTaskInfo> roomList = new ArrayList<AnchorTaskInfo>();
	private int itemHeight = 128;
	private int itemWidth = 0;
	/**
	 * Written by getCount and read by getView2, so it is only as current as the most recent
	 * getCount call; a null list gives 0.
	 */
	private int itemCount = 0;
	@Override
	public Object getItem() {
		return getRoomList();
	}
	public ConcertVideoAdapter(Context context, GridView listView, ArrayList<AnchorTaskInfo> roomList) {
		super(context, listView, 0);
		this.context = context;
		// Worked example: a 1080px screen where 2dp is 6px gives (1080 - 6) / 2 = 537px per cell.
		itemWidth = (DensityUtil.screenWidth - DensityUtil.dpToPx(2.0F)) / 2;
		// Integer arithmetic continues the example: 537 * 326 / 373 = 469, plus 25dp (75px at the
		// same density), gives a height of 544px.
		itemHeight = (itemWidth * 326 / (180 * 2 + 13)) + DensityUtil.dpToPx(25.0F);
		this.roomList = roomList;
	}
	public int getItemHeight() {
		return itemHeight;
	}
	public ArrayList<AnchorTaskInfo> getRoomList() {
		return roomList;
	}
	
	@Override
	public int getCount() {
		// Reset first so that a null list reports 0 rather than the previous size.
		itemCount = 0;
		if(roomList!=null)
			itemCount = roomList.size();
		
		return itemCount;
	}

	
	/**
	 * True for 0, 2, 4 and so on; a negative odd position gives a remainder of -1 in Java and
	 * returns false.
	 */
	public boolean isEvenPosition(int position){
		if(position % 2 == 0){
			return true;
		}
		else return false;
	}
	private static class ConcertViewHolder extends BaseViewHolder {
		public View placeholderView;
		public TextView roomIdText;
		public TextView playerCountText;
		public AlphaEffectImageView roomImage;
		public TextView roomNameText;
		public LinearLayout roomNameLayout;
		public ImageView playerCountIcon;
		public Button replayButton;
		public RelativeLayout mainLayout;
	}
	
	@Override
	public View getView2(final int position, View convertView, ViewGroup parent) {
		Logger2.debug(TAG, "position:" + position);
		ConcertViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_videolist_item_layout, null);
			holder = new ConcertViewHolder();
			holder.roomIdText = (TextView)convertView.findViewById(R.id.tv_videoroomId_item);
			holder.playerCountText = (TextView)convertView.findViewById(R.id.tv_videoroom_playerCount);
			holder.roomImage = (AlphaEffectImageView)convertView.findViewById(R.id.iv_roomImage_item);
			holder.roomNameText = (TextView)convertView.findViewById(R.id.tv_videoroomName_item);
			holder.roomNameLayout = (LinearLayout) convertView.findViewById(R.id.ll_videoroomName_item);
			holder.playerCountIcon = (ImageView)convertView.findViewById(R.id.iv_videoroom_playerCount);
			holder.replayButton = (Button)convertView.findViewById(R.id.tv_videoroom_type_picture);
			holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
			holder.placeholderView = convertView.findViewById(R.id.v_placeholder);
			holder.roomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// The height is fixed only when the cell is first inflated; recycled cells keep it, so
			// every cell shares itemHeight.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			holder.mainLayout.setLayoutParams(layoutParams);
			
			convertView.setTag(holder);
			// Styling runs once per inflated view, not on each rebind.
			AppHolder.getInstance().applyStyle(convertView);
		} else {
			holder = (ConcertViewHolder) convertView.getTag();
		}
		
		// Both branches must set visibility, because a recycled cell that was last shown at the
		// end of the list would otherwise keep its placeholder.
		if(position == itemCount-1){
			holder.placeholderView.setVisibility(View.VISIBLE);
		}else holder.placeholderView.setVisibility(View.GONE);

		AnchorTaskInfo room = roomList.get(position);
		holder.roomIdText.setText("ID: " + String.valueOf(room.id));
		holder.roomNameText.setText(room.name);
		holder.playerCountIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.search_user));
		holder.playerCountText.setText(StringUtil.formatWanInt(room.playerCount));
		holder.replayButton.setVisibility(View.VISIBLE);
		holder.replayButton.setText("回放");
		
		String iconUrl = room.icon;
		Drawable drawable = getImageLoader().displayImage(TAG, iconUrl, holder.roomImage, R.drawable.bg_zhuliuchengjiazaimorentu, new ImageLoadCallback() {

			@Override
			public void onImageLoaded(String url, View view, Drawable drawable) {
				if (drawable != null) {
					AlphaEffectImageView imgview = (AlphaEffectImageView)view;
					imgview.setImageDrawable(drawable);
					imgview.playAlphaAnimation();
				}
			}
		});
		holder.roomImage.setImageDrawable(drawable);
		return convertView;
		
		
	}
	


}
