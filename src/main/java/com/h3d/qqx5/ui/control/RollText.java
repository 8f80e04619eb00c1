/*
 * Runs a two-line scrolling barrage overlay. Callers queue RollItem entries with addRollText and
 * then call update(now) repeatedly; each call may take the next item, bind it into a pooled
 * barrage view, and slide that view from the right edge to past the left edge with a linear
 * ObjectAnimator. When the animation ends or is cancelled, the view goes back to the pool. Each
 * line keeps its last start time and a gap interval, so a line only takes a new barrage once the
 * previous one has fully entered the screen. The top line is used only in two-side mode; otherwise
 * every barrage goes to the bottom layout.
 */
package com.h3d.qqx5.ui.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.info.RollItem;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.themebarrage.ThemeBarrageTheme;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.LinkedList;

/**
 * The view is a RelativeLayout that holds the inflated fly_screen layout, whose two FrameLayouts
 * are the top and bottom lines.
 */
public class RollText
extends RelativeLayout {
    private static final String TAG = "RollText";
    private static final int TEXT_SIZE = 12;
    private static final int FLY_SPEED_DP = 100;
    private FrameLayout aboveFlyScreenLayout;
    private FrameLayout belowFlyScreenLayout;
    private boolean isTwoSideFly;
    /**
     * getRollTextInfo takes items from this queue only after priorityQueue is empty.
     */
    private LinkedList<RollItem> normalQueue;
    private LinkedList<RollItem> priorityQueue;
    /**
     * Holds detached barrage views ready for reuse. It starts with 10 views. Views that
     * getBarrageView creates when the pool is empty are also added here by recycle, so the pool
     * can grow past 10.
     */
    private LinkedList<ViewGroup> barragePool;
    private OnBarrageClickListener onBarrageClickListener;
    private String belongUIName;
    private VideoModule videoModule;
    /**
     * True while queued items may still need to fly. enqueue sets it and update clears it, and
     * update does nothing while it is false.
     */
    private boolean isMove = false;
    /**
     * Reset to 0 by enqueue whenever a new run of barrages starts.
     */
    public int rollIndex = 0;
    // index 0 is the top line, index 1 the bottom line
    private LineInfo[] lines = {new LineInfo(), new LineInfo()};
    private Context context;
    private boolean isFullScreen;
    private RoomView roomView;
    private BaseFragment baseFragment;

    /**
     * Layout-inflation constructor. roomView and baseFragment stay null here, but the click
     * handlers and head-image loading dereference them, so those paths need the other constructor.
     */
    public RollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * roomView doubles as the BaseFragment whose image cache bindContent uses to load head
     * portraits.
     */
    public RollText(Context context, boolean isFullScreen, RoomView roomView) {
        super(context);
        this.context = context;
        this.isFullScreen = isFullScreen;
        this.roomView = roomView;
        this.baseFragment = this.roomView;
        this.init(context);
    }

    public void setOnBarrageClickListener(OnBarrageClickListener listener) {
        this.onBarrageClickListener = listener;
    }

    /**
     * Inflates the two-line layout into this view and widens both lines past the screen. It also
     * creates both queues if they are missing and fills the view pool.
     */
    private void init(Context context) {
        this.context = context;
        View view = View.inflate(this.getContext(), R.layout.fly_screen, this);
        // The inflated root is given full parent width (-1, MATCH_PARENT) and a fixed 100dp
        // height.
        view.setLayoutParams((ViewGroup.LayoutParams)new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(100.0f)));
        this.aboveFlyScreenLayout = (FrameLayout)view.findViewById(R.id.fl_videoScreen_top);
        this.belowFlyScreenLayout = (FrameLayout)view.findViewById(R.id.fl_videoScreen_bottom);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams)this.aboveFlyScreenLayout.getLayoutParams();
        // Each line is widened beyond the screen by 8dp * 32 = 256dp, so a barrage translated near
        // the right edge still lies inside its parent's bounds. For example, at density 3 this is
        // 768px extra.
        topParams.width = DensityUtil.screenWidth + DensityUtil.dip2px(8.0f) * 4 * 8;
        this.aboveFlyScreenLayout.setLayoutParams((ViewGroup.LayoutParams)topParams);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams)this.belowFlyScreenLayout.getLayoutParams();
        bottomParams.width = DensityUtil.screenWidth + DensityUtil.dip2px(8.0f) * 4 * 8;
        this.belowFlyScreenLayout.setLayoutParams((ViewGroup.LayoutParams)bottomParams);
        // videoModule supplies theme lookups, portrait URLs and self info for binding. It must be
        // available before any barrage is built.
        this.videoModule = ModuleManager.getInstance().getModule(VideoModule.class);
        if (this.normalQueue == null) {
            this.normalQueue = new LinkedList<RollItem>();
        }
        if (this.priorityQueue == null) {
            this.priorityQueue = new LinkedList<RollItem>();
        }
        this.initBarragePool();
    }

    /**
     * Pre-creates ten barrage views so that the first barrages do not pay inflation cost.
     */
    private void initBarragePool() {
        this.barragePool = new LinkedList<ViewGroup>();
        int poolSize = 10;
        int index = 0;
        while (index < poolSize) {
            ViewGroup barrageView = this.createBarrageView();
            this.barragePool.add(barrageView);
            ++index;
        }
    }

    /**
     * Builds one reusable barrage: an inflated barrage_view with a single-line ChatItemTextView
     * and a tail ImageView added to it. A BarrageViewTag caches the child references so that later
     * binding needs no findViewById.
     */
    private ViewGroup createBarrageView() {
        ChatItemTextView textView = new ChatItemTextView(this.context);
        textView.setId(R.id.tv_chat_item_barrage_text);
        textView.setBelongUIName(this.belongUIName);
        textView.setSingleLine();
        textView.setTextSize(12.0f);
        // Gravity 16 is CENTER_VERTICAL, and the text color -1 set below is opaque white.
        textView.setGravity(16);
        textView.setImageSize(DensityUtil.dip2px(14.0f));
        textView.setIncludeFontPadding(false);
        textView.setNeedSpecailSetRollText(true);
        textView.setBackgroundResource(R.drawable.barrage_text_bg);
        textView.setPadding(DensityUtil.dip2px(21.0f), 0, DensityUtil.dip2px(5.0f), 0);
        textView.setTextColor(-1);
        textView.setHeight(DensityUtil.dip2px(18.0f));
        textView.setTag((Object)"ChatItemTextView");
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(180.0f), DensityUtil.dip2px(18.0f));
        textParams.leftMargin = DensityUtil.dip2px(25.0f);
        textParams.rightMargin = DensityUtil.dip2px(10.0f);
        // RelativeLayout rule 8 is ALIGN_BOTTOM, so the text bubble's bottom lines up with the
        // header container.
        textParams.addRule(8, R.id.rl_player_header_container);
        textView.setLayoutParams((ViewGroup.LayoutParams)textParams);
        ViewGroup barrageView = (ViewGroup)View.inflate(this.context, R.layout.barrage_view, null);
        ImageView tailView = new ImageView(this.context);
        RelativeLayout.LayoutParams tailParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(42.0f), DensityUtil.dip2px(45.2f));
        // Negative margins, together with ALIGN_RIGHT (7) and ALIGN_BOTTOM (8) to the text view,
        // let the tail decoration overhang the bubble's right and bottom edges.
        tailParams.rightMargin = DensityUtil.dip2px(-11.0f);
        tailParams.bottomMargin = DensityUtil.dip2px(-4.0f);
        tailParams.addRule(7, textView.getId());
        tailParams.addRule(8, textView.getId());
        tailView.setLayoutParams((ViewGroup.LayoutParams)tailParams);
        // Both views are inserted at index 0. The text ends up first and the tail second, so both
        // sit before the inflated children and draw beneath them.
        barrageView.addView((View)tailView, 0);
        barrageView.addView((View)textView, 0);
        BarrageViewTag tag = new BarrageViewTag();
        tag.barrageText = textView;
        tag.nickView = (TextView)barrageView.findViewById(R.id.tv_player_nick);
        tag.headView = (CommonAnchorPortraitView)barrageView.findViewById(R.id.common_head_view);
        tag.headerContainer = (RelativeLayout)barrageView.findViewById(R.id.rl_player_header_container);
        tag.submarineTailLight = (ImageView)barrageView.findViewById(R.id.iv_submarine_tail_light);
        tag.pkTailLight = (ImageView)barrageView.findViewById(R.id.iv_pk_tail_light);
        tag.headerBg = barrageView.findViewById(R.id.view_header_bg);
        tag.headDecoration = (ImageView)barrageView.findViewById(R.id.iv_head_decoration);
        tag.tailDecoration = tailView;
        GuardBadgeView badgeView = new GuardBadgeView(this.context);
        tag.headerContainer.addView((View)badgeView);
        tag.decorationView = badgeView;
        barrageView.setTag((Object)tag);
        tag.headView.setHeadLayout(DensityUtil.dip2px(32.0f), DensityUtil.dip2px(32.0f));
        return barrageView;
    }

    /**
     * Queues an item, at the front tier when priority is true, and starts the roll if it was idle.
     */
    public void addRollText(boolean priority, RollItem item) {
        this.enqueue(priority, item);
    }

    public void addRollText(RollItem item) {
        this.enqueue(false, item);
    }

    /**
     * Appends to the matching queue. Only the transition from idle resets rollIndex, so adding
     * while barrages are already moving keeps the current state.
     */
    private void enqueue(boolean priority, RollItem item) {
        if (priority) {
            this.priorityQueue.addLast(item);
        } else {
            this.normalQueue.addLast(item);
        }
        if (!this.isMove) {
            this.isMove = true;
            this.rollIndex = 0;
        }
    }

    /**
     * Drives the roll and is meant to be called periodically. It compares now with each line's
     * startTime, which startFlyScreen records from SystemClock.elapsedRealtime, so now must come
     * from that same clock.
     */
    public void update(long now) {
        if (!this.isMove) {
            Logger2.d(TAG, "update isMove" + this.isMove);
            return;
        }
        // Lines start with startTime 0, so on the first call both elapsed values equal now and
        // both lines are ready at once.
        long topElapsed = now - this.lines[0].startTime;
        long bottomElapsed = now - this.lines[1].startTime;
        // Goes idle when both queues are empty, or when neither line has a start time before now.
        // A later enqueue sets isMove again.
        if (this.priorityQueue.size() < 1 && this.normalQueue.size() < 1 || topElapsed <= 0L && bottomElapsed <= 0L) {
            this.isMove = false;
            return;
        }
        // The bottom line is checked first, so in two-side mode it gets the next item before the
        // top line does.
        this.checkBottomLine(bottomElapsed);
        if (!this.isTwoSideFly) return;
        this.checkTopLine(topElapsed);
    }

    private void checkBottomLine(long elapsed) {
        if (elapsed <= this.lines[1].interval) return;
        this.flyOnLine(1);
    }

    private void checkTopLine(long elapsed) {
        if (elapsed <= this.lines[0].interval) return;
        this.flyOnLine(0);
    }

    /**
     * Both queues are checked again here because the bottom line may have just taken the last
     * item. Without this guard, getRollTextInfo would call removeFirst on an empty list.
     */
    private void flyOnLine(int line) {
        if (this.normalQueue.size() <= 0 && this.priorityQueue.size() <= 0) return;
        ViewGroup barrageView = this.buildBarrageView();
        this.addToLine((View)barrageView, line);
        this.startFlyScreen(barrageView, line);
    }

    /**
     * Dequeues one item and binds it into a pooled view. The order of the bind steps matters:
     * bindText hides every decoration and sets the base width, applyStyle resets the pooled style,
     * and bindContent then re-shows theme decorations and may widen the text.
     */
    private ViewGroup buildBarrageView() {
        RollItem item = this.getRollTextInfo();
        ViewGroup barrageView = this.getBarrageView();
        this.bindText(barrageView, item);
        this.bindClickListeners(barrageView, item);
        this.applyStyle(barrageView, item);
        this.bindContent(barrageView, item);
        // The RollType is stored under tag_roll_text so that setBuDaoWangVisibility can find
        // BuDaoWang barrages among a line's children.
        barrageView.setTag(R.id.tag_roll_text, (Object)item.type);
        return barrageView;
    }

    /**
     * Sets the raw text, hides all optional decorations left over from earlier use, and sizes the
     * text bubble.
     */
    private void bindText(ViewGroup barrageView, RollItem item) {
        BarrageViewTag tag = (BarrageViewTag)barrageView.getTag();
        tag.submarineTailLight.setVisibility(View.GONE);
        tag.pkTailLight.setVisibility(View.GONE);
        tag.tailDecoration.setVisibility(View.GONE);
        tag.headerBg.setVisibility(View.GONE);
        tag.headDecoration.setVisibility(View.GONE);
        tag.barrageText.setText((CharSequence)item.text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tag.barrageText.getLayoutParams();
        // Short text gets a fixed width. Under 5 characters the width is 16dp * 5 = 80dp, and a
        // themed item (non-zero duration with a known theme) gets 9dp more, 89dp in total.
        if (tag.barrageText.getText().length() < 5) {
            params.width = DensityUtil.dip2px(16.0f) * 5;
            if (item.duration != 0 && this.videoModule.getThemeBarrageManager().getTheme(item.duration) != null) {
                params.width += DensityUtil.dip2px(9.0f);
            }
        } else {
            // -2 is WRAP_CONTENT, so text of 5 or more characters sizes itself.
            params.width = -2;
        }
        tag.barrageText.setLayoutParams((ViewGroup.LayoutParams)params);
    }

    /**
     * Takes the oldest pooled view. On an empty pool, LinkedList.removeFirst throws
     * NoSuchElementException, which is caught, and a new view is built instead.
     */
    private ViewGroup getBarrageView() {
        ViewGroup barrageView;
        try {
            barrageView = this.barragePool.removeFirst();
        }
        catch (Exception e) {
            Logger2.d(TAG, "\u5f39\u5e55\u6c60\u6ca1\u6709\u7a7a\u95f2\u7684\u4e86\uff0c\u81ea\u5df1\u521b\u5efa\u4e86\u4e00\u4e2a");
            barrageView = this.createBarrageView();
        }
        // A view can only be added to a line while it has no parent, so any parent it still has is
        // detached first.
        ViewParent parent = barrageView.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeView((View)barrageView);
        }
        return barrageView;
    }

    /**
     * Priority items always go first. Callers must make sure at least one queue is non-empty.
     */
    private RollItem getRollTextInfo() {
        if (this.priorityQueue.size() > 0) {
            return this.priorityQueue.removeFirst();
        }
        return this.normalQueue.removeFirst();
    }

    /**
     * Removes every barrage view from both lines at once. Views removed this way do not go back to
     * the pool here.
     */
    public void clearBarrage() {
        Logger2.d(TAG, "clearBarrage: !!!_belowFlyScreenLayout:" + this.belowFlyScreenLayout.getChildCount() + "---aboveFlyScreenLayout:" + this.aboveFlyScreenLayout.getChildCount());
        this.belowFlyScreenLayout.removeAllViews();
        this.aboveFlyScreenLayout.removeAllViews();
    }

    public void clearQueue() {
        if (this.normalQueue != null) {
            this.normalQueue.clear();
        }
        if (this.priorityQueue != null) {
            this.priorityQueue.clear();
        }
    }

    /**
     * Stops the roll, drops everything queued and removes the barrages on screen.
     */
    public void clearAll() {
        this.isMove = false;
        this.clearQueue();
        this.clearBarrage();
    }

    /**
     * In one-line mode the line index is ignored and the view always goes to the bottom layout.
     */
    private void addToLine(View view, int line) {
        if (this.isTwoSideFly) {
            if (line == 0) {
                Logger2.d(TAG, "\u7ad6\u5c4f\u653e\u8fdb0\u53f7\u8f68\u9053");
                this.aboveFlyScreenLayout.addView(view);
            } else {
                this.belowFlyScreenLayout.addView(view);
                Logger2.d(TAG, "\u7ad6\u5c4f\u653e\u8fdb1\u53f7\u8f68\u9053");
            }
            Logger2.d(TAG, "addFlyScreen == is_two_side_fly:  chooseLine: " + line);
        } else {
            Logger2.d(TAG, "\u6a2a\u5c4f \u653e\u51650\u53f7\u8f68\u9053");
            this.belowFlyScreenLayout.addView(view);
        }
    }

    /**
     * Installs fresh click handling for this item on a pooled view. Every handler captures item,
     * so a tap reports the item currently shown.
     */
    private void bindClickListeners(ViewGroup barrageView, final RollItem item) {
        BarrageViewTag tag = (BarrageViewTag)barrageView.getTag();
        TextView nickView = tag.nickView;
        ChatItemTextView barrageText = tag.barrageText;
        // Child listeners from a previous use of this pooled view are cleared first.
        tag.headerContainer.setOnClickListener(null);
        tag.headerContainer.setClickable(false);
        nickView.setOnClickListener(null);
        nickView.setClickable(false);
        barrageText.setOnClickListener(null);
        barrageText.setClickable(false);
        // GifBarrage items react on their header, nick and text separately. All other types react
        // on the whole barrage view, because their children stay non-clickable and taps pass up to
        // the parent.
        switch (item.type) {
            // The nick and text handlers call onBarrageClickListener without a null check, so it
            // must be set before GIF barrages are shown. The header handler reports an event and
            // opens player info with source 11.
            case GifBarrage: {
                barrageView.setOnClickListener(null);
                tag.headerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.d(TAG, "(onClick) viewHolderTag.rl_player_header_container");
                        EventIds.reportEvent("oss_gif_share_barrage",
                                ModuleManager.getInstance().getModule(VideoRoomView.class).getOSSParamsForBarrage("click_barrage"), true);
                        RollText.this.roomView.showPlayerInfo(item.time, 11);
                    }
                });
                nickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.d(TAG, "(onClick) viewHolderTag.tv_player_nick");
                        // The listener is notified only when ClickUtil.isFastClick returns false.
                        if (!ClickUtil.isFastClick()) {
                            RollText.this.onBarrageClickListener.onBarrageClick(item.time, item.isLocked, item.sourceType);
                        }
                    }
                });
                barrageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.d(TAG, "(onClick) viewHolderTag.chatItemTextView");
                        if (!ClickUtil.isFastClick()) {
                            RollText.this.onBarrageClickListener.onBarrageClick(item.time, item.isLocked, item.sourceType);
                        }
                    }
                });
                break;
            }
            // Anchor level and grade barrages open anchor info for item.time rather than player
            // info.
            case AnchorGrade:
            case AnchorLevel: {
                barrageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.d(TAG, "(onClick) viewHolderTag.barrageView");
                        Logger2.d(TAG, "\u7528\u6237\u7684ID" + item.time);
                        RollText.this.roomView.showAnchorInfo(item.time, "ROOM_FRAGMENT_CHAT_AREA");
                    }
                });
                break;
            }
            // Every other type opens player info for item.time with source 11.
            default: {
                barrageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.d(TAG, "(onClick) viewHolderTag.barrageView");
                        Logger2.d(TAG, "\u7528\u6237\u7684ID" + item.time);
                        RollText.this.roomView.showPlayerInfo(item.time, 11);
                    }
                });
                break;
            }
        }
    }

    /**
     * Measures the text view unconstrained and sizes the barrage root to the text width plus 96dp
     * (80dp + 16dp), with WRAP_CONTENT height. It returns only the text width.
     */
    private int measureWidth(ViewGroup barrageView, ChatItemTextView textView) {
        // makeMeasureSpec(0, 0) is size 0 with mode UNSPECIFIED, so the text reports its natural
        // single-line width.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth = textView.getMeasuredWidth();
        // New FrameLayout params are set only when LayoutUtils.needsResize returns true for the
        // target width and the current height.
        if (LayoutUtils.needsResize(barrageView, measuredWidth + DensityUtil.dip2px(80.0f) + DensityUtil.dip2px(16.0f), barrageView.getHeight())) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(measuredWidth + DensityUtil.dip2px(80.0f) + DensityUtil.dip2px(16.0f), -2);
            Logger2.d(TAG, "\u6d4b\u91cf\u7684\u5f39\u5e55\u6587\u672c\u5bbd\u5ea6:" + params.width);
            barrageView.setLayoutParams((ViewGroup.LayoutParams)params);
        }
        return measuredWidth;
    }

    /**
     * Fills the head portrait, nick, badges and theme decorations. Three cases are handled: locked
     * items, anonymous BuDaoWang items, and the general case.
     */
    private void bindContent(ViewGroup view, RollItem item) {
        BarrageViewTag tag = (BarrageViewTag)view.getTag();
        TextView nickView = tag.nickView;
        CommonAnchorPortraitView headView = tag.headView;
        setTextContent(tag.barrageText, item);
        // Locked items always show the local player's own nick, and their guard badge is updated
        // with the item's zone and room but without a grade-up flag.
        if (item.isLocked) {
            if (item.isHighlight) {
                // The sender's zone and role are both derived from item.time, which is used as the
                // sender id here.
                String portraitUrl = this.videoModule.getPortraitUrl(UserIdUtils.getZoneId(item.time), UserIdUtils.getRoleId(item.time));
                headView.loadHeadImage("RollText", this.baseFragment.getImageCache(), portraitUrl, false);
            } else {
                headView.setHeadDrawable("RollText", R.drawable.icon_morentouxiang);
            }
            nickView.setText((CharSequence)this.videoModule.getSelfInfo().getCharInfo().getNick());
            int rankBadgeId = ViewUtils2.getRankBadgeId(item.extraValue);
            if (rankBadgeId != 0) {
                tag.submarineTailLight.setVisibility(View.VISIBLE);
                tag.submarineTailLight.setBackgroundResource(rankBadgeId);
            } else {
                tag.submarineTailLight.setVisibility(View.GONE);
            }
            int titleBadgeId = ViewUtils2.getTitleBadgeId(item.level);
            if (titleBadgeId != 0) {
                tag.pkTailLight.setVisibility(View.VISIBLE);
                tag.pkTailLight.setBackgroundResource(titleBadgeId);
            } else {
                tag.pkTailLight.setVisibility(View.GONE);
            }
            tag.decorationView.updateBadge(false, item.zoneId, item.roomId, false, false);
        } else {
            Logger2.d(TAG, "createBarrageView:  msg: " + item.text + " isHas_portrait: " + item.isHighlight + " getSenderID: " + item.time);
            // A BuDaoWang item marked anonymous shows the substitute name and icon and clears the
            // badge, unless the sender is the local player. The view is also made non-clickable.
            if (item.type == RollType.BuDaoWang && this.videoModule.getSelfInfo().getPlayerId() != item.time && item.isAnonymous) {
                nickView.setText((CharSequence)this.getResources().getString(R.string.shenmituhao));
                headView.setHeadDrawable("RollText", R.drawable.icon_shenmituhao);
                // setClickable(false) leaves the listener from bindClickListeners in place. The
                // general branch below sets clickable back to true, so a pooled view does not stay
                // disabled.
                view.setClickable(false);
                tag.decorationView.updateBadge(false, 0, 0, false, false);
                int rankBadgeId = ViewUtils2.getRankBadgeId(item.extraValue);
                if (rankBadgeId != 0) {
                    tag.submarineTailLight.setVisibility(View.VISIBLE);
                    tag.submarineTailLight.setBackgroundResource(rankBadgeId);
                } else {
                    tag.submarineTailLight.setVisibility(View.GONE);
                }
                int titleBadgeId = ViewUtils2.getTitleBadgeId(item.level);
                if (titleBadgeId != 0) {
                    tag.pkTailLight.setVisibility(View.VISIBLE);
                    tag.pkTailLight.setBackgroundResource(titleBadgeId);
                } else {
                    tag.pkTailLight.setVisibility(View.GONE);
                }
            } else {
                // Without highlight the default head drawable is used. The nick set in that case
                // is replaced right after by item.nickName.
                if (item.isHighlight) {
                    if (item.type != RollType.AnchorLevel && item.type != RollType.AnchorGrade) {
                        String portraitUrl = this.videoModule.getPortraitUrl(UserIdUtils.getZoneId(item.time), UserIdUtils.getRoleId(item.time));
                        headView.loadHeadImage("RollText", this.baseFragment.getImageCache(), portraitUrl, false);
                    } else {
                        // Anchor level and grade items load the image from getShareUrl(item.time)
                        // instead of the zone/role portrait URL.
                        String anchorPortraitUrl = this.videoModule.getShareUrl(item.time);
                        headView.loadHeadImage("RollText", this.baseFragment.getImageCache(), anchorPortraitUrl, false);
                    }
                } else {
                    headView.setHeadDrawable("RollText", R.drawable.icon_morentouxiang);
                    nickView.setText((CharSequence)this.getResources().getString(R.string.shenmituhao));
                }
                nickView.setText((CharSequence)item.nickName);
                int rankBadgeId = ViewUtils2.getRankBadgeId(item.extraValue);
                if (rankBadgeId != 0) {
                    tag.submarineTailLight.setVisibility(View.VISIBLE);
                    tag.submarineTailLight.setBackgroundResource(rankBadgeId);
                } else {
                    tag.submarineTailLight.setVisibility(View.GONE);
                }
                int titleBadgeId = ViewUtils2.getTitleBadgeId(item.level);
                if (titleBadgeId != 0) {
                    tag.pkTailLight.setVisibility(View.VISIBLE);
                    tag.pkTailLight.setBackgroundResource(titleBadgeId);
                } else {
                    tag.pkTailLight.setVisibility(View.GONE);
                }
                tag.decorationView.updateBadge(item.isGradeUp, item.zoneId, item.roomId, false, false);
                view.setClickable(true);
            }
        }
        // Theme decorations hidden by bindText are shown again only when the item's duration maps
        // to a known theme.
        if (item.duration != 0 && this.videoModule.getThemeBarrageManager().getTheme(item.duration) != null) {
            tag.headerBg.setVisibility(View.VISIBLE);
            tag.headDecoration.setVisibility(View.VISIBLE);
            tag.tailDecoration.setVisibility(View.VISIBLE);
            // For example, a 5-character nick with 9 or fewer characters of text widens the bubble
            // by 16dp, on top of the width bindText chose.
            if (nickView.getText().length() > 4 && item.text.length() <= 9) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tag.barrageText.getLayoutParams();
                params.width = params.width + DensityUtil.dip2px(16.0f);
                tag.barrageText.setLayoutParams((ViewGroup.LayoutParams)params);
            }
        }
    }

    /**
     * With a zero duration the plain text is set. With a known theme the text plus filler is set.
     * With a non-zero duration but no theme, nothing is set here and the text from bindText stays.
     */
    private void setTextContent(ChatItemTextView textView, RollItem item) {
        if (item.duration == 0) {
            textView.setText(item.text);
        } else if (this.videoModule.getThemeBarrageManager().getTheme(item.duration) != null) {
            // themed barrages get fixed filler text appended nine times
            StringBuilder builder = new StringBuilder();
            builder.append(item.text);
            int count = 9;
            int index = 0;
            while (index < count) {
                builder.append("r1e2n3b4p5l6a7s8p9c0e");
                ++index;
            }
            textView.setText(builder.toString());
        }
    }

    /**
     * Applies per-type text colors and backgrounds, then theme colors and head/tail wear, over a
     * reset default style.
     */
    private void applyStyle(ViewGroup view, RollItem item) {
        int tailwearId = 0;
        BarrageViewTag tag = (BarrageViewTag)view.getTag();
        ChatItemTextView textView = tag.barrageText;
        // Background, color, shadow, image size and padding are reset first because the view
        // comes from the pool with the previous item's style.
        textView.setBackgroundResource(R.drawable.barrage_text_bg);
        textView.setTextColor(-1);
        textView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        textView.setImageSize(DensityUtil.dip2px(14.0f));
        textView.setNeedSpecailSetVipEnterImgBound(false);
        textView.setPadding(DensityUtil.dip2px(21.0f), 0, DensityUtil.dip2px(5.0f), 0);
        textView.setContentNeedCenterVertical(false);
        // Types not listed here keep the defaults that were just reset.
        switch (item.type) {
            case AnchorLevel: 
            case AnchorGrade: {
                textView.setTextColor(this.getResources().getColor(R.color.anchor_uplevel_color));
                textView.setShadowLayer(3.0f, 1.0f, 1.0f, this.getResources().getColor(R.color.main_live_list_anthor_name));
                break;
            }
            case PlayerGuard: {
                textView.setTextColor(this.getResources().getColor(R.color.player_anchor_color));
                textView.setShadowLayer(3.0f, 1.0f, 1.0f, this.getResources().getColor(R.color.main_live_list_anthor_name));
                break;
            }
            case BuDaoWang: {
                textView.setBackgroundResource(R.drawable.barrage_text_budaowang_bg);
                break;
            }
            case GifBarrage: {
                textView.setImageSize(DensityUtil.dip2px(13.0f));
                textView.setNeedSpecailSetVipEnterImgBound(true);
                textView.setPadding(DensityUtil.dip2px(21.0f), 0, DensityUtil.dip2px(8.0f), DensityUtil.dip2px(0.0f));
                textView.setContentNeedCenterVertical(true);
                break;
            }
            default: {
                break;
            }
        }
        // The theme overrides the text color and background set by the type switch above.
        if (item.duration != 0) {
            ThemeBarrageTheme theme = this.videoModule.getThemeBarrageManager().getTheme(item.duration);
            if (theme != null) {
                textView.setTextColor(theme.getTextColor());
                textView.setBackgroundResource(R.drawable.barrage_text_theme_bg);
                // mutate() gives this view its own copy of the drawable state, so changing the
                // stroke and color does not recolor other views that share the resource.
                GradientDrawable background = (GradientDrawable)textView.getBackground().mutate();
                background.setStroke(DensityUtil.dip2px(1.0f), theme.getTextBgBorderColor());
                background.setColor(theme.getTextBgColor());
                int headwearId;
                if (theme.getHeadwear() != null) {
                    // getIdentifier returns 0 when no drawable has that name. A zero id clears the
                    // decoration image below instead of loading one.
                    headwearId = this.getResources().getIdentifier(theme.getHeadwear(), "drawable", this.context.getPackageName());
                } else {
                    headwearId = 0;
                }
                if (theme.getTailwear() != null) {
                    tailwearId = this.getResources().getIdentifier(theme.getTailwear(), "drawable", this.context.getPackageName());
                }
                // tailwearId stays 0 when the theme has no tailwear, which also clears the tail
                // image.
                tag.headDecoration.setImageDrawable(headwearId == 0 ? null : DrawableHelper.getDrawableById(this.belongUIName, headwearId));
                tag.tailDecoration.setImageDrawable(tailwearId == 0 ? null : DrawableHelper.getDrawableById(this.belongUIName, tailwearId));
                tag.headerBg.setBackgroundResource(R.drawable.bg_theme_barrage_head);
                ((GradientDrawable)tag.headerBg.getBackground().mutate()).setColor(theme.getHeadBgBorderColor());
            }
        }
    }

    /**
     * Starts the slide and records the line's timing. The interval is the time until the barrage's
     * trailing edge has entered the screen, after which the next barrage can follow without
     * overlap.
     */
    private void startFlyScreen(final ViewGroup barrageView, int line) {
        ChatItemTextView textView = ((BarrageViewTag)barrageView.getTag()).barrageText;
        float textLength = this.measureWidth(barrageView, textView);
        Logger2.d(TAG, "startFlyScreen==:  textlength: " + textLength + " view: " + textView.getText().toString().length());
        // The travel distance uses the screen width in full-screen mode and the screen height
        // otherwise.
        int screenSize = this.isFullScreen ? DensityUtil.screenWidth : DensityUtil.screenHeight;
        // The speed is 100dp per second over screenSize + text + 80dp. At density 3, with a 1080px
        // screen and 300px text, this gives (1080 + 300 + 240) / 300 * 1000 = 5400 ms.
        long duration = (long)((screenSize + textLength + DensityUtil.dip2px(80.0f)) / DensityUtil.dip2px(100.0f) * 1000.0f);
        Logger2.d(TAG, line + "\u53f7\u8f68\u9053\u6587\u5b57\u957f\u5ea6\u4e3a" + this.lines[line].textLength + "\u5f00\u59cb\u98de\u5c4f\u65f6\u95f4" + this.lines[line].startTime);
        // The barrage starts just off the right edge and ends when its text and 80dp header are
        // fully past the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(barrageView, "translationX", new float[]{screenSize, -(DensityUtil.dip2px(80.0f) + textLength)});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        // Both end and cancel return the view to the pool, so a cleared or interrupted animation
        // still frees its view.
        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                RollText.this.recycle(barrageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                RollText.this.recycle(barrageView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
        // Continuing the same example: textLength is 300 + 240 = 540, and interval = 5400 * 540 /
        // (1080 + 540) = 1800 ms.
        this.lines[line].textLength = textLength + DensityUtil.dip2px(80.0f);
        this.lines[line].startTime = SystemClock.elapsedRealtime();
        // time until the whole barrage has entered the screen, after which the line may take the next one
        this.lines[line].interval = (long)(duration * (this.lines[line].textLength / (screenSize + this.lines[line].textLength)));
    }

    /**
     * Detaches a finished barrage and returns it to the pool. The work is posted to the UI handler
     * instead of being done inside the animator callback.
     */
    public void recycle(final View view) {
        UiHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // The listener and visibility are reset because a hidden BuDaoWang view or an old
                // click target would otherwise carry over to the next use.
                view.setOnClickListener(null);
                view.setVisibility(View.VISIBLE);
                // The view is removed from both lines because the callback does not know which
                // line it flew on. Removing it from a layout that does not hold it has no effect.
                RollText.this.aboveFlyScreenLayout.removeView(view);
                RollText.this.belowFlyScreenLayout.removeView(view);
                RollText.this.barragePool.addLast((ViewGroup)view);
            }
        });
    }

    /**
     * Passed to each text view and used for decoration drawables. Views already in the pool keep
     * the value they had when they were created.
     */
    public void setBelongUIName(String belongUIName) {
        this.belongUIName = belongUIName;
    }

    public boolean isTwoSide() {
        return this.isTwoSideFly;
    }

    /**
     * Switches between one-line and two-line mode. It takes effect at the next update and
     * addToLine.
     */
    public void setIs_two_side_fly(boolean is_two_side_fly) {
        Logger2.d(TAG, "setIs_two_side_fly:  " + is_two_side_fly);
        this.isTwoSideFly = is_two_side_fly;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void hideBuDaoWang() {
        this.setBuDaoWangVisibility(View.GONE);
    }

    public void showBuDaoWang() {
        this.setBuDaoWangVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides only the on-screen BuDaoWang barrages, matched by the RollType stored under
     * tag_roll_text in both lines. Their animations keep running either way.
     */
    public void setBuDaoWangVisibility(int visibility) {
        if (this.aboveFlyScreenLayout != null && this.aboveFlyScreenLayout.getChildCount() > 0) {
            int index = 0;
            while (index < this.aboveFlyScreenLayout.getChildCount()) {
                View child = this.aboveFlyScreenLayout.getChildAt(index);
                // Children without that tag return null and never match.
                if ((RollType)child.getTag(R.id.tag_roll_text) == RollType.BuDaoWang) {
                    child.setVisibility(visibility);
                    Logger2.d(TAG, "hideBuDaoWangBeforeCutScreen \u4fee\u6539\u4e0a\u65b9\u5e03\u5c40\u4e2d\u8865\u5200\u738b\u5f39\u5e55\u53ef\u89c1\u6027_visibility:" + visibility);
                }
                ++index;
            }
        }
        if (this.belowFlyScreenLayout != null && this.belowFlyScreenLayout.getChildCount() > 0) {
            int index = 0;
            while (index < this.belowFlyScreenLayout.getChildCount()) {
                View child = this.belowFlyScreenLayout.getChildAt(index);
                if ((RollType)child.getTag(R.id.tag_roll_text) == RollType.BuDaoWang) {
                    child.setVisibility(visibility);
                    Logger2.d(TAG, "hideBuDaoWangBeforeCutScreen \u4fee\u6539\u4e0b\u65b9\u5e03\u5c40\u4e2d\u8865\u5200\u738b\u5f39\u5e55\u53ef\u89c1\u6027_visibility:" + visibility);
                }
                ++index;
            }
        }
    }

    /**
     * Cached child references for one pooled barrage view, stored as its plain view tag.
     */
    class BarrageViewTag {
        public ChatItemTextView barrageText;
        public TextView nickView;
        public CommonAnchorPortraitView headView;
        public ImageView submarineTailLight;
        public ImageView pkTailLight;
        public RelativeLayout headerContainer;
        public GuardBadgeView decorationView;
        public View headerBg;
        public ImageView tailDecoration;
        public ImageView headDecoration;
    }

    /**
     * Timing state for one line. textLength includes the 80dp header, startTime uses
     * elapsedRealtime, and interval is in milliseconds.
     */
    private class LineInfo {
        public double textLength = 0.0;
        public long startTime = 0L;
        public long interval = 0L;
    }

    /**
     * Barrage kinds. buildBarrageView stores the kind under tag_roll_text, and the bind methods
     * switch on it for styling, click handling and BuDaoWang handling.
     */
    public enum RollType {
        Normal,
        TakeSeat,
        WeekStar,
        WeekStarChampion,
        RocketGift,
        UnlockSkin,
        CharmRanking,
        Barrage,
        BuDaoWang,
        GifBarrage,
        AnchorLevel,
        AnchorGrade,
        PlayerGuard
    }

    /**
     * Receives GifBarrage nick and text taps. senderId is the item's time field, and the call is
     * only made when ClickUtil.isFastClick returns false.
     */
    public interface OnBarrageClickListener {
        void onBarrageClick(long senderId, boolean isLocked, int sourceType);
    }
}
