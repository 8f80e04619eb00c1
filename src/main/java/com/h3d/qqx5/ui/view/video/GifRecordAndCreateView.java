/*
 * Records a short burst of frames from a room's video and turns them into an animated GIF saved to
 * the share directory. A touch on the record button starts captureFrame, which asks the
 * RecordListener to grab the special layout and then reposts itself on UiHandler about every 250
 * ms, up to 41 frames. Lifting the finger after a hold, a second tap or the frame limit ends the
 * take: short takes are discarded, longer ones switch the view to its creating layout, whose
 * onAction encodes the listener's frames on a worker thread that posts progress and completion
 * back to the UI. The flags mCancelCreateGif, mGifCreateComplete and mContinueDialogShowing are
 * shared between that thread, the give-up dialog and the exit paths. Frames themselves are held by
 * the listener, not by this view.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.room.presenter.ActionCallback;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.GifEncoder;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as its own ActionCallback: showCreateLayout calls onAction directly to start encoding
 * with the generated file name and frame delay.
 */
public class GifRecordAndCreateView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, ActionCallback {

    private static final String TAG = "GifRecordAndCreateView";
    /**
     * Passed unchanged to GifEncoder.setQuality for every GIF this view builds.
     */
    private final int GIF_QUALITY = 256;
    private final float DEFAULT_SCALE = 1.5f;
    private final int TIMEOUT_MS = 10000;
    private final int MIN_RECORD_MS = 3000;
    /**
     * At the 250 ms capture interval, 12 frames span about 3 seconds, which is the minimum stated
     * in the short-take toast.
     */
    private final int MIN_SHOT_COUNT = 12;
    /**
     * Progress max is 40 while up to 41 frames are taken; ProgressBar clamps the 41st value to its
     * max, so the bar is full at the limit.
     */
    private final int MAX_PROGRESS = 40;
    private final int MAX_SHOT_TIMES = 41;
    /**
     * Playback delay per GIF frame; with capture every 250 ms, the GIF plays back about 1.5 times
     * faster than real time (250 / 166).
     */
    public final int GIF_DELAY_MS = 166;
    public static final int FRAME_INTERVAL_MS = 250;
    private final String FILE_PREFIX = "share";
    /**
     * 1e8 * 2 nanoseconds is 200 ms, the hold length that separates a tap from a press-and-hold on
     * the record button.
     */
    private final long MIN_TOUCH_NANOS = (long)1e8 * 2L;
    private Context mContext;
    private String mUiName = "";
    private boolean mIsFullScreen;
    private final int STATUS_RECORDING = 0;
    private final int STATUS_CREATING = 1;
    /**
     * Holds STATUS_RECORDING or STATUS_CREATING; showRecordLayout and showCreateLayout write the
     * literal values 0 and 1 directly.
     */
    private int mViewStatus = 0;
    private boolean mIsRecording = false;
    private boolean mVideoPlaying = true;
    /**
     * True while the give-up dialog is up; it stops the worker's completion step from opening the
     * share preview over the dialog.
     */
    private boolean mContinueDialogShowing = false;
    private boolean mGifCreateComplete = false;
    /**
     * Read by the encoder thread between frames and before saving; setting it is how every exit
     * path stops an encode in progress.
     */
    private boolean mCancelCreateGif = false;
    public static final long FADE_DURATION_MS = 100L;
    private int mTotalShotCount = 0;
    private Thread mGifCreateThread = null;
    private long mTouchDownTime = 0L;
    private View mShadeView;
    private RelativeLayout mRecordLayout;
    private RelativeLayout mSpecialLayout;
    private RelativeLayout mMainLayout;
    private RelativeLayout mRootLayout;
    private ImageView mTipsImage;
    private ImageView mRecordButton;
    private ProgressBar mRecordProgress;
    private TextView mCancelText;
    private View mThreeSecondsTag;
    private View mBottomBg;
    private TextView mCreateCancelText;
    private RelativeLayout mCreateProgressLayout;
    private ProgressBar mCreateProgressBar;
    private LayoutInflater mInflater;
    private TextView mAnchorNickText;
    private TextView mRoomIdText;
    private ImageView mWaterMarkImage;
    private ImageView mAnchorImage;
    private ViewGroup mParentGroup;
    /**
     * The same Runnable instance is always posted, so resetRecording can remove the pending
     * capture with a single removeCallback.
     */
    Runnable mRecordRunnable = new Runnable() {
        @Override
        public void run() {
            GifRecordAndCreateView.this.captureFrame();
        }
    };
    private RecordListener mListener;

    public boolean isRecording() {
        return mIsRecording;
    }

    /** Whether the room's video is playing; without it nothing can be recorded. */
    public void setVideoPlaying(boolean playing) {
        mVideoPlaying = playing;
    }

    /** A recording in progress stops once the video has stopped. */
    public void refreshVideoState() {
        if (!mVideoPlaying && mIsRecording) {
            stopRecording();
        }
    }

    public void setGiftRecordListener(RecordListener listener) {
        mListener = listener;
    }

    public GifRecordAndCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets the context and calls initView; the other constructors leave
     * every child view null, so the view must be built through this one before any other method
     * touches the layout.
     */
    public GifRecordAndCreateView(Context context, boolean isFullScreen, String uiName) {
        this(context);
        mContext = context;
        mUiName = uiName;
        mIsFullScreen = isFullScreen;
        initView();
    }

    public GifRecordAndCreateView(Context context) {
        this(context, (AttributeSet)null);
    }

    public GifRecordAndCreateView (Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ClickUtil.isRepeatClick() returns true.
        if (!ClickUtil.isRepeatClick()) {
            // The record button case only logs, because recording is driven from onTouch; the two
            // cancel texts route to the recording and creating cancel paths.
            switch (v.getId()) {
                case R.id.iv_gif_record:
                    Log.d(TAG, "onTouch iv_gif_record ---> onClick");
                    break;
                case R.id.tv_gif_record_cancle:
                    this.handleCancelClick();
                    break;
                case R.id.tv_gif_record_create_cancle:
                    this.onCancelCreateClicked();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the record button is handled here. Down toggles recording, up after a hold stops
        // it, and cancel discards the take.
        if (v.getId() == R.id.iv_gif_record) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouch iv_gif_record ---> down isRecording");
                    mRecordButton.setImageDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.btn_lupingtingzhi));
                    this.mTouchDownTime = System.nanoTime();
                    // A down while already recording is the second tap of tap-to-start,
                    // tap-to-stop mode, so it ends the take instead of restarting it.
                    if (this.mIsRecording) {
                       this.mIsRecording = false;
                       this.stopRecording();
                    } else {
                       this.startRecording();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "onTouch iv_gif_record ---> move");
                    break;
                // The gesture was taken away from the button, so the frames are dropped, the bar
                // is emptied and the cancel text returns.
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "onTouch iv_gif_record ---> cancle_mTotalShotScreenCount:" + this.mTotalShotCount);
                    this.cancelRecording();
                    this.setRecordProgress(0);
                    mCancelText.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: released 150 ms after down is under 200 ms, so recording keeps
                    // running as a tap; released after 800 ms stops it as a hold. mIsRecording is
                    // false here if the frame limit already ended the take.
                    long touchTimeFromDownToUp = System.nanoTime() - this.mTouchDownTime;
                    Log.d(TAG, "onTouch iv_gif_record ---> up_mTotalShotScreenCount:" + this.mTotalShotCount + "---touchTimeFromDownToUp:" + touchTimeFromDownToUp);
                    if (touchTimeFromDownToUp >= MIN_TOUCH_NANOS && this.mIsRecording) {
                       this.mIsRecording = false;
                       this.stopRecording();
                    }
            }
        }

        // Returning false leaves the event unconsumed, so the click listener on the same button
        // still receives its click.
        return false;
    }

    public void setUIName(String uiName) {
        mUiName = uiName;
    }

    /**
     * Every child lookup must finish before adjustLayoutForScreen, which reads and edits their
     * layout params.
     */
    private void initView() {
        Logger2.debug(TAG, "init");
        mInflater = LayoutInflater.from(mContext);
        mRootLayout = (RelativeLayout)mInflater.inflate(R.layout.room_gif_record_layout, this, true);
        mRecordLayout = (RelativeLayout)mRootLayout.findViewById(R.id.rl_gif_record);
        mAnchorNickText = (TextView)mRootLayout.findViewById(R.id.tv_gif_record_anchor_nick);
        mRoomIdText = (TextView)mRootLayout.findViewById(R.id.tv_gif_record_room_id);
        mWaterMarkImage = (ImageView)mRootLayout.findViewById(R.id.iv_gif_record_water_make);
        mAnchorImage = (ImageView)mRootLayout.findViewById(R.id.iv_gif_record_anchor_nick_img);
        mShadeView = mRootLayout.findViewById(R.id.v_gif_record_shade);
        mSpecialLayout = (RelativeLayout)mRootLayout.findViewById(R.id.rl_gif_record_special);
        mMainLayout = (RelativeLayout)mRootLayout.findViewById(R.id.rl_gif_record_main);
        mTipsImage = (ImageView)mRootLayout.findViewById(R.id.tv_gif_record_tips);
        mRecordButton = (ImageView)mRootLayout.findViewById(R.id.iv_gif_record);
        mRecordProgress = (ProgressBar)mRootLayout.findViewById(R.id.pb_gif_record);
        mCancelText = (TextView)mRootLayout.findViewById(R.id.tv_gif_record_cancle);
        mThreeSecondsTag = mRootLayout.findViewById(R.id.v_gif_record_three_seconds_tag);
        mBottomBg = mRootLayout.findViewById(R.id.v_gif_record_bottom_bg);
        mCreateCancelText = (TextView)mRootLayout.findViewById(R.id.tv_gif_record_create_cancle);
        mCreateProgressLayout = (RelativeLayout)mRootLayout.findViewById(R.id.ll_gif_record_create_progress_bg);
        mCreateProgressBar = (ProgressBar)mRootLayout.findViewById(R.id.pb_gif_record_create);
        mTipsImage.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.icon_tipsshu));
        mRecordButton.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.btn_luping));
        mWaterMarkImage.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.bg_shuiyingif));
        mAnchorImage.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.icon_zhubo1));
        this.setOnClickListener(this);
        mRecordButton.setOnClickListener(this);
        mRecordButton.setOnTouchListener(this);
        mCancelText.setOnClickListener(this);
        mCreateCancelText.setOnClickListener(this);
        // mViewStatus is still 0 at this point, so in portrait the bottom background starts
        // visible.
        this.adjustLayoutForScreen(mIsFullScreen);
        mRecordProgress.setMax(MAX_PROGRESS);
    }

    public void removeFromContainer(ViewGroup container) {
        container.removeView(this);
    }

    public void addToContainer(ViewGroup container){
        mParentGroup = container;
        // -1, -1 are MATCH_PARENT for both width and height, so the overlay covers the container.
        container.addView(this, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Repositions tips, button, texts, bars and markers for full screen or portrait, and can be
     * called again whenever the mode changes.
     */
    public void adjustLayoutForScreen(boolean isFullScreen) {
        Logger2.debug(TAG, "changeGifRecordThreeSecondsTagPositionBtFullScreenStatus_isFullScreen:" + isFullScreen);
        // The bottom background appears only while recording in portrait; in full screen or while
        // creating it is hidden.
        if (mViewStatus == STATUS_RECORDING && !isFullScreen) {
            mBottomBg.setVisibility(View.VISIBLE);
        } else {
            mBottomBg.setVisibility(View.GONE);
        }

        LayoutParams tipsParams = (LayoutParams)mTipsImage.getLayoutParams();
        if (tipsParams != null) {
            if (isFullScreen) {
                int buttonWidth = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_button_width);
                int buttonHeight = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_button_height);
                int width = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_tips_horizontal_width);
                int height = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_tips_horizontal_height);
                tipsParams.width = width;
                tipsParams.height = height;
                int distance = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_distance_tips_to_record_button);
                // addRule with 0 clears a rule and -1 sets it; each rule from the other mode has
                // to be cleared, or both sets would stay on the same params after a mode switch.
                tipsParams.addRule(CENTER_HORIZONTAL, 0);
                tipsParams.addRule(ALIGN_PARENT_RIGHT, -1);
                // 提示图放在竖直居中的录制按钮上方
                tipsParams.bottomMargin = (int)((DensityUtil.screenWidth - buttonHeight) / 2.0 - height - distance);
                // Centers the tip over the button. Example: button margin 40, tip width 300,
                // button width 200 gives 40 - (300 - 200) / 2 = -10, so the wider tip extends 50
                // px on each side of the button.
                tipsParams.rightMargin = (int)(mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_buttom_margin_right)-(width-buttonWidth)/2);
                mTipsImage.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.icon_tipsheng));
            } else {
                int width = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_tips_width);
                int height = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_tips_height);
                tipsParams.width = width;
                tipsParams.height = height;
                tipsParams.addRule(ALIGN_PARENT_BOTTOM, -1);
                tipsParams.addRule(CENTER_HORIZONTAL, -1);
                tipsParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_tips_margin_bottom);
                mTipsImage.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.icon_tipsshu));
            }
        }

        LayoutParams recordParams = (LayoutParams)mRecordButton.getLayoutParams();
        if (recordParams != null) {
            if (isFullScreen) {
                // Clears the portrait bottom-center placement so the button can be pinned to the
                // right edge, centered vertically.
                recordParams.addRule(CENTER_HORIZONTAL, 0);
                recordParams.addRule(ALIGN_PARENT_BOTTOM, 0);
                recordParams.addRule(CENTER_VERTICAL, -1);
                recordParams.addRule(ALIGN_PARENT_RIGHT,-1);
                recordParams.rightMargin = (int)(mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_buttom_margin_right));
            } else {
                recordParams.addRule(ALIGN_PARENT_BOTTOM, -1);
                recordParams.addRule(CENTER_HORIZONTAL, -1);
                recordParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_buttom_margin_bottom);
            }
        }

        LayoutParams cancelParams = (LayoutParams)mCancelText.getLayoutParams();
        if (cancelParams != null) {
            if (isFullScreen) {
                cancelParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_horizontal_margin_bottom);
                cancelParams.rightMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_horizontal_margin_right);
            } else {
                cancelParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_vertical_margin_bottom);
                cancelParams.rightMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_vertical_margin_right);
            }
        }

        LayoutParams mRecordProgressParams = (LayoutParams)mRecordProgress.getLayoutParams();
        if (mRecordProgressParams != null) {
            if (isFullScreen) {
                mRecordProgressParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_process_horizontal_margin_bottom);
            } else {
                mRecordProgressParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_process_vertical_margin_bottom);
            }
        }


        LayoutParams mThreeSecondsTagParams = (LayoutParams)mThreeSecondsTag.getLayoutParams();
        if (mThreeSecondsTagParams != null) {
            if (isFullScreen) {
                // 3/10 of the width equals MIN_SHOT_COUNT / MAX_PROGRESS (12 / 40), where the
                // minimum take is reached on the record bar.
                mThreeSecondsTagParams.leftMargin = DensityUtil.fullScreenWidth * 3 / 10;
                mThreeSecondsTagParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_process_horizontal_margin_bottom);
            } else {
                mThreeSecondsTagParams.leftMargin = DensityUtil.screenWidth * 3 / 10;
                mThreeSecondsTagParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_process_vertical_margin_bottom);
            }
        }

        LayoutParams createCancelParams = (LayoutParams)mCreateCancelText.getLayoutParams();
        if (createCancelParams != null) {
            if (isFullScreen) {
                createCancelParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_horizontal_margin_bottom);
                createCancelParams.rightMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_horizontal_margin_right);
            } else {
                createCancelParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_vertical_margin_bottom);
                createCancelParams.rightMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_record_cancle_vertical_margin_right);
            }
        }

        LayoutParams createProgressParams = (LayoutParams)mCreateProgressLayout.getLayoutParams();
        if (createProgressParams != null) {
            if (isFullScreen) {
                // Both modes use the same width, the screen width minus 94 dp; only margins and
                // horizontal centering differ.
                createProgressParams.width = DensityUtil.screenWidth - DensityUtil.dpToPx(94.0F);
                createProgressParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_create_progress_horizontal_margin_bottom);
                createProgressParams.leftMargin = 0;
                createProgressParams.rightMargin = 0;
                createProgressParams.addRule(CENTER_HORIZONTAL,-1);
            } else {
                createProgressParams.width = DensityUtil.screenWidth - DensityUtil.dpToPx(94.0F);
                createProgressParams.bottomMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_create_progress_vertical_margin_bottom);
                createProgressParams.leftMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_create_progress_vertical_margin_left);
                createProgressParams.rightMargin = (int)mRootLayout.getContext().getResources().getDimension(R.dimen.room_gif_create_progress_vertical_margin_right);
                createProgressParams.addRule(CENTER_HORIZONTAL,0);
            }
        }
    }

    /**
     * Abandons the take and fades the whole overlay out, releasing the listener's resources.
     */
    private void handleCancelClick() {
        Logger2.debug(TAG, "clickCancleButton");
        this.cancelRecording();
        this.fadeOutAndRelease();
    }

    private void setRecordProgress(int progress) {
        Logger2.debug(TAG, "refreshGifRecordProgress_progress:" + progress);
        mRecordProgress.setProgress(progress);
    }

    private void hideRecordTips() {
        Logger2.debug(TAG, "hideRecordTips");
        mTipsImage.setVisibility(GONE);
    }

    /**
     * Calls captureFrame directly so the first frame is taken at once; captureFrame then schedules
     * the rest.
     */
    private void startRecording() {
        Logger2.debug(TAG, "startRecordVideoStreaming");
        mIsRecording = true;
        mCancelText.setVisibility(View.GONE);
        if (mListener != null)
            mListener.onRecordStop();
        this.hideRecordTips();
        this.captureFrame();
    }

    /**
     * Public so refreshVideoState and touch handling can end a take. Whether a GIF is made depends
     * only on how many frames were counted.
     */
    public void stopRecording() {
        mCancelText.setVisibility(VISIBLE);
        mRecordButton.setImageDrawable(DrawableHelper.getDrawableById(TAG,R.drawable.btn_luping));
        mIsRecording = false;
        // A count of 0 means captureFrame already reached the frame limit, reset the counter and
        // opened the creating layout, so nothing is left to do here.
        if (mTotalShotCount == 0) {
            Log.i(TAG, "抬起之前已达到最大录制时长并进行逻辑处理,此处无需在进行逻辑处理");
        } else if (mTotalShotCount < MIN_SHOT_COUNT) {
            this.showMinRecordingToast();
            this.setRecordProgress(0);
            this.cancelRecording();
        } else {
            this.resetRecording();
            this.showCreateLayout();
        }
    }

    /**
     * Takes one frame through the listener, advances the count and the bar, then reposts itself
     * until MAX_SHOT_TIMES frames exist.
     */
    private void captureFrame() {
        Logger2.debug(TAG, "recursionRecordVideoStreaming");
        long start = System.currentTimeMillis();
        if (this.mListener != null) {
            this.mListener.captureFrame(mSpecialLayout);
        }
        ++mTotalShotCount;
        this.setRecordProgress(mTotalShotCount);
        int spendTimes = (int)(System.currentTimeMillis() - start);
        Logger2.debug(TAG, "recursionRecordVideoStreaming spend time:" + spendTimes + "---MAX_SHOTSCREEN_TIMES:" + MAX_SHOT_TIMES + "---mTotalShotScreenCount:" + mTotalShotCount + "---screenShotWastedTime:" + spendTimes);
        if (mTotalShotCount < MAX_SHOT_TIMES) {
            // Subtracts the capture cost to keep a steady 250 ms rhythm. Example: a 60 ms capture
            // waits 190 ms; a capture of 250 ms or more waits only 10 ms.
            int delay = spendTimes < FRAME_INTERVAL_MS?FRAME_INTERVAL_MS-spendTimes:10;
            UiHandler.getInstance().postDelayed(delay, this.mRecordRunnable);
        } else {
            this.resetRecording();
            this.showCreateLayout();
        }

    }

    /**
     * Drops the take: clears the flag, tells the listener recording stopped, and removes any
     * pending capture.
     */
    private void cancelRecording() {
        Logger2.debug(TAG, "cancleRecordVideoStreaming_mTotalShotScreenCount:" + mTotalShotCount);
        mIsRecording = false;
        if (mListener != null)
            mListener.onRecordStop();
        this.resetRecording();
    }

    /**
     * Removing the pending runnable stops the capture loop; zeroing the count makes the next take
     * start from frame one.
     */
    private void resetRecording() {
        Logger2.debug(TAG, "resetRecordVideoStreaming_mTotalShotScreenCount:" + mTotalShotCount);
        this.mIsRecording = false;
        UiHandler.getInstance().removeCallback(this.mRecordRunnable);
        mTotalShotCount = 0;
    }

    private void showMinRecordingToast() {
        Logger2.debug(TAG, "showMinRecordingTimeToast");
        SystemNotifier.showMessageToast(mContext, "最少录制3秒哦~");
    }

    public void showRecordView(String name, long id) {
        Logger2.debug(TAG, "showRecordViewAndHideRoomUI");
        this.setAnchorInfo(name, id);
        this.showRecordLayout();
        if (mListener != null)
            mListener.onRecordShown();
    }

    private void setAnchorInfo(String anchorNick, long roomId) {
        mAnchorNickText.setText(anchorNick);
        mRoomIdText.setText("房间ID:" + roomId);
    }

    /**
     * Returns the view to recording mode with a fresh count, showing the record controls and
     * hiding the creating ones.
     */
    public void showRecordLayout() {
        Logger2.debug(TAG, "showGifRecordView");
        this.resetRecording();
        mViewStatus = 0;
        mTipsImage.setVisibility(VISIBLE);
        mRecordButton.setVisibility(VISIBLE);
        mRecordProgress.setVisibility(VISIBLE);
        mCancelText.setVisibility(VISIBLE);
        mThreeSecondsTag.setVisibility(VISIBLE);
        mCreateCancelText.setVisibility(GONE);
        mCreateProgressLayout.setVisibility(GONE);
    }

    /**
     * 按比例平移录制主布局
     * @param translateY 比例
     */
    public void setMainTranslationY(float translateY){
        // The ratio scales a 78 dp offset. Example: 0.5 moves the main layout down by 39 dp in
        // pixels, and 0 puts it back.
        float y = DensityUtil.dpToPx(78.0F) * translateY;
        mMainLayout.setTranslationY(y);
    }

    /**
     * interrupt alone does not end the encoder loop, which checks only mCancelCreateGif, so
     * callers set that flag first. The reference is cleared only when the thread was still alive.
     */
    private void cancelGifCreateThread() {
        if (this.mGifCreateThread != null && this.mGifCreateThread.isAlive()) {
            Logger2.debug(TAG, "cancleGifCreateThread mGifCreateThnread isAlive");
            this.mGifCreateThread.interrupt();
            this.mGifCreateThread = null;
        }

    }

    /**
     * Switches to creating mode and starts encoding at once. The cancel flag is cleared first,
     * since a value left over from an earlier cancel would make the new worker stop at its first
     * frame.
     */
    public void showCreateLayout() {
        Logger2.debug(TAG, "showGifRecordCreateView");
        mViewStatus = 1;
        mCancelCreateGif = false;
        mBottomBg.setVisibility(GONE);
        mCreateCancelText.setVisibility(VISIBLE);
        mCreateProgressLayout.setVisibility(VISIBLE);
        mTipsImage.setVisibility(GONE);
        mRecordButton.setVisibility(GONE);
        mRecordProgress.setVisibility(GONE);
        mCancelText.setVisibility(GONE);
        mThreeSecondsTag.setVisibility(GONE);
        // The name becomes, for example, share_ plus the current epoch milliseconds plus .gif, so
        // each GIF gets a separate file.
        this.onAction(FILE_PREFIX + "_" + System.currentTimeMillis() + ".gif", GIF_DELAY_MS);
    }

    private void onCancelCreateClicked() {
        Logger2.debug(TAG, "clickCancleCreateGifButton");
        this.showContinueCreateDialog();
    }

    /**
     * Asks whether to give up. The dialog's onHide abandons the GIF; its notifyCallback continues
     * and may show the preview.
     */
    private void showContinueCreateDialog() {
        // Set before the dialog shows, so a GIF that finishes meanwhile waits rather than covering
        // the dialog with its preview.
        mContinueDialogShowing = true;
        ViewContracts.ViewItem item = new ViewContracts.ViewItem(null, "动图马上就要生成成功了哦~真的要现在放弃嘛？") {
            @Override
            public String getDisplayName() {
                return null;
            }

            @Override
            public String getDescription() {
                return "继续";
            }

            @Override
            public String getSecondaryText() {
                return "放弃";
            }

            @Override
            public void onHide() {
                GifRecordAndCreateView.this.giveUpCreateGif();
            }

            @Override
            public void notifyCallback() {
                GifRecordAndCreateView.this.onContinueCreate();
            }
        };
        DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.CommonQueue);
    }

    /**
     * If encoding finished while the dialog was up, the worker skipped the preview, so it is shown
     * here; otherwise the worker's later completion post shows it, because the flag is now false.
     */
    private void onContinueCreate() {
        Logger2.debug(TAG, "continueCreateGif_mGifCreateComplete:" + mGifCreateComplete);
        mContinueDialogShowing = false;
        if (mGifCreateComplete) {
            this.showSharePreview();
        }

    }

    private void giveUpCreateGif() {
        Logger2.debug(TAG, "giveUpCreateGif");
        this.fadeOutAndRelease();
    }

    private void setCreateProgress(int progress) {
        Logger2.debug(TAG, "refreshGifCreateProgress_progress:" + progress);
        if (mCreateProgressBar != null) {
            mCreateProgressBar.setProgress(progress);
        }
    }

    /**
     * A listener must be set before this runs, since it is dereferenced directly. The frame list
     * is read on the UI thread and then handed to a new worker thread that encodes, saves and
     * reports back through UiHandler.
     */
    @Override
    public void onAction(final String gifName, final int delay) {
        mGifCreateComplete = false;
        final ArrayList<Bitmap> frames = mListener.getCapturedFrames();
        final int bitmapSize = frames.size();
        // The bar's max is the frame count, so progress j of n is exact; for example 30 frames
        // make the bar full at 30.
        mCreateProgressBar.setMax(bitmapSize);
        mListener.onGifNameChanged(gifName);
        Runnable gifRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "createGif runable:" + gifName + "---threadId:" + Thread.currentThread().getId());
                ByteArrayOutputStream gifOutputStream = new ByteArrayOutputStream();
                GifEncoder encoder = new GifEncoder();
                encoder.start(gifOutputStream);
                encoder.setQuality(GIF_QUALITY);
                encoder.setRepeat(0);
                encoder.setDelay(delay);
                Log.d(TAG, "createGif file_name:" + gifName + "---delay:" + delay);
                // Nothing is encoded or saved for an empty frame list; only an error is logged and
                // no completion is posted.
                if (frames != null && frames.size() != 0) {
                    final int total = frames.size();

                    for (int i = 0; i < total; ++i) {
                        // Checked once per frame, so a cancel takes effect after at most one more
                        // addFrame.
                        if (mCancelCreateGif) {
                            Log.i(TAG, "createGif mCancleCreateGif 跳出生成gif循环");
                            break;
                        }

                        long startTime = System.currentTimeMillis();
                        encoder.addFrame(frames.get(i));
                        long spendTimes = System.currentTimeMillis() - startTime;
                        // j is a final 1-based copy for the posted Runnable, so the last frame
                        // sets the bar exactly to its max.
                        final int j = i + 1;
                        Log.d(TAG, "createGif_2_spendTimes:" + spendTimes + "---i + 1:" + j + "---GIF_QUALITY:" + GIF_QUALITY);
                        UiHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "createGif uiPost:" + gifName + "---threadId:" + Thread.currentThread().getId() + "---bitmapSize:" + total + "---j:" + j);
                                GifRecordAndCreateView.this.setCreateProgress(j);
                            }
                        });
                    }

                    // finish runs even after a cancel, but the encoded bytes are written only when
                    // no cancel was seen.
                    encoder.finish();
                    Log.d(TAG, "createGif mCancleCreateGif:" + mCancelCreateGif);
                    if (!mCancelCreateGif) {
                        File saveDir = new File(AppConfig.shareDirPath);
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        // The file goes into AppConfig.shareDirPath under gifName, which
                        // showCreateLayout builds as "share_" plus epoch milliseconds plus ".gif".
                        String save_path = AppConfig.shareDirPath  + File.separator+ gifName;
                        Log.d(TAG, "createGif save_path:" + save_path);
                        FileOutputStream fileOutputStream = null;
                        // The whole GIF is buffered in memory and written in one go to the file.
                        try {
                            fileOutputStream = new FileOutputStream(save_path);
                            gifOutputStream.writeTo(fileOutputStream);
                            gifOutputStream.flush();
                            fileOutputStream.flush();
                            gifOutputStream.close();
                            fileOutputStream.close();

                        } catch (IOException e) {
                            Log.e(TAG, "createGif qq专用 生成异常:" + e.getLocalizedMessage());
                            // A write failure returns before the complete flag is set, so no
                            // preview is shown and the bar stays where it stopped.
                            return;
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        Log.d(TAG, "createGif save_path:" + save_path);
                        Log.d(TAG, "createGif 生成完成");
                        // Set before the delayed post so that onContinueCreate, if the dialog
                        // closes later, knows the file is ready.
                        mGifCreateComplete = true;
                        // Waits 30 ms, then shows the preview only when no give-up dialog is open;
                        // otherwise onContinueCreate shows it.
                        UiHandler.getInstance().postDelayed(30L, new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "createGif gif生成完成 判断是否显示gif分享预览_mContinueCreateGifDialogIsShowing:" + mContinueDialogShowing);
                                if (!mContinueDialogShowing) {
                                    GifRecordAndCreateView.this.showSharePreview();
                                }

                            }
                        });
                    } else {
                        // On cancel the creating bar is put back to 0 from the UI thread.
                        UiHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "createGif 已取消,置0");
                                GifRecordAndCreateView.this.setCreateProgress(0);
                            }
                        });
                    }
                } else {
                    Logger2.error(TAG, "gif录制的bitmap为空");
                }

            }
        };
        this.mGifCreateThread = new Thread(gifRunnable);
        this.mGifCreateThread.start();
        Log.d(TAG, "createGif end");
    }

    /**
     * Both listener callbacks are made together, so the listener can bring back the room UI and
     * open the preview.
     */
    private void showSharePreview() {
        Log.d(TAG, "showRoomDrawLayoutAndGiftSharePreview");
        if (mListener != null) {
            mListener.onSharePreviewShow();
            mListener.onPreviewReady();
        }
    }

    /**
     * Sets the cancel flag before anything else, so a running encode stops at its next frame and
     * skips saving. The alpha animation from 1 to 0 over 100 ms runs while the listener is told at
     * once to stop and fade out.
     */
    public void fadeOutAndRelease() {
        Logger2.debug(TAG, "fadeOutAndRecyccleGifRecource");
        this.mCancelCreateGif = true;
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
        outAnim.setInterpolator(new LinearInterpolator());
        outAnim.setDuration(FADE_DURATION_MS);
        outAnim.start();
        if (mListener != null) {
            mListener.onRecordStop();
            mListener.onFadeOut();
        }
        this.releaseGifResource();
    }

    /**
     * Stops the encoder thread, then has the listener stop recording and recycle its resources;
     * fadeOutAndRelease, onForceExitRoom and cancelAndRelease all end here.
     */
    private void releaseGifResource() {
        Logger2.debug(TAG, "recycleGifResource");
        cancelGifCreateThread();
        if (mListener != null) {
            mListener.onRecordStop();
            mListener.onRecycle();
        }
    }
    /**
     * Only an active recording view is cancelled on stop; a GIF being created keeps encoding.
     */
    public void onActivityStop() {
        Logger2.debug(TAG, "dealOnActivityStop_mCurrentViewStatus:" + mViewStatus);
        if(mViewStatus == STATUS_RECORDING) {
            this.cancelRecording();
            if (mListener != null)
                    mListener.onSharePreviewShow();
        }
    }

    /**
     * Stops everything at once: cancels encoding, ends capture, releases resources and zeroes both
     * bars, with no fade.
     */
    public void onForceExitRoom() {
        Logger2.debug(TAG, "dealOpenForceExitRoomAlertDialog");
        this.mCancelCreateGif = true;
        this.resetRecording();
        this.releaseGifResource();
        this.setRecordProgress(0);
        this.setCreateProgress(0);
    }

    /**
     * Like onForceExitRoom, but leaves both progress bars as they are.
     */
    public void cancelAndRelease() {
        this.mCancelCreateGif = true;
        this.releaseGifResource();
    }

    /**
     * Back while recording abandons the take; while creating, the first back opens the give-up
     * dialog and a back while it is showing gives up.
     */
    public void handleBackPress() {
        Logger2.debug(TAG, "dealOpenForceExitRoomAlertDialog_mCurrentViewStatus:" + mViewStatus + "---mContinueCreateGifDialogIsShowing:" + mContinueDialogShowing);
        if (mViewStatus == STATUS_RECORDING) {
            this.handleCancelClick();
        } else if (!mContinueDialogShowing) {
            this.onCancelCreateClicked();
        } else {
            this.giveUpCreateGif();
        }

    }

    public void setShadeVisible(boolean isFullScreen){
        // 全屏时不显示，小屏时显示
        if (isFullScreen){
            mShadeView.setVisibility(GONE);
        } else {
            mShadeView.setVisibility(VISIBLE);
        }
    }

    /**
     * The view calls captureFrame with the special layout for each frame, reads getCapturedFrames
     * when encoding starts, and reports UI phases through the remaining callbacks.
     */
    public interface RecordListener {
        void onRecordStop();
        ArrayList<Bitmap> getCapturedFrames();
        void captureFrame(ViewGroup container);
        void onGifCreateRequested(String gifName, int delay);
        void onGifNameChanged(String gifName);
        void onPreviewReady();
        void onRecordShown();
        void onSharePreviewShow();
        void onFadeOut();
        void onRecycle();
    }

}
