/*
 * Shows rocket announcements as a marquee, where each queued notice scrolls across the text view
 * and then the next one follows. addNotice appends to a bounded queue and, when idle, fades the
 * whole view in. The end of the fade-in pops the first notice and starts its scroll, and each
 * scroll that ends without being cancelled posts showNextRunnable after a short pause to take the
 * next notice. When the queue is empty the cycle is reset and the view fades out, hiding itself
 * unless a new fade-in cancelled the fade-out. The showing flag, noticeId and the two cancel flags
 * are shared between these animator callbacks.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinInfo;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * Description 火箭公告跑马灯自定义控件
 */
public class RocketPublicNoticeView extends RelativeLayout implements View.OnClickListener {

    private static String TAG = "RocketPublicNoticeView";

    private static String fragmentTag = "RoomFragment";

    private VideoRoomView roomInfo;
    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout contentView;
    private ChatItemTextView messageView;
    private ImageView tailIcon;
    private RelativeLayout mainLayout;

    /**
     * Length in milliseconds of both the fade-in and the fade-out.
     */
    private final int fadeDuration = 200;

    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    /**
     * Upper bound on queued notices; at 1000 entries addNotice logs and drops the new notice
     * instead of growing the list.
     */
    private final int maxListSize = 1000;
    /**
     * Pause in milliseconds between the natural end of one scroll and the start of the next
     * notice.
     */
    private final long hideDelay = 200l;
    /**
     * Chooses the width basis in updateLayout: DensityUtil.screenHeight when true, screenWidth
     * otherwise.
     */
    private boolean isFullScreen = false;

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    // 火箭公告列表
    private ArrayList<RocketPublicNoticeContent> noticeList = new ArrayList<RocketPublicNoticeContent>();

    // 当前火箭公告显示宽度
    private int currentWidth = 0;
    // 当前火箭公告高度
    private int currentHeight = 0;

    /**
     * True from the first addNotice until the queue runs dry or resetNotices is called; it keeps
     * addNotice from starting a second fade-in while notices are cycling and tells showIfShowing
     * and resume whether to reappear.
     */
    private boolean showing = false;
    /**
     * Scroll speed in pixels per second; calculateDuration resets it for every notice, so this
     * initial value only matters before the first one.
     */
    private float scrollSpeed = DensityUtil.dpToPx(120);

    /**
     * Room id of the notice currently on screen, or -1 when there is none; read by
     * onNoticeClicked.
     */
    private int noticeId = -1;

    /**
     * Recreated for every notice by startScrollAnimation; a running instance is cancelled before
     * it is replaced.
     */
    ObjectAnimator scrollAnimator = null;

    /**
     * Set by the scroll animator's cancel callback so that its end callback, which Android still
     * fires after a cancel, does not queue the next notice.
     */
    private boolean scrollCancelled = false;

    /**
     * Posted with hideDelay after a scroll finishes and removed again in resetNotices, so a reset
     * breaks the chain.
     */
    Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNextNotice();
        }
    };

    public RocketPublicNoticeView(Context context) {
        this(context,null);
    }

    public RocketPublicNoticeView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RocketPublicNoticeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;

		initViews();
	}

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as repeated are ignored, so a double tap cannot start two
        // room entries.
        if(ClickUtil.isRepeatClick())
            return;

        switch (v.getId()) {
            case R.id.tv_public_notice_msg://点击火箭公告文字,进入对应房间
                onNoticeClicked();
                break;
			default:
				break;
		}
	}

    /**
     * Set when fadeIn cancels the fade-out, so the fade-out's end callback does not hide a view
     * that is fading back in; cleared whenever a fade-out starts.
     */
    private boolean cancelFadeOut = false;

    /**
     * Set per notice from its valid flag; selects the slower scroll speed, the image prefix and
     * the room-entry source.
     */
    private boolean isVipNotice = false;

    private void initViews() {
        roomInfo = ModuleManager.getInstance().getModule(VideoRoomView.class);

        inflater = LayoutInflater.from(context);

        // 绑定控件
        contentView = (RelativeLayout) inflater.inflate(R.layout.room_rocket_public_notice_layout, this, true);
        messageView = (ChatItemTextView) contentView.findViewById(R.id.tv_public_notice_msg);
        tailIcon = (ImageView) contentView.findViewById(R.id.iv_rocket_tail_icon);
        mainLayout = (RelativeLayout) contentView.findViewById(R.id.rl_rocket_public_notice_main);
        messageView.setImageSize(DensityUtil.dpToPx(15));
        messageView.setNeedSpecailSetVipEnterImgBound(true);
        messageView.setContentNeedCenterVertical(true);
        // Initial width assumes the non-full-screen layout, the same formula updateLayout uses: at
        // density 3 a 1080px screen gives 1080 - 384 = 696px.
        currentWidth = DensityUtil.screenWidth - DensityUtil.dpToPx(128);
        currentHeight = (int) context.getResources().getDimension(R.dimen.room_rocket_public_notice_height);
        // 设置监听器
        messageView.setOnClickListener(this);

        initAnimators();
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        // The fade animators drive the alpha of this whole view, not just the text, and are built
        // once and restarted for every cycle.
        fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.setDuration(fadeDuration);
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Logger2.debug(TAG,"mFadeIn_onAnimationStart");
                scrollCancelled = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Logger2.debug(TAG,"mFadeIn_onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger2.debug(TAG,"mFadeIn_onAnimationEnd");

                // Scrolling starts only while a cycle is active; a resetNotices during the fade
                // leaves showing false and nothing scrolls.
                if (showing)
                    showNextNotice();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Logger2.debug(TAG,"mFadeIn_onAnimationCancel");
            }
        });

        fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.setDuration(fadeDuration);
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Logger2.debug(TAG,"mFadeOut_onAnimationStart");
                scrollCancelled = false;
                // A new fade-out clears any earlier cancel so that this run can hide the view when
                // it finishes.
                cancelFadeOut = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Logger2.debug(TAG,"mFadeOut_onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger2.debug(TAG,"mFadeOut_onAnimationEnd_mIsCancelFadeOut:" + cancelFadeOut);
                if(cancelFadeOut == false) { // 真正的淡出消失
                    hide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Logger2.debug(TAG,"mFadeOut_onAnimationCancel");
                // Android calls onAnimationEnd right after onAnimationCancel, so this flag is what
                // keeps hide() from running when fadeIn interrupts the fade-out.
                cancelFadeOut = true;
            }
        });
    }

    public void show() {
        Logger2.debug(TAG, "show");
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        Logger2.debug(TAG,"hide");
        setVisibility(View.GONE);
    }

    /**
     * Restores visibility only while a notice cycle is in progress; resume does the same check.
     */
    public void showIfShowing() {
        if(showing)
            show();
    }

    public void clearNoticeList() {
        Logger2.debug(TAG, "clearNoticeList");
        noticeList.clear();
    }

    public void addNotice(RocketPublicNoticeContent rocketPublicNoticeContent) {
        Logger2.debug(TAG, "addToNoticeList rocketPublicNoticeContent_mIsShowing:" + showing);
        // At the cap the notice is discarded rather than queued.
        if(noticeList != null && noticeList.size() >= maxListSize) {
            Logger2.error(TAG, "当前火箭公告列表已达最大值 不在插入队列 mPublicNoticeList.size:" + noticeList.size());
            return;
        }
        noticeList.add(rocketPublicNoticeContent);
        // The cycle is started only from idle; while notices are cycling the new one waits in the
        // queue until showNextNotice reaches it.
        if (!showing) {
            showing = true;
            fadeIn();
        }
    }

    public void setPublicNoticeSkin(RocketSkinInfo info) {
        if (info != null) {
            messageView.setTextColor(info.getDefaultColor());
            // The skin names its tail icon by drawable resource name; getIdentifier returns 0 when
            // no drawable matches, which leaves the icon visible but empty.
            int iconResId = info.getTailIcon() != null ? getResources().getIdentifier(info.getTailIcon(), "drawable", context.getPackageName()) : 0;
            tailIcon.setImageDrawable(iconResId == 0 ? null : DrawableHelper.getDrawableById(fragmentTag, iconResId));
            tailIcon.setVisibility(View.VISIBLE);
            mainLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_paomadengshizhounian));
        } else {
            messageView.setTextColor(Color.parseColor("#ffffff"));
            tailIcon.setVisibility(View.GONE);
            mainLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_paomadeng));
        }
    }

    private void onNoticeClicked() {
        Logger2.debug(TAG, "clickPuclicNoticeText");
        int enterRoomSource;
        int currentRoomId = roomInfo.getCurrentRoomId();
        // Nothing happens when no notice is on screen (-1) or the notice belongs to the room the
        // user is already in.
        if (noticeId != -1 && currentRoomId != noticeId) {
            // VIP notices and rocket-gift notices report different enter sources.
            enterRoomSource = isVipNotice? EnterRoomSource.ERS_VideoPk2017MatchRecult.swigValue():EnterRoomSource.ERS_RocketGift.swigValue();
            RoomEnterOptions newOptions = new RoomEnterOptions();
            newOptions.setRoomId(noticeId);
            newOptions.setEnterSource(enterRoomSource);
            VideoHelper.enterRoomById2(newOptions);
        }
    }

    public void updateFullScreen(boolean isFullScreen) {
        Logger2.debug(TAG, "clickPuclicNoticeText_isFullScreen:" + isFullScreen);
        setIsFullScreen(isFullScreen);
        updateLayout();
    }

    private void updateLayout() {
        // Both cases keep a 128dp margin; only the screen dimension used as the base changes.
        if (isFullScreen) {
            currentWidth = DensityUtil.screenHeight - DensityUtil.dpToPx(128);
        } else {
            currentWidth = DensityUtil.screenWidth - DensityUtil.dpToPx(128);
        }

        // Layout params are replaced only when LayoutUtils reports a size change, and only the
        // width is written; the cast requires the parent to be a RelativeLayout.
        boolean needSetLayoutParams = LayoutUtils.needsResize(this, currentWidth, currentHeight);
        Logger2.debug(TAG, "ShareChannelView_changeLayout needSetLayoutParams:" + needSetLayoutParams + "---mCurrentViewWidth:" + currentWidth + "---mCurrentViewHeight:" + currentHeight);
        if (needSetLayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
            layoutParams.width = currentWidth;
            setLayoutParams(layoutParams);
        }
    }

    private void fadeIn() {

        Logger2.debug(TAG,"fadeIn");
        show();
        // A fade-out still running is cancelled first; its cancel callback sets cancelFadeOut so
        // it does not hide the view after this fade-in.
        if(fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        fadeInAnimator.start();
    }

    private void fadeOut() {
        fadeOutAnimator.start();
    }

    private float getPublicNoticeItemLength() {
        return TextHelper.measureTextWidth(messageView);
    }

    private long calculateDuration() {
        if (isVipNotice) {
            scrollSpeed = DensityUtil.dpToPx(40);
        } else {
            scrollSpeed = DensityUtil.dpToPx(120);
        }
        // Duration in ms = (view width + text width) * 1000 / speed. At density 2, a width of
        // 824px, text of 400px and a speed of 240px/s give 1224 * 1000 / 240 = 5100ms; a VIP
        // notice at 80px/s takes 15300ms.
        float showTimes = (((long) currentWidth + (long) getPublicNoticeItemLength()) * 1000l) / (scrollSpeed);
        Logger2.info(TAG, "caculateShowTimes_showTimes:" + showTimes + "---mCurrentViewWidth:" + currentWidth + "---getPublicNoticeItemLength():" + getPublicNoticeItemLength() + "---mSpeed:" + scrollSpeed);
        return (long) showTimes;
    }

    private void startScrollAnimation() {

        // Both ends share the -600dp offset, so the text travels currentWidth + text width + 60dp;
        // the extra 60dp is not counted in calculateDuration, so the real speed is a little above
        // scrollSpeed.
        float startX = -DensityUtil.dpToPx(600) + currentWidth;
        float endX = -DensityUtil.dpToPx(600) - getPublicNoticeItemLength() - DensityUtil.dpToPx(60);
        long duration = calculateDuration();

        messageView.setTranslationX(0);

        Logger2.debug(TAG, "showAnimation_startPositionX:" + startX + "---endPositionX:" + endX + calculateDuration() + "---duration:" + duration);

        // The previous scroll is cancelled so that its end callback, seeing scrollCancelled, does
        // not post another showNextRunnable.
        if(scrollAnimator != null && scrollAnimator.isRunning())
            scrollAnimator.cancel();

        scrollAnimator = ObjectAnimator.ofFloat(messageView, "translationX", startX, endX);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.setDuration(duration);
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                scrollCancelled = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A natural end schedules the next notice after hideDelay; a cancelled scroll ends
                // the chain here.
                if (!scrollCancelled) {
                    UiHandler.getInstance().postDelayed(hideDelay, showNextRunnable);
                    return;
                }
                Logger2.error(TAG,"showPublicNoticeAnimation 当前火箭公告动画已被取消");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                scrollCancelled = true;
            }
        });
        scrollAnimator.start();
    }

    private void showNextNotice() {

        boolean hasItem = hasNotices();
        Logger2.debug(TAG, "executePublicNoticeList_hasItem:" + hasItem);
        if(hasItem){
            scrollCancelled = false;
            // Stops a scroll that is still running; its cancel callback sets scrollCancelled
            // again, and the new animator's start callback clears it.
            if(scrollAnimator != null && scrollAnimator.isRunning())
                scrollAnimator.cancel();
            // resetNotices hides the text at the end of a cycle, so it must be made visible again
            // for the next one.
            if(messageView.getVisibility() != View.VISIBLE){
                messageView.setVisibility(View.VISIBLE);
            }

            RocketPublicNoticeContent rocketPublicNoticeContent = popNextNotice();

            Logger2.debug(TAG, "executePublicNoticeList_rocketPublicNoticeContent:" + rocketPublicNoticeContent);
            // Remembered so that a tap on the text enters this notice's room.
            noticeId = rocketPublicNoticeContent.rocketGiftRoomId;
            // The valid flag marks a VIP notice, whose text gets an image-tag prefix from roomInfo
            // and scrolls at the slower speed.
            if (rocketPublicNoticeContent.valid) {
                isVipNotice = true;
                String prefix = roomInfo.getImageTag(R.drawable.bg_pkgonggao);
                messageView.setText(prefix + rocketPublicNoticeContent.text);
            } else {
                isVipNotice = false;
                messageView.setText(rocketPublicNoticeContent.text);
            }
            startScrollAnimation();
            return;
        }
        // The queue is empty: the cycle ends without an immediate hide, and the fade-out hides the
        // view when it completes.
        resetNotices(false);
        fadeOut();
    }

    private boolean hasNotices() {
        return noticeList != null && noticeList.size() > 0;
    }

    /**
     * Stops the current cycle by clearing showing and noticeId, dropping any pending next-notice
     * post and the running scroll, and hiding the text. The queue itself is kept, and the whole
     * view is hidden at once only when distinctHide is true.
     */
    public void resetNotices(boolean distinctHide) {
        Logger2.debug(TAG, "(resetWhenNoMoreItem) distinctHide:" + distinctHide);
        showing = false;
        noticeId = -1;
        UiHandler.getInstance().removeCallback(showNextRunnable);
        if(scrollAnimator != null && scrollAnimator.isRunning())
            scrollAnimator.cancel();
        messageView.setVisibility(View.GONE);
        if(distinctHide)
            hide();
    }

    /**
     * Removes and returns the head of the queue in first-in first-out order, or null when it is
     * empty; showNextNotice calls it only after hasNotices.
     */
    private RocketPublicNoticeContent popNextNotice() {
        RocketPublicNoticeContent rocketPublicNoticeContent = null;
        if (!noticeList.isEmpty()) {
            rocketPublicNoticeContent = noticeList.remove(0);
        }
        Logger2.debug(TAG,"popItemFromListToDisplay_rocketPublicNoticeContent:" + rocketPublicNoticeContent);
        return rocketPublicNoticeContent;
    }

    /**
     * Re-shows the view after it was hidden from outside, but only while a cycle is running.
     */
    public void resume() {
        if(showing)
            setVisibility(View.VISIBLE);
    }
}
