/*
 * Shows a banner when a VIP or high-guard user enters a video room. showEffect uses the message's
 * levels to decide whether to show a banner. If so, it builds a ChannelInfo that holds the
 * background drawable id, the text colour in count, the level name and the raw message in
 * description. It queues that ChannelInfo with the message and starts a background thread if none
 * is running. The thread posts playNextEffect to the UI handler every 3 seconds until the queue is
 * empty. Each play takes the queue head, fills the views, drops the head and runs a chain of
 * slide-in, widening, shine sweep, star frames and fade-out. The fade-out ends by removing the
 * views.
 */
package com.h3d.qqx5.ui.control;

import com.h3d.qqx5.model.player.PlayerService;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.info.ChannelInfo;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class VipEnterRoomSpecialEffectText extends RelativeLayout
{
    //队列播放线程是否在运行
    private volatile boolean isQueueRunning = false;
    private static final String TAG = "VipEnterRoomSpecialEffectText";
    private View rootView;
    
    private RelativeLayout contentContainer;

    private RelativeLayout effectContainer;
    private TextView vipTextView;
    private ImageView bgImageView;
    private ImageView movableShineView;
    private ImageView starShineView;
    private TextView enterRoomTextView;
    private ChatItemTextView msgTextView;

    private final static int ANIM_DURATION_SHORT = 200;
    private final static int ANIM_DURATION_MEDIUM = 500;
    private final static int ANIM_DURATION_LONG = 1000;
    
    private final static int DELAY_BEFORE_FADE_MS = 300;
    private final static int FADE_OUT_DURATION = 300;

    /**
     * Starting offset of the slide-in and final width of the content area.
     */
    private final static int SLIDE_WIDTH_PX = DensityUtil.dpToPx(230);
    /**
     * Gap between plays; the animation chain takes about 200+1000+500+300+300 = 2300 ms, so one
     * banner normally finishes before the next starts.
     */
    private final static int SLEEP_INTERVAL_MS = 3000;

    private final int defaultLevel = 3; 

    private Context context;

    /**
     * Parallel to messageQueue: index n in each list belongs to the same entrance, and both lists
     * are changed only while holding effectQueue's monitor.
     */
    private ArrayList<ChannelInfo> effectQueue;
    private final ArrayList<VideoRoomChatMsg> messageQueue = new ArrayList<VideoRoomChatMsg>();
    /**
     * Set by setupGuardStyle or setupVipStyle and read by showEffect right after selectEffect
     * returns.
     */
    private ChannelInfo currentEffect;
    /**
     * Result of the latest selectEffect call; true means currentEffect holds a style that should
     * be queued.
     */
    private boolean shouldPlay;
    /**
     * Role id of the local player, read once at construction and compared with message sender ids.
     */
    private long localUserId;

    private VideoRoomView roomModel;
    /**
     * Message whose banner is on screen; a click hands its sender id to the listener.
     */
    private VideoRoomChatMsg currentMessage;
    private ChatRecycleAdapter.ChatActionListener chatItemClickListener = null;
    public VipEnterRoomSpecialEffectText(Context context)
    {
        this(context, null);
    }

    public VipEnterRoomSpecialEffectText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VipEnterRoomSpecialEffectText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
        initView();
    }

    private void initData()
    {
        roomModel  = ModuleManager.getInstance().getModule(VideoRoomView.class);
        localUserId = ModuleManager.getInstance().getModule(PlayerService.class).getRoleId2();
        effectQueue = new ArrayList<ChannelInfo>();
    }

    /**
     * The four frames cycled on the star view once the shine sweep reaches its end.
     */
    private ArrayList<Integer> shineFrameIds = new ArrayList<Integer>();

    private void initView()
    {
        rootView = View.inflate(context, R.layout.vip_enter_room_special_effect, null);
        msgTextView = (ChatItemTextView) rootView.findViewById(R.id.tv_video_chat_msg);
        effectContainer = (RelativeLayout) rootView.findViewById(R.id.e_f_container);
        enterRoomTextView = (TextView) rootView.findViewById(R.id.tv_enter_room);
        movableShineView = (ImageView) rootView.findViewById(R.id.img_movable_shine);
        starShineView = (ImageView) rootView.findViewById(R.id.img_star_shine);
        bgImageView = (ImageView) rootView.findViewById(R.id.img_container_bg);
        vipTextView = (TextView) rootView.findViewById(R.id.tv_vip_text);
        contentContainer = (RelativeLayout) rootView.findViewById(R.id.content_container);
        shineFrameIds.add(R.drawable.bg_guangxiao1);
        shineFrameIds.add(R.drawable.bg_guangxiao2);
        shineFrameIds.add(R.drawable.bg_guangxiao3);
        shineFrameIds.add(R.drawable.bg_guangxiao4);
        // Added at index 0; playNextEffect checks index 0 and adds the view back after a fade-out
        // has removed it.
        addView(rootView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        //点击正在显示的特效时，把发送者ID交给监听者
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // isShowing is false once the fade-out has ended, so clicks on a stale banner are
                // ignored.
                if (null != currentMessage && null != chatItemClickListener && isShowing) {
                    chatItemClickListener.onPlayerClicked(currentMessage.getSenderId());
                }
            }
        });
    }
    
    public void setOnChatListItemClick(ChatRecycleAdapter.ChatActionListener listencer) {
        chatItemClickListener = listencer;
    }

    private void setChatText(String msg)
    {
        //截取消息正文并显示
        try
        {
            // Keeps the text between the first '>' and the next '<'; for "<a>hello<b>" it yields
            // "hello". Text without '>' throws, the exception is swallowed, and the previous text
            // stays on screen.
            String msgBody = msg.split(">")[1].split("<")[0];
            String decodedBody = ChatItemTextView.decodeTags(msgBody);
            msgTextView.setNoHTMLText(TextHelper.ellipsizeLeadingText(decodedBody, "", msgTextView.getPaint(),
                    DensityUtil.dpToPx(82)));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * time is compared with the message's send time only for VIP level 3, which plays just when
     * the two match and are non-zero.
     */
    public void showEffect(VideoRoomChatMsg chatMsg, long time)
    {
        selectEffect(chatMsg.getVipEnterLevel(), chatMsg.getAccountLevel(), time, chatMsg.getSendTime());
        if (shouldPlay)
        {
            // Keeps the raw message; setChatText extracts the body when this entry is played.
            currentEffect.setDescription(chatMsg.getMsg());
            synchronized (effectQueue) {
            //把自己的特效放在第一位
            if (isLocalUser(chatMsg))
            {
                // The local user's own entrance goes to the front of both lists, so it plays at
                // the next tick ahead of others already waiting.
                effectQueue.add(0, currentEffect);
                messageQueue.add(0, chatMsg);
            }
            else
            {
                effectQueue.add(currentEffect);
                messageQueue.add(chatMsg);
            }
            
            // Checked and set under the same lock the thread uses to clear it, so a new thread
            // starts only after the old one has seen an empty queue.
            if (!isQueueRunning) {
                isQueueRunning = true;
                new EffectQueueThread().start();
            }
            }
        }
        // These text sizes and offsets are applied on every call, whether or not an effect was
        // queued.
        enterRoomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // dpToPx returns an int here, so the halving uses integer division.
        msgTextView.setTranslationY(DensityUtil.dpToPx(5) / 2);
        enterRoomTextView.setTranslationY(DensityUtil.dpToPx(5) / 2);
    }

    String levelText = "";

    /**
     * A guard level of 400 or more takes precedence over the VIP level.
     */
    private void selectEffect(int vipLevel, int accountLevel, long time, long enterRoomTime)
    {
        shouldPlay = false;
        Logger2.debug(TAG, "vip_level :" + vipLevel + " guard_level :" + accountLevel);
        if (isHighGuardLevel(accountLevel))
        {
            showGuardEffect(accountLevel);
        }
        else
        {
            showRoleEffect(vipLevel, time, enterRoomTime);
        }
    }

    private boolean isHighGuardLevel(int accountLevel)
    {
        if (accountLevel >= 400)
        {
            return true;
        }
        return false;
    }

    /**
     * Only levels 3, 4 and 5 can play; level 3 also needs matching non-zero times, and any other
     * level leaves shouldPlay false.
     */
    private void showRoleEffect(int vipLevel, long time, long enterRoomTime)
    {
        shouldPlay = false;
        switch (vipLevel)
        {
            case 3:
                if (enterRoomTime == time && 0 != time) {
                    shouldPlay = true;
                    setupVipStyle(vipLevel);
                }
                break;
    
            case 4:
            case 5:
                shouldPlay = true;
                setupVipStyle(vipLevel);
                break;
            default:
                break;
        }

    }

    private void showGuardEffect(int accountLevel)
    {
        shouldPlay = true;
        setupGuardStyle(accountLevel);
    }

    /**
     * The banner text is the name from the room's guard-level config for this level.
     */
    private void setupGuardStyle(int accountLevel)
    {
        currentEffect = new ChannelInfo();
        levelText = roomModel.getGuardLevelConfig(accountLevel).getName();
        currentEffect.setId(R.drawable.bg_shouhuruchangdiban);
        currentEffect.setCount(context.getResources().getColor(R.color.guide_level_enter_text_color));
        currentEffect.setName(levelText);
        MarginLayoutParams lp = (MarginLayoutParams) vipTextView.getLayoutParams();
        vipTextView.setLayoutParams(lp);
    }

    /**
     * The count field stores the text colour as an int, which playNextEffect passes to
     * setTextColor.
     */
    private void setupVipStyle(int vipLevel)
    {
        currentEffect = new ChannelInfo();
        switch (vipLevel)
        {
            case 1:
                levelText = "近卫";
                break;
            case 2:
                levelText = "骑士";
                break;
            case 3:
                levelText = "将军";
                break;
            case 4:
                levelText = "亲王";
                break;
            case 5:
                levelText = "皇帝";
                break;
            default:
                break;

        }
        currentEffect.setId(R.drawable.bg_guizuruchangdiban);
        currentEffect.setCount(context.getResources().getColor(R.color.vip_level_enter_text_color));

        currentEffect.setName(levelText);
        MarginLayoutParams lp = (MarginLayoutParams) vipTextView.getLayoutParams();
        vipTextView.setLayoutParams(lp);
    }

    private boolean isLocalUser(VideoRoomChatMsg chatMsg)
    {
        return localUserId == chatMsg.getSenderId();
    }
    
    private boolean isShowing;

    /**
     * Runs on the UI thread. It reads the head of both lists, then removes it before the animation
     * starts, so the queue only holds entries still waiting.
     */
    private void playNextEffect()
    {
        if (effectQueue.size() != emptyQueueSize) {
            isShowing = true;
            ChannelInfo info = effectQueue.get(0);
            currentMessage = messageQueue.get(0);
            vipTextView.setText(info.getName());
            vipTextView.setTextColor(info.getCount());
            
            bgImageView.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, info.getId()));
            
            setChatText(info.getDescription());
            removeHeadEffect();
            // 如果View被remove,就添加上去
            if (getChildAt(0) == null)
            {
                addView(rootView, 0);
            }
            startSlideIn();
        }
    }

    private int shineTravelDistance = DensityUtil.dpToPx(187);

    /**
     * Each stage starts the next from its onAnimationEnd, so a cancelled stage stops the rest of
     * the chain.
     */
    private void startSlideIn()
    {
        resetViews();

        // Moves the banner container from 230 dp off to the left into place over 200 ms.
        ValueAnimator slideAnimator = ValueAnimator.ofInt(-SLIDE_WIDTH_PX, 0);
        slideAnimator.setDuration(ANIM_DURATION_SHORT);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                Integer value = (Integer) animation.getAnimatedValue();
                effectContainer.setTranslationX(value);
            }

        });

        slideAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                msgTextView.setVisibility(View.VISIBLE);
                enterRoomTextView.setVisibility(VISIBLE);
                // Widens the content area from 70 dp to 230 dp over 1000 ms at a constant rate,
                // revealing the texts shown just above.
                ValueAnimator textSlideAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(70), SLIDE_WIDTH_PX);
                textSlideAnimator.setInterpolator(new LinearInterpolator());
                textSlideAnimator.setDuration(ANIM_DURATION_LONG);
                textSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        Integer value = (Integer) animation.getAnimatedValue();
                        LayoutParams lp = (LayoutParams) contentContainer.getLayoutParams();
                        lp.width = value;
                        contentContainer.setLayoutParams(lp);
                    }
                });

                textSlideAnimator.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Sweeps the shine 187 dp to the right over 500 ms.
                        ValueAnimator shineAnimator = ValueAnimator.ofFloat(0, shineTravelDistance);

                        shineAnimator.setDuration(ANIM_DURATION_MEDIUM);
                        shineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                        {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation)
                            {
                                movableShineView.setTranslationX((Float) animation.getAnimatedValue());

                                if (movableShineView.getVisibility() == GONE)
                                {
                                    movableShineView.setVisibility(VISIBLE);
                                }

                                // The final frame reports exactly the end value, so this branch
                                // runs when the sweep finishes. It swaps the moving shine for the
                                // star frames and schedules the fade-out.
                                if ((Float) animation.getAnimatedValue() == shineTravelDistance)
                                {
                                    starShineView.setVisibility(VISIBLE);
                                    movableShineView.setVisibility(GONE);

                                    GifAnimationManager.getInstance().setPngGifToImageView(starShineView, shineFrameIds, 70, true, TAG);
                                    // After 300 ms the container fades from alpha 1 to 0 over 300
                                    // ms.
                                    UiHandler.getInstance().postDelayed(DELAY_BEFORE_FADE_MS, new Runnable() {
                                        @Override
                                        public void run() {
                                            ValueAnimator animator = ObjectAnimator.ofFloat(effectContainer, "alpha", 1f, 0f);
                                            animator.addListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationCancel(Animator arg0) {                                                    
                                                }
                                                @Override
                                                public void onAnimationEnd(Animator arg0) {
                                                    // Removes the views; entries still waiting in the
                                                    // queue are kept for the next tick.
                                                    removeAllViews();
                                                    isShowing = false;
                                                }
                                                @Override
                                                public void onAnimationRepeat(Animator arg0) {                                                    
                                                }
                                                @Override
                                                public void onAnimationStart(Animator arg0) {                                                    
                                                }
                                            });
                                            animator.setDuration(FADE_OUT_DURATION).start();
                                        }
                                    });
                                }
                            }
                        });
                        shineAnimator.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }
                });
                textSlideAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }
        });

        slideAnimator.start();
    }

    /**
     * Hides the texts and shines until their stages show them, and restores alpha, which the
     * previous fade-out left at 0.
     */
    private void resetViews()
    {
        msgTextView.setVisibility(GONE);
        enterRoomTextView.setVisibility(GONE);
        movableShineView.setVisibility(GONE);
        effectContainer.setAlpha(1f);
        starShineView.setVisibility(GONE);
    }

    /**
     * Removes the head of both lists together, keeping them index-aligned; the caller has already
     * checked that they are not empty.
     */
    private void removeHeadEffect()
    {
        synchronized (effectQueue) {
            effectQueue.remove(0);
            messageQueue.remove(0);
        }
    }

    /**
     * Clears the views and both queues; a running thread then sees an empty queue at its next
     * check and stops.
     */
    public void reset()
    {
        removeAllViews();
        clearQueue();
    }

    public void clearQueue()
    {
        synchronized (effectQueue) {
            effectQueue.clear();
            messageQueue.clear();
        }
    }

    /**
     * Polls under the queue lock. It clears isQueueRunning and exits when the queue is empty, and
     * otherwise posts one play and sleeps 3 seconds. For a single entry it posts once, the UI
     * thread removes it, and the next check ends the loop.
     */
    private class EffectQueueThread extends Thread
    {
        @Override
        public void run()
        {
            while (isQueueRunning)
            {
                synchronized (effectQueue) {
                    if (effectQueue.size() < 1) {
                        isQueueRunning = false;
                        break;
                    }
                }
                // Posted because playNextEffect touches views, which must happen on the UI thread.
                UiHandler.getInstance().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        playNextEffect();
                    }
                });

                SystemClock.sleep(SLEEP_INTERVAL_MS);
            }
        }
    }
    
    /**
     * Size at which playNextEffect treats the queue as empty.
     */
    private int emptyQueueSize = 0;
}
