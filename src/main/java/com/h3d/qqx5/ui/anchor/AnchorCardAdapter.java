/*
 * Shows one card per BoxRecord: a portrait, either a channel badge or a card label, the name, a
 * formatted number and a divider line. Rows come from the base adapter's inflateView and are read
 * through its BaseViewHolder. The VideoRoomView module is fetched once in the constructor to build
 * portrait URLs, and fetched again on each row to look up channel info.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.BoxRecord;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorCardAdapter extends BaseListAdapter {
	private List<BoxRecord> anchors = new ArrayList<BoxRecord>();
	private String TAG = "AnchorCardAdapter";
	private Context context;
	private VideoRoomView liveService;
	/**
	 * The caller's list is stored by reference and replaces the field's initial empty list, so
	 * getCount and getItemView always read the caller's current contents.
	 */
	public AnchorCardAdapter(Context context,List<BoxRecord> anchors) {
		super(context, null, R.dimen.anchor_card_adapter_height);
		this.context = context;
		this.anchors = anchors;
		liveService = getModule(VideoRoomView.class);
	 
	}

	@Override
	public int getCount() {
		return anchors.size();
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		View returnView = null;
		returnView = inflateView(convertView, null, R.layout.anchorcard_item_layout, false);
		BaseViewHolder holder = (BaseViewHolder)returnView.getTag();
		CommonAnchorPortraitView common_head_view = (CommonAnchorPortraitView)holder.findView(R.id.common_head_view);
		ImageView img_shouhuguanxi = (ImageView)holder.findView(R.id.img_shouhuguanxi);
		TextView txt_mingzi = (TextView)holder.findView(R.id.txt_mingzi);
		TextView txt_qinmidu = (TextView)holder.findView(R.id.txt_qinmidu);
		TextView txt_card = (TextView)holder.findView(R.id.txt_card);
		View v_dplit = holder.findView(R.id.v_dplit);
		BoxRecord anchor = anchors.get(position);
		
		int roomId = anchor.getRoomId();
		String mingzi =  anchor.getName();
		String icon = anchor.getIcon();
		Long currenttimes = anchor.getTimestamp();
		// The value from getStartTime is used as the anchor id: it is split into high and low
		// parts to build the portrait URL.
		long anchorid = anchor.getStartTime();
		boolean isonline = anchor.isOpened();
		
		common_head_view.setHeadLayout(DensityUtil.dpToPx(45), DensityUtil.dpToPx(45));
		// Opened records load their remote portrait. Others get the default head drawable, so no
		// URL is requested for them.
		if (isonline) {
			String url = liveService.getPortraitUrl(UserIdUtils.getHighPart(anchorid),UserIdUtils.getLowPart(anchorid));
			common_head_view.loadHeadImage(TAG, getImageLoader(),url, false);
		}else {
			common_head_view.setHeadDrawable(TAG, R.drawable.icon_morentouxiang);
		}
		
		// A roomId of 0 means there is no channel, so the card label shows instead of the badge.
		// Otherwise the channel's tag string is looked up as a drawable resource name, and
		// getIdentifier returns 0 when no resource has that name.
		if(roomId != 0){
			ChannelInfo2 mRoomInfo = getModule(VideoRoomView.class).getChannelInfo(roomId);
			int channelResId = context.getResources().getIdentifier(mRoomInfo.getTag(), "drawable",
					context.getPackageName());
			Drawable channelDrawable = DrawableHelper.getDrawableById(
					"AnchorDetailCardFragment", channelResId);
			img_shouhuguanxi.setBackgroundDrawable(channelDrawable);
			img_shouhuguanxi.setVisibility(View.VISIBLE);
			txt_card.setVisibility(View.GONE);
		}else {
			txt_card.setVisibility(View.VISIBLE);
			img_shouhuguanxi.setVisibility(View.GONE);
			
		}
		txt_mingzi.setText(mingzi);
		// The timestamp is unboxed and shown through formatWanDecimal as the row's number.
		txt_qinmidu.setText(StringUtil.formatWanDecimal(currenttimes.longValue()));
		
		// The divider is only changed when there are at least 4 rows, and then it is hidden on the
		// last row. With 3 or fewer rows it keeps whatever state the inflated or recycled view
		// already had.
		if (anchors.size() >= 4 ) {
			if ((anchors.size() - 1) == position) {
				v_dplit.setVisibility(View.GONE);
			}else {
				v_dplit.setVisibility(View.VISIBLE);
			}
		}
		return returnView;
	}

}
