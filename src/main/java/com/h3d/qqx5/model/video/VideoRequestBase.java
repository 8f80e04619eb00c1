/*
 * Base request class whose default methods answer locally instead of sending anything. Each
 * answering request builds an empty or sample result and registers it with a new CallBackManager,
 * together with the callback and a name string. It then starts that manager's thread. setCallback
 * must come first, because each request passes whatever the callback field holds at that moment.
 * The change-notification methods do nothing here; VideoEventSender overrides some requests to
 * send real events.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.callback.CallBackManager;
import com.h3d.qqx5.model.push.PushTextEvent;
import com.h3d.qqx5.model.video.event.EventAnchorListRes;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.model.video.event.RoomTagInfo;
import com.h3d.qqx5.model.video.swig.VideoResultType;

import java.util.ArrayList;

/**
 * Default requests: answer through the callback on a separate thread with empty or sample results.
 */
public class VideoRequestBase
{

    /**
     * Null until setCallback is called.
     */
    private VideoLogicCallback callback;

    public VideoRequestBase()
    {

    }

    public void setCallback(VideoLogicCallback newCallBack)
    {
        callback = newCallBack;
    }

    /**
     * 请求房间列表
     * @param roomId
     * @param roomType
     * @param capacity
     * @param pageCount
     * @param curIndex
     */
    public void loadRoomList(int roomId, int roomType, int capacity,int pageCount,int curIndex)
    {
        // Nothing happens when capacity is 0 or negative, so the caller then gets no callback at
        // all. Otherwise the answer is a fresh, empty RoomListResponse.
        if(capacity>0) {
            RoomListResponse ret = new RoomListResponse();
            // A new manager is made for each request, so each answer starts its own manager's
            // thread.
            CallBackManager callBackManager = new CallBackManager();
            callBackManager.addCallBack(callback, "OnLoadRoomList", VideoResultType.VREST_Normal, ret);
            callBackManager.startThread();
        }
    }

    public void onRoomListChanged(int roomId, int roomType, int capacity, int timeOut, boolean unlimited)
    {

    }

    public void onCountChanged(int changeValue)
    {

    }

    public void loadSearchList(int tag, int subject, String searchKey)
    {
        // As with room lists, a subject of 0 or less produces no callback. tag and searchKey are
        // not used.
        if(subject>0) {
            PushTextEvent ret = new PushTextEvent();
            CallBackManager callBackManager = new CallBackManager();
            callBackManager.addCallBack(callback, "LoadSearchList", VideoResultType.VREST_Normal, ret);
            callBackManager.startThread();
        }
    }

    public void loadAllTags()
    {
        EventAnchorListRes roomLabelList = new EventAnchorListRes();
        ArrayList<RoomTagInfo> roomTagInfoArrayList = new ArrayList<>();
        // Builds eight sample tags, named 标签0 to 标签7 with icons url0 to url7, all of tag type 0.
        for (int i=0;i<8;i++) {
            RoomTagInfo tempRoom = new RoomTagInfo();
            tempRoom.tagType = 0;
            tempRoom.tagName = "标签"+i;
            tempRoom.tagIcon = "url"+i;
            roomTagInfoArrayList.add(tempRoom);
        }
        roomLabelList.anchors = roomTagInfoArrayList;
        CallBackManager callBackManager = new CallBackManager();
        callBackManager.addCallBack(callback, "OnGetAllTags", VideoResultType.VREST_Normal, roomLabelList);
        callBackManager.startThread();
    }

    public void onTargetIdChanged(long targetId)
    {

    }
}
