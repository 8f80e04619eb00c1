/*
 * Shows task rows: a title with progress, a description, an optional deadline, a take-gift button,
 * and up to three reward slots. Each row has a private TaskViewHolder made when the row is first
 * inflated. The deadline layout rules are applied only at that point, since showDeadline is fixed
 * at construction. Tasks build up through addTasks until clear. A tap on the button is passed to
 * the OnTaskClickListener with the row's position and task.
 */
package com.h3d.qqx5.ui.guardgift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.VideoActivityInfo;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseListAdapter {
	private static final String TAG = "TaskListAdapter";
	private Context context;
    private List<VideoActivityInfo> tasks = new ArrayList<VideoActivityInfo>();
    /**
     * Matches the three slot views wired in TaskViewHolder, and bounds every slot index used in
     * bindTask and bindGift.
     */
    private static final int MAX_VISIBLE_GIFTS = 3;
    
    private String sourceTag;
    private OnTaskClickListener listener;
    private boolean showDeadline;
    
	/**
	 * The list starts empty and is filled only through addTasks or getTasks.
	 */
	public TaskListAdapter(Context context, AbsListView bindingAbsListView,
			boolean showDeadline, String sourceTag) {
		super(context, bindingAbsListView, 0);
		this.context = context;
		this.sourceTag = sourceTag;
		this.showDeadline = showDeadline;
	}

	@Override
	public int getCount() {
		return tasks == null ? 0 : tasks.size();
	}

	/**
	 * Returns the live task list, not a copy.
	 */
	@Override
	public Object getData() {
		return getTasks();
	}

	public void release() {
		
	}
	
	/**
	 * A null argument adds nothing, but the rows are still refreshed.
	 */
	public void addTasks(List<VideoActivityInfo> tasks) {
		if (tasks != null) {
			this.tasks.addAll(tasks);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		View rowView = null;
		// New rows are inflated, given a holder and laid out once. Recycled rows reuse their
		// holder and layout, which stays correct because showDeadline never changes.
		if (convertView == null) {
			rowView = LayoutInflater.from(context).inflate(R.layout.item_task_center, null);
			holder = new TaskViewHolder(rowView);
			rowView.setTag(holder);
			
			applyRowLayout(holder);
		} else {
			rowView = convertView;
			holder = (TaskViewHolder) rowView.getTag();
		}
		final VideoActivityInfo task = tasks.get(position);
		holder.titleView.setText(task.name+"  "+task.getProgressText());
		holder.introView.setText("事件描述："+task.description);
		// Completed tasks get the take-gift selector background. All others get the already-taken
		// background.
		holder.takeGiftView.setBackgroundResource(task.isCompleted() ?
				R.drawable.selector_bg_take_task_gift :
				R.drawable.bg_task_center_has_taken);
		// Without a deadline the text is not set, and the view is already GONE from
		// applyRowLayout.
		if (showDeadline) holder.deadlineView.setText(task.getEndTimeText()+"结束");
		bindTask(holder, task);
		// A new listener is set on every bind, so a recycled row reports its current position and
		// task, not the ones from an earlier bind.
		holder.takeGiftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onTakeGift(position, task);
			}
		});
		return rowView;
	}
	
	/**
	 * Example with 5 rewards: slots 0–2 are shown and bound, i ends at 5, and nothing is hidden.
	 * With 1 reward: slot 0 is shown, then slots 1 and 2 become INVISIBLE, which keeps their
	 * space. A null or empty list hides all three slots.
	 */
	private void bindTask(TaskViewHolder holder, VideoActivityInfo task) {
		ArrayList<CReward> rewardGifts = task.rewards;
        int giftSize;
        if (rewardGifts != null && (giftSize = rewardGifts.size()) > 0) {
        	int i = 0;
        	while (i < giftSize) {
        		if (i < MAX_VISIBLE_GIFTS) {
        			holder.giftContainers[i].setVisibility(View.VISIBLE);
	        		bindGift(holder, i, rewardGifts.get(i));
        		}
        		++i;
        	}
        	if (i < MAX_VISIBLE_GIFTS) {
        		while (i < MAX_VISIBLE_GIFTS) {
        			holder.giftContainers[i].setVisibility(View.INVISIBLE);
        			++i;
        		}
        	}
        } else {
        	for (int i = 0; i < holder.giftContainers.length; i++) {
        		holder.giftContainers[i].setVisibility(View.INVISIBLE);
        	}
    	}
	}
	
	/**
	 * The icon comes from one of three paths. X52-channel rewards load the URL from their desc
	 * info, or an empty string when there is none. Game rewards load their own URL. Any other
	 * reward uses its local icon resource, or, when that id is 0, VideoRoomView's gift drawable
	 * keyed by getCountForGender, with the default gift icon.
	 */
	private void bindGift(TaskViewHolder holder, final int index, CReward reward) {
		holder.giftCounts[index].setText(reward.getCountText());
		holder.giftNames[index].setText(reward.getDetailText());
		if (reward.isX52Channel()) {
			String xingyinId = "";
    		if (reward.getDescInfo() != null) {
    			xingyinId = reward.getDescInfo().url;
    		}
	        Drawable originImg = this.getImageLoader().displayImageSized(sourceTag,
	        		xingyinId, holder.giftIcons[index], 0,
	        		new ImageLoadCallback() {
	    				@Override
	    				public void onImageLoaded(String url, View imageView, Drawable drawable) {
	    					if (drawable != null) {
		    					ImageView targetView = (ImageView) imageView;
		    					if (targetView != null) targetView.setImageDrawable(drawable);
	    					}
	    				}
	    			},0,0);
			holder.giftIcons[index].setImageDrawable(originImg);
		} else if (reward.isGameReward()) {
        	ViewUtils2.loadUrlImage(sourceTag, getImageLoader(), reward.getUrl(),
        			holder.giftIcons[index], 0);
        } else {
			int rewardGiftIconResId = reward.getIconResId();
			Logger2.debug(TAG, "rewardGiftIconResId = " + rewardGiftIconResId);
			Drawable icon = null;
	        if (rewardGiftIconResId == 0) {
	        	icon = ModuleManager.getInstance().getModule(
	        			VideoRoomView.class).getGiftDrawable(sourceTag,
	        					reward.getCountForGender(), R.drawable.icon_morengift);
	        } else {
	        	icon = DrawableHelper.getDrawableById(sourceTag, rewardGiftIconResId);
	        }
	        holder.giftIcons[index].setImageDrawable(icon);
 		}
	}
	
	/**
	 * With a deadline, the button sits below it with a 33 dp top margin. Without one, it is
	 * centred vertically. addRule changes the row's existing params, so this runs only on fresh
	 * inflation.
	 */
	private void applyRowLayout(TaskViewHolder holder) {
		if (holder != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.takeGiftView.getLayoutParams();
			if (showDeadline) {
				holder.deadlineView.setVisibility(View.VISIBLE);
	            params.addRule(RelativeLayout.BELOW, holder.deadlineView.getId()); 
	            params.topMargin = DensityUtil.dpToPx(33);
			} else {
				holder.deadlineView.setVisibility(View.GONE);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			holder.takeGiftView.setLayoutParams(params);
		}
	}
	
	public void setOnTaskClickListener(OnTaskClickListener l) {
		listener = l;
	}
    
    public static interface OnTaskClickListener {
		public void onTakeGift(int index, VideoActivityInfo task);
	}
    
    /**
     * The list view is not notified, so the rows stay stale until the next refresh.
     */
    public void clear() {
    	if (tasks != null) {
    		tasks.clear();
    	}
    }
    
    /**
     * Recreates the list if it is null and returns the live instance, so callers' changes go
     * straight into the adapter.
     */
    public List<VideoActivityInfo> getTasks() {
    	if (tasks == null) {
    		tasks = new ArrayList<VideoActivityInfo>();
    	}
    	return tasks;
    }
    
    private class TaskViewHolder {
    	RelativeLayout container;
    	TextView titleView;	//任务标题
    	TextView introView;	//任务介绍
    	TextView takeGiftView;	//领取奖励
    	TextView deadlineView;	//截至日期
    	LinearLayout giftsLayout;
    	LinearLayout[] giftContainers = new LinearLayout[MAX_VISIBLE_GIFTS];
    	ImageView[] giftIcons = new ImageView[MAX_VISIBLE_GIFTS];
    	TextView[] giftCounts = new TextView[MAX_VISIBLE_GIFTS];
    	TextView[] giftNames = new TextView[MAX_VISIBLE_GIFTS];
    	public TaskViewHolder(View v) {
    		container = (RelativeLayout) v.findViewById(R.id.rl_container);
    		titleView = (TextView) v.findViewById(R.id.tv_task_title);
    		introView = (TextView) v.findViewById(R.id.tv_task_intro);
    		giftsLayout = (LinearLayout) v.findViewById(R.id.ll_task_gifts);
    		deadlineView = (TextView) v.findViewById(R.id.tv_deadline);
    		takeGiftView = (TextView) v.findViewById(R.id.tv_take_gift);
    		giftContainers[0] = (LinearLayout) v.findViewById(R.id.ll_gift_container_1);
    		giftContainers[1] = (LinearLayout) v.findViewById(R.id.ll_gift_container_2);
    		giftContainers[2] = (LinearLayout) v.findViewById(R.id.ll_gift_container_3);
    		giftIcons[0] = (ImageView) v.findViewById(R.id.iv_gift_1);
    		giftIcons[1] = (ImageView) v.findViewById(R.id.iv_gift_2);
    		giftIcons[2] = (ImageView) v.findViewById(R.id.iv_gift_3);
    		giftCounts[0] = (TextView) v.findViewById(R.id.tv_gift_count_1);
    		giftCounts[1] = (TextView) v.findViewById(R.id.tv_gift_count_2);
    		giftCounts[2] = (TextView) v.findViewById(R.id.tv_gift_count_3);
    		giftNames[0] = (TextView) v.findViewById(R.id.tv_gift_name_1);
    		giftNames[1] = (TextView) v.findViewById(R.id.tv_gift_name_2);
    		giftNames[2] = (TextView) v.findViewById(R.id.tv_gift_name_3);
    	}
    }
}
