/*
 * Binds the notification settings list, where row 0 is always a header holding the master anchor
 * switch and rows 1 to n are anchors, present only while that switch's anchorMsgOpen is false. The
 * fragment drives it through setEnabled, setAnchorMsgOpen, resetItems and updateItems, and
 * receives placeholder states and switch changes back through AdapterCallback. Every switch is an
 * ImageView knob that animateCheck slides sideways while swapping the background between open and
 * closed. On ACTION_UP a switch flips its value and reports it. The header switch rebuilds the
 * rows from anchorModel's list once its animation ends, guarded by the animating flag.
 */
package com.h3d.qqx5.ui.view.notify.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.notify.NotifySettingApi;
import com.h3d.qqx5.model.notify.event.AnchorPushStatusData;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.notify.NotifySettingFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class NotifySettingAdapter extends BaseListAdapter{
	private static final String TAG = "NotifySettingAdapter";
	
	/**
	 * getItemViewType maps position 0 to TYPE_HEADER and every other position to TYPE_ITEM;
	 * getViewTypeCount must stay in step with these.
	 */
	final int TYPE_HEADER = 0;
	final int TYPE_ITEM = 1;

	private Context context;
	/**
	 * When false, the header switch is drawn but disabled, and the item rows never contain anchors
	 * because the fragment resets them.
	 */
	private boolean enabled = false;
	/**
	 * Header switch value. While it is true, updateItems keeps only the header row.
	 */
	private boolean anchorMsgOpen = true;
	/**
	 * True while the header's 100 ms toggle animation runs, so a re-bind during it does not snap
	 * the knob back with a zero-length animation.
	 */
	private boolean animating = false;
	
	/**
	 * Index 0 is always a blank placeholder for the header, added by resetItems, so a list
	 * position maps directly to items.get(position).
	 */
	private ArrayList<AnchorPushStatusData> items = new ArrayList<AnchorPushStatusData>();
	private VideoRoomView videoModel;
	private NotifySettingApi anchorModel;
	private AdapterCallback fragment;
	public void setFragment(AdapterCallback fragment) {
		this.fragment = fragment;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setAnchorMsgOpen(boolean isAnchorMsgOpen) {
		this.anchorMsgOpen = isAnchorMsgOpen;
	}
	/**
	 * For null or empty input it reports SHOW_ALL, and while the switch is open it reports
	 * NO_ICON; in both cases the rows are left unchanged. Otherwise it reports HIDDEN and replaces
	 * the rows, so three anchors give a count of 4.
	 */
	public void updateItems(ArrayList<AnchorPushStatusData> newItems) {
		if (newItems == null || newItems.size() == 0) 
		{
			fragment.onStateChanged(NotifySettingFragment.STATE_SHOW_ALL);
			return;
		}
		if (anchorMsgOpen) 
		{
			fragment.onStateChanged(NotifySettingFragment.STATE_NO_ICON);
			return;
		}
		
		fragment.onStateChanged(NotifySettingFragment.STATE_HIDDEN);
		resetItems();
		this.items.addAll(newItems);
	}
	/**
	 * Leaves exactly one row, the header placeholder, so getCount never drops to zero.
	 */
	public void resetItems() {
		items.clear();
		AnchorPushStatusData d = new AnchorPushStatusData();
		items.add(d);
	}

	public NotifySettingAdapter(Context context, AbsListView view) {
		super(context, view, 0);
		this.videoModel = this.getModule(VideoRoomView.class);
		this.anchorModel = this.getModule(NotifySettingApi.class);
		this.context = context;
		// Calling resetItems here makes the header row exist before any data arrives.
		resetItems();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		// 得到View类型的值
		int type = getItemViewType(position);

		HeaderViewHolder headerViewHolder = null;
		ItemViewHolder itemViewHolder = null;
		
		// Recycled views keep their holder in the tag. The type split in getItemViewType ensures a
		// recycled view holds the matching holder class.
		if (convertView == null) {
			switch (type) {
				case TYPE_HEADER:
					headerViewHolder = new HeaderViewHolder();
	
					convertView = View.inflate(context, R.layout.notify_setting_header_view, null);

					headerViewHolder.enableCheckBox = (CheckBox) convertView.findViewById(R.id.cb_openvideo_enable);
					headerViewHolder.bottomLine = convertView.findViewById(R.id.v_bottom_line_down);
					headerViewHolder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.rl_check_layout);
					
					convertView.setTag(headerViewHolder);
	
					break;
				case TYPE_ITEM:
					// Anchor rows get a fixed 53 dp height, since they are inflated without a
					// parent.
					AbsListView.LayoutParams item_params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(53));
	
					itemViewHolder = new ItemViewHolder();

					convertView = View.inflate(context, R.layout.item_setting_openvideo, null);
					convertView.setLayoutParams(item_params);

					itemViewHolder.headView = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
					itemViewHolder.nickText = (TextView) convertView.findViewById(R.id.tv_adapter_anchor_nick);
					itemViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_setting);
					itemViewHolder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.rl_check_layout);
					
					itemViewHolder.levelIcon = (StrokeTextView) convertView.findViewById(R.id.tv_anchor_level_icon_item);
					itemViewHolder.headView.setViewType(2);

					convertView.setTag(itemViewHolder);
					break;
				default:
					break;
			}
		} else {
			switch (type) {
				case TYPE_HEADER:
					headerViewHolder = (HeaderViewHolder) convertView.getTag();
					break;
				case TYPE_ITEM:
					itemViewHolder = (ItemViewHolder) convertView.getTag();
					break;
				default:
					break;
			}
		}


		if (items != null) 
		{
			switch (type) 
			{
				case TYPE_HEADER:
					// The knob's checked side stands for anchorMsgOpen being false. Re-binding
					// snaps it with duration 0, except during the header animation.
					if (enabled) 
					{
						headerViewHolder.checkLayout.setClickable(true);
						headerViewHolder.checkLayout.setEnabled(true);
						if (!this.animating) 
						{
							animateCheck(headerViewHolder.checkLayout, !anchorMsgOpen, 0, null);
						}
						// The divider shows only when the switch is closed and anchorModel holds
						// at least one anchor.
						if (anchorMsgOpen) 
						{
							headerViewHolder.bottomLine.setVisibility(View.GONE);
						}
						else
						{
							if (this.anchorModel.getAnchorStatusList() == null || this.anchorModel.getAnchorStatusList().size() <= 0)
							{
								headerViewHolder.bottomLine.setVisibility(View.GONE);
							}
							else {
								headerViewHolder.bottomLine.setVisibility(View.VISIBLE);
							}
						}
						// Each bind with the switch open and anchors known re-reports NO_ICON to
						// the fragment.
						if (anchorMsgOpen && this.anchorModel.getAnchorStatusList() != null && this.anchorModel.getAnchorStatusList().size() > 0) 
						{
							fragment.onStateChanged(NotifySettingFragment.STATE_NO_ICON);
						}
					} 
					else 
					{
						headerViewHolder.checkLayout.setClickable(false);
						headerViewHolder.checkLayout.setEnabled(false);
						animateCheck(headerViewHolder.checkLayout, !anchorMsgOpen, 0, null);
						headerViewHolder.bottomLine.setVisibility(View.GONE);
					}
					// A new listener is set on every bind. Android does not deliver touches to the
					// OnTouchListener of a disabled view, so this only fires while enabled.
					// Returning v.onTouchEvent keeps normal press handling.
					headerViewHolder.checkLayout.setOnTouchListener(new View.OnTouchListener() {
						
						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
								Logger2.debug(TAG, "cb_openvideo_enable click up - mAnchorMsgOpen:" + anchorMsgOpen);
								Logger2.debug(TAG, "cb_openvideo_enable click - mAnchorMsgOpen:" + anchorMsgOpen);
								anchorMsgOpen = !anchorMsgOpen;
								if (fragment != null) 
								{
									// The header switch reports anchorId -1 so the callback can
									// tell it apart from a single anchor.
									fragment.onAnchorMsgChanged(-1, anchorMsgOpen);
								}
								Animator.AnimatorListener listener = new Animator.AnimatorListener() {
									
									@Override
									public void onAnimationStart(Animator animation) {
										animating = true;
									}
									
									@Override
									public void onAnimationRepeat(Animator animation) {
										
									}
									
									// After the slide, an open switch reduces the rows to the
									// header and reports SHOW_ALL when enabled with no anchors,
									// otherwise NO_ICON. A closed switch rebuilds the rows from
									// anchorModel, or reports SHOW_ALL when there are none.
									@Override
									public void onAnimationEnd(Animator animation) {
										if (anchorMsgOpen) 
										{
											if (enabled && (anchorModel.getAnchorStatusList() == null || anchorModel.getAnchorStatusList().size() <= 0))
											{
												fragment.onStateChanged(NotifySettingFragment.STATE_SHOW_ALL);
											}
											else
											{
												fragment.onStateChanged(NotifySettingFragment.STATE_NO_ICON);
											}
											resetItems();
											notifyDataSetChanged();
										} 
										else 
										{
											if (anchorModel.getAnchorStatusList() != null && anchorModel.getAnchorStatusList().size() > 0) 
											{
												updateItems(anchorModel.getAnchorStatusList());
												notifyDataSetChanged();
											}
											else
											{
												fragment.onStateChanged(NotifySettingFragment.STATE_SHOW_ALL);
											}
										}
										animating = false;
									}
									@Override
									public void onAnimationCancel(Animator animation) {
									}
								};
								animateCheck(v, !anchorMsgOpen, 100, listener);
								break;

							default:
								break;
							}
						return v.onTouchEvent(event);
						}
					});
					
					break;
				case TYPE_ITEM:
					// Safe to index by position, since item positions start at 1 and items[0] is
					// the header placeholder.
					final AnchorPushStatusData anchorData = items.get(position);
					String url = videoModel.getPortraitUrl(anchorData.anchorId);

					Logger2.debug(TAG, "imageUrl---:" + url);
					itemViewHolder.headView.loadHeadImage(tagName, getImageLoader(), url, false);
					itemViewHolder.headView.updateVipAndLevel(-1, anchorData.extraFlag, false);
					itemViewHolder.nickText.setText(anchorData.anchorNick + "");
					
					StrokeTextViewHelper.setAnchorLevelText(context, itemViewHolder.levelIcon, anchorData.anchorLvl);

					// A GONE level icon becomes INVISIBLE, so the row keeps the icon's space and
					// stays aligned.
					if (itemViewHolder.levelIcon.getVisibility() == View.GONE)
					{
						itemViewHolder.levelIcon.setVisibility(View.INVISIBLE);
					}
					
					// The knob is snapped without animation to match pushFlag on every bind,
					// including recycled views.
					itemViewHolder.checkBox.setChecked(anchorData.pushFlag);
					
					if (anchorData.pushFlag) {
						animateCheck(itemViewHolder.checkLayout, true, 0, null);
					} else {
						animateCheck(itemViewHolder.checkLayout, false, 0, null);
					}
					itemViewHolder.checkLayout.setEnabled(true);
					itemViewHolder.checkLayout.setClickable(true);
					itemViewHolder.checkLayout.setOnTouchListener(new View.OnTouchListener() {
						
						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(final View v, MotionEvent event) {
							switch (event.getAction()) {
								case MotionEvent.ACTION_UP:
									// pushFlag is changed in place on the shared data object, so a
									// later re-bind shows the new value, and the change is then
									// reported with this anchor's id.
									anchorData.pushFlag = !anchorData.pushFlag;
									animateCheck(v, anchorData.pushFlag, 100, null);
									if (fragment != null) 
									{
										fragment.onAnchorMsgChanged(anchorData.anchorId, anchorData.pushFlag);
									}
									break;

							}
						return v.onTouchEvent(event);
						}
					});
					
					break;
				default:
					break;
			}
		}

		return convertView;
	}

	/**
	 * 该方法返回View类型的数量
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 该方法根据position 决定不同类型View
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0)
		{
			return TYPE_HEADER;
		}
		return TYPE_ITEM;
	}
	/**
	 * Both the background and the knob are replaced; the knob gets a state drawable with a shared
	 * pressed-down image.
	 */
	private void showOpenBackground(View v) {
		ImageView bg = (ImageView)v.findViewById(R.id.v_check_btn_container);
		ImageView btn = (ImageView)v.findViewById(R.id.v_check_btn);
		bg.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_zhubotixingkai));
		btn.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.btn_zhubotixingkai, R.drawable.btn_zhubotixingpressdown));
	}
	
	private void showCloseBackground(View v) {
		ImageView bg = (ImageView)v.findViewById(R.id.v_check_btn_container);
		ImageView btn = (ImageView)v.findViewById(R.id.v_check_btn);
		bg.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_zhubotixingguanbi));
		btn.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.btn_zhubotixingguanbi, R.drawable.btn_zhubotixingpressdown));
	}
	
	/**
	 * The knob travels 49 dp minus 29 dp, which is 20 dp. Checked slides it from 0 to that
	 * distance and sets the open background; unchecked slides it back and sets the closed one. The
	 * background changes at once, not at the end, and a duration of 0 snaps the knob straight to
	 * its end position.
	 */
	private void animateCheck(View v, boolean check, long duration, Animator.AnimatorListener listener) {
		ImageView btn = (ImageView)v.findViewById(R.id.v_check_btn);
		
		int distance = DensityUtil.dpToPx(49) - DensityUtil.dpToPx(29);
		
		if (check) {
			ObjectAnimator ani = ObjectAnimator.ofFloat(btn, "translationX", new float[]{0, distance});
			ani.setDuration(duration);
			if (listener != null) {
				ani.addListener(listener);
			}
			ani.start();
			
			showOpenBackground(v);
		} else {
			ObjectAnimator ani = ObjectAnimator.ofFloat(btn, "translationX", new float[]{distance, 0});
			ani.setDuration(duration);
			if (listener != null) {
				ani.addListener(listener);
			}
			ani.start();
			
			showCloseBackground(v);
		}
	}
	
	/**
	 * onStateChanged receives NotifySettingFragment's STATE_ constants, and onAnchorMsgChanged
	 * receives -1 as the id for the header switch.
	 */
	public interface AdapterCallback {
		public void onStateChanged(int state);
		public void onAnchorMsgChanged(long anchorId, boolean isOpen);
	}
	
	static class ItemViewHolder extends BaseListAdapter.BaseViewHolder 
	{
		public CommonAnchorPortraitView headView;
		public TextView nickText;
		public CheckBox checkBox;
		public StrokeTextView levelIcon;
		public RelativeLayout checkLayout;
		public ImageView bgIcon;
		public ImageView btnIcon;
	}
	
	static class HeaderViewHolder extends BaseListAdapter.BaseViewHolder
	{
		public RelativeLayout root;
		public CheckBox enableCheckBox;
		public RelativeLayout checkLayout;
		public ImageView containerIcon;
		public ImageView checkIcon;
		public View bottomLine;
	}
}
