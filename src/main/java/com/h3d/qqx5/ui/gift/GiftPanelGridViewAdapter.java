/*
 * Fills a gift panel grid from a copied GiftInfo list, one cell per gift, with its icon, price,
 * name, currency icon, week-star badge, face-gift mark and a count badge. The highlighted cell
 * comes either from the tab and gift id remembered in VideoRoomView or, when set, from an explicit
 * selectedView. getView2 stores the holder under tag_holder and the gift under tag_first. With
 * these, resetItem, updateWeekStar, updateFreeGift and bindGiftCount can later change a single
 * cell without a full rebind. Counts come from VideoRoomView's count map, or from BottomView for
 * free gifts; both modules are fetched once in the constructor. Touches are passed to an optional
 * OnGiftTouchListener.
 */
package com.h3d.qqx5.ui.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 礼物面板Adapter
 * 
 */
public class GiftPanelGridViewAdapter extends BaseListAdapter {

	/**
	 * Filled by addAll in the constructor, so later changes to the caller's list are not seen
	 * here.
	 */
	private List<GiftInfo> giftList = new ArrayList<GiftInfo>();
	private Context context;
	private int panelIndex;
	/**
	 * Replaced by reference in setWeekStarGiftIds; getView2 shows the badge for any gift whose id
	 * is in it.
	 */
	private ArrayList<Integer> weekStarGiftIds = new ArrayList<Integer>();// 周星礼物
	private int selectedPosition = -1;// 选中位置
	/**
	 * When non-null, only the cell whose convertView is this same object is highlighted, which
	 * overrides the remembered selection.
	 */
	private View selectedView;
	private GridView gridView;
	private OnGiftTouchListener giftTouchListener;
	private String giftCacheKey;
	private VideoRoomView videoGiftModel;
	private BottomView giftCountModel;

	@Override
	public Object getItem(int position) {
		return getGift(position);
	}

	public GiftPanelGridViewAdapter(int index, Context context, AbsListView giftPanelGridView, String cacheKey, List<GiftInfo> gl) {
		super(context, giftPanelGridView, R.dimen.gift_panel_grid_item_height);
		panelIndex = index;
		// The view passed in must be a GridView, or this cast throws; refreshVisibleItems uses it.
		this.gridView = (GridView) giftPanelGridView;
		this.context = context;
		giftList.addAll(gl);
		this.giftCacheKey = cacheKey;
		giftCountModel = ModuleManager.getInstance().getModule(BottomView.class);
		videoGiftModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
	}

	public GiftInfo getGift(int position) {
		return giftList.get(position);
	}

	@Override
	public int getCount() {
		Logger2.debug("gpadpterDebug", "GiftPanelGridViewAdapter--getCount--giftList.size():" + giftList.size());
		return giftList.size();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setSelectedView(View view) {
		selectedView = view;
	}

	@Override
	public View getView2(final int position, View convertView, final ViewGroup parent) {
		convertView = inflateView(convertView, null, R.layout.giftpanel_item_layout, false);
		// Expects inflateView to have stored a BaseViewHolder as the view's plain tag.
		BaseViewHolder holder = (BaseViewHolder) convertView.getTag();

		ImageView giftIcon = (ImageView) holder.findView(R.id.img_gift_icon);
		TextView txtgiftCount = (TextView) holder.findView(R.id.txt_gift_count);
		TextView txtgiftName = (TextView) holder.findView(R.id.txt_gift_name);
		ImageView img_zuanshi = (ImageView) holder.findView(R.id.img_zuanshi);
		LinearLayout ll_zhouxing = (LinearLayout) holder.findView(R.id.ll_zhouxing);
		ImageView iv_lianmeng = (ImageView) holder.findView(R.id.iv_lianmeng);
		LinearLayout ll_count = (LinearLayout) holder.findView(R.id.ll_count);
		TextView txt_count = (TextView) holder.findView(R.id.txt_count);
		TextView tv_giftid = (TextView) holder.findView(R.id.txt_giftid);
		RelativeLayout gift_item = (RelativeLayout) holder.findView(R.id.gift_item);
		// The same holder is stored again under tag_holder, which each external update method
		// checks before it touches the cell.
		convertView.setTag(R.id.tag_holder, holder);
		GiftInfo gift = giftList.get(position);

		// updateFreeGiftState parses this text back as an int to check the cell still shows the
		// gift it is given.
		tv_giftid.setText(gift.getGiftId() + "");
		Drawable dp = videoGiftModel.getGiftIcon(giftCacheKey, gift.getGiftId(), R.drawable.icon_morengift);
		giftIcon.setImageDrawable(dp);
		txtgiftCount.setText(StringUtil.formatWanShort(gift.getPrice()));
		txtgiftName.setText(gift.getGiftName() + "");
		boolean isPreChecked = false;// 是否之前有选中状态,如果无数据 默认为false
		// 礼物面板记忆逻辑
		if (videoGiftModel.getVideoTabType() != -1) {
			if (panelIndex == videoGiftModel.getVideoTabType()) {
				if (videoGiftModel.getSelectedGiftId() != -1) {
					isPreChecked = gift.getGiftId() == videoGiftModel.getSelectedGiftId();
				} else {
					isPreChecked = false;
				}
			} else {
				isPreChecked = false;
			}
		}
		// An explicit selected view overrides the remembered choice. The match is by view.
		if (selectedView != null) {
			isPreChecked = selectedView == convertView;
		}
		/**
		 * 之前选中的礼物显示选中背景
		 */
		if (isPreChecked) {
			gift_item.setBackgroundDrawable(DrawableHelper.getDrawableById(giftCacheKey, R.drawable.bg_gift_clik));
		} else {
			// A recycled cell may still carry the highlight, so it is cleared explicitly.
			gift_item.setBackgroundResource(0);
		}
		// Both branches set the same 12dp size; only the currency drawable differs between dream
		// gifts and all others.
		if (gift.getGiftType() == VideoGiftType.VGT_DreamGift.swigValue()) {
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) img_zuanshi.getLayoutParams();
			layoutParams.height = DensityUtil.dpToPx(12.0F);
			layoutParams.width = DensityUtil.dpToPx(12.0F);
			img_zuanshi.setLayoutParams(layoutParams);
			img_zuanshi.setBackgroundDrawable(DrawableHelper.getDrawableById(giftCacheKey, R.drawable.bg_menghuanbi));
		} else {
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) img_zuanshi.getLayoutParams();
			layoutParams.height = DensityUtil.dpToPx(12.0F);
			layoutParams.width = DensityUtil.dpToPx(12.0F);
			img_zuanshi.setLayoutParams(layoutParams);
			img_zuanshi.setBackgroundDrawable(DrawableHelper.getDrawableById(giftCacheKey, R.drawable.bg_zuanshi));
		}

		// 如果商品id与周星id相同
		Logger2.debug("zhouxingDeBug", " gift.getM_id():" + gift.getGiftId());
		// The badge is hidden first, then shown for week-star gifts. updateWeekStar can also change it.
		ll_zhouxing.setVisibility(View.GONE);
		// The loop does not stop at a match; duplicate ids only set VISIBLE again, and an empty
		// list leaves the badge hidden.
		for (int i = 0; i < weekStarGiftIds.size(); i++) {
			Logger2.debug("zhouxingDeBug", "mWeekStarGiftIdList.get(i):" + String.valueOf(weekStarGiftIds.get(i)));
			if (weekStarGiftIds.get(i) == gift.getGiftId()) {
				Logger2.debug("zhouxingDeBug", "mWeekStarGiftIdList.get(i):" + String.valueOf(weekStarGiftIds.get(i)) + " gift.getM_id():" + gift.getGiftId());
				ll_zhouxing.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * 判断是否是脸萌礼物 是脸萌礼物显示脸萌标示
		 */
		if (gift.getGiftType() == VideoGiftType.VGT_FaceCuteGift.swigValue()) {
			Logger2.debug(giftCacheKey, "脸萌礼物:" + gift.getGiftId() + "getM_name" + gift.getGiftName());
			iv_lianmeng.setVisibility(View.VISIBLE);
		} else {
			iv_lianmeng.setVisibility(View.GONE);
		}

		// Free gifts hide the price icon and price; the other branch makes them visible again in
		// case this recycled cell last showed a free gift.
		if (gift.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {// 免费商品
			updateFreeGiftState(holder, gift, convertView);
		} else {// 不是免费的商品
			img_zuanshi.setVisibility(View.VISIBLE);
			txtgiftCount.setVisibility(View.VISIBLE);
			setGiftCount(holder, gift, convertView);
		}

		// The listener is set on each bind so it captures this call's position; returning false
		// leaves the event unconsumed for other handlers.
		gift_item.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (giftTouchListener != null) {
					giftTouchListener.onTouch(event, parent, v, position);
				}
				return false;
			}
		});
		convertView.setTag(R.id.tag_first, gift);
		return convertView;
	}

	public void setOnGiftTouchListener(OnGiftTouchListener giftTouchListener) {
		this.giftTouchListener = giftTouchListener;
	}

	public interface OnGiftTouchListener {
		public void onTouch(MotionEvent event, ViewGroup parent, View convertView, int position);
	}

	/**
	 * 清除item背景
	 * 
	 */
	public void resetItem(View convertView) {
		// Cells that have not gone through getView2 have no tag_holder, so they are skipped.
		if (convertView != null) {
			if (convertView.getTag(R.id.tag_holder) != null) {

				BaseViewHolder holder = (BaseViewHolder) convertView.getTag(R.id.tag_holder);
				clearItemBackground(holder, convertView);
			}
		}
	}

	/**
	 * 清除item背景
	 * 
	 * @param holder
	 * @param convertView
	 */
	public void clearItemBackground(BaseViewHolder holder, View convertView) {
		RelativeLayout gift_item = (RelativeLayout) holder.findView(R.id.gift_item);
		gift_item.setBackgroundResource(0);
	}

	/**
	 * 隐藏周星图标
	 * 
	 * @param hidden
	 *            true 隐藏，false 显示
	 * @param holder
	 */
	public void setWeekStarHidden(boolean hidden, BaseViewHolder holder, View convertView) {
		LinearLayout ll_zhouxing = (LinearLayout) holder.findView(R.id.ll_zhouxing);
		if (hidden)
			ll_zhouxing.setVisibility(View.GONE);
		else
			ll_zhouxing.setVisibility(View.VISIBLE);

		convertView.setTag(R.id.tag_holder, holder);
	}

	/**
	 * 同步mWeekStarGiftIdList值
	 * 
	 * @param weekStarGiftIdList
	 */
	public void setWeekStarGiftIds(ArrayList<Integer> weekStarGiftIdList) {
		// Visible cells are not rebound here; badges change on the next getView2 or through
		// updateWeekStar.
		weekStarGiftIds = weekStarGiftIdList;
		giftCountModel.setItemOrder(weekStarGiftIds);
	}

	public void refreshVisibleItems() {
		if (gridView != null) {
			int howManyChildren = gridView.getFirstVisiblePosition();
			int lastVisible = gridView.getLastVisiblePosition();
			for (int index = howManyChildren; index <= lastVisible; index++) {
				// Only the first visible position whose item id is 0 or 1 is rebound, with its
				// current child passed as convertView, then the loop stops.
				if (0 == gridView.getItemIdAtPosition(index) || 1 == gridView.getItemIdAtPosition(index)) {
					View vi = gridView.getChildAt(index - howManyChildren);
					getView(index, vi, gridView);
					break;
				}
			}
		}
	}

	/**
	 * 刷新周星图标显示状态
	 * 
	 */
	public void updateWeekStar(boolean hide, View convertView) {
		if (convertView != null) {
			if (convertView.getTag(R.id.tag_holder) != null) {
				BaseViewHolder holder = (BaseViewHolder) convertView.getTag(R.id.tag_holder);
				setWeekStarHidden(hide, holder, convertView);
			}
		}
	}

	/**
	 * 更新免费礼物状态
	 * 
	 * @param gi
	 */
	public void updateFreeGift(View convertView, GiftInfo gi) {
		if (convertView != null) {
			if (convertView.getTag(R.id.tag_holder) != null) {
				BaseViewHolder holder = (BaseViewHolder) convertView.getTag(R.id.tag_holder);
				updateFreeGiftState(holder, gi, convertView);
			}
		}
	}

	/**
	 * 绑定礼物数量
	 * 
	 * @param convertView
	 * @param gi
	 */
	public void bindGiftCount(View convertView, GiftInfo gi) {
		if (convertView != null) {
			if (convertView.getTag(R.id.tag_holder) != null) {
				BaseViewHolder holder = (BaseViewHolder) convertView.getTag(R.id.tag_holder);
				setGiftCount(holder, gi, convertView);
			}
		}
	}

	// 显示礼物数量
	public void setGiftCount(BaseViewHolder holder, GiftInfo gift, View convertView) {
		LinearLayout ll_count = (LinearLayout) holder.findView(R.id.ll_count);
		TextView txt_count = (TextView) holder.findView(R.id.txt_count);
		ll_count.setVisibility(View.VISIBLE);
		HashMap<Integer, Integer> giftCountMap = videoGiftModel.getGiftCountMap();
		// Example: a stored 150 shows "99+" and is clamped to 99; the clamped value is used only
		// for the zero checks below.
		if (giftCountMap.containsKey(gift.getGiftId())) {
			int count = giftCountMap.get(gift.getGiftId());
			if (count > 99) {
				txt_count.setText(99 + "+");
				count = 99;
			} else {
				txt_count.setText("" + count);
			}
			// At zero, a free gift keeps its badge with a grey background, other non-dream gifts
			// hide it, and a dream gift still shows "0".
			if (gift.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue() && count == 0) {
				ll_count.setBackgroundResource(R.drawable.free_flower_grey_count_corners);
			} else if (gift.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue() && gift.getGiftType() != VideoGiftType.VGT_DreamGift.swigValue() && count == 0)
				ll_count.setVisibility(View.GONE);
		} else {
			// With no entry in the map, only dream gifts keep the badge, showing "0".
			if (gift.getGiftType() == VideoGiftType.VGT_DreamGift.swigValue()) {
				txt_count.setText("0");
			} else
				ll_count.setVisibility(View.GONE);
		}
	}

	private void updateFreeGiftState(BaseViewHolder holder, GiftInfo gift, View convertView) {
		ImageView giftIcon = (ImageView) holder.findView(R.id.img_gift_icon);
		TextView txtgiftCount = (TextView) holder.findView(R.id.txt_gift_count);
		TextView txtgiftName = (TextView) holder.findView(R.id.txt_gift_name);
		ImageView img_zuanshi = (ImageView) holder.findView(R.id.img_zuanshi);
		LinearLayout ll_zhouxing = (LinearLayout) holder.findView(R.id.ll_zhouxing);
		LinearLayout ll_count = (LinearLayout) holder.findView(R.id.ll_count);
		TextView txt_count = (TextView) holder.findView(R.id.txt_count);
		TextView tv_giftid = (TextView) holder.findView(R.id.txt_giftid);
		// The text must be the decimal id written by getView2, or parseInt throws
		// NumberFormatException.
		int m_id = Integer.parseInt(tv_giftid.getText().toString());

		if (gift.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {// 免费
			ll_count.setVisibility(View.VISIBLE);
			img_zuanshi.setVisibility(View.INVISIBLE);
			txtgiftCount.setVisibility(View.INVISIBLE);
			// updateFreeGift may be handed a gift for another cell; the count is only applied when
			// the ids match.
			if (m_id == gift.getGiftId()) {
				int count = giftCountModel.getFreeGiftCount(gift.getGiftId());
				// The full count is stored on the gift before capping. For example, 35 free gifts
				// set a combo count of 35 but display "20".
				gift.setComboCount(count);
				count = count >= 20 ? 20 : count;
				txt_count.setText("" + count);
				if (gift.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue() && count == 0) {
					// A zero count switches the badge to the grey free-gift background, and any
					// other count uses the normal one.
					ll_count.setBackgroundResource(R.drawable.gift_panel_free_hui);
				} else
					ll_count.setBackgroundResource(R.drawable.gift_panel_free);
				// Re-tagging keeps tag_first pointing at the gift that now holds the updated combo
				// count.
				convertView.setTag(R.id.tag_first, gift);
			}
		}
		// 不是免费
		else {
			// For a non-free gift the price shows again and the count badge is hidden; getView2
			// never takes this path, because it only calls this method for free gifts.
			img_zuanshi.setVisibility(View.VISIBLE);
			txtgiftCount.setVisibility(View.VISIBLE);
			ll_count.setVisibility(View.GONE);
		}
	}
}
