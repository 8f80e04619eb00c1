/*
 * Shows a player's detail card in portrait mode: profile header, level, noble and wealth badges,
 * signature, a tappable portrait that opens a large preview, and the ranked list of anchors the
 * player follows. Data arrives either as a ready PlayerCardInfo in the extra data or through the
 * presenter, which calls back onSummary, onListUpdated, onVisibilityChanged or onErrorCode. A
 * loading view covers the content until a summary is shown. Tapping a followed anchor loads that
 * anchor's card into an overlay that is built lazily, and the back key closes that overlay before
 * anything else.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.anchor.FollowAnchorInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.ScrollViewWithRecordScroll;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.room.BigPicturePreviewView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailCardFragment extends BaseFragment
		implements LoadingView.OnRetryListener, PlayerCallbacks.PlayerViewCallback {

	private PlayerCallbacks.PlayerProgressCallback presenter;
	@FieldTag
	private LinearLayout ll_player_container, lv_follow_anchors_ranking;

	@FieldTag
	private RelativeLayout player_detail_containor, rl_has_no_followed_anchor, top_bg, ln_toptable;

	@FieldTag
	private StrokeTextView tv_player_level_num, iv_player_wheath_level_icon;

	@FieldTag
	private TextView tv_player_nick_name, txt_nickname_title,
			tv_player_vip_level, tv_player_vip_level_descript, tv_player_signature,
			tv_player_no_vip_signature, tv_has_no_followed_anchor, tv_player_wheath_level_num;

	@FieldTag
	private ImageView iv_player_vip_level_icon, iv_sex_icon, iv_back_btn;

	@FieldTag
	private LoadingView loading_view;
	@FieldTag
	private CommonAnchorPortraitView common_head_view;

	@FieldTag
	private ScrollViewWithRecordScroll player_detail_scrollView;

	private PlayerCardListAdapter rankingAdapter;
	private PlayerCardInfo cardInfo;
	/**
	 * backPressed is set when the back icon is tapped and makes the next anchor card reply be
	 * dropped; clickable decides whether follow-list rows get a click listener.
	 */
	private boolean backPressed = false, clickable = true;
	private long anchorId = 0;
	private int sourceType = -1;
	private AnchorCardView anchorCard;
	private VideoRoomView videoModel;
	private BigPicturePreviewView previewHelper;
	@FieldMarker
	private LinearLayout rl_back_icon_containor;
	private static final int WAN_THRESHOLD = 100000000;
	private View contentView;

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		contentView = inflater.inflate(R.layout.player_detail_card_layout, parent, false);
		// Forces portrait and leaves fullscreen so the status bar shows; the title bar then gets
		// status-bar padding plus a 40dp offset, and the scroll view gets its own status-bar
		// padding.
		getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View rl_card_title_parent = (RelativeLayout) contentView.findViewById(R.id.ln_toptable);
		int marginLeft = DensityUtil.dpToPx(40);
		StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset((ViewGroup) rl_card_title_parent, false, marginLeft);

		ScrollViewWithRecordScroll sv_card_root = (ScrollViewWithRecordScroll) contentView
				.findViewById(R.id.player_detail_scrollView);
		StatusBarHelper.getInstance().applyStatusBarPadding(sv_card_root, true);
		return contentView;
	}

	@Override
	protected void initView(View rootView) {

		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

		// Shows the loading view and hides the card content until a summary arrives.
		onReleaseRefresh();

		presenter = new PlayerDetailCardPresenter(context, this);
		rankingAdapter = new PlayerCardListAdapter(context);
		rankingAdapter.setTagName(tagName);

		// The scroll is posted so it runs after layout; the card always opens at the top.
		player_detail_scrollView.post(new Runnable() {

			@Override
			public void run() {
				player_detail_scrollView.scrollTo(0, 0);
			}
		});

		// The title bar starts fully transparent and is faded in by the scroll listener below.
		ln_toptable.getBackground().setAlpha(0);

		final int THRESHOLD = DensityUtil.dpToPx(235);
		ScrollViewWithRecordScroll.ScrollViewListener listener = new ScrollViewWithRecordScroll.ScrollViewListener() {

			@Override
			public void onScrollChanged2(ScrollViewWithRecordScroll scrollView, int x2, int y2, int oldx, int oldy) {
				float alpha;
				// Within the threshold the alpha grows linearly: y2 = 330 px gives 330 / 3.3 + 10
				// = 110, so the bar is 110/255 opaque and the title about 0.43. At 0 both are
				// invisible, and past the threshold both hold at 240.
				if (y2 <= THRESHOLD) {
					if (y2 != 0) {
						alpha = Math.min(y2 / 3.3f + 10, 240f);
					} else
						alpha = 0;
					ln_toptable.getBackground().setAlpha((int) alpha);
					// showPlayerInfo hides the title, and it is made visible again only once the
					// page is scrolled within the threshold.
					if (txt_nickname_title.getVisibility() == View.GONE) {
						txt_nickname_title.setVisibility(View.VISIBLE);
					}
					txt_nickname_title.setAlpha(alpha / 255f);
				} else if (y2 > THRESHOLD) {
					ln_toptable.getBackground().setAlpha(240);
					alpha = 240;
					txt_nickname_title.setAlpha(alpha / 255f);
				}
			}

		};

		onLoadMore();
		getMainActivity().registerBackPressListener(new BackKeyHandler());
		// The extra data must be an Object array: [0] a Long anchor pstid, [1] an Integer source
		// type, [2] a PlayerCardInfo or null, and [3] a non-null String, where "0" turns off taps
		// on followed anchors.
		Object[] objs = (Object[]) getExtraData();
		anchorId = (Long) objs[0];
		sourceType = (Integer) objs[1];
		cardInfo = (PlayerCardInfo) objs[2];
		String isSign = (String) objs[3];
		if (isSign.equals("0")) {
			clickable = false;
		} else
			clickable = true;
		player_detail_scrollView.setScrollViewListener(listener);
		// Without a card, the presenter fetches it by pstid. With one, the summary is shown at
		// once and the empty follow-list state is used, chosen after showPlayerInfo has set the
		// loaded flag.
		if (cardInfo == null) {
			presenter.onProgress(anchorId, contentView.hashCode(), sourceType);
		} else {
			showPlayerInfo(cardInfo.getCardBaseInfo());
			onVisibilityChanged(cardInfo.getCardBaseInfo().isLoaded());
			clearRecycleList();

		}

	}

	private void onReleaseRefresh() {
		loading_view.setRetryButtonListener(this);
		loading_view.show();
		finishSwitching();

	}

	/**
	 * 加载图片预览视图
	 */
	private void onLoadMore() {
		ViewGroup rootLayout = (ViewGroup) contentView;
		previewHelper = new BigPicturePreviewView(context, rootLayout);
		// If the preview view already sits in the root, it is removed first, so it is added only
		// once, last and at full screen size.
		if (previewHelper.getBigPicturePreviewView().getParent() == rootLayout) {
			rootLayout.removeView(previewHelper.getBigPicturePreviewView());
		}

		ViewGroup.MarginLayoutParams vm = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth,
				DensityUtil.screenHeight);
		vm.leftMargin = 0;
		vm.topMargin = 0;
		rootLayout.addView(previewHelper.getBigPicturePreviewView(), vm);

	}

	private void isSystemAnimationOn() {
		if (previewHelper != null)
			previewHelper.show();

	}

	public void showPlayerInfo(CardBaseInformation info) {
		VideoRoomView module = getService(VideoRoomView.class);
		Logger2.b(tagName, "info.getPstid()= " + info.getPstid() + "   iVideo.GetSelfVideoCharInfo().getPstid() = "
				+ module.getSelfVideoCharInfo().getPstid());
		txt_nickname_title.setVisibility(View.GONE);
		tv_player_nick_name.setText(info.getNickName());
		txt_nickname_title.setText(info.getNickName());
		// The guild id is what gets drawn in the wealth-level number field.
		setCountText(info.getGuildId(), tv_player_wheath_level_num);
		// Levels above 80 are capped to 80 on the info object itself before being drawn.
		if (info.getLevel() > 80)
			info.setLevel(80);
		StrokeTextViewHelper.setPlayerLevelTextPadded(context, tv_player_level_num, info.getLevel());
		if (info.getRank() > 0) {
			iv_player_vip_level_icon.setVisibility(View.VISIBLE);
			iv_player_vip_level_icon.setImageDrawable(DrawableHelper.getDrawableById(tagName, module.getRankIcon(info.getRank())));
		} else
			iv_player_vip_level_icon.setVisibility(View.GONE);
		// setRankIcon
		if (info.getWealthLevel() >= 0)
			StrokeTextViewHelper.setRankIcon(context, iv_player_wheath_level_icon, info.getWealthLevel());
		else
			iv_player_wheath_level_icon.setVisibility(View.GONE);

		common_head_view.setHeadLayout(DensityUtil.dpToPx(85), DensityUtil.dpToPx(85));
		common_head_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeated taps are ignored; a single tap opens the large portrait preview.
				if (!ClickUtil.isRepeatClick()) {
					isSystemAnimationOn();
				}

			}
		});
		// The online flag decides whether the preview reports a large picture.
		boolean hasBigPic = info.online;
		if (previewHelper != null) {
			previewHelper.setPlayerPstId(info.getPstid());
			previewHelper.setIshaveBigPic(hasBigPic);
		}
		// With a non-empty image URL, the portrait URL is rebuilt from the two parts of the pstid.
		// displayImage returns a drawable at once for the preview, and the callback replaces it
		// with the loaded one when that is not null. Otherwise both views use the default
		// portrait.
		if ((info.getImageUrl() != null) && (!info.getImageUrl().equals(""))) {
			String image_url = module.getPortraitUrl(UserIdUtils.firstPart(info.getPstid()), UserIdUtils.secondPart(info.getPstid()));
			common_head_view.loadHeadImage(tagName, getImageCache(), image_url, false);

			Drawable d = getImageCache().displayImage(tagName, image_url, previewHelper, R.drawable.icon_morentouxiang, new ImageLoadCallback() {

				@Override
				public void onImageLoaded(String url, View view, Drawable drawable) {
					if (drawable != null && previewHelper != null) {
						previewHelper.setImgDrawable(drawable);
					}
				}
			});
			if (previewHelper != null) {
				previewHelper.setImgDrawable(d);
			}
		} else {
			common_head_view.setHeadDrawable(tagName, R.drawable.icon_morentouxiang);
			if (previewHelper != null) {
				previewHelper.setImgDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.icon_morentouxiang));
			}

		}
		if (info.isMale()) {
			iv_sex_icon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.xingbienan));
		} else {
			iv_sex_icon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.xingbienv));
		}
		String signature = StringUtil.normalizeWhitespace(info.getSignature());
		// A noble rank shows the noble description and the signature inside the noble container;
		// otherwise only the separate no-noble signature view shows. Both fall back to the same
		// placeholder when the whitespace-normalized signature is null or empty.
		if (info.getRank() > 0) {
			tv_player_vip_level.setText("贵族 : ");
			tv_player_vip_level_descript.setText(info.getTag());
			ll_player_container.setVisibility(View.VISIBLE);
			tv_player_signature.setVisibility(View.VISIBLE);
			if (signature != null && !signature.equals("")) {
				tv_player_signature.setText(signature);

			} else {
				tv_player_signature.setText("这位小伙伴忘记写签名啦~");
			}
			tv_player_no_vip_signature.setVisibility(View.GONE);
		} else {
			tv_player_vip_level.setText("贵族 : 未开通");
			tv_player_vip_level_descript.setText("");
			ll_player_container.setVisibility(View.GONE);
			tv_player_no_vip_signature.setVisibility(View.VISIBLE);
			if (signature != null && !signature.equals("")) {
				tv_player_no_vip_signature.setText(signature);
			} else {
				tv_player_no_vip_signature.setText("这位小伙伴忘记写签名啦~");
			}
			tv_player_signature.setVisibility(View.GONE);

		}

		// The loaded flag marks the player's own card; onVisibilityChanged uses it to pick the
		// placeholder wording.
		if (info.getPstid() == module.getSelfVideoCharInfo().getPstid()) {// 自己
			info.setLoaded(true);
		} else {// 其它用户
			info.setLoaded(false);
		}
		Logger2.b(tagName, "setPlayerDeatilCardInfo()  info.getCardBaseInforamtion().isSelf()=" + info.isLoaded());

	}

	@Override
	protected void initDrawableItems() {
		// Built once; later calls keep the existing list.
		if (drawableItems == null) {
			drawableItems = new ArrayList<ViewLayoutParams>();
			drawableItems.add(new ViewLayoutParams(R.id.icon, R.drawable.btn_search_guanzhu));
			drawableItems.add(new ViewLayoutParams(R.id.iv_back_btn, R.drawable.btn_card_back,
					R.drawable.btn_card_back_click));
		}
	}

	@Override
	public void onSummary(PlayerCardInfo info) {

		// A null summary leaves the loading view in place.
		if (info != null) {
			showPlayerInfo(info.getCardBaseInfo());
			clearRecycleList();
		}
	}

	private void finishSwitching() {
		// Loading state: only the loading view is visible.
		loading_view.setVisibility(View.VISIBLE);
		top_bg.setVisibility(View.GONE);
		player_detail_scrollView.setVisibility(View.GONE);

	}

	private void clearRecycleList() {
		// Content state, the reverse of finishSwitching.
		top_bg.setVisibility(View.VISIBLE);
		player_detail_scrollView.setVisibility(View.VISIBLE);
		loading_view.setVisibility(View.GONE);

	}

	private void setCountText(long guildId, TextView v) {
		long wan = 100000000;
		// Values of 100,000,000 or more are shown in units of ten thousand with one decimal. For
		// example, 123456789 / 10000 = 12345.6789 rounds to 12345.7, giving "12345.7W ". 100000000
		// gives "10000.0W ", and stripping ".0" leaves "10000W ". Smaller values are printed as
		// they are.
		if (guildId >= wan) {
			float tmp = (float) Math.round(guildId / 10000.0f * 10) / 10;
			v.setText((tmp + "W ").replace(".0", ""));
		} else
			v.setText(guildId + " ");
	}

	@Override
	public void onVisibilityChanged(boolean isLoaded) {
		// Empty state: the list is hidden and the placeholder shown, worded for the player's own
		// card or for someone else's.
		rl_has_no_followed_anchor.setVisibility(View.VISIBLE);
		tv_has_no_followed_anchor.setVisibility(View.VISIBLE);
		lv_follow_anchors_ranking.setVisibility(View.GONE);

		if (isLoaded) {// 如果加载的是自己
			tv_has_no_followed_anchor.setText("您还没有关注主播，快快去关注吧!");
		} else {
			tv_has_no_followed_anchor.setText("这货还没有心仪的主播啦!");
		}

	}

	/**
	 * 更新关注的主播列表
	 */
	@Override
	public void onListUpdated(List<FollowAnchorInfo> list) {

		rl_has_no_followed_anchor.setVisibility(View.GONE);
		tv_has_no_followed_anchor.setVisibility(View.GONE);
		lv_follow_anchors_ranking.setVisibility(View.VISIBLE);
		// The adapter receives the already sorted list and the rows are rebuilt; the scroll back
		// to the top is posted so it runs after they are laid out.
		rankingAdapter.setData(list);
		fillRankingList(lv_follow_anchors_ranking, rankingAdapter);
		player_detail_scrollView.post(new Runnable() {

			@Override
			public void run() {
				player_detail_scrollView.scrollTo(0, 0);
			}
		});
	}

	/**
	 * 填充RankingList列表
	 */
	private void fillRankingList(LinearLayout layout, PlayerCardListAdapter adapter) {
		// All rows are rebuilt on each call, and passing a null convertView makes every row
		// freshly inflated. Each row stores its index under tag_click_index and gets the fragment
		// as click listener only when clickable.
		layout.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View itemView = adapter.getItemView(i, null, null);
			layout.addView(itemView);
			itemView.setBackgroundResource(R.drawable.ranking_list_item_select_bg_for_view);
			itemView.setTag(R.id.tag_click_index, i);
			if (clickable)
				itemView.setOnClickListener(this);

		}
	}

	@Override
	public void onViewClickHook(View v) {
		switch (v.getId()) {
		case R.id.rl_back_icon_containor:
			// Marks the back tap so an anchor card reply still in flight is not shown after
			// leaving.
			backPressed = true;
			getMainActivity().popFragment();
			break;
		case R.id.ll_playercard_list_item_container:
			onItemClick2(v);
		default:
			break;
		}
	}

	private void onItemClick2(View view) {
		// Reads the pstid stored by the adapter; the row view's hash code is passed as the second
		// request argument.
		final long anchorId = (Long) view.getTag(R.id.tag_first);
		Logger2.b(tagName, "onItemClick()  anchorId=" + anchorId);
		showAnchorCard(anchorId, view.hashCode());
	}

	private void applyDrawables() {
		// Creates the anchor card overlay inside the detail container, hidden until a reply
		// arrives.
		anchorCard = new AnchorCardView(context, null, player_detail_containor, this, true, tagName);
		anchorCard.setMainActivity(getMainActivity());

		VideoRoomView videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		player_detail_containor.addView(anchorCard);
		anchorCard.setCardVisibility(View.GONE);

	}

	@Override
	protected void onPreInflate() {
		// Drops the overlay so the next tap builds a new one for the newly inflated layout.
		anchorCard = null;
	}

	/**
	 * 显示当前主播名片信息
	 */
	private void showAnchorCard(long pstid, long curCardPstId) {
		Logger2.b(tagName, " come to toAchorCard ");
		// The overlay is built on the first anchor tap.
		if (anchorCard == null) {
			applyDrawables();
		}
		NetworkErrorHandler<AnchorCard> handler = new NetworkErrorHandler<AnchorCard>(context) {

			@Override
			public void handleResult(AnchorCard card) {
				// When isAutoReply is false, only a retry toast is shown. Otherwise a pending back
				// tap swallows this one reply and clears the flag. Failing that, if no fade for id
				// 1 is running, the grey backdrop and the card are made visible, filled, hidden
				// and faded in.
				if (card.isAutoReply()) {
					if (backPressed)
						backPressed = false;
					else {
						if (!FadeStatUtils.isActive(1)) {
							if (anchorCard.getGreyViewBg().getVisibility() == View.GONE) {
								anchorCard.getGreyViewBg().setVisibility(View.VISIBLE);
							}
							anchorCard.setCardVisibility(View.VISIBLE);
							anchorCard.setAnchorCardInfo(card);
							anchorCard.hide();
							anchorCard.fadeIn();
						} else
							Logger2.b(tagName, "anchorCard.isShowing");
					}
				} else
					SystemNotifier.showConnectFailedRetryToast(context);
			}

		};

		// No request is sent while a fade for id 1 is active; the handler checks this again when
		// the reply comes.
		if (!FadeStatUtils.isActive(1)) {
			videoModel.requestAnchorCard(pstid, handler, curCardPstId);
		}
	}

	@Override
	public void onErrorCode(int code) {
		updateLoadingState(code);

	}

	private void updateLoadingState(int code) {
		// Codes come from the presenter: 0 for no network, network error or timeout, and 1 for a
		// non-success result. Any other code leaves the loading view as it is.
		switch (code) {
		case 0:
			loading_view.showNetworkError();
			break;
		case 1:
			loading_view.showRepairing();
			break;
		default:
			break;
		}

	}

	@Override
	public void onRetryClick(LoadingView v) {
		// Shows the loading view again and repeats the request with the same pstid, view hash and
		// source type.
		v.show();
		presenter.onProgress(anchorId, contentView.hashCode(), sourceType);

	}

	private void requestMainTab() {
		// The soft keyboard no longer resizes or pans the window.
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onInitBack() {
		// Both navigation paths reset the soft input mode and register a new back handler when the
		// fragment becomes current again.
		super.onInitBack();

		requestMainTab();
		getMainActivity().registerBackPressListener(new BackKeyHandler());
	}

	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		requestMainTab();
		getMainActivity().registerBackPressListener(new BackKeyHandler());
	}

	private class BackKeyHandler extends ViewContracts.ActionItem {

		@Override
		public boolean canActivate() {
			// Returning true consumes the back key. An open anchor card is closed first, otherwise
			// an open report. With loadingLock nothing is closed; FadeStatUtils.update(1) runs
			// instead.
			if (!AppConfig.loadingLock) {
				if (anchorCard != null && anchorCard.getIsViewVisible()) {
					anchorCard.fadeOut(null);
					return true;
				} else if (anchorCard != null && videoModel.isReportViewVisible()) {
					anchorCard.dismissReport();
					return true;
				}
			} else
				FadeStatUtils.update(1);
			return false;
		}
	}

	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();

		// From here on the presenter sends no more callbacks to this fragment.
		presenter.release();
	}
}
