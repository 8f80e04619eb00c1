/*
 * Binds each watch-history entry to a list row: the name with an optional VIP icon, the room id, a
 * cover image, a live-status animation and mask, a follow toggle and a row click. getItemView
 * inflates a row only when no recycled view is passed and caches its views in a ViewHolder.
 * bindViewHolder then runs the helpers for the entry at that position. The follow state is kept
 * both in the follow layout's tag and in entry.online, and a successful request flips both and
 * redraws the button. Rows come from setRoomList, and getCount is 0 until a list is set.
 */
package com.h3d.qqx5.ui.view.videohistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.ItemViewHolder;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.event.PlayerCardEntry;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.video.swig.VideoAnchorStatus;
import com.h3d.qqx5.ui.view.rank.IconIsPlayingView;
import com.h3d.qqx5.ui.view.room.AnchorDetailCard;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryListViewAdapter extends BaseListAdapter{
	private static final String TAG = "VideoHistoryListViewAdapter";
	private Context context;
	private ArrayList<PlayerCardEntry> roomList;
	private VideoModule followController;
	/**
	 * Frames of the live-status animation used in bindPlayingIcon, filled once in the constructor
	 * in order 1 to 6.
	 */
	private List<Integer> roomBackgroundIds = new ArrayList<Integer>();				//直播中图标的动画帧
	
	public VideoHistoryListViewAdapter(Context context, AbsListView listView,
			int viewType, String tag) {
		super(context, listView, viewType);
		this.context=context;
		// Used both for follow and unfollow requests and for binding the cover image.
		this.followController = getModule(VideoModule.class);
		roomBackgroundIds.add(R.drawable.yinlang_1);
		roomBackgroundIds.add(R.drawable.yinlang_2);
		roomBackgroundIds.add(R.drawable.yinlang_3);
		roomBackgroundIds.add(R.drawable.yinlang_4);
		roomBackgroundIds.add(R.drawable.yinlang_5);
		roomBackgroundIds.add(R.drawable.yinlang_6);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view always carries its ViewHolder in its tag, since only this branch creates
		// rows and it sets the tag.
		if (convertView == null) {
			convertView = inflateView(convertView, null, R.layout.video_history_list_adapter, false);
			holder = new ViewHolder();
			holder.roomNameView = (TextView) convertView.findViewById(R.id.tv_videoroomName_item);
			holder.roomIdView = (TextView) convertView.findViewById(R.id.tv_videoroomId_item);
			holder.roomImageView = (ImageView) convertView.findViewById(R.id.iv_roomImage_item);
			holder.followImage=(ImageView) convertView.findViewById(R.id.img_follow);
			holder.roomImageMask = (RelativeLayout) convertView.findViewById(R.id.rl_roomImage_mask);
			holder.followLayout=(LinearLayout) convertView.findViewById(R.id.img_follow_ln);
			holder.containerLayout=(LinearLayout) convertView.findViewById(R.id.ll_container);
			// Every new row's container gets a fixed height of 117 dp at full width.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(117));
			holder.playingIconContainer = (RelativeLayout) convertView.findViewById(R.id.rl_ranking_isplaying_icon_containor);
			holder.containerLayout.setLayoutParams(params);
			
			holder.playingIcon = (IconIsPlayingView) convertView.findViewById(R.id.iv_ranking_isplaying_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindViewHolder(position, holder);
		return convertView;
	}
	
	private void bindViewHolder(int position, ViewHolder holder) {
		// Nothing is bound while no list is set; getCount reports 0 in that case.
		if(roomList == null) {
			return;
		}
		final PlayerCardEntry entry = roomList.get(position);
		holder.roomNameView.setText(entry.playerName);
		// entry.rank is shown as the room id and is also the id used to enter the room in
		// bindRoomClick.
		holder.roomIdView.setText("房间ID : " + entry.rank);
        if(entry.vip){
        	Drawable drawable=DrawableHelper.getDrawableById(TAG, R.drawable.vicon_gerenming);
        	drawable.setBounds(0, 0, DensityUtil.dpToPx(20.5f), DensityUtil.dpToPx(20.5f));
            holder.roomNameView.setCompoundDrawables(drawable,null,null,null);
            holder.roomNameView.setCompoundDrawablePadding(DensityUtil.dpToPx(2));
        }else{
        	// The icon is cleared because a recycled row may still carry the VIP icon of its
        	// previous entry.
        	holder.roomNameView.setCompoundDrawables(null,null,null,null);
            holder.roomNameView.setCompoundDrawablePadding(DensityUtil.dpToPx(2));
        }
        
		bindPlayingIcon(holder, entry);
		bindRoomImage(holder, entry);
		bindFollowButton(holder, entry);
		bindRoomClick(holder, entry);			//绑定房间点击事件
	};
	
	private void bindPlayingIcon(ViewHolder holder, final PlayerCardEntry entry) {
		
		// entry.level is compared with the live anchor status; bindRoomImage and bindRoomClick use
		// the same test.
		if(entry.level == VideoAnchorStatus.VAS_Live.swigValue()) {
			holder.playingIconContainer.setVisibility(View.VISIBLE);
			GifAnimationManager.getInstance().setPngGifToImageView(holder.playingIcon, roomBackgroundIds, 150, false, tagName);	//正在直播，显示gif
		} else {
			// Hidden with GONE so that a recycled row which showed a live entry does not keep its
			// animation.
			holder.playingIconContainer.setVisibility(View.GONE);
		}
	}
	
	//绑定房间点击事件
	private void bindRoomClick(ViewHolder holder, final PlayerCardEntry entry) {
		holder.containerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A click does nothing while ClickUtil.isRepeatClick() returns true.
				if(!ClickUtil.isRepeatClick()){
					// Live rooms are entered directly by entry.rank; any other status opens
					// AnchorDetailCard with entry.playerId as the pending argument.
					if(entry.level == VideoAnchorStatus.VAS_Live.swigValue()){					//正在直播的只进入
						RoomEnterOptions option = new RoomEnterOptions();
						option.setRoomId(entry.rank);
						VideoHelper.enterRoomById2(option);
					}else{
						UISwitcher.getInstance().setPendingArg(entry.playerId).switchTo(AnchorDetailCard.class);
					}
				}
				
			}
		});
	}
	
	
	/**
	 * Followed: 36 x 35 dp with the followed background. Not followed: 24 x 35 dp with the follow
	 * background. Each has a pressed state.
	 */
	private void updateFollowButton(boolean follow, ViewHolder holder) {
		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder.followImage.getLayoutParams();
		if (follow) {
			Drawable background=DrawableHelper.getStateDrawable(TAG, R.drawable.bg_result_guanzhuhou, R.drawable.bg_result_guanzhuhou_click);
			holder.followImage.setBackgroundDrawable(background);
		    layoutParams.height = DensityUtil.dpToPx(35f);
		    layoutParams.width = DensityUtil.dpToPx(36f);
		} else {
			Drawable background=DrawableHelper.getStateDrawable(TAG, R.drawable.bg_result_guanzhu, R.drawable.bg_result_guanzhu_click);
			holder.followImage.setBackgroundDrawable(background);
		    layoutParams.height = DensityUtil.dpToPx(35f);
		    layoutParams.width = DensityUtil.dpToPx(24f);
		}
		holder.followImage.setLayoutParams(layoutParams);
	}
	
	private void bindFollowButton(final ViewHolder holder, final PlayerCardEntry entry) {
		updateFollowButton(entry.online, holder);
		
		// The view tag is the live follow state. Toggles also update entry.online, so a rebind
		// keeps the latest state.
		holder.followLayout.setTag(R.id.tag_first, entry.online);
		holder.followLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!ClickUtil.isRepeatClick()){
					 NetworkErrorHandler<FollowAnchorOpRes> handler =new NetworkErrorHandler<FollowAnchorOpRes>(context){
						@Override
						public void handleResult(FollowAnchorOpRes info) {
							// The tag is read when the result arrives and is flipped together with
							// entry.online. For example, a tag of true becomes false and the 24 dp
							// follow-style button is drawn.
							Boolean follow = (Boolean) holder.followLayout.getTag(R.id.tag_first);
							if (follow != null) {
								holder.followLayout.setTag(R.id.tag_first, !follow);
								entry.online = !follow;
								updateFollowButton(follow ? false : true, holder);
							}
						}
						
						@Override
						public void showNetworkError(MobileError error) {
							super.showNetworkError(error);
							// The tag is not changed before the request, so on error this redraws
							// the unchanged state.
							Boolean follow = (Boolean) holder.followLayout.getTag(R.id.tag_first);
							if (follow != null)
							updateFollowButton(follow, holder);
						}
					};
					// A true tag sends an unfollow request; false or a missing tag sends a follow
					// request. Both are tagged with TAG.hashCode() and the history-screen source
					// type.
					Boolean follow = (Boolean) holder.followLayout.getTag(R.id.tag_first);
					if (follow != null && follow) {
						followController.unfollowAnchor(entry.playerId,entry.playerName, false,handler,TAG.hashCode(),FollowAnchorSourceType.FAST_HISTORY_UI.swigValue());//取消关注，故第三个参数为false
					}else
					followController.followAnchor(entry.playerId,entry.playerName, true,handler,TAG.hashCode(),FollowAnchorSourceType.FAST_HISTORY_UI.swigValue());//关注，故第三个参数为true
				}
				
			}
		});
	}
	
	private void bindRoomImage(final ViewHolder holder, final PlayerCardEntry entry) {
		// Copies fields of the entry into a fresh ItemViewHolder, with the mapping shown, and
		// hands it to VideoModule.bindItemView along with this row's image view.
		ItemViewHolder itemViewHolder = new ItemViewHolder();
		itemViewHolder.iconView = holder.roomImageView;
		itemViewHolder.text = tagName;
		itemViewHolder.row = entry.frameId;
		itemViewHolder.column = entry.score;
		itemViewHolder.selected = entry.isFriend;
		itemViewHolder.label = entry.signature;
		itemViewHolder.index = entry.rank;
		itemViewHolder.timestamp = entry.playerId;
		itemViewHolder.count = entry.portraitId;
		itemViewHolder.enabled = entry.isNew;
		followController.bindItemView(itemViewHolder);
		
		// The mask covers the image for every status except live.
		if(entry.level == VideoAnchorStatus.VAS_Live.swigValue()) {
			holder.roomImageMask.setVisibility(View.GONE);
		} else {
			holder.roomImageMask.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as no rows.
		return roomList == null ? 0 : roomList.size();
	}

	public void setRoomList(ArrayList<PlayerCardEntry> roomList) {
		// Only the reference is stored, so callers must call notifyDataSetChanged, as the fragment
		// does. Later follow toggles write into these same entries.
		this.roomList = roomList;
	}
	
	/**
	 * Views of one row, looked up once in getItemView and reused while the row is recycled.
	 */
	class ViewHolder {
		private TextView roomNameView;
		private TextView roomIdView;
		private ImageView roomImageView;
		private ImageView followImage;
		private RelativeLayout roomImageMask;
		private LinearLayout followLayout;
		private LinearLayout containerLayout;
		
		private RelativeLayout playingIconContainer;
		private IconIsPlayingView playingIcon;
	}
}
