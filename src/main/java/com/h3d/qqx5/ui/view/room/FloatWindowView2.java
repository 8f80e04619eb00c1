/*
 * A floating video window that the caller adds to a WindowManager, drags around the screen and
 * taps to return to the current video room. The caller must call setWindowManager and setParams
 * before any drag or savePosition, and setViewSize so the vertical clamp knows the window height.
 * Touch events record screen coordinates, and while the public dragging flag is true each move
 * rewrites layoutParams and pushes it to the window manager. A room listener on the shared
 * VideoRoomView module hides or shows the close tip and forwards player state to the callback. The
 * close button reports true to the callback, and a tap with no movement reports false after
 * re-entering the room.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.info.FloatPosition;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;
import view.ScreenshotSource;

public class FloatWindowView2 extends LinearLayout {

    /**
     * Static, so every instance shares these values; setViewSize writes them, they stay 0 until
     * then, and only viewHeight feeds the clamp in updateWindowPosition.
     */
    public static int viewWidth;
    public static int viewHeight;
    
    /**
     * Set by setWindowManager, not by initViews; updateWindowPosition calls updateViewLayout on
     * it, so it must be set before a drag starts.
     */
    private WindowManager windowManager;
    
    public interface FloatWindowCallback {

        void onFloatWindowAction(boolean close);

        void onPlayerEvent(int event, boolean isScaned);
    }

    /**
     * May be null; every call site checks for null before calling it.
     */
    private FloatWindowCallback callback;
    private LinearLayout videoContainer;
    private RelativeLayout closeButtonContainer;
    private ImageView maskImage;
    private TextView closeTipText;
    private LinearLayout closeTipLayout;
    private LinearLayout closeButtonImageLayout;
    private View contentView;
    private Context context;
    /**
     * The caller's window params, held by reference through setParams; updateWindowPosition edits
     * x and y in place and savePosition reads them.
     */
    private WindowManager.LayoutParams layoutParams;

    // 这两个用于 存储x,y
    private float rawX;
    private float rawY;

    /**
     * Screen coordinates at ACTION_DOWN; ACTION_UP compares them with the last rawX/rawY using
     * exact float equality, so any recorded move turns the gesture from a tap into a drag.
     */
    private float downRawX;

    private float downRawY;
    
    // 这两个用于 存储 手指在ret上的位置
    private float touchOffsetX;
    /**
     * Subtracting these from the raw finger position keeps the same point of the window under the
     * finger while it moves.
     */
    private float touchOffsetY;

    private float touchY;

    /**
     * Set from outside this class; while it is false, ACTION_MOVE still records rawX/rawY but the
     * window does not move.
     */
    public boolean dragging = false;
    private ScreenshotSource videoView;

    /**
     * Registered with videoModel in initViews; onEvent hides the close tip, onCancel shows it, and
     * state changes go to the callback only when one is set.
     */
    VideoModule.RoomListener playerListener = new VideoModule.RoomListener() {

		@Override
        public void onEvent() {
			hideCloseTip();
        }

        @Override
        public void onCancel() {
			showCloseTip();        
        }

        @Override
        public void onStateChanged(int newState, boolean scanned) {
        	if (callback != null) {
        		callback.onPlayerEvent(newState, scanned);
        	}
        }
    };

    /**
     * Pixel margins from 67dp and 48dp that keep the window's y between the top limit and the
     * screen bottom minus window height and bottom limit.
     */
    private int topLimit;
    private int bottomLimit;

    /**
     * Read once in initViews from the default display, so the clamp uses the screen size measured
     * at construction.
     */
    private int screenWidth;
    private int screenHeight;

    private VideoRoomView videoModel;

    /**
     * The limits and videoModel are set before initViews because initViews registers
     * playerListener on videoModel.
     */
    public FloatWindowView2(Context context) {
        super(context);
        this.context = context;
        topLimit = DensityUtil.dpToPx(67);
        bottomLimit = DensityUtil.dpToPx(48);
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

        initViews();
    }

    public void setWindowManager(WindowManager windowManager)
    {
        this.windowManager = windowManager;
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search the attached layout.
        contentView = View.inflate(context, R.layout.videoroom_windowlayout, this);

        closeTipLayout = (LinearLayout) contentView.findViewById(R.id.ln_closelive_tip);
        closeButtonContainer = (RelativeLayout) contentView.findViewById(R.id.rl_close_button);
        closeButtonImageLayout = (LinearLayout) contentView.findViewById(R.id.ln_close_button_img);
        videoContainer = (LinearLayout) contentView.findViewById(R.id.ln_videoshow);
        maskImage = (ImageView) contentView.findViewById(R.id.img_mask_tip);
        closeTipText = (TextView) contentView.findViewById(R.id.txt_closetip);

        // A state drawable that switches between the normal and pressed close-button images.
        closeButtonImageLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable("ContentValues", R.drawable.btn_fichuanguanbi,
                R.drawable.btn_fichuanguanbipressdown));
        
        videoModel.registerRoomListener(playerListener);

        closeButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true to the callback means close. The click is dropped while
                // ClickUtil.isRepeatClick() returns true.
                if (!ClickUtil.isRepeatClick()) {
                    if(callback != null) {
                        callback.onFloatWindowAction(true);
                    }
                }
            }
        });
        // A local WindowManager taken from the context, because the field is only filled later by
        // setWindowManager.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    public void addVideoView(ScreenshotSource remoteView) {
        videoView = remoteView;
        if (remoteView != null) {
            // A View can have only one parent, and addView throws if it already has one, so the
            // view is detached first.
            ViewGroup parent = (ViewGroup) remoteView.getParent();
            if (parent != null) {
                parent.removeView(remoteView);
            }
            // Index 0 puts the video beneath the container's other children; a null argument only
            // clears videoView.
            videoContainer.addView(remoteView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            remoteView.setVisibility(VISIBLE);
        }
    }

    public void setMaskBitmap(Bitmap bitmap) {
        // Clears the previous image before showing the new bitmap.
        clearMaskBitmap();
        maskImage.setImageBitmap(bitmap);

    }

    public void showMaskTip() {
        maskImage.setVisibility(VISIBLE);
        // Every call posts its own hide after 3500 ms, so a second call made within that time is
        // cut short by the first call's timer.
        UiHandler.getInstance().postDelayed(3500, new Runnable() {
            @Override
            public void run() {
                hideMaskTip();
            }
        });
    }

    public void hideMaskTip() {
        if (maskImage == null) {
            return;
        }
        if (maskImage.getVisibility() == View.VISIBLE) {
            maskImage.setVisibility(View.GONE);
        }
    }

    private void clearMaskBitmap() {
        if (maskImage == null) {
            return;
        }
        maskImage.setImageDrawable(null);
    }

    public void setTipOrientation(boolean horizontal) {

        // Landscape uses one line of text on a wide background; portrait breaks the text with a
        // newline and uses a tall background.
        if (horizontal) {
        	
            closeTipText.setText("主播正在赶来的路上~");
            closeTipLayout.setBackgroundResource(R.drawable.bg_fuchuangbjheng);
            
        } else {
        	
            closeTipText.setText("主播正在赶来\n的路上~");
            closeTipLayout.setBackgroundResource(R.drawable.bg_fuchuangbjshu);
        }
    }

    public void showCloseTip() {
        closeTipLayout.setVisibility(VISIBLE);
    }

    public void hideCloseTip() {
        closeTipLayout.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the MOVE and UP events of a gesture it
        // started.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 获取相对View的坐标，即以此View左上角为原点
            touchOffsetX = event.getX();
            touchOffsetY = event.getY();
            // 获取相对屏幕的坐标，即以屏幕左上角为原点
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            rawX = event.getRawX();
            rawY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            rawX = event.getRawX();
            rawY = event.getRawY();
            updateWindowPosition();
            break;
        case MotionEvent.ACTION_UP:
            touchY = event.getY();
            // Example: down at (100, 200) with no move leaves rawX/rawY at (100, 200), so this
            // counts as a tap. isRepeatClick is only checked when the positions match. The view
            // re-enters the current room and reports false, meaning the window was not closed.
            if (downRawX == rawX && downRawY == rawY && !ClickUtil.isRepeatClick()) {
               RoomEnterOptions options = new RoomEnterOptions();
               options.setRoomId(videoModel.getCurrentRoomId());
               VideoHelper.enterRoomById2(options);
               if(callback != null) {
                   callback.onFloatWindowAction(false);
               }
            }
            break;
        }
        return true;
    }

    /**
     * @return the viewWidth
     */
    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * @return the viewHeight
     */
    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * @param viewWidth1 the viewWidth to set
     * @param viewHeight1 the viewHeight to set
     */
    public void setViewSize(int viewWidth1, int viewHeight1) {
        viewWidth = viewWidth1;
        viewHeight = viewHeight1;
    }

    private void updateWindowPosition() {
        if (dragging) {
            // 更新浮动窗口位置参数
            layoutParams.x = (int) (rawX - touchOffsetX);
            layoutParams.y = (int) (rawY - touchOffsetY);

            Logger2.e("sdfsafsfs", "mParams.x:"+layoutParams.x+"  mParams.y :"+layoutParams.y);
            if (layoutParams.y < topLimit) {
                layoutParams.y = topLimit;
            }

            if (layoutParams.y > screenHeight - viewHeight - bottomLimit) {
                layoutParams.y = screenHeight - viewHeight - bottomLimit;
            }
            windowManager.updateViewLayout(this, layoutParams); // 刷新显示

        }
    }

    public void savePosition() {
    	
        FloatPosition position = new FloatPosition();
        // Saves the window's current x and y through videoModel; needs setParams to have been
        // called first.
        position.setPosition(layoutParams.x, layoutParams.y);
        videoModel.saveFloatPosition(position);
    }

	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;		
	}

	public void setFloatWindowCallback(FloatWindowCallback callback) {
		this.callback = callback;
	}
}
