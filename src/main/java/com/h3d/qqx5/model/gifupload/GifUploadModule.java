/*
 * Uploads GIF files in two steps. getGifSeqNumber marks a file path as pending and sends a
 * verification-info request through RequestMgr with the caller's handler; the reply arrives in
 * handleEvent and is handed back to RequestMgr. onGetGifSeqNumberSuccess and
 * onGetGifSeqNumberFailed clear the pending path, and a success also maps the sequence number to
 * the path. sendUploadGif then sends the content on a separate CallCenter2 connection, whose
 * address is set by initGifUploadIp and which is reset on close only when no path is pending.
 * onInit registers the four message types, and onStart2 registers the two reply handlers.
 */
package com.h3d.qqx5.model.gifupload;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.CallCenter2;
import com.h3d.qqx5.framework.callcenter.ConnectionService;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.gifupload.event.GetGifUploadVerificationInfoEvent;
import com.h3d.qqx5.model.gifupload.event.GetGifUploadVerificationInfoResEvent;
import com.h3d.qqx5.model.gifupload.event.GifEventIds;
import com.h3d.qqx5.model.gifupload.event.UploadGifEvent;
import com.h3d.qqx5.model.gifupload.event.UploadGifResEvent;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifUploadModule extends BaseModule implements EventHandler, GifUploadListener {

    private static final String TAG = "GifUploadModule";

    /**
     * Dedicated connection that carries only the upload and its reply; the verification request
     * goes through RequestMgr instead.
     */
    private ConnectionService connection = null;
    /**
     * Default server host, replaced in initGifUploadIp.
     */
    private String gifUploadIp = "172.17.100.30";
    private final int gifUploadPort = 41000;
    /**
     * Filled on success and read by getFileNameBySeqNumber; a repeated sequence number overwrites
     * the earlier path.
     */
    private Map<Integer, String> gifSeqNumberToFileNameMap = new HashMap<>();
    /**
     * Paths whose sequence-number request has not yet been settled; this is a list, so the same
     * path can be pending more than once.
     */
    private List<String> gettingFilePaths = new ArrayList<>();
    private Context context;

    public GifUploadModule(ModuleManager moduleManager, Context context) {
        super(moduleManager);
        Logger2.d(TAG, "(GifUploadModule) ");
        this.context = context;
        connection = new CallCenter2();
        // When the upload connection closes, it is reset only if nothing is pending; with two
        // paths still in gettingFilePaths, it is left as it is.
        connection.setStateListener(new CallCenter2.Listener() {
            @Override
            public void onClosed() {
                Logger2.d(TAG, "(notifyMessageSendComplete) ");
                if (gettingFilePaths == null || gettingFilePaths.size() == 0) {
                    Logger2.d(TAG, "(notifyMessageSendComplete) closeNetConnection");
                    connection.reset();
                }
            }
        });
    }

    @Override
    public void initGifUploadIp() {
        // flavor the app was built with
        String flavor = "online";
        // The build flavor picks the default host: dev and neiwang builds ask VideoRoomView for
        // it, two other named flavors get one fixed host, and any other flavor, "online" included,
        // gets a different one.
        if (flavor.equals("dev") || flavor.equals("neiwang")) {
            gifUploadIp = ModuleManager.getInstance().getModule(VideoRoomView.class).getGifUploadIp();
        } else if (flavor.equals("txcsf") || flavor.equals("xwcsf")) {
            gifUploadIp = "tygifupload.mgc.qq.com";
        } else {
            gifUploadIp = "gifupload.mgc.qq.com";
        }
        // The setting qqx5.gifupload.host (a system property) points the uploads at another host,
        // such as this machine.
        gifUploadIp = System.getProperty("qqx5.gifupload.host", gifUploadIp);
        // This is the only place the connection's address is set, so it has to run before
        // sendUploadGif; the port stays 41000 in every case.
        connection.setServerAddress(gifUploadIp, gifUploadPort);
        Logger2.i(TAG, "(initGifUploadIp) mGifUploadIp:" + gifUploadIp + "_gifUploadPort:" + gifUploadPort + "_flavor:" + flavor);
    }

    @Override
    public void onInit() {
        NetUtil.registerMessageType(GetGifUploadVerificationInfoEvent.class);
        NetUtil.registerMessageType(GetGifUploadVerificationInfoResEvent.class);
        NetUtil.registerMessageType(UploadGifEvent.class);
        NetUtil.registerMessageType(UploadGifResEvent.class);
    }

    @Override
    public void onStart2() {
        // The verification reply is registered on the module's engine, while the upload reply is
        // registered on the dedicated connection that sent the upload.
        engine.registerHandler(GifEventIds.GET_GIF_UPLOAD_VERIFICATION_INFO_RES, this);
        connection.registerHandler(GifEventIds.UPLOAD_GIF_RES, this);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleEvent(Message2 event) {
        Logger2.d(TAG, "(handleEvent) cslid:" + event.getMessageId());
        // Message ids other than these two are ignored.
        switch (event.getMessageId()) {
            case GifEventIds.GET_GIF_UPLOAD_VERIFICATION_INFO_RES:
                handleGetGifUploadVerificationInfoRes((GetGifUploadVerificationInfoResEvent) event);
                break;
            case GifEventIds.UPLOAD_GIF_RES:
                handleUploadGifRes((UploadGifResEvent) event);
                break;
        }
    }

    @Override
    public void addGifSeqNumberFileName(int gifSeqNumber, String fileName) {
        Logger2.d(TAG, "(addElementToGifSeqNumberToFileNameMap) gifSeqNumber:" + gifSeqNumber + "_fileName:" + fileName);
        gifSeqNumberToFileNameMap.put(gifSeqNumber, fileName);
    }

    private void addGettingFilePath(String filePath) {
        Logger2.d(TAG, "(addElementToGettingGifSeqNumberLists) filePath:" + filePath);
        gettingFilePaths.add(filePath);
    }

    private void removeGettingFilePath(String filePath) {
        Logger2.d(TAG, "(removeElementFromGettingGifSeqNumberLists) filePath:" + filePath);
        // List.remove drops only the first matching entry, so a path added twice stays pending
        // until both of its requests are settled.
        gettingFilePaths.remove(filePath);
    }

    @Override
    public void onGetGifSeqNumberSuccess(int gifSeqNumber, String gifFilePath) {
        Logger2.d(TAG, "(getGifSeqNumberSuccess) filePath:" + gifFilePath + "_gifOrder:" + gifSeqNumber);
        removeGettingFilePath(gifFilePath);
        addGifSeqNumberFileName(gifSeqNumber, gifFilePath);
    }

    @Override
    public void onGetGifSeqNumberFailed(String filePath) {
        Logger2.d(TAG, "(getGifSeqNumberFailed) filePath:" + filePath);
        removeGettingFilePath(filePath);
    }

    @Override
    public String getFileNameBySeqNumber(int gifSeqNumber) {
        // Returns null for a sequence number that was never recorded.
        String fileName = gifSeqNumberToFileNameMap.get(gifSeqNumber);
        return fileName;
    }

    @Override
    public void getGifSeqNumber(String gifFilePath, NetworkErrorHandler<GetGifUploadVerificationInfoResEvent> resultHandler) {
        Logger2.d(TAG, "(getGifSeqNumber) gifFilePath:" + gifFilePath);
        // The path is marked pending before the request goes out, so a close of the upload
        // connection during the request does not reset that connection.
        addGettingFilePath(gifFilePath);
        sendGetGifUploadVerificationInfo(resultHandler);
    }

    private void sendGetGifUploadVerificationInfo(NetworkErrorHandler<GetGifUploadVerificationInfoResEvent> resultHandler) {
        Logger2.d(TAG, "(senCEventGetGifUploadVerificationInfo) ");
        GetGifUploadVerificationInfoEvent event = new GetGifUploadVerificationInfoEvent();
        // The request has no fields, so the reply's number can be tied to a path only through the
        // handler the caller passed in.
        RequestMgr.getInstance().sendRequestOnce(event, resultHandler);
    }

    @Override
    public void handleGetGifUploadVerificationInfoRes(GetGifUploadVerificationInfoResEvent resultEvent) {
        Logger2.d(TAG, "(handleCEventGetGifUploadVerificationInfoRes) resultEvent:" + resultEvent);
        // Passes the reply back to RequestMgr, the same manager that sent the request together
        // with the caller's handler.
        RequestMgr.getInstance().receiveResponse(resultEvent, resultEvent);
    }

    @Override
    public void sendUploadGif(long playerPstid, long playerAccountId, int gifSeqNumber, long verificationCode, byte[] gifContent) {
        Logger2.d(TAG, "(sendCEventUploadGif) gifOrder:" + gifSeqNumber + "_gifVerificationCode:" + verificationCode + "_pstid:" + playerPstid + "_qq:" + playerAccountId);
        UploadGifEvent event = new UploadGifEvent();
        event.playerPstid = playerPstid;
        event.playerAccountId = playerAccountId;
        event.verificationCode = verificationCode;
        event.gifSeqNumber = gifSeqNumber;
        event.gifContent = gifContent;
        // The reply, UPLOAD_GIF_RES, comes back on this same connection, as registered in
        // onStart2.
        connection.sendRequest(event);
    }

    @Override
    public void handleUploadGifRes(UploadGifResEvent resultEvent) {
        Logger2.d(TAG, "(handleCEventUploadGifRes) resultEvent:" + resultEvent);
    }
}
