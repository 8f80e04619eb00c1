/*
 * Shows a list of rewards as square grid cells, each with an icon and a count text. Cells are
 * recycled through a holder kept in the view tag, and each bind picks one of three icon sources by
 * reward kind. The list grows through addGifts, which refreshes the grid, and all images are
 * fetched under the cache key given at construction.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyGuardGiftGridViewAdapter extends BaseListAdapter {
	private static final String TAG = "EmptyGuardGiftGridViewAdapter";
	private Context context = null;
	private List<CReward> gifts = new ArrayList<CReward>();
	private String cacheKey = "";
	/**
	 * Side of each square cell in pixels, computed once in the constructor; for example, a 1080 px
	 * screen with 80 dp = 240 px gives (1080 - 240) / 4 = 210.
	 */
	private int itemSize;

	@Override
	public Object getData() {
		return getGifts();
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	public EmptyGuardGiftGridViewAdapter(Context context, AbsListView gv,
			String cacheKey) {
		super(context, gv, 0);
		this.context = context;
		this.cacheKey = cacheKey;
		// four square items per row
		itemSize = (DensityUtil.screenWidth - DensityUtil.dpToPx(80)) / 4;
	}

	/**
	 * Forces the cell square only when a view is first inflated, so recycled views keep their size
	 * without being resized on every bind.
	 */
	class ViewHolder {
		public ImageView iconView;
		public TextView countView;
		public LinearLayout containerLayout;

		public ViewHolder(View view) {
			iconView = (ImageView) view.findViewById(R.id.iv_gift);
			countView = (TextView) view.findViewById(R.id.tv_gift_count);
			containerLayout = (LinearLayout) view.findViewById(R.id.ll_no_guard_gift);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
			params.width = params.height = itemSize;
			containerLayout.setLayoutParams(params);
		}
	}

	@Override
	public View getItemView(int position, View view, ViewGroup group) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_no_guard_gift, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CReward gift = gifts.get(position);
		holder.containerLayout.setBackgroundDrawable(DrawableHelper.getDrawableById(cacheKey, R.drawable.bg_qiandaojiangliback));
		// X52-channel rewards load a remote image from the description url, or from an empty url
		// when there is no description; the returned drawable is shown at once, and the callback
		// replaces it once a non-null image arrives.
		if (gift.isX52Channel()) {
			String url = (gift.getDescInfo() != null) ? gift.getDescInfo().url
					: "";
			Drawable d = getImageLoader().displayImageSized(cacheKey, url,
					holder.iconView, 0, new ImageLoadCallback() {

						@Override
						public void onImageLoaded(String url, View view,
								Drawable d) {
							if (d != null) {
								ImageView iv = (ImageView) view;
								iv.setImageDrawable(d);
							}
						}
					}, 0, 0);
			holder.iconView.setImageDrawable(d);
		} else if (gift.isGameReward()) {
			ViewUtils2.loadCutImage(holder.iconView,
					gift.getUrl(), cacheKey,
					DrawableHelper.getLoader(), 0);
		} else {
			int rewardGiftIconResId = gift.getIconResId();

			Logger2.debug(TAG, "rewardGiftIconResId = "
					+ rewardGiftIconResId);

			// With a resource id of 0, the drawable comes from the video room module, keyed by
			// getCountForGender, with icon_morengift as the default; any other id is loaded
			// directly.
			Drawable d = (rewardGiftIconResId == 0) ? ModuleManager
					.getInstance()
					.getModule(VideoRoomView.class)
					.getGiftDrawable(cacheKey,
							gift.getCountForGender(),
							R.drawable.icon_morengift)
					: DrawableHelper.getDrawableById(cacheKey,
							rewardGiftIconResId);
			holder.iconView.setImageDrawable(d);
		}
		holder.countView.setText(gift.getCountText());
		return view;
	}

	public List<CReward> getGifts() {
		if (gifts == null) {
			gifts = new ArrayList<CReward>();
		}
		return gifts;
	}

	/**
	 * Appends rather than replaces; a null list adds nothing, but the grid is still told to
	 * refresh.
	 */
	public void addGifts(List<CReward> gs) {
		if (gs != null) {
			gifts.addAll(gs);
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place without calling notifyDataSetChanged, so the grid redraws only on
	 * the next notify, for example from addGifts.
	 */
	public void clearGifts() {
		if (gifts != null) {
			gifts.clear();
		}
	}
}
