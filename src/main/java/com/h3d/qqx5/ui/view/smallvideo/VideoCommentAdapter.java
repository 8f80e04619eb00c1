/*
 * Binds comment records into recycled rows of an AbsListView, filling in name, text, a
 * server-relative time, an anchor badge and the portrait, and sizes each row from an off-screen
 * TextView measurement. The adapter keeps the caller's list by reference: setComments replaces it,
 * addComments appends to it, and getCount and getItemView read it. Each portrait carries its row
 * position as a tag. A portrait click is mapped back to its comment, and that comment's pstid and
 * isAnchor flag go to the registered OnCommentClickListener.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/*
 *该类为视频评论区Adapter
 */
public class VideoCommentAdapter extends BaseListAdapter {

    private final String logTag = "VideoDetailCommentAdapter";
    private ArrayList<CommentDetailUiInfo> comments = new ArrayList<>();
    private Context context;
    /**
     * Never attached to the hierarchy; initTextView gives it the screen width minus 92 dp and 13
     * dip text, and adjustItemHeight measures each comment's wrapped height with it.
     */
    private TextView measureView = null;//测量CommentItem的高度
    private OnCommentClickListener commentClickListener = null;
    /**
     * Looked up once in the constructor and used by loadPortrait to build anchor and player
     * portrait URLs.
     */
    private VideoRoomView videoModel;

    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public VideoCommentAdapter(Context context, AbsListView absListView) {
        super(context, absListView, 0);
        this.context = context;
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        // Must run here, before any row is bound, because adjustItemHeight writes into measureView
        // on every getItemView call.
        initTextView();
    }

    public void setComments(ArrayList<CommentDetailUiInfo> comments) {
        // Keeps the caller's list object itself, so later addComments calls also change the
        // caller's list; a null list makes getCount return 0, but addComments needs a non-null
        // one.
        this.comments = comments;
    }

    public ArrayList<CommentDetailUiInfo> getComments() {
        return this.comments;
    }

    public void addComments(ArrayList<CommentDetailUiInfo> comments) {
        // Appends in place without notifying the list view; the caller refreshes it after adding.
        this.comments.addAll(comments);
    }

    /**
     * 初始化评论控件
     */
    private void initTextView() {
        measureView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtil.screenWidth - DensityUtil.dpToPx(92), ViewGroup.LayoutParams.WRAP_CONTENT);
        measureView.setLayoutParams(lp);
        // The view has no parent to apply the layout params, so setWidth pins the width that line
        // wrapping is measured against.
        measureView.setWidth(DensityUtil.screenWidth - DensityUtil.dpToPx(92));
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        Logger2.debug(logTag, "(getItemView) position:" + position);

        CommentViewHolder viewHolder;
        // Rows are inflated once and their child views cached in a holder stored as the row tag;
        // recycled rows skip the lookups and keep the click listener attached at inflation.
        if (convertView == null) {
            viewHolder = new CommentViewHolder();
            convertView = View.inflate(context, R.layout.item_video_detail_comment_view, null);
            viewHolder.portrait = (ImageView) convertView.findViewById(R.id.iv_comment_user_portrait);
            viewHolder.bigVIcon = (ImageView) convertView.findViewById(R.id.iv_comment_big_v_identify);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_comment_name);
            viewHolder.contentView = (ChatItemTextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);

            viewHolder.portrait.setOnClickListener(itemClickListener);
            viewHolder.contentView.setImageSize(DensityUtil.dpToPx(16));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        // Re-tagged on every bind because a recycled row can now show a different position;
        // itemClickListener reads this tag.
        viewHolder.portrait.setTag(position);

        CommentDetailUiInfo commentItem = comments.get(position);
        viewHolder.nameView.setText(commentItem.playerName);
        viewHolder.contentView.setText(commentItem.commentText);
        viewHolder.timeView.setText(formatCommentTime(commentItem.commentType));
        // Anchor plus big-V shows one badge, anchor alone shows another, and anyone else hides the
        // badge; every branch sets visibility because a recycled row keeps the previous row's
        // state.
        if (commentItem.isAnchor && commentItem.isBigV) {
            viewHolder.bigVIcon.setVisibility(View.VISIBLE);
            viewHolder.bigVIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.icon_vzhubo));
        } else if (commentItem.isAnchor) {
            viewHolder.bigVIcon.setVisibility(View.VISIBLE);
            viewHolder.bigVIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.icon_zhubo));
        } else {
            viewHolder.bigVIcon.setVisibility(View.GONE);
        }

        // The id is passed whole; for players, loadPortrait splits it into prefix and suffix with
        // UserIdUtils.
        loadPortrait(viewHolder.portrait, commentItem.isAnchor, commentItem.pstid, commentItem.hasPortrait);

        // Measures the text read back from the content view after setText, not the raw
        // commentText.
        adjustItemHeight(convertView,viewHolder.contentView.getText().toString());

        return convertView;
    }

    @Override
    public int getCount() {
        return this.comments == null ? 0 : this.comments.size();
    }

    @Override
    public void setTagName(String pageName) {
        this.tagName = pageName;
    }

    /**
     * 获取评论时间
     *
     * @param time 时间戳
     */
    private String formatCommentTime(int time) {
        Logger2.debug(logTag, "(getCommentTime) time:" + time);
        // The value is formatted against PlayerService's server time rather than the device clock.
        return StringUtil.formatTimeParagraph(time, ModuleManager.getInstance().getModule(PlayerService.class).getServerTime());
    }

    /**
     * 加载头像
     *
     * @param imageView   头像控件
     * @param isAnchor    是否是主播
     * @param pid         用户或主播id
     * @param hasPortrait 有头像信息
     */
    private void loadPortrait(ImageView imageView, boolean isAnchor, long pid, boolean hasPortrait) {

        // Stays empty when the comment has no portrait, and that empty URL is still handed to the
        // loader.
        String photoUrl = "";
        if (hasPortrait) {
            photoUrl = isAnchor ? videoModel.getAnchorPortraitUrl(pid)
                    : videoModel.getPlayerPortraitUrl(UserIdUtils.getIdPrefix(pid), UserIdUtils.getIdSuffix(pid));
        }
        ViewUtils2.loadDefaultPhotoImage(logTag, this.getImageLoader(), photoUrl, imageView, false);
    }

    /**
     * 根据评论文本调整条目高度
     *
     * @param text 评论文本
     */
    private void adjustItemHeight(View view, String text) {
        AbsListView.LayoutParams lp;
        // A row inflated with a null root has no layout params on its first bind, so AbsListView
        // params are created once and then reused and edited on later binds.
        if (view.getLayoutParams() == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        } else {
            lp = (AbsListView.LayoutParams) view.getLayoutParams();
        }
        measureView.setText(text);
        int textViewHeight = TextHelper.measureHeight(measureView);
        // Row height is 43 dp plus the measured text height; at density 2 with 60 px of text this
        // gives 86 + 60 = 146 px. totalHeight only feeds the log line.
        lp.height = DensityUtil.dpToPx(43) + textViewHeight;
        int totalHeight = textViewHeight + DensityUtil.dpToPx(30);
        Logger2.debug(logTag, "(setItemHeight) textViewHeight:" + textViewHeight + "_totalHeight:" + totalHeight + "_contentText:" + text);
    }

    /**
     * 测量评论条目textView的高度
     *
     * @param measureView 测量TextView
     * @param text        评论文本
     * @return TextView的高度
     */
    private int measureTextHeight(TextView measureView, String text) {
        measureView.setText(text);
        return (int) TextHelper.getTextHeight(measureView);
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored while ClickUtil.isRepeatClick() is true or when the view carries no
            // position tag.
            if (!ClickUtil.isRepeatClick() && v.getTag() != null) {
                int position = (Integer) v.getTag();
                Logger2.debug(logTag, "(onClick) position:" + position);
                // Bounds and null checks drop clicks whose tagged position no longer exists after
                // the list shrank or was replaced.
                if (getComments() != null && getComments().size() > position && getComments().get(position) != null) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(getComments().get(position).pstid, getComments().get(position).isAnchor);
                    }
                } else {
                    Logger2.error(logTag, "(onClick) position error position:" + position);
                }
            }
        }
    };

    /**
     * Caches a row's child views so binding avoids repeated findViewById calls.
     */
    static class CommentViewHolder extends BaseViewHolder {
        public ImageView portrait;
        public ImageView bigVIcon;
        public TextView nameView;
        public ChatItemTextView contentView;
        public TextView timeView;
    }


    public interface OnCommentClickListener {
        void onCommentClick(long pid, boolean isAnchor);
    }

}
