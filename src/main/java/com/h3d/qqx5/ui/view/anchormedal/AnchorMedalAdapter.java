/*
 * Shows a list of TimedSlot entries as rows with a badge image, name and description. Each row
 * takes the slot's index, looks up that badge in the anchor badge config of the VideoRoomView
 * module and fills the row from it. setMedals only swaps the list and does not refresh the rows,
 * so callers must call notifyDataSetChanged afterwards.
 */
package com.h3d.qqx5.ui.view.anchormedal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.room.medal.AnchorMedalInfo;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class AnchorMedalAdapter extends BaseListAdapter {
	private final String TAG = "AnchorMedalInfoAdapter";
	/**
	 * Starts empty so the adapter works before setMedals is called; setMedals may store null,
	 * which getCount reports as zero rows.
	 */
	private ArrayList<TimedSlot> medals = new ArrayList<>();
	private Context context;
	private VideoRoomView videoService;
	public AnchorMedalAdapter(Context context, AbsListView absListView) {
		super(context, absListView, R.dimen.guardanchoradapter_height);
		this.context = context;
		videoService = ModuleManager.getInstance().getModule(VideoRoomView.class);
	}
	
	public void setMedals(ArrayList<TimedSlot> medals) {
		this.medals = medals;
	}

	@Override
	public View getItemView(int pos, View convertView, ViewGroup parent) {
		Logger2.debug(TAG, "(getItemView) position:" + pos);
		ViewHolder viewHolder;
		// A row is inflated and its three child views cached in a ViewHolder tag only when no
		// recycled view is offered; a recycled row reuses its tagged holder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.anchor_medalinfo_item, null);
			viewHolder = new ViewHolder();
			viewHolder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_bedge);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.tv_miaoshu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder =  (ViewHolder)convertView.getTag();
		}
		int id = medals.get(pos).index;
		AnchorMedalInfo medalInfo = videoService.getAnchorBadgeConfig().getBadge(id);
		// Defaults for an index with no badge in the config: a slot whose index is missing gets
		// icon id 0 and a blank name and description.
		int iconId = 0;
		String title = "";
		String description = "";
		if (medalInfo != null) {
			iconId = medalInfo.getMedalIconResourceId();
			title = medalInfo.getMedalName();
			description = medalInfo.getMedalDesc();
		}
		// tagName is the inherited field that the fragment sets through setTagName before
		// attaching this adapter.
		viewHolder.badgeImage.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, iconId));
		viewHolder.nameText.setText(title);
		viewHolder.descriptionText.setText(description);
		return convertView;
	}

	@Override
	public int getCount() {
		return medals == null ? 0 : medals.size();
	}

	@Override
	public Object getItem(int position) {
		return medals.get(position);
	}
	
	public static class ViewHolder extends BaseViewHolder {
		public ImageView badgeImage;
		public TextView nameText;
		public TextView descriptionText;
	}

}
