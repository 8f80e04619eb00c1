/*
 * Static helpers that build and fill one room card from a VideoroomEntranceBean. createItemView
 * inflates the card, sizes it for either a LinearLayout row or an AbsListView, and splits the card
 * width between the player count and the room name. bindItem then chooses by the bean's data type
 * between a live layout and a recommend layout, switching the shared holder views on or off before
 * filling text, badges and a loader-backed image. The two badge helpers resize the same badge
 * container: 37x37 dp with a numeric level, or 37x27 dp with a fixed icon.
 */
package com.h3d.qqx5.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.ui.control.AlphaEffectImageView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; every member is static and works only on the holder passed in.
 */
public class RoomListItemViewHelper {
	/**
	 * Data-type codes compared with getDataType() in bindItem; only 1 and 2 select a layout, and
	 * any other value leaves the holder as it was.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_LIVE_ROOM_LIST = 1;
	public static final int TYPE_RECOMMEND = 2;
	public static final int TYPE_LIVE_ROOM = 5;
	private static final String TAG = "RoomListItemViewHelper";
	public static final int INVALID_SIZE = -2;  
	
	/**
	 * The layout is inflated with a null root, so the XML root's own layout parameters are not
	 * applied; the code below sets them explicitly instead.
	 */
	public static RoomViewHolder createItemView(ViewGroup parent, boolean isLinearLayout, int itemWidth, int itemHeight, Context mContext){
		View itemView = View.inflate(mContext, R.layout.item_live_roomlist_layout, null);
		RoomViewHolder holder = new RoomViewHolder(itemView);
		// A LinearLayout row gets the exact item size plus 5 dp left and 12 dp bottom margins,
		// while a list item fills the parent width and keeps only the height.
		if (isLinearLayout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		params.leftMargin = DensityUtil.dpToPx(5);
		params.bottomMargin = DensityUtil.dpToPx(12);
		itemView.setLayoutParams(params);
		}else {
			itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
		// Example at 2 px per dp with itemWidth 400: roomNameWidth = 200 - 16 = 184 and
		// hotValueWidth = 400 - 184 - 16 = 200; the first width goes to playerCountText and the
		// second to roomNameText.
		int roomNameWidth = itemWidth / 2 - DensityUtil.dpToPx(8);
		int hotValueWidth = itemWidth - roomNameWidth - DensityUtil.dpToPx(8);
		// The player count is pinned to the bottom-right corner of the card.
		RelativeLayout.LayoutParams roomparams = new RelativeLayout.LayoutParams(roomNameWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		roomparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		roomparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		holder.playerCountText.setLayoutParams(roomparams);
		
		// The room name is only bottom-aligned, so it stays at the left edge.
		RelativeLayout.LayoutParams nameparams = new RelativeLayout.LayoutParams(hotValueWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		holder.roomNameText.setLayoutParams(nameparams);
        return holder;
	}
			
	/**
	 * For any data type other than 1 or 2 nothing is reset, so a recycled holder keeps whatever
	 * the previous item showed.
	 */
	public static void bindItem(RoomViewHolder holder, VideoroomEntranceBean item, int itemWidth, String cacheDir, VideoRoomView videoRoomView){
		int videoRoomType = item.getDataType();
		switch (videoRoomType) {
		case 1:
			showLiveLayout(holder);
			bindLiveItem(holder, item, itemWidth, cacheDir,videoRoomView);
			break;
        case TYPE_RECOMMEND:
        	showRecommendLayout(holder);
        	bindRecommendItem(holder, item, cacheDir);
			break;
		default:
			break;
		}
    
	}
	
	/**
	 * Hides the live-only views (name row, badge, picture-type label, ID) so a holder last used
	 * for a live room shows only the recommend tag.
	 */
	private static void showRecommendLayout(RoomViewHolder holder){
		holder.recommendTagLayout.setVisibility(View.VISIBLE);
		holder.roomNameLayout.setVisibility(View.GONE);
		holder.weekStarsLayout.setVisibility(View.GONE);
		holder.pictureTypeButton.setVisibility(View.GONE);
		holder.roomIdText.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the badge and picture-type label here, but bindLiveItem may hide them again for the
	 * specific item; the room ID stays hidden in both layouts.
	 */
	private static void showLiveLayout(RoomViewHolder holder){
		holder.recommendTagLayout.setVisibility(View.GONE);
		holder.roomNameLayout.setVisibility(View.VISIBLE);
		holder.weekStarsLayout.setVisibility(View.VISIBLE);
		holder.pictureTypeButton.setVisibility(View.VISIBLE);
		holder.roomIdText.setVisibility(View.GONE);
	}
	
	/**
	 * Both the container and the icon are resized in place and handed back through setLayoutParams
	 * so the new size triggers a relayout; each view must sit inside a RelativeLayout or the casts
	 * fail.
	 */
	public static void setLevelBadge(RelativeLayout rl_anchor_level_bg, ImageView rank_icon, StrokeTextView tv_anchor_level, int mSubLevel, int mStarGrade) {
    	//通用势力等级
		tv_anchor_level.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl_anchor_level_bg.getLayoutParams();
    	params.width = DensityUtil.dpToPx(37);
    	params.height = DensityUtil.dpToPx(37);
    	rl_anchor_level_bg.setLayoutParams(params);
    	
    	RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)rank_icon.getLayoutParams();
    	params2.width = DensityUtil.dpToPx(37);
    	params2.height = DensityUtil.dpToPx(37);
    	rank_icon.setLayoutParams(params2);
    	rank_icon.setBackgroundResource(ViewUtils2.getRankIconRes(mStarGrade,1,true));
    	tv_anchor_level.enableStroke();
    	tv_anchor_level.setText(mSubLevel+"");
    }
	
	/**
	 * Sets the same sizes as setLevelBadge but with a 27 dp height, so whichever helper runs last
	 * fully decides the badge size on a recycled view.
	 */
	public static void clearLevelBadge(RelativeLayout rl_anchor_level_bg, ImageView rank_icon, StrokeTextView tv_anchor_level) {
    	//通用势力等级
		tv_anchor_level.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl_anchor_level_bg.getLayoutParams();
    	params.width = DensityUtil.dpToPx(37);
    	params.height = DensityUtil.dpToPx(27);
    	rl_anchor_level_bg.setLayoutParams(params);
    	
    	RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)rank_icon.getLayoutParams();
    	params2.width = DensityUtil.dpToPx(37);
    	params2.height = DensityUtil.dpToPx(27);
    	rank_icon.setLayoutParams(params2);
    	rank_icon.setBackgroundResource(R.drawable.icon_wangzhe);
    }
	
	/**
	 * 绑定直播房间的参数
	 */
	private static void bindLiveItem(RoomViewHolder holder, VideoroomEntranceBean item,
			final int itemWidth, final String cacheDir, VideoRoomView videoRoomView) {
		// The ID text is filled even though showLiveLayout has already hidden this view.
		holder.roomIdText.setText("ID: " + String.valueOf(item.getRoomId()));
		// Hidden first so that only the branches below can make the badge visible.
		holder.weekStarsLayout.setVisibility(View.GONE);
		boolean isMemberZone = item.isLocked();
        
		int starGrade = item.getRoomLevel();
        int subLevel = item.getGuildId();
        
        // Locked rooms always get the compact badge; other rooms show the full badge only for
        // starGrade > 0, so starGrade 0 hides it.
        if (isMemberZone) {
	      	holder.weekStarsLayout.setVisibility(View.VISIBLE);
	      	clearLevelBadge(holder.weekStarsLayout, holder.rankIcon,holder.anchorLevelText);
		} else {
			// 通用势力等级
			if (starGrade > 0) {
				holder.weekStarsLayout.setVisibility(View.VISIBLE);
				setLevelBadge(holder.weekStarsLayout, holder.rankIcon,holder.anchorLevelText, subLevel, starGrade);
			} else {
				holder.weekStarsLayout.setVisibility(View.GONE);
			}
		}
		
		holder.roomNameText.setText(item.getRoomName());
		// The icon appears only when both flags are true; the else branch clears it so a recycled
		// row does not keep the icon.
		if (item.isNest() && item.isMemberOnline()) {
			Drawable drawable = DrawableHelper.getDrawableById(TAG,
					R.drawable.vicon_dating);
			// setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
			// to 15.5 dp square first.
			drawable.setBounds(0, 0, DensityUtil.dpToPx(15.5f), DensityUtil.dpToPx(15.5f));
			holder.roomNameText.setCompoundDrawables(drawable, null, null, null);
			holder.roomNameText.setCompoundDrawablePadding(DensityUtil.dpToPx(2));
		} else {
			holder.roomNameText.setCompoundDrawables(null, null, null, null);
			holder.roomNameText.setCompoundDrawablePadding(DensityUtil.dpToPx(2));
		}
        
		holder.playerCountText.setText(StringUtil.formatWanInt(item.getPlayerCount()) + "人");
		holder.pictureTypeButton.setVisibility(View.VISIBLE);
		// The room is reported to VideoRoomView on every bind, including rebinds of recycled rows.
		videoRoomView.notifyRoomDisplayed(item.getRoomId());
		// The first matching condition picks the label, for example a room with no members, no
		// avatar URL, not enabled, not full, no online member and a non-mobile player limit, but
		// with status VRS_Playing, falls through to "直播中".
		if (item.getMemberCount() != 0) {
			holder.pictureTypeButton.setText("演唱会");
		} else if (item.getAnchorAvatarUrl()!=null&&!item.getAnchorAvatarUrl().equals("") &&item.getStatus() == RoomStatus.VRS_Playing.swigValue()){
			// When this branch matches, the label text is the avatar URL string itself.
			holder.pictureTypeButton.setText(item.getAnchorAvatarUrl());
		} else if (item.isEnabled()) {
			holder.pictureTypeButton.setText("活动");
		} else if (item.isFull()) {
			holder.pictureTypeButton.setText("周星");
		} else if (item.getMemberCount() == 0 && item.isMemberOnline()) {

			// The single key of a one-entry tag map becomes the label; a null map, an empty one or
			// one with several entries hides the button.
			HashMap<String, Integer> tagMap = item.getExtraTags();
			if (tagMap != null && tagMap.size() == 1) {
				Map.Entry<String, Integer> first = tagMap.entrySet().iterator().next();
				String title = first.getKey();
				holder.pictureTypeButton.setText(title);
			} else {
				holder.pictureTypeButton.setVisibility(View.GONE);
			}
		} else if (item.getPlayerLimit() == ClientDeviceType.CDT_Android.swigValue()
				|| item.getPlayerLimit() == ClientDeviceType.CDT_IOS.swigValue()) {
			holder.pictureTypeButton.setText("手机直播");
		} 
		else if (item.getStatus() == RoomStatus.VRS_Playing.swigValue()) {
			holder.pictureTypeButton.setText("直播中");
		} else {
			holder.pictureTypeButton.setVisibility(View.GONE);
		}

		final String mImageUrl = item.getRoomLogoUrl();
     	
		boolean IsUseMobileAnchorPosing = item.isPrivate();
		final boolean isUseAnchorPosting = item.isVideoReady();
		final boolean verticalLive = item.isSpecialMode();
		final boolean isLivePlaying = item.getStatus() == RoomStatus.VRS_Playing.swigValue();
     	
		// Only vertical live rooms that are playing without anchor posting get cropped to the item ratio
		final boolean needAboveAlign = (isUseAnchorPosting == false && verticalLive == true && isLivePlaying == true ? true
						: false);
     	
		Logger2.debug(TAG,"LiveVideoListAdapter mSubLevel:" + subLevel + " mStarGrade:"
						+ starGrade + "---veb_room_id:---IsUseMobileAnchorPosing:"
						+ IsUseMobileAnchorPosing + item.getRoomId()
						+ "---isUseAnchorPosting:" + isUseAnchorPosting + "---verticalLive:"
						+ verticalLive + "---isLivePlaying:" + isLivePlaying);
		// The secondary tag holds the logo URL, or null when the URL is null or empty.
		if (mImageUrl != null && mImageUrl.length() > 0) {
			holder.roomImage.setTag(R.id.tag_second, mImageUrl);
		} else {
			holder.roomImage.setTag(R.id.tag_second, null);
		}

		holder.roomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.roomImage.setTag(item.getValue());
		// The returned Drawable is set on the view right away below; when the loader calls back
		// with a non-null image, that image replaces it and the alpha animation plays.
		Drawable bitmap = DrawableHelper.getLoader().displayImage(cacheDir, mImageUrl,holder.roomImage,R.drawable.bg_zhuliuchengjiazaimorentu,
				new ImageLoadCallback() {
				@Override
				public void onImageLoaded(String imageUrl, View imageView,
						Drawable loadedImage) {
					if (loadedImage != null) {
					    // The callback's view must be an AlphaEffectImageView, so roomImage has to
					    // be one.
					    AlphaEffectImageView mImageView = (AlphaEffectImageView)imageView;
						Logger2.debug(TAG,"setImage callback_mImageUrl:" + mImageUrl + "---needAboveAlign:" + needAboveAlign);
						if (needAboveAlign) {
							Bitmap bitmap = BitmapUtils2
									.drawableToBitmap(loadedImage);
							if (bitmap != null) {
								// Cropped to itemWidth by itemWidth * 360 / 372; with itemWidth
								// 372 that is 372x360.
								bitmap = BitmapUtils2.cropToRatio(bitmap,
										itemWidth, itemWidth * 360 / 372);
								mImageView.setImageBitmap(bitmap);
							}
						} else {
							mImageView.setImageDrawable(loadedImage);
						}
						mImageView.playAlphaAnimation();
					}
				}
			});
     	
		// The same crop is applied to the drawable returned at once; if it cannot be turned into a
		// bitmap it is shown uncropped, and a null return clears the image.
		if (needAboveAlign && bitmap != null) {
			Bitmap bitBitmap = BitmapUtils2.drawableToBitmap(bitmap);
			if (bitBitmap != null) {
				bitBitmap = BitmapUtils2.cropToRatio(bitBitmap, itemWidth, itemWidth * 360 / 372);
				holder.roomImage.setImageBitmap(bitBitmap);
			} else {
				holder.roomImage.setImageDrawable(bitmap);
			}

		} else {
			holder.roomImage.setImageDrawable(bitmap);
		}
	}
	
	/**
	 * The image URL comes from getMemberZone, the tag text from getMemberName and the viewer count
	 * from getMemberLevel.
	 */
	private static void bindRecommendItem(RoomViewHolder holder, final VideoroomEntranceBean item, final String cacheDir){
		holder.roomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Drawable bitmap = DrawableHelper.getLoader().displayImage(cacheDir, item.getMemberZone(),holder.roomImage,R.drawable.bg_tuijianmorentu,
				new ImageLoadCallback() {

					@Override
					public void onImageLoaded(String imageUrl, View imageView,
							Drawable loadedImage) {
					    if (loadedImage != null) {
					        AlphaEffectImageView mImageView = (AlphaEffectImageView)imageView;
					        Logger2.debug(TAG, "setImage callback_mImageUrl:" + item.getMemberZone() + "---needAboveAlign:");
					        mImageView.setImageDrawable(loadedImage);
					        mImageView.playAlphaAnimation();
					    }
				} });
		holder.roomImage.setImageDrawable(bitmap);
		// A null or empty name hides the tag instead of showing two bare '#' marks.
		if (TextUtils.isEmpty(item.getMemberName())) {
			holder.recommendTagName.setVisibility(View.GONE);
		} else {
			holder.recommendTagName.setVisibility(View.VISIBLE);
			// Angle brackets are escaped before Html.fromHtml, so a name like A<b> shows literally
			// as "# A<b> #" between the two gold marks instead of being read as markup.
			holder.recommendTagName.setText(Html.fromHtml("<font color='#FFC000'>#</font> " + item.getMemberName().replaceAll("<", "&lt;").replaceAll(">", "&gt;") +" <font color='#FFC000'>#</font>"));
		}
		// The viewer count is followed by the "人正在观看" suffix.
		holder.recommendPlayerCount.setText(StringUtil.formatWanInt(item.getMemberLevel())+"人正在观看");
	}
	
	

	
}
