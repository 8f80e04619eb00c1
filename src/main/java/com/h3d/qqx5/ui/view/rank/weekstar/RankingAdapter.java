/*
 * Adapter for a ranking list that shows one of six kinds of ranked data, chosen by the rankType
 * field. Callers push data through bindRankData or the set*Data methods. Each of those stores its
 * list and sets rankType, and getCount and getItemView then read only the list that matches the
 * current type. getItemView reuses row views through a ViewHolder kept under tag R.id.tag_first,
 * resets shared visibility in bindClickListeners, hands the row to a per-type bind method and then
 * draws the top-three medal or the rank number. Taps on a head view come back to onClick, which
 * looks up the user id in the active list and passes it to ActionListener. Each bound row carries
 * a user id as its plain tag and a room id, or 0, under R.id.ranking_anchor_roomid.
 */
package com.h3d.qqx5.ui.view.rank.weekstar;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.model.video.rank.VideoAnchorLevelRank;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomBannerInfo;
import com.h3d.qqx5.model.video.event.RoomFansInfo;
import com.h3d.qqx5.model.video.logic.RankingModule;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.VideoAffinityRank;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.VideoRankSummary;
import com.h3d.qqx5.model.video.rank.VideoStarlightRank;
import com.h3d.qqx5.model.video.swig.VideoAnchorStatus;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewLifecycleListener;
import com.h3d.qqx5.ui.view.rank.IconIsPlayingView;
import com.h3d.qqx5.ui.view.rank.RankingBean;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the list adapter and the click handler for row head views, so onClick depends on
 * rankType and the lists that the last setter left in place.
 */
public class RankingAdapter extends BaseListAdapter implements OnClickListener, ViewLifecycleListener
{

    private static final String LOG_TAG = "RankingCommomAdapter";

    /**
     * Holds the view references that findViews looks up once per inflated row, so rebinding a
     * reused row needs no lookups. One layout holds both the common row and the week-star
     * first-place block, and the bind methods switch between them with visibility.
     */
    class ViewHolder
    {
        RelativeLayout itemLayout, firstRankLayout, playingIconContainer, commonItemLayout;
        //以下是头像
        CommonAnchorPortraitView headView;

        // 直播中图标
        IconIsPlayingView playingIcon;

        //以下是3个排名的图片
        ImageView topRankIcon;

        // 财富值
        StrokeTextView wealthLevel;

        // 主播等级(魅力等级)
        StrokeTextView anchorLevel;

        // 昵称、分数、排名数字、第一名昵称
        TextView nickText, valueText, rankNumberText, weekStarNick;

        // 本周之星的周星等级(带星的)
        RelativeLayout seasonLevelLayout;
        ImageView seasonRankIcon;
        StrokeTextView subLevelText;

        /**
         * The fields from here down belong to the week-star first-place block, which is filled
         * only when rankType is 6 and the index is 0. contributorLayout and firstPlayingIcon get
         * click listeners on every bind.
         */
        RelativeLayout contributorLayout, firstLevelLayout;
        LinearLayout tipsLayout;
        TextView weekStarTime, weekStarTitle, contributorNick, contributionText, firstScoreText;
        CommonAnchorPortraitView contributorPortrait, firstPortrait;
        ImageView firstSeasonRankIcon, firstVipIcon;
        StrokeTextView firstSubLevel;
        LinearLayout weekStarLayout, nickArea;
        IconIsPlayingView firstPlayingIcon;
        View spaceView;
        /**
         * Original layout params of nickArea, saved in findViews. bindPkItem swaps in its own
         * params and bindClickListeners puts these back, so a reused PK row does not keep the PK
         * layout.
         */
        ViewGroup.LayoutParams nickAreaParams;
    }

    /**
     * These values match the type argument of bindRankData and the cases in getItemView and
     * onClick. Types 4 and 5 have no branch anywhere, so for them getCount returns 0 and no row is
     * drawn.
     */
    public static final int RANK_TYPE_0 = 0;
    public static final int RANK_TYPE_1 = 1;// 星耀榜
    public static final int RANK_TYPE_2 = 2;// 王者榜>>主播魅力等级
    public static final int RANK_TYPE_3 = 3;// 财富榜
    public static final int RANK_TYPE_4 = 4;
    public static final int RANK_TYPE_5 = 5;
    public static final int RANK_TYPE_6 = 6;// 主播本赛季总成绩列表
    public static final int RANK_TYPE_7 = 7;// 亲密粉丝

    private ActionListener actionListener;
    private ClickListener clickListener;

    /**
     * Stays -1 until a setter runs. No branch matches -1, so getCount returns 0 and the list is
     * empty.
     */
    private int rankType = -1;
    private int initialType = -1;
    /**
     * Six drawable frames filled in the constructor. They are passed to GifAnimationManager with
     * 150 and false to animate the live icon on rows whose anchor status is VAS_Live.
     */
    private List<Integer> playingFrames = new ArrayList<Integer>();
    /**
     * Each list is held by reference exactly as the setter received it. Only the list that matches
     * rankType is read, so older lists of other types stay in memory but are not shown.
     */
    private ArrayList<VideoAnchorLevelRank> anchorRankList = null;//魅力（王者）列表
    private ArrayList<VideoStarlightRank> levelRankList = null;// 星耀榜列表
    private ArrayList<VideoAffinityRank> fansRankList = null;// 亲密粉丝列表
    private ArrayList<RichRank> wealthList = null;// 财富列表
    private ArrayList<VideoRankRecord> weekStarList = null;// 本周之星列表
    private ArrayList<RoomFansInfo> anchorList;
    private ArrayList<RoomBannerInfo> pkList;
    /**
     * seasonInfo and seasonTime are read only when the week-star first row is bound and when the
     * contributor block is clicked.
     */
    private VideoRankSummary seasonInfo = null;
    private long seasonTime = 0;
    private Context context;
    /**
     * Tab index from setAnchorListData or setPkListData. The value 4 sends type 0 to pkList in
     * getCount, bindCommonItem and onClick; any other value uses anchorList.
     */
    private int pkMode = 0;
    /**
     * String id passed as the first argument to the image loader and GifAnimationManager. It is
     * separate from the long ids that onClick reports.
     */
    private String userId;

    /**
     * Resolved once, when the adapter is created, and then used by the bind methods to build
     * portrait URLs from ids.
     */
    private VideoRoomView videoService = getModule(VideoRoomView.class);

    /**
     * The rankType argument goes to the superclass and to initialType, but the rankType field
     * stays -1 until a setter runs. The frames are added in order 1 to 6, which is the order the
     * animation plays them.
     */
    public RankingAdapter(Context context, AbsListView listView, int rankType, String uid)
    {
        super(context, listView, rankType);
        this.initialType = rankType;
        this.context = context;
        userId = uid;

        Logger2.debug(LOG_TAG, "RankingCommomAdapter:   mIsPlayingList.add");
        playingFrames.add(R.drawable.yinlang_1);
        playingFrames.add(R.drawable.yinlang_2);
        playingFrames.add(R.drawable.yinlang_3);
        playingFrames.add(R.drawable.yinlang_4);
        playingFrames.add(R.drawable.yinlang_5);
        playingFrames.add(R.drawable.yinlang_6);
    }

    public void setActionListener(ActionListener listener)
    {
        actionListener = listener;
    }

    public void setClickListener(ClickListener listener)
    {
        clickListener = listener;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Like the other setters, this one stores the list reference and the type but makes no refresh
     * call of its own. Rows change only when the list view asks for them again.
     */
    public void setAnchorRankData(ArrayList<VideoAnchorLevelRank> data, int rankType)
    {
        anchorRankList = data;
        this.rankType = rankType;
    }

    public void setLevelRankData(ArrayList<VideoStarlightRank> data, int rankType)
    {
        levelRankList = data;
        this.rankType = rankType;
    }

    public void setFansRankData(ArrayList<VideoAffinityRank> data, int rankType)
    {
        fansRankList = data;
        this.rankType = rankType;
    }

    public void setWealthData(ArrayList<RichRank> data, int rankType)
    {
        wealthList = data;
        this.rankType = rankType;
    }

    /**
     * seasonTime is the refresh time shown in the first-place header, and seasonInfo holds the
     * contributor shown in the same block.
     */
    public void setWeekStarData(ArrayList<VideoRankRecord> data, long seasonTime, VideoRankSummary seasonInfo, int rankType)
    {
        this.seasonTime = seasonTime;
        weekStarList = data;
        this.seasonInfo = seasonInfo;
        this.rankType = rankType;
    }

    /**
     * Also overwrites pkMode, which decides whether type 0 reads anchorList or pkList.
     */
    public void setAnchorListData(ArrayList<RoomFansInfo> data, int rankType, int rankingPageTabIndex)
    {
        anchorList = data;
        this.rankType = rankType;
        pkMode = rankingPageTabIndex;
    }

    public void setPkListData(ArrayList<RoomBannerInfo> data, int rankType, int rankingPageTabIndex)
    {
        pkList = data;
        this.rankType = rankType;
        pkMode = rankingPageTabIndex;
    }

    /**
     * Takes the entry for the tab index out of the RankingBean and stores it through the matching
     * setter. For example, type 6 with tab 2 stores weekStarMatchRankLists entry 2,
     * lastRefreshTime as seasonTime and unionRankInfos entry 2 as seasonInfo. Type 2 ignores the
     * tab index and stores null when the event is null. Any other type leaves the adapter
     * unchanged.
     */
    public void bindRankData(RankingBean rankInfo, int type, int mLastRankingPageTabIndex)
    {
        if (type == RANK_TYPE_2)
        {
            //王者榜>>主播魅力等级
            CEventRefreshVideoRankList lvEvent = rankInfo.anchorLevelRankInfo;
            setAnchorRankData(lvEvent == null ? null : lvEvent.rankList, type);
        }
        else if (type == RANK_TYPE_1)
        {
            // 星耀榜
            setLevelRankData(rankInfo.starLightRankLists.get(mLastRankingPageTabIndex), type);
        }
        else if (type == RANK_TYPE_7)
        {
            // 亲密粉丝
            setFansRankData(rankInfo.affinityRankLists.get(mLastRankingPageTabIndex), type);
        }
        else if (type == RANK_TYPE_3)
        {
            // 财富榜
            setWealthData(rankInfo.wealthRankLists.get(mLastRankingPageTabIndex), type);
        }
        else if (type == RANK_TYPE_6)
        {
            // 本周之星
            setWeekStarData(rankInfo.weekStarMatchRankLists.get(mLastRankingPageTabIndex), rankInfo.lastRefreshTime,
                    rankInfo.unionRankInfos.get(mLastRankingPageTabIndex), type);
        }
        else if (type == RANK_TYPE_0)
        {
            // 主播列表或是pk列表
            if (mLastRankingPageTabIndex != 4)
            {
                setAnchorListData(rankInfo.anchorRankLists.get(mLastRankingPageTabIndex), type, mLastRankingPageTabIndex);
            }
            else
            {
                // pk列表
                setPkListData(rankInfo.unionRankList, type, mLastRankingPageTabIndex);
            }
        }
    }

    /**
     * Returns the size of the list that matches rankType. It returns 0 when that list is null or
     * when no branch matches the type. For type 0, pkMode picks between anchorList and pkList in
     * the same way that bindCommonItem does.
     */
    @Override
    public int getCount()
    {
        int count = 0;
        if (rankType == RANK_TYPE_2)
        {
            if (anchorRankList != null)
            {
                count = anchorRankList.size();
            }

        }
        else if (rankType == RANK_TYPE_1)
        {
            if (levelRankList != null)
            {
                count = levelRankList.size();
            }

        }
        else if (rankType == RANK_TYPE_7)// 亲密粉丝
        {
            if (fansRankList != null)
            {
                count = fansRankList.size();
            }
        }
        else if (rankType == RANK_TYPE_3)// 财富榜
        {
            if (wealthList != null)
            {
                count = wealthList.size();
            }
        }
        else if (rankType == RANK_TYPE_6)// 本周之星
        {
            if (weekStarList != null)
            {
                count = weekStarList.size();
            }
        }
        else if (rankType == RANK_TYPE_0)
        {
            // 主播列表或是pk列表
            if (pkMode != 4)
            {
                if (anchorList != null)
                {
                    count = anchorList.size();
                }
            }
            else
            {
                // pk列表
                if (pkList != null)
                {
                    count = pkList.size();
                }
            }
        }
        return count;
    }

    /**
     * Rows are bound in a fixed order: get or create the holder, reset shared state, bind by type,
     * then set the rank marker. Later steps override what earlier steps set.
     */
    @Override
    public View getItemView(int index, View convertView, ViewGroup parent)
    {
        ViewHolder mHolder = null;

        // A new view is inflated only when no reused view is given. The holder goes under
        // R.id.tag_first so that the plain tag stays free for the user id.
        if (convertView == null)
        {
            mHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_commom_ranking, null);
            findViews(convertView, mHolder);
            convertView.setTag(R.id.tag_first, mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        // Must run before the per-type bind. It restores the views that the week-star and PK binds
        // hide or resize, because a reused row may come from either one.
        bindClickListeners(mHolder);

        // Records on the row which rank type it was bound with.
        convertView.setTag(R.id.tag_second, rankType);
        switch (rankType)
        {
        case RANK_TYPE_0:
            bindCommonItem(index, convertView, mHolder);
            break;
        case RANK_TYPE_1:
            bindLevelItem(index, convertView, mHolder);
            break;
        case RANK_TYPE_2:
            bindAnchorLevelItem(index, convertView, mHolder);
            break;
        case RANK_TYPE_3:
            bindWealthItem(index, convertView, mHolder);
            break;
        case RANK_TYPE_6:
            bindWeekStarItem(index, convertView, mHolder);
            break;
        case RANK_TYPE_7:
            bindFansItem(index, convertView, mHolder);
            break;
        }

        // Every row gets a rank marker except the week-star first row, whose block has no number
        // slot.
        if (rankType != RANK_TYPE_6 || index != 0)
        {
            // Rows 0 to 2 show a medal drawable with empty number text. Later rows clear the
            // drawable and show index plus one; for example, index 4 shows "5".
            if (index == 0)
            {
                mHolder.topRankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(userId, R.drawable.icon_paihangdiyi));
                mHolder.rankNumberText.setText("");
            }
            else if (index == 1)
            {
                mHolder.topRankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(userId, R.drawable.icon_paihangdier));
                mHolder.rankNumberText.setText("");
            }
            else if (index == 2)
            {
                mHolder.topRankIcon.setBackgroundDrawable(getImageLoader().loadDrawable(userId, R.drawable.icon_paihangdisan));
                mHolder.rankNumberText.setText("");
            }
            else
            {
                mHolder.topRankIcon.setBackgroundDrawable(null);
                Integer rankText = index + 1;
                mHolder.rankNumberText.setText(rankText + "");
            }
        }

        return convertView;
    }

    /**
     * Re-creates the two block listeners on every bind and resets the visibility and layout that
     * the per-type binds change. The per-type bind then shows only what its row needs.
     */
    private void bindClickListeners(ViewHolder mHolder)
    {
        mHolder.firstPlayingIcon.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                EventIds.reportEvent("ranking_to_live_room", null, true);
                // 开始计时 进入房间流程
                UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
                // Always uses row 0, because this icon belongs to the first-place block. The click
                // reports an event and records an enter_room start time before it enters that
                // row's room.
                int roomId = weekStarList.get(0).roomId;
                RoomEnterOptions options = new RoomEnterOptions();
                options.setRoomId(roomId);
                VideoHelper.enterRoomById2(options);
            }
        });

        mHolder.contributorLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Forwards the anchorId of the season summary, and only when both the listener and
                // the summary are set.
                if (clickListener != null && seasonInfo != null)
                {
                    clickListener.onItemClick(seasonInfo.anchorId, v);
                }
            }
        });

        // Turns the stroke on again and hides the season level row. The week-star bind shows it
        // again for rows after the first.
        mHolder.firstSubLevel.enableStroke();
        mHolder.seasonLevelLayout.setVisibility(View.GONE);

        mHolder.spaceView.setVisibility(View.GONE);
        mHolder.headView.setVisibility(View.VISIBLE);
        // Puts back the params saved in findViews, undoing the 160dp nick area that bindPkItem
        // sets.
        mHolder.nickArea.setLayoutParams(mHolder.nickAreaParams);
        mHolder.commonItemLayout.setVisibility(View.VISIBLE);
        mHolder.weekStarLayout.setVisibility(View.GONE);
    }

    /**
     * Runs once per inflated row. itemLayout and commonItemLayout look up the same id, so they
     * refer to the same view.
     */
    private void findViews(View convertView, ViewHolder mHolder)
    {
        mHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_common_listview);
        mHolder.headView = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
        mHolder.playingIcon = (IconIsPlayingView) convertView.findViewById(R.id.iv_ranking_isplaying_icon);
        mHolder.topRankIcon = (ImageView) convertView.findViewById(R.id.iv_top_3);
        mHolder.wealthLevel = (StrokeTextView) convertView.findViewById(R.id.iv_wealth_icon);// 财富值等级图标
        mHolder.anchorLevel = (StrokeTextView) convertView.findViewById(R.id.tv_anchor_level_icon_item);// 主播等级(魅力等级)
        mHolder.nickText = (TextView) convertView.findViewById(R.id.tv_adapter_anchor_nick);
        mHolder.valueText = (TextView) convertView.findViewById(R.id.tv_player_nick);
        mHolder.rankNumberText = (TextView) convertView.findViewById(R.id.tv_ranking_top_number);// 排名数字
        mHolder.weekStarLayout = (LinearLayout) convertView.findViewById(R.id.rl_weekstar_list);// 第一名的父布局
        mHolder.nickArea = (LinearLayout) convertView.findViewById(R.id.ly_nick_area);// 设置用户名的父布局
        // Saved before any bind changes it, so these are the layout's own params.
        mHolder.nickAreaParams = mHolder.nickArea.getLayoutParams();
        mHolder.weekStarNick = (TextView) convertView.findViewById(R.id.tv_anchorweek_nick);// 设置第一名的昵称

        mHolder.commonItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_common_listview);
        mHolder.playingIconContainer = (RelativeLayout) convertView.findViewById(R.id.rl_ranking_isplaying_icon_containor);
        mHolder.seasonLevelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_weekstar_dengji2);// 本周之星的周星等级(带星的)
        mHolder.seasonRankIcon = (ImageView) convertView.findViewById(R.id.iv_duanwei);// 星级段位图标
        mHolder.subLevelText = (StrokeTextView) convertView.findViewById(R.id.tv_anchor_sub_level);// 星级值
        mHolder.weekStarTime = (TextView) convertView.findViewById(R.id.txt_weekstar_time);
        mHolder.weekStarTitle = (TextView) convertView.findViewById(R.id.txt_weekstar_title);
        mHolder.contributorPortrait = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_ranking_head_portrait_bg_one);
        mHolder.contributorNick = (TextView) convertView.findViewById(R.id.tv_anchorweek_gongxian_nick);
        mHolder.contributionText = (TextView) convertView.findViewById(R.id.tv_anchorweek_gongxianzhi);
        mHolder.firstPortrait = (CommonAnchorPortraitView) convertView.findViewById(R.id.iv_fans_contribution);
        mHolder.firstSeasonRankIcon = (ImageView) convertView.findViewById(R.id.iv_duanwei_one);
        mHolder.firstSubLevel = (StrokeTextView) convertView.findViewById(R.id.tv_anchor_sub_level_one);
        mHolder.firstLevelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_weekstar_dengji);
        mHolder.firstPlayingIcon = (IconIsPlayingView) convertView.findViewById(R.id.iv_ranking_isplaying_icon_one);
        mHolder.firstScoreText = (TextView) convertView.findViewById(R.id.tv_anchorweek_fenshu);
        mHolder.contributorLayout = (RelativeLayout) convertView.findViewById(R.id.rl_gongxiangwang);
        mHolder.tipsLayout = (LinearLayout) convertView.findViewById(R.id.ln_tips);
        mHolder.firstVipIcon = (ImageView) convertView.findViewById(R.id.iv_one_vip);
        mHolder.spaceView = convertView.findViewById(R.id.v_space);

        // The head view is set to view type 1 and the first-place portrait to 86dp square, once
        // per inflation. No bind method changes them again.
        mHolder.headView.setViewType(1);
        mHolder.firstPortrait.setHeadLayout(DensityUtil.dpToPx(86), DensityUtil.dpToPx(86));
    }

    /**
     * Sets type-0 visibility, then picks the PK or anchor bind by pkMode. valueText is hidden and
     * then shown, so it ends up visible.
     */
    private void bindCommonItem(int index, View convertView, ViewHolder mHolder)
    {
        mHolder.headView.setClickable(false);
        mHolder.valueText.setVisibility(View.GONE);
        mHolder.wealthLevel.setVisibility(View.GONE);// 财富等级
        mHolder.anchorLevel.setVisibility(View.VISIBLE);// 主播等级
        mHolder.valueText.setVisibility(View.VISIBLE);
        if (pkMode == 4)
        {
            bindPkItem(index, convertView, mHolder);
        }
        else
        {
            bindAnchorItem(index, convertView, mHolder);
        }
    }

    /**
     * Does nothing when anchorList is null. Otherwise it shows nick, PK score, anchor level and
     * portrait, and stores the index on the head view so that onClick can find the row.
     */
    private void bindAnchorItem(int index, View convertView, ViewHolder mHolder)
    {
        if (anchorList != null)
        {
            RoomFansInfo info = anchorList.get(index);

            mHolder.headView.setClickable(true);
            mHolder.headView.setOnClickListener(this);
            mHolder.headView.setTag(index);
            mHolder.nickText.setVisibility(View.VISIBLE);
            mHolder.nickText.setText(info.nick);
            mHolder.valueText.setVisibility(View.GONE);
            mHolder.wealthLevel.setVisibility(View.GONE);// 财富等级
            mHolder.anchorLevel.setVisibility(View.VISIBLE);// 主播等级
            mHolder.valueText.setVisibility(View.VISIBLE);// 分数

            mHolder.valueText.setText("PK积分 : " + ViewUtils2.formatMegabytes(info.pkScore));
            StrokeTextViewHelper.setAnchorLevelText(context, mHolder.anchorLevel, info.anchorLevel);

            String urlString = videoService.getPortraitUrl(info.userId);
            mHolder.headView.loadHeadImage(userId, getImageLoader(), urlString, false);
            mHolder.headView.updateVipAndLevel(-1, info.vip, false);

            // The numeric status is turned into VideoAnchorStatus. Only VAS_Live stores the room
            // id on the row and shows the animated icon; every other status stores 0 and hides the
            // icon.
            if (VideoAnchorStatus.swigToEnum(info.status) == VideoAnchorStatus.VAS_Live)
            {
                convertView.setTag(R.id.ranking_anchor_roomid, info.roomId);
                GifAnimationManager.getInstance().setPngGifToImageView(mHolder.playingIcon, playingFrames, 150, false, userId);
                mHolder.playingIconContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                convertView.setTag(R.id.ranking_anchor_roomid, 0);
                mHolder.playingIconContainer.setVisibility(View.GONE);
            }

            // The plain tag is the anchor's userId, read back by whoever handles taps on the row.
            convertView.setTag(info.userId);
        }
    }

    /**
     * PK rows have no portrait and no live state, so both tags are 0 and the head view is hidden.
     * The nick area gets a fresh layout: 160dp wide, vertically centred, right of the head view,
     * with a 13dp left margin.
     */
    private void bindPkItem(int index, View convertView, ViewHolder mHolder)
    {

        if (pkList != null)
        {
            RoomBannerInfo info = pkList.get(index);
            mHolder.nickText.setText(info.nick);
            mHolder.wealthLevel.setVisibility(View.GONE);
            mHolder.valueText.setText("PK积分 : " + ViewUtils2.formatMegabytes(info.pkScore));

            mHolder.headView.setVisibility(View.GONE);
            convertView.setTag(0);
            convertView.setTag(R.id.ranking_anchor_roomid, 0);
            mHolder.playingIconContainer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(160),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.common_head_view);
            params.setMargins(DensityUtil.dpToPx(13), 0, 0, 0);
            mHolder.nickArea.setLayoutParams(params);
        }

    }

    /**
     * A RichRank with havePortrait 1 gets a portrait URL built from the prefix and suffix of its
     * playerId. Any other type gets the default portrait drawable. The head view is left unclickable
     * here.
     */
    private void bindWealthItem(int index, View convertView, ViewHolder mHolder)
    {
        if (wealthList == null)
        {
            return;
        }
        // Clears the VIP badge, because a reused row may still show one from another list type.
        mHolder.headView.updateVipAndLevel(-1, false, false);

        mHolder.headView.setClickable(false);

        final RichRank mRichRank = wealthList.get(index);
        mHolder.nickText.setVisibility(View.VISIBLE);
        mHolder.valueText.setVisibility(View.GONE);

        mHolder.anchorLevel.setVisibility(View.GONE);// 主播等级
        mHolder.wealthLevel.setVisibility(View.VISIBLE);// 财富等级
        mHolder.playingIconContainer.setVisibility(View.GONE);

        mHolder.nickText.setText(mRichRank.playerNick);// 昵称
        mHolder.valueText.setVisibility(View.VISIBLE);
        // The wealth value is formatted with formatWanDecimal, and the wealth level goes into the
        // wealthLevel stroke text.
        mHolder.valueText.setText("财富值 : " + StringUtil.formatWanDecimal(mRichRank.videoWealth));
        StrokeTextViewHelper.setRankIcon(context, mHolder.wealthLevel, mRichRank.videoWealthLevel);

        // The module is looked up on each bind, but only the havePortrait == 1 branch uses it.
        VideoModule mVideoModule = ModuleManager.getInstance().getModule(VideoModule.class);

        if (mRichRank.havePortrait == 1)
        {
            String imUrl = mVideoModule.getPlayerPortraitUrl(UserIdUtils.getUserIdPrefix(mRichRank.playerId),
                    UserIdUtils.getUserIdSuffix(mRichRank.playerId));
            mHolder.headView.loadHeadImage(userId, getImageLoader(), imUrl, false);
        }
        else
        {
            View view = mHolder.headView.getHeadView();
            if (view != null)
            {
                view.setBackgroundResource(R.drawable.icon_morentouxiang);
            }
        }

        Logger2.debug(LOG_TAG, "SHOW_WEALTH_LIST_RANK:   m_video_wealth_level:" + mRichRank.videoWealthLevel);

        // The plain tag is the playerId. Head taps on wealth rows are handled in onClick, which
        // sends them to onAvatarLongClick.
        convertView.setTag(mRichRank.playerId);
    }

    /**
     * Index 0 fills the first-place block; every later index fills the common row and adds the
     * season level. Both paths set the plain tag to the record's anchorId.
     */
    private void bindWeekStarItem(final int index, View convertView, final ViewHolder mHolder)
    {

        mHolder.headView.setOnClickListener(this);
        mHolder.headView.setTag(index);
        mHolder.headView.setClickable(true);

        // An empty listener makes the tips area consume taps, so they do not reach the views
        // beneath it.
        mHolder.tipsLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // 仅消费点击事件
            }
        });

        mHolder.firstPortrait.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Reads row 0, because this portrait belongs to the first-place block. The tap is
                // reported through onAvatarClick, the same callback used for the common head view.
                long userLuId = weekStarList.get(0).anchorId;
                if (actionListener != null)
                {
                    actionListener.onAvatarClick(userLuId, v);
                }
            }
        });

        if (weekStarList != null)
        {
            final VideoRankRecord bean = weekStarList.get(index);

            // Rows after the first hide the first-place block, show the common row and also show
            // spaceView, which bindClickListeners had hidden.
            if (index >= 1)
            {
                mHolder.commonItemLayout.setVisibility(View.VISIBLE);
                mHolder.weekStarLayout.setVisibility(View.GONE);

                mHolder.nickText.setVisibility(View.VISIBLE);
                mHolder.valueText.setVisibility(View.GONE);
                mHolder.wealthLevel.setVisibility(View.GONE);// 财富等级
                mHolder.anchorLevel.setVisibility(View.GONE);// 主播等级
                mHolder.valueText.setVisibility(View.VISIBLE);
                mHolder.spaceView.setVisibility(View.VISIBLE);
                mHolder.nickText.setText(bean.nick);// 昵称
                // The total score uses formatCountCapped, while the contributor score below uses
                // formatCountCapped8.
                mHolder.valueText.setText("总积分 : " + StringUtil.formatCountCapped(bean.totalScore));

                String urlString = videoService.getPortraitUrl(bean.anchorId);
                mHolder.headView.loadHeadImage(userId, getImageLoader(), urlString, false);
                mHolder.headView.updateVipAndLevel(-1, bean.vipLevel > 0, false);

                if (VideoAnchorStatus.swigToEnum(bean.anchorStatus) == VideoAnchorStatus.VAS_Live)// 直播中显示
                {
                    GifAnimationManager.getInstance().setPngGifToImageView(mHolder.playingIcon, playingFrames, 150, false, userId);
                    mHolder.playingIconContainer.setVisibility(View.VISIBLE);
                    convertView.setTag(R.id.ranking_anchor_roomid, bean.roomId);
                }
                else
                {
                    mHolder.playingIconContainer.setVisibility(View.GONE);
                    convertView.setTag(R.id.ranking_anchor_roomid, 0);
                }

                // 本周之星的周星等级
                mHolder.seasonLevelLayout.setVisibility(View.VISIBLE);
                // The rank grade picks the icon resource, and the sub level is shown as plain
                // digits beside it.
                mHolder.seasonRankIcon.setBackgroundResource(ViewUtils2.getRankIconRes(bean.rankGrade, 0, true));

                mHolder.subLevelText.setText(bean.subLevel + "");

            }
            else if (index < 1)
            {
                mHolder.weekStarLayout.setVisibility(View.VISIBLE);
                mHolder.commonItemLayout.setVisibility(View.GONE);

                mHolder.weekStarNick.setText(bean.nick);
                mHolder.contributorPortrait.setHeadLayout(DensityUtil.dpToPx(48), DensityUtil.dpToPx(48));

                RankingModule mRankingModule = ModuleManager.getInstance().getModule(RankingModule.class);

                // The title and date depend on RankingModule.championReceived and on seasonTime,
                // as worked out in setWeekStarMatchTime.
                setWeekStarMatchTime(mRankingModule.championReceived, mHolder.weekStarTitle, mHolder.weekStarTime, seasonTime);

                VideoModule mVideoModule = ModuleManager.getInstance().getModule(VideoModule.class);


                // A portraitType of 1 builds the URL from the prefix and suffix of the summary's
                // anchorId; any other value shows the default portrait. Both calls use a fixed
                // string as the loader key instead of userId.
                if (seasonInfo.portraitType == 1)
                {
                    String imUrl = mVideoModule.getPlayerPortraitUrl(UserIdUtils.getUserIdPrefix(seasonInfo.anchorId),
                            UserIdUtils.getUserIdSuffix(seasonInfo.anchorId));
                    mHolder.contributorPortrait.loadHeadImage("RankingCommomAdapter", getImageLoader(), imUrl, false);
                }
                else
                {
                    mHolder.contributorPortrait.setHeadDrawable("RankingCommomAdapter", R.drawable.icon_morentouxiang);
                }

                String nick = seasonInfo.nick + "";
                mHolder.contributorNick.setText(nick);
                int score = seasonInfo.score;
                // A score of 0 gives empty text, so no "贡献值 : 0" line is shown.
                String scoreString = score == 0 ? "" : "贡献值 : " + StringUtil.formatCountCapped8(score);
                mHolder.contributionText.setText(scoreString);// 贡献值

                // The first-place block has its own playing icon. On live status it still stores
                // the room id on the row, as the common rows do.
                if (VideoAnchorStatus.swigToEnum(bean.anchorStatus) == VideoAnchorStatus.VAS_Live)// 直播中显示
                {
                    GifAnimationManager.getInstance().setPngGifToImageView(mHolder.firstPlayingIcon, playingFrames, 150, false, userId);
                    mHolder.firstPlayingIcon.setVisibility(View.VISIBLE);
                    convertView.setTag(R.id.ranking_anchor_roomid, bean.roomId);
                }
                else
                {
                    mHolder.firstPlayingIcon.setVisibility(View.GONE);
                    convertView.setTag(R.id.ranking_anchor_roomid, 0);
                }
                // 本周之星的周星等级
                mHolder.firstSeasonRankIcon.setBackgroundResource(ViewUtils2.getRankIconRes(bean.rankGrade, 0, true));

                mHolder.firstSubLevel.enableStroke();
                mHolder.firstSubLevel.setText(bean.subLevel + "");

                mHolder.weekStarNick.setText(bean.nick + "");
                mHolder.firstScoreText.setText("总积分 : " + StringUtil.formatCountCapped(bean.totalScore));// 总积分数

                String urlString = videoService.getPortraitUrl(bean.anchorId);

                mHolder.firstPortrait.loadHeadImage(userId, getImageLoader(), urlString, false);

                // The VIP icon is shown for any vipLevel above 0, matching the vipLevel > 0 check
                // used for later rows.
                if (bean.vipLevel > 0)
                {
                    mHolder.firstVipIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    mHolder.firstVipIcon.setVisibility(View.GONE);
                }
            }

            convertView.setTag(bean.anchorId);
        }

    }

    /**
     * Same pattern as the anchor bind: the index is stored on the clickable head view, the room id
     * is stored when the anchor is live, and the anchor id becomes the plain tag. m_score is
     * narrowed to int before formatting.
     */
    private void bindLevelItem(int index, View convertView, ViewHolder mHolder)
    {
        // 星耀榜
        if (levelRankList != null)
        {
            mHolder.headView.setClickable(true);
            mHolder.headView.setOnClickListener(this);
            mHolder.headView.setTag(index);

            VideoStarlightRank info = levelRankList.get(index);
            mHolder.nickText.setVisibility(View.VISIBLE);
            mHolder.nickText.setText(info.m_anchor_nick_str);
            mHolder.valueText.setVisibility(View.GONE);
            mHolder.wealthLevel.setVisibility(View.GONE);// 财富等级
            mHolder.anchorLevel.setVisibility(View.VISIBLE);// 主播等级
            mHolder.valueText.setVisibility(View.VISIBLE);
            mHolder.valueText.setText("星耀值 : " + StringUtil.formatCountCapped((int) info.m_score));
            StrokeTextViewHelper.setAnchorLevelText(context, mHolder.anchorLevel, info.m_anchor_level);
            String videoUrl = videoService.getPortraitUrl(info.m_anchor_id);
            mHolder.headView.loadHeadImage(userId, getImageLoader(), videoUrl, false);
            // m_extra_flag is passed as the VIP flag for the portrait badge.
            mHolder.headView.updateVipAndLevel(-1, info.m_extra_flag, false);

            if (VideoAnchorStatus.swigToEnum(info.m_anchor_status) == VideoAnchorStatus.VAS_Live)
            {
                convertView.setTag(R.id.ranking_anchor_roomid, info.m_room_id);
                GifAnimationManager.getInstance().setPngGifToImageView(mHolder.playingIcon, playingFrames, 150, false, userId);
                mHolder.playingIconContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                convertView.setTag(R.id.ranking_anchor_roomid, 0);
                mHolder.playingIconContainer.setVisibility(View.GONE);
            }

            convertView.setTag(info.m_anchor_id);
        }
    }

    /**
     * Sets no click listener on the head view, and onClick has no case for type 7. The score is
     * appended as is, without the formatting that other lists use, and the live icon is always
     * hidden.
     */
    private void bindFansItem(int index, View convertView, ViewHolder holder)
    {
        // 亲密粉丝
        if (fansRankList != null)
        {
            VideoAffinityRank info = fansRankList.get(index);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.nickText.setText(info.m_nick_str);
            holder.valueText.setText("亲密粉丝 : " + info.m_score);
            holder.wealthLevel.setVisibility(View.GONE);
            holder.playingIconContainer.setVisibility(View.GONE);
            holder.anchorLevel.setVisibility(View.VISIBLE);
            StrokeTextViewHelper.setAnchorLevelText(context, holder.anchorLevel, info.m_anchor_level);

            String urlString = videoService.getPortraitUrl(info.m_player_id);
            holder.headView.loadHeadImage(userId, getImageLoader(), urlString, false);

            convertView.setTag(info.m_player_id);
        }
    }

    /**
     * This list shows no score line, only the nick, the anchor level and the portrait. The enabled
     * flag is passed as the VIP flag.
     */
    private void bindAnchorLevelItem(int index, View contentView, ViewHolder mHolder)
    {
        // 主播排行
        if (anchorRankList != null)
        {
            mHolder.headView.setClickable(true);
            mHolder.headView.setOnClickListener(this);
            mHolder.headView.setTag(index);

            VideoAnchorLevelRank info = anchorRankList.get(index);
            mHolder.nickText.setText(info.anchorNick + "");
            mHolder.valueText.setVisibility(View.GONE);
            mHolder.wealthLevel.setVisibility(View.GONE);
            mHolder.anchorLevel.setVisibility(View.VISIBLE);
            StrokeTextViewHelper.setAnchorLevelText(context, mHolder.anchorLevel, info.level);

            String urlString = videoService.getPortraitUrl(info.anchorId);

            mHolder.headView.updateVipAndLevel(-1, info.enabled, false);
            mHolder.headView.loadHeadImage(userId, getImageLoader(), urlString, false);

            VideoAnchorStatus mVideoAnchorStatus = VideoAnchorStatus.swigToEnum(info.anchorStatus);
            if ((mVideoAnchorStatus) == VideoAnchorStatus.VAS_Live)
            {
                Logger2.debug(LOG_TAG, "SHOW_ANCHOR_LEVEL_RANK:   " + mVideoAnchorStatus);
                mHolder.playingIconContainer.setVisibility(View.VISIBLE);
                GifAnimationManager.getInstance().setPngGifToImageView(mHolder.playingIcon, playingFrames, 150, false, userId);
                contentView.setTag(R.id.ranking_anchor_roomid, info.roomId);
            }
            else
            {
                mHolder.playingIconContainer.setVisibility(View.GONE);

                contentView.setTag(R.id.ranking_anchor_roomid, 0);
            }
            contentView.setTag(info.anchorId);
        }
    }

    /**
     * A seasonTime of 0 blanks both views whatever championReceived is. Otherwise championReceived
     * picks the title, and the date text comes from formatSlashDate applied to the decimal string
     * of seasonTime.
     */
    private void setWeekStarMatchTime(boolean championReceived, TextView scoreTitle, TextView tv_week_match_number,
                                      long seasonTime)
    {

        if (championReceived)
        {
            if (seasonTime == 0)
            {
                scoreTitle.setText("");
                tv_week_match_number.setText("");
            }
            else
            {
                scoreTitle.setText("该赛季结束于");
                tv_week_match_number.setText(StringUtil.formatSlashDate(seasonTime + ""));

            }

        }
        else
        {
            if (seasonTime == 0)
            {
                scoreTitle.setText("");
                tv_week_match_number.setText("");
            }
            else
            {
                scoreTitle.setText("当前排行榜数据结算于");
                tv_week_match_number.setText(StringUtil.formatSlashDate(seasonTime + ""));
            }
        }
    }

    /**
     * The lifecycle hooks are empty, so the adapter itself stops or releases nothing when the
     * hosting view's lifecycle changes.
     */
    @Override
    public void onStart()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onStop()
    {

    }

    /**
     * Handles only head-view taps; a tap that ClickUtil counts as a fast double click is dropped.
     * The Integer tag read here is the index that the bind methods stored with setTag.
     */
    @Override
    public void onClick(View view)
    {
        if (ClickUtil.isFastDoubleClick())
        {
            return;
        }
        switch (view.getId())
        {
        case R.id.common_head_view:
            final int index = (Integer) view.getTag();
            // This local userId hides the String field of the same name. It stays 0 for type 0
            // with pkMode 4 and for types that have no case, such as 7.
            long userId = 0;
            boolean shortClick = true;
            switch (rankType)
            {
            case RANK_TYPE_0:
                if (pkMode != 4)
                {
                    userId = anchorList.get(index).userId;
                }
                break;
            // Wealth rows are the only ones that clear shortClick, so their ordinary taps go to
            // onAvatarLongClick.
            case RANK_TYPE_3:
                userId = wealthList.get(index).playerId;
                shortClick = false;
                break;
            case RANK_TYPE_1:
                userId = levelRankList.get(index).m_anchor_id;
                break;
            case RANK_TYPE_2:
                userId = anchorRankList.get(index).anchorId;
                break;
            case RANK_TYPE_6:
                userId = weekStarList.get(index).anchorId;
                break;
            }
            if (shortClick)
            {
                if (actionListener != null)
                {
                    actionListener.onAvatarClick(userId, view);
                }
            }
            else
            {
                if (actionListener != null)
                {
                    actionListener.onAvatarLongClick(userId, view);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Callbacks for head and first-place portrait taps. Each receives the long id read from the
     * active list.
     */
    public interface ActionListener
    {
        // 用户头像点击事件
        public void onAvatarClick(long userId, View view);

        // 财富榜用户头像点击事件
        public void onAvatarLongClick(long userId, View view);
    }

    /**
     * Used only by the contributor block of the week-star first row, with the season summary's
     * anchorId.
     */
    public interface ClickListener
    {
        public void onItemClick(long userId, View view);
    }
}
