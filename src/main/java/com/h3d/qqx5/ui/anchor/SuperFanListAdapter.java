/*
 * Binds a ranked list of RoomNoticeInfo entries as contribution rows, reusing rows through a
 * ViewHolder kept in the view tag. In windowed mode the first entry gets a separate top layout
 * with a large portrait, which switches to stroked name and score views when the entry is the
 * viewer. Every other row, and row 0 in full screen, goes through bindFanItem. After the entry is
 * bound, a rank badge is set from the position alone. setItems and setFullScreen only swap fields
 * and redraw nothing here.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomNoticeInfo;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class SuperFanListAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Read in list order, with position 0 treated as first place.
     */
    private ArrayList<RoomNoticeInfo> items;
    private boolean fullScreen;
    private VideoRoomView videoModel;

    public SuperFanListAdapter(Context context, ArrayList<RoomNoticeInfo> items , boolean fullScreen) {
        super(context, null, R.dimen.anchor_microphonelist_adapter_height);
        this.context = context;
        this.fullScreen = fullScreen;
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() > 0)
            return items.size();
        return 0;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child lookups, backgrounds and the level-container margin are set only when a new row is
        // inflated. A recycled row keeps what was set then, so a later setFullScreen does not
        // change its margin.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.super_fan_and_guard_listview_item_layout, null);
            holder.normalContainer = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
            holder.nickText = (TextView) convertView.findViewById(R.id.tv_super_fans_guard_player_nick);
            holder.contributionText = (TextView) convertView.findViewById(R.id.tv_contribution_value);
            holder.rankNumberText = (TextView) convertView.findViewById(R.id.tv_super_fans_guard_number);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_super_fans_guard_top);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_super_fans_guard_head_portrait_icon);
            holder.wealthLevelIcon = (StrokeTextView)convertView.findViewById(R.id.iv_wealth_level_icon);
            holder.guardLevelIcon = (ImageView) convertView.findViewById(R.id.iv_gaurd_level_icon);
            holder.topOneContainer = (RelativeLayout) convertView.findViewById(R.id.rl_super_fans_and_guard_topone);
            holder.topOneName = (TextView) convertView.findViewById(R.id.top_one_name);
            holder.topOneContribution = (TextView) convertView.findViewById(R.id.tv_gongxiang);
            holder.pkScoreTip = (TextView) convertView.findViewById(R.id.tv_pk_score_tip);
            holder.topOneHeaderIcon = (ImageView) convertView.findViewById(R.id.top_one_header_icon);
            holder.topOneHeaderBg = (ImageView) convertView.findViewById(R.id.top_one_header_bg);
            holder.topOneWealthLevelIcon = (StrokeTextView) convertView.findViewById(R.id.top_one_whealth_level_icon);
            holder.topOneGuardLevelIcon = (ImageView) convertView.findViewById(R.id.top_one_guard_level_icon);
            holder.selfContribution = (StrokeTextView) convertView.findViewById(R.id.tv_gongxiang_myself);
            holder.selfName = (StrokeTextView) convertView.findViewById(R.id.top_one_name_myself);
            holder.topOneHeaderBg.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.bg_gongxianbangdiyi));
            holder.topOneContainer.setBackgroundResource(R.drawable.super_fans_and_guard_top_item_bg);
            holder.levelContainer = (LinearLayout)convertView.findViewById(R.id.ly_tv_super_fans_guard_level_icon_container);

            RelativeLayout.LayoutParams levelContainerLaout = (RelativeLayout.LayoutParams) holder.levelContainer.getLayoutParams();

            // Full screen gives the level icons an 18dp right margin; windowed mode gives 10dp.
            if(fullScreen){
                levelContainerLaout.setMargins(0, 0, DensityUtil.dpToPx(18), 0);
            }else{
                levelContainerLaout.setMargins(0, 0, DensityUtil.dpToPx(10), 0);
            }
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bounds check skips binding for a position past the list end, but the rank badge
        // below is still set.
        if (items != null && position < items.size()) {

            // Guard level icons are hidden on every bound row.
            holder.guardLevelIcon.setVisibility(View.GONE);

            RoomNoticeInfo mic = items.get(position);
            // The entry is attached under its own key so it does not clash with the holder stored
            // in the default tag.
            convertView.setTag(R.id.tag_first, mic);
            // 非全屏时第一名使用单独的置顶布局
            if (position == 0 && !fullScreen) {
                holder.normalContainer.setVisibility(View.GONE);
                holder.topOneContainer.setVisibility(View.VISIBLE);
                holder.pkScoreTip.setVisibility(View.VISIBLE);
                holder.topOneName.setText(mic.noticeText);
                showContribution(mic.noticeTime, holder.topOneContribution);
                // Both name and score pairs get the same text; bindTopItemVisibility then shows
                // only one pair.
                holder.selfName.setText(mic.noticeText);
                showContribution(mic.noticeTime, holder.selfContribution);
                // A zero noticePriority loads the default photo with an empty URL. Otherwise the
                // portrait URL is built from the zone and account IDs split out of noticeId.
                if(mic.noticePriority == 0){
                    ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), "", holder.topOneHeaderIcon, false);
                }else{
                    String photoUrl = videoModel.getPortraitUrl(UserIdUtils.getZoneId(mic.noticeId),UserIdUtils.getAccountId(mic.noticeId));
                    ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), photoUrl, holder.topOneHeaderIcon, false);
                }

                // A negative noticeType hides the level badge; zero or more draws it through
                // setRankIcon.
                if(mic.noticeType >= 0){
                    StrokeTextViewHelper.setRankIcon(context, holder.topOneWealthLevelIcon, mic.noticeType);
                }else {
                    holder.topOneWealthLevelIcon.setVisibility(View.GONE);
                }
                bindTopItemVisibility(holder, videoModel, mic.noticeId);
            } else {
                bindFanItem(holder, mic);
            }
        }


        // Positions 0, 1 and 2 get medal icons and an empty number. From position 3 on, the icon
        // is made invisible rather than gone, so it keeps its space, and the number is position
        // plus one; for example, position 5 shows 6.
        if (position == 0) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_paihangdiyi));
            holder.rankNumberText.setText("");
        } else if (position == 1) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_paihangdier));
            holder.rankNumberText.setText("");
        } else if (position == 2) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_paihangdisan));
            holder.rankNumberText.setText("");
        } else {
            holder.rankIcon.setVisibility(View.INVISIBLE);
            String rank = "" + (position + 1);
            holder.rankNumberText.setText(rank);
        }


        return convertView;
    }

    /**
     * Shows the normal container and hides the top one, so a row recycled from the windowed first
     * place displays correctly. Photo and level badge follow the same rules as in the top layout.
     */
    private void bindFanItem(ViewHolder holder , RoomNoticeInfo mic){
        holder.normalContainer.setVisibility(View.VISIBLE);
        holder.topOneContainer.setVisibility(View.GONE);
        holder.nickText.setText(mic.noticeText);
        showContribution(mic.noticeTime, holder.contributionText);
        if(mic.noticePriority == 0){
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), "", holder.headIcon, false);
        }else{
            String photoUrl = videoModel.getPortraitUrl(UserIdUtils.getZoneId(mic.noticeId),UserIdUtils.getAccountId(mic.noticeId));
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), photoUrl, holder.headIcon, false);
        }
        if(mic.noticeType >= 0){
            StrokeTextViewHelper.setRankIcon(context, holder.wealthLevelIcon, mic.noticeType);
        }else {
            holder.wealthLevelIcon.setVisibility(View.GONE);
        }
        bindNameColor(holder,mic.noticeId);
    }

    /**
     * The viewer's own row gets the highlight colour on name and score. Other rows have both
     * colours reset, since a recycled row may still carry the highlight.
     */
    private void bindNameColor(ViewHolder holder,long noticeId){
        if(noticeId == videoModel.getSelfInfo().getPlayerId()){
            holder.nickText.setTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
            holder.contributionText.setTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        }else{
            holder.nickText.setTextColor(context.getResources().getColor(R.color.black_text_week_star_player_and_anchor_name));
            holder.contributionText.setTextColor(context.getResources().getColor(R.color.grey_small_text_week_star_gift_count));
        }
    }

    /**
     * Picks which name and score pair is shown for the top entry: the stroked pair with a width-1
     * stroke for the viewer, the plain pair otherwise. Both pairs already hold the same text, so
     * only visibility and colour change.
     */
    private void bindTopItemVisibility(ViewHolder holder , VideoRoomView vm , long noticeId){
        if(noticeId == vm.getSelfInfo().getPlayerId()){
            holder.selfContribution.setVisibility(View.VISIBLE);
            holder.selfName.setVisibility(View.VISIBLE);
            holder.topOneName.setVisibility(View.GONE);
            holder.topOneContribution.setVisibility(View.GONE);
            holder.selfContribution.setTextColor(context.getResources().getColor(R.color.personcard_top_name));
            holder.selfContribution.setStrokeWidth(1);
            holder.selfContribution.setStrokeColor(context.getResources().getColor(R.color.personcard_top_name));
            holder.selfName.setTextColor(context.getResources().getColor(R.color.personcard_top_name));
            holder.selfName.setStrokeWidth(1);
            holder.selfName.setStrokeColor(context.getResources().getColor(R.color.personcard_top_name));
        }else{
            holder.selfContribution.setVisibility(View.GONE);
            holder.selfName.setVisibility(View.GONE);
            holder.topOneName.setVisibility(View.VISIBLE);
            holder.topOneContribution.setVisibility(View.VISIBLE);
            holder.topOneName.setTextColor(context.getResources().getColor(R.color.personcard_top_name));
            holder.topOneContribution.setTextColor(context.getResources().getColor(R.color.personcard_top_name));

        }

    }

    /**
     * Prefixes 贡献 to the amount formatted by formatMegabytes; callers pass the entry's noticeTime.
     */
    private void showContribution(long giftPrice, TextView tv) {
        tv.setText("贡献 : "+ViewUtils2.formatMegabytes(giftPrice));
    }

    /**
     * Replaces the list reference only; nothing here redraws the list.
     */
    public void setItems(ArrayList<RoomNoticeInfo> items) {
        this.items = items;
    }

    /**
     * Changes which row-0 layout the next bind uses, but not the margins already set on recycled
     * rows.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Holds one row's child views so that findViewById runs only when the row is inflated. The
     * normal and top containers share one item layout and are toggled for each row.
     */
    class ViewHolder{
        RelativeLayout normalContainer; //普通不是第一的条目容器
        ImageView rankIcon;
        ImageView headIcon;
        StrokeTextView wealthLevelIcon;
        ImageView guardLevelIcon;
        TextView nickText;
        TextView contributionText;
        TextView rankNumberText;
        RelativeLayout topOneContainer;
        ImageView topOneHeaderBg;
        ImageView topOneHeaderIcon;
        StrokeTextView topOneWealthLevelIcon;
        ImageView topOneGuardLevelIcon;
        TextView topOneName;
        TextView topOneContribution;
        TextView pkScoreTip;
        StrokeTextView selfContribution;
        StrokeTextView selfName;
        LinearLayout levelContainer;

    }

}
