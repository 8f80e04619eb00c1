package com.h3d.qqx5.model.anchor;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventNotifyShortVideoState;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoState;

/**
 * Short video requests take an anchor id, and their replies come back through the given listener.
 */
public interface AnchorDynamicApi {
	/**
	 * 获取短视频信息
	 * @param anchorId
	 */
	public void requestAnchorDynamic(long anchorId,final NetworkErrorHandler<EventNotifyShortVideoState> listener);

	/**
	 * Callers share the one ShortVideoState kept here. The module returns whatever was last set.
	 */
	public void setAnchorData(ShortVideoState video);

	public ShortVideoState getAnchorData();
	/**
	 * 请求网络数据
	 * @param anchorId 主播ID
	 * @param index 开始下标
	 * @param total 长度
	 * @param listener 回调
	 */
	public void requestShortVideoAndAnchorInfo(long anchorId,int index,int total,final NetworkErrorHandler<EventLoadAnchorShortVideoRes> listener);

}
