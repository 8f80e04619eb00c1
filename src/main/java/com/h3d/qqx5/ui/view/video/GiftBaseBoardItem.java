/*
 * Draws one gift banner row: the sender's portrait and badges, nickname, a description with the
 * gift name and icon, and either a single count or a combo count. showSingleGift and
 * showContinuationGift pick colours and effect frames from the gift's totals, fill the views and
 * slide mainLayout in. When the slide ends, the number pops and two timers are posted: a 200 ms
 * report to HideCompleteListener and a 2200 ms fade-out. Repeat sends go through slideInGift,
 * which updates the count and may first play a coloured sweep. Flags such as isShowing,
 * isContinuation and hasSpecialBg, plus currentGift, carry state between calls and animator
 * callbacks.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.VideoSourceType;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.GuardBadgeView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部礼物横幅view
 *
 */
public class GiftBaseBoardItem extends RelativeLayout implements View.OnClickListener {

    /**
     * Log tag for state-change messages; the number-sizing logs use uiTag instead.
     */
    private static final String TAG = "GiftBaseBoard";

    /**
     * Kept for creating GuardBadgeView instances in showPlayerHeaderView; only the three inflating
     * constructors set it.
     */
    private Context context;

    private LayoutInflater inflater;

    // 横幅显示类型
    private final int typeNone = 0;
    /**
     * typeSingle and typeSingleLight are both 1, and typeContinuation and typeContinuationLight
     * are both 2. Passing the Light names to updateBackgroundByStatus therefore lands in the same
     * branches as the plain names; typeNone and typeZero are both 0.
     */
    private final int typeSingle = 1;
    private final int typeContinuation = 2;
    private final int typeSingleLight = 1;
    private final int typeContinuationLight = 2;
    /**
     * Tier codes 1 to 4 select a coloured sweep strip in showSpecialBackground; resolveSpecialTier
     * maps totals of exactly 5, 10, 50 and 100 onto 1, 2, 3 and 4.
     */
    private final int typeTier3 = 3; // 50
    private final int typeTier4 = 4; // 100
    private final int typeZero = 0; // 非特殊数字

    // 特殊数字
    private final int countStep5 = 5;
    /**
     * These are the exact totals that trigger a sweep in resolveSpecialTier and the band bounds in
     * updateBackgroundByStatus: 5 to 9 is green, 10 to 49 blue, 50 to 99 yellow, and 100 upward
     * red.
     */
    private final int countStep10 = 10;
    private final int countStep50 = 50;
    private final int countStep100 = 100;

    /**
     * mainLayout is the part that slides in, fades out and is hidden; continuationView is the
     * strip swept across by showSpecialBackground; leftMainView carries the band background.
     */
    private RelativeLayout mainLayout;
    private View continuationView;
    private View leftMainView;

    /* 头像 */
    private ImageView headImage; // 头像
    private RelativeLayout headerContainer;
    /**
     * Replaced by a new instance on every showPlayerHeaderView call rather than updated in place.
     */
    GuardBadgeView guardBadge;

    /* 礼物信息 */
    private TextView nickText; // 昵称
    private ChatItemTextView giftDescText; // 赠送描述
    private TextView continuationCountText; // 礼数
    private ImageView giftIcon; // 礼物图标
    /**
     * Visible only for levels 1 to 6 passed to setPKActivityTailLIghtLevel.
     */
    private ImageView pkTailLight;
    private ImageView submarineTailLight; // 潜艇尾灯

    private ImageView continuationMulImage; // 礼物连击后*背景

    /* 连击 */
    private LinearLayout singleNumberLayout; // 单品礼数
    private StrokeTextView singleNumberText; // 单品礼数
    private LinearLayout continuationNumberLayout; // 连击礼数
    private StrokeTextView continuationNumberText; // 连击礼数

    /**
     * blastImage plays over the combo number while contAnimSet runs, and blastSingleImage while
     * singleAnimSet runs; both play the frames in playerFrames.
     */
    private ImageView blastImage; // 连击光效
    private ImageView blastSingleImage; // 单礼物连击光效
    /**
     * Five-frame glow started by showStarEffect and hidden removeIconDelayMs later from the
     * sweep's end callback.
     */
    private ImageView starGifImage;

    private long displayDurationMs = 3000;

    /**
     * The same 500 ms is used for the slide-in of mainLayout and for the sweep of
     * continuationView.
     */
    private long slideDurationMs = 500; // 横幅滑动
    /**
     * The four pop stages run back to back: 150 + 100 + 100 + 150 = 500 ms for a whole number pop.
     */
    private long scaleUpDurationMs = 150;
    private long shrinkDurationMs = 100;
    private long vanishDurationMs = 100;
    private long growDurationMs = 150;
    /**
     * Length of the upward fade in fadeOutAndHide.
     */
    private long fadeDurationMs = 100;

    /**
     * Delay before starGifImage is hidden after showStarEffect starts it.
     */
    private int removeIconDelayMs = 500;

    /**
     * Added to the first three pop stages when scheduling the fade, which gives 150 + 100 + 100 +
     * 1850 = 2200 ms after startNumberAnimation.
     */
    private int holdDurationMs = 1850;

    /**
     * Single-number pop animators, built once in initNumberAnimators and replayed by
     * startNumberAnimation.
     */
    ObjectAnimator singleScaleUpX = null;
    ObjectAnimator singleScaleUpY = null;
    ObjectAnimator singleShrinkX = null;
    ObjectAnimator singleShrinkY = null;
    ObjectAnimator singleVanishX = null;
    ObjectAnimator singleVanishY = null;
    ObjectAnimator singleGrowX = null;
    ObjectAnimator singleGrowY = null;
    AnimatorSet singleAnimSet = null;

    /**
     * Combo-number pop animators, built and replayed the same way as the single set but targeting
     * continuationNumberLayout.
     */
    ObjectAnimator contScaleUpX = null;
    ObjectAnimator contScaleUpY = null;
    ObjectAnimator contShrinkX = null;
    ObjectAnimator contShrinkY = null;
    ObjectAnimator contVanishX = null;
    ObjectAnimator contVanishY = null;
    ObjectAnimator contGrowX = null;
    ObjectAnimator contGrowY = null;
    AnimatorSet contAnimSet = null;

    /**
     * Pixel width of a fixed sample line measured in initViews; descriptions that measure wider
     * are clipped to this width in updateGiftView.
     */
    int nickMinWidth = 0;

    /**
     * These hold resource ids, not resolved colours; every use passes them through
     * getResources().getColor.
     */
    private int giftNameSingleColor = R.color.gift_baseboard_gift_name_single;
    private int giftNameSingleCommonColor = R.color.gift_baseboard_gift_name_single_common;
    private int giftNameMulColor = R.color.gift_baseboard_gift_name_mul;

    private int sendCountSingleColor = R.color.gift_baseboard_send_count_single;
    private int sendCountMulColor = R.color.gift_baseboard_send_count_mul;
    private int sendCountLvColor = R.color.gift_baseboard_send_count_lv; // 绿色字体
    private int sendCountLanColor = R.color.gift_baseboard_send_count_lan; // 蓝色字体
    private int sendCountHuangColor = R.color.gift_baseboard_send_count_huang; // 黄色字体
    private int sendCountHongColor = R.color.gift_baseboard_send_count_hong;// 红色字体

    private int lotteryItemColor = R.color.lottery_base_board_item_color; // 转盘相关文本颜色

    long lastUpdateTime = 0;

    /**
     * Passed as the key to every drawable lookup, frame animation and portrait load made by this
     * banner.
     */
    private String uiTag = ""; // 当前界面标签

    private boolean isContinuation = false; // 当前是否连击
    private boolean isShowing = false; // 横幅正在显示状态
    /**
     * Set by every show call and cleared only by markIdle and hideImmediately; fadeOutAndHide
     * leaves it true.
     */
    private boolean isActive = false; // 横幅是否有效

    private boolean isPendingRemoval = false;
    /**
     * Set when the slide-in ends and cleared by markIdle and fadeOutAndHide; updateTranslationX
     * does nothing while it is false.
     */
    private boolean isSlideInDone = false; // 当前横幅滑动动画是否完成

    /**
     * Cleared by fadeOutAndHide and hideImmediately, after which portrait taps are ignored and
     * isSameGiftAsCurrent returns false.
     */
    private GiftData currentGift = null; // 横幅当前绑定的礼物

    /**
     * Its image cache is needed to load the portrait; the XML constructors leave it null until
     * setBaseFragment is called.
     */
    private BaseFragment baseFragment;
    private GiftBaseBoardItem.PlayerHeaderClickListener playerHeaderListener;
    private GiftBaseBoardItem.HideCompleteListener hideListener;

    /**
     * Room module fetched in initViews; it supplies portrait URLs, gift drawables and the
     * gift-effect switch.
     */
    private VideoRoomView giftSettings;

    /**
     * Reported back through HideCompleteListener so the owner can tell which banner finished.
     */
    private int itemTag = 0;

    /**
     * inflate with attachToRoot true returns the root, which is this view, so the lookups in
     * initViews search this banner's own children.
     */
    private View itemView;

    /**
     * Does not inflate the layout or call initViews, so every view field stays null with this
     * constructor.
     */
    public GiftBaseBoardItem(Context context) {
        super(context);
    }

    /**
     * Receives currentGift.getSendTime() when the portrait is tapped.
     */
    public interface PlayerHeaderClickListener {
        void onPlayerHeaderClick(long userId);
    }

    /**
     * Called with needLayout false 200 ms after each number pop starts, and with true when the
     * fade-out finishes; the boolean result is not used here.
     */
    public interface HideCompleteListener {
        /**
         * @param tag
         *            当前横幅唯一标识
         */
        boolean onHideComplete(int tag, boolean needLayout);
    }

    /**
     * Posted by scheduleHide; hideListener must be set before it runs, since it is called without
     * a null check.
     */
    Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            Logger2.debug(TAG, "GiftData_mRunableRunnable");
            hideListener.onHideComplete(itemTag, false);
        }
    };

    /**
     * Posted by scheduleHide for the delayed fade; every show call and slideInGift remove it
     * first, so a newer display is not faded by an older timer.
     */
    Runnable fadeRunnable = new Runnable() {

        @Override
        public void run() {
            Logger2.debug(TAG, "GiftData_mRunableRunnable2");
            fadeOutAndHide();
        }
    };

    /**
     * XML inflation path: it builds the row and finds its views but leaves baseFragment null, so
     * portraits load only after setBaseFragment.
     */
    public GiftBaseBoardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.room_giftbaseboard_layout_item,
                this, true);
        initViews();
    }

    public GiftBaseBoardItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.room_giftbaseboard_layout_item,
                this, true);
        initViews();
    }

    /**
     * Programmatic path that also takes the fragment whose image cache loads portraits and the tag
     * used for every resource load.
     */
    public GiftBaseBoardItem(Context context, BaseFragment fragment,
                             String UITag) {
        super(context, null);
        this.context = context;
        inflater = LayoutInflater.from(context);

        itemView = inflater.inflate(R.layout.room_giftbaseboard_layout_item,
                this, true);
        baseFragment = fragment;

        this.uiTag = UITag;
        initViews();
    }

    /**
     * 横幅是否有效
     *
     * @return
     */
    public boolean isGiftActive() {
        return this.isActive;
    }

    /**
     * Decides whether playSlideInAnimation aims at slideOffsetX or at the screen width; it takes
     * effect on the next slide.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setItemTag(int tag) {
        itemTag = tag;
    }

    public void setOnPlayerHeaderClickListener(
            GiftBaseBoardItem.PlayerHeaderClickListener listener) {
        this.playerHeaderListener = listener;
    }

    public void setHideAnimationCompleteListener(
            GiftBaseBoardItem.HideCompleteListener listener) {
        this.hideListener = listener;
    }

    /**
     * Switches later number, name-colour and pop calls between single and combo presentation; the
     * show methods overwrite it.
     */
    public void setIsContinuation(boolean b) {
        isContinuation = b;
    }

    public void setBaseFragment(BaseFragment sendGiftFragment) {
        baseFragment = sendGiftFragment;

    }

    public boolean isGiftShowing() {
        return isShowing;
    }

    /**
     * 初始化
     */
    private void initViews() {

        // Fetched first because updateGiftView and setGiftContent depend on it.
        giftSettings = ModuleManager.getInstance().getModule(VideoRoomView.class);

        mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_giftbase_item_main);
        continuationView = itemView.findViewById(R.id.rl_giftbase_item_isContinuation);
        leftMainView = itemView.findViewById(R.id.rl_giftbase_item_leftmain);
        headerContainer = (RelativeLayout) itemView.findViewById(R.id.rl_player_header_container);
        headImage = (ImageView) itemView.findViewById(R.id.img_head_view);
        nickText = (TextView) itemView.findViewById(R.id.tv_sendgift_player_nick);
        giftDescText = (ChatItemTextView) itemView.findViewById(R.id.tv_sendgift_giftdescribe);
        continuationCountText = (TextView) itemView.findViewById(R.id.tv_sendgift_continuation_count);
        giftIcon = (ImageView) itemView.findViewById(R.id.iv_sendgift_gift_icon);
        submarineTailLight = (ImageView) itemView.findViewById(R.id.iv_submarine_tail_light);
        pkTailLight = (ImageView) itemView.findViewById(R.id.iv_pk_tail_light);

        singleNumberLayout = (LinearLayout) itemView.findViewById(R.id.rl_sendgift_number_single);
        singleNumberText = (StrokeTextView) itemView.findViewById(R.id.tv_sendgift_number_single);

        continuationNumberLayout = (LinearLayout) itemView.findViewById(R.id.rl_sendgift_number_continuation);
        continuationNumberText = (StrokeTextView) itemView.findViewById(R.id.tv_sendgift_number_continuation);

        // Both colours start fixed here; setNumColor later recolours only the combo number by
        // band.
        singleNumberText.setTextColor(getResources().getColor(sendCountSingleColor));
        continuationNumberText.setTextColor(getResources().getColor(sendCountMulColor));

        singleNumberText.setStrokeWidth(DensityUtil.dpToPx(1));
        continuationNumberText.setStrokeWidth(DensityUtil.dpToPx(1));

        blastImage = (ImageView) itemView.findViewById(R.id.img_blast); // 光效
        blastSingleImage = (ImageView) itemView.findViewById(R.id.img_blast_single); // 单个光效

        starGifImage = (ImageView) itemView.findViewById(R.id.iv_sendgift_star_gif);

        continuationMulImage = (ImageView) itemView.findViewById(R.id.iv_sendgift_continuation_mul);

        headImage.setOnClickListener(this);

        // Two sample strings are measured off-screen. The first sets nickText's fixed width, and
        // the second becomes nickMinWidth, the cap applied to the gift description.
        TextView giftTextTemp = new TextView(getContext());
        giftTextTemp.setText("啊啊啊啊啊啊"); // 最长文本缓存

        TextView playerNickTextTemp = new TextView(getContext());
        playerNickTextTemp.setText("送  啊啊啊啊啊"); // 最长文本缓存

        int textMinLengthGiftCount = (int) TextHelper.measureTextWidth(giftTextTemp);
        nickMinWidth = (int) TextHelper.measureTextWidth(playerNickTextTemp);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nickText.getLayoutParams();
        // The width is changed on the existing params object without calling setLayoutParams, so
        // it applies at the next layout pass.
        layoutParams.width = textMinLengthGiftCount;

        // The animators target the number layouts found above, so they must be built after the
        // lookups.
        initNumberAnimators();
        initFrameLists();
    }

    private float startScale = 1.8f;
    private float endScale = 1.0f;

    /**
     * Builds two identical four-stage pop sequences, one per number layout: scale 1 to 1.8, 1.8 to
     * 0.8, 0.8 to 0, then 0 to 1, with X and Y moving together. The number briefly disappears
     * before it regrows to normal size.
     */
    private void initNumberAnimators() {
        singleScaleUpX = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
                new float[]{1f, startScale});
        singleScaleUpY = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
                new float[]{1f, startScale});

        singleScaleUpY.setDuration(scaleUpDurationMs);
        singleScaleUpX.setDuration(scaleUpDurationMs);

        singleShrinkX = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
                new float[]{startScale, 0.8f});
        singleShrinkY = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
                new float[]{startScale, 0.8f});

        singleShrinkX.setDuration(shrinkDurationMs);
        singleShrinkY.setDuration(shrinkDurationMs);

        singleVanishX = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
                new float[]{0.8f, 0.f});
        singleVanishY = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
                new float[]{0.8f, 0.f});

        singleVanishX.setDuration(vanishDurationMs);
        singleVanishY.setDuration(vanishDurationMs);

        singleGrowX = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
                new float[]{0.f, endScale});
        singleGrowY = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
                new float[]{0.f, endScale});

        singleGrowX.setDuration(growDurationMs);
        singleGrowY.setDuration(growDurationMs);

        singleAnimSet = new AnimatorSet();

        // Each play/after pair chains one stage after the previous one, and each play/with pair
        // adds its Y twin, giving the order scale-up, shrink, vanish, grow.
        singleAnimSet.play(singleGrowX).after(singleVanishX);
        singleAnimSet.play(singleVanishX).after(singleShrinkX);
        singleAnimSet.play(singleShrinkX).after(singleScaleUpX);
        singleAnimSet.play(singleScaleUpX).with(singleScaleUpY);
        singleAnimSet.play(singleShrinkX).with(singleShrinkY);
        singleAnimSet.play(singleVanishX).with(singleVanishY);
        singleAnimSet.play(singleGrowX).with(singleGrowY);

        // The single blast image is visible only while this set runs. Cancelling a running set
        // also fires onAnimationEnd, so a restart in startNumberAnimation hides the image and
        // shows it again.
        singleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                showBlastSingleEffect();
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                hideBlastSingleEffect();
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationCancel");
            }
        });

        // Combo copy of the same sequence, targeting continuationNumberLayout and driving
        // blastImage instead.
        contScaleUpX = ObjectAnimator.ofFloat(continuationNumberLayout,
                "scaleX", new float[]{1f, startScale});
        contScaleUpY = ObjectAnimator.ofFloat(continuationNumberLayout,
                "scaleY", new float[]{1f, startScale});

        contScaleUpY.setDuration(scaleUpDurationMs);
        contScaleUpX.setDuration(scaleUpDurationMs);

        contShrinkX = ObjectAnimator.ofFloat(continuationNumberLayout,
                "scaleX", new float[]{startScale, 0.8f});
        contShrinkY = ObjectAnimator.ofFloat(continuationNumberLayout,
                "scaleY", new float[]{startScale, 0.8f});

        contShrinkX.setDuration(shrinkDurationMs);
        contShrinkY.setDuration(shrinkDurationMs);

        contVanishX = ObjectAnimator.ofFloat(continuationNumberLayout,
                "scaleX", new float[]{0.8f, 0.f});
        contVanishY = ObjectAnimator.ofFloat(continuationNumberLayout,
                "scaleY", new float[]{0.8f, 0.f});

        contVanishX.setDuration(vanishDurationMs);
        contVanishY.setDuration(vanishDurationMs);

        contGrowX = ObjectAnimator.ofFloat(continuationNumberLayout, "scaleX",
                new float[]{0.f, endScale});
        contGrowY = ObjectAnimator.ofFloat(continuationNumberLayout, "scaleY",
                new float[]{0.f, endScale});

        contGrowX.setDuration(growDurationMs);
        contGrowY.setDuration(growDurationMs);

        contAnimSet = new AnimatorSet();

        contAnimSet.play(contGrowX).after(contVanishX);
        contAnimSet.play(contVanishX).after(contShrinkX);
        contAnimSet.play(contShrinkX).after(contScaleUpX);
        contAnimSet.play(contScaleUpX).with(contScaleUpY);
        contAnimSet.play(contShrinkX).with(contShrinkY);
        contAnimSet.play(contVanishX).with(contVanishY);
        contAnimSet.play(contGrowX).with(contGrowY);

        contAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationStart");

                showBlastEffect();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationEnd");

                hideBlastEffect();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Logger2.debug(TAG, "exeSendGiftNumberAnimator_onAnimationCancel");
            }
        });
    }

    /**
     * 设置连击数字颜色
     *
     * @param numColorRes
     */
    private void setNumColor(int numColorRes) {
        continuationNumberText.setTextColor(getResources().getColor(
                numColorRes));
    }

    /**
     * 设置连击*背景图
     *
     * @param xRes
     */
    private void setXResource(int xRes) {
        continuationMulImage.setBackgroundResource(xRes);
    }

    /**
     * 保存光效帧列表
     *
     * @param frames
     */
    private void setPlayeList(List<Integer> frames) {
        // Copies the caller's list rather than keeping it, so the blast effects play whichever
        // band colour the latest updateBackgroundByStatus chose.
        playerFrames.clear();
        playerFrames.addAll(frames);
    }

    /**
     * Plays the current playerFrames, so the blast colour follows the band picked by the last
     * background update.
     */
    public void showBlastEffect() {

        blastImage.setVisibility(View.VISIBLE);
        GifAnimationManager.getInstance().setPngGifToImageView(blastImage,
                playerFrames, 18, false, uiTag);
    }

    public void hideBlastEffect() {

        blastImage.setVisibility(View.GONE);
    }

    public void showBlastSingleEffect() {

        blastSingleImage.setVisibility(View.VISIBLE);
        GifAnimationManager.getInstance().setPngGifToImageView(blastSingleImage,
                playerFrames, 18, false, uiTag);
    }

    public void hideBlastSingleEffect() {

        blastSingleImage.setVisibility(View.GONE);
    }

    public void showStarEffect() {

        // Builds the five-frame list on first use and reuses it afterwards.
        if (blastFrames == null) {
            blastFrames = new ArrayList<Integer>();

            blastFrames.add(R.drawable.bg_dibanfaguangyi);
            blastFrames.add(R.drawable.bg_dibanfaguanger);
            blastFrames.add(R.drawable.bg_dibanfaguangsan);
            blastFrames.add(R.drawable.bg_dibanfaguangsi);
            blastFrames.add(R.drawable.bg_dibanfaguangwu);
        }

        starGifImage.setVisibility(View.VISIBLE);
        GifAnimationManager.getInstance().setPngGifToImageView(starGifImage,
                blastFrames, 50, false, uiTag);

    }

    /**
     * Null until showStarEffect first runs.
     */
    private List<Integer> blastFrames = null;
    /**
     * initFrameLists fills each of these with 16 frames; updateBackgroundByStatus copies one of
     * them into playerFrames.
     */
    private List<Integer> defaultEffectFrames = new ArrayList<Integer>();
    private List<Integer> blueEffectFrames = new ArrayList<Integer>();
    private List<Integer> yellowEffectFrames = new ArrayList<Integer>();
    private List<Integer> greenEffectFrames = new ArrayList<Integer>();
    private List<Integer> redEffectFrames = new ArrayList<Integer>();
    private List<Integer> playerFrames = new ArrayList<Integer>();

    /**
     * Set by clearAnimation and reset by playSlideInAnimation; a slide that ends while it is set
     * skips the bottom effect.
     */
    private boolean isCleared = false;
    /**
     * Read in slideInGift right after resolveSpecialTier and again when the sweep ends. A later
     * slideInGift can therefore change which branch an earlier sweep's end takes.
     */
    private boolean hasSpecialBg = false; // 是否亮色特殊背景

    private boolean isFullScreen = false;
    private boolean isOffsetDirty = false;
    /**
     * Reference position used by playSlideInAnimation and updateTranslationX; updateTranslationX
     * moves the row by the difference from it.
     */
    private int slideOffsetX = 0;

    /**
     * 显示单次礼物横幅
     *
     * @param giftData
     */
    public void showSingleGift(GiftData giftData) {
        Logger2.debug(TAG, "GiftBoardItem_showSingle");

        // Drops any pending report or fade left from an earlier display, so they cannot hide this
        // new one.
        UiHandler.getInstance().removeCallback(hideRunnable);
        UiHandler.getInstance().removeCallback(fadeRunnable);

        isShowing = true;
        isActive = true;

        currentGift = giftData;
        isContinuation = false;

        // A visible gift passes status 1, which updateBackgroundByStatus treats as typeSingle. An
        // invisible gift passes status 0 and colorType 0 and keeps the default background.
        if (giftData.isVisible()) {
            updateBackgroundByStatus(giftData, typeSingleLight);
            bindGift(giftData, 1);
        } else {
            updateBackgroundByStatus(giftData, typeNone);
            bindGift(giftData, 0);
        }

        // The end of the slide triggers the number pop and the hide timers.
        playSlideInAnimation(giftData);

    }

    /**
     * Shows a gift directly in combo mode. Status 2 picks the background and frames from
     * getTotalCount, so a total of 12 gives the blue band; colorType 2 is treated like any value
     * other than 1.
     */
    public void showContinuationGift(GiftData giftData) {
        Logger2.debug(TAG, "GiftBoardItem_showContinuation");

        UiHandler.getInstance().removeCallback(hideRunnable);
        UiHandler.getInstance().removeCallback(fadeRunnable);

        isShowing = true;
        isActive = true;

        currentGift = giftData;

        isContinuation = true;

        updateBackgroundByStatus(giftData, typeContinuationLight);
        bindGift(giftData, 2);
        playSlideInAnimation(giftData);
    }

    /**
     *
     * @param giftData
     * @param colorType
     *            1 使用普通单品礼物名颜色
     */
    public void bindGift(GiftData giftData, int colorType) {
        // Always refreshes the count, unlike the refreshGiftStage call made at the end of a
        // coloured sweep.
        updateGiftView(giftData, colorType, true);
    }

    /**
     * @param giftData
     * @param colorType
     *            1 使用普通单品礼物名颜色
     * @param updateTotalCount
     *            true 时更新礼数
     */
    public void updateGiftView(GiftData giftData, int colorType,
                               boolean updateTotalCount) {
        // The portrait URL is built from the high and low parts of getSendTime.
        String head = giftSettings.getPortraitUrl(UserIdUtils.getHighPart(giftData.getSendTime()),
                UserIdUtils.getLowPart(giftData.getSendTime()));
        if (giftData.isHasPortrait()) {
            setHeaderIcon(head);
        } else {
            // Gifts without a portrait get the default head drawable as the image's background.
            headImage.setBackgroundResource(R.drawable.icon_morentouxiang);
        }
        // Passes getGiftPrice and getGiftCount as the badge's two levels and replaces any earlier
        // badge.
        showPlayerHeaderView(giftData.getGiftPrice(), giftData.getGiftCount());

        Logger2.debug(TAG,
                "NobleImageView guard:" + giftData.getGiftCount()
                        + " giftData.getVipLevel():" + giftData.getGiftPrice()
                        + "---giftData.isHasPortrait():" + giftData.isHasPortrait()
                        + "---id:" + giftData.getSendTime());
        setPlayerName(giftData.getSenderName());

        setSubmarineTailLightLevel(giftData.getComboTimes());
        setPKActivityTailLIghtLevel(giftData.getComboStart());

        // Measures the plain description text, including the lucky-draw prefix when it applies,
        // against nickMinWidth. Wider text gets a fixed width equal to nickMinWidth; shorter text
        // wraps its content.
        TextView giftTextTemp = new TextView(getContext());
        if (isLuckyDrawSource(giftData.getGiftKind())) {
            giftTextTemp.setText("转盘送 " + giftData.getGiftName());
        } else {
            giftTextTemp.setText("送 " + giftData.getGiftName());
        }

        int textMinLengthGiftNickCurrent = (int) TextHelper
                .measureTextWidth(giftTextTemp);

        if (textMinLengthGiftNickCurrent > nickMinWidth) {
            Logger2.debug(TAG,
                    "textMinLengthGiftNickCurrent> textMinLengthGiftNick:---"
                            + "textMinLengthGiftNickCurrent:"
                            + textMinLengthGiftNickCurrent
                            + "---textMinLengthGiftNick:" + nickMinWidth);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftDescText
                    .getLayoutParams();
            layoutParams.width = nickMinWidth;
        } else {
            Logger2.debug(TAG,
                    "textMinLengthGiftNickCurrent <= textMinLengthGiftNick:---"
                            + "textMinLengthGiftNickCurrent:"
                            + textMinLengthGiftNickCurrent
                            + "---textMinLengthGiftNick:" + nickMinWidth);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftDescText
                    .getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        // Because of setGiftNumber's parameter order, combo mode shows getTotalCount and single
        // mode shows getComboCount.
        if (updateTotalCount) {
            setGiftNumber(giftData.getComboCount(), giftData.getTotalCount());
        }
        setGiftContent(giftData.getGiftId(), giftData.getGiftName(), giftData.getComboCount(), colorType,
                giftData.getGiftKind());
    }

    /**
     * True for either lucky-draw source kind, comparing the raw kind value against each enum
     * ordinal.
     */
    private boolean isLuckyDrawSource(int giftKind) {
        return giftKind == VideoSourceType.VGS_LUCKY_DRAW_PAY.ordinal()
                || giftKind == VideoSourceType.VGS_LUCKY_DRAW_FREE.ordinal();
    }

    /**
     * Re-applies the combo background, fills the views, rewrites the description and replays the
     * pop, which posts the hide timers again. Passing colorType 0 does not change the name colour
     * while isContinuation is true, because that branch always uses giftNameMulColor.
     */
    private void refreshGiftStage(GiftData giftData, boolean updateTotalCount) {
        updateBackgroundByStatus(giftData, typeContinuationLight);
        updateGiftView(giftData, typeContinuationLight, updateTotalCount);
        setGiftContent(giftData.getGiftId(), giftData.getGiftName(), giftData.getComboCount(), 0,
                giftData.getGiftKind());
        startNumberAnimation();
    }

    /**
     * Handles another send of the current gift. Pending hides are cancelled and the count text is
     * written before the mode flag changes. In combo mode, a total of exactly 5, 10, 50 or 100
     * starts a coloured sweep that refreshes when it ends; any other total refreshes at once. In
     * single mode, a plain sweep converts the row to combo mode when it ends.
     */
    public void slideInGift(GiftData giftData) {
        Logger2.debug(TAG, "GiftBoardItem_changeToContinuation");

        UiHandler.getInstance().removeCallback(hideRunnable);
        UiHandler.getInstance().removeCallback(fadeRunnable);

        mainLayout.setVisibility(View.VISIBLE);

        isShowing = true;
        isActive = true;
        currentGift = giftData;

        // Runs while isContinuation still holds its old value, so a first repeat writes
        // getComboCount into the single number.
        setGiftNumberContent(giftData.getComboCount(), giftData.getTotalCount());

        if (isContinuation) {
            resolveSpecialTier(giftData, giftData.getTotalCount());
            if (!hasSpecialBg) {
                refreshGiftStage(giftData, true);
            }
        } else {
            // The first repeat always shows 2 in the combo number, whatever the totals; the
            // sweep's end may overwrite it through bindGift.
            continuationNumberText.setText("2");
            showSpecialBackground(giftData, typeZero);
        }
        // Set before the sweep ends, so its end callback and the pop run in combo mode.
        isContinuation = true;
    }

    /**
     * Matches only a showing banner with the same send time, gift id and combo count, and only
     * when the incoming gift is flagged as sent again. Returns false while currentGift is null.
     */
    public boolean isSameGiftAsCurrent(GiftData giftData) {
        return (currentGift != null) && isShowing
                && currentGift.getSendTime() == giftData.getSendTime()
                && currentGift.getGiftId() == giftData.getGiftId()
                && currentGift.getComboCount() == giftData.getComboCount()
                && giftData.getGiftAgain();
    }

    public void setUITag(String tag) {
        uiTag = tag;
    }

    /**
     * 处理连击礼物数字的显示动画
     *
     */
    public void startNumberAnimation() {

        // Shows the layout for the current mode and restarts its pop from the first stage;
        // cancelling first stops a running pop from carrying on alongside.
        if (isContinuation) {
            continuationNumberLayout.setVisibility(View.VISIBLE);
            singleNumberLayout.setVisibility(View.GONE);
            contAnimSet.cancel();
            contAnimSet.start();
        } else {
            singleNumberLayout.setVisibility(View.VISIBLE);
            continuationNumberLayout.setVisibility(View.GONE);
            singleAnimSet.cancel();
            singleAnimSet.start();
        }

        // Both timers are posted on every call without removing earlier ones; only the show
        // methods and slideInGift remove them. The report comes 200 ms after this call and the
        // fade at 150 + 100 + 100 + 1850 = 2200 ms.
        scheduleHide(removeDelayMs, false);
        scheduleHide((int) (scaleUpDurationMs + shrinkDurationMs + vanishDurationMs + holdDurationMs), true);

    }

    /**
     * Delay of the first HideCompleteListener report after a pop starts.
     */
    private int removeDelayMs = 200;

    /**
     * Maps an exact total to a sweep tier: 5 gives 1, 10 gives 2, 50 gives 3 and 100 gives 4. A
     * total of 7 or 60 gives no tier, so hasSpecialBg stays false and no sweep plays.
     */
    private void resolveSpecialTier(GiftData giftData, int progressCount) {
        int tier = typeZero;
        hasSpecialBg = false;

        if (progressCount == countStep5) { // 连击达到 特殊数字
            tier = typeSingleLight;
        } else if (progressCount == countStep10) {
            tier = typeContinuationLight;
        } else if (progressCount == countStep50) { // 连击达到 特殊数字
            tier = typeTier3;
        } else if (progressCount == countStep100) {
            tier = typeTier4;
        }
        if (tier != typeZero) {
            showSpecialBackground(giftData, tier);
        }
    }

    /**
     * 根据数量显示不同的条幅
     *
     * @param giftData
     * @param showStatus
     */
    public void updateBackgroundByStatus(GiftData giftData, int showStatus) {
        // These defaults apply unless a branch below overrides them: the single-gift background,
        // the default multiplier image and the combo count colour.
        int backgroundRes = R.drawable.bg_dansongdiban;
        int messageDescColor = R.drawable.bg_liansongdansong;

        Logger2.info(TAG,
                "GiftBoardItem_changeViewBackgroundByShowStatus_styleType:"
                        + showStatus);

        int totalCount = giftData.getTotalCount();
        // This local list shadows the playerFrames field; setPlayeList copies it into the field at
        // the end.
        List<Integer> playerFrames = new ArrayList<Integer>();
        int comoboCountColor = sendCountMulColor; // default

        // For example, status 2 with a total of 37 falls in 10 to 49 and gets the blue background,
        // frames, multiplier and count colour. A total of 3 keeps the defaults and the default
        // frames.
        if (showStatus == typeContinuation) {  // 显示连击状态
            if (totalCount >= countStep5 && totalCount < countStep10) { // 连击
                backgroundRes = R.drawable.bg_songlidibanlv;

                playerFrames.addAll(greenEffectFrames);
                messageDescColor = R.drawable.icon_chenghaolv;
                comoboCountColor = sendCountLvColor;

            } else if (totalCount >= countStep10 && totalCount < countStep50) {

                backgroundRes = R.drawable.bg_songlidibanlan;

                playerFrames.addAll(blueEffectFrames);
                messageDescColor = R.drawable.icon_chenghaolan;
                comoboCountColor = sendCountLanColor;

            } else if (totalCount >= countStep50 && totalCount < countStep100) {

                backgroundRes = R.drawable.bg_songlidibanhuang;

                playerFrames.addAll(yellowEffectFrames);
                messageDescColor = R.drawable.icon_chenghaohuang;
                comoboCountColor = sendCountHuangColor;

            } else if (totalCount >= countStep100) {

                backgroundRes = R.drawable.bg_songlidibanfen;

                playerFrames.addAll(redEffectFrames);
                messageDescColor = R.drawable.icon_chenghaofen;
                comoboCountColor = sendCountHongColor;

            } else {

                playerFrames.addAll(defaultEffectFrames);

            }

        } else if (showStatus == typeNone) {
            playerFrames.addAll(defaultEffectFrames);

        } else if (showStatus == typeSingle) {
            // Status 1 uses the same background as the 100-and-up band, with default frames; since
            // typeSingleLight is also 1, visible single gifts land here.
            backgroundRes = R.drawable.bg_songlidibanfen;

            playerFrames.addAll(defaultEffectFrames);

        } else {

            // Any other status, such as 3 or 4, keeps every default.
            playerFrames.addAll(defaultEffectFrames);
        }

        // Background, frames, multiplier and colour are replaced together, so the blast colour
        // always matches the band.
        leftMainView.setBackgroundDrawable(DrawableHelper.getDrawableById(uiTag, backgroundRes));

        setPlayeList(playerFrames);

        setXResource(messageDescColor);

        setNumColor(comoboCountColor);

    }

    /**
     *
     * @param giftData
     * @param tier
     *            1-4 特殊数字档位, 其他为普通背景
     */
    public void showSpecialBackground(final GiftData giftData, final int tier) {
        // The strip sweeps from -129 dp to 130 dp while fading in over slideDurationMs.
        int continuationViewAnimLeft = DensityUtil.dpToPx(-129);
        int continuationViewAnimRight = DensityUtil.dpToPx(130);

        // Tiers 1 to 4 pick a coloured strip and set hasSpecialBg. Any other value, such as
        // typeZero from slideInGift, picks the plain strip and clears the flag.
        switch (tier) {
            case typeSingleLight:
                continuationView.setBackgroundResource(R.drawable.bg_texiaodibanlv);
                hasSpecialBg = true;
                break;
            case typeContinuationLight:
                continuationView.setBackgroundResource(R.drawable.bg_texiaodibanlan);
                hasSpecialBg = true;
                break;
            case typeTier3:
                continuationView.setBackgroundResource(R.drawable.bg_texiaodibanhuang);
                hasSpecialBg = true;
                break;
            case typeTier4:
                continuationView.setBackgroundResource(R.drawable.bg_texiaodibanhong);
                hasSpecialBg = true;
                break;
            default:
                continuationView.setBackgroundResource(R.drawable.bg_texiaodiban);
                hasSpecialBg = false;
                break;
        }

        continuationView.setVisibility(View.VISIBLE);

        ObjectAnimator alphaAnim = null;
        ObjectAnimator translateAnim = null;
        AnimatorSet animators = null;

        translateAnim = ObjectAnimator.ofFloat(continuationView, "translationX",
                new float[]{continuationViewAnimLeft, continuationViewAnimRight});
        alphaAnim = ObjectAnimator.ofFloat(continuationView, "alpha",
                new float[]{0.0f, 1.0f});

        animators = new AnimatorSet();
        animators.play(translateAnim).with(alphaAnim);
        translateAnim.setDuration(slideDurationMs);
        alphaAnim.setDuration(slideDurationMs);
        // Everything in this callback reads hasSpecialBg and currentGift at the moment the sweep
        // ends, not when it started.
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator arg0) {
                // The strip is hidden once the sweep ends; setAlpha(1f) leaves it opaque for the
                // next time it is made visible.
                continuationView.setVisibility(View.GONE);
                continuationView.setAlpha(1f);

                // Plain sweep: switch to band styling by total, rebind only if this gift is still
                // current, pop the number, and flash the star glow for removeIconDelayMs.
                if (!hasSpecialBg) {
                    updateBackgroundByStatus(giftData, typeContinuation);

                    // Compares by hashCode, so a different gift bound during the sweep is not
                    // drawn over; the same object always matches.
                    if (giftData != null && isSameHash(giftData, currentGift)) {
                        bindGift(giftData, 2);
                    }

                    startNumberAnimation();

                    showStarEffect();
                    UiHandler.getInstance().postDelayed(removeIconDelayMs, new Runnable() {
                        @Override
                        public void run() {
                            starGifImage.setVisibility(GONE);
                        }
                    });

                } else {
                    // Coloured sweep: refresh without rewriting the count, which slideInGift
                    // already set.
                    refreshGiftStage(giftData, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }

        });
        animators.start();
    }

    /**
     * false posts hideRunnable, which only reports; true posts fadeRunnable, which fades and then
     * reports. Delays are in milliseconds.
     */
    public void scheduleHide(int delay, boolean cancelListener) {
        if (!cancelListener)
            UiHandler.getInstance().postDelayed(delay, hideRunnable);
        else {
            UiHandler.getInstance().postDelayed(delay, fadeRunnable);
        }
    }

    /**
     * Skips loading when no fragment is set, leaving headImage as it was.
     */
    public void setHeaderIcon(String strImg) {
        if (baseFragment != null)
            ViewUtils2.loadDefaultPhotoImage(uiTag, baseFragment
                            .getImageCache(), strImg, headImage,
                    false);
    }

    public void setPlayerName(String playerName) {
        nickText.setText(playerName);
    }

    /**
     * 设置潜艇尾灯
     *
     * @param level
     */
    public void setSubmarineTailLightLevel(int level) {
        // Levels 1 to 5 show the matching rank badge; 0, negative values and 6 upward hide it.
        if (level >= 1 && level <= 5) {
            submarineTailLight.setVisibility(View.VISIBLE);
            int iconId = ViewUtils2.getRankBadgeId(level);
            submarineTailLight.setBackgroundResource(iconId);
        } else {
            submarineTailLight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置PK约战标识
     *
     * @param level
     */
    public void setPKActivityTailLIghtLevel(int level) {
        // Levels 1 to 6 show the matching title badge; anything else hides it.
        if (level >= 1 && level <= 6) {
            pkTailLight.setVisibility(View.VISIBLE);
            int iconId = ViewUtils2.getTitleBadgeId(level);
            pkTailLight.setBackgroundResource(iconId);
        } else {
            pkTailLight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置贵族标识
     *
     * @param vipLevel
     * @param guardId
     */
    public void showPlayerHeaderView(int vipLevel, int guardId) {
        // The old badge is removed before the new one is added, so this method keeps one badge in
        // the container at a time.
        if (guardBadge != null) {
            headerContainer.removeView(guardBadge);
            guardBadge = null;
        }

        guardBadge = new GuardBadgeView(context);
        headerContainer.addView(guardBadge);

        guardBadge.updateBadge(false, vipLevel, guardId, false, false);
    }

    /**
     *
     * @param giftId
     * @param giftName
     * @param combo
     * @param colorType
     *            1 使用普通单品礼物名颜色
     * @param giftKind
     *            礼物分类
     */
    public void setGiftContent(int giftId, String giftName, int combo, int colorType,
                               int giftKind) {
        // Name colour: colorType 1 gives the common single colour, other values give the single
        // colour, and combo mode overrides both. For example, colorType 1 in combo mode still
        // yields giftNameMulColor and shows "x" plus the combo.
        int giftNameColorId = giftNameSingleColor;
        if (colorType == 1) {
            giftNameColorId = giftNameSingleCommonColor;
        }

        if (isContinuation) {
            giftNameColorId = giftNameMulColor;

            continuationCountText.setText("x" + combo);
            continuationCountText.setVisibility(View.VISIBLE);
        } else {
            continuationCountText.setVisibility(View.GONE);
        }

        if (isLuckyDrawSource(giftKind)) {
            // The description is built as colour-tagged text, and the lucky-draw prefix gets its
            // own colour.
            giftDescText.setText(TextHelper.wrapWithColorTag(
                    getResources().getColor(lotteryItemColor), "转盘")
                    + "送  "
                    + TextHelper.wrapWithColorTag(getResources().getColor(giftNameColorId), giftName));
        } else {
            giftDescText.setText("送  "
                    + TextHelper.wrapWithColorTag(getResources().getColor(giftNameColorId), giftName));
        }

        // Passes a default drawable id to the module along with the gift id.
        Drawable giftImag = giftSettings.getGiftDrawable(uiTag, giftId, R.drawable.zmobileui_liwulanmeigui);
        giftIcon.setImageDrawable(giftImag);
    }

    /**
     *
     * @param defaultIcon
     */
    public void setGiftIcon(int defaultIcon) {
        // The next setGiftContent call overwrites this icon.
        giftIcon.setImageDrawable(DrawableHelper.getDrawableById(uiTag, defaultIcon));
    }

    /**
     * Writes combo into the combo number or sendGiftNumber into the single number, depending on
     * isContinuation, and shows only that layout. The text view is sized to its measured text plus
     * 10 dp, so a 40 px number at density 3 becomes 70 px wide.
     */
    public void setGiftNumber(int sendGiftNumber, int combo) {
        Logger2.debug(uiTag, "setSendGiftNumberContent_setSendGiftNumber_sendGiftNumber:"
            + sendGiftNumber + "---continuationTimes:" + combo+ "---mIsContinuation:" + isContinuation);
        if (isContinuation) {
            continuationNumberText.setText("" + combo);

            int textMinLengthGiftCount = (int) TextHelper
                    .measureTextWidth(continuationNumberText);

            Logger2.debug(uiTag, "textMinLengthGiftCount_mIsContinuation:"
                    + textMinLengthGiftCount);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) continuationNumberText
                    .getLayoutParams();
            layoutParams.width = textMinLengthGiftCount
                    + DensityUtil.dpToPx(10);
            continuationNumberText.setLayoutParams(layoutParams);

            continuationNumberLayout.setVisibility(View.VISIBLE);
            singleNumberLayout.setVisibility(View.GONE);

            Logger2.debug(uiTag, "setSendGiftNumberContent_setSendGiftNumber_sendGiftNumber_:"
                    + sendGiftNumber + "---continuationTimes:" + combo
                    + "---mIsContinuation:" + isContinuation
                    + "---tv_sendgift_number_continuation:"
                    + continuationNumberText.getText());

        } else {
            singleNumberText.setText("" + sendGiftNumber);

            continuationNumberLayout.setVisibility(View.GONE);
            singleNumberLayout.setVisibility(View.VISIBLE);

            int textMinLengthGiftCount = (int) TextHelper.measureTextWidth(singleNumberText);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singleNumberText
                    .getLayoutParams();
            Logger2.debug(uiTag, "textMinLengthGiftCount_not mIsContinuation:"
                    + textMinLengthGiftCount);
            layoutParams.width = textMinLengthGiftCount
                    + DensityUtil.dpToPx(10);
            singleNumberText.setLayoutParams(layoutParams);

            Logger2.debug(uiTag, "setSendGiftNumberContent_setSendGiftNumber_sendGiftNumber_:"
                    + sendGiftNumber + "---continuationTimes:" + combo
                    + "---mIsContinuation:" + isContinuation
                    + "---tv_sendgift_number_single:" + singleNumberText.getText());

        }

    }

    /**
     * Gives the same result as setGiftNumber; slideInGift uses this one.
     */
    public void setGiftNumberContent(int sendGiftNumber, int combo) {

        Logger2.debug(uiTag, "setSendGiftNumberContent_sendGiftNumber:" + sendGiftNumber
            + "---continuationTimes:" + combo + "---mIsContinuation:" + isContinuation);
        if (isContinuation) {
            continuationNumberText.setText("" + combo);

            int textMinLengthGiftCount = (int) TextHelper
                    .measureTextWidth(continuationNumberText);

            Logger2.debug(uiTag, "textMinLengthGiftCount_mIsContinuation:" + textMinLengthGiftCount);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) continuationNumberText
                    .getLayoutParams();
            layoutParams.width = textMinLengthGiftCount + DensityUtil.dpToPx(10);
            continuationNumberText.setLayoutParams(layoutParams);

            continuationNumberLayout.setVisibility(View.VISIBLE);
            singleNumberLayout.setVisibility(View.GONE);
            Logger2.debug(uiTag, "setSendGiftNumberContent_sendGiftNumber:"+ sendGiftNumber+ "---continuationTimes:"
                    + combo + "---mIsContinuation:" + isContinuation + "---tv_sendgift_number_continuation:"
                    + continuationNumberText.getText());

        } else {
            singleNumberText.setText("" + sendGiftNumber);

            continuationNumberLayout.setVisibility(View.GONE);
            singleNumberLayout.setVisibility(View.VISIBLE);

            int textMinLengthGiftCount = (int) TextHelper .measureTextWidth(singleNumberText);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singleNumberText.getLayoutParams();
            layoutParams.width = textMinLengthGiftCount + DensityUtil.dpToPx(10);
            singleNumberText.setLayoutParams(layoutParams);
            Logger2.debug(uiTag, "setSendGiftNumberContent_sendGiftNumber:" + sendGiftNumber+ "---continuationTimes:"
                    + combo + "---mIsContinuation:" + isContinuation+ "---tv_sendgift_number_single:"
                    + singleNumberText.getText());
        }
    }

    /**
     * Resets the row after any earlier fade and slides it 300 dp to the right over 500 ms with a
     * linear interpolator. Outside full screen it ends at the screen width; in full screen it ends
     * at slideOffsetX. For example, at density 3 with a 1080 px width it moves from 180 to 1080.
     */
    public void playSlideInAnimation(final GiftData giftData) {
        // Cleared here so that only a clearAnimation during this slide can suppress the bottom
        // effect.
        isCleared = false;
        mainLayout.setVisibility(View.VISIBLE);

        int translationEnd = 0;
        int translationStart = 0;

        // Starts from RoomView.slidContentRightEdge and falls back to the screen height when that
        // is 0. The value is only used in full screen.
        slideOffsetX = RoomView.slidContentRightEdge;

        if (slideOffsetX == 0) {
            slideOffsetX = DensityUtil.screenHeight;
        } else if (slideOffsetX == DensityUtil.screenHeight) {
            slideOffsetX = DensityUtil.screenHeight;
        }

        translationEnd = DensityUtil.screenWidth;

        if (isFullScreen) {
            translationEnd = slideOffsetX;
            translationStart = slideOffsetX - DensityUtil.dpToPx(300);
        } else {
            translationStart = DensityUtil.screenWidth
                    - DensityUtil.dpToPx(300);
        }

        // fadeOutAndHide leaves translationY at -20 dp and alpha at 0, so both are restored before
        // sliding.
        mainLayout.setTranslationY(0);
        mainLayout.setAlpha(1);

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mainLayout,
                "translationX", new float[]{translationStart, translationEnd});

        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setDuration(slideDurationMs);

        translateAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Enables updateTranslationX from now until the next fade or markIdle.
                isSlideInDone = true;

                startNumberAnimation();

                boolean isOpen = ModuleManager.getInstance()
                        .getModule(GiftModule.class).isShowing();

                // The bottom effect needs the effect setting on, a visible gift, a combo count
                // other than 1, the gift module showing, and no clearAnimation during the slide.
                if (isGiftEffectOpen() && giftData.isVisible()
                        && giftData.getComboCount() != 1 && isOpen
                        && !isCleared) {
                    Logger2.debug(TAG, "showAnimator ---底板特效");
                    showBottomEffect();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        translateAnimator.start();

    }

    /**
     * Marks the banner cleared so a running slide skips its bottom effect, then clears the row's
     * view animation; property animators already started keep running.
     */
    @Override
    public void clearAnimation() {
        isCleared = true;
        mainLayout.clearAnimation();
    }

    /**
     * 发送特效位置
     */
    public void showBottomEffect() {
        // Reports a fixed x of 153 dp and the gift icon's window y, plus the flag given to
        // setEffectListener; nothing is sent when no listener is set.
        int[] location = new int[2];
        giftIcon.getLocationInWindow(location);

        int x = DensityUtil.dpToPx(153);
        int y = location[1];
        if (effectListener != null)
            effectListener.onEffectPosition(x, y, isFloating);

    }

    /**
     * Shifts the row by the change in reference position: with slideOffsetX at 1000 and a new
     * value of 1200, the row moves 200 px right and 1200 is stored. Calls before the slide ends
     * are ignored, while the slide animator still drives translationX.
     */
    public void updateTranslationX(int translationX) {

        if (isSlideInDone) {
            int offset = translationX - slideOffsetX;
            mainLayout.setTranslationX(offset + mainLayout.getTranslationX());
            slideOffsetX = slideOffsetX + offset;
        }
    }

    /**
     * Clears the binding before animating, so taps and isSameGiftAsCurrent stop matching at once;
     * isActive stays true. The row rises 20 dp while fading over 100 ms, then becomes GONE and
     * reports with needLayout true.
     */
    public void fadeOutAndHide() {

        currentGift = null;
        isShowing = false;
        isSlideInDone = false;

        PropertyValuesHolder translationYActor = PropertyValuesHolder.ofFloat("translationY", 0, -DensityUtil.dpToPx(20));
        PropertyValuesHolder alphaActor = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mainLayout, translationYActor, alphaActor);
        animator.setDuration(fadeDurationMs);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {

                mainLayout.setVisibility(View.GONE);
                hideListener.onHideComplete(itemTag, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Resets the flags without touching views, currentGift or pending timers.
     */
    public void markIdle() {
        isShowing = false;
        isActive = false;
        isSlideInDone = false;
    }

    /**
     * Hides the row at once with no animation and no listener call; pending timers are not removed
     * here.
     */
    public void hideImmediately() {
        isShowing = false;
        isActive = false;
        currentGift = null;
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only portrait taps are handled, and only while a gift is bound.
        switch (v.getId()) {
            case R.id.img_head_view:
                if (currentGift != null)
                    playerHeaderListener
                            .onPlayerHeaderClick(currentGift.getSendTime());
                break;
        }

    }

    /**
     * Returns false when either side is null; the same object always matches, while distinct
     * objects depend on GiftData's hashCode.
     */
    public boolean isSameHash(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return false;
        }
        return o1.hashCode() == o2.hashCode();
    }

    /**
     * Receives the position computed in showBottomEffect.
     */
    public interface EffectPositionListener {
        void onEffectPosition(int x, int y, boolean isBigRoom);
    }

    private EffectPositionListener effectListener = null;
    /**
     * Forwarded unchanged as the third listener argument.
     */
    private boolean isFloating = false;

    public void setEffectListener(EffectPositionListener listener,
                                  boolean isBigRoom) {
        effectListener = listener;
        isFloating = isBigRoom;
    }

    /**
     * The setting is read each time a slide ends, so a change applies to the next banner.
     */
    private boolean isGiftEffectOpen() {

        Logger2.debug(TAG, "(isGiftEffectOpen)" + " isGiftEffectOpen:"
                + giftSettings.isGiftEffectOpen());
        return giftSettings.isGiftEffectOpen();
    }

    /**
     * Fills each of the five effect lists with 16 frames in order. initViews runs it once; a
     * second run would append another 16 frames to each list.
     */
    private void initFrameLists() {
        defaultEffectFrames.add(R.drawable.bg_songlitexiao0);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao1);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao2);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao3);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao4);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao5);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao6);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao7);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao8);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao9);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao10);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao11);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao12);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao13);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao14);
        defaultEffectFrames.add(R.drawable.bg_songlitexiao15);

        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse0);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse1);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse2);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse3);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse4);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse5);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse6);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse7);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse8);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse9);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse10);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse11);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse12);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse13);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse14);
        blueEffectFrames.add(R.drawable.bg_songlitexiaolanse15);

        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse0);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse1);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse2);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse3);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse4);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse5);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse6);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse7);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse8);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse9);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse10);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse11);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse12);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse13);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse14);
        yellowEffectFrames.add(R.drawable.bg_songlitexiaohuangse15);

        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse0);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse1);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse2);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse3);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse4);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse5);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse6);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse7);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse8);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse9);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse10);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse11);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse12);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse13);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse14);
        greenEffectFrames.add(R.drawable.bg_songlitexiaolvse15);

        redEffectFrames.add(R.drawable.bg_songlitexiaofense0);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense1);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense2);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense3);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense4);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense5);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense6);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense7);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense8);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense9);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense10);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense11);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense12);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense13);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense14);
        redEffectFrames.add(R.drawable.bg_songlitexiaofense15);

    }

}
