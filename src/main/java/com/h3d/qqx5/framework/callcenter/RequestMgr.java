/*
 * Singleton that tracks requests sent through a CallCenter until a response, a timeout or a closed
 * connection settles them. Each request gets a RequestInfo in a SparseArray keyed by serial id,
 * except message id 60001, which is keyed by that id and matched to response id 60002.
 * receiveResponse removes the entry and calls its success callback. update, when calls are at
 * least 500 ms apart, sends heartbeats, drives the connection and fails timed-out entries;
 * onConnectClosed fails the rest. setConnectionCenter must come before any send, because tracking
 * and sending use the center without a null check.
 */
package com.h3d.qqx5.framework.callcenter;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.video.event.VideoSessionEvent;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.ServiceHallManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;

import java.util.HashSet;

public class RequestMgr {

    private static final String TAG = "RequestMgr";
    private static RequestMgr INSTANCE = new RequestMgr();
    /**
     * Static counter; the first id is 1.
     */
    private static int requestIdCounter = 0;
    /**
     * Keyed by serial id, or by message id for the raw request path.
     */
    private SparseArray<RequestInfo> pendingTasks = new SparseArray<RequestInfo>();
    /**
     * Control hashes of requests sent with reset false; removeFromExecutingList drops a nonzero
     * hash when its task ends.
     */
    private HashSet<Long> controlHashes = new HashSet<Long>();
    private CallCenter connectionCenter;

    private Context context;
    private long lastUpdateTime;
    private long lastHeartBeatTime = 0;

    private RequestMgr() {

    }

    public static RequestMgr getInstance() {
        return INSTANCE;
    }

    public void setConnectionCenter(CallCenter netMgr) {
        connectionCenter = netMgr;
    }

    public void setContext(Context con) {
        context = con;
    }

    public void updateConnection() {
        connectionCenter.onSendReady();
    }

    public int nextRequestId() {
        return ++requestIdCounter;
    }

    /**
     * These two send without tracking a task; sendEvent discards the center's return value,
     * sendEventWithId returns it.
     */
    public void sendEvent(Message2 e) {
        sendEventToCenter(e);
    }

    public int sendEventWithId(Message2 e) {
        return sendEventToCenter(e);
    }

    /**
     * Goes straight to the center's raw send, with no task, callback or timeout.
     */
    public void sendEventRaw(Message2 e) {
        connectionCenter.sendRawRequest(e);
    }

    private int sendEventToCenter(Message2 e) {
        return connectionCenter.sendRequest(e);
    }
    
    private int sendEventRawToCenter(Message2 e) {
        return connectionCenter.sendRawRequest(e);
    }

    public <T> void sendRequest(Message2 event, NetworkErrorHandler<T> callback) {
        // Only the raw login query is matched by its clsid; every other request by its serial id.
        if (isRawMessageWithCallback(event.getMessageId()) != -1) {
            sendRequestDirect(event, callback);
        } else {
            sendRequestImpl(event, callback, 0, true);
        }
    }

    /**
     * The only path with reset false. Example: two calls with hash 42 before the first is settled;
     * the second is logged and dropped without any callback.
     */
    public <T> void sendRequestWithTimeout(Message2 event, NetworkErrorHandler<T> callback,
            long controlHash) {
        sendRequestImpl(event, callback, controlHash, false);
    }

    public <T> void sendRequestCancelBefore(Message2 event, NetworkErrorHandler<T> callback) {
        Logger2.debug(TAG, "(sendRequestCancelBefore) !");
        // 如果有相同的先前的报文，则先取消
        for (int i = pendingTasks.size() - 1; i >= 0; --i) {
            RequestInfo info = pendingTasks.valueAt(i);
            if (info.clsid == event.getMessageId()) {
                Logger2.info(TAG, "(sendRequestCancelBefore) : cancel task before clsid :"
                        + info.clsid);
                removeFromExecutingList(info);
            }
        }
        sendRequestImpl(event, callback, 0, true);
    }

    public <T> void sendRequestOnce(Message2 event, NetworkErrorHandler<T> callback) {
        sendRequestImpl(event, callback, 0, true);
    }

    /**
     * Without a network the callback gets NoNetWork and nothing is tracked. A serial id already on
     * the event is reused, otherwise a new one is drawn. The task is stored before the send so
     * that a quick response finds it, and a nonzero return from the center removes it again and
     * reports NetWorkErr.
     */
    private <T> void sendRequestImpl(Message2 event, NetworkErrorHandler<T> callback,
            long controlHash, boolean reset) {

        int requestId = 0;
        Logger2.debug(TAG, "(sendRequestImpl) !" + event.getMessageId());
        boolean needSend = true;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.error(TAG, "(sendRequestImpl) : no network !");
            if (callback != null) {
                callback.showNetworkError(MobileError.Mobile_Error_NoNetWork);
            }
            return;
        }

        if (!reset) {
            Logger2.debug(TAG, "(sendRequestImpl) : debugCard no repeat!");
            needSend = isControlHashFree(event, controlHash);
        }

        if (needSend) {
            Logger2.debug(TAG, "(sendRequestImpl) : debugCard needSend!");

            if (!reset) {
                controlHashes.add(controlHash);
            }

            if (event.isInitialized()) {
                requestId = event.serialId;
            } else {
                requestId = nextRequestId();
            }

            RequestInfo info = new RequestInfo();
            info.serialId = requestId;
            info.callback = callback;
            info.controlHash = controlHash;
            info.clsid = event.getMessageId();
            info.sendTime = SystemClock.elapsedRealtime();

            trackTask(info);
            pendingTasks.put(requestId, info);

            // Written back so the response carries the same id that serves as the lookup key.
            event.serialId = requestId;

            if (sendEventToCenter(event) != 0) {
                Logger2.error(TAG, "(sendRequestImpl) : callcenter network error !");
                removeFromExecutingList(info);
                if (callback != null) {
                    callback.showNetworkError(MobileError.Mobile_Error_NetWorkErr);
                }
            } else {
                Logger2.debug(TAG, "(sendRequestImpl)  send to callcenter ok !"
                        + event.getMessageId());
            }
        } else {
            Logger2.info(TAG, "(sendRequestImpl) : discard event  for controlHash : " + controlHash
                    + " event:" + event);
        }
    }
    
    /**
     * Like sendRequestImpl, but keyed by clsid, sent raw and with no control hash; callback is
     * used without a null check. Because the key is the clsid, a second such request before the
     * reply overwrites the first entry.
     */
    private <T> void sendRequestDirect(Message2 event, NetworkErrorHandler<T> callback) {
        int requestId = 0;
        Logger2.debug(TAG, "(sendRequestImpl) !" + event.getMessageId());

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.error(TAG, "(sendRequestImpl) : no network !");
            callback.showNetworkError(MobileError.Mobile_Error_NoNetWork);
            return;
        }
        Logger2.debug(TAG, "(sendRequestImpl) : debugCard needSend!");

        if (event.isInitialized()) {
            requestId = event.serialId;
        } else {
            requestId = nextRequestId();
        }

        RequestInfo info = new RequestInfo();
        info.serialId = requestId;
        info.callback = callback;
        info.controlHash = 0;
        info.clsid = event.getMessageId();
        info.sendTime = SystemClock.elapsedRealtime();

        trackTask(info);
        pendingTasks.put(info.clsid, info);

        event.serialId = requestId;

        if (sendEventRawToCenter(event) != 0) {
            Logger2.error(TAG, "(sendRequestImpl) : callcenter network error !");
            removeFromExecutingList(info);
            callback.showNetworkError(MobileError.Mobile_Error_NetWorkErr);
        } else {
            Logger2.debug(TAG, "(sendRequestImpl)  send to callcenter ok !" + event.getMessageId());
        }
    }

    /**
     * Gives the task a 10000 ms limit instead of the default when the center is not yet connected.
     */
    private void trackTask(RequestInfo info) {
        if (!connectionCenter.isConnected()) {
            info.setTimeout(10000);
        }
    }

    /**
     * Example: a response with id 60002 and serialId 7 is looked up under key 60001; any other
     * response uses its serialId. The entry is removed before the callback runs, so a request sent
     * from inside the callback is not affected.
     */
    public <T> void receiveResponse(Message2 e, T obj) {
        Logger2.debug(TAG, "(receiveResponse) : res:" + e.getClass().getSimpleName());
        RequestInfo info = null;

        int clsid = e.getMessageId();
        int key = e.serialId;
        
        if (isRawMessageWithCallbackRes(clsid) != -1) {
            key = isRawMessageWithCallbackRes(clsid);
        }

        info = pendingTasks.get(key);
        if (info != null) {
            removeFromExecutingList(info);
            info.callbackSucc(obj);
        } else {
            Logger2.error(TAG, "(receiveResponse) : can't find task info in maps for id:" + key + " clsid:" + e.getMessageId());
        }
    }
    
    /**
     * Returns the id itself for raw-with-callback ids and -1 otherwise; callers only compare the
     * result with -1.
     */
    private int isRawMessageWithCallback(int clsid) {
        Logger2.debug(TAG, "(receiveResponse) : isRawMessageWithCallback : " + clsid);
        switch (clsid) {
        case 60001:
            return 60001;
        }
        
        return -1;
    }
    
    private int isRawMessageWithCallbackRes(int clsid) {
        Logger2.debug(TAG, "(receiveResponse) : isRawMessageWithCallbackRes : " + clsid);
        switch (clsid) {
        case 60002:
            return 60001;
        }
        
        return -1;
    }

    /**
     * Uses the same key rule as insertion, so raw entries are removed by clsid and the rest by
     * serial id.
     */
    private void removeFromExecutingList(RequestInfo info) {
        Logger2.debug(TAG, "(removeFromExecutingList) : " + info.clsid);
        long controlHash = info.controlHash;
        if (controlHash != 0) {
            controlHashes.remove(controlHash);
        }
        if (isRawMessageWithCallback(info.clsid) != -1) {
            pendingTasks.remove(info.clsid);
        } else {
            pendingTasks.remove(info.serialId);
        }
    }

    private boolean isControlHashFree(Message2 event, long controlHash) {
        boolean free = !controlHashes.contains(controlHash);
        return free;
    }

    public void onConnectClosed() {
        Logger2.info(TAG, "(onConnectClosed) : callback fail  current Size : " + pendingTasks.size());
        // Walks backwards for the same index reason as sendRequestCancelBefore. Entries with clsid
        // 41340 or 41146 stay pending, so only update's timeout can end them.
        for (int i = pendingTasks.size() - 1; i >= 0; --i) {
            
            RequestInfo info = pendingTasks.valueAt(i);
            if (isConnectionLostCode(info.clsid))
            {
                Logger2.info(TAG, "(onConnectClosed) : callback fail  current Size not callback failed : " + info.clsid);
                continue;
            }
            Logger2.info(TAG, "(onConnectClosed) : callback fail :" + info.clsid);
            removeFromExecutingList(info);
            
            // While the flag is set, tasks are removed without a failure callback; the flag is
            // cleared once the loop ends.
            if (!CallCenter.loginExceptionFlag) {
                info.callbackFail(MobileError.Mobile_Error_NetWorkErr);
            }
        }
        CallCenter.loginExceptionFlag = false;
    }

    private boolean isConnectionLostCode(int clsid) {
        switch (clsid) {
            case 41340:
            case 41146:
                return true;
        }
        return false;
    }

    /**
     * Throttled on elapsedRealtime; the now argument is only passed on to updateConnection.
     * Timed-out tasks are removed first and then failed with Timeout.
     */
    public void update(long now) {
        // 500 ms
        long millis = SystemClock.elapsedRealtime();
        if (millis - lastUpdateTime < 500) {
            return;
        }

        checkHeartBeat(millis);

        if (connectionCenter != null) {
            connectionCenter.updateConnection(now);
        }

        lastUpdateTime = millis;

        int controlCount = controlHashes.size();
        int taskCount = pendingTasks.size();
        // log if neccessary
        if (controlCount != 0 || taskCount != 0) {
            Logger2.debug(TAG, "(update) : taskCount:" + taskCount + " controlCount:"
                    + controlCount);
        }

        // remove if timeout
        for (int i = pendingTasks.size() - 1; i >= 0; --i) {
            RequestInfo info = pendingTasks.valueAt(i);
            if (info != null) {
                boolean isTimeout = info.isTimedOut();
                if (isTimeout) {
                    Logger2.info(TAG, "(update) :remove timeout task for clsid: " + info.clsid);
                    removeFromExecutingList(info);
                    info.callbackFail(MobileError.Mobile_Error_Timeout);
                }
            }
        }
        
    }

    /**
     * lastHeartBeatTime changes only in sendHeartBeat, so while neither condition holds the check
     * repeats on every update and a beat goes out as soon as one becomes true. Both modules are
     * used without a null check.
     */
    public void checkHeartBeat(long millis) {
        if (millis - lastHeartBeatTime > AppConfig.heartbeatIntervalMs) {
            VideoRoomView roomModule = ModuleManager.getInstance().getModule(VideoRoomView.class);
            ServiceHallManager hallModule = ModuleManager.getInstance()
                    .getModule(ServiceHallManager.class);

            // A beat is sent only while in a room or a ticket is taken.
            if (roomModule.isInRoom() || hallModule.isTicketTaken()) {
                Logger2.info(TAG, "checkHeartBeat : send heart beat!");
                sendHeartBeat();
            }
        }
    }

    /**
     * The timestamp is set before sending, and the event goes out untracked through sendEvent, so
     * it has no callback or timeout.
     */
    public void sendHeartBeat() {
        lastHeartBeatTime = SystemClock.elapsedRealtime();
        VideoSessionEvent event = new VideoSessionEvent();
        sendEvent(event);
    }
}
