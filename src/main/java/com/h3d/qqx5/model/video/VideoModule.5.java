/*
 * Handles the server's reply to an enter-room request for a video room and keeps the client-side
 * state of that room: vip level, room flags, live detail, deputy mic and split-screen status, and
 * the free gift skin timers. handleEnterRoomResult ignores replies whose serial id differs from
 * currentSerialId. It copies the reply into anchorRoomData and roomState, then compares snapshots
 * of the live, deputy mic and split-screen state taken before and after liveDetail is replaced,
 * which drives the video player. It ends by building an EnterRoomResult and handing it to
 * RequestMgr. The free gift skin logic sorts the configured resources by start time, picks the
 * first one that has not ended, and posts delayed re-checks on the UI handler; each pending check
 * is held in taskMap so clearFreeFlowActivityCheckRunnables can cancel all of them when leaving
 * the room.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.core.videoroom.EnterRoomRequest;
import com.h3d.qqx5.core.videoroom.EnterRoomResult;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.core.videoroom.LiveState;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.core.videoroom.VideoRoomState;
import com.h3d.qqx5.c.t.base.IdHolder;
import com.h3d.qqx5.video.skin.VideoRoomSkinInfo;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.server.ServerClock;
import com.h3d.qqx5.model.video.display.DisplayManager;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.EnterRoomResponse;
import com.h3d.qqx5.model.video.job.VideoJob;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.LogUtil;
import com.h3d.qqx5.view.room.VideoRoomUiNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi {
    private static final int INVALID_VALUE = -999;
    /**
     * Assigned from the reply's concertSession only when the room turns out to be a concert room.
     */
    private int concertSession;
    private boolean boxEnabled;
    private boolean linkMicFlag;
    private boolean anchorOnline;
    private int pendingSeq;
    private VideoJob videoJob;
    private long recordTime;
    private long reportTime;
    private boolean enterFlag;
    private AtomicInteger counter;
    private boolean roomLocked;
    private RefreshCallback closeCallback;
    private int vipLevel;
    /**
     * Copied from res.status only when entry succeeds; a failed reply leaves the previous value.
     */
    private int enterStatus;
    private int picIndex;
    private boolean chatBanned;
    public boolean isLoaded;
    public int roomId;
    public boolean inRoom;
    public boolean concertRoom;
    public boolean linkingAnchor;
    public boolean forbidChat;
    public boolean serviceRoom;
    public boolean deputyMicOn;
    public ArrayList<AnchorTaskInfo> giftRecords;
    boolean firstEnter;
    private boolean playing;
    private DisplayManager displayManager;
    private VideoRoomUiNotifier uiNotifier;
    private int chatLimit;
    private boolean isShowingBuff;
    private VideoRoomHelper giftPoolPrimary;
    private VideoRoomHelper giftPoolSecondary;
    private StringBuilder logBuilder;
    private StringBuilder chatLogBuilder;
    private StringBuilder tipBuilder;
    /**
     * Refilled by transformData on every reply whose serial id matches, including failed ones, and
     * read for gift count, free seats and seat counts.
     */
    private VideoRoomEnterRoomInfo anchorRoomData;
    /**
     * Created lazily by the first matching reply and then reused, so fields that a later reply
     * does not touch keep their earlier values.
     */
    private RoomStateInfo roomState;
    /**
     * Reset to 0 only at the end of a successful entry.
     */
    private int enterRetryCount;
    /**
     * Keys are built from the runnable's hashCode plus its toString, so each posted check has its
     * own entry until it runs or the map is cleared.
     */
    private HashMap<String, Runnable> taskMap;
    private VideoEngineManager videoPlayer;
    /**
     * Compared with res.serialId so that a reply to an older enter request is dropped.
     */
    private int currentSerialId;
    private boolean paused;
    private float zoomScale;
    private int freeTakeSeatLeft;
    private VideoRoomSkinInfo roomSkinInfo;
    private int uploadGifGuardLevel;
    private int levelLimit;
    private boolean danmakuOn;
    private List<String> roomTags;
    /**
     * Replaced on every matching reply, whatever the result, and exposed by getRoomEnterResult.
     */
    private EnterRoomResult enterResult;
    private int tagSwitch;
    private boolean tagOn;
    /**
     * When present, its room id is overwritten with the id from each matching reply, including
     * failed ones.
     */
    private EnterRoomRequest enterRequest;
    private Context context;
    /**
     * Supplies the current server time as an int, which all free skin checks compare with the long
     * start and end times of the resources.
     */
    private ServerClock serverClock;

    public interface RoomListener {
        void onEvent();

        void onStateChanged(int state, boolean isEnable);

        void onCancel();
    }

    /**
     * Holds one title entry and formats it for display as the name, an optional level, a suffix
     * and an anchor bonus note.
     */
    class TitleInfo {
        public int index;
        public String name = "";
        public int level;
        public String suffix = "";

        public int anchorBonus;

        @Override
        public String toString() {
            String r = "";
            // A zero level with the suffix "天" is shown as the name plus the fixed permanent
            // label, and the bonus is left out in that case.
            if (!TextUtils.isEmpty(suffix) && level == 0 && suffix.equals("天")) {
                r = name + "*" + "永久";
            } else {
                char separator = 0x2A;

                String bonusStr = "";
                // The bonus note is added only for a positive anchorBonus; zero or negative gives
                // nothing.
                if (anchorBonus > 0) {
                    bonusStr = "（主播等级加成" + anchorBonus + "%）";
                }
                // The level and its separator are left out when level is 0. Example: name "A",
                // level 3, suffix "天", anchorBonus 10 gives A, the separator, 3, 天, then the bonus
                // note with 10%.
                r = name + (level == 0 ? "" : separator + "" + level) + (TextUtils.isEmpty(suffix) ? "" : suffix) + bonusStr;
            }

            return r;
        }
    }

    public interface RefreshCallback {
        public void onRefresh();
    }

    public interface CloseListener {
        public void onDone();
    }

    public interface ResultListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Consumes the enter-room reply, updates the module state and always forwards a result to
     * RequestMgr unless the serial id does not match, in which case nothing at all changes.
     */
    public void handleEnterRoomResult(EnterRoomResponse res) {
        LogUtil.info("VideoModule[EnterRoom]", "(HandleCEventVideoRoomEnterRoomRes) : event back...");
        LogUtil.debug("VideoModule", "handleVideoRoomEnterRoomInfo: "
                + "CEventVideoRoomEnterRoomRes result : " + res.describe());
        UserBehavior.recordUserAction("enter_room", true, true, System.currentTimeMillis(), null);
        // A stale reply is only logged; no state is changed and RequestMgr receives nothing for
        // it.
        if (res.serialId != currentSerialId) {
            LogUtil.error("VideoModule[EnterRoom]", "(HandleCEventVideoRoomEnterRoomRes) "
                    + ": serialId not match : current :" +
                    currentSerialId + "_res:" + res.serialId);
        } else {
            // The alert is shown only when title, description and close text are all non-null,
            // whatever the entry result.
            if (res.title != null && res.description != null && res.closeDescription != null) {
                showAlert(res.title, res.description, res.closeDescription, res.liveUrl);
            } else {
                LogUtil.error("VideoModule", "(HandleCEventVideoRoomEnterRoomRes) : res.m_title res.m_description res.m_close_description:"
                        + res.title + " " + res.description + " " + res.closeDescription);
            }

            // Taken before the expiry check below zeroes the level, so notifyVipExpired later gets
            // the level the user had before it ran out.
            int previousVip = res.roomInfo.vipLevel;

            // -1 days left means the vip has expired
            if (res.roomInfo.vipLeftDays == -1) {
                LogUtil.debug("VideoModule", "(handleVideoRoomEnterRoomInfo) : vip过期了...");
                res.roomInfo.vipLevel = 0;
                res.roomInfo.bonus = 0;
            }
            setSelfVipLevel(res.roomInfo.vipLevel);

            // These three values go into EnterRoomResult on both the audience-full branch and the
            // normal branch.
            int cd = res.chatCdTime;
            int hongbaoIndex = res.tag;
            int tmpGuardLevel = res.guardLevel;

            parseIconOrder(res.coverUrl);

            // Runs before the result is checked, so anchorRoomData and freeTakeSeatLeft are
            // updated even when entry fails.
            anchorRoomData.transformData(res);
            int tmpGiftCount = anchorRoomData.giftCount;
            freeTakeSeatLeft = anchorRoomData.freeTakeSeatLeft;
            roomSkinInfo.updateRoomSkinLevelInfoWhenEnterRoom(anchorRoomData.maxSeats, anchorRoomData.seatCount);

            LogUtil.debug("VideoModule", "(handleVideoRoomEnterRoomInfo) :after set mFreeTakeSeatLeft:" + freeTakeSeatLeft);

            // Set for every matching reply, including failed ones.
            inRoom = true;
            VideoRoomState roomInfo = res.roomInfo;
            if (roomState == null) {
                roomState = new RoomStateInfo();
            }

            // First success block: copies the room flags and basic state that the later code and
            // the getters depend on.
            if (res.result == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS.ordinal()) {
                enterStatus = res.status;
                picIndex = res.picIndex;
                uploadGifGuardLevel = res.uploadGifGuardLevel;
                serviceRoom = res.roomInfo.serviceRoom;
                setDeputyMicOn(res.roomInfo.deputyMicOn);
                concertRoom = res.roomInfo.concert;
                linkingAnchor = res.roomInfo.linking;
                roomId = res.roomId;
                LogUtil.info("VideoModule[EnterRoom]", "(HandleCEventVideoRoomEnterRoomRes) enter room "
                        + "succ... new m_room_id : " + roomId +
                        "_mUploadGifGuardLevel:" + uploadGifGuardLevel + "_mIsServiceRoom:" + serviceRoom);
                roomState.roomId = res.roomId;
                roomState.setOpen(roomInfo.open);
                roomState.setRestricted(roomInfo.restricted);
                roomState.concert = roomInfo.concert;
                notifyConcertStateChanged(roomInfo.concert);
                // isLoaded is only ever set to true here, for an open, unrestricted concert room;
                // it is never cleared in this method.
                if (roomInfo.concert && !roomInfo.restricted && roomInfo.open) {
                    isLoaded = true;
                }
                roomState.score = roomInfo.score;
                roomState.anchorName = roomInfo.anchorName;
                roomState.levelCap = roomInfo.levelCap;
                roomState.banFlags = roomInfo.banFlags;
                roomLocked = roomInfo.locked;
                boxEnabled = roomInfo.boxEnabled;
                linkMicFlag = roomInfo.linking;
                anchorOnline = roomInfo.isOnline;
                LogUtil.debug("VideoModule", "HandleCEventVideoRoomEnterRoomRes:  "
                        + roomInfo.banFlags + " !!! : banned: " +
                        getBannedFlag(roomInfo.banFlags));
                // chatBanned is true exactly when bit 3 of banFlags is set, for example banFlags
                // 12 gives 8 and so it is true, while banFlags 4 gives 0.
                if (getBannedFlag(roomInfo.banFlags) > 0) {
                    chatBanned = true;
                } else {
                    chatBanned = false;
                }
                roomTags = res.roomInfo.tags;
            }

            // The rank is applied for any result, not only on success.
            setRoomIndex(roomInfo.rank);

            // The tag switch and flag come from the reply's live detail for any result and are
            // pushed to the notifier when one is set.
            tagSwitch = res.roomInfo.liveDetail.tagSwitch;
            tagOn = res.roomInfo.liveDetail.tagOn;
            if (uiNotifier != null) {
                uiNotifier.setEntryFlag(tagSwitch, tagOn);
            }

            // Second success block. The order matters: the old live, split-screen and mic state
            // must be read from roomState before liveDetail is replaced, or the comparisons
            // further down would see no change.
            if (res.result == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS.ordinal()) {
                videoPlayer.onEnterRoom();
                prepareRoomViews();
                roomState.nickname = roomInfo.nickname;
                setRoomTitle(VideoStringUtil.toDisplayText(roomInfo.titleData));
                roomState.ownerId = roomInfo.ownerId;
                roomState.ownerName = roomInfo.ownerName;
                roomState.roomType = roomInfo.roomType;
                roomState.roomLevel = roomInfo.roomLevel;
                roomState.createTime = roomInfo.createTime;
                roomState.audienceCount = roomInfo.audienceCount;
                roomState.maxAudience = roomInfo.maxAudience;
                roomState.fansCount = roomInfo.fansCount;
                roomState.popularity = roomInfo.popularity;
                roomState.roomTag = roomInfo.roomTag;
                roomState.guardCount = roomInfo.guardCount;
                roomState.levelCap = roomInfo.levelCap;
                roomState.announcement = roomInfo.announcement;
                roomState.welcomeText = roomInfo.welcomeText;
                firstEnter = res.firstEnter;
                LogUtil.debug("roomAnchorName", "roomAnchorName:Module " + roomInfo.anchorName);

                // snapshot the state before the live detail is replaced
                LiveState oldLiveState = new LiveState();
                // fillLiveState and fillMicStatus read from roomState.liveDetail, so these first
                // calls capture the state of the previous room or session.
                roomState.fillLiveState(oldLiveState);
                // getSplitScreenInfo reads the current liveDetail, so calling it before and after
                // the replacement yields the old and new values.
                SplitScreenInfo oldSplitScreen = getSplitScreenInfo();
                IdHolder oldMicStatus = new IdHolder();
                roomState.fillMicStatus(oldMicStatus);
                LogUtil.verbose("VideoModule",
                        "handleVideoRoomEnterRoomInfo---mCVideoRoomClient.m_live_detail     ", roomInfo.liveDetail.toString());
                // From here on every read of roomState describes the new room.
                roomState.liveDetail = roomInfo.liveDetail;
                LiveState newLiveState = new LiveState();
                roomState.fillLiveState(newLiveState);
                SplitScreenInfo newSplitScreen = getSplitScreenInfo();
                IdHolder newMicStatus = new IdHolder();
                roomState.fillMicStatus(newMicStatus);

                refreshRankInfo();
                refreshGuardInfo();
                concertRoom = res.roomInfo.concert;
                linkingAnchor = res.roomInfo.linking;
                forbidChat = res.forbidChat;
                playing = res.roomInfo.playing;
                updateIconList(buildIconVector(roomState.iconIds));
                // Each update compares the old snapshot with the new one; the deputy mic update
                // starts or stops streams only when the two differ.
                updateLiveStatus(oldLiveState, newLiveState);
                updateDeputyMicLiveStatus(oldMicStatus, newMicStatus);
                updateSplitScreen(oldSplitScreen, newSplitScreen);
                LogUtil.debug("VideoModule", "收到: 进房消息演唱会场次" + res.concertSession + "mUINotifier=="
                        + uiNotifier);
                // Concert rooms record the session and refresh the gift list; other rooms run the
                // free gift skin check instead.
                if (isConcertRoom()) {
                    concertSession = res.concertSession;
                    if (uiNotifier != null) {
                        LogUtil.debug("VideoModule",
                                "cacheConcertVideoGiftUsableIDs: 通知界面礼物列表改变了~！演唱会场次"
                                + res.concertSession);
                        uiNotifier.onGiftListChanged();
                    }
                } else {
                    checkFreeFlowSkin();
                }
                enterRetryCount = 0;
                // A value of 0 sends no notice, -1 sends the expiry notice with the level from
                // before it was cleared, and any other value sends the days left with the current
                // vipLevel.
                if (roomInfo.vipLeftDays != 0) {
                    if (roomInfo.vipLeftDays == -1) {
                        notifyVipExpired(previousVip);
                    } else {
                        notifyVipLeftDay(vipLevel, roomInfo.vipLeftDays);
                    }
                }
            }

            // Converts the numeric result back to the enum so the audience-full case can be
            // recognised.
            VideoRoomErrorCode errorCode = VideoRoomErrorCode.swigToEnum(res.result);
            if (enterRequest != null) {
                enterRequest.setRoomId(res.roomId);
            }

            // When the audience is full, the result carries zero vip level and sequence, does not
            // forbid chat, and keeps only the concert and linking flags of the room.
            if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_FAIL_AUDIENCE_FULL) {
                enterResult = new EnterRoomResult(errorCode, 0, 0, 0, false,
                        res.offset, res.roomId, cd, hongbaoIndex, 0, tmpGuardLevel);
                enterResult.setConcert(res.roomInfo.concert);
                enterResult.setLinking(res.roomInfo.linking);
            } else {
                // Any other result, failures included, gets the full set of room details copied
                // from the reply.
                boolean chatForbidden = res.forbidChat;
                enterResult = new EnterRoomResult(errorCode, vipLevel, pendingSeq, 0, chatForbidden,
                        res.offset, res.roomId, cd, hongbaoIndex, 0, tmpGuardLevel);
                enterResult.frameCount = res.roomInfo.frameCount;
                enterResult.setPlayerCount(res.roomInfo.playerCount);
                enterResult.setConcert(res.roomInfo.concert);
                enterResult.setLinking(res.roomInfo.linking);
                enterResult.setRestricted(res.roomInfo.restricted);
                enterResult.setOpen(res.roomInfo.open);
                enterResult.setNickname(res.roomInfo.nickname);
                enterResult.setAnimating(res.roomInfo.isAnimating);
                enterResult.setPlaying(res.roomInfo.playing);
                enterResult.extraInfo = res.extraInfo;
                enterResult.animName = res.roomInfo.animName;
                enterResult.deputyMicOn = res.roomInfo.deputyMicOn;
                enterResult.serviceRoom = res.roomInfo.serviceRoom;
                enterResult.iconText = ChatItemTextView.encodeTags(res.roomInfo.iconName);
                enterResult.groupId = res.roomInfo.groupId;
                enterResult.groupName = res.roomInfo.groupName;
                LogUtil.debug("VideoModule", "isOpen======: " + res.roomInfo.open);
            }

            // The shared request manager receives both the raw reply and the result built here, on
            // every non-stale path.
            RequestMgr.getInstance().receiveResponse(res, enterResult);
        }
    }

    /**
     * 对FreeGiftSkinResourceList按照活动开始时间进行排序
     *
     * @param freeGiftSkinResourceList
     */
    private void sortByBeginTime(List<FreeGiftSkinResource> freeGiftSkinResourceList) {
        // Sorts the list in place, ascending by start time; equal start times put the later end
        // time first. Example: two resources starting at 100 and ending at 200 and 300 are ordered
        // 300 first, then 200.
        Collections.sort(freeGiftSkinResourceList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByBeginTime((FreeGiftSkinResource) o1, (FreeGiftSkinResource) o2);
            }

            public int compareByBeginTime(FreeGiftSkinResource l, FreeGiftSkinResource r) {
                long left = l.getStartTime();
                long right = r.getStartTime();
                if (left > right) {
                    return 1;
                } else if (left < right) {
                    return -1;
                } else {
                    return -Long.valueOf(l.getEndTime()).compareTo(r.getEndTime());
                }
            }
        });
    }

    /**
     * 处理免费礼物
     */
    public void checkFreeFlowSkin() {
        // After sorting, picks the first resource whose end time is not earlier than the server
        // time and starts timed checks for it; only that one resource is handled per call.
        boolean existBeginTimeIsBigger = false;
        List<FreeGiftSkinResource> freeGiftSkinResourceList = getGiftConfigManager().getSkinResources();
        sortByBeginTime(freeGiftSkinResourceList);
        int currentServerTime = this.serverClock.getServerTime();
        // An empty or null list, or a list where every resource has ended, ends in a close notice
        // to the UI and no timer.
        if (freeGiftSkinResourceList != null && freeGiftSkinResourceList.size() > 0) {
            for (int i = 0; i < freeGiftSkinResourceList.size(); i++) {
                FreeGiftSkinResource freeGiftSkinResource = freeGiftSkinResourceList.get(i);
                // Example: at time 500 with resources 100–400, 450–600 and 700–900, the first is
                // skipped and 450–600 is checked, even though 700–900 also lies ahead.
                if (freeGiftSkinResource != null && currentServerTime <= freeGiftSkinResource.getEndTime()) {
                    existBeginTimeIsBigger = true;
                    checkFreeFlowActivityTime(freeGiftSkinResource.getStartTime(), freeGiftSkinResource.getEndTime());
                    LogUtil.debug("VideoModule", "handleFreeFlowSkin配置的活动列表里有需要检查的begin" + freeGiftSkinResource.getStartTime());
                    break;
                }
                LogUtil.debug("VideoModule", "handleFreeFlowSkin配置的活动列表里跳出循环begin" + freeGiftSkinResource.getStartTime());
            }
            if (!existBeginTimeIsBigger) {
                notifyNoFreeFlowSkin();
                LogUtil.error("VideoModule", "handleFreeFlowSkin当前时间在所有配置时间结束点之后");
                LogUtil.debug("VideoModule", "handleFreeFlowSkin配置的活动列表里没有有需要检查的");
            }
        } else {
            notifyNoFreeFlowSkin();
            LogUtil.error("VideoModule", "handleFreeFlowSkin配置信息是空的");
        }
    }

    @Override
    public FreeGiftSkinResource getDefaultFreeFlowSkin() {
        // Never returns null: without a configured default it falls back to a new resource built
        // from the context.
        FreeGiftSkinResource freeGiftSkinResource = this.getGiftConfigManager().getDefaultSkinResource();
        if (freeGiftSkinResource == null) {
            freeGiftSkinResource = new FreeGiftSkinResource(context);
        }
        return freeGiftSkinResource;
    }

    @Override
    public FreeGiftSkinResource getLastFreeFlowSkin() {
        // Same fallback as the default skin: a fresh resource from the context when nothing is
        // configured.
        FreeGiftSkinResource freeGiftSkinResource = this.getGiftConfigManager().getLastSkinResource();
        if (freeGiftSkinResource == null) {
            freeGiftSkinResource = new FreeGiftSkinResource(context);
        }
        return freeGiftSkinResource;
    }

    @Override
    public FreeGiftSkinResource getFreeFlowSkinByTime() {
        int currentServerTime = this.serverClock.getServerTime();
        List<FreeGiftSkinResource> freeGiftSkinResourceList = getGiftConfigManager().getSkinResources();
        sortByBeginTime(freeGiftSkinResourceList);
        for (int i = 0; freeGiftSkinResourceList != null && i < freeGiftSkinResourceList.size(); i++) {
            FreeGiftSkinResource freeGiftSkinResource = freeGiftSkinResourceList.get(i);
            if (freeGiftSkinResource != null) {
                // The start is inclusive and the end exclusive here, while checkFreeFlowSkin
                // accepts a resource whose end equals the current time.
                if (currentServerTime >= freeGiftSkinResource.getStartTime() && currentServerTime < freeGiftSkinResource.getEndTime()) {
                    LogUtil.debug("VideoModule", "getFreeFlowSkinResourceByTime取检查的beginTime" + freeGiftSkinResource.getStartTime());
                    return freeGiftSkinResource;
                }
            }
        }
        return null;
    }

    /**
     * 检查接收到的活动结束时间是否合法
     *
     * @param startTime
     * @param endTime
     */
    private void checkFreeFlowActivityTime(long startTime, long endTime) {
        // Decides, from where the server time falls relative to the range, whether to wait for the
        // start, wait for the end, or move on to the next resource; each timer calls this method
        // again when it fires.
        int currentServerTime = this.serverClock.getServerTime();
        LogUtil.debug("VideoModule", "checkFreeFlowActivityTime()currentServerTime" + currentServerTime + "beginTimeLong" + startTime + "endTimeLong" + endTime);
        // Before the start, two checks are posted, one at the start and one at the end. Example:
        // now 100, start 150, end 300 gives delays of 50 and 200.
        if (currentServerTime < startTime) {
            postCheckFreeFlowActivityTime(startTime, endTime, startTime - currentServerTime);
            long distanceToEndTime = endTime - currentServerTime;
            if (distanceToEndTime > 0) {
                postCheckFreeFlowActivityTime(startTime, endTime, distanceToEndTime);
            }
        } else if (currentServerTime > endTime) {
            notifyNoFreeFlowSkin();
            LogUtil.debug("VideoModule", "checkFreeFlowActivityTime上次检查的过了结束点");
            checkFreeFlowSkin();
        } else {
            notifyNoFreeFlowSkin();
            postCheckFreeFlowActivityTime(startTime, endTime, endTime - currentServerTime);
        }
    }

    /**
     * Forwards to the UI notifier's onClose and does nothing when no notifier is set.
     */
    private void notifyNoFreeFlowSkin() {
        if (uiNotifier != null) {
            uiNotifier.onClose();
        }
    }

    /**
     * 向handler抛runnable并存在管理集合中
     *
     * @param startTime 活动开始时间
     * @param endTime   活动结束时间
     * @param delay     延时时间
     */
    private void postCheckFreeFlowActivityTime(final long startTime, final long endTime, long delay) {
        // When it fires, the runnable removes its own entry from taskMap and then runs the time
        // check again, which may post further runnables.
        Runnable freeFlowActivityTimeCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Inside run, hashCode() and toString() refer to the anonymous runnable itself, so
                // this key matches the one used when it was stored.
                String runnableKey = hashCode() + this.toString();
                taskMap.remove(runnableKey);
                LogUtil.debug("VideoModule", "postCheckFreeFlowActivityTime倒计时定时器管理集合正常退出==" + runnableKey + "==size" + taskMap.size());
                checkFreeFlowActivityTime(startTime, endTime);
            }
        };
        String runnableKey = freeFlowActivityTimeCheckRunnable.hashCode() + freeFlowActivityTimeCheckRunnable.toString();
        // Stored before posting, so clearFreeFlowActivityCheckRunnables can cancel it at any time
        // until it runs.
        taskMap.put(runnableKey, freeFlowActivityTimeCheckRunnable);
        LogUtil.debug("VideoModule", "postCheckFreeFlowActivityTime倒计时定时器管理集合添加" + runnableKey + "===size" + taskMap.size());
        // The delay is multiplied by 1000 before posting; a negative or zero delay is passed
        // through unchanged.
        UiHandler.getInstance().postDelayed(1000L * delay, freeFlowActivityTimeCheckRunnable);
    }

    /**
     * 退房清理后台免费换皮检查定时器并将管理集合清空
     */
    @Override
    public void clearFreeFlowActivityCheckRunnables() {
        // Removes every stored runnable from the UI handler first and then empties the map, so no
        // cancelled check can still call back into this module.
        if (taskMap != null) {
            for (Map.Entry entry : taskMap.entrySet()) {
                UiHandler.getInstance().removeCallback((Runnable) entry.getValue());
                LogUtil.debug("VideoModule", "clearFreeFlowerActivityCheckRunnableControler退房清理免费换活动定时器key==" + (String) entry.getKey() + "===size" + taskMap.size());
            }
            taskMap.clear();
            LogUtil.debug("VideoModule", "退房清理免费换活动定时器后集合的大小size" + taskMap.size());
        }
    }

    @Override
    public EnterRoomResult getRoomEnterResult() {
        return enterResult;
    }

    /**
     * Resets the concert, linking, forbid-chat and service-room flags; deputyMicOn and the other
     * room state are left unchanged.
     */
    @Override
    public void resetRoomStatusFlags() {
        concertRoom = false;
        linkingAnchor = false;
        forbidChat = false;
        serviceRoom = false;
    }

    @Override
    public boolean isConcertRoom() {
        return concertRoom;
    }

    @Override
    public boolean isLinkingAnchor() {
        return linkingAnchor;
    }

    @Override
    public boolean isForbidChat() {
        return forbidChat;
    }

    @Override
    public boolean isServiceRoom() {
        return serviceRoom;
    }

    @Override
    public boolean isNormalRoom() {
        // A room counts as normal only when it is neither a concert, a linking nor a service room;
        // forbidChat plays no part.
        return !concertRoom && !linkingAnchor && !serviceRoom;
    }

    @Override
    public boolean isDeputyMicOn() {
        return deputyMicOn;
    }

    @Override
    public void setDeputyMicOn(boolean deputyMicOn) {
        this.deputyMicOn = deputyMicOn;
    }

    /**
     * Passes the concert flag to both gift pool helpers, skipping any that is null.
     */
    private void notifyConcertStateChanged(boolean isConcert) {
        if (giftPoolPrimary != null) {
            giftPoolPrimary.setConcertState(isConcert);
        }
        if (giftPoolSecondary != null) {
            giftPoolSecondary.setConcertState(isConcert);
        }
    }

    // bit 3 of the ban flags marks the room as banned
    private int getBannedFlag(int bannedInfo) {
        return bannedInfo & (8);
    }

    public SplitScreenInfo getSplitScreenInfo() {
        // Reads the split-screen info straight from the current liveDetail of roomState, with no
        // copy made.
        return roomState.liveDetail.splitScreen;
    }

    /**
     * Compares the deputy mic status from before and after the live detail was replaced, and
     * starts or stops the anchor and audience streams only when the two differ.
     */
    private void updateDeputyMicLiveStatus(IdHolder a_status, IdHolder b_status) {
        if (!a_status.isSameValueAs(b_status)) {
            LogUtil.info("VideoModule", "(updateDeputyMicLiveStatus)  old_status != new_status ! "
                    + " old : " + a_status.value
                    + " new:" + b_status.value);

            // Any stream that was active under the old status is stopped first, before the new
            // status is applied.
            if (a_status.value != 0) {
                videoPlayer.stopAnchor();
            }
            // With the deputy mic off, a non-zero new status opens the audience stream and a zero
            // status closes and stops the anchor. Example: old 0, new 5 calls only openAudience.
            if (isDeputyMicOn() == false) {
                if (b_status.value != 0) {
                    videoPlayer.openAudience();
                } else {
                    videoPlayer.closeAnchor();
                    videoPlayer.stopAnchor();
                }
            } else {
                // With the deputy mic on, only a change to zero has an effect: the anchor is
                // closed and stopped and the UI is asked to update the mute state.
                if (b_status.value == 0) {
                    videoPlayer.closeAnchor();
                    videoPlayer.stopAnchor();

                    tryCloseDeputyMic(false);
                }
            }
        } else {
            LogUtil.debug("VideoModule", "(updateDeputyMicLiveStatus)  old_status == new_status  : "
                    + a_status.value);
        }
    }

    /**
     * Posts the mute update to the UI handler; the flag passed here becomes the argument to
     * setMuted.
     */
    private void tryCloseDeputyMic(final boolean isInvokeLeaveRoom) {
        LogUtil.info("VideoModule", "(tryCloseDeuptyMic)"
                + " isInvokeLeaveRoom:" + isInvokeLeaveRoom);

        if (uiNotifier != null) {
            UiHandler.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    // Checked again inside the runnable because the notifier may be cleared
                    // between posting and running.
                    if (uiNotifier != null) {
                        uiNotifier.setMuted(isInvokeLeaveRoom);
                    }
                }

            });
        }
    }
}
