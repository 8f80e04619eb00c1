/*
 * Feeds a list or grid of short-video cards and appends pages as they arrive. appendItems sets
 * endReached from the batch size, puts back rows held over from the last call, adds the new
 * entries that filterDuplicates finds absent, and may hold back tail rows into pendingItems for
 * the next call. getItemView reuses one inflated layout holding three card variants and shows one:
 * the TYPE_DIAN card whenever twoColumn is set, otherwise normal or topic by item type. Card sizes
 * are fixed once in the constructor from the screen width.
 */
package com.h3d.qqx5.ui.smallvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo.ShortVideoType;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 小视频列表adapter
 */
public class SmallVideoListAdapter extends BaseListAdapter {
	
	private static final String TAG = "SmallVideoListAdapter";
	
	/**
	 * Subtracted twice from the screen width before the width is split into three cards.
	 */
	private static final float SIDE_MARGIN_DP = 4.32f;
	
	private Context context;
	private String sourceKey;
	private List<ShortVideoUiInfo> items = new ArrayList<ShortVideoUiInfo>();
	/**
	 * Holds tail rows removed from items, newest first. They are put back at the start of the next
	 * appendItems call.
	 */
	private ArrayList<ShortVideoUiInfo> pendingItems; //等待再次加载，再次获取

    private static final int ONE_COLUMN = 1;
	
	private final int TYPE_NORMAL = 1; //普通短视频
	private final int TYPE_TOPIC = 2; //短视频话题
	private final int TYPE_DIAN = 3; // 嘟一个

	/**
	 * A batch smaller than this marks the end of the data.
	 */
	private int pageSize = 20;//分页大小
	/**
	 * Written only by appendItems. While false, tail rows may be held back to keep the row count
	 * even.
	 */
	private boolean endReached = false;//记录是否拉到到底
	
	private int itemWidth;
	private int itemHeight;
	
	private boolean twoColumn = false;
	private static final float ITEM_GAP_DP = 3.84f; //item 间距
	
	public SmallVideoListAdapter(Context context, AbsListView listView, String sourceKey,boolean twoColumn) {
		super(context, listView, 0);
		this.context = context;
		this.sourceKey = sourceKey;
		this.twoColumn = twoColumn;
		// twoColumn divides the width by three. Example: 1080px screen width with a 13px margin
		// gives (1080-26)/3 = 351 wide and 351*1.340164 = 470 high.
		if (twoColumn){
			pageSize = 27;
			itemWidth = (DensityUtil.screenWidth - 2 * DensityUtil.dpToPx(SIDE_MARGIN_DP)) / 3;
			itemHeight = (int) (itemWidth * 1.340164f);
		}else{
			pageSize = 20;
			// Example: 1080px width with 1dp = 3px gives (1080-3)/2 = 538 wide and 538*1.3259053 =
			// 713 high after truncation.
			itemWidth = (DensityUtil.screenWidth - DensityUtil.dpToPx(1.0f)) / 2;
			itemHeight =  (int) (itemWidth * 1.3259053f);
		}

	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ShortVideoUiInfo shortVideoUiInfo = items.get(position);
		int type;
		if (twoColumn){
			type = TYPE_DIAN;
		}else{
			// Only a type equal to the SVT_Normal ordinal binds as normal; every other value binds
			// as a topic card.
			type = shortVideoUiInfo.type == ShortVideoType.SVT_Normal.ordinal() ? TYPE_NORMAL : TYPE_TOPIC;
		}
		Logger2.info(TAG, "shortVideoUiInfo.type = " + shortVideoUiInfo.type + ",type = " + type);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_small_video, null);
			holder = new ViewHolder(convertView);
			// All three variant layouts are sized once, when the row is inflated, so recycled rows
			// keep these sizes.
			setLayoutSize(holder.smallVideoLayout);
			setLayoutSize(holder.topicLayout);
			setLayoutSize(holder.dianVideoLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (type == TYPE_NORMAL) {
			bindSmallVideo(holder, shortVideoUiInfo);
		} else if (type == TYPE_TOPIC) {
			bindTopicItem(holder, shortVideoUiInfo);
		} else if (type == TYPE_DIAN){
			bindDianVideo(holder,shortVideoUiInfo);
		}else{
			Logger2.info(TAG, "" + "type error!" + type);
		}
		return convertView;
	}
	
	/**
	 * One layout holds all three variants, so each bind method shows its own part and hides the
	 * other two.
	 */
	private void bindSmallVideo(ViewHolder holder, ShortVideoUiInfo shortVideoUiInfo) {
		holder.smallVideoLayout.setVisibility(View.VISIBLE);
		holder.topicLayout.setVisibility(View.GONE);
		holder.dianVideoLayout.setVisibility(View.GONE);
		ImageLoadCallback callback = new ImageLoadCallback() {
			@Override
			public void onImageLoaded(String imageUrl, View imageView, Drawable loadedDrawable) {
				if (loadedDrawable != null) {
					((ImageView) imageView).setImageDrawable(loadedDrawable);
				}
			}
		};
		// A non-null return is set right away. The callback sets any non-null drawable it is given
		// on the view it is handed.
		Drawable coverDrawable = DrawableHelper.getLoader().displayImage(sourceKey, 
																		shortVideoUiInfo.coverUrl, 
																		holder.videoCover, 
																		R.drawable.bg_item_short_video_no_pic, 
																		callback);
		if (coverDrawable != null) {
			holder.videoCover.setImageDrawable(coverDrawable);
		}
		
		// The portrait URL is looked up by anchorId through the VideoRoomView module; it is not
		// read from the item.
		String logoAddr = ModuleManager.getInstance().getModule(VideoRoomView.class).getPortraitUrl(shortVideoUiInfo.anchorId);
		holder.anchorPortrait.loadHeadImage(sourceKey, getImageLoader(), logoAddr, false);
		
		holder.videoZanNum.setText(StringUtil.formatCountK(shortVideoUiInfo.thumbUpCount));
		holder.videoScanNum.setText(StringUtil.formatCountK(shortVideoUiInfo.watchCount));
		holder.videoDesc.setText(shortVideoUiInfo.title);

		holder.videoScanIcon.setImageDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.icon_scan));
		holder.videoZanIcon.setImageDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.icon_zan));
		holder.videoBg.setBackgroundDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.bg_item_small_video));
		holder.anchorPortrait.updateVipAndLevel(shortVideoUiInfo.anchorLevel, shortVideoUiInfo.isBigV, false);
	}
	
	private void bindTopicItem(ViewHolder holder, ShortVideoUiInfo shortVideoUiInfo) {
		holder.smallVideoLayout.setVisibility(View.GONE);
		holder.topicLayout.setVisibility(View.VISIBLE);
		holder.dianVideoLayout.setVisibility(View.GONE);
		ImageLoadCallback callback = new ImageLoadCallback() {
			@Override
			public void onImageLoaded(String imageUrl, View imageView, Drawable loadedDrawable) {
				if (loadedDrawable != null) {
					((ImageView) imageView).setImageDrawable(loadedDrawable);
				}
			}
		};
		Drawable coverDrawable = DrawableHelper.getLoader().displayImage(sourceKey, 
				  													shortVideoUiInfo.coverUrl, 
				  													holder.topicCover, 
				  													R.drawable.bg_item_short_video_no_pic, 
				  													callback);
		if (coverDrawable != null) {
			holder.topicCover.setImageDrawable(coverDrawable);
		}
		
		holder.topicScanNum.setText(StringUtil.formatCountK(shortVideoUiInfo.watchCount));
		holder.topicTitle.setText(shortVideoUiInfo.title);
		
		holder.topicScanIcon.setImageDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.icon_scan));
		holder.topicLabel.setBackgroundDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.icon_topic_label_bg));
		holder.topicBg.setBackgroundDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.bg_item_small_video));
	}

	/**
	 * The TYPE_DIAN card shows only a cover and a thumbs-up count, with no portrait or title.
	 */
	private void bindDianVideo(ViewHolder holder, ShortVideoUiInfo shortVideoUiInfo){
		holder.dianVideoLayout.setVisibility(View.VISIBLE);
		holder.smallVideoLayout.setVisibility(View.GONE);
		holder.topicLayout.setVisibility(View.GONE);
		ImageLoadCallback callback = new ImageLoadCallback() {
			@Override
			public void onImageLoaded(String imageUrl, View imageView, Drawable loadedDrawable) {
				if (loadedDrawable != null) {
					((ImageView) imageView).setImageDrawable(loadedDrawable);
				}
			}
		};
		Drawable coverDrawable = DrawableHelper.getLoader().displayImage(sourceKey,
				shortVideoUiInfo.coverUrl,
				holder.dianVideoCover,
				R.drawable.bg_item_short_video_no_pic,
				callback);
		if (coverDrawable != null) {
			holder.dianVideoCover.setImageDrawable(coverDrawable);
		}
		holder.dianVideoZanNum.setText(StringUtil.formatCountK(shortVideoUiInfo.thumbUpCount));
		holder.dianVideoZanIcon.setImageDrawable(DrawableHelper.getDrawableById(sourceKey, R.drawable.icon_zan));

	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getData() {
		// Returns the live list, not a copy.
		return getItems();
	}
	
	/**
	 * Recreates the list if it is null, so callers always get a usable list.
	 */
	public List<ShortVideoUiInfo> getItems() {
		if (items == null) {
			items = new ArrayList<ShortVideoUiInfo>();
		}
		return items;
	}
	
	/**
	 * 追加item
	 * @param data
	 */
	public void appendItems(List<ShortVideoUiInfo> data) {
		// A null batch changes nothing, not even endReached, and no refresh is sent.
		if (data != null) {
			// Example: with pageSize 20, a batch of 12 sets endReached, so nothing is held back
			// this time.
			if (data.size() < pageSize) {
				endReached = true;
			} else {
				endReached = false;
			}
			//加入等待的数据
			if (pendingItems != null)
			{
				// holdBackTail stores the last row first, so walking backwards restores the
				// original order. Example: [.., A, B] held gives pending [B, A], which is re-added
				// as A, then B.
				for (int i = pendingItems.size() - 1; i >= 0; i--)
				{
					ShortVideoUiInfo item = pendingItems.get(i);
					items.add(item);
				}
				pendingItems = null;
			}
			//加入新获取的数据
			ArrayList<ShortVideoUiInfo> arrCanAdd = filterDuplicates(data);
			if (arrCanAdd != null){
				items.addAll(arrCanAdd);
			}
			if (twoColumn){
				// Example: two-column mode ends with 54 rows, so 2 are held back and 52 are shown.
				if (!endReached && ((items.size() % 2) == 0)){
					holdBackTail(2);
				}
			}else{
				// Example: 21 kept plus 20 new gives 41, so 1 is held back and 40 are shown.
				if (!endReached && ((items.size() % 2) == 1)){
					holdBackTail(ONE_COLUMN);
				}
			}
			// Called once per non-null batch, after both adding and holding back.
			notifyDataSetChanged();
		}
	}

	/**
	 * Requires items to hold at least size rows; otherwise get(-1) throws.
	 */
	private void holdBackTail(int size){
		for (int i = 0; i < size; i++) {
			ShortVideoUiInfo item = items.get(items.size() - 1);
			if (pendingItems == null) {
				pendingItems = new ArrayList<ShortVideoUiInfo>();
			}
			pendingItems.add(item);
			items.remove(items.size() - 1);
		}
	}
	
	/**
	 * Normal entries match on svId and topic entries on topicId, compared against every existing
	 * row whatever that row's type. Entries of other types are always kept. Two equal entries
	 * within one batch are both kept, since only items is searched. The result is never null.
	 */
	private ArrayList<ShortVideoUiInfo> filterDuplicates(List<ShortVideoUiInfo> data)
	{
		ArrayList<ShortVideoUiInfo> arrCanAdd= new ArrayList<ShortVideoUiInfo>();
		if (items != null)
		{
			Iterator<ShortVideoUiInfo> addElementIter = data.iterator();
			while (addElementIter.hasNext()) 
			{
				boolean shouldAdd = true;
				ShortVideoUiInfo newVideoInfo = addElementIter.next();
				Iterator<ShortVideoUiInfo> iter = items.iterator();
				while(iter.hasNext())
				{
					ShortVideoUiInfo info = iter.next();
					// Each match against the existing list costs a full scan, so the filter grows
					// as new times existing rows.
					if (newVideoInfo.type == ShortVideoType.SVT_Normal.getValue() && newVideoInfo.svId == info.svId)
					{
						Logger2.debug(TAG, "m_sv_id:" + newVideoInfo.svId + "is repeat");
						shouldAdd = false;
						break;
					}
					else if (newVideoInfo.type == ShortVideoType.SVT_Topic.getValue() && newVideoInfo.topicId == info.topicId)
					{
						Logger2.debug(TAG, "m_sv_topic_id:" + newVideoInfo.topicId + "is repeat");
						shouldAdd = false;
						break;
					}
				}
				if (shouldAdd)
				{
					arrCanAdd.add(newVideoInfo);
				}
			}
		}
		return arrCanAdd;
	}
	
	/**
	 * 清空item
	 */
	public void clearItems() {
		// Drops pendingItems, leaves endReached as it is, and does not call notifyDataSetChanged.
		if (items != null) {
			items.clear();
		}
		pendingItems = null;
	}
	
	/**
	 * Caches the views of all three card variants and sets up the portrait sizes once per inflated
	 * row.
	 */
	private class ViewHolder {
		public ViewHolder(View convertView) {
			dianVideoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dian_video);
			dianVideoCover = (ImageView) convertView.findViewById(R.id.iv_dianvideo_cover);
			dianVideoZanNum = (TextView) convertView.findViewById(R.id.iv_dianvideo_zan_num);
			dianVideoZanIcon = (ImageView) convertView.findViewById(R.id.iv_dianvideo_zan);

			smallVideoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_small_video);
			videoCover = (ImageView) convertView.findViewById(R.id.iv_video_cover);
			videoDesc = (TextView) convertView.findViewById(R.id.tv_video_desc);
			videoScanNum = (TextView) convertView.findViewById(R.id.tv_video_scan_num);
			videoZanNum = (TextView) convertView.findViewById(R.id.tv_zan_num);
			videoZanIcon = (ImageView) convertView.findViewById(R.id.iv_video_zan);
			videoScanIcon = (ImageView) convertView.findViewById(R.id.iv_video_scan);
			videoBg = (ImageView) convertView.findViewById(R.id.iv_video_bg);
			anchorPortrait = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_anchor_portrait_view);

			topicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_topic);
			topicCover = (ImageView) convertView.findViewById(R.id.iv_topic_cover);
			topicScanNum = (TextView) convertView.findViewById(R.id.tv_topic_scan_num);
			topicTitle = (TextView) convertView.findViewById(R.id.tv_topic_title);
			topicScanIcon  = (ImageView) convertView.findViewById(R.id.iv_topic_scan);
			topicLabel = (TextView) convertView.findViewById(R.id.tv_topic_label);
			topicBg = (ImageView) convertView.findViewById(R.id.iv_topic_bg);
			// Head 27.84dp square, level icon 20x17dp, VIP badge 15dp square.
			anchorPortrait.setHeadLayout(DensityUtil.dpToPx(27.84f), DensityUtil.dpToPx(27.84f));
			anchorPortrait.setLevelImageLayout(DensityUtil.dpToPx(20.0f), DensityUtil.dpToPx(17.0f));
			anchorPortrait.setVipLayout(DensityUtil.dpToPx(15.0f), DensityUtil.dpToPx(15.0f));
			anchorPortrait.setAnchorLevelIconType(1);
		}
		
		//嘟一个
		RelativeLayout dianVideoLayout;
		ImageView dianVideoCover;
		TextView dianVideoZanNum;
		ImageView dianVideoZanIcon;

		//小视频
		RelativeLayout smallVideoLayout;
		ImageView videoCover;
		TextView videoDesc;
		TextView videoScanNum;
		TextView videoZanNum;
		ImageView videoZanIcon;
		ImageView videoScanIcon;
		ImageView videoBg;
		CommonAnchorPortraitView anchorPortrait;

		//话题
		RelativeLayout topicLayout;
		ImageView topicCover;
		TextView topicScanNum;
		TextView topicTitle;
		ImageView topicScanIcon;
		TextView topicLabel;
		ImageView topicBg;
		
	}
	
	private void setLayoutSize(RelativeLayout layout) {
		// The cast requires each variant layout's parent in item_small_video to be a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		params.width = itemWidth;
		params.height = itemHeight;
		layout.setLayoutParams(params);
	}
}
