/*
 * Turns a list of followed anchors into row views for a player card. Each row shows the nickname,
 * the affinity, a portrait with online state, and either a guard icon or a guard-contact label.
 * setData hands the list in, and getCount and getItemView read it. Rows are built on demand, and a
 * recycled view reuses the holder stored in its tag.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.anchor.FollowAnchorInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerCardListAdapter extends BaseListAdapter {
	/**
	 * Null until setData is called; getCount then reports zero, so no rows are built.
	 */
	private ArrayList<FollowAnchorInfo> anchorList;
	private Context context;

	public PlayerCardListAdapter(Context context) {
		super(context, null, 0);
		this.context = context;
	}

	@Override
	public int getCount() {
		return (anchorList == null || anchorList.size() <= 0) ? 0 : anchorList.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Without a recycled view, the row is inflated and its child views are looked up once and
		// kept in a holder stored as the tag; a recycled view reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.player_detail_card_listview_item_layout, null);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_followed_anchor_nickname);
			holder.portrait = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
			holder.guardIcon = (ImageView) convertView.findViewById(R.id.iv_gaurd_level_icon);
			holder.affinityView = (TextView) convertView.findViewById(R.id.tv_affinity_value);
			holder.guardContactView = (TextView) convertView.findViewById(R.id.tv_player_guardcontact);
			holder.portrait.setViewType(2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FollowAnchorInfo info = anchorList.get(position);
		// The anchor's pstid is stored under tag_first; the detail card fragment reads it back
		// when the row is tapped, to request that anchor's card.
		convertView.setTag(R.id.tag_first, info.getAnchorPstid());
		holder.nicknameView.setText(info.getAnchorNick());
		setAffinityText(info.getAffinity(), holder.affinityView);
		VideoRoomView module = ModuleManager.getInstance().getModule(VideoRoomView.class);
		String headUrl = module.getAnchorPortraitUrl(info.getAnchorPstid());
		holder.portrait.loadHeadImage(tagName, getImageLoader(), headUrl, false);
		holder.portrait.updateVipAndLevel(-1, info.isOnline(), false);
		// A positive guard level shows the guard icon, whose drawable is looked up by the name
		// held in the guard info's tag; zero or less shows the guard-contact label instead.
		if (info.getGuardLevel() > 0) {
			holder.guardContactView.setVisibility(View.GONE);
			holder.guardIcon.setVisibility(View.VISIBLE);
			ChannelInfo2 chan = module.getGuardInfo(info.getGuardLevel());
			int guardIconId = context.getResources().getIdentifier(chan.getTag(), "drawable", context.getPackageName());
			holder.guardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, guardIconId));
		} else {
			holder.guardContactView.setVisibility(View.VISIBLE);
			holder.guardIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		CommonAnchorPortraitView portrait;
		TextView nicknameView, affinityView, guardContactView;
		ImageView guardIcon;

	}

	private void setAffinityText(int tmpAffinity, TextView v) {
		v.setText(StringUtil.formatWanShort((long) tmpAffinity));
	}

	/**
	 * Keeps the caller's list without copying it; the list must be an ArrayList, or the cast
	 * throws ClassCastException.
	 */
	public void setData(List<FollowAnchorInfo> follow_anchor_infos) {
		anchorList = (ArrayList<FollowAnchorInfo>) follow_anchor_infos;

	}

}
