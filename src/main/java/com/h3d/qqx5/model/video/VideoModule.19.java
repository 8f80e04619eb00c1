/*
 * Handles the video-room client: it turns server events into calls on the room view (roomView),
 * sends room, report and chat-switch requests through RequestMgr, and streams captured anchor
 * audio as numbered FLV packets. Several handlers share room state through the roomState, nameList
 * and videoPlayer fields, and the service-room flags flagL and flagM control whether later status
 * notices still reach the view. Capture must go startCapture then stopCapture, because the delayed
 * audio check is posted on start and removed on stop. A nested CountDownTimer drives the
 * rocket-box countdown and writes the remaining seconds and box state back into this module.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.h3d.anchorvideo.codec.FlvTagType;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.CallCenter;
import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.anchor.ItemViewHolder;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.c.t.base.IdHolder;
import com.h3d.qqx5.model.chat.event.ChatNameListEvent;
import com.h3d.qqx5.model.chat.event.ChatWordListEvent;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.FollowStateListener;
import com.h3d.qqx5.model.video.event.ReportAnchor;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.SetGiftEffectRes;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;
import com.h3d.qqx5.model.video.event.message.EventMicData;
import com.h3d.qqx5.model.video.event.message.EventRequestChangeChat;
import com.h3d.qqx5.model.video.event.constant.RoomStreamState;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.model.video.swig.RoomType;
import com.h3d.qqx5.model.video.swig.VideoRoomType;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi {
    private com.h3d.qqx5.room.presenter.VideoRoomListener roomView;
    /**
     * Sequence value sent as the sessionId of every chat-switch request built in
     * requestRoomSwitch.
     */
    private long lastSeq;
    private VideoStateBase roomState;

    private static final int INVALID_VALUE = -999;
    
    private HashMap<String, Runnable> taskMap;
    private com.h3d.qqx5.model.video.engine.VideoEngineManager videoPlayer;

    com.h3d.qqx5.model.customservice.AnchorVideoManager.AnchorVideoDataListener anchorAudioListener;

    private com.h3d.qqx5.model.common.RefState appSettings;
    
    private IdCountEvent liveConfig;
    
    private CEventRoomIdNotify boxModel;
    
    private List<VideoRoomChatMsg> boxListCache;
    
    private String extraInfo;
    private List<String> pendingMessages;
    
    private ArrayList<String> nameList;
    private ArrayList<TimedSlot> chatItems;
    private StringBuilder logBuilderA;
    
    /**
     * Running packet index for outgoing mic data. sendFlvDataPack resets it to 0 on an FLV header
     * or end tag and adds 1 for every other tag.
     */
    private int countDl;
    
    Runnable onWifiReconnect;

    /**
     * Set to true once an audio packet has been sent, and reset to false by stopCapture.
     */
    private boolean audioDataSent;
    private Runnable audioCheckTask;
    
    private boolean anchorFlag;
    private long lastClickTime;

    private AtomicInteger counter;
    private int lastCheckServerTime;
    private long lastHeartbeatMs;
    private long lastProgressTime;
    /**
     * Becomes true in onServiceRoomPlayerStart. While it is true, handleServiceRoomStatus no
     * longer pushes status text or the open state to the view.
     */
    public boolean flagM;

    private long finishMs;

    private boolean aSwitch;
    private int rankDelta;
    public boolean active;
    private com.h3d.qqx5.info.FloatPosition guildCache;
    
    public RocketBoxCountDown boxCountDown;
    /**
     * Seconds left on the rocket-box countdown, as worked out in onTick. onFinish sets it back to
     * 0.
     */
    private long countdownStartTime;
    /**
     * Marks the current room as a service room. onServiceRoomPlayerStart only stops invited
     * watching and restarts play when it is set.
     */
    public boolean flagL;
    private boolean barrageEnabled;

    private final long timeoutMs;
    
    /**
     * Rocket-box state. The countdown sets it to 2 on the tick where the remaining seconds reach
     * 0.
     */
    private int boxState;

    private RoomShareConfig giftInfo;
    
    private boolean dirty;
    private int concertSession;
    private boolean bShown;
    private HashMap<Long, Integer> roomBadges;
    private List<FollowStateListener> listeners;
    private long anchorUid;
    private ArrayList<Integer> favoriteIds;
    private String roomName;
    private String roomTitle;
    private long lastSwitchTime;
    private boolean boxEnabled;
    private boolean bCancelled;
    private long lastScaleTime;
    
    /**
     * Title entry whose toString builds the label shown for a title: name, an optional level
     * multiplier, a suffix and an optional anchor-level bonus.
     */
    class TitleInfo {
        public String name = "";
        public String suffix = "";
        public int level;

        public int anchorBonus;
        public int index;
        
        @Override
        public String toString() {
            // A level of 0 with the suffix "天" is shown as permanent. For example name "A" gives
            // "A*永久", and any bonus is left off in this case.
            if(!TextUtils.isEmpty(suffix) && level==0 && suffix.equals("天")){
                return name + "*" + "永久";
            }
            // Example: name "B", level 3, suffix "天", anchorBonus 10 gives "B*3天（主播等级加成10%）". With
            // level 0 and an empty suffix only the name and the bonus part are left.
            String anchorBonusSet = (anchorBonus>0) ? "（主播等级加成" + anchorBonus + "%）" : "";
            return name + (level == 0 ? "" : "*" + level) + (TextUtils.isEmpty(suffix) ? "" :  suffix) + anchorBonusSet;
        }
    }

    /**
     * Holds TitleInfo entries, whose toString output gives the display label for each title.
     */
    private List<TitleInfo> giftBuffer;

    /**
     * Sends one request to open (true) or close (false) the room's chat stream for the current
     * room type. The matching EventChangeChatResult comes back through handleChangeChatResult and
     * is passed to the callback by RequestMgr.
     */
    @Override
    public void requestRoomSwitch(final boolean status, final com.h3d.qqx5.framework.callcenter.NetworkErrorHandler<EventChangeChatResult> callback) {
        EventRequestChangeChat req = new EventRequestChangeChat();
        req.opType = status ? RoomStreamState.RSCT_OPEN.code : RoomStreamState.RSCT_CLOSE.code;
        req.roomId = getRoomType();
        req.sessionId = lastSeq;
        com.h3d.qqx5.framework.callcenter.RequestMgr.getInstance().sendRequestOnce(req, callback);
    }

    /**
     * The result object is passed as both key and payload, so RequestMgr can match it to the
     * pending request from requestRoomSwitch.
     */
    private void handleChangeChatResult(final EventChangeChatResult result) {
        com.h3d.qqx5.framework.callcenter.RequestMgr.getInstance().receiveResponse(result, result);
    }

    /**
     * Takes a status snapshot before and after the deputy-mic player id changes, then passes both
     * to updateDeputyMicLiveStatus so it can react to the difference.
     */
    private void handleRefreshDeputyMicInfo(com.h3d.qqx5.model.video.event.message.EventRefreshDeputyMicInfo rdmi) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleRefreshDeputyMicInfo) event:" + rdmi);
        
        // This snapshot must be taken before firstFlag is overwritten, or the before and after
        // states would be the same.
        IdHolder holder = new IdHolder();
        roomState.fillStatus(holder);
        
        roomState.config.firstFlag = rdmi.playerVid;
        
        IdHolder h2 = new IdHolder();
        roomState.fillStatus(h2);
        
        updateDeputyMicLiveStatus(holder, h2);
    }

    /**
     * Registers the audio listener before capture starts, so no early frames are missed. It then
     * schedules audioCheckTask 1 second later, and that task can look at audioDataSent.
     */
    @Override
    public void startCapture() {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(startCapture) ");
        com.h3d.qqx5.model.customservice.AnchorVideoManager.getInstance().setDataListener(anchorAudioListener);
        com.h3d.qqx5.model.customservice.AnchorVideoManager.getInstance().startAudioCapture();
        com.h3d.qqx5.framework.ui.UiHandler.getInstance().postDelayed(1000L, audioCheckTask);
    }

    /**
     * Undoes startCapture in reverse order: the pending check is removed first, so it cannot run
     * against a stopped capture, and the data listener is cleared before capture stops.
     */
    @Override
    public void stopCapture() {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(stopCapture) ");
        com.h3d.qqx5.framework.ui.UiHandler.getInstance().removeCallback(audioCheckTask);
        audioDataSent = false;
        com.h3d.qqx5.model.customservice.AnchorVideoManager.getInstance().setDataListener(null);
        com.h3d.qqx5.model.customservice.AnchorVideoManager.getInstance().stopCapture();
    }

    @Override
    public int getAppRoomType() {
        return ModuleManager.getInstance().getEngine().getType();
    }

    /**
     * Called when the service-room player starts. In a service room (flagL) invited watching is
     * stopped, and if the deputy mic is on, live watching is restarted.
     */
    @Override
    public void onServiceRoomPlayerStart() {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(onServiceRoomNotifyPlayerStartService) : mIsServiceRoom:" + flagL);
        setFlagM(true);
        if (flagL) {
            videoPlayer.stopInvitedWatch();
            if (isDeputyMicOn()) {
                startServiceRoomPlay();
            }
        }
    }

    /**
     * After the base setup, hooks the call-center connection: a reconnect tells the video engine
     * to recover, and a lost link tries to close the deputy mic.
     */
    @Override
    public void getDefaultResult(CallCenterInterface engine) {
        super.getDefaultResult(engine);
        callCenter.setListener(new CallCenter.Listener() {
            @Override
            public void onReady() {
                VideoModule.this.onCaptureReady();
            }

            @Override
            public void onLost() {
                VideoModule.this.tryCloseDeputyMic(false);
            }
        });
    }

    private void onCaptureReady() {
        if (videoPlayer != null) {
            videoPlayer.onCallCenterReconnected();
        }
    }

    /**
     * Stops the current live watch before starting again, so play always restarts from a fresh
     * stream instead of keeping the old one.
     */
    private void startServiceRoomPlay() {
        videoPlayer.stopWatchLive(true);
        videoPlayer.tryStartWatchLive();
    }

    /**
     * Wraps one FLV tag into an EventMicData and sends it raw. Example: header gives index 0, then
     * audio gives 1 and video gives 2, and an end tag sets the index back to 0.
     */
    private void sendFlvDataPack(byte[] data, FlvTagType type) {
        if (type == FlvTagType.audioPacket) { // 音频数据
            audioDataSent = true;
        }
        if ((type == FlvTagType.flvHeader) || (type == FlvTagType.flvEnd)) {
            com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(sendCEventFlvVideoDataPack) setIndex To 0:_dataTypex:" + type);

            countDl = 0;
        } else {
            countDl += 1;
        }
        EventMicData micdata = new EventMicData();
        micdata.data = data;
        // count is always 0 here, and only index changes from packet to packet.
        micdata.count = 0;
        micdata.index = countDl;
        com.h3d.qqx5.framework.callcenter.RequestMgr.getInstance().sendEventRaw(micdata);
    }

    @Override
    public com.h3d.qqx5.info.FloatPosition getVideoController2() {
        return guildCache;
    }

    @Override
    public void setVideoController(com.h3d.qqx5.info.FloatPosition _ctr) {
        guildCache = _ctr;
    }

    /**
     * Maps the rank type to its contest title: 1 to 4 have names, and any other value gives an
     * empty string.
     */
    @Override
    public String getRankTitle(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = "年度男神赛";
                break;
            case 2:
                str = "年度女神赛";
                break;
            case 3:
                str = "最强星主播赛";
                break;
            case 4:
                str = "最佳新晋主播赛";
        }
        return str;
    }

    @Override
    public void onEnterCustomServiceRoom() {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(onNotifyEnterCustomServiceRoom) ");
        if (roomView != null) {
            roomView.onOpen();
        }
    }

    /**
     * Replaces the quick-chat tag list only when the event has a non-empty names list. A null or
     * empty list keeps the current tags.
     */
    private void handleQuickSendChatMessageInfo(ChatNameListEvent qscmi) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleCEVentQuickSendChatMessageInfo) event:" + qscmi);
        if (qscmi != null) {
            if ((qscmi.names != null) && (qscmi.names.size() > 0)) {
                nameList = qscmi.names;
                if (roomView != null) {
                    roomView.setTags(nameList);
                }
            }
        } else {
            com.h3d.qqx5.utils.Logger2.error("VideoModule", "(handleCEVentQuickSendChatMessageInfo) event is null");
        }
    }

    /**
     * Picks the quick-chat words for this room. It tries guessWords keyed by the current room type
     * first. Otherwise it falls back to filteredWords keyed by room kind: linking anchor uses
     * personal, then concert, then union. Any other room, or no filtered words, clears the list
     * with null.
     */
    private void handleNotifyQuickSendChatMessageInfo(ChatWordListEvent qscmi) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleCEVentNotifyQuickSendChatMessageInfo) event:" + qscmi);
        if (qscmi != null) {
            // getRoomType() is autoboxed to an Integer key, the same key built explicitly on the
            // next line.
            if ((qscmi.guessWords != null) && (qscmi.guessWords.get(getRoomType()) != null)) {
                ArrayList<String> guessWords = qscmi.guessWords.get(Integer.valueOf(getRoomType()));
                updateSpeakQuicklyData(guessWords);
            } else {
                if ((qscmi.filteredWords != null) && (qscmi.filteredWords.size() > 0)) {
                    if (isLinkingAnchor()) {
                        ArrayList<String> filteredWords = qscmi.filteredWords.get(Integer.valueOf(RoomType.RT_PERSONAL.swigValue()));
                        updateSpeakQuicklyData(filteredWords);
                    } else if (isConcertRoom()) {
                        ArrayList<String> filteredWords = qscmi.filteredWords.get(Integer.valueOf(RoomType.RT_CONCERT.swigValue()));
                        updateSpeakQuicklyData(filteredWords);
                    } else if (isNormalRoom2()) {
                        ArrayList<String> filteredWords = qscmi.filteredWords.get(Integer.valueOf(RoomType.RT_UNION.swigValue()));
                        updateSpeakQuicklyData(filteredWords);
                    } else {
                        updateSpeakQuicklyData(null);
                    }
                } else {
                    updateSpeakQuicklyData(null);
                }
            }
        } else {
            com.h3d.qqx5.utils.Logger2.error("VideoModule", "(handleCEVentNotifyQuickSendChatMessageInfo) event is null");
        }
    }

    /**
     * Pushes new tags to the view only when they differ from nameList. Because the comparison is
     * false whenever either side is null, passing null always clears and re-pushes.
     */
    private void updateSpeakQuicklyData(ArrayList<String> toData) {
        boolean isSame = isSameSpeakQuicklyData(nameList, toData);
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(updateSpeakQuiklyDataIfIsUnSameData) ");
        if (!isSame) { // 判断两组数据是否一样
            nameList = toData;
            if (roomView != null) {
                roomView.setTags(nameList);
            }
        }
    }
    
    /**
     * True only when both lists are non-null, have equal length and match at every position.
     * Example: [a,b] against [a,c] stops at index 1 and returns false, and [a] against [a,b]
     * returns false on the size check.
     */
    private boolean isSameSpeakQuicklyData(ArrayList<String> fromData, ArrayList<String> toData) {
        boolean result = false;
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(isSameSpeakQuiklyData) ");
        if ((fromData == null) || (toData == null)) { // 判断是否有其中一个或两个数据是null
            result = false;
            com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(isSameSpeakQuiklyData) fromData == null || toData == null return false");
        } else if (fromData.size() == toData.size()) { // 判断数据长度是否相同
            // Despite its name, this local is set to true on the first mismatch, so the result is
            // its negation.
            boolean isSame = false;
            for (int i = 0; i < fromData.size(); i++) {
                if (!fromData.get(i).equals(toData.get(i))) {
                    isSame = true;
                    break;
                }
            }
            result = !isSame;

            com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(isSameSpeakQuiklyData) " + ("fromData.size() == toData.size() return:" + result));
        } else {
            com.h3d.qqx5.utils.Logger2.info("VideoModule", "(isSameSpeakQuiklyData) return false");
        }
        return result;
    }
    
    /**
     * Shows the personal-center red dot if any one of five conditions holds: a daily sign-in tip,
     * an accumulated sign-in tip, a system-setting dot, a guard-gift dot, or having signed in
     * today.
     */
    @Override
    public boolean hasPersonalRedPoint() {
        boolean isShowSignInRedPointTips = ModuleManager
                .getInstance()
                .getModule(com.h3d.qqx5.model.signin.SignInModuleApi.class)
                .isNotifyDaily();
        boolean isAccumlateRedPoint = ModuleManager
                .getInstance()
                .getModule(com.h3d.qqx5.model.signin.SignInModuleApi.class)
                .isNotifyAccumulate();
        boolean isNeedShowSystemSettingItemRedPoint = isNeedShowSystemSettingRedPoint();
        boolean isGuardingNotShow = isNeedShowGuardGiftNewVersionRedPoint();
        boolean isTodayISigned = ModuleManager
                .getInstance()
                .getModule(com.h3d.qqx5.model.signin.SignInModuleApi.class)
                .isSignedInToday();
        com.h3d.qqx5.utils.Logger2.info("VideoModule",
                ("(isPersenCenterItemShowRedPoinit) isShowSignInRedPointTips:" + isShowSignInRedPointTips + "_isNeedShowSystemSettingItemRedPoin:" + isNeedShowSystemSettingItemRedPoint));
        boolean result = false;
        if ((isShowSignInRedPointTips) || (isNeedShowSystemSettingItemRedPoint) || (isAccumlateRedPoint) || ((isGuardingNotShow) || (isTodayISigned))) {
            result = true;
        }

        return result;
    }

    /**
     * Routes the gift-effect response to RequestMgr, using the event as both key and payload, so
     * the waiting request's callback gets it.
     */
    private void handleSetGiftEffectRes(final SetGiftEffectRes res) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleCEventSetGiftEffectRes) msg:" + res);
        com.h3d.qqx5.framework.callcenter.RequestMgr.getInstance().receiveResponse(res, res);
    }

    @Override
    public ArrayList<TimedSlot> getRoomList2() {
        return chatItems;
    }

    @Override
    public void setRoomName(String _roomName) {
        roomName = _roomName;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public void setNoticeText(String _roomTitle) {
        roomTitle = _roomTitle;
    }

    @Override
    public String getNoticeText() {
        return roomTitle;
    }

    /**
     * Sets the notice to an empty string rather than null, so getNoticeText returns "" after it is
     * cleared.
     */
    @Override
    public void clearNoticeText() {
        roomTitle = "";
    }

    /**
     * Status notices update the view only until the service-room player has started (flagM). After
     * that they are only logged.
     */
    private void handleServiceRoomStatus(com.h3d.qqx5.model.customservice.event.CEventServiceRoomStatus notify) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleCEventServiceRoomServiceStatusNotify) event:" + notify.toString());
        if ((!flagM) && (roomView != null)) {
            roomView.setDescription(notify.text);
            // The room counts as open only when the status equals SRSS_SERVICE. Any other value
            // shows it as closed.
            boolean serverStatus = notify.status == com.h3d.qqx5.model.customservice.event.CEventServiceRoomStatus.ServiceStatus.SRSS_SERVICE.getValue();
            roomView.setOpen(serverStatus);
        }
    }

    private void handleSystemWarning(com.h3d.qqx5.model.video.event.message.EventSystemWarningMessage warning) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleCEventServiceRoomServiceStatusNotify) event:" + warning.toString());
        if (roomView != null) {
            roomView.setKey(warning.message);
        }
    }

    /**
     * Returns anchorFlag, which is a separate flag from active, the one read by isMuted2.
     */
    @Override
    public boolean isRoomMuted() {
        return anchorFlag;
    }

    /**
     * Binds one room cell: it works out a share status from holder.row, chooses a posting image or
     * a share-preview URL, and loads it into the icon. When useRounded is set, the image is scaled
     * to 114 by 110 dp.
     */
    @Override
    public void bindItemView(ItemViewHolder holder) {
        // Row to status: 0 or 2 gives Wait, 3 gives Playing, 5 gives Locked, and any other row
        // keeps Closed.
        int shareStatus = RoomStatus.VRS_Closed.swigValue();
        if ((holder.row == 2) || (holder.row == 0)) {
            shareStatus = RoomStatus.VRS_Wait.swigValue();
        } else if (holder.row == 3) {
            shareStatus = RoomStatus.VRS_Playing.swigValue();
        }
        if (holder.row == 5) {
            shareStatus = RoomStatus.VRS_LOCKED.swigValue();
        }
        final boolean onLine = holder.column == VideoRoomType.VRT_VIDEO.swigValue();
        final boolean isMine = holder.selected;
        
        // A posting image is used only for video rooms that have a non-empty label and a non-zero
        // timestamp.
        final boolean hasPosting = !TextUtils.isEmpty(holder.label) && (onLine) && (holder.timestamp != 0L);
        
        final boolean readyToPlay = holder.row == RoomStatus.VRS_Playing.swigValue();
        // Scaling applies only to enabled, playing cells that show no posting image.
        boolean useRounded = (!hasPosting) && (holder.enabled) && (readyToPlay);
        String url;
        int roomType;
        if (hasPosting) {            
            url = getPosingDownloadUrl(isMine, holder.timestamp);
        } else {
            roomType = holder.index;
            url = getShareUrlFull(shareStatus, holder.column, holder.count, holder.timestamp, roomType);
        }
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is stored under a second tag key, and set to null when it is empty, so the cell
        // does not keep a URL from an earlier binding.
        if ((url != null) && (url.length()>0)) {
            holder.iconView.setTag(com.tencent.tmgp.MGCForAndroid.R.id.tag_second, url);
        } else {
            holder.iconView.setTag(com.tencent.tmgp.MGCForAndroid.R.id.tag_second, null);
        }
        View iconView = holder.iconView;
        iconView.setTag(iconView.getTag());
        // Copied into a final local so the async callback below can use it.
        final boolean squareCopy = useRounded;
        Drawable avatar = DrawableHelper.getLoader().loadInto(holder.text, url, holder.iconView, com.tencent.tmgp.MGCForAndroid.R.drawable.search_roommoren, new ImageLoadCallback() {
            // Runs when the async load finishes. It uses the same scaling rule as the direct path
            // below, so a late image looks the same as one returned right away.
            @Override
            public void onImageLoaded(String imageUrl, View view, Drawable drawable) {
                if(drawable != null){
                    if (squareCopy) {
                        Bitmap bitmap2 = BitmapUtils2.toBitmap(drawable);
                        if(bitmap2 != null){
                            Bitmap bitmap3 = BitmapUtils2.scaleBitmap(bitmap2, DensityUtil.dpToPx(114.0F), DensityUtil.dpToPx(110.0F));
                            ((ImageView) view).setImageBitmap(bitmap3);
                        }
                    }else{
                        ((ImageView) view).setImageDrawable(drawable);
                    }
                }
            }
        });
        // Handles a drawable returned at once. If it cannot be turned into a bitmap, it is set
        // unscaled.
        if (useRounded && avatar != null) {
            Bitmap bitmap = BitmapUtils2.toBitmap(avatar);
            if(null != bitmap){
                Bitmap sBitmap = BitmapUtils2.scaleBitmap(bitmap, DensityUtil.dpToPx(114.0F), DensityUtil.dpToPx(110.0F));
                holder.iconView.setImageBitmap(sBitmap);
            }else{
                holder.iconView.setImageDrawable(avatar);
            }
        }else{
            holder.iconView.setImageDrawable(avatar);
        }
    }

    @Override
    public void markServiceRoomShown() {
        bShown = true;
    }

    @Override
    public boolean isServiceRoomShown() {
        return bShown;
    }

    /**
     * Does nothing when listeners is null, so callers need not check whether the list exists.
     */
    @Override
    public void addListener(FollowStateListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(FollowStateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Tells every registered listener the new follow state, in the order they were added.
     */
    private void notifyListeners(boolean followStatus, long followAnchorId) {
        if (listeners != null) {
            for (final FollowStateListener l : listeners) {
                l.onFollowStateChanged(followStatus, followAnchorId);
            }
        }
    }

    /**
     * Returns an empty string instead of null when no share config has been received.
     */
    public String getRoomDescription() {
        return giftInfo == null ? "" : giftInfo.shortVideoShareUrl;
    }

    /**
     * Builds a ReportAnchor with roomType -1 and sends it with a timeout, using the request's
     * hashCode as the key that ties it to its response.
     */
    @Override
    public void sendGiftMessage(long anchorQq, String anchorName, int reportType, String reportCotent, byte[] picture, NetworkErrorHandler callback) {
        ReportAnchor holder = new ReportAnchor();
        holder.anchorQq = anchorQq;
        holder.roomType = -1;
        holder.reportType = reportType;
        holder.anchorName = anchorName;
        holder.reportContent = reportCotent;
        holder.picture = picture;
        com.h3d.qqx5.framework.callcenter.RequestMgr.getInstance().sendRequestWithTimeout(holder, callback, holder.hashCode());
    }

    @Override
    public List<String> getDoList() {
          return pendingMessages;
    }

    /**
     * Saves the mute choice, then sets playback volume to 0 when muted or 255 when unmuted.
     */
    @Override
    public void changeMuteStatus(final boolean isMute) {
        Logger2.info("VideoModule", "(changeMuteStatus) isMute:" + isMute);
        saveMuteStatus(isMute);
        if (isMute) {
            setPlaybackVolume(0);
        } else {
            setPlaybackVolume(255);
        }
    }

    /**
     * Only sets the active flag. It does not save anything or change volume, unlike
     * changeMuteStatus.
     */
    @Override
    public void setMuted(boolean isMuted) {
        active = isMuted;
    }
    
    @Override
    public boolean isMuted2() {
        return active;
    }
    
    public interface RoomListener {
        void onEvent();

        void onStateChanged(int state, boolean cache);
        
        void onCancel();
    }
    
    public interface CloseListener {
        void onDone();
    }

    public interface StateCallback {
        void onStart3();

        void onExit();
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Rocket-box countdown. Each tick writes the remaining seconds to countdownStartTime and the
     * view, and finishing clears the module's boxCountDown reference.
     */
    class RocketBoxCountDown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RocketBoxCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Subtracts one from the whole seconds left. Example: 5999 ms gives 5 - 1 = 4, and
            // 1500 ms gives 0, which marks the box state as 2.
            long second = millisUntilFinished / 1000 - 1;
            Logger2.debug("宝箱倒计时", String.valueOf(second));
            countdownStartTime = second;

            Logger2.info("VideoModule", "RocketBoxTimeCountDown onTick:" + second);

            if (second == 0) {
                boxState=2;
            }

            if (roomView != null) {
                String time = TimeUtils.formatSeconds(second);
                roomView.setCount(second, time);
            }

        }

        /**
         * Resets the seconds to 0 and drops the module's reference to the timer, so a new
         * countdown can be created later.
         */
        @Override
        public void onFinish() {
            Logger2.info("VideoModule", "RocketBoxTimeCountDown onFinish()");
            countdownStartTime = 0L;
            if (boxCountDown != null) {
                boxCountDown.cancel();
                boxCountDown = null;
            }
        }
    }
}
