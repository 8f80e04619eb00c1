/*
 * Feeds a list view with last week's week-star champions in one of two modes picked by
 * setRankType: mode 0 lists anchors with the gifts they received, mode 1 lists players with the
 * gifts they sent. bindRankData stores the anchor, player and record lists from one page response,
 * getCount picks the list for the current mode, and getItemView fills a recycled row from it. In
 * mode 0 each anchor row also looks up a matching record for its contribution area and registers
 * the adapter on its portrait, whose onClick passes the anchor id to the listener given to
 * setChampionClickListener.
 */
package com.h3d.qqx5.ui.view.rank.weekstar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.model.video.rank.WeekStarAnchorRank;
import com.h3d.qqx5.model.video.rank.WeekStarPlayerRank;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.rank.RankEntry;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class LastWeekChampionAdapter extends BaseListAdapter implements View.OnClickListener {
	/*用成员变量获取一次Context*/
	private Context context;
	/**
	 * May stay null; onClick then looks up the anchor but reports the click to no one.
	 */
	private RankingAdapter.ActionListener clickListener;
	private String logTag = "WeekStarLastWeekChampionListAdapter";

	/**
	 * The only two modes getItemView fills; any other value, including the initial -1, makes
	 * getCount return 0.
	 */
	private static final int MODE_RECEIVED = 0;
	private static final int MODE_SENT = 1;

	/**
	 * Null until bindRankData runs, which keeps getCount at 0 before any data arrives.
	 */
	private List<WeekStarAnchorRank> anchorRanks = null;
	private List<WeekStarPlayerRank> playerRanks = null;
	/**
	 * Searched by findChampionRecord for every anchor row; when null, every anchor row shows the
	 * placeholder text.
	 */
	private List<RankEntry> championRecords = null;
	private int rankType = -1;

	/**
	 * Frame drawables, in this order, that the live badge cycles through when passed to
	 * GifAnimationManager with the value 150.
	 */
	private List<Integer> giftIconIds = new ArrayList<Integer>();

	public LastWeekChampionAdapter(Context context, AbsListView listView, int itemRes, String imageCacheKey) {
		super(context, listView, itemRes);
		this.context = context;
		// tagName comes from BaseListAdapter and is the key passed along with every gift drawable
		// and animation request below.
		this.tagName = imageCacheKey;
		giftIconIds.add(R.drawable.yinlang_1);
		giftIconIds.add(R.drawable.yinlang_2);
		giftIconIds.add(R.drawable.yinlang_3);
		giftIconIds.add(R.drawable.yinlang_4);
		giftIconIds.add(R.drawable.yinlang_5);
		giftIconIds.add(R.drawable.yinlang_6);
	}

	/**
	 * Can be replaced at any time, since onClick reads the field when the click happens.
	 */
	public void setChampionClickListener(RankingAdapter.ActionListener listener) {
		clickListener = listener;
	}

	/*保存View 引用*/
	class ViewHolder {
		private TextView championGiftName;
		private TextView championName;
		private TextView giftCountLabel;
		private TextView giftCount;

		/**
		 * Shown only when the anchor's status is live; hidden as a whole otherwise.
		 */
		private RelativeLayout onliveStateContainer;
		private ImageView onliveStateButton;

		private ImageView giftIcon;
		private StrokeTextView championWealthLevelIcon;

		private CommonAnchorPortraitView championHeadView;
		private StrokeTextView championLevelIcon;

		// for player army

		private TextView playerName;
		/**
		 * Looked up only for mode 0 rows, so in mode 1 rows these stay null and the mode 1 branch
		 * never touches them.
		 */
		private TextView playerGiftCount;
		private StrokeTextView playerWealthLevelIcon;

		private LinearLayout contributionLayout;

	}

	@Override
	public int getCount() {
		// Gives the size of the list for the current mode; a null or empty list, or an unknown
		// mode, yields 0 and no rows are shown.
		int count = 0;
		switch (rankType) {
		case MODE_RECEIVED:
			if (anchorRanks != null && anchorRanks.size() > 0)
				return anchorRanks.size();
			break;
		case MODE_SENT:
			if (playerRanks != null && playerRanks.size() > 0)
				return playerRanks.size();
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		LastWeekChampionAdapter.ViewHolder viewHolder;

		// Layout and fixed row height (99dp for anchors, 69dp for players) are picked from
		// rankType only when a row is first inflated; recycled rows reuse the holder kept in the
		// plain tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (rankType == MODE_RECEIVED) {
				convertView = View.inflate(context, R.layout.week_star_last_week_champion_list_new_item, null);

				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(99f)));
			} else {
				convertView = View.inflate(context, R.layout.week_star_last_week_champion_list_item, null);

				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(69f)));
			}

			viewHolder.championGiftName = (TextView) convertView.findViewById(R.id.tv_champion_gift_name);
			viewHolder.championName = (TextView) convertView.findViewById(R.id.tv_champion_name);
			viewHolder.giftCountLabel = (TextView) convertView.findViewById(R.id.tv_champion_gift_count_describe);
			viewHolder.giftCount = (TextView) convertView.findViewById(R.id.tv_champion_gift_count);
			viewHolder.onliveStateContainer = (RelativeLayout) convertView.findViewById(R.id.rl_champion_onlivie_state_btn_containor);
			viewHolder.onliveStateButton = (ImageView) convertView.findViewById(R.id.iv_champion_onlivie_state_btn);
			viewHolder.giftIcon = (ImageView) convertView.findViewById(R.id.iv_champion_gift_icon);

			viewHolder.championWealthLevelIcon = (StrokeTextView) convertView.findViewById(R.id.iv_champion_wheath_level_icon);
			viewHolder.championHeadView = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
			viewHolder.championLevelIcon = (StrokeTextView) convertView.findViewById(R.id.stv_champion_level_icon);
			// The contribution views exist only in the anchor layout.
			if (rankType == MODE_RECEIVED) {
				viewHolder.playerWealthLevelIcon = (StrokeTextView) convertView.findViewById(R.id.iv_player_wheath_level_icon);
				viewHolder.playerName = (TextView) convertView.findViewById(R.id.tv_player_name);
				viewHolder.playerGiftCount = (TextView) convertView.findViewById(R.id.tv_player_gift_count);

				viewHolder.contributionLayout = (LinearLayout) convertView.findViewById(R.id.ll_gongxianliwu);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LastWeekChampionAdapter.ViewHolder) convertView.getTag();
		}

		// Supplies gift names, gift icons and portrait URLs for both modes.
		VideoRoomView videoRoomView = getModule(VideoRoomView.class);
		if (rankType == MODE_RECEIVED) {
			viewHolder.championWealthLevelIcon.setVisibility(View.GONE);
			viewHolder.giftCountLabel.setText("收到礼物 : ");
			viewHolder.championWealthLevelIcon.setVisibility(View.GONE);
			viewHolder.championLevelIcon.setVisibility(View.VISIBLE);
			// 主播
			WeekStarAnchorRank anchor = anchorRanks.get(position);
			// Anchor id and room id go under their own tag keys, separate from the ViewHolder held
			// in the plain tag.
			convertView.setTag(R.id.tag_first, anchor.anchorId);

			convertView.setTag(R.id.ranking_anchor_roomid, anchor.roomId);

			final String giftName = videoRoomView.getGiftName(anchor.giftId);
			Drawable giftIcon = videoRoomView.getGiftDrawable(tagName, anchor.giftId, R.drawable.icon_morengift);
			viewHolder.giftIcon.setBackgroundDrawable(giftIcon);
			viewHolder.championGiftName.setText(giftName);
			viewHolder.championHeadView.setHeadLayout(DensityUtil.dpToPx(57f), DensityUtil.dpToPx(57f));
			viewHolder.championHeadView.setVipLayout(DensityUtil.dpToPx(19f), DensityUtil.dpToPx(19f));
			viewHolder.championHeadView.setBigVResource(R.drawable.vicon_paihang);

			viewHolder.championName.setText(anchor.anchorNick);

			Logger2.debug(logTag, "getItemView( ) 主播  localWeekStarAnchorRank.m_score=" + anchor.score);
			setGiftCount(anchor.score, viewHolder.giftCount);

			// 拿到头像展示
			final String logo = videoRoomView.getAnchorPortraitUrl(anchor.anchorId);
			viewHolder.championHeadView.loadHeadImage(logTag, getImageLoader(), logo, false);
			viewHolder.championHeadView.updateVipAndLevel(-1, anchor.visible ,false);

			StrokeTextViewHelper.setAnchorLevelText(context, viewHolder.championLevelIcon, anchor.anchorLevel);

			Logger2.debug(tagName, "anchorWinner:  localWeekStarAnchorRank.m_anchor_status+" + anchor.anchorStatus);

			// The head view is recycled with the row, so its position tag is rewritten on every
			// bind for onClick to index anchorRanks correctly.
			viewHolder.championHeadView.setTag(position);
			viewHolder.championHeadView.setOnClickListener(this);

			// anchorStatus is compared with the ordinal of VAS_Live, so it holds that enum's
			// position number; in the else branch hiding the container also hides the button
			// inside it.
			if (anchor.anchorStatus == WeekStarAnchorRank.AnchorStatus.VAS_Live.ordinal()) {
				GifAnimationManager.getInstance().setPngGifToImageView(viewHolder.onliveStateButton, giftIconIds, 150, false, tagName);
				viewHolder.onliveStateContainer.setVisibility(View.VISIBLE);
				viewHolder.onliveStateButton.setVisibility(View.VISIBLE);

			} else {
				viewHolder.onliveStateContainer.setVisibility(View.GONE);
			}

			// 拿到贡献尖兵的信息
			RankEntry championRecord = findChampionRecord(anchor.anchorId, anchor.giftId);
			if (championRecord != null) {
				int width = DensityUtil.dpToPx(93f);
				if (TextUtils.isEmpty(championRecord.name) || championRecord.seq == 0) {
					// 找到了记录，但是完全空的数据
					viewHolder.playerName.setText("敬请期待");
					viewHolder.playerWealthLevelIcon.setVisibility(View.GONE);
					viewHolder.contributionLayout.setVisibility(View.GONE);
				} else {
					// The name is fitted to 93dp, measured with the name view's own paint, before
					// it is shown.
					String playerName = TextHelper.ellipsizeLeadingText(championRecord.name, "", viewHolder.playerName.getPaint(), width);
					viewHolder.playerName.setText(playerName);

					setGiftCount(championRecord.seq, viewHolder.playerGiftCount);

					viewHolder.playerWealthLevelIcon.setVisibility(View.VISIBLE);
					StrokeTextViewHelper.setIconResource(viewHolder.playerWealthLevelIcon, championRecord.level);
					viewHolder.contributionLayout.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.playerName.setText("敬请期待");
				viewHolder.playerWealthLevelIcon.setVisibility(View.GONE);
				viewHolder.contributionLayout.setVisibility(View.GONE);
			}

		} else if (rankType == MODE_SENT) {
			// Player rows hide the anchor level; the live button is set INVISIBLE, so it still
			// keeps its space.
			viewHolder.championLevelIcon.setVisibility(View.GONE);
			viewHolder.giftCountLabel.setText("送出礼物 : ");
			viewHolder.onliveStateButton.setVisibility(View.INVISIBLE);

			WeekStarPlayerRank player = playerRanks.get(position);
			// The player id is stored under tag_second, a different key from the anchor id used in
			// mode 0.
			convertView.setTag(R.id.tag_second, player.playerId);
			final String giftName = videoRoomView.getGiftName(player.giftId);
			int giftIconResourceId = videoRoomView.getGiftIconResId(player.giftId);
			Drawable giftIcon = DrawableHelper.getDrawableById(tagName, giftIconResourceId);

			viewHolder.giftIcon.setBackgroundDrawable(giftIcon);
			viewHolder.championGiftName.setText(giftName);
			viewHolder.championName.setText(player.playerNick);

			setGiftCount(player.score, viewHolder.giftCount);

			// A havePortrait of 0 shows the bundled default portrait; any other value builds the
			// URL from the high and low parts that UserIdUtils splits out of the player id.
			if (player.havePortrait == 0) {
				viewHolder.championHeadView.setHeadDrawable(logTag, R.drawable.icon_morentouxiang);
			} else {
				// 拿到头像展示
				final String logo = videoRoomView.getPlayerPortraitUrl(UserIdUtils.getHighPart(player.playerId), UserIdUtils.getLowPart(player.playerId));
				viewHolder.championHeadView.loadHeadImage(logTag, getImageLoader(), logo, false);
			}

			// A negative wealth level hides the icon; 0 and above is drawn by setRankIcon.
			if (player.wealthLevel >= 0) {
				StrokeTextViewHelper.setRankIcon(context, viewHolder.championWealthLevelIcon, player.wealthLevel);
			} else {
				viewHolder.championWealthLevelIcon.setVisibility(View.GONE);
			}

		}
		Logger2.debug(logTag, " viewHolder.tv_champion_gift_count.getText=" + viewHolder.giftCount.getText());
		return convertView;
	}

	/**
	 * Keeps references to the response's three lists without copying them and does not refresh the
	 * list itself; rank must not be null.
	 */
	public void bindRankData(RankPageRsp rank) {
		// 更新数据
		anchorRanks = rank.anchors;
		championRecords = rank.items;
		playerRanks = rank.rooms;
	}

	/*
	 * 
	 * 本函数用于根据主播ID 与 礼物id ，查询此主播的贡献记录。
	 */
	private RankEntry findChampionRecord(long anchorId, long giftId) {
		// With no records loaded, no anchor has a contribution record.
		if (championRecords == null) {
			return null;
		}
		RankEntry champion = null;
		for (int i = 0; i < championRecords.size(); i++) {
			champion = championRecords.get(i);
			// The record's score field is matched against the anchor id and its index field
			// against the gift id; the first match is returned, so any later duplicates are never
			// seen.
			if (anchorId == champion.score && giftId == champion.index) {
				return champion;
			}
		}
		return null;
	}

	private void setGiftCount(int count, TextView textView) {
		// Every count in a row passes through here, so received, sent and contributed counts share
		// one format; the int is widened to long first.
		textView.setText(StringUtil.formatWanShort((long) count));
	}

	/**
	 * Until this is called, getCount returns 0; the value also decides which layout newly inflated
	 * rows get.
	 */
	public void setRankType(int rankType) {
		this.rankType = rankType;
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickUtil reports as repeats are dropped before any lookup.
		if (ClickUtil.isRepeatClick())
			return;

		switch (v.getId()) {
		case R.id.common_head_view:
			// Only portrait views register this listener; the tag holds the row position set in
			// getItemView, used to fetch the anchor from anchorRanks.
			int anchorPosition = (Integer) v.getTag();
			WeekStarAnchorRank anchorRank;
			anchorRank = anchorRanks.get(anchorPosition);
			long anchorId = anchorRank.anchorId;
			if (clickListener != null) {
				clickListener.onAvatarClick(anchorId, v);
			}
			break;

		}

	}

	/**
	 * Callback type taking an id together with the view that was clicked.
	 */
	public interface OnChampionClickListener {
		public void onChampionClick(long id, View view);
	}
}
