/*
 * Shows an image button in its own application-panel window, lets the user drag it by touch, and
 * snaps it to the nearest screen edge on release. The window position lives in one shared
 * WindowManager.LayoutParams. setupLayout, the touch handling, snapToEdge and the two
 * screen-change callbacks all write to it. A change reaches the screen only through
 * updateViewLayout or the addView in show(). mCurrentEdge and mPositionPercent record which edge
 * the button rests on and where along it, so onScreenStatusChanged can rebuild x and y after width
 * and height swap. A press that stays within touchSlop is reported through the ClickListener
 * instead of moving the button.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可拖动并吸附到屏幕边缘的浮动按钮
 */
public class CustomHallHoverButton extends ImageView {

    /**
     * Used with BUTTON_MARGIN only to push the initial vertical position below the screen's
     * middle; the window itself is sized by buttonWidth and buttonHeight, not by this value.
     */
    public static final int BUTTON_SIZE = DensityUtil.dpToPx(154);

    public static final int BUTTON_MARGIN = DensityUtil.dpToPx(10);

    private final String TAG = "WaitNumberCallingHoverButton";

    /**
     * A move of less than this many pixels on both axes from the ACTION_DOWN point still counts as
     * a click rather than a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; the deltas in ACTION_MOVE and ACTION_UP are
     * taken against them.
     */
    private int downRawX;
    private int downRawY;

    /**
     * Passed to DrawableHelper on every background change and never reassigned in this class.
     */
    private String resourcePackage = "";

    private WindowManager windowManager;

    /**
     * One params object is reused for the window's whole life, so position changes made while
     * hidden are kept in it until the next updateViewLayout or addView.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private Context context;
    /**
     * True only between a successful addView in show() and the removeView in hide(); the
     * screen-change callbacks relayout the window only while it is set.
     */
    private boolean attached = false;
    private final int buttonHeight;
    private final int buttonWidth;
    /**
     * Set on ACTION_DOWN and cleared once a move leaves the slop; while it is true, small moves do
     * not drag the button.
     */
    private boolean pressed = false;

    /**
     * Set when a move event stays inside the slop while the press is still a click candidate, so
     * the following ACTION_UP fires a click; dragTo clears it.
     */
    private boolean clickPending = false;

    public void setWaitNumberCallingHoverButtonListener(ClickListener listener) {
        this.listener = listener;
    }

    private ClickListener listener;

    public interface ClickListener {
        // 浮动按钮点击时直接响应.
        void onClicked();
    }


    /**
     * Distinct codes for the edge the button rests on; they are only ever compared for equality.
     */
    private final int EDGE_LEFT = 111;
    private final int EDGE_RIGHT = 112;
    private final int EDGE_TOP = 113;
    private final int EDGE_BOTTOM = 114;

    /**
     * Read once per setupLayout; outside full screen it is the upper limit for y.
     */
    private int statusBarHeight = 0;
    private boolean mIsFullScreen = false;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mCurrentEdge = EDGE_RIGHT;
    /**
     * Fraction along the current edge where the button's centre sits, measured from the top on
     * side edges and from the left on the top and bottom edges; snapToEdge clamps it at 0 and sets
     * it to 1 at the far end.
     */
    private double mPositionPercent = 0;

    public CustomHallHoverButton(Context context) {
        this(context, null);
    }

    public CustomHallHoverButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHallHoverButton(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once; the window is always 51 dp square.
        this.touchSlop = DensityUtil.dpToPx(7);
        this.buttonHeight = DensityUtil.dpToPx(51);
        this.buttonWidth = DensityUtil.dpToPx(51);
        this.context = context;
        setupLayout();
    }

    /**
     * Re-runs setupLayout, which fetches a new WindowManager from the new context and resets the
     * position to the right edge; it does not add, remove or relayout the view itself.
     */
    public void updateContext(Context context){
        Logger2.debug(TAG, "(updateContext) ");
        this.context = context;
        setupLayout();
    }

    private void setupLayout() {
        statusBarHeight = StatusBarHelper.getInstance().getStatusBarHeight();

        mScreenWidth = DensityUtil.screenWidth;
        mScreenHeight = DensityUtil.screenHeight;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // TOP | LEFT gravity makes x and y plain offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        //将初始位置设置为屏幕的右下侧
        layoutParams.x = mScreenWidth;
        // Example at a density of 3 on a 1920 px tall screen: BUTTON_SIZE is 462 and BUTTON_MARGIN
        // is 30, so y = 960 + 231 + 30 = 1221.
        layoutParams.y = mScreenHeight / 2 + BUTTON_SIZE / 2 + BUTTON_MARGIN;

        // The same offset as a fraction of the height, so the right-edge placement can be rebuilt
        // after a rotation; in the example, 1221 / 1920 ≈ 0.636.
        mPositionPercent = (double) (mScreenHeight / 2 + BUTTON_SIZE / 2 + BUTTON_MARGIN) / mScreenHeight;
        mCurrentEdge = EDGE_RIGHT;

        layoutParams.height = this.buttonHeight;
        layoutParams.width = this.buttonWidth;

        // FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it, and
        // FLAG_NOT_FOCUSABLE keeps key input away from this window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        setBackgroundDrawable(DrawableHelper.getDrawableById(resourcePackage, R.drawable.btn_fudong));
    }

    // 监控全屏非全屏
    public void onScreenStatusChanged(boolean isFullScreen) {
        Logger2.debug(TAG, "(onScreenStatusChanged) isFullScreen:" + isFullScreen
                + "_mIsFullScreen:" + mIsFullScreen);

        // Acts only on a real change of mode, so repeated calls with the same flag do nothing.
        if (mIsFullScreen != isFullScreen) {
            mIsFullScreen = isFullScreen;

            // Full screen is treated as landscape: width and height are swapped so that width is
            // the larger, and leaving full screen swaps them back. For example, 1080x1920 becomes
            // 1920x1080.
            if (mIsFullScreen) {
                if (mScreenWidth < mScreenHeight) {
                    int temp = mScreenHeight;
                    mScreenHeight = mScreenWidth;
                    mScreenWidth = temp;
                }
            } else {
                if (mScreenWidth > mScreenHeight) {
                    int temp = mScreenHeight;
                    mScreenHeight = mScreenWidth;
                    mScreenWidth = temp;
                }
            }

            // The top limit is 0 in full screen and the status bar height otherwise.
            int statusBarHeightTmp = 0;
            if (mIsFullScreen) {
                statusBarHeightTmp = 0;
            } else {
                statusBarHeightTmp = statusBarHeight;
            }

            // The button is rebuilt on its remembered edge from mPositionPercent. On side edges
            // the centre is placed at that fraction of the new height and clamped below the top
            // limit; for example, percent 0.5, height 1080 and buttonHeight 153 give y = 540 - 76
            // = 464.
            if (mCurrentEdge == EDGE_LEFT) {
                layoutParams.x = 0;
                if ((layoutParams.y = (int) (mScreenHeight * mPositionPercent - buttonHeight / 2)) < statusBarHeightTmp) {
                    layoutParams.y = statusBarHeightTmp;
                }
            } else if (mCurrentEdge == EDGE_TOP) {
                layoutParams.x = (int) (mScreenWidth * mPositionPercent - buttonWidth / 2);
                layoutParams.y = statusBarHeightTmp;
            } else if (mCurrentEdge == EDGE_RIGHT) {
                layoutParams.x = mScreenWidth - buttonWidth / 2;
                if ((layoutParams.y = (int) (mScreenHeight * mPositionPercent - buttonHeight / 2)) < statusBarHeightTmp) {
                    layoutParams.y = statusBarHeightTmp;
                }
            } else if (mCurrentEdge == EDGE_BOTTOM) {
                layoutParams.x = (int) (mScreenWidth * mPositionPercent - buttonWidth / 2);
                layoutParams.y = mScreenHeight - buttonHeight / 2;
            }

            // 不在屏幕边界
            else {
                layoutParams.x = mScreenWidth;
                layoutParams.y = mScreenHeight / 3 * 1;
            }

            Logger2.debug(TAG, "(onScreenStatusChanged) mCurrentEdge:" + mCurrentEdge
                    + "_mPositionPercent:" + mPositionPercent + "_mScreenWidth:" + mScreenWidth);

            // updateViewLayout needs an attached view, so a hidden button only has its params
            // stored.
            if (attached) {
                windowManager.updateViewLayout(this, layoutParams);
            }
        }
    }

    /**
     * If the button touched or passed the far edge of the old size (the right edge in full screen,
     * the bottom otherwise), it is pulled back inside the new size. Example: old height 1920, y
     * 1800 and buttonHeight 153 give 1953 >= 1920, so with a new height of 1800, y becomes 1647.
     */
    public void onScreenSizeChanged(int width, int height) {
        Logger2.debug(TAG, "(onScreenSizeChanged) screenWidth:" + width
                + "_screenHeight:" + height + "_mScreenWidth:" + mScreenWidth
                + "_mScreenHeight:" + mScreenHeight + "_mWindowManagerLayoutParams.y:"
                + layoutParams.y);

        if (mScreenWidth == width && mScreenHeight == height) {
            Logger2.debug(TAG, "(onScreenSizeChanged) size not changed");
        } else {
            if (mIsFullScreen) {
                if (layoutParams.x + buttonHeight >= mScreenWidth) {
                    layoutParams.x = width - buttonHeight;
                    if (attached) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                }
            } else {
                if (layoutParams.y + buttonHeight >= mScreenHeight) {
                    Logger2.debug(TAG, "(onScreenSizeChanged) mWindowManagerLayoutParams.y:"
                            + layoutParams.y + "_mScreenHeight:" + mScreenHeight);

                    layoutParams.y = height - buttonHeight;
                    if (attached) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                }
            }

            // Stored last, so the checks above compare against the previous size.
            mScreenWidth = width;
            mScreenHeight = height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Switches to the pressed image and records the start point; the button does not move
            // yet.
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                setBackgroundDrawable(DrawableHelper.getDrawableById(resourcePackage, R.drawable.btn_fudonganxia));
                this.downRawX = (int) event.getRawX();
                this.downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                final int moveRawX = (int) event.getRawX();
                final int moveRawY = (int) event.getRawY();
                final int movedDeltaX = moveRawX - downRawX;
                final int movedDeltaY = moveRawY - downRawY;
                final int deltaX = Math.abs(movedDeltaX);
                final int deltaY = Math.abs(movedDeltaY);

                // Inside the slop, a press that is still a click candidate becomes a pending
                // click. Once a drag has started (pressed is false), the button keeps following
                // the finger even for small offsets.
                if ((deltaX < touchSlop) && (deltaY < touchSlop)) {
                    if (pressed) {
                        clickPending = true;
                    } else {
                        clickPending = false;
                        dragTo(event);
                    }
                    break;
                }

                // Leaving the slop ends click handling for this gesture: pressed is cleared so
                // that later small moves keep dragging.
                setBackgroundDrawable(DrawableHelper.getDrawableById(resourcePackage, R.drawable.btn_fudongtuodong));
                pressed = false;
                dragTo(event);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(DrawableHelper.getDrawableById(resourcePackage, R.drawable.btn_fudong));
                final int upRawX = (int) event.getRawX();
                final int upRawY = (int) event.getRawY();

                // A click fires either from a pending click set during ACTION_MOVE, or, for a
                // press with no qualifying move, when the up point is still within the slop of the
                // down point. Either way the button then snaps to an edge.
                if (clickPending) {
                    clickPending = false;
                    notifyClicked();
                } else if (pressed) {
                    pressed = false;
                    final int movedDeltaX = upRawX - downRawX;
                    final int movedDeltaY = upRawY - downRawY;
                    final int deltaX = Math.abs(movedDeltaX);
                    final int deltaY = Math.abs(movedDeltaY);

                    if ((deltaX < touchSlop) && (deltaY < touchSlop)) {
                        notifyClicked();
                    }
                }
            //按钮离开屏幕边缘吸附到边界
                moveToNearestEdge(upRawX, upRawY);
                break;
            default:
                break;
        }
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Centres the button on the finger and clamps it: outside full screen between the status bar
     * and the bottom, in full screen only against the right edge. Example: a raw y of 30 with
     * buttonWidth 153 and a status bar of 72 gives -46, which is reset to the status bar height.
     */
    private void dragTo(final MotionEvent event) {
        clickPending = false;
        layoutParams.x = (int) (event.getRawX() - buttonWidth / 2.0);
        layoutParams.y = (int) (event.getRawY() - buttonWidth / 2.0);

        if (!mIsFullScreen) {
            if (layoutParams.y < statusBarHeight) {
                layoutParams.y = StatusBarHelper.getInstance().getStatusBarHeight();
            } else {
                if ((layoutParams.y + buttonHeight) > mScreenHeight) {
                    layoutParams.y = mScreenHeight - buttonHeight;
                }
            }
        } else {
            if ((layoutParams.x + buttonWidth) > mScreenWidth) {
                layoutParams.x = mScreenWidth - buttonWidth;
            }
        }

        windowManager.updateViewLayout(this, layoutParams);

        Logger2.debug(TAG, "(onTouchEvent) mWindowManagerLayoutParams.x:"
                + layoutParams.x + "_mWindowManagerLayoutParams.y:"
                + layoutParams.y);
    }

    /**
     * Measures the release point's distance to each edge, taking the status bar off the vertical
     * distances outside full screen, and picks the smallest, with ties going to left, then top,
     * then right, then bottom. Example: a release at (1000, 900) on 1080x1920 with a status bar of
     * 72 gives left 1000, right 80, top 828 and bottom 948, so the button snaps right.
     */
    private void moveToNearestEdge(float upRawX, float upRawY) {
        Logger2.debug(TAG, "(moveToNearestEdge) currentX:" + upRawX + "_currentY:" + upRawY);

        int leftDistance = (int) upRawX;
        int rightDistance = (int) (mScreenWidth - upRawX);

        int topDistance = (int) (upRawY - (mIsFullScreen ? 0 : statusBarHeight));

        int bottomDistance = (int) (mScreenHeight - upRawY - (!mIsFullScreen ? statusBarHeight : 0));

        List<Integer> minNumList = new ArrayList<Integer>();
        minNumList.add(leftDistance);
        minNumList.add(rightDistance);
        minNumList.add(topDistance);
        minNumList.add(bottomDistance);

        int minNum = Collections.min(minNumList);

        int edge = EDGE_RIGHT;
        if (leftDistance == minNum) {
            edge = EDGE_LEFT;
        } else if (topDistance == minNum) {
            edge = EDGE_TOP;
        } else if (rightDistance == minNum) {
            edge = EDGE_RIGHT;
        } else {
            edge = EDGE_BOTTOM;
        }
        Logger2.debug(TAG, "(moveToNearestEdge) leftDistance:" + leftDistance
                + "_rightDistance:" + rightDistance + "_topDistance:"
                + topDistance + "_bottomDistance:" + bottomDistance + "_minNum:"
                + minNum);

        // Copied into a final local so the anonymous Runnable can capture it.
        final int snapEdge = edge;
        UiHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                snapToEdge(snapEdge);
            }
        });
    }

    //处理黏贴边界
    private void snapToEdge(int edge) {
        // Pins one coordinate to the chosen edge, keeps the other, and records mPositionPercent
        // for later rebuilds. On side edges the percent is the centre's offset below the top limit
        // over the usable height; for example, y 800, buttonHeight 153, status bar 72 and height
        // 1920 give (800 + 76 - 72) / 1848 ≈ 0.435.
        int statusBarHeightTmp = 0;
        if (mIsFullScreen) {
            statusBarHeightTmp = 0;
        } else {
            statusBarHeightTmp = statusBarHeight;
        }

        if (edge == EDGE_LEFT) {
            layoutParams.x = 0;

            if (layoutParams.y >= (mScreenHeight - buttonHeight)) {
                mPositionPercent = 1;
            } else {
                mPositionPercent = (double) (layoutParams.y + buttonHeight / 2 - statusBarHeightTmp)
                        / (mScreenHeight - statusBarHeightTmp);
            }
        } else if (edge == EDGE_RIGHT) {
            layoutParams.x = mScreenWidth - buttonWidth;

            if (layoutParams.y >= (mScreenHeight - buttonHeight)) {
                mPositionPercent = 1;
            } else {
                mPositionPercent = (double) (layoutParams.y + buttonHeight / 2 - statusBarHeightTmp)
                        / (mScreenHeight - statusBarHeightTmp);
            }
        } else if (edge == EDGE_TOP) {
            layoutParams.y = statusBarHeightTmp;

            if (layoutParams.x >= (mScreenWidth - buttonWidth)) {
                mPositionPercent = 1;
            } else {
                // The horizontal percent uses the full width, with no status bar offset.
                mPositionPercent = (double) (layoutParams.x + buttonWidth / 2) / mScreenWidth;
            }
        } else {
            layoutParams.y = mScreenHeight - buttonWidth;

            if (layoutParams.x >= (mScreenWidth - buttonWidth)) {
                mPositionPercent = 1;
            } else {
                mPositionPercent = (double) (layoutParams.x + buttonWidth / 2) / mScreenWidth;
            }
        }

        // A centre that lies before the start of the edge would give a negative fraction; it is
        // stored as 0.
        if (mPositionPercent < 0) {
            mPositionPercent = 0;
        }
        // Recorded only after the snap, so onScreenStatusChanged rebuilds from the latest resting
        // place.
        mCurrentEdge = edge;
        Logger2.debug(TAG, "(handleMessage) mCurrentEdge:" + mCurrentEdge
                + "_mPositionPercent:" + mPositionPercent
                + "_mWindowManagerLayoutParams.x:" + layoutParams.x
                + "_mScreenWidth - BUTTON_WIDTH:"
                + (mScreenWidth - buttonWidth));
        windowManager.updateViewLayout(CustomHallHoverButton.this,
                layoutParams);

    }

    private void notifyClicked() {
        Logger2.debug(TAG, "(onClick) ");
        // The click is dropped while ClickUtil.isRepeatClick() returns true, or when no listener is
        // set.
        if (ClickUtil.isRepeatClick() == false && listener != null) {
            listener.onClicked();
        }
    }

    /**
     * Does nothing when the view is not attached. The params keep the last position after removal,
     * but show() overwrites them.
     */
    public void hide() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }
    public void show() {
        if (attached == false) {

            // A view that still has a parent while attached is false is removed first, because
            // addView rejects a view that already has a parent.
            if(CustomHallHoverButton.this.getParent() != null){
                windowManager.removeView(CustomHallHoverButton.this);
            }
            // Each show starts again on the right edge at the same offset as setupLayout,
            // discarding where the button was left.
            layoutParams.x = mScreenWidth;
            layoutParams.y = mScreenHeight / 2 + BUTTON_SIZE / 2 + BUTTON_MARGIN;

            mPositionPercent = (double)(mScreenHeight / 2 + BUTTON_SIZE / 2 + BUTTON_MARGIN) / mScreenHeight;
            mCurrentEdge = EDGE_RIGHT;

            // On a bad window token the error is logged and attached stays false, so a later
            // show() tries the add again.
            try {
                windowManager.addView(this, layoutParams);
            } catch (WindowManager.BadTokenException e) {
                Logger2.error(TAG, "(show) WindowManager.BadTokenException:" + e.getLocalizedMessage());
                return;
            }
            attached = true;
        }
    }
}
