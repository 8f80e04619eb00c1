/*
 * Declares the data contract for the short-video detail screen, as a Module. It covers network
 * requests for playing, sharing, thumb-ups and comments, each reporting back through a
 * NetworkErrorHandler. It also covers in-memory state that the screen reads and writes: a dynamic
 * list and a plain video list, the index and object of the video being played, a loaded-video
 * count, the comment-view and anchor-followed flags, and separate local and server thumb-up
 * records. enterVideoDetail sets several of these values on entering the screen, and
 * onLeaveVideoDetail takes a presenter unique id on leaving.
 */
package com.h3d.qqx5.model.anchor;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadCommentListRes;
import com.h3d.qqx5.model.anchor.dynamic.EventNotifyShortVideoDyncConfig;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestCommentRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestThumbUpRes;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;

import java.util.ArrayList;

/**
 * 描述: 小视频表演者主页数据获取接口
 *
 */
public interface RoomDataModel extends Module {

	// 在本地点赞列表中加入视频ID
	public void addLocalThumbUp(long videoId);

	/**
	 * Unlike the other request methods, this listener has no type argument, so the signature does
	 * not fix the reply type.
	 */
	public void requestShareVideo(long videoId, final NetworkErrorHandler listener);
	// 点赞或取消点赞
	public void requestThumbUp(int opType, long videoId, NetworkErrorHandler<EventRequestThumbUpRes> listener);
	// 评论列表
	public void requestCommentList(final NetworkErrorHandler<EventLoadCommentListRes> listener, long videoId, int index,int size);

	/**
	 * The room id, anchor id and play type travel with the video id in one call, and the reply
	 * arrives as EventRequestPlayShortVideoRes.
	 */
	public void requestPlayVideo(long videoId, int roomId, long anchorId, int playType,NetworkErrorHandler<EventRequestPlayShortVideoRes> listener);
	// 发表评论
	public void requestComment(String content, long videoId, NetworkErrorHandler<EventRequestCommentRes> listener);

	public void setPresenterCallback(VideoDetailModule.PresenterCallback callback);

    ShortVideoUiInfo getCurrentVideo();

    /**
     * Returns a list of the same element type, so callers can pass the result straight to
     * setVideoList or setDynamicVideoList.
     */
    ArrayList<ShortVideoUiInfo> filterNormalVideos(ArrayList<ShortVideoUiInfo> videos);
	
	boolean isThumbUp(long videoId);

    void queryVideoStatus(long videoId, long anchorId, int index);

    void setPlayVideoIndex(int playVideoIndex);

    void setCurrentTopicId(int topicId);

    void clearLocalThumbUps();

    int getPlayVideoIndex();

    void setVideoListSource(int source);

    void setNeedOpenCommentView(boolean needOpenCommentView);

    boolean isNeedOpenCommentView();

    void setAnchorFollowed(boolean followed);

    boolean isAnchorFollowed();

    long getAnchorId();

    void removeLocalThumbUp(long videoId);

    void setDynamicVideoList(ArrayList<ShortVideoUiInfo> newList);

    /**
     * The entry's list comes with its play index, comment-view flag and list source in one call, so
     * they can be set together rather than through the separate setters.
     */
    void enterVideoDetail(ArrayList<ShortVideoUiInfo> videos, int playVideoIndex, boolean needOpenCommentView, int videoListSource, boolean anchorFollowed);

    void setVideoList(ArrayList<ShortVideoUiInfo> newList);

    void addLoadedVideoCount(ArrayList<ShortVideoUiInfo> loadedVideos);

    void fillThumbUpStatus(ArrayList<ShortVideoUiInfo> videos);

    void addDynamicVideos(ArrayList<ShortVideoUiInfo> videos);

    ArrayList<ShortVideoUiInfo> getDynamicVideoList();

    void setPresenterUniqueId(long presenterUniqueId);

    ArrayList<ShortVideoUiInfo> getVideoList();

    int getLoadedVideoCount();

    void setCurrentVideo(ShortVideoUiInfo video);

    EventNotifyShortVideoDyncConfig getShareVideoConfig();

    int getImportedVideoCount();
    
    int getCurrentTopicId();

    void reloadThumbUps();

    void clearServerThumbUps();

    /**
     * Takes the same kind of long id that setPresenterUniqueId accepts.
     */
    void onLeaveVideoDetail(long presenterUniqueId);

    int getVideoListSource();

    void copyServerThumbUpsToLocal();
}
