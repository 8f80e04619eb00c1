/*
 * Grid adapter for recommended anchors that lets the user toggle which ones are selected.
 * selectedStates holds one flag per anchor, all true after setRecommendAnchors; tapping an item
 * flips its flag, records it as selectedPosition and redraws the grid. While defaultSelected is
 * true, every bound item is drawn selected. Rendering the tapped position clears defaultSelected,
 * and after that only that position's look is set from its flag. After each tap the adapter tells
 * DiscoverPresenter through onLoadFinished whether any anchor is still selected, and
 * getSelectedAnchors returns the anchors still flagged.
 */
package com.h3d.qqx5.ui.view.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.AnchorInfo2;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class RecommendAnchorAdapter extends BaseAdapter {
	private ArrayList<AnchorInfo2> anchors = new ArrayList<AnchorInfo2>();
	private RecommendViewHolder holder;
	private Context context;
	private String pageName;
	/**
	 * -1 means no item has been tapped since the last setRecommendAnchors.
	 */
	private int selectedPosition = -1;
	/**
	 * Parallel to anchors by index; it is filled only when the list is non-empty.
	 */
	public ArrayList<Boolean> selectedStates = new ArrayList<Boolean>();
	boolean defaultSelected = true;
	private VideoRoomView urlService = ModuleManager.getInstance().getModule(VideoRoomView.class);
	private DiscoverPresenter selectionListener;
	
	public RecommendAnchorAdapter(Context context, String pageName, DiscoverPresenter discoverView) {
		this.context = context;
		this.pageName = pageName;
		selectionListener = discoverView;
	}
	
	public void setRecommendAnchors(ArrayList<AnchorInfo2> commend_anchor) {
		defaultSelected = true;
		selectedStates.clear();
		// The list is held by reference, not copied.
		anchors = commend_anchor;
		selectedPosition = -1;
		if(anchors != null && anchors.size() > 0){
			for(int i = 0; i < anchors.size(); i++){
				selectedStates.add(true);
			}
		}
		else{
			Logger2.debug(pageName, "RecommendAnchorAdapter: init: mCommendAnchors: " + (anchors == null ? 0 : anchors.size()));
		}
	}
	
	@Override
	public int getCount() {
		return anchors != null ? anchors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the anchor.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gridview_recommond_anchor, null);
			holder = new RecommendViewHolder();
			holder.itemContainer = (RelativeLayout)convertView.findViewById(R.id.rl_grid_item_container);
			holder.anchorItem = (RelativeLayout)convertView.findViewById(R.id.rl_anchor_item);
			holder.nickView = (TextView)convertView.findViewById(R.id.text_item);
			holder.portraitView = (CommonAnchorPortraitView)convertView.findViewById(R.id.common_head_view);
			holder.badgeView = (ImageView)convertView.findViewById(R.id.iv_item_jiaobiao);
			convertView.setTag(holder);
		}else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		
		holder.portraitView.setHeadLayout(DensityUtil.dpToPx(71f), DensityUtil.dpToPx(71f));
		holder.portraitView.setVipLayoutLeft(DensityUtil.dpToPx(20f), DensityUtil.dpToPx(20f));
		holder.portraitView.setBigVResource(R.drawable.vicon_guanzhu);
		holder.portraitView.setVipMargins(DensityUtil.dpToPx(1f), DensityUtil.dpToPx(1f), true);
		// Only the last tapped position is restyled here; when its flag is false, the border and
		// badge are removed.
		if (selectedPosition == position) {
			defaultSelected = false;
			if (!selectedStates.get(position)) {
				holder.itemContainer.setBackgroundResource(0);
				holder.badgeView.setVisibility(View.GONE);
			}else {
				holder.itemContainer.setBackgroundResource(R.drawable.nobility_purple_cornors_bold);
				holder.badgeView.setVisibility(View.VISIBLE);
			}
		}
		
		if (defaultSelected) {
			holder.itemContainer.setBackgroundResource(R.drawable.nobility_purple_cornors_bold);
			holder.badgeView.setVisibility(View.VISIBLE);
		}
		
		// getCount already keeps getView from running when anchors is null or empty.
		if (anchors.size() > 0) {
			AnchorInfo2 single = anchors.get(position);
			holder.nickView.setText(single.anchorName);
            String url = urlService.getPortraitUrl(single.anchorId);
            // Requires the adapter's context to be the X5MobileApplication instance, or the cast
            // fails.
            holder.portraitView.loadHeadImage(pageName, 
            		((X5MobileApplication) context).getVideoEngine().getResourceLoader(), url, false);
            holder.portraitView.updateVipAndLevel(-1, single.online, false);
		}
		
		holder.itemContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is the final parameter captured at bind time, so the listener acts on
				// the row it was bound for.
				selectedStates.set(position, !selectedStates.get(position));
				setSelectedPosition(position);
				notifyDataSetChanged();
				
				// For example, with three anchors and all flags turned false this passes false,
				// and the presenter calls setEnabled(false) on its view.
				selectionListener.onLoadFinished(hasSelection());
			}
		});
		return convertView;
	}
	
	private boolean hasSelection(){
		boolean rs = false;
		for(int i = 0; i < selectedStates.size(); i++){
			if(selectedStates.get(i)){
				rs = true;
				break;
			}
		}
		return rs;
	}
	
	/**
	 * Indices come from selectedStates, so results follow its order; with two of three flags true,
	 * two anchors are returned.
	 */
	public ArrayList<AnchorInfo2> getSelectedAnchors() {
		ArrayList<AnchorInfo2> rs = new ArrayList<AnchorInfo2>();
		for (int i = 0; i < selectedStates.size(); i++) {
			if (selectedStates.get(i)) {
				rs.add(anchors.get(i));
			}
		}
		return rs;
	}
}
