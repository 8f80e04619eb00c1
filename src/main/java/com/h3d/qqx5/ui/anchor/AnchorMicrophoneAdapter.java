/*
 * Lists microphone seats. Row 0 is the current seat and shows a timer, while the other rows show
 * their booked duration or "不限时". The constructor picks the timer mode from the first seat's count
 * and the host flag, and it stops or starts liveService's timer to match. updateCountdown then
 * lowers the shared countdownSeconds by one per call and redraws the time on the view it is given.
 * getItemView tags each row with its holder and a "0"/"1" marker that updateCountdown and other
 * code can read.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomGiftInfo;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class AnchorMicrophoneAdapter extends BaseListAdapter {
	private ArrayList<RoomGiftInfo> seats = new ArrayList<RoomGiftInfo>();
	private Context context  ;
	/**
	 * Holds the constructor's isSelf argument. A nonzero value marks the host, and the same value
	 * is also subtracted in the countdown formula below.
	 */
	private int isHost;
	private int totalSeconds;
	private VideoRoomView liveService;
	private boolean isNarrowScreen = false;
	private int countdownSeconds = 0;
	
	/**
	 * Always one of MODE_UNLIMITED, MODE_COUNTDOWN or MODE_ELAPSED, and set only in the
	 * constructor.
	 */
	private int timerMode = 0;
	private int MODE_UNLIMITED = 0;
	private int MODE_COUNTDOWN = 1;
	private int MODE_ELAPSED = 2;
	
	public AnchorMicrophoneAdapter(Context context,
			ArrayList<RoomGiftInfo> seats,
			int isSelf,
			int totalSeconds) {
		super(context, null, R.dimen.anchor_microphonelist_adapter_height);
		this.context = context;
		this.seats = seats;
		this.isHost = isSelf;
		this.totalSeconds = totalSeconds;
		liveService = getModule(VideoRoomView.class);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // A display 500 px wide or narrower gives each name an 8 dp left margin in getItemView.
        if (width <= 500) {
			isNarrowScreen = true;
		}else {
			isNarrowScreen = false;
		}
        
        // Any running timer is stopped first, so after construction the timer runs only in
        // MODE_ELAPSED.
        if (liveService != null) {
        	liveService.stopTimer();
		}
        if (seats.size() > 0) {
        	// Example: count 300, totalSeconds 100, isHost 1 gives 300 - (100 - 1) = 201. The host
        	// branch keeps this value. The non-host branch replaces it with count. An empty seat
        	// list leaves 0 and MODE_UNLIMITED.
        	this.countdownSeconds = seats.get(0).count - (this.totalSeconds - this.isHost);
        	if (isHost != 0) {
        		 if (seats.get(0).count == 0) {
        			 countdownSeconds = 0;
        	        timerMode = MODE_UNLIMITED;
        	      } else {
        	        timerMode = MODE_ELAPSED;
        	        if (liveService != null) {
        	        	liveService.startTimer();
					}
        	      }
			}else {
				if (seats.get(0).count == 0) {
					countdownSeconds = 0;
	        	  timerMode = MODE_UNLIMITED;
	          } else {
	        	  countdownSeconds = seats.get(0).count;
	        	  timerMode = MODE_COUNTDOWN;
	         }
			}
		}
	}

	@Override
	public int getCount() {
		return seats.size();
	}
	
	
	/**
	 * With a null view or no stored holder, it stops the timer and returns. At 0 or below it stops
	 * the timer and shows 00:00:00. Otherwise it decrements before drawing, so a start value of
	 * 201 first shows 200. This happens in every mode.
	 */
	public void updateCountdown(View view){
		if (view == null || view.getTag(R.id.tag_holder_anchorlist) == null) {
			if (liveService != null) {
				liveService.stopTimer();
			}
			return;
		}
		 
		BaseViewHolder localViewHolder = (BaseViewHolder)view.getTag(R.id.tag_holder_anchorlist);
		TextView  txt_times   = (TextView)localViewHolder.findView(R.id.txt_times);
		if( txt_times!= null ){
			if (countdownSeconds <= 0) {
				if (liveService != null) {
					liveService.stopTimer();
				}
				txt_times.setText("00:00:00");
			}else {
				countdownSeconds--;
				txt_times.setText(StringUtil.formatDuration(countdownSeconds));
			}
			
			view.setTag(R.id.tag_holder_anchorlist, localViewHolder);
		}
	}
	
	/**
	 * Empties the list shared with the caller and refreshes the rows. The countdown value and the
	 * timer are left unchanged.
	 */
	public void clear() {
		if (seats != null) {
			seats.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		returnView = inflateView(convertView, null, R.layout.anchor_microphonelist_itme_layout, false);
		BaseViewHolder holder = (BaseViewHolder)returnView.getTag();
		TextView txt_num =  (TextView)holder.findView(R.id.txt_num);
		TextView txt_name =  (TextView)holder.findView(R.id.txt_name);
		TextView txt_times   = (TextView)holder.findView(R.id.txt_times);
		CommonAnchorPortraitView common_head_view = (CommonAnchorPortraitView)holder.findView(R.id.common_head_view);
		ImageView img_live_icon = (ImageView)holder.findView(R.id.img_live_icon);
		// The holder is also stored under tag_holder_anchorlist because updateCountdown reads it
		// from that tag, not from the default tag.
		returnView.setTag(R.id.tag_holder_anchorlist, holder);
		
		
		if (isNarrowScreen) {
			LinearLayout.LayoutParams layout_name = (LinearLayout.LayoutParams) txt_name.getLayoutParams();
			layout_name.leftMargin = DensityUtil.dpToPx(8);
			txt_name.setLayoutParams(layout_name);
		}
		RoomGiftInfo info = seats.get(position);
		 
		// Row 0 shows countdownSeconds in elapsed mode, and in countdown mode when the first
		// seat's count is nonzero. Every other case shows "不限时". Later rows show their own count
		// formatted, or "不限时" when it is 0.
		if (position == 0) {
			if (timerMode == MODE_ELAPSED) {
				txt_times.setText(StringUtil.formatDuration(countdownSeconds));
				
			}else if (timerMode == MODE_COUNTDOWN) {
				if (seats.get(0).count == 0) {
					txt_times.setText("不限时");
				}else {
					txt_times.setText(StringUtil.formatDuration(countdownSeconds));
				}
				
			}else {
				txt_times.setText("不限时");
			}
		}else {
			 if (seats.get(position).count == 0) {
				 txt_times.setText("不限时");
			}else
	        txt_times.setText(StringUtil.formatDuration(info.count));
		}
		txt_name.setText(""+info.name);
		// Seat numbers start at 1.
		txt_num.setText(""+(position+1));
		String icon_url = liveService.getPosingDownloadUrl(false, info.pstid);
		common_head_view.setViewType(1);
		common_head_view.loadHeadImage(tagName, getImageLoader(), icon_url, false);
		common_head_view.updateVipAndLevel(-1, info.isOnline, false);
		
		 
		// For the host, row 0 gets a distinct mic icon and purple text. Every other row resets the
		// icon and colours, which recycled views need.
		if (position == 0) {
			if (isHost != 0) {
				img_live_icon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_maikefengms));
				txt_name.setTextColor(Color.parseColor("#8656DF"));
				txt_times.setTextColor(Color.parseColor("#8656DF"));
			}else {
				img_live_icon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_maikefengmx));
				txt_name.setTextColor(Color.parseColor("#000000"));
				txt_times.setTextColor(Color.parseColor("#686868"));
			}
			
			// Row 0 is marked "0" and all later rows "1" under tag_holder_countdowntag.
			returnView.setTag(R.id.tag_holder_countdowntag, "0");
		}else {
			img_live_icon.setBackgroundDrawable(getImageLoader().loadDrawable(tagName, R.drawable.icon_maikefengmx));
			txt_name.setTextColor(Color.parseColor("#000000"));
			txt_times.setTextColor(Color.parseColor("#686868"));
			
			returnView.setTag(R.id.tag_holder_countdowntag, "1");
		}
		return returnView;
	}

}
