/*
 * Fragment that shows one anchor's week-star match card, with medals, ranks and a share entry.
 * initView binds the views, reads the anchor id stored under "anchorID" and creates a
 * PlaybackPresenter that reports to this fragment. When the enter animation ends,
 * onFragmentAnimEnd asks the presenter to load the card. The presenter answers through
 * onPlaybackLoaded, onLoadStart or onLoadEmpty. onPlaybackLoaded either fills the screen or shows
 * a not-open or not-in-competition state, depending on the card status. The share menu passes
 * loaded data to AnchorWeekStarsShareView through UISwitcher arguments, and releaseSwitcherState
 * drops the views and releases the presenter.
 */
package com.h3d.qqx5.ui.view.weekstar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.logic.TreasureDetail;
import com.h3d.qqx5.model.video.rank.AnchorWeekStarMatchInfo;
import com.h3d.qqx5.model.video.rank.WeekStarMedal;
import com.h3d.qqx5.presenter.playback.PlaybackContract;
import com.h3d.qqx5.presenter.playback.PlaybackPresenter;
import com.h3d.qqx5.ui.anchor.AnchorWeekStarHistoryDialog;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.room.AnchorWeekStarsShareView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class WeekStarMatchFragment extends BaseFragment implements
		PlaybackContract.PlaybackView, TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener {
	private View layoutView;
	@FieldTag
	private HRelativeLayout rl_weekstar_main;

	private TextView nicknameText;
	private TextView guardNameText;
	private ImageView rankBadgeImage;
	private TextView totalScoreText;
	private TextView totalRankText;
	private TextView groupRankText;
	private TextView groupNameText;
	private StrokeTextView subLevelText;
	private CommonAnchorPortraitView portraitView;
	private LinearLayout badgeLayout;
	private LoadingView loadingView;
	private PlaybackContract.PlaybackPresenterApi presenter;
	/**
	 * Cleared by the first onPlaybackLoaded, so a later end of the enter animation does not load
	 * again.
	 */
	private boolean needsLoad = true;

	private long anchorId;
	private TitleBar titleBar;
	/**
	 * Passed to the history dialog. It is null until a card has loaded, so an early history click
	 * opens the dialog with null.
	 */
	private ArrayList<TreasureDetail> medalList = null;
	private Drawable shareDrawable;
	private LinearLayout historyLayout;
	private LinearLayout historyLoadingLayout;
	/**
	 * Stays empty unless the loaded seat index selects a share image URL.
	 */
	private String imageUrl = "";
	private AnchorCard currentData;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		layoutView = View.inflate(getBaseApplication(),
				R.layout.fragment_weekstarmatch, null);

		return layoutView;
	}

	@Override
	public void onFragmentAnimEnd() {
		super.onFragmentAnimEnd();
		Logger2.debug(tagName, "主播详细页面传来的主播id" + anchorId);
		// Skips loading when no anchor id was given, when releaseSwitcherState has nulled the
		// presenter, or once any result has arrived.
		if (anchorId != 0 && presenter != null && loadingView != null
				&& needsLoad) {
			loadingView.playLoadingAnimation();
			titleBar.hideMenu();
			presenter.loadPlayback(anchorId, loadingView.hashCode());
		}
	}

	/**
	 * Starts the animation and then hides the view, leaving it ready for show(). The retry button
	 * reloads the same anchor.
	 */
	private void initLoadingView() {

		loadingView.playLoadingAnimation();
		loadingView.hide();
		historyLoadingLayout.setVisibility(View.GONE);
		loadingView.setRetryButtonVisible(true);
		loadingView.setRetryButtonListener(new LoadingView.OnRetryListener() {
			@Override
			public void onRetryClick(LoadingView view) {
				loadingView.playLoadingAnimation();
				presenter.loadPlayback(anchorId, loadingView.hashCode());
			}

		});
	}

	@Override
	protected void initView(View rootView) {
		titleBar = (TitleBar) layoutView.findViewById(R.id.titlebar);
		titleBar.hideMenu();
		nicknameText = (TextView) layoutView.findViewById(R.id.txt_nickname_ad);
		guardNameText = (TextView) layoutView
				.findViewById(R.id.tv_anchor_guard_name);
		rankBadgeImage = (ImageView) layoutView.findViewById(R.id.iv_duanwei);
		totalScoreText = (TextView) layoutView.findViewById(R.id.tv_total_score);
		totalRankText = (TextView) layoutView.findViewById(R.id.tv_total_rank);
		groupNameText = (TextView) layoutView.findViewById(R.id.tv_group_name);
		groupRankText = (TextView) layoutView.findViewById(R.id.tv_group_rank);
		subLevelText = (StrokeTextView) layoutView
				.findViewById(R.id.tv_anchor_sub_level);
		subLevelText.enableStroke();
		portraitView = (CommonAnchorPortraitView) layoutView
				.findViewById(R.id.common_head_view);
		portraitView.setViewType(0);
		portraitView.setVipMargins(DensityUtil.dpToPx(10.0F),
				DensityUtil.dpToPx(7.0F), false);
		badgeLayout = (LinearLayout) layoutView
				.findViewById(R.id.ll_bedge_layout);
		loadingView = (LoadingView) layoutView.findViewById(R.id.content_loading);
		historyLayout = (LinearLayout) layoutView
				.findViewById(R.id.ln_weekstrarhistory);
		historyLoadingLayout = (LinearLayout) layoutView
				.findViewById(R.id.ln_weekstrarhistory_loading);

		titleBar.setOnBackClickListener(this);
		titleBar.setMenu(this, R.drawable.btn_share_selector,
				DensityUtil.dpToPx(17.0F), DensityUtil.dpToPx(17.0F));
		getMainActivity().registerBackPressListener(new NoActionCallback());
		// initLoadingView hides the loading view, so show() must follow for it to be visible
		// before the first result.
		initLoadingView();
		loadingView.show();
		historyLoadingLayout.setVisibility(View.GONE);
		// The unboxing needs a Long stored under "anchorID"; if that argument is missing, this
		// line fails.
		anchorId = (Long) UISwitcher.getInstance().getArg("anchorID");
		presenter = new PlaybackPresenter(context, this);
		bindHistoryClick(historyLayout);
		bindHistoryClick(historyLoadingLayout);

	}

	/**
	 * Gives the history row and the row shown in the empty states the same pressed drawable and
	 * the same dialog. ClickUtil.isRepeatClick drops rapid repeat clicks.
	 */
	private void bindHistoryClick(View view) {
		view.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName,
				R.drawable.btn_lscja, R.drawable.btn_lscjaanxia));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isRepeatClick()) {
					DialogManager
							.getInstance()
							.showDialog(
									new AnchorWeekStarHistoryDialog(
											getActivity(), medalList));
				}
			}
		});
	}

	/**
	 * 根据分数获取当前的周星段位称号
	 */
	private String getGradeName(int grade, AnchorWeekStarMatchInfo weekStarInfo) {
		// Returns the nick of the first medal whose score equals grade, or "" when no medal
		// matches. With medal scores 1, 2 and 3 and a grade of 3, it returns the third nick.
		String gradeName = "";
		ArrayList<WeekStarMedal> metals = weekStarInfo.weekStarMedals;
		for (int i = 0; i < metals.size(); i++) {
			if (metals.get(i).score == grade) {
				gradeName = metals.get(i).nick;
				break;
			}
		}
		return gradeName;
	}

	@Override
	protected void initDrawableItems() {
	}

	private void fillMedals(LinearLayout layout, MedalInfoAdapter adapter) {
		layout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getItemView always inflates a new view, so the null convertView and parent are
			// not used.
			View v = adapter.getItemView(i, null, null);
			layout.addView(v);
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onBackClick() {
		getMainActivity().popFragment();
	}

	@Override
	public void onMenuClick() {
		// Without loaded data no share arguments are put, but the share view still opens.
		if (currentData != null) {
			CardBaseInformation cardInforamtion = currentData
					.getCardBaseInformation();
			AnchorWeekStarMatchInfo weekStarMatchInfo = currentData
					.getCardStatus();

			UISwitcher.getInstance().putArg("shareImageDrawable", shareDrawable);
			UISwitcher.getInstance().putArg("shareImageUrl",
					imageUrl);
			UISwitcher.getInstance().putArg("anchorNickName",
					cardInforamtion.getNickName());
			UISwitcher.getInstance().putArg("roomId",
					currentData.getNestId() + "");
			// The grade name, grade, sub level and room id are all passed as strings by appending
			// "".
			UISwitcher.getInstance().putArg(
					"grade_name",
					getGradeName(weekStarMatchInfo.grade, weekStarMatchInfo)
							+ "");

			UISwitcher.getInstance().putArg("grade",
					weekStarMatchInfo.grade + "");

			UISwitcher.getInstance().putArg("grade_level",
					weekStarMatchInfo.subLevel + "");
		}
		UISwitcher.getInstance().switchTo(AnchorWeekStarsShareView.class);
	}

	/**
	 * Registered as the back-press listener in initView; it reports itself as invisible and unable
	 * to activate.
	 */
	private class NoActionCallback extends ViewContracts.ActionItem {
		@Override
		public boolean isActionVisible() {
			return false;
		}

		@Override
		public boolean canActivate() {
			return false;
		}
	}

	@Override
	public void onPlaybackLoaded(AnchorCard playback) {
		CardBaseInformation cardInforamtion = playback
				.getCardBaseInformation();
		currentData = playback;

		{
			medalList = playback.getRelatedCards();
		}
		// Set for every status, including the not-open and not-in-competition ones.
		needsLoad = false;
		if (playback != null && cardInforamtion != null) {
			AnchorWeekStarMatchInfo anchorInfo = playback.getCardStatus();
			// Statuses 0 and 3 show the full card, while 1 and 2 each show their own empty state.
			// Any other value leaves the screen unchanged.
			switch (anchorInfo.status) {
			case 0:
			case 3:
				loadingView.hide();
				historyLoadingLayout.setVisibility(View.GONE);

				titleBar.showMenu();
				portraitView.loadHeadImage(tagName, getImageCache(),
						playback.getPhotoUrl(), false);
				portraitView.updateVipAndLevel(-1, currentData.isEnabled(),
						false);
				nicknameText.setText(cardInforamtion.getNickName());

				MedalInfoAdapter adapter = new MedalInfoAdapter(context,
						anchorInfo.weekStarMedals);
				fillMedals(badgeLayout, adapter);
				// Prefixes the grade name with the sub level, so sub level 3 reads "3级" followed
				// by the name that getGradeName finds.
				guardNameText.setText(anchorInfo.subLevel + "级"
						+ getGradeName(anchorInfo.grade, anchorInfo));

				rankBadgeImage.setBackgroundResource(ViewUtils2
						.getRankIconRes(anchorInfo.grade, 0, true));
				totalScoreText.setText("总积分 : "
						+ formatScore(anchorInfo.totalScore));
				totalRankText.setText("总排名 : "
						+ formatRank(anchorInfo.totalRank));
				groupNameText.setText("分组 : " + anchorInfo.groupName);
				groupRankText.setText("分组排名 : "
						+ formatRank(anchorInfo.subRank));
				subLevelText.setText(anchorInfo.subLevel + "");

				VideoRoomView videoRoomView = ModuleManager
						.getInstance().getModule(VideoRoomView.class);

				// Seat 0 and unknown seats get no image. Seat 1 asks for the URL with false, and
				// seats 2 and 3 ask with true.
				int seat = playback.getSeatIndex();
				if (seat == 0) {
					imageUrl = "";
				} else if (seat == 1) {

					imageUrl = videoRoomView.getShareImageUrl(false, anchorId);

				} else if (seat == 2) {
					imageUrl = videoRoomView.getShareImageUrl(true, anchorId);
				} else if (seat == 3) {
					imageUrl = videoRoomView.getShareImageUrl(true, anchorId);
				} else {
					imageUrl = "";
				}
				// shareDrawable first takes whatever displayImage returns and is replaced when the
				// callback delivers the loaded drawable. A share started before then sends the
				// earlier value.
				shareDrawable = getImageCache().displayImage(tagName, imageUrl,
						new ImageView(context), 0,
						new ImageLoadCallback() {
							@Override
							public void onImageLoaded(String imageUrl,
									View view, Drawable drawable) {
								Logger2.debug(tagName, "loadedImage----" + drawable);
								shareDrawable = drawable;
							}
						});
				Logger2.debug(tagName, "tag----" + shareDrawable);
				break;
			case 1:
				{
					showSeasonNotOpen();
				}
				break;
			case 2:
				showAnchorNotInCompetition();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Both empty states hide the share menu, show the loading view's message and reveal the second
	 * history row, so past results stay reachable.
	 */
	private void showSeasonNotOpen() {
		titleBar.hideMenu();
		loadingView.show();
		loadingView.showSeasonNotOpen();
		historyLoadingLayout.setVisibility(View.VISIBLE);
	}

	private void showAnchorNotInCompetition() {
		titleBar.hideMenu();
		loadingView.show();
		loadingView.showAnchorNotInCompetition();
		historyLoadingLayout.setVisibility(View.VISIBLE);
	}

	public String formatScore(int score) {
		// Caps the display at six digits: 999999 prints as is, and 1000000 prints "999999+".
		return score > 999999 ? "999999+" : score + "";
	}

	public String formatRank(int rank) {
		// Same cap at four digits: 10000 prints "9999+".
		return rank > 9999 ? "9999+" : rank + "";
	}

	@Override
	public void onLoadStart() {
		// Both this method and onLoadEmpty hide the share menu, so sharing needs a loaded card.
		titleBar.hideMenu();
		loadingView.show();
		loadingView.showNetworkError();
	}

	@Override
	public void onLoadEmpty() {
		titleBar.hideMenu();
		loadingView.show();
		loadingView.showRepairing();
	}

	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		layoutView = null;
		badgeLayout = null;
		rl_weekstar_main = null;
		portraitView = null;
		nicknameText =null;
		guardNameText = null;
		rankBadgeImage = null;
		totalScoreText = null;
		totalRankText = null;
		groupRankText =null;
		groupNameText = null;
		shareDrawable = null;
		subLevelText = null;
		currentData = null;
		// After release the presenter is set to null, which the check in onFragmentAnimEnd uses to
		// skip further loads.
		presenter.release();
		presenter = null;
	}
}
