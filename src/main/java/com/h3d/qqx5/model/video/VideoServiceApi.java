/*
 * Declares the video module's request contract as a Module. It consists of send methods that each
 * take an event or info object plus a completion hook, and two helpers that take the same four
 * ints, one returning a pair of RecvRewardInfo and one a String. No implementation or call order
 * is fixed here.
 */
package com.h3d.qqx5.model.video;

import android.util.Pair;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.model.activity.event.GetActivityCenterInfosRes;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;
import com.h3d.qqx5.model.signin.data.SigninRewardContentRes;
import com.h3d.qqx5.model.video.event.CEventBatchVideoTreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.event.EventItemListNotify;
import com.h3d.qqx5.model.video.event.EventLuckyStickInfo;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.TreasureBoxRewardNewRole;
import com.h3d.qqx5.reward.RecvRewardInfo;

public abstract interface VideoServiceApi
        extends Module {
    /**
     * Takes the same four int parameters, in the same order, as formatCode; both elements of the
     * returned pair are RecvRewardInfo.
     */
    public abstract Pair<RecvRewardInfo, RecvRewardInfo> computeRange(int value, int max, int total, int count);

    /**
     * Each send method's Runnable is declared final, but on an abstract method this modifier does
     * not bind implementations.
     */
    public abstract void sendAction(final LuckyDrawNotice notice, final Runnable runnable);

    public abstract void sendPlayerCardRequest(final PlayerCardInfo playerCardInfo, final Runnable runnable);

    public abstract void sendActivityCenterRequest(final GetActivityCenterInfosRes activityCenterInfosRes, final Runnable runnable);

    /**
     * The only send method whose completion hook is a GameRewardModule.RewardCallback rather than
     * a Runnable.
     */
    public abstract void sendItemListRequest(final EventItemListNotify eventItemListNotify, final GameRewardModule.RewardCallback rewardCallback);

    public abstract void sendLuckyStickRequest(final EventLuckyStickInfo eventLuckyStickInfo, final Runnable runnable);

    public abstract void sendRoomActivityCompleteRequest(final EventNotifyRoomActivityComplete eventNotifyRoomActivityComplete, final Runnable runnable);

    public abstract void sendLuckyDrawInfoRequest(final LuckyDrawInfo luckyDrawInfo, final Runnable runnable);

    public abstract void sendRoomLuckyDrawRequest(final RoomLuckyDrawInfo luckyDrawInfo, final Runnable runnable);

    public abstract String formatCode(final int value, final int max, final int total, final int count);

    public abstract void sendTreasureBoxRequest(final TreasureBoxRewardNewRole treasureBoxRewardNewRole, final Runnable runnable);

    /**
     * Like sendBatchTreasureBoxRequest, its first parameter is not final; in an interface method
     * that makes no difference to implementers.
     */
    public abstract void sendTakeRewardRequest(TakeRewardRes result, final Runnable resultRunnable);

    public abstract void sendSigninRequest(final SigninRewardContentRes signinRewardContentRes, final Runnable runnable);

    public abstract void sendBatchTreasureBoxRequest(CEventBatchVideoTreasureBoxRewardNewRole result, final Runnable runnable);
}
