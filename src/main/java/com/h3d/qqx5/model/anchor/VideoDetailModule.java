/*
 * Holds the state of a short-video detail screen and exchanges its network messages.
 * enterVideoDetail resets the session, keeps only normal videos, remaps the index to play, and
 * records values that depend on the entry source. It then closes the floating window and leaves
 * any video room. Thumb-up state lives in two lists: a local list of changes made on this device,
 * and a sorted server list built from loaded id pages and from thumb-up replies. Requests go out
 * through RequestMgr, and replies reaching handleEvent are handed back to
 * RequestMgr.receiveResponse. onLeaveVideoDetail resets the session only for the presenter whose
 * id was last recorded.
 */
package com.h3d.qqx5.model.anchor;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadCommentListReq;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadCommentListRes;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadShortVideoIdsRes;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadShortVideoListReq;
import com.h3d.qqx5.model.anchor.dynamic.EventQueryShortVideoStatusReq;
import com.h3d.qqx5.model.anchor.dynamic.EventNotifyShortVideoDyncConfig;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestCommentReq;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestCommentRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoReq;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestShareShortVideoReq;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestShareShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestThumbUpReq;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestThumbUpRes;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.enums.ShortVideoErrorCode;
import com.h3d.qqx5.model.video.enums.ThumbOperationType;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Receives network messages as an EventHandler once onStart2 has registered it with the engine for
 * each id that handleEvent switches on.
 */
public class VideoDetailModule extends BaseModule implements
		EventHandler, RoomDataModel{

	/**
	 * Tag passed to every Logger2 call in this class.
	 */
	private String tag = "VideoDetailModule";
	private long presenterUniqueId = 0;
	private int currentVideoListSource = 0;//区分进入短视频的入口
	/**
	 * Set by enterVideoDetail from the size of the list it was given, before non-normal videos are
	 * filtered out; zeroed by resetState.
	 */
	private int entranceImportOriginalVideoListSize = 0;//短视频列表等入口导入原始短视频列表的size
	/**
	 * Running total kept by addLoadedVideoCount and read by getLoadedVideoCount; zeroed by
	 * resetState.
	 */
	private int loadOriginalVideoListSize = 0;//短视频列表等入口加载原始短视频列表的size
	public VideoDetailModule(
			ModuleManager moduleManager,Context context) {
		super(moduleManager);
		this.context = context;
	}	
	
	private Context context;
	
	/**
	 * onDestroy calls onRelease on the registered callback, and onLeaveVideoDetail clears the
	 * registration.
	 */
	public static interface PresenterCallback{
		public void onRelease();
	}
	private PresenterCallback callback;
	@Override
	public void setPresenterCallback(PresenterCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void setPresenterUniqueId(long presenterUniqueId) {
		this.presenterUniqueId = presenterUniqueId;
	}	
	
	/**
	 * Holds the filtered list stored by enterVideoDetail, or any list passed to setVideoList; the
	 * reference is stored without copying, so later changes by the caller show through
	 * getVideoList.
	 */
	private ArrayList<ShortVideoUiInfo> staticVideoList = null;
	@Override
	public ArrayList<ShortVideoUiInfo> getVideoList() {
		return staticVideoList;
	}

	@Override
	public void setVideoList(ArrayList<ShortVideoUiInfo> list) {
		Logger2.debug(tag, "(setStaticVideoList) staticVideoList.size:"+(list!=null?list.size():0));
		this.staticVideoList = list;
	}

	/**
	 * Created lazily by addDynamicVideos and set back to null by resetState.
	 */
	private ArrayList<ShortVideoUiInfo> dynamicVideoList = null;
	@Override
	public void setDynamicVideoList(ArrayList<ShortVideoUiInfo> list) {
		dynamicVideoList = list;
	}

	@Override
	public void addDynamicVideos(ArrayList<ShortVideoUiInfo> list) {
		// Lazy creation lets addDynamicVideos be called before any setDynamicVideoList; the list
		// passed in must itself be non-null for addAll.
		if(dynamicVideoList==null){
			dynamicVideoList = new ArrayList<ShortVideoUiInfo>();
		}
		dynamicVideoList.addAll(list);
	}
	
	@Override
	public ArrayList<ShortVideoUiInfo> getDynamicVideoList() {
		return dynamicVideoList;
	}

	/**
	 * Entry sources passed to enterVideoDetail; only SOURCE_TOPIC and SOURCE_ANCHOR_DYNAMICS
	 * change what it records.
	 */
	public static final int SOURCE_ANCHOR_DYNAMICS = 1;
	public static final int SOURCE_OTHER = 2;
	public static final int SOURCE_TOPIC = 3;
	public static final int SOURCE_THUMB_UP = 4;
	private int currentTopicId = 0;; //当前话题id
	/**
	 * Written by setAnchorFollowed and not cleared by resetState, so it keeps its last value
	 * across sessions.
	 */
	private boolean anchorIsFollowFromAnchorDynamics = false;
	/**
	 * Written only when entry is from SOURCE_ANCHOR_DYNAMICS and not cleared by resetState, so
	 * other sources see the id from the previous anchor-dynamics entry.
	 */
	private long anchorIdFromAnchorDynamics = 0;		
	private ShortVideoUiInfo currentVideo = null;
	private boolean needOpenCommentView = false;
	/**
	 * Latest config received by updateShareConfig; stays null until the first notification
	 * arrives.
	 */
	private EventNotifyShortVideoDyncConfig shareVideoConfig;
	private int thumbUpResult;
	/**
	 * Ids added or removed on this device. isThumbUp checks this list before the server list.
	 */
	private LinkedList<Long> thumbUpIdLocalList = new LinkedList<Long>();	
	/**
	 * Must stay sorted ascending for the binary search in isThumbUp; handleThumbUpIdsLoaded and
	 * addThumbUpIdServerList re-sort, and removal keeps the order.
	 */
	private ArrayList<Long> thumbUpIdServerList = new ArrayList<Long>();

	/**
	 * Refers to a position in the filtered staticVideoList, not in the list the caller passed to
	 * enterVideoDetail.
	 */
	private int playVideoIndex = 0;//要播放的短视频,在staticVideoList中的index

	@Override
	public void addLoadedVideoCount(ArrayList<ShortVideoUiInfo> list) {
		// A null list counts as zero; for example, loading pages of 20 and then 10 videos brings
		// the total to 30.
		loadOriginalVideoListSize += (list==null?0:list.size());
		Logger2.debug(tag, "(addLoadOriginalVideoListSize) mLoadOriginalVideoListSize:"+loadOriginalVideoListSize);
	}

	@Override
	public int getLoadedVideoCount() {
		Logger2.debug(tag, "(getLoadOriginalVideoListSize) mLoadOriginalVideoListSize:"+loadOriginalVideoListSize);
		return loadOriginalVideoListSize;
	}

	@Override
	public void setPlayVideoIndex(int playVideoIndex) {
		Logger2.debug(tag, "(setmPlayVideoIndex) playVideoIndex:"+playVideoIndex);
		this.playVideoIndex = playVideoIndex;
	}

	@Override
	public int getPlayVideoIndex() {
		Logger2.debug(tag, "(getmPlayVideoIndex) mPlayVideoIndex:"+playVideoIndex);
		return playVideoIndex;
	}
	
	/**
	 * Returns currentVideoListSource, which setVideoListSource sets.
	 */
	@Override
	public int getVideoListSource() {
		return currentVideoListSource;
	}

	@Override
	public void setVideoListSource(int currentVideoListSource) {
		Logger2.debug(tag, "(setCurrentVideoListSource) currentVideoListSource:"+currentVideoListSource);
		this.currentVideoListSource = currentVideoListSource;
	}

	@Override
	public void setNeedOpenCommentView(boolean needOpenCommentView) {
		Logger2.debug(tag, "(setNeedOpenCommentViewWhenEnterVideoDetail) needOpenCommentView:"+needOpenCommentView);
		this.needOpenCommentView = needOpenCommentView;
	}

	@Override
	public boolean isNeedOpenCommentView() {
		return needOpenCommentView;
	}

	
	
	@Override
	public void enterVideoDetail(ArrayList<ShortVideoUiInfo> shortVideoUiInfoList,
			int playVideoIndex, boolean isNeedOpenCommentView,
			int currentVideoListSource,
			boolean anchorIsFollowFromAnchorDynamics) {
		Logger2.debug(tag, "(setEntranceImportOriginalInfo) shortVideoUiInfoList.size:"+(shortVideoUiInfoList!=null?shortVideoUiInfoList.size():0)+
				"_playVideoIndex:"+playVideoIndex+"_isNeedOpenCommentView:"+isNeedOpenCommentView+
				"_currentVideoListSource:"+currentVideoListSource+"_anchorIsFollowFromAnchorDynamics:"+anchorIsFollowFromAnchorDynamics);
		// Clears the previous session first, so values such as dynamicVideoList, currentVideo and
		// loadOriginalVideoListSize do not leak from an earlier entry.
		resetState();
		
		//设置初始值
		updateEntranceImportListSize(shortVideoUiInfoList);
		//加入到短视频列表
		HashMap<Integer, ArrayList<ShortVideoUiInfo>> normalListMap = groupNormalVideosByIndex(shortVideoUiInfoList, playVideoIndex);
      	// groupNormalVideosByIndex puts exactly one entry in the map, so this branch takes its
      	// only key as the adjusted play index.
      	Iterator<Integer> it = normalListMap.keySet().iterator();  
      	if(it.hasNext()){  
      		int playIndex = it.next();
              setPlayVideoIndex(playIndex);
              setVideoList(normalListMap.get(playIndex));  
              if(currentVideoListSource == SOURCE_ANCHOR_DYNAMICS){//来自主播动态
            		// Takes the anchor id from the first video of the filtered list, or 0 when no
            		// normal video is left.
            		setAnchorIdFromAnchorDynamics((normalListMap.get(playIndex)!=null && normalListMap.get(playIndex).size()>0)?normalListMap.get(playIndex).get(0).anchorId:0);
              }                
        }    
		setNeedOpenCommentView(isNeedOpenCommentView);
		setVideoListSource(currentVideoListSource);
	    
        if(currentVideoListSource == SOURCE_TOPIC){//进入话题
    		// The topic id comes from the first video of the unfiltered list, which need not be a
    		// normal video.
    		int currentTopicId = (shortVideoUiInfoList!=null && shortVideoUiInfoList.size()>0)?shortVideoUiInfoList.get(0).topicId:0;
        	setCurrentTopicId(currentTopicId); 
        } else if(currentVideoListSource == SOURCE_ANCHOR_DYNAMICS){//进入主播动态
        	 setAnchorFollowed( anchorIsFollowFromAnchorDynamics);
        }
		
        //关闭小窗口
        closeFloatWindow();
        //有视频房间时先离开房间
        leaveRoomSync();
	}
	
	//同步离开房间
	private void leaveRoomSync() {
		// Looks up the room view through ModuleManager and calls leaveRoom only when isInRoom
		// reports an active room.
		VideoRoomView videoRoomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
		boolean isInRoom = videoRoomView.isInRoom();
		if(isInRoom){
			Logger2.debug(tag, "(leaveRoom) leaveRoom_sync");
			ModuleManager.getInstance().getModule(VideoRoomView.class).leaveRoom(true, true);
		}		
	}
	
	//关闭小窗口
	private void closeFloatWindow() {
		Logger2.debug(tag, "(closeFloatWindow) ");
		// Checks isShowing first, so dismiss is called only on a window that is currently shown.
		if(FloatWindowUtil.getInstance(context).isShowing()){
			FloatWindowUtil.getInstance(context).dismiss();
		}
	}

	//设置短视频列表等入口导入短视频的size
	private void updateEntranceImportListSize(
			ArrayList<ShortVideoUiInfo> shortVideoUiInfoList) {
        entranceImportOriginalVideoListSize = shortVideoUiInfoList==null?0:shortVideoUiInfoList.size();
        Logger2.debug(tag, "(setEntranceImportOriginalVideoListSize) mEntranceImportOriginalVideoListSize:"+entranceImportOriginalVideoListSize);
	}


	/**
	 * Returns the size of the list last passed to enterVideoDetail, before filtering.
	 */
	@Override
	public int getImportedVideoCount() {
		return entranceImportOriginalVideoListSize;
	}

	
	//只保留普通短视频，并修正要播放的index
	private HashMap<Integer, ArrayList<ShortVideoUiInfo>> groupNormalVideosByIndex(
			ArrayList<ShortVideoUiInfo> shortVideoUiInfoList, int playVideoIndex) {
        // Wraps the filtered list and its adjusted play index in a single-entry map, so both
        // results come back from one call.
        HashMap<Integer, ArrayList<ShortVideoUiInfo>> normalListMap = new HashMap<Integer, ArrayList<ShortVideoUiInfo>>();
		ArrayList<ShortVideoUiInfo> normalShortVideoUiInfoList = new ArrayList<ShortVideoUiInfo>();
    	int _playVideoIndex = playVideoIndex;
        // Each removed entry (null or not SVT_Normal) at or before the target shifts the target
        // one place left. For example, with types [N, X, N, N] and playVideoIndex 2, the X at
        // index 1 lowers the index to 1, and the result [N0, N2, N3] still plays the item that was
        // at 2.
        for(int i = 0 ; i<shortVideoUiInfoList.size(); i++){
        	ShortVideoUiInfo shortVideoUiInfo = shortVideoUiInfoList.get(i);
             if (shortVideoUiInfo!=null&&shortVideoUiInfo.type == ShortVideoUiInfo.ShortVideoType.SVT_Normal.getValue()) {
                 normalShortVideoUiInfoList.add(shortVideoUiInfo);
             } else if(i<=playVideoIndex && _playVideoIndex>0) {
             	_playVideoIndex--;               
             }
        }
        normalListMap.put(_playVideoIndex, normalShortVideoUiInfoList);          
		return normalListMap;
	}


	@Override
	public ArrayList<ShortVideoUiInfo> filterNormalVideos(
			ArrayList<ShortVideoUiInfo> shortVideoUiInfoList) {
		// Returns a new list in the original order and leaves the input unchanged; unlike
		// groupNormalVideosByIndex, it adjusts no index.
		ArrayList<ShortVideoUiInfo> shortVideoUiInfoList_tmp = new ArrayList<ShortVideoUiInfo>();
        for (ShortVideoUiInfo shortVideoUiInfo : shortVideoUiInfoList) {
            if (shortVideoUiInfo.type == ShortVideoUiInfo.ShortVideoType.SVT_Normal.getValue()) {
            	shortVideoUiInfoList_tmp.add(shortVideoUiInfo);
            }
        }   
        return shortVideoUiInfoList_tmp;
	}

	@Override
	public void setCurrentVideo(ShortVideoUiInfo shortVideoUiInfo) {
		this.currentVideo = shortVideoUiInfo;
	}

	@Override
	public ShortVideoUiInfo getCurrentVideo() {
		return currentVideo;
	}

	@Override
	public boolean isAnchorFollowed() {
		return anchorIsFollowFromAnchorDynamics;
	}

	private void setAnchorIdFromAnchorDynamics(long anchorIdFromAnchorDynamics) {
		Logger2.debug(tag, "(setAnchorIdFromAnchorDynamics) anchorIdFromAnchorDynamics:"+anchorIdFromAnchorDynamics);
		this.anchorIdFromAnchorDynamics = anchorIdFromAnchorDynamics;
	}
 
	@Override
	public long getAnchorId() {
		Logger2.debug(tag, "(getAnchorIdFromAnchorDynamics) mAnchorIdFromAnchorDynamics:"+anchorIdFromAnchorDynamics);
		return anchorIdFromAnchorDynamics;
	}

	@Override
	public void setAnchorFollowed(boolean anchorIsFollowFromAnchorDynamics) {
		Logger2.debug(tag, "(setAnchorIsFollowFromAnchorDynamics) anchorIsFollowFromAnchorDynamics:"+anchorIsFollowFromAnchorDynamics);
		this.anchorIsFollowFromAnchorDynamics = anchorIsFollowFromAnchorDynamics;
	}

	/**
	 * Returns currentTopicId, which setCurrentTopicId sets.
	 */
	@Override
	public int getCurrentTopicId() {
		return currentTopicId;
	}

	@Override
	public void setCurrentTopicId(int currentTopicId) {
		Logger2.debug(tag, "(setCurrentTopicId) topicId:"+currentTopicId);
		this.currentTopicId = currentTopicId;
	}	

	@Override
	public void onInit() {
		// Registers with NetUtil each request and response class that this module sends or
		// receives.
		NetUtil.registerMessageType(EventRequestCommentReq.class);
		NetUtil.registerMessageType(EventRequestCommentRes.class);
		NetUtil.registerMessageType(EventRequestThumbUpReq.class);
		NetUtil.registerMessageType(EventRequestThumbUpRes.class);
		NetUtil.registerMessageType(EventRequestPlayShortVideoReq.class);
		NetUtil.registerMessageType(EventRequestPlayShortVideoRes.class);
		NetUtil.registerMessageType(EventLoadShortVideoListReq.class);
		NetUtil.registerMessageType(EventLoadShortVideoIdsRes.class);
		NetUtil.registerMessageType(EventLoadCommentListReq.class);
		NetUtil.registerMessageType(EventLoadCommentListRes.class);
		NetUtil.registerMessageType(EventNotifyShortVideoDyncConfig.class);
		NetUtil.registerMessageType(EventRequestShareShortVideoReq.class);
		NetUtil.registerMessageType(EventRequestShareShortVideoRes.class);
		NetUtil.registerMessageType(EventQueryShortVideoStatusReq.class);
	}

	@Override
	public void onStart2() {
		// Each id registered here has a case in handleEvent; an id that arrives with no case falls
		// to default and is ignored.
		engine.registerHandler(41610, this);
		engine.registerHandler(41629, this);
		engine.registerHandler(41622, this);
		engine.registerHandler(41601, this);
		engine.registerHandler(41612, this);
		engine.registerHandler(41608, this);
		engine.registerHandler(41631, this);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		Logger2.debug(tag, "(uninitialize) ");
		// The callback is null before setPresenterCallback is called and after onLeaveVideoDetail.
		if(callback!=null){
			callback.onRelease();
		}
	}

	@Override
	public void handleEvent(Message2 event) {
		// Casts each message to the response class paired with its id, so registrations in
		// onStart2 and cases here must stay matched.
		switch (event.getMessageId()) {
		case 41610:
			handleThumbUpRes((EventRequestThumbUpRes)event);
			break;
		case 41629:
			postCommentRes((EventRequestCommentRes)event);
			break;
		case 41601:
			handleThumbUpIdsLoaded((EventLoadShortVideoIdsRes)event);
			break;	
		case 41622:
			handlePlayShortVideoRes((EventRequestPlayShortVideoRes)event);
			break;
		case 41612:
			handleCommentListRes((EventLoadCommentListRes)event);
			break;
		case 41608:
			handleShareConfigEvent((EventNotifyShortVideoDyncConfig)event);
			break;
		case 41631:
			postVideoStateEvent((EventRequestShareShortVideoRes)event);
			break;
		default:
			break;
		}		
	}
	
	
	/**
	 * 处理详情视频状态
	 * @param msg
	 */
	private void postVideoStateEvent(EventRequestShareShortVideoRes msg) {
		// Passes the reply to RequestMgr.receiveResponse as both arguments and keeps no state from
		// it.
		RequestMgr.getInstance().receiveResponse(msg,msg);
	}	
	
	/*模拟视频状态回包*/
	private void scheduleVideoStateEventTest() {
		// After 500 ms, sends a hand-built reply with res 0 and svId 2 through
		// postVideoStateEvent, the same path a network reply takes.
		UiHandler.getInstance().postDelayed(500, new Runnable(){	
			@Override
			public void run() {
				EventRequestShareShortVideoRes msg = new EventRequestShareShortVideoRes();
				msg.res = 0;
				msg.svId = 2;
				msg.serialId = 41631;
				postVideoStateEvent(msg);
			}			
		});		
	}
	
	/**
	 * 处理评论回复
	 * @param msg
	 */
	private void postCommentRes(EventRequestCommentRes msg) {
		// Forwards the comment reply to RequestMgr without changing module state.
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}
	
	/*模拟评论回包*/
	private void scheduleMockCommentRes() {
		// After 500 ms, sends a hand-built comment reply through postCommentRes, the same path a
		// network reply takes.
		UiHandler.getInstance().postDelayed(500, new Runnable(){	
			@Override
			public void run() {
				EventRequestCommentRes msg = new EventRequestCommentRes();
				msg.res = 0;
				msg.svId = 2;
				msg.commentCount = 1111111;
				msg.serialId = 41629;
				postCommentRes(msg);
			}			
		});		
	}
 
	/**
	 * Server id pages accumulate here until clearServerThumbUps() clears them. The type of the latest page
	 * overwrites thumbUpResult.
	 */
	private void handleThumbUpIdsLoaded(EventLoadShortVideoIdsRes msg){
        // Server ids from each page are added to those already held. Example: held [5, 9] plus
        // page [9, 2] gives [5, 9, 9, 2], which the set and sort below turn into [2, 5, 9].
        thumbUpResult = msg.type;
        // Recreates the list if it is null, so the addAll below has a target.
        if(thumbUpIdServerList==null){
        	thumbUpIdServerList = new ArrayList<Long>();
        }
        thumbUpIdServerList.addAll(msg.svIds);
        Logger2.dump(tag, "handleCEventLoadThumpUpedSVIdsRes:",thumbUpIdServerList);
		
        //去重并排序，供二分查找使用
        HashSet h = new HashSet(thumbUpIdServerList);
        thumbUpIdServerList.clear();
        thumbUpIdServerList.addAll(h);
        Collections.sort(thumbUpIdServerList);
	}
	
	@Override
	public void addLocalThumbUp(long videoId) {
		// Duplicates are allowed; adding the same id twice stores it twice.
		thumbUpIdLocalList.add(videoId);
	}

	@Override
	public void removeLocalThumbUp(long videoId) {
		// Boxing to Long selects remove(Object) instead of remove(int index), and only the first
		// matching occurrence is removed, so an id added twice still counts as liked after one
		// removal.
		thumbUpIdLocalList.remove(new Long(videoId));
	}	
	
	
	@Override
	public boolean isThumbUp(long videoId) {
    	boolean isThumbUp = false;
        // Id 0 is treated as no video and is never reported as liked.
        if (videoId == 0) {
        	isThumbUp = false;
        } else {//先判断本地
            // A local entry returns true even when the server list lacks the id, but removing an
            // id from the local list does not hide it if the server list still holds it.
            if (thumbUpIdLocalList.contains(videoId)) {
            	isThumbUp = true;
            }else{//再判断全量
                // Binary search over the sorted server list. Example: list [3, 7, 9] and videoId 9
                // give middle 1 (7), so low becomes 2; middle 2 matches and the method returns
                // true. An empty list skips the loop and returns false.
                int low = 0;
                int high = thumbUpIdServerList.size() - 1;
                while (low <= high) {
                    int middle = (low + high) / 2;
                    // Each Long from the list is unboxed here, so the comparison is by value
                    // rather than by reference.
                    if (videoId == thumbUpIdServerList.get(middle)) {
                        return true;
                    }
                    else if (videoId < thumbUpIdServerList.get(middle)) {
                        high = middle - 1;
                    }
                    else {
                        low = middle + 1;
                    }
                }
                isThumbUp = false;
            }
        }		
		return isThumbUp;
	}

	/**
	 * Clears only the local list. The server list is cleared by clearServerThumbUps(), and reloadThumbUps() does
	 * both.
	 */
	@Override
	public void clearLocalThumbUps() {
		//清空本地数据
		thumbUpIdLocalList.clear();
	}

	@Override
	public void clearServerThumbUps() {
		// Clears only the server list; local changes remain until clearLocalThumbUps runs.
		thumbUpIdServerList.clear();
	}	
	
	/*模拟短视频列表回包*/
	private void scheduleMockVideoListRes() {
		UiHandler.getInstance().postDelayed(500, new Runnable(){	
			@Override
			public void run() {
				EventLoadAnchorShortVideoRes msg = new EventLoadAnchorShortVideoRes();
				ArrayList<ShortVideoUiInfo> list = new ArrayList<ShortVideoUiInfo>();
				ShortVideoUiInfo videoInfo1 = new ShortVideoUiInfo();
				videoInfo1.anchorId = 4;
				videoInfo1.commentCount = 4;
				videoInfo1.watchCount = 4;
				videoInfo1.thumbUpCount = 4;
				videoInfo1.commentCount = 4;
				videoInfo1.svId = 4;
				videoInfo1.topicId = 4;
				videoInfo1.anchorId = 4;
				videoInfo1.roomId = 4;
				videoInfo1.anchorLevel = 4;
				videoInfo1.publishTime = 4;
				videoInfo1.isBigV = true;
				videoInfo1.anchorName = "主播4";
				videoInfo1.title = "标题1";
				videoInfo1.coverUrl = "https://timgsa.baidu.com/timg?image&amp;quality=80&amp;size=b9999_10000&amp;sec=1510064416004&amp;di=19692bea23936455348479593db51024&amp;imgtype=0&amp;src=http%3A%2F%2Fimg004.hc360.cn%2Fy5%2FM06%2FA4%2F9A%2FwKhQUVXbDKeEfzL1AAAAAOTKY3o709.jpg";
				videoInfo1.content = "视频描述内容4";
				videoInfo1.url = "http://www.w3school.com.cn/example/html5/mov_bbb.mp4";
				ShortVideoUiInfo videoInfo2 = new ShortVideoUiInfo();
				videoInfo2.anchorId = 2;
				videoInfo2.commentCount = 2;
				videoInfo2.watchCount = 2;
				videoInfo2.thumbUpCount = 2;
				videoInfo2.commentCount = 2;
				videoInfo2.svId = 2;
				videoInfo2.topicId = 2;
				videoInfo2.anchorId = 117050010L;
				videoInfo2.roomId = 2;
				videoInfo2.anchorLevel = 2;
				videoInfo2.publishTime = 2;
				videoInfo2.isBigV = false;
				videoInfo2.anchorName = "主播5";
				videoInfo2.title = "标题5";
				videoInfo2.coverUrl = "https://www.baidu.com/img/bd_logo1.png";
				videoInfo2.content = "视频描述内容5";
				videoInfo2.url = "https://media.w3.org/2010/05/sintel/trailer.mp4";
				ShortVideoUiInfo videoInfo3 = new ShortVideoUiInfo();
				videoInfo3.anchorId = 117050010L;
				videoInfo3.commentCount = 3;
				videoInfo3.watchCount = 3;
				videoInfo3.thumbUpCount = 3;
				videoInfo3.commentCount = 3;
				videoInfo3.svId = 3;
				videoInfo3.topicId = 3;
				videoInfo3.anchorId = 3;
				videoInfo3.roomId = 3;
				videoInfo3.anchorLevel = 3;
				videoInfo3.publishTime = 3;
				videoInfo3.isBigV = true;
				videoInfo3.anchorName = "主播6";
				videoInfo3.title = "标题6";
				videoInfo3.coverUrl = "http://image.xinli001.com/20160816/100540hysdjbcjh6j4s5dc.jpg";
				videoInfo3.content = "视频描述内容6";
				videoInfo3.url = "http://www.w3school.com.cn/example/html5/mov_bbb.mp4";
				list.add(videoInfo1);
				list.add(videoInfo2);
				list.add(videoInfo3);
				msg.infos = list;
				msg.serialId = 41618;
			}			
		});		
	}
	
	@Override
	public void requestPlayVideo(long videoId, int sourceId,
			long anchorId, int srcType,
			NetworkErrorHandler<EventRequestPlayShortVideoRes> errorHandler) {
		Logger2.debug(tag, "(requestPlayShortVideo) sv_id:"+videoId+"_m_source:"+sourceId+
				"_topic_id:"+anchorId);
		// sourceId is sent as roomId and srcType as playType; source is fixed at -1 on every
		// request.
		EventRequestPlayShortVideoReq oReq = new EventRequestPlayShortVideoReq();
		oReq.svId = videoId;
		oReq.anchorId = anchorId;
		oReq.roomId = sourceId;
		oReq.playType = srcType;  
		oReq.source = -1;
		// The reply comes back through handlePlayShortVideoRes to RequestMgr; errorHandler is
		// handed to RequestMgr with the request.
		RequestMgr.getInstance().sendRequestOnce(oReq,errorHandler); 
	}

	/**
	 * 清空点赞数据并重新加载
	 */
	@Override
	public void reloadThumbUps() {
        // Both lists are cleared before the load request, because handleThumbUpIdsLoaded only adds
        // ids; without clearing, ids from a previous load would stay in the server list.
        clearLocalThumbUps();
        clearServerThumbUps();
		EventLoadShortVideoListReq req = new EventLoadShortVideoListReq();
		req.pageIndex = 0;
		// Sent with sendEvent, which takes no error handler, unlike the requests sent with
		// sendRequestOnce.
		RequestMgr.getInstance().sendEvent(req);
	}
	
	/**
	 * 处理播放短视频
	 * @param msg
	 */
	private void handlePlayShortVideoRes(EventRequestPlayShortVideoRes msg) {
		RequestMgr.getInstance().receiveResponse(msg,msg);
	}	
	
	/*模拟播放短视频回包*/
	private void scheduleMockPlayRes(final long videoId) {
		Logger2.debug(tag, "(testHandleCEventRequestPlayerShortVideoRes) videoId:"+videoId);
		// After 500 ms, builds a play reply whose result depends on videoId 1, 2 or 3; any other
		// id leaves roomId, isLive and res at their defaults.
		UiHandler.getInstance().postDelayed(500, new Runnable(){	
			@Override
			public void run() {
				EventRequestPlayShortVideoRes msg = new EventRequestPlayShortVideoRes();
				msg.serialId = 41622;
				if(videoId == 1){
					msg.roomId = 100016;
					msg.isLive = true;
					msg.res = ShortVideoErrorCode.SVEC_Offline.getValue();
				}else if(videoId == 2){
					msg.roomId = 100016;
					msg.isLive = false;
					msg.res = ShortVideoErrorCode.SVEC_Succ.getValue();
				}else if(videoId == 3){
					msg.roomId = 100016;
					msg.isLive = true;
					msg.res = ShortVideoErrorCode.SVEC_Del.getValue();
				}				
				msg.svId =  videoId;
				handlePlayShortVideoRes(msg);
			}			
		});
	}
	
	@Override
	public void requestThumbUp(int opType, long svId,
			NetworkErrorHandler<EventRequestThumbUpRes> errorHandler) {
		// opType carries a ThumbOperationType value; the reply goes through handleThumbUpRes,
		// which updates the server list.
		EventRequestThumbUpReq req = new EventRequestThumbUpReq();
		req.opType = opType;
		req.svId = svId;
		RequestMgr.getInstance().sendRequestOnce(req,errorHandler);
	}

	@Override
	public void requestComment(String info, long svId,
			NetworkErrorHandler<EventRequestCommentRes> errorHandler) {
		EventRequestCommentReq req = new EventRequestCommentReq();
		// The comment text is sent unchanged together with the video id; the reply comes back
		// through postCommentRes.
		req.content = info;
		req.svId = svId;
		RequestMgr.getInstance().sendRequestOnce(req,errorHandler);		
	}
	
	/**
	 * 处理点赞回包
	 * @param msg
	 */
	private void handleThumbUpRes(EventRequestThumbUpRes msg) {
		// The server list is updated before the reply is forwarded, so any code that runs during
		// receiveResponse sees the new thumb-up state through isThumbUp.
		updateThumbUpIdServerList(msg.res,msg.opType,msg.svId);
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}	
	
	private void scheduleMockThumbUpRes() {
		// After 500 ms, runs testHandleThumbUpRes, which feeds a successful thumb-up reply for
		// svId 2 through handleThumbUpRes.
		UiHandler.getInstance().postDelayed(500, new Runnable(){	
			@Override
			public void run() {
				testHandleThumbUpRes();
			}			
		});
	}
	
	private void testHandleThumbUpRes() {
		EventRequestThumbUpRes msg = new EventRequestThumbUpRes();
		msg.res = 0;
		msg.svId = 2;
		msg.opType = ThumbOperationType.POVT_Thumb_Up.getValue();
		msg.serialId = 41610;
		handleThumbUpRes(msg);
	}	
	
	/**
	 * Appends after a linear contains check, then re-sorts so the binary search stays valid.
	 */
	private void addThumbUpIdServerList(long svId) {
		Logger2.debug(tag, "(addItemToThumpUpIdServerList) videoId:"+svId);
		// The linear contains check keeps the id from being added twice; sorting after the append
		// restores the ascending order that isThumbUp needs.
		if(!thumbUpIdServerList.contains(new Long(svId))){
			thumbUpIdServerList.add(new Long(svId));
			Collections.sort(thumbUpIdServerList);
		}
	}

	private void removeThumbUpIdServerList(long svId) {
		Logger2.debug(tag, "(removeItemFromThumpUpIdServerList) videoId:"+svId);
		// Boxing selects remove(Object); removing an element leaves the rest of the list sorted,
		// so no re-sort is needed.
		thumbUpIdServerList.remove(new Long(svId));
	}

	private void updateThumbUpIdServerList(int res,int opType,long svId) {
		Logger2.debug(tag, "(changeThumpUpIdServerListByThumbUpRes) res_code:"+res+"_op_type:"+opType+
				"_videoId:"+svId);
        // SVEC_Succ and SVEC_ThumbupAlready give the same result: a thumb-up adds the id and a
        // cancel removes it. Any other opType only logs an error and leaves the list unchanged.
        if (res == ShortVideoErrorCode.SVEC_Succ
                .getValue()) {
            if (opType == ThumbOperationType.POVT_Thumb_Up
                    .getValue()) {
                addThumbUpIdServerList(svId);
            } else if (opType == ThumbOperationType.POVT_Cancel_Thumb
                    .getValue()) {
                removeThumbUpIdServerList(svId);
            } else {
                Logger2.error(tag, "(changeThumpUpIdServerListByThumbUpRes)  res_code == ShortVideoErrorCode" +
                        ".SVEC_Succ return errorCode_res_code:"+res+"_op_type:"+
                        opType);
            }
        } else if (res == ShortVideoErrorCode.SVEC_ThumbupAlready
                .getValue()) {
            if (opType == ThumbOperationType.POVT_Thumb_Up
                    .getValue()) {
                addThumbUpIdServerList(svId);
            } else if (opType == ThumbOperationType.POVT_Cancel_Thumb
                    .getValue()) {
                removeThumbUpIdServerList(svId);
            } else {
                Logger2.error(tag, "(changeThumpUpIdServerListByThumbUpRes) res_code == ShortVideoErrorCode" +
                        ".SVEC_ThumbupAlready return errorCode_res_code:"+res+"_op_type:"+
                        opType);
            }
        } else if (res == ShortVideoErrorCode.
                SVEC_Offline.getValue() || res ==
                ShortVideoErrorCode.SVEC_Del.getValue()) {
            // For a video that is offline or deleted, the id is removed for both thumb-up and
            // cancel, so the video no longer counts as liked.
            if (opType == ThumbOperationType.POVT_Thumb_Up
                    .getValue()) {
                removeThumbUpIdServerList(svId);
            } else if (opType == ThumbOperationType.POVT_Cancel_Thumb
                    .getValue()) {
                removeThumbUpIdServerList(svId);
            } else {
                Logger2.error(tag, "(changeThumpUpIdServerListByThumbUpRes) res_code == ShortVideoErrorCode" +
                        ".SVEC_Offline.swigValue() || res_code ==" +
                        " ShortVideoErrorCode.SVEC_Del.swigValue() return errorCode_res_code:"+res+"_op_type:"+
                        opType);
            }
        } else {
            // Any other result code leaves the server list untouched and only logs the code.
            Logger2.error(tag, "(changeThumpUpIdServerListByThumbUpRes) other error_res_code:"+res+"_op_type:"+
                    opType);
        }
		
	}

	@Override
	public void requestCommentList(
			NetworkErrorHandler<EventLoadCommentListRes> errorHandler, long videoId,
			int loadDataStartIndex, int loadDataCount) {
		Logger2.info(tag, "(sendCEventLoadCommentList) videoId:"+videoId+
				"_loadDataStartIndex:"+loadDataStartIndex+"_loadDataCount:"+loadDataCount);
		EventLoadCommentListReq req = new EventLoadCommentListReq();
		// index and totalCount come straight from the caller's start index and count;
		// lastCommentId is sent as 0 on every request.
		req.svId = videoId;
		req.index = loadDataStartIndex; 
		req.totalCount = loadDataCount;
		req.lastCommentId = 0;
		RequestMgr.getInstance().sendRequestOnce(req,errorHandler);	
	}

	/**
	 * 处理获取评论列表
	 * @param msg
	 */
	private void handleCommentListRes(EventLoadCommentListRes msg) {
		Logger2.debug(tag, "(handleCEventLoadCommentListRes) result:"+msg); 
		// Logs the whole reply, then forwards it to RequestMgr without keeping any of it.
		RequestMgr.getInstance().receiveResponse(msg,msg);
	}

	/*模拟请求所有视频评论数据*/
	private void scheduleCommentList() {
		// After 1000 ms, builds a comment-list reply through testHandleCEventLoadCommentListRes
		// and sends it along the normal reply path.
		UiHandler.getInstance().postDelayed(1000, new Runnable(){	
			@Override
			public void run() {
				testHandleCEventLoadCommentListRes();
			}			
		});		
	}	
	
	private void testHandleCEventLoadCommentListRes(){
		ArrayList<CommentDetailUiInfo> mAllCommentList = new ArrayList<CommentDetailUiInfo>();
		// Builds 20 comments; comment i repeats the word i + 1 times, marks isBigV on even i, and
		// uses i as its commentType.
		for(int i = 0;i<20;i++){
			CommentDetailUiInfo commentDetailUiInfo = new CommentDetailUiInfo();
			String commentText = "";
			for(int j = 0;j<i+1;j++){
				commentText +="评论";
			}
			commentText=  commentText+"-"+i;
			commentDetailUiInfo.commentText = commentText;
			commentDetailUiInfo.playerName =  "昵称"+"-"+i;
			commentDetailUiInfo.isAnchor = true;
			if(i%2==0){
				commentDetailUiInfo.isBigV = true;
			}
			commentDetailUiInfo.commentType = i;
			mAllCommentList.add(commentDetailUiInfo);
        }    		
		
		EventLoadCommentListRes msg = new EventLoadCommentListRes();
		msg.serialId = 41612;
		msg.svId = 2;
        msg.infos = mAllCommentList;
		// Sets totalCount to the constant aVeryBigNumber before the reply is handled.
		msg.totalCount = aVeryBigNumber;
		handleCommentListRes(msg);		
	}
	
	private static final int aVeryBigNumber = 999999999;
	
	@Override
	public void onLeaveVideoDetail(long prenterUniqueIdentify){
		Logger2.debug(tag, "(onLeaveVideoDetail) mVideoDetailPresenterUniqueIdentify:"+presenterUniqueId+"_prenterUniqueIdentify:"+prenterUniqueIdentify);
		// Resets only when the departing presenter is the one recorded by setPresenterUniqueId. This stops
		// an older presenter's exit from wiping a newer session.
		if(this.presenterUniqueId == prenterUniqueIdentify){
			resetState();
			setPresenterCallback(null);
		}
	}
	
	/**
	 * Leaves untouched the thumb-up lists, share config, anchor id and follow flag, presenter id,
	 * and callback, so those survive both a new entry and a leave.
	 */
	private void resetState(){
		currentVideoListSource = 0;
		staticVideoList = null;
		entranceImportOriginalVideoListSize = 0;//短视频列表等入口导入原始短视频列表的size
		loadOriginalVideoListSize = 0;//短视频列表等入口加载原始短视频列表的size
		staticVideoList = null;
		dynamicVideoList = null;
		currentVideo = null;
		playVideoIndex = 0;//要播放的短视频,在staticVideoList中的index
		currentTopicId = 0;; //当前话题id
		thumbUpResult = 0;
		needOpenCommentView = false;		
	}
	
    @Override
    public void copyServerThumbUpsToLocal() {
    	// Replaces the local list with a copy of the server ids, so fillThumbUpStatus then
    	// reflects everything known from the server.
    	thumbUpIdLocalList.clear();
    	thumbUpIdLocalList.addAll(thumbUpIdServerList);
    }
    
	@Override
	public void fillThumbUpStatus(
			ArrayList<ShortVideoUiInfo> shortVideoUiInfoList) {
 		Logger2.debug(tag, "(fillThumpUpStatusToVideoInfoList) ");
		// The list must be non-null. Each contains call walks the linked list, so the cost grows
		// with the number of videos times the number of local ids.
		for(ShortVideoUiInfo videoInfo:shortVideoUiInfoList){
			long svId = videoInfo.svId;
			// Reads only the local list, so server ids count here only after copyServerThumbUpsToLocal() has copied
			// them in.
			videoInfo.isThumbUp = thumbUpIdLocalList.contains(svId)?true:false;
		}
	}
    
    public void handleShareConfigEvent(EventNotifyShortVideoDyncConfig msg){
		Logger2.debug(tag,"handleCEventNotifyShortVideoDyncConfig");
		updateShareConfig(msg);
	}
    
    //Share Config
	private void updateShareConfig(final EventNotifyShortVideoDyncConfig msg) {
		// msg must be non-null here, because toString is called on it for the log line.
		Logger2.debug(tag,"VideoDetailModule_updateShortVideoShareConfig msg = "+msg.toString());
		// The latest notification replaces the stored config. getShareVideoConfig returns null until the
		// first one arrives.
		shareVideoConfig = msg;
	}	
	
	@Override
	public EventNotifyShortVideoDyncConfig getShareVideoConfig(){
		Logger2.debug(tag,"VideoDetailModule_getShareVideoConfig mShareVideoConfig = "+shareVideoConfig);
		return shareVideoConfig;
	}

	@Override
	public void requestShareVideo(long videoId,
			NetworkErrorHandler errorHandler) {
		// Sends only the video id; the reply arrives through handleEvent and is forwarded by
		// postVideoStateEvent.
		EventRequestShareShortVideoReq req = new EventRequestShareShortVideoReq();
		req.svId = videoId;
		RequestMgr.getInstance().sendRequestOnce(req,errorHandler);	
	}

	@Override
	public void queryVideoStatus(long svId, long anchorId,int position) {
		// position is sent as the request index; sendEvent takes no error handler, so only the
		// request goes out from here.
		EventQueryShortVideoStatusReq req = new EventQueryShortVideoStatusReq();		
		req.svId = svId;
		req.anchorId = anchorId;	
		req.index = position;
		RequestMgr.getInstance().sendEvent(req);
	}
}
