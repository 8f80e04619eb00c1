/*
 * Draws a collapsible gift-pool strip with a progress bar split into four equal quarters, one per
 * treasure box, plus a small icon for each opened box and a large icon for each openable box.
 * updateGiftPoolProgress turns a GiftPoolInfo into icon visibility and bar position. It also uses
 * the thresholds from setBoxNotifierDiffInfo to decide when a box is close enough to tip, then
 * notifies the listener and arms a flash that shankProgress plays one frame per call. showHotBox
 * and hideHotBox animate the width between 35dp and 192dp, and isAnimating blocks overlapping
 * animations. The listener must be set before showing, hiding or updating, because it is called
 * without a null check.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo.GiftBoxInfo;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.swig.VideoRoomTreasureBoxStatus;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热度宝箱进度视图
 */
public class HotBoxLayout extends LinearLayout implements View.OnClickListener {
	private static String TAG = "HotBoxLayout";

	public static final int ANIM_DURATION = 300;
	/**
	 * Key passed to DrawableHelper when backgrounds are loaded; it defaults to the room view's
	 * class name.
	 */
	private String uiName = RoomView.class.getSimpleName();
	/**
	 * Duration given to AnimationUtils.animateWidth for both the expand and the collapse
	 * animation.
	 */
	private final long animDuration = 500;
	/**
	 * 盒子数量
	 */
	private final int boxCount = 4;
	/**
	 * 盒子进度
	 */
	private ProgressBar progressBar;

	// 箱子
	private ImageView box1Image;
	private ImageView box2Image;
	private ImageView box3Image;
	private ImageView box4Image;

	private ImageView backArrow;

	private ImageView bigBox1Image;
	private ImageView bigBox2Image;
	private ImageView bigBox3Image;
	private ImageView bigBox4Image;

	private Context context;
	private RelativeLayout rootLayout;
	private RelativeLayout boxLayout;

	/**
	 * Index i in both arrays matches entry i of GiftPoolInfo.getGiftBoxInfos(); boxImages marks
	 * opened boxes and bigBoxImages marks openable ones.
	 */
	private ImageView[] boxImages = new ImageView[boxCount];
	private ImageView[] bigBoxImages = new ImageView[boxCount];
	/**
	 * Recomputed on each update that has box data: true when any of the first four boxes reports
	 * VRTBS_CanOpen.
	 */
	private boolean hasOpenableBox = false;
	/**
	 * isShowing records the requested state even when an animation blocks the call; isAnimating
	 * stays true until the running width animation ends.
	 */
	private boolean isAnimating = false, isShowing = false;

	private HotBoxOperateListener operateListener;

	/**
	 * Counts shankProgress calls; its parity picks the normal or the red drawable.
	 */
	private int shankFrame = 0;
	private boolean isShanking = false;

	/**
	 * Boxes already tipped, keyed by the lap-qualified index from findBoxIndexForDiff, so the same
	 * box on a later lap gets a fresh tip.
	 */
	private HashMap<Integer, Boolean> tipedBoxes;

	/**
	 * Box position 0 to 3 whose red segment drawable flashes.
	 */
	private int currentShankBoxNum = 0;

	/**
	 * Per-box tip thresholds, indexed like the box list; while this is null no tip is raised.
	 */
	private ArrayList<Integer> boxDiffInfos;

	/**
	 * Pool height at the previous update; a lower new height is taken as a new round and clears
	 * tipedBoxes.
	 */
	private int lastCurrHeight;

	public boolean canOpenBox() {
		return hasOpenableBox;
	}

	public void setHotBoxOprateListner(HotBoxOperateListener listener) {
		operateListener = listener;
	}

	public HotBoxLayout(Context context) {
		this(context, null);
	}

	public HotBoxLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotBoxLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Drawables are fetched once in the constructor with the default name, so calling this
	 * afterwards changes only the logged name, not the backgrounds already set.
	 */
	public void setUIName(String uiName) {
		Logger2.log(TAG, " setUIName_mUiName:" + uiName);
		this.uiName = uiName;
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		Logger2.log(TAG, " init_mUiName:" + uiName);
		// Inflated without a parent and sized explicitly to 192x35dp, which is also the end width
		// of the showHotBox animation.
		rootLayout = (RelativeLayout) View.inflate(context,
				R.layout.room_hotbox_layout, null);
		LayoutParams params = new LayoutParams(DensityUtil.dpToPx(192),
				DensityUtil.dpToPx(35));
		rootLayout.setLayoutParams(params);
		this.addView(rootLayout);

		boxLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_box);
		boxLayout.setOnClickListener(this);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.pb_hot);

		box1Image = (ImageView) rootLayout.findViewById(R.id.iv_box1);
		box2Image = (ImageView) rootLayout.findViewById(R.id.iv_box2);
		box3Image = (ImageView) rootLayout.findViewById(R.id.iv_box3);
		box4Image = (ImageView) rootLayout.findViewById(R.id.iv_box4);

		backArrow = (ImageView) rootLayout.findViewById(R.id.iv_inner_web_back);

		// 盒子高亮图
		bigBox1Image = (ImageView) rootLayout.findViewById(R.id.iv_box_big1);
		bigBox2Image = (ImageView) rootLayout.findViewById(R.id.iv_box_big2);
		bigBox3Image = (ImageView) rootLayout.findViewById(R.id.iv_box_big3);
		bigBox4Image = (ImageView) rootLayout.findViewById(R.id.iv_box_big4);

		// All icons start hidden until updateGiftPoolProgress sets them from the box statuses.
		box1Image.setVisibility(View.INVISIBLE);
		box2Image.setVisibility(View.INVISIBLE);
		box3Image.setVisibility(View.INVISIBLE);
		box4Image.setVisibility(View.INVISIBLE);

		bigBox1Image.setVisibility(View.INVISIBLE);
		bigBox2Image.setVisibility(View.INVISIBLE);
		bigBox3Image.setVisibility(View.INVISIBLE);
		bigBox4Image.setVisibility(View.INVISIBLE);

		boxImages[0] = box1Image;
		boxImages[1] = box2Image;
		boxImages[2] = box3Image;
		boxImages[3] = box4Image;

		bigBoxImages[0] = bigBox1Image;
		bigBoxImages[1] = bigBox2Image;
		bigBoxImages[2] = bigBox3Image;
		bigBoxImages[3] = bigBox4Image;

		tipedBoxes = new HashMap<Integer, Boolean>();
		initBackgrounds();
	}

	private void initBackgrounds() {

		box1Image.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName,
				R.drawable.icon_baoxiangkaiqi));
		box2Image.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName,
				R.drawable.icon_baoxiangkaiqi));
		box3Image.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName,
				R.drawable.icon_baoxiangkaiqi));
		box4Image.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName,
				R.drawable.icon_baoxiangkaiqi));

		progressBar.setBackgroundDrawable(DrawableHelper.getDrawableById(
				uiName, R.drawable.bg_wuredu));

		backArrow.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName,
				R.drawable.icon_tongyongyoujiantou));

		bigBox1Image.setBackgroundDrawable(DrawableHelper.getDrawableById(
				uiName, R.drawable.icon_baoxiangjihuo));
		bigBox2Image.setBackgroundDrawable(DrawableHelper.getDrawableById(
				uiName, R.drawable.icon_baoxiangjihuo));
		bigBox3Image.setBackgroundDrawable(DrawableHelper.getDrawableById(
				uiName, R.drawable.icon_baoxiangjihuo));
		bigBox4Image.setBackgroundDrawable(DrawableHelper.getDrawableById(
				uiName, R.drawable.icon_baoxiangjihuo));
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while ClickUtil.isRepeatClick() returns true.
		if (!ClickUtil.isRepeatClick()) {
			// A click anywhere on the box strip collapses it.
			switch (v.getId()) {
			case R.id.rl_box:
				hideHotBox();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示宝箱按钮
	 */
	public void showHotBox() {
		Logger2.log(TAG, " isHaveConcertTickets: showHotBox==");
		// Set before the animation check, so a show requested during a running hide is recorded
		// but starts no animation of its own; the hide's end handler then sets isShowing back to
		// false.
		isShowing = true;
		if (isAnimating) {
			return;
		}
		isAnimating = true;
		Logger2.log(TAG, "hot_box_showHotBox");
		boxLayout.setClickable(true);
		// Posted, so the listener call and the width animation run later from the view's message
		// queue rather than inside the caller.
		boxLayout.post(new Runnable() {
			@Override
			public void run() {
				// The listener is told both before the expansion starts and again when it ends.
				operateListener.onHotBoxShow();
				setVisibility(View.VISIBLE);
				Animator.AnimatorListener listener = new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						operateListener.onHotBoxShow();
						isAnimating = false;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						// A cancelled expansion still releases the lock, so later show or hide
						// calls can animate.
						isAnimating = false;
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				};
				AnimationUtils.animateWidth(HotBoxLayout.this, listener,
						DensityUtil.dpToPx(35), DensityUtil.dpToPx(192),
						animDuration, 0);
			}
		});
	}

	/**
	 * 隐藏
	 */
	public void hideHotBox() {
		Logger2.log(TAG, "hideHotBox");

		isShowing = false;
		if (isAnimating) {
			return;
		}

		isAnimating = true;

		// Collapses from 192dp to 35dp; the view is hidden only once the animation ends.
		AnimationUtils.animateWidth(this, new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				isShowing = false;
				operateListener.onHotBoxHide();
				setVisibility(INVISIBLE);
				isAnimating = false;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		}, DensityUtil.dpToPx(192), DensityUtil.dpToPx(35), animDuration, 0);
	}

	/**
	 * 不执行动画就直接隐藏
	 */
	public void hideWithoutAnimation() {
		// Unlike hideHotBox, this neither notifies the listener nor touches isAnimating.
		isShowing = false;
		this.setVisibility(INVISIBLE);
	}

	/**
	 * 查找当前进度所匹配的差额所对应的宝箱
	 * 
	 * @param info
	 * @param diffs
	 * @return 差额所对应的宝箱编号boxid（从0开始）
	 */
	private int findBoxIndexForDiff(GiftPoolInfo info, ArrayList<Integer> diffs) {
		// Requires at least four box entries and diffs at least as long as the box list. Box 4's
		// required height is one lap, so the height splits into completed laps and height within
		// the current lap. Example: required heights 100, 200, 300, 400, height 950 and diffs 20,
		// 60, 60, 60 give loop 2 and height 150; box 0's gap is -50, box 1's gap of 50 is within
		// 60, so 2*4+1 = 9 is returned.
		List<GiftBoxInfo> boxInfos = info.getGiftBoxInfos();
		int currHeight = info.getCurrHeight();
		if (boxInfos == null || boxInfos.size() == 0) {
			return -1;
		}

		// No tip is possible until setBoxNotifierDiffInfo has been called.
		if (boxDiffInfos == null) {
			return -1;
		}

		currHeight = currHeight
				% boxInfos.get(3).getRequireHeight();
		int loop = info.getCurrHeight()
				/ boxInfos.get(3).getRequireHeight();
		Logger2.log(TAG, "whiceBoxToDiff---currHeight:" + currHeight
				+ "---info.getCurrHeight():" + info.getCurrHeight()
				+ "---requreHeight:"
				+ boxInfos.get(3).getRequireHeight()
				+ "---loop:" + loop);
		for (int i = 0; i < boxInfos.size(); i++) {
			int gap = boxInfos.get(i).getRequireHeight() - currHeight;
			Logger2.log(TAG, "开启宝箱：" + i + "需要进度"
					+ boxInfos.get(i).getRequireHeight() + "当前进度：" + currHeight
					+ "差额：" + gap + "配置的差额" + String.valueOf(diffs.get(i)));
			// A gap of zero or less means this box's height is already reached in the lap, so only
			// boxes still ahead and within their threshold qualify.
			if (gap <= diffs.get(i) && gap > 0) {
				return loop * boxCount + i;
			}
		}
		return -1;
	}

	/**
	 * 更新礼品池的进度
	 * 
	 * @param info
	 */
	public void updateGiftPoolProgress(GiftPoolInfo info) {
		Logger2.log(TAG, "updateGiftPoolProgress_info:" + info);
		if (info == null) {
			return;
		}

		// 进度总数
		progressBar.setMax(info.getMaxHeight());

		// 宝箱信息
		if (info.getGiftBoxInfos() == null
				|| info.getGiftBoxInfos().size() <= 0) {
			// Without box data the raw height is shown against the max height.
			progressBar.setProgress(info.getCurrHeight());
			bigBox1Image.setVisibility(View.INVISIBLE);
			bigBox2Image.setVisibility(View.INVISIBLE);
			bigBox3Image.setVisibility(View.INVISIBLE);
			bigBox4Image.setVisibility(View.INVISIBLE);
			return;
		}
		int maxNum = info.getMaxHeight();

		hasOpenableBox = false;
		// Ends as the highest index whose status is CanOpen or Opened, or -1 if there is none; it
		// picks the progress segment below.
		int can_open_num = -1;

		for (int i = 0; i < boxCount && i < info.getGiftBoxInfos().size(); i++) {
			GiftBoxInfo boxInfo = info.getGiftBoxInfos().get(i);
			// 状态
			VideoRoomTreasureBoxStatus status;
			try {
				status = boxInfo.getStatus();
			} catch (Exception e) {
				status = VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
			}

			switch (status) {
			case VRTBS_CannotOpen:
				boxImages[i].setVisibility(View.INVISIBLE);
				bigBoxImages[i].setVisibility(View.INVISIBLE);
				break;
			case VRTBS_CanOpen:
				hasOpenableBox = true;
				can_open_num = i;
				boxImages[i].setVisibility(View.INVISIBLE);
				bigBoxImages[i].setVisibility(View.VISIBLE);
				break;
			case VRTBS_Opened:
				can_open_num = i;
				boxImages[i].setVisibility(View.VISIBLE);
				bigBoxImages[i].setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}

		int whiceBoxToDiff = findBoxIndexForDiff(info, boxDiffInfos);
		Logger2.log(
				TAG,
				"updateGiftPoolProgress_can_open_max_box_id:" + can_open_num
						+ "---whiceBoxToDiff:" + whiceBoxToDiff
						+ "---info.getCurrHeight():" + info.getCurrHeight()
						+ "---mLastCurrHeight:" + lastCurrHeight
						+ "---isCurrentBoxHasShowShankEffect:"
						+ isBoxTiped(whiceBoxToDiff));

		// 还有不可领取的宝箱却已满足领取条件，并且未满4个宝箱且未提示过
		if (whiceBoxToDiff != -1 && can_open_num <= 2) {
			// A lower height marks a new round, so earlier tips are forgotten before the check
			// below.
			if (info.getCurrHeight() < lastCurrHeight) {
				clearTipedCache();
			}
			if (!isBoxTiped(whiceBoxToDiff)) {
				// The openable flag is raised only while the strip is collapsed.
				if (!isShowing()) {
					operateListener.setBoxOpenable(true);
				}
				tipedBoxes.put(whiceBoxToDiff, true);

				// 可点提示接口
				operateListener.setBoxTiped(true);

				startShankProgress(whiceBoxToDiff);
			}
		} else {
			// No box is near its threshold, so tips are cleared, both listener flags are dropped
			// and any flash is stopped.
			clearTipedCache();

			// 可点提示接口
			operateListener.setBoxOpenable(false);
			operateListener.setBoxTiped(false);

			resetProgress();
		}

		lastCurrHeight = info.getCurrHeight();

		// Each box owns a quarter of the bar, and the quarter after the last reached box fills in
		// proportion to progress between that box and the next. The guard ensures that index
		// can_open_num+1 exists; once the fourth or last listed box is reached, the bar is full.
		if (can_open_num < boxCount - 1 && can_open_num < info.getGiftBoxInfos().size() - 1) {

			if (can_open_num == -1) { // 未开启宝箱
				int diffvalue1 = info.getGiftBoxInfos().get(0)
						.getRequireHeight();
				// Example: first box at 100, height 50, max 1000: 50/100*0.25 = 0.125, so progress
				// is 125.
				float diff = (info.getCurrHeight()) * 1.0f / diffvalue1;
				diff *= 0.25f;

				progressBar.setProgress((int) (maxNum * diff));

			} else if (can_open_num == 0) {

				int diffvalue1 = info.getCurrHeight()
						- info.getGiftBoxInfos().get(can_open_num)
								.getRequireHeight();
				int diffvalue2 = (info.getGiftBoxInfos().get(can_open_num + 1)
						.getRequireHeight() - info.getGiftBoxInfos()
						.get(can_open_num).getRequireHeight());

				// Example: boxes at 100 and 200, height 150, max 1000: 50/100 = 0.5, times 0.25
				// plus 0.25 gives 0.375, so progress is 375.
				float diff = diffvalue1 * 1.0f / diffvalue2;

				diff *= 0.25f * 1;
				diff = diff * 1.0f + 0.25f;
				progressBar.setProgress((int) (maxNum * diff));

			} else if (can_open_num == 1) { // 已开启宝箱2

				int diffvalue1 = info.getCurrHeight()
						- info.getGiftBoxInfos().get(can_open_num)
								.getRequireHeight();
				int diffvalue2 = (info.getGiftBoxInfos().get(can_open_num + 1)
						.getRequireHeight() - info.getGiftBoxInfos()
						.get(can_open_num).getRequireHeight());

				// Same as above with a two-quarter offset: halfway between boxes 2 and 3 gives
				// 0.625 of the max.
				float diff = diffvalue1 * 1.0f / diffvalue2;

				diff *= 0.25f * 1;
				diff = diff * 1.0f + 0.25f * 2;
				progressBar.setProgress((int) (maxNum * diff));
			} else if (can_open_num == 2) { // 已开启宝箱3
				int diffvalue1 = info.getCurrHeight()
						- info.getGiftBoxInfos().get(can_open_num)
								.getRequireHeight();
				int diffvalue2 = (info.getGiftBoxInfos().get(can_open_num + 1)
						.getRequireHeight() - info.getGiftBoxInfos()
						.get(can_open_num).getRequireHeight());

				// Three-quarter offset: halfway between boxes 3 and 4 gives 0.875 of the max.
				float diff = diffvalue1 * 1.0f / diffvalue2;

				diff *= 0.25f * 1;
				diff = diff * 1.0f + 0.25f * 3;
				progressBar.setProgress((int) (maxNum * diff));
			} else {
				progressBar.setProgress(maxNum);
			}
		} else {
			progressBar.setProgress(info.getMaxHeight());
		}
	}

	private boolean isBoxTiped(int whiceBoxToDiff) {
		// A box that was never tipped has no entry and counts as not tipped.
		Boolean isTiped = tipedBoxes.get(whiceBoxToDiff);
		Logger2.log(TAG, "iscurrentBoxHasTiped_isTiped:" + isTiped
				+ "---whiceBoxToDiff:" + whiceBoxToDiff);
		return isTiped == null ? false : isTiped;
	}

	/**
	 * Returns every icon, the bar and the tip state to their initial values; lastCurrHeight is
	 * kept and is reset separately by resetLastCurrHeight.
	 */
	public void resetBoxes() {
		box1Image.setVisibility(View.INVISIBLE);
		box2Image.setVisibility(View.INVISIBLE);
		box3Image.setVisibility(View.INVISIBLE);
		box4Image.setVisibility(View.INVISIBLE);

		bigBox1Image.setVisibility(View.INVISIBLE);
		bigBox2Image.setVisibility(View.INVISIBLE);
		bigBox3Image.setVisibility(View.INVISIBLE);
		bigBox4Image.setVisibility(View.INVISIBLE);

		progressBar.setProgress(0);
		resetProgress();
		hasOpenableBox = false;
		clearTipedCache();
	}

	public interface HotBoxOperateListener {

		void onHotBoxShow();

		void setHotBoxShowing(boolean showing);

		void onHotBoxHide();

		/**
		 * 控制可以点击的状态
		 * 
		 * @param openable
		 */
		void setBoxOpenable(boolean openable);

		/**
		 * 控制提示选装
		 * 
		 * @param tiped
		 */
		void setBoxTiped(boolean tiped);
	}

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * 到了差额的宝箱
	 */
	private void startShankProgress(int whiceBoxToDiff) {
		// Example: index 9 from findBoxIndexForDiff flashes position 1, the second segment.
		currentShankBoxNum = whiceBoxToDiff % 4;
		Logger2.log(TAG, "startShankProgress 到了差额的宝箱---" + whiceBoxToDiff
				+ "---mIsShowing:" + isShowing + "---mCurrentShankBoxNum:"
				+ currentShankBoxNum);
		isShanking = true;
	}

	/**
	 * 把shankFrame 归0
	 */
	public void resetProgress() {
		// Stops the flash and restores the normal drawable, so a call mid-flash never leaves a red
		// segment showing.
		isShanking = false;
		shankFrame = 0;
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.video_giftpool_progress));
	}

	public boolean isShanking() {
		return isShanking;
	}

	public void shankProgress() {
		// Each call advances one frame: even frames show the normal drawable and odd frames show
		// the red one for currentShankBoxNum, so repeated calls make that segment blink. The
		// timing is up to the caller, and this method does not check isShanking itself.
		if (shankFrame % 2 == 0) {
			progressBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.video_giftpool_progress));

		} else {
			Logger2.log(TAG, "shankProgress_mCurrentShankBoxNum:"
					+ currentShankBoxNum);
			if (currentShankBoxNum == 0) {
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.video_giftpool_progress_first_red));
			} else if (currentShankBoxNum == 1) {
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.video_giftpool_progress_second_red));
			} else if (currentShankBoxNum == 2) {
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.video_giftpool_progress_third_red));
			} else if (currentShankBoxNum == 3) {
				progressBar
						.setProgressDrawable(getResources()
								.getDrawable(
										R.drawable.video_giftpool_progress_fourth_red));
			}
		}

		shankFrame++;
	}

	public void setBoxNotifierDiffInfo(ArrayList<Integer> boxNotiferDiffInfo) {

		// Entry i is the tip threshold for box i, compared against the remaining gap in
		// findBoxIndexForDiff.
		boxDiffInfos = boxNotiferDiffInfo;
	}

	public void clearTipedCache() {
		Logger2.log(TAG, "clearBudaoWangClickCache");
		if (tipedBoxes != null) {
			tipedBoxes.clear();
		}
	}

	public void resetLastCurrHeight() {
		// With 0 stored, the next update sees no drop for any non-negative height, so tips
		// recorded so far are not cleared by that update.
		lastCurrHeight = 0;
	}
}
