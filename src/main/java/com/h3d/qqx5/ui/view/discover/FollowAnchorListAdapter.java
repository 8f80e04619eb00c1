/*
 * List adapter for followed anchors that lets the user unfollow and re-follow each row in place.
 * getItemView binds an AnchorServerInfo to a cached ViewHolder, shows a playing animation for live
 * anchors and draws the follow button from mFollowStates, a per-position map in which true means
 * followed. onClick reads the row position from the clicked view's tag. A head click goes to
 * OnAnchorHeadClickListener. A follow-button click flips the local state, adjusts the count shown
 * by FollowAnchorListView and then sends a follow or unfollow request through VideoModule, so the
 * UI changes before the server replies.
 */
package com.h3d.qqx5.ui.view.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.anchor.AnchorServerInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.VideoAnchorStatus;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewLifecycleListener;
import com.h3d.qqx5.ui.view.person_center.CommomAnchorGuardProgressView;
import com.h3d.qqx5.ui.view.rank.IconIsPlayingView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注列表适配器
 *
 */
public class FollowAnchorListAdapter extends BaseListAdapter implements View.OnClickListener,ViewLifecycleListener {
	private static final String TAG = "FollowAcnhorListAdapter";
	private Context mContext;
	private String mPageName;
	private ArrayList<AnchorServerInfo> anchors;
	/**
	 * Reused by every getItemView call, so it holds the holder of the row currently being bound
	 * rather than one holder per row.
	 */
	ViewHolder holder = null;
	/**
	 * Six frame drawables that getItemView hands to GifAnimationManager for the live indicator.
	 */
	private List<Integer> mIsPlayingList = new ArrayList<Integer>();
	private boolean isCanClickItem = true;
	private VideoRoomView mAnchorHead;
	// 点击事件监听接口
	private OnAnchorHeadClickListener mListener;
	// 用于保存关注点击的状态,点击时状态置反,key为position
	private Map<Integer, Boolean> mFollowStates = new HashMap<Integer, Boolean>();
	/**
	 * Follow count mirrored into FollowAnchorListView; it starts from the constructor value and
	 * moves by one on each accepted follow-button click.
	 */
	private int mFollowCount;
	//统计
	private String mSource = "";
	private FollowAnchorListView listView;
	private VideoModule followService;
	//是否取关
	private boolean mIsUnFollow = false;
	
	public FollowAnchorListAdapter(Context context, AbsListView absListView, int rootViewLayoutId, String pageName, ArrayList<AnchorServerInfo> anchors, FollowAnchorListView followAnchorListView,int followCount) {
		super(context, absListView, rootViewLayoutId);
		mContext = context;
		mPageName = pageName;
		this.anchors = anchors;
		listView = followAnchorListView;
		mFollowCount = followCount;
		mAnchorHead = getModule(VideoRoomView.class);
		followService = getModule(VideoModule.class);
		Logger2.debug(TAG, "FollowAcnhorListAdapter:   mIsPlayingList.add");
		mIsPlayingList.add(R.drawable.yinlang_1);
		mIsPlayingList.add(R.drawable.yinlang_2);
		mIsPlayingList.add(R.drawable.yinlang_3);
		mIsPlayingList.add(R.drawable.yinlang_4);
		mIsPlayingList.add(R.drawable.yinlang_5);
		mIsPlayingList.add(R.drawable.yinlang_6);
	}
	
	public void setSource(String source) {
		mSource = source;
	}
	
	/**
	 * Marks every position from 0 to size-1 as followed; keys past the new size are not removed
	 * from the map.
	 */
	public void setAnchors(ArrayList<AnchorServerInfo> anchors) {
		this.anchors = anchors;
		for(int i = 0; i < anchors.size(); i++) {
		     mFollowStates.put(i, true);
		}
	}

	@Override
	public int getCount() {
		// A null list gives an empty list instead of an exception.
		return anchors == null ? 0 : anchors.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	holder = new ViewHolder();
	        convertView = View.inflate(getContext(), R.layout.item_follow_anchor_list_view, null);
			// Row height is fixed at 68.5 dp converted to pixels.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(68.5f)));
			holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_item_common_listview);
	        holder.portrait = (CommonAnchorPortraitView)convertView.findViewById(R.id.common_head_view);
	        holder.playingIcon = (IconIsPlayingView)convertView.findViewById(R.id.iv_anchor_isplaying_icon);
	        holder.levelText = (StrokeTextView)convertView.findViewById(R.id.tv_anchor_level_item);
	        holder.nickText = (TextView)convertView.findViewById(R.id.tv_adapter_anchor_nick);
	        holder.guardProgress = (CommomAnchorGuardProgressView)convertView.findViewById(R.id.common_guard_item);
	        holder.guardProgress.setKeepLayerMargin(0, DensityUtil.dpToPx(11f));
	        holder.playingContainer = (RelativeLayout)convertView.findViewById(R.id.rl_anchor_isplaying_icon_containor);
	        
	        holder.followLayout = (LinearLayout)convertView.findViewById(R.id.ll_follow);
	        holder.followImage = (ImageView)convertView.findViewById(R.id.img_follow_list);
	        
	        // The holder is stored under a keyed tag, so the plain tag stays free for the room id
	        // set further down.
	        convertView.setTag(R.id.tag_first, holder);
        }else {
        	holder = (ViewHolder)convertView.getTag(R.id.tag_first);
        }
        convertView.setTag(R.id.tag_second);
        
        holder.portrait.setOnClickListener(this);
        // Position tags let onClick find the anchor; they are rewritten on every bind because
        // recycled views move between positions.
        holder.portrait.setTag(Integer.valueOf(position));
        
        holder.followLayout.setOnClickListener(this);
        holder.followLayout.setTag(Integer.valueOf(position));

        if (anchors != null) {
        	final AnchorServerInfo mLocalAnchor = anchors.get(position);
            
        	holder.nickText.setText(mLocalAnchor.anchorNick);
        	holder.guardProgress.updateGuardProgress(mLocalAnchor.localFlags, mLocalAnchor.localCount, mLocalAnchor.localRank);
        	StrokeTextViewHelper.setAnchorLevelText(mContext, holder.levelText, mLocalAnchor.anchorLevel);
            
            // The portrait URL is derived from the anchor's anchorQq through VideoRoomView.
            String url = mAnchorHead.getPortraitUrl(mLocalAnchor.anchorQq);
            holder.portrait.setViewType(1);
            holder.portrait.loadHeadImage(mPageName, getImageLoader(), url, false);
            holder.portrait.updateVipAndLevel(-1, mLocalAnchor.hidden, false);
            VideoAnchorStatus status = VideoAnchorStatus.swigToEnum(mLocalAnchor.anchorStatus);
            // Live rows get the room id as the plain tag and the frame animation; all other rows
            // get Integer 0 and a hidden indicator.
            if (status == VideoAnchorStatus.VAS_Live) {
            	Logger2.debug(TAG, "SHOW_ANCHOR_LEVEL_RANK:   " + status);
            	holder.playingContainer.setVisibility(View.VISIBLE);
            	GifAnimationManager.getInstance().setPngGifToImageView(holder.playingIcon, mIsPlayingList, 150, false, tagName);
            	convertView.setTag(mLocalAnchor.roomId);

            }else {
            	convertView.setTag(Integer.valueOf(0));
            	holder.playingContainer.setVisibility(View.GONE);
            }
        	// Positions not seen before default to followed, which also ensures that onClick finds
        	// a key for any row that has been rendered.
        	if (mFollowStates.get(position) == null) {
        		mFollowStates.put(position, true);
        	}
        	// Unfollowed rows use a 24 dp wide image and the first drawable pair, while followed
        	// rows use 36 dp and the second pair; onClick sets the same sizes.
        	if (!mFollowStates.get(position)) {
        		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.followImage.getLayoutParams();
        		param.width = DensityUtil.dpToPx(24f);
        		param.height = DensityUtil.dpToPx(35f);
    			holder.followImage.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.bg_result_guanzhu, R.drawable.bg_result_guanzhu_click));
    		}else {
    			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.followImage.getLayoutParams();
    			param.width = DensityUtil.dpToPx(36f);
        		param.height = DensityUtil.dpToPx(35f);
    			holder.followImage.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.bg_result_guanzhuhou, R.drawable.bg_result_guanzhuhou_click));
    		}
        }
        return convertView;
    }

    /**
     * These lifecycle hooks are required by ViewLifecycleListener and do nothing here.
     */
    @Override
    public void onDestroy() {
    	
    }

    @Override
    public void onStop() {
    	
    }

    @Override
    public void onStart() {
    	
    }
	
	/**
	 * 设置头像点击监听
	 * @param listener
	 */
	public void setOnAnchorHeadClickListener(OnAnchorHeadClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		Logger2.debug(TAG, "FollowAcnhorListAdapter: onClick: !!!!");
		// Rapid repeats are ignored before any state changes, so one tap changes the follow state
		// only once.
		if (ClickUtil.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.common_head_view:
			// The tag holds the row position set in getItemView.
			int position = (Integer) v.getTag();
			AnchorServerInfo anchor = anchors.get(position);
			long anchorId = anchor.anchorQq;
			if (mListener != null) {
				mListener.onHeadClick(anchorId, v);
			}
			break;
		case R.id.ll_follow:
			int nowPosition = (Integer) v.getTag();
			AnchorServerInfo anchor2 = anchors.get(nowPosition);
			Logger2.debug(TAG, "FollowAcnhorListAdapter: onClick: position: " + nowPosition);
			// True means the anchor is currently followed, so this click unfollows: the count
			// drops by one and the narrow image is shown at once on the clicked view.
			if (mFollowStates.get(nowPosition)) {
				mIsUnFollow = true;
				mFollowCount--;
				listView.setFollowCount(mFollowCount);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)v.findViewById(R.id.img_follow_list).getLayoutParams();
				param.width = DensityUtil.dpToPx(24f);
        		param.height = DensityUtil.dpToPx(35f);
				v.findViewById(R.id.img_follow_list).setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.bg_result_guanzhu, R.drawable.bg_result_guanzhu_click));
			}else {
				// Following again also reports an analytics event whose id depends on mSource.
				mIsUnFollow = false;
				if (mSource.equals("DISCOVER")) {
					//关注
					EventIds.reportEvent("follow_discover_room", null, true);
				}else {
					EventIds.reportEvent("", null, true);
				}
				mFollowCount++;
				listView.setFollowCount(mFollowCount);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)v.findViewById(R.id.img_follow_list).getLayoutParams();
				param.width = DensityUtil.dpToPx(36f);
        		param.height = DensityUtil.dpToPx(35f);
				v.findViewById(R.id.img_follow_list).setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.bg_result_guanzhuhou, R.drawable.bg_result_guanzhuhou_click));
			}
			// The flip happens after both branches, and notifyDataSetChanged then redraws rows
			// from the updated map; for example, a followed row at position 2 becomes false and
			// the request goes out with isFollow false.
			mFollowStates.put(nowPosition, !mFollowStates.get(nowPosition));
			notifyDataSetChanged();
			requestFollowAnchor(anchor2.anchorQq, anchor2.anchorNick, mIsUnFollow ? false : true , v, nowPosition);
			break;
		}
	}
	
	/**
	 * Sends the follow or unfollow call; the reply does not change the local state set by onClick
	 * and only shows a toast for the full and level-up result codes.
	 */
	private void requestFollowAnchor(long anchor_qq, String anchorName, boolean isFollow, View v, final int position) {
		NetworkErrorHandler<FollowAnchorOpRes> request = new NetworkErrorHandler<FollowAnchorOpRes>(mContext) {

			@Override
			public void handleResult(FollowAnchorOpRes res) {
				Logger2.debug("onRequestSucc", TAG +": requestFollowAnchor: result: " + res.opType);
				if (VideoRoomFollowErrorNo.swigToEnum(res.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					// 关注满了
					SystemNotifier.showMessageToast(mContext, mContext.getString(R.string.follow_vrfen_full));
				}else if (VideoRoomFollowErrorNo.swigToEnum(res.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					// 等级太低
					SystemNotifier.showMessageToast(mContext, mContext.getString(R.string.follow_vrfen_level_up));
				}else if (VideoRoomFollowErrorNo.swigToEnum(res.result) == VideoRoomFollowErrorNo.VRFEN_OK) {
				}		
			}
			
			@Override
			public void showNetworkError(MobileError error) {
				// Failures are only logged, because this override does not call
				// super.showNetworkError.
				Logger2.print((Object) (TAG + ": requestFollowAnchor: onRequestFaild !!!!!" + error));
			};
		};
		// The value is the same on every call, since it comes from the constant TAG.
		int hashCode = TAG.hashCode();
		Logger2.print((Object) (TAG + ": requestFollowAnchor: isFollow: " + isFollow));
		if (isFollow) {
			followService.followAnchor(anchor_qq, anchorName, true, request, hashCode);
		}else{
			followService.unFollowAnchor(anchor_qq, anchorName, false, request, hashCode);
		}
	}
	
	/**
	 * Receives the anchor's anchorQq and the head view that was clicked.
	 */
	public interface OnAnchorHeadClickListener {
		/**
		 * 头像点击
		 */
		public void onHeadClick(long anchorId, View clickView);

	}
	
	//复用view的缓存控件
	class ViewHolder{
		/**
		 * These fields are filled once per inflated row in getItemView and read back from the
		 * tag_first tag when the row is reused.
		 */
		RelativeLayout container;
		CommonAnchorPortraitView portrait;
		IconIsPlayingView playingIcon;
		StrokeTextView levelText;
		TextView nickText;
		CommomAnchorGuardProgressView guardProgress;
		RelativeLayout playingContainer;
		
		LinearLayout followLayout;
		ImageView followImage;
	}
}
