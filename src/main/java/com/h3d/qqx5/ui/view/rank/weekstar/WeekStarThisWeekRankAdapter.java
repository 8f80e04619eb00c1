/*
 * Binds a per-gift weekly ranking to an ExpandableListView. Each group is one entry of rankList
 * and shows that gift with its first-ranked entry, and the group's children are the remaining
 * entries, ranked 2 onward. listType picks which list of each entry is read: anchors for
 * TYPE_RECEIVED, players otherwise. getChildrenCount, getChildView and onClick all index that list
 * the same way, with child k at index k+1. Expansion lives in expandStates, one flag per group
 * position; getGroupView pushes it into the list view and onClick toggles it. setRankData pads
 * expandStates so those positional lookups stay in range.
 */
package com.h3d.qqx5.ui.view.rank.weekstar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.model.video.rank.VideoStarGiftRankContainerForClient;
import com.h3d.qqx5.model.video.rank.WeekStarAnchorRank;
import com.h3d.qqx5.model.video.rank.WeekStarPlayerRank;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.service.ResourceManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.MyExpandableListView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class WeekStarThisWeekRankAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
	private String TAG = "WeekStarThisWeekRankingListAdapter";
	private Context context;
	/**
	 * Null until setRankData; while null, getGroupCount reports 0, so no row is bound.
	 */
	private ArrayList<VideoStarGiftRankContainerForClient> rankList = null;
	private MyExpandableListView listView;//显示用的ListView
	/**
	 * Stays -1 until setListType. getGroupView and getChildrenCount treat every value other than
	 * TYPE_RECEIVED as the player list, while getChildView fills content only for TYPE_RECEIVED
	 * and TYPE_SENT.
	 */
	private int listType = -1;//显示的类型用来区分是什么界面调用的
	/**
	 * Indexed by group position, not by gift. setRankData only grows it, so after a shorter list
	 * is set the extra flags remain and are reused if the list grows again.
	 */
	private ArrayList<Boolean> expandStates = new ArrayList<Boolean>();//展开状态的集合
	/**
	 * Passed as the cache key to every portrait, gift icon and drawable lookup in this adapter.
	 */
	private String cacheKey;
	private final static int TYPE_OTHER = 2;
	private final static int TYPE_RECEIVED = 0;//本周榜-收到礼物榜单
	private final static int TYPE_SENT = 1;//本周榜-送出礼物榜单
	/**
	 * Scores at or above one hundred million are shown by setCountText in units of ten thousand.
	 */
	private final static int W_THRESHOLD = 100000000;//达到此数值时以“W”为单位显示
	/**
	 * Receives onAvatarClick with the anchor id when an anchor portrait is tapped; while null,
	 * such taps do nothing.
	 */
	private RankingAdapter.ActionListener clickListener;
	
	/**
	 * context is later cast to X5MobileApplication in getAppComponent, so it must be the
	 * application object, not an activity.
	 */
	public WeekStarThisWeekRankAdapter(Context context, MyExpandableListView listView, String cacheKey) {
		this.context = context;
		this.listView = listView;
		this.cacheKey = cacheKey;
	}
	public void setClickListener(RankingAdapter.ActionListener clickListener) {
		this.clickListener = clickListener;
	}

    public static interface OnAnchorClickListener {
        void onAnchorClick(long anchorId,View view);
    }	
	
	/**
	 * Rows are bound straight from rankList by position, so no child object is exposed.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Binds the entry at index childPosition+1 of the group's anchor or player list, since index 0
	 * is shown in the group header; the displayed rank is therefore childPosition+2.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		// A recycled view is reused only when its plain tag is a ChildViewHolder; the keyed tags
		// set further down do not replace that plain tag.
		if(convertView==null || !(convertView.getTag()instanceof ChildViewHolder)){
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.week_star_this_week_rank_child_item, null);
			// Fixed 69dp row height, the same as the group header row.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(69.0F)));
			childViewHolder.rankText = (TextView)convertView.findViewById(R.id.tv_child_rank_num);
			childViewHolder.headerView = (CommonAnchorPortraitView)convertView.findViewById(R.id.iv_child_header_picture);
			childViewHolder.giftCountDescribe = (TextView)convertView.findViewById(R.id.tv_child_gift_count_describe);
			childViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
			childViewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_child_name);
			childViewHolder.giftCountText = (TextView)convertView.findViewById(R.id.tv_child_gift_count);
			childViewHolder.wealthLevelIcon = (StrokeTextView)convertView.findViewById(R.id.iv_child_whealth_level_icon);
			childViewHolder.levelIcon = (StrokeTextView)convertView.findViewById(R.id.stv_child_level_icon);
			childViewHolder.headerView.setVipLayout(DensityUtil.dpToPx(19.0F), DensityUtil.dpToPx(19.0F));
	        childViewHolder.headerView.setBigVResource(R.drawable.vicon_paihang);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder)convertView.getTag();
		}
		VideoRoomView vrv = ModuleManager.getInstance().getModule(VideoRoomView.class);
		if (listType == TYPE_RECEIVED) {
			// Portrait taps reach onClick, which reads the group from the plain tag and the child
			// position from ranking_anchor_position to find this same anchor again.
			childViewHolder.headerView.setOnClickListener(this);
			childViewHolder.headerView.setTag(groupPosition);
			childViewHolder.headerView.setTag(R.id.ranking_anchor_position, childPosition);
			childViewHolder.giftCountDescribe.setText("收到礼物 : ");
			ArrayList<WeekStarAnchorRank> list = rankList.get(groupPosition).anchors;
			WeekStarAnchorRank anchorRank = list.get(childPosition+1);
			// The row carries the anchor id and room id under keyed tags.
			convertView.setTag(R.id.tag_third, anchorRank.anchorId);
			convertView.setTag(R.id.ranking_anchor_child_roomid, anchorRank.roomId);
			childViewHolder.rankText.setText(String.valueOf(childPosition + 2));
			childViewHolder.nameText.setText(anchorRank.anchorNick);
			setCountText(anchorRank.score, childViewHolder.giftCountText);
			String url = vrv.getAnchorPortraitUrl(anchorRank.anchorId);//获取照片显示路径
			childViewHolder.headerView.loadHeadImage(cacheKey,getImageLoader(),url,false);
			childViewHolder.headerView.updateVipAndLevel(-1, anchorRank.visible, false);
			StrokeTextViewHelper.setAnchorLevelText(context, childViewHolder.levelIcon, anchorRank.anchorLevel);		
			// Draws the separator only under the last child: 5 entries give 4 children at
			// positions 0 to 3, and 5-2 = 3.
			if(list.size() - 2 == childPosition){
				childViewHolder.bottomLine.setVisibility(View.VISIBLE);
			}else{
				childViewHolder.bottomLine.setVisibility(View.GONE);
			}
		}else if (listType == TYPE_SENT) {
			childViewHolder.giftCountDescribe.setText("送出礼物 : ");
			ArrayList<WeekStarPlayerRank> list = rankList.get(groupPosition).players;
			WeekStarPlayerRank playerRank = list.get(childPosition+1);
			if(list.size() -2 == childPosition){
				childViewHolder.bottomLine.setVisibility(View.VISIBLE);
			}else{
				childViewHolder.bottomLine.setVisibility(View.GONE);
			}
			convertView.setTag(R.id.tag_fourth, playerRank.playerId);
			childViewHolder.rankText.setText(String.valueOf(childPosition + 2));
			childViewHolder.nameText.setText(playerRank.playerNick);
			setCountText(playerRank.score, childViewHolder.giftCountText);
			// A negative wealth level hides the icon; zero and above are drawn.
			if (playerRank.wealthLevel >= 0) {
				StrokeTextViewHelper.setRankIcon(context, childViewHolder.wealthLevelIcon, playerRank.wealthLevel);
			} else {
				childViewHolder.wealthLevelIcon.setVisibility(View.GONE);
			} 
			//设置头像
			if (playerRank.havePortrait == 0) {//是否有头像，0:没有，1:有
				childViewHolder.headerView.setHeadDrawable(cacheKey, R.drawable.icon_morentouxiang);
			}else {
				String url = vrv.getPlayerPortraitUrl(UserIdUtils.getAccountId(playerRank.playerId), UserIdUtils.getZoneId(playerRank.playerId));//获取照片显示路径
				childViewHolder.headerView.loadHeadImage(cacheKey, getImageLoader(), url, false);
			}
		}
		return convertView;
	}

	/**
	 * One less than the list size, since the first entry sits in the group header. A null list or
	 * a single entry gives 0, and 4 players give 3 children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int childrenCount = 0;
		if (rankList != null && rankList.size() > 0) {
			if (listType == TYPE_RECEIVED) {//列表的第一是主播
				ArrayList<WeekStarAnchorRank> list = rankList.get(groupPosition).anchors;
				if (list != null && list.size()-1 > 0) {
					childrenCount = list.size() - 1;
				}
			}else {//玩家
				ArrayList<WeekStarPlayerRank> list = rankList.get(groupPosition).players;
				if (list != null && list.size()-1 > 0) {
					childrenCount = list.size() - 1;
				}
			}
		}
		return childrenCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	/**
	 * Zero while rankList is null or empty, so the list view asks for no group views then.
	 */
	@Override
	public int getGroupCount() {
		int count = 0;
		if (rankList != null && rankList.size() > 0) {
			count = rankList.size();
		}
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	
	/**
	 * Shows the gift for this group and the entry at index 0 of its list beside the crown. A null
	 * or empty list shows a no-data text instead. Only the anchor branch makes the header portrait
	 * clickable.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Unlike getChildView, any non-null convertView is assumed to carry a GroupViewHolder as
		// its plain tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.week_star_this_week_parent_view, null);
			holder = new GroupViewHolder();
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(69.0F)));
			holder.giftIcon = (ImageView)convertView.findViewById(R.id.iv_parent_gift_icon);	
			holder.giftNameText = (TextView)convertView.findViewById(R.id.tv_parent_gift_name);
			holder.headerView = (CommonAnchorPortraitView)convertView.findViewById(R.id.iv_parent_header_picture);
			holder.headerView.setVipLayout(DensityUtil.dpToPx(19.0F), DensityUtil.dpToPx(19.0F));
			holder.headerView.setBigVResource(R.drawable.vicon_paihang);
			holder.firstIcon = (ImageView)convertView.findViewById(R.id.iv_parent_header_first_icon);
			holder.firstIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(cacheKey, R.drawable.icon_paihanghuangguan));
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_parent_name);
			holder.giftCountText = (TextView)convertView.findViewById(R.id.tv_parent_gift_count);
			holder.levelIcon = (StrokeTextView)convertView.findViewById(R.id.stv_parent_level_icon);
			holder.expandButton = (ImageView)convertView.findViewById(R.id.btn_parent_expand);
			holder.wealthLevelIcon = (StrokeTextView)convertView.findViewById(R.id.iv_parent_whealth_level_icon);
			holder.giftCountDescribe = (TextView)convertView.findViewById(R.id.tv_parent_gift_count_describe);
			holder.dataContainer = (RelativeLayout)convertView.findViewById(R.id.rl_when_has_date);
			holder.noDataText = (TextView)convertView.findViewById(R.id.tv_when_has_no_data);
			holder.expandContainer = (RelativeLayout)convertView.findViewById(R.id.rl_expand_btn_containor);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder)convertView.getTag();
		}
		VideoRoomView vrv = ModuleManager.getInstance().getModule(VideoRoomView.class);
		// onClick reads the group position from the plain tag and the arrow ImageView from
		// tag_holder so it can swap the arrow image.
		holder.expandContainer.setTag(groupPosition);
		holder.expandContainer.setTag(R.id.tag_holder,holder.expandButton);
		// The gift id yields both the name and the icon, with icon_morengift as the fallback
		// drawable.
		int layoutGiftId = rankList.get(groupPosition).giftId;
		String giftName = vrv.getGiftName(layoutGiftId);
		final Drawable drawable = vrv.getGiftDrawable(cacheKey,layoutGiftId,R.drawable.icon_morengift);
		holder.giftIcon.setBackgroundDrawable(drawable);
		holder.giftNameText.setText(giftName);
		if(listType == TYPE_RECEIVED){
			holder.giftCountDescribe.setText("收到礼物 : ");
			holder.wealthLevelIcon.setVisibility(View.GONE);
			holder.levelIcon.setVisibility(View.VISIBLE);
			holder.headerView.setOnClickListener(this);
			holder.headerView.setTag(groupPosition);
			ArrayList<WeekStarAnchorRank> list = rankList.get(groupPosition).anchors;
			if (list != null && list.size() > 0) {
				// A single entry means no children, so the arrow gets the disabled image and
				// tapping it does nothing.
				if (list.size() == 1) {
					holder.expandButton.setBackgroundDrawable(DrawableHelper.getDrawableById(cacheKey, R.drawable.icon_paihangxialadisable));
					holder.expandContainer.setOnClickListener(null);
				}else {
					// Reapplies the stored expansion each time the header is bound, keeping the
					// list view matched to expandStates after a data refresh.
					updateExpandState(groupPosition,holder);
					holder.expandContainer.setOnClickListener(this);
				}				
				holder.dataContainer.setVisibility(View.VISIBLE);
				holder.noDataText.setVisibility(View.GONE);
				WeekStarAnchorRank aRank = list.get(0);
				convertView.setTag(R.id.tag_first, aRank.anchorId);
				holder.nameText.setText(aRank.anchorNick);
				StrokeTextViewHelper.setAnchorLevelText(context, holder.levelIcon, aRank.anchorLevel);
				Logger2.debug(TAG, "getGroupView( ) 主播  anchorRank.m_score=" + aRank.score);
				setCountText(aRank.score, holder.giftCountText);
				String url = vrv.getAnchorPortraitUrl(aRank.anchorId);//获取照片显示路径
				holder.headerView.loadHeadImage(cacheKey,getImageLoader(),url,false);
				holder.headerView.updateVipAndLevel(-1, aRank.visible, false);
				convertView.setTag(R.id.ranking_anchor_roomid, aRank.roomId);
			} else {
				// Empty list: the row carries a zero anchor id and a zero room id.
				convertView.setTag(R.id.tag_first, 0L);
				holder.dataContainer.setVisibility(View.GONE);
				holder.noDataText.setVisibility(View.VISIBLE);
				holder.noDataText.setText("还没有主播收到这个礼物哦！");
				convertView.setTag(R.id.ranking_anchor_roomid, 0);
			}
		}else{
			//送出礼物榜单
			holder.giftCountDescribe.setText("送出礼物 : ");
			holder.wealthLevelIcon.setVisibility(View.VISIBLE);
			holder.levelIcon.setVisibility(View.GONE);
			ArrayList<WeekStarPlayerRank> list = rankList.get(groupPosition).players;
			if (list != null && list.size() > 0) {
				if (list.size() == 1) {
					holder.expandButton.setBackgroundDrawable(DrawableHelper.getDrawableById(cacheKey, R.drawable.icon_paihangxialadisable));
					holder.expandContainer.setOnClickListener(null);
				}else {
					updateExpandState(groupPosition,holder);
					holder.expandContainer.setOnClickListener(this);
				}
				holder.dataContainer.setVisibility(View.VISIBLE);
				holder.noDataText.setVisibility(View.GONE);
				WeekStarPlayerRank pRank = list.get(0);
				convertView.setTag(R.id.tag_second, pRank.playerId);
				holder.nameText.setText(pRank.playerNick);
				// Here only a positive wealth level shows the icon.
				if (pRank.wealthLevel > 0) {
					StrokeTextViewHelper.setRankIcon(context, holder.wealthLevelIcon, pRank.wealthLevel);
				}else {
					holder.wealthLevelIcon.setVisibility(View.GONE);
				}
				setCountText(pRank.score, holder.giftCountText);
				//设置头像
				if (pRank.havePortrait == 0) {//是否有头像，0:没有，1:有
					holder.headerView.setHeadDrawable(cacheKey, R.drawable.icon_morentouxiang);
				}else {
                    String url = vrv.getPlayerPortraitUrl(UserIdUtils.getAccountId(pRank.playerId), UserIdUtils.getZoneId(pRank.playerId));//获取照片显示路径
					holder.headerView.loadHeadImage(cacheKey, getImageLoader(), url, false);
				}
			} else {
				convertView.setTag(R.id.tag_second, 0L);
				holder.dataContainer.setVisibility(View.GONE);
				holder.noDataText.setVisibility(View.VISIBLE);
				holder.noDataText.setText("虚位以待，等你来战！");
			}
		}
		Logger2.debug(TAG, "  holder.tv_parent_gift_count.getText="+holder.giftCountText.getText());
		return convertView;
	}
	
	/**
	 * 按保存的展开状态设置箭头并展开或折叠该组
	 */
	private void updateExpandState(int groupPosition, GroupViewHolder holder) {
		// Requires expandStates to hold this position, which setRankData ensures for every group
		// of the current list. The push image marks an expanded group and the extend image a
		// collapsed one.
		if (expandStates.get(groupPosition)) {
			holder.expandButton.setBackgroundResource(R.drawable.btn_week_star_push_bg);
			listView.expandGroup(groupPosition);
		} else {
			holder.expandButton.setBackgroundResource(R.drawable.btn_week_star_extend_bg);
			listView.collapseGroup(groupPosition);
		}
	}
	
	/**
	 * 赋值显示
	 */
	private void setCountText(int score, TextView textView) {
		// Below W_THRESHOLD the raw score is shown. At or above it, the score is divided by 10000
		// and rounded to one decimal.
		if (score >=W_THRESHOLD) {
			//换算成万
			float temp = Math.round((score/10000f*10))/10f;
			String newString  =String.valueOf(temp)+"W";
			// A whole result such as 200000000 prints as 20000.0W, and dropping .0 leaves 20000W.
			newString  = newString.replace(".0", "");
			textView.setText(newString);
		}else {
			textView.setText(String.valueOf(score));
		}
	}
	
	/**
	 * Every id is 0, so the ids are declared unstable.
	 */
	@Override
	public boolean hasStableIds() {		
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The list is stored by reference, not copied, and no change notification is sent from here.
	 */
	public void setRankData(ArrayList<VideoStarGiftRankContainerForClient> list){
		this.rankList = list;
		// Expand states are padded with false up to the list's size. Existing states are kept.
		// list must be non-null.
		if (expandStates.size() < list.size()) {
			for (int i = expandStates.size(); i< list.size(); i++) {
				expandStates.add(false);//Boolean是集合的元素
			}
		}
		Logger2.debug("VideoStarGiftRankContainerForClient", list.toString());
		Logger2.debugObject(TAG, "mVideoStarGiftRankContainerForClientList", this.rankList);
	}
	
	/**
	 * 设置模块
	 */
	public void setListType(int type){
		this.listType = type;
	}
	

	
	/**
	 * Both this lookup and getAppComponent depend on the application cast of context.
	 */
	public ImageLoader getImageLoader() {
		return getAppComponent().getResourceLoader();
	}

	public ResourceManager getAppComponent() {
		return ((X5MobileApplication)context).getVideoEngine();
	}
	
	/**
	 * Handles portrait taps and arrow taps, told apart by the id of the tapped view.
	 */
	@Override
	public void onClick(View v) {
		// Clicks are ignored while ClickUtil.isRepeatClick() returns true.
		if(ClickUtil.isRepeatClick()){
			return;
		}
		if (v.getId() == R.id.iv_parent_header_picture
				|| v.getId() == R.id.iv_child_header_picture)
		{
            long anchorId = -1;
			if (v.getId() == R.id.iv_parent_header_picture){
				// A header portrait carries only its group position and always maps to entry 0 of
				// the anchor list.
				int parentPosition = (Integer)v.getTag();
				ArrayList<WeekStarAnchorRank> list = rankList.get(parentPosition).anchors;//第一个
				WeekStarAnchorRank aRank = list.get(0);				
                anchorId = aRank.anchorId;
			}else{
				int parentPosition = (Integer)v.getTag();
				int childPosition = (Integer)v.getTag(R.id.ranking_anchor_position);
				ArrayList<WeekStarAnchorRank> list = rankList.get(parentPosition).anchors;
				// Same +1 offset as getChildView, since child 0 is entry 1.
				WeekStarAnchorRank aRank = list.get(childPosition+1);
				anchorId = aRank.anchorId;
			}

            if( clickListener!=null){
                clickListener.onAvatarClick(anchorId,v);
            }			
		}else if ((v.getId() == R.id.rl_expand_btn_containor)) {//箭头+点击列表父标题
			// Flips the stored flag and applies it at once, so the next getGroupView restores the
			// same state.
			int group = (int) v.getTag();
			View holder = (View)v.getTag(R.id.tag_holder);
			boolean isExpand = expandStates.get(group);
			if (isExpand) {
				holder.setBackgroundResource(R.drawable.btn_week_star_extend_bg);
				expandStates.set(group, false);
				listView.collapseGroup(group);
			}else {
				holder.setBackgroundResource(R.drawable.btn_week_star_push_bg);
				expandStates.set(group, true);
				listView.expandGroup(group);
			}
		}
	}
	
	/**
	 * Views of one group header, looked up once when the row is inflated and reused on recycling.
	 */
	class GroupViewHolder{
		ImageView giftIcon;//供头部中间显示的礼物图片
		TextView giftNameText;//供头部中间显示的礼物名字
		CommonAnchorPortraitView headerView;//供头部显示的头像
		ImageView firstIcon;//列表第一的皇冠
		TextView nameText;//供头部显示的姓名
		TextView giftCountText;//供头部显示的收到多少礼物	
		StrokeTextView levelIcon;//供头部显示的主播等级
		ImageView expandButton;//箭头
		StrokeTextView wealthLevelIcon;//供头部显示的玩家等级
		ImageView unusedIcon;
		TextView giftCountDescribe;//[峰值]  收到礼物  [峰值]送出礼物
		TextView noDataText;//没有数据时显示文字
		RelativeLayout expandContainer;//家箭头的背景实现点击父类的展开和折叠
		RelativeLayout dataContainer;//存放有数据时候显示的内容的容器
	}
	
	/**
	 * Views of one child row; both list types share this layout, and the branches in getChildView
	 * choose which views are filled.
	 */
	class ChildViewHolder{
		TextView rankText;//显示排名
		CommonAnchorPortraitView headerView;//显示头像
		TextView nameText;//显示用户名字
		TextView giftCountText;//显示收到礼物数量
		StrokeTextView wealthLevelIcon;//供头部显示的玩家等级
		TextView giftCountDescribe;//[峰值]  收到礼物  [峰值]送出礼物
		StrokeTextView levelIcon;//主播等级
		View bottomLine;
	}
}
