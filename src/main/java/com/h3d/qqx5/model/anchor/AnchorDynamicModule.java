/*
 * Sends short-video requests for an anchor and passes the server's replies to RequestMgr, the same
 * manager the request methods send through. onInit registers the four message classes with
 * NetUtil, and onStart2 registers this module with the engine for the two reply ids, so replies
 * only reach handleEvent after that start step. handleEvent chooses a handler by message id, casts
 * the message to the matching reply class and hands it to RequestMgr.receiveResponse. Apart from
 * the network path, the module keeps one ShortVideoState that callers set and read.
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
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoReq;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventNotifyShortVideoState;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestShortVideoInfoReq;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoState;
import com.h3d.qqx5.utils.Logger2;

public class AnchorDynamicModule extends BaseModule implements EventHandler, AnchorDynamicApi{
	private String TAG = "AnchorDynamicModule";

	private Context context;
	/**
	 * Holds only what setAnchorData last stored; it is null until then, and no reply handler here
	 * fills it.
	 */
	private ShortVideoState anchorData;
	
	public AnchorDynamicModule(ModuleManager moduleManager,Context context) {
		super(moduleManager);
		this.context = context;
	}

	/**
	 * 初始化
	 */
	@Override
	public void onInit() {
		NetUtil.registerMessageType(EventRequestShortVideoInfoReq.class);
		NetUtil.registerMessageType(EventNotifyShortVideoState.class);
		NetUtil.registerMessageType(EventLoadAnchorShortVideoReq.class);
		NetUtil.registerMessageType(EventLoadAnchorShortVideoRes.class);
	}

	@Override
	public void onStart2() {
		// These two ids must match the cases in handleEvent; an id registered here but not listed
		// there falls to the default branch and is ignored.
		engine.registerHandler(41633, this);
		engine.registerHandler(41618, this);
	}
	
	@Override
	public void onStop() {
	}
	
	@Override
	public void onDestroy() {
		
	}

	/**
	 * 处理网络数据分发
	 */
	@Override
	public void handleEvent(Message2 message) {
		switch (message.getMessageId()) {
		case 41633:
			// The cast relies on id 41633 always carrying an EventNotifyShortVideoState; a message
			// of another class under this id would throw ClassCastException.
			onAnchorDynamicEvent((EventNotifyShortVideoState) message);
			break;
		case 41618:
			onAnchorVideoListEvent((EventLoadAnchorShortVideoRes) message);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void requestAnchorDynamic(long anchorId,NetworkErrorHandler<EventNotifyShortVideoState> listener) {
		EventRequestShortVideoInfoReq message = new EventRequestShortVideoInfoReq();
		message.svId = anchorId;
		RequestMgr.getInstance().sendRequestOnce(message, listener);
	}
	
	@Override
	public void setAnchorData(ShortVideoState video) {
		anchorData = video;
	}
	
	@Override
	public ShortVideoState getAnchorData() {
		return anchorData;
	}
	
	@Override
	public void requestShortVideoAndAnchorInfo(long anchorId, int index, int total,
			NetworkErrorHandler<EventLoadAnchorShortVideoRes> listener) {
		Logger2.log(TAG, "(requestAnchorDynamicShortVideoAndAnchorInfo) anchorId:"+anchorId+"_index:"+index+"_count:"+total);
		EventLoadAnchorShortVideoReq message = new EventLoadAnchorShortVideoReq();
		message.anchorId = anchorId;
		message.index = index;
		message.totalCount = total;
		// Unlike requestAnchorDynamic, which uses sendRequestOnce, this request goes through
		// sendRequestWithTimeout and passes the message's own hashCode as the third argument.
		RequestMgr.getInstance().sendRequestWithTimeout(message, listener,message.hashCode());
	}

	private void onAnchorVideoListEvent(EventLoadAnchorShortVideoRes event){
		RequestMgr.getInstance().receiveResponse(event, event);
	}
	
	private void onAnchorDynamicEvent(EventNotifyShortVideoState event){
		// The event is passed as both arguments of receiveResponse, as in onAnchorVideoListEvent.
		RequestMgr.getInstance().receiveResponse(event, event);
	}

}
