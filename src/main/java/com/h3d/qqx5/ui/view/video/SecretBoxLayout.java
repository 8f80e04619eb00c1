/*
 * Shows a secret-code treasure box with a countdown. refreshCountdown works out how long the box
 * should stay, shows it with a looping glow and stores the remaining milliseconds. Each tick()
 * call then subtracts 1000ms, switches the box to countdown frames once the remainder reaches 10
 * seconds, and hides the box when the time is used up. hide() resets the visible and
 * countdownPlayed flags shared by these methods, and resume() restores visibility after outside
 * code hides the view.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 密令宝箱控件
 */

public class SecretBoxLayout extends RelativeLayout {

    /**
     * The box frames go 1 to 5 and back to 1, so the played sequence rises and falls.
     */
    private ArrayList<Integer> boxFrames;//宝箱动画显示
    private ArrayList<Integer> countdownFrames;//宝箱倒计时显示
    private ArrayList<Integer> glowFrames;//宝箱光显示
    private String secretLicense = "";//密令
    private String tag = "SecretBoxLayout";//定义TAG
    private boolean visible;//是否显示

    private View contentView;//界面布局
    private Context context;
    private ImageView boxImage;//宝箱图片
    private ImageView glowImage;//宝箱光图片

    private PlayerService serverTimeModel;
    /**
     * Remaining time in milliseconds at or below which tick() starts the countdown frames.
     */
    private static final int COUNTDOWN_LIMIT = 10 * 1000;//动画显示临界值
    private long remainingMs;//剩余时间
    /**
     * Makes sure the countdown frames start only once per showing; cleared by hide().
     */
    private boolean countdownPlayed;

    public SecretBoxLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SecretBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SecretBoxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //绑定控件
        contentView = View.inflate(context, R.layout.room_secretbox_layout, null);
        addView(contentView);
        //宝箱图片
        boxImage = (ImageView) contentView.findViewById(R.id.iv_secretbox);
        glowImage = (ImageView) contentView.findViewById(R.id.iv_secretbox_liuguang);

        serverTimeModel = ModuleManager.getInstance().getModule(PlayerService.class);
        //宝箱
        boxFrames = new ArrayList<Integer>();
        boxFrames.add(R.drawable.baoxiang_1);
        boxFrames.add(R.drawable.baoxiang_2);
        boxFrames.add(R.drawable.baoxiang_3);
        boxFrames.add(R.drawable.baoxiang_4);
        boxFrames.add(R.drawable.baoxiang_5);
        boxFrames.add(R.drawable.baoxiang_4);
        boxFrames.add(R.drawable.baoxiang_3);
        boxFrames.add(R.drawable.baoxiang_2);
        boxFrames.add(R.drawable.baoxiang_1);

        //宝箱光
        glowFrames = new ArrayList<Integer>();
        glowFrames.add(R.drawable.baoxiangliuguang_1);
        glowFrames.add(R.drawable.baoxiangliuguang_2);
        glowFrames.add(R.drawable.baoxiangliuguang_3);
        glowFrames.add(R.drawable.baoxiangliuguang_4);
        glowFrames.add(R.drawable.baoxiangliuguang_5);
        glowFrames.add(R.drawable.baoxiangliuguang_6);
        glowFrames.add(R.drawable.baoxiangliuguang_7);
        glowFrames.add(R.drawable.baoxiangliuguang_8);
        glowFrames.add(R.drawable.baoxiangliuguang_9);
        glowFrames.add(R.drawable.baoxiangliuguang_1);

        //宝箱倒计时
        countdownFrames = new ArrayList<Integer>();
        countdownFrames.add(R.drawable.baoxiangdaojishi1);
        countdownFrames.add(R.drawable.baoxiangdaojishi2);

    }

    /**
     * 设置密令关键字
     */
    public void setSecretLiscense(String serceltLinsce) {
        this.secretLicense = serceltLinsce;
    }

    /**
     * 获取密令
     */
    public String getSecretLiscense() {
        return secretLicense;
    }

    /**
     * 倒计时调整 - 刷新计时器
     */
    public void refreshCountdown( int leftSeconds,  long time) {

        GifAnimationManager.getInstance().setPngGifToImageView(boxImage, boxFrames, 100, false, "AAA");
        //刷新倒计时,设置初始时间。
        int clockTime = serverTimeModel.getServerTime();
        // time is an absolute server timestamp in seconds, so subtracting the current server time
        // gives the seconds left. Both limits are turned into ms and the smaller one wins: with
        // time = now + 30 and leftSeconds = 20, the result is min(30000, 20000) = 20000.
        long temp = time - clockTime;
        temp = temp * 1000;

        //转成毫秒数，取两者较小值
        long minTime = Math.min(temp, leftSeconds * 1000);
        Logger2.debug(tag, "密令宝箱刷新了，本地服务器时间" + clockTime + "服务器传来时间戳" + time + "服务器传来要消失的时间" + leftSeconds + "差值最小" + minTime);

        if (minTime <= 0) {
            Logger2.debug(tag, "密令宝箱时间最小值小于0，不显示密令宝箱");
            hide();
        } else {
            // A box already on screen is hidden first so that countdownPlayed resets and the
            // countdown frames can play again.
            if (isShowing()) {
                hide();
            }
            setVisibility(View.VISIBLE);
            //播放动画效果 - 光效
            GifAnimationManager.getInstance().setPngGifToImageView(glowImage, glowFrames, 50, true, tag);

            visible = true;
            // One second is taken off up front; from 20000, tick() sees 19000, 18000 and so on,
            // and the countdown frames start at the 10000 step.
            remainingMs = minTime - 1000;
        }
    }

    /**
     * 倒计时调整 - 剩余时间
     */
    public void tick() {
        // Hides once remainingMs is negative: counting down from 19000, the call at 0 still passes
        // and leaves -1000, and the next call hides. It also hides if visible was already cleared.
        if(remainingMs < 0 || !isShowing()) {
            hide();
            return;
        }

        startCountdownAnimation();
        remainingMs -= 1000;
    }

    private void startCountdownAnimation() {
        // Plays only while the remainder is within (0, 10000] ms, and once per showing.
        if(remainingMs <= 0 || remainingMs > COUNTDOWN_LIMIT || countdownPlayed)
            return;

        GifAnimationManager.getInstance().setPngGifToImageView(boxImage, countdownFrames, 400, false, "AAA");
        countdownPlayed = true;
    }

    /**
     * 隐藏密令宝箱
     */
    public void hide() {

        setVisibility(View.GONE);
        glowImage.clearAnimation();
        visible = false;
        countdownPlayed = false;
    }


    public boolean isShowing() {
        return (visible);
    }


    /**
     * 倒计时调整 - 时间格式化
     * @param m  毫秒数
     */
    private String formatTime(long m) {
        // Splits milliseconds into minutes and leftover seconds: 125000 gives 2 minutes and
        // 5000ms, so the result is "02:05".
        int min = (int) (m / (60 * 1000));
        int temp = (int) (m - min * 60 * 1000);
        int sec = temp / 1000;
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * Re-shows the box if it was counting down when the view was hidden from outside.
     */
    public void resume() {
        if(visible)
            setVisibility(View.VISIBLE);
    }
}
