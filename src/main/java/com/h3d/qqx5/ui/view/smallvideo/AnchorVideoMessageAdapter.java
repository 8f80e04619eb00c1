/*
 * Builds the rows of an anchor's page. Position 0 is always the anchor header, which shows the
 * name, ID, portrait, VIP mark, follow buttons and live badge. The video rows follow, or a single
 * empty row when there are no videos. setData installs a load result, and the fragment may append
 * later pages to the same list returned by getVideoList. The tag_first tag on each row names its
 * kind, so a recycled view is reused only for a row of the same kind. Other tags carry the item
 * index, so onClick can find the item. Follow, live and like clicks go to ActionListener, while
 * cover and comment clicks open VideoDetailFragment through RoomDataModel.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.VideoDetailModule;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoState;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.enums.VideoListSource;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorVideoMessageAdapter extends BaseListAdapter implements View.OnClickListener {
    private static final String LOG_TAG = "AnchorVideoMessageListAdapter";
    /**
     * Watch counts above this are capped. Example: 123456789 is shown as 99999999.
     */
    private static final int MAX_COUNT = 99999999;
    /**
     * This is the same object that getVideoList hands out and that openVideoPage passes to the
     * detail page, so changes made through any of them are shared.
     */
    private ArrayList<ShortVideoUiInfo> videoList;
    private ShortVideoState anchorState; // 主播信息
    /**
     * Taken from the last setData and used for follow calls and the portrait URL.
     */
    private long anchorId;

    private Context context;
    private VideoRoomView videoModel;
    private PlayerService userModel;
    private RoomDataModel videoListModel;
    private ActionListener listener;

    /**
     * Reassigned each time the header binds. updateFollowButtons acts on the views of the header
     * bound most recently, and they are null until a header has been bound.
     */
    private TextView noFollowView, haveFollowView;

    /**
     * Frames of the live badge animation, passed in this order to GifAnimationManager.
     */
    private List<Integer> avatarResIds = new ArrayList<>(); //直播动画集合

    /**
     * These values of tag_first mark a view as a header or a video row. The empty row carries no
     * tag, so it is never reused.
     */
    private String anchorInfoTag = "TAG_ANCHORINFO"; //用于区分主播信息和视频item
    private String videoItemTag = "TAG_VIDEOITEM";

    public AnchorVideoMessageAdapter(Context context, ActionListener listener) {
        // The base class gets a null list. This adapter keeps its own list and overrides getCount.
        super(context, null, R.dimen.anchor_microphonelist_adapter_height);
        this.context = context;
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        userModel = ModuleManager.getInstance().getModule(PlayerModule.class);
        videoListModel = ModuleManager.getInstance().getModule(RoomDataModel.class);
        this.listener = listener;

        avatarResIds.add(R.drawable.yinlang_1);
        avatarResIds.add(R.drawable.yinlang_2);
        avatarResIds.add(R.drawable.yinlang_3);
        avatarResIds.add(R.drawable.yinlang_4);
        avatarResIds.add(R.drawable.yinlang_5);
        avatarResIds.add(R.drawable.yinlang_6);
    }

    /**
     * Replaces the list reference, the header state and anchorId. The new list goes to
     * RoomDataModel.fillThumbUpStatus before any row binds it.
     */
    public void setData(EventLoadAnchorShortVideoRes eventLoadAnchorShortVideoRes) {
        videoList = eventLoadAnchorShortVideoRes.infos;
        videoListModel.fillThumbUpStatus(videoList);
        anchorState = eventLoadAnchorShortVideoRes.anchorInfo;
        anchorId = eventLoadAnchorShortVideoRes.anchorId;
    }

    /**
     * Returns the live reference. A caller's clear or addAll changes the rows on the next
     * notifyDataSetChanged.
     */
    public ArrayList<ShortVideoUiInfo> getVideoList() {
        return videoList;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ShortVideoUiInfo dynamicMessageItemInfo;
        ViewHolder holder;
        if (position == 0) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.anchor_dynamic_message_anchorinfo, null);
                convertView.setTag(R.id.tag_first, anchorInfoTag);
            } else {
                Object tag = convertView.getTag(R.id.tag_first);
                // A recycled video row or empty row offered for position 0 is thrown away, and a
                // fresh header is inflated.
                if (tag == null || !tag.equals(anchorInfoTag)) {
                    convertView = View.inflate(context, R.layout.anchor_dynamic_message_anchorinfo, null);
                    convertView.setTag(R.id.tag_first, anchorInfoTag);
                }
            }
            bindAnchorInfo(convertView);

        } else if (videoList != null && videoList.size() > 0) {
            // Positions are shifted by one for the header. Example: position 3 binds
            // videoList.get(2).
            dynamicMessageItemInfo = videoList.get(position - 1);
            if (convertView == null) {
                convertView = createItemView();
            } else {
                Object tag = convertView.getTag(R.id.tag_first);
                if (tag == null || !tag.equals(videoItemTag)) {
                    convertView = createItemView();
                }
            }
            // The holder was stored under tag_second by createItemView, and the tag check above
            // makes sure it exists.
            holder = (ViewHolder) convertView.getTag(R.id.tag_second);

            bindVideoItem(dynamicMessageItemInfo, holder, position);
        } else {
            // Inflated anew each time. Since it has no tag_first, later calls never reuse it.
            convertView = View.inflate(context, R.layout.anchor_no_dynamic_message_item, null);
        }
        return convertView;
    }

    // 创建item view
    private View createItemView() {
        // 新旧项目不一致，需要重新创建
        View convertView = View.inflate(context, R.layout.anchor_dynamic_message_item, null);
        ViewHolder holder = new ViewHolder();
        holder.loveCountView = (TextView) convertView.findViewById(R.id.love_number); //点赞数
        holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_number); //评论数
        holder.watchCountView = (TextView) convertView.findViewById(R.id.watch_number); //浏览人数
        holder.descView = (TextView) convertView.findViewById(R.id.tv_video_desc); //短视频标题
        holder.timeView = (TextView) convertView.findViewById(R.id.tv_time); // 时间
        holder.coverImageView = (ImageView) convertView.findViewById(R.id.iv_video_pic); // 视频封面
        holder.watchIcon = (ImageView) convertView.findViewById(R.id.iv_watch);
        holder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_comment);
        holder.loveIcon = (ImageView) convertView.findViewById(R.id.iv_love);
        holder.watchLayout = (LinearLayout) convertView.findViewById(R.id.ll_watch);
        holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment);
        holder.loveLayout = (LinearLayout) convertView.findViewById(R.id.ll_love);

        // The watch icon and the pressed-state comment icon never change. The like icon is set on
        // every bind because it depends on isThumbUp.
        holder.watchIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bt_liulanrenshu));
        holder.commentIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(LOG_TAG, R.drawable.bt_pinglunrenshu, R.drawable.bt_pinglunrenshupressdown));

        // All five views share this adapter's onClick, which dispatches on the view id.
        holder.coverImageView.setOnClickListener(this);
        holder.commentCountView.setOnClickListener(this);
        holder.watchLayout.setOnClickListener(this);
        holder.commentLayout.setOnClickListener(this);
        holder.loveLayout.setOnClickListener(this);
        convertView.setTag(R.id.tag_first, videoItemTag);
        convertView.setTag(R.id.tag_second, holder);
        return convertView;
    }

    /**
     * 填充短视频item
     *
     * @param messageItemInfo 消息Item的bean
     * @param holder          convertview的viewholder
     */
    private void bindVideoItem(ShortVideoUiInfo messageItemInfo, ViewHolder holder, int position) {
        // fill love
        holder.loveCountView.setText(StringUtil.formatCountK(messageItemInfo.thumbUpCount));
        // fill comment contact here
        holder.commentCountView.setText(StringUtil.formatCountK(messageItemInfo.commentCount));
        // The list index is stored on the clickable views so clicks can find their item. The like
        // layout keeps it under tag_second, while the comment layout, the comment count and the cover
        // keep it under tag_third. The like count view and icon are stored too, so toggleLike can update them in
        // place.
        holder.loveLayout.setTag(R.id.tag_second, position - 1);
        holder.loveLayout.setTag(R.id.tag_third, holder.loveCountView);
        holder.loveLayout.setTag(R.id.tag_fourth, holder.loveIcon);
        // The comment layout and the cover also keep svId under tag_second, but openVideoPage
        // reads only tag_third.
        holder.commentLayout.setTag(R.id.tag_second, messageItemInfo.svId);
        holder.commentLayout.setTag(R.id.tag_third, position - 1);
        holder.commentCountView.setTag(R.id.tag_third, position - 1);
        holder.coverImageView.setTag(R.id.tag_second, messageItemInfo.svId);
        holder.coverImageView.setTag(R.id.tag_third, position - 1);

        // A liked item gets the pressed-looking like icon.
        if (messageItemInfo.isThumbUp) {
            holder.loveIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bt_dianzanrenshupressdown));
        } else {
            holder.loveIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bt_dianzanrenshu));
        }

        // Unlike the like and comment counts, the capped watch count is printed as a plain number,
        // not through formatCountK.
        int audienceCountValue = messageItemInfo.watchCount > MAX_COUNT ? MAX_COUNT : messageItemInfo.watchCount;
        holder.watchCountView.setText(audienceCountValue + "");
        holder.descView.setText(messageItemInfo.title + "");
        // The publish time is formatted against the server time from PlayerService.
        holder.timeView.setText(StringUtil.truncateLongWithEllipsis(messageItemInfo.publishTime, userModel.getServerTime()));

        // Shows the placeholder, and the callback sets the image once it loads. A drawable
        // returned at once is applied just below.
        Drawable drawable = DrawableHelper.getLoader().displayImage(LOG_TAG, messageItemInfo.coverUrl, holder.coverImageView, R.drawable.xiaoshipinmoren, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String imageUrl, View view, Drawable bitmap) {
                if (bitmap != null && view != null) {
                    ((ImageView) view).setImageDrawable(bitmap);
                }
            }
        });

        if (drawable != null) {
            holder.coverImageView.setImageDrawable(drawable);
        }
    }

    /**
     * 填充主播信息
     */
    private void bindAnchorInfo(View convertView) {
        CommonAnchorPortraitView picView = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
        picView.setVipLayoutLeft(DensityUtil.dpToPx(19.0F), DensityUtil.dpToPx(19.0F));
        picView.setVipMargins(DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F), true);
        TextView anchorNameView = (TextView) convertView.findViewById(R.id.tv_anchor_name);
        TextView anchorIdView = (TextView) convertView.findViewById(R.id.tv_anchor_id);
        // These fields are overwritten on every header bind so updateFollowButtons can reach the
        // current header.
        noFollowView = (TextView) convertView.findViewById(R.id.tv_no_follow); //未关注时显示
        haveFollowView = (TextView) convertView.findViewById(R.id.tv_have_follow); //已关注时显示，点击取消关注
        ImageView liveImage = (ImageView) convertView.findViewById(R.id.img_livestate);
        RelativeLayout livelayout = (RelativeLayout) convertView.findViewById(R.id.rl_living);

        noFollowView.setOnClickListener(this);
        haveFollowView.setOnClickListener(this);
        livelayout.setOnClickListener(this);

        // In this header, anchorName is shown as the name and displayId as the ID (hidden when 0).
        // isVip is the VIP value, isFollowed the follow flag, and roomId the room number.
        if (anchorState != null) {
            anchorNameView.setText(anchorState.anchorName);
            if (anchorState.displayId != 0) {
                anchorIdView.setText("ID : " + anchorState.displayId);
                anchorIdView.setVisibility(View.VISIBLE);
            } else {
                anchorIdView.setVisibility(View.GONE);
            }

            // The portrait URL is looked up in VideoRoomView by anchorId, not read from
            // anchorState.
            picView.loadHeadImage(LOG_TAG, getImageLoader(), videoModel.getPortraitUrl(anchorId), false);

            picView.updateVipAndLevel(-1, anchorState.isVip, false);
            // This also writes isFollowed back to anchorState, with the same value.
            updateFollowButtons(anchorState.isFollowed);

            //是否在直播 roomId  值为零为不在直播 不为零在直播
            if (anchorState.roomId != 0) {
                GifAnimationManager.getInstance().setPngGifToImageView(liveImage, avatarResIds, 150, false, LOG_TAG);
                livelayout.setVisibility(View.VISIBLE);
            } else {
                livelayout.setVisibility(View.GONE);
            }

        } else {
            // With no state the header keeps its layout defaults, though its click listeners are
            // already set.
            Logger2.error(LOG_TAG, "fillAnchorInfo()" + "cardBaseInformation==null");
        }
    }

    @Override
    public int getCount() {
        // Example: a null or empty list gives 2, the header plus the empty row, and 5 videos give
        // 6.
        return (videoList == null || videoList.size() <= 0) ? 2 : videoList.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtil reports as fast is dropped completely.
        if (!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.tv_no_follow:   // 未关注状态点击
                    // Header clicks read anchorName and roomId from anchorState and use anchorId
                    // from the last setData.
                    listener.followAnchor(anchorId, anchorState.anchorName);
                    break;
                case R.id.rl_living:  // 直播状态点击进入直播间
                    listener.enterLiveRoom(anchorState.roomId);
                    break;
                case R.id.tv_have_follow:  // 关注状态点击
                    listener.unfollowAnchor(anchorId, anchorState.anchorName);
                    break;
                case R.id.iv_video_pic:  // 封面
                    // 跳转到视频详情
                    openVideoPage(v, false);
                    break;
                case R.id.comment_number:
                case R.id.ll_comment:  // 评论
                    openVideoPage(v, true);
                    break;
                case R.id.ll_love:  // 点赞
                    toggleLike(v);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 根据评论或者封面view辨别打开页面
     */
    private void openVideoPage(View holder, boolean isComment) {
        // tag_third holds the item index. If it is missing, location stays 0 and the first video
        // opens.
        Object locationObj = holder.getTag(R.id.tag_third);
        int location = 0;
        if (locationObj != null) {
            location = (int) locationObj;
        }
        // With no header state the detail page is told the anchor is not followed.
        boolean isFollowed = getAnchorState() != null ? getAnchorState().isFollowed : false;
        // The whole shared list and the tapped index are handed to RoomDataModel, with a flag
        // saying whether to open at the comments.
        videoListModel.enterVideoDetail(videoList, location, isComment, VideoDetailModule.SOURCE_ANCHOR_DYNAMICS, isFollowed);
        UISwitcher uiSwitcher = UISwitcher.getInstance();
        uiSwitcher.putArg("from_page", VideoListSource.PSVLS_Anchor.getValue());
        uiSwitcher.switchTo(VideoDetailFragment.class);
    }

    /**
     * 点击点赞icon
     */
    private void toggleLike(View view) {
        // The love layout holds the item index under tag_second, and the same row's count view and
        // icon under tag_third and tag_fourth.
        Integer location = (Integer) view.getTag(R.id.tag_second);
        ShortVideoUiInfo messageItemInfo = videoList.get(location);
        TextView loveCountView = (TextView) view.getTag(R.id.tag_third);
        ImageView loveIcon = (ImageView) view.getTag(R.id.tag_fourth);
        // Example: 10 likes, not liked, becomes 11 with the pressed icon. The listener gets true
        // and the flag turns true, and a second tap brings it back to 10.
        int loveCount = messageItemInfo.thumbUpCount;
        if (messageItemInfo.isThumbUp) {
            loveIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bt_dianzanrenshu));
            --loveCount;
        } else {
            loveIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bt_dianzanrenshupressdown));
            ++loveCount;
        }
        messageItemInfo.thumbUpCount = loveCount;
        loveCountView.setText(StringUtil.formatCountK(loveCount));

        // thumb up model
        listener.setLiveReminder(messageItemInfo.svId, !messageItemInfo.isThumbUp);
        messageItemInfo.isThumbUp = !messageItemInfo.isThumbUp;
    }

    class ViewHolder {
        public TextView loveCountView, commentCountView, watchCountView;
        public TextView descView;
        public TextView timeView;
        public ImageView coverImageView, watchIcon, commentIcon, loveIcon;
        public LinearLayout watchLayout, commentLayout, loveLayout;
    }

    public ShortVideoState getAnchorState() {
        return anchorState;
    }

    /**
     * Changes only the flag and touches no views. updateFollowButtons changes both.
     */
    public void setFollowState(boolean isFollow) {
        Logger2.debug(LOG_TAG, "(changeAnchorFollowStatus) isFollow:" + isFollow);
        if (getAnchorState() != null) {
            getAnchorState().isFollowed = isFollow;
        } else {
            Logger2.error(LOG_TAG, "(changeAnchorFollowStatus) getAnchorStateInfo() is null");
        }
    }

    /**
     * Needs a bound header and a non-null anchorState, since it uses both without checks.
     */
    public void updateFollowButtons(boolean isFollow) {
        if (isFollow) {//关注状态
            noFollowView.setVisibility(View.GONE);
            haveFollowView.setVisibility(View.VISIBLE);
            anchorState.isFollowed = true;
        } else {
            noFollowView.setVisibility(View.VISIBLE);
            haveFollowView.setVisibility(View.GONE);
            anchorState.isFollowed = false;
        }
    }

    /**
     * 主播信息及视频item的点击回调
     */
    interface ActionListener {
        void followAnchor(long anchorId, String anchorName);

        void unfollowAnchor(long anchorId, String anchorName);

        /**
         * toggleLike passes the video's svId as vid, along with the new like state.
         */
        void setLiveReminder(long vid, boolean isThumbUp);

        void enterLiveRoom(int roomId);
    }
}
