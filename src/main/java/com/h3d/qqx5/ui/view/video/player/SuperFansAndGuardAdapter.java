/*
 * Binds a ranked list of rows, filling each row from either a super-fan list or a guard rank list.
 * The super-fan list wins whenever it holds any entries, and the guard list is used otherwise.
 * Callers supply both lists and the showGuard flag through the setters, and getCount and
 * getItemView read them on each layout pass. Each row switches between a normal layout and a
 * larger first-place layout, with bindSuperFanItem, bindGuardItem, setNameColors,
 * setTopOneVisibility and setContributionText sharing the filling. The current user, matched by
 * player id against VideoRoomView's own info, gets highlighted colours in both layouts.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.event.EventRankItem;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.anchor.VideoRoomPlayerInfo;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 超燃粉丝和守护Adapter
 */
public class SuperFansAndGuardAdapter extends BaseListAdapter {
    private String TAG = "SuperFansAndGuardListViewAdapter";

    /**
     * Set by setSuperFansList; when it is non-empty it decides the row count and every row is a
     * super-fan row, even if guardList also holds data.
     */
    private ArrayList<VideoRoomPlayerInfo> superFansList;
    /**
     * Read only when superFansList is null or empty; getCount then uses its size, and getItemView
     * binds rows from it as long as it is non-null.
     */
    private ArrayList<EventRankItem> guardList;
    /**
     * Starts as the constructor's editPermission and can be changed with setShowGuard. When true,
     * position 0 uses the normal layout instead of the first-place layout, and newly inflated rows
     * get a wider right margin on the level icon container.
     */
    private boolean showGuard;
    private Context context;
    private static final int MAX_CONTRIBUTION_VALUE = 100000000;

    /**
     * Passes 0 as the third argument to BaseListAdapter; both lists start null, so getCount
     * returns 0 until a setter supplies data.
     */
    public SuperFansAndGuardAdapter(Context context, AbsListView superFansListView, boolean editPermission) {
        super(context, superFansListView, 0);
        this.context = context;
        this.showGuard = editPermission;
    }

    @Override
    public int getCount() {
        if (superFansList != null && superFansList.size() > 0) {
            return superFansList.size();
        } else if (guardList != null && guardList.size() > 0) {
            return guardList.size();
        }
        return 0;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View lookups, the first-place background images and the level-icon margin are applied
        // only when a row is inflated; a recycled row keeps the margin that showGuard called for
        // at that time.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.super_fan_and_guard_listview_item_layout, null);
            holder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_super_fans_guard_player_nick);
            holder.contributionText = (TextView) convertView.findViewById(R.id.tv_contribution_value);
            holder.rankNumberText = (TextView) convertView.findViewById(R.id.tv_super_fans_guard_number);
            holder.topRankIcon = (ImageView) convertView.findViewById(R.id.iv_super_fans_guard_top);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_super_fans_guard_head_portrait_icon);
            holder.wealthLevelIcon = (StrokeTextView) convertView.findViewById(R.id.iv_wealth_level_icon);
            holder.guardLevelIcon = (ImageView) convertView.findViewById(R.id.iv_gaurd_level_icon);
            holder.topOneLayout = (RelativeLayout) convertView.findViewById(R.id.rl_super_fans_and_guard_topone);
            holder.topOneName = (TextView) convertView.findViewById(R.id.top_one_name);
            holder.topOneContribution = (TextView) convertView.findViewById(R.id.tv_gongxiang);
            holder.topOneHeaderIcon = (ImageView) convertView.findViewById(R.id.top_one_header_icon);
            holder.topOneHeaderBg = (ImageView) convertView.findViewById(R.id.top_one_header_bg);
            holder.topOneWealthLevelIcon = (StrokeTextView) convertView.findViewById(R.id.top_one_whealth_level_icon);
            holder.topOneGuardLevelIcon = (ImageView) convertView.findViewById(R.id.top_one_guard_level_icon);
            holder.topOneContributionMyself = (StrokeTextView) convertView.findViewById(R.id.tv_gongxiang_myself);
            holder.topOneNameMyself = (StrokeTextView) convertView.findViewById(R.id.top_one_name_myself);
            holder.topOneHeaderBg.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.bg_gongxianbangdiyi));
            holder.topOneLayout.setBackgroundResource(R.drawable.super_fans_and_guard_top_item_bg);
            holder.levelIconContainer = (LinearLayout) convertView.findViewById(R.id.ly_tv_super_fans_guard_level_icon_container);
            // The container's params are cast to RelativeLayout.LayoutParams. The right margin is
            // 18dp when showGuard is true and 10dp otherwise, converted to pixels by DensityUtil.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.levelIconContainer.getLayoutParams();
            if (showGuard) {
                layoutParams.setMargins(0, 0, DensityUtil.dpToPx(18), 0);
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dpToPx(10), 0);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoRoomView videoRoomView = getModule(VideoRoomView.class);
        // Uses the same priority as getCount, so position indexes the list whose size was
        // reported.
        if (superFansList != null && superFansList.size() > 0) {
            // Super-fan rows never show a guard icon; hiding it here clears any icon left over
            // from a recycled guard row.
            holder.guardLevelIcon.setVisibility(View.GONE);
            VideoRoomPlayerInfo videoRoomPlayerInfo = superFansList.get(position);
            // Stores the bound item under a separate tag key so the ViewHolder kept as the default
            // tag is not replaced.
            convertView.setTag(R.id.tag_first, videoRoomPlayerInfo);
            // The first-place layout is used for position 0 only when showGuard is false; every
            // other super-fan row goes through bindSuperFanItem.
            if (position == 0 && !showGuard) {
                if (!showGuard) {
                    holder.normalLayout.setVisibility(View.GONE);
                    holder.topOneLayout.setVisibility(View.VISIBLE);
                    // Both the plain and the stroked name and contribution views are filled;
                    // setTopOneVisibility then shows only the pair that fits the current user.
                    holder.topOneName.setText(videoRoomPlayerInfo.playerNick);
                    setContributionText(videoRoomPlayerInfo.affinity, holder.topOneContribution);
                    holder.topOneNameMyself.setText(videoRoomPlayerInfo.playerNick);
                    setContributionText(videoRoomPlayerInfo.affinity, holder.topOneContributionMyself);
                    // The QQ number taken from pstid is used here only for the debug log.
                    long qq = UserIdUtils.getQqNumber(videoRoomPlayerInfo.pstid);
                    Logger2.debug(TAG, "getItemView() qq=" + qq);

                    // A portraitInfo of 0 passes an empty URL instead of building one; any other
                    // value builds the portrait URL from the area id and QQ number that
                    // UserIdUtils takes from pstid.
                    if (videoRoomPlayerInfo.portraitInfo == 0) {
                        ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), "", holder.topOneHeaderIcon, false);
                    } else {
                        String url = videoRoomView.getPortraitUrl(UserIdUtils.getAreaId(videoRoomPlayerInfo.pstid), UserIdUtils.getQqNumber(videoRoomPlayerInfo.pstid));
                        ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), url, holder.topOneHeaderIcon, false);
                    }

                    // A negative wealthLevel hides the icon, and zero or above is drawn by
                    // StrokeTextViewHelper.
                    if (videoRoomPlayerInfo.wealthLevel >= 0) {
                        StrokeTextViewHelper.setRankIcon(context, holder.topOneWealthLevelIcon, videoRoomPlayerInfo.wealthLevel);
                    } else {
                        holder.topOneWealthLevelIcon.setVisibility(View.GONE);
                    }
                    setTopOneVisibility(holder, videoRoomView, videoRoomPlayerInfo.pstid);
                } else {
                    bindSuperFanItem(holder, videoRoomView, videoRoomPlayerInfo);
                }
            } else {
                bindSuperFanItem(holder, videoRoomView, videoRoomPlayerInfo);
            }
        } else if (guardList != null) {
            // Guard rows show no wealth level, so both wealth icons are hidden to clear state left
            // by recycled super-fan rows.
            holder.topOneWealthLevelIcon.setVisibility(View.GONE);
            holder.wealthLevelIcon.setVisibility(View.GONE);
            EventRankItem videoRoomSuperGuard = guardList.get(position);
            convertView.setTag(R.id.tag_first, videoRoomSuperGuard);
            // Unlike the super-fan branch, the showGuard test sits inside the position check: with
            // showGuard true, the first guard is drawn like any other row.
            if (position == 0) {
                if (showGuard) {
                    bindGuardItem(holder, videoRoomView, videoRoomSuperGuard);
                } else {
                    holder.normalLayout.setVisibility(View.GONE);
                    holder.topOneLayout.setVisibility(View.VISIBLE);
                    holder.topOneName.setText(videoRoomSuperGuard.nickName);
                    setContributionText(videoRoomSuperGuard.score, holder.topOneContribution);
                    holder.topOneNameMyself.setText(videoRoomSuperGuard.nickName);
                    setContributionText(videoRoomSuperGuard.score, holder.topOneContributionMyself);

                    // A place of 1 selects the portrait URL built from the qq field; any other
                    // value passes an empty URL.
                    if (videoRoomSuperGuard.place == 1) {
                        String url = videoRoomView.getPortraitUrl(UserIdUtils.getAreaId(videoRoomSuperGuard.qq), UserIdUtils.getQqNumber(videoRoomSuperGuard.qq));
                        ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), url, holder.topOneHeaderIcon, false);
                    } else {
                        ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), "", holder.topOneHeaderIcon, false);
                    }

                    setTopOneVisibility(holder, videoRoomView, videoRoomSuperGuard.qq);
                    // type picks a guard-level entry from VideoRoomView, and that entry's tag
                    // string is looked up as a drawable name in this app's package. getIdentifier
                    // returns 0 when no drawable has that name. A type of 0 or below makes the
                    // icon INVISIBLE, so it still holds its space.
                    if (videoRoomSuperGuard.type > 0) {
                        ChannelInfo2 channelInfo = videoRoomView.getGuardInfo(videoRoomSuperGuard.type);
                        int resId = context.getResources().getIdentifier(channelInfo.getTag(), "drawable", context.getPackageName());
                        holder.topOneGuardLevelIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, resId));
                    } else {
                        holder.topOneGuardLevelIcon.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                bindGuardItem(holder, videoRoomView, videoRoomSuperGuard);
            }
        }

        // Positions 0, 1 and 2 show medal drawables and clear the number text. Later rows hide the
        // medal but keep its space and print a one-based rank, so position 3 shows "4".
        if (position == 0) {
            holder.topRankIcon.setVisibility(View.VISIBLE);
            holder.topRankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_paihangdiyi));
            holder.rankNumberText.setText("");
        } else if (position == 1) {
            holder.topRankIcon.setVisibility(View.VISIBLE);
            holder.topRankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_paihangdier));
            holder.rankNumberText.setText("");
        } else if (position == 2) {
            holder.topRankIcon.setVisibility(View.VISIBLE);
            holder.topRankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_paihangdisan));
            holder.rankNumberText.setText("");
        } else {
            holder.topRankIcon.setVisibility(View.INVISIBLE);
            holder.rankNumberText.setText("" + (position + 1));
        }
        return convertView;
    }

    private void bindGuardItem(ViewHolder holder, VideoRoomView videoRoomView, EventRankItem videoRoomSuperGuard) {
        // Draws a guard row in the normal layout, using score as the contribution, the qq field
        // for the portrait and self check, and type for the guard-level icon.
        holder.normalLayout.setVisibility(View.VISIBLE);
        holder.topOneLayout.setVisibility(View.GONE);
        holder.nameText.setText(videoRoomSuperGuard.nickName);
        setContributionText(videoRoomSuperGuard.score, holder.contributionText);
        long qq = UserIdUtils.getQqNumber(videoRoomSuperGuard.qq);
        // The log labels place as m_have_portrait, which matches how place == 1 picks the portrait
        // URL below.
        Logger2.debug(TAG, "setGuardRankNormalInfo() qq=" + qq + "  videoRoomSuperGuard.m_have_portrait=" + videoRoomSuperGuard.place + "videoRoomSuperGuard.m_player_name" + videoRoomSuperGuard.nickName);
        if (videoRoomSuperGuard.place == 1) {
            String url = videoRoomView.getPortraitUrl(UserIdUtils.getAreaId(videoRoomSuperGuard.qq), UserIdUtils.getQqNumber(videoRoomSuperGuard.qq));
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), url, holder.headIcon, false);
        } else {
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), "", holder.headIcon, false);
        }
        // 守护等级图标
        if (videoRoomSuperGuard.type > 0) {
            // Visibility is set explicitly in both branches because a recycled row may carry the
            // opposite state.
            ChannelInfo2 channelInfo = videoRoomView.getGuardInfo(videoRoomSuperGuard.type);
            int resId = context.getResources().getIdentifier(channelInfo.getTag(), "drawable", context.getPackageName());
            holder.guardLevelIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, resId));
            holder.guardLevelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.guardLevelIcon.setVisibility(View.GONE);
        }

        // Guards are matched to the current user by their qq field.
        setNameColors(holder, videoRoomView, videoRoomSuperGuard.qq);
    }

    /**
     * Draws a super-fan row in the normal layout, using affinity as the contribution and pstid
     * both for the portrait URL and for the self-highlight check.
     */
    private void bindSuperFanItem(ViewHolder holder, VideoRoomView videoRoomView, VideoRoomPlayerInfo videoRoomPlayerInfo) {
        holder.normalLayout.setVisibility(View.VISIBLE);
        holder.topOneLayout.setVisibility(View.GONE);
        holder.nameText.setText(videoRoomPlayerInfo.playerNick);
        setContributionText(videoRoomPlayerInfo.affinity, holder.contributionText);

        if (videoRoomPlayerInfo.portraitInfo == 0) {
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), "", holder.headIcon, false);
        } else {
            String url = videoRoomView.getPortraitUrl(UserIdUtils.getAreaId(videoRoomPlayerInfo.pstid), UserIdUtils.getQqNumber(videoRoomPlayerInfo.pstid));
            ViewUtils2.loadDefaultPhotoImage(tagName, getImageLoader(), url, holder.headIcon, false);
        }

        if (videoRoomPlayerInfo.wealthLevel >= 0) {
            StrokeTextViewHelper.setRankIcon(context, holder.wealthLevelIcon, videoRoomPlayerInfo.wealthLevel);
        } else {
            holder.wealthLevelIcon.setVisibility(View.GONE);
        }

        setNameColors(holder, videoRoomView, videoRoomPlayerInfo.pstid);
    }

    /**
     * Colours only the normal layout's name and contribution. The current user gets the same
     * purple on both, while others get black for the name and grey for the contribution. Both
     * branches set colours because rows are recycled.
     */
    private void setNameColors(ViewHolder holder, VideoRoomView videoRoomView, long qq) {
        // 当前用户的名字显示为紫色
        if (qq == videoRoomView.getMyInfo().getPlayerId()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
            holder.contributionText.setTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black_text_week_star_player_and_anchor_name));
            holder.contributionText.setTextColor(context.getResources().getColor(R.color.grey_small_text_week_star_gift_count));
        }
    }

    /**
     * Chooses which pair of first-place text views is visible: the stroked pair for the current
     * user, the plain pair for anyone else. Stroke width and colours are reapplied on each bind,
     * and the caller has already filled both pairs with the same text.
     */
    private void setTopOneVisibility(ViewHolder holder, VideoRoomView videoRoomView, long qq) {
        // 当前用户使用黄色描边文字
        if (qq == videoRoomView.getMyInfo().getPlayerId()) {
            holder.topOneContributionMyself.setVisibility(View.VISIBLE);
            holder.topOneNameMyself.setVisibility(View.VISIBLE);
            holder.topOneName.setVisibility(View.GONE);
            holder.topOneContribution.setVisibility(View.GONE);
            holder.topOneContributionMyself.setTextColor(context.getResources().getColor(R.color.topone_yellow_color));
            holder.topOneContributionMyself.setStrokeWidth(1);
            holder.topOneContributionMyself.setStrokeColor(context.getResources().getColor(R.color.topone_stroke_color));
            holder.topOneNameMyself.setTextColor(context.getResources().getColor(R.color.topone_yellow_color));
            holder.topOneNameMyself.setStrokeWidth(1);
            holder.topOneNameMyself.setStrokeColor(context.getResources().getColor(R.color.topone_stroke_color));
        } else {
            holder.topOneContributionMyself.setVisibility(View.GONE);
            holder.topOneNameMyself.setVisibility(View.GONE);
            holder.topOneName.setVisibility(View.VISIBLE);
            holder.topOneContribution.setVisibility(View.VISIBLE);
            holder.topOneName.setTextColor(context.getResources().getColor(R.color.personcard_top_name));
            holder.topOneContribution.setTextColor(context.getResources().getColor(R.color.personcard_top_name));
        }
    }

    /**
     * Puts the contribution label in front of the value as shortened by StringUtil.formatWanShort,
     * using a fresh builder on each call.
     */
    private void setContributionText(long value, TextView textView) {
        StringBuilder builder = new StringBuilder();
        builder.append("贡献 : ").append(StringUtil.formatWanShort(value));
        textView.setText(builder.toString());
    }

    /**
     * Stores the caller's list reference itself; nothing here asks the list view to refresh.
     */
    public void setSuperFansList(ArrayList<VideoRoomPlayerInfo> superFansList) {
        this.superFansList = superFansList;
    }

    public void setGuardList(ArrayList<EventRankItem> guardList) {
        this.guardList = guardList;
    }

    /**
     * Affects only rows bound after the change; the level-icon margin of already-inflated rows
     * stays as it was.
     */
    public void setShowGuard(boolean showGuard) {
        this.showGuard = showGuard;
    }

    /**
     * Caches one row's view references so findViewById runs only at inflation. It holds two
     * groups: the normal-layout views and the first-place views.
     */
    class ViewHolder {
        RelativeLayout normalLayout;
        ImageView topRankIcon;

        ImageView headIcon;
        ImageView unusedIcon;
        StrokeTextView wealthLevelIcon;  // 财富等级图标
        ImageView guardLevelIcon;  // 守护等级图标

        TextView nameText;
        TextView contributionText;
        TextView rankNumberText;

        RelativeLayout topOneLayout;
        ImageView topOneHeaderBg;
        ImageView topOneHeaderIcon;
        StrokeTextView topOneWealthLevelIcon;
        ImageView topOneGuardLevelIcon;
        TextView topOneName;
        TextView topOneContribution;
        StrokeTextView topOneContributionMyself;
        StrokeTextView topOneNameMyself;
        LinearLayout levelIconContainer;
    }
}
