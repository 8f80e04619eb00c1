/*
 * Feeds a list that shows an anchor's weekly-star standing in a header row, followed by one row
 * per gift entry. The owner pushes data in through setMatchInfo, setGiftList, setWeekStarMode and
 * setLargeLayout. getCount and getItemView read those fields when the list draws, so the data must
 * be set first. Row 0 is the header: it is built from the match info in week-star mode and is an
 * empty View otherwise. Rows from 1 onward map to gift list entries shifted by one, with large
 * numbers capped by the clamp and format helpers before they go into HTML-styled text.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.rank.AnchorWeekStarMatchInfo;
import com.h3d.qqx5.model.video.rank.WeekStarMedal;
import com.h3d.qqx5.model.video.roomplayer.PlayerSlotInfo;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class WeekStarListAdapter extends BaseListAdapter {
	private Context context;

	private ArrayList<PlayerSlotInfo> giftList;
	private AnchorWeekStarMatchInfo matchInfo;
	private VideoRoomView dataManager;
	/**
	 * Set by the constructor or setLargeLayout and read only when the header is built, to resize
	 * the right panel and grade area.
	 */
	private boolean useLargeLayout;
	private String TAG = "SuperFansAndGuardListViewAdapter";
	/**
	 * When false, the header row is an empty View, so the visible list begins with the gift rows.
	 */
	private boolean showWeekStar;

	public WeekStarListAdapter(Context context, AbsListView view,boolean useLargeLayout) {
		super(context, view, 0);
		this.context = context;
		dataManager = getModule(VideoRoomView.class);
		this.useLargeLayout = useLargeLayout;
	}

	@Override
	public int getCount() {
		// One extra slot holds the header at position 0. A null or empty gift list still gives a
		// count of 1 so the header is shown, and 4 gifts give 5 rows.
		return giftList != null && giftList.size() > 0 ? giftList.size() + 1 : 1;
	}

	/**
	 * 根据周星分数
	 */
	private String getMemberNameById(int score, AnchorWeekStarMatchInfo matchInfo2) {
		// Returns the nick of the first medal whose score equals the given value, or an empty
		// string when none match. The header passes the grade here.
		ArrayList<WeekStarMedal> weekStarMedals = matchInfo2.weekStarMedals;
		String name = "";
		for (int i = 0; i < weekStarMedals.size(); i++) {
			if (weekStarMedals.get(i).score == score) {
				name = weekStarMedals.get(i).nick;
				break;
			}
		}
		return name;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position == 0) {
			// Both this log call and the header body dereference matchInfo, so setMatchInfo must
			// have run before position 0 is laid out.
			Logger2.debug(TAG, "mMatchInfo" + matchInfo.toString());
			if(showWeekStar){
				// The header is inflated fresh on each call and ignores convertView, so it never
				// carries a ViewHolder tag.
				view = View.inflate(context, R.layout.weekstar_datalayout, null);
				TextView txtTotalScore = (TextView) view.findViewById(R.id.tv_total_score);
				TextView mTotalRank = (TextView) view.findViewById(R.id.tv_total_rank);
				TextView txtGroupName = (TextView) view.findViewById(R.id.tv_group_name);
				TextView mGroupRank = (TextView) view.findViewById(R.id.tv_group_rank);
				TextView txtAnchorGuardName = (TextView) view.findViewById(R.id.tv_anchor_guard_name);
				StrokeTextView mDuanWeiLevel = (StrokeTextView) view.findViewById(R.id.tv_duanwei_level);
				LinearLayout mRightLayout = (LinearLayout) view.findViewById(R.id.ll_weekstarinfo_right);
				RelativeLayout mGradeArea = (RelativeLayout) view.findViewById(R.id.rl_grade_area);
				mDuanWeiLevel.enableStroke();
				ImageView mDuanWeiIcon = (ImageView) view.findViewById(R.id.iv_duanwei);
				mDuanWeiIcon.setBackgroundResource(ViewUtils2.getRankIconRes(matchInfo.grade, 2, true));
				if (useLargeLayout) {
					// The large layout fixes the right panel at 110dp wide with a 137dp left
					// margin and makes the grade area a 65dp square. Otherwise the XML sizes stay.
					LinearLayout.LayoutParams mRightLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(110), LinearLayout.LayoutParams.WRAP_CONTENT);
					mRightLayoutParams.setMargins(DensityUtil.dpToPx(137), 0, 0, 0);
					mRightLayout.setLayoutParams(mRightLayoutParams);

					RelativeLayout.LayoutParams mGradeAreaParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(65), DensityUtil.dpToPx(65));
					mGradeAreaParams.setMargins(DensityUtil.dpToPx(5), DensityUtil.dpToPx(9.5f), DensityUtil.dpToPx(6), 0);
					mGradeArea.setLayoutParams(mGradeAreaParams);
				}
				// Shows the level number followed by the medal nick matched on grade, so subLevel
				// 3 gives "3级" plus that nick.
				txtAnchorGuardName.setText(matchInfo.subLevel + "级" + getMemberNameById(matchInfo.grade, matchInfo));
				txtTotalScore.setText(Html.fromHtml("总积分 : <font color='#8656df'>" + formatTotalScore(matchInfo.totalScore) + "</font>"));
				mTotalRank.setText(Html.fromHtml("总排名 : <font color='#8656df'>" + formatRankText(matchInfo.totalRank) + "</font>"));
				txtGroupName.setText(Html.fromHtml("分组 : <font color='#8656df'>" + matchInfo.groupName + "</font>"));
				mGroupRank.setText(Html.fromHtml("分组排名 : <font color='#8656df'>" + formatRankText(matchInfo.subRank) + "</font>"));
				mDuanWeiLevel.setText(matchInfo.subLevel + "");
			}else{
				// An empty placeholder keeps position 0 occupied, so gift indices still start at
				// 1.
				view = new View(context);
			}
		} else {
			ViewHolder holder = null;
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.week_start_listview_item_layout, null);
				holder.icon = (ImageView) view.findViewById(R.id.iv_gift_icon);
				holder.giftName = (TextView) view.findViewById(R.id.tv_gift_name);
				holder.describe = (TextView) view.findViewById(R.id.tv_describe);
				holder.rank = (TextView) view.findViewById(R.id.tv_rank);
				view.setTag(holder);
			}
			// A recycled view can be a header view, which has no tag. getTag then returns null,
			// and a proper row is inflated instead.
			if (holder == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.week_start_listview_item_layout, null);
				holder.icon = (ImageView) view.findViewById(R.id.iv_gift_icon);
				holder.giftName = (TextView) view.findViewById(R.id.tv_gift_name);
				holder.describe = (TextView) view.findViewById(R.id.tv_describe);
				holder.rank = (TextView) view.findViewById(R.id.tv_rank);
				view.setTag(holder);
			}
			if (giftList != null) {
				// Shifted by one because position 0 is the header, so position 1 shows
				// giftList.get(0).
				PlayerSlotInfo info = giftList.get(position - 1);
				// Stores the entry under its own tag key, which leaves the holder tag in place.
				view.setTag(R.id.tag_first, info);
				String giftName = dataManager.getGiftName(info.seatId);
				Drawable drawable = dataManager.getGiftIcon(tagName, info.seatId, R.drawable.icon_morengift);
				holder.icon.setBackgroundDrawable(drawable);
				holder.giftName.setText(giftName);
				// State 1 gets the wording "count, then N more than rank R". Any other state gets
				// "count, then N more to reach rank R". Here seatType is the count, seatFlags the
				// gap and seatLevel the compared rank, each clamped.
				if (info.seatState == 1) {
					holder.describe.setText(Html.fromHtml("<font color='#8656df'>" + clampGiftCount(info.seatType) + "</font>个，" + "比第" + "<font color='#8656df'>" + clampRank(info.seatLevel) + "</font>名"
							+ "多<font color='#8656df'>" + clampGiftCount(info.seatFlags) + "</font>个"));
				} else {
					holder.describe.setText(Html.fromHtml("<font color='#8656df'>" + clampGiftCount(info.seatType) + "</font>个，" + "再获得" + "<font color='#8656df'>" + clampGiftCount(info.seatFlags)
							+ "</font>个升至" + "第<font color='#8656df'>" + clampRank(info.seatLevel) + "</font>名"));
				}
				// The row reads as unranked when seatState is -1 or seatLevel is 0. Otherwise
				// seatState itself is printed as the rank, so 3 shows "第 3 名" and 12000 is capped
				// to 9999.
				if (info.seatState == -1 || info.seatLevel == 0) {
					holder.rank.setText("未上榜");
				} else {
					holder.rank.setText(Html.fromHtml("第 <font color='#8656df'>" + clampRank(info.seatState) + " </font>名"));
				}
			}

		}
		return view;
	}

	class ViewHolder {
		ImageView icon;
		TextView giftName;
		TextView describe;
		TextView rank;
	}

	public void setMatchInfo(AnchorWeekStarMatchInfo matchInfo) {
		this.matchInfo = matchInfo;
	}

	/**
	 * 更新赠送列表数据
	 * 
	 * @param giftList
	 */
	public void setGiftList(ArrayList<PlayerSlotInfo> giftList) {
		this.giftList = giftList;
	}

	public void setLargeLayout(boolean isLarge) {
		this.useLargeLayout = isLarge;
	}

	public void setWeekStarMode(boolean showWeekStar) {
		this.showWeekStar = showWeekStar;
	}

	/**
	 * 
	 * 限制赠送量上限
	 */
	public int clampGiftCount(int count) {
		// Caps at 99999999, so 123456789 shows as 99999999. Negative values pass through
		// unchanged.
		return count > 99999999 ? 99999999 : count;
	}

	/**
	 * 
	 * 限制排名上限
	 */
	public int clampRank(int rank) {
		// Caps at 9999 without a plus sign, unlike formatRankText.
		return rank > 9999 ? 9999 : rank;
	}

	/**
	 * 
	 * 格式化总积分
	 */
	public String formatTotalScore(int rank) {
		// The argument is a total score. Values above 999999 become the text "999999+", so 1000000
		// shows that way.
		return rank > 999999 ? "999999+" : "" + rank;
	}

	/**
	 * 
	 * 格式化排名
	 */
	public String formatRankText(int rank) {
		// Values above 9999 become "9999+", so 10000 shows that way, while 9999 and below print as
		// they are.
		return rank > 9999 ? "9999+" : "" + rank;
	}
}
