/*
 * Binds a list of AnchorEntry records to recycled rows of one layout, filling a ViewHolder once
 * per inflated row and rebinding every field on each getItemView call. The owner supplies data
 * through setData and toggles setScrolling from its scroll state, and neither call refreshes the
 * list itself. Portrait URLs come from the room view given at construction.
 */
package com.h3d.qqx5.ui.adapter.anchor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.AnchorEntry;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * Rows of the activity's fans-contribution list: rank (medals for the first three), portrait,
 * wealth level, name and contribution of each fan. Each row carries its AnchorEntry under
 * tag_first, which the fragment's item click reads. Portraits are not loaded while scrolling.
 */
public class FansContributionAdapter extends BaseListAdapter {

    private boolean fullScreen;
    private VideoRoomView roomInfo;
    private boolean scrolling;
    private ArrayList<AnchorEntry> data = new ArrayList<AnchorEntry>();

    public FansContributionAdapter(Context context, AbsListView listView, boolean fullScreen, VideoRoomView roomInfo) {
        super(context, listView, R.dimen.anchor_microphonelist_adapter_height);
        this.fullScreen = fullScreen;
        this.roomInfo = roomInfo;
    }

    public void setData(ArrayList<AnchorEntry> data) {
        // The caller's list is kept as is, not copied, so later changes to it show on the next
        // bind; null becomes an empty list.
        this.data = data == null ? new ArrayList<AnchorEntry>() : data;
    }

    public void setScrolling(boolean scrolling) {
        // While this is true, getItemView skips portrait loading, so a recycled row keeps whatever
        // image it last showed.
        this.scrolling = scrolling;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups by id run only for a newly inflated row; a recycled row takes its holder back
        // from the plain tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.super_fan_and_guard_listview_item_layout, null);
            holder = new ViewHolder();
            holder.normalContainer = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
            holder.topOneContainer = (RelativeLayout) convertView.findViewById(R.id.rl_super_fans_and_guard_topone);
            holder.nickText = (TextView) convertView.findViewById(R.id.tv_super_fans_guard_player_nick);
            holder.contributionText = (TextView) convertView.findViewById(R.id.tv_contribution_value);
            holder.rankNumberText = (TextView) convertView.findViewById(R.id.tv_super_fans_guard_number);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_super_fans_guard_top);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_super_fans_guard_head_portrait_icon);
            holder.wealthLevelIcon = (StrokeTextView) convertView.findViewById(R.id.iv_wealth_level_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnchorEntry entry = data.get(position);
        // Set on every bind, since a recycled row may carry a different entry than before.
        convertView.setTag(R.id.tag_first, entry);
        // The top-one container is always hidden and the normal one shown, whatever the row's
        // rank.
        holder.normalContainer.setVisibility(View.VISIBLE);
        holder.topOneContainer.setVisibility(View.GONE);
        holder.nickText.setText(entry.name);
        holder.contributionText.setText("贡献 : " + ViewUtils2.formatMegabytes(entry.count));
        if (!scrolling) {
            // The portrait URL is built from the zone and account parts of anchorId.
            String photoUrl = roomInfo.getPortraitUrl(UserIdUtils.getZoneId(entry.anchorId), UserIdUtils.getAccountId(entry.anchorId));
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), photoUrl, holder.headIcon, false);
        }
        // A negative type hides the wealth-level icon; zero and above go to
        // StrokeTextViewHelper.setRankIcon.
        if (entry.type >= 0) {
            StrokeTextViewHelper.setRankIcon(context, holder.wealthLevelIcon, entry.type);
        } else {
            holder.wealthLevelIcon.setVisibility(View.GONE);
        }
        // Ranks 1 to 3 use medals indexed by position, so position 1 gets icon_paihangdier with an
        // empty number. Position 3 and on show text instead, such as "4".
        if (position < 3) {
            int[] medals = {R.drawable.icon_paihangdiyi, R.drawable.icon_paihangdier, R.drawable.icon_paihangdisan};
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, medals[position]));
            holder.rankNumberText.setText("");
        } else {
            // INVISIBLE keeps the icon's space in the row, unlike GONE.
            holder.rankIcon.setVisibility(View.INVISIBLE);
            holder.rankNumberText.setText("" + (position + 1));
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout normalContainer;
        RelativeLayout topOneContainer;
        TextView nickText;
        TextView contributionText;
        TextView rankNumberText;
        ImageView rankIcon;
        ImageView headIcon;
        StrokeTextView wealthLevelIcon;
    }
}
