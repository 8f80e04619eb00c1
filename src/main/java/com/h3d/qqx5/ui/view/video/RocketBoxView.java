/*
 * Shows a dream-box widget that moves through three styles: countdown, ready to grab and grabbed.
 * Callers create a box with createBox or createGrabbableBox, feed countdown text through
 * updateCountdown, and end the box with hideBoxById or setBoxGrabbed. Each of these stores a state
 * code in the VideoRoomView module and then calls changeViewType, which sets the icon, text
 * colour, clickable flag, count label and visibility. A tap in the ready style turns taps off and
 * hands the current box id to RocketBoxListener.onGrab, and the box id, style, count and clickable
 * flag are shared by the touch, click and timer paths.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 火箭宝箱控件
 */
public class RocketBoxView extends RelativeLayout implements View.OnClickListener {

    private static String logTag = "RocketBoxView";

    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout rootLayout;

    // 火箭宝箱容器
    private RelativeLayout boxContainer;
    // 领取者的个数tv_rocket_box_count
    private TextView countText;
    // 默认的提示icontv_rocket_box_icon
    private ImageView iconView;
    // 动画icon iv_rocket_box_gif
    private ImageView gifView;
    // 状态text tv_rocket_box_state
    private TextView stateText;

    // 火箭宝箱的状态——倒计时
    public static final int STYLE_COUNTDOWN = 0;
    // 火箭宝箱的状态——可领取
    public static final int STYLE_CAN_GRAB = 1;
    // 火箭宝箱的状态——已领取
    public static final int STYLE_GRABBED = 2;

    // 动画帧资源
    public List<Integer> frameResIds = null;

    //生成宝箱的的Id
    private long currentBoxId = -1;
    //是否是全屏状态
    private boolean fullScreen = false;
    //宝箱是否可点击领取
    private boolean clickable = false;
    //目前梦幻宝箱的数量
    private int currentBoxCount = 0;
    //目前梦幻宝箱的状态
    private int currentBoxStyle = STYLE_COUNTDOWN;

    /**
     * Must be set before the first grab tap, because grabBox calls it directly.
     */
    private RocketBoxListener listener;
    /**
     * Passed as the first argument to every DrawableHelper and GifAnimationManager call here. Set
     * it through setUIName before the first style change so that those calls receive it.
     */
    private String uiName = "";

    public void setRocketBoxOprateListner(RocketBoxListener listener) {
        this.listener = listener;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }

    public RocketBoxView(Context context) {
        this(context, null);
    }

    public RocketBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs once for every way the view is
     * created.
     */
    public RocketBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        Logger2.debug(logTag, "init");
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, which is this view. rootLayout
        // therefore spans the whole widget when isPointInView measures it.
        rootLayout = (RelativeLayout) inflater.inflate(
                R.layout.rocket_box_layout, this, true);
        boxContainer = (RelativeLayout) rootLayout
                .findViewById(R.id.rl_rocket_box_container);
        countText = (TextView) rootLayout
                .findViewById(R.id.tv_rocket_box_count);
        iconView = (ImageView) rootLayout
                .findViewById(R.id.iv_rocket_box_icon);
        gifView = (ImageView) rootLayout.findViewById(R.id.iv_rocket_box_gif);
        stateText = (TextView) rootLayout
                .findViewById(R.id.tv_rocket_box_state);
        // Only the box container gets the click listener, so onClick sees only that id.
        boxContainer.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        Logger2.debug(logTag, "rl_rocket_box_container dispatchTouchEvent event:"
                + event.getAction());
        // Press feedback runs only while the box is grabbable and taps are on. The state text dims
        // to half opacity while a finger is down over the widget and goes back to full on up,
        // cancel or leaving. The event always goes on to super, so the container's click still
        // fires.
        if (clickable && currentBoxStyle == STYLE_CAN_GRAB) {
            int x = 0;
            int y = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    stateText.setAlpha(0.5f);
                }
                break;
                case MotionEvent.ACTION_CANCEL: {
                    stateText.setAlpha(1.0f);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    // Raw coordinates are screen based, which matches the getLocationOnScreen
                    // origin used in isPointInView.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    if (isPointInView(
                            rootLayout, x, y)
                            ) {
                        stateText.setAlpha(0.5f);
                    } else {
                        stateText.setAlpha(1.0f);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    stateText.setAlpha(1.0f);
                }
                break;
                default:
                    stateText.setAlpha(1.0f);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isPointInView(View view, int x, int y) {
        boolean isInRectView = false;
        if (view != null) {
            // 下面用getGlobalVisibleRect等方法也可以
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // The bounds come from the measured size, not the visible clip. A view at (100, 200)
            // measuring 80 by 60 covers x 100 to 180 and y 200 to 260, and both edges count as
            // inside.
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                isInRectView = true;
            }
        }
        return isInRectView;
    }

    public void setUIName(String uiName) {
        this.uiName = uiName;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(logTag, "rl_rocket_box_container onClick mIsClickAble:"
                + clickable + "---mCurrentBoxStyle:" + currentBoxStyle
                + "---mCurrentBoxCount:" + currentBoxCount);
        // Restores the alpha first, so a tap that is ignored below does not leave the text dimmed.
        stateText.setAlpha(1.0f);
        if (!clickable ||
                ClickUtil.isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_rocket_box_container:
                // In the grabbed style a tap only shows the notice about later boxes, and only
                // when more than one box is counted. With a count of 0 or 1 it does nothing.
                if (currentBoxStyle == STYLE_GRABBED) {
                    if (currentBoxCount > 1) {
                        SystemNotifier.showMessageToast(context,
                                "奖励被抢完或过期后，方可开启后续梦幻宝箱。");
                    }
                } else {
                    grabBox();
                }
                break;
        }
    }

    /**
     * 显示火箭宝箱
     */
    public void show() {
        Logger2.debug(logTag, "show");
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏火箭宝箱
     */
    public void hide() {
        Logger2.debug(logTag, "hide");
        setVisibility(View.GONE);
    }

    /**
     * 恢复初始属性
     */
    public void resetDefaultValue() {
        Logger2.debug(logTag, "resetDefaultValue");
        // Clears the fields only: icon, text and visibility stay as they are until the next
        // changeViewType. A box id of -1 also makes a pending countdown task skip its switch.
        currentBoxId = -1;
        clickable = false;
        currentBoxCount = 0;
        currentBoxStyle = STYLE_COUNTDOWN;
    }

    public void updateCountdown(long time, final String strTime) {
        Logger2.debug(logTag, "changeLeftTime restTime:" + time + "---strTime:"
                + strTime);
        // Negative times leave the text alone. At exactly 0 the final text is shown, and one
        // second later the box becomes grabbable with its count unchanged, unless currentBoxId was
        // reset to -1 in the meantime.
        if (time >= 0) {
            stateText.setText(strTime + "");
        }
        if (time == 0) {
            stateText.setText(strTime + "");
            UiHandler.getInstance().postDelayed(1000L, new Runnable() {
                @Override
                public void run() {
                    Logger2.debug(logTag, "RocketBoxTimeCountDown onTick stop"
                            + "_mCurrentBoxId:" + currentBoxId + "---mCurrentBoxStyle:" + currentBoxStyle);
                    if (currentBoxId != -1) {
                        setVideoModuleRocketBoxState(2);
                        changeViewType(STYLE_CAN_GRAB, -1);
                    }
                }
            });
        }
    }

    /**
     * 创建梦幻宝箱
     */
    public void createBox(int boxCount, long boxId) {
        Logger2.debug(logTag, "createRocketBox boxCount:" + boxCount + "---boxId:"
                + boxId);
        // Shows the countdown style with the given count. The countdown text arrives later through
        // updateCountdown, since this style does not set any text.
        currentBoxId = boxId;
        setVideoModuleRocketBoxState(1);
        changeViewType(STYLE_COUNTDOWN, boxCount);
    }

    /**
     * 创建可领取状态宝箱
     */
    public void createGrabbableBox(int boxCount, long boxId) {
        Logger2.debug(logTag, "createRocketBoxCanGrab boxCount:" + boxCount
                + "---boxId:" + boxId);
        // Skips the countdown and goes straight to the grabbable style with the given count.
        currentBoxId = boxId;
        setVideoModuleRocketBoxState(2);
        changeViewType(STYLE_CAN_GRAB, boxCount);
    }

    /**
     * 变更梦幻宝箱状态
     *
     * @param boxStyle 变更状态，参考STYLE
     * @param boxCount 变更数量 -1代表不变更
     */
    public void changeViewType(int boxStyle, int boxCount) {
        // Stores the style before anything else, so touch and click checks see it at once. A value
        // outside the three constants falls into the grabbed branch but is still stored as
        // currentBoxStyle.
        currentBoxStyle = boxStyle;
        if (stateText != null) {
            stateText.setAlpha(1.0f);
        }
        Logger2
                .debug(logTag, "changViewType boxStyle:" + boxStyle
                        + "---boxCount:" + boxCount);
        switch (boxStyle) {
            case STYLE_COUNTDOWN:
                // Countdown turns taps off but keeps the current text, which updateCountdown
                // controls.
                clickable = false;
                if (stateText != null) {
                    stateText.setTextColor(getResources().getColor(
                            R.color.rocket_box_down_timer_yellow));
                }
                if (iconView != null) {
                    iconView.setImageDrawable(DrawableHelper
                            .getDrawableById(uiName, R.drawable.icon_menghuanbaoxiang));
                }
                if (gifView != null) {
                    gifView.setVisibility(View.GONE);
                }
                break;
            case STYLE_CAN_GRAB:
                if (stateText != null) {
                    stateText
                            .setTextColor(getResources().getColor(R.color.rocket_box_down_timer_yellow));
                }
                clickable = true;
                if (stateText != null) {
                    stateText.setText("可领取");
                }
                playOpenAnimation();
                break;
            case STYLE_GRABBED:
            default:
                if (stateText != null) {
                    stateText.setTextColor(getResources().getColor(R.color.rocket_box_down_timer_already_grab));
                }
                // Grabbed boxes stay clickable, so a tap can still show the notice about later
                // boxes in onClick.
                clickable = true;
                if (iconView != null) {
                    iconView.setImageDrawable(DrawableHelper
                            .getDrawableById(uiName, R.drawable.icon_menghuanbaoxiangdisable));
                }
                if (stateText != null) {
                    stateText.setText("已领取");
                }
                if (gifView != null) {
                    gifView.setVisibility(View.GONE);
                }
                break;
        }
        // Every style change makes the widget visible. It then applies the count, where -1 keeps
        // the old label, and sets the label margin for the new style.
        show();
        updateBoxCount(boxCount);
        updateCountMargin(boxStyle);
    }

    //播放打开宝箱动画
    private void playOpenAnimation() {
        // The three frame ids are built on the first open animation and reused for each later one.
        if (frameResIds == null) {
            frameResIds = new ArrayList<Integer>();
            frameResIds.add(R.drawable.guangxiao1);
            frameResIds.add(R.drawable.guangxiao2);
            frameResIds.add(R.drawable.guangxiao3);
        }
        if (gifView != null) {
            GifAnimationManager.getInstance().setPngGifToImageView(
                    gifView, frameResIds, 380, false, uiName);
            gifView.setVisibility(View.VISIBLE);
        }
        if (iconView != null) {
            iconView.setImageDrawable(DrawableHelper
                    .getDrawableById(uiName, R.drawable.icon_menghuanbaoxiangopen));
        }
    }

    /**
     * 更变梦幻宝箱的领取数
     */
    public void updateBoxCount(int boxCount) {
        if (countText == null) {
            Logger2.error(logTag, "changeBoxCount tv_rocket_box_count为空");
        } else if (boxCount != -1 && boxCount <= 1) {
            if (countText.getVisibility() != View.GONE) {
                countText.setVisibility(View.GONE);
            }
            currentBoxCount = boxCount;
        } else if (boxCount > 1) {
            if (countText.getVisibility() != View.VISIBLE) {
                countText.setVisibility(View.VISIBLE);
            }
            if (boxCount >= 100) {
                countText.setText("X99+");
            } else {
                countText.setText("X" + boxCount);
            }
            currentBoxCount = boxCount;
        }
    }

    //领取宝箱
    private void grabBox() {
        Logger2.debug(logTag, "grabRocketBox mCurrentBoxId:" + currentBoxId);
        // Taps are turned off before the listener is called, so a second tap cannot send the same
        // id again until setRocketBoxCanClick or a style change turns them back on.
        clickable = false;
        listener.onGrab(currentBoxId);
    }

    //更新梦幻宝箱可点击
    public void setRocketBoxCanClick(long boxId) {
        Logger2.debug(logTag, "setRocketBoxCanClick boxId:" + boxId
                + "---mCurrentBoxId:" + currentBoxId);
        // Ids that differ from currentBoxId are ignored.
        if (boxId == currentBoxId) {
            clickable = true;
        }
    }

    //设置VideoModule中的梦幻宝箱状态
    private void setVideoModuleRocketBoxState(int state) {
        // The codes used in this view are 1 for countdown, 2 for grabbable and 3 for grabbed. Each
        // one is set just before the matching changeViewType.
        ModuleManager.getInstance().getModule(VideoRoomView.class).setDreamBoxState(state);
    }

    public void hideBoxById(long boxId) {
        Logger2.debug(logTag, "hideRocketBoxByBoxId boxId:" + boxId
                + "---mCurrentBoxId:" + currentBoxId);
        // Only the current box moves to the grabbed style, and its count label stays as it is.
        if (boxId == currentBoxId) {
            setVideoModuleRocketBoxState(3);
            changeViewType(STYLE_GRABBED, -1);
        }
    }

    public void setBoxGrabbed(int mCurrentBoxCount) {
        // Unlike hideBoxById, this has no id check and replaces the count.
        setVideoModuleRocketBoxState(3);
        changeViewType(STYLE_GRABBED, mCurrentBoxCount);
    }

    //更新全屏竖屏梦幻宝箱位置
    public void updatePositionForFullscreen(boolean isFullScreen) {
        Logger2.debug(logTag, "changePositionByFullscreenStatus fullScreenStatus:"
                + isFullScreen);
        setIsFullScreen(isFullScreen);
        // The cast needs a RelativeLayout parent. The flag is only stored, and both values get the
        // same margins: 51 dp on top and 8 dp at the bottom.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int leftMargin, topMargin, rightMargin, bottomMargin;
        leftMargin = 0;
        topMargin = DensityUtil.dpToPx(51);
        rightMargin = 0;
        bottomMargin = DensityUtil.dpToPx(8);
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        this.setLayoutParams(params);
    }

    //更新梦幻宝箱的领取数位置
    private void updateCountMargin(int style) {
        if (countText == null) {
            Logger2.error(logTag, "changeRocketBoxCountPositionByStatus tv_rocket_box_count为空");
        }
        Logger2.debug(logTag, "changeRocketBoxCountPositionByStatus boxStyle:"
                + style);
        RelativeLayout.LayoutParams cprlp = (RelativeLayout.LayoutParams) countText
                .getLayoutParams();
        // The countdown style moves the count label 6 dp down, and every other style uses 0.
        if (style == RocketBoxView.STYLE_COUNTDOWN) {
            cprlp.topMargin = DensityUtil.dpToPx(6);
        } else {
            cprlp.topMargin = DensityUtil.dpToPx(0);
        }
    }

    /**
     * Receives the id of the box the user tapped to grab. grabBox calls it from the click path.
     */
    public interface RocketBoxListener {
        void onGrab(long boxId);
    }

}
