/*
 * Shows a customer-service call prompt as a ViewContracts.ViewItem. initViews inflates and skins
 * the layout, and startCountDown runs a one-second Timer whose task posts the remaining count to
 * the Handler, which updates the tip label on the Handler's thread. When the count is used up, the
 * Handler calls the CallNumberListener and stops the timer. Confirming through notifyCallback
 * enters the room for roomId, while onHide only stops the countdown. countDownNumber is shared
 * between the timer thread and the Handler, and cancelTimer clears the listener so no later
 * message can fire it.
 */
package com.h3d.qqx5.ui.callnumber;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Timer;
import java.util.TimerTask;

public class CallNumberDialog extends ViewContracts.ViewItem {

	private final String TAG = "CustomHallCallNumberDialog";
	
	private Context context;
	
	private View rootView;
	private LinearLayout callLayout;
	private ImageView okButton;
	private ImageView cancelButton;
	private ChatItemTextView tipText;
	private TextView messageText;
	private int roomId;
	
	/**
	 * Replaced on every startCountDown, because a cancelled java.util.Timer throws
	 * IllegalStateException when asked to schedule again.
	 */
	private Timer timer = new Timer();
	private int countDownNumber;
	private CallNumberListener callNumberListener;
	
	public CallNumberDialog(Context context,int roomId) {
		super(null);
		this.context = context;
		initViews();
        this.roomId = roomId;        
	}
	
	public void setCallNumberListener (CallNumberListener callNumberListener){
		this.callNumberListener = callNumberListener;
	}
	
    public static interface CallNumberListener {
        public abstract void onCallNumber(ViewContracts.ViewItem viewItem);
    }
	
	@Override
	public String getDisplayName() {
		return null;
	}

	@Override
	public String getDescription() {
		return "进入房间";
	}
	
	@Override
	public String getSecondaryText() {		
		return "等会再去";
	}

	/**
	 * Enters the room before stopping the timer; cancelTimer also drops the listener, so a pending
	 * zero-count message cannot call it afterwards.
	 */
	@Override
	public void notifyCallback() {
		super.notifyCallback();
		this.enterCustomServiceRoom(roomId);
		cancelTimer();
	}
	
	@Override
	public void onHide() {
		// Calls the base notifyCallback, not this class's override, so hiding skips
		// enterCustomServiceRoom and only stops the countdown.
		super.notifyCallback();
		cancelTimer();
    }
	@Override
	public View getPrimaryView() {
		return rootView;
	}

	/** 初始化界面 */
	private void initViews(){
		rootView = View.inflate(context, R.layout.alert_custom_hall_call_number, null);
		
		callLayout = (LinearLayout)rootView.findViewById(R.id.ll_call_number_main);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(260), FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		callLayout.setLayoutParams(layoutParams);
		
		okButton = (ImageView) rootView.findViewById(R.id.btn_ok);
		cancelButton = (ImageView) rootView.findViewById(R.id.btn_cancel);
		
		tipText = (ChatItemTextView) rootView.findViewById(R.id.tv_dialog_tips_no_title);
		
		messageText = (TextView) rootView.findViewById(R.id.tv_alert_no_title_msg);
		messageText.setText("客服正在呼叫您，请您及时进入客服房间，以免过号。");
		 
		DrawableHelper.setBackgroundKeepPadding(callLayout, DrawableHelper.getDrawableById("DefaultUIResource", R.drawable.ba_aleardialog));
		DrawableHelper.setBackgroundKeepPadding(okButton, DrawableHelper.getStateDrawable("DefaultUIResource", R.drawable.bg_right_btn, R.drawable.bg_right_btn_click));
		DrawableHelper.setBackgroundKeepPadding(cancelButton, DrawableHelper.getStateDrawable("DefaultUIResource", R.drawable.bg_left_btn, R.drawable.bg_left_btn_click));
		
	}

	/**
	 * A time of zero or less leaves any running countdown untouched. Example with 3: the task runs
	 * at once and then every second, posting 3, 2 and 1, then posts what=2 on the fourth run,
	 * which the Handler answers by cancelling the timer.
	 */
	public void startCountDown(int time){
		countDownNumber = time;
		if (countDownNumber > 0) {
			timer.cancel();
			timer = new Timer();
			
		    timer.schedule(new TimerTask() {

		        @Override
		        public void run() {
		        	if (countDownNumber > 0){
		        		handler.obtainMessage(1, countDownNumber, 0).sendToTarget();
		        		--countDownNumber;
		        		
		        	}else{
		        		handler.sendEmptyMessage(2);
		        	}	        	
		        }
		    }, 0L, 1000L);
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
	 * the dialog, and that thread needs one.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (tipText != null) {
					// Uses the value carried by the message, so the label shows the value current
					// at that tick.
					tipText.setText("倒计时 : " + TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.purple_text_week_star_gift_name), "" + msg.arg1));
					Logger2.debug(TAG, "(handleMessage) mCountDownNumber:" + countDownNumber);
				}
				break;
			case 2:
				// The listener can already be null here, since cancelTimer clears it and another
				// what=2 message may have been queued before the timer stopped.
				if(callNumberListener!=null){
					callNumberListener.onCallNumber(CallNumberDialog.this);
				}
				cancelTimer();
				break;	
			default:
				break;
			}
		}
	};

	private void enterCustomServiceRoom(int roomId) {
		Logger2.info(TAG, "enterCustomServiceRoomById roomId:" + roomId);
		VideoHelper.enterRoomWithTag(roomId, EnterRoomSource.ERS_StartLive.swigValue(), 0, 0);
	}

	private void cancelTimer() {
		timer.cancel();
		callNumberListener = null;
	}
}
