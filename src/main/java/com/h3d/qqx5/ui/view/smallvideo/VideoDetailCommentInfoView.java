/*
 * Bottom sheet that lists a video's comments, while the actual fetching is left to a
 * CommentInfoCallback. showView stamps a new viewHash, and when the slide-in ends the first page
 * is requested with that hash. Results come back through updateCommentCount and
 * refreshCommentContent, and stopRefreshContent ends pull animations without new data. isSameView
 * lets the caller check a reply's hash against the current opening. Pull-down on the list or on
 * the empty placeholder, and pull-up load-more, send further requests with the same hash. Hiding
 * slides the sheet down, and once that ends resetToBlank clears everything.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseShadeView;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshListView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullableTextView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 视频详情评论界面
 */
public class VideoDetailCommentInfoView extends BaseShadeView implements View.OnClickListener {
    /**
     * Request kinds sent to the callback and passed back into refreshCommentContent and
     * stopRefreshContent to choose which state to update.
     */
    public static final int REQUEST_INIT = 0;
    public static final int REQUEST_REFRESH = 1;
    public static final int REQUEST_LOAD_MORE = 2;

    //评论列表展示界面类型，普通显示界面
    public final static int VIEW_TYPE_NORMAL = 0;
    //评论列表展示界面类型，下拉刷新界面
    public final static int VIEW_TYPE_EMPTY = 1;

    private final String TAG = "VideoDetailCommentInfoView";
    /**
     * Page size for every request; a page shorter than this also turns off pull-up, because it
     * means the list has no more comments to load.
     */
    private final int pageSize = 20; //每批次拉取评论条数

    protected View contentView; //当前View

    private LinearLayout mainLayout;
    private ChatItemTextView commentCountText;
    private FrameLayout closeLayout;
    private ImageView closeIcon;

    private PullToRefreshLayout commentRefreshLayout;
    private PullToRefreshListView commentListView;
    private PullToRefreshLayout emptyRefreshLayout;
    private PullableTextView emptyText;
    private TextView publishButton;
    private ImageView chatFaceIcon;

    private VideoCommentAdapter commentAdapter;   //短视频评论内容适配器
    private CommentInfoCallback callback;
    private Context viewContext;
    private String sourceId = "";
    /**
     * Zero until the first showView; each opening gets a new value so replies from an earlier
     * opening can be told apart.
     */
    private long viewHash = 0L; //用于校验是否来自同一次评论界面

    public void setVideoDetailCommentInfoCallback(CommentInfoCallback callback) {
        this.callback = callback;
    }


    /**
     * sourceId must be stored before initViews, which uses it as the tag for the close-icon
     * drawable and the comment adapter.
     */
    public VideoDetailCommentInfoView(String sourceId, Context context) {
        this(context);
        this.sourceId = sourceId;
        viewContext = context;
        initViews();
    }

    public VideoDetailCommentInfoView(Context context) {
        this(context, null);
    }

    public VideoDetailCommentInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Builds no child views; only the sourceId constructor calls initViews, so with the others
     * every view field stays null.
     */
    public VideoDetailCommentInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initViews() {
        contentView = inflate(viewContext, R.layout.videodetailcommentifno_layout, null);

        mainLayout = (LinearLayout) contentView.findViewById(R.id.ll_main);
        commentCountText = (ChatItemTextView) contentView.findViewById(R.id.tv_comment_count);
        closeLayout = (FrameLayout) contentView.findViewById(R.id.fl_close);
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);

        commentRefreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.rtrl_comment_view);
        commentListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_comment_content);
        emptyRefreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.ptrl_comment_view_have_not_item);
        emptyText = (PullableTextView) contentView.findViewById(R.id.tv_comment_content_have_not_item);
        publishButton = (TextView) contentView.findViewById(R.id.tv_publish_comment);
        chatFaceIcon = (ImageView) contentView.findViewById(R.id.iv_show_chatFace);

        // The placeholder stays hidden until a request returns no comments.
        hideEmptyView();

        Drawable closeIconDrawable = DrawableHelper.getStateDrawable(sourceId, R.drawable.bt_pinglunguanbi, R.drawable.bt_pinglunguanbipressdown);
        closeIcon.setImageDrawable(closeIconDrawable);

        addView(contentView);
        // Pulling is disabled until the first response re-enables it, so no refresh can start
        // before the initial load.
        commentListView.setCanPullDown(false);
        commentListView.setCanPullUp(false);

        closeLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        chatFaceIcon.setOnClickListener(this);

        // The animators target contentView, so they can only be built after it is inflated.
        setViewShowAnimator(getViewShowAnimator());
        setViewHideAnimator(getViewHideAnimator());

        initListeners();
    }

    /**
     * 通过本协议请求的评论，附带的viewHash值保证为同一次评论界面
     */
    @Override
    public void showView() {
        super.showView();
        // The show animator's end listener reads this field when it fires, so the initial request
        // carries the hash of this opening.
        viewHash = System.currentTimeMillis();
    }

    @Override
    public void hideView() {
        super.hideView();
        commentRefreshLayout.resetViewToTop();
    }

    @Override
    protected Animator getViewShowAnimator() {
        // Slides in from one screen height below its place up to 0 over 360 ms.
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationY", DensityUtil.screenHeight, 0);
        objectAnimator.setDuration(360);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The first page is requested only after the slide-in finishes. callback is not
                // null-checked here, so it must be set before the view is shown.
                callback.requestComments(REQUEST_INIT, 0, 0, pageSize,viewHash);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return objectAnimator;
    }


    @Override
    protected Animator getViewHideAnimator() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0, DensityUtil.screenHeight);
        objectAnimator.setDuration(360);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Data is cleared only after the slide-out, so the old comments stay visible while
                // the sheet moves down.
                resetToBlank();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return objectAnimator;
    }

    @Override
    public void onClick(View view) {

        // Repeated taps are dropped before any branch runs; taps on the main layout reach the
        // default branch and do nothing more.
        if (ClickUtil.isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            // The sheet hides first, then the editor opens with the emoji flag set; the publish
            // button below opens it with the flag cleared.
            case R.id.iv_show_chatFace:
                //打开评论发布界面
                hideView();
                showPublishView(true);
                break;

            case R.id.fl_close:
                //关闭评论界面
                hideView();
                break;

            case R.id.tv_publish_comment:
                //新评论按钮
                hideView();
                showPublishView(false);
                break;

            default:
                break;
        }

    }

    //初始化监听事件
    private void initListeners() {

        //评论列表下拉刷新、加载监听事件
        commentRefreshLayout.setOnRefreshListener(listRefreshListener);

        commentAdapter = new VideoCommentAdapter(viewContext, commentListView);
        commentAdapter.setTagName(sourceId);
        // callback is called without a null check, so a comment tap before
        // setVideoDetailCommentInfoCallback throws.
        commentAdapter.setOnCommentClickListener(new VideoCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(final long comentUserId, boolean isAnchor) {
                Logger2.b(TAG, "(onUserPortraitClick) commentUserId:" + comentUserId + "_isAnchor:" + isAnchor);

                callback.onCommentUserClick(comentUserId,isAnchor);
            }
        });

        //设置内容列表
        commentListView.setAdapter(commentAdapter);

        //评论空界面下拉刷新事件监听
        emptyRefreshLayout.setOnRefreshListener(emptyRefreshListener);
        //评论空界面设置下拉刷新
        emptyText.setCanPullDown(true);
        // The placeholder supports pull-down refresh only, since there is nothing to load more
        // from.
        emptyText.setCanPullUp(false);

    }

    /**
     * Load-more responses leave the header count alone. Larger counts are capped, e.g. 123456789
     * is shown as 评论(99999999).
     */
    public void updateCommentCount(int requestType, int count) {
        Logger2.b(TAG, "(refreshCommentCounts) count:" + count + "_requestType:" + requestType);
        //更新评论数量显示
        if (requestType != REQUEST_LOAD_MORE) {
            count = count >= 99999999 ? 99999999 : count;
            commentCountText.setText("评论(" + count + ")");
        }
    }

    /**
     * 刷新评论内容
     *
     * @param requestType     请求类型
     * @param requestViewType 请求的界面类型
     */
    public void refreshCommentContent(int requestType, int requestViewType, ArrayList<CommentDetailUiInfo> comments) {
        Logger2.b(TAG, "(refreshCommentContent) requestType:" + requestType + "_requestViewType:" + requestViewType);
        // Init and refresh replace the adapter's list and switch between the list and the
        // placeholder; load-more only appends.
        if (requestType == REQUEST_INIT) {
            //初始化评论界面
            commentListView.setCanPullDown(true);
            commentListView.setCanPullUp(true);

            commentAdapter.setComments(comments);
            if (comments == null || comments.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else if (requestType == REQUEST_REFRESH) {
            commentListView.setCanPullDown(true);
            commentListView.setCanPullUp(true);

            // Stops whichever pull layout started the refresh, as named by the view type sent with
            // the request.
            if (requestViewType == VIEW_TYPE_EMPTY) {
                stopEmptyRefresh();
            } else {
                stopCommentRefresh();
            }

            commentAdapter.setComments(comments);
            if (comments == null || comments.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else if (requestType == REQUEST_LOAD_MORE) {
            // Load-more does not re-enable pull-up, so pull-up stays in whatever state the
            // previous responses left.
            stopCommentLoadMore();
            commentAdapter.addComments(comments);
        } else {
            Logger2.e(TAG, "(refreshCommentContent) error requestType:" + requestType);
        }

        // A short or null page turns pull-up off for every request kind, e.g. 7 comments with a
        // page size of 20 ends paging, while exactly 20 keeps it on.
        if (comments == null || comments.size() < pageSize) {
            Logger2.c(TAG, "(refreshCommentContent) lv_comment_content.setCanPullUp(false)");
            commentListView.setCanPullUp(false);
        }

        commentAdapter.notifyDataSetChanged();
    }

    public void stopRefreshContent(int requestType, int requestViewType) {
        Logger2.b(TAG, "(stopRefreshContent) requestType:" + requestType + "_requestViewType:" + requestViewType);
        // The init branch stops no animation, because the initial request is not started by a
        // pull.
        if (requestType == REQUEST_INIT) {
            //初始化评论界面
            commentListView.setCanPullDown(true);
            commentListView.setCanPullUp(true);
        } else if (requestType == REQUEST_REFRESH) {
            commentListView.setCanPullDown(true);
            // Pull-up stays on only when the held count is a multiple of the page size: 40 keeps
            // it on, 45 turns it off, and 0 or a null list keep it on.
            if (commentAdapter != null && (commentAdapter.getComments() != null) && (commentAdapter.getComments().size() % pageSize != 0)) {
                Logger2.b(TAG, "(stopRefreshContent)  mVideoDetailCommentAdapter.getCommentInfoList().size():" + commentAdapter.getComments().size());
                commentListView.setCanPullUp(false);
            } else {
                commentListView.setCanPullUp(true);
            }

            if (requestViewType == VIEW_TYPE_EMPTY) {
                stopEmptyRefresh();
            } else {
                stopCommentRefresh();
            }
        } else if (requestType == REQUEST_LOAD_MORE) {
            stopCommentLoadMore();
        }
    }

    //打开评论发布界面
    private void showPublishView(boolean isFace) {
        Logger2.b(TAG, "(openCommentPublishView) ");
        if (callback != null) {
            callback.showCommentEditor(isFace);
        }

    }


    //下拉刷新、加载--------------------------------------------------------------------
    //评论列表下拉刷新、加载监听事件
    PullToRefreshLayout.OnRefreshListener listRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (callback != null) {
                callback.refreshComments(REQUEST_REFRESH, VIEW_TYPE_NORMAL, 0, pageSize,viewHash);
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            if (callback != null) {
                // The offset is the number of comments already held, e.g. 40 loaded asks for the
                // next page starting at 40.
                int position = commentAdapter.getComments() == null ? 0 : commentAdapter.getComments().size();
                callback.loadMoreComments(REQUEST_LOAD_MORE, VIEW_TYPE_NORMAL, position, pageSize,viewHash);
            }
        }
    };

    //评论空界面下拉刷新事件监听
    PullToRefreshLayout.OnRefreshListener emptyRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (callback != null) {
                // Sends VIEW_TYPE_EMPTY so the response stops the placeholder's refresh animation
                // rather than the list's.
                callback.refreshComments(REQUEST_REFRESH, VIEW_TYPE_EMPTY, 0, pageSize,viewHash);
            }

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //评论空界面不处理加载更多
        }
    };


    private void stopCommentRefresh() {
        commentRefreshLayout.refreshFinish(0);
    }

    private void stopCommentLoadMore() {
        commentRefreshLayout.loadMoreFinish(0);
    }

    private void stopEmptyRefresh() {
        emptyRefreshLayout.refreshFinish(0);
    }

    private void showEmptyView() {
        emptyRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the header, list, placeholder and pull flags to their state before the first load,
     * ready for the next opening.
     */
    public void resetToBlank() {
        //将界面数据还原初始状态
        commentCountText.setText("评论");
        commentAdapter.setComments((ArrayList<CommentDetailUiInfo>) null);
        commentAdapter.notifyDataSetChanged();
        hideEmptyView();
        commentListView.setCanPullDown(false);
        commentListView.setCanPullUp(false);
    }

    /**
     * fromType receives the offset: 0 for init and refresh, the held comment count for load-more.
     */
    public interface CommentInfoCallback {
        void requestComments(int requestType, int requestViewType, int fromType, int pageSize,long viewHash);
        void onCommentUserClick(long userId, boolean isAnchor);
        void showCommentEditor(boolean isEmoji);
        void refreshComments(int requestType, int requestViewType, int fromType, int pageSize,long viewHash);
        void loadMoreComments(int requestType, int requestViewType, int fromType, int pageSize,long viewHash);
    }

    /**
     * Once showView has stamped a new hash, replies carrying an earlier hash return false.
     */
    public boolean isSameView(long viewHash) {
        Logger2.b(TAG, "(isSameView) mCurrentViewHash:" + this.viewHash + "_currentViewHash:" + viewHash);
        return this.viewHash == viewHash;
    }



}
