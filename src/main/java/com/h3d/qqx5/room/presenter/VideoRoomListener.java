/*
 * Declares callbacks for video room events: lifecycle changes, timers and countdowns, chat and
 * room info, rocket, secret and treasure boxes, kicks, skins, and activities beginning and ending.
 * Each arrives as a typed event object or as plain values. Methods up to onWifiLost are abstract
 * and must all be implemented. Those from onRoomLockChanged on are default methods with empty
 * bodies, so an implementer overrides only the ones it needs, and the rest do nothing when called.
 */
package com.h3d.qqx5.room.presenter;

import com.h3d.qqx5.model.video.event.AnchorGrowInfo;
import com.h3d.qqx5.listener.video.BoxConfig;
import com.h3d.qqx5.model.video.event.RoomEffectEvent;
import com.h3d.qqx5.model.video.event.RoomRankNotify;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.customservice.event.CEventToClientChatPictureMessage;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.task.event.TaskDetailEvent;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.CEventBroadcastAllRoomRocketGift;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventNotifyRecommendRooms;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.RoomLevelInfo;
import com.h3d.qqx5.model.video.event.VideoNoticeEvent;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;

import java.util.ArrayList;

/**
 * Every method is abstract with no default bodies, so an implementer must provide all of them.
 * Several signatures match VideoRoomOverlay exactly, for example setTime(long) and setLevel(int).
 * onOpen() and resume() also
 * match VideoRoomView. A class implementing both interfaces has one body per matching pair, and
 * that body serves both sets of callers.
 */
public interface VideoRoomListener {
    void onPlayerPutOut();
    void onStop();
    void onPause();
    void onResume();
    void onReady();
    void onGiftConfigReloaded();
    void onComplete();
    void onRetry();
    void onPlayerDataRefreshed();
    void onTimeout();
    void clearHistory();
    void onOpen();
    void onClose();
    void onSync();
    void onFlush();
    /**
     * A primitive float, so null cannot be passed here, unlike the boxed Float in
     * VideoRoomOverlay.setSendAgainSeconds.
     */
    void setSendAgainSeconds(float seconds);
    void setSecretBoxCountdown(int seconds, long id);
    void onLiveModeChanged(int index, boolean enabled);
    /**
     * onRoomClock takes elapsed milliseconds, while onRoomClockEvery300ms takes a count. Both take
     * one long, so the compiler cannot tell the two kinds of value apart.
     */
    void onRoomClock(long elapsedMs);
    /**
     * The seconds here are a long, while the index parameters in this interface are int. An int
     * argument widens to long automatically, so no cast is needed.
     */
    void setRocketBoxCountdown(long seconds, String text);
    void onAnchorInfoRefreshed(AnchorInfo listener);
    void onVipEnterMessage(VideoRoomChatMsg msg);
    void onChatMessage(VideoRoomChatMsg msg, ChatChannel channel, boolean incoming);
    void onRoomInfoRefreshed(RoomInfoBean info);
    void setLuckyDrawNotice(LuckyDrawNotice notice);
    /**
     * Overloaded by the default setAccount(QueueSlot) at the end of this interface. The argument's
     * static type picks between them.
     */
    void setAccount(AnchorPosingUrlEvent event);
    void setQueueSlot(QueueSlot slot);
    void setPlayerInfo(EventRoomDetail info);
    void onSecretInfo(EventSecretInfo info);
    void onRecommendRooms(EventNotifyRecommendRooms card);
    void onRoomActivityComplete(EventNotifyRoomActivityComplete message);
    void onHeatDiffInfo(EventNotifySecretHeatBoxInfo entry);
    /**
     * setNotice, setRoomSkinUnlock, onLiveConnectionClosed, onStartPlayLive and onStopPlayLive
     * also match VideoRoomOverlay signatures exactly, so a class implementing both shares one body
     * for each.
     */
    void setNotice(VideoNoticeEvent notice);
    void onAnchorGradeNotice(AnchorGradeNotice seat);
    void onAnchorLevelNotice(AnchorLevelNotice update);
    void onGuardLevelChange(GuardLevelChangeEvent gift);
    void setGiftPanel(AnchorStateNotify panel);
    void setItemCount(RoomLevelInfo info, int index);
    void onBarragePrice(CEventRoomIdNotify user);
    void setRank(CEventBroadcastAllRoomRocketGift rank);
    void onRankIdList(RankIdListRsp list);
    void setRoomSkinUnlock(RoomSkinUnlockEvent event);
    void setRoomSkinNotice(RoomSkinNoticeEvent event);
    void onKicked(VideoRoomBeKickedReason reason);
    void setTaskDetail(TaskDetailEvent event);
    void setAction(String action, CEventToClientChatPictureMessage message);
    /**
     * Four String parameters in a row, so any reordering of the URLs or locale compiles unnoticed.
     */
    void setFields(String videoUrl, String audioUrl, String locale, String imageUrl);
    void onQuickChatNames(ArrayList<String> list);
    void onVideoStartPlay(boolean enabled);
    void setFlagPair(boolean visible, boolean enabled);
    /**
     * Same int-then-long shape as onRocketBoxGrabbable and the default updateAnchor.
     */
    void onRocketBoxCountingDown(int index, long id);
    void setPositionFlag(int index, boolean enabled);
    void setTime(long time);
    void onCommonActivityEnd(QueueSlot info);
    void onLiveConnectionClosed(boolean enabled);
    /**
     * Takes the same two booleans as setFlagPair but in reverse order (enabled first, then
     * visible), so copying arguments between the two swaps them.
     */
    void setEnabledPair(boolean enabled, boolean visible);
    /**
     * This two-argument onRocketBoxGrabbable and the single-argument onRoomClockEvery300ms have different names, so a
     * lone long count must go through onRoomClockEvery300ms.
     */
    void onRocketBoxGrabbable(int index, long count);
    void onRoomClockEvery300ms(long count);
    void onCommonActivityBegin(QueueSlot activity);
    void showRoomName(String roomName);
    void setMobileAdmin(boolean isAdmin);
    void setPage(int page);
    void setTotal(long total);
    void setSecretCode(String secretCode);
    void onTreasureBoxesChanged(boolean dirty);
    void setSplitScreenStatus(int status);
    void setDescription(String description);
    void setEditing(boolean enabled);
    void setIndex(int index);
    void setKey(String key);
    void setStarred(boolean starred);
    void refreshOnlinePlayers(boolean intervalPassed);
    void setPriority(int priority);
    void setMuted(boolean muted);
    void setLimit(int limit);
    void setOpen(boolean open);
    void setOffset(int offset);
    void onStopPlayLive();
    void setSpeed(int speed);
    void setLevel(int level);
    void onStartPlayLive();
    /**
     * start, pause and resume exist alongside onPause and onResume above. All of these are
     * distinct abstract methods that each need a body.
     */
    void start();
    void onRewardsAdded();
    void pause();
    void resume();
    void onEnd();
    void onBegin();
    void onUpdate();
    void onWifiLost();

	/**
	 * Every method from here to the end is a default method with an empty body, so implementing it
	 * is optional.
	 */
	default void onRoomLockChanged()
	{
	}

	default void showTaskDetail(TaskDetailEvent taskDetailEvent)
	{
	}

	default void onPictureMessage(String string, CEventToClientChatPictureMessage cEventToClientChatPictureMessage)
	{
	}

	default void refreshBalance()
	{
	}

	default void showPkBuff(int value)
	{
	}

	/**
	 * The first parameter is typed Object, so any reference, including null, is accepted at
	 * compile time.
	 */
	default void showPkEndNotice(Object objectValue, String string)
	{
	}

	default void updateActivityState(int value)
	{
	}

	default void showRoomSkinNotice(RoomSkinNoticeEvent roomSkinNoticeEvent)
	{
	}

	default void onMicSequenceSwitched()
	{
	}

	/**
	 * Takes the same type as the abstract setGiftPanel, and differs from it only by name.
	 */
	default void onAnchorStateNotify(AnchorStateNotify anchorStateNotify)
	{
	}

	default void onMicSequenceTypeChanged(int value)
	{
	}

	default void showRoomRank(RoomRankNotify roomRankNotify)
	{
	}

	default void showRoomEffect(RoomEffectEvent roomEffectEvent)
	{
	}

	default void refreshMemberList()
	{
	}

	/**
	 * Takes the same event type as the abstract setAccount(AnchorPosingUrlEvent). Only that one
	 * must be implemented.
	 */
	default void setAnchorPosingUrl(AnchorPosingUrlEvent anchorPosingUrlEvent)
	{
	}

	default void refreshRocketBoxCount(int value)
	{
	}

	default void clearRocketBox()
	{
	}

	default void showAllRoomRocketGift(CEventBroadcastAllRoomRocketGift cEventBroadcastAllRoomRocketGift)
	{
	}

	default void onDreamBoxGrabbedOut()
	{
	}

	default void clearChatMessages()
	{
	}

	default void onRoomSkinUnlock(RoomSkinUnlockEvent roomSkinUnlockEvent)
	{
	}

	default void showNameList(ArrayList<String> arrayList)
	{
	}

	/**
	 * Shares its parameter type with the abstract onBarragePrice.
	 */
	default void onRoomIdNotify(CEventRoomIdNotify cEventRoomIdNotify)
	{
	}

	default void setGuildLevel(AnchorGrowInfo anchorGrowInfo)
	{
	}

	default void refreshConcertButton()
	{
	}

	default void refreshCard()
	{
	}

	default void updateSpeakBar(int value, boolean flag)
	{
	}

	default void setBoxConfig(BoxConfig boxConfig)
	{
	}

	default void updateAnchor(int value, long id)
	{
	}

	default void setRecommendInfo(EventNotifySecretHeatBoxInfo eventNotifySecretHeatBoxInfo)
	{
	}

	default void refreshFrame()
	{
	}

	/**
	 * Same signature shape as the abstract setLevel(int), but it is a separate, optional method.
	 */
	default void updateLevel(int value)
	{
	}

	default void updateBoxCount(int value)
	{
	}

	/**
	 * If it is not overridden, passing a QueueSlot to setAccount reaches this empty body. A bare
	 * null argument is ambiguous between the two setAccount overloads and needs a cast to compile.
	 */
	default void setAccount(QueueSlot info)
	{
	}
}
