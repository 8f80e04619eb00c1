/*
 * Shows an overlay with the room anchor's nickname, follow and unfollow buttons, and a grid of
 * other rooms to enter. Callers pass data through the setters and then call show(). show()
 * inflates a portrait or landscape layout, fills in the anchor section, sizes the container and
 * grid for the orientation, and makes the view visible. Follow and unfollow requests go to the
 * VideoRoomView module; their handlers re-enable the button and set the shown state, and successes
 * are passed on to the RoomView. Cancel and background taps call the close listener and hide the
 * overlay; a room tap enters that room and hides it.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.HomePageRoomInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

/**
 * Handles both its own button clicks and grid item clicks; inflateView registers this instance for
 * each of them.
 */
public class CloseRecommendRoomView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener{
    private static final String TAG = "CloseRecommendRoomView";

	/**
	 * Recomputed from display metrics on every adjustLayout; screenHeight is then replaced by the
	 * longer screen side in portrait and by the shorter side in landscape.
	 */
	private int screenWidth;
	private int screenHeight;
	private GridView roomGrid;
	private TextView titleText;
	private ImageView cancelIcon;
	private TextView noFollowText;
	private TextView haveFollowText;
	private RelativeLayout container;
	private LinearLayout contentScroll;
	private LinearLayout anchorArea;
	private View divider;
	private View leftDivider;
	private TextView nicknameText;
	/**
	 * Must be set before a follow or unfollow button can be tapped, because onClick reads
	 * isAnchorInfoReady from it.
	 */
	private RoomView roomFragment;
	private VideoRoomView followManager;
	/**
	 * Cleared while a follow request is in flight and restored by the result or network-error
	 * callback, so repeated taps don't send overlapping requests; unfollowEnabled does the same
	 * for unfollow.
	 */
	private boolean followEnabled = true;
	private boolean unfollowEnabled = true;
	private AnchorInfo roomAnchorInfo;
	private OnCloseListener closeListener;
	private List<HomePageRoomInfo> roomList;
	private View rootView;
	private View rightDivider;

	public interface OnCloseListener {
		public void onClose();
	}

	private boolean isNestRoom; //是否是专区
	/**
	 * None of the constructors inflates anything; the child views exist only after show() or
	 * inflateView() has run.
	 */
	public CloseRecommendRoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;
	}

	public CloseRecommendRoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CloseRecommendRoomView(Context context) {
		super(context);
		this.context = context;
	}

	public void inflateView(boolean isVertical){
		// inflate from xml
		followManager = ModuleManager.getInstance().getModule(VideoRoomView.class);
		// Removes the previous tree from its parent first, so a repeated show() replaces the
		// content instead of stacking a second copy.
		if(rootView != null && rootView.getParent() !=null)
			((ViewGroup)rootView.getParent()).removeView(rootView);
		// Portrait and landscape use separate layout files, and both files must provide every id
		// looked up below.
		if(isVertical)
            rootView = inflate(context, R.layout.close_recommend_view, null);
		else
            rootView = inflate(context, R.layout.close_recommend_view_land, null);
        RelativeLayout cancel = (RelativeLayout) rootView.findViewById(R.id.fl_cancel);
        LinearLayout background = (LinearLayout) rootView.findViewById(R.id.rl_back_ground);
        contentScroll = (LinearLayout) rootView.findViewById(R.id.sv_content);
		container = (RelativeLayout) rootView.findViewById(R.id.ll_container);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		cancelIcon = (ImageView)rootView.findViewById(R.id.tv_cancel);
		nicknameText = (TextView) rootView.findViewById(R.id.txt_nickname_ad);
		anchorArea = (LinearLayout) rootView.findViewById(R.id.ll_anchor_area);
        roomGrid = (GridView) rootView.findViewById(R.id.gv_room_list);
        noFollowText = (TextView) rootView.findViewById(R.id.tv_no_follow);
        leftDivider = rootView.findViewById(R.id.view_fenxian_left);
		rightDivider = rootView.findViewById(R.id.view_fenxian_right);
		divider = rootView.findViewById(R.id.view_devider);
        headView = (CommonAnchorPortraitView) rootView.findViewById(R.id.common_head_view);
        headView.setViewType(0);
        haveFollowText = (TextView) rootView.findViewById(R.id.tv_have_follow);
	    headView.setLevelMargins(DensityUtil.dpToPx(5), DensityUtil.dpToPx(5));

        cancel.setOnClickListener(this);
        background.setOnClickListener(this);
        noFollowText.setOnClickListener(this);
        haveFollowText.setOnClickListener(this);
	   	roomGrid.setOnItemClickListener(this);

		cancelIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_mingpianguanbi, R.drawable.btn_mingpianguanbipressdown));
        // The fresh tree is added with default layout params, and adjustLayout then sizes its
        // children.
        addView(rootView);

	}

	/**
	 * Must run after inflateView and setRoomList, because it builds a new CloseRecommendAdapter
	 * over roomList on each call. Portrait uses one column and a container 76.9% of the longer
	 * screen side; landscape uses two columns and 80% of the shorter side.
	 */
	public void adjustLayout(boolean isVertical){
        screenHeight = DensityUtil.getDisplayMetrics(context).heightPixels;
        screenWidth = DensityUtil.getDisplayMetrics(context).widthPixels;

		RelativeLayout.LayoutParams headParams;
		// Taking min and max makes the result independent of the current rotation: on a 1080x1920
		// display, portrait gets screenHeight 1920 and container height (int)(1920*0.769)=1476,
		// while landscape gets 1080 and (int)(1080*0.8)=864.
		int screenHeightNotVertical = Math.min(screenHeight, screenWidth);
        int mScreenHeight = Math.max(screenHeight, screenWidth);
		if(isVertical){
			screenHeight = mScreenHeight;
			Logger2.debug(TAG, "mScreenHeight=============="+screenHeight+"isVertical"+isVertical);
			// In a zone room the grid is pulled up by 2dp and the divider loses its top margin;
			// other rooms get a 6dp grid margin and an 8dp divider margin.
			if(isNestRoom){
				//设置房间列表距离上面边距
				LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				gridParams.setMargins(0, DensityUtil.dpToPx(-2), 0, 0);
				roomGrid.setLayoutParams(gridParams);
				//设置分割线的粗细
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
				dividerParams.setMargins(DensityUtil.dpToPx(18), 0, DensityUtil.dpToPx(18), 0);
				divider.setLayoutParams(dividerParams);
			}else{
				LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				gridParams.setMargins(0, DensityUtil.dpToPx(6), 0, 0);
				roomGrid.setLayoutParams(gridParams);
				//设置分割线的粗细
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
				dividerParams.setMargins(DensityUtil.dpToPx(18), DensityUtil.dpToPx(8), DensityUtil.dpToPx(18), 0);
				divider.setLayoutParams(dividerParams);
			}
			//设置标题
			headParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			headParams.setMargins(0,DensityUtil.dpToPx(21f),0,0);
			titleText.setLayoutParams(headParams);
			// The adapter is built over roomList itself, so grid positions match roomList indices,
			// which onItemClick relies on.
			CloseRecommendAdapter mAdapter = new CloseRecommendAdapter(context,roomGrid,roomList,TAG);
			roomGrid.setAdapter(mAdapter);
			roomGrid.setNumColumns(1);

			LinearLayout.LayoutParams containerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.769));
			containerParams.gravity= Gravity.CENTER;
			containerParams.setMargins(DensityUtil.dpToPx(32f), 0, DensityUtil.dpToPx(32f), 0);
			container.setLayoutParams(containerParams);

			// The side divider lines are 89dp wide and 0.5dp thick in portrait; landscape widens
			// them to 201dp.
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(89f), DensityUtil.dpToPx(0.5f));
			leftParams.gravity=Gravity.CENTER_VERTICAL;
			leftDivider.setLayoutParams(leftParams);
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(89f), DensityUtil.dpToPx(0.5f));
			rightParams.gravity=Gravity.CENTER_VERTICAL;
			rightDivider.setLayoutParams(rightParams);

			mAdapter.notifyDataSetChanged();
		}else{
			// In landscape the title margin is 19.5dp for both room kinds; only the grid and
			// divider margins differ between them.
			screenHeight = screenHeightNotVertical;
			Logger2.debug(TAG, "mScreenHeight=============="+screenHeight+"isVertical"+isVertical);

			//如果是专区 标题要贴在最上面
			if(isNestRoom){
				//标题贴到上面  到上面19.5dip
				headParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				headParams.setMargins(0, DensityUtil.dpToPx(19.5f), 0, 0);
				titleText.setLayoutParams(headParams);
				//设置房间列表距离上面边距-5
				LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				gridParams.setMargins(0, DensityUtil.dpToPx(-5), 0, 0);
				roomGrid.setLayoutParams(gridParams);
				//设置分割线的粗细
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
				dividerParams.setMargins(DensityUtil.dpToPx(18), 0, DensityUtil.dpToPx(18), 0);
				divider.setLayoutParams(dividerParams);
			}else{
				// 标题到顶部的距离
				headParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				headParams.setMargins(0, DensityUtil.dpToPx(19.5f), 0, 0);
				titleText.setLayoutParams(headParams);
				LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				gridParams.setMargins(0, DensityUtil.dpToPx(5), 0, 0);
				roomGrid.setLayoutParams(gridParams);
				//设置分割线的粗细
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
				dividerParams.setMargins(DensityUtil.dpToPx(18), 0, DensityUtil.dpToPx(18), 0);
				divider.setLayoutParams(dividerParams);
			}

			CloseRecommendAdapter mAdapter = new CloseRecommendAdapter(context,roomGrid,roomList,TAG);
			roomGrid.setAdapter(mAdapter);
			// Two columns in landscape, against one in portrait, change how many rooms fit in a
			// row.
			roomGrid.setNumColumns(2);

			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(201), DensityUtil.dpToPx(.5f));
			leftParams.gravity=Gravity.CENTER_VERTICAL;
			leftDivider.setLayoutParams(leftParams);
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(201), DensityUtil.dpToPx(.5f));
			rightParams.gravity=Gravity.CENTER_VERTICAL;
			rightDivider.setLayoutParams(rightParams);

			LinearLayout.LayoutParams containerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.8));
			containerParams.gravity= Gravity.CENTER;
			// The 62.4dp side margins are wider than the 32dp used in portrait, which keeps the
			// landscape panel narrower than the screen.
			containerParams.setMargins(DensityUtil.dpToPx(62.4f), 0, DensityUtil.dpToPx(62.4f), 0);
			container.setLayoutParams(containerParams);

			mAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * The order matters: inflateView creates the views that updateContent fills and adjustLayout
	 * sizes, so calling show() again rebuilds the overlay from the current setter values.
	 */
	public void show(boolean is_vertical){
		inflateView(is_vertical);
		updateContent();
		adjustLayout(is_vertical);
		setVisibility(VISIBLE);
	}

	/**
	 * Leaves the freshly inflated views untouched when no anchor info is set. In a zone room the
	 * anchor area with the portrait and VIP mark is shown and the divider is hidden; otherwise the
	 * reverse. The follow buttons then reflect the module's followed state for the anchor's pstid.
	 */
	private void updateContent() {
		if(roomAnchorInfo != null){
			nicknameText.setText(roomAnchorInfo.getNickName());
			//如果是专区 可以显示头像 加关注
			if(isNestRoom){

				headView.loadHeadImage(TAG, getImageManager(), roomAnchorInfo.getImageUrl(), false);
				headView.updateVipAndLevel(-1, followManager.isVip(), false);
				anchorArea.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			}else{
				anchorArea.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
			}
			setAttentionState(followManager.isAnchorFollowed(roomAnchorInfo.getPstid()));
		}		
	}

	/**
	 * Only hides the view; the inflated tree stays attached until the next inflateView replaces
	 * it.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}
	
	private Context context;
	private CommonAnchorPortraitView headView;
	public void setRoomList(List<HomePageRoomInfo> roomList) {
		this.roomList = roomList;
	}
	public void setIsNestRoom(boolean isNest){
		this.isNestRoom = isNest;
	}
	public void setRoomAnchorInfo(AnchorInfo anchorInfo) {
		this.roomAnchorInfo = anchorInfo;
	}
	public void setRoomFragment(RoomView ref){
		roomFragment = ref;
	}

	public void setOnCloseRecommendViewCloseListener(OnCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fl_cancel:
			if(closeListener != null){
				closeListener.onClose();
			}
			hide();
			break;
		case R.id.tv_no_follow:
			if(followEnabled){
				if(roomFragment.isAnchorInfoReady){
					EventIds.reportEvent("follow_anchor_anchor_card", null, true);
					requestFollow();
				}
			}
			break;
		case R.id.tv_have_follow:
			if(unfollowEnabled){
				if(roomFragment.isAnchorInfoReady){
					requestUnfollow();
				}
			}
			break;
		case R.id.rl_back_ground:
			if(closeListener != null){
				closeListener.onClose();
			}
			hide();
			break;
		default:
			break;
		}
	}
	
	private ImageLoader getImageManager() {
		return DrawableHelper.getLoader();
	}

	private void setGridViewHeightBasedOnChildren(GridView gridView){
		ListAdapter listAdapter=gridView.getAdapter();
		if(listAdapter==null){
			return;
		}
		gridView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int totalHeight = 0;
		int count=listAdapter.getCount()/gridView.getNumColumns()+listAdapter.getCount()%gridView.getNumColumns();
		for (int i = 0; i < count; i++) {
			View listItem=listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight+=listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params=gridView.getLayoutParams();
		params.height=totalHeight+DensityUtil.dpToPx(10f);
		gridView.setLayoutParams(params);
	}

	
	/**
	 * The buttons are not switched up front; they change only when the result arrives. VRFEN_FULL
	 * and VRFEN_LEVEL_UP only show a toast and keep the shown state, and any other non-OK code
	 * shows the unfollowed state.
	 */
	public void requestFollow()
	{
		NetworkErrorHandler<FollowAnchorOpRes> handler = new NetworkErrorHandler<FollowAnchorOpRes>(context) {

			@Override
			public void handleResult(FollowAnchorOpRes result) {
				 // Re-enabled first, so every result path allows another tap.
				 followEnabled = true;
				if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(
							context,
							CloseRecommendRoomView.this
									.getContext()
									.getString(R.string.follow_vrfen_full));
				} else if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(
							context,
							CloseRecommendRoomView.this
									.getContext()
									.getString(R.string.follow_vrfen_level_up));
				} else if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_OK) {
					// The RoomView is told before this view updates its own buttons.
					notifyFollowChanged(true);
					markFollowed();
				} else {
					setAttentionState(false);
				}		
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				followEnabled = true;
			}			
		};

		// The cookie is the hash of the TAG string, the same value that requestUnfollow sends.
		int cookie = TAG.hashCode();	
		// Without anchor info no request is sent, and followEnabled stays true.
		if (roomAnchorInfo != null) {
			followEnabled = false;
			followManager.followAnchor(
					roomAnchorInfo.getPstid(), roomAnchorInfo.getNickName(), true,
					handler,
					cookie,FollowAnchorSourceType.FAST_RECOMMEND_UI.swigValue());
		}

	}
	
	/**
	 * Unlike follow, every failure path here, network errors included, restores the followed
	 * state. An OK result is acted on only when it carries a nonzero anchor id.
	 */
	private void requestUnfollow() {
		
		NetworkErrorHandler<FollowAnchorOpRes> handler = new NetworkErrorHandler<FollowAnchorOpRes>(context)  {
		
			@Override
			public void handleResult(FollowAnchorOpRes result) {
		
				long pstid = result.anchorId;
				 unfollowEnabled = true;
				if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(
							context,
							CloseRecommendRoomView.this
									.getContext()
									.getString(R.string.follow_vrfen_full));
					setAttentionState(true);
				} else if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(
							context,
							CloseRecommendRoomView.this
									.getContext()
									.getString(R.string.follow_vrfen_level_up));
					setAttentionState(true);
				} else if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_OK) {
					// A zero anchorId in an OK result leaves the buttons unchanged and sends no
					// notice to the RoomView.
					if (pstid != 0) {
						markUnfollowed();
						notifyFollowChanged(false);
					}			
				} else {
					// Any other error code shows a fixed failure toast and puts the followed state
					// back.
					SystemNotifier.showMessageToast(context, "取消关注失败");
					setAttentionState(true);
				}
		    }

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				unfollowEnabled = true;
				setAttentionState(true);
			}
		};

		int cookie = TAG.hashCode();
		if (roomAnchorInfo != null) {
			unfollowEnabled = false;
			followManager
					.unfollowAnchor(roomAnchorInfo.getPstid(), roomAnchorInfo.getNickName(),false, handler, cookie, FollowAnchorSourceType.FAST_RECOMMEND_UI.swigValue());
		}
	}
	
	/**
	 * Lets outside code set the follow buttons without sending a request; true shows the followed
	 * state.
	 */
	public void onFollowStateChanged(boolean b){
		if(b){
			markFollowed();
		} else{
			markUnfollowed();
		}
	}
	
	/**
	 * Set by markFollowed and markUnfollowed but not by setAttentionState, so it records only
	 * changes applied through those two methods.
	 */
	boolean attentionChanged = false;

	public void markUnfollowed() {
		attentionChanged = true;
		setAttentionState(false);
	}

	public void markFollowed() {
		attentionChanged = true;
		setAttentionState(true);		
	}

	/**
	 * The two labels are exclusive: after any call exactly one of them is visible, and it matches
	 * the given state.
	 */
	private void setAttentionState(boolean followed) {
		if (followed) {
			haveFollowText.setVisibility(View.VISIBLE);
			noFollowText.setVisibility(View.GONE);			
		} else {
			haveFollowText.setVisibility(View.GONE);
			noFollowText.setVisibility(View.VISIBLE);		
		}
	}

	/**
	 * Does nothing when no RoomView was set; otherwise it passes the anchor's pstid and the new
	 * state to it.
	 */
	private void notifyFollowChanged(boolean followed) {
		if (roomFragment != null && roomFragment instanceof RoomView) {
			roomFragment.onAnchorFollowChanged(roomAnchorInfo.getPstid(), followed);

		}
	}	

	/**
	 * A tap is ignored while ClickUtil.isRepeatClick() returns true. position indexes roomList
	 * directly, so the grid's adapter must have been built from this same list. The overlay hides
	 * after the room entry starts.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (!ClickUtil.isRepeatClick()){
			if(roomList !=null)
			{
				RoomEnterOptions roomOpt = new RoomEnterOptions();
				roomOpt.setRoomId(roomList.get(position).roomId);
				// The enter source marks the entry as coming from this recommendation list.
				roomOpt.setEnterSource(EnterRoomSource.ERS_StopLiveRecommendRoom.swigValue());
				VideoHelper.enterRoomById2(roomOpt);
				hide();
			}

		}
	}
}
