/*
 * Binds each PlayerProfile search result into a list row: it highlights the search keyword in the
 * room ID and room name, shows a level badge and a single state label, and draws the follow button
 * from the follow list that SearchModule keeps. A tap on a row's follow button reads that row's
 * state from hidden TextViews in the row. It then sends a follow or unfollow request through
 * VideoRoomView, and the response handler updates both the SearchModule list and the row's icon.
 * Fields such as holder, image, followLayout and followed are shared by all rows and are
 * overwritten on every bind or click.
 */
package com.h3d.qqx5.ui.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.ItemViewHolder;
import com.h3d.qqx5.model.search.PlayerProfile;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.search.SearchModule;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRenderState;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.presenter.RoomPresenter;
import com.h3d.qqx5.ui.adapter.RoomListItemViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 搜索结果列表适配器
 */
public class SearchResultListAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Replaced in the constructor by the caller's list itself, so getCount and getItemView see
     * whatever that list holds when they run.
     */
    private ArrayList<PlayerProfile> results = new ArrayList<PlayerProfile>();
    private BaseViewHolder holder;
    public ItemClickListener clickListener;
    private SearchModule followManager;
    private FollowedIdsListener followListener;

    /**
     * Holds the reference passed in, not a copy; getFollowedIds and setFollowedIds read and
     * replace this same reference.
     */
    private HashSet<Long> followedIds = new HashSet<Long>();
    private boolean followed = false;
    private VideoRoomView followService;
    private LinearLayout followLayout;
    private TextView isfollow;
    private ImageView image;

    private boolean followFlag = false;
    private String keyword;
    private String pageTag;

    private RoomPresenter roomConfig;

    private VideoModule roomService;
    /**
     * One field for the whole adapter: each click writes it, and the handler built by that click
     * reads it again when the response arrives.
     */
    boolean pendingFollow = true;// 进行关注状态之前的关注状态

    /**
     * Looks up the VideoRoomView, SearchModule and VideoModule instances from ModuleManager once,
     * so every later row bind and click uses these same module objects.
     */
    public SearchResultListAdapter(Context mContext, ListView listListView,
                                   int screenHeight, ArrayList<PlayerProfile> roomList,
                                   String pageTag, HashSet<Long> followedIds, String keyword,
                                   FollowedIdsListener followListener) {
        // Passes the list view and a dimension resource for the row to the base adapter.
        super(mContext, listListView, R.dimen.searchresultlistadapter_height);
        this.context = mContext;
        this.results = roomList;
        this.followedIds = followedIds;
        this.keyword = keyword;
        this.pageTag = pageTag;
        followService = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.followListener = followListener;

        followManager = ModuleManager.getInstance().getModule(SearchModule.class);
        roomService = ModuleManager.getInstance().getModule(com.h3d.qqx5.model.video.VideoModule.class);
    }

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public interface ItemClickListener {
        void onItemSelected(int position);
    }

    public interface FollowedIdsListener {
        void onFollowedIdsChanged(HashSet<Long> ids);
    }

    public HashSet<Long> getFollowedIds() {
        return followedIds;
    }

    public void setFollowedIds(HashSet<Long> followedIds) {
        this.followedIds = followedIds;
    }

    @Override
    public int getCount() {
        // One row per profile in results.
        return results.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The row view comes back with a BaseViewHolder as its tag, and every child view below is
        // looked up through that holder.
        convertView = inflateView(convertView, null,
                R.layout.search_remen_layout, false);
        holder = (BaseViewHolder) convertView.getTag();
        TextView labelState = (TextView) holder.getView(R.id.search_cion_state); // 顶部标签
        ImageView iv_roomImage = (ImageView) holder
                .getView(R.id.iv_roomImage_item);
        TextView tv_videoroomName = (TextView) holder
                .getView(R.id.tv_videoroomName_item);
        TextView tv_videoroomId = (TextView) holder
                .getView(R.id.tv_videoroomId_item);
        TextView tv_videoroom_playerCount = (TextView) holder
                .getView(R.id.tv_videoroom_playerCount);
        LinearLayout imgStaticIcon = (LinearLayout) holder.getView(R.id.img_staticicon);

        // These two fields only point at the row bound most recently, which is why the click
        // listener looks its views up again from the clicked view.
        image = (ImageView) holder.getView(R.id.img_follow); // 关注
        followLayout = (LinearLayout) holder.getView(R.id.img_follow_ln); // 关注layout
        TextView followStateView = (TextView) holder.getView(R.id.txt_savefllowstate); // 关注状态
        TextView followGift = (TextView) holder.getView(R.id.txt_savefllowtype); // 关注类型（y/n）
        RelativeLayout rl_weekstars = (RelativeLayout) holder.getView(R.id.rl_weekstars);// 主播等级layout
        ImageView iv_duanwei = (ImageView) holder.getView(R.id.iv_duanwei);// 主播等级icon
        StrokeTextView tv_anchor_sub_level = (StrokeTextView) holder.getView(R.id.tv_anchor_sub_level);// 主播等级值

        PlayerProfile player = results.get(position);
        final String mSignature = player.anchorName;
        // Matching runs on this whole string, prefix included. For example, with userId 5123 and
        // keyword "12", pos1 is 8 (the prefix is 7 characters), pos2 is 10, and only "12" is
        // coloured.
        String roomId = "房间ID : " + player.userId;
        final int playerCount = player.playerCount;
        final boolean playerIsVip = player.isActivity;
        final int playerState = player.roomState;
        final int playerPosition = player.roomFlags;
        final long anchorId = player.anchorId;
        final int direct = player.userId;
        int sex = player.sex;
        final boolean isFollow = player.isFollow;
        final long anchorId2 = player.followAnchorId;
        boolean isAnchor = player.isWeekStar;
        String onceName = player.liveLabel;
        int deviceType = player.clientDeviceType;
        rl_weekstars.setVisibility(View.GONE);

        //主播等级
        boolean mAccountbool = player.showLevel;//是否显示等级
        int mAlevel = player.starGrade;
        int mSubLevel = player.subLevel;

        // When showLevel is set, the badge area is shown but cleared. Otherwise a positive
        // starGrade draws the badge from subLevel and starGrade, and in every other case the area
        // is hidden.
        if (mAccountbool) {
            rl_weekstars.setVisibility(View.VISIBLE);
            RoomListItemViewHelper.clearLevelBadge(rl_weekstars, iv_duanwei, tv_anchor_sub_level);
        } else if (mAlevel > 0) {
            rl_weekstars.setVisibility(View.VISIBLE);
            RoomListItemViewHelper.setLevelBadge(rl_weekstars, iv_duanwei, tv_anchor_sub_level, mSubLevel, mAlevel);
        } else {
            rl_weekstars.setVisibility(View.GONE);
        }

        Logger2.e(pageTag, "mSubLevel:" + mSubLevel);
        Logger2.e(pageTag, "WeekStarsMatchDeBug SearchResultListAdapter mSubLevel:" + mSubLevel + " mStarGrade:" + mAlevel);

        int pos1 = roomId.indexOf(keyword);

        if (pos1 != -1) {
            int pos2 = pos1 + keyword.length();// 关键字的结尾位置

            // Each piece is HTML-encoded before Html.fromHtml, so markup characters in the text
            // show as plain text, and only the keyword sits inside the coloured font tag. Only the
            // first match is highlighted.
            tv_videoroomId
                    .setText(Html.fromHtml(TextUtils.htmlEncode(roomId.substring(0, pos1)) + "<font color=#8656df>" + TextUtils.htmlEncode(keyword) + "</font>" + TextUtils.htmlEncode(roomId.substring(pos2, roomId.length()))));
        } else {

            tv_videoroomId.setText(roomId);
        }

        // A live room keeps the button visible. For a room that is not live, the button is hidden
        // when roomFlags bit 0x2 is set, and otherwise shown only if the profile is marked
        // isFollow.
        if (!player.hideFollow) { // 判断是否显示加关注按钮
            followLayout.setVisibility(View.VISIBLE);
            if (playerState != VideoRenderState.VRS_LIVE.getValue()) {
                if ((playerPosition & 0x2) != 0) {
                    followLayout.setVisibility(View.GONE);
                } else if (isFollow) {
                    followLayout.setVisibility(View.VISIBLE);
                } else {
                    followLayout.setVisibility(View.GONE);
                }
            }

            // The anchor checked is followAnchorId for isFollow profiles and anchorId otherwise.
            // The hidden "y"/"n" text records which one was chosen.
            Long anchorId4;
            if (isFollow) {
                anchorId4 = anchorId2;
                followGift.setText("y");
            } else {
                anchorId4 = anchorId;
                followGift.setText("n");
            }
            // The button's look comes from SearchModule's list and not from the profile's isFollow
            // flag, so follows made earlier through the click handler show up on rebind.
            boolean isFollow1 = followManager.isAnchorInList(anchorId4.longValue());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image
                    .getLayoutParams();
            // A followed anchor gets "1", the followed drawable and a 36dp width; an unfollowed
            // one gets "0" and a 24dp width. Both use a 35dp height, and the click handler uses
            // the same sizes.
            if (isFollow1) {
                followed = true;
                followStateView.setText("1");
                image
                        .setBackgroundDrawable(DrawableHelper
                                .getStateDrawable(pageTag,
                                        R.drawable.bg_result_guanzhuhou,
                                        R.drawable.bg_result_guanzhuhou_click));
                params.height = DensityUtil.dpToPx(35.0F);
                params.width = DensityUtil.dpToPx(36.0F);

            } else {
                followed = false;
                followStateView.setText("0");
                image
                        .setBackgroundDrawable(DrawableHelper
                                .getStateDrawable(pageTag,
                                        R.drawable.bg_result_guanzhu,
                                        R.drawable.bg_result_guanzhu_click));
                params.height = DensityUtil.dpToPx(35.0F);
                params.width = DensityUtil.dpToPx(24.0F);
            }
            image.setLayoutParams(params);
        } else {
            followLayout.setVisibility(View.GONE);
        }

        // Called for every bound row, whether or not the follow button is visible.
        followService.preloadRoom(direct);
        // Only one label is shown, picked in this priority order: roomFlags bit 0x2, the live
        // label of a live room, activity, week star, a tag map with exactly one entry (its key is
        // shown), a mobile client device, and finally plain live.
        if ((playerPosition & 0x2) != 0) {
            showStateLabel(imgStaticIcon, labelState, "演唱会");
        } else if (onceName != null && !onceName.equals("")
                && (playerState == VideoRenderState.VRS_LIVE.getValue())) {
            showStateLabel(imgStaticIcon, labelState, onceName);
        } else if (playerIsVip)
            showStateLabel(imgStaticIcon, labelState, "活动");
        else if (isAnchor) {
            showStateLabel(imgStaticIcon, labelState, "周星");
        } else if (player.hasTagMap) {
            HashMap querymote = player.tagMap;
            if (querymote != null && querymote.size() == 1) {
                Map.Entry entry = (Map.Entry) querymote.entrySet().iterator().next();
                showStateLabel(imgStaticIcon, labelState, (String) entry.getKey());
            }
        } else if (deviceType == ClientDeviceType.CDT_Android.swigValue() || deviceType == ClientDeviceType.CDT_IOS.swigValue()) {
            showStateLabel(imgStaticIcon, labelState, "手机直播");
        } else if (playerState == VideoRenderState.VRS_LIVE.getValue()) {
            showStateLabel(imgStaticIcon, labelState, "直播中");
        } else {
            labelState.setVisibility(View.GONE);
            imgStaticIcon.setVisibility(View.GONE);
        }
        // Packs the cover image view and several profile values into an ItemViewHolder and hands
        // it to VideoModule's bindItemView.
        ItemViewHolder selection = new ItemViewHolder();
        selection.iconView = iv_roomImage;
        selection.text = tagName;
        selection.row = playerState;
        selection.column = sex;
        selection.selected = player.selected;
        selection.label = player.label;
        selection.index = direct;
        // 关注时使用的主播id
        final long followTargetId = (player.isFollow) ? player.followAnchorId : player.anchorId;
        selection.timestamp = followTargetId;
        selection.count = player.count;
        selection.enabled = player.enabled;
        getModule(VideoModule.class).bindItemView(selection);

        String username = player.roomName;
        // The room name is highlighted with the same first-match, HTML-encoded scheme as the room
        // ID.
        int pos = username.indexOf(keyword);
        if (pos != -1) {
            int pos2 = pos + keyword.length();// 关键字的结尾位置

            tv_videoroomName
                    .setText(Html.fromHtml(TextUtils.htmlEncode(username.substring(0, pos)) + "<font color=#8656df>" + TextUtils.htmlEncode(keyword) + "</font>" + TextUtils.htmlEncode(username.substring(pos2, username.length()))));
        } else {

            tv_videoroomName.setText(username);
        }
        // A new listener is attached on every bind, replacing the one a recycled row view carried
        // for its earlier profile.
        followLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are ignored while ClickUtil.isRepeatClick() returns true.
                if (ClickUtil.isRepeatClick() == false) {
                    ImageView image = (ImageView) v.findViewById(R.id.img_follow); // 关注
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                    TextView followStateTxt = (TextView) v.findViewById(R.id.txt_savefllowstate);
                    TextView followStateType = (TextView) v.findViewById(R.id.txt_savefllowtype);
                    String followType = followStateType.getText().toString();
                    // Row state is read back from hidden TextViews on the clicked view rather than
                    // from adapter fields. Fields such as followed, image and followLayout are
                    // overwritten on every getItemView call, so they only describe the last row
                    // bound.
                    if (followType.equals("y")) {
                        // "y" means the profile was marked isFollow when bound, so followFlag is
                        // false then and true otherwise.
                        followFlag = false;
                    } else {
                        followFlag = true;
                    }
                    String followState = followStateTxt.getText().toString();
                    // The "1"/"0" text was written at bind time or by an earlier response, so a
                    // second click on the same row sees the state after the last successful
                    // request.
                    if (followState.equals("1")) {
                        followed = true;
                    } else {
                        followed = false;
                    }
                    if (followed) {
                        pendingFollow = true;
                    } else {
                        pendingFollow = false;
                    }

                    // Unless refused, the result flips the row between followed and not
                    // followed, driven by pendingFollow. True means the row was followed at click time, so the row
                    // switches to unfollowed, with the narrow 24dp icon. Otherwise it switches to
                    // followed, with the 36dp icon. The row's hidden "0"/"1" text is rewritten as
                    // well, so the next click reads the new state.
                    NetworkErrorHandler<FollowAnchorOpRes> handler = new NetworkErrorHandler<FollowAnchorOpRes>(context) {
                        @Override
                        public void handleResult(FollowAnchorOpRes result) {
                            final long resultAnchorId = result.anchorId;
                            // A refusal (list full, level too low) only explains itself; the row
                            // and the follow list stay as they were.
                            if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
                                SystemNotifier.showMessageToast(context, context.getString(R.string.follow_vrfen_full));
                                return;
                            } else if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
                                SystemNotifier.showMessageToast(context, context.getString(R.string.follow_vrfen_level_up));
                                return;
                            }

                            if (pendingFollow) {
                                // Removing the anchor from SearchModule's list makes later binds
                                // of any row with this anchor draw the unfollowed look, because
                                // getItemView asks isAnchorInList.
                                followManager.removeAnchor(Long.valueOf(resultAnchorId));
                                followStateTxt.setText("0");
                                followed = false;
                                pendingFollow = true;
                                image.setBackgroundDrawable(DrawableHelper
                                        .getStateDrawable(pageTag,
                                                R.drawable.bg_result_guanzhu,
                                                R.drawable.bg_result_guanzhu_click)); // 未点击返回点击前图片、点击后返回图片
                                params.height = DensityUtil.dpToPx(35.0F);
                                params.width = DensityUtil.dpToPx(24.0F);
                            } else {
                                followManager.addAnchor(Long.valueOf(resultAnchorId));
                                // The search-follow event is reported only on the follow path, not
                                // on unfollow.
                                EventIds.reportEvent("follow_search_room", null, true);
                                followStateTxt.setText("1");
                                followed = true;
                                pendingFollow = false;
                                image.setBackgroundDrawable(DrawableHelper
                                        .getStateDrawable(pageTag,
                                                R.drawable.bg_result_guanzhuhou,
                                                R.drawable.bg_result_guanzhuhou_click));
                                params.height = DensityUtil.dpToPx(35.0F);
                                params.width = DensityUtil.dpToPx(36.0F);
                            }
                            // The params object was changed in place; setting it again makes the
                            // image re-measure with the new width.
                            image.setLayoutParams(params);

                        }

                        @Override
                        public void showNetworkError(MobileError error) {
                            // A failed request changed nothing: only the error is shown, and
                            // the row and the follow list stay as they were.
                            super.showNetworkError(error);
                        }
                    };
                    // pageTag's hash code is passed as an int argument with either request.
                    int j = pageTag.hashCode();
                    // 已关注时取消关注，否则添加关注
                    if (pendingFollow) {
                        followService.unfollowAnchor(followTargetId, mSignature, false, handler, j, FollowAnchorSourceType.FAST_Search.swigValue());
                    } else {
                        followService.followAnchor(followTargetId, mSignature, true, handler, j, FollowAnchorSourceType.FAST_Search.swigValue());
                    }


                }

            }
        });

        // The player count is shown through StringUtil.formatWanInt, not as a raw number.
        tv_videoroom_playerCount.setText(StringUtil.formatWanInt(playerCount));

        return convertView;
    }

    /**
     * Sets the text and makes both the label and its container visible. The final else branch of
     * the label chain in getItemView is the only place that hides them again.
     */
    private void showStateLabel(LinearLayout layout, TextView labelState,
                                String status) {
        labelState.setText(status);
        labelState.setVisibility(View.VISIBLE);

        layout.setVisibility(View.VISIBLE);
    }

}
