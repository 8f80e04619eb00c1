/*
 * Extends ListView with a pull-down header that asks for a refresh and a footer that asks for more
 * rows. Touch events drive a state machine through none, pull, release and refreshing. The header
 * starts hidden by a negative top padding equal to its measured height and follows half the
 * finger's travel; letting go past a threshold calls RefreshCallback.onRefresh. Once registered as
 * its own scroll listener, the view tracks visible positions and calls onLoadMore when the list
 * stops exactly at its bottom while more rows are expected. The header stays refreshing until
 * resetPullState is called, and no further load-more starts until resetLoadingFooter is called.
 */
package com.h3d.qqx5.ui.view.search;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * onRefresh fires when a full pull is released; onLoadMore fires when the list idles at its
     * bottom with hasMore set.
     */
    public interface RefreshCallback {
        void onRefresh();
        void onLoadMore();
    }
    
    private RefreshCallback refreshListener;
    /**
     * Values for addFooter: END shows the end image and clears hasMore, LOADING shows both images
     * and sets hasMore.
     */
    public static final int FOOTER_STATE_END = 1;
    public static final int FOOTER_STATE_LOADING = 2;
   
    /**
     * Header states, advanced by handleMove and onTouchEvent; nothing in this class leaves
     * STATE_REFRESHING except resetPullState.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL = 1; 
    private static final int STATE_RELEASE = 2; 
    private static final int STATE_REFRESHING = 3; 
    
    private String logTag = "RankingPullToRefreshListview";
    /**
     * Set on ACTION_DOWN at the top of the list; handleMove ignores moves while it is false.
     */
    private boolean isPulling = false;
    private View headerView, footerView;
    /**
     * Natural height of the header from measureView; its negative is the top padding that hides
     * the header.
     */
    private int headerHeight;
    private int refreshState;
    private int scrollState;
    /**
     * Y of the ACTION_DOWN that began the pull, used as the base for finger travel.
     */
    private int startY;
    /**
     * False after construction, so pulling changes no state until toggleHeader(true) adds the
     * header.
     */
    private boolean headerEnabled = true;
    /**
     * Sixteen frames played on the header while it is in the refreshing state.
     */
    private List<Integer> headerFrames = new ArrayList<Integer>();
    private ImageView headerAfterImage;
    private ImageView headerBeforeImage;
    private ImageView headerRefreshingImage;
    private ImageView footerNullImage;
    private ImageView footerLoadingMoreImage;
    private List<Integer> footerFrames;
    
    
    private static final int ANIMATION_DURATION = 200;

    /**
     * Filled by onScroll. firstVisibleItem stays 0 until registerScrollListener is called, so
     * until then every ACTION_DOWN can start a pull.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * isLoading blocks repeated onLoadMore calls until resetLoadingFooter runs. hasMore is set
     * only by addFooter; while it is false, load-more never fires.
     */
    private boolean isLoading;
    private boolean hasMore;
    
    private boolean initFooter;

   
    public SearchPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public SearchPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchPullToRefreshListView(Context context) {
        super(context);
        initView(context);
     
    }
    
    /**
     * Measures the header before it has a parent so its height is known before layout, then hides
     * it by that height. The header is not added to the list here; toggleHeader(false) only marks
     * it disabled.
     */
    private void initView(Context context) {
        headerView = View.inflate(context, R.layout.header_view, null);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan1);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan2);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan3);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan4);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan5);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan6);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan7);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan8);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan9);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan10);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan11);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan12);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan13);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan14);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan15);
        headerFrames.add(R.drawable.bg_maikefengxuanzhuan16);

        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();       
        Log.d(logTag, "headerHeight:    " + headerHeight );
        // Hide the header above the list until it is pulled down
        setHeaderPadding(-headerHeight);
        setFocusable(true);
        toggleHeader(false);
    }
    

    /**
     * Removes the footer from the most recent addFooter call, and only when ishide is true.
     */
    public void removeFooter (boolean ishide) {
        if (ishide) {
            removeFooterView(footerView);
        }
    }
    
    public void setIsInitFooter (boolean initFooter) {
        this.initFooter = initFooter;
    }
    
    /**
     * Each true call adds the header again; false only disables pulling and leaves an already
     * added header in the list.
     */
    public void toggleHeader(boolean visible){
        if(visible){
            addHeaderView(headerView);
            headerEnabled = true;
        }else{  
            headerEnabled = false;
            Logger2.debug(logTag, "hide header");
        }
    }
    
    /**
     * Each call inflates a new footer, replaces footerView and both footer images, and starts the
     * eight-frame loading animation. A state other than the two constants leaves hasMore
     * unchanged. It must run before scroll-driven load-more, hideFooterLoadingImage or
     * resetLoadingFooter, because they use these images.
     */
    public void addFooter (int state) {
        footerView = View.inflate(getContext(), R.layout.footer_view, null);
        footerLoadingMoreImage = (ImageView) footerView.findViewById(R.id.iv_loading_more_ranking);
        footerNullImage = (ImageView)footerView.findViewById(R.id.iv_loading_null);
        footerFrames = new ArrayList<Integer>();
        footerFrames.add(R.drawable.bg_jiazaiquan1);
        footerFrames.add(R.drawable.bg_jiazaiquan2);
        footerFrames.add(R.drawable.bg_jiazaiquan3);
        footerFrames.add(R.drawable.bg_jiazaiquan4);
        footerFrames.add(R.drawable.bg_jiazaiquan5);
        footerFrames.add(R.drawable.bg_jiazaiquan6);
        footerFrames.add(R.drawable.bg_jiazaiquan7);
        footerFrames.add(R.drawable.bg_jiazaiquan8);
        GifAnimationManager.getInstance().setPngGifToImageView(footerLoadingMoreImage, footerFrames, 150, false, logTag);
        if (state == FOOTER_STATE_END) {
            footerLoadingMoreImage.setVisibility(View.GONE);
            footerNullImage.setVisibility(View.VISIBLE);
            hasMore = false;
        } else if (state == FOOTER_STATE_LOADING) {
            footerLoadingMoreImage.setVisibility(View.VISIBLE);
            footerNullImage.setVisibility(View.VISIBLE);
            hasMore = true;
        }
        addFooterView(footerView);
    }
    
    public void hideFooterLoadingImage() {
        footerLoadingMoreImage.setVisibility(View.GONE);
    }
    
    /**
     * Builds measure specs for a view with no parent. Height is exact when the layout gives a
     * positive height; otherwise it is unspecified, so the view reports its natural height.
     * Missing params default to match-parent width and wrap-content height.
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if(p == null){
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if(lpHeight > 0){
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight , MeasureSpec.EXACTLY);
        }else{
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }
    
    
    /**
     * Only the top padding changes; negative values push the header above the list, and
     * -headerHeight hides it fully.
     */
    private void setHeaderPadding(int topPadding){   
        headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A pull can start only when the first item is at the top of the visible range.
            if (firstVisibleItem == 0) {
                isPulling = true;
                startY = (int) ev.getY();
                 
            }
            break;
        case MotionEvent.ACTION_UP:
            // Releasing in RELEASE scrolls to the top, switches the header to its refreshing look
            // and calls onRefresh, so setInterface must have been called. Releasing in PULL
            // collapses the header. REFRESHING has no branch, so the header stays put.
            if (refreshState == STATE_RELEASE) {
                refreshState = STATE_REFRESHING; 
                setSelection(0);    
                refreshViewByStatus();    
                Logger2.debug(logTag, " onTouchEvent() MotionEvent.ACTION_UP iRefreshListener.onRefreshListViewData()");
                refreshListener.onRefresh();
            } else if (refreshState == STATE_PULL) {
                refreshState = STATE_NONE;
                isPulling = false;
                refreshViewByStatus();
            } else if (refreshState == STATE_NONE) {
                isPulling = false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // The gesture was taken away, so a pulled header collapses without refreshing.
            if (refreshState == STATE_PULL || refreshState == STATE_RELEASE) {
                resetPullState();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            handleMove(ev);
            break;
        default:
                break;
        }
        // The event always goes on to ListView, so ordinary scrolling keeps working during a pull.
        return super.onTouchEvent(ev);
    }

    /**
     * Animates the header back to hidden and clears the pull; this is the way to end a refresh.
     */
    public void resetPullState () {
        refreshState = STATE_NONE;
        isPulling = false;
        refreshViewByStatus();
    }

    /**
     * Undoes the load-more layout: it allows onLoadMore again, sets the bottom margin back to 0
     * with fresh match-parent params, and swaps the loading image for the end image.
     */
    public void resetLoadingFooter () {
        isLoading = false;
        footerLoadingMoreImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);        
        p.bottomMargin = 0;
        setLayoutParams(p);
        footerNullImage.setVisibility(View.VISIBLE);   
    }
    
    /**
     * The three header images are looked up on every call, which also fills the fields that
     * animateHeaderToStart's listener uses.
     */
    private void refreshViewByStatus() {
        
        if (headerView != null) {
            headerBeforeImage = (ImageView) headerView.findViewById(R.id.iv_before);
            headerAfterImage = (ImageView) headerView.findViewById(R.id.iv_after);
            headerRefreshingImage = (ImageView) headerView.findViewById(R.id.iv_refreshing);
            
            switch (refreshState) {
            case STATE_NONE:
                animateHeaderToStart();            
                break;
            case STATE_PULL:
                Logger2.debug(logTag, "refreshViewByStatus:  PULL");
                headerRefreshingImage.setVisibility(View.GONE);
                headerAfterImage.setVisibility(View.GONE);
                headerBeforeImage.setVisibility(View.VISIBLE);                    
                break;
            case STATE_RELEASE:
                Logger2.debug(logTag, "refreshViewByStatus:  RELEASE");
                headerBeforeImage.setVisibility(View.GONE);
                headerRefreshingImage.setVisibility(View.GONE);
                headerAfterImage.setVisibility(View.VISIBLE);     
                break;
            case STATE_REFRESHING:
                Logger2.debug(logTag, "refreshViewByStatus:  REFRESHING" + "  headerHeight  " + headerHeight);
                // A 2dp top padding shows the whole header while refreshing, instead of the
                // padding that tracked the finger.
                setHeaderPadding(DensityUtil.dpToPx(2.0F));
                headerBeforeImage.setVisibility(View.GONE);
                headerAfterImage.setVisibility(View.GONE);
                headerRefreshingImage.setVisibility(View.VISIBLE);  
                GifAnimationManager.getInstance().setPngGifToImageView(headerRefreshingImage, headerFrames, 150, false, logTag);
                break;
            default:
                break;
            }
            
        }
    }
    
    // The header follows half of the finger's travel
    private void handleMove(MotionEvent ev) {
        if (isPulling) {
            int tempY = (int) ev.getY();
            // For example, with headerHeight 120 and a 100px drag: 100 / 2 - 120 = -70, so 50px of
            // the header shows.
            int topPadding = (tempY - startY)/2  - headerHeight;
            
            Logger2.debug(logTag, "topPadding:   " + topPadding + "---tempY:" + tempY + "---startY:" + startY + " space: " + (tempY - startY)/2 );  
            
            if (headerEnabled) {
                switch (refreshState) {
                case STATE_NONE:
                    // A drag of at least 10px (5 after halving) enters PULL; the padding does not
                    // move yet in this state.
                    if (((tempY - startY)/2) >= 5) {
                        Logger2.debug(logTag, "topPadding_case NONE");  
                        refreshState = STATE_PULL; 
                        refreshViewByStatus();
                    }
                    break;
                case STATE_PULL:
                    Logger2.debug(logTag, "topPadding_case PULL");
                    Logger2.debug(logTag, "space:   " + (tempY - startY)/2 + "  headerHeight:  " + headerHeight + "  scrollState  " + scrollState + " topPadding=" + topPadding);
                    setHeaderPadding(topPadding);
                    // The threshold is the full header height plus half of 19dp. For example, with
                    // headerHeight 120 and dpToPx(19) = 57, the half-travel must exceed 120 + 28 =
                    // 148.
                    if ((tempY - startY)/2 > headerHeight + DensityUtil.dpToPx(19.0F) / 2) {
                        Logger2.debug(logTag, "topPadding_case PULL_if---------");  
                        refreshState = STATE_RELEASE;
                        refreshViewByStatus();
                    }
                    break;
                case STATE_RELEASE: 
                    Logger2.debug(logTag, " RELEASE" + "  topPadding=" + topPadding);
                    setHeaderPadding(topPadding);
                    // Dropping below the same threshold returns to PULL, so the header's look
                    // follows the finger both ways.
                    if ((tempY - startY)/2 < headerHeight  + DensityUtil.dpToPx(19.0F) / 2) {
                        refreshState = STATE_PULL;
                        refreshViewByStatus();
                    } else if ((tempY - startY)/2 <= 0) {
                        refreshState = STATE_NONE;
                        isPulling = false;
                        refreshViewByStatus();
                    }
                    break;
                }
            }
        }
    }
    
    public void registerScrollListener() {
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    
        Logger2.debug(logTag, "onScrollStateChanged:" + "  getCount: " + " " + view.getCount() + " height: " + view.getHeight() + " height== " + DensityUtil.screenHeight);
        // Load-more needs all of these: the list is idle with the last row visible, hasMore is
        // true, and the last child's bottom sits exactly at the list's bottom edge.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            if (!hasMore) {
                return;
            }
            View lastItemView = view.getChildAt(view.getChildCount() - 1);
            if (lastItemView != null && lastItemView.getBottom() == view.getHeight()) {
                Logger2.debug(logTag, "onScrollStateChanged:" + "  isLoading: " + " " + isLoading);
                if (!isLoading) {
                    isLoading = true;
                    Logger2.debug(logTag, "onScrollStateChanged:" + "  isLoading: " + " " + isLoading);
                    // While loading, the list gets match-parent RelativeLayout params with a 46dp
                    // bottom margin, which resetLoadingFooter sets back to 0. The footer images
                    // are used here, so addFooter must have run first.
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    p.bottomMargin = DensityUtil.dpToPx(46.0F);
                    setLayoutParams(p);
                    footerLoadingMoreImage.setVisibility(View.VISIBLE);
                    footerNullImage.setVisibility(View.GONE);
                    refreshListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        Logger2.debug(logTag, "onScroll -----" + " firstVisibleItem: " + " " + firstVisibleItem + "lastVisibleItem: " + lastVisibleItem + "totalItemCount: " + totalItemCount);
        // firstVisibleItem decides in onTouchEvent whether a pull may start; lastVisibleItem is
        // one past the last visible position, so it equals totalItemCount when the last row is on
        // screen.
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void setInterface(RefreshCallback callback){
        refreshListener = callback;
    }
    
    private void setHeaderTopMarginUseAnimation(int startPaddingTop ){
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animation) {
            
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
 
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                    refreshState = STATE_REFRESHING; 
                    setSelection(0);    
                    refreshViewByStatus();   
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {

            }
        };
        Logger2.debug(logTag, " setHeaderTopMarginUseAnimation" + "  headerHeight=" + headerHeight + "  startPaddingTop= " + startPaddingTop);
        AnimationUtils.animateTopMargin(headerView, listener, startPaddingTop, headerHeight + DensityUtil.dpToPx(2.0F), ANIMATION_DURATION);
    }
    
    
    /**
     * Animates the header's top padding from its current value back to -headerHeight over
     * ANIMATION_DURATION, hiding all three header images as the animation starts.
     */
    private void animateHeaderToStart(){
        // Only used in the log line.
        int revertFrom = (int)headerView.getY();
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animation) {
                headerAfterImage.setVisibility(View.GONE);
                headerBeforeImage.setVisibility(View.GONE);
                headerRefreshingImage.setVisibility(View.GONE);
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
 
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
    
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {

            }
        };
        Logger2.debug(logTag, "animateOffsetToStartPosition() headerHeight=" + headerHeight + " getY()=" + getY() + " startMarginTop=" + revertFrom);
        AnimationUtils.animatePaddingTop(headerView, listener, headerView.getPaddingTop(), -headerHeight, ANIMATION_DURATION);
    }
}
