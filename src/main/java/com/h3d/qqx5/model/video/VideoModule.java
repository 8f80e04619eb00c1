/*
 * Holds the video-room state the UI reads: the room type id, the state controller, the
 * entered-room info, the split-screen info, and local snapshots of the user's ticket count and
 * gift counts. The sync methods copy those counts out of videoCharInfo into local fields,
 * falling back to 0 or an empty map when it is null. The getters only return the stored snapshots,
 * so a sync call must come first for them to reflect current values. setLocalVideoMoney writes in
 * the opposite direction.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.core.videoroom.VideoRoomState;
import com.h3d.qqx5.model.video.ViewReadyCallback;

import com.h3d.qqx5.utils.TimeUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.model.videoplayer.VideoPlayer;
import java.util.HashMap;
import com.h3d.qqx5.core.ServerConnection;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.core.video.GiftPoolEntry;
import com.h3d.qqx5.core.video.PlayerStats;
import com.h3d.qqx5.core.video.RoomDetail;
import com.h3d.qqx5.core.video.RoomEnterInfo;
import com.h3d.qqx5.core.video.box.TreasureBoxData;
import com.h3d.qqx5.engine.media.MediaStreamInfo;
import com.h3d.qqx5.engine.media.MediaStreamStateNotify;
import com.h3d.qqx5.framework.video.event.VideoInitConnectionRequest;
import com.h3d.qqx5.framework.video.event.VideoInitConnectionResponse;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.chat.protocol.ChatChannelNotify;
import com.h3d.qqx5.model.chat.protocol.ChatChannelReq;
import com.h3d.qqx5.model.chat.protocol.ChatChannelRes;
import com.h3d.qqx5.model.countdown.CountdownTimer;
import com.h3d.qqx5.model.customservice.AnchorVideoManager;
import com.h3d.qqx5.model.customservice.protocol.CustomServiceMessageReq;
import com.h3d.qqx5.model.customservice.protocol.CustomServiceMessageRes;
import com.h3d.qqx5.model.guardian.protocol.GuardianBuyReq;
import com.h3d.qqx5.model.guardian.protocol.GuardianBuyRes;
import com.h3d.qqx5.model.guardian.protocol.GuardianInfoNotify;
import com.h3d.qqx5.model.guardian.protocol.GuardianListReq;
import com.h3d.qqx5.model.guardian.protocol.GuardianListRes;
import com.h3d.qqx5.model.honor.protocol.HonorTitleNotify;
import com.h3d.qqx5.model.personcenter.event.PlayerRankMapRes;
import com.h3d.qqx5.model.punchin.protocol.PunchInReq;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.quiz.protocol.QuizAnswerReq;
import com.h3d.qqx5.model.quiz.protocol.QuizQuestionNotify;
import com.h3d.qqx5.model.selectServer.messages.CreateVideoRole;
import com.h3d.qqx5.model.selectServer.messages.CreateVideoRoleRes;
import com.h3d.qqx5.model.share.ShareManager;
import com.h3d.qqx5.model.video.chat.ChatMessageStore;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorInfoReq;
import com.h3d.qqx5.model.video.event.AnchorInfoRes;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.AnchorRoomInfoNotify;
import com.h3d.qqx5.model.video.event.AnchorSecretCodeNotify;
import com.h3d.qqx5.model.video.event.AnchorTaskListReq;
import com.h3d.qqx5.model.video.event.AnchorTaskListRes;
import com.h3d.qqx5.model.video.event.AnchorTaskRewardReq;
import com.h3d.qqx5.model.video.event.AnchorTaskRewardRes;
import com.h3d.qqx5.model.video.event.AttachRoomInfoReq;
import com.h3d.qqx5.model.video.event.AttachRoomInfoRes;
import com.h3d.qqx5.model.video.event.BannerInfo;
import com.h3d.qqx5.model.video.event.BannerListReq;
import com.h3d.qqx5.model.video.event.BlacklistAddReq;
import com.h3d.qqx5.model.video.event.BlacklistAddRes;
import com.h3d.qqx5.model.video.event.BlacklistRemoveReq;
import com.h3d.qqx5.model.video.event.BlacklistRemoveRes;
import com.h3d.qqx5.model.video.event.BlacklistReq;
import com.h3d.qqx5.model.video.event.BlacklistRes;
import com.h3d.qqx5.model.video.event.BoxOpenReq;
import com.h3d.qqx5.model.video.event.BoxOpenRes;
import com.h3d.qqx5.model.video.event.CEventRoomGiftNotify;
import com.h3d.qqx5.model.video.event.ChatBubbleListReq;
import com.h3d.qqx5.model.video.event.ChatBubbleListRes;
import com.h3d.qqx5.model.video.event.ChatBubbleUseReq;
import com.h3d.qqx5.model.video.event.ChatBubbleUseRes;
import com.h3d.qqx5.model.video.event.ChatMessageNotify;
import com.h3d.qqx5.model.video.event.ChatMessageReq;
import com.h3d.qqx5.model.video.event.ChatMessageRes;
import com.h3d.qqx5.model.video.event.DrawSecretHeatBoxRewardReq;
import com.h3d.qqx5.model.video.event.DrawSecretHeatBoxRewardRes;
import com.h3d.qqx5.model.video.event.DreamBoxCountNotify;
import com.h3d.qqx5.model.video.event.DreamBoxListReq;
import com.h3d.qqx5.model.video.event.DreamBoxListRes;
import com.h3d.qqx5.model.video.event.EditRoomNameReq;
import com.h3d.qqx5.model.video.event.EditRoomNameRes;
import com.h3d.qqx5.model.video.event.EventFlags41402;
import com.h3d.qqx5.model.video.event.EventIdListRequest;
import com.h3d.qqx5.model.video.event.EventMarker41499;
import com.h3d.qqx5.model.video.event.EventMobileVideoBoxReward;
import com.h3d.qqx5.model.video.event.EventNotifyDreamBoxGrabbedOut;
import com.h3d.qqx5.model.video.event.EventRoomDetailReq;
import com.h3d.qqx5.model.video.event.EventRoomSettingReq;
import com.h3d.qqx5.model.video.event.EventRoomSettings;
import com.h3d.qqx5.model.video.event.EventRoomStatsRes;
import com.h3d.qqx5.model.video.event.EventRoomStatusReq;
import com.h3d.qqx5.model.video.event.EventRoomSummary;
import com.h3d.qqx5.model.video.event.EventRoomTip;
import com.h3d.qqx5.model.video.event.EventSwitchFlags;
import com.h3d.qqx5.model.video.event.FansClubInfoReq;
import com.h3d.qqx5.model.video.event.FansClubInfoRes;
import com.h3d.qqx5.model.video.event.FansClubJoinReq;
import com.h3d.qqx5.model.video.event.FansClubJoinRes;
import com.h3d.qqx5.model.video.event.FansClubLevelNotify;
import com.h3d.qqx5.model.video.event.FollowAnchorReq;
import com.h3d.qqx5.model.video.event.FollowAnchorRes;
import com.h3d.qqx5.model.video.event.FollowStateNotify;
import com.h3d.qqx5.model.video.event.ForbiddenTalkNotify;
import com.h3d.qqx5.model.video.event.ForbiddenTalkReq;
import com.h3d.qqx5.model.video.event.ForbiddenTalkRes;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoReq;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.model.video.event.GiftComboReq;
import com.h3d.qqx5.model.video.event.GiftComboRes;
import com.h3d.qqx5.model.video.event.GiftEffectNotify;
import com.h3d.qqx5.model.video.event.GiftListReq;
import com.h3d.qqx5.model.video.event.GiftListRes;
import com.h3d.qqx5.model.video.event.GiftPoolBoxInfoReq;
import com.h3d.qqx5.model.video.event.GiftPoolBoxInfoRes;
import com.h3d.qqx5.model.video.event.GiftPoolHeightChangeNotify;
import com.h3d.qqx5.model.video.event.GiftPoolRewardNotify;
import com.h3d.qqx5.model.video.event.GiftRankNotify;
import com.h3d.qqx5.model.video.event.GrabDreamBoxReq;
import com.h3d.qqx5.model.video.event.GrabDreamBoxRes;
import com.h3d.qqx5.model.video.event.GuardListReq;
import com.h3d.qqx5.model.video.event.GuardListRes;
import com.h3d.qqx5.model.video.event.HonorMemberListReq;
import com.h3d.qqx5.model.video.event.HonorMemberListRes;
import com.h3d.qqx5.model.video.event.IdSetEvent;
import com.h3d.qqx5.model.video.event.IntEvent41419;
import com.h3d.qqx5.model.video.event.LiveStartNotify;
import com.h3d.qqx5.model.video.event.LiveStopNotify;
import com.h3d.qqx5.model.video.event.LuckyStickInfo;
import com.h3d.qqx5.model.video.event.LuckyStickInfoReq;
import com.h3d.qqx5.model.video.event.LuckyStickInfoRes;
import com.h3d.qqx5.model.video.event.MicApplyReq;
import com.h3d.qqx5.model.video.event.MicApplyRes;
import com.h3d.qqx5.model.video.event.MicDataNotify;
import com.h3d.qqx5.model.video.event.MicListReq;
import com.h3d.qqx5.model.video.event.MicListRes;
import com.h3d.qqx5.model.video.event.MicStateNotify;
import com.h3d.qqx5.model.video.event.MobileAnchorTaskRewardNotify;
import com.h3d.qqx5.model.video.event.MobileQueryAnchorTaskResult;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.event.NestInfoNotify;
import com.h3d.qqx5.model.video.event.NestListReq;
import com.h3d.qqx5.model.video.event.NestListRes;
import com.h3d.qqx5.model.video.event.OpenGiftPoolBoxReq;
import com.h3d.qqx5.model.video.event.OpenGiftPoolBoxRes;
import com.h3d.qqx5.model.video.event.PkStateNotify;
import com.h3d.qqx5.model.video.event.PlayerCardInfoNotify;
import com.h3d.qqx5.model.video.event.PlayerCountNotify;
import com.h3d.qqx5.model.video.event.PlayerSecretHeatBoxNotify;
import com.h3d.qqx5.model.video.event.PosingUrlReq;
import com.h3d.qqx5.model.video.event.PosingUrlRes;
import com.h3d.qqx5.model.video.event.PublishDreamBoxNotify;
import com.h3d.qqx5.model.video.event.RecommendRoomsReq;
import com.h3d.qqx5.model.video.event.ReportAnchorReq;
import com.h3d.qqx5.model.video.event.RoomActivityCompleteNotify;
import com.h3d.qqx5.model.video.event.RoomAttributeNotify;
import com.h3d.qqx5.model.video.roomplayer.RoomEnterReq;
import com.h3d.qqx5.model.video.event.RoomEnterRes;
import com.h3d.qqx5.model.video.event.RoomExitReq;
import com.h3d.qqx5.model.video.event.RoomExitRes;
import com.h3d.qqx5.model.video.event.RoomHeartbeatReq;
import com.h3d.qqx5.model.video.event.RoomHeartbeatRes;
import com.h3d.qqx5.model.video.event.RoomKickNotify;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.model.video.event.RoomLockReq;
import com.h3d.qqx5.model.video.event.RoomLockRes;
import com.h3d.qqx5.model.video.event.RoomMemberListReq;
import com.h3d.qqx5.model.video.event.RoomMemberListRes;
import com.h3d.qqx5.model.video.event.RoomNameNotify;
import com.h3d.qqx5.model.video.event.RoomNoticeReq;
import com.h3d.qqx5.model.video.event.RoomNoticeRes;
import com.h3d.qqx5.model.video.event.RoomOptionsEvent;
import com.h3d.qqx5.model.video.event.RoomPicInfoNotify;
import com.h3d.qqx5.model.video.event.RoomRankReq;
import com.h3d.qqx5.model.personcenter.event.RoomRankRes;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.RoomSkinLevelUpReq;
import com.h3d.qqx5.model.video.event.RoomSkinLevelUpRes;
import com.h3d.qqx5.model.video.event.RoomSkinLevelUpTaskInfo;
import com.h3d.qqx5.model.video.event.RoomSkinListReq;
import com.h3d.qqx5.model.video.event.RoomSkinListRes;
import com.h3d.qqx5.model.video.event.RoomSkinUseReq;
import com.h3d.qqx5.model.video.event.RoomSkinUseRes;
import com.h3d.qqx5.model.video.event.RoomStateNotify;
import com.h3d.qqx5.model.video.event.RoomStateReq;
import com.h3d.qqx5.model.video.event.RoomStateRes;
import com.h3d.qqx5.model.video.event.RoomTimeNotify;
import com.h3d.qqx5.model.video.event.RoomTimerInfo;
import com.h3d.qqx5.model.video.event.SecretBoxInfoReq;
import com.h3d.qqx5.model.video.event.SecretBoxInfoRes;
import com.h3d.qqx5.model.video.event.SecretHeatBoxInfoNotify;
import com.h3d.qqx5.model.video.event.SendGiftNotify;
import com.h3d.qqx5.model.video.event.SendGiftReq;
import com.h3d.qqx5.model.video.event.SendGiftRes;
import com.h3d.qqx5.model.video.event.SetGiftEffectReq;
import com.h3d.qqx5.model.video.event.SetGiftEffectRes;
import com.h3d.qqx5.model.video.event.ShareRoomReq;
import com.h3d.qqx5.model.video.event.ShareRoomRes;
import com.h3d.qqx5.model.video.event.StreamAddressReq;
import com.h3d.qqx5.model.video.event.StreamAddressRes;
import com.h3d.qqx5.model.video.event.TaskProgressInfo;
import com.h3d.qqx5.model.video.event.TreasureBoxInfoReq;
import com.h3d.qqx5.model.video.event.TreasureBoxInfoRes;
import com.h3d.qqx5.model.video.event.TreasureBoxOpenNotify;
import com.h3d.qqx5.model.video.event.VideoCharInfoRefreshNotify;
import com.h3d.qqx5.model.video.event.VideoGiftConfigNotify;
import com.h3d.qqx5.model.video.event.VipExpireNotify;
import com.h3d.qqx5.model.video.event.VipInfoRefreshNotify;
import com.h3d.qqx5.model.video.event.VipInfoReq;
import com.h3d.qqx5.model.video.event.VipInfoRes;
import com.h3d.qqx5.model.video.event.WeeklyStarReq;
import com.h3d.qqx5.model.video.event.WeeklyStarRes;
import com.h3d.qqx5.model.video.event.activity.ActivityInfoReq;
import com.h3d.qqx5.model.video.event.activity.ActivityInfoRes;
import com.h3d.qqx5.model.video.event.activity.ActivityRewardReq;
import com.h3d.qqx5.model.video.event.activity.ActivityRewardRes;
import com.h3d.qqx5.model.video.event.activity.ActivityStateNotify;
import com.h3d.qqx5.model.video.lottery.protocol.LotteryDrawReq;
import com.h3d.qqx5.model.video.lottery.protocol.LotteryDrawRes;
import com.h3d.qqx5.model.video.mic.protocol.MicLinkReq;
import com.h3d.qqx5.model.video.mic.protocol.MicLinkRes;
import com.h3d.qqx5.model.video.nest.protocol.NestGrowUpInfoReq;
import com.h3d.qqx5.model.video.nest.protocol.NestGrowUpInfoRes;
import com.h3d.qqx5.model.video.nest.protocol.NestGrowUpNotify;
import com.h3d.qqx5.model.video.nest.protocol.NestSignInReq;
import com.h3d.qqx5.model.video.pk.protocol.PkInviteReq;
import com.h3d.qqx5.model.video.pk.protocol.PkResultNotify;
import com.h3d.qqx5.model.video.player.VideoPlayerController;
import com.h3d.qqx5.model.video.quest.protocol.QuestAcceptReq;
import com.h3d.qqx5.model.video.quest.protocol.QuestAcceptRes;
import com.h3d.qqx5.model.video.quest.protocol.QuestCompleteNotify;
import com.h3d.qqx5.model.video.quest.protocol.QuestDetailReq;
import com.h3d.qqx5.model.video.quest.protocol.QuestDetailRes;
import com.h3d.qqx5.model.video.quest.protocol.QuestExpireNotify;
import com.h3d.qqx5.model.video.quest.protocol.QuestListReq;
import com.h3d.qqx5.model.video.quest.protocol.QuestListRes;
import com.h3d.qqx5.model.video.quest.protocol.QuestProgressNotify;
import com.h3d.qqx5.model.video.quest.protocol.QuestRefreshReq;
import com.h3d.qqx5.model.video.quest.protocol.QuestRefreshRes;
import com.h3d.qqx5.model.video.quest.protocol.QuestResetNotify;
import com.h3d.qqx5.model.video.quest.protocol.QuestRewardReq;
import com.h3d.qqx5.model.video.quest.protocol.QuestRewardRes;
import com.h3d.qqx5.model.video.quest.protocol.QuestSubmitReq;
import com.h3d.qqx5.model.video.quest.protocol.QuestSubmitRes;
import com.h3d.qqx5.model.video.event.RoomSkinDailyTaskInfo;
import com.h3d.qqx5.model.video.skin.RoomSkinInfoNotify;
import com.h3d.qqx5.model.video.skin.RoomSkinState;
import com.h3d.qqx5.ui.LoadingDialogHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import android.util.Pair;
import com.h3d.qqx5.info.ChannelType;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoChatResult;
import com.h3d.qqx5.anchor.VideoToServerChatMessage;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.model.video.event.VideoRoomSyncInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.task.TaskModule;
import com.h3d.qqx5.model.video.anchornest.AnchorNestConfigManager;
import com.h3d.qqx5.model.video.event.ChatBanEvent;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventMarker41496;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.RoomDetailEvent;
import com.h3d.qqx5.model.video.event.RoomPairEvent;
import com.h3d.qqx5.model.video.event.RoomSettingsEvent;
import com.h3d.qqx5.model.video.event.RoomTimeEvent;
import com.h3d.qqx5.model.video.event.ToServerChatMessage;
import com.h3d.qqx5.model.video.exception.VideoException;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.swig.VideoChatErrorCode;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomType;
import com.h3d.qqx5.model.video.swignew.IntVector;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.anchor.IdentityInformation;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.video.callback.AnchorTaskCallback;
import com.h3d.qqx5.model.video.callback.LifecycleListener;
import com.h3d.qqx5.model.video.event.AnchorInfo2;
import com.h3d.qqx5.model.video.event.CardDetail;
import com.h3d.qqx5.model.video.event.FollowAnchorListRes;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.event.FollowAnchorsOp;
import com.h3d.qqx5.model.video.event.FreeBarrageNumRequest;
import com.h3d.qqx5.model.video.event.LeaveRoomRequest;
import com.h3d.qqx5.model.video.event.RefreshVideoCharInfoToClient;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.model.video.swig.VideoVipResultCode;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.core.videoroom.EnterRoomRequest;
import com.h3d.qqx5.core.videoroom.EnterRoomResult;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.core.videoroom.LiveState;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.model.common.IdHolder;
import com.h3d.qqx5.video.skin.VideoRoomSkinInfo;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.display.DisplayManager;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.job.VideoJob;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.view.room.VideoRoomUiNotifier;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.QueryAnchorTaskResult;
import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.ShowState;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.model.chat.event.ChatResultCode;
import com.h3d.qqx5.model.task.event.TaskDetailEvent;
import com.h3d.qqx5.model.task.event.TaskSubmitEvent;
import com.h3d.qqx5.model.video.callback.SuperfansListListener;
import com.h3d.qqx5.model.video.engine.CEventVideoRoomGetLiveCDNRes;
import com.h3d.qqx5.model.video.event.AttachRoomInfoNotify;
import com.h3d.qqx5.model.video.event.EventRoomLockRes;
import com.h3d.qqx5.model.video.event.RefreshRoomAttributeNotify;
import com.h3d.qqx5.model.video.event.RefreshRoomPicInfoNotify;
import com.h3d.qqx5.model.video.event.ValuesRes;
import com.h3d.qqx5.model.video.event.RoomExtraInfo;
import com.h3d.qqx5.model.video.event.RoomTipInfo;
import com.h3d.qqx5.model.video.kit.LiveKit;
import com.h3d.qqx5.model.video.swig.VideoRoomSetRoomNameErr;
import com.h3d.qqx5.room.controller.RoomController;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.core.anchor.RoomQueryResult;
import com.h3d.qqx5.anchor.VideoRoomTreasureBoxData;
import com.h3d.qqx5.core.anchor.bitrate.BitRateInfo;
import com.h3d.qqx5.media.TrackInfo;
import com.h3d.qqx5.model.badge.AnchorBadgeConfig;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.video.cache.VideoObjectCache;
import com.h3d.qqx5.model.video.event.AnchorNotice;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.RoomEventInfo;
import com.h3d.qqx5.model.video.font.FontManager;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.lottery.LotteryModuleImpl;
import com.h3d.qqx5.model.video.playerlist.PlayerListModule;
import com.h3d.qqx5.model.video.playerlist.PlayerListModuleApi;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinConfigManager;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.model.video.themebarrage.ThemeBarrageConfigManager;
import com.h3d.qqx5.model.video.themebarrage.ThemeBarrageTheme;
import com.h3d.qqx5.model.video.sign.data.SignInfo;
import com.h3d.qqx5.model.worldcup.WorldCupCountryConfig;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.MediaUtil;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.anchor.TitledEntry;
import com.h3d.qqx5.anchor.TripleIndexInfo;
import com.h3d.qqx5.anchor.VideoToClientChatMessage;
import com.h3d.qqx5.model.customservice.event.CEventToClientChatPictureMessage;
import com.h3d.qqx5.model.video.config.VideoRoomCategoryConfig;
import com.h3d.qqx5.model.video.event.ReportAnchor;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;
import com.h3d.qqx5.utils.FloatWindowUtil;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import com.h3d.qqx5.anchor.VideoBoxStatus;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.game.adapter.ClientAdapter;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.video.event.EventPlayerReq;
import com.h3d.qqx5.model.video.swig.VideoGiftBoxType;
import com.h3d.qqx5.model.video.swig.VideoRoomIconType;
import com.h3d.qqx5.model.video.swig.VideoRoomTreasureBoxStatus;
import com.h3d.qqx5.ui.view.room.AnchorTaskView;
import java.util.Iterator;
import com.h3d.qqx5.model.video.event.PlayerInfo;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.chat.event.ChatNameListEvent;
import com.h3d.qqx5.model.chat.event.ChatWordListEvent;
import com.h3d.qqx5.model.data.DataCache;
import com.h3d.qqx5.model.guard.GuardModule;
import com.h3d.qqx5.model.customservice.event.CEventToClientChatPictureMessage;
import com.h3d.qqx5.model.customservice.event.CEventServiceRoomStatus;
import com.h3d.qqx5.model.gifupload.event.GifShareBarrageConfigChangeEvent;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxInfoRes;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxTakeRes;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDescRes;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.personcenter.event.PlayerRankMapRes;
import com.h3d.qqx5.model.video.event.BoolEvent62197;
import com.h3d.qqx5.model.video.event.BoolEvent62198;
import com.h3d.qqx5.model.video.event.CEventBroadcastAllRoomRocketGift;
import com.h3d.qqx5.model.video.event.ToClientChatMessage;
import com.h3d.qqx5.model.video.event.ChatMessageListNotify;
import com.h3d.qqx5.model.video.event.CEventClearDreamBox;
import com.h3d.qqx5.model.video.event.EventMarker38661;
import com.h3d.qqx5.model.video.event.EventMarker39991;
import com.h3d.qqx5.model.video.event.EventMarker62156;
import com.h3d.qqx5.model.video.event.EventSecretBoxInfo;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.event.EventSingleIntRes;
import com.h3d.qqx5.model.video.event.EventTimes62149;
import com.h3d.qqx5.model.video.event.EventValue38766;
import com.h3d.qqx5.model.video.event.GiftRecord;
import com.h3d.qqx5.model.video.event.EventPublishDreamBox;
import com.h3d.qqx5.model.video.event.RefreshDreamBoxCount;
import com.h3d.qqx5.model.video.event.RoomPosingUrlInfo;
import com.h3d.qqx5.model.video.event.MobileAnchorTaskRewardNotify;
import com.h3d.qqx5.model.video.event.TimedPair39809;
import com.h3d.qqx5.model.video.event.EventRoomBanRes;
import com.h3d.qqx5.model.video.event.EditRoomNameRes;
import com.h3d.qqx5.model.video.event.EventSwitchFlags;
import com.h3d.qqx5.model.video.event.ChatEventA;
import com.h3d.qqx5.model.video.event.EventRoomExitReq;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.model.video.event.VipExpireNotify;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.EventAnchorInfo;
import com.h3d.qqx5.model.video.event.PlayerCountNotify;
import com.h3d.qqx5.model.video.event.ChatBanEvent;
import com.h3d.qqx5.model.video.event.OpenGiftPoolBoxEvent;
import com.h3d.qqx5.model.video.event.GetGiftPoolBoxInfoEvent;
import com.h3d.qqx5.model.video.event.GiftPoolHeightChangeEvent;
import com.h3d.qqx5.model.video.event.LiveStartNotify;
import com.h3d.qqx5.model.video.event.LiveStopNotify;
import com.h3d.qqx5.model.video.event.RoomBeKicked;
import com.h3d.qqx5.model.video.event.RefreshLiveStatusNotify;
import com.h3d.qqx5.model.video.event.LiveDetailEvent;
import com.h3d.qqx5.model.video.event.RoomSettingsEvent;
import com.h3d.qqx5.model.video.event.RoomPairEvent;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.RefreshRoomPicInfoNotify;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.RefreshRoomAttributeNotify;
import com.h3d.qqx5.model.video.event.RoomFlagEvent;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.RefreshVideoCharInfoToClient;
import com.h3d.qqx5.model.video.event.IdSetEvent;
import com.h3d.qqx5.model.video.event.EventDreamBoxListRes;
import com.h3d.qqx5.model.video.event.EventRoomNoticeRes;
import com.h3d.qqx5.model.video.event.ForbiddenTalkEvent;
import com.h3d.qqx5.model.video.event.AttachRoomInfoNotify;
import com.h3d.qqx5.model.video.event.RefreshVideoGiftConfig;
import com.h3d.qqx5.model.video.event.IntListEvent;
import com.h3d.qqx5.model.video.event.EventIntBoolRes;
import com.h3d.qqx5.model.video.event.GetPunchInInfoRes;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.video.event.RoomSkinDailyTaskInfo;
import com.h3d.qqx5.model.video.event.RewardListEvent;
import com.h3d.qqx5.model.video.event.RefreshVipInfoToClient;
import com.h3d.qqx5.model.video.event.CEventRoomGiftNotify;
import com.h3d.qqx5.model.video.event.EventRoomStatusReq;
import com.h3d.qqx5.model.video.event.EventRoomDetailReq;
import com.h3d.qqx5.model.video.event.GiftListEvent;
import com.h3d.qqx5.model.video.event.RoomBanNotice;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.EventNotifyAnchorSecretCode;
import com.h3d.qqx5.model.video.event.EventNotifyPlayerSecretHeatBox;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.SeatMapEvent;
import com.h3d.qqx5.model.video.event.SeatEvent;
import com.h3d.qqx5.model.video.event.NoticeListRes;
import com.h3d.qqx5.model.video.event.FourIntRes;
import com.h3d.qqx5.model.video.event.LevelListRes;
import com.h3d.qqx5.model.video.event.ThreeIntRes;
import com.h3d.qqx5.model.video.event.SetGiftEffectRes;
import com.h3d.qqx5.model.video.event.CEventAnchorNestEmpty;
import com.h3d.qqx5.model.video.event.BoxOpenEvent;
import com.h3d.qqx5.model.video.event.CEventAnchorNestRefreshPopularityInfo;
import com.h3d.qqx5.model.video.event.CEventAnchorNestRefreshAnchorData;
import com.h3d.qqx5.model.video.event.EventPlayerStats;
import com.h3d.qqx5.model.video.event.HonorMemberListRes;
import com.h3d.qqx5.model.video.event.TakeDailyWageRes;
import com.h3d.qqx5.model.video.event.EmptyNotify;
import com.h3d.qqx5.model.video.event.VideoInfoRes;
import com.h3d.qqx5.model.video.event.TimedStatus;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.FlagRes;
import com.h3d.qqx5.model.video.event.EventRoomLockRes;
import com.h3d.qqx5.model.video.event.SwitchNotify;
import com.h3d.qqx5.model.video.event.EventMobileVideoBoxReward;
import com.h3d.qqx5.model.video.event.EventDataWrapper;
import com.h3d.qqx5.model.video.event.GrabDreamBoxRes;
import com.h3d.qqx5.model.video.event.EventNotifyDreamBoxGrabbedOut;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventTimerInfo;
import com.h3d.qqx5.model.video.event.EventRoomSettings;
import com.h3d.qqx5.model.video.event.EventIdListRequest;
import com.h3d.qqx5.model.video.event.FollowAnchorListRes;
import com.h3d.qqx5.model.video.event.EventRoomTip;
import com.h3d.qqx5.model.video.event.EventNestInfoRes;
import com.h3d.qqx5.model.video.event.CEventRoomStateNotify;
import com.h3d.qqx5.model.video.event.EventBannerInfo;
import com.h3d.qqx5.model.video.event.EventNestReq;
import com.h3d.qqx5.model.video.event.CEventRoomCountNotify;
import com.h3d.qqx5.model.video.event.EventRoomBanner;
import com.h3d.qqx5.model.video.event.EventNotifyRecommendRooms;
import com.h3d.qqx5.model.video.event.EventCountListRes;
import com.h3d.qqx5.model.video.event.EventSimpleIntRes;
import com.h3d.qqx5.model.video.event.EventFlagAck;
import com.h3d.qqx5.model.video.event.RoomStateEvent;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;
import com.h3d.qqx5.model.video.event.message.EventRefreshDeputyMicInfo;
import com.h3d.qqx5.model.video.event.message.EventSystemWarningMessage;
import com.h3d.qqx5.model.video.rank.VideoRankDetailRequest;
import com.h3d.qqx5.model.video.rank.VideoRankInfoRequest;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.engine.CEventVideoRoomGetLiveCDNRes;
import com.h3d.qqx5.model.video.engine.CEventEnterRoomVidCDNInfo;
import com.h3d.qqx5.model.video.session.SessionManager;
import com.h3d.qqx5.model.video.rank.RankMapRsp;
import com.h3d.qqx5.model.video.rank.StarRankItem;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.swig.TaskType;
import com.h3d.qqx5.model.video.task.AnchorTaskManager;
import com.h3d.qqx5.model.video.swig.AnchorTaskState;
import com.h3d.qqx5.model.task.event.TaskSubmitEvent;
import com.h3d.qqx5.model.task.event.TaskReportEvent;
import com.h3d.qqx5.model.task.event.TaskDetailEvent;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.room.presenter.OnlinePlayerListRefreshIntervalEvent;
import com.h3d.qqx5.ui.RoomUiHelper;
import com.h3d.qqx5.core.anchor.GuardInfo;
import com.h3d.qqx5.core.anchor.RoomMember;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.room.RoomUpdateOptions;
import com.h3d.qqx5.model.video.event.AnchorPublicChatNotify;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.AnchorStateReplyReq;
import com.h3d.qqx5.model.video.event.AnchorStateReplyRes;
import com.h3d.qqx5.model.video.event.BalanceChangeNotify;
import com.h3d.qqx5.model.video.event.BuyGiftPackageReq;
import com.h3d.qqx5.model.video.event.BuyGiftPackageRes;
import com.h3d.qqx5.model.video.event.ClearChatNotify;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.ItemQueryReq;
import com.h3d.qqx5.model.video.event.ItemQueryRes;
import com.h3d.qqx5.model.video.event.MicQueueApplyReq;
import com.h3d.qqx5.model.video.event.MicQueueApplyRes;
import com.h3d.qqx5.model.video.event.MicQueueInfoReq;
import com.h3d.qqx5.model.video.event.MicQueueInfoRes;
import com.h3d.qqx5.model.video.event.MicSequenceChangeNotify;
import com.h3d.qqx5.model.video.event.MicSequenceInfoNotify;
import com.h3d.qqx5.model.video.event.MicSequenceSwitchNotify;
import com.h3d.qqx5.model.video.event.PublicChatChangeNotify;
import com.h3d.qqx5.model.video.event.RoomEffectEvent;
import com.h3d.qqx5.model.video.event.RoomExtraInfoReq;
import com.h3d.qqx5.model.video.event.RoomExtraInfoRes;
import com.h3d.qqx5.model.video.event.RoomNoticeEvent;
import com.h3d.qqx5.model.video.event.RoomQueryReq;
import com.h3d.qqx5.model.video.event.RoomQueryRes;
import com.h3d.qqx5.model.video.event.RoomRankNotify;
import com.h3d.qqx5.model.video.event.RoomRefreshReq;
import com.h3d.qqx5.model.video.event.RoomStatusEvent;
import com.h3d.qqx5.model.video.event.SwitchMicSequenceReq;
import com.h3d.qqx5.model.video.event.SwitchMicSequenceRes;
import com.h3d.qqx5.model.video.event.VideoPK2017ActivityNotify;
import com.h3d.qqx5.model.video.event.VideoPK2017EndNotice;
import com.h3d.qqx5.model.video.event.VideoPK2017InfoReq;
import com.h3d.qqx5.model.video.event.VideoPK2017InfoRes;
import com.h3d.qqx5.model.video.event.VideoPK2017ListReq;
import com.h3d.qqx5.model.video.event.VideoPK2017ListRes;
import com.h3d.qqx5.model.video.event.VideoPK2017PlayerRankRes;
import com.h3d.qqx5.model.video.event.VideoPK2017RefreshBuff;
import com.h3d.qqx5.model.video.event.VideoPK2017StateNotify;
import com.h3d.qqx5.model.video.query.event.QueryInfoReq;
import com.h3d.qqx5.model.video.query.event.QueryInfoRes;
import com.h3d.qqx5.model.video.rank.LoadRankEvent;
import com.h3d.qqx5.model.video.rank.RankListType;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.anchor.RoomState;
import com.h3d.qqx5.model.video.swig.MicrophoneSequenceType;
import java.util.Arrays;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.video.engine.CEventEnterRoomVidCDNInfo;
import com.h3d.qqx5.model.video.event.BoxOpenEvent;
import com.h3d.qqx5.model.video.event.EventLuckyStickInfo;
import com.h3d.qqx5.model.video.event.EventNotifyAnchorSecretCode;
import com.h3d.qqx5.model.video.event.EventNotifyPlayerSecretHeatBox;
import com.h3d.qqx5.model.video.event.EventTimerInfo;
import com.h3d.qqx5.model.video.event.SwitchBarrageBroadcastEvent;
import com.h3d.qqx5.model.video.swig.AdminOperationType;
import com.h3d.qqx5.room.presenter.OnlinePlayerListRefreshIntervalEvent;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.nestinfo.NestStats;
import com.h3d.qqx5.model.video.VideoClientAdapter;
import com.h3d.qqx5.model.video.event.AnchorData;
import com.h3d.qqx5.model.video.event.CEventAnchorNestRefreshAnchorData;
import com.h3d.qqx5.model.video.event.CEventAnchorNestRefreshPopularityInfo;
import com.h3d.qqx5.model.video.event.ChatEventA;
import com.h3d.qqx5.model.video.event.EventDataWrapper;
import com.h3d.qqx5.model.video.event.EventRoomBanRes;
import com.h3d.qqx5.model.video.event.EventRoomExitReq;
import com.h3d.qqx5.model.video.event.ForbiddenTalkEvent;
import com.h3d.qqx5.model.video.event.GetGiftPoolBoxInfoEvent;
import com.h3d.qqx5.model.video.event.GiftPoolHeightChangeEvent;
import com.h3d.qqx5.model.video.event.LiveDetailEvent;
import com.h3d.qqx5.model.video.event.OpenGiftPoolBoxEvent;
import com.h3d.qqx5.model.video.event.RefreshLiveStatusNotify;
import com.h3d.qqx5.model.video.event.TimedStatus;
import com.h3d.qqx5.model.video.event.ToClientChatMessage;
import com.h3d.qqx5.model.video.swig.VideoBoxErrorCode;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.anchor.NestCreditsLevelCfgSource;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.model.appinfo.AppInfoInterface;
import com.h3d.qqx5.model.personcenter.service.PortraitListener;
import com.h3d.qqx5.model.video.event.BoolEvent41490;
import com.h3d.qqx5.model.video.event.CEventBatchVideoTreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.event.EventDreamBoxListRes;
import com.h3d.qqx5.model.video.event.EventIntBoolRes;
import com.h3d.qqx5.model.video.event.EventItemListNotify;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventPlayerStats;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.IntListEvent;
import com.h3d.qqx5.model.video.event.RefreshVideoGiftConfig;
import com.h3d.qqx5.model.video.event.RefreshVipInfoToClient;
import com.h3d.qqx5.model.video.event.RewardListEvent;
import com.h3d.qqx5.model.video.event.RoomBeKickedEvent;
import com.h3d.qqx5.model.video.event.RoomFlagEvent;
import com.h3d.qqx5.model.video.event.RoomRect;
import com.h3d.qqx5.model.video.event.TreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.rank.RankMapRsp;
import com.h3d.qqx5.model.video.rank.StarRankItem;
import com.h3d.qqx5.model.video.swig.VideoGuardConditionType;
import com.h3d.qqx5.utils.GuidePrefs;
import android.content.SharedPreferences;
import android.os.SystemClock;
import com.h3d.qqx5.video.dreambox.DreamBoxClientInfo;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.ui.TimerManager;
import com.h3d.qqx5.model.common.ServerAddress;
import com.h3d.qqx5.model.ui.UiManager;
import com.h3d.qqx5.presenter.GuardGiftListener;
import com.h3d.qqx5.utils.DateTimeUtil;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.Random;
import com.h3d.qqx5.info.VideoRoomType2;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.reward.QueryRewardInfo;
import com.h3d.qqx5.nobility.SupportConfig;
import com.h3d.qqx5.anchor.AnchorPopularityInfo;
import com.h3d.qqx5.anchor.NestCreditsLevelCfgInfo;
import com.h3d.qqx5.anchor.NestCreditsRankCharInfo;
import com.h3d.qqx5.anchor.NestGrowUpInfo;
import com.h3d.qqx5.model.anchor.AnchorDynamicApi;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.ranking.AnchorIdListReq;
import com.h3d.qqx5.model.anchor.ranking.AnchorIdListRes;
import com.h3d.qqx5.model.anchor.ranking.GiftRankRes;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDesc;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDescRes;
import com.h3d.qqx5.model.support.SupportManager;
import com.h3d.qqx5.model.video.event.ChatEventReq;
import com.h3d.qqx5.model.video.event.EventRoomEnterReq;
import com.h3d.qqx5.model.video.event.VideoEvent;
import com.h3d.qqx5.model.video.anchornest.NestCreditsConfigManager;
import com.h3d.qqx5.ui.room.NestRoomView;
import com.h3d.qqx5.utils.UserIdUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.info.anchor.activity.ActivityInfo;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.model.nobility.event.NobilityExpireReq;
import com.h3d.qqx5.model.video.event.EventDrawSecretHeatBoxReward;
import com.h3d.qqx5.model.video.event.EventAnchorIdList;
import com.h3d.qqx5.model.video.event.EventInfoReq;
import com.h3d.qqx5.model.video.event.EventInfoRes;
import com.h3d.qqx5.model.video.event.EventRoomSettingRes;
import com.h3d.qqx5.model.video.event.GiftListEvent;
import com.h3d.qqx5.model.video.event.RoomSkinTaskGiftInfo;
import com.h3d.qqx5.model.video.event.VideoRoomEvent;
import com.h3d.qqx5.model.video.follow.FollowModel;
import com.h3d.qqx5.model.video.follow.RoomDataCenter;
import com.h3d.qqx5.model.video.gift.GiftManager;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.listener.video.BoxConfig;
import com.h3d.qqx5.info.AccountInfo;
import com.h3d.qqx5.model.avatar.AvatarManager;
import com.h3d.qqx5.model.gif.event.GifShareBarrageConfigChange;
import com.h3d.qqx5.info.FloatPosition;
import com.h3d.qqx5.model.settings.SettingsModule;
import com.h3d.qqx5.model.video.chat.ChatPresenter;
import com.h3d.qqx5.model.video.effect.EffectManager;
import com.h3d.qqx5.model.video.event.AnchorGrowInfo;
import com.h3d.qqx5.model.video.event.CEventBroadcastAllRoomRocketGift;
import com.h3d.qqx5.model.video.event.CEventClearDreamBox;
import com.h3d.qqx5.model.video.event.EventAnchorInfo;
import com.h3d.qqx5.model.video.event.EventPublishDreamBox;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.RefreshDreamBoxCount;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.model.video.swig.GuildInviteType;
import com.h3d.qqx5.model.video.task.TaskManager;
import com.h3d.qqx5.model.video.callback.ChatListener;
import com.h3d.qqx5.ui.view.ViewContracts.ViewItem;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import com.h3d.anchorvideo.codec.MediaTypes.FlvTagType;
import com.h3d.qqx5.framework.callcenter.CallCenter;
import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.anchor.ItemViewHolder;
import com.h3d.qqx5.model.chat.event.ChatNameListEvent;
import com.h3d.qqx5.model.chat.event.ChatWordListEvent;
import com.h3d.qqx5.model.video.event.FollowStateListener;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;
import com.h3d.qqx5.model.video.event.message.EventMicData;
import com.h3d.qqx5.model.video.event.message.EventRequestChangeChat;
import com.h3d.qqx5.model.video.event.constant.RoomStreamState;
import com.h3d.qqx5.model.video.swig.RoomType;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.core.AppEnvironment;
import com.h3d.qqx5.core.LiveChannelSetting;
import com.h3d.qqx5.core.account.AccountLevelInfo;
import com.h3d.qqx5.core.feed.FeedListener;
import com.h3d.qqx5.core.join.JoinRoomListener;
import com.h3d.qqx5.core.kit.KitListener;
import com.h3d.qqx5.core.room.GiftPanelItem;
import com.h3d.qqx5.core.room.LiveStreamInfo;
import com.h3d.qqx5.core.room.RoomActionListener;
import com.h3d.qqx5.core.room.RoomDisplayState;
import com.h3d.qqx5.core.room.RoomGiftSummary;
import com.h3d.qqx5.engine.kit.EngineCallback;
import com.h3d.qqx5.engine.media.MediaStateListener;
import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.model.config.ModelConfig;
import com.h3d.qqx5.model.data.RoomDataItem;
import com.h3d.qqx5.model.video.event.AnchorDetailRes;
import com.h3d.qqx5.model.video.event.AnchorFollowStateRes;
import com.h3d.qqx5.model.video.event.AnchorUpdateData;
import com.h3d.qqx5.model.video.event.BalanceRes;
import com.h3d.qqx5.model.video.event.ChatMsgListener;
import com.h3d.qqx5.model.video.event.ContributionItem;
import com.h3d.qqx5.model.video.event.ContributionState;
import com.h3d.qqx5.model.video.event.DreamBoxInfo;
import com.h3d.qqx5.model.video.event.DynamicPeopleRes;
import com.h3d.qqx5.model.video.event.GiftEffectListener;
import com.h3d.qqx5.model.video.event.GiftSendRequest;
import com.h3d.qqx5.model.video.event.GiftSendRes;
import com.h3d.qqx5.model.video.event.GrabBoxRes;
import com.h3d.qqx5.model.video.event.HomeListRequestItem;
import com.h3d.qqx5.model.video.event.HomeListRes;
import com.h3d.qqx5.model.video.event.LoadRoomRes;
import com.h3d.qqx5.model.video.event.NickSearchRes;
import com.h3d.qqx5.model.video.event.QueryResultRes;
import com.h3d.qqx5.model.video.event.RoomActivityRes;
import com.h3d.qqx5.model.video.event.RoomBanner;
import com.h3d.qqx5.model.video.event.RoomBaseInfoRes;
import com.h3d.qqx5.model.video.event.RoomGuardInfoRes;
import com.h3d.qqx5.model.video.event.RoomHistoryRes;
import com.h3d.qqx5.model.video.event.RoomPageListRes;
import com.h3d.qqx5.model.video.event.RoomQueryInfo;
import com.h3d.qqx5.model.video.event.RoomRankListRes;
import com.h3d.qqx5.model.video.event.RoomSeatRes;
import com.h3d.qqx5.model.video.event.RoomSimpleRes;
import com.h3d.qqx5.model.video.event.RoomStateListener;
import com.h3d.qqx5.model.video.event.RoomSwitchResult;
import com.h3d.qqx5.model.video.event.TaskListRes;
import com.h3d.qqx5.model.video.event.TeleScreenRes;
import com.h3d.qqx5.model.video.message.bean.MessageListRes;
import com.h3d.qqx5.ui.ResultListener;
import com.h3d.qqx5.model.video.callback.RoomListener;
import com.h3d.qqx5.model.video.event.ActivityStatusEvent;
import com.h3d.qqx5.model.video.event.PkContributionResponse;
import com.h3d.qqx5.model.video.event.PkStatusResult;
import com.h3d.qqx5.model.video.event.ReportVideoResEvent;
import com.h3d.qqx5.model.video.event.RoomSeatMapResponse;
import com.h3d.qqx5.model.video.event.SetAfkOpRes;
import com.h3d.qqx5.model.video.event.TakeAnchorTaskEvent;
import com.h3d.qqx5.presenter.shortvideo.VideoDetailPresenter;
import com.h3d.qqx5.room.medal.AnchorMedalInfo;

public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoRoomView
{
	private VideoRoomData roomData;

	private VideoRoomEnterRoomInfo anchorRoomData;
	private VideoStateBase roomState;
	/**
	 * Public, but syncDreamGifts replaces the whole reference each time, so outside holders of the
	 * old map keep stale counts.
	 */
	public HashMap<Integer,Integer> dreamGiftCounts = new HashMap<>();

	public int roomId;

	private int sortType;
	private int localTicketCount;
	private int seatIndex;
	private Context context;
	private boolean boxDataDirty;
	private VideoCharInfo videoCharInfo;
	private ChatChannel chatChannel;
	private VideoEngineManager videoPlayer;
	private float ratio;

	public interface VideoRoomCallback
	{
		void onBegin();

		void onUpdate(int value, boolean flag);

		void onEnd();
	}

	/** Text of one reward entry: name, count or unit, and the anchor level bonus. */
	class RewardItem
	{
		public int id;
		public int itemId;
		public int count;
		public int bonusPercent;
		public String name = "";
		public String unit = "";

		@Override
		public String toString()
		{
			String text;
			// A zero count with this particular unit is shown as a fixed suffix, and the bonus
			// text is dropped in this branch.
			if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("\u5929"))
			{
				text = name + "*\u6c38\u4e45";
			}
			else
			{
				String bonusText = bonusPercent > 0 ? "\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + bonusPercent + "%\uff09" : "";
				// A zero count omits the "*count" part. For example, name "A", count 3, no unit
				// and bonus 0 give "A*3", while bonus 5 appends the bonus text with 5%.
				text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count).append(TextUtils.isEmpty(unit) ? "" : unit)
						.append(bonusText).toString();
			}
			return text;
		}
	}

	public interface SimpleListener
	{
		void onEvent();
	}

	public interface ResultListener
	{
		void onSuccess();

		void onFailure();
	}

	@Override
	public int getRoomType()
	{
		return roomStateInfo != null ? roomStateInfo.roomType : VideoRoomType.VRT_VIDEO.swigValue();
	}
	@Override
	public VideoStateBase getRoomState()
	{
		return roomState;
	}
	private boolean aSwitch,followOpen;
	private SplitScreenInfoManager splitScreenInfoManager;
	private int maxSeats;
	/**更新记下的本人的梦想币数量*/
	public void syncLocalVideoMoney()
	{
		if(videoCharInfo != null)
			localTicketCount = videoCharInfo.ticketCount;
		else
		{
			Logger2.log("VideoModule", "(syncLocalVideoMoneyForVideoRoomUI) : error: mVideoCharInfo null");
			localTicketCount = 0;
		}
	}
	public void setLocalVideoMoney(int tickCount)
	{
		// Writes into videoCharInfo itself, so the next syncLocalVideoMoney reads this value
		// back into localTicketCount.
		videoCharInfo.ticketCount = tickCount;
	}
	
	public HashMap<Integer,Integer> getDreamGifts()
	{
		return dreamGiftCounts;
	}
	@Override
	public void syncDreamGifts()
	{
		if(videoCharInfo != null)
			dreamGiftCounts = videoCharInfo.giftCounts;
		else
		{
			Logger2.log("VideoModule", "(syncDreamGiftsForVideoRoomUI) : error: mVideoCharInfo null");
			dreamGiftCounts = new HashMap<Integer,Integer>();
		}
	}
	@Override
	public SplitScreenInfoManager getSplitScreenInfoManager()
	{
		return this.splitScreenInfoManager;
	}
	public VideoRoomEnterRoomInfo getEnterRoomInfo()
	{
		return this.anchorRoomData;
	}
	public Context getVideoContext()
	{
		return this.context;
	}
	@Override
	protected void finalize()
	{
		Logger2.log("VideoModule", "(finalize) !");
		this.videoPlayer = null;
	}

	// ---- merged from VideoModule.2.java ----
	/*
	 * Keeps the state of one live video room on the client, and registers with NetUtil every network
	 * message class this module sends or receives. VideoModule extends BaseModule and also implements
	 * EventHandler, VideoInfoListener and VideoRoomView. Its fields hold room identity, anchor data,
	 * member and guard lists, chat buffers, two countdown timers and many flags, but onInit is its
	 * only method with logic. onInit makes one registration call per class, and the call order pairs
	 * requests with their responses and notifications. The nested RewardItem turns a reward's name,
	 * count, unit and bonus percentage into one display string. The three nested interfaces give
	 * callback shapes for state changes, single room events and room loading.
	 */
	/**
	 * Silences the Android lint check that suggests SparseArray-style classes instead of HashMap with
	 * boxed integer keys. In this class that check applies to membersByRoom and memberCountByRoom,
	 * which are keyed by Long.
	 */

    /**
     * Like every primitive field in this class it has no initializer, so it starts at the language
     * default: 0 for int and long, false for boolean.
     */
    private int currentRoomType;
    public boolean inRoom;
    /**
     * An AtomicInteger gives each caller a distinct value from incrementAndGet, even across
     * threads. Like the other object fields it is null until something assigns it, so any use must
     * come after that assignment.
     */
    private AtomicInteger requestSerial;
    private RoomShareConfig shareConfig;
    private boolean liveStarted;
    private long lastEnterTime;
    /**
     * No list, map or buffer field here has an initializer, so blockedGiftIds and the other
     * collections start out null. Code that reads them must create them first or check for null.
     */
    private ArrayList<Integer> blockedGiftIds = new ArrayList<>();
    private int giftComboCount;
    private int selectedGiftId;
    private int onlineCount;
    private int maxOnlineCount;
    private boolean followed;
    private boolean muted;
    private LoadingDialogHelper loadingDialogHelper;
    private int guardLevel;
    private String roomName;
    private String roomNotice;
    public long anchorId;
    private long lastHeartbeatTime;
    private MediaStreamInfo mediaStreamInfo;
    /**
     * Holds at most one RoomLoadListener at a time. Assigning a new one replaces the old one, so
     * only the latest listener can be reached through this field.
     */
    private RoomLoadListener roomLoadListener;
    private int vipLevel;
    private int richLevel;
    private int fansCount;
    private int heatValue;
    private boolean treasureBoxOpened;
    private RoomEnterInfo roomEnterInfo;
    private RoomDetail roomDetail;
    private RoomSession roomSession;
    private AnchorInfo currentAnchor;
    private VideoPlayerController videoPlayerController;
    private ChatMessageStore chatMessageStore;
    /**
     * memberList and guardList are plain ArrayLists, which are not synchronized. If one thread
     * changes a list while another iterates it, ArrayList's iterator can throw
     * ConcurrentModificationException.
     */
    private ArrayList<RoomMember> memberList = new ArrayList<>();
    private ArrayList<RoomMember> guardList = new ArrayList<>();
    private boolean chatBanned;
    private boolean giftEffectEnabled;
    private boolean audioOnly;
    private boolean exiting;
    /**
     * StringBuilder is not synchronized. Appends to chatBuffer and systemMessageBuffer should stay
     * on one thread, or share a lock, so text from two threads does not interleave.
     */
    private StringBuilder chatBuffer;
    private StringBuilder systemMessageBuffer;
    private ServerConnection serverConnection;
    private boolean reconnecting;
    private int punchInDays;
    private ArrayList<Integer> followedRoomIds = new ArrayList<>();
    private List<RewardItem> rewardItems;
    private List<TaskProgressInfo> taskProgressInfos;
    private CountdownTimer giftCountdown;
    private long serverTimeOffset;
    /**
     * A String key maps to at most one Runnable. A put under a key that is already present
     * replaces the old task and returns it, so two tasks meant to run together need distinct keys.
     */
    private HashMap<String, Runnable> pendingTasks = new HashMap<>();
    private CountdownTimer boxCountdown;
    private RoomSkinState roomSkinState;
    private int skinLevel;
    private long lastGiftTime;
    private boolean firstEnter;
    /**
     * Keyed by a boxed Long, so a lookup with an int key autoboxes to Integer and never matches.
     * Pass a long value so the key boxes to Long.
     */
    private HashMap<Long, ArrayList<RoomMember>> membersByRoom = new HashMap<>();
    /**
     * get returns null for a room id that has no entry. Assigning that result straight to an int
     * unboxes null and throws NullPointerException, so check containsKey or handle null first.
     */
    private HashMap<Long, Integer> memberCountByRoom = new HashMap<>();
    private List<RoomMember> recommendMembers;
    private boolean recommendLoaded;
    private ArrayList<GiftPoolEntry> giftPoolEntries = new ArrayList<>();
    private String secretCode;
    private TreasureBoxData treasureBox;
    private int dreamBoxCount;
    private String posingUrl;
    private int micIndex;
    private int pkScore;
    private boolean pkRunning;
    private List<LuckyStickInfo> luckyStickInfos;
    private Runnable audioCheckTask;
    private ArrayList<String> chatHistory = new ArrayList<>();
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private PlayerStats playerStats;
    private int enterRetryCount;
    private int exitReason;
    /**
     * A plain array, null until assigned. Its length is fixed once it is created, so holding more
     * ids means allocating and assigning a new array.
     */
    private int[] cachedIds;
    private RoomTimerInfo roomTimerInfo;
    private boolean audioDataSent;
    /**
     * This field has no access modifier, so it is package-private. Any class in
     * com.h3d.qqx5.model.video can read or replace it without going through VideoModule. Its type
     * is the AnchorVideoDataListener interface nested in AnchorVideoManager.
     */
    AnchorVideoManager.AnchorVideoDataListener anchorAudioListener = this::sendFlvDataPack;
    private ShareManager shareManager;

    /**
     * Declares three callbacks. The interface itself does not enforce that onStart comes before
     * onStateChanged or that onFinish comes last, so an implementation should only rely on an
     * order the calling code actually keeps.
     */
    public interface VideoStateCallback {
        void onStart();

        /**
         * The state is a bare int, and the interface defines no constants for it. The success flag
         * travels with each change, so a failed transition is reported through this same method
         * and not through a separate one.
         */
        void onStateChanged(int state, boolean success);

        void onFinish();
    }

    /**
     * Has a single abstract method with no arguments and no result, so it is a functional
     * interface. A lambda or method reference can implement it.
     */
    public interface RoomListener {
        default void onEvent() {}

		default void onStateChanged(int portraitIndex,
				boolean doubleFaceValueContent) {}

		default void onCancel() {}

		default void onRefresh() {}

		default void onEnter() {}

		default void onExit() {}

		default void onStart() {}

		default void onProgress(int value, boolean flag) {}

		default void onStop() {}
	}

    /**
     * Splits loading into exactly two outcomes. A caller should report one of onSuccess or
     * onFailure for each load, and an implementation must handle both.
     */
    public interface RoomLoadListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Registers the message types handled by the video module.
     */
    @Override
    public void onInit() {
        // onInit contains only registrations: consecutive calls to
        // NetUtil.registerMessageType, one class per call. A message class this module adds must
        // get its own line here, because nothing else in this class registers classes.
        NetUtil.registerMessageType(EventMobileVideoBoxReward.class);
        NetUtil.registerMessageType(MobileQueryAnchorTaskResult.class);
        // NewRoleTaskRewardEvent has no import, so it resolves from this class's own package,
        // com.h3d.qqx5.model.video. Moving that class to another package would need an import
        // added here.
        NetUtil.registerMessageType(NewRoleTaskRewardEvent.class);
        NetUtil.registerMessageType(MobileAnchorTaskRewardNotify.class);
        // CreateVideoRole and CreateVideoRoleRes are imported from the selectServer.messages
        // package, not the video event packages. They are still registered here next to the
        // connection classes, so this module's list covers them as well.
        NetUtil.registerMessageType(CreateVideoRole.class);
        NetUtil.registerMessageType(CreateVideoRoleRes.class);
        // VideoInitConnectionRequest and VideoInitConnectionResponse come from
        // framework.video.event, a framework package and not a model package. Their registration
        // still happens in this module's onInit, together with everything else.
        NetUtil.registerMessageType(VideoInitConnectionRequest.class);
        NetUtil.registerMessageType(VideoInitConnectionResponse.class);
        NetUtil.registerMessageType(GetVideoPlayerCardInfoReq.class);
        NetUtil.registerMessageType(GetVideoPlayerCardInfoRes.class);
        // The heartbeat request and response are registered as two separate classes. The rest of
        // the list follows the same pattern, with each request, response and notify class on its
        // own line.
        NetUtil.registerMessageType(RoomHeartbeatReq.class);
        NetUtil.registerMessageType(RoomHeartbeatRes.class);
        // RoomShareConfig is registered here and is also the type of the shareConfig field.
        // Renaming or moving that class affects both the field and this registration.
        NetUtil.registerMessageType(RoomShareConfig.class);
        NetUtil.registerMessageType(PlayerRankMapRes.class);
        NetUtil.registerMessageType(EventRoomSettingReq.class);
        // The classes whose names end in digits are registered by their class objects like all the
        // others. Their names are used exactly as declared in the event package.
        NetUtil.registerMessageType(IntEvent41419.class);
        NetUtil.registerMessageType(NamedEvent41420.class);
        NetUtil.registerMessageType(VideoRankDetailRequest.class);
        NetUtil.registerMessageType(VideoRankInfoRequest.class);
        NetUtil.registerMessageType(TakeDailyWageRes.class);
        NetUtil.registerMessageType(IdSetEvent.class);
        NetUtil.registerMessageType(EventRoomStatsRes.class);
        NetUtil.registerMessageType(RoomOptionsEvent.class);
        NetUtil.registerMessageType(RoomListResponse.class);
        // The replies and pushes of entering, chat and the chat batch arrive under these classes.
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EnterRoomResponse.class);
        NetUtil.registerMessageType(VideoChatResultEvent.class);
        NetUtil.registerMessageType(ToClientChatMessage.class);
        NetUtil.registerMessageType(ChatMessageListNotify.class);
        NetUtil.registerMessageType(EventRoomTip.class);
        NetUtil.registerMessageType(EventFlags41402.class);
        NetUtil.registerMessageType(CEventRoomGiftNotify.class);
        NetUtil.registerMessageType(EventRoomStatusReq.class);
        NetUtil.registerMessageType(EventRoomDetailReq.class);
        NetUtil.registerMessageType(EventIdListRequest.class);
        NetUtil.registerMessageType(EventRoomSettings.class);
        NetUtil.registerMessageType(EventMarker41499.class);
        NetUtil.registerMessageType(EventNotifyDreamBoxGrabbedOut.class);
        NetUtil.registerMessageType(EventRoomSummary.class);
        NetUtil.registerMessageType(EventSwitchFlags.class);
        // Gift traffic is grouped here: the send request, response and notify, then the combo
        // request and response, then the rank and effect notifications. Keeping a feature's
        // classes next to each other makes it easy to see when one half of a pair is missing.
        NetUtil.registerMessageType(SendGiftReq.class);
        NetUtil.registerMessageType(SendGiftRes.class);
        NetUtil.registerMessageType(SendGiftNotify.class);
        NetUtil.registerMessageType(GiftComboReq.class);
        NetUtil.registerMessageType(GiftComboRes.class);
        NetUtil.registerMessageType(GiftRankNotify.class);
        NetUtil.registerMessageType(GiftEffectNotify.class);
        NetUtil.registerMessageType(FollowAnchorReq.class);
        NetUtil.registerMessageType(FollowAnchorRes.class);
        NetUtil.registerMessageType(FollowStateNotify.class);
        // The chat message request, response and notify form one group. The chat channel notify is
        // registered far below and the channel request and response later still, so they are
        // separate entries in a different place.
        NetUtil.registerMessageType(ChatMessageReq.class);
        NetUtil.registerMessageType(ChatMessageRes.class);
        NetUtil.registerMessageType(ChatMessageNotify.class);
        NetUtil.registerMessageType(AnchorInfoReq.class);
        NetUtil.registerMessageType(AnchorInfoRes.class);
        NetUtil.registerMessageType(RoomMemberListReq.class);
        NetUtil.registerMessageType(RoomMemberListRes.class);
        NetUtil.registerMessageType(GuardListReq.class);
        NetUtil.registerMessageType(GuardListRes.class);
        NetUtil.registerMessageType(VipInfoReq.class);
        NetUtil.registerMessageType(VipInfoRes.class);
        NetUtil.registerMessageType(VipExpireNotify.class);
        NetUtil.registerMessageType(BannerListReq.class);
        NetUtil.registerMessageType(TreasureBoxInfoReq.class);
        NetUtil.registerMessageType(TreasureBoxInfoRes.class);
        NetUtil.registerMessageType(TreasureBoxOpenNotify.class);
        // RoomKickNotify stands alone with no matching request class. The forbidden-talk group
        // after it has all three parts: request, response and notify.
        NetUtil.registerMessageType(RoomKickNotify.class);
        NetUtil.registerMessageType(ForbiddenTalkReq.class);
        NetUtil.registerMessageType(ForbiddenTalkRes.class);
        NetUtil.registerMessageType(ForbiddenTalkNotify.class);
        NetUtil.registerMessageType(ReportAnchorReq.class);
        NetUtil.registerMessageType(GuardianBuyReq.class);
        NetUtil.registerMessageType(GuardianBuyRes.class);
        NetUtil.registerMessageType(RoomAttributeNotify.class);
        NetUtil.registerMessageType(LiveStartNotify.class);
        NetUtil.registerMessageType(LiveStopNotify.class);
        NetUtil.registerMessageType(GuardianInfoNotify.class);
        NetUtil.registerMessageType(PlayerCountNotify.class);
        NetUtil.registerMessageType(ChatChannelNotify.class);
        NetUtil.registerMessageType(RoomPicInfoNotify.class);
        NetUtil.registerMessageType(RecommendRoomsReq.class);
        // TaskProgressInfo is registered alongside the request and response classes. It is also
        // the element type of the taskProgressInfos field.
        NetUtil.registerMessageType(TaskProgressInfo.class);
        NetUtil.registerMessageType(SecretBoxInfoReq.class);
        NetUtil.registerMessageType(SecretBoxInfoRes.class);
        // PunchInReq is imported from the punchin.protocol package, while PunchInRes comes from
        // model.video.event. Moving either class means updating its import on its own.
        NetUtil.registerMessageType(PunchInReq.class);
        NetUtil.registerMessageType(PunchInRes.class);
        NetUtil.registerMessageType(NestListReq.class);
        NetUtil.registerMessageType(NestListRes.class);
        NetUtil.registerMessageType(NestInfoNotify.class);
        NetUtil.registerMessageType(DreamBoxListReq.class);
        NetUtil.registerMessageType(DreamBoxListRes.class);
        NetUtil.registerMessageType(GrabDreamBoxReq.class);
        NetUtil.registerMessageType(GrabDreamBoxRes.class);
        NetUtil.registerMessageType(PublishDreamBoxNotify.class);
        NetUtil.registerMessageType(DreamBoxCountNotify.class);
        NetUtil.registerMessageType(HonorMemberListReq.class);
        NetUtil.registerMessageType(HonorMemberListRes.class);
        NetUtil.registerMessageType(AnchorGradeNotice.class);
        NetUtil.registerMessageType(AnchorLevelNotice.class);
        NetUtil.registerMessageType(NestGrowUpInfoReq.class);
        NetUtil.registerMessageType(NestGrowUpInfoRes.class);
        NetUtil.registerMessageType(NestGrowUpNotify.class);
        NetUtil.registerMessageType(RoomLockReq.class);
        NetUtil.registerMessageType(RoomLockRes.class);
        NetUtil.registerMessageType(EditRoomNameReq.class);
        NetUtil.registerMessageType(EditRoomNameRes.class);
        NetUtil.registerMessageType(RoomNameNotify.class);
        NetUtil.registerMessageType(AnchorSecretCodeNotify.class);
        // RoomDataSnapshot has no import, so like NewRoleTaskRewardEvent it must live in
        // com.h3d.qqx5.model.video for this line to compile.
        NetUtil.registerMessageType(RoomDataSnapshot.class);
        NetUtil.registerMessageType(SecretHeatBoxInfoNotify.class);
        NetUtil.registerMessageType(PlayerSecretHeatBoxNotify.class);
        NetUtil.registerMessageType(DrawSecretHeatBoxRewardReq.class);
        NetUtil.registerMessageType(DrawSecretHeatBoxRewardRes.class);
        NetUtil.registerMessageType(RoomNoticeReq.class);
        NetUtil.registerMessageType(RoomNoticeRes.class);
        NetUtil.registerMessageType(LotteryDrawReq.class);
        NetUtil.registerMessageType(LotteryDrawRes.class);
        // RoomSkinInfoNotify is imported from the video.skin package. The other skin list, use and
        // level-up classes come from video.event, and they are registered much further down.
        NetUtil.registerMessageType(RoomSkinInfoNotify.class);
        NetUtil.registerMessageType(SetGiftEffectReq.class);
        NetUtil.registerMessageType(SetGiftEffectRes.class);
        NetUtil.registerMessageType(MicApplyReq.class);
        NetUtil.registerMessageType(MicApplyRes.class);
        NetUtil.registerMessageType(MicListReq.class);
        NetUtil.registerMessageType(MicListRes.class);
        NetUtil.registerMessageType(MicStateNotify.class);
        NetUtil.registerMessageType(MicDataNotify.class);
        NetUtil.registerMessageType(LuckyStickInfoReq.class);
        NetUtil.registerMessageType(LuckyStickInfoRes.class);
        NetUtil.registerMessageType(GiftPoolBoxInfoReq.class);
        NetUtil.registerMessageType(GiftPoolBoxInfoRes.class);
        NetUtil.registerMessageType(OpenGiftPoolBoxReq.class);
        NetUtil.registerMessageType(OpenGiftPoolBoxRes.class);
        NetUtil.registerMessageType(GiftPoolHeightChangeNotify.class);
        NetUtil.registerMessageType(GiftPoolRewardNotify.class);
        NetUtil.registerMessageType(GiftListReq.class);
        NetUtil.registerMessageType(GiftListRes.class);
        NetUtil.registerMessageType(VideoGiftConfigNotify.class);
        NetUtil.registerMessageType(RoomTimeNotify.class);
        NetUtil.registerMessageType(RoomStateReq.class);
        NetUtil.registerMessageType(RoomStateRes.class);
        NetUtil.registerMessageType(RoomStateNotify.class);
        NetUtil.registerMessageType(GuardianListReq.class);
        NetUtil.registerMessageType(GuardianListRes.class);
        NetUtil.registerMessageType(AnchorTaskListReq.class);
        NetUtil.registerMessageType(AnchorTaskListRes.class);
        NetUtil.registerMessageType(AnchorTaskRewardReq.class);
        NetUtil.registerMessageType(AnchorTaskRewardRes.class);
        NetUtil.registerMessageType(FansClubInfoReq.class);
        NetUtil.registerMessageType(FansClubInfoRes.class);
        NetUtil.registerMessageType(FansClubJoinReq.class);
        NetUtil.registerMessageType(FansClubJoinRes.class);
        NetUtil.registerMessageType(FansClubLevelNotify.class);
        NetUtil.registerMessageType(PlayerCardInfoNotify.class);
        NetUtil.registerMessageType(BlacklistReq.class);
        NetUtil.registerMessageType(BlacklistRes.class);
        NetUtil.registerMessageType(BlacklistAddReq.class);
        NetUtil.registerMessageType(BlacklistAddRes.class);
        NetUtil.registerMessageType(BlacklistRemoveReq.class);
        NetUtil.registerMessageType(BlacklistRemoveRes.class);
        NetUtil.registerMessageType(ShareRoomReq.class);
        NetUtil.registerMessageType(ShareRoomRes.class);
        NetUtil.registerMessageType(RoomSkinListReq.class);
        NetUtil.registerMessageType(RoomSkinListRes.class);
        NetUtil.registerMessageType(RoomSkinUseReq.class);
        NetUtil.registerMessageType(RoomSkinUseRes.class);
        // RoomTimerInfo is registered here and is also the type of the roomTimerInfo field, so the
        // same class is used in both places.
        NetUtil.registerMessageType(RoomTimerInfo.class);
        // MediaStreamInfo comes from the engine.media package and is also the type of the
        // mediaStreamInfo field. Its registration sits between the room timer and the stream
        // address classes.
        NetUtil.registerMessageType(MediaStreamInfo.class);
        NetUtil.registerMessageType(StreamAddressReq.class);
        NetUtil.registerMessageType(StreamAddressRes.class);
        NetUtil.registerMessageType(QuizQuestionNotify.class);
        NetUtil.registerMessageType(QuizAnswerReq.class);
        // RoomEnterContext has no import and so resolves from com.h3d.qqx5.model.video, the same
        // way as RoomDataSnapshot and NewRoleTaskRewardEvent.
        NetUtil.registerMessageType(RoomEnterContext.class);
        NetUtil.registerMessageType(RoomSkinDailyTaskInfo.class);
        // MediaStreamStateNotify is the second class from engine.media registered in this module,
        // after MediaStreamInfo above.
        NetUtil.registerMessageType(MediaStreamStateNotify.class);
        NetUtil.registerMessageType(PosingUrlReq.class);
        NetUtil.registerMessageType(PosingUrlRes.class);
        NetUtil.registerMessageType(ChatBubbleListReq.class);
        NetUtil.registerMessageType(ChatBubbleListRes.class);
        NetUtil.registerMessageType(ChatBubbleUseReq.class);
        NetUtil.registerMessageType(ChatBubbleUseRes.class);
        NetUtil.registerMessageType(NestSignInReq.class);
        NetUtil.registerMessageType(VideoCharInfoRefreshNotify.class);
        NetUtil.registerMessageType(VipInfoRefreshNotify.class);
        NetUtil.registerMessageType(RoomActivityCompleteNotify.class);
        // RoomEnterReq is imported from the video.roomplayer package, while RoomEnterRes and the
        // exit classes come from video.event. The enter pair therefore spans two packages.
        NetUtil.registerMessageType(RoomEnterReq.class);
        NetUtil.registerMessageType(RoomEnterRes.class);
        NetUtil.registerMessageType(RoomExitReq.class);
        NetUtil.registerMessageType(RoomExitRes.class);
        NetUtil.registerMessageType(AnchorRoomInfoNotify.class);
        NetUtil.registerMessageType(MicLinkReq.class);
        NetUtil.registerMessageType(MicLinkRes.class);
        NetUtil.registerMessageType(PkInviteReq.class);
        NetUtil.registerMessageType(PkStateNotify.class);
        // The quest classes run as one long block of request and response pairs, with their notify
        // classes between and after the pairs. New quest messages belong inside this block to keep
        // the grouping.
        NetUtil.registerMessageType(QuestListReq.class);
        NetUtil.registerMessageType(QuestListRes.class);
        NetUtil.registerMessageType(QuestAcceptReq.class);
        NetUtil.registerMessageType(QuestAcceptRes.class);
        NetUtil.registerMessageType(QuestSubmitReq.class);
        NetUtil.registerMessageType(QuestSubmitRes.class);
        NetUtil.registerMessageType(QuestProgressNotify.class);
        NetUtil.registerMessageType(QuestRewardReq.class);
        NetUtil.registerMessageType(QuestRewardRes.class);
        NetUtil.registerMessageType(QuestRefreshReq.class);
        NetUtil.registerMessageType(QuestRefreshRes.class);
        NetUtil.registerMessageType(QuestDetailReq.class);
        NetUtil.registerMessageType(QuestDetailRes.class);
        NetUtil.registerMessageType(QuestCompleteNotify.class);
        NetUtil.registerMessageType(QuestExpireNotify.class);
        NetUtil.registerMessageType(QuestResetNotify.class);
        NetUtil.registerMessageType(HonorTitleNotify.class);
        NetUtil.registerMessageType(AttachRoomInfoReq.class);
        NetUtil.registerMessageType(AttachRoomInfoRes.class);
        NetUtil.registerMessageType(RoomRankReq.class);
        NetUtil.registerMessageType(RoomRankRes.class);
        NetUtil.registerMessageType(PkResultNotify.class);
        // CustomServiceMessageReq is registered here, but its response, CustomServiceMessageRes,
        // appears ten lines later, after the chat channel and box classes. This is one place where
        // a pair is not kept together.
        NetUtil.registerMessageType(CustomServiceMessageReq.class);
        NetUtil.registerMessageType(ActivityInfoReq.class);
        NetUtil.registerMessageType(ActivityInfoRes.class);
        NetUtil.registerMessageType(ActivityRewardReq.class);
        NetUtil.registerMessageType(ActivityRewardRes.class);
        // RoomConfigHolder has no import and so resolves from com.h3d.qqx5.model.video. It is the
        // last class in the list found that way.
        NetUtil.registerMessageType(RoomConfigHolder.class);
        NetUtil.registerMessageType(ChatChannelReq.class);
        NetUtil.registerMessageType(ChatChannelRes.class);
        NetUtil.registerMessageType(BoxOpenReq.class);
        NetUtil.registerMessageType(BoxOpenRes.class);
        NetUtil.registerMessageType(CustomServiceMessageRes.class);
        NetUtil.registerMessageType(ActivityStateNotify.class);
        // Replies and notifies that handleEvent and convertToGameEvent take by id.
        NetUtil.registerMessageType(EventRoomBanRes.class);
        NetUtil.registerMessageType(ChatEventA.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.task.event.TaskRequestEvent.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventStub38658.class);
        NetUtil.registerMessageType(EventRoomExitReq.class);
        NetUtil.registerMessageType(EventMarker38661.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventStub38662.class);
        NetUtil.registerMessageType(TaskSubmitEvent.class);
        NetUtil.registerMessageType(TaskReportEvent.class);
        NetUtil.registerMessageType(TaskDetailEvent.class);
        NetUtil.registerMessageType(EventValue38766.class);
        NetUtil.registerMessageType(WillExpireStatusRes.class);
        NetUtil.registerMessageType(EventRoomDetail.class);
        NetUtil.registerMessageType(EventAnchorInfo.class);
        NetUtil.registerMessageType(ChatBanEvent.class);
        NetUtil.registerMessageType(OpenGiftPoolBoxEvent.class);
        NetUtil.registerMessageType(GetGiftPoolBoxInfoEvent.class);
        NetUtil.registerMessageType(GiftPoolHeightChangeEvent.class);
        NetUtil.registerMessageType(CEventVideoRoomGetLiveCDNRes.class);
        NetUtil.registerMessageType(RoomBeKicked.class);
        NetUtil.registerMessageType(RefreshLiveStatusNotify.class);
        NetUtil.registerMessageType(LiveDetailEvent.class);
        NetUtil.registerMessageType(RoomSettingsEvent.class);
        NetUtil.registerMessageType(RoomPairEvent.class);
        NetUtil.registerMessageType(TimedPair39809.class);
        NetUtil.registerMessageType(RefreshRoomPicInfoNotify.class);
        NetUtil.registerMessageType(FollowAnchorOpRes.class);
        NetUtil.registerMessageType(EventLoadFollowingAnchorInfoRes.class);
        NetUtil.registerMessageType(RefreshRoomAttributeNotify.class);
        NetUtil.registerMessageType(RoomFlagEvent.class);
        NetUtil.registerMessageType(GuardLevelChangeEvent.class);
        NetUtil.registerMessageType(RoomStateEvent.class);
        NetUtil.registerMessageType(RefreshVideoCharInfoToClient.class);
        NetUtil.registerMessageType(EventDreamBoxListRes.class);
        NetUtil.registerMessageType(EventRoomNoticeRes.class);
        NetUtil.registerMessageType(EventMarker39991.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.RoomInfoEvent.class);
        NetUtil.registerMessageType(ForbiddenTalkEvent.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventLoadNestListRes.class);
        NetUtil.registerMessageType(AttachRoomInfoNotify.class);
        NetUtil.registerMessageType(TreasureBoxRewardNewRole.class);
        NetUtil.registerMessageType(RefreshVideoGiftConfig.class);
        NetUtil.registerMessageType(NestTreasureBoxTakeRes.class);
        NetUtil.registerMessageType(IntListEvent.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventAnchorListRes.class);
        NetUtil.registerMessageType(StarRankItem.class);
        NetUtil.registerMessageType(CEventBatchVideoTreasureBoxRewardNewRole.class);
        NetUtil.registerMessageType(RankIdListRsp.class);
        NetUtil.registerMessageType(RankMapRsp.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventBoolRes.class);
        NetUtil.registerMessageType(EventIntBoolRes.class);
        NetUtil.registerMessageType(GetPunchInInfoRes.class);
        NetUtil.registerMessageType(RoomSkinUnlockEvent.class);
        NetUtil.registerMessageType(RefreshVipInfoToClient.class);
        NetUtil.registerMessageType(IdTextEvent.class);
        NetUtil.registerMessageType(GiftListEvent.class);
        NetUtil.registerMessageType(RoomBanNotice.class);
        NetUtil.registerMessageType(EventNotifySecretHeatBoxInfo.class);
        NetUtil.registerMessageType(EventItemListNotify.class);
        NetUtil.registerMessageType(AnchorStateNotify.class);
        NetUtil.registerMessageType(EventNotifyAnchorSecretCode.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventDrawSecretHeatBoxReward.class);
        NetUtil.registerMessageType(EventNotifyPlayerSecretHeatBox.class);
        NetUtil.registerMessageType(EventRoomMemberListRes.class);
        NetUtil.registerMessageType(RoomSkinNoticeEvent.class);
        NetUtil.registerMessageType(CEventToClientChatPictureMessage.class);
        NetUtil.registerMessageType(SeatMapEvent.class);
        NetUtil.registerMessageType(PkStatusResult.class);
        NetUtil.registerMessageType(RoomSeatMapResponse.class);
        NetUtil.registerMessageType(PkContributionResponse.class);
        NetUtil.registerMessageType(SeatEvent.class);
        NetUtil.registerMessageType(NoticeListRes.class);
        NetUtil.registerMessageType(FourIntRes.class);
        NetUtil.registerMessageType(LevelListRes.class);
        NetUtil.registerMessageType(CEventServiceRoomStatus.class);
        NetUtil.registerMessageType(ThreeIntRes.class);
        NetUtil.registerMessageType(EventChangeChatResult.class);
        NetUtil.registerMessageType(EventRefreshDeputyMicInfo.class);
        NetUtil.registerMessageType(EventSystemWarningMessage.class);
        NetUtil.registerMessageType(ChatNameListEvent.class);
        NetUtil.registerMessageType(ChatWordListEvent.class);
        NetUtil.registerMessageType(EventSecretBoxInfo.class);
        NetUtil.registerMessageType(CEventAnchorNestEmpty.class);
        NetUtil.registerMessageType(EventSecretInfo.class);
        NetUtil.registerMessageType(IdCountEvent.class);
        NetUtil.registerMessageType(BoxOpenEvent.class);
        NetUtil.registerMessageType(EventLuckyStickInfo.class);
        NetUtil.registerMessageType(CEventAnchorNestRefreshPopularityInfo.class);
        NetUtil.registerMessageType(CEventAnchorNestRefreshAnchorData.class);
        NetUtil.registerMessageType(EventPlayerStats.class);
        NetUtil.registerMessageType(TimedStatus.class);
        NetUtil.registerMessageType(EventNotifyRoomActivityComplete.class);
        NetUtil.registerMessageType(FlagRes.class);
        NetUtil.registerMessageType(EventRoomLockRes.class);
        NetUtil.registerMessageType(SwitchNotify.class);
        NetUtil.registerMessageType(NestTreasureBoxInfoRes.class);
        NetUtil.registerMessageType(EventDataWrapper.class);
        NetUtil.registerMessageType(ValuesRes.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.CEventAnchorNestRoomList.class);
        NetUtil.registerMessageType(EventPublishDreamBox.class);
        NetUtil.registerMessageType(RefreshDreamBoxCount.class);
        NetUtil.registerMessageType(CEventClearDreamBox.class);
        NetUtil.registerMessageType(CEventBroadcastAllRoomRocketGift.class);
        NetUtil.registerMessageType(AnchorPosingUrlEvent.class);
        NetUtil.registerMessageType(CEventRoomIdNotify.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventStub62112.class);
        NetUtil.registerMessageType(EventTimerInfo.class);
        NetUtil.registerMessageType(FollowAnchorListRes.class);
        NetUtil.registerMessageType(CEventEnterRoomVidCDNInfo.class);
        NetUtil.registerMessageType(OnlinePlayerListRefreshIntervalEvent.class);
        NetUtil.registerMessageType(EventNestInfoRes.class);
        NetUtil.registerMessageType(CEventRoomStateNotify.class);
        NetUtil.registerMessageType(EventBannerInfo.class);
        NetUtil.registerMessageType(EventNotifyRecommendRooms.class);
        NetUtil.registerMessageType(EventTimes62149.class);
        NetUtil.registerMessageType(EventCountListRes.class);
        NetUtil.registerMessageType(EventMarker62156.class);
        NetUtil.registerMessageType(EventSimpleIntRes.class);
        NetUtil.registerMessageType(EventFlagAck.class);
        NetUtil.registerMessageType(com.h3d.qqx5.model.video.event.EventMarker62185.class);
        NetUtil.registerMessageType(GifShareBarrageConfigChangeEvent.class);
        NetUtil.registerMessageType(BoolEvent62198.class);
        NetUtil.registerMessageType(WeeklyStarReq.class);
        NetUtil.registerMessageType(WeeklyStarRes.class);
        NetUtil.registerMessageType(RoomSkinLevelUpReq.class);
        NetUtil.registerMessageType(RoomSkinLevelUpRes.class);
        // The skin level-up classes close the list. Before adding a class, search the list above
        // so it is not registered twice.
        NetUtil.registerMessageType(RoomSkinLevelUpTaskInfo.class);
    }

	// ---- merged from VideoModule.3.java ----
	/*
	 * Connects the app to video rooms. onStart2 subscribes this module, and a few helpers, to numbered
	 * events. initVideoClient builds the video engine, renderers and adapters. The public methods turn
	 * user actions into request objects and send them through RequestMgr. Entering a room, loading
	 * room lists, banning, reporting and chatting each fill a request from the method arguments plus
	 * shared state: roomId, roomInfo, cacheHolder, guardConfigManager and roomState. Responses such as room
	 * lists come back through callbacks like onLoadRoomList. initVideoClient has to run before any
	 * method that touches videoPlayer or cacheHolder.
	 */

	/**
	 * Fallback length limit for private chat, used when the guard config gives no positive word
	 * count for the room type.
	 */
	private static final int MAX_NEST_LEVEL = 86;
	/**
	 * Serial id of the most recent enter-room request, read from the prepared request and also
	 * copied into the callback.
	 */
	private int activityRoomId;
	/**
	 * Registered directly with eventCenter for several ids in onStart2, next to or instead of this
	 * module.
	 */
	protected VideoLogicCallback videoView;
	VideoEngineManager.VideoEngineListener configManager;

	private VideoClientAdapter cacheHolder;
	private RoomInfoBean roomInfo;
	private ArrayList<String> nameList = new ArrayList<>();
	private long lastRefreshTime;

	public boolean isLoading;
	private boolean closing;

	private float finalScale;
	/**
	 * Overwritten with the enter options' position on every enterRoom call.
	 */
	private int boxRefreshCount;
	/**
	 * Chooses which enable flag feeds the cooldown recompute when a private chat fails its
	 * cooldown check.
	 */
	private boolean isBoxAnimating;
	private int giftLevel;
	private CEventRoomIdNotify boxModel;
	private EventNotifySecretHeatBoxInfo heatDiffInfo;

	private HashMap<Long, Integer> roomBadges = new HashMap<>();

	public VideoRoomListener roomView;

	private AnchorNestConfigManager audioManager;
	private VideoRenderer giftPoolPrimary;
	private VideoRenderer giftPoolSecondary;

	private boolean isTimerRunning;
	private List<Object> pendingItems;
	/**
	 * Text label for a user entry, built from name, level, suffix and an anchor bonus percentage.
	 */
	class ChatUserTag
	{
		public String name = "";
		public int level;
		public String suffix = "";
		public int anchorBonus;
		public int index;
		@Override
		public String toString(){
			// Level 0 with the suffix 天 produces only name plus *永久, and anchorBonus is ignored;
			// for example, name A gives A*永久.
			if (!TextUtils.isEmpty(suffix) && level == 0 && suffix.equals("天"))
			{
				return  name + "*永久";
			}
			else
			{
				String tmp = "";
				// The bonus note is added only for a positive anchorBonus; zero or negative values
				// add nothing.
				if (anchorBonus > 0)
				{
					tmp = "（主播等级加成" + anchorBonus +"%）";
				}
				// Joins name, then *level when level is non-zero, then the suffix, then the bonus
				// note. Name A, level 3, suffix 天 and bonus 10 give A*3天（主播等级加成10%）. Level 0 with
				// an empty suffix gives just A.
				return name + (level == 0 ? "" : ("*" + level)) + (TextUtils.isEmpty(suffix) ? "" :suffix)+tmp;
			}
		}

	}

	public interface FinishCallback {
		public void onFinish();
	}

	public interface StateCallback {
		default void onExit() {}

		default void onStart3() {}

		default void onStart() {}

		default void onEnter() {}

		default void onChange() {}
	}

	// 注册事件监听
    @Override
	public void onStart2() {
		// Each id is bound to this module unless another handler is passed. Ids 39786 and 41384
		// are registered with both this module and videoView.
		engine.registerHandler(41301, this);
		engine.registerHandler(55900, this);
		engine.registerHandler(55901, this);
		engine.registerHandler(38666, this);
		engine.registerHandler(55902, this);
		// Id 40202 is bound to the VideoWrapper singleton rather than to this module.
		engine.registerHandler(40202, VideoWrapper.Ins());
		engine.registerHandler(41153, this);
		engine.registerHandler(62130, this);
		engine.registerHandler(39786, this);
		engine.registerHandler(38756, this);
		engine.registerHandler(54513, this);
		engine.registerHandler(39805, this);
		engine.registerHandler(62196, this);
		// videoView is passed as it stands right now, so it must already be assigned when onStart2
		// runs; assigning the field later does not change what was registered.
		engine.registerHandler(39786, this.videoView);
		engine.registerHandler(41418, this);
		engine.registerHandler(41420, this);
		engine.registerHandler(41475, this);
		engine.registerHandler(41471, this);
		engine.registerHandler(41476, this);
		engine.registerHandler(41469, this);
		engine.registerHandler(41472, this);
		engine.registerHandler(41482, this);
		engine.registerHandler(39921, this);
		engine.registerHandler(39922, this);
		engine.registerHandler(62185, this);
		engine.registerHandler(41511, this);
		engine.registerHandler(41507, this);
		engine.registerHandler(41508, this);
		engine.registerHandler(39800, this);
		engine.registerHandler(62128, this);
		engine.registerHandler(41402, this);
		engine.registerHandler(41399, this);
		engine.registerHandler(41400, this);
		engine.registerHandler(41401, this);
		engine.registerHandler(62159, this);
		engine.registerHandler(41499, this);
		engine.registerHandler(62124, this);
		engine.registerHandler(62149, this);
		engine.registerHandler(62151, this);
		engine.registerHandler(62156, this);
		engine.registerHandler(62198, this);
		engine.registerHandler(63193, this);
		engine.registerHandler(63195, this);
		engine.registerHandler(63229, this);
		engine.registerHandler(38878, this);
		engine.registerHandler(38880, this);
		engine.registerHandler(62162, this);
		engine.registerHandler(62125, this);
		engine.registerHandler(39798, this);
		engine.registerHandler(39964, this);
		engine.registerHandler(62123, this);
		engine.registerHandler(39991, this);
		engine.registerHandler(54613, this);
		engine.registerHandler(38664, this);
		engine.registerHandler(38667, this);
		engine.registerHandler(54603, this);
		engine.registerHandler(39719, this);
		engine.registerHandler(62142, this);
		engine.registerHandler(62139, this);
		engine.registerHandler(62137, this);
		engine.registerHandler(39783, this);
		engine.registerHandler(54520, this);
		engine.registerHandler(39999, this);
		engine.registerHandler(56191, this);
		engine.registerHandler(41240, this);
		engine.registerHandler(41241, this);
		engine.registerHandler(41270, this.videoView);
		engine.registerHandler(39888, this);
		engine.registerHandler(41517, this);
		engine.registerHandler(41518, this);
		engine.registerHandler(39895, this);
		engine.registerHandler(41218, this);
		engine.registerHandler(61172, this.videoView);
		engine.registerHandler(37302, this.videoView);
		engine.registerHandler(61174, this.videoView);
		engine.registerHandler(41306, this);
		engine.registerHandler(41307, this);
		engine.registerHandler(41308, this);
		engine.registerHandler(41309, this);
		engine.registerHandler(41323, this);
		engine.registerHandler(41315, this);
		engine.registerHandler(41318, this);
		engine.registerHandler(41289, this);
		engine.registerHandler(41326, this);
		engine.registerHandler(38777, this);
		engine.registerHandler(38759, this);
		engine.registerHandler(38760, this);
		engine.registerHandler(41175, this);
		engine.registerHandler(41176, this);
		engine.registerHandler(41353, this);
		engine.registerHandler(41354, this);
		engine.registerHandler(41376, this);
		engine.registerHandler(41375, this);
		engine.registerHandler(41378, this);
		engine.registerHandler(38769, this);
		engine.registerHandler(41384, this);
		engine.registerHandler(41384, this.videoView);
		engine.registerHandler(39887, this);
		engine.registerHandler(54098, this);
		engine.registerHandler(54096, this);
		engine.registerHandler(38766, this);
		engine.registerHandler(39710, this);
		engine.registerHandler(39924, this);
		engine.registerHandler(39776, this);
		engine.registerHandler(39809, this);
		engine.registerHandler(39820, this);
		engine.registerHandler(62127, this);
		engine.registerHandler(39822, this);
		engine.registerHandler(41128, this);
		engine.registerHandler(39708, this);
		engine.registerHandler(39843, this);
		engine.registerHandler(37229, this);
		engine.registerHandler(39818, this);
		engine.registerHandler(39773, this);
		engine.registerHandler(39788, this);
		engine.registerHandler(38659, this);
		engine.registerHandler(38662, this);
		engine.registerHandler(38661, this);
		engine.registerHandler(41279, this);
		engine.registerHandler(38658, this);
		engine.registerHandler(38660, this);
		engine.registerHandler(38665, this);
		engine.registerHandler(38656, this);
		engine.registerHandler(63014, this);
		engine.registerHandler(41496, this);
		engine.registerHandler(38654, this);
		engine.registerHandler(38657, this);
		engine.registerHandler(39789, this);
		engine.registerHandler(39778, this);
		engine.registerHandler(39790, this);
		engine.registerHandler(39717, this);
		engine.registerHandler(41104, this);
		engine.registerHandler(39720, this);
		
		engine.registerHandler(41404, this);
		engine.registerHandler(60656, this);
		engine.registerHandler(37112, this);

		engine.registerHandler(39735, this);
		engine.registerHandler(39736, this);
		engine.registerHandler(39733, this);
		engine.registerHandler(54099, this);
		engine.registerHandler(54100, this);
		engine.registerHandler(54095, this);
		engine.registerHandler(41110, this);
		engine.registerHandler(41111, this);
		engine.registerHandler(54080, this);
		engine.registerHandler(54083, this);
		engine.registerHandler(62104, this);
		engine.registerHandler(62107, this);
		engine.registerHandler(62112, this);
		engine.registerHandler(54998, this);
		engine.registerHandler(41395, this);
		engine.registerHandler(38781, this);
		
		engine.registerHandler(62129, this);
		engine.registerHandler(62131, this);
		engine.registerHandler(41412, this);
		engine.registerHandler(41413, this);
		engine.registerHandler(41414, this);
		engine.registerHandler(41408, this);
		engine.registerHandler(41409, this);
		engine.registerHandler(41410, this);
		engine.registerHandler(41403, this);
		
		engine.registerHandler(61222, this);
		engine.registerHandler(61223, this);
		engine.registerHandler(61224, this);
		engine.registerHandler(61225, this);
		engine.registerHandler(61226, this);
		engine.registerHandler(61229, this);
		engine.registerHandler(61230, this);
		engine.registerHandler(41423, this);
		engine.registerHandler(41374, this);
		engine.registerHandler(62144, this);
		
		engine.registerHandler(41561, this);
		engine.registerHandler(41562, this);
		engine.registerHandler(41540, this);
		engine.registerHandler(41541, this);
		engine.registerHandler(41542, this);
		engine.registerHandler(41543, this);
		engine.registerHandler(41544, this);
		engine.registerHandler(41545, this);
		engine.registerHandler(41546, this);
		engine.registerHandler(41547, this);
		engine.registerHandler(41548, this);
		engine.registerHandler(41549, this);
		engine.registerHandler(41550, this);
		engine.registerHandler(41553, this);
		engine.registerHandler(41554, this);
		engine.registerHandler(41555, this);
		engine.registerHandler(62194, this);
		engine.registerHandler(41363, this);
		engine.registerHandler(41364, this);
		engine.registerHandler(41365, this);
		engine.registerHandler(41366, this);
		engine.registerHandler(41427, this);
		engine.registerHandler(41461, this);
		engine.registerHandler(41484, this);
		engine.registerHandler(41485, this);
		engine.registerHandler(41523, this);
		engine.registerHandler(41488, this);
		
		engine.registerHandler(41489, this);
		engine.registerHandler(41491, this);
		engine.registerHandler(41481, this);
		engine.registerHandler(41487, this);
		engine.registerHandler(54518, this);	
		engine.registerHandler(41643, this);	
		engine.registerHandler(41530, this);
		engine.registerHandler(41537, this);
		// Starts the update loop, which also ticks RequestMgr (request timeouts, connect phase).
		initialize();
	}
	
	public void releaseVideoEngine() {
		// The null check lets this run even if initVideoClient was never called.
		if (videoPlayer != null) {
			videoPlayer.resetAll();
		}
	}
	
	/**
	 * 初始化视频Client
	 * 
	 * @param strUserInitInfo
	 *            : 用户信息
	 * @param strLogPath
	 */
    @Override
	public void initVideoClient(String strUserInitInfo, String strLogPath) {
    	Logger2.e("InitVideoClient", "VideoModule InitVideoClient:" + strUserInitInfo + " log_path:" + strLogPath);
		// The engine takes this module as its callback target. Both renderers share the engine and
		// differ only in their boolean flag.
		videoPlayer = new VideoEngineManager(this, getVideoContext());
		giftPoolPrimary = new VideoRenderer(getVideoContext(), videoPlayer, false);
		giftPoolSecondary = new VideoRenderer(getVideoContext(), videoPlayer, true);
		// init runs after both renderers are built and before the listener is attached.
		videoPlayer.init();
		// Attaches whatever configManager holds at this moment.
		videoPlayer.setListener(configManager);
		// The adapter wraps the PlayerService module; enterRoom and the chat methods later read
		// player data and balances through it.
		cacheHolder = new VideoClientAdapter(moduleManager.getModule(PlayerService.class));
		
		// The stored definition code from settings becomes the engine default; if nothing has been
		// stored yet, 0 is used.
		int videoCode = getVideoContext().getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE).getInt(PrefKeys.CONCERT_BITRATE_INFO, 0);
		Logger2.d("Definition::::::::::::::::::::", "Read iBitRatio="+videoCode);
		videoPlayer.setDefaultDefinition(videoCode);
		// The remaining setup runs in this order, after the engine and adapter exist.
		deleteCachedFiles();
		initGiftConfig();
		initGiftManager();
		initRecorder();
		initWorldCupCountryConfig();
		initAnchorBadgeConfig();
		initThemeBarrageConfigManager();
		initRocketSkinConfigManager();

		// 统一管理提前创建界面
        UISwitcher.getInstance().preAddFragment(RoomView.class);
	}

	private void initRecorder() {
		// Builds the manager from the context field as it stands when initVideoClient runs.
		audioManager = new AnchorNestConfigManager(context);

	}

	/**
	 * 拿索引列表
	 */
    @Override
	public ArrayList<Integer> getDefinitionList(){
		// Copies the engine's definition list from the native IntVector into a plain list in the
		// same order; an empty vector gives an empty list. Needs videoPlayer, so initVideoClient
		// must have run.
		ArrayList<Integer> list = new ArrayList<Integer>();
		IntVector intVector = new IntVector();
		fillIntVector(intVector);
		for (int i=0; i<intVector.size(); i++){
			list.add(intVector.get(i));
		}
		return list;
		
	}

	private void fillIntVector(IntVector intVector){
		videoPlayer.fillDefinitionList(intVector);
	}

	//禁言
	@Override
	public  void banPlayer(long op_player_id, boolean ban, NetworkErrorHandler<RoomSettingsEvent> callBack){
		Logger2.d("MobileAdminDeBug", "BanPlayeer m_room_id:" + roomId + " m_op_player_id:" + op_player_id);

		// The request carries the ban flag, puts op_player_id in its banTime field and is never
		// marked perpetual; roomId appears only in the log.
		ChatBanEvent request = new ChatBanEvent();
		request.banned = ban;
		request.banTime = op_player_id;
		request.perpetual = false;
		RequestMgr.getInstance().sendRequestCancelBefore(request,callBack);
	}

	/**
	 * 不合规 上报
	 */
	@Override
	public void reportPlayer(String reason, long roomType, NetworkErrorHandler<RoomPairEvent> handler) {
		// The request takes the roomType argument as endTime, the reason as remark and the current
		// roomId as type.
		RoomTimeEvent request = new RoomTimeEvent();
		request.endTime = roomType;
		request.remark = reason;
		request.type = roomId;
		RequestMgr.getInstance().sendRequestCancelBefore(request,handler);
	}

	/**
	 * Builds the enter-room request from the options plus local player data from cacheHolder. The
	 * player name goes to roomName, 1 for male or 0 otherwise goes to roomType, and the player
	 * level goes to capacity. The options' position goes to guardLevel, while position itself is
	 * fixed at 20.
	 */
	/** The options of the last enter request (RoomView.enterRoomInRoom enters with them again). */
	private RoomEnterOptions lastEnterParams;

	private RoomDetailEvent generateEnterRoomEvent2(RoomEnterOptions enterRoomParams,
                                                    boolean forbid_chat) {
		Logger2.d("VideoModule", "generateEnterRoomEvent()快速进房enterRoomParams" + enterRoomParams);
		RoomDetailEvent cEventEnterVideoRoomReq = new RoomDetailEvent();
		cEventEnterVideoRoomReq.roomId = enterRoomParams.getRoomId();

		cEventEnterVideoRoomReq.roomName = cacheHolder.getLocalPlayerName();
		cEventEnterVideoRoomReq.roomType = cacheHolder.isLocalPlayerMale() ? 1 : 0;
		cEventEnterVideoRoomReq.capacity = cacheHolder.getPlayerLevel();
		cEventEnterVideoRoomReq.tag = enterRoomParams.getEnterSource();
		cEventEnterVideoRoomReq.forbidChat = forbid_chat;

		cEventEnterVideoRoomReq.chatCdCheck = enterRoomParams.isAutoPlay();
		cEventEnterVideoRoomReq.chatCdTime = enterRoomParams.getPageId();
		cEventEnterVideoRoomReq.playerCount = enterRoomParams.getSceneId();
		cEventEnterVideoRoomReq.guardLevel = enterRoomParams.getPosition();
		cEventEnterVideoRoomReq.picIndex = enterRoomParams.getRetryCount();
		cEventEnterVideoRoomReq.position = 20;
		cEventEnterVideoRoomReq.status = enterRoomParams.getEntryFlag();
		return cEventEnterVideoRoomReq;
	}
	
	/**
	 * 进房
	 */
    @Override
	public void enterRoom(RoomEnterOptions enterRoomParams,NetworkErrorHandler<EnterRoomResponse> callback) {
		Logger2.i("VideoModule[EnterRoom]", "(enterRoom) begin enterenterRoomParams : " + enterRoomParams + "currentRoom" + this.roomId);
		// Task results are cleared and closing is reset only on a first entry or a switch to a
		// different room; re-entering the same room keeps both.
		if (roomInfo == null || roomInfo.getRoomId() != enterRoomParams.getRoomId()) {
			TaskModule taskModule = moduleManager.getModule(TaskModule.class);
			if (taskModule != null) {
				taskModule.clearTaskResult();
			}
			closing = false;
		}
		// A non-zero roomId means a room is still active, so leaveRoom is called with the
		// inverted full-screen flag before the new request is built.
		if (this.roomId != 0) {
			Logger2.i("VideoModule[EnterRoom]",
					"(EnterRoom) : current room id != 0 .. leave.. " + this.roomId);
			leaveRoom(!enterRoomParams.isFullScreen(), true);
		}
		// Saving is turned off before the new request goes out.
		setSaveFlow(false);
		lastEnterParams = enterRoomParams;
		RoomDetailEvent cEventDetails = generateEnterRoomEvent2(enterRoomParams, false);
		// serialId is read only after initialize, so the id stored in activityRoomId and
		// callback.errorCount is the one the initialized request carries.
		cEventDetails.initialize();
		activityRoomId = cEventDetails.serialId;
		callback.errorCount = activityRoomId;
		cEventDetails.picIndex = enterRoomParams.getRetryCount();
		// Keeps the options' position in module state; the same value also goes into the request's
		// guardLevel.
		boxRefreshCount = enterRoomParams.getPosition();
		Logger2.i("VideoModule[EnterRoom]", "(EnterRoom) before sendEvent : serialId :" + activityRoomId + "_offset:" + boxRefreshCount);
		RequestMgr.getInstance().sendRequestCancelBefore(cEventDetails,callback);

	}

	/**
	 * 加载房间列表
	 */
    @Override
	public void loadRoomByCategory(int roomType, int subject, int tag, int pageSize,
								   NetworkErrorHandler<RoomListResponse> callBack,int roomId, int channelID) {
		Logger2.print("LOAD_ROOM_BY_category", " category=" + roomType, " tag:" + subject);
		// roomType, roomId and pageSize map straight across. subject goes to chatCdTime, tag goes
		// to position and channelID goes to defaultOption, and the allowed-id list starts empty.
		RoomOptionsEvent detail = new RoomOptionsEvent();
		detail.roomType = roomType;
		detail.roomId = roomId;
		detail.capacity= pageSize;
		//强制为视频
		detail.forbidChat = VideoRoomType.VRT_VIDEO.swigValue();
		detail.chatCdTime= subject;
		detail.position= tag;
		detail.allowedIds = new ArrayList<Integer>();
		detail.defaultOption=channelID;
		RequestMgr.getInstance().sendRequestOnce(detail,callBack);
	};

	/**
	 * 房间列表加载完成 监听
	 * 
	 * @param errorCode
	 * @param event
	 */
    @Override
	public void onLoadRoomList(VideoResultType errorCode, RoomListResponse event) {
		// category, tag and totalCount are read here only for logging.
		int category = event.subject;
		int tag = event.tag;
		int totalCount = event.totalCount;
		// The rooms arrive on the wire as sync infos; the list shows them as entrance beans.
		if (event.rooms != null && event.roomItems.isEmpty()) {
			for (VideoRoomSyncInfo sync : event.rooms) {
				event.roomItems.add(VideoroomEntranceBean.fromSyncInfo(sync));
				if (sync.isUnionRoom) unionRooms.add(sync.roomId); else unionRooms.remove(sync.roomId);
			}
		}
		ArrayList<VideoroomEntranceBean> rooms = event.roomItems;
		Logger2.d("VideoModule", "OnLoadRoomlist:" + errorCode + "  category:" + category + " tag:"
				+ tag + "   rooms:" + rooms + "  totalCount:" + totalCount);

		// Each non-null entry gets this module attached before the response is passed on; null
		// entries are left as they are.
		for (int i = 0; i < rooms.size(); i++) {
			VideoroomEntranceBean tmp = rooms.get(i);
			if (tmp != null) {
				tmp.applyRoomStatus(this);
			}
		}
		Logger2.d("VideoModule", "CEventVideoRoomGetRoomListRes_debug_start");
		event.logRoomList();

		// The response is handed back only after every entry has been tagged and the list has been
		// logged.
		RequestMgr.getInstance().receiveResponse(event,event);

	}

	//发送弹幕
    @Override
	public void sendBarrage(String strChatMsg, ChatChannel chnl,NetworkErrorHandler<VideoChatResultEvent> callBack) {
		Logger2.d("VideoModule", "sendBarrageRequest:  chat_msg:  " + strChatMsg);
		// A null message sends nothing and leaves chatChannel unchanged.
		if (strChatMsg != null) {
			// 转换表情
			ArrayList<String> faces = new ArrayList<String>();
			strChatMsg = ChatFormatUtil.convertFaceTags(strChatMsg, faces);
			this.chatChannel = chnl;
			ChannelType currentType;
			ToServerChatMessage cEventVideoToServerChatMessage = new ToServerChatMessage();
			cEventVideoToServerChatMessage.message = new VideoToServerChatMessage();
			// The private channel takes the room id from roomInfo, while the other channels use
			// the roomId field.
			if (chnl == ChatChannel.VIDEOCHNL_Private) {
				currentType = ChannelType.CHNL_VIDEOROOM_PRIVATE;
				cEventVideoToServerChatMessage.message.message = strChatMsg;
				cEventVideoToServerChatMessage.message.type = currentType.getValue();
				cEventVideoToServerChatMessage.message.roomId = this.roomInfo.getRoomId();
			} else {
				switch (chnl) {
					case VIDEOCHNL_Public:
						currentType = ChannelType.CHNL_VIDEOROOM_PUBLIC;
						break;
					case VIDEOCHNL_Guild:
						currentType = ChannelType.CHNL_VIDEOROOM_GUILD;
						break;
					case VIDEOCHNL_SUPERSTARHORN:
						currentType = ChannelType.CHNL_VIDEOROOM_SUPERSTARHORN;
						break;
					// Any other channel returns without sending, but chatChannel has already been
					// updated.
					default:
						return;
				}
				cEventVideoToServerChatMessage.message.message = strChatMsg;
				Logger2.print((Object) ("cEventVideoToServerChatMessage.m_message.setM_type ---(char) currentType.swigValue()= "+(char)currentType.getValue()+"currentType.swigValue()="+currentType.getValue()));
				cEventVideoToServerChatMessage.message.type = currentType.getValue();
				cEventVideoToServerChatMessage.message.roomId = this.roomId;
			}
			Logger2.d("VideoModule", "SendWhistle_sync: m_message.m_price: " + cEventVideoToServerChatMessage.message.price+" currentType: " + cEventVideoToServerChatMessage.message.type);

			RequestMgr.getInstance().sendRequestOnce(cEventVideoToServerChatMessage,callBack);
			// The balance query is made right after the send call, without waiting for its
			// response.
			cacheHolder.getMobileDiamondBalance();
		}
	}

	/**
	 * 新的私聊
	 * 
	 * @param strChatMsg
	 * @param chnl
	 */
    @Override
	public void sendPrivateChat(String strChatMsg, ChatChannel chnl, long other_player_id,NetworkErrorHandler<VideoChatResultEvent> callBack) {

		if (strChatMsg != null) {
			// 转换表情
			String realMsg = ChatFormatUtil.convertFaceTags(strChatMsg, new ArrayList<String>());
			int result = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
			Logger2.d("VideoModule", "[NewPrivateChat]SendChatMsg  real_msgString" + realMsg + " channel:" + chnl + "receiverID" + other_player_id);
			this.chatChannel = chnl;
			ToServerChatMessage cEventVideoToServerChatMessage = new ToServerChatMessage();
			cEventVideoToServerChatMessage.message = new VideoToServerChatMessage();
            // Length is measured on the raw text before face tags are converted, while realMsg is
            // what gets sent.
            int message_length = strChatMsg.length();
			// The limits and the cooldown flag are looked up per room type index from guardConfigManager.
			int index = getSelfGuardLevel();
			boolean isEnabled = obtainGuardConfigManager().isChatCdTimeEnabled(index);
			int maxWordNum = obtainGuardConfigManager().getWordNum(index);
			// A positive configured count is raised by one because the check below rejects lengths
			// equal to the limit. A count of 20 gives a limit of 21, so 20 characters pass and 21
			// are dropped; a count of 0 falls back to MAX_NEST_LEVEL.
			if (maxWordNum > 0) {
				maxWordNum += 1;
			} else {
				maxWordNum = MAX_NEST_LEVEL;
			}
			// Whistle and superstar horn channels ignore the configured count and use a fixed
			// limit of 101, so up to 100 characters pass.
			int maxLength = (chnl == ChatChannel.VIDEOCHNL_Whistle
					|| chnl == ChatChannel.VIDEOCHNL_SUPERSTARHORN) ? 101 : maxWordNum;
			// An over-long message is dropped silently, with no callback and no error result.
			if (message_length >= maxLength) {
				// 超过字数限制不发送
				return;
			}
			ChannelType currentType = null;
			if (chnl == ChatChannel.VIDEOCHNL_Private) {
				// Only the private channel fills the message fields and sets the receiver; without
				// roomInfo the room id is sent as 0.
				currentType = ChannelType.CHNL_VIDEOROOM_PRIVATE;
				cEventVideoToServerChatMessage.message.message = realMsg;
				cEventVideoToServerChatMessage.message.type = currentType.getValue();
				cEventVideoToServerChatMessage.message.recverId = other_player_id;
				if (this.roomInfo != null) {
					cEventVideoToServerChatMessage.message.roomId = this.roomInfo.getRoomId();
				} else {
					cEventVideoToServerChatMessage.message.roomId = 0;
				}
			} else {
				// Any other channel returns without sending, as it leaves the message unfilled.
				return;
			}
			// result starts as success, so checkSelfMessage always runs. It receives the channel
			// type value, the cooldown end time, the wait from getCdWaitTime and the time of the
			// last chat.
			if (result == VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal()) {
				result = checkChatPermission(currentType.getValue(), roomState.cdEndTime,true,false,getChatCdMs(isEnabled),roomState.lastChatTime);
			}
			// The request is sent and the balance queried only when the self check passes.
			if (result == VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal()) {// 发送消息包
				RequestMgr.getInstance().sendRequestOnce(cEventVideoToServerChatMessage,callBack);

				cacheHolder.getMobileDiamondBalance();

			} else {
				if (result == VideoChatErrorCode.VIDEO_CHAT_CHAT_CD.ordinal()) {
					// Wait is the cooldown minus the time since the last chat. A cooldown of 5000
					// with 2000 elapsed gives 3000; it goes negative once the cooldown has passed.
					int cd_time = getChatCdMs(isBoxAnimating ?isEnabled : true);
					int wait_time = (int) (cd_time - (elapsedRealtime() - roomState.lastChatTime));
					Logger2.print("cd_time ", "" + cd_time, " wait_time ", ""+wait_time);
				}
				VideoChatResult videoChatResult = new VideoChatResult();
				videoChatResult.result = VideoChatErrorCode.swigToEnum(result);
				videoChatResult.describe = "check_fail";

			}

		}
	}

	/**
	 * 检查聊天是否合法
	 * 
	 * @param title
	 */
    @Override
	public void checkChatMessage(String title, ChatChannel chatChannel_)
			throws VideoException {
		Pair<Boolean, String> check = null;
		// Private messages are checked with checkExpressionPrivilege; every other channel uses the
		// single-argument checkChatMessage.
		if (chatChannel_ == ChatChannel.VIDEOCHNL_Private) {
			check= checkExpressionPrivilege(title);
		}else{
			check= checkChatMessage(title);
		}
        // A null check result counts as a pass; only an explicit false throws, and the exception
        // carries the returned text.
        if (check != null && !check.first) {
        	throw new VideoException(check.second);
        }
		
	}

	@Override
	public void onRoomLeft() {
		// Sends the event through RequestMgr with no response handler.
		RequestMgr.getInstance().sendEvent(new EventMarker41496());
	}

	// ---- merged from VideoModule.4.java ----
	/*
	 * Manages the client side of a live video room: sending barrage chat, following and unfollowing
	 * anchors, requesting anchor cards and free-barrage counts, and holding the local player's video
	 * character info. Outgoing requests are built as message objects and sent through the RequestMgr
	 * singleton, with results going to the caller's NetworkErrorHandler. Server results come back
	 * through the on* methods, which update shared fields such as chatItems, charInfo and rankDelta,
	 * or notify listeners. Those fields then feed later requests: rankDelta and liveStatus set the
	 * barrage price, and roomInfo supplies the room id for follow requests.
	 */

	public interface CloseListener {
		default void onDone() {}

		default void onClose() {}
	}

	/**
	 * Builds a display label from name, level, suffix and anchor bonus. With level 0 and suffix
	 * "天", toString gives name + "*永久". Otherwise, name "A", level 7, suffix "天" and anchorBonus
	 * 10 give "A*7天（主播等级加成10%）". Level 0 drops the "*level" part, and a bonus of 0 or less drops
	 * the bracketed text.
	 */
	class TitleInfo {
		public int id;
		public int count;
		public int bonusPercent;
		public String unit = "";
		@Override
		public String toString() {
			String ret = ""; 
			// TextUtils.isEmpty is checked first so that a null suffix never reaches equals().
			if(!TextUtils.isEmpty(suffix) && this.level == 0 && this.suffix.equals("天"))
			{
				ret = this.name + "*永久";
			}
			else
			{
				String anchorBonusStr = "";
				if(this.anchorBonus > 0)
					anchorBonusStr = "（主播等级加成" + this.anchorBonus + "%）";
				ret = this.name
					+ (this.level == 0 ? "" : "*" + this.level)
					+ (TextUtils.isEmpty(this.suffix) ? "" : (this.suffix))
					+ anchorBonusStr;
			}
			return ret;
		}

		public int level;
		public String name = "";
		public String suffix = "";
		public int anchorBonus;
		public int index;
	}
	/**
	 * Reports readiness straight from isShowingBuff; nothing in this class sets that flag.
	 */
	@Override
	public boolean isReady(){
		 return isShowingBuff;
	}
	/**
	 * Sent as the barrage price, except when free barrages remain and isFlagK() is false.
	 */
	private int liveStatus;
	/**
	 * Number of free barrages left. It is set by setFreeBarrageNum and by
	 * handleVideoClientCharInfo, and returned by getFreeBarrageNum.
	 */
	private int rankDelta;
	private PlayerService rewardModule;
	private String password;
	/**
	 * Chat items taken from the last auto-reply anchor card, or null when that card had none.
	 */
	private ArrayList<TimedSlot> chatItems = new ArrayList<>();
	private List<String> pendingMessages;

	private AnchorTaskCallback anchorTaskCallback;
	private LifecycleListener followModel;

	private boolean barrageSending;
	private boolean microphoneOn;
	private boolean audioMuted;
	public VideoRoomHandler boxCountDownHandler;

	Runnable onWifiReconnect = this::refreshVideoState;   // Wi-Fi back in a room: the streams start again
	private IdCountEvent liveConfig;
	private long lastSeq;
	private int mode2;
	private VideoClientCharInfoBean charInfo;
	boolean isShowingBuff;
	/**
	 * Builds a barrage chat message and sends it once. Face tags are converted before sending. The
	 * identity fields are copied from the PlayerService getters exactly as wired here. The price
	 * depends on the free-barrage count, so call setFreeBarrageNum or handleVideoClientCharInfo
	 * first if the count must be current.
	 */
	public void sendBarrageRequest(String barrageMsg, NetworkErrorHandler<VideoChatResultEvent> resultHandler) {
		Logger2.debug("VideoModule", "sendBarrageRequest:  barrageMsg:  " + barrageMsg);

		isBarrageSending = true;   // read by onVideoChatResult: the barrage's result refreshes the balance

		barrageMsg = ChatFormatUtil.convertFaceTags(barrageMsg, new ArrayList<String>());
		ToServerChatMessage m_message = new ToServerChatMessage();
		m_message.message = new VideoToServerChatMessage();

		// PlayerService must be registered with moduleManager, or the getter calls below throw.
		PlayerService model = moduleManager.getModule(PlayerService.class);
		m_message.message.openId = model.getNickname();
		m_message.message.openKey = model.getBirthdayText();
		m_message.message.payToken = "";
		m_message.message.pf = model.getDescription();
		m_message.message.pfKey = model.getBirthday();
		m_message.message.message = barrageMsg;
		//当有免费弹幕数量的时候
		if (rankDelta > 0) {
			if (isFlagK()) {
				m_message.message.price = liveStatus;
			}else {
				m_message.message.price = -1;
			}
		}else {
			m_message.message.price = liveStatus;
		}
		m_message.message.type = ChannelType.CHNL_VIDEOROOM_BARRAGE.getValue();
		m_message.message.roomId = roomId;
		Logger2.debug("VideoModule", "sendBarrageRequest: m_message.m_price: "+m_message.message.price+" currentType: "+m_message.message.type+" msg: "+barrageMsg);
		RequestMgr.getInstance().sendRequestOnce(m_message, resultHandler);
	}

	private void resetBarrage() {
	}

	@Override
	public boolean isInRoom() {
		return inRoom;
	}

	/**
	 * Runs leaveRoomSync(true) and refreshes the connection before anything else. For a public
	 * room it also sends a LeaveRoomRequest, and it resets the anchor task view if one is
	 * attached.
	 */
	@Override
	public void leaveRoom(boolean isPublicW, boolean isFromSquare) {
		leaveRoomSync(true);
		RequestMgr.getInstance().updateConnection();
		if (isPublicW) {
			sendLeaveRoomRequest();
		}
		if (anchorTaskCallback != null) {
			anchorTaskCallback.reset();
		}
	}
	private void sendLeaveRoomRequest() {
		LeaveRoomRequest m_message = new LeaveRoomRequest();

		// Sent as a fire-and-forget event, so no result handler is registered.
		RequestMgr.getInstance().sendEvent(m_message);
	}

	/**
	 * Only logs the result. The kickTime value is printed under the "playerCount" label, and
	 * isKicked is not used.
	 */
	public void onNotifyLeaveRoomRes(VideoResultType result,
			VideoRoomErrorCode errorCode, int isKicked, int kickTime) {

		Logger2.debug("VideoModule", "NotifyLeaveRoomRes_VideoResultType:"
				+ result.ordinal() + "---VideoRoomErrorCode:"
				+ errorCode.ordinal() + "---playerCount:" + kickTime);
	}

	@Override
	public void requestFreeBarrageNum(
			NetworkErrorHandler<RefreshVideoCharInfoToClient> callback,
			long seq) {

		FreeBarrageNumRequest m_message = new FreeBarrageNumRequest();

		Logger2.debug("VideoModule", "requestFreeBarrageNum:   " + callback + "  hashCode:  " + seq + "  msg:  " + m_message);

		// The seq value goes to sendRequestWithTimeout together with the callback.
		RequestMgr.getInstance().sendRequestWithTimeout(m_message, callback,seq);
	}

	/**
	 * Shared by both followAnchor overloads. The source value goes into the message's roomId
	 * field, and the current room id, or 0 when roomInfo is null, goes into result. The isMe and
	 * seq parameters do not reach the message.
	 */
	private void followAnchorInternal(long anchorID, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq,int fastSource) {
		FollowAnchorReq m_message = new FollowAnchorReq();

		m_message.anchorId = anchorID;
		m_message.anchorNick = nick;
		m_message.from = 0;
		m_message.opType = FollowAnchorReq.FollowOpType.FAT_Follow.ordinal();
		m_message.roomId = fastSource;
		Logger2.debug("VideoModule", "followAnchor:  follow:  "+m_message.opType);

		if (roomInfo != null) {
			m_message.result = this.roomInfo.getRoomId();

		}else {
			m_message.result = 0;
		}

		RequestMgr.getInstance().sendRequestOnce(m_message, networkErrorHandler);

	}
	
	@Override
	public void followAnchor(long anchorID, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq) {
		// Without an explicit source, FAST_OTHER is used.
		followAnchorInternal(anchorID, nick, isMe, networkErrorHandler, seq,FollowAnchorSourceType.FAST_OTHER.swigValue());
	}
	
	@Override
	public void followAnchor(long anchorID, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,
			int seq, int fastSource) {
		this.followAnchorInternal(anchorID, nick, isMe, networkErrorHandler, seq, fastSource);
		
	}

	/**
	 * Sends a single FollowAnchorsOp for the whole list. The list is assigned to the message as
	 * given, not copied here.
	 */
	@Override
	public void followAnchors(ArrayList<AnchorInfo2> anchorInfos,
			NetworkErrorHandler<FollowAnchorListRes> networkErrorHandler,
			int seq) {
		FollowAnchorsOp m_message = new FollowAnchorsOp();

		m_message.followAnchors = anchorInfos;
		m_message.from = 0;
		m_message.opType = FollowAnchorReq.FollowOpType.FAT_Follow.ordinal();
		Logger2.debug("VideoModule", "followAnchor:  follow:  22  " + m_message.opType);

		if (roomInfo != null) {
			m_message.roomId = this.roomInfo.getRoomId();

		}else {
			m_message.roomId = 0;
		}

		RequestMgr.getInstance().sendRequestOnce(m_message, networkErrorHandler);

	}

	/**
	 * Listeners are told of a follow only when reason is VRFEN_OK. The result value is only
	 * logged, and any other reason gives no notification.
	 */
	public void onFollowAnchorRes(VideoResultType result,
			VideoRoomFollowErrorNo reason, long anchorID, String anchorNick) {

		Logger2.info("VideoModule", "VideoModule::::onFollowAnchorRes  "+anchorNick+"_anchorID:"+anchorID+"_res:"+reason);		
		if (reason == VideoRoomFollowErrorNo.VRFEN_OK) {
			notifyListeners(true,anchorID);

		}

	}

	/**
	 * Same message layout as followAnchorInternal, but with opType FAT_UnFollow. The source goes
	 * into roomId and the current room id, or 0, into result.
	 */
	private void unFollowAnchorInternal(long nickNo, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq,int fastSource) {

		FollowAnchorReq m_message = new FollowAnchorReq();

		m_message.anchorId = nickNo;
		m_message.anchorNick = nick;
		m_message.from = 0;
		m_message.opType = FollowAnchorReq.FollowOpType.FAT_UnFollow.ordinal();
		m_message.roomId = fastSource;

		if (roomInfo != null) {
			m_message.result = this.roomInfo.getRoomId();

		}else {
			m_message.result = 0;
		}

		RequestMgr.getInstance().sendRequestOnce(m_message, networkErrorHandler);

	}
	
	@Override
	public void unFollowAnchor(long nickNo, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq) {
		unFollowAnchorInternal(nickNo, nick, isMe, networkErrorHandler, seq,FollowAnchorSourceType.FAST_OTHER.swigValue());
		
	}

	@Override
	public void unFollowAnchor(long nickNo, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,
			int seq, int fastSource) {
		this.unFollowAnchorInternal(nickNo, nick, isMe, networkErrorHandler, seq, fastSource);
	}

	/**
	 * Listeners get false for an unfollow, and only when reason is VRFEN_OK.
	 */
	public void onUnFollowAnchorRes(VideoResultType result,
			VideoRoomFollowErrorNo reason, long anchorID, String anchorNick) {

		Logger2.info("VideoModule", "VideoModule::::onFollowAnchorRes  "+anchorNick+"_anchor:"+anchorID+"_anchor_nick:"+anchorNick+"_res:"+reason);
		if (reason == VideoRoomFollowErrorNo.VRFEN_OK) {			
			notifyListeners(false,anchorID);
		}

	}

	/**
	 * Copies the non-null list and logs how many anchors it holds. A null list logs nothing.
	 */
	public void onLoadFollowingAnchors(VideoResultType result,
			ArrayList<AnchorInfo> follows) {
		ArrayList<AnchorInfo> mFollowingAnchorInfos = new ArrayList<AnchorInfo>();
		if (follows != null) {
			for (int i = 0; i < follows.size(); i++) {
				AnchorInfo anchorInfo = follows.get(i);
				mFollowingAnchorInfos.add(anchorInfo);
			}
			Logger2.info("VideoModule", "VideoModule:::onloadFollowingAnchorsInfo cnt "+mFollowingAnchorInfos.size());
		}	
	}

	/**
	 * Builds a card for the local player from charInfo and cacheHolder, so both must be non-null.
	 * VIP level, guild name and guild id are fixed at 0, "" and 0. The follow list is empty, the
	 * result is VVRC_Success, and followed is set to true.
	 */
	public PlayerCardInfo buildVideoVipResult() {
		CardBaseInformation cardBaseInformation = new CardBaseInformation();
		IdentityInformation identityInformation = new IdentityInformation();
		PlayerCardInfo playerCardInfo = new PlayerCardInfo();
		cardBaseInformation.setNickName(charInfo.getNick());
		cardBaseInformation.setImageUrl(charInfo.getPhotoUrl());
		cardBaseInformation.setArea(cacheHolder.getPlayerInfoString());
		cardBaseInformation.setSignature(charInfo.getSignature());
		cardBaseInformation.setMale(cacheHolder.isLocalPlayerMale());
		cardBaseInformation.setPstid(charInfo.getPstid());
		identityInformation.setVipLevel(0);
		identityInformation.setVideoGuildName("");
		identityInformation.setVideoGuildId(0L);
		identityInformation.setWealth(charInfo.getVideoWealth());
		playerCardInfo.setCardBaseInfo(cardBaseInformation);
		playerCardInfo.setIdentityInfo(identityInformation);
		playerCardInfo.setFollowAnchorInfos(new ArrayList<>());
		playerCardInfo.setResult(VideoVipResultCode.VVRC_Success.swigValue());
		playerCardInfo.setFollowed(true);
		return playerCardInfo;	
	}

	/**
	 * Sends a RoomStateNotify that carries only the anchor id. The reply arrives later through
	 * onLoadAnchorInfoCard.
	 */
	@Override
	public void requestAnchorCardInfo(final long anchorID,
			NetworkErrorHandler<AnchorCard> networkErrorHandler,long sequence) {
		Logger2.debug("VideoModule", "getAnchorCardInfo: anchorID: " + anchorID+"_"+"hashCode:"+sequence);
		RoomStateNotify m_message = new RoomStateNotify();
		m_message.anchorId = anchorID;		
		RequestMgr.getInstance().sendRequestWithTimeout(m_message, networkErrorHandler,sequence);

	}

	/**
	 * Overload for an int sequence: it sends the same request without the debug log.
	 */
	public void requestAnchorCardInfo(long anchorID,
			NetworkErrorHandler<AnchorCard>networkErrorHandler,int sequence) {
		RoomStateNotify m_message = new RoomStateNotify();
		m_message.anchorId = anchorID;		
		RequestMgr.getInstance().sendRequestWithTimeout(m_message, networkErrorHandler,sequence);
	}

	/**
	 * A card is filled from cardDetail only when isAutoReply is true and cardDetail is non-null.
	 * In every other case chatItems is cleared and auto-reply is set to false. info and
	 * info.request must be non-null because the base info and seat index are always read from
	 * them. The finished card is passed to RequestMgr.receiveResponse together with info.
	 */
	public void onLoadAnchorInfoCard(VideoResultType result,
			boolean isAutoReply, CardDetail cardDetail, String result1,
			AnchorRoomInfoNotify info) {
		Logger2.info("VideoModule", "onLoadAnchorInfocard "+isAutoReply);

		AnchorCard anchorCard = new AnchorCard();

		if (isAutoReply) {
			if (cardDetail != null) {
				chatItems = cardDetail.chatItems;
				anchorCard = AnchorCard.fromDetailInfo(cardDetail);
				anchorCard.setAutoReply(true);
				Logger2.debug("VideoModule", "VideoModule:::onLoadAnchorInfocard "+anchorCard.toString());

			} else {
				chatItems = null;
				anchorCard.setAutoReply(false);
			}
		} else {
			chatItems = null;
			anchorCard.setAutoReply(false);
		}
		// The request's echo carries no base information of its own (the card's comes from cardDetail).
		if (info.request.cardBaseInformation != null) anchorCard.setCardBaseInformation(info.request.cardBaseInformation);
		anchorCard.setSeatIndex(info.request.seatIndex);
		RequestMgr.getInstance().receiveResponse(info, anchorCard);
	}

	/**
	 * Copies the server's values into the existing charInfo, which must already be non-null. A
	 * pstid of 0 after the copy triggers fillDefaultCharInfo.
	 */
	public void onRefreshClientCharInfo(VideoResultType result,
			boolean isFromEnterRoom, VideoClientCharInfoBean charInfo) {	
		Logger2.debug("VideoModule", "RefreshVideoClientCharInfo: 刷新m_self_video_client_char_info");
		this.charInfo.copyFrom(charInfo);

		if (this.charInfo.getPstid() == 0L)
		{
			fillDefaultCharInfo();
		}
	}

	@Override
	public int getFreeBarrageNum(){
		return rankDelta;
	}

	@Override
	public void setFreeBarrageNum(int n){
		this.rankDelta = n;
	}

	/**
	 * The event and event.charInfo are read in the log lines, so both must be non-null. Order:
	 * bottom view data first, then refreshCharInfo, then the avatar is copied into PlayerService's
	 * game state when that state is present. After that, rankDelta is updated, the follow model is
	 * refreshed (data before view), and roomView.onCancel is called.
	 */
	public void handleVideoClientCharInfo(RefreshVideoCharInfoToClient event) {
		Logger2.debug("VideoModule", "handleVideoClientCharInfo: CEventRefreshVideoCharInfoToClient:"
				+ event);

		Logger2.debug("VideoModule", "handleVideoClientCharInfo: wealth:  " + event.charInfo.wealth + " exp:  " + event.charInfo.exp + " mFreeBarrageNum: " + event.charInfo.freeBarrageNum);

		ModuleManager.getInstance().getModule(BottomView.class).setMenuBar(event.charInfo);

		refreshCharInfo(false, true, event.charInfo);
		CharInfo charInfo = moduleManager.getModule(PlayerService.class).getGameState();
		if(charInfo != null && event != null && event.charInfo != null) {
			charInfo.setAvatarInfo(event.charInfo.avatarInfo);
		}

		// From here on, sendBarrageRequest prices barrages against this new free count.
		rankDelta = event.charInfo.freeBarrageNum;
		if (this.followModel != null) {
			this.followModel.refreshData();
			this.followModel.refreshView();
		}
		if (this.roomView != null) {
			this.roomView.onPlayerDataRefreshed();
		}
	}

	// ---- merged from VideoModule.5.java ----
	/*
	 * Handles the server's reply to an enter-room request for a video room and keeps the client-side
	 * state of that room: vip level, room flags, live detail, deputy mic and split-screen status, and
	 * the free gift skin timers. handleEnterRoomResult ignores replies whose serial id differs from
	 * activityRoomId. It copies the reply into anchorRoomData and roomState, then compares snapshots
	 * of the live, deputy mic and split-screen state taken before and after liveDetail is replaced,
	 * which drives the video player. It ends by building an EnterRoomResult and handing it to
	 * RequestMgr. The free gift skin logic sorts the configured resources by start time, picks the
	 * first one that has not ended, and posts delayed re-checks on the UI handler; each pending check
	 * is held in taskMap so clearFreeFlowActivityCheckRunnables can cancel all of them when leaving
	 * the room.
	 */

    private static final int INVALID_VALUE = -999;
    /**
     * Assigned from the reply's concertSession only when the room turns out to be a concert room.
     */
    public int concertSession;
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
    /**
     * Copied from res.status only when entry succeeds; a failed reply leaves the previous value.
     */
    private int enterStatus;
    private int picIndex;
    public boolean isLoaded;
    public boolean concertRoom;
    public boolean linkingAnchor;
    public boolean forbidChat;
    public boolean serviceRoom;
    public boolean deputyMicOn;
    public ArrayList<AnchorTaskInfo> giftRecords = new ArrayList<>();
    private boolean playing;
    private DisplayManager displayManager;
    private VideoRoomUiNotifier uiNotifier;
    private int selfGuardLevel;
    private StringBuilder logBuilder = new StringBuilder();
    private StringBuilder chatLogBuilder;
    private StringBuilder tipBuilder;
    /**
     * Created lazily by the first matching reply and then reused, so fields that a later reply
     * does not touch keep their earlier values.
     */
    private RoomStateInfo roomStateInfo;
    /**
     * Keys are built from the runnable's hashCode plus its toString, so each posted check has its
     * own entry until it runs or the map is cleared.
     */
    private HashMap<String, Runnable> taskMap = new HashMap<>();
    private boolean paused;
    private float zoomScale;
    private int freeTakeSeatLeft;
    private int uploadGifGuardLevel;
    private int levelLimit;
    private boolean danmakuOn;
    private List<String> roomTags = new ArrayList<String>();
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
    /**
     * Supplies the current server time as an int, which all free skin checks compare with the long
     * start and end times of the resources.
     */
    private PlayerService serverClock = ModuleManager.getInstance().getModule(PlayerService.class);

    public interface RefreshCallback {
        public void onRefresh();
    }

    /**
     * Consumes the enter-room reply, updates the module state and always forwards a result to
     * RequestMgr unless the serial id does not match, in which case nothing at all changes.
     */
    public void handleEnterRoomResult(com.h3d.qqx5.model.video.event.EnterRoomResponse res) {
        Logger2.info("VideoModule[EnterRoom]", "(HandleCEventVideoRoomEnterRoomRes) : event back...");
        Logger2.debug("VideoModule", "handleVideoRoomEnterRoomInfo: "
                + "CEventVideoRoomEnterRoomRes result : " + res.describe());
        UserBehavior.recordUserAction("enter_room", true, true, System.currentTimeMillis(), null);
        // A stale reply is only logged; no state is changed and RequestMgr receives nothing for
        // it.
        if (res.serialId != activityRoomId) {
            Logger2.error("VideoModule[EnterRoom]", "(HandleCEventVideoRoomEnterRoomRes) "
                    + ": serialId not match : current :" +
                    activityRoomId + "_res:" + res.serialId);
        } else {
            // The alert is shown only when title, description and close text are all non-null,
            // whatever the entry result.
            if (res.title != null && res.description != null && res.closeDescription != null) {
                showAlert(res.title, res.description, res.closeDescription, res.liveUrl);
            } else {
                Logger2.error("VideoModule", "(HandleCEventVideoRoomEnterRoomRes) : res.m_title res.m_description res.m_close_description:"
                        + res.title + " " + res.description + " " + res.closeDescription);
            }

            // Taken before the expiry check below zeroes the level, so notifyVipExpired later gets
            // the level the user had before it ran out.
            int previousVip = res.roomInfo.vipLevel;

            // -1 days left means the vip has expired
            if (res.roomInfo.vipLeftDays == -1) {
                Logger2.debug("VideoModule", "(handleVideoRoomEnterRoomInfo) : vip过期了...");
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
            followState.updateRoomSkinLevelInfoWhenEnterRoom(anchorRoomData.maxSeats, anchorRoomData.seatCount);

            Logger2.debug("VideoModule", "(handleVideoRoomEnterRoomInfo) :after set mFreeTakeSeatLeft:" + freeTakeSeatLeft);

            // Set for every matching reply, including failed ones.
            inRoom = true;
            RoomState roomInfo = res.roomInfo;
            if (roomStateInfo == null) {
                roomStateInfo = new RoomStateInfo();
            }

            // First success block: copies the room flags and basic state that the later code and
            // the getters depend on.
            if (res.result == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS.ordinal()) {
                enterStatus = res.status;
                picIndex = res.picIndex;
                uploadGifGuardLevel = res.uploadGifGuardLevel;
                customServiceRoom = serviceRoom = res.roomInfo.serviceRoom;
                setDeputyMicOn(res.roomInfo.deputyMicOn);
                concertRoom = res.roomInfo.concert;
                linkingAnchor = res.roomInfo.linking;
                roomId = res.roomId;
                Logger2.info("VideoModule[EnterRoom]", "(HandleCEventVideoRoomEnterRoomRes) enter room "
                        + "succ... new m_room_id : " + roomId +
                        "_mUploadGifGuardLevel:" + uploadGifGuardLevel + "_mIsServiceRoom:" + serviceRoom);
                roomStateInfo.roomId = res.roomId;
                roomState.roomId = res.roomId;
                roomStateInfo.setOpen(roomInfo.open);
                roomStateInfo.setRestricted(roomInfo.restricted);
                roomStateInfo.concert = roomInfo.concert;
                notifyConcertStateChanged(roomInfo.concert);
                // isLoaded is only ever set to true here, for an open, unrestricted concert room;
                // it is never cleared in this method.
                if (roomInfo.concert && !roomInfo.restricted && roomInfo.open) {
                    isLoaded = true;
                }
                roomStateInfo.score = roomInfo.score;
                roomStateInfo.anchorName = roomInfo.anchorName;
                roomStateInfo.levelCap = roomInfo.levelCap;
                roomStateInfo.banFlags = roomInfo.banFlags;
                roomLocked = roomInfo.locked;
                boxEnabled = roomInfo.boxEnabled;
                linkMicFlag = roomInfo.linking;
                anchorOnline = roomInfo.isOnline;
                Logger2.debug("VideoModule", "HandleCEventVideoRoomEnterRoomRes:  "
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
            // must be read from roomStateInfo before liveDetail is replaced, or the comparisons
            // further down would see no change.
            if (res.result == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS.ordinal()) {
                videoPlayer.onEnterRoom();
                prepareRoomViews();
                roomStateInfo.nickname = roomInfo.nickname;
                setRoomTitle(VideoStringUtil.toDisplayText(roomInfo.titleData));
                roomStateInfo.ownerId = roomInfo.ownerId;
                roomStateInfo.ownerName = roomInfo.ownerName;
                roomStateInfo.roomType = roomInfo.roomType;
                roomStateInfo.roomLevel = roomInfo.roomLevel;
                roomStateInfo.createTime = roomInfo.createTime;
                roomStateInfo.audienceCount = roomInfo.audienceCount;
                roomStateInfo.maxAudience = roomInfo.maxAudience;
                roomStateInfo.fansCount = roomInfo.fansCount;
                roomStateInfo.popularity = roomInfo.popularity;
                roomStateInfo.roomTag = roomInfo.roomTag;
                roomStateInfo.guardCount = roomInfo.guardCount;
                roomStateInfo.levelCap = roomInfo.levelCap;
                roomStateInfo.announcement = roomInfo.announcement;
                roomStateInfo.welcomeText = roomInfo.welcomeText;
                firstEnter = res.firstEnter;
                Logger2.debug("roomAnchorName", "roomAnchorName:Module " + roomInfo.anchorName);

                // snapshot the state before the live detail is replaced
                RoomLiveStatus oldLiveState = new RoomLiveStatus();
                // fillLiveState and fillMicStatus read from roomStateInfo.liveDetail, so these first
                // calls capture the state of the previous room or session.
                roomStateInfo.fillLiveState(oldLiveState);
                // getSplitScreenInfo reads the current liveDetail, so calling it before and after
                // the replacement yields the old and new values.
                SplitScreenInfo oldSplitScreen = getSplitScreenInfo();
                IdHolder oldMicStatus = new IdHolder();
                roomStateInfo.fillMicStatus(oldMicStatus);
                Logger2.verbose("VideoModule",
                        "handleVideoRoomEnterRoomInfo---mCVideoRoomClient.m_live_detail     ", roomInfo.liveDetail.toString());
                // From here on every read of roomStateInfo describes the new room.
                roomStateInfo.liveDetail = roomInfo.liveDetail;
                roomState.config = roomInfo.liveDetail;
                videoRoomState = new VideoRoomState();
                videoRoomState.roomId = res.roomId;
                videoRoomState.renderState = roomInfo.playing ? VideoRenderState.VRS_LIVE : VideoRenderState.VRS_OPEN;
                videoRoomState.liveInfo = new VideoRoomState.LiveInfo();
                videoRoomState.liveInfo.anchorId = roomInfo.liveDetail.anchorPstid;
                videoRoomState.liveInfo.anchorName = roomInfo.anchorName;
                videoRoomState.name = roomInfo.roomName;
                videoRoomState.picId = res.picIndex;
                videoRoomState.playerCount = roomInfo.playerCount;
                videoRoomState.roomLevel = roomInfo.roomLevel;
                refreshRoomInfo();
                refreshAnchorInfo();
                RoomLiveStatus newLiveState = new RoomLiveStatus();
                roomStateInfo.fillLiveState(newLiveState);
                SplitScreenInfo newSplitScreen = getSplitScreenInfo();
                IdHolder newMicStatus = new IdHolder();
                roomStateInfo.fillMicStatus(newMicStatus);

                refreshRankInfo();
                refreshGuardInfo();
                concertRoom = res.roomInfo.concert;
                linkingAnchor = res.roomInfo.linking;
                forbidChat = res.forbidChat;
                playing = res.roomInfo.playing;
                updateIconList(buildIconVector(roomStateInfo.iconIds));
                // Each update compares the old snapshot with the new one; the deputy mic update
                // starts or stops streams only when the two differ.
                updateLiveStatus(oldLiveState, newLiveState);
                updateDeputyMicLiveStatus(oldMicStatus, newMicStatus);
                updateSplitScreen(oldSplitScreen, newSplitScreen);
                Logger2.debug("VideoModule", "收到: 进房消息演唱会场次" + res.concertSession + "mUINotifier=="
                        + uiNotifier);
                // Concert rooms record the session and refresh the gift list; other rooms run the
                // free gift skin check instead.
                if (isConcertRoom()) {
                    concertSession = res.concertSession;
                    if (uiNotifier != null) {
                        Logger2.debug("VideoModule",
                                "cacheConcertVideoGiftUsableIDs: 通知界面礼物列表改变了~！演唱会场次"
                                + res.concertSession);
                        uiNotifier.onGiftListChanged();
                    }
                } else {
                    checkFreeFlowSkin();
                }
                enterRetryCount = 0;
                // A value of 0 sends no notice, -1 sends the expiry notice with the level from
                // before it was cleared, and any other value sends the days left with the VIP
                // level set from this reply.
                if (roomInfo.vipLeftDays != 0) {
                    if (roomInfo.vipLeftDays == -1) {
                        notifyVipExpired(previousVip);
                    } else {
                        notifyVipLeftDay(getSelfVipLevel(), roomInfo.vipLeftDays);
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
                enterResult = new EnterRoomResult(errorCode, getSelfVipLevel(), pendingSeq, 0, chatForbidden,
                        res.offset, res.roomId, cd, hongbaoIndex, 0, tmpGuardLevel);
                enterResult.frameCount = res.roomInfo.frameCount;
                enterResult.setPlayerCount(res.roomInfo.playerCount);
                enterResult.setConcert(res.roomInfo.concert);
                enterResult.setLinking(res.roomInfo.linking);
                enterResult.setRestricted(res.roomInfo.restricted);
                enterResult.setOpen(res.roomInfo.open);
                enterResult.setPkRoom(res.roomInfo.hasConcertTicket);
                enterResult.setLockedRoom(res.roomInfo.concertIsOpen);
                enterResult.setNickname(res.roomInfo.nickname);
                enterResult.setAnimating(res.roomInfo.isAnimating);
                enterResult.setPlaying(res.roomInfo.playing);
                enterResult.extraInfo = res.extraInfo;
                enterResult.animName = res.roomInfo.animName;
                enterResult.deputyMicOn = res.roomInfo.deputyMicOn;
                enterResult.serviceRoom = res.roomInfo.serviceRoom;
                enterResult.inService = res.inService;
                enterResult.iconText = ChatItemTextView.encodeTags(res.roomInfo.iconName);
                enterResult.groupId = res.roomInfo.groupId;
                enterResult.groupName = res.roomInfo.groupName;
                Logger2.debug("VideoModule", "isOpen======: " + res.roomInfo.open);
            }

            // The shared request manager receives both the raw reply and the result built here, on
            // every non-stale path.
            RequestMgr.getInstance().receiveResponse(res, enterResult);
            // A room entered with no live (no anchor) tells its view so, as a stopped stream does.
            if (errorCode == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS && !res.roomInfo.playing) {
                refreshRoomStatus(toRoomStatus(videoRoomState.renderState));
            }
        }
    }

    /**
     * 对FreeGiftSkinResourceList按照活动开始时间进行排序
     *
     * @param freeGiftSkinResourceList
     */
    private void sortByBeginTime(List<FreeGiftSkinResource> freeGiftSkinResourceList) {
        // Without a gift config there is no list; the callers then report that no skin applies.
        if (freeGiftSkinResourceList == null) {
            return;
        }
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
        List<FreeGiftSkinResource> freeGiftSkinResourceList = getGiftConfigManager().getSkinItems();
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
                    Logger2.debug("VideoModule", "handleFreeFlowSkin配置的活动列表里有需要检查的begin" + freeGiftSkinResource.getStartTime());
                    break;
                }
                Logger2.debug("VideoModule", "handleFreeFlowSkin配置的活动列表里跳出循环begin" + freeGiftSkinResource.getStartTime());
            }
            if (!existBeginTimeIsBigger) {
                notifyNoFreeFlowSkin();
                Logger2.error("VideoModule", "handleFreeFlowSkin当前时间在所有配置时间结束点之后");
                Logger2.debug("VideoModule", "handleFreeFlowSkin配置的活动列表里没有有需要检查的");
            }
        } else {
            notifyNoFreeFlowSkin();
            Logger2.error("VideoModule", "handleFreeFlowSkin配置信息是空的");
        }
    }

    @Override
    public FreeGiftSkinResource getDefaultFreeFlowSkin() {
        // Never returns null: without a configured default it falls back to a new resource built
        // from the context.
        FreeGiftSkinResource freeGiftSkinResource = this.getGiftConfigManager().getDefaultNoConcert();
        if (freeGiftSkinResource == null) {
            freeGiftSkinResource = new FreeGiftSkinResource(context);
        }
        return freeGiftSkinResource;
    }

    @Override
    public FreeGiftSkinResource getLastFreeFlowSkin() {
        // Same fallback as the default skin: a fresh resource from the context when nothing is
        // configured.
        FreeGiftSkinResource freeGiftSkinResource = this.getGiftConfigManager().getDefaultConcert();
        if (freeGiftSkinResource == null) {
            freeGiftSkinResource = new FreeGiftSkinResource(context);
        }
        return freeGiftSkinResource;
    }

    public FreeGiftSkinResource getFreeFlowSkinByTime() {
        int currentServerTime = this.serverClock.getServerTime();
        List<FreeGiftSkinResource> freeGiftSkinResourceList = getGiftConfigManager().getSkinItems();
        sortByBeginTime(freeGiftSkinResourceList);
        for (int i = 0; freeGiftSkinResourceList != null && i < freeGiftSkinResourceList.size(); i++) {
            FreeGiftSkinResource freeGiftSkinResource = freeGiftSkinResourceList.get(i);
            if (freeGiftSkinResource != null) {
                // The start is inclusive and the end exclusive here, while checkFreeFlowSkin
                // accepts a resource whose end equals the current time.
                if (currentServerTime >= freeGiftSkinResource.getStartTime() && currentServerTime < freeGiftSkinResource.getEndTime()) {
                    Logger2.debug("VideoModule", "getFreeFlowSkinResourceByTime取检查的beginTime" + freeGiftSkinResource.getStartTime());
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
        Logger2.debug("VideoModule", "checkFreeFlowActivityTime()currentServerTime" + currentServerTime + "beginTimeLong" + startTime + "endTimeLong" + endTime);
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
            Logger2.debug("VideoModule", "checkFreeFlowActivityTime上次检查的过了结束点");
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
                Logger2.debug("VideoModule", "postCheckFreeFlowActivityTime倒计时定时器管理集合正常退出==" + runnableKey + "==size" + taskMap.size());
                checkFreeFlowActivityTime(startTime, endTime);
            }
        };
        String runnableKey = freeFlowActivityTimeCheckRunnable.hashCode() + freeFlowActivityTimeCheckRunnable.toString();
        // Stored before posting, so clearFreeFlowActivityCheckRunnables can cancel it at any time
        // until it runs.
        taskMap.put(runnableKey, freeFlowActivityTimeCheckRunnable);
        Logger2.debug("VideoModule", "postCheckFreeFlowActivityTime倒计时定时器管理集合添加" + runnableKey + "===size" + taskMap.size());
        // The delay is multiplied by 1000 before posting; a negative or zero delay is passed
        // through unchanged.
        UiHandler.getInstance().postDelayed(1000L * delay, freeFlowActivityTimeCheckRunnable);
    }

    /**
     * 退房清理后台免费换皮检查定时器并将管理集合清空
     */
    public void clearFreeFlowActivityCheckRunnables() {
        // Removes every stored runnable from the UI handler first and then empties the map, so no
        // cancelled check can still call back into this module.
        if (taskMap != null) {
            for (Map.Entry entry : taskMap.entrySet()) {
                UiHandler.getInstance().removeCallback((Runnable) entry.getValue());
                Logger2.debug("VideoModule", "clearFreeFlowerActivityCheckRunnableControler退房清理免费换活动定时器key==" + (String) entry.getKey() + "===size" + taskMap.size());
            }
            taskMap.clear();
            Logger2.debug("VideoModule", "退房清理免费换活动定时器后集合的大小size" + taskMap.size());
        }
    }

    @Override
    public EnterRoomResult getRoomEnterResult() {
        return enterResult;
    }

    /**
     * The service zone of the room entered last: the group id and name its enter reply carried.
     * Zone 0 with no name before any entry.
     */
    @Override
    public com.h3d.qqx5.model.customhall.message.ServiceZoneInfo getServiceZoneInfo() {
        com.h3d.qqx5.model.customhall.message.ServiceZoneInfo zone = new com.h3d.qqx5.model.customhall.message.ServiceZoneInfo();
        if (enterResult != null) {
            zone.zoneId = enterResult.groupId;
            zone.zoneName = enterResult.groupName;
        }
        return zone;
    }

    /**
     * Resets the concert, linking, forbid-chat and service-room flags; deputyMicOn and the other
     * room state are left unchanged.
     */
    public void resetRoomStatusFlags() {
        concertRoom = false;
        linkingAnchor = false;
        forbidChat = false;
        customServiceRoom = serviceRoom = false;
    }

    @Override
    public boolean isConcertRoom() {
        return concertRoom;
    }

    @Override
    public boolean isLinkingAnchor() {
        return linkingAnchor;
    }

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
        // Reads the split-screen info straight from the current liveDetail of roomStateInfo, with no
        // copy made.
        return roomStateInfo.liveDetail.splitScreenInfo;
    }

    /**
     * Compares the deputy mic status from before and after the live detail was replaced, and
     * starts or stops the anchor and audience streams only when the two differ.
     */
    private void updateDeputyMicLiveStatus(IdHolder a_status, IdHolder b_status) {
        if (!a_status.isSameValueAs(b_status)) {
            Logger2.info("VideoModule", "(updateDeputyMicLiveStatus)  old_status != new_status ! "
                    + " old : " + a_status.value
                    + " new:" + b_status.value);

            // Any stream that was active under the old status is stopped first, before the new
            // status is applied.
            if (a_status.value != 0) {
                videoPlayer.stopWatchLive(true);
            }
            // With the deputy mic off, a non-zero new status opens the audience stream and a zero
            // status closes and stops the anchor. Example: old 0, new 5 calls only openAudience.
            if (isDeputyMicOn() == false) {
                if (b_status.value != 0) {
                    videoPlayer.tryStartWatchLive();
                } else {
                    videoPlayer.clearCurrentVid();
                    videoPlayer.stopWatchLive(true);
                }
            } else {
                // With the deputy mic on, only a change to zero has an effect: the anchor is
                // closed and stopped and the UI is asked to update the mute state.
                if (b_status.value == 0) {
                    videoPlayer.clearCurrentVid();
                    videoPlayer.stopWatchLive(true);

                    tryCloseDeputyMic(false);
                }
            }
        } else {
            Logger2.debug("VideoModule", "(updateDeputyMicLiveStatus)  old_status == new_status  : "
                    + a_status.value);
        }
    }

    /**
     * Posts the mute update to the UI handler; the flag passed here becomes the argument to
     * setMuted.
     */
    private void tryCloseDeputyMic(final boolean isInvokeLeaveRoom) {
        Logger2.info("VideoModule", "(tryCloseDeuptyMic)"
                + " isInvokeLeaveRoom:" + isInvokeLeaveRoom);

        if (roomView != null) {
            UiHandler.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    // Checked again inside the runnable because the view may be cleared
                    // between posting and running.
                    if (roomView != null) {
                        roomView.setMuted(isInvokeLeaveRoom);
                    }
                }

            });
        }
    }

	// ---- merged from VideoModule.6.java ----
	/*
	 * Keeps the state of one video room in step with server notifications and drives playback and the
	 * room UI from them. Handlers for lock, live-start, attribute, player-count, picture and name
	 * results write into the shared roomState, then call videoPlayer to start or stop the main or
	 * invited stream and call roomView when it is non-null. Live-start handling snapshots the live and
	 * split-screen status before and after replacing the room config, and acts only on the difference.
	 * Chat results feed usage records and toasts, and barrage messages wait in a list that the UI
	 * drains with hasNewBarrageMsg and pollBarrageMsg.
	 */
	/**
	 * Suppresses the lint suggestion to replace integer-keyed HashMaps, such as getMikeinfo, with
	 * sparse arrays.
	 */

	private static final String TAG = "VideoModule";

    private RoomController roomController;

    public long lastSyncTime;

    /**
     * Copied into AnchorInfo as the followed flag by setAnchorInfo; nothing else in this class
     * changes it.
     */
    private boolean anchorFollowed;

    private int m_need_refresh_ad_ID;

    private boolean m_is_show_chat_window;
    private boolean m_is_need_send_video_chat_req;
    private int m_send_flower_count;
    private int m_current_banner_index;

    private boolean m_is_already_pinned_anchor;

    private boolean slideDisabled;

    private float videoRatio;

    private GiftPoolInfo giftPool;

    private LiveKit liveKit;

    private List<RoomTipInfo> tipList;

    private List<String> textList;

    private RoomExtraInfo roomExtraInfo;

    private boolean m_is_barrage_enabled;
    /**
     * While true, chat results count as barrage sends; only a successful result whose balance is
     * not -1 resets it.
     */
    private boolean isBarrageSending;
    private SuperfansListListener m_activities;
    private QueryAnchorTaskResult rankState;
    public HashMap<Integer, Integer> getMikeinfo = new HashMap<>();

    public boolean active;

    /**
     * lineIndex, selectedTab and selfTailLightLevel back the self level, VIP level and tail-light level
     * accessors, in that order.
     */
    private int lineIndex;
    private int selectedTab;
    private int selfTailLightLevel;

    /**
     * flagDJ and mode are taken from a live-start detail for the current room and passed to
     * roomView.onLiveModeChanged.
     */
    private boolean flagDJ;
    private int mode;

    /**
     * Empty body, so common room events are ignored unless a subclass overrides this protected
     * hook.
     */
    protected void onCommonEvent(ValuesRes event) {

    }

    @Override
    public int getSelfVipLevel() {
        // The VIP level lives in selectedTab, which setSelfVipLevel writes.
        return selectedTab;
    }

    @Override
    public int getSelfTailLightLevel() {
        // The tail-light level lives in selfTailLightLevel, which setSelfTailLightLevel writes.
        return selfTailLightLevel;
    }

    @Override
    public int getSelfLevel() {
        // The self level lives in lineIndex, which setSelfLevel writes.
        return lineIndex;
    }

    public void setSelfLevel(int level) {
        lineIndex = level;
    }

    public void setSelfTailLightLevel(int level) {
        Logger2.debug("VideoModule", "(setSelfTaileLightLevel) :my level:" + level);
        selfTailLightLevel = level;
    }

    @Override
    public void setSelfVipLevel(int level) {
        Logger2.debug("VideoModule", "(setSelfVipLevel) :my level:" + level);
        this.selectedTab = level;
    }

    boolean checkRunning;

    private int roomIndex;

    public void setRoomIndex(int mRoomIndex){
    	roomIndex = mRoomIndex;
    }

    /**
     * 房间锁状态
     */
    private boolean lockedByNotice;

    /**
     * Applies a room lock notification: records the lock in roomState, stops or resumes the main
     * stream unless the second flag is set, and tells the view only on a real change.
     */
    public void handleRoomState(EventRoomLockRes notification) {
        if (notification != null) {
            boolean isChanged = false;
            // isChanged is true only when the lock value differs from the stored lock state, so
            // repeated notifications do not reach the view.
            if (roomState.isLocked() != notification.locked) {
                isChanged = true;
                roomState.setLocked(notification.locked);
            }

            // When the second flag is set, the player is left alone whatever the lock value.
            if (!roomState.isSecondFlag()) {
                if (roomState.isLocked()) {
                    videoPlayer.stopWatchLive(false);
                } else {
                    // Guards against starting a second watch when unlocking while a stream is
                    // already playing.
                    if (!videoPlayer.isWatching()) {
                        videoPlayer.tryStartWatchLive();
                    }
                }
            }
            lockedByNotice = notification.locked;
            if (isChanged && roomView != null) {
                roomView.onRoomLockChanged();
            }
        }
    }

    /**
     * 切换清晰度
     */
    public boolean handleSwitchResult(int mode) {
        // If the player rejects the definition, return false and leave playback running as it is.
        if (!videoPlayer.setDefinition(mode)) {
            return false;
        }

        // Playback is restarted so that the new definition takes effect.
        startServiceRoomPlay();
        return true;
    }

    /**
     * Compares two live-status snapshots and, if they differ, stops the old stream before starting
     * or clearing the new one.
     */
    private void updateLiveStatus(RoomLiveStatus old_status,
                                  RoomLiveStatus new_status) {

        // The player may be absent; with no player there is nothing to start or stop.
        if(videoPlayer == null)
            return;

        // Identical snapshots mean nothing changed, so the player is not touched.
        if (old_status.isSameStatus(new_status)){
            return;
        }
        else{
            Logger2.info(TAG,
                    "(UpdateLiveStatus)  old_status != new_status ! so handle it !");
        }

        // 先停止旧的观看，再根据新状态开始观看
        if (old_status.anchorPstid != 0) {
            Logger2.debug(TAG, "(UpdateLiveStatus) old_status.anchor_pstid != 0 !");
            // The old stream is stopped first, so that a change of anchor never leaves two watches
            // running.
            videoPlayer.stopWatchLive(true);
        }

        // A nonzero new anchor_pstid starts watching; zero clears the current vid so no stale
        // stream id is left.
        if (new_status.anchorPstid != 0) {
            videoPlayer.getDefinition();
            videoPlayer.tryStartWatchLive();
        } else {
            videoPlayer.clearCurrentVid();
        }

    }

    /**
     * Reacts to a change in split-screen state: refreshes the UI first, then tears down and/or
     * starts the invited stream.
     */
    private void updateSplitScreenStatus(SplitScreenInfo old_status,
                                         SplitScreenInfo new_status) {

        if(videoPlayer == null)
            return;

        if (old_status.isSameAs(new_status)) {
            return;
        }

        refreshSplitScreenInfo(new_status.status,
                new_status.anchorId,
                new_status.anchorName);

        // Equal status with other fields different only logs a warning; handling goes on below.
        if (new_status.status == old_status.status) {
            Logger2.warn(
                    TAG,
                    "(UpdateSplitScreenLiveStatus) : new_status.status == old_status.status.. so what ? status :"
                            + new_status);
        }

        // 连麦进入非live状态，就清理连麦观看状态
        if (new_status.status == ShowState.SSS_Close.ordinal()
                || old_status.status == ShowState.SSS_Living.ordinal()) {
            videoPlayer.stopInvitedWatch();
            videoPlayer.clearInvitedVid();
        }

        // Only the Living state starts the invited stream; other states end with it stopped or
        // unchanged.
        if (new_status.status == ShowState.SSS_Living.ordinal()) {
            videoPlayer.tryStartInvitedLive();
        }
    }

    @Deprecated
    private void applySplitScreenConfig(CEventVideoRoomGetLiveCDNRes cdn) {
        // Forwards the CDN response unchanged to the player.
        videoPlayer.onCdnInfoNotice(cdn);
    }

    /**
     * Fills a non-null anchor from roomState.config, roomState.ownerInfo and anchorFollowed;
     * anchorUin is widened to long on the way.
     */
    private void setAnchorInfo(AnchorInfo anchor) {
        Logger2.debug(TAG,
                "setAnchorInfo()-------mCVideoRoomClient.m_live_detail     " + roomState.config.toString());
        anchor.setNickName(roomState.config.anchorNick);
        anchor.setSplitStatus(roomState.config.splitStatus);
        anchor.setAnchorLevel(roomState.config.anchorLevel);
        anchor.setPstid((long) roomState.config.anchorUin);
        anchor.setImageUrl(roomState.config.anchorPhoto);
        anchor.setRoomOwnerInfo(roomState.ownerInfo);
        anchor.setCharmLevel(roomState.config.charmLevel);
        anchor.setFansCount(roomState.config.fansCount);
        anchor.setGuardCount(roomState.config.guardCount);
        anchor.setSignature(roomState.config.anchorSignature);
        anchor.setLiveTitle(roomState.config.liveTitle);
        anchor.setLiveCover(roomState.config.liveCover);
        anchor.setLiveTag(roomState.config.liveTag);
        anchor.setPopularity(roomState.config.popularity);
        anchor.setFollowCount(roomState.config.followCount);
        anchor.setGiftCount(roomState.config.giftCount);
        anchor.setOfficialType(roomState.config.officialType);
        anchor.setFollowed(anchorFollowed);
        Logger2.debug(TAG, "setAnchorInfo()-----anchor=    " + anchor.toString());
    }

    /**
     * Maps anchor id to the latest recorded live start time, used to ignore stale live-start
     * notices for other rooms.
     */
    private Map<Long, Long> anchorFollowMap = new HashMap<>();

    /**
     * Sends a heartbeat right away, then records the entry time.
     */
    private void onEnterRoomSuccess() {

        Logger2.debug(TAG, "(onEnterRoomSuccess) !");
        RequestMgr.getInstance().sendHeartBeat();

        lastRefreshTime = elapsedRealtime();
    }

    private void handleCEventVideoRoomNotifyAttachRoomInfo(
            AttachRoomInfoNotify notify) {
        Logger2.debug(TAG, "handleCEventVideoRoomNotifyAttachRoomInfo:" + notify);
        if (notify != null) {
            // Later live-start notices are matched against this roomId to tell the current room
            // from others.
            roomState.roomId = notify.roomId;
            roomState.key = notify.anchorName;

            syncRoomMode();
        }
    }

    /**
     * 收到房间人数变化
     *
     * @param notify
     */
    private void handleVideoRoomPlayerCount(PlayerCountNotify notify) {
        Logger2.debug(TAG, "handleVideoRoomPlayerCount:" + notify);
        // notify must be non-null here; the stored counts are updated before updateRoomInfo reads
        // them back from roomState.
        roomState.playerCount = notify.amount;
        roomState.realPlayerCount = notify.realAmount;
        roomState.playerCapacity = notify.playerCapacity;
        // The online count comes straight from the notice and is not kept in roomState.
        updateRoomInfo(roomState.roomId, notify.onlineCount ? 1 : 0, roomState.playerCount, roomState.playerCapacity);

    }

    private void handleCEventVideoRoomRefreshRoomAttribute(
            RefreshRoomAttributeNotify notify) {
        Logger2.debug(TAG, "handleCEventVideoRoomRefreshRoomAttribute:" + notify);
        if (notify != null) {
            roomState.name = notify.roomName;
            roomState.forbidPublicChat = notify.forbidPublicChat;
            roomState.openChatCd = notify.openChatCd;
            roomState.chatCdSeconds = notify.chatCdSeconds;
            roomState.playerCapacity = notify.playerCapacity;
            setRoomTitle(notify.roomName);
            // Passes -1 in the online-count position, unlike the player-count handler, which
            // passes notify.onlineCount.
            updateRoomInfo(roomState.roomId, -1, roomState.playerCount, roomState.playerCapacity);

        }
    }

    /**
     * Applies a rename result; it has effect only while roomInfo is non-null.
     */
    private void handleCEventEditRoomNameRes(EditRoomNameRes notify) {
        Logger2.debug(TAG, "handleCEventEditRoomNameRes:" + notify);
        if (notify != null && roomInfo != null) {
            // Results other than VRSRNE_OK are ignored with no message.
            if (notify.result == VideoRoomSetRoomNameErr.VRSRNE_OK.ordinal()) {
                Logger2.log(TAG, "m_room_name set to:", notify.newName);
                roomState.name = notify.newName;
                // The title is pushed to the view only while isAvailable() returns false; the
                // stored name is updated either way.
                if (!isAvailable()) {
                    Logger2.log(TAG, "Notify UI RefreshRoomName:", notify.newName);
                    setRoomTitle(notify.newName);
                }
            }
        }
    }

    /**
     * notify is dereferenced in the log call before its null check, so it must be non-null.
     */
    private void handleCEventVideoRoomRefreshRoomPicInfo(
            RefreshRoomPicInfoNotify notify) {
        Logger2.debug(TAG, "handleCEventVideoRoomRefreshRoomPicInfo index:"
                + notify.roomPicIndex + " m_new_room_picInfo: "
                + notify.newRoomPicInfo);
        if (notify != null && roomInfo != null) {
            roomState.roomPicInfo = notify.newRoomPicInfo;
            roomState.roomPicIndex = notify.roomPicIndex;
            roomState.roomPicOperateType = notify.operateType;
            // The view is told which picture slot changed and the kind of operation.
            refreshRoomPicture(notify.roomPicIndex, notify.operateType);
        }
    }

    /**
     * For the current room, replaces the live config and reconciles playback; for other rooms,
     * forwards split-screen info only when the start time is newer than the recorded one.
     */
    private void handleCEventVideoRoomNotifyLiveStart(LiveStartNotify notify) {

        Logger2.debug(TAG, "handleCEventVideoRoomNotifyLiveStart:" + notify);
        if (notify != null) {
            if (roomState.roomId == notify.roomId) { // 当前所在房间

                mode = notify.detail.roomMode;
                flagDJ = notify.detail.entryFlag;

                //设置房间模式
                if (roomView != null) {
                    roomView.onLiveModeChanged(mode, flagDJ);
                }

                recordRoomTime(notify.anchorId, notify.startTime);

                // Snapshot taken before roomState.config is replaced, so that updateLiveStatus can
                // see what changed.
                RoomLiveStatus old_status = new RoomLiveStatus();
                roomState.copyInfoTo(old_status);

                SplitScreenInfo old_screen_status = getLiveDetailAzure();

                // From here on roomState reflects the new live detail.
                roomState.config = notify.detail;
                Logger2.log(
                        TAG,
                        "handleCEventVideoRoomNotifyLiveStart---mCVideoRoomClient.m_live_detail       ",
                        roomState.config.toString());

                setRenderState(VideoRenderState.VRS_LIVE);

                // Second snapshot after the config and live state are updated; comparing it with
                // the first decides whether playback restarts.
                RoomLiveStatus new_status = new RoomLiveStatus();
                roomState.copyInfoTo(new_status);

                SplitScreenInfo new_screen_status = getLiveDetailAzure();

                // Anchor and popularity UI are refreshed before the player is touched.
                refreshAnchorInfo();

                setPopularityInfo(getPopularityInfo(roomState.owner));

                // 根据状态实现相应的操作
                updateLiveStatus(old_status, new_status);
                updateSplitScreenStatus(old_screen_status, new_screen_status);

                // The live timers are reset to zero for the new session.
                roomState.liveElapsed = 0;
                roomState.startTime = 0L;

            } // 其他房间
            else if (isNewerRoomTime(notify.anchorId, notify.startTime)) {
                // The newer start time is recorded first, so a repeat of the same notice fails the
                // check next time.
                recordRoomTime(notify.anchorId, notify.startTime);

                String user_nick = getUserNick(notify.detail.anchorNick);

                refreshSplitScreenInfo(notify.detail.splitStatus, notify.roomId, user_nick);
            }
        }
    }

    // 记录主播开播时间
    private void recordRoomTime(long anchorID, long timeMs) {
        // Replaces any earlier time for the same anchor.
        anchorFollowMap.put(anchorID, timeMs);
    }

    /**
     * True only when a time is already recorded for this anchor and it is earlier than timeMs;
     * e.g. recorded 1000 with timeMs 2000 gives true, timeMs 1000 gives false, and an anchor with
     * no entry gives false.
     */
    private boolean isNewerRoomTime(long anchorID, long timeMs) {
        if (anchorFollowMap != null
                && anchorFollowMap.get(anchorID) != null) {
            long oldTimeMs = anchorFollowMap.get(anchorID);

            return !anchorFollowMap.containsKey(anchorID)
                    || oldTimeMs < timeMs;
        }
        return false;
    }

    /**
     * Handles a chat send result: clears the pending request, records usage, updates the diamond
     * balance after a paid barrage and shows error toasts.
     */
    public void onVideoChatResult(VideoChatResultEvent event) {

        if (event != null) {
            // 删除请求
            RequestMgr.getInstance().receiveResponse(event, event);
            Logger2.debug("handleCEventVideoChatResult:", event.toString());

            VideoChatResult chatResult = new VideoChatResult();
            // chatResult is filled here but not passed on by this method.
            chatResult.timeoutSeconds = event.resExt;
            chatResult.errorMessage = event.reasonExt;

            // A successful barrage is logged as a barrage send; the flag is cleared only when the
            // result carries a balance.
            if (event.result ==
                    VideoChatErrorCode.VIDEO_CHAT_SUCCESS.swigValue()
                    && isBarrageSending) {
                UserBehavior.recordUserAction("send_barrage", true, false, 0L, null);

                // A balance of -1 leaves isBarrageSending set, so the next result also counts as a
                // barrage.
                if (event.balance != -1) {
                    isBarrageSending = false;
                    cacheHolder.refreshMobileDiamondBalance(event.balance);

                }
            } else if (event.result !=
                    VideoChatErrorCode.VIDEO_CHAT_SUCCESS.swigValue() && isBarrageSending) {
                UserBehavior.recordUserAction("send_barrage_resultcode_" + event.result, false, false, 0L, null);

            } else {
                Logger2.debug(TAG, "handleCEventVideoChatResult: result: " + event.result);
            }

            // Adds a system chat line when the room has turned off the whistle feature.
            if (event.result == ChatResultCode.CR_WhistleSwitchBanWhistle.ordinal()) {
                addSystemChatMsg("管理员关闭了当前房间的飞屏功能。");
            }

            // Every failure, barrage or not, goes through handleSendError, so a failed barrage
            // records two usage entries.
            if (event.result != VideoChatErrorCode.VIDEO_CHAT_SUCCESS.swigValue()) {
                UserBehavior.recordUserAction("send_msg_resultcode_" + event.result, false, false, 0L, null);
                handleSendError(event.result, event.cdRemainTime);
            } else {
                UserBehavior.recordUserAction("send_msg", true, false, 0L, null);
            }

        }

    }

    public boolean isBarrageEnabled() {
        return m_is_barrage_enabled;
    }

    /**
     * Maps a chat failure code to a toast or dialog; codes are compared by ordinal and, for some,
     * by getValue.
     */
    private void handleSendError(int resultCode, int cdRemainTime) {
        Logger2.debug(TAG, "dealError:   m_result: " + resultCode);

        if (resultCode == ChatResultCode.CR_BarrageBanned.ordinal()) {// 本直播间关闭了弹幕功能
            SystemNotifier.showMessageToast(context, "对不起，本房间的弹幕功能已关闭");
        } else if (resultCode == ChatResultCode.CR_BeBanChatAllRoom
                .ordinal()
                || resultCode == ChatResultCode.CR_BeBanChatByMayor
                .ordinal()
                || resultCode == ChatResultCode.CR_Video_PerpetualBanChat
                .ordinal() || resultCode == ChatResultCode.CR_BeBanChat.getValue() || resultCode == ChatResultCode.CR_Video_Whistle_BanChat.getValue()) {// 被禁言
            SystemNotifier.showMessageToast(context, "您已被禁言啦");
        } else if (resultCode == ChatResultCode.CR_Video_ForbidPublicChat
                .ordinal()) {// 本房间关闭了公众聊天
            SystemNotifier.showMessageToast(context, "对不起，本房间的公众聊天已关闭");
        } else if (resultCode == ChatResultCode.CR_Video_Chat_TooFrequent
                .ordinal()) {// 本房间限制文字聊天CD,发言太快
            SystemNotifier.showMessageToast(context, "对不起，房间管理员限制文字聊天的速度，请不要过于频繁");
        } else if (resultCode == ChatResultCode.CR_PublicChnlCooldDown
                .ordinal()) {
            // The cooldown toast is shown only when the network is connected.
            if (NetworkUtils.isConnected(context)) {
                // cdRemainTime is in milliseconds and integer division truncates: 4500 shows as 4
                // seconds.
                String str_content = "亲，当前发言太热烈了~请" + cdRemainTime / 1000 + "秒后再发言！";
                SystemNotifier.showMessageToast(context, str_content);
            }
        } else if (resultCode == ChatResultCode.CR_BarragePriceFailed.ordinal()
                || resultCode == ChatResultCode.CR_NoFreeBarrage.ordinal()) {
            // Price failures and running out of free barrages show the refresh dialog instead of a
            // toast.
            Logger2.debug(TAG, "弹幕发送失败！！！");

            //弹出"刷新再试"的提示框
            showRefreshDialog();

        } else {
            // Any code not matched above falls back to a generic failure toast.
            SystemNotifier.showMessageToast(context, "发送失败");
        }
    }

    /**
     * Queues a common-queue notice dialog; its callback has an empty body, so the button runs no
     * action here.
     */
    private void showRefreshDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "哎哟，程序哥哥打盹了~请刷新再试") {
            @Override
            public String getDisplayName() {

                return "提示";
            }

            @Override
            public String getDescription() {

                return "刷新一下";
            }

            @Override
            public void notifyCallback() {
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * Forwarded only while a view is attached; otherwise the detail is dropped.
     */
    public void onTaskDetail(TaskDetailEvent event) {

        if (roomView != null)
            roomView.showTaskDetail(event);
    }

    /**
     * Copies a task submit result into rankState, replacing the reward list, then marks the
     * counter.
     */
    public void onTaskSubmit(TaskSubmitEvent event) {

        // A fresh list is assigned, so earlier holders of the old list keep their entries.
        rankState.rewards = new ArrayList<>();
        rankState.queryError = false;

        rankState.state = event.type;
        rankState.description = event.key;
        rankState.advGuardRatio = event.limit;
        rankState.rewards.clear();
        // A null key list leaves rewards empty and does not fail.
        if (event.keys != null) {
            for (int i = 0; i < event.keys.size(); i++) {
                rankState.rewards.add(event.keys.get(i));
            }
        }
        // Set last, after rankState is fully written.
        counter.set(AppConfig.resultCancelled);

    }

    /**
     * Seeds charInfo with the local player's sex and name and blank signature and photo; charInfo
     * must be non-null whenever cacheHolder is set.
     */
    private void fillDefaultCharInfo() {
        if (cacheHolder != null) {
            Logger2.debug(TAG,
                    "FillDefaultVideoClientCharInfom_video_client_adapter not null ");

            charInfo.setSexMale(cacheHolder.isLocalPlayerMale());
            charInfo.setNick(cacheHolder.getLocalPlayerName());
            charInfo.setSignature("");
            charInfo.setPhotoUrl("");
        } else {
            Logger2.debug(TAG,
                    "FillDefaultVideoClientCharInfom_video_client_adapter_null ");
        }

    }

    /**
     * 弹幕聊天记录
     */
    public ArrayList<VideoRoomChatMsg> getBarrageList() {

        // Returns the live list, not a copy, so callers see and can change later updates.
        return m_barrage_list;
    }

    /**
     * Full barrage history returned by getBarrageList.
     */
    private ArrayList<VideoRoomChatMsg> m_barrage_list = new ArrayList<>();

    /**
     * Barrage messages held back from display; clearPendingBarrage empties it.
     */
    private ArrayList<VideoRoomChatMsg> m_pending_barrage_msgs = new ArrayList<>();

    /**
     * Queue of barrage messages waiting to be shown, drained from the front by pollBarrageMsg.
     */
    private ArrayList<VideoRoomChatMsg> m_barrage_chat_msgs = new ArrayList<>();

    private void clearPendingBarrage() {
        m_pending_barrage_msgs.clear();

    }

    /**
     * 清除待显示的弹幕消息
     */
    public void clearBarrageMsgs() {
        m_barrage_chat_msgs.clear();
    }

    public boolean hasNewBarrageMsg() {
        // Logs the whole queue on each call, and pollBarrageMsg calls it once per message.
        Logger2.debug(TAG, "GetBarrageMsg:  HasNewBarrageMsg: " + m_barrage_chat_msgs.toString());
        return m_barrage_chat_msgs.size() > 0;
    }

    public VideoRoomChatMsg pollBarrageMsg() {
        // Removes from the head, so messages come out in arrival order; an empty queue gives null.
        return hasNewBarrageMsg()
                ? m_barrage_chat_msgs.remove(0)
                : null;
    }

	// ---- merged from VideoModule.7.java ----
	/*
	 * Keeps the state of a live video room session and hands it to the room view: it routes chat
	 * messages into capped per-channel lists and numbers them, builds enter-room and system messages,
	 * and resolves gift and guard data from config managers with caches. The config managers are
	 * created lazily from the stored context, except that getVideoGift and the gift list helpers read
	 * their manager fields directly. Wi-Fi callbacks and leaveRoomSync all use roomId, isTimerRunning
	 * and currentAnchor. leaveRoomSync brings nearly every field back to its empty state, so the
	 * module can serve the next room.
	 */

    private static final int DEFAULT_CODE = 86;
    private int currentTab;
    private GiftConfigManager giftConfigManager;
    private WorldCupCountryConfig worldCupCountryConfig;
    private AnchorBadgeConfig anchorBadgeConfig;
    private ThemeBarrageConfigManager themeBarrageConfigManager;
    private RocketSkinConfigManager rocketSkinConfigManager;
    /**
     * Written by no method in this file; per-message sequence numbering uses lastClickTime
     * instead.
     */
    private long lastUpdateTime;
    private boolean anchorFlag;
    private int giftPoolHeight;
    private long lastRequestTime;
    private ArrayList<Integer> favoriteIds = new ArrayList<>();
    private int selectedIndex;
    private boolean configLoaded;
    private AnchorPosingUrlEvent boxConfig;
    private StateCallback stateCallback;
    public int countdownSecondsBase;
    public HashMap<Integer, Integer> sessionMapB = new HashMap<>();
    public boolean customServiceRoom;
    public boolean flagN;
    public RocketBoxCountDown boxCountDown;
    private MainFragmentActivity activity;
    private GuardConfigManager guardConfigManager;
    private QueueSlot currentRoom;
    private boolean initialized;
    private ArrayList<Long> idList = new ArrayList<>();
    private boolean isAdmin;
    private VideoObjectCache guardLevelCache = new VideoObjectCache();
    private FontManager fontManager;
    /**
     * Holds public, system and (when customServiceRoom is set) private chat, capped at 100 entries by
     * addChatMessage.
     */
    private ArrayList<VideoRoomChatMsg> barrageList = new ArrayList<>();
    /**
     * Holds private messages that arrive while customServiceRoom is false; they are stored without a sequence
     * number and never pushed to the view here.
     */
    private ArrayList<VideoRoomChatMsg> pendingBarrageList = new ArrayList<>();
    private ArrayList<VideoRoomChatMsg> chatMessages = new ArrayList<>();
    private ArrayList<VideoRoomChatMsg> barrageChatMsgs = new ArrayList<>();
    private List<VideoRoomView.ViewCallback> statusListeners;
    private List<PlayerRoomEntry> chatBanList;
    /**
     * Lazily filled cache of the gift map from giftConfigManager; reset to null on leaving a room
     * and refilled on refreshGiftConfig.
     */
    private HashMap<Integer, GiftInfo> gradeMap;
    /**
     * Counts private messages that come from gifts, clamped to at most 100 by addChatMessage and
     * zeroed on leaving a room.
     */
    private int bitrate;
    private boolean showing;
    private boolean showingFull;
    private boolean isReplay;
    private boolean guestMode;
    private boolean bSwitch;
    private boolean micOn;
    private boolean firstEnterRoom;
    private boolean reportEnabled;
    /**
     * Set to true after every gift config load or refresh, and back to false once
     * getUsableVideoGifts has built a list.
     */
    private boolean giftConfigChanged;
    private StringBuilder logBuilderC = new StringBuilder();
    private long baseTime;
    private ArrayList<Integer> weekStarGiftIds = new ArrayList<>();
    private BaseCallback roomStateCallback;
    private List<TitleInfo> giftBuffer;
    private List<EventNotifyRoomActivityComplete> adminList;
    /**
     * Used as a running sequence counter for chat messages, not as a time value.
     */
    private long lastClickTime;
    private HashMap<Long, ArrayList<VideoRoomChatMsg>> boxesByAnchor = new HashMap<>();
    private ArrayList<VideoRoomTreasureBoxData> pendingRequests = new ArrayList<>();
    private float scaleBase;
    private float alphaLevel;
    private float maxScale;
    private float minScale;
    private boolean adjusting;
    private boolean scaled;
    private int adjustStep;
    private VideoRoomSkinInfo followState;
    private int gifShareGuardLevel;
    private Runnable pendingTimerCheck;
    private RoomQueryResult queryResult;
    private int guildLevel;
    private int[] layoutValues;
    private RoomEventInfo roomEventInfo;
    private boolean refreshPending;
    private boolean switchEnabled;
    private int boxState;
    private ArrayList<RoomData> roomList = new ArrayList<>();
    private int pageIndex;
    private int pageCount;
    private int failCount;
    private int retryCount;
    private AnchorNotice anchorInfo3;

    public interface RoomEventListener {
        void onBegin();

        void onEvent(int code, boolean flag);

        void onEnd();
    }

    public interface Callback {
        void onCallback();
    }

    @Override
    public void addChatMessage(VideoRoomChatMsg addNewMsg, ChatChannel channel, boolean isFromGift) {
        Logger2.debug("VideoModule", "AddNewChatMsg:" + addNewMsg + "  channel:" + channel);
        // When isFloatWindowShowing() reports true, the message is dropped before it reaches any list or
        // the view.
        if (isFloatWindowShowing()) {
            return;
        }
        boolean isPrivate = false;
        boolean canAdd = true;
        boolean isNeedScroll = false;
        ArrayList<VideoRoomChatMsg> targetList = null;
        switch (channel) {
            case VIDEOCHNL_Public:
            case VIDEOCHNL_System:
                targetList = barrageList;
                // Pre-increment, so the first sequenced message after the counter is reset gets 1.
                ++lastClickTime;
                addNewMsg.sequenceNo = lastClickTime;
                isNeedScroll = true;
                break;

            case VIDEOCHNL_Private:
                if (customServiceRoom) {
                    targetList = barrageList;
                    ++lastClickTime;
                    addNewMsg.sequenceNo = lastClickTime;
                    isNeedScroll = true;
                } else {
                    targetList = pendingBarrageList;
                }
                break;
            case VIDEOCHNL_Whistle:
                targetList = chatMessages;
                canAdd = false;
                break;
            case CHNL_VIDEOROOM_BARRGE:
                targetList = barrageChatMsgs;
                canAdd = false;
                break;

            default:
                break;

        }
        // Trimming runs before the add and removes only one element, so a list already above 100
        // keeps growing, which the check below logs.
        if (canAdd) {
            if (targetList!=null){
                if (targetList.size() > 99) {
                    targetList.remove(0);
                    // Reused as the "an old entry was removed" flag that goes to
                    // roomView.onChatMessage, not as a privacy marker.
                    isPrivate = true;
                }
                if (targetList.size() > 99)
                    Logger2.error("VideoModule", "(AddNewChatMsg) :save_list size still > Global_const.VIDEO_CHAT_MAX_SAVE_COUNT - 1 !");
            }

        }
        if (targetList != null) {
            targetList.add(addNewMsg);
        }
        // Only public, system and customServiceRoom-routed private messages reach the view; pending private,
        // whistle and barrage messages are only stored.
        if (isNeedScroll && (roomView != null)) {
            roomView.onChatMessage(addNewMsg, channel, isPrivate);
        }
        // 私聊
        if (channel == ChatChannel.VIDEOCHNL_Private) {
            if (isFromGift) {
                bitrate++;
                // Clamps the gift-driven private counter at 100, so 100 or more such messages all
                // leave it at 100.
                bitrate = Math.min(bitrate, 100);
            }
        }
    }

    @Override
    public void onWifiDisconnected() {
        if (roomId == 0) return;

        if (!AppConfig.mobileVideoAllowed) {
            if (!isTimerRunning) {
                return;
            }
            if (roomView != null) {
                roomView.onWifiLost();
            }
        }

        isTimerRunning = false;
    }

    public void onLeaveRoomCleanup() {
        if (videoPlayer != null) // as ClearDataWhenLeaveRoom: no player before initVideoClient
            videoPlayer.resetAll();
    }

    /**
     * Unless isSaveFlow() is true, starts the invited stream too when the live detail state equals
     * the SSS_Living ordinal, and then always starts the main stream.
     */
    public void refreshVideoState() {
        if (!isSaveFlow()) {
            if (getLiveDetailAzure().state == ShowState.SSS_Living.ordinal()) {
                videoPlayer.startWatchInvitedLiveImpl(true);
            }
            videoPlayer.startWatchLiveImpl(true);
        }

    }

    @Override
    public void onWifiConnectEstablished() {
        String nickName = currentAnchor.getNickName();
        if (roomId != 0 && (TextUtils.isEmpty(nickName) || nickName.length() > 0)) {
            Logger2.debug("VideoModule", "[debugVideoWifi]OnWifiConnectEstablished");

            // Removing before posting restarts the one-second delay on every reconnect, so only
            // the last one in a burst runs onWifiReconnect.
            UiHandler.getInstance().removeCallback(onWifiReconnect);
            UiHandler.getInstance().postDelayed(1000L, onWifiReconnect);
            // Marks that a reconnect is pending, which lets the next disconnect notify the view.
            isTimerRunning = true;
        } else {
            Logger2.debug("VideoModule", "(OnWifiConnectEstablished) : nickName:" + nickName);
        }
    }

    public boolean isMicOn() {
        return flagN;
    }

    public void setMicOn(boolean flagN) {
        this.flagN = flagN;
    }

    @Override
    public AnchorInfo getAnchorInfo() {
        return currentAnchor;
    }

    public RoomInfoBean getEnteredRoomInfo() {
        return roomInfo;
    }

    public HashMap<Integer, GiftInfo> getVideoGiftMap() {
        if (gradeMap != null) {
            return gradeMap;
        } else {
            gradeMap = giftConfigManager.getGiftMap();
            Logger2.debug("VideoModule", "VideoModule:::getVideoGiftMap: size=" + gradeMap.size());
            return gradeMap;
        }
    }

    /**
     * Deletes the directories named by AppConfig.shareDirPath and AppConfig.videoDirPath, in that
     * order.
     */
    private void deleteCachedFiles() {
        deleteGifFile();
        deleteSmallVideoCacheFile();
    }

    private void deleteGifFile() {
        String shareGifPath = AppConfig.shareDirPath;
        Logger2.debug("VideoModule", "deleteGifFile_shareGifPath:" + shareGifPath);
        FileUtils.deletePath(shareGifPath);
    }

    private void deleteSmallVideoCacheFile() {
        String videoCachePath = AppConfig.videoDirPath;
        Logger2.debug("VideoModule", "deleteSmallVideoCacheFile_videoCachePath:" + videoCachePath);
        FileUtils.deletePath(videoCachePath);
    }

    public void initGiftConfig() {
        this.giftConfigManager = new GiftConfigManager(context);
        giftConfigManager.initGiftConfig(true, -1);
        giftConfigChanged = true;
    }

    @Override
    public GiftConfigManager getGiftConfigManager() {
        if (giftConfigManager == null) {
            giftConfigManager = new GiftConfigManager(context);
        }
        return giftConfigManager;
    }

    private void initWorldCupCountryConfig() {
        this.worldCupCountryConfig = new WorldCupCountryConfig(context);
    }

    private void initAnchorBadgeConfig() {
        this.anchorBadgeConfig = new AnchorBadgeConfig(context);
    }

    private void initThemeBarrageConfigManager() {
        this.themeBarrageConfigManager = new ThemeBarrageConfigManager(context);
    }

    private void initRocketSkinConfigManager() {
        this.rocketSkinConfigManager = new RocketSkinConfigManager(context);
    }

    public WorldCupCountryConfig obtainWorldCupCountryConfig() {
        if (worldCupCountryConfig == null) {
            initWorldCupCountryConfig();
        }
        return worldCupCountryConfig;
    }

    public AnchorBadgeConfig obtainAnchorBadgeConfig() {
        if (anchorBadgeConfig == null) {
            initAnchorBadgeConfig();
        }
        return anchorBadgeConfig;
    }

    public ThemeBarrageConfigManager obtainThemeBarrageConfigManager() {
        if (themeBarrageConfigManager == null) {
            initThemeBarrageConfigManager();
        }
        return themeBarrageConfigManager;
    }

    public RocketSkinConfigManager obtainRocketSkinConfigManager() {
        if (rocketSkinConfigManager == null) {
            initRocketSkinConfigManager();
        }
        return rocketSkinConfigManager;
    }

    @Override
    public void refreshGiftConfig(final boolean allGiftItemRefresh,final int refreshGiftId){
        Logger2.debug("VideoModule","refreshGiftConfig allGiftItemRefresh:" +allGiftItemRefresh+"_refreshGiftId:"+refreshGiftId);
        if (giftConfigManager != null){
            giftConfigManager.initGiftConfig(allGiftItemRefresh,refreshGiftId);
            refreshVideoGiftMap();
            giftConfigChanged = true;
            if (allGiftItemRefresh || (!allGiftItemRefresh && refreshGiftId == 36)){
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (roomView !=null){
                            Logger2.debug("VideoModule","(run) refreshGiftConfig notifyConcertSeasonId");
                            roomView.onGiftConfigReloaded();
                        }
                    }
                });
            }
        }else{
            Logger2.error("VideoModule","(refreshGiftConfig) mGiftConfigManager == null");
        }

    }

    private void refreshVideoGiftMap(){
        Logger2.debug("VideoModule","VideoModule refreshVideoGiftMap");
        gradeMap = giftConfigManager.getGiftMap();
    }
    /**
     * Always replaces the guard config manager, while getGiftManager only creates one when none
     * exists.
     */
    public void initGiftManager() {
        this.guardConfigManager = new GuardConfigManager(context);
        Logger2.debug("VideoModule",guardConfigManager.toString());
    }

    @Override
    public GuardConfigManager obtainGuardConfigManager() {
        if (guardConfigManager == null) {
            guardConfigManager = new GuardConfigManager(context);
        }
        return guardConfigManager;
    }

    @Override
    public ArrayList<GiftInfo> getUsableVideoGifts(boolean isConcert) {
        ArrayList<GiftInfo> giftList = null;
        ArrayList<Integer> ids = isConcert ? getRoomGiftIds() : null;
        if (!isConcert) {
            ids = getOpenPeriodGiftIds();
        }
        if (null != ids) {
            giftList = new ArrayList<GiftInfo>();
            for (int i = 0; i < ids.size(); ++i) {
                GiftInfo gift = getGiftById(ids.get(i));
                boolean add = true;
                if (null != gift) {
                    // 公会礼物不在可用礼物中显示
                    if (gift.getGiftType() == VideoGiftType.VGT_GuildGift.swigValue()) {
                        add = false;
                    }
                    if (add)
                        giftList.add(gift);
                }
            }
            Logger2.debugList("VideoModule", "usable_video_gifts:", giftList);
            giftConfigChanged = false;
        }

        return giftList;
    }

    private ArrayList<Integer> getRoomGiftIds() {
        if (null == favoriteIds)
            return null;
        return favoriteIds;

    }

    /**
     * Needs giftConfigManager to exist; this method does not create it.
     */
    public ArrayList<Integer> getOpenPeriodGiftIds() {

        return giftConfigManager.getOpenPeriodGiftIds();
    }

    public ArrayList<Integer> getVideoGiftIds() {
        return giftConfigManager.getFullScreenGiftIds();
    }

    public ChannelInfo2 getGuardLevelInfo(int id) {
        ChannelInfo2 levelInfo = guardLevelCache.get(id);
        if (null == levelInfo) {
            levelInfo = new ChannelInfo2();
            levelInfo.setName(guardConfigManager.getChatFont(id));
            levelInfo.setEnabled(guardConfigManager.isChatFaceEnabled(id));
            levelInfo.setLevel(guardConfigManager.getWordNum(id));
            levelInfo.setLogo(guardConfigManager.getLevelExtra(id));
            levelInfo.setUrl(guardConfigManager.getLevelName(id));
            levelInfo.setDesc(guardConfigManager.getDisplayName(id));
            levelInfo.setWidth(guardConfigManager.getMaxNumCount(id));
            levelInfo.setHeight(guardConfigManager.getRequireAffinity(id));
            levelInfo.setOrder(guardConfigManager.getRequireMonthlyAffinity(id));
            levelInfo.setTag(guardConfigManager.getGuardIcon(id));
            levelInfo.setCount(id);
            guardLevelCache.put(Integer.valueOf(id), levelInfo);
        }
        return levelInfo;
    }

    private int getDefaultWordLimit() {
        return guardConfigManager.getDefaultWordLimit();
    }

    private boolean canUseGuardChatImg(String id) {
        // The room type index acts as the guard level passed to the manager's face check.
        int guardLevel = getSelfGuardLevel();
        boolean res = guardConfigManager.isFaceAllowed(guardLevel, id);
        Logger2.debug("VideoModule", "canUseGuardChatImg guardlevel:" + guardLevel + " image_uir:" + id + " res:" + res);
        return res;
    }

    private boolean isGuardOfLevel(int roomId) {
        // True only when in a room, roomInfo is set and it is the given room.
        boolean result = false;
        if (isInRoom() && roomInfo != null && roomInfo.getRoomId() == roomId) {
            result = true;
        }
        return result;
    }

    public void onRoomStart() {
        clearPendingBoxes();
    }

    @Override
    public void leaveRoomSync(boolean clearBox) {

        Logger2.debug("VideoModule", "(LeaveRoom_sync) : m_room_id:" + roomId);

        if (idList != null) {
            idList.clear();
        }
        ModuleManager.getInstance().getModule(LotteryModuleImpl.class).resetLotteryInfo();
        clearFixedTitle();
        currentRoom = new QueueSlot();
        guildLevel = 0;
        pageIndex = 0;
        pageCount = 0;
        failCount = 0;
        retryCount = 0;
        roomList.clear();
        boxState = 0;
        micOn = false;
        aSwitch = true;
        bSwitch = true;
        isReplay = false;
        reportEnabled = false;
        guestMode = false;
        danmakuOn = false;
        setScrollEnabled(true);
        setGuestMode(false);
        countdownSecondsBase = 0;
        anchorId = 0;
        giftLevel = 0;

        // Pending boxes are always cleared here; clearBox only adds one more clear further down.
        clearPendingBoxes();
        resetStep();
        clearChatCaches();
        clearBarrageMsgs();
        setPageVisible(true);

        getRoomList().clear();
        refreshRoom();

        onDestroy2();
        resetRoomStatusFlags();

        resetPkBuff();
        clearFreeFlowActivityCheckRunnables();
        setMicOn(false);

        roomName = "";
        activityRoomId = -999;
        clearRoomData();

        inRoom = false;

        // Stream ids are cleared only when a player exists; onLeaveRoomCleanup below releases the
        // player.
        if (videoPlayer != null) {
            videoPlayer.resetAll();
            videoPlayer.clearCurrentVid();
            videoPlayer.clearInvitedVid();
        }

        roomStateCallback.config = new RoomLiveStatusDetail();
        giftPoolHeight = 0;
        pendingRequests.clear();
        isLoaded = false;
        setServiceRoomPlayerStarted(false);
        Logger2.debug("VideoModule", "(ClearDataWhenLeaveRoom) !");
        roomId = 0;

        // -1 rather than 0 marks the gift count as not yet received for the next room.
        gifShareGuardLevel = -1;
        roomInfo = null;
        // Marks that the next room entered will be the first since this reset.
        firstEnterRoom = true;
        roomStateCallback = new BaseCallback();
        if (clearBox) {
            clearPendingBoxes();
        }

        clearPendingBarrage();
        chatMessages.clear();
        if (giftPoolPrimary != null) {
            giftPoolPrimary.resetState();
        }

        if (giftPoolSecondary != null) {
            giftPoolSecondary.resetState();
        }
        gradeMap = null;
        anchorFlag = false;
        statusListeners.clear();

        chatBanList.clear();
        giftPool = null;
        giftBuffer.clear();
        pendingMessages.clear();

        onLeaveRoomCleanup();
        chatChannel = ChatChannel.VIDEOCHNL_Public;
        // An empty AnchorInfo instead of null, so onWifiConnectEstablished can read a nickname
        // before the next room loads.
        currentAnchor = new AnchorInfo();
        lastSeq = 0;
        bitrate = 0;
        giftPoolHeight = 0;
        pendingRequests.clear();
        showing = false;
        closing = false;
        showingFull = false;
        baseTime = 0;
        ((PlayerListModule)ModuleManager.getInstance().getModule(PlayerListModuleApi.class)).setSuperfansList((VideoRoomVipSeatsInfo) null);
        adminList.clear();
        favoriteIds = null;
        splitScreenInfoManager.reset();
        adjustStep = 0;
        if (weekStarGiftIds != null) {
            weekStarGiftIds.clear();
        }
        dreamGiftCounts.clear();
        sessionMapB.clear();
        roomName = "";
        isAdmin = false;
        // The countdown is cancelled before the reference is dropped, so it cannot keep running
        // with no owner.
        if (boxCountDown != null) {
            boxCountDown.cancel();
            boxCountDown = null;
        }
        followState.reset();
        if (nameList != null) {
            nameList.clear();
            nameList = null;
        }
        anchorInfo3 = null;
        clearFreeFlowActivityCheckRunnables();

        if (chatItems != null) {
            chatItems.clear();
            chatItems = null;
        }
        MediaUtil.getInstance().resumeOrStop(context);

        // Runs last, after all room state has been cleared.
        tryCloseDeputyMic(true);

    }

    @Override
    public void addSystemChatMsg(String content) {
        int color = 16740998;
        String tempMsg = TextHelper.wrapWithColorTag(color, content);
        VideoRoomChatMsg addNewMsg = VideoRoomChatMsg.createTextWithFlags(tempMsg, false, false);
        Logger2.debug("VideoModule", "AddSystemChatMsg:" + tempMsg + "  systemVideoChannel");
        addChatMessage(addNewMsg, ChatChannel.VIDEOCHNL_System, false);
    }

    public void setAnchorData(TrackInfo adminInfo) {
        VideoRoomChatMsg adminChatMsg = VideoRoomChatMsg.createFormattedMsg(adminInfo.getName(),
                isAdminUser(adminInfo.getTimestamp()), adminInfo.getUrl(), adminInfo.isPinned(), adminInfo.isFavorite(),
                adminInfo.getKind(), adminInfo.getRemark() + " ", adminInfo.getNote(), adminInfo.getLabel(),
                adminInfo.getRank(), adminInfo.getLevel(), adminInfo.isActive());
        adminChatMsg.setSenderId(adminInfo.getTimestamp());
        Logger2.debug("VideoModule", "AddSystemChatMsg:" + adminInfo.getUrl() + "  systemVideoChannel");
        addChatMessage(adminChatMsg, ChatChannel.VIDEOCHNL_System, false);
    }

    public String getAdminName() {
        return VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(), 0, true);
    }

    public void addEnterRoomMsg(long userId, String nickName, int vipLevel, int messageType, int noble_level, char flag, long time) {
        String msgContent;
        boolean isAdmin = isAdminUser(userId);
        if (isAdmin) {
            String adminName = getAdminName();
            adminName += " ";
            msgContent = adminName;
        } else {
            String vipString = vipLevel > 0 ? getVipTitle(vipLevel) : "";
            String setupTitle = noble_level > 0 ? getNobleTitle(noble_level) : "";
            String deputyTitle = getDeputyTitle(flag);
            String nobleStr = transStringIcon(vipString, setupTitle, deputyTitle);
            msgContent = nobleStr;
        }

        msgContent += TextHelper.wrapWithColorTag(16772968, ChatItemTextView.encodeTags(nickName) + " 进入房间");

        VideoRoomChatMsg msg = VideoRoomChatMsg.createVipEnter(msgContent, vipLevel, userId);
        msg.messageType = messageType;
        msg.setAccountLevel(noble_level);
        if (isConcertRoom()) {
            Logger2.debug("VideoModule", "m_current_anchor.isIsconcert() " + isConcertRoom() + " guard_level " + noble_level + " iVipLevel :" + vipLevel);
            if (vipLevel >= 4) {
                msg.setAccountLevel(0);
                addVipEnterMsg(msg, vipLevel, 0, time, nickName);
            }

        } else {
            Logger2.debug("VideoModule", "m_current_anchor.isIsconcert() " + isConcertRoom() + "_msg_content:" + msgContent);
            addVipEnterMsg(msg, vipLevel, noble_level, time, nickName);
        }

    }

    /**
     * Tags the message as system channel and hands it to handleEnterRoomTips, then gives the view
     * a copy whose text is only the coloured nickname with the send time, so the message passed in
     * keeps its full text.
     */
    private void addVipEnterMsg(VideoRoomChatMsg msg, int vipLevel, int noble_level, long sendTime, String nickName) {
        msg.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        handleEnterRoomTips(msg, vipLevel, noble_level, sendTime);

        if (roomView != null) {
            VideoRoomChatMsg msgPlus = msg.copyOf(msg);
            int textColor = -11776;
            nickName = TextHelper.wrapWithColorTag(textColor, ChatItemTextView.encodeTags(nickName));
            msgPlus.setMsg(nickName);//向控件传一个新的对象
            msgPlus.setSendTime(sendTime);
            roomView.onVipEnterMessage(msgPlus);
        }
    }

	// ---- merged from VideoModule.8.java ----
	/*
	 * Keeps the client-side state of the video room the user is in and routes incoming room events to
	 * the UI. Chat messages arrive through onReceiveChatMsg, are filtered by channel and block
	 * settings, and are posted to the UI thread; private ones are also filed into per-peer
	 * conversation boxes with unread badges. Room status, anchor data and kick notices update the
	 * shared roomInfo and currentAnchor objects, drive the two VideoRenderer instances, and notify
	 * roomView and floatWindowListener. Most callbacks check roomView and the renderers for null, so
	 * they may fire before the UI registers.
	 */
	/**
	 * 视频模块管理器
	 */

    private static final int TIMEOUT_MS = 30000;

    /**
     * Read together with password in storePrivateMessage to decide whether a new private message
     * counts as read.
     */
    private boolean privateChatOpen;

    /**
     * Receives every chat message accepted by onReceiveChatMsg and every private system notice
     * from addSystemChatMsg2.
     */
    private com.h3d.qqx5.ui.ResultListener chatListener;

    private CloseListener idleListener;// 是否在私信聊天页

    boolean cardViewVisible;

    private SuperfansListListener gameState;

    /**
     * When true, incoming private messages from audience members are dropped in onReceiveChatMsg.
     */
    private boolean announcementShown;

    /**
     * Gates every call to floatWindowListener and switches kick handling to the floating-window
     * path.
     */
    private boolean floatWindowShowing;

    private boolean isPaused;

    /**
     * Looked up linearly by isFollowedAnchor.
     */
    private ArrayList<Long> followAnchorIds = new ArrayList<>();

    /**
     * Conversation boxes in display order: index 0 is the most recently active conversation, and
     * storePrivateMessage moves a box to the front on every message.
     */
    private List<VideoRoomChatMsg> boxListCache = new ArrayList<>();

    private boolean dirty;

    private boolean flagDA;

    private boolean countdownRunning;

    /**
     * 房间状态变化的监听器
     */
    private RoomListener floatWindowListener;

    /**
     * Guard levels of 100 or more always post the entry tip to the system channel; level 0 and
     * levels 1 to 99 both fall back to the VIP rule. Example: guardLevel 50, vipLevel 3, attached
     * anchor equal to the current one gives show true, so the tip is posted.
     */
    private void dealEnterRoomTips(VideoRoomChatMsg msg, int vipLevel, int guardLevel, long attachedAnchorId) {
        Logger2.debug("VideoModule",
                "(dealEnterRoomTips) vipLevel:" + vipLevel + "_guard_level:" + guardLevel
                        + "_m_attached_anchor_id:" + attachedAnchorId);
        if (guardLevel != 0) {
            if (!isHighGuardLevel(guardLevel)) {
                boolean show = dealWhenGuardLevelLowerAngel(attachedAnchorId, vipLevel);
                Logger2.debug("VideoModule", "(dealEnterRoomTips) guard_level != 0 show:" + show);
                if (show) {
                    addChatMessage(msg, ChatChannel.VIDEOCHNL_System, false);
                }
            } else {
                addChatMessage(msg, ChatChannel.VIDEOCHNL_System, false);
            }
        } else {
            boolean show = dealWhenGuardLevelLowerAngel(attachedAnchorId, vipLevel);
            Logger2.debug("VideoModule", "(dealEnterRoomTips) show:" + show);
            if (show) {
                addChatMessage(msg, ChatChannel.VIDEOCHNL_System, false);
            }
        }
    }

    private boolean isHighGuardLevel(int guardLevel) {
        return guardLevel >= 100;
    }

    /**
     * VIP 4 and 5 always show; VIP 2 and 3 show only in the attached anchor's own room with a
     * nonzero anchor id; VIP 1 and any other value never show.
     */
    private boolean dealWhenGuardLevelLowerAngel(long attachedAnchorId, int vipLevel) {
        boolean show = false;
        Logger2.debug("VideoModule",
                "(dealWhenGuardLevelLowerAngel) vipLevel:" + vipLevel + "_m_attached_anchor_id:" + attachedAnchorId);
        switch (vipLevel) {
            case 1:
                break;
            case 2:
            case 3:
                // 只在所属主播的房间提示
                if (attachedAnchorId == currentAnchor.getPstid() && 0L != currentAnchor.getPstid()) {
                    show = true;
                }
                break;
            case 4:
            case 5:
                show = true;
                break;
            default:
                Logger2.debug("VideoModule", "(dealWhenGuardLevelLowerAngel) end");
                break;
        }
        return show;
    }

    @Override
    public void addSystemChatMsg2(String text) {
        final VideoRoomChatMsg chat = VideoRoomChatMsg.createSystemNotice(text);
        Logger2.debug("VideoModule", "AddSystemChatMsgInPrivateChat:" + text+"  systemVideoChannel");
        addChatMessage(chat, ChatChannel.VIDEOCHNL_Private, false);
        if (roomView != null) {
            roomView.onChatMessage(chat, ChatChannel.VIDEOCHNL_Private, false);
        }
        storePrivateMessage(chat);
        if (null != chatListener) {
            chatListener.onReceive(chat);
        }

    }

    /**
     * Builds a white-coloured placeholder line from the app's colour resource and hands it to
     * roomView together with the raw event; nothing is added to the chat list here.
     */
    private void handleChatPictureMessage(CEventToClientChatPictureMessage msg) {
        Logger2.debug("VideoModule", "(handleCEventToClientChatPictureMessage) msg:" + msg);
        String text = TextHelper.wrapWithColorTag(
                context.getResources().getColor(com.tencent.tmgp.MGCForAndroid.R.color.white),
                "上传了一张图片");
        if (roomView != null) {
            roomView.onPictureMessage(text, msg);
        }
    }

    /**
     * Resetting dirty means the next incoming private message after this call is pinned again.
     */
    private void clearPrivateMessages() {
        boxListCache.clear();
        boxesByAnchor.clear();
        roomBadges.clear();
        dirty = false;
    }

    /**
     * Updates three structures in turn: the box list order, the unread badge per sender, and the
     * per-peer history list. Null input is ignored.
     */
    private void storePrivateMessage(VideoRoomChatMsg msg) {
        if (msg == null) {
            return;
        }
        boolean outgoing = msg.isSendSelf();
        String peerName = outgoing ? msg.getReceiverName() : msg.getSenderName();
        // 私信页未打开，或正在和其他人聊天时记为未读
        boolean unread = !(privateChatOpen
                && (TextUtils.isEmpty(password) || peerName.equals(password)));
        Logger2.debug("VideoModule", "收到了私信消息: " + privateChatOpen);
        msg.setUnread(unread);

        boolean found = false;
        int index = 0;
        // Looks for an existing box from the same sender and moves it to index 0 with the new text
        // and unread flag; the loop breaks right after the removal, so the iterator is never
        // advanced past a modified list.
        for (VideoRoomChatMsg box : boxListCache) {
            if (box.getSenderId() == msg.getSenderId()) {
                boxListCache.remove(index);
                box.setMsg(msg.getMsg());
                box.setUnread(unread);
                boxListCache.add(0, box);
                found = true;
                break;
            }
            index++;
        }
        // Only the first incoming message since the last clear is pinned; outgoing messages never
        // set or consume this flag.
        if (!outgoing && !dirty) {
            msg.setPinned(true);
            dirty = true;
        }
        if (!found) {
            // A message the user sent has no box under its own sender id, so the box is searched
            // for by receiver id instead, or a new outgoing box is created.
            if (msg.getSenderId() == videoCharInfo.charId) {
                Logger2.debug("msg.getSenderName()",
                        "msg.getSenderName().equals(m_video_char_info.nick_str)");
                long receiverId = msg.getReceiverId();
                boolean foundReceiver = false;
                int receiverIndex = 0;
                for (VideoRoomChatMsg box : boxListCache) {
                    if (box.getSenderId() == receiverId) {
                        boxListCache.remove(receiverIndex);
                        box.setMsg(msg.getMsg());
                        boxListCache.add(0, box);
                        foundReceiver = true;
                        break;
                    }
                    receiverIndex++;
                }
                if (!foundReceiver) {
                    Logger2.debug("msg.getSenderName()", "msg anchor Level " + msg.toString());
                    VideoRoomChatMsg box = msg.copyAsNotSelf(msg);
                    boxListCache.add(0, box);
                }
            } else {
                Logger2.debug("msg.getSenderName()", "msg.getSenderName() not equal " + msg.toString());
                VideoRoomChatMsg box = msg.copyOf(msg);
                boxListCache.add(0, box);
            }
        }
        // Computed before the history lookup; zero means no stored conversation contains either
        // party of this message.
        long boxKey = getBoxKey(msg);
        if (unread) {
            // Badges are keyed by sender id, so a user's own unread outgoing notices count under
            // the user's own id.
            Integer count = roomBadges.get(msg.getSenderId());
            if (count == null) {
                roomBadges.put(msg.getSenderId(), 1);
            } else {
                roomBadges.put(msg.getSenderId(), count.intValue() + 1);
            }
            Logger2.debug("VideoModule", "Receiver的未读数量" + count);
        }
        ArrayList<VideoRoomChatMsg> list = boxesByAnchor.get(boxKey);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Caps each history at 99 entries: with 99 stored, the oldest is dropped to 98 and the new
        // one brings it back to 99.
        if (list.size() >= 99) {
            list.remove(0);
        }
        list.add(msg);
        // A matched list is already held in the map and was changed in place, so only a new list
        // needs to be stored, keyed by the peer: receiver for outgoing, sender for incoming.
        if (boxKey == 0L) {
            if (msg.isSendSelf()) {
                boxesByAnchor.put(msg.getReceiverId(), list);
                return;
            }
            boxesByAnchor.put(msg.getSenderId(), list);
        }
    }

    /**
     * Linear scan over the history keys; returns the first key equal to either the sender or the
     * receiver id, or 0 when none matches.
     */
    public long getBoxKey(VideoRoomChatMsg msg) {
        for (Long key : boxesByAnchor.keySet()) {
            long id = key;
            if (msg.getSenderId() == id || msg.getReceiverId() == id) {
                return id;
            }
        }
        return 0L;
    }

    public void assignGuardNotify(final String nickname,
                                  final int guardLevel, final String headUrl, final String nameStr,
                                  final int Grade, final int oldGuardLevel,
                                  final int guarderSuperRight, final long m_attached_anchor_id) {
        // Only announces guards of the anchor whose room data is currently loaded, and only when
        // the level did not drop; equal levels are announced too.
        if (m_attached_anchor_id == getSelfCharBean().getPstid()) {

            if (guardLevel >= oldGuardLevel) {

                // 构建系统通知消息
                VideoRoomChatMsg roomMsg = VideoRoomChatMsg
                        .createAnchorCongrats(
                                nameStr,
                                this.obtainGuardConfigManager().getLevelName(guardLevel));
                addChatMessage(roomMsg, ChatChannel.VIDEOCHNL_System, false);
            } else {
                Logger2.info("VideoModule",
                        "(OnRecedeGuardNotify) : OnAssignGuardNotify skip.. guard_level <= oldGuardLevel ! "
                                + guardLevel + " old guard_level:"
                                + oldGuardLevel);
            }
        }
    }

    public void onGuardNotifyStub(final String s, int l,
                                  final String confUrl, final String nickname, int b) {
    }

    public boolean isFollowedAnchor(long id) {
        // Autoboxes the id to Long so the list's equals comparison matches stored values.
        return this.followAnchorIds.contains(id);
    }

    public VideoClientCharInfoBean getSelfCharBean() {
        return charInfo;
    }

    public void videoSnapShot() {
        Logger2.debug("VideoModule", "(VideoSnapShot) !");
        if (giftPoolPrimary != null) {
            giftPoolPrimary.requestScreenshot();
        }
        if (giftPoolSecondary != null) {
            giftPoolSecondary.requestScreenshot();
        }
    }

    @Override
    public boolean reportAnchorEvent(int type, String desc) {
        // 主播信息数据异常.
        if (roomInfo == null || currentAnchor == null || anchorRoomData == null) {
            return false;
        }
        if (currentAnchor.getPstid() == 0) {
            return false;
        }
        ReportAnchor anchor = new ReportAnchor();
        anchor.reportType = type;
        anchor.reportContent = desc;
        anchor.anchorQq = currentAnchor.getPstid();
        anchor.anchorName = currentAnchor.getNickName();
        anchor.roomName = roomInfo.getRoomName();
        anchor.roomType = anchorRoomData.hotness;
        anchor.picture = getSnapShotBytes();
        Logger2.debug("VideoModule", "(ReportAnchor) : event:" + anchor);
        RequestMgr.getInstance().sendEvent(anchor);
        return true;
    }

    /**
     * Falls back to an empty array when no primary renderer exists, so the report always carries a
     * non-null picture.
     */
    private byte[] getSnapShotBytes() {
        return giftPoolPrimary != null ? giftPoolPrimary.getScreenshotData() : new byte[0];
    }

    private HashMap<Integer, Integer> getRoomsIcons() {
        if (shareConfig == null || shareConfig.videoRoomIcon == null) {
            Logger2.debug("VideoModule", "GetRoomsIcons return:null");
            return null;
        }
        Logger2.debug("VideoModule", "GetRoomsIcons return:" + shareConfig.videoRoomIcon);
        return shareConfig.videoRoomIcon;
    }

    /**
     * Returns true only when the local setting blocks public chat and the sender is neither admin
     * nor anchor. Example: an audience sender with blocking on returns true; an anchor sender
     * returns false whatever the setting.
     */
    private boolean shouldBlockPublicChat(VideoToClientChatMessage chatMsg) {
        boolean identity = false;
        int senderType = chatMsg.senderType;
        if (senderType == RoomPlayerType.RPT_admin.swigValue()
                || senderType == RoomPlayerType.RPT_anchor.swigValue()) {
            identity = true;
        }

        boolean ret = true;
        if (charInfo.isBlockPublicChat() && identity == false) {
            Logger2.debug("VideoModule", "屏蔽房间公聊消息：shouldBlockPublicChat: msg" + chatMsg.message);

        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Filters the message, converts it to a VideoRoomChatMsg, posts the view update to the UI
     * thread, then files private messages and notifies chatListener on the calling thread.
     */
    public void onReceiveChatMsg(VideoToClientChatMessage chatMsg) {
        Logger2.debug(
                "VideoModule",
                "[NewPrivateChat]OnReceiveChatMsg: 接收到一条新的video消息."
                        + chatMsg.message);

        ChatChannel chatChannel;
        // An unmapped type value makes the conversion throw, so the message is shown as public
        // chat and is subject to public blocking.
        try {
            chatChannel = ChatChannel.swigToEnum(VideoToClientChatMessage
                    .toChatChannelValue(chatMsg.type));
        } catch (Exception e) {
            // 未知 channel 按公聊处理
            chatChannel = ChatChannel.VIDEOCHNL_Public;
        }

        boolean isSendSelf = chatMsg.senderId == charInfo.getPstid();

        // The sender-id check runs before shouldBlockPublicChat, so the user's own public messages
        // are never filtered.
        if ((chatChannel == ChatChannel.VIDEOCHNL_Public)
                && (chatMsg.senderId != charInfo.getPstid()) && shouldBlockPublicChat(chatMsg)) {    // 屏蔽公屏聊天消息，自己发的除外
            Logger2.info("VideoModule", "MobileBlockPublicChatMsg. skip");
            return;
        }

        if (chatChannel == ChatChannel.VIDEOCHNL_Private && !isSendSelf
                && announcementShown
                && chatMsg.senderType == RoomPlayerType.RPT_audience.swigValue()) {
            Logger2.info("VideoModule", "BlockPrivateChatMsg. skip");
            return;
        }
        final VideoRoomChatMsg chat = VideoRoomChatMsg.createFromRoomMsg(
                chatMsg, context.getApplicationContext(), this);
        // Empty text normally means nothing to show, but GIF-share barrages carry no text and are
        // kept.
        if (chatMsg.barrageType != VideoToClientChatMessage.BarrageType.BARRAGE_GIF_SHARE.ordinal()
                && chat.getMsg().length() <= 0) {
            Logger2.info("VideoModule", "OnReceiveChatMsg empty msg. skip");
            return;
        }
        // Every space becomes a tab before the message is stored or shown.
        chat.setMsg(chat.getMsg().replace(" ", "\t"));
        chat.setSendSelf(isSendSelf);
        final ChatChannel b = chatChannel;
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Only this posted block checks roomId; the private-box storage and chatListener
                // call below run regardless.
                if (roomId == 0) {
                    Logger2.error("VideoModule", "当前已退出房间 不在刷新消息");
                    return;
                }
                Logger2.debug("VideoModule",
                        "(ClearDataWhenLeaveRoom)OnReceiveChatMsg IExecuter.Ins().PostRunable(new Runnable");
                addChatMessage(chat, b, true);

                // Public and system messages are only added to the list; private ones reach
                // onChatMessage only while the private chat page is not open.
                if (roomView != null && b != ChatChannel.VIDEOCHNL_Public
                        && b != ChatChannel.VIDEOCHNL_System
                        && (b != ChatChannel.VIDEOCHNL_Private || !customServiceRoom)) {
                    roomView.onChatMessage(chat, b, false);
                }
            }
        });

        // Only incoming private messages are reported to stats, but both directions are filed into
        // the boxes.
        if (chatChannel == ChatChannel.VIDEOCHNL_Private) {
            if (!isSendSelf) {
                EventIds.reportEvent("chat_provate", null, true);
            }
            storePrivateMessage(chat);
        }
        if (null != chatListener) {
            chatListener.onReceive(chat);
        }

    }

    public void setCommunicationMode(boolean video) {
        splitScreenInfoManager.setVideoGood(video);
    }

    /**
     * The flag picks the renderer: true starts the secondary one, false the primary, each with
     * startLive(true).
     */
    public void onVideoStartPlay(boolean debugSplitScreen) {
        Logger2.info("VideoModule", "DEBUG_VIDEO_PLAY[debugSplitScreen] onVideoStartPlay: isInvited:" + debugSplitScreen);
        if (roomView != null) {
            roomView.onVideoStartPlay(debugSplitScreen);
        }
        VideoRenderer renderer;
        if (debugSplitScreen) {
            renderer = giftPoolSecondary;
        } else {
            renderer = giftPoolPrimary;
        }
        if (renderer != null) {
            renderer.startLive(true);
        }
    }

    /**
     * Marks the link bad, tells the view, then restarts capture on the renderer matching the flag.
     */
    public void onLiveCommunicationClose(boolean debugSplitScreen) {
        Logger2.debug("VideoModule", "(OnLiveCommucationClose) !");
        splitScreenInfoManager.setVideoLiveBad(debugSplitScreen);
        if (roomView != null) {
            roomView.onLiveConnectionClosed(debugSplitScreen);
        }
        if (debugSplitScreen) {
            if (giftPoolSecondary != null) {
                giftPoolSecondary.startCapture();
            }
        } else if (giftPoolPrimary != null) {
            giftPoolPrimary.startCapture();
        }
        Logger2.debug("TEST_VIDEO_EERROO",
                "VIDEOMODULE:2OnLiveCommucationClose");
    }

    /**
     * Only the primary renderer is started or stopped here; any status other than VRS_Playing is
     * treated as the stream stopping.
     */
    public void refreshRoomStatus(RoomStatus status) {
        Logger2.debug("VideoModule", "[debugSplitScreen] RefreshRoomStatus: status:" + status);

        splitScreenInfoManager.updateVideoStateByRoomStatus(status);
        if (status == RoomStatus.VRS_Playing) {
            // 拉流成功
            if (roomView != null) {
                roomView.onStartPlayLive();
            }
            if (floatWindowShowing && floatWindowListener != null) {
                floatWindowListener.onEvent();
            }
            if (giftPoolPrimary != null) {
                giftPoolPrimary.startLive(false);
            }
        } else {
            if (roomView != null) {
                Logger2.error("VideoModule", "before m_notifier OnStopPlayLive");
                roomView.onStopPlayLive();
            }
            if (floatWindowShowing && floatWindowListener != null) {
                floatWindowListener.onCancel();
            }
            if (giftPoolPrimary != null) {
                Logger2.error("VideoModule", "before m_video_render OnStopPlayLive");
                giftPoolPrimary.stopLive();
            }
        }
    }

    @Override
    public VideoRenderer getVideoRender(boolean debugSplitScreen) {
        return debugSplitScreen ? giftPoolSecondary : giftPoolPrimary;
    }

    public List<TitledEntry> getAvailableItems() {
        // A new config object is built on every call, so nothing is cached between calls.
        VideoRoomCategoryConfig config = new VideoRoomCategoryConfig(context);
        return config.getVideoRoomCategories();
    }

    /**
     * Values are routed by position, not by parameter name: max becomes player count and second
     * index, roomId becomes capacity unless it is -1, type becomes category and third index.
     * Example: (1, 200, 50, 3) gives count 50, capacity 200, category 3 and indices (1, 50, 3).
     */
    public void updateRoomInfo(int status, int roomId, int max, int type) {
        TripleIndexInfo indexInfo = new TripleIndexInfo();
        indexInfo.setFirstIndex(status);
        indexInfo.setSecondIndex(max);
        indexInfo.setThirdIndex(type);
        if (roomInfo != null) {
            roomInfo.setPlayerCount(max);
            if (roomId != -1) {
                roomInfo.setPlayerCapacity(roomId);
            }
            roomInfo.setCategory(type);
        }
        if (gameState != null) {
            gameState.onIndexChanged(indexInfo);
        }

        if (roomView != null && roomInfo != null) {
            roomView.onRoomInfoRefreshed(roomInfo);
        }
    }

    /**
     * Requires roomState to be set; only roomInfo is checked for null.
     */
    private void syncRoomMode() {
        if (this.roomInfo != null) {
            roomInfo.setCategory(roomState.stateA);
        }
    }

    /**
     * Fills a fresh AnchorInfo through updateFrom, then copies it into currentAnchor and roomInfo
     * and passes it to the view.
     */
    public void refreshAnchorInfo() {
        AnchorInfo anchorInfo = new AnchorInfo();
        updateFrom(anchorInfo);
        Logger2.debug("VideoModule", "[debugAnchor]refreshAnchorInfo");

        Logger2.debug("VideoModule", "refreshAnchorInfo   getM_lucky_draw_rest_exp_tody:" + anchorInfo.getContribution());

        lastSeq = anchorInfo.getPstid();
        // With a zero anchor id and an available module, only the room status is refreshed and the
        // previous anchor data is kept; if the module is unavailable, the zero-id data is copied
        // in as usual.
        if (anchorInfo.getPstid() == 0) {
            Logger2.debug("VideoModule", "[debugAnchor] refreshAnchorInfo: anchorid == 0");
            VideoRoomView service = ModuleManager.getInstance().getModule(VideoRoomView.class);
            if (service != null
                    && service.isAvailable()) {
                if (roomInfo != null) {
                    roomInfo.setStatus(toRoomStatus(roomState.owner).ordinal());
                }
                return;
            }
        }
        currentAnchor.updateFrom(anchorInfo);
        Logger2.debug("roomAnchorName", "roomAnchorName:RefreshAnchorInfo "
                + currentAnchor.getNickName());
        // The image URL comes from the share URL for the anchor id, so it is set after
        // currentAnchor has taken the new id.
        String s = getShareUrl(currentAnchor.getPstid());
        Logger2.debug("RefreshAnchorInfo m_current_room_Info.ImageUrl", s);
        currentAnchor.setImageUrl(s);
        if (roomInfo != null) {
            roomInfo.setAnchorId(currentAnchor.getPstid());
            roomInfo.setAnchorName(currentAnchor.getNickName());
            roomInfo.setRoomLogoUrl(currentAnchor.getImageUrl());
            roomInfo.setStatus(toRoomStatus(roomState.owner).ordinal());
        }
        if (roomView != null) {
            if (currentAnchor != null) {
                Logger2.debug("Test_nest_ui_refreshAnchorInfo",
                        "m_current_anchor=" + currentAnchor.toString());
            }
            if (roomInfo != null) {
                Logger2.debug("Test_nest_ui_refreshAnchorInfo",
                        "m_current_room_Info=" + roomInfo.toString());
            }
            if (currentAnchor != null) {
                roomView.onAnchorInfoRefreshed(currentAnchor);
            }
        }
        // Barrage state is reset only for a real anchor, so the zero-id path that falls through
        // leaves it as it was.
        if (currentAnchor.getPstid() != 0) {
            resetBarrage();
        }
    }

    /**
     * Hands the kick to the UI thread; the room check happens only when the posted block runs.
     */
    public void notifyBeKicked(final VideoRoomBeKickedReason reason) {
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                notifyBeKickedImpl(reason);
            }
        });
    }

    private void notifyBeKickedImpl(VideoRoomBeKickedReason reason) {
        if (!isInRoom()) {
            Logger2.debug("VideoModule", "(notifyBeKickedImpl) : not in room!");
            return;
        }
        // With a detail listener the room is left through the floating window, except for timeout
        // kicks, which are ignored on that path; otherwise the room view handles the kick, and
        // without a view only the popup is dismissed.
        if (floatWindowShowing) {
            if (reason != VideoRoomBeKickedReason.VIDEO_ROOM_BE_KICKED_TIMEOUT) {
                FloatWindowUtil.getInstance(context).onLeaveRoom();
            }
        } else if (roomView != null) {
            Logger2.debug("VideoModule", "notifyBeKicked:" + reason);
            roomView.onKicked(reason);
        } else {
            Logger2.debug("VideoModule", "(notifyBeKicked) : debugCrash: in else");
            SystemNotifier.dismissPopup();
        }
    }

	// ---- merged from VideoModule.9.java ----
	/*
	 * Keeps the state of the current video room and answers gift and room queries from it.
	 * refreshRoomInfo copies roomState and the share config (mVideoGiftInfo) into a RoomInfoBean,
	 * which is created on first use, and then pushes it to roomView, so both fields must be set before
	 * it is called. Gift lookups all go through the gift map from getVideoGiftMap. Gift pool heights
	 * and treasure box statuses are stored in m_gift_pool, which is also created on demand. Box
	 * rewards are either merged into giftBuffer or shown at once, depending on whether anchorTaskView
	 * exists.
	 */
	/**
	 * 视频模块
	 */

	/**
	 * Value returned by getGiftIconResId and getGiftPrice when the gift id is unknown; Android's
	 * getIdentifier also returns 0 for a name it cannot find.
	 */
	private static final int DEFAULT_VALUE = 0;

	private HashMap<Integer, PlayerRankEntry> errorCodeMap = new HashMap<>();
	private boolean countdownWarned;
	
	private long lastCountdownTick;
	
	private AnchorTaskView anchorTaskView;
	
	
	private VideoRoomState videoRoomState;
	
	ClientAdapter clientAdapter;

	/**
	 * Rebuilds the room snapshot, logs it, and syncs the background pictures only on the first
	 * refresh after entering a room.
	 */
	public void refreshRoomInfo()
	{
		syncRoomInfo();
		
		if (currentAnchor != null) {
			Logger2.log("Test_nest_ui_refreshRoomInfo","m_current_anchor=" + currentAnchor.toString());
		}
		
		if (roomInfo != null) {
			Logger2.log("Test_nest_ui_refreshRoomInfo","m_current_room_Info=" + roomInfo.toString());
		}
		
		// 首次进房时同步背景图列表
		if (this.firstEnterRoom) {
			
			Logger2.log("VideoModule","refreshRoomInfo_isFirstTimeEnterRoom_syncVideoBackgroundPicsList");
			
			// The flag is cleared before the sync, so later refreshes in the same room skip the
			// background picture request.
			this.firstEnterRoom = false;
			
			this.syncBackgroundPics();
		}
		
		if (this.roomView != null) {
			this.roomView.onRoomInfoRefreshed(roomInfo);
		}
	}
	
	/**
	 * 更新RoomInfo
	 */
	private void syncRoomInfo(){
		
		// Only the bean is created lazily; videoRoomState and shareConfig are dereferenced below
		// without null checks.
		if(roomInfo==null){
			roomInfo=new RoomInfoBean();
		}
		
		roomInfo.setRoomId(videoRoomState.roomId);
		roomInfo.setStatus(toRoomStatus( videoRoomState.renderState).ordinal());
		// Room type is the position of the lowest set bit in typeFlags, e.g. 12 (binary 1100)
		// gives 2.
		roomInfo.setCategory(indexOfLowestBit( videoRoomState.typeFlags));
		roomInfo.setRoomMode(videoRoomState.roomMode);
		// 直播中：计算已开播的分钟数
		if( videoRoomState.renderState==VideoRenderState.VRS_LIVE){
			// Example: server time 1000 and start time 880 give 120 seconds, which integer
			// division turns into 2 minutes; a start time after the server time is clamped to 0.
			int time=  ModuleManager.getInstance().getModule(PlayerModule.class).getServerTime()- videoRoomState.liveInfo.startTime;
			if(time<0){
				time=0;
			}else{
				time/=60;
			}
			roomInfo.setLiveTime(time);
		}
		roomInfo.setAnchorId( videoRoomState.liveInfo.anchorId);
		roomInfo.setAnchorName( videoRoomState.liveInfo.anchorName);
		roomInfo.setRoomName( videoRoomState.name);
        
		// 重建URL图片
		String base_url=shareConfig.picDownloadUrl;
		int zone_id= shareConfig.videoZoneId;
		
        // Concert rooms use the picture count from audioManager; all other rooms use a fixed count
        // of 2.
        if(isConcertRoom()){
			roomInfo.fillVideoRoomPicUrl(base_url, zone_id, videoRoomState.picId, audioManager.getMaxPicCount());
		}else {
			roomInfo.fillVideoRoomPicUrl(base_url, zone_id, videoRoomState.picId, 2);
		}
		roomInfo.setPlayerCount( videoRoomState.playerCount);
		roomInfo.setRoomLevel( videoRoomState.roomLevel);
		roomInfo.setRoomFlags( videoRoomState.flags);
	}
	
	/**
	 * 返回房间人数
	 */
	public int getRoomCount() {
		return null == roomInfo ? 0 : roomInfo.getPlayerCount();
	}
	
	/**
	 * VRS_OPEN and VRS_NONE map to Wait, VRS_LIVE maps to Playing, and every other state maps to
	 * Closed.
	 */
	private RoomStatus toRoomStatus(VideoRenderState event) {
		if (event == VideoRenderState.VRS_OPEN || event == VideoRenderState.VRS_NONE) {
			return RoomStatus.VRS_Wait;
		} else if (event == VideoRenderState.VRS_LIVE) {
			return RoomStatus.VRS_Playing;
		} else {
			return RoomStatus.VRS_Closed;
		}
	}
	
	/**
	 * Returns 0 both when bit 0 is set and when value is 0, so a caller cannot tell these cases
	 * apart; e.g. 8 gives 3. The loop stops after 32 shifts.
	 */
	private int indexOfLowestBit(int value) {
		int index = 0;
		while( index < 32 && value != 0){
			
			if ((value & 1) != 0) {
				return index;
			}
			
			index++;
			value = value >> 1;
		}
		
		return 0;
	}
	
	@Override
	public GiftInfo getGiftById(int giftId) {
		
		HashMap<Integer, GiftInfo> giftMap = getVideoGiftMap();
		
		// Returns null for an unknown id; every gift getter below relies on this to choose its
		// default.
		return giftMap.containsKey(giftId) ? giftMap.get(giftId): null;
	}
	
	/**
	 * 从安可礼物(id 36)中取出对应的资源
	 */
	public FreeGiftSkinResource getGiftBoxItem(int giftId,String giftName) {
		
		// Skin resources come only from the effect map of gift 36, keyed by giftId. Any missing
		// link gives null, and a found entry is cast to FreeGiftSkinResource.
		GiftInfo anko = getVideoGiftMap().get(36);
		
		Logger2.log("VideoModule", "安可礼物对象"+anko);
		
		return (anko == null|| anko.getEffectMap() == null||anko.getEffectMap().get(Integer.valueOf(giftId))==null) ? null : (FreeGiftSkinResource)anko.getEffectMap().get(Integer.valueOf(giftId));
	}

	@Override
	public boolean isCommonActivityGift(int giftId) {
		
		// The gift counts as a common activity gift only if its id is in the free gift id list; a
		// null list gives false.
		ArrayList<Integer> activityIds = giftConfigManager.getFreeGiftIds();
		
		boolean isCommon = false;
		
		if (activityIds != null && activityIds.contains(giftId)) {
			
			isCommon = true;
		}
		
		Logger2.log("VideoModule", "isCommonActivityGift_giftId:"+giftId+"---isCommonActivityGift:"+isCommon);
		
		return isCommon;
	}

	@Override
	public int getGiftIconResId(int giftId) {
		
		int resId = DEFAULT_VALUE;
		
		GiftInfo info = getGiftById(giftId);
		
		if(info!=null){
			String giftImage = info.getIcon();
			// Looks up the icon name as a drawable in this app's package; a name with no resource
			// yields 0, the same value as the default.
			resId= context.getResources().getIdentifier(giftImage, "drawable", context.getPackageName());
		}
		
		return resId;
	}
	
	public String getGiftIconName(int giftId) {
		GiftInfo gift =  getGiftById(giftId);
		return  gift!=null ? gift.getIcon() : "";
	}
	
	@Override
	public int getGiftPrice(int giftId) {
		
		GiftInfo info = getGiftById(giftId);
		
		// Returns the gift's getGiftType value, or 0 when the id is unknown.
		return null == info ? DEFAULT_VALUE : info.getGiftType();
	}
	
	@Override
	public Drawable getGiftDrawable(String modle, int giftId,int iconUnknown) {
		
		GiftInfo gift = getGiftById(giftId);
		
		// Three cases: an unknown gift uses iconUnknown, a gift that is not displayed uses its
		// hint value as the resource id, and any other gift uses its icon resource id.
		return gift == null
				? DrawableHelper.getDrawableById(modle, iconUnknown) : !gift.isDisplayed() ? DrawableHelper.getDrawableByPath(modle, gift.getHint()): DrawableHelper.getDrawableById(modle, getGiftIconResId(giftId));
	}
	
	@Override
	public String getGiftName(int giftId){
		String name = "";
		
		GiftInfo gift = getGiftById(giftId);
		
		if (null != gift) {
			Logger2.log("VideoModule", "getGiftNameByGiftID: gift:" + gift);
			
			name = gift.getGiftName();
		} else {
			Logger2.log("SignInPropAdapter", "getGiftNameByGiftID  ***null");
			
			name = "";
		}
		
		return name;
	}

	public String getGiftDisplayName(int giftId,boolean hasGift) {
		String name = "";
		
		GiftInfo gift = getGiftById(giftId);
		
		if (null != gift) {
			Logger2.log("VideoModule", "getGiftNameByGiftID: gift:" + gift);
			if(hasGift){
				name = gift.getSubHint();
			}else{
				name = gift.getTips();
			}
			
		} else {
			Logger2.log("SignInPropAdapter", "getGiftNameByGiftID  ***null");
			
			name = "";
		}
		
		return name;
	}
	
	/**
	 * 刷新当前聊天站图片
	 * 
	 * @param res
	 * @param and_res
	 **/
	public void refreshRoomPicture(int res, int and_res) {
		
		Logger2.log("VideoModule", "(refreshRoomPicture) : [debugRoomPic] ! " + res);
		// Picture URLs are rebuilt only when room info exists, but background pictures are synced
		// in every case.
		if (null != this.roomInfo) {
			
			String base_url=this.shareConfig.picDownloadUrl;
			int zone_id=this.shareConfig.videoZoneId;
			
            if( this.isConcertRoom()){
            	this.roomInfo.fillVideoRoomPicUrl(base_url, zone_id, videoRoomState.picId, audioManager.getMaxPicCount());
			}else {
				this.roomInfo.fillVideoRoomPicUrl(base_url, zone_id, videoRoomState.picId, 2);
			}
		}

		this.syncBackgroundPics();
	}
	
	/**
	 * Only logs the notification; nothing else is updated.
	 */
	public void onFollowingAnchorLiveStart(String setter,int setter_id,String notifier)
	{
		Logger2.log("VideoModule", "onFollowingAnchorLiveStartNotify anchor:" + setter + " room_id:" + setter_id);
		
	}

	/**
	 * 设置房间名称
	 * 
	 * @param value
	 **/
	public void setRoomTitle(String value) {
		
		if (null != roomInfo) {
			roomInfo.setRoomName(value);
		}
		
		if (null != roomView) {
			roomView.showRoomName(value);
		}
	}

	@Override
	public void setActivity(MainFragmentActivity value) {
		this.activity = value;
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}
	
	/**
	 * 得到类型Mode
	 */
	@Override
	public int getSelfGuardLevel() {
		// Returns the selfGuardLevel field.
		return selfGuardLevel;
	}

	/**
	 * 根据房间类型获取房间图标
	 * @param roomType 房间类型
	 * */
	@Override
	public VideoRoomIconType getRoomIconType(int roomType)
	{
		// A null icon map, a room type with no entry, and an id that swigToEnum rejects with an
		// exception all give VRIT_InvalidType.
		if (getRoomsIcons()==null) {
			return VideoRoomIconType.VRIT_InvalidType;
		}
		HashMap<Integer, Integer> iconTypes = getRoomsIcons();
		VideoRoomIconType result;
		
		if(iconTypes.containsKey(roomType)){
			int id = iconTypes.get(roomType);
			
			try {
				result =  VideoRoomIconType.swigToEnum(id);
			}catch(Exception e){
				result = VideoRoomIconType.VRIT_InvalidType;
			}
		}else{
			result = VideoRoomIconType.VRIT_InvalidType;
		}
		return result;
	}
	
	/**
	 * 设置当前高度
	 * 
	 * @param h
	 * @param mh
	 */
	public void refreshGiftPoolSize(int h, int mh) {
		
		Logger2.log("VideoModule", "[debugGiftPool](RefreshGiftPoolHeight) ");
		
		// Only stores the two heights; box statuses are computed later from the height passed to
		// updateTreasureBoxes.
		if (null == giftPool) {
			giftPool = new GiftPoolInfo();
		}
		
		giftPool.setCurrHeight(h);
		giftPool.setMaxHeight(mh);
		
		Logger2.log("VideoModule", "RefreshGiftPoolHeight " + h + " " + mh);
	}
	
	/**
	 * 更新奖励宝箱：按当前高度计算每个宝箱的状态
	 **/
	private void updateTreasureBoxes(ArrayList<VideoBoxStatus> m_box_data_buf, int cur_height, boolean hr, int left_flag_rewards, int reward_height) {
		// The box list must be non-null, since it is logged and iterated without a check.
		Logger2.log("VideoModule", "EvtVidoeBoxStatusData:   m_box_data_buf:      " + m_box_data_buf.toString());
        Logger2.log("VideoModule", "GetGiftPoolBoxInfo:   m_cur_height:      " + cur_height);
        // 转换数据
		pendingRequests.clear();
		for (int i = 0; i < m_box_data_buf.size(); ++i) {
			VideoBoxStatus box_status = m_box_data_buf.get(i);
			VideoRoomTreasureBoxData data = new VideoRoomTreasureBoxData();
			data.index = box_status.boxId;
			data.requiredCount = box_status.requireHeight;
			// Status precedence: opened wins; otherwise a box can open once requireHeight is at
			// most cur_height. E.g. for required heights 100 and 200 at height 150, both unopened,
			// the result is CanOpen and CannotOpen.
			data.status=VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
			if (box_status.hasBeenOpened) {
				data.status = VideoRoomTreasureBoxStatus.VRTBS_Opened;
			} else {
				if(box_status.requireHeight<=cur_height){
					data.status = VideoRoomTreasureBoxStatus.VRTBS_CanOpen;
				}
			}
			Logger2.log("VideoModule", "VideoRoomTreasureBoxData:   status:   " + data.status);
			pendingRequests.add(data);
		}

		Logger2.log("VideoModule", "VideoRoomTreasureBoxData:   " + pendingRequests.toString());
		this.applyTreasureBoxes(VideoResultType.VREST_Normal, left_flag_rewards, reward_height, pendingRequests);
	}
	
	/** 提交宝箱数据
	 */
	private void applyTreasureBoxes(VideoResultType status, int left_flag_rewards, int reward_height, ArrayList<VideoRoomTreasureBoxData> boxes) {
		if (null == giftPool) {
			giftPool = new GiftPoolInfo();
		}
		// The pool gets the converted boxes together with the concert-room and availability flags.
		giftPool.loadTreasureBoxData(boxes,isConcertRoom(),isAvailable());
		if (null != roomView) {
			// The view is told boxDataDirty before the flag is reset, so only the
			// first apply after the flag is set passes true.
			roomView.onTreasureBoxesChanged(boxDataDirty);
		}
		boxDataDirty = false;
	}
	
	public GiftPoolInfo getGiftPool() {
		return giftPool;
	}
	
	public void onRoomEnter() {
	
		// Paired with onRoomLeave, which disables the same holder.
		if (null != cacheHolder) {
			cacheHolder.enable();
		}

		// Fills the default character info, then requests player data through RequestMgr, then
		// loads the announcement flag.
		fillDefaultCharInfo();
		EventPlayerReq event =new EventPlayerReq();
		RequestMgr.getInstance().sendEvent(event);
		
		this.loadAnnouncementFlag();
	}
	
	public void onRoomLeave() {
		
		if (null != cacheHolder) {
			cacheHolder.disable();
		}
	}
	
	public int getMaxSeats() {
		return maxSeats;
	}
	
	/**
	 * 更新房间礼物title_info
	 */
	private void onRoomGiftNotify(EventMobileVideoBoxReward video_data) {
		// Copies itemCount to level, itemId to index and rewardType to anchorBonus; name and unit
		// are copied as they are.
		TitleInfo giftInfo = new TitleInfo();
		giftInfo.level = video_data.itemCount;
		giftInfo.index = video_data.itemId;
		giftInfo.name = video_data.rewardName;
		giftInfo.suffix = video_data.rewardUnit;
		giftInfo.anchorBonus = video_data.rewardType;
		// With no task view, the reward is buffered. A matching item id adds to the existing
		// count, e.g. 2 plus 3 gives 5, and the new TitleInfo is dropped.
		if (anchorTaskView==null) {
			// 将礼物信息缓存，同一奖励累加数量
			boolean found = false;
			for (Iterator<TitleInfo> cursor = giftBuffer.iterator(); cursor.hasNext();) {
				TitleInfo title = cursor.next();
				if (title.index == giftInfo.index) {
					title.level += giftInfo.level;
					found = true;
					break;
				}
			}
			if (!found) {
				giftBuffer.add(giftInfo);
			}
		} else {
			// With a task view, the reward is shown at once as a single formatted line. It counts
			// as the gold box when boxId equals either the VideoGiftBox_5 value or the
			// VideoGiftBoxNest_5 value.
			List<String> titleInfoList = new ArrayList<String>();
			titleInfoList.add(giftInfo.toString());
			boolean isGoldBox = video_data.boxId == VideoGiftBoxType.VideoGiftBox_5.swigValue() || video_data.boxId == VideoGiftBoxType.VideoGiftBoxNest_5.swigValue();
			anchorTaskView.showRewards(isGoldBox, false, titleInfoList);
		}
	}

	// ---- merged from VideoModule.10.java ----
	/*
	 * Routes every event the module receives to a handler picked by the event's class id, and keeps
	 * some room state between those events. handleEvent is the single entry point: it logs the event,
	 * passes it through convertEvent, then casts it to the class tied to that id. Some events are
	 * cached in fields and read back later: room info is read through getRoomInfo and dropped by
	 * clearRoomData. Seat, grade and card notices are passed straight to roomView, but only while one
	 * is set. Batched broadcasts and secret-box items are split up and handled one at a time, the
	 * latter becoming public chat lines. Outgoing requests go through the RequestMgr singleton.
	 */
	/**
	 * The lint suppression covers the HashMap fields keyed by boxed numbers, such as privateChatMap,
	 * where Android lint would otherwise suggest a SparseArray.
	 */

	/**
	 * Holds only the most recent 54518 event; each new one replaces the previous one without any
	 * merge.
	 */
	private TimedStatus cachedNotice;
	private int pendingCount;
	private boolean roomEntered;
	private boolean chatEnabled;
	private int micMode;
	private boolean giftPanelShown;
	private RoomUiHelper roomUi;
	private String fixedTitle;
	private StateCallback nestTreasureUpdate;
	/**
	 * Public and written from outside this class.
	 */
	public int roomMode;
	/**
	 * When true, enter-room broadcasts (id 39895) are logged as errors and dropped before any
	 * player data is read.
	 */
	public boolean isServiceRoom;
	/**
	 * May be null; anchor task progress events that arrive while it is null are dropped, not
	 * queued.
	 */
	private AnchorTaskManager anchorTaskManager;
	private int currentRank;
	private int bufferTime;
	private AnchorTaskState anchorTaskState;
	private ArrayList<VideoRoomChatMsg> chatCache = new ArrayList<>();
	/**
	 * Chooses which handler receives id 41280: handleAlternate when true, handle otherwise.
	 */
	private boolean altNoticeHandling;
	private boolean barrageEnabled;
	private StringBuilder sb;
	private PlayerInfo playerInfo;
	private int visibility;
	private List<EventNotifyRoomActivityComplete> queuedNotices;
	private DataCache dataCache;
	private SessionManager sessionManager;
	private int fansCard;
	private long rePlayingTime;
	private HashMap<Long, ArrayList<VideoRoomChatMsg>> privateChatMap = new HashMap<>();
	private String anchorName;
	private String roomPassword;
	private boolean accompanyFlag;
	private Runnable pendingTask;
	private ArrayList<GiftRecord> recentGifts = new ArrayList<>();
	private int giftCount = -1;
	/** The gift panel's state between its openings: tab, whether opened from home, page, last cell tapped, send allowed. */
	private int giftPanelTab = -1;
	private boolean giftPanelFromHome;
	private int giftPanelPage;
	private int lastClickedGiftIndex = -1;
	private boolean giftSendEnabled;
	/** Set when the panel is left for a recharge: the next gift picked starts again from a count of one. */
	private boolean giftPanelFlag;
	private boolean anchorStateShown;
	private CEventRoomIdNotify activityEvent;
	private boolean html5Room;
	GuardModule.Listener guardListener;

	@Override
	public void handleEvent(Message2 event) {
		// Runs for every event, before conversion, so the id in the log is the raw event's id and
		// may not match the id the switch dispatches on.
		Logger2.debug("VideoModule",
				"handleEvent:" + event + "---pstid:" + getSelfInfo().getPstId() + "VideoMoudle\u6d88\u606fID----" + event.getMessageId());
		// The switch reads the id of whatever convertEvent returns, and each case casts to the one
		// class it expects; an id paired with a different class would throw ClassCastException
		// here, not in the handler.
		Message2 msg = convertEvent(event);
		switch (msg.getMessageId()) {
			case 37112:
				onAnchorNestSuccess((EventRoomBanRes) msg);
				break;
			case 37229:
				handleCEventEditRoomNameRes((EditRoomNameRes) msg);
				break;
			case 38654:
				onAdminState((EventSwitchFlags) msg);
				break;
			case 38656:
				dispatchEventA((ChatEventA) msg);
				break;
			case 63014:
				RequestMgr.getInstance().receiveResponse(msg, msg);
				break;
			case 38657:
				// Ids 38657 and 38658 cause the same action, a refresh request with argument 0,
				// and neither reads the event payload.
				requestRefresh(0);
				break;
			case 38658:
				requestRefresh(0);
				break;
			case 38660:
				dispatchChatEvent((EventRoomExitReq) msg);
				break;
			case 38661:
				onRoomRefreshEvent((EventMarker38661) msg);
				break;
			case 38662:
				// Id 38662 resets the room without reading the event.
				onRoomReset();
				break;
			case 38664:
				handle((TaskSubmitEvent) msg);
				break;
			case 38665:
				handle((TaskReportEvent) msg);
				break;
			case 38667:
				handle((TaskDetailEvent) msg);
				break;
			case 38756:
				handlePlayerCardInfoRes((GetVideoPlayerCardInfoRes) msg);
				break;
			case 38766:
				onFreeWhistleLeftRes((EventValue38766) msg);
				break;
			case 38769:
				onVipInfoRes((VipExpireNotify) msg);
				break;
			case 38781:
				handle((WillExpireStatusRes) msg);
				break;
			case 38878:
				showGuildInviteDialog((EventRoomDetail) msg);
				break;
			case 38880:
				handle((EventAnchorInfo) msg);
				break;
			case 39708:
				handleVideoRoomPlayerCount((PlayerCountNotify) msg);
				break;
			case 39717:
				onVideoChatMsg((ToClientChatMessage) msg);
				break;
			case 39719:
				onVideoChatResult((VideoChatResultEvent) msg);
				break;
			case 39720:
				// Id 39720 always goes to handleAlternate, whatever the value of
				// altNoticeHandling.
				notifyChatBan((ChatBanEvent) msg);
				break;
			case 39733:
				onOpenGiftPoolBox((OpenGiftPoolBoxEvent) msg);
				break;
			case 39735:
				onGetGiftPoolBoxInfo((GetGiftPoolBoxInfoEvent) msg);
				break;
			case 39736:
				onGiftPoolHeightChange((GiftPoolHeightChangeEvent) msg);
				break;
			case 39773:
				handleCEventVideoRoomNotifyLiveStart((LiveStartNotify) msg);
				break;
			case 39776:
				applySplitScreenConfig((CEventVideoRoomGetLiveCDNRes) msg);
				break;
			case 39778:
				onLiveStop((LiveStopNotify) msg);
				break;
			case 39783:
				handleEnterRoomResult((com.h3d.qqx5.model.video.event.EnterRoomResponse) msg);
				break;
			case 39788:
				handle((RoomBeKicked) msg);
				break;
			case 39789:
				onRefreshLiveStatus((RefreshLiveStatusNotify) msg);
				break;
			case 39790:
				onRefreshAnchorDetail((LiveDetailEvent) msg);
				break;
			case 39798:
				handleChatBanRes((RoomSettingsEvent) msg);
				break;
			case 39800:
				handleKickPlayerRes((RoomPairEvent) msg);
				break;
			case 39805:
				handleRoomShareConfig((RoomShareConfig) msg);
				break;
			case 39809:
				// Sent back out through RequestMgr rather than handled here.
				forwardTimedPair((TimedPair39809) msg);
				break;
			case 39818:
				handleCEventVideoRoomRefreshRoomPicInfo((RefreshRoomPicInfoNotify) msg);
				break;
			case 39820:
				onFollowAnchorOpRes((FollowAnchorOpRes) msg);
				break;
			case 39822:
				applyPlayerCard((EventLoadFollowingAnchorInfoRes) msg);
				break;
			case 39843:
				handleCEventVideoRoomRefreshRoomAttribute((RefreshRoomAttributeNotify) msg);
				break;
			case 39887:
				onGuardLevelRefresh((RoomFlagEvent) msg);
				break;
			case 39888:
				onGuardConditionChanged((GuardLevelChangeEvent) msg);
				break;
			case 39895:
				{
					// break inside the braces ends the whole switch, so service rooms never reach
					// notifyVipEnterRoom.
					if (isServiceRoom) {
						Logger2.error("VideoModule",
								"(handleEvent) isServiceRoom receive CEventVideoRoomEnterRoomBroadcast");
						break;
					}
					RoomStateEvent broadcast = (RoomStateEvent) msg;
					notifyVipEnterRoom(broadcast.playerId, broadcast.playerName, broadcast.level, broadcast.vipLevel,
							broadcast.richLevel, getPlayerRoomType(broadcast.playerId), broadcast.nobleLevel,
							broadcast.avatarFrame, broadcast.badgeId, (char) broadcast.genderFlag,
							(char) broadcast.mountFlag, broadcast.enterEffect);
					break;
				}
			case 39921:
				handleVideoClientCharInfo((RefreshVideoCharInfoToClient) msg);
				break;
			case 39922:
				handleRoomMemberList((IdSetEvent) msg);
				break;
			case 39924:
				onRoomInfoRes((EventDreamBoxListRes) msg);
				break;
			case 39964:
				handle((EventRoomNoticeRes) msg);
				break;
			case 39991:
				showRoomCloseTip((EventMarker39991) msg);
				break;
			case 41104:
				onForbiddenTalk((ForbiddenTalkEvent) msg);
				break;
			case 41128:
				handleCEventVideoRoomNotifyAttachRoomInfo((AttachRoomInfoNotify) msg);
				break;
			case 41218:
				onRefreshVideoGiftConfig((RefreshVideoGiftConfig) msg);
				break;
			case 41240:
				onNestTreasureBoxInfo((NestTreasureBoxInfoRes) msg);
				break;
			case 41241:
				onNestStartLiveInfo((IntListEvent) msg);
				break;
			case 41280:
				// The early break keeps the 41280 event from also reaching the default handle when
				// the alternate path is on.
				if (altNoticeHandling) {
					handleAlternate((VideoGetExternalRewardDescRes) msg);
					break;
				}
				handle((VideoGetExternalRewardDescRes) msg);
				break;
			case 41289:
				onStarEvent((StarRankItem) msg);
				break;
			case 41315:
				onRankIdList((RankIdListRsp) msg);
				break;
			case 41318:
				Logger2.debug("VideoModule", "CLSID_CEventRefreshStarGiftInfo");
				onRankMap((RankMapRsp) msg);
				break;
			case 41354:
				onSetCurrentState((EventIntBoolRes) msg);
				break;
			case 41364:
				handle((GetPunchInInfoRes) msg);
				break;
			case 41366:
				handle((PunchInRes) msg);
				break;
			case 41374:
				handleRoomSkinUnlock((RoomSkinUnlockEvent) msg);
				break;
			case 41376:
				onRoomSkinDailyTaskInfo((RoomSkinDailyTaskInfo) msg);
				break;
			case 41379:
				onRewardList((RewardListEvent) msg);
				break;
			case 41384:
				onRefreshVipInfo((RefreshVipInfoToClient) msg);
				break;
			case 41395:
				handle((IdTextEvent) msg);
				break;
			case 41399:
				handleCommonActivityInfoBegin((CEventRoomGiftNotify) msg);
				break;
			case 41400:
				handleCommonActivityInfoEnd((EventRoomStatusReq) msg);
				break;
			case 41401:
				handleCommonActivityInfoRefresh((EventRoomDetailReq) msg);
				break;
			case 41402:
				handleCommonActivityRefresh((EventFlags41402) msg);
				break;
			case 41403:
				sendGiftListEvent((GiftListEvent) msg);
				break;
			case 41404:
				handle((RoomBanNotice) msg);
				break;
			case 41408:
				handleHeatDiff((EventNotifySecretHeatBoxInfo) msg);
				break;
			case 41410:
				handleAnchorState((AnchorStateNotify) msg);
				break;
			case 41412:
				handleAnchorPassword((EventNotifyAnchorSecretCode) msg);
				break;
			case 41414:
				handlePasswordBoxTime((EventNotifyPlayerSecretHeatBox) msg);
				break;
			case 41418:
				handleRoomMemberList((EventRoomMemberListRes) msg);
				break;
			case 41420:
				handle((NamedEvent41420) msg);
				break;
			case 41423:
				handle((VideoRankInfoRequest) msg);
				break;
			case 41427:
				handleRoomSkinNotice((RoomSkinNoticeEvent) msg);
				break;
			case 41461:
				handleChatPictureMessage((CEventToClientChatPictureMessage) msg);
				break;
			case 41469:
				handle((SeatMapEvent) msg);
				break;
			case 41471:
				handle((SeatEvent) msg);
				break;
			case 41472:
				handle((NoticeListRes) msg);
				break;
			case 41475:
				handle((FourIntRes) msg);
				break;
			case 41476:
				handle((LevelListRes) msg);
				break;
			case 41481:
				handleServiceRoomStatus((CEventServiceRoomStatus) msg);
				break;
			case 41482:
				handle((ThreeIntRes) msg);
				break;
			case 41484:
				handleChangeChatResult((EventChangeChatResult) msg);
				break;
			case 41485:
				handleRefreshDeputyMicInfo((EventRefreshDeputyMicInfo) msg);
				break;
			case 41487:
				handleSystemWarning((EventSystemWarningMessage) msg);
				break;
			case 41488:
				handleQuickSendChatMessageInfo((ChatNameListEvent) msg);
				break;
			case 41489:
				handleNotifyQuickSendChatMessageInfo((ChatWordListEvent) msg);
				break;
			case 41491:
				handleSetGiftEffectRes((SetGiftEffectRes) msg);
				break;
			case 41499:
				handle((EventMarker41499) msg);
				break;
			case 41507:
				// Id 41507 is turned into chat lines by onRoomMessages; see that method for the
				// conditions under which it adds nothing.
				onRoomMessages((EventSecretBoxInfo) msg);
				break;
			case 41508:
				handle((CEventAnchorNestEmpty) msg);
				break;
			case 41511:
				onSecretInfo((EventSecretInfo) msg);
				break;
			case 41517:
				onAnchorLevelNotice((AnchorLevelNotice) msg);
				break;
			case 41518:
				onAnchorGradeNotice((AnchorGradeNotice) msg);
				break;
			case 41523:
				// Id 41523 is cached and also applied to the view, in setRoomInfo.
				setRoomInfo((IdCountEvent) msg);
				break;
			case 41530:
				handleActivityBoxOpen((BoxOpenEvent) msg);
				break;
			case 41643:
				// Id 41643 holds a list; handleBatch replays each entry through the same path as a
				// single 39717 event.
				handleBatch((ChatMessageListNotify) msg);
				break;
			case 54080:
				onAnchorNestPopularityInfo((CEventAnchorNestRefreshPopularityInfo) msg);
				break;
			case 54083:
				onAnchorNestData((CEventAnchorNestRefreshAnchorData) msg);
				break;
			case 54096:
				onNestGrowUpInfo((EventPlayerStats) msg);
				break;
			case 54100:
				onHonorMemberList((HonorMemberListRes) msg);
				break;
			case 54513:
				handle((TakeDailyWageRes) msg);
				break;
			case 54518:
				// Only stored; no handler runs at arrival time.
				setCachedNotice((TimedStatus) msg);
				break;
			case 54520:
				onRoomActivityComplete((EventNotifyRoomActivityComplete) msg);
				break;
			case 54603:
				handle((FlagRes) msg);
				break;
			case 54613:
				handleRoomState((EventRoomLockRes) msg);
				break;
			case 54998:
				handle((SwitchNotify) msg);
				break;
			case 55900:
				onRoomGiftNotify((EventMobileVideoBoxReward) msg);
				break;
			case 55901:
				// The only case that passes the event without a cast, so handleGenericEvent
				// receives the BaseEvent as returned by convertEvent.
				handleGenericEvent(msg);
				break;
			case 55902:
				{
					MobileAnchorTaskRewardNotify progress = (MobileAnchorTaskRewardNotify) msg;
					// swigToEnum turns the raw int into a TaskType. Progress for any other task
					// type, or for any type while anchorTaskManager is null, is discarded, and
					// updateTask receives the task id, the current progress and the target in that
					// order.
					if (TaskType.swigToEnum(progress.taskType) == TaskType.TT_AnchorTask && anchorTaskManager != null) {
						anchorTaskManager.updateTask(progress.taskId, progress.progress, progress.target);
					}
					break;
				}
			case 56191:
				onNestTreasureBoxTake((NestTreasureBoxTakeRes) msg);
				break;
			case 60656:
				onCurrentAnchor((EventDataWrapper) msg);
				break;
			case 61222:
				Logger2.debug("VideoModule", "handlePublishDreamBox:" + msg);
				handlePublishDreamBox((EventPublishDreamBox) msg);
				break;
			case 61223:
				Logger2.debug("VideoModule", "handleRefreshDreamBoxCount:" + msg);
				handleRefreshDreamBoxCount((RefreshDreamBoxCount) msg);
				break;
			case 61224:
				Logger2.debug("VideoModule", "handleClearDreamBox");
				handleClearDreamBox((CEventClearDreamBox) msg);
				break;
			case 61226:
				sendRocketBoxGrab((GrabDreamBoxRes) msg);
				break;
			case 61229:
				Logger2.debug("VideoModule", "handleBroadcastAllRoomRocketGift:" + msg);
				handleDreamBoxInfo((CEventBroadcastAllRoomRocketGift) msg);
				break;
			case 61230:
				Logger2.debug("VideoModule", "handleBroadcastAllRoomRocketGift:" + msg);
				handleDreamBoxReady((EventNotifyDreamBoxGrabbedOut) msg);
				break;
			case 62104:
				handleAnchorPosingUrl((AnchorPosingUrlEvent) msg);
				break;
			case 62107:
				handleBarragePrice((CEventRoomIdNotify) msg);
				break;
			case 62123:
				handleAnchorStatus((EventTimerInfo) msg);
				break;
			case 62124:
				handleMobileAdminAppointment((EventRoomSettings) msg);
				break;
			case 62125:
				handleAdminList((EventIdListRequest) msg);
				break;
			case 62127:
				onFollowAnchorsOpRes((FollowAnchorListRes) msg);
				break;
			case 62128:
				handleRoomTip((EventRoomTip) msg);
				break;
			case 62129:
				handleEnterRoomVidCdnInfo((CEventEnterRoomVidCDNInfo) msg);
				break;
			case 62131:
				handleOnlinePlayerListInterval((OnlinePlayerListRefreshIntervalEvent) msg);
				break;
			case 62137:
				handle((EventNestInfoRes) msg);
				break;
			case 62139:
				handle((CEventRoomStateNotify) msg);
				break;
			case 62142:
				handle((EventBannerInfo) msg);
				break;
			case 62144:
				handle((EventNotifyRecommendRooms) msg);
				break;
			case 62149:
				handle((EventTimes62149) msg);
				break;
			case 62151:
				handle((EventCountListRes) msg);
				break;
			case 62156:
				handle((EventMarker62156) msg);
				break;
			case 62159:
				handle((EventSimpleIntRes) msg);
				break;
			case 62162:
				handle((EventFlagAck) msg);
				break;
			case 62185:
				// Id 62185 reads nothing from the event; it only calls into the login module.
				logoutMultiDevice();
				break;
			case 62194:
				handle((GifShareBarrageConfigChangeEvent) msg);
				break;
			case 62196:
				handleGuardConfig((PlayerRankMapRes) msg);
				break;
			case 62198:
				handle((BoolEvent62198) msg);
				break;
			case 63193:  // PkContributionResponse, PkStatusResult, RoomSeatMapResponse: the PK replies
			case 63195:
			case 63229:
				RequestMgr.getInstance().receiveResponse(msg, msg);
				break;
			// Ids not listed are ignored without error; the debug log at the top is the only trace
			// they leave.
			default:
				break;
		}
	}

	/** Re-dispatches every item of the batch as a single broadcast event. */
	private void handleBatch(ChatMessageListNotify event) {
		// A null event, a null list or an empty list does nothing. Otherwise items are handled in
		// list order; three items give three separate handle calls.
		if (event != null && event.messages != null && event.messages.size() > 0) {
			for (VideoToClientChatMessage item : event.messages) {
				// A fresh wrapper for each item, so the handler never sees an item left over from
				// an earlier one; it is the same event type that case 39717 dispatches.
				ToClientChatMessage single = new ToClientChatMessage();
				single.message = item;
				onVideoChatMsg(single);
			}
		}
	}

	private void setCachedNotice(TimedStatus event) {
		// Keeps a reference to the event object itself; any later change to that object shows
		// through this field.
		cachedNotice = event;
	}

	private void forwardTimedPair(TimedPair39809 event) {
		// The answer to a report (sendAnchorReport), handed on as the ReportVideoResEvent its caller reads.
		ReportVideoResEvent res = new ReportVideoResEvent();
		res.code = event.code;
		RequestMgr.getInstance().receiveResponse(event, res);
	}

	/** 设置房间信息 */
	private void setRoomInfo(IdCountEvent event) {
		// Stored before the view check, so getLiveConfig returns the event even when no roomView is
		// set. The count is applied as the view's offset only now; a view set later does not
		// receive it here.
		liveConfig = event;
		if(roomView != null){
			roomView.setOffset(event.count);
		}
	}

	
	public IdCountEvent getLiveConfig() {
		// Returns null until the first 41523 event and again after clearRoomData.
		return liveConfig;
	}

	@Override
	public void clearRoomData() {
		liveConfig = null;
	}

	private void onAnchorLevelNotice(AnchorLevelNotice event) {
		if(roomView != null){
			// Level notices go to onAnchorLevelNotice and grade notices to onAnchorGradeNotice; both are discarded
			// while roomView is null.
			roomView.onAnchorLevelNotice(event);
		}
	}

	private void onAnchorGradeNotice(AnchorGradeNotice event) {
		if(roomView != null){
			roomView.onAnchorGradeNotice(event);
		}
	}

	public void postNotify(int anchorId) {
		// The int parameter, not the long field of the same name, fills the request's value; the
		// request is sent as soon as this method builds it, with nothing awaited here.
		EventSingleIntRes request = new EventSingleIntRes();
		request.value = anchorId;
		RequestMgr.getInstance().sendEvent(request);
	}

	/** 通知房间 */
	private void onRoomMessages(EventSecretBoxInfo event) {
		// Nothing is added when the item list is null or chat is suppressed. Otherwise each item
		// becomes one chat line, all with the sender id and name of the outer event, in list
		// order.
		if(event.items!=null&&!isChatSuppressed()){
			for (int i = 0; i < event.items.size(); i++) {
				RoomPosingUrlInfo childEvent = event.items.get(i);
				addAnchorChatMessage(childEvent.content, childEvent.label, event.senderId, event.senderName);
			}
		}
	}

	/** Adds a public chat line sent with the anchor's player type. */
	private void addAnchorChatMessage(String content, String label, long senderId, String senderName) {
		// content and senderName pass through rebuildText; label is used as given.
		VideoRoomChatMsg msg = VideoRoomChatMsg.createServerNotice(ChatItemTextView.rebuildText(content), label);
		msg.setSenderId(senderId);
		msg.setSenderName(ChatItemTextView.rebuildText(senderName));
		// The player type is always set to anchor, whoever the real sender is. It is stored as the
		// SWIG value, while the channel below is stored as an enum ordinal, so readers of these
		// fields must decode each one the same way.
		msg.setSenderType(RoomPlayerType.RPT_anchor.swigValue());
		msg.setChatChannel(ChatChannel.VIDEOCHNL_Public.ordinal());
		// The message object also carries the public channel, and it is added under that channel.
		addChatMessage(msg, ChatChannel.VIDEOCHNL_Public, false);
	}

	private void onSecretInfo(EventSecretInfo event) {
		if(roomView != null){
			// Card info reaches the view only if one is set; otherwise it is discarded.
			roomView.onSecretInfo(event);
		}
	}

	/** 单设备登录通知 */
	private void logoutMultiDevice() {
		// Id 62185 passes the multi-device logout status to the login module's
		// removeLoginStatusListener. getModule's result is used without a null check.
		ModuleManager.getInstance().getModule(LoginView.class).removeLoginStatusListener(LoginStatus.login_status_multidevice_loginout);
	}

	// ---- merged from VideoModule.11.java ----
	/*
	 * Handles the server side of a video room: the private handle methods take incoming notifications
	 * and responses, and the request methods build request events and send them through RequestMgr.
	 * Some notifications update local state, such as the PK buff countdown, the mic sequence type and
	 * timer, guard levels, the icon order and the chat list. That state is then pushed to the attached
	 * VideoRoomListener. Plain responses are handed back through RequestMgr.dispatchResult so the
	 * handler given to the matching request call can consume them. Getters such as getMicSequenceType
	 * and getNextGuardLevel return defaults until the matching notification has arrived, and roomView
	 * may be null, so view calls are guarded.
	 */
	/**
	 * The Integer-keyed HashMaps such as errorCodeMap and dreamGiftCounts would otherwise draw the lint
	 * advice to use SparseArray.
	 */

	private static final int MAX_REQUEST = 2;
	private static final int MAX_FAILED = 3;
	private long countdownStartTime;
	private long lastFadeInTime;
	private long endTime;
	private StateCallback countdownCallback;
	private boolean micSequenceOpen;
	LifecycleListener lifecycleListener;
	private int remainingSeconds;
	private boolean lineEnabled;
	/**
	 * When true, handleAnchorState also records each anchor state notification before forwarding
	 * it to the view.
	 */
	private boolean forwardAnchorState;
	private long lastActivityTime;
	private RefState appSettings = new RefState();
	private boolean isSubscribeTag;
	private boolean buffActive;
	/**
	 * Seconds left on the PK buff; -1 means no buff, which lets startPkBuff accept any
	 * non-negative duration after a reset.
	 */
	private int buffSeconds;
	/**
	 * Last PK activity state from onPk2017StateNotify, returned unchanged by getActivityState.
	 */
	private int activityState;
	/**
	 * One of the MicrophoneSequenceType swig values, or 0 while handleMicSequenceInfo is
	 * recomputing it.
	 */
	private int micSequenceType;
	/**
	 * One-based positions used by transStringIcon to order three icon strings; filled by
	 * parseIconOrder.
	 */
	private int[] iconOrder = {1, 2, 3};   // vip, noble, deputy: until the config gives another order
	private boolean micSequenceReceived;
	private boolean mergeSeatList;

	/**
	 * The notification's contents are not used; the balance is queried again and the listeners are
	 * updated only from that fresh result.
	 */
	public void handleBalanceChangeNotify(BalanceChangeNotify notify) {
		Logger2.e("balanceChangeNotify", "handleCEventBalanceChangeNotify");
		final RechargeService rechargeService = ModuleManager.getInstance().getModule(RechargeService.class);
		rechargeService.sendVideoPlayerQueryDiamond(0, false, new NetworkErrorHandler<EventVideoQueryBalanceRes>(context, false) {
			@Override
			public void handleResult(EventVideoQueryBalanceRes result) {
				Logger2.e("balanceChangeNotify", "handleCEventBalanceChangeNotify msg.res:" + result.res);
				// Only a zero result code counts as success; on any other code nothing is
				// refreshed or notified.
				if (result.res == 0) {
					// Player info is refreshed first, then this module's own notification, then
					// the room view, then the recharge service, so each later step sees the
					// updated player data.
					ModuleManager.getInstance().getModule(PlayerService.class).refresh();
					VideoModule.this.notifyBalanceChanged();
					if (VideoModule.this.roomView != null) {
						VideoModule.this.roomView.refreshBalance();
					}
					if (rechargeService != null) {
						rechargeService.refreshBalanceUi();
					}
				}
			}

			@Override
			public void showNetworkError(MobileError error) {
				// Errors go to the base handler; no balance listener is told about a failed query.
				super.showNetworkError(error);
			}
		}, false);
	}

	private void handleClearChat(ClearChatNotify notify) {
		// Chat is cleared before the system message is added, so that message is the only entry
		// left afterwards.
		clearChatMessages();
		addChatMessage(VideoRoomChatMsg.createTextWithFlags(TextHelper.wrapWithColorTag(context.getResources()
				.getColor(com.tencent.tmgp.MGCForAndroid.R.color.custom_system_color),
				"\u5ba2\u670d\u4e3b\u64ad\u5df2\u6e05\u7a7a\u804a\u5929\u4fe1\u606f"), false, false),
				ChatChannel.VIDEOCHNL_System, false);
	}

	private void handleAnchorPublicChat(AnchorPublicChatNotify notify) {
		// Prefixing with an empty string turns the content into a String; a null content becomes
		// the text "null".
		VideoRoomChatMsg msg = VideoRoomChatMsg.createPublicMsg(notify.senderName, "" + notify.content);
		// setSender is called twice with the id and then the name, so the message carries both
		// values.
		msg.setSenderId(notify.senderId);
		msg.setSenderName(notify.senderName);
		msg.setSenderType(RoomPlayerType.RPT_anchor.swigValue());
		msg.setChatChannel(ChatChannel.VIDEOCHNL_Public.ordinal());
		addChatMessage(msg, ChatChannel.VIDEOCHNL_Public, false);
	}

	private void handlePk2017Activity(VideoPK2017ActivityNotify notify) {
		// A zero activity id is treated as "no activity", and the stored rank is left unchanged.
		if (notify != null && notify.activityId != 0) {
			currentRank = notify.rank;
		}
	}

	private void handlePk2017RefreshBuff(VideoPK2017RefreshBuff buff) {
		// Nothing is shown or counted while no view is attached, so a buff that arrives before the
		// view is lost.
		if (roomView != null && buff != null) {
			roomView.showPkBuff(buff.buffTime);
			Logger2.i("VideoModule", "handleCEventVideoPK2017RefreshBuff\u663e\u793aPK\u8d5bBuff");
			// A positive time starts or extends the local countdown; zero or less clears it.
			if (buff.buffTime > 0) {
				startPkBuff(buff.buffTime);
			} else {
				resetPkBuff();
			}
		}
	}

	public void resetPkBuff() {
		buffSeconds = -1;
		buffActive = false;
	}

	public void startPkBuff(int seconds) {
		// Keeps the longer of the running and the new duration: with 30 seconds left,
		// startPkBuff(20) leaves 30 while startPkBuff(45) sets 45.
		if (seconds > buffSeconds) {
			buffSeconds = seconds;
		}
		buffActive = true;
	}

	// Counts the PK buff down by one for each second that has passed
	private void tickPkBuff(long now) {
		// Each call that passes the 1000 ms test takes off exactly one second, however long the
		// real gap was.
		long elapsed = now - lastCountdownTick;
		if (roomView != null && buffActive && elapsed > 1000L) {
			lastCountdownTick = now;
			buffSeconds--;
			// Example: with buffSeconds at 0 the next tick makes it -1, hides the buff in the view
			// with 0, and resetPkBuff marks it inactive.
			if (buffSeconds < 0) {
				roomView.showPkBuff(0);
				resetPkBuff();
				Logger2.i("VideoModule",
						"\u672c\u5730\u5012\u8ba1\u65f6\u4e3a0\u4e86\u53bb\u5173\u6389UI\u5c42\u4e0a\u7684buff");
			}
		}
	}

	private void handlePk2017PlayerRank(VideoPK2017PlayerRankRes res) {
		// The response object is passed as both arguments, so RequestMgr receives the same event
		// as key and as result.
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	@Override
	public int getActivityState() {
		return activityState;
	}

	/** Answered by PkStatusResult (63195): the room's anchor's PK seat. */
	@Override
	public void requestPk2017Info(NetworkErrorHandler<VideoPK2017InfoRes> handler) {
		VideoPK2017InfoReq req = new VideoPK2017InfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public void requestPk2017List(NetworkErrorHandler<VideoPK2017ListRes> handler) {
		VideoPK2017ListReq req = new VideoPK2017ListReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public void requestPk2017PlayerRank(NetworkErrorHandler<VideoPK2017PlayerRankRes> handler, int start, long id) {
		LoadRankEvent event = new LoadRankEvent();
		// The rank list is requested by this name through the generic rank event rather than
		// through a PK-specific request.
		event.title.rankName = "VideoPK2017PlayerRank";
		event.listType = RankListType.LRST_OTHER.getValue();
		event.start = start;
		// Requests a window of 20 entries: start 40 asks for entries 40 to 60.
		event.end = start + 20;
		// The id is handed to sendRequestWithTimeout together with the handler, unlike the plain
		// sendRequest calls elsewhere.
		RequestMgr.getInstance().sendRequestWithTimeout(event, handler, id);
	}

	private void handlePkEndNotice(VideoPK2017EndNotice notice) {
		if (notice != null && notice.results != null) {
			Logger2.e("PublicNoticeByPKEnd", "msg.m_results nonull\uff0cmsg.m_activity_id\uff1a" + notice.activityId);
			// An activity id of 0 is ignored even when results are present.
			if (notice.activityId != 0) {
				for (int i = 0; i < notice.results.size(); i++) {
					if (roomView != null) {
						// Each result is shown separately, all with the same shared noticeInfo.
						roomView.showPkEndNotice(notice.results.get(i), notice.noticeInfo);
					}
				}
			}
		}
	}

	private void handlePk2017List(VideoPK2017ListRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	private void handlePk2017Info(VideoPK2017InfoRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	public void onPk2017StateNotify(VideoPK2017StateNotify notify) {
		activityState = notify.state;
		if (roomView != null) {
			roomView.updateActivityState(activityState);
		}
	}

	private void handleRoomSkinNotice(RoomSkinNoticeEvent event) {
		if (roomView != null) {
			roomView.showRoomSkinNotice(event);
		}
	}

	public void requestSwitchMicSequence(boolean open, NetworkErrorHandler<SwitchMicSequenceRes> handler) {
		SwitchMicSequenceReq req = new SwitchMicSequenceReq();
		req.open = open;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	private void handleSwitchMicSequenceRes(SwitchMicSequenceRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	public void setMicSequenceOpen(boolean open) {
		micSequenceOpen = open;
		// Opening or closing the mic sequence always leaves a system chat message, whether the
		// change came from a local call or from handleMicSequenceSwitch.
		addSystemChatMsg(open ? "\u7cfb\u7edf\u6d88\u606f : \u623f\u95f4\u9ea6\u5e8f\u5df2\u5f00\u542f"
				: "\u7cfb\u7edf\u6d88\u606f : \u623f\u95f4\u9ea6\u5e8f\u5df2\u5173\u95ed");
		if (roomView != null) {
			roomView.onMicSequenceSwitched();
		}
		// countdownCallback is told about the change as well, the same way handleMicSequenceChange
		// does.
		if (countdownCallback != null) {
			countdownCallback.onChange();
		}
	}

	private void handleMicQueueApplyRes(MicQueueApplyRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	private void handleAnchorState(AnchorStateNotify notify) {
		// Recording happens before the view is told, and only while forwardAnchorState is set; the
		// view is notified either way.
		if (forwardAnchorState) {
			recordAnchorState(notify);
		}
		if (roomView != null) {
			roomView.onAnchorStateNotify(notify);
		}
	}

	private void handleMicQueueInfoRes(MicQueueInfoRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	private void handleAnchorStateReplyRes(AnchorStateReplyRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	public void replyAnchorState(int reply, AnchorStateNotify notify, NetworkErrorHandler<AnchorStateReplyRes> handler) {
		AnchorStateReplyReq req = buildAnchorStateReply(reply, notify);
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public void sendAnchorStateReply(int reply, AnchorStateNotify notify) {
		AnchorStateReplyReq req = buildAnchorStateReply(reply, notify);
		RequestMgr.getInstance().sendEvent(req);
	}

	/**
	 * Copies the anchor and state ids from the notification so the reply refers to exactly the
	 * state being answered.
	 */
	private AnchorStateReplyReq buildAnchorStateReply(int reply, AnchorStateNotify notify) {
		AnchorStateReplyReq req = new AnchorStateReplyReq();
		req.anchorId = notify.anchorId;
		req.stateId = notify.stateId;
		req.reply = reply;
		return req;
	}

	private void handleGuardConfig(PlayerRankMapRes res) {
		// The whole map is replaced; the sorted level list below is rebuilt from its keys.
		errorCodeMap = res.configMap;
		try {
			Object[] levels = errorCodeMap.keySet().toArray();
			// Sorting the keys is what lets getNextGuardLevel treat list order as level order.
			Arrays.sort(levels);
			pendingItems = Arrays.asList(levels);
		} catch (Exception e) {
			// On a failure the exception is logged and pendingItems keeps its previous value.
			Logger2.e("VideoModule",
					"handleCEventVideoGuardConfig()\u5b88\u62a4\u914d\u7f6e\u4fe1\u606f\u6392\u5e8f\u9519\u8bef"
					+ e.toString());
			e.printStackTrace();
		}
	}

	public PlayerRankEntry getGuardConfig(int level) {
		PlayerRankEntry entry;
		if (errorCodeMap != null && errorCodeMap.get(level) != null) {
			entry = errorCodeMap.get(level);
			// The name and icon name from getGuardInfo are written into the cached entry, so each
			// call overwrites those fields.
			ChannelInfo2 info = getGuardInfo(level);
			entry.name = info.getName();
			entry.iconName = info.getTag();
		} else {
			entry = null;
		}
		return entry;
	}

	// Returns the next higher guard level from the sorted levels, or -1
	@Override
	public int getNextGuardLevel(int level) {
		int next = -1;
		if (errorCodeMap != null && pendingItems != null) {
			// indexOf returns -1 for an unknown level, which makes index 0 and leaves the result
			// at -1.
			int index = pendingItems.indexOf(level) + 1;
			// Example with sorted levels [1, 2, 3]: level 2 gives index 2 and returns 3; level 3
			// gives index 3, equal to the size, and returns -1.
			if (index > 0 && index < pendingItems.size()) {
				next = (Integer) pendingItems.get(index);
			} else if (index > pendingItems.size()) {
				next = (Integer) pendingItems.get(pendingItems.size() - 1);
			}
		}
		return next;
	}

	public int getGuardIconResId(int level) {
		PlayerRankEntry entry = getGuardConfig(level);
		// The drawable is looked up by the entry's icon name in this package; 0 means no config,
		// and getIdentifier also returns 0 when no drawable has that name.
		return entry == null ? 0 : context.getResources().getIdentifier(entry.iconName, "drawable", context.getPackageName());
	}

	public void requestMicQueueInfo(NetworkErrorHandler<MicQueueInfoRes> handler) {
		MicQueueInfoReq req = new MicQueueInfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public void applyMicQueue(NetworkErrorHandler<MicQueueApplyRes> handler, MicQueueInfoRes info) {
		MicQueueApplyReq req = new MicQueueApplyReq();
		// The apply request is built from the queue info just received, using the player id as
		// both applicant and target, with cancel false to join rather than leave.
		req.roomId = info.roomId;
		req.playerId = info.playerId;
		req.targetId = info.playerId;
		req.position = info.position;
		req.cancel = false;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public boolean isMicSequenceOpen() {
		return micSequenceOpen;
	}

	private void handleMicSequenceSwitch(MicSequenceSwitchNotify notify) {
		// Server switches reuse setMicSequenceOpen, so they produce the same chat message and
		// callbacks as a local change.
		setMicSequenceOpen(notify.open);
	}

	private void handleRoomExtraInfoRes(RoomExtraInfoRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	public void requestRoomExtraInfo(NetworkErrorHandler<RoomExtraInfoRes> handler) {
		RoomExtraInfoReq req = new RoomExtraInfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	private void handleMicSequenceChange(MicSequenceChangeNotify notify) {
		if (countdownCallback != null) {
			countdownCallback.onChange();
		}
	}

	private void handleRoomQueryRes(RoomQueryRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	public void requestRoomQuery(NetworkErrorHandler<RoomQueryRes> handler) {
		RoomQueryReq req = new RoomQueryReq();
		// The room id is read when the request is built, so the query targets whichever room is
		// current at that moment.
		req.roomId = getCurrentRoomId();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public int getMicSequenceType() {
		return micSequenceType;
	}

	private void handleMicSequenceInfo(MicSequenceInfoNotify notify) {
		// Any running mic timer and state from the previous notification are cleared first, so
		// only the new sequence can drive the countdown.
		cancelMicTimer();
		resetMicState();
		micSequenceType = 0;
		int remain;
		// A start time of 0 means no timed sequence: the type becomes MST_DEFAULT and nothing is
		// left to count down.
		if (notify.startTime != 0) {
			// Remaining seconds are computed against server time to avoid drift in the device
			// clock: duration 300, start 1000 and server time 1100 leave 200.
			remain = notify.duration - (notify.serverTime - notify.startTime);
			// A duration of 0 marks an untimed sequence, so no timer is started for it.
			if (notify.duration == 0) {
				micSequenceType = MicrophoneSequenceType.MST_NOTIME.swigValue();
			} else {
				micSequenceType = MicrophoneSequenceType.MST_COUNTDOWN.swigValue();
				startMicTimer();
			}
		} else {
			micSequenceType = MicrophoneSequenceType.MST_DEFAULT.swigValue();
			remain = 0;
		}
		remainingSeconds = 0;
		remainingSeconds = remain;
		// Marks that at least one mic sequence notification has been processed.
		micSequenceReceived = true;
		if (roomView != null) {
			roomView.onMicSequenceTypeChanged(micSequenceType);
		}
	}

	private void handleRoomRank(RoomRankNotify notify) {
		// Empty or missing rank lists are dropped instead of being shown.
		if (roomView != null && notify != null && notify.items != null && notify.items.size() > 0) {
			roomView.showRoomRank(notify);
		}
	}

	private void handleAnchorInfoRes(AnchorInfoRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	private void handleItemQueryRes(ItemQueryRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	public void requestRoomRefresh() {
		RoomRefreshReq req = new RoomRefreshReq();
		// Fire-and-forget: sent without a handler, so no response is routed back for this request.
		RequestMgr.getInstance().sendEvent(req);
	}

	public void requestItemQuery(int type, NetworkErrorHandler<ItemQueryRes> handler) {
		ItemQueryReq req = new ItemQueryReq();
		req.type = type;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public void requestAnchorInfo(NetworkErrorHandler<AnchorInfoRes> handler, int id) {
		AnchorInfoReq req = new AnchorInfoReq();
		req.id = id;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	public void sendBuyGiftPackageRequest(int packageCount, int packageId, NetworkErrorHandler<BuyGiftPackageRes> handler) {
		PlayerService playerService = ModuleManager.getInstance().getModule(PlayerService.class);
		// Without the player service no request is sent, and the caller's handler is never called.
		if (playerService == null) {
			Logger2.i("VideoModule", "sendBuyGiftPackageRequest mPlayerModule == null !!!");
		} else {
			BuyGiftPackageReq req = new BuyGiftPackageReq();
			req.packageCount = packageCount;
			req.packageId = packageId;
			req.openId = playerService.getNickname();
			req.openKey = playerService.getBirthdayText();
			// The pf field joins the platform value, the character's pstid and the package id with
			// dashes: pstid 7 and package 12 give "<pf>-7-12".
			req.pf = playerService.getDescription() + "-" + getVideoCharInfo().charId + "-" + packageId;
			req.pfKey = playerService.getBirthday();
			RequestMgr.getInstance().sendRequest(req, handler);
			Logger2.i("sendBuyGiftPackageRequest",
					"\u53d1\u9001\u6d88\u606f packageCount:" + packageCount + " packageId:" + packageId + " m_open_id:"
					+ playerService.getNickname() + " m_pf:" + playerService.getDescription()
					+ " getmVideoCharInfo().pstid:" + getVideoCharInfo().charId);
		}
	}

	private void handleBuyGiftPackageRes(BuyGiftPackageRes res) {
		Logger2.i("sendBuyGiftPackageRequest", "\u56de\u8c03\u6d88\u606f m_url" + res.url + " m_ret" + res.ret);
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	private void handlePublicChatChange(PublicChatChangeNotify notify) {
		if (notify != null) {
			// Each change of the public chat setting leaves a system message saying whether public
			// chat is now closed or open.
			addSystemChatMsg(notify.closed ? "\u7cfb\u7edf\u6d88\u606f : \u5f53\u524d\u623f\u95f4\u5173\u95ed\u4e86\u516c\u4f17\u804a\u5929"
					: "\u7cfb\u7edf\u6d88\u606f : \u5f53\u524d\u623f\u95f4\u5f00\u542f\u4e86\u516c\u4f17\u804a\u5929");
		}
	}

	// Parses a dot separated icon order such as "1.2.3"
	private void parseIconOrder(String location) {
		Logger2.i("VideoModule", "iconOrder location:" + location);
		// Null or empty input leaves iconOrder unchanged.
		if (location != null && !location.equals("")) {
			String[] parts = location.split("\\.");
			if (iconOrder.length > 0 && parts.length > 0) {
				// At most three positions are parsed; for example "2.1.3" sets iconOrder to [2, 1,
				// 3], and a non-numeric part throws NumberFormatException out of this method.
				for (int i = 0; i < 3 && i < iconOrder.length && i < parts.length; i++) {
					iconOrder[i] = Integer.parseInt(parts[i]);
				}
			}
		}
	}

	private int[] getIconOrder() {
		return iconOrder;
	}

	public String transStringIcon(String first, String second, String third) {
		String[] icons = {first, second, third};
		int[] order = getIconOrder();
		if (order.length > 0) {
			String result = "";
			for (int i = 0; i < 3; i++) {
				// A position larger than the order array makes the whole result empty instead of a
				// partial string.
				if (order[i] - 1 >= order.length) {
					Logger2.i("VideoModule",
							"transStringIcon iconOrder[i]-1:" + (order[i] - 1) + " iconOrder.length\uff1a" + order.length);
					return "";
				}
				// Positions are one-based: with order [2, 1, 3] and icons (a, b, c) the result is
				// "bac".
				String icon = icons[order[i] - 1];
				// Empty icons are skipped, so the result can be shorter than three icons.
				if (icon.equals("")) {
					Logger2.i("VideoModule", " transStringIcon icon == empty ");
				} else {
					result = result + icon;
				}
			}
			return result;
		}
		return "";
	}

	public void requestQueryInfo(NetworkErrorHandler<QueryInfoRes> handler) {
		QueryInfoReq req = new QueryInfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	private void handleQueryInfoRes(QueryInfoRes res) {
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	private void handleRoomNotice(RoomNoticeEvent event) {
		// Room notices and status events are not handled here; they are passed on through
		// RequestMgr like responses.
		RequestMgr.getInstance().receiveResponse(event, event);
	}

	private void handleRoomStatus(RoomStatusEvent event) {
		RequestMgr.getInstance().receiveResponse(event, event);
	}

	private void handleRoomEffect(RoomEffectEvent event) {
		if (roomView != null) {
			roomView.showRoomEffect(event);
		}
	}

	public void handleRoomMemberList(EventRoomMemberListRes res) {
		// Also the reply to onStarEvent (41417): its handler gets it first.
		RequestMgr.getInstance().receiveResponse(res, res);
		ArrayList<AnchorTaskInfo> members = res.members;
		RoomUpdateOptions options = new RoomUpdateOptions();
		// The update is a full refresh rather than a partial one.
		options.setRefreshAll(true);
		// mergeSeatList is reset so the new list replaces the existing members instead of being
		// merged with them.
		mergeSeatList = false;
		// Members are cached before the room update, so the stored list matches the one the view
		// will draw.
		cacheRoomMembers(members);
		updateRoomMembers(members, mergeSeatList, options);
		if (roomView != null) {
			roomView.refreshMemberList();
		} else {
			// The view is not attached yet, refresh it once it is
			runWhenViewReady(new ViewReadyCallback() {
				@Override
				public void onViewReady() {
					// roomView is checked again inside the callback, because the view may be
					// detached again by the time it runs.
					if (VideoModule.this.roomView != null) {
						VideoModule.this.roomView.refreshMemberList();
					}
				}
			});
		}
	}

	// ---- merged from VideoModule.12.java ----
	/*
	 * Routes video-room server events into room state, chat messages, reward popups and the room view,
	 * and sends room commands out through RequestMgr. Most handlers first write the event into a
	 * field, then forward it to roomView only when a view is attached. Some handlers store their data
	 * only while a view is attached, so those values stay unset until a view exists. currentRoom
	 * collects activity data from the begin, refresh, end and level-refresh events and pushes it to
	 * GiftModule or BottomView. Reward handlers build RoomData entries into roomList, which
	 * addRoomData caps at 99 entries.
	 */

	private static final int MAX_TIMEOUT_MS = 1000;

	private VideoAnchorInfoAfterEnterRoomRes anchorInfoAfterEnterRoom;
	private ViewReadyCallback pendingViewReady;

	private int requestSeq;

	private QueueSlot currentActivity = new QueueSlot();
	private boolean commonActivityPanelShown;
	/** The union (super) rooms among the rooms the lists gave (VideoRoomSyncInfo.isUnionRoom). */
	private final java.util.Set<Integer> unionRooms = new java.util.HashSet<>();

	private int giftLimit;

	private boolean loading;

	private List<GiftItemDesc> giftItemDescs;

	/**
	 * Keeps its previous value when the server sends a non-positive interval.
	 */
	public int autoRefreshSeconds;

	private SwitchBarrageBroadcastEvent switchBarrageEvent;

	public interface ProgressListener {

		public void onBegin();

		public void onProgress(int progress, boolean finished);

		public void onEnd();

	}

	/** 奖励条目的展示文本：名称、数量、单位及主播等级加成 */
	class GiftItemDesc {
		public int id;
		public int count;
		public int bonusPercent;
		public String name = "";
		public String unit = "";

		/**
		 * Count 0 with the day unit means a permanent item: name "A" gives "A*永久". Otherwise the
		 * text is the name, then "*count" unless count is 0, then the unit, then a bonus note when
		 * bonusPercent is positive. For example, name "A", count 3, unit "个" and bonus 10 give
		 * "A*3个（主播等级加成10%）". Count 0 with any other unit prints no "*0".
		 */
		@Override
		public String toString() {
			String text;
			if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("天")) {
				text = name + "*永久";
			} else {
				String bonus = bonusPercent > 0 ? "（主播等级加成" + bonusPercent + "%）" : "";
				text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count)
						.append(TextUtils.isEmpty(unit) ? "" : unit).append(bonus).toString();
			}
			return text;
		}
	}

	/**
	 * Packs the four arguments into the request's index, count, total and level fields, in that
	 * order, and sends it.
	 */
	public void sendRoomCommand(int pid, int btype, int id, int seq) {
		
		EventRoomStatsRes cEventVideoRoomCommonRequest = new EventRoomStatsRes();
		cEventVideoRoomCommonRequest.index = pid;
		cEventVideoRoomCommonRequest.count = btype;
		cEventVideoRoomCommonRequest.total = id;
		cEventVideoRoomCommonRequest.level = seq;
		RequestMgr.getInstance().sendEvent(cEventVideoRoomCommonRequest);
	}

	/**
	 * Same mapping for the first three arguments, but the two ids go to startTime and endTime and
	 * roll goes to state; level is left at its default.
	 */
	public void sendRoomCommandWithIds(int pid, int btype, int id, long dwPstid,
			long idata,int roll) {

		EventRoomStatsRes cEventVideoRoomCommonRequest = new EventRoomStatsRes();
		cEventVideoRoomCommonRequest.index = pid;
		cEventVideoRoomCommonRequest.count = btype;
		cEventVideoRoomCommonRequest.total = id;
		cEventVideoRoomCommonRequest.startTime = dwPstid;
		cEventVideoRoomCommonRequest.endTime = idata;
		cEventVideoRoomCommonRequest.state=roll;
		RequestMgr.getInstance().sendEvent(cEventVideoRoomCommonRequest);

	}

	private void handleEnterRoomVidCdnInfo(CEventEnterRoomVidCDNInfo msg) {
		// Stale or out-of-order CDN messages are rejected before any state changes, so the player
		// only ever sees the message for the current offset.
		if (msg.offset != boxRefreshCount) {
			Logger2.info("VideoModule", "(handleEnterRoomVidCDNInfo) : last offset :"
					+ boxRefreshCount + " msg.offset:" + msg.offset);
			return;
		} else
			Logger2.debug("VideoModule", "(handleEnterRoomVidCDNInfo) : offset  check ok :"
					+ boxRefreshCount);

		// Copies are taken into separate objects before and after the config update, so
		// updateLiveStatus compares two independent snapshots.
		RoomLiveStatus oldState = new RoomLiveStatus();
		roomState.copyInfoTo(oldState);

		roomState.config.anchorPstid = msg.anchorPstid;
		roomState.config.startTime = msg.liveStartTime;
		roomState.config.vid = msg.vid;
		roomState.config.extraVid = msg.extraVid;

		RoomLiveStatus newState = new RoomLiveStatus();
		roomState.copyInfoTo(newState);
		updateLiveStatus(oldState, newState);
		// The player is notified last, after roomState already holds the new vid and start time.
		videoPlayer.onCdnInfoMessage(msg);
	}

	public void handleRoomTip(EventRoomTip msg) {
		// Tags are encoded in both names before they go into chat text, so markup in a player name
		// is shown as literal text.
		msg.title=ChatItemTextView.encodeTags(msg.title);
		msg.content=ChatItemTextView.encodeTags(msg.content);
		String operator = msg.title;
		String victim =msg.content;
		// Only kick operations produce a chat line. The level picks the badge: 3 gives a
		// mobile-admin badge, 2 the anchor's, 1 an admin's, and any other level gives no badge.
		if (msg.type == AdminOperationType.AOT_KICK.swigValue()) {
			String badgeHead = "";
			if (msg.level == 3) {
				badgeHead = VideoRoomChatMsg.buildRoleBadge(
						RoomPlayerType.PRT_MobileAdmin.ordinal(), 0, true);
			} else if (msg.level == 2) {
				badgeHead = VideoRoomChatMsg.buildRoleBadge(
						RoomPlayerType.RPT_anchor.ordinal(), 0, false);
			} else if (msg.level == 1) {
				badgeHead = VideoRoomChatMsg.buildRoleBadge(
						RoomPlayerType.RPT_admin.ordinal(), 0, false);
			}
			addSystemChatMsg(badgeHead + operator + " 将 " + victim + "请出直播间");

			if (roomView != null) {
				roomView.onPlayerPutOut();
			}
		}
	}

	public void showAlert(String title , String alert, String extra , String jump_url) {
		// Logged at error level so the alert contents show up in the log alongside failures.
		Logger2.error("VideoModule"," msg.m_title:"+title+" msg.m_description"+alert+" m_close_description"+extra);
		if (roomView != null) {
			roomView.setFields(title, alert,extra,jump_url);
		}
	}

	@Override
	public String getAnchorPosingUrl() {
		return roomName;
	}

	private void handleAnchorPosingUrl(AnchorPosingUrlEvent roomsTime){
		// The event is always kept in boxConfig, but roomName and the view change only while a
		// view is attached.
		boxConfig = roomsTime;
		if (roomView != null) {
			Logger2.debug("VideoModule","HandleAnchorPosingUrl:  "+"主播摆拍信息："+ roomsTime.toString());
			roomName = roomsTime.largeAnchorPosingUrl;
			roomView.setAnchorPosingUrl(boxConfig);
		}
	}

	private void handleAnchorStatus(EventTimerInfo roomsTime){
		// Applies only to status events whose startTime equals the local character id, and only
		// while a view is attached.
		if(videoCharInfo.charId == roomsTime.startTime && roomView != null){
			roomView.setMobileAdmin(roomsTime.isRunning);
		}
	}

	private void handleAdminList(EventIdListRequest idData){
		// Reuses the existing list so any holder of that reference sees the new contents; the
		// first list is adopted by reference.
		if (idList!=null){
			idList.clear();
			idList.addAll( idData.idList);
		}else
			idList = idData.idList;
		// Admin status is recomputed against the fresh list right after it is replaced.
		isAdmin = isAdminUser(videoCharInfo.charId);
	}

	@Override
	public boolean isAdminUser(long uin) {
		boolean isAdmin = false;
		if (idList != null) {
			if (idList != null) {
				for (int i = 0; i < idList.size(); i++) {
					if (idList.get(i) == uin) {
						isAdmin = true;
					}
				}
			}
		}
		return isAdmin;
	}

	private void handleChatBanRes(RoomSettingsEvent response) {
		// The ban response signals the not-in-room code through its roomId field; with the
		// player an admin, the list is refreshed.
		if (response.roomId == PlayerBaseCardView.notInRoomErrorCode && isSelfAdmin()) {
			Logger2.debug("VideoModule", "(handleCEventVideoRoomChatBanRes) : not in room.. refresh player list..");
			if (roomView != null)
				roomView.refreshOnlinePlayers(false);
		}
		// The response always goes to RequestMgr, whatever the branch above did.
		RequestMgr.getInstance().receiveResponse(response, response);
	}

	private void handleKickPlayerRes(RoomPairEvent response) {
		// The kick response uses its result field for the same not-in-room check and refresh.
		if (response.result == PlayerBaseCardView.notInRoomErrorCode && isSelfAdmin()) {
			Logger2.debug("VideoModule", "(handleCEventVideoRoomKickPlayerRes) : not in room.. refresh player list..");
			if (roomView != null)
				roomView.refreshOnlinePlayers(false);
		}
		RequestMgr.getInstance().receiveResponse(response, response);
	}

	private void handleMobileAdminAppointment(EventRoomSettings res) {
		res.name=ChatItemTextView.encodeTags(res.name);
		String badge;
		// Enabled means appointed, which gives a mobile-admin badge; otherwise the badge is an
		// audience one, both at the event's level.
		if(res.enabled)
		{
			badge = VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(),res.level,true);
		}
		else
			badge = VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.RPT_audience.ordinal(),res.level,false);
		String nameBadge = "" + badge ;
		// Each direction reports its own stats event before posting its chat line.
		if(res.enabled){
			EventIds.reportEvent("room_mobile_manager_appointment",null,true);
			addSystemChatMsg(badge + res.name + " 被主播任命为本房间移动端管理员");
		}else{
			EventIds.reportEvent("room_mobile_manager_unappoint",null,true);
			addSystemChatMsg(badge + res.name + " 被主播解除本房间移动端管理员职位");
		}
	}

	private void handleWillExpireNotice(WillExpireStatusRes response) {
		Logger2.debug("VideoModule", "CEventQueryWillExpireNoticeStatusRes: "+response.toString());
		// Logged, then handed to RequestMgr like the other request responses.
		RequestMgr.getInstance().receiveResponse(response, response);
	}

	private void handleAnchorInfoAfterEnterRoom(VideoAnchorInfoAfterEnterRoomRes anchorInfo) {
		Logger2.debug("HandleCEventVideoAnchorInfoAfterEnterRoomRes",
				"HandleCEventVideoAnchorInfoAfterEnterRoomRes receive");
		// Stored only for later reads; nothing is forwarded here.
		this.anchorInfoAfterEnterRoom = anchorInfo;
	}

	public void handleCommonActivityInfoBegin(CEventRoomGiftNotify response) {
		Logger2.info("VideoModule", "CommonActivity handleCEventCommonActivityInfoBegin true msg.m_gift_id:"+response.giftId+"---m_max_send_num:"+response.maxSendNum);
		// currentActivity must already exist; the event fills it, shows GiftModule and refreshes the
		// view, but only when it is this room's.
		if(response.roomId==roomId){
			currentActivity.setFinished(true);
			currentActivity.setTimestamp(response.playerId);
			currentActivity.setMode(response.maxSendNum);
			currentActivity.setPriority(response.giftId);
			currentActivity.setTitle(response.name);
			ModuleManager.getInstance().getModule(GiftModule.class).show();
			if (roomView != null) {
				roomView.onCommonActivityBegin(currentActivity);
			}
		}
	}

	public void handleCommonActivityInfoEnd(EventRoomStatusReq response) {
		Logger2.info("VideoModule", "CommonActivity handleCEventCommonActivityInfoEnd false");
		// Ending needs no id check: any end event clears the activity.
		endCommonActivity();
	}

	@Override public void endCommonActivity() {
		// Reverses the begin handler: it clears the finished flag, hides GiftModule and pushes the
		// room to the view.
		currentActivity.setFinished(false);
		ModuleManager.getInstance().getModule(GiftModule.class).hide();
		if (roomView != null) {
			roomView.onCommonActivityEnd(currentActivity);
		}
	}

	public void handleCommonActivityInfoRefresh(EventRoomDetailReq response) {
		Logger2.info("VideoModule", "CommonActivity handleCEventCommonActivityInfoRefresh true msg.m_gift_id:"+response.type+"---m_max_send_num:"+response.flag);
		// Same id check as the begin handler, but the data goes to GiftModule.setAnchorData and
		// the view's setAccount instead of showing the module.
		if(response.roomId == roomId){
			currentActivity.setFinished(true);
			currentActivity.setTimestamp(response.anchorId);
			currentActivity.setMode(response.flag);
			currentActivity.setPriority(response.type);
			currentActivity.setTitle(response.anchorName);
			ModuleManager.getInstance().getModule(GiftModule.class).setAnchorData(currentActivity);
			if (roomView != null) {
				roomView.setAccount(currentActivity);
			}
		}
	}

	public void handleRoomMemberList(IdSetEvent idSet) {
		// The ids are copied into a fresh list before refreshRoomMembers receives them.
		ArrayList<Long> members = new ArrayList<Long>(idSet.ids);
		if (members != null) {
			refreshRoomMembers(true, members);
		}
	}

	private void handleCommonActivityRefresh(EventFlags41402 msg) {
		if(msg==null){
			Logger2.info("VideoModule", "CommonActivity handleCEventRefreshCommonActivityData  msg == null");
			return;
		}
		Logger2.info("VideoModule", "CommonActivity handleCEventRefreshCommonActivityData  msg.m_is_level_up:"+msg.enabled+" msg.m_activity_id:"+msg.first+" msg.m_anchor_rank:"+msg.second+" msg.m_pannel_level:"+msg.fourth+" msg.m_recv_gift_count:"+msg.third+" m_room_id:"+roomId);
		// The event's third value goes to position and its fourth to queueSize, and the fourth is
		// also the level shown in the toast.
		currentActivity.setActive(msg.enabled);
		currentActivity.setIndex(msg.first);
		currentActivity.setCapacity(msg.second);
		currentActivity.setQueueSize(msg.fourth);
		currentActivity.setPosition(msg.third);
		ModuleManager.getInstance().getModule(BottomView.class).setAnchorData(currentActivity);
		boolean show = msg.enabled;
		int level = msg.fourth;
		if(show){
			// Returning here also skips the view update below, although BottomView has already
			// been updated.
			if(roomId==0 || currentAnchor ==null){
				Logger2.info("VideoModule", "CommonActivity handleCEventRefreshCommonActivityData m_room_id:"+roomId+" m_current_anchor: "+currentAnchor);
				return;
			}
			// The fixed text is 13 characters. Name "ABC" at level 5 gives 17 and a normal toast;
			// a 5-character name at level 10 gives 20, which is over 18 and passes true.
			String nick = "恭喜主播【"+currentAnchor.getNickName()+"】本次活动升到"+level+"级";
			if(nick.length()>18){
				SystemNotifier.showLargeToast(context, nick, true);
			}else{
				SystemNotifier.showLargeToast(context, nick, false);
			}
		}
		if (roomView != null) {
			roomView.setAccount(currentActivity);
		}
	}

	private void handleOnlinePlayerListInterval(OnlinePlayerListRefreshIntervalEvent response) {
		Logger2.info("VideoModule", "(handleCEventGetOnlinePlayerListRefreshInterval) msg.m_interval : " + response.interval);
		// Zero or negative intervals are ignored, so the last positive value stays in force.
		if (response.interval > 0)
			autoRefreshSeconds = response.interval;
	}

	private void handlePasswordBoxTime(EventNotifyPlayerSecretHeatBox roomsTime) {
		// Both values are stored even with no view, so the countdown can be read later.
		countdownSecondsBase = roomsTime.lastSeconds;
		anchorId = roomsTime.endTime;
		if (roomView != null) {
			roomView.setSecretBoxCountdown(countdownSecondsBase, anchorId);
			Logger2.debug("VideoModule", "密令宝箱时间"+roomsTime.toString());
		}
	}
	private void handleAnchorPassword(EventNotifyAnchorSecretCode bottomBarData) {
		if (roomView != null) {
			// The code is only shown, never stored; with no view attached it is lost.
			roomView.setSecretCode(bottomBarData.secretCode);
			Logger2.debug("VideoModule", "收到主播的密令"+"主播密令"+bottomBarData.secretCode);
		}
	}
	private void handleBarrageSwitch(SwitchBarrageBroadcastEvent bottomBarData) {
		// The switch state and event are kept regardless of the view, and then forwarded when a
		// view exists.
		barrageEnabled = bottomBarData.enabled;
		switchBarrageEvent = bottomBarData;
		if (roomView != null) {
			Logger2.debug("VideoModule","CEventSwitchBarrageBroadcast:  "+bottomBarData.name+ bottomBarData.enabled);
			roomView.setNotice(switchBarrageEvent);
		}
	}

	private void handleBarragePrice(CEventRoomIdNotify bottomBarData) {
		// Unlike most handlers, this one stores nothing without a view.
		if (roomView != null) {
			Logger2.debug("VideoModule","HandleBarragePrice:  "+bottomBarData.roomId);
			liveStatus = bottomBarData.roomId;
			boxModel = bottomBarData;
			roomView.onBarragePrice(boxModel);
		}
	}

	private void handleHeatDiff(EventNotifySecretHeatBoxInfo bottomBarData) {
		// Stored first so the latest heat difference is available even with no view.
		heatDiffInfo = bottomBarData;
		if (roomView != null) {
			roomView.onHeatDiffInfo(heatDiffInfo);
			Logger2.debug("VideoModule","热度差额"+heatDiffInfo.toString());
		}
	}

	private void handleLuckyStickReward(EventLuckyStickInfo msg) {
		if (msg != null) {
			// For a type matching neither stick kind, the entry still gets added, with no name
			// set.
			pageIndex++;
			RoomData roomData3 = new RoomData();
			if(msg.type==EventLuckyStickInfo.LuckyStickType.EBLT_LUCKYSTICK.ordinal()){
				roomData3.setName("恭喜您在本次福签爆奖中获得：");
			}else if(msg.type==EventLuckyStickInfo.LuckyStickType.EBLT_FAIRYSTICK.ordinal()){
				roomData3.setName("恭喜您在本次仙女棒爆奖中获得：");
			}
			ArrayList<RewardBasicItem> members = new ArrayList<RewardBasicItem>();
			// The stick's type, channel and parameters become the entry's single reward item,
			// which goes through applyRewardConfig before the entry is stored.
			RewardBasicItem item = new RewardBasicItem();
			item.type = msg.stick.type;
			item.channel = msg.stick.channel;
			item.para1 = msg.stick.para1;
			item.para2 = msg.stick.para2;
			item.para3 = msg.stick.para3;
			members.add(item);
			roomData3.setMembers(members);
			applyRewardConfig(members);
			roomData3.setValid(true);
			addRoomData(roomData3);

			// The view is told after each reward entry is added.
			if (roomView != null)
				roomView.onRewardsAdded();
		}
	}

	private void handleActivityBoxOpen(BoxOpenEvent msg) {
		if (msg != null) {
			pageIndex++;
			RoomData roomData3 = new RoomData();
			// The cost field selects the title; opened-box and rocket titles include the count
			// from reward.
			if(msg.cost==BoxOpenEvent.OpenState.ALSS_ACTOPEN.ordinal()){
				roomData3.setName("周年庆活动开始啦，恭喜您获得：");
			}else if(msg.cost==BoxOpenEvent.OpenState.ALSS_OPENBOX.ordinal()){
				roomData3.setName("房间成功开启"+msg.reward+"个热度宝箱，恭喜您获得：");
			}else if(msg.cost==BoxOpenEvent.OpenState.ALSS_ROCKET.ordinal()){
				roomData3.setName("房间收到"+msg.reward+"个梦幻火箭，恭喜您获得：");
			}
			ArrayList<RewardBasicItem> members = new ArrayList<RewardBasicItem>();
			RewardBasicItem item = new RewardBasicItem();
			// The single item is flagged signed and special and carries the reward count in para3.
			item.signed = true;
			item.setSpecial(true);
			item.para3 = msg.reward;
			members.add(item);
			roomData3.setMembers(members);
			roomData3.setPending(true);
			addRoomData(roomData3);
			if (roomView != null)
				roomView.onRewardsAdded();
		}
	}

	public void handleHeatBoxGift(ArrayList<RewardBasicItem> msg,boolean isSingle, RoomData roomData) {
		Logger2.debug("VideoModule", "收到热度宝箱送礼礼物");
		pageIndex++;
		RoomData roomData3 = new RoomData();
		if(isSingle) {
			// The anchor's nickname opens the title, so getAnchorInfo must return an anchor here.
			roomData3.setName(getAnchorInfo().getNickName() + "补发热度宝箱福利！恭喜您获得：");
		}else {
			roomData3.setName(getAnchorInfo().getNickName() + "开启热度宝箱！恭喜您获得：");
		}
		// A knife-king reward carries only its own subtitle; otherwise the member, title, room,
		// lock and level data are copied from the given roomData.
		if (roomData.isOpen()) {
			Logger2.debug("VideoModule", "收到补刀王的礼物");
			roomData3.setOpen(true);
			roomData3.setPassword("补刀王奖励！恭喜您获得：");
		} else {
			roomData3.setMemberNames(roomData.getMemberNames());
			roomData3.setTitle(roomData.getTitle());
			roomData3.setRoomId(roomData.getRoomId());
			roomData3.setMemberIds(roomData.getMemberIds());
			roomData3.setLocked(roomData.isLocked());
			roomData3.setLevels(roomData.getLevels());
			// A non-empty title marks a secret box and sets ready; a normal heat box leaves ready
			// false.
			if(!TextUtils.isEmpty(roomData3.getTitle())) {
				Logger2.debug("VideoModule", "是私密宝箱礼物");
				roomData3.setReady(true);
			}else{
				Logger2.debug("VideoModule", "是普通热度宝箱礼物");
				roomData3.setReady(false);
			}
		}
		roomData3.setMembers(msg);
		roomData3.setStarted(false);
		// Null or empty reward lists are only logged; the entry is still added with that list.
		if(msg == null || msg.size() == 0) {
			Logger2.debug("VideoModule", "handleAnchorTipListForVideoTreasureBoxRewardNewRole rewardBaseItemList is null:---isBatch:"+isSingle);
		}else {
			Logger2.debug("VideoModule", "handleAnchorTipListForVideoTreasureBoxRewardNewRole rewardBaseItemList is not null:---isBatch:"+isSingle);
		}
		addRoomData(roomData3);
	}

	public void onLotteryReward(ArrayList<RewardBasicItem> msg) {
		Logger2.debug("VideoModule", "onNotifyLotteryReward");
		pageIndex++;
		RoomData roomData3 = new RoomData();
		roomData3.setName("恭喜你通过幸运转盘获得：");
		roomData3.setMembers(msg);
		roomData3.setStarted(false);
		addRoomData(roomData3);
	}

	public void onRocketBoxReward(ArrayList<RewardBasicItem> msg, boolean isSingle) {
		Logger2.debug("VideoModule", "onNotifyRocketBoxReward:isGame:"+isSingle);
		pageIndex++;
		RoomData roomData3 = new RoomData();
		roomData3.setName(getAnchorInfo().getNickName()+"开启梦幻宝箱！恭喜您获得：");
		roomData3.setMembers(msg);
		// Only rocket box entries set the selected flag.
		roomData3.setSelected(true);
		roomData3.setStarted(false);
		addRoomData(roomData3);
	}

	public void addRoomData(RoomData roomData) {
		// Once the list holds 99 entries, the oldest is removed before each add, so the size stays
		// at 99: 98 entries grow to 99, and 99 go to 98 then back to 99.
		if (this.roomList.size() > 98) {
			this.roomList.remove(0);
			this.roomList.add(roomData);
		} else {
			this.roomList.add(roomData);
		}
	}

	// ---- merged from VideoModule.13.java ----
	/*
	 * Applies server events for the current video room to local state and passes the results on to the
	 * view, listeners, video player and chat. Each private handler takes one event object, returns
	 * early on null, and often drops events whose room id differs from roomId. The live-status
	 * handlers share roomState: they snapshot the old status, replace roomState.config, then compare
	 * old with new to pick the render state and fire updates. The gift-pool handlers keep
	 * giftPoolHeight and treasureBoxes in step with the server. The ban and chat handlers build system
	 * chat text with role badges and escaped names, and they update the chat-ban pair sets and the
	 * free message counters.
	 */
	/**
	 * VideoModule 用于管理视频房间的逻辑
	 */

    /**
     * Set to true by the first popularity-info event; no code in this class sets it back to false.
     */
    private boolean isBoxEnabled;
    private int guardLevel2;
    /**
     * Holds the wealthLevel of the most recent notifyVipEnterRoom call; getUserLevel returns it.
     */
    private int userLevel;
    /**
     * Its getState() is passed to refreshGiftPoolBoxes by both the open-box handler and the
     * box-info handler.
     */
    private RefState configModel = new RefState();
    private boolean reportViewVisible;
    /**
     * Box list whose statuses are recomputed in place on each height change, so it must be
     * non-null when a matching height-change event arrives.
     */
    private ArrayList<VideoRoomTreasureBoxData> treasureBoxes = new ArrayList<>();
    private static final int STATE_PAUSED = 3;
    private TimedStatus anchorInfo;

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnResultListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Reads the old split-screen info before config.splitScreenInfo is overwritten, so
     * updateSplitScreenStatus receives both the previous and the new value. A null result changes
     * nothing.
     */
    private void onCurrentAnchor(EventDataWrapper initResult) {
        if (initResult != null) {
            SplitScreenInfo oldSplitScreenInfo = getLiveDetailAzure();
            roomState.config.splitScreenInfo = initResult.splitScreenInfo;
            updateSplitScreenStatus(oldSplitScreenInfo, initResult.splitScreenInfo);
        }
    }

    private void onRefreshAnchorDetail(LiveDetailEvent liveDetail) {

        Logger2.debug("VideoModule",
                "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) !current_vertical: " + liveDetail.detail.vertical);

        Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) : current m_room_id:" + roomId);
        // With roomId 0 the event is ignored completely, leaving mode, the flags and config as
        // they were.
        if (roomId == 0 || liveDetail == null) {
            return;
        }

        // The fields are stored before notifying, so the view and the listener see the same values
        // the module now holds.
        this.mode = liveDetail.detail.mode;
        this.flagDJ = liveDetail.detail.vertical;
        this.anchorFlag = liveDetail.detail.anchorFlag;
        if (roomView != null) {
            roomView.onLiveModeChanged(mode,flagDJ);
        }

        if (floatWindowShowing && floatWindowListener != null) {
            floatWindowListener.onStateChanged(mode,flagDJ);
        }

        // Live status, split-screen info and ids are captured here, before config is replaced, and
        // again after it. This gives the old/new pairs that the change checks below compare.
        RoomLiveStatus oldLiveStatus = new RoomLiveStatus();
        roomState.copyInfoTo(oldLiveStatus);
        SplitScreenInfo oldSplitScreenInfo = getLiveDetailAzure();
        IdHolder oldIds = new IdHolder();
        roomState.fillStatus(oldIds);
        roomState.config = liveDetail.detail;
        Logger2.info("VideoModule", "HandleCEventVideoRoomRefreshCurrentAnchorDetail---mCVideoRoomClient.m_live_detail    ",
                roomState.config.toString());

        RoomLiveStatus newLiveStatus = new RoomLiveStatus();
        roomState.copyInfoTo(newLiveStatus);
        SplitScreenInfo newSplitScreenInfo = getLiveDetailAzure();
        IdHolder newIds = new IdHolder();
        roomState.fillStatus(newIds);

        // Runs on every accepted detail refresh, whether or not the live status changed.
        refreshAnchorInfo();

        Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) : old_status:" + oldLiveStatus);
        Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) : new_status:" + newLiveStatus);

        // The render state and nest stats change only when the live status differs. A zero liveId
        // selects VRS_OPEN and any other value selects VRS_LIVE.
        if (!oldLiveStatus.isSameStatus(newLiveStatus)) {

            if (roomState.config.liveId == 0L) {
                setRenderState(VideoRenderState.VRS_OPEN);
            } else {
                setRenderState(VideoRenderState.VRS_LIVE);
            }

            this.applyNestStats(getDefaultResult(roomState.owner));
            updateLiveStatus(oldLiveStatus, newLiveStatus);
        }

        // The deputy-mic and split-screen updates run on every refresh regardless of the status
        // check; each compares its own old and new snapshot.
        updateDeputyMicLiveStatus(oldIds, newIds);
        updateSplitScreenStatus(oldSplitScreenInfo, newSplitScreenInfo);
    }

    private void onLiveStop(LiveStopNotify liveStop) {

        // Clears the live detail to a fresh RoomLiveStatusDetail and switches to the open render
        // state. It then stops watching and clears the current vid on the player, and finally
        // clears flagY.
        Logger2.debug("VideoModule", "HandleCEventVideoRoomNotifyLiveStop:"+liveStop +roomState.config.vertical);
        if (liveStop != null) {
            roomState.config = new RoomLiveStatusDetail();
            setRenderState(VideoRenderState.VRS_OPEN);
            refreshAnchorInfo();
            this.applyNestStats(getDefaultResult(roomState.owner));
            Logger2.info("VideoModule", "HandleCEventVideoRoomNotifyLiveStop---mCVideoRoomClient.m_live_detail     ",
                    roomState.config.toString());
            videoPlayer.stopWatchLive(true);
            videoPlayer.clearCurrentVid();

            if (roomState.flagY) {
                roomState.flagY = false;
            }
        }
    }

    /**
     * Unlike the detail handler, this builds a new config holding only liveId, startTime and
     * status from the notification. All other detail fields keep the constructor defaults of
     * RoomLiveStatusDetail.
     */
    private void onRefreshLiveStatus(RefreshLiveStatusNotify refreshLiveStatus) {
        Logger2.debug("VideoModule", "HandleCEventVideoRoomRefreshLiveStatus:"+refreshLiveStatus);
        if (refreshLiveStatus != null) {
            RoomLiveStatus old_status = new RoomLiveStatus();
            roomState.copyInfoTo(old_status);
            Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshLiveStatus) : old_status:" + old_status);
            Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshLiveStatus) : msg.m_live_status:" + refreshLiveStatus.liveStatus);
            // Nothing in config is touched when the incoming status matches the current one. The
            // same zero-liveId rule picks VRS_OPEN or VRS_LIVE.
            if (!old_status.isSameStatus(refreshLiveStatus.liveStatus)) {
                roomState.config = new RoomLiveStatusDetail();
                roomState.config.liveId = refreshLiveStatus.liveStatus.liveId;
                roomState.config.startTime = refreshLiveStatus.liveStatus.startTime;
                roomState.config.status = refreshLiveStatus.liveStatus.status;
                if (roomState.config.liveId == 0L) {
                    setRenderState(VideoRenderState.VRS_OPEN);
                } else {
                    setRenderState(VideoRenderState.VRS_LIVE);
                }

                refreshAnchorInfo();
                this.applyNestStats(getDefaultResult(roomState.owner));
                Logger2.info("VideoModule",
                        "HandleCEventVideoRoomRefreshLiveStatus---mCVideoRoomClient.m_live_detail    ",
                        roomState.config.toString());
                updateLiveStatus(old_status, refreshLiveStatus.liveStatus);
            }

            //更新分屏信息
            SplitScreenInfo oldSplitScreenInfo = getLiveDetailAzure();
            // The split-screen check runs whether or not the status changed. It compares against
            // what getLiveDetailAzure returns after any config replacement above, and writes and
            // announces only on a difference.
            if (!oldSplitScreenInfo.isSameAs(refreshLiveStatus.splitScreenInfo)) {
                roomState.config.splitScreenInfo = refreshLiveStatus.splitScreenInfo;
                updateSplitScreenStatus(oldSplitScreenInfo, refreshLiveStatus.splitScreenInfo);
            }

        }
    }

    /**
     * aSwitch is cleared and bSwitch is set only when both enabled and confirmed are true; any
     * other combination leaves them unchanged. The two flags then go to setLiveState and to the
     * view in every case.
     */
    private void onAdminState(EventSwitchFlags adminSwitch) {

        if (adminSwitch != null) {
            if (adminSwitch.enabled) {
                if (adminSwitch.confirmed) {
                    aSwitch = false;
                    bSwitch = true;
                }
            }

            setLiveState(adminSwitch.enabled, adminSwitch.confirmed);

            if (roomView != null) {
                roomView.setEnabledPair(adminSwitch.enabled, adminSwitch.confirmed);
            }

        }
    }

    /**
     * Hands the event to RequestMgr as both arguments of receiveResponse; the module's own state
     * is not changed.
     */
    private void dispatchEventA(ChatEventA chatEventA) {

        RequestMgr.getInstance().receiveResponse(chatEventA, chatEventA);

    }

    /**
     * Same routing as dispatchEventA, for exit-request results.
     */
    private void dispatchChatEvent(EventRoomExitReq chatEvent) {

        RequestMgr.getInstance().receiveResponse(chatEvent, chatEvent);

    }

    private void onHonorMemberList(HonorMemberListRes retMsg) {
        Logger2.debug("VideoModule", "CEventHonorMemberList:   " + retMsg.toString());
        // Passes the error code, room id and member list to the placeholder chat message with a
        // normal result type.
        if (retMsg != null){
            addSystemChatMsg2Placeholder(VideoResultType.VREST_Normal, retMsg.errorCode, retMsg.roomId, retMsg.memberList);
        }
    }

    /**
     * Copies the anchor fields into a new AnchorData and sends it to refreshAnchorData.
     */
    private void onAnchorNestData(CEventAnchorNestRefreshAnchorData cEventAnchorNestRefreshAnchorData) {

        if (cEventAnchorNestRefreshAnchorData != null) {
            AnchorData msg = new AnchorData();
            msg.anchorId = cEventAnchorNestRefreshAnchorData.anchor.anchorId;
            msg.roomId = cEventAnchorNestRefreshAnchorData.anchor.anchorId;
            msg.name = cEventAnchorNestRefreshAnchorData.anchor.name;
            msg.level = cEventAnchorNestRefreshAnchorData.anchor.level;
            msg.exp = cEventAnchorNestRefreshAnchorData.anchor.exp;
            msg.rank = cEventAnchorNestRefreshAnchorData.rank;
            msg.popularity = cEventAnchorNestRefreshAnchorData.popularity;
            msg.fansCount = cEventAnchorNestRefreshAnchorData.fansCount;
            msg.followCount = cEventAnchorNestRefreshAnchorData.followCount;
            msg.zone = cEventAnchorNestRefreshAnchorData.anchor.zone;
            msg.guideRead = cEventAnchorNestRefreshAnchorData.anchor.guideRead;
            msg.vipLevel = cEventAnchorNestRefreshAnchorData.anchor.vipLevel;
            // hasLuckyDraw is true when luckyDraw.round is 0 or more: round -1 gives false, while
            // round 0 gives true.
            msg.hasLuckyDraw = false;
            if (cEventAnchorNestRefreshAnchorData.anchor.luckyDraw.round >= 0) {
                msg.hasLuckyDraw = true;
            }

            msg.taskState = cEventAnchorNestRefreshAnchorData.taskState;
            msg.luckyDrawRound = cEventAnchorNestRefreshAnchorData.anchor.luckyDraw.round;
            msg.dailyExp = cEventAnchorNestRefreshAnchorData.dailyExp;
            msg.totalExp = cEventAnchorNestRefreshAnchorData.totalExp;
            msg.giftCount = cEventAnchorNestRefreshAnchorData.giftCount;
            msg.giftExp = cEventAnchorNestRefreshAnchorData.giftExp;
            msg.giftLevel = cEventAnchorNestRefreshAnchorData.giftLevel;
            msg.luckyDrawRestExpToday = cEventAnchorNestRefreshAnchorData.luckyDrawRestExpToday;

            Logger2.debug("AnchorNestClient.CEventAnchorNestRefreshAnchorData m_lucky_draw_rest_exp_today:",
                    "" + cEventAnchorNestRefreshAnchorData.luckyDrawRestExpToday);

            // Share URLs are filled only when roomId is nonzero. refreshAnchorData runs either
            // way, so with 0 both URL fields keep their AnchorData defaults.
            if (msg.roomId != 0L) {
                fillLuckyDrawData(msg);
                fillLuckyDrawRest(msg);
            }
            refreshAnchorData(msg);
        }

    }

    /**
     * This method and fillLuckyDrawRest both call getShareUrl(roomId), so shareUrl and
     * restShareUrl receive the same value.
     */
    private void fillLuckyDrawData(AnchorData msg) {
        msg.shareUrl = getShareUrl(msg.roomId);
    }

    private void fillLuckyDrawRest(AnchorData msg) {

        msg.restShareUrl = getShareUrl(msg.roomId);
    }

    private void onAnchorNestPopularityInfo
            (CEventAnchorNestRefreshPopularityInfo cEventAnchorNestRefreshPopularityInfo) {

        Logger2.debug("VideoModule",
                "CEventAnchorNestRefreshPopularityInfo:   " + cEventAnchorNestRefreshPopularityInfo.toString());
        if (cEventAnchorNestRefreshPopularityInfo != null) {

            // Marks boxes as enabled, then copies count, level, sequence and the start and end
            // times into a NestStats. That goes to applyNestStats, the same sink the live-status
            // handlers feed with getDefaultResult(owner).
            if (!isBoxEnabled) {
                isBoxEnabled = true;
            }
            NestStats nestStats = new NestStats();
            nestStats.setCount(cEventAnchorNestRefreshPopularityInfo.count);
            nestStats.setLevel(cEventAnchorNestRefreshPopularityInfo.level);
            nestStats.setStartTime(cEventAnchorNestRefreshPopularityInfo.startTime);
            nestStats.setSequence(cEventAnchorNestRefreshPopularityInfo.sequence);
            nestStats.setEndTime(cEventAnchorNestRefreshPopularityInfo.endTime);
            applyNestStats(nestStats);
        }
    }

    private void onOpenGiftPoolBox(OpenGiftPoolBoxEvent openBoxRes) {
        Logger2.debug("VideoModule",
                "RefreshGiftPoolHeight:   CEventVideoOpenGiftPoolBoxRes:    " + openBoxRes.toString());
        // Only results for the current room are used. giftPoolHeight is updated from curHeight
        // before the result code is examined, so a failing result still moves the stored height.
        if (openBoxRes != null && roomId == openBoxRes.roomId) {
            giftPoolHeight = openBoxRes.curHeight;
            VideoBoxErrorCode code = VideoBoxErrorCode.swigToEnum(openBoxRes.resultCode);
            Logger2.debug("VideoModule", "OpenGiftPoolBox:   resultCode:    " + code);
            if (code == VideoBoxErrorCode.OVBEC_Success || code == VideoBoxErrorCode.OVBEC_SecretBox
                    || code == VideoBoxErrorCode.OVBEC_BoxFreezeState && openBoxRes.boxList != null) {
                refreshGiftPoolBoxes(openBoxRes.boxList, openBoxRes.curHeight, configModel.getState(),
                        openBoxRes.resultCode, openBoxRes.roomId);
            }
        }
    }

    /**
     * Updates the stored height, reports the current and max height, then recomputes every box
     * status against the new height.
     */
    private void onGiftPoolHeightChange(GiftPoolHeightChangeEvent heightChange) {
        if (heightChange != null) {
            Logger2.debug("VideoModule",
                    "RefreshGiftPoolHeight:   CEventVideoGiftPoolHeightChange:    " + heightChange.toString());
            if (roomId == heightChange.roomId) {
                giftPoolHeight = heightChange.curHeight;
                updateGiftPoolHeight(heightChange.curHeight, heightChange.maxHeight);
                // 根据已开启的箱子和当前高度刷新每个箱子的状态
                for (int i = 0; i < treasureBoxes.size(); i++) {
                    VideoRoomTreasureBoxData box = treasureBoxes.get(i);
                    // Each box starts as CannotOpen and becomes Opened if its index is in
                    // openedBoxIds. Otherwise it becomes CanOpen when requiredCount <=
                    // giftPoolHeight. Example: at height 500, an unopened box needing 300 is
                    // CanOpen and one needing 800 stays CannotOpen.
                    box.status = VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
                    for (Integer openedBoxId : heightChange.openedBoxIds) {
                        int intValue = openedBoxId;
                        if (box.index == intValue) {
                            box.status = VideoRoomTreasureBoxStatus.VRTBS_Opened;
                        }
                    }
                    if (box.status != VideoRoomTreasureBoxStatus.VRTBS_Opened) {
                        if (box.requiredCount <= giftPoolHeight) {
                            box.status = VideoRoomTreasureBoxStatus.VRTBS_CanOpen;
                        } else {
                            box.status = VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
                        }
                    }
                    // Writes the same object back at index i; the list keeps its size and order.
                    treasureBoxes.set(i, box);
                }
                // The full updated list is sent with a normal result type, code 0 and the event's
                // room id.
                notifyTreasureBoxStatus(VideoResultType.VREST_Normal, 0, heightChange.roomId, treasureBoxes);
            }
        }
    }

    private void onGetGiftPoolBoxInfo(GetGiftPoolBoxInfoEvent boxInfo) {
        if (boxInfo != null) {
            Logger2.debug("VideoModule",
                    "RefreshGiftPoolHeight:   CEventVideoGetGiftPoolBoxInfoRes:    " + boxInfo.toString());
            // For the current room only: stores the height, reports the height and max, then
            // rebuilds the boxes from the server's box list, the configModel state and the result
            // code.
            if (roomId == boxInfo.roomId) {
                giftPoolHeight = boxInfo.curHeight;
                updateGiftPoolHeight(boxInfo.curHeight, boxInfo.maxHeight);
                refreshGiftPoolBoxes(boxInfo.boxList, boxInfo.curHeight, configModel.getState(), boxInfo.resultCode,
                        boxInfo.roomId);
                Logger2.debug("VideoModule", "GetGiftPoolBoxInfo:   msg.m_cur_height:    " + boxInfo.curHeight);
            }
        }
    }

    public int getUserLevel() {
        return userLevel;
    }

    private void onAnchorNestSuccess(EventRoomBanRes setSucc) {
        if (setSucc != null) {
            // Any non-null result reports success to onPlayPrivilege with zeros for the last two
            // arguments; the event's fields are not read.
            onPlayPrivilege(VideoResultType.VREST_Normal, VideoRoomErrorCode.VIDEO_ROOM_SUCCESS, 0, 0);
        }
    }

    /**
     * 禁言事件
     *
     * @param stopSpeak
     */
    private void onChatBan(ChatBanEvent stopSpeak) {

        // The announcement text is built first. The pair sets change only for banned events; an
        // unban event leaves both sets as they are.
        if (stopSpeak != null) {

            notifyChatBan(stopSpeak);
            if (stopSpeak.banned) {
                addChatBanPlayer(new Pair<>(stopSpeak.playerZone, stopSpeak.playerName));

                if (stopSpeak.perpetual) {
                    addPerpetualChatBanPlayer(new Pair<>(stopSpeak.playerZone, stopSpeak.playerName));
                } else {
                    removeChatBanPlayer(new Pair<>(stopSpeak.playerZone, stopSpeak.playerName));
                }
            }
        }

    }

    /**
     * 增加禁言(房间)
     *
     * @param stopSpeak
     */
    private void addChatBanPlayer(Pair<String, String> stopSpeak) {

        // Pairs are (zone, name). Pair equality compares both elements, so removing an entry later
        // needs the same zone and name.
        Logger2.info("Add ChatBan Player:", stopSpeak.second, ",zone:", stopSpeak.first);
        roomState.chatBanPairs.add(stopSpeak);

    }

    /**
     * 增加永久禁言
     *
     * @param stopSpeak
     */
    private void addPerpetualChatBanPlayer(Pair<String, String> stopSpeak) {

        Logger2.info("AddPerpetualChatBanPlayer:", stopSpeak.second, ",zone:", stopSpeak.first);
        roomState.pairSetR.add(stopSpeak);
    }

    /**
     * 删除 禁言
     *
     * @param stopSpeak
     */
    private void removeChatBanPlayer(Pair<String, String> stopSpeak) {

        Logger2.info("DelChatBanPlayer:", stopSpeak.second, ",zone:", stopSpeak.first);

        // Removes the pair from both the room set and the perpetual set in one step.
        roomState.chatBanPairs.remove(stopSpeak);
        roomState.pairSetR.remove(stopSpeak);

    }

    /**
     * 禁言总入口
     *
     * @param stopSpeak
     */
    private void notifyChatBan(ChatBanEvent stopSpeak) {
        // An empty adminAccount routes to notifyPlayerForbiddenTalk, which also words perpetual
        // bans. Otherwise a mobile-admin badge is used when adminId passes isAdminUser, and a
        // badge from adminRole via parseVipChar in all other cases.
        if (stopSpeak.adminAccount.isEmpty()) {
            notifyPlayerForbiddenTalk(stopSpeak);

        } else {

            String role_icon_public = "";

            if (isAdminUser(stopSpeak.adminId)) {
                role_icon_public = VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(), stopSpeak.adminVipLevel, true);
            } else {
                int role_type = parseVipChar((char) stopSpeak.adminRole);

                role_icon_public = VideoRoomChatMsg.buildRoleBadge(role_type, stopSpeak.adminVipLevel, isAdminUser(stopSpeak.adminUid));
            }
            String userHead = "" + role_icon_public;
            // Both names are passed through ChatItemTextView.encodeTags and written back into the
            // event object before being joined into the text.
            stopSpeak.adminName = ChatItemTextView.encodeTags(stopSpeak.adminName);
            stopSpeak.playerName = ChatItemTextView.encodeTags(stopSpeak.playerName);
            // Example: admin A banning player B gives the badge followed by "A 将 B 禁言". Lifting
            // the ban gives the badge followed by "A 解除 B 的禁言".
            String announceMent = stopSpeak.banned ? userHead + stopSpeak.adminName + " 将 " + stopSpeak.playerName + " 禁言" : userHead + stopSpeak.adminName + " 解除 " + stopSpeak.playerName + " 的禁言";

            addSystemChatMsg(announceMent);
        }

    }

    /**
     * Each of the three title getters only delegates: guard goes to createLevelIconHeader, vip to
     * createVipIconHeader, and noble to createGuardIconHeader.
     */
    public String getGuardTitle(int userGuard) {
        return createLevelIconHeader(userGuard);
    }

    public String getVipTitle(int userVip) {
        return createVipIconHeader(userVip);
    }

    public String getNobleTitle(int userGuard) {
        return createGuardIconHeader(userGuard);
    }

    @Override
    public String buildImageTag(int picUrl) {
        // A value of 0 yields an empty string, so callers can concatenate the result without
        // checking. Any other value is embedded as the src of the chat image markup.
        return picUrl == 0 ? "" : "<img#imgagenbsplabel#src=\"" + picUrl + "\"/>";
    }

    public String buildSizedImageTag(int picUrl) {
        // Same markup as buildImageTag, with a fixed suffix appended after the value inside src.
        return picUrl == 0 ? "" : "<img#imgagenbsplabel#src=\"" + picUrl + "909999999\"/>";
    }

    public String buildImageTagByUrl(String picUrl) {
        // TextUtils.isEmpty covers both null and "". A non-empty URL gets the suffixed markup with
        // a leading space.
        return TextUtils.isEmpty(picUrl) ? "" : " <img#imgagenbsplabel#src=\"" + picUrl + "909999999\"/>";
    }

    /**
     * 翻译等级类型
     */
    public int parseVipChar(char permission) {
        // The char is parsed as a decimal digit. Digits 0 to 3 map to themselves and any other
        // digit maps to 0, so '2' gives 2 and '7' gives 0. A non-digit char makes Integer.parseInt
        // throw NumberFormatException.
        int
                role_type = 0;
        int role = Integer.parseInt(permission + "");

        switch (role) {

            case 0:
                break;

            case 1:

                role_type = 1;

                break;

            case 2:
                role_type = 2;

                break;

            case 3:

                role_type = 3;

                break;

        }
        return role_type;
    }

    /**
     * Passes playerId, guildName, wealthLevel, gmLevel, flagSuperFans and privateId to
     * addEnterRoomMsg, with 0 in the fourth position.
     */
    private void addVipEnterRoomMsg(long playerId, String guildName, String playerName, int wealthLevel, int gmLevel, boolean startLive, boolean sex, char gender, char flagSuperFans, long privateId) {

        addEnterRoomMsg(playerId, guildName, wealthLevel, 0, gmLevel, flagSuperFans, privateId);
    }

    /**
     * Records wealthLevel as userLevel before the enter message is added, so getUserLevel reflects
     * the most recent VIP entrant.
     */
    private void notifyVipEnterRoom(long playerId, String guildName, String playerName, int wealthLevel, int gmLevel, int contribution, boolean startLive, boolean startNewLive, boolean isVIP, char gender, char flagSuperFans, long privateId) {

        Logger2.debug("VipEnterRoomSpecialEffectText", "NotifyVipEnterRoom :guard_level:" + gmLevel + " : vip_level :" + wealthLevel);
        userLevel = wealthLevel;
        addVipEnterRoomMsg(playerId, guildName, playerName, wealthLevel, gmLevel, startNewLive, isVIP, gender, flagSuperFans, privateId);
    }

    /**
     * 禁止说话通知
     *
     * @param forbiddenTalk
     */
    private void onForbiddenTalk(ForbiddenTalkEvent forbiddenTalk) {

        // Forwards the limit flag, the name, the admin id and the perpetual flag. The notice text
        // is chosen by the perpetual flag alone.
        if (forbiddenTalk != null) {
            showPerpetualBanNotice(forbiddenTalk.limitSpeech, forbiddenTalk.playerName,
                    forbiddenTalk.adminId, forbiddenTalk.perpetual);
        }

    }

    private void showPerpetualBanNotice(boolean limitSpeech, String name, String adminId, boolean
            status) {

        // The player name is escaped with encodeTags before it is placed after 玩家.
        String userHead = "玩家" + ChatItemTextView.encodeTags(name);
        String announceMent = status ? userHead + " 被房间管理员永久全房间禁言" : userHead +
                " 已被管理员解除永久全房间禁言";

        addSystemChatMsg(announceMent);

    }

    /**
     * 管理员禁言/解除禁言的提示
     *
     * @param canTalk
     */
    public void notifyPlayerForbiddenTalk(ChatBanEvent canTalk) {

        String userHead = "";
        int role_type;

        // The badge always comes from adminRole, so adminRole must be a digit char or parseVipChar
        // throws.
        role_type = parseVipChar((char) canTalk.adminRole);
        userHead = VideoRoomChatMsg.buildRoleBadge(role_type, canTalk.adminVipLevel, isAdminUser(canTalk.adminUid));

        // Both names are escaped and written back into the event before the text is assembled.
        canTalk.adminName = ChatItemTextView.encodeTags(canTalk.adminName);
        canTalk.playerName = ChatItemTextView.encodeTags(canTalk.playerName);
        String nickName = canTalk.adminName;
        String forbiddenWhiteName = canTalk.playerName;

        if (canTalk.banned) {
            // 玩家禁言
            userHead = userHead + nickName + " 将" + forbiddenWhiteName;

            // Example: a perpetual ban of B by A gives the badge followed by "A 将B 永久禁言"; a
            // non-perpetual ban ends in " 禁言".
            String body = canTalk.perpetual ? userHead + " 永久禁言" : userHead + " 禁言";
            Logger2.debug("VideoModule", "NotifyPlayerForbiddenTalkByAdmin: " + body.toString());

            addSystemChatMsg(body);

        } else {
            // 玩家 解除禁言
            userHead = userHead + nickName + " 解除" + forbiddenWhiteName;

            // Lifting a perpetual ban ends in " 的永久禁言", and lifting any other ban ends in " 的禁言".
            String body = canTalk.perpetual ? userHead + " 的永久禁言" : userHead + " 的禁言";
            Logger2.debug("VideoModule", "NotifyPlayerForbiddenTalkByAdmin: " + body.toString());
            addSystemChatMsg(body);
        }

    }

    /**
     * 房间聊天消息
     *
     * @param videoRoomChatMsg
     */
    private void onVideoChatMsg(ToClientChatMessage videoRoomChatMsg) {
        boolean own = false;

        if (videoRoomChatMsg != null) {
            // Messages meant for another room are logged and dropped before any channel handling.
            if (roomId != videoRoomChatMsg.message.roomId) { //判断当前消息的主播id与当前的房间id是否一致
                Logger2.error("VideoModule",
                        "HandleVideoToClientChatMsg 返回消息的主播id与当前主播不一致 m_room_id:" + roomId + "---msg" +
                                ".m_message.m_roomid:" + videoRoomChatMsg.message.roomId);
                return;
            }
            Logger2.info("VideoModule", "HandleVideoToClientChatMsg------------(int)msg.m_message.m_type=",
                    videoRoomChatMsg.message.type + "");
            Logger2.info("VideoModule", "HandleVideoToClientChatMsg------------(int)msg.m_message=",
                    videoRoomChatMsg.message.toString());
            ChannelType channelType = null;
            try {
                channelType = ChannelType.fromValue(videoRoomChatMsg.message.type);
            } catch (Exception e) {
                return;
            }
            // The channel decides the bookkeeping. The default branch and an unknown type return,
            // so messages on other channels never reach onReceiveChatMsg.
            switch (channelType) {

                case CHNL_VIDEOROOM_PUBLIC:
                    // own becomes true only for a non-audience sender whose senderId equals the
                    // local charInfo pstid. In that case endTime records elapsedRealtime.
                    if (videoRoomChatMsg.message.senderType != RoomPlayerType.RPT_audience.swigValue() &&
                            charInfo != null) {

                        own = charInfo.getPstid() == videoRoomChatMsg.message.senderId; // 玩家id
                    } else if (videoRoomChatMsg.message.senderType == RoomPlayerType.RPT_audience.swigValue
                            () && charInfo != null) {

                    }

                    if (own) { // 本地玩家发送的消息
                        roomState.endTime = elapsedRealtime();
                    }
                    break;
                case CHNL_VIDEOROOM_PRIVATE:
                // Private and guild messages go straight to delivery with no bookkeeping.
                case CHNL_VIDEOROOM_GUILD:
                    break;
                case CHNL_VIDEOROOM_WHISTLE:
                // Whistle and barrage share this branch. Each message the local player sends uses
                // up one roomLevelI, which never drops below 0: 2 becomes 1, and 0 stays 0.
                case CHNL_VIDEOROOM_BARRAGE: { // 弹幕
                    if (charInfo != null && videoRoomChatMsg.message.senderId == charInfo.getPstid()) {
                        if (roomState.roomLevelI > 0) {
                            roomState.roomLevelI--;
                        }

                    }
                }
                break;

                case CHNL_VIDEOROOM_SUPERSTARHORN: { // 超级喇叭
                    // Each super-horn message the local player sends uses up one roomLevelJ, with
                    // the same floor of 0.
                    if (charInfo != null && videoRoomChatMsg.message.senderId == charInfo.getPstid()) {
                        if (roomState.roomLevelJ > 0) {
                            roomState.roomLevelJ--;
                            Logger2.debug("CVideoRoomClient::HandleVideoToClientChatMsg free super star horn left:", "" + roomState.roomLevelJ);
                        }
                    }
                }
                break;

                default:
                    return;

            }

            // Reached by every channel handled above, after its bookkeeping is done.
            onReceiveChatMsg(videoRoomChatMsg.message);
        }
    }

    private void onRoomRefreshEvent(EventMarker38661 ms) {
        // Any non-null event triggers onRoomRefresh; the event's contents are not read.
        if (ms != null) {
            requestRoomRefresh();
        }
    }

	// ---- merged from VideoModule.14.java ----
	/*
	 * Turns incoming video-room server events into updates of this module's own state and into
	 * callbacks on room, task and listener objects. It also answers preference and anchor-id queries
	 * for the video UI. Each handler takes one event object and copies its fields into module fields
	 * such as followingAnchorList, followAnchorIds, weekStarGiftIds, favoriteIds and selfGuardLevel. It then either
	 * notifies listeners or passes the event's response back to RequestMgr. convertToGameEvent is the
	 * shared entry for reward-type messages: it queues them on VideoServiceApi with a Runnable that
	 * runs later, or it rewrites them into other message objects.
	 */
	/**
	 * The handlers below are private and take one typed event each. Many check the event for null
	 * before reading it, but some (onRankMap, onNestStartLiveInfo, onGuardLevelRefresh) read fields
	 * directly.
	 */

    private static final int MAX_VIP_LEVEL = 99;
    /**
     * Cleared and rebuilt from the server list in applyPlayerCard. Entries are removed in
     * onFollowAnchorResult after a successful unfollow.
     */
    private ArrayList<AnchorInfo> followingAnchorList = new ArrayList<>();
    private AppInfoInterface settingsStorage;
    /**
     * Overwritten with PlayerModule's avatar index each time onFreeWhistleLeftRes runs.
     */
    private int lastCheckServerTime;
    private boolean floatWindowOpen;
    /**
     * Set to elapsedRealtime() when the followed-anchor list is loaded, and reset to 0 after any
     * successful follow or unfollow. onFollowAnchorResult uses it in a 30 000 window check.
     */
    private long anchorUid;
    private int itemCount;
    private int bufferLevel;
    private GameRewardModule.RewardCallback messageCallback;
    /**
     * Looked up lazily on the first convertToGameEvent call and reused after that.
     */
    private VideoServiceApi rewardModuleRef;
    private float fadeInLevel;
    private int roomsId;

    /**
     * The chat text is fixed; no field of the event is read.
     */
    private void showRoomCloseTip(EventMarker39991 msg) {
        addSystemChatMsg("系统消息: 本视频房间即将关闭，请大家有序撤离");
    }

    /**
     * The raw reason code is turned into the enum before listeners get it.
     */
    private void onRoomBeKicked(RoomBeKickedEvent msg) {
        notifyBeKicked(VideoRoomBeKickedReason.swigToEnum(msg.reason));
    }

    /**
     * Rebuilds followingAnchorList from the server's anchor list, keeping the server order. It
     * hands the list to onLoadFollowingAnchors with a normal result.
     */
    private void applyPlayerCard(EventLoadFollowingAnchorInfoRes msg) {
        if (msg != null) {
            Logger2.debug("HandleCEventLoadFollowingAnchorInfoRes size:", "" + followingAnchorList.size());
            followingAnchorList.clear();
            // Timestamps this load so that onFollowAnchorResult can tell whether a follow result
            // arrives within 30 000 of it.
            anchorUid = elapsedRealtime();

            for (int i = 0; i < msg.anchors.size(); i++) {
                AnchorInfo anchorInfo = new AnchorInfo();
                anchorInfo.setPstid(msg.anchors.get(i).pstid);
                anchorInfo.setNickName(msg.anchors.get(i).nickName);
                anchorInfo.setStarLight(msg.anchors.get(i).starLight);
                anchorInfo.setRoomId(msg.anchors.get(i).roomId);
                anchorInfo.setStatus(msg.anchors.get(i).status);
                // The server data has no image, so every entry starts with an empty URL.
                anchorInfo.setImageUrl("");
                anchorInfo.setSortOrder(msg.anchors.get(i).sortOrder);

                followingAnchorList.add(anchorInfo);
            }

            onLoadFollowingAnchors(VideoResultType.VREST_Normal, followingAnchorList);
        }

        // Runs even when msg is null, so the pending request in RequestMgr is always answered.
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    /**
     * A batch result carries one errorNo, reqType and opType for the whole batch. Each anchor in
     * it is reported through onFollowAnchorResult with those shared values.
     */
    private void onFollowAnchorsOpRes(FollowAnchorListRes msg) {
        Logger2.debug("VideoModule", "CEventFollowAnchorsOpRes msg:" + msg);
        if (msg != null) {

            for (int i = 0; i < msg.anchors.size(); i++) {
                onFollowAnchorResult(msg.errorNo, msg.reqType, msg.opType, msg.anchors.get(i).anchorId, msg.anchors.get(i).anchorName);
            }
        }

        // As in applyPlayerCard, the response is handed back whether or not msg was null.
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void onFollowAnchorOpRes(FollowAnchorOpRes msg) {

        Logger2.debug("VideoModule", "handleCEventFollowAnchorOpRes:  " + msg);

        if (msg != null) {
            onFollowAnchorResult(msg.errorNo, msg.reqType, msg.opType, msg.anchorId, msg.anchorName);
        }

        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    /**
     * On success it updates followAnchorIds and, for unfollows, followingAnchorList. It may then
     * reload listeners with the list. Finally it always reports the follow or unfollow result,
     * including failures, with ret converted by swigToEnum.
     */
    private void onFollowAnchorResult(int ret, int reqIp, int type, long id, String name) {

        // Compares the raw error code with the enum's ordinal. Any other value skips all list
        // updates below.
        if (ret == VideoRoomFollowErrorNo.VRFEN_OK.ordinal()) {

            anchorUid = 0;

            if (type == FollowAnchorReq.FollowOpType.FAT_Follow.ordinal()) {
                // The contains check keeps each id in the list at most once when the same follow
                // succeeds twice.
                if (!followAnchorIds.contains(id)) {
                    followAnchorIds.add(id);
                }

            } else {
                if (followAnchorIds.contains(id)) {
                    // Long.valueOf makes Java call remove(Object) rather than remove(int index),
                    // which a bare long widened to an index would not compile to anyway.
                    followAnchorIds.remove(Long.valueOf(id));
                    ArrayList<AnchorInfo> newList = new ArrayList<AnchorInfo>();
                    if (followingAnchorList != null) {
                        for (int i = 0; i < followingAnchorList.size(); i++) {
                            AnchorInfo info = followingAnchorList.get(i);
                            // Entries are matched on pstid against the unfollowed anchor id.
                            if (info.getPstid() != id) {
                                newList.add(info);
                            } else {
                                followingAnchorList.remove(i);
                            }
                        }

                    }

                    // Listeners are refreshed here only when the id was actually in
                    // followAnchorIds.
                    onLoadFollowingAnchors(VideoResultType.VREST_Normal, followingAnchorList);
                }
            }

            // The second refresh needs at least one followed id, a difference under 30 000 between
            // elapsedRealtime() and anchorUid, and a reqIp other than 2 or 3. Any exception thrown
            // by the listener is swallowed.
            if (followAnchorIds.size() > 0 && elapsedRealtime() - anchorUid < 30 * 1000 && reqIp != 2 && reqIp != 3) {

                try {
                    onLoadFollowingAnchors(VideoResultType.VREST_Normal, followingAnchorList);
                } catch (Exception ex) {
                }

            }

        }

        // Any type other than FAT_Follow is treated as an unfollow.
        if (type == FollowAnchorReq.FollowOpType.FAT_Follow.ordinal()) {
            onFollowAnchorRes(VideoResultType.VREST_Normal, VideoRoomFollowErrorNo.swigToEnum(ret), id, name);
        } else {
            onUnFollowAnchorRes(VideoResultType.VREST_Normal, VideoRoomFollowErrorNo.swigToEnum(ret), id, name);
        }
    }

    private void onGuardLevelRefresh(RoomFlagEvent msg) {
        selfGuardLevel = msg.flag;
        Logger2.debug("VideoModule", "HandleCEventVideoRoomRefreshGuardLevel local guard_level set to:" + selfGuardLevel);
    }

    /**
     * Stores star and level for the current anchor and turns each RoomRect into a level config. It
     * uses left as level, top as credits, width as percent and height as expression privilege.
     */
    private void onNestGrowUpInfo(EventPlayerStats event) {
        if (event != null) {
            Logger2.info("VideoModule", "VideoModule::handleCEventNestGrowUpInfo " + event);
            updateNestInfo(event.star, event.level);

            ArrayList<NestCreditsLevelCfgSource> nestCreditsLevelCfgSources = new ArrayList<NestCreditsLevelCfgSource>();

            for (RoomRect levelInfo : event.levelConfigs) {
                NestCreditsLevelCfgSource serverSource = new NestCreditsLevelCfgSource();
                serverSource.setLevel(levelInfo.left);
                serverSource.setCredits(levelInfo.top);
                serverSource.setPercent(levelInfo.width);
                serverSource.setExpressionPrivilege(levelInfo.height);
                nestCreditsLevelCfgSources.add(serverSource);
            }

            // heatValue picks the callback. For example, 0 goes to onGetNestGrowUpInfoRes, while
            // 120 goes to onGetGuardWageRes with 120 passed as the extra argument.
            if (event.heatValue == 0) {
                onGetNestGrowUpInfoRes(VideoResultType.VREST_Normal, event.star, event.level,
                        event.credits, event.levelCredits, event.nextLevelCredits,
                        event.rank,
                        event.guardCount,
                        event.fansCount != 0, nestCreditsLevelCfgSources);
            } else {
                onGetGuardWageRes(VideoResultType.VREST_Normal, event.star, event.level,
                        event.credits, event.levelCredits, event.nextLevelCredits,
                        event.rank,
                        event.guardCount,
                        event.fansCount != 0, event.heatValue, nestCreditsLevelCfgSources);
            }
        }
    }

    private void onFreeWhistleLeftRes(EventValue38766 e) {
        // This lookup runs even when e is null; only the roomLevelI update below depends on e.
        lastCheckServerTime = ModuleManager.getInstance().getModule(PlayerModule.class).getServerTime();
        Logger2.debug("VideoModule", "handleCEventQueryFreeWhistleLeftRes---m_last_check_server_time:" + lastCheckServerTime);
        if (e != null) {
            roomState.roomLevelI = e.value;
            Logger2.debug("VideoModule", "handleCEventQueryFreeWhistleLeftRes----left_count=" + e.value);
        }
    }

    /**
     * Works only on a successful response. It applies dream boxes, copies the room owner's profile
     * into charInfo, stores the float-window state in preferences and updates the sex of the
     * game-state character.
     */
    private void onRoomInfoRes(EventDreamBoxListRes msg) {
        if (msg != null && msg.success) {
            // Copies the boxes into a new list so that applyDreamBoxes does not receive the
            // event's own list.
            ArrayList list = new ArrayList<>(msg.dreamBoxes);
            applyDreamBoxes(msg.success, list);
            charInfo.setPstid(msg.roomInfo.pstid);
            charInfo.setLevel(msg.roomInfo.level);
            charInfo.setSignature(msg.roomInfo.signature);
            charInfo.setPhotoUrl(msg.roomInfo.photoUrl);
            // Only a sex code of 1 marks the character as male; any other value, such as 2, gives
            // false.
            charInfo.setSexMale(msg.roomInfo.sex == 1);
            charInfo.setVideoLevel(msg.roomInfo.videoLevel);
            charInfo.setVideoMoneyBalance(msg.roomInfo.videoMoney);
            charInfo.setFreeGiftCount(msg.roomInfo.freeGiftCount);
            charInfo.setNextFreeGiftTime(msg.roomInfo.nextFreeGiftTime);
            charInfo.setOnline(videoCharInfo.isFlagA());
            applyRoomInfo(true, msg.success, msg.roomInfo);
            floatWindowOpen = videoCharInfo.isFlagA();
            putBooleanSetting("isFloatWindowOpen", floatWindowOpen);
            // This local variable hides the charInfo field, so the sex update below goes to
            // PlayerService's game state, not to the field filled above.
            CharInfo charInfo = moduleManager.getModule(PlayerService.class).getGameState();
            if (charInfo != null && msg.roomInfo != null) {
                charInfo.setSex(msg.roomInfo.sex);
            }
        }
    }

    private void putBooleanSetting(String key, boolean b) {
        GuidePrefs.putBoolean(context, key, b);
    }

    /**
     * Writes under the IS_GIFT_EFFECT_OPEN key, which is the same key that isGiftEffectOpenSaved
     * reads back.
     */
    public void saveGiftEffectOpen(boolean show) {
        GuidePrefs.putBoolean(context, PrefKeys.IS_GIFT_EFFECT_OPEN, show);
    }

    public boolean isGiftEffectOpenSaved() {
        return GuidePrefs.getBoolean2(context, PrefKeys.IS_GIFT_EFFECT_OPEN);
    }

    public boolean isSystemSettingItemHasClick() {
        boolean bool = GuidePrefs.getBoolean2(context, PrefKeys.IS_SYSTEM_SETTING_ITEM_CLICKED);
        Logger2.debug("VideoModule", "(isSystemSettingItemHasClick) isSystemSettingItemHasClick:" + bool);
        return bool;
    }

    public boolean isGuardGiftItemHasClick() {
        boolean bool = GuidePrefs.getBoolean2(context, PrefKeys.IS_GUARD_GIFT_ITEM_CLICKED);
        Logger2.debug("VideoModule", "(isGuardGiftItemHasClick) isGuardGiftItemHasClick:" + bool);
        return bool;
    }

    public boolean isNeedShowSystemSettingRedPoint() {
        // Always returns false; the click flag is read only for the log line.
        Logger2.debug("VideoModule", "(isNeedShowSystemSettingItemRedPoint) isSystemSettingItemHasClick:" + isSystemSettingItemHasClick() + "_isSpecialVersion:false_currentApplicationVersion:18");
        return false;
    }

    public boolean isNeedShowGuardGiftNewVersionRedPoint() {
        // Always returns false, like the system-setting check above.
        Logger2.debug("VideoModule", "(isNeedShowGuardGiftNewVersionRedPoint) isNeedShowGuardGiftNewVersionRedPoint:" + isGuardGiftItemHasClick() + "_isSpecialVersion:false_currentApplicationVersion:18");
        return false;
    }

    public void saveIsSystemSettingItemHasClick(boolean isSystemSettingItemHasClick) {
        Logger2.debug("VideoModule", "(saveIsSystemSettingItemHasClick) isSystemSettingItemHasClick:" + isSystemSettingItemHasClick);
        GuidePrefs.putBoolean(context, PrefKeys.IS_SYSTEM_SETTING_ITEM_CLICKED, isSystemSettingItemHasClick);
    }

    public void saveIsGuardGiftItemHasClick(boolean isGuardGiftItemHasClick) {
        Logger2.debug("VideoModule", "(saveIsGuardGiftItemHasClick) isGuardGiftItemHasClick:" + isGuardGiftItemHasClick);
        GuidePrefs.putBoolean(context, PrefKeys.IS_GUARD_GIFT_ITEM_CLICKED, isGuardGiftItemHasClick);
    }

    public void sendGiftEffectOpenState(boolean flag, NetworkErrorHandler<SetGiftEffectRes> handler) {
        Logger2.debug("VideoModule", "(sendGiftEffectOpenState) isOpen:" + flag);
        // The flag travels in a BoolEvent41490, and the SetGiftEffectRes reply goes to the
        // caller's handler.
        BoolEvent41490 msg = new BoolEvent41490();
        msg.flag = flag;
        RequestMgr.getInstance().sendRequestOnce(msg, handler);
    }

    /**
     * Updates only anchors that already have an entry in nestInfoMap. Data for an anchor with no
     * entry is dropped.
     */
    public void updateNestInfo(int star, int level) {
        long anchorId = getEnteredRoomInfo().getAnchorId();
        if (getOwnCharInfo().nestInfoMap.containsKey(anchorId)) {
            getOwnCharInfo().nestInfoMap.put(anchorId, new Pair<>(star, level));
        }
    }

    /**
     * The level-up callback fires only when the level changes to a positive value. For example, 0
     * to 3 fires it, while 3 to 0 and 3 to 3 do not.
     */
    private void onRefreshVipInfo(RefreshVipInfoToClient msg) {
        if (msg != null && msg.vipInfo != null) {
            int oldvipLevel = getSelfVipLevel();
            int newVipLevel = msg.vipInfo.vipLevel;
            Logger2.debug("VideoModule", "handleRefreshVipInfoToClient:" + msg.vipInfo.vipLevel);
            setSelfVipLevel(newVipLevel);

            if (oldvipLevel != newVipLevel && newVipLevel > 0) {
                if (anchorTaskView != null) {
                    anchorTaskView.onVipLevelUp();
                }
            }
        }
    }

    private void onVipInfoRes(VipExpireNotify msg) {
        // The level is cleared before the null check, so even a null notice resets it to 0.
        setSelfVipLevel(0);
        if (msg != null) {

            notifyVipExpired(msg.oldVipLevel);
        }
    }

    private void onRoomSkinDailyTaskInfo(RoomSkinDailyTaskInfo msg) {

    }

    private void onRewardList(RewardListEvent msg) {

    }

    private void onSetCurrentState(EventIntBoolRes e) {

        // The event's contents are ignored; any such response sets the shared state to
        // AppConfig.resultCancelled.
        appSettings.state.set(AppConfig.resultCancelled);

    }

    private void onRankIdList(RankIdListRsp msg) {
        if (roomView != null) {
            roomView.onRankIdList(msg);
        }
    }

    /**
     * The response list is stored by reference, so later changes to msg.ids show through
     * getWeekStarGiftIds.
     */
    private void onRankMap(RankMapRsp msg) {

        weekStarGiftIds = msg.ids;
    }

    @Override
    public ArrayList<Integer> getWeekStarGiftIds() {
        return weekStarGiftIds;
    }

    public boolean isWeekStarGift(int id) {
        // Returns false when no RankMapRsp has arrived yet or the list is empty. The int id is
        // autoboxed for the contains lookup.
        return (null != weekStarGiftIds) && (weekStarGiftIds.size() > 0) && weekStarGiftIds.contains(id);
    }

    // 取 59~62 位
    int extractHighNibble(long val) {
        // The shift moves bit 59 down to bit 0 and the mask keeps four bits. For example,
        // 0x7800000000000000L gives 15, and 0x0800000000000000L gives 1.
        return (int) ((val >> 59) & 0xF);
    }

    private void onRefreshVideoGiftConfig(RefreshVideoGiftConfig msg) {
    }

    /**
     * Removes every 35 and 36 from the event's list in place, keeps the filtered list and tells
     * anchorTaskView that it changed.
     */
    private void onNestStartLiveInfo(IntListEvent e) {
        ArrayList<Integer> temp = e.values;
        if (temp != null) {

            Iterator<Integer> ite = temp.iterator();
            // Removing through the iterator avoids ConcurrentModificationException while the list
            // is being walked.
            while (ite.hasNext()) {
                Integer item = ite.next();
                // Each Integer is unboxed for the comparison, so a null element here would throw.
                if ((item == 36) || (item == 35)) {
                    ite.remove();
                }
            }
            favoriteIds = temp;
            if (anchorTaskView != null) {
                anchorTaskView.onStartLiveInfoChanged();
            }

        } else {

            Logger2.error("VideoModule", "handleCEventAnchorNestStartLiveInfoRes: 下发的是null！！");
        }

    }

    /**
     * giftCount is compared with the StarType ordinals to choose the message kind. For gift
     * entries, flags is passed to getGiftName to look up the gift name.
     */
    private void onStarEvent(StarRankItem msg) {

        if (msg != null) {
            if (msg.giftCount == StarRankItem.StarType.SRT_StarLight.ordinal()) {

                VideoRoomChatMsg.createRankMsg(msg);
            } else if (msg.giftCount == StarRankItem.StarType.SRT_StarGift.ordinal()) {

                VideoRoomChatMsg.createRankMsgWithName(msg, getGiftName(msg.flags));
            }
        }

    }

    private void onGuardConditionChanged(GuardLevelChangeEvent msg) {
        if (msg != null) {

            // Follower, affinity and manual-assign changes go to the full assign notification and
            // to the room view. Every other condition type goes to the short notification and also
            // updates selfGuardLevel.
            if ((msg.conditionType == VideoGuardConditionType.VGCT_Follower.ordinal() || msg.conditionType == VideoGuardConditionType.VGCT_Affinity.ordinal()) || msg.conditionType == VideoGuardConditionType.VGCT_ManualAssign.ordinal()) {

                assignGuardNotify(msg.playerName, msg.newGuardLevel, msg.playerZone,
                        msg.anchorName,
                        msg.conditionType, msg.oldGuardLevel,
                        msg.vipLevel,
                        msg.playerId
                );

                if (roomView != null) {
                    roomView.onGuardLevelChange(msg);
                }

            } else {
                onGuardNotifyStub(msg.playerName, msg.newGuardLevel, msg.playerZone, msg.anchorName, msg.conditionType);
                selfGuardLevel = msg.newGuardLevel;
            }

        }

    }

    private void onNestTreasureBoxInfo(NestTreasureBoxInfoRes event) {
    }

    private void onNestTreasureBoxTake(NestTreasureBoxTakeRes event) {
    }

    /**
     * Reports the activity to PortraitListener right away, then queues the reward work on
     * VideoServiceApi. The Runnable handles the rewards and then either buffers or shows the
     * event, but only for the current room.
     */
    private void onRoomActivityComplete(final EventNotifyRoomActivityComplete event) {
        if (event != null) {
            // The request key is the hashCode of a string built from the handler name and the
            // activity id, so the same activity always gives the same key.
            ModuleManager.getInstance().getModule(PortraitListener.class).onPortraitResult(event.activity.activityId, event.category, false, null, ("handleCEventNotifyRoomActivityComplete" + event.activity.activityId).hashCode());
            ModuleManager.getInstance().getModule(VideoServiceApi.class).sendRoomActivityCompleteRequest(event, new Runnable() {
                @Override
                public void run() {
                    handleActivityRewards(event);
                    if (event.roomId == roomId) {
                        if (isFloatWindowShowing()) {
                            adminList.add(event);
                        } else {
                            // roomView is used without a null check here, unlike in the other
                            // handlers.
                            roomView.onRoomActivityComplete(event);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each reward in the activity is passed to handleReward in order; a null or empty list does
     * nothing.
     */
    private void handleActivityRewards(EventNotifyRoomActivityComplete msg) {
        ArrayList<CReward> activity = msg.activity.rewards;
        if (activity != null && activity.size() > 0) {
            for (int i = 0; i < activity.size(); i++) {
                handleReward(activity.get(i));
            }
        }
    }

    // 将部分视频事件转换为游戏事件，或交由奖励队列延后处理
    protected Message2 convertToGameEvent(Message2 msg) {
        // Returns a message to use in place of msg. Queued cases return the original message, the
        // mobile box case returns a new EventMobileVideoBoxReward, and case 38666 returns a new
        // MobileAnchorTaskRewardNotify.
        if (rewardModuleRef == null) {
            rewardModuleRef = ModuleManager.getInstance().getModule(VideoServiceApi.class);
        }
        final Message2 videoEvent = msg;
        switch (videoEvent.getMessageId()) {
            case 41537:
                Logger2.debug("VideoModule", "modifyVideoEvent2GameEvent_CLSID_CEventNotifyPlayerExplodeReward:" + videoEvent);
                final EventLuckyStickInfo event = (EventLuckyStickInfo) videoEvent;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        Logger2.error("boxDebugxx", "热度宝箱消息Runable CLSID_CEventBatchVideoTreasureBoxRewardNewRole");
                        handleLuckyStickReward(event);
                    }
                };
                // The Runnable is not run here; VideoServiceApi calls it when it processes this
                // queued reward.
                rewardModuleRef.sendLuckyStickRequest(event, r);
                break;
            case 41409:
                final EventItemListNotify listNotify = (EventItemListNotify) videoEvent;
                // This case passes the module's messageCallback instead of building a Runnable.
                rewardModuleRef.sendItemListRequest(listNotify, messageCallback);
                break;
            case 41301:
                Logger2.debug("VideoModule", "modifyVideoEvent2GameEvent_CLSID_CEventBatchVideoTreasureBoxRewardNewRole:" + videoEvent);

                final CEventBatchVideoTreasureBoxRewardNewRole batchTreasureBoxRewardNewRole = (CEventBatchVideoTreasureBoxRewardNewRole) videoEvent;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Logger2.error("boxDebugxx", "热度宝箱消息Runable CLSID_CEventBatchVideoTreasureBoxRewardNewRole");
                        handleBatchTreasureBoxReward(batchTreasureBoxRewardNewRole);
                    }
                };
                rewardModuleRef.sendBatchTreasureBoxRequest(batchTreasureBoxRewardNewRole, runnable);
                break;
            case 41153:
                Logger2.debug("VideoModule", "handle video treasureBox reward new role:" + videoEvent);
                final TreasureBoxRewardNewRole treasureRewardNewRole = (TreasureBoxRewardNewRole) videoEvent;

                // Only the two box types checked here take the direct conversion path; every other
                // boxId is queued like the other rewards.
                boolean isMobile = (treasureRewardNewRole.boxId == VideoGiftBoxType.VideoGiftBox_5.swigValue() || treasureRewardNewRole.boxId == VideoGiftBoxType.VideoGiftBoxNest_5.swigValue());

                if (!isMobile) {

                    Runnable runnableSingle = new Runnable() {
                        @Override
                        public void run() {
                            handleTreasureBoxReward(treasureRewardNewRole);
                        }
                    };
                    rewardModuleRef.sendTreasureBoxRequest(treasureRewardNewRole, runnableSingle);

                } else {

                    // The CReward is built only to get the type name and the currency amount for
                    // the converted message, with the buff percent passed in.
                    CReward reward = new CReward();
                    reward.count = treasureRewardNewRole.rewardCount;
                    reward.femaleData = treasureRewardNewRole.rewardId;
                    reward.maleData = treasureRewardNewRole.rewardId;
                    reward.type = treasureRewardNewRole.rewardType;

                    EventMobileVideoBoxReward box = new EventMobileVideoBoxReward();
                    box.boxId = treasureRewardNewRole.boxId;
                    box.rewardId = treasureRewardNewRole.rewardId;
                    box.rewardCount = treasureRewardNewRole.rewardCount;
                    box.typeName = reward.getTypeName();
                    box.amount = reward.getAmountIfCurrency(treasureRewardNewRole.buffPercent);
                    // Returning here skips the queue, so the caller gets the new box message in
                    // place of the original.
                    return box;

                }
                break;
            case 38666:
                NewRoleTaskRewardEvent taskRewardEvent = (NewRoleTaskRewardEvent) videoEvent;

                // Reassigning the msg parameter makes the return at the end of the method hand
                // back this new object.
                msg = new MobileAnchorTaskRewardNotify();
                ((MobileAnchorTaskRewardNotify) msg).taskType = taskRewardEvent.taskType;
                ((MobileAnchorTaskRewardNotify) msg).rewards = taskRewardEvent.rewards;
                ((MobileAnchorTaskRewardNotify) msg).rewardCountA = taskRewardEvent.rewardCountA;
                ((MobileAnchorTaskRewardNotify) msg).rewardCountB = taskRewardEvent.clampToZero(taskRewardEvent.rewardCountB);

                break;
            default:
                break;
        }

        // Message ids not matched above, and the queued cases, come back unchanged.
        return msg;
    }

	// ---- merged from VideoModule.15.java ----
	/*
	 * Runs a periodic UI tick for a video room and turns server events into reward, card and audio
	 * updates. startUpdateTimer schedules one Runnable that, on each pass, calls a set of
	 * self-throttling helpers: countdowns, idle checks, tweens, progress, heartbeat and request
	 * updates. Each helper compares the current time with its own last-run field, and most of them
	 * push their results to roomView when one is attached. Heat box reward events become
	 * RewardBasicItem lists, which are enriched through a VideoServiceApi range lookup and passed to
	 * handleHeatBoxGift. Player card responses go to RequestMgr, then to the local character when they
	 * concern the current player, and finally to roomCallback once the rewards are prepared. The rest
	 * maps VIP ranks 1 to 5 to names and drawables and forwards proxy and volume settings to the
	 * native and engine layers.
	 */
	/**
	 * Video room module: drives the periodic UI timer, heat box reward display,
	 * player card handling and audio engine settings.
	 */

    private RoomEnterOptions anchorInfo2;

    private boolean buyTicketViewVisible;

    private boolean chatEnabled2;

    /**
     * Enables updateProgress; it is cleared only once maxScale runs out while a room view is
     * attached, or through setProgressEnabled.
     */
    private boolean concertFlag;

    private String proxyIp;

    private GuardGiftListener roomCallback;

    UiManager.UiListener uiListener;

    /**
     * Periodic timer created by startUpdateTimer; releaseUiTimer cancels it and sets it back to
     * null.
     */
    private TimerManager dialog;

    private long lastScaleTime;

    /**
     * Last time the idle listener fired; startIdleTimer resets it to 0.
     */
    private long lastIdleTime;

    private long lastCountdownTime;              // Last countdown update

    /** Flag: alpha animation is active. */
    private boolean alphaActive;                    // Alpha level
    private float alphaStep;                     // Alpha step

    /** Flag: scale animation is active. */
    private boolean autoPlay;                    // Final scale value

    private long lastProgressTime;
    private float pivotScale;                    // Scale pivot

    /** Flag: fade-in animation is active. */
    private boolean fadeInActive;                   // Fade-in level
    private float fadeInStep;                    // Fade-in step

    /** True while a batch heat box reward is being shown. */
    private boolean batchReward;
    private boolean freeWhistleFlag;

    private long beginMs;                        // Begin millisecond

    /**
     * Time of the last BottomView refresh in pollVideoState.
     */
    private long finishMs;

    private long endTimeMs;

    /**
     * Time at which fireTickCallback last ran the state callback.
     */
    private long lastHeartbeatMs;

    public int maxSeconds;

    private int pageSize;

    private DreamBoxClientInfo boxInfo;

    private boolean idleTimerEnabled;

    private boolean heatBoxPending;

    private VideoObjectCache objectCache;

    Runnable delayedTask;

    /**
     * Gates fireTickCallback; turned on and off by startStateCallbackTick and
     * stopStateCallbackTick.
     */
    private boolean stateTickEnabled;

    /**
     * Handles a batch of heat box rewards.
     *
     * @param paramCEventVideoHotBoxRewardNewRole 热度宝箱卡牌奖励（批量）
     */
    private void handleBatchTreasureBoxReward(
            CEventBatchVideoTreasureBoxRewardNewRole paramCEventVideoHotBoxRewardNewRole) {
        Logger2.e("boxDebugxx",
                "热度宝箱逻辑处理中 handleCEventBatchVideoTreasureBoxRewardNewRole");
        Logger2.b(
                "VideoModule",
                "hotbox_handleCEventBatchVideoTreasureBoxRewardNewRole:"
                        + paramCEventVideoHotBoxRewardNewRole);
        ArrayList<RewardBasicItem> localQueue = paramCEventVideoHotBoxRewardNewRole.rewards;
        // Every item in the batch takes the batch-wide buffPercent as its displayOrder before the
        // range lookup.
        for (int i = 0; i < localQueue.size(); i++) {
            localQueue.get(i).displayOrder = paramCEventVideoHotBoxRewardNewRole.buffPercent;
        }
        // This RoomData carries only the last-hit players' names, ids and invisibility values, not
        // the state of the current room.
        RoomData localVideoRoomInfo = new RoomData();
        localVideoRoomInfo.setMemberNames(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerNames);
        localVideoRoomInfo.setMemberIds(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerIds);
        localVideoRoomInfo.setLevels(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerInvisibles);
        // Enriching first means the items reach handleHeatBoxGift with their count and description
        // info already set.
        applyRewardConfig(localQueue);
        // Stays true until a single-reward event sets it back to false.
        batchReward = true;
        handleHeatBoxGift(localQueue, batchReward, localVideoRoomInfo);
        // With no room view yet, the call is deferred to a ViewCallback, which checks again
        // because the view may still be absent when it runs.
        if (roomView != null) {
            roomView.onRewardsAdded();
        } else
            addStatusListener(new ViewCallback() {
                @Override
                public void onComplete() {
                    if (roomView != null)
                        roomView.onRewardsAdded();
                }
            });
    }

    private void handleTreasureBoxReward(
            TreasureBoxRewardNewRole paramCEventVideoHotBoxRewardNewRole) {
        Logger2.b("VideoModule",
                "hotbox_handleCEventVideoTreasureBoxRewardNewRole:"
                        + paramCEventVideoHotBoxRewardNewRole);
        // Builds a one-item queue: para1 and para2 both take the reward id, and para3 takes the
        // count that applyRewardConfig later passes to computeRange.
        ArrayList<RewardBasicItem> localQueue = new ArrayList<>();
        RewardBasicItem localHotBoxGift = new RewardBasicItem();
        localHotBoxGift.para3 = paramCEventVideoHotBoxRewardNewRole.rewardCount;
        localHotBoxGift.para1 = paramCEventVideoHotBoxRewardNewRole.rewardId;
        localHotBoxGift.para2 = paramCEventVideoHotBoxRewardNewRole.rewardId;
        localHotBoxGift.type = paramCEventVideoHotBoxRewardNewRole.rewardType;
        localHotBoxGift.channel = paramCEventVideoHotBoxRewardNewRole.rewardChannel;
        localHotBoxGift.type = paramCEventVideoHotBoxRewardNewRole.rewardType;
        localHotBoxGift.displayOrder = paramCEventVideoHotBoxRewardNewRole.buffPercent;
        Logger2.b("VideoModule", "礼物王五" + localHotBoxGift.toString());
        localQueue.add(localHotBoxGift);
        applyRewardConfig(localQueue);
        // Unlike the batch path, this RoomData carries the room id and locked flag but no player
        // names.
        RoomData localVideoRoomInfo = new RoomData();
        localVideoRoomInfo.setMemberIds(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerIds);
        localVideoRoomInfo.setRoomId(paramCEventVideoHotBoxRewardNewRole.roomId);
        localVideoRoomInfo.setLocked(paramCEventVideoHotBoxRewardNewRole.locked);
        batchReward = false;
        handleHeatBoxGift(localQueue, batchReward, localVideoRoomInfo);
        if (roomView != null) {
            roomView.onRewardsAdded();
        } else {
            addStatusListener(new ViewCallback() {
                @Override
                public void onComplete() {
                    if (roomView != null) {
                        roomView.onRewardsAdded();
                    }
                }
            });
        }
    }

    private void applyRewardConfig(ArrayList<RewardBasicItem> paramQueue) {
        Iterator<RewardBasicItem> localIterator = paramQueue.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return;
            RewardBasicItem localHotBoxGift = localIterator.next();
            // Items from any channel other than X5 or X52 pass through unchanged.
            if (!localHotBoxGift.isX5Channel()
                    && !localHotBoxGift.isX52Channel())
                continue;
            // A null range also leaves the item unchanged.
            if (rewardModuleRef.computeRange(localHotBoxGift.channel,
                    localHotBoxGift.getEffectiveCount(), localHotBoxGift.type,
                    localHotBoxGift.para3) == null)
                continue;
            // For a hit, computeRange is called a second time for the pair: the first element
            // becomes the count info and the second the description info.
            Pair localPair = rewardModuleRef.computeRange(
                    localHotBoxGift.channel, localHotBoxGift.getEffectiveCount(),
                    localHotBoxGift.type, localHotBoxGift.para3);
            localHotBoxGift.setCountInfo((RecvRewardInfo) localPair.first);
            localHotBoxGift.setDescInfo((RecvRewardInfo) localPair.second);
        }
    }

    private void handleRoomShareConfig(RoomShareConfig config) {
        Logger2.b("VideoModule", "handleVideoRoomShareConfig: msg:" + config);
        // The business name reaches the engine only if one exists now; later engines do not get it
        // from shareConfig in this method.
        if (videoPlayer != null) {
            videoPlayer.setBusinessName(config.buName);
        }
        this.shareConfig = config;
    }

    private void handlePlayerCardInfoRes(
            GetVideoPlayerCardInfoRes paramCEventVideoGetPlayerCardInfoRes) {
        Logger2.b("VideoModule",
                "[debugCard]个人名片event回来啦！！！ msg:"
                        + paramCEventVideoGetPlayerCardInfoRes);
        Logger2.b("VideoModule",
                "handleGetVideoPlayerCardInfoRes:  anchor_id: "
                        + paramCEventVideoGetPlayerCardInfoRes.cardInfo.anchorId
                        + " anchor_name: "
                        + paramCEventVideoGetPlayerCardInfoRes.cardInfo.anchorName);
        // The parsed card is handed to RequestMgr together with the event it came from.
        PlayerCardInfo localGetPlayerCardInfo = PlayerCardInfo
                .fromResponse(paramCEventVideoGetPlayerCardInfoRes);
        RequestMgr
                .getInstance()
                .receiveResponse(paramCEventVideoGetPlayerCardInfoRes,
                        localGetPlayerCardInfo);
        // Only the current player's own card updates videoCharInfo's create time; every card
        // still goes on to notifyPlayerCard.
        if (getSelfCharBean().getPstid() == paramCEventVideoGetPlayerCardInfoRes.cardInfo.playerId) {
            applyPlayerCard(localGetPlayerCardInfo);
        }
        notifyPlayerCard(localGetPlayerCardInfo);
    }

    private void applyPlayerCard(PlayerCardInfo paramGetPlayerCardInfo) {
        videoCharInfo.createTime = paramGetPlayerCardInfo.getIdentityInfo().getCreateTime();
    }

    private void notifyPlayerCard(final PlayerCardInfo paramGetPlayerCardInfo) {
        // dispatchRewardList runs only when the reward module invokes this Runnable, so
        // roomCallback sees the card after that preparation step.
        ModuleManager.getInstance().getModule(VideoServiceApi.class)
                .sendPlayerCardRequest(paramGetPlayerCardInfo, new Runnable() {
                    @Override
                    public void run() {
                        dispatchRewardList(paramGetPlayerCardInfo);
                    }
                });
    }

    private void dispatchRewardList(PlayerCardInfo paramGetPlayerCardInfo) {
        List<CReward> localList = paramGetPlayerCardInfo.getRichInfos();
        // Each rich reward is enriched in place before the card reaches roomCallback; a null or
        // empty list goes straight to the callback.
        if ((localList != null) && (localList.size() > 0)) {
            for (int i = 0; i < localList.size(); i++)
                updateGameRewardInfo(localList.get(i));
        }
        if (roomCallback != null) {
            roomCallback.onPlayerCardInfo(paramGetPlayerCardInfo);
        }
    }

    @Override
    public void setRoomCallback(GuardGiftListener paramVideoRoomListener) {
        this.roomCallback = paramVideoRoomListener;
    }

    private void updateGameRewardInfo(CReward paramCReward) {
        VideoServiceApi localVideoServiceApi = ModuleManager.getInstance()
                .getModule(VideoServiceApi.class);
        // Differs from applyRewardConfig: it accepts X52 or game rewards, uses the gender-based
        // count, and looks the module up on each call.
        if ((paramCReward.isX52Channel()) || (paramCReward.isGameReward())) {
            if (localVideoServiceApi.computeRange(paramCReward.channel,
                    paramCReward.getCountForGender(), paramCReward.type,
                    paramCReward.count) != null) {
                Logger2.b("updateGameRewardInfo", "updateGameRewardInfo");
                Pair localPair = localVideoServiceApi.computeRange(paramCReward.channel,
                        paramCReward.getCountForGender(), paramCReward.type,
                        paramCReward.count);
                paramCReward.setCountInfo((RecvRewardInfo) localPair.first);
                paramCReward.setDescInfo((RecvRewardInfo) localPair.second);
            }
        }
    }

    public void addStatusListener(ViewCallback paramStatusListener) {
        this.statusListeners.add(paramStatusListener);
    }

    public void initialize() {
        Logger2.b("VideoModule",
                "[debugUpdate](initialize) : in!");
        // Cancelling first means that repeated initialize calls leave a single periodic timer
        // running.
        releaseUiTimer();
        startUpdateTimer();
    }

    public void startUpdateTimer() {
        dialog = new TimerManager();
        // Each helper below throttles itself against its own last-run field (300 ms, 500 ms, 1000
        // ms, 60000 ms and so on), so this schedule only sets how finely those periods are met.
        dialog.schedulePeriodic(new Runnable() {

            @Override
            public void run() {
                // On the first pass this makes the gap zero instead of the whole uptime.
                if (lastActivityTime == 0) {
                    lastActivityTime = SystemClock.elapsedRealtime();
                }
                long now = SystemClock.elapsedRealtime();
                int elapsedMs = (int) (now - lastActivityTime);
                // BottomView refresh, auto refresh and the 300 ms notify run only while a current
                // anchor exists.
                if (isInRoom() == true) {
                    pollVideoState(now);
                    checkAutoRefresh(now);
                    notifyEvery300ms(now);
                }
                // Everything from here on runs whether or not the player is in a room.
                dispatchFrame(now);
                checkIdleTimeout(now);
                tickPkCountdown(now);
                fireTickCallback();
                tickCountdown();
                checkTimerTick();
                updateScaleTween();
                updateAlphaTween();
                updateFadeIn();
                lastActivityTime = now;
                if (videoPlayer != null)
                    videoPlayer.onPlayTick(now);
                if (roomView != null) {
                    roomView.onRoomClock(now);
                }
                if (roomView != null) {
                    roomView.setTime(now);
                }
                updateHeartbeat(now);
                updateProgress();
            }
        }, 50, 50);
    }

    public void startStateCallbackTick() {
        stateTickEnabled = true;
    }

    public void stopStateCallbackTick() {
        stateTickEnabled = false;
    }

    private void fireTickCallback() {
        // Fires at most once per second: with lastHeartbeatMs at 10000, nothing happens at 10950
        // and onStart3 runs at 11000. A missing callback switches the tick off rather than
        // retrying.
        if (stateTickEnabled && this.elapsedRealtime() - lastHeartbeatMs >= 1000) {
            if (countdownCallback != null)
                countdownCallback.onStart3();
            else
                stateTickEnabled = false;
            lastHeartbeatMs = this.elapsedRealtime();
        }

    }

    public void applySplitScreenConfig(StateCallback paramCloseListener) {
        this.countdownCallback = paramCloseListener;
    }

    @Override
    public void startIdleTimer() {
        lastIdleTime = 0;
        idleTimerEnabled = true;
    }

    @Override
    public void stopIdleTimer() {
        idleTimerEnabled = false;
    }

    private void checkIdleTimeout(long paramLong) {
        // Because startIdleTimer sets lastIdleTime to 0, the first check fires at once unless the
        // device has been up for less than 60 s; after that it fires every 60 s, and the time
        // advances even with no listener.
        if (idleTimerEnabled && paramLong - this.lastIdleTime >= 60000) {
            if (idleListener != null) {
                idleListener.onDone();
            }
            lastIdleTime = paramLong;
        }
    }

    public void setIdleListener(CloseListener paramCloseListener) {
        this.idleListener = paramCloseListener;
    }

    public void startCountdown() {
        countdownRunning = true;
    }

    public void stopCountdown() {
        countdownRunning = false;
    }

    private void tickCountdown() {
        if (countdownRunning) {
            // While the countdown runs, the room view gets onUpdate at most every 500 ms.
            if (this.elapsedRealtime() - lastCountdownTime >= 500) {
                if (roomView != null) {
                    roomView.onUpdate();
                }
                lastCountdownTime = this.elapsedRealtime();
            }
        }
    }

    public void startCheckTimer() {
        checkRunning = true;
    }

    public void stopCheckTimer() {
        checkRunning = false;
    }

    private void checkTimerTick() {
        if (checkRunning) {
            // decreaseCountdown runs at most once per second while the check timer is on.
            if (this.elapsedRealtime() - endTimeMs >= 1000) {
                decreaseCountdown();
                endTimeMs = this.elapsedRealtime();
            }
        }
    }

    @Override
    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void decreaseCountdown() {
        // Not joined stops both timers and leaves the count alone; zero or less pushes index 0 and
        // stops; otherwise the count drops by one.
        if (!isRoomJoined()) {
            stopCheckTimer();
            stopCountdown();
        } else if (this.remainingSeconds <= 0) {
            if (roomView != null) {
                roomView.setIndex(0);
            }
            stopCheckTimer();
            stopCountdown();
        } else {
            // Example: 31 seconds left with countdownWarned set gives no warning and becomes 30;
            // on the next call 30 <= 30 starts the countdown tick, clears the flag and drops to
            // 29.
            if (remainingSeconds <= 30 && countdownWarned) {
                startCountdown();
                countdownWarned = false;
            }
            this.remainingSeconds = this.remainingSeconds - 1;
            if (roomView != null) {
                roomView.setIndex(remainingSeconds);
            }
        }
    }

    private void notifyEvery300ms(long paramLong) {
        // The room view gets the tick time at most every 300 ms, and only while in a room.
        if (paramLong - this.beginMs >= 300) {
            beginMs = paramLong;
            if (roomView != null) {
                roomView.onRoomClockEvery300ms(paramLong);
            }
        }
    }

    private void dispatchFrame(long paramLong) {
        if (roomView != null)
            roomView.setTotal(paramLong);
    }

    protected void pollVideoState(long timer) {
        // Strictly more than 100 ms must pass between BottomView refreshes.
        if (timer - finishMs > 100) {
            ModuleManager.getInstance().getModule(BottomView.class).refresh();
            finishMs = timer;
        }
    }

    public void startFadeIn() {
        // Starting at 2.0 and dropping 0.1 every 100 ms, the level runs out after about 20 steps,
        // roughly two seconds.
        this.fadeInStep = 0.1F;
        this.fadeInLevel = 2.0F;
        this.fadeInActive = true;
    }

    public void updateFadeIn() {
        if (this.fadeInActive) {
            // lastFadeInTime is also reset every 2000 ms by updateHeartbeat, which shares this
            // field, so the two timings affect each other.
            if (this.elapsedRealtime() - lastFadeInTime >= 100) {
                this.fadeInLevel = this.fadeInLevel - this.fadeInStep;
                if ((this.fadeInLevel == 0.0F)
                        || (this.fadeInLevel < 0.0F)) {
                    if (roomView != null) {
                        roomView.pause();
                        this.fadeInActive = false;
                    }
                } else {
                    lastFadeInTime = this.elapsedRealtime();
                }
            }
        }
    }

    public void startAlphaTween() {
        // Starting at 1.0 and dropping 0.1 every 230 ms, the tween ends after about ten steps, a
        // little over two seconds.
        this.alphaStep = 0.1F;
        this.alphaLevel = 1.0F;
        this.alphaActive = true;
    }

    public void stopAlphaTween() {
        alphaActive = false;
        alphaStep = 0.1F;
        alphaLevel = 1.0F;
        endTime = 0;
    }

    public void updateAlphaTween() {
        if (alphaActive) {
            if (this.elapsedRealtime() - endTime >= 230) {
                // setEditing(true) is sent on every step, not only the first; the scale tween
                // sends setEditing(false) the same way.
                if ((alphaActive) && (roomView != null))
                    this.roomView.setEditing(true);
                this.alphaLevel = (this.alphaLevel - this.alphaStep);
                if ((this.alphaLevel == 0.0F)
                        || (this.alphaLevel < 0.0F)) {
                    alphaActive = false;
                } else {
                    endTime = this.elapsedRealtime();
                }
            }
        }
    }

    public void startScaleTween() {
        this.pivotScale = 0.1F;
        this.finalScale = 1.0F;
        this.autoPlay = true;
    }

    public void stopScaleTween() {
        autoPlay = false;
        pivotScale = 0.1F;
        finalScale = 1.0F;
        // Setting this to 0 lets the next startScaleTween take its first step on the next tick.
        lastScaleTime = 0;
    }

    public void updateScaleTween() {
        if (autoPlay) {
            if (this.elapsedRealtime() - lastScaleTime >= 230) {
                if ((autoPlay) && (roomView != null))
                    roomView.setEditing(false);
                this.finalScale = (this.finalScale - this.pivotScale);
                if ((this.finalScale == 0.0F)
                        || (this.finalScale < 0.0F)) {
                    autoPlay = false;
                } else {
                    lastScaleTime = this.elapsedRealtime();
                }
            }
        }
    }

    public void startProgress() {
        // Resetting lastProgressTime to 0 makes the next updateProgress only record a start time.
        maxScale = 3.0f;
        lastProgressTime = 0;
        concertFlag = true;
        if (roomView != null)
            roomView.setSendAgainSeconds(maxScale);
    }

    public void setProgressEnabled(boolean enabled) {
        this.concertFlag = enabled;
    }

    private void updateProgress() {
        if (this.concertFlag) {
            long l = this.elapsedRealtime() - lastProgressTime;
            if (lastProgressTime == 0) {
                lastProgressTime = this.elapsedRealtime();
            } else {
                if (l >= 100) {
                    // The decrease is proportional to the real gap, so a 120 ms gap subtracts 0.12
                    // and 3.0 lasts about 3000 ms however uneven the ticks are.
                    this.maxScale -= l * 0.001F;
                    Logger2.b("VideoModule", "onShowed_times_button_100:" + l);
                    if (roomView != null)
                        roomView.setSendAgainSeconds(maxScale);
                    if ((maxScale == 0.0F) || (maxScale < 0.0F)) {
                        // The reset to 3.0 happens only with a room view; without one the flag
                        // stays set and maxScale keeps falling below zero.
                        if (roomView != null) {
                            roomView.resume();
                            concertFlag = false;
                            maxScale = 3.0F;
                            lastProgressTime = 0;
                        }
                    } else {
                        lastProgressTime = this.elapsedRealtime();
                    }
                }
            }
        }
    }

    private void updateHeartbeat(long paramLong) {
        // Every 2000 ms this checks the free whistle day while in a room; it advances
        // lastFadeInTime, which it shares with updateFadeIn.
        if (this.elapsedRealtime() - lastFadeInTime >= 2000) {
            if (isInRoom())
                checkFreeWhistle();
            lastFadeInTime = this.elapsedRealtime();
        }
        // RequestMgr and DrawableHelper get the tick time on every pass, in or out of a room.
        RequestMgr.getInstance().update(paramLong);
        DrawableHelper.setCacheExpiry(paramLong);
    }

    private void checkAutoRefresh(long timer) {
        // The comparison is strictly greater, so with autoRefreshSeconds at 0 the list is refreshed
        // on any tick where time has moved on.
        if (timer - this.lastRefreshTime > this.autoRefreshSeconds * 1000) {
            this.lastRefreshTime = timer;
            if (roomView != null)
                roomView.refreshOnlinePlayers(true);
        }
    }

    public void resetRefreshTime() {
        // Restarts the auto refresh period from now, which delays the next pin by a full period.
        this.lastRefreshTime = this.elapsedRealtime();
    }

    private long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Queries the free whistle count again once the server day has changed. */
    private void checkFreeWhistle() {
        // The avatar index is treated as a server time in seconds: both it and the stored value
        // are scaled to milliseconds and reduced to the start of their day.
        int i = ModuleManager.getInstance().getModule(PlayerModule.class)
                .getServerTime();
        // While lastCheckServerTime is still 0, the query goes out unless the new value falls on
        // that same day; both branches then store the new value.
        if (DateTimeUtil.startOfDay((long) (this.lastCheckServerTime * 1000.0D)) != DateTimeUtil
                .startOfDay((long) (i * 1000.0D))) {
            Logger2.b("VideoModule",
                    "CheckVideoVipFreeWhistleCountForNewDay_send:CEventQueryFreeWhistleLeft");
            RequestMgr.getInstance().sendEvent(new EmptyEvent());
            this.lastCheckServerTime = i;
        } else {
            this.lastCheckServerTime = i;
        }
    }

    public void uninitialize() {
        Logger2.b("VideoModule", "(uninitialize) isInRoom:"
                + this.inRoom);
        // If the player is still in a room or isCustomServiceRoom holds, leaveRoom(true, true) runs during
        // uninitialize.
        if ((this.inRoom) || (this.isCustomServiceRoom()))
            leaveRoom(true, true);
    }

    public void releaseUiTimer() {
        // Safe to call when no timer exists; initialize relies on this before creating one.
        if (dialog != null) {
            dialog.cancelAll();
            dialog = null;
        }
    }

    // ==========================================
    // VIP system
    // ==========================================

    @Override
    public String getRankName(int paramInt) {
        String localObject = "";
        // Ranks 1 to 5 map to names; any other value returns the empty string.
        switch (paramInt) {
            case 1:
                localObject = "近卫";
                break;
            case 2:
                localObject = "骑士";
                break;
            case 3:
                localObject = "将军";
                break;
            case 4:
                localObject = "亲王";
                break;
            case 5:
                localObject = "皇帝";
                break;
        }
        return (String) localObject;
    }

    @Override
    public int getRankIcon(int paramInt) {
        int localInt = 0;
        // Any rank outside 1 to 5 returns 0, which Android never uses as a resource id.
        switch (paramInt) {
            case 1:
                localInt = R.drawable.icon_guizujinwei;
                break;
            case 2:
                localInt = R.drawable.icon_guizuqishi;
                break;
            case 3:
                localInt = R.drawable.icon_guizujiangjun;
                break;
            case 4:
                localInt = R.drawable.icon_guizuqinwang;
                break;
            case 5:
                localInt = R.drawable.icon_guizuhuangdi;
                break;
        }
        return localInt;
    }

    public int getRankBadgeIcon(int paramInt) {
        int localInt = 0;
        // Returns the same drawables as getRankIcon for every rank.
        switch (paramInt) {
            case 1:
                localInt = R.drawable.icon_guizujinwei;
                break;
            case 2:
                localInt = R.drawable.icon_guizuqishi;
                break;
            case 3:
                localInt = R.drawable.icon_guizujiangjun;
                break;
            case 4:
                localInt = R.drawable.icon_guizuqinwang;
                break;
            case 5:
                localInt = R.drawable.icon_guizuhuangdi;
                break;
        }
        return localInt;
    }

    public int getRankMedalIcon(int paramInt) {
        int i = 0;
        // These are the wudiban variants; 0 is returned for ranks outside 1 to 5.
        switch (paramInt) {
            case 1:
                i = R.drawable.icon_guizujinweiwudiban;
                break;
            case 2:
                i = R.drawable.icon_guizuqishiwudiban;
                break;
            case 3:
                i = R.drawable.icon_guizujiangjunwudiban;
                break;
            case 4:
                i = R.drawable.icon_guizuqinwangwudiban;
                break;
            case 5:
                i = R.drawable.icon_guizuhuangdiwudiban;
        }
        return i;
    }

    // ==========================================
    // Media engine
    // ==========================================

    /** Picks one of the given proxy addresses at random and hands it to the native video layer. */
    @Override
    public void updateProxyAddress(List<ServerAddress> list) {
        Logger2.b("VideoModule", "updateUserProxyAddress:" + list);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // nextInt(size) already lies in [0, size), so the modulo leaves it unchanged; with
            // three addresses, 0, 1 and 2 are equally likely.
            int nextInt = new Random().nextInt(size) % size;
            ServerAddress serverAddress = list.get(nextInt);
            Logger2.c("VideoModule",
                    "[debugUserProxyAddr]updateUserProxyAddress address count:"
                            + list.size() + " select:" + nextInt + " addr:"
                            + serverAddress);
            // proxyIp keeps the chosen ip; a null or empty list leaves the previous proxy in
            // place.
            this.proxyIp = serverAddress.ip;
            VideoWrapper.Ins().setUserProxyAddress(serverAddress.ip,
                    serverAddress.port);
        }
    }

    @Override
    public void setPlaybackVolume(int paramInt) {
        if (videoPlayer != null) {
            Logger2.c("VideoModule", "setAudioEngineVolume volume:"
                    + paramInt);
            // Applies one volume to every channel; setMicVolume below logs the same text but calls
            // the per-channel setter.
            videoPlayer.setVolumeAll(paramInt);
        }
    }

    public void setMicVolume(int paramInt) {
        if (videoPlayer != null) {
            Logger2.c("VideoModule", "setAudioEngineVolume volume:"
                    + paramInt);
            videoPlayer.setVolumeForChannel(paramInt, true);
        }
    }

    @Override
    public boolean isRoomJoined() {
        return lastSeq != 0;
    }

    private void loadAnnouncementFlag() {
        SharedPreferences localSharedPreferences = this.context
                .getSharedPreferences(PrefKeys.SETTINGS, 0);
        // Mode 0 is the private mode; a missing key reads as false, and the key may be specific to
        // the avatar.
        announcementShown = localSharedPreferences.getBoolean(
                getAnnouncementKey(), false);
    }

    /** Preference key, suffixed with the current avatar's id when one is known. */
    private String getAnnouncementKey() {
        PlayerService playerService = moduleManager.getModule(PlayerService.class);
        // Without a player service or avatar cache, every avatar falls back to the unsuffixed key
        // and so shares one stored flag.
        if (playerService != null && playerService.getAvatarCache() != null) {
            return PrefKeys.BLOCK_VIDEO_PRIVATE_CHAT + "_" + playerService.getAvatarCache().getAccountId();
        }
        return PrefKeys.BLOCK_VIDEO_PRIVATE_CHAT;
    }

	// ---- merged from VideoModule.16.java ----
	/*
	 * Holds the client-side state of one video room and answers the room UI's queries about it. The
	 * state covers the current anchor and room info, the live-show flags, the share config, nest
	 * credit levels and chat-expression rules. Requests are built here and handed to
	 * RequestMgr.sendRequestOnce with the caller's handler, and incoming responses are passed back
	 * through RequestMgr.receiveResponse. Chat checks combine the nest credit level, looked up in
	 * videoCharInfo.nestCreditsLevels by roomState.stateA, with regex matching of face tags; each
	 * built pattern text is cached in its own StringBuilder field. Every share getter reads shareConfig
	 * and falls back to an empty string while it is null. The showing, showingFull and closing flags
	 * are mirrored into anchorTaskView whenever that view is present.
	 */

	private static final int STATE_ACTIVE = 1;
	
	private List<Object> mList;
	
	/**
	 * Set to AppConfig.resultCancelled both after a task result is applied and after a failure, so
	 * readers must consult mResult.queryError to tell the two apart.
	 */
	private AtomicInteger mType;
	
	private RoomCloseCallback roomCloseCallback;
	
	private NestRoomView nestRoomView;
	
	private ArrayList<Long> mIds = new ArrayList<>();
	
	private ArrayList<PlayerRoomEntry> roomEntries = new ArrayList<>();
	
	private ArrayList<PlayerRoomEntry> recentRoomEntries = new ArrayList<>();
	
	private List<VideoRoomView.Observer> observers;
	
	private VideoRoomTreasureBoxData treasureBoxData;
	
	private AnchorPopularityInfo roomSettings;
	
	private boolean barrageCloseType;
	
	/**
	 * Filled by applyRoomState on success or flagged failed by onRoomStateUpdated.
	 */
	private QueryAnchorTaskResult mResult;
	
	// cached regular expressions for the privilege expression ranges
	private StringBuilder logBuilderA = new StringBuilder();
	
	/**
	 * Read and written only through isSaveFlow and setSaveFlow, which also log the value.
	 */
	private  boolean		isPlaying;
	
	private SupportManager supportManager;
	
	private int currentSign;

	public static interface RoomCloseCallback
	{
		public void onRefresh();
	}
	
	public static interface UpdateListener
	{
		public void onUpdate();
	}
	
	public static interface StateListener
	{
		public void onStart();
		
		public void onStop();
	}
	
	@Override
	public boolean isAvailable() {
		return isBoxEnabled;
	}
	
	/**
	 * Creates roomSettings on first use, so the popularity update below never meets a null holder.
	 */
	public void setAnchorData(NestStats anchorData) {
		if (roomSettings == null)
			roomSettings = new AnchorPopularityInfo();
		
	    // The sequence value is both kept in baseTime and reused as the popularity figure pushed
	    // to the task view.
	    baseTime = anchorData.getSequence();
	    roomSettings.setPopularity(baseTime);
	    
	    if (anchorTaskView != null) {
	    	anchorTaskView.updatePopularity(roomSettings);
	    }
	}
	
	public void refreshAnchorData( AnchorData data )
	{
		// currentAnchor must already be set, because it is dereferenced before any null check.
		currentAnchor.updateFrom( data );
		// Copies the anchor's pstid, nickname and image into roomInfo so both objects describe the
		// same anchor.
		if (roomInfo != null) {
			roomInfo.setAnchorId(currentAnchor.getPstid());
			roomInfo.setAnchorName(currentAnchor.getNickName());
			roomInfo.setAnchorPhotoUrl(currentAnchor.getImageUrl());
		}

		if (nestRoomView != null) {
			
			if( currentAnchor != null )
				Logger2.d("Test_nest_ui_refreshAnchorData", "m_current_anchor="+currentAnchor.toString());
			if( roomInfo != null )
				Logger2.d("Test_nest_ui_refreshAnchorData", "m_current_room_Info="+roomInfo.toString());
			if (currentAnchor != null) {
				nestRoomView.setListener(currentAnchor);
			}
		}
		
		// A barrage reset runs only once the anchor has a non-zero pstid.
		if( currentAnchor.getPstid() != 0 )
		{
			resetBarrage();
		}
	}
	
	public void requestRoomInfo( NetworkErrorHandler<AnchorIdListRes> handler )
	{
		AnchorIdListReq rosterReq = new AnchorIdListReq();
		RequestMgr.getInstance().sendRequestOnce( rosterReq , handler );
	}
	
	/**
	 * The response object is passed as both arguments, so RequestMgr matches it and delivers it to
	 * the waiting handler.
	 */
	private void onAnchorIdsUpdate( AnchorIdListRes res )
	{
		RequestMgr.getInstance().receiveResponse( res, res );
	}
	
	/**
	 * Builds one QueryRewardInfo per item in anchorIdList, in order, with index 0 and keyCount
	 * null; an empty list still sends a request with an empty keyDesc.
	 */
	public void queryRankList( AnchorIdListRes anchorIdList,
	        NetworkErrorHandler<VideoGetExternalRewardDescRes> handler )
	{
		VideoGetExternalRewardDesc req = new VideoGetExternalRewardDesc();
		req.index = 0;
		req.keyCount = null;
		ArrayList<QueryRewardInfo> keyDesc = new ArrayList<QueryRewardInfo>();
		for( int i = 0 ; i < anchorIdList.items.size() ; i++ )
		{
			QueryRewardInfo rewardInfo = new QueryRewardInfo();
			rewardInfo.type = anchorIdList.items.get( i ).type;
			// A ranking of 0 takes primaryId and any other value takes secondaryId; for example,
			// ranking 2 with primaryId 5 and secondaryId 9 yields rewardId 9.
			if( videoCharInfo.ranking == 0 )
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).primaryId;
			}
			else
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).secondaryId;
			}
			rewardInfo.amount = anchorIdList.items.get( i ).amount;
			rewardInfo.channel = anchorIdList.items.get( i ).channel;
			keyDesc.add( rewardInfo );
		}
		req.keyDesc = keyDesc;
		
		RequestMgr.getInstance().sendRequestOnce( req , handler );
	}
	
	public void handleChatPictureMessage( VideoGetExternalRewardDescRes res )
	{
		
		RequestMgr.getInstance().receiveResponse( res, res );
	}
	
	/**
	 * Same mapping as queryRankList, but the source items come from a GiftRankRes.
	 */
	public void queryGiftRank( GiftRankRes anchorIdList,
	        NetworkErrorHandler<VideoGetExternalRewardDescRes> handler )
	{
		VideoGetExternalRewardDesc req = new VideoGetExternalRewardDesc();
		req.index = 0;
		req.keyCount = null;
		ArrayList<QueryRewardInfo> keyDesc = new ArrayList<QueryRewardInfo>();
		for( int i = 0 ; i < anchorIdList.items.size() ; i++ )
		{
			QueryRewardInfo rewardInfo = new QueryRewardInfo();
			rewardInfo.type = anchorIdList.items.get( i ).type;
			if( videoCharInfo.ranking == 0 )
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).primaryId;
			}
			else
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).secondaryId;
			}
			rewardInfo.amount = anchorIdList.items.get( i ).amount;
			rewardInfo.channel = anchorIdList.items.get( i ).channel;
			keyDesc.add( rewardInfo );
		}
		req.keyDesc = keyDesc;
		
		RequestMgr.getInstance().sendRequestOnce( req , handler );
	}
	
	public void postGiftRank( VideoGetExternalRewardDescRes res )
	{
		
		RequestMgr.getInstance().receiveResponse( res, res );
	}
	
	/***
	 * 处理主播任务状态相应
	 * @param msg
	 */
	private void applyRoomState( Message2 msg )
	{
	    mResult.rewards = new ArrayList<>();
		// msg must be a MobileQueryAnchorTaskResult, or the cast throws ClassCastException.
		MobileQueryAnchorTaskResult result = (MobileQueryAnchorTaskResult) msg;
		mResult.queryError = false;
		mResult.state = result.state;
		mResult.description = result.description;
		mResult.rewards = result.rewards;
		mResult.advGuardRatio = result.count;
		// Signals that the task query has finished; queryError was cleared above, so this marks
		// success.
		mType.set(AppConfig.resultCancelled);
	}
	
	/**
	 * Marks the task query as failed without touching the last task data; state is not read.
	 */
	public void onRoomStateUpdated( int state )
	{
		mResult.queryError = true;
		mType.set(AppConfig.resultCancelled);
		
	}
	
	/**
	 * showingFull is kept only when showCame is true; hiding clears both flags.
	 */
	public void setLiveState(boolean showCame,boolean showingFull) {
		if( showCame )
		{
			showing = true;
			this.showingFull = showingFull;
		}
		else
		{
			this.showing = false;
			this.showingFull = false;
		}
		if (anchorTaskView != null) {
			anchorTaskView.setLiveState(showing,this.showingFull);
		}
	}
	
	/**
	 * Ignored while a close is in progress, so a stop during closing does not clear the task view
	 * early.
	 */
	public void onLiveStop()
	{
		if( !closing )
		{
			showing = false;
			showingFull = false;
			if (anchorTaskView != null) {
				anchorTaskView.clearLiveState();
			}
		}
		
	}
	
	/**
	 * The refresh callback runs before the flags are cleared, so it still sees the pre-close
	 * state.
	 */
	public void onRoomClose()
	{
		if (roomCloseCallback != null) {
			roomCloseCallback.onRefresh();
		}
		showing = false;
		showingFull = false;
		closing = false;
		if (anchorTaskView != null) {
			anchorTaskView.clearLiveState();
		}
	}
	
	public void queryVipInfo(NetworkErrorHandler<ChatEventA> handler) {
		ChatEventReq req = new ChatEventReq();
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}
	
	/**
	 * Sends an EventRoomEnterReq whose reply is delivered to a handler typed for EventRoomExitReq.
	 */
	public void queryNestInfo(NetworkErrorHandler<EventRoomExitReq> handler) {
		EventRoomEnterReq req = new EventRoomEnterReq();
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}
	
	/**
	 * Returns 0 when roomState.stateA has no entry; otherwise it returns the entry's second
	 * element cast to Integer.
	 */
	public int getNestCreditsLevel()
	{
		int nest_type = roomState.stateA;
		int credits_level = 0;
		if (videoCharInfo.nestCreditsLevels.containsKey(nest_type)) {
			Pair pair = videoCharInfo.nestCreditsLevels.get(nest_type);
			Logger2.d("VideoModule", "getNestCreditsLevel:  value.first:  " + pair.first + "  value.second:  " + pair.second);
			credits_level = (Integer) pair.second;
		}

		return credits_level;
	}
	
	/**
	 * Uses the same lookup as getNestCreditsLevel and also returns the entry's second element, or
	 * 0 when the key is missing.
	 */
	public int getNestCredits()
	{
		int nest_type = roomState.stateA;
		int credits_num = 0;
		if (videoCharInfo.nestCreditsLevels.containsKey(nest_type)) {
			Pair value = videoCharInfo.nestCreditsLevels.get(nest_type);
			
			Logger2.d("VideoModule", "GetNestCredits:    value.second:    " + value.second);
			credits_num = (Integer) value.second;
		}

		return credits_num;
	}
	
	public int getNestCreditsExpressionPrivilege()
	{
		// Stays -1 when the current level is absent from the config; checkChatMessage then treats
		// it like privilege 0.
		int expressionPrivilege = -1;

		// A fresh config manager is built on every call, so each check rereads the level table.
		NestCreditsConfigManager mConfigManager = new NestCreditsConfigManager(
		        context);
		if (mConfigManager.getNestCreditsLevel().containsKey(
		        getNestCreditsLevel())) {
			expressionPrivilege = ((com.h3d.qqx5.nestinfo.RoomInfo) mConfigManager.getNestCreditsLevel().get(
			        getNestCredits())).getIndex();
		}

		Logger2.d("VideoModule",
		        "GetNestCreditsExpressionPrivilege:    expressionPrivilege:    " + expressionPrivilege);

		return expressionPrivilege;
	}

	public void onGetExpressionRes(VideoResultType result, int nRankCount,
	        int nNest, ArrayList<NestCreditsRankCharInfo> ranks)
	{
	}
	
	/**
	 * Copies every argument into a new NestGrowUpInfo and converts the level configs with
	 * NestCreditsLevelCfgInfo.convertList.
	 */
	public void onGetGuardWageRes(VideoResultType result,
	        int nestCreditsCurrent, int nestCreditsLevelCurrent,
	        int nestCreditsRank, int creditsDistanceNextLevel,
	        int nestCreditsRankNeedToLevelUp, int nestCreditsNeedToRank,
	        int nestHonor, boolean wagesReceived, int wagesCredits,
	        ArrayList<NestCreditsLevelCfgSource> levelCfg)
	{
		Logger2.i("VideoModule", "VideoModule::OnGetGuardWageRes:");
		NestGrowUpInfo info = new NestGrowUpInfo();
		info.setCredits(nestCreditsCurrent);
		info.setCreditsLevel(nestCreditsLevelCurrent);
		info.setRank(nestCreditsRank);
		info.setCreditsDistance(creditsDistanceNextLevel);
		info.setRankNeedPromote(nestCreditsRankNeedToLevelUp);
		info.setCreditsNeedPromote(nestCreditsNeedToRank);
		info.setHonorNumNeedPromote(nestHonor);
		info.setGuardWageReceived(wagesReceived);
		info.setGuardWageCredits(wagesCredits);
		info.setLevelCfgs(NestCreditsLevelCfgInfo.convertList(levelCfg));
	}
	
	/**
	 * Performs the same copy as onGetGuardWageRes, minus the wages credits.
	 */
	public void onGetNestGrowUpInfoRes(VideoResultType result,
	        int nestCreditsCurrent, int nestCreditsLevelCurrent,
	        int nestCreditsRank, int creditsDistanceNextLevel,
	        int nestCreditsRankNeedToLevelUp, int nestCreditsNeedToRank,
	        int nestHonor, boolean wagesReceived,
	        ArrayList<NestCreditsLevelCfgSource> levelCfg)
	{
		Logger2.d("VideoModule",
		        "VideoModule::OnGetNestGrowUpInfoRes:");
		
		NestGrowUpInfo info = new NestGrowUpInfo();
		info.setCredits(nestCreditsCurrent);
		info.setCreditsLevel(nestCreditsLevelCurrent);
		info.setRank(nestCreditsRank);
		info.setCreditsDistance(creditsDistanceNextLevel);
		info.setRankNeedPromote(nestCreditsRankNeedToLevelUp);
		info.setCreditsNeedPromote(nestCreditsNeedToRank);
		info.setHonorNumNeedPromote(nestHonor);
		info.setGuardWageReceived(wagesReceived);
		info.setLevelCfgs(NestCreditsLevelCfgInfo.convertList(levelCfg));
	}
	
	// Builds (once) a pattern for the face ids between rangeStart and rangeEnd and checks
	// whether the message holds one of them.
	private boolean matchExpressionRange(String rangeStart, String rangeEnd,
	        StringBuilder logBuilder, String msg)
	{
		// Stays false when no tag in msg falls inside the numeric range.
		boolean canSend = false;

		// The pattern text is built only while the cache builder is empty, so later calls reuse it
		// whatever range they pass.
		if (logBuilder.length() <= 0) {
			StringBuilder range = new StringBuilder();

			boolean hasRange = false;
			// Digits are copied while start and end agree; from the first position where end is
			// larger, that position becomes [start-end] and every later one becomes [0-9]. For
			// 0217 and 0227 this gives "02[1-2][0-9]".
			for (int index = 0; index < rangeStart.length(); index++) {

				int start = 0;
				int end = 9;

				if (!hasRange) {

					start = Integer.valueOf(String.valueOf(rangeStart.charAt(index)));

					end = Integer.valueOf(String.valueOf(rangeEnd.charAt(index)));

					if (end - start > 0) {
						hasRange = true;
					}
				}

				if (hasRange) {
					range.append("[" + start + "-" + end + "]");
				} else {
					range.append("" + start);
				}
			}

			// The format string has no specifiers, so it comes back unchanged and the placeholder
			// is replaced with the digit pattern, e.g. "#newqqface02[1-2][0-9]_1".
			String format = String.format("#newqqfaceXXXX_1", "XXXX");
			format = format.replace("XXXX", range);

			logBuilder.append(format);
		}

		// Integer.valueOf drops the leading zero, so "0217" becomes 217.
		Integer startRange = Integer.valueOf(rangeStart);
		Integer endRange = Integer.valueOf(rangeEnd);
		
		Pattern pattern = Pattern.compile(logBuilder.toString());
		Matcher matcher = pattern.matcher(msg);
		
		// The first four-digit run inside a matched tag is taken as the face number.
		String pttn = "\\d{4}";
		Pattern intPattern = Pattern.compile(pttn);

		while (matcher.find()) {

			Matcher intMatcher = intPattern.matcher(matcher.group());
			if (intMatcher.find()) {
				int resultIndex = Integer.valueOf(intMatcher.group());

				// The regex over-matches (02[1-2][0-9] also covers 0210), so this exact check
				// keeps start inclusive and end exclusive: 0212 fails, 0217 and 0226 pass, and
				// 0227 fails.
				if (resultIndex >= startRange && resultIndex < endRange) {
					canSend = true;

					break;
				}
			}
		}

		return canSend;
	}
	
	/***
	 * 校验表情是否可以发送
	 * 
	 * @param message
	 * @return true:可以发送，false:不可以发送
	 */
	@Override
	public Pair<Boolean, String> checkChatMessage(String message)
	{
		// Privilege is -1, or the configured index, for the current nest credit level.
		int privilege = getNestCreditsExpressionPrivilege();

		// Applies only when isAvailable holds; privilege 2 or more skips the nest-expression
		// checks.
		if (isAvailable() && privilege < 2) {
			// Below 1, which includes -1, blocks both packs; the level-2 pack (0217 to 0226) is
			// checked first, so its message wins when both appear.
			if (privilege < 1) {
				
				if (matchExpressionRange("0217", "0227", logBuilder, message)) {
					Logger2.d("VideoModule", "sendchatmsgcan not use nest expression pkg2");
					return new Pair<Boolean, String>(false, "对不起，只有头衔等级达到LV4或以上的玩家才能使用2级头衔特权专属表情");
				}
				
				if (matchExpressionRange("0207", "0217", logBuilderA, message)) {
					Logger2.d("VideoModule", "sendchatmsgcan not use nest expression pkg1");
					return new Pair<Boolean, String>(false, "对不起，只有头衔等级达到LV2或以上的玩家才能使用1级头衔特权专属表情");
				}
			} else if (privilege < 2 && matchExpressionRange("0217", "0227", logBuilder, message)) {
				Logger2.d("VideoModule", "sendchatmsgcan not use nest expression pkg2");
				return new Pair<Boolean, String>(false, "对不起，只有头衔等级达到LV4或以上的玩家才能使用2级头衔特权专属表情");
			}
		}

		boolean canSend = true;
		ArrayList<String> faceIds = new ArrayList<String>();
		
		// convertFaceTags fills faceIds with the message's face ids; the returned text is used
		// only in the log line.
		String text = ChatFormatUtil.convertFaceTags(message, faceIds);
		
		for (int i = 0; i < faceIds.size(); i++) {
			
			String faceID = faceIds.get(i);
			
			// The first face id that fails canUseGuardChatImg rejects the whole message.
			if (!canUseGuardChatImg(faceID)) {
				canSend = false;
				break;
			}
		}
		
		if (!canSend) {
			Logger2.d("VideoModule", "sendchatmsg " + text + " can not use guard chat image");
			return new Pair<Boolean, String>(false, "对不起，只有中级守护或以上的守护玩家才能使用守护专属表情");
		}
		
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * 校验特殊表情是否可以发送
	 * @param message
	 * @return 
	 */
	public Pair<Boolean, String> checkExpressionPrivilege(String message)
	{	
		// Rejects a message holding any face from the three exclusive ranges, whatever the
		// player's level, using the same reason text for each; ranges are tested in order and stop
		// at the first hit.
		boolean canSend = true;
		String canNotSendReason = "";
		
		if (matchExpressionRange("0217", "0227", logBuilder, message)) {
			canSend = false;
			canNotSendReason = "对不起，专属表情只能用于梦工厂公聊频道";
		} else if (matchExpressionRange("0207", "0217", logBuilderA, message)) {
			canSend = false;
			canNotSendReason = "对不起，专属表情只能用于梦工厂公聊频道";
		} else if (matchExpressionRange("0176", "0186", logBuilderC, message)) {
			canSend = false;
			canNotSendReason = "对不起，专属表情只能用于梦工厂公聊频道";
		}
		
		return new Pair<Boolean, String>(canSend, canNotSendReason);
	}
	
	/*单独的图片分享*/
	@Override
	public String getShareUrl( long haoId )
	{
	    if (shareConfig==null)
	    {
	    	return "";
	    }
	    else
	    {
	    	// Built from shareConfig's picture download base and video zone together with haoId.
	    	return UserIdUtils.buildShareUrl(shareConfig.picDownloadUrl, shareConfig.videoZoneId, haoId);
	    }
	}
	
	public String getShareUrlWithSeq( long haoId, int seq )
	{
		if (shareConfig == null) {
			return "";
		} else {
			return UserIdUtils.buildSeqShareUrl(shareConfig.picDownloadUrl,
			        shareConfig.videoZoneId, haoId, seq);
		}
	}
	
	/*gif分享链接*/
	public String getGifShareUrl( long pstid , int seqNumer )
	{
	    Logger2.d("VideoModule", "(getGifShareUrl) pstid:"+pstid+"_seqNumer:"+seqNumer);
		
		if( shareConfig == null )
		{
			Logger2.e( "VideoModule" , "(getGifShareUrl) mCEventVideoRoomShareConfig is null" );
			return "";
		}
		else
		{
			// Unlike the other share getters, this one uses no zone id and logs when shareConfig is
			// missing.
			return UserIdUtils.buildGifShareUrl( shareConfig.picDownloadUrl , pstid, seqNumer );
		}
	}
	
	public String getShareUrlFull( int r , int v , int a , long h , int e )
	{
		if (shareConfig == null) {
			return "";
		} else {
			// h is narrowed to int before the call, following Java's cast rules for long to int.
			return UserIdUtils.buildFullShareUrl(shareConfig.picDownloadUrl,
			        shareConfig.videoZoneId, r, v, a, (int) h, e);
		}
	}

	private void postVideoEvent( VideoEvent event )
	{
		// Delivered through RequestMgr with the event as both request key and response.
		RequestMgr.getInstance().receiveResponse( event, event );
		
	}
	
	public void onVipNotify( SupportConfig config )
	{
	}
	
	public void notifyVipExpired(int vipLevel) {
		
		Logger2.d("Vip过期", "NotifyVipExpired:Level "+vipLevel);
		
		// The first SupportConfig argument is 2 here and 1 in notifyVipLeftDay, which tells the
		// two notices apart; the left-day count is 0 for expiry.
		onVipNotify( new SupportConfig( 2, 0 , vipLevel) );
	}
	
	public void notifyVipLeftDay(int vipLevel , int leftDay) {
		
		Logger2.d("Vip过期", "NotifyVipLeftDay:Level "+vipLevel+"  left_day  "+leftDay);
		
		onVipNotify( new SupportConfig( 1 , leftDay, vipLevel) );
	}
	
	@Override
	public BrResult changeBitRate( int iRatio )
	{
		Logger2.i("VideoModule","(ChangeBitRatio) : ChangeBitRatio!");
		// On false nothing is changed and BR_ERROR is returned; on true the player definition and
		// the saved preference are both updated.
		boolean bRes = handleSwitchResult(iRatio);
		
		Logger2.i("concertRoomDeBug", "ChangeBitRatio iBitRatio:" + iRatio + " bRes:" + bRes);
		if (bRes)
		{
			videoPlayer.setDefaultDefinition(iRatio);
			
			GuidePrefs.saveBitRatio(context, iRatio);
			
			return BrResult.BR_SUCCESS;
		}
		return  BrResult.BR_ERROR;
	}
	
	@Override
	public VideoCharInfo getOwnCharInfo()
	{
		return videoCharInfo;
	}
	
	@Override
	public String getBuyConcertTicketUrl()
	{
		if (shareConfig==null)
		{
			return "";
		}
		else
		{
			// Returns shareConfig.buyConcertTicketUrl, or an empty string while shareConfig is null.
			return shareConfig.buyConcertTicketUrl;
		}
		
	}
	
	@Override
	public String getConcertStaticImageUrl()
	{
		if (shareConfig==null)
		{
			return "";
		}
		else
		{
			// Returns shareConfig.concertStaticImageUrl, or an empty string while shareConfig is null.
			return shareConfig.concertStaticImageUrl;
		}
	}
	
	public boolean isLockedByNotice() {
		return lockedByNotice;
	}
	
	public GiftInfo getRoomItem(int id)
	{
		// Delegates to the gift config manager; what happens for an unknown id is decided there.
		return giftConfigManager.getGift(id);
	}
	
	@Override
	public VideoClientCharInfoBean getSelfCharInfoBean() {
		return charInfo;
	}
	
	public String getPosingDownloadUrl(boolean bIsOS, long lPstid) {
		String posingUrl = "";
		if (shareConfig==null)
		{
			posingUrl = "";
		}
		else
		{
			final String videoFaceUrl = shareConfig.picDownloadUrl;
			final int videoZoneId = shareConfig.videoZoneId;
			int videoAnchorPostingType;
			
			// bIsOS selects the mobile large posting type; otherwise the large posting type is
			// used.
			if (bIsOS) {
				videoAnchorPostingType = VideoRoomType2.VAPT_MOBILE_LARGE.value;
			} else  {
	
				videoAnchorPostingType = VideoRoomType2.VAPT_LARGE.value;
			}
			posingUrl = UserIdUtils.buildPosingUrl(videoFaceUrl, videoZoneId, lPstid, videoAnchorPostingType);
			Logger2.d("VideoModule", "getVideoAnchorPosingDownloadUrl: qq:"+lPstid+" posingUrl:"+posingUrl+"---videoAnchorPostingType:"+videoAnchorPostingType);
		}
		return posingUrl;
	}
	
	private boolean isSaveFlow()
	{
		Logger2.d("VideoModule", "isIs_save_flow() is_save_flow:"+ isPlaying);
		return isPlaying;
	}
	
	private void setSaveFlow(boolean isPlay)
	{
		Logger2.d("VideoModule", "setIs_save_flow() is_save_flow:"+isPlay);
		isPlaying = isPlay;
	}
	
	public int getBitRate() {
		int level = 0;
		
		if (splitScreenInfoManager != null) {
			level = splitScreenInfoManager.getStatus();
		}
		
		return level;
	}

	// ---- merged from VideoModule.17.java ----
	/*
	 * Keeps the client-side state of a live video room and answers the room UI's queries about it:
	 * per-sender unread badges, a chat message list, chat permission and cooldown checks, the current
	 * character's profile bean, and many visibility and mode flags. Icon helpers turn level numbers
	 * into inline image tags for chat text, using the icon id tables in AppConfig. Network work is
	 * sent through the RequestMgr singleton, and replies go to the NetworkErrorHandler the caller
	 * passes in, or to none. Player callbacks (onPlay, onCommunicationClose) forward only the
	 * invited-anchor flag to the module's own handlers. The attached room view may be absent, so each
	 * notification checks it for null first.
	 */
	/**
	 * Holds all state in plain instance fields with no synchronization, so callers must use it from
	 * one thread. Several collaborators are read without null checks (shareConfig, splitScreenInfoManager,
	 * roomState, currentRoom, videoPlayer), so they must be set before the methods that use them are
	 * called.
	 */

    private static final int PlayerState_NotInit = 0;
    private static final int PlayerState_Visible = 1;
    private static final int PlayerState_Invisible = 2;
    private static final int PlayerState_Stopped = 3;
    /**
     * Sentinel written to activityRoomId by notifyEnterRoomTimeOut once the pending enter attempt
     * has timed out.
     */
    private static final int INIT_VALUE = -999;
    private static final int MAX_ITEM_COUNT = 99;
    private static final int DEFAULT_INTERVAL_MS = 1000;
    private int playerLevel;
    private int countdownSecondsCache;
    private boolean hasFullVideoRoomSuccess;
    private int restTime;
    private final int chatCountMax;
    private final long timeoutMs;
    boolean switching;
    private GiftManager giftManager;
    private RoomDataCenter dataCenter;
    VideoPlayer.VideoPlayerListener playerListener;
    private boolean followOnly;
    private FollowModel anchorFollowModel;
    private boolean cameraOn;
    private boolean isHidden;
    private boolean locked;
    private boolean pendingEnter;
    private boolean pendingExit;
    private boolean pendingRefresh;
    private Map<Long, Long> anchorTimeMap;
    private long anchorId2;
    private String picDownloadUrl;
    private ActivityInfo activityInfo;
    private boolean chatCacheDirty;
    private VideoRoomHelper.Listener roomHelperListener;

    public interface ActionListener {
        void onAction();
    }

    /**
     * The split-screen info is updated even when no room view is attached; only the order push to
     * the view depends on roomView being set.
     */
    public void refreshSplitScreenInfo(int order, long roomId, String nick) {
        Logger2.debug("VideoModule", "[debugSplitScreen]RefreshSplitScreenInfo: status:" + order + " id:" + roomId + " name:" + nick);
        splitScreenInfoManager.refreshSplitScreenInfo(order, roomId, nick);
        if (roomView != null) {
            roomView.setSplitScreenStatus(order);
        }
    }

    public String getRoomShareUrl(int snsType, long targetId) {
        // A null shareConfig passes an empty string to UserIdUtils rather than failing, so a share
        // link can still be built before room data arrives.
        return UserIdUtils.getShareUrl(shareConfig == null ? "" : shareConfig.picDownloadUrl, snsType, targetId);
    }

    public String getShareUrlBySeq(int seq, int snsType, long targetId) {
        return UserIdUtils.getShareUrlBySeq(shareConfig == null ? "" : shareConfig.picDownloadUrl, seq, snsType, targetId);
    }

    /**
     * Reads shareConfig without a null check, so it throws if called before shareConfig has been set.
     */
    public int getVideoZoneId() {
        return shareConfig.videoZoneId;
    }

    public String getPicDownloadUrl() {
        return shareConfig.picDownloadUrl;
    }

    /**
     * Title and summary are both built from the same picture url base and zone id, so both share
     * getVideoZoneId's need for a non-null shareConfig.
     */
    public String getRoomMessageTitle(long ticketId) {
        return UserIdUtils.getMessageTitle(getPicDownloadUrl(), getVideoZoneId(), ticketId);
    }

    public String getRoomMessageSummary(long ticketId) {
        return UserIdUtils.getMessageSummary(getPicDownloadUrl(), getVideoZoneId(), ticketId);
    }

    public void handleEvent(VideoRoomEvent event) {
    }

    public String createIconHeader(int index) {
        // Any index outside 0 to length-1 of the wealth table yields an empty string, so callers
        // can concatenate the result without checking it.
        String iconHeader = "";
        if (index >= 0 && index < AppConfig.wealthHalfIconIds.length) {
            iconHeader = "<img#imgagenbsplabel#src=\"" + AppConfig.wealthHalfIconIds[index] + "\"/> ";
        }
        return iconHeader;
    }

    public String createVipIcon(int index) {
        String vipIcon = "";
        // Levels are 1-based here: level 1 picks entry 0, and level 0 or a level past the table
        // end gives an empty string.
        index = index - 1;
        if (index >= 0 && index < AppConfig.unlitLampIconIds.length) {
            vipIcon = "<img#imgagenbsplabel#src=\"" + AppConfig.unlitLampIconIds[index] + "\"/> ";
        }
        return vipIcon;
    }

    public String createVipIconNoSpace(int iVipLevel) {
        // Same lookup as createVipIcon, but the tag has no trailing space, for places where the
        // icon sits directly against text.
        int vipIndex = iVipLevel - 1;
        String iconUrl = "";
        if (vipIndex >= 0 && vipIndex < AppConfig.unlitLampIconIds.length) {
            iconUrl = "<img#imgagenbsplabel#src=\"" + AppConfig.unlitLampIconIds[vipIndex] + "\"/>";
        }
        return iconUrl;
    }

    public String createLevelIcon(int index) {
        String relGainIcon = "";
        if (index >= 0 && index < AppConfig.fansWealthIconIds.length) {
            relGainIcon = "<img#imgagenbsplabel#src=\"" + AppConfig.fansWealthIconIds[index] + "\"/> ";
        }
        return relGainIcon;
    }

    public String createVipIconHeader(int iVipLevel) {
        Logger2.debug("VideoModule", "(createVIPIconinChatHeader) iVipLevel:" + iVipLevel);
        String szIconHeader = "";
        // Also 1-based, but indexes the noble icon table rather than the lamp table used by the
        // VIP icon methods.
        iVipLevel = iVipLevel - 1;
        if (iVipLevel >= 0 && iVipLevel < AppConfig.chatNobleIconIds.length) {
            szIconHeader = "<img#imgagenbsplabel#src=\"" + AppConfig.chatNobleIconIds[iVipLevel] + "\"/> ";
        }

        return szIconHeader;
    }

    public String createGuardIconHeader(int iGuardLevel) {

        Logger2.debug("VideoModule", "(createGuardIconinChatHeader) iGuardLevel:" + iGuardLevel);
        String szIconHeader = "";
        // A mapped value of 0 means no icon; any other value is put into the src attribute itself,
        // not looked up in an AppConfig table.
        int typeId = obtainGuardConfigManager().mapLevelToIndex(iGuardLevel);
        if (typeId != 0) {
            szIconHeader = "<img#imgagenbsplabel#src=\"" + typeId + "\"/> ";
        }
        return szIconHeader;
    }

    public void updateSkinTaskGifts(ArrayList<RoomSkinTaskGiftInfo> giftsinfoList, ArrayList<RoomSkinTaskGiftInfo> otherminigiftsinfoList) {
        // Merges the update into giftsinfoList in place: a gift already listed takes the new
        // counters, a new gift is appended.
        for (RoomSkinTaskGiftInfo update : otherminigiftsinfoList) {
            RoomSkinTaskGiftInfo current = null;
            for (RoomSkinTaskGiftInfo info : giftsinfoList) {
                if (info.giftId == update.giftId) {
                    current = info;
                    break;
                }
            }
            if (current != null) {
                current.copyFrom(update);
            } else {
                giftsinfoList.add(update);
            }
        }
    }

    @Override
    public void onPlay(int nPlayType, short cResult, int middle_id, int reserved, boolean is_invited_anchor) {
        // Play type, result code and middle id are only logged; onVideoStartPlay receives just the
        // invited-anchor flag.
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(OnPlay) : nPlayType:" + nPlayType + " cResult:" + cResult + " is_invited_anchor:" + is_invited_anchor);
        onVideoStartPlay(is_invited_anchor);
    }

    public void onEmptyCode(int code) {

    }

    @Override
    public void onCommunicationClose(int nErrCode, boolean is_invited_anchor) {
        // The error code is only logged, so onLiveCommunicationClose behaves the same for every
        // error and sees only the invited-anchor flag.
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(OnCommunicationClose) : nErrCode:" + nErrCode + " is_invited_anchor:" + is_invited_anchor);
        onLiveCommunicationClose(is_invited_anchor);
    }

    private void setRenderState(com.h3d.qqx5.model.video.VideoRenderState state) {
        // Stores the state on roomState, so roomState must already exist.
        roomState.owner = state;
    }

    private void setFollowAnchorIds(boolean isUpdateList, ArrayList<Long> followAnchorList) {
        // With isUpdateList false the call changes nothing; with true the list is emptied and
        // refilled, and followAnchorList must then be non-null, since addAll throws on null.
        if (isUpdateList) {
            followAnchorIds.clear();
            followAnchorIds.addAll(followAnchorList);
            com.h3d.qqx5.utils.Logger2.debugValue("SetFollowingAnchorIDs ", "mFollowAnchorIdList=", followAnchorIds);
        }
    }

    /**
     * Produces at most one onRefreshClientCharInfo call: the refreshed charInfo bean when info is
     * present, a fresh bean with pstid 0 when there is no info but the request succeeded, and
     * nothing when both are false.
     */
    private void handleRoomInfo(boolean success, boolean hasInfo, VideoCharInfo info) {
        if (hasInfo) {
            // The copy must come before syncRoomDetail, which reads the copied fields into the
            // bean.
            videoCharInfo.copyFrom(info);

            if (cacheHolder != null) {
                String name = cacheHolder.getLocalPlayerName();
                // A local player name that is null or only whitespace leaves the copied signature
                // unchanged; any other name replaces it.
                if (name != null && !name.trim().equals("")) {
                    videoCharInfo.signature = name;
                }
            }
            syncRoomDetail();
        }
        if (hasInfo) {
            onRefreshClientCharInfo(VideoResultType.VREST_Normal, success, charInfo);
        } else {
            if (success) {
                VideoClientCharInfoBean defaultChartInfo = new VideoClientCharInfoBean();
                defaultChartInfo.setPstid(0L);
                onRefreshClientCharInfo(VideoResultType.VREST_Normal, success, defaultChartInfo);
            }
        }
    }

    /**
     * Copies the cached character fields into the charInfo bean that is passed to
     * onRefreshClientCharInfo; sex is always set to male here.
     */
    private void syncRoomDetail() {
        charInfo.setPstid(videoCharInfo.charId);
        charInfo.setNick(videoCharInfo.signature);
        charInfo.setSignature(videoCharInfo.nickname);
        // A zero popularity clears the photo URL; otherwise the existing URL is kept. hasPortrait
        // uses the same zero test.
        if (videoCharInfo.popularity == 0) {
            charInfo.setPhotoUrl("");
        }
        charInfo.setSexMale(true);
        charInfo.setVideoWealth(videoCharInfo.lastLoginTime);
        charInfo.setVideoMoneyBalance(videoCharInfo.attendance);
        charInfo.setFreeGiftCount(videoCharInfo.guardCount);
        charInfo.setBlockPublicChat(videoCharInfo.isFlagB());
        charInfo.setOnline(videoCharInfo.isFlagA());
    }

    /**
     * Only the public room channel is checked; every other channel type returns success straight
     * away.
     */
    private int checkChatPermission(int channelType, boolean isFlagA, boolean hirePlayer, boolean isFlagB, int restTime, long v) {
        int chatPermission = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
        if (channelType == ChannelType.CHNL_VIDEOROOM_PUBLIC.ordinal()) {
            // When isFlagA is set, isFlagB decides between success and public-forbidden; a
            // forbidden result also skips the cooldown test below.
            if (isFlagA) {
                if (isFlagB) {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
                } else {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_PUBLIC_FORBIDDEN.ordinal();
                }
            }
            // The cooldown applies only to hirePlayer and only when the first test passed. With
            // v=5000, elapsedRealtime()=5800 and restTime=1000, the gap is 800, not above 1000, so
            // the result is the chat-CD code.
            if (chatPermission == VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal() && hirePlayer) {
                if (elapsedRealtime() - v > restTime) {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
                } else {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_CHAT_CD.ordinal();
                }
            }
        }
        return chatPermission;
    }

    private int getChatCdMs(boolean hirePlayer) {
        // Without the room's own chat CD enabled, a normal player starts from 1000 ms before the
        // minimum is applied.
        int cd = 1000;
        if (hirePlayer) {
            // A hirePlayer always gets exactly the room minimum, whatever chatCd says.
            cd = roomState.minChatCd;
        } else {
            if (roomState.chatCdEnabled == true) {
                cd = roomState.chatCd;
            }
            // Clamps the result up to the room minimum: chatCd 500 with minChatCd 2000 gives 2000,
            // while chatCd 3000 stays 3000.
            if (cd <= roomState.minChatCd) {
                cd = roomState.minChatCd;
            }
        }
        return cd;
    }

    @Override
    public void setRoomView(com.h3d.qqx5.room.presenter.VideoRoomListener window) {
        roomView = window;
        // What waited for the view runs once it is attached and has built its views (a room view
        // attaches while it is created, before its views exist).
        if (roomView != null && pendingViewReady != null) {
            final ViewReadyCallback callback = pendingViewReady;
            pendingViewReady = null;
            UiHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onViewReady();
                }
            });
        }
    }

    /** Runs the callback when a room view is attached (setRoomView). */
    private void runWhenViewReady(ViewReadyCallback callback) {
        pendingViewReady = callback;
    }

    @Override
    public void clearRoomView(com.h3d.qqx5.room.presenter.VideoRoomListener window) {
        // The view is detached only when the caller passes the same instance that is attached, so
        // a closing view cannot detach a newer one.
        if (null != roomView && roomView == window) {
            Logger2.debug("clearUINotifier_", "同一对象,可清空");
            roomView = null;
            // The follow model is dropped together with the view, so it must be set again once a
            // new view is attached.
            anchorFollowModel = null;
        } else {
            Logger2.debug("clearUINotifier_", "非同一对象,不可清空");
        }

    }

    @Override
    public List<VideoRoomChatMsg> getMessageList() {
        return boxListCache;
    }

    @Override
    public HashMap<Long, ArrayList<VideoRoomChatMsg>> getRoomMessages() {
        return boxesByAnchor;
    }

    @Override
    public void refreshRoom() {
        clearChatCaches();
    }

    @Override
    public void setRoomInfo(com.h3d.qqx5.ui.ResultListener actionListener) {
        this.chatListener = actionListener;
    }

    @Override
    public List<VideoRoomChatMsg> onClearChatNotify(VideoRoomChatMsg msg) {
        // When no entry exists, a new empty list is returned; it is not stored, so adding to it
        // does not change boxesByAnchor.
        if (boxesByAnchor.get(findChannelKey(msg)) == null) {
            return new ArrayList<VideoRoomChatMsg>();
        }
        return boxesByAnchor.get(findChannelKey(msg));

    }

    @Override
    public void notifyEnterRoomTimeOut(int enterRoomID) {
        // A timeout for an older attempt leaves the current serial id alone; only a matching id is
        // reset to the sentinel.
        if (activityRoomId == enterRoomID) {
            com.h3d.qqx5.utils.Logger2.info("VideoModule", "(notifyEnterRoomTimeOut) : reset mCurrentEnterRoomSerialID!");
            activityRoomId = INIT_VALUE;
        }
    }

    @Override
    public boolean hasUnreadMessage() {
        // Stops at the first unread message; an empty list gives false.
        for (VideoRoomChatMsg msg : boxListCache) {
            if (msg.isUnread()) {
                return true;
            }
        }
        return false;
    }

    public void updateVipLevel(final int vipLevel) {
        GetVideoPlayerCardInfoReq event = new GetVideoPlayerCardInfoReq();
        // Asks about the current character, with the level in the reserved field and no reply
        // handler.
        event.targetId = (videoCharInfo.charId);
        event.reserved = (vipLevel);
        // The ticket is the hash of a fixed string, so every call to this method uses the same
        // ticket value.
        com.h3d.qqx5.framework.callcenter.RequestMgr
                .getInstance().sendRequestWithTimeout(event, null, "updateVipLevelInfo".hashCode());
    }

    public void requestPlayerCardInfo(long pstid, int targetP, NetworkErrorHandler<GetVideoPlayerCardInfoRes> resultHandler,
                                      long ticket) {
        GetVideoPlayerCardInfoReq event = new GetVideoPlayerCardInfoReq();
        event.targetId = (pstid);
        event.reserved = (targetP);
        RequestMgr.getInstance().sendRequestWithTimeout(event, resultHandler, ticket);
    }

    public void requestGuardGiftList(NetworkErrorHandler<GetVideoPlayerCardInfoRes> resultHandler) {
        GetVideoPlayerCardInfoReq event = new GetVideoPlayerCardInfoReq();
        event.targetId = (videoCharInfo.charId);
        // Same request type as the card lookup, but with a fixed reserved value and the current
        // character id.
        event.reserved = (9);
        RequestMgr.getInstance().sendRequestWithTimeout(event, resultHandler, "getGuardGiftList".hashCode());
    }

    public void requestPlayerCardInfoById(long pstid, int targetP, long
            lAnchord, NetworkErrorHandler<GetVideoPlayerCardInfoRes> resultHandler, long ticket) {

        Logger2.debug("VideoModule", "(getPlayerViedeoCardInfoById) id:" + pstid +
                "_m_source:" + targetP + "_liveVideoAnchorId:" + lAnchord + "_controlHash:" + ticket);

        GetVideoPlayerCardInfoReq vidPlayerCardInfoReq = new GetVideoPlayerCardInfoReq();
        vidPlayerCardInfoReq.targetId = (pstid);
        // Unlike requestPlayerCardInfo, this variant also sends the anchor id in the long reserved
        // field.
        vidPlayerCardInfoReq.reservedLong = (lAnchord);
        vidPlayerCardInfoReq.reserved = (targetP);
        RequestMgr.getInstance().sendRequestWithTimeout(vidPlayerCardInfoReq, resultHandler,
                ticket);

    }

    @Override
    public boolean isReportViewVisible() {
        return reportViewVisible;
    }

    public void setReportViewVisible(boolean isVisble) {
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "getReportVisible: setReportViewVisible: isVisible: " + isVisble);
        reportViewVisible = isVisble;
    }

    public boolean isBuyTicketViewVisible() {
        Logger2.debug("VideoModule", "isBuyTicketViewVisible: " + buyTicketViewVisible);
        return buyTicketViewVisible;
    }

    public void setBuyTicketViewVisible(boolean isVisble) {
        Logger2.debug("VideoModule", "setBuyTicketViewVisible: " + isVisble);
        buyTicketViewVisible = isVisble;
    }

    public boolean isChatEnabled() {
        return chatEnabled2;
    }

    public void setChatEnabled2(boolean bStaus) {
        chatEnabled2 = bStaus;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;

    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isFollowOnly() {
        return followOnly;
    }

    public void setFollowOnly(boolean followOnly) {
        this.followOnly = followOnly;

    }

    public boolean isRankVisible() {
        return isPaused;
    }

    @Override
    public void setPaused(boolean showRank) {
        this.isPaused = showRank;
    }

    public int getRoomMode() {
        return roomMode;
    }

    @Override
    public void setRoomMode(int mode) {
        roomMode = mode;
    }

    public boolean isEnterFlag() {
        return enterFlag;
    }

    public void setEnterFlag(boolean flag) {
        enterFlag = flag;

    }

    public void onEmptyInt(int code) {

    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;

    }

    public boolean isSelfAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isMicrophoneOn() {
        return microphoneOn;
    }

    public void setMicrophoneOn(boolean microphoneOn) {
        this.microphoneOn = microphoneOn;
    }

    public boolean isRecording() {
        return currentRoom.isFinished();
    }

    @Override
    public void hideChatPanel() {
       videoPlayer.retryCdnConnectWithNextUrl(false);
    }

    public void showChatPanel() {
        videoPlayer.retryCdnConnectWithNextUrl(true);
    }

    @Override
    public void applyMuteFlag(boolean muted) {
        // The same flag goes to both renderers and to the player's background mode, and each
        // target is null-checked, so this can run before any of them exist.
        if (giftPoolPrimary != null) {
            giftPoolPrimary.setFpsCheckDisabled(muted);
        }
        if (null != giftPoolSecondary) {
            giftPoolSecondary.setFpsCheckDisabled(muted);
        }
        if (null != videoPlayer) {
            videoPlayer.setInBackground(muted);
        }
    }

    @Override
    public void requestWillExpireStatus(NetworkErrorHandler<WillExpireStatusRes> resultHandler) {
        NobilityExpireReq event = new NobilityExpireReq();
        // Uses sendRequestOnce rather than the timeout variant, so there is no ticket for this
        // request.
        RequestMgr.getInstance().sendRequestOnce(event, resultHandler);
    }

    public void requestEventWithTimeout(NetworkErrorHandler<EventInfoRes> resultHandler, long ticket) {
        EventInfoReq joke = new EventInfoReq();
        RequestMgr.getInstance().sendRequestWithTimeout(joke, resultHandler, ticket);
    }

    public void requestFollowAnchorList(long charid, NetworkErrorHandler<EventLoadFollowingAnchorInfoRes>
            responseCallback) {
        Logger2.debug("VideoModule", "requestFollowAnchorList:  playerID: " + charid);
        final EventAnchorIdList tnode = new EventAnchorIdList();
        tnode.endTime = (charid);
        RequestMgr.getInstance().sendRequestOnce(tnode, responseCallback);
    }

    public void loadUrlWithClient(WebView webView, WebViewClient client, String url) {
        // The client is set before loadUrl so that it already handles the first navigation.
        webView.setWebViewClient(client);
        webView.loadUrl(url);
    }

    @Override
    public int getUnReadMessageCount(long pstId) {
        // A missing entry gives 0 instead of unboxing null.
        Integer count = roomBadges.get(pstId);
        if (count == null) {
            return 0;
        }
        return count;
    }

    @Override
    public void clearUnReadMessageCount(long pstId) {
        // Writing 0 creates an entry even for a sender that had no count before.
        roomBadges.put(pstId, 0);

        for (VideoRoomChatMsg msg : boxListCache) {
            Logger2.debug("clearUnReadMessageCount", "clearUnReadMessageCount** " + (msg.getSenderId() == pstId) + "," + msg.getSenderId() + " ," + pstId);
            // Only the first message from this sender is marked read, because the loop breaks at
            // the first match.
            if (msg.getSenderId() == pstId) {
                msg.setUnread(false);
                break;
            }
        }
    }

    public void clearAllUnReadMessageCounts() {
        // Only values of existing keys are replaced, which is not a structural change to the
        // HashMap, so putting during the entry loop does not throw
        // ConcurrentModificationException.
        for (Map.Entry<Long, Integer> allBadge : roomBadges.entrySet()) {
            roomBadges.put(allBadge.getKey(), 0);
        }
    }

    @Override
    public int getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(int levlvel) {
        guardLevel = levlvel;
    }

    @Override
    public int getVipLevel() {
        return guardLevel2;
    }

    public void setGuardLevel2(int level) {
        guardLevel2 = level;
    }

    public boolean isAnchorOnline() {
        return anchorOnline;
    }

    public void setAnchorOnline(boolean anchorOnline) {
        this.anchorOnline = anchorOnline;
    }

    @Override
    public boolean isCardViewVisible() {
        return cardViewVisible;
    }

    public void setCardViewVisible(boolean cardViewVisible) {
        this.cardViewVisible = cardViewVisible;
    }

    public void setPassword(String pwd) {
        password = pwd;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;

    }

    @Override
    public void sendPasswordClick(long pwdId) {
        // Both countdown base and anchor id are zeroed before the request goes out; the pwdId
        // argument is not used in the request.
        this.countdownSecondsBase = 0;
        this.anchorId = 0;
        EventDrawSecretHeatBoxReward cEventDrawSecretHeatBoxReward = new EventDrawSecretHeatBoxReward();
        cEventDrawSecretHeatBoxReward.isForbidTalk = false;
        // The ticket is the new event object's hash code, so it is tied to this one request
        // object.
        RequestMgr.getInstance().sendRequestWithTimeout(cEventDrawSecretHeatBoxReward, null, cEventDrawSecretHeatBoxReward.hashCode());
        Logger2.debug("VideoModule", "发送密令点击消息！");
    }

    public void requestCommonActivityPlayerRank(NetworkErrorHandler<GiftListEvent> ResultHandler, long ticket) {
        LoadRankEvent rankEvent = new LoadRankEvent();
        rankEvent.title.rankName = "CommonActivityPlayerRank";
        rankEvent.listType = RankListType.LRST_OTHER.getValue();
        RequestMgr.getInstance().sendRequestWithTimeout(rankEvent, ResultHandler, ticket);
    }

    private void sendGiftListEvent(GiftListEvent event) {
        // The event is the response and its own result, like the other responses.
        RequestMgr.getInstance().receiveResponse(event, event);
    }

    public boolean isPlaying() {
        return boxEnabled;
    }

    public void setBoxEnabled(boolean needTabExit) {
       this.boxEnabled = needTabExit;

    }

    @Override
    public void notifyPlayerReady() {
        if (roomView != null) {
            roomView.onStop();
        }
    }

    @Override
    public boolean hasPortrait() {
        boolean hasPortraits = false;
        // A null helper or zero popularity both give false, matching the popularity test in
        // syncRoomDetail.
        if (videoCharInfo != null && videoCharInfo.popularity != 0) {
            hasPortraits = true;
        }
        Logger2.debug("VideoModule", "hasPortrail:" + hasPortraits);
        return hasPortraits;
    }

    @Override
    public void forwardToRoomPanel(RefreshCallback imCtrl) {
        // Only stores the callback; nothing shown here calls it.
        this.closeCallback = imCtrl;
    }

    @Override
    public void onStarEvent(NetworkErrorHandler<EventRoomMemberListRes> responseCallback) {
        EventRoomSettingReq req = new EventRoomSettingReq();
        req.roomId = 0;
        req.setting = 1000;
        // Sent once with fixed room id and setting values; the caller's handler receives the room
        // list reply (41418).
        RequestMgr.getInstance().sendRequestOnce(req, responseCallback);
    }

	// ---- merged from VideoModule.18.java ----
	/*
	 * Holds the client-side state of a live video room and keeps the attached room view in step with
	 * it. Server events about the rocket box (publish, count refresh, clear, broadcast, grabbed-out)
	 * update box fields, start or cancel a countdown timer, and forward to roomView when one is
	 * attached. Requests go out through RequestMgr.sendRequestOnce with a NetworkErrorHandler for the
	 * reply. refreshFloatWindowViews replays the stored state into the view in a fixed order. The
	 * getOSS* builders share getCommonOSSMap for statistics parameters, and the guild-invite dialog
	 * sends the user's choice back through the seat request methods.
	 */
	/**
	 * 直播模块接口实现类
	 */

	private static final int STATE_PENDING = 2;

	private int counterValue;
	private boolean boxFeatureOn;
	private AvatarManager avatarManager;
	private AccountInfo accountInfo;
	private ChatPresenter chatPresenter;
	private EffectManager effectManager;
	private boolean beFlow;
	private VideoUser videoUser;
	private ChatListener chatMessageListener;
	/**
	 * Milliseconds left before the published rocket box can be grabbed, as computed in
	 * handlePublishDreamBox; 0 or below means it is grabbable at once.
	 */
	private long rocketBoxRestTime;
	private BoxConfig treasureBoxConfig;
	private boolean barrageSwitchOn;
	private VideoSession videoSession;
	private TaskManager taskManager;
	private SettingsModule settingsModule;
	private long reportAnchorId;
	private NestCreditsLevelCfgSource nestCfgSource;
	private ArrayList<String> backgroundList = new ArrayList<>();
	private boolean followSwitchOn;
	private String nickName;
	private boolean flagDy;
	/**
	 * Box count last received from a publish or refresh event; it is pushed to the view together
	 * with the box id.
	 */
	private int boxCount;
	private ArrayList<MoreItemInfo> recommendList = new ArrayList<>();
	/** The room's more-button items, as the room's board last handed them on. */
	private ArrayList<MoreItemInfo> moreItems = new ArrayList<>();
	private AnchorGrowInfo anchorGrowInfo;
	FloatPosition floatPosition;

	public interface DialogListener {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Wraps the box id in a GrabDreamBoxReq and sends it once; the GrabDreamBoxRes is delivered to
	 * the given handler.
	 */
	@Override
	public void grabRocketBox(long id, NetworkErrorHandler<GrabDreamBoxRes> paramNetworkErrorHandler){
		Logger2.debug("VideoModule", "grabRocketBox boxId:" + id);
		GrabDreamBoxReq localGrabDreamBoxReq = new GrabDreamBoxReq();
		localGrabDreamBoxReq.boxId = id;
		RequestMgr.getInstance().sendRequestOnce(localGrabDreamBoxReq, paramNetworkErrorHandler);
	}

	/**
	 * Passes a grab response into RequestMgr.receiveResponse, giving the same object as both
	 * arguments.
	 */
	private void sendRocketBoxGrab(GrabDreamBoxRes paramGrabDreamBoxRes)
	{
		RequestMgr.getInstance().receiveResponse(paramGrabDreamBoxRes, paramGrabDreamBoxRes);
	}
	
	/**
	 * Lets callers set boxState directly; the value chooses the branch that refreshRocketBoxState
	 * takes.
	 */
	@Override
	public void setDreamBoxState(int paramInt){
		this.boxState = paramInt;
	}

	/**
	 * Ignores null events and boxes already marked grabbed. Otherwise it resets the box fields,
	 * stores the new info and count, and computes the remaining time. A positive remainder starts
	 * a countdown (state 1); otherwise the box is shown as grabbable at once (state 2).
	 */
	private void handlePublishDreamBox(EventPublishDreamBox event) {
		if (event == null) {
			Logger2.error("VideoModule", "CEventPublishDreamBox\u6d88\u606f\u4e3a\u7a7a");
		} else if (event.boxInfo.hasGrabbed) {
			Logger2.error("VideoModule",
					"CEventPublishDreamBox \u5b9d\u7bb1\u4e4b\u524d\u5df2\u88ab\u9886\u53d6_id:" + event.boxInfo.boxId);
		} else {
			// The current time is taken from PlayerService.getServerTime and is compared with
			// the box times in seconds.
			PlayerService playerInfo = ModuleManager.getInstance().getModule(PlayerService.class);
			// Resetting before assignment means no value from a previous box is left behind if a
			// later step throws.
			boxInfo = null;
			rocketBoxRestTime = 0L;
			boxCount = 0;
			boxInfo = event.boxInfo;
			boxCount = event.boxCount;
			int currentTime = playerInfo.getServerTime();
			Logger2.debug("VideoModule",
					"handlePublishDreamBox---m_box_id:" + boxInfo.boxId + "----mRocketBoxCount=" + boxCount + "---currentTime:" + currentTime
					+ "---m_generate_time:" + boxInfo.generateTime + "---m_count_down:" + boxInfo.countDown);
			if (boxInfo != null) {
				// Seconds remaining are converted to ms. For example, generateTime 100, countDown
				// 60 and currentTime 130 give (100+60-130)*1000 = 30000 ms, while currentTime 170
				// gives -10000.
				rocketBoxRestTime = (boxInfo.generateTime + boxInfo.countDown - currentTime) * 1000L;
				// 计算结果超过配置的倒计时时，使用配置的倒计时
				if (rocketBoxRestTime > boxInfo.countDown * 1000L) {
					// A currentTime earlier than generateTime would give more than the full
					// countdown. For example, currentTime 90 gives 70000, which is capped at 60 *
					// 1000 = 60000.
					Logger2.error("VideoModule",
							"\u7b97\u51fa\u6765\u7684\u5012\u8ba1\u65f6\u65f6\u95f4\u5927\u4e8e\u914d\u7f6e\u7684\u5012\u8ba1\u65f6\u65f6\u95f4,\u4f7f\u7528\u9ed8\u8ba4\u5012\u8ba1\u65f6\u65f6\u95f4 mDreamBoxClientInfo:"
							+ boxInfo.toString());
					rocketBoxRestTime = boxInfo.countDown * 1000L;
				}
				Logger2.debug("VideoModule",
						"handlePublishDreamBox_mRocketBoxRestTime:" + rocketBoxRestTime + "currentTime=" + currentTime
						+ "---mDreamBoxClientInfo:" + boxInfo);
			}
			// Strictly positive only; exactly 0 ms takes the grabbable branch.
			if (rocketBoxRestTime > 0L) {
				boxState = 1;
				Logger2.debug("VideoModule", "handlePublishDreamBox_createRocketBox_mRocketBoxRestTime:" + rocketBoxRestTime);
				if (roomView != null) {
					roomView.onRocketBoxCountingDown(boxCount, boxInfo.boxId);
				}
				if (boxCountDown != null) {
					boxCountDown.cancel();
				}
				Logger2.debug("VideoModule", "RocketBoxTimeCountDown onStart()");
				// The timer runs one extra second past the remaining time and ticks every 1000 ms.
				// Any earlier countdown was cancelled just above, so only one timer is active.
				boxCountDown = new RocketBoxCountDown(rocketBoxRestTime + 1000L, 1000L);
				boxCountDown.start();
			} else {
				// The countdown has already elapsed, so the view receives onRocketBoxGrabbable instead of
				// onRocketBoxCountingDown.
				Logger2.info("VideoModule",
						"\u5012\u8ba1\u65f6\u5df2\u8fc7,\u76f4\u63a5\u751f\u6210\u53ef\u9886\u53d6\u7684\u706b\u7bad\u5b9d\u7bb1");
				boxState = 2;
				if (roomView != null) {
					roomView.onRocketBoxGrabbable(boxCount, boxInfo.boxId);
				}
			}
		}
	}

	/**
	 * Stores the new count even when no view is attached, so a later refreshFloatWindowViews can
	 * show it.
	 */
	private void handleRefreshDreamBoxCount(RefreshDreamBoxCount event) {
		Logger2.debug("VideoModule", "handleRefreshDreamBoxCount----mRocketBoxCount=" + event.count);
		boxCount = event.count;
		if (roomView != null) {
			roomView.refreshRocketBoxCount(boxCount);
		}
	}

	/**
	 * boxState is always reset to 0. The countdown is cancelled and released only when a room view
	 * is attached at that moment.
	 */
	private void handleClearDreamBox(CEventClearDreamBox event) {
		boxState = 0;
		if (roomView != null) {
			roomView.clearRocketBox();
			// Setting the field to null after cancel stops refreshFloatWindowViews or a later
			// publish from reusing the stopped timer.
			if (boxCountDown != null) {
				Logger2.debug("VideoModule", "handleClearDreamBox cancle timeCountDown");
				boxCountDown.cancel();
				boxCountDown = null;
			}
		}
	}

	/**
	 * The all-room rocket gift broadcast is forwarded only; no module state changes.
	 */
	private void handleDreamBoxInfo(CEventBroadcastAllRoomRocketGift event) {
		if (roomView != null) {
			roomView.showAllRoomRocketGift(event);
		}
	}

	/**
	 * Tells the view that the box has been grabbed out; boxState is left as it is.
	 */
	private void handleDreamBoxReady(EventNotifyDreamBoxGrabbedOut result){
		if (this.roomView != null){
			roomView.onDreamBoxGrabbedOut();
		}
	}

	/**
	 * Sends an IntEvent41419 carrying the value; the reply arrives as NamedEvent41420 through the
	 * handler.
	 */
	@Override
	public void requestNamedEvent(int value, NetworkErrorHandler<NamedEvent41420> handler) {
		IntEvent41419 request = new IntEvent41419();
		request.value = value;
		RequestMgr.getInstance().sendRequestOnce(request, handler);
	}

	public String getExtraInfo() {
		return proxyIp;
	}

	public void setExtraInfo(String proxyIp) {
		this.proxyIp = proxyIp;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes by the caller are seen here.
	 */
	public void setGiftRecords(ArrayList<AnchorTaskInfo> giftRecords) {
		this.giftRecords = giftRecords;
	}

	public SettingsModule getSettingsModule() {
		return settingsModule;
	}

	/**
	 * Clears the cache list in place, keeping the same instance, and then clears the chat messages
	 * shown by the view.
	 */
	public void clearBoxListCache() {
		if (boxListCache != null) {
			boxListCache.clear();
		}
		if (roomView != null) {
			roomView.clearChatMessages();
		}
	}

	/**
	 * counterValue is returned as is; resetCounter is the only shown code that changes it.
	 */
	public int getCounter() {
		return counterValue;
	}

	public void resetCounter() {
		counterValue = 0;
	}

	/**
	 * Applies the unlock only when isGuardOfLevel accepts the event's room id. It then updates
	 * followState, copies the skin level and id into the VideoUser, and notifies the view if one
	 * is attached.
	 */
	private void handleRoomSkinUnlock(RoomSkinUnlockEvent paramRoomSkinUnlockEvent)
	{
		if (isGuardOfLevel(paramRoomSkinUnlockEvent.getRoomId())){
			this.followState.updateSkinUnlocked(paramRoomSkinUnlockEvent);
			getEnterRoomInfo().roomSkinLevel = paramRoomSkinUnlockEvent.getRoomSkinLevel();
			getEnterRoomInfo().roomSkinId = paramRoomSkinUnlockEvent.getRoomSkinId();
			if (this.roomView != null)
				this.roomView.onRoomSkinUnlock(paramRoomSkinUnlockEvent);
		}
	}

	/**
	 * Reads the unlock flag from followState, so followState must be set before this is called.
	 */
	public boolean isTopicReady(){
		return followState.isSkinUnlocked();
	}
	
	/**
	 * Only the event's guardLevel is kept, stored in gifShareGuardLevel.
	 */
	private void handleGifShareBarrageConfigChange(GifShareBarrageConfigChange cEventNotifyGifShareBarrageConfigChange)
	{
		Logger2.debug("VideoModule", "(handleCEventNotifyGifShareBarrageConfigChange) UploadGifGuardLevel:" + cEventNotifyGifShareBarrageConfigChange.guardLevel);
		this.gifShareGuardLevel = cEventNotifyGifShareBarrageConfigChange.guardLevel;
	}
	
	/**
	* 获取是否处于静音模式
	*/
	@Override
	public boolean isMute() {
	    // Read from preferences on every call, using the same key that saveMuteStatus writes, so
	    // the value persists across sessions.
	    boolean isMute = GuidePrefs.getBoolean2(context, PrefKeys.IS_MUTE);
	    Logger2.debug("VideoModule", "(isMute) isMute:" + isMute);
	    return isMute;
	}
	
	/**
	* 保存静音信息
	* 
	* @param isMute
	*           静音：true,非静音：false
	*/
	public void saveMuteStatus(boolean isMute) {
	    // Writes the flag under PrefKeys.IS_MUTE, which isMute reads back.
	    Logger2.debug("VideoModule", "(saveMuteStatus) isMute:" + isMute);
	    GuidePrefs.putBoolean(context, PrefKeys.IS_MUTE, isMute);
	}
	
	/**
	* 通用的OSS统计参数
	*/
	public HashMap<String, String> getCommonOSSMap(boolean isAddRoomID) {
	    // Collects the fields common to every statistics map; the parameter decides whether
	    // room_id is added.
	    PlayerService avatarInfo = ModuleManager.getInstance().getModule(PlayerService.class);
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    // 时间戳
	    ossMap.put("time", avatarInfo.getServerTime() + "");
	    // qq号
	    if (avatarInfo.getAvatarCache() != null) {
		// The qq entry is added only when the avatar cache exists, so callers cannot rely on this
		// key being present.
		ossMap.put("qq", avatarInfo.getAvatarCache().getAccountId() + "");
	    }
	    // Values are turned into strings with + "", so numbers become their decimal text.
	    ossMap.put("pstid", getSplitScreenInfoManager().pstId + "");
	    // 区 ID
	    ossMap.put("zone_id", avatarInfo.getRoleCount() + "");
	    // 渠道ID
	    ossMap.put("channel", avatarInfo.getLevel() + "");
	    // 设备类型
	    ossMap.put("device_type", ClientDeviceType.CDT_Android.swigValue() + "");
	    // 用户性别
	    ossMap.put("gender", ModuleManager.getInstance().getModule(PlayerService.class).getGameState() == null ? 0 + ""
		    : ModuleManager.getInstance().getModule(PlayerService.class).getGameState().getSex()
			    + "");
	    // Gender falls back to "0" when PlayerService has no game state. The room id is read
	    // before the flag check, so the log line always includes it.
	    int roomId = getRoomType();
	    // When isAddRoomID is false the map has no room_id key at all.
	    if (isAddRoomID) {
		ossMap.put("room_id", roomId + "");
	    }
	    Logger2.error("TGPOSS", "time" + avatarInfo.getServerTime()
		    + " qq" + (avatarInfo.getAvatarCache() != null ? avatarInfo.getAvatarCache().getAccountId() : "") + " pstid:"
		    + getSplitScreenInfoManager().pstId + " zone_id:" + avatarInfo.getRoleCount()
		    + " channel\uff1a" + avatarInfo.getLevel() + " device_type:"
		    + ClientDeviceType.CDT_Android + " room_id:" + roomId);
	    return ossMap;
	}

	/**
	* 弹幕开关统计
	*/
	@Override
	public HashMap<String, String> getOSSParamsForBarrage(String type) {
	    // Each specific builder puts its own key first and then merges the common map. The two
	    // share no keys, so neither overwrites the other.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    // 弹幕开关
	    ossMap.put("barrage_type", type);
	    ossMap.putAll(getCommonOSSMap(true));
	    Logger2.error("TGPOSS", " barrage_type：" + type);
	    return ossMap;

	}
	
	/**
	* 闭麦统计
	*/
	@Override
	public HashMap<String, String> getOSSParamsForMute(String type) {
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    // 闭麦
	    ossMap.put("mute_type", type);
	    ossMap.putAll(getCommonOSSMap(true));
	    Logger2.error("TGPOSS", " mute_type：" + type);
	    return ossMap;
	}
	
	/**
	* 我的关注统计
	*/
	public HashMap<String, String> getOSSParamsForMyFollow(String type) {
	    // The follow statistics use the common map without room_id.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("myfollow_type", type);
	    ossMap.putAll(getCommonOSSMap(false));
	    Logger2.error("TGPOSS", " myfollow_type：" + type);
	    return ossMap;
	}

	/**
	 * 获取分享请求的OSS参数
	 */
	public HashMap<String, String> getOSSParamsForShare(String type) {
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("share_type", type);
	    ossMap.putAll(getCommonOSSMap(true));
	    Logger2.error("TGPOSS", " share_type：" + type);
	    return ossMap;
	}
	
	/**
	 * 回到首页
	 */
	public HashMap<String, String> getOSSParamsForHomePage(int isHomePage,int itemId) {
	    // Both int arguments are stored as decimal strings.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("is_home_page", isHomePage + "");
	    ossMap.put("item_id", itemId + "");
	    ossMap.putAll(getCommonOSSMap(true));
	    return ossMap;
	}
	
	/**
	 * anchor_id comes from the reportAnchorId field, not from a parameter.
	 */
	public HashMap<String, String> getOSSParamsForSpeakQuickly(int isOpenSpeakquickly,int itemId) {
	    Logger2.debug("VideoModule", "(getOSSParamsForSpeakQuickly) isOpenSpeakquickly:" + isOpenSpeakquickly + "_itemId:" + itemId + "_anchor_id:" + reportAnchorId);
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("is_open_speakquickly", isOpenSpeakquickly + "");
	    ossMap.put("item_id", itemId + "");
	    ossMap.put("anchor_id", reportAnchorId + "");
	    ossMap.putAll(getCommonOSSMap(true));
	    return ossMap;
	}
	
	/**
	* 话题模块
	* 
	* @param topicId
	*/
	public HashMap<String, String> getOSSMapForTopic(int topicId) {
	    // The topic map omits room_id. getOSSMapForVideo builds on it, adding anchor_id and
	    // video_id.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("topic_id", topicId + "");
	    ossMap.putAll(getCommonOSSMap(false));
	    return ossMap;
	}

	/**
	* 视频模块
	* 
	* @param topicId
	*/
	public HashMap<String, String> getOSSMapForVideo(int topicId, long videoId,
		long anchorId) {
	    // Starts from the topic map, so the video map also has no room_id.
	    HashMap<String, String> ossMap = getOSSMapForTopic(topicId);
	    ossMap.put("anchor_id", anchorId + "");
	    ossMap.put("video_id", videoId + "");
	    return ossMap;
	}
	
	/**
	 * 获取搜索关键字的OSS参数
	 * 
	 * @param keyWord
	 */
	public HashMap<String, String> getOSSParamsForSearchKeyWord(String keyWord) {
	    // Concatenating "" turns a null keyWord into the text "null", so the key is always
	    // present.
	    HashMap<String, String> ossMap = getCommonOSSMap(false);
	    ossMap.put("key_word", keyWord + "");
	    return ossMap;
	}
	
	@Override
	public HashMap<String, String> getOSSParamsForAnchorDynamic(long anchor) {
	    Logger2.debug("VideoModule", "(getOSSParamsForAnchorDynamic) anchor_id:" + anchor);
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("anchor_id", anchor + "");
	    ossMap.putAll(getCommonOSSMap(true));
	    return ossMap;
	}
	
	/**
	 * setBeOpen and isBarrageOpen share floatWindowOpen. setFollowOpen/isFollowOpen use followOpen,
	 * and storeFloatWindowShowing/isFloatWindowShowing use floatWindowShowing.
	 */
	@Override
	public void setBeOpen(boolean beOpen){
		floatWindowOpen = beOpen;
	}
	
	@Override
	public boolean isBarrageOpen(){
		return floatWindowOpen;
	}
	
	@Override
	public boolean isFollowOpen(){
		return followOpen;
	}
	
	@Override
	public void setFollowOpen(boolean followOpen){
		this.followOpen = followOpen;
	}
	
	/**
	 * Builds a new state from the current room state's owner and switches to it; refreshSpeakBar
	 * also calls this.
	 */
	public void refreshHotItems(){
		switchState(buildState(roomState.owner));
	}

	public ArrayList<MoreItemInfo> getRecommendList(){
		return this.recommendList;
	}

	public void setRecommendList(ArrayList<MoreItemInfo> arrayList){
		this.recommendList = arrayList;
	}
	
	/**
	 * Each paging accessor pair shares one field. getPageIndex2 and setPageCountValue use
	 * pageCount, getPageCount and setPageCount use failCount, getPageSize2 and setPageSize use
	 * retryCount, and setSortType and getSortType2 use pageIndex.
	 */
	public int getPageIndex2() {
		return this.pageCount;
	}

	public void setPageCountValue(int pageCount){
		this.pageCount = pageCount;
	}
	
	public int getPageCount() {
		return this.failCount;
	}

	public void setPageCount(int pageCount){
		this.failCount = pageCount;
	}
	
	public int getPageSize2() {
		return this.pageSize;
	}

	public int getSortType2(){
		return this.sortType;
	}
	
	@Override
	public ArrayList<RoomData> getRoomList(){
		return this.roomList;
	}

	/**
	 * Stores the listener; it hears the room's events while the float window shows.
	 */
	public void setFloatWindowListener(RoomListener roomListener2)
	{
		this.floatWindowListener = roomListener2;
	}

	public void setAnchorInfo2(RoomEnterOptions roomEnterOptions){
		this.anchorInfo2 = roomEnterOptions;
	}
	
	public RoomEnterOptions getAnchorInfo2(){
		return anchorInfo2;
	}
	
	public int getMode(){
		return mode;
	}

	public boolean isSpeakQuick(){
		return this.anchorFlag;
	}
	
	@Override
	public int getConcertSession(){
		return this.concertSession;
	}
	
	@Override
	public long getAnchorId(){
		return anchorId;
	}
	
	public EventNotifySecretHeatBoxInfo getRecommendInfo(){
		return this.heatDiffInfo;
	}
	
	public void storeFloatWindowShowing(boolean beOpen)
	{
		this.floatWindowShowing=beOpen;
	}
	
	@Override
	public boolean isFloatWindowShowing(){
		return floatWindowShowing;
	}
	
	/**
	 * Created lazily and then kept, so this never returns null. Callers get the same list each
	 * time, and their changes persist.
	 */
	public List<EventNotifyRoomActivityComplete> getBarrageList2(){
		if(adminList==null){
			adminList = new ArrayList<EventNotifyRoomActivityComplete>();
		}
		return adminList;
	}

	/**
	 * Replays the stored module state into the room view, for example after it is recreated. It
	 * does nothing when no view is attached.
	 */
	@Override
	public void refreshFloatWindowViews() {
		Logger2.debug("VideoModule", "(refreshNotiferForEnterFloatWindow) ");
		// The private refresh helpers below use roomView without their own null check; they rely
		// on this guard.
		if(roomView!=null){
			 refreshSpeakBar();
			 refreshAnchorView();
			 refreshFrameView();
			 refreshRocketBoxState();
			 refreshLevelView();
			 refreshRoomCard();
			 roomView.showNameList(nameList);
			 refreshRocketBoxButton();
			 roomView.onRoomIdNotify(boxModel);
			 roomView.setGuildLevel(anchorGrowInfo);
			 // barrageEnabled is copied only when grow info exists; otherwise the previous value
			 // stays.
			 if(anchorGrowInfo!=null){
				 barrageEnabled = anchorGrowInfo.barrageEnabled;
			 }
			 // The stored room position is shown only when it belongs to the current anchor and
			 // the room is joined. Otherwise the room data is cleared, so stale positions from
			 // another anchor are not shown.
			 IdCountEvent localResultListener = this.getLiveConfig();
			 if ((localResultListener != null) && (localResultListener.id == this.getEnteredRoomInfo().getRoomId()) && (this.isRoomJoined())) {
				 roomView.setPositionFlag(localResultListener.count, this.isConcertRoom());
			 }else{
				 this.clearRoomData();
			 }
		}
	}
	
	/**
	 * Concert rooms refresh their concert button; all other rooms run the free-flow skin check
	 * instead.
	 */
	private void refreshRocketBoxButton()
	{
		if (isConcertRoom())
		{
			if (this.roomView != null)
				this.roomView.refreshConcertButton();
		}
		else
			this.checkFreeFlowSkin();
	}
	
	/**
	 * Like the helpers that follow, this assumes roomView is non-null and is reached only through
	 * refreshFloatWindowViews.
	 */
	private void refreshRoomCard(){
		roomView.refreshCard();
	}
	
	private void refreshSpeakBar(){
		roomView.updateSpeakBar(getMode(),isSpeakQuick());
		roomView.setBoxConfig(treasureBoxConfig);
		this.refreshHotItems();
	}
	
	private void refreshAnchorView(){
		roomView.updateAnchor(getConcertSession(),getAnchorId());
	}
	
	private void refreshFrameView(){
		roomView.setRecommendInfo(getRecommendInfo());
		roomView.refreshFrame();
	}

	private void refreshLevelView(){
		roomView.updateLevel(this.guildLevel);
	}
	
	/**
	 * Chooses the view call from boxState: 1 restores the countdown position, 2 the grabbable box,
	 * and 3 only the count. State 0 shows nothing.
	 */
	private void refreshRocketBoxState(){
		if(this.boxState==1){
			roomView.onRocketBoxCountingDown(this.boxCount, this.boxInfo.boxId);
		}else if (this.boxState == 2){
			roomView.onRocketBoxGrabbable(this.boxCount, this.boxInfo.boxId);
		}else if (this.boxState == 3){
			// State 3 needs only the count, so boxInfo is not read here.
			roomView.updateBoxCount(this.boxCount);
		}
	}
	
	/**
	 * Builds the invite text from the event's roomName and avatarUrl fields and queues a dialog of
	 * type CommonQueue. Each button handler reports a different GuildInviteType to the server.
	 */
	public void showGuildInviteDialog(final EventRoomDetail paramRoomDetailResponse){
		String content = paramRoomDetailResponse.roomName+"邀请您加入"+paramRoomDetailResponse.avatarUrl+"后援团，是否接受并加入后援团？";
	    Logger2.error("inviteToJoinVideoGuildNotify", " content:" + content);
	   // The anonymous ViewItem supplies the title, the two button texts and the three callbacks.
	   DialogManager.getInstance().showDialogOfType(new ViewItem(null, content) {
		@Override
            public String getDisplayName()
            { return "后援团邀请"; }

            // Accepting goes through respondGuildInvite, which dismisses the dialog only after the
            // server replies.
            @Override
            public void notifyCallback()
            { VideoModule.this.respondGuildInvite(GuildInviteType.OVGI_Accept.swigValue(), paramRoomDetailResponse); }

            // onHide sends the Refuse type and moves the queue on at once.
            @Override
            public void onHide()
            { VideoModule.this.sendSeatRequest(GuildInviteType.OVGI_Refuse.swigValue(), paramRoomDetailResponse);
              DialogManager.getInstance().dismissAndShowNext(); }

            // onShow sends the Ignore type and immediately dismisses this dialog, showing the next
            // one in the queue.
            @Override
            public void onShow()
            { VideoModule.this.sendSeatRequest(GuildInviteType.OVGI_Ignore.swigValue(), paramRoomDetailResponse);
              DialogManager.getInstance().dismissAndShowNext(); }

            @Override
            public String getDescription()
            { return "接受"; }

            @Override
            public String getSecondaryText()
            { return "拒绝"; }

            // Returns true so the item can be selected.
            @Override
            public boolean isSelectable()
            { return true; }
	          
	        }
	        , DialogManager.DialogType.CommonQueue);
	            
	  }
	
	/**
	 * Sends the chosen invite type with the event. The reply is handled only for the Accept type;
	 * other types get no toast and no dialog change.
	 */
	public void respondGuildInvite(final int inviteType, final EventRoomDetail paramRoomDetailResponse){
		// The handler is built with this.context, which is also used for its toasts.
		requestSeatInfo(inviteType, paramRoomDetailResponse, new NetworkErrorHandler<EventAnchorInfo>(this.context)
        { @Override
          public void handleResult(EventAnchorInfo paramEventAnchorInfo)
          { if (inviteType == GuildInviteType.OVGI_Accept.swigValue()){
         	   // An age of 0 in the reply is treated as success. Any other value shows the failure
         	   // toast, and both paths then move the dialog queue on.
         	   if(paramEventAnchorInfo.age==0){
         		   SystemNotifier.showMessageToast(VideoModule.this.context,  "加入后援团成功");
         	   }else{
         		   SystemNotifier.showMessageToast(VideoModule.this.context,  "加入后援团失败");
         	   }
                  // Dismissal happens only inside the Accept branch, after a reply has arrived.
                  DialogManager.getInstance().dismissAndShowNext();
            }
          }

          // Network errors use the base handler's display; the queued dialog is not dismissed
          // here.
          @Override
          public void showNetworkError(MobileError paramMobileError)
          { super.showNetworkError(paramMobileError);
           
          }
        });
      }

	// ---- merged from VideoModule.19.java ----
	/*
	 * Handles the video-room client: it turns server events into calls on the room view (roomView),
	 * sends room, report and chat-switch requests through RequestMgr, and streams captured anchor
	 * audio as numbered FLV packets. Several handlers share room state through the roomState, nameList
	 * and videoPlayer fields, and the service-room flags customServiceRoom and serviceRoomPlayerStarted control whether later status
	 * notices still reach the view. Capture must go startCapture then stopCapture, because the delayed
	 * audio check is posted on start and removed on stop. A nested CountDownTimer drives the
	 * rocket-box countdown and writes the remaining seconds and box state back into this module.
	 */

    /**
     * Running packet index for outgoing mic data. sendFlvDataPack resets it to 0 on an FLV header
     * or end tag and adds 1 for every other tag.
     */
    private int countDl;
    /**
     * Becomes true in onServiceRoomPlayerStart. While it is true, handleServiceRoomStatus no
     * longer pushes status text or the open state to the view.
     */
    public boolean serviceRoomPlayerStarted;
    private com.h3d.qqx5.info.FloatPosition savedFloatPosition;
    private boolean bShown;
    private List<FollowStateListener> listeners = new ArrayList<FollowStateListener>();
    private long lastSwitchTime;
    private boolean bCancelled;

    /**
     * Sends one request to open (true) or close (false) the room's chat stream for the current
     * room type. The matching EventChangeChatResult comes back through handleChangeChatResult and
     * is passed to the callback by RequestMgr.
     */
    @Override
    public void changeChatMode(final boolean status, final com.h3d.qqx5.framework.callcenter.NetworkErrorHandler<EventChangeChatResult> callback) {
        EventRequestChangeChat req = new EventRequestChangeChat();
        req.opType = status ? RoomStreamState.RSCT_OPEN.code : RoomStreamState.RSCT_CLOSE.code;
        req.roomId = getRoomType();
        req.sessionId = lastSeq;
        com.h3d.qqx5.framework.callcenter.RequestMgr.getInstance().sendRequestOnce(req, callback);
    }

    /**
     * The result object is passed as both key and payload, so RequestMgr can match it to the
     * pending request from changeChatMode.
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
     * Called when the service-room player starts. In a service room (customServiceRoom) invited watching is
     * stopped, and if the deputy mic is on, live watching is restarted.
     */
    public void onServiceRoomPlayerStart() {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(onServiceRoomNotifyPlayerStartService) : mIsServiceRoom:" + customServiceRoom);
        setServiceRoomPlayerStarted(true);
        if (customServiceRoom) {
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
    public void setCallCenter(CallCenterInterface engine) {
        super.setCallCenter(engine);
        callCenter = (CallCenter) engine;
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

    public com.h3d.qqx5.info.FloatPosition readFloatPosition() {
        return savedFloatPosition;
    }

    public void writeFloatPosition(com.h3d.qqx5.info.FloatPosition _ctr) {
        savedFloatPosition = _ctr;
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
                    roomView.onQuickChatNames(nameList);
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
                roomView.onQuickChatNames(nameList);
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

    public void setRoomName(String _roomName) {
        roomName = _roomName;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    public void setFixedTitleText(String _fixedTitle) {
        fixedTitle = _fixedTitle;
    }

    public String getFixedTitleText() {
        return fixedTitle;
    }

    /**
     * Sets the fixed title to an empty string rather than null, so getFixedTitleText returns "" after it is
     * cleared.
     */
    public void clearFixedTitle() {
        fixedTitle = "";
    }

    /**
     * Status notices update the view only until the service-room player has started (serviceRoomPlayerStarted). After
     * that they are only logged.
     */
    private void handleServiceRoomStatus(com.h3d.qqx5.model.customservice.event.CEventServiceRoomStatus notify) {
        com.h3d.qqx5.utils.Logger2.info("VideoModule", "(handleCEventServiceRoomServiceStatusNotify) event:" + notify.toString());
        if ((!serviceRoomPlayerStarted) && (roomView != null)) {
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
        Drawable avatar = DrawableHelper.getLoader().displayImage(holder.text, url, holder.iconView, com.tencent.tmgp.MGCForAndroid.R.drawable.search_roommoren, new ImageLoadCallback() {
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

    public void markServiceRoomShown() {
        bShown = true;
    }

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
        return shareConfig == null ? "" : shareConfig.shortVideoShareUrl;
    }

    /**
     * Builds a ReportAnchor with roomType -1 and sends it with a timeout, using the request's
     * hashCode as the key that ties it to its response.
     */
    public void sendAnchorReport(long anchorQq, String anchorName, int reportType, String reportCotent, byte[] picture, NetworkErrorHandler callback) {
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

    @Override
    public boolean isMuted2() {
        return muted;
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
                String time = TimeUtil.formatSeconds(second);
                roomView.setRocketBoxCountdown(second, time);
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


	// ---- ids handleEvent dispatches for which no piece holds a handler: received and dropped ----

	private void handle(TaskSubmitEvent msg)
	{
	}

	private void handle(TaskReportEvent msg)
	{
	}

	private void handle(TaskDetailEvent msg)
	{
	}

	private void handle(WillExpireStatusRes msg)
	{
	}

	private void handle(EventAnchorInfo msg)
	{
	}

	private void handle(RoomBeKicked msg)
	{
		notifyBeKicked(VideoRoomBeKickedReason.swigToEnum(msg.reason));
	}

	private void handle(EventRoomNoticeRes msg)
	{
	}

	private void handleAlternate(VideoGetExternalRewardDescRes msg)
	{
	}

	private void handle(VideoGetExternalRewardDescRes msg)
	{
	}

	private void handle(GetPunchInInfoRes msg)
	{
	}

	private void handle(PunchInRes msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(IdTextEvent msg)
	{
	}

	private void handle(RoomBanNotice msg)
	{
	}

	private void handle(NamedEvent41420 msg)
	{
		// Reply to requestNamedEvent (41419): goes to the request's handler.
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(VideoRankInfoRequest msg)
	{
		// Reply to requestWeekStarsUrl (41422): goes to the request's handler.
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(SeatMapEvent msg)
	{
	}

	private void handle(SeatEvent msg)
	{
	}

	private void handle(NoticeListRes msg)
	{
	}

	private void handle(FourIntRes msg)
	{
	}

	private void handle(LevelListRes msg)
	{
	}

	private void handle(ThreeIntRes msg)
	{
	}

	private void handle(EventMarker41499 msg)
	{
	}

	private void handle(CEventAnchorNestEmpty msg)
	{
	}

	private void handle(TakeDailyWageRes msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(FlagRes msg)
	{
	}

	private void handle(SwitchNotify msg)
	{
	}

	private void handle(EventNestInfoRes msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(CEventRoomStateNotify msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(EventBannerInfo msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	/** Rooms recommended when the anchor closes the live: the room shows them (CloseRecommendRoomView). */
	private void handle(EventNotifyRecommendRooms msg)
	{
		if (roomView != null) {
			roomView.onRecommendRooms(msg);
		}
	}

	private void handle(EventTimes62149 msg)
	{
	}

	private void handle(EventCountListRes msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(EventMarker62156 msg)
	{
	}

	private void handle(EventSimpleIntRes msg)
	{
		RequestMgr.getInstance().receiveResponse(msg, msg);
	}

	private void handle(EventFlagAck msg)
	{
	}

	private void handle(GifShareBarrageConfigChangeEvent msg)
	{
	}

	private void handle(BoolEvent62198 msg)
	{
		SetAfkOpRes res = new SetAfkOpRes();
		res.flag = msg.flag ? 1 : 0;
		RequestMgr.getInstance().receiveResponse(msg, res);
	}

	// ---- the module's own lifecycle and the listener types its callers name ----

	/**
	 * Claims the daily wage: the empty request 54512, answered by TakeDailyWageRes (54513).
	 */
	@Override
	public void onVideoInfo(NetworkErrorHandler<VideoInfoRes> handler, final long seqId)
	{
		RequestMgr.getInstance().sendRequestWithTimeout(new EmptyNotify(), handler, seqId);
	}

	public VideoModule(ModuleManager manager, Context context)
	{
		super(manager);
		this.context = context;
		this.chatCountMax = MAX_ITEM_COUNT;
		this.timeoutMs = DEFAULT_INTERVAL_MS;
		this.videoView = new VideoLogicCallback(this);
		// The room's state holders; the handlers fill them and leaveRoomSync empties them.
		this.roomState = new VideoStateBase();
		this.videoCharInfo = new VideoCharInfo();
		this.charInfo = new VideoClientCharInfoBean();
		this.currentAnchor = new AnchorInfo();
		this.anchorRoomData = new VideoRoomEnterRoomInfo();
		this.shareConfig = new RoomShareConfig();
		this.pendingRequests = new ArrayList<VideoRoomTreasureBoxData>();
		this.followAnchorIds = new ArrayList<Long>();
		this.barrageList = new ArrayList<VideoRoomChatMsg>();
		this.pendingBarrageList = new ArrayList<VideoRoomChatMsg>();
		this.chatMessages = new ArrayList<VideoRoomChatMsg>();
		this.barrageChatMsgs = new ArrayList<VideoRoomChatMsg>();
		this.adminList = new ArrayList<EventNotifyRoomActivityComplete>();
		this.chatBanList = new ArrayList<PlayerRoomEntry>();
		this.giftBuffer = new ArrayList<TitleInfo>();
		this.pendingMessages = new ArrayList<String>();
		this.roomList = new ArrayList<RoomData>();
		this.statusListeners = new ArrayList<VideoRoomView.ViewCallback>();
		this.dreamGiftCounts = new HashMap<Integer, Integer>();
		this.sessionMapB = new HashMap<Integer, Integer>();
		this.roomStateCallback = new BaseCallback();
		this.splitScreenInfoManager = new SplitScreenInfoManager();
		this.followState = new VideoRoomSkinInfo();
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onDestroy()
	{
		// On logout: the room is left and the tick stops until the next login.
		uninitialize();
		releaseUiTimer();
	}

	static class VideoRoomData
	{
	}

	public interface VideoListener
	{
	}

	public interface OpenListener
	{
	}

	public interface ErrorListener
	{
	}

	public interface OnPanelHideListener
	{
	}

	// ---- the contract's remaining members: plain bodies over the fields beside them ----

	@Override
	public RoomInfoBean getRoomInfo()
	{
		return roomInfo;
	}

	@Override
	public RoomInfoBean getCurrentRoom()
	{
		return roomInfo;
	}

	@Override
	public HashMap<String, String> buildReportParams(boolean flag)
	{
		return null;
	}

	@Override
	public AccountLevelInfo getAccountLevelInfo(int level)
	{
		return null;
	}

	/** Whether the room plays full screen, which in the room is landscape (setFullScreen, isLandscape). */
	private boolean fullScreenPlay;

	@Override
	public void setFullScreen(boolean fullScreen)
	{
		fullScreenPlay = fullScreen;
	}

	@Override
	public String getGiftIconUrl(int giftId)
	{
		return null;
	}

	@Override
	public void setGiftEffectEnabled(boolean enabled)
	{
		this.giftEffectEnabled = enabled;
	}

	@Override
	public boolean isAnchor()
	{
		return false;
	}

	@Override
	public int getGiftType(int giftId)
	{
		return 0;
	}

	@Override
	public void setBarrageEnabled(boolean enabled)
	{
		this.barrageEnabled = enabled;
	}

	@Override
	public boolean isLiving()
	{
		return playing;
	}

	@Override
	public String getAnchorName()
	{
		return anchorName;
	}

	@Override
	public String getGiftDesc(int giftId)
	{
		return null;
	}

	@Override
	public void setChatVisible(boolean visible)
	{
	}


	@Override
	public void setSelectedGift(int giftId)
	{
	}

	@Override
	public void setPanelExpanded(boolean expanded)
	{
	}

	@Override
	public void setGiftCount(int count)
	{
		this.giftCount = count;
	}

	@Override
	public void setSoundEnabled(boolean enabled)
	{
	}

	/** Whether the player holds one of the configured guard levels in this room (the level the guard notices keep). */
	@Override
	public boolean isGuard()
	{
		return obtainGuardConfigManager().hasLevel(getSelfGuardLevel());
	}

	@Override
	public String getGiftEffectName(int giftId)
	{
		return null;
	}

	@Override
	public void setScreenLocked(boolean locked)
	{
	}

	@Override
	public boolean isVip()
	{
		return getSelfVipLevel() > 0;
	}

	@Override
	public void clearChatMessages()
	{
	}

	@Override
	public void setMicEnabled(boolean enabled)
	{
	}

	@Override
	public void setSelectedTab(int tab)
	{
		this.selectedTab = tab;
	}

	@Override
	public void setVideoPaused(boolean paused)
	{
	}

	@Override
	public boolean isFollowingAnchor()
	{
		return isFollowing(currentAnchor.getPstid());
	}

	@Override
	public void setGiftMultiple(int multiple)
	{
	}

	@Override
	public void setAutoPlay(boolean autoPlay)
	{
		this.autoPlay = autoPlay;
	}

	@Override
	public boolean isQueueing()
	{
		return false;
	}

	@Override
	public boolean isNobility()
	{
		return false;
	}

	@Override
	public boolean isGiftAvailable(int giftId)
	{
		return false;
	}

	@Override
	public HashMap<String, String> buildGiftReportParams(int giftId)
	{
		return null;
	}

	@Override
	public void refreshGiftList()
	{
	}

	@Override
	public int getNobilityLevel()
	{
		return 0;
	}

	@Override
	public PlayerRankEntry getRankEntry(int rank)
	{
		return null;
	}

	@Override
	public int getGiftStock(int giftId)
	{
		return 0;
	}

	@Override
	public boolean isLandscape()
	{
		return fullScreenPlay;
	}

	@Override
	public int getOnlineCount()
	{
		return onlineCount;
	}

	@Override
	public void setVideoQuality(int quality)
	{
	}

	@Override
	public void setChatChannelIndex(int index)
	{
	}

	@Override
	public boolean isAdmin()
	{
		return isAdmin;
	}

	@Override
	public int getWealthLevel()
	{
		return 0;
	}

	@Override
	public void setRoomTheme(int theme)
	{
	}

	@Override
	public void setLastGiftId(int giftId)
	{
	}

	@Override
	public void setMedalId(int medalId)
	{
	}

	@Override
	public boolean isMedalShown()
	{
		return false;
	}

	@Override
	public void setBarrageType(int type)
	{
	}

	@Override
	public boolean isBarrageOpened()
	{
		return false;
	}

	@Override
	public boolean hasMorePages()
	{
		return false;
	}

	@Override
	public String getGiftSmallIcon(int giftId)
	{
		return null;
	}

	@Override
	public boolean isFirstRecharge()
	{
		return false;
	}

	@Override
	public VideoCharInfo getSelfCharInfo()
	{
		return null;
	}

	@Override
	public boolean isFreeGift(int giftId)
	{
		return false;
	}

	@Override
	public VideoCharInfo getAnchorCharInfo()
	{
		return null;
	}

	@Override
	public void setRoomTag(int tag)
	{
	}

	@Override
	public GiftInfo getGiftInfo(int giftId)
	{
		return getGiftById(giftId);
	}

	@Override
	public VideoRenderer getVideoRenderer(boolean create)
	{
		// initVideoClient builds both renderers; the flag picks the one built with it.
		return create ? giftPoolSecondary : giftPoolPrimary;
	}

	@Override
	public String buildGiftMessage(int giftId, int count, int fromWho, long channel, int multiple)
	{
		return null;
	}

	@Override
	public String formatGiftCount(int giftId, long count)
	{
		return null;
	}

	@Override
	public String formatGiftText(int giftId, long charId, int count)
	{
		return null;
	}

	@Override
	public String formatAudienceCount(long id, int audienceCount)
	{
		return null;
	}

	@Override
	public String joinText(String first, String second, String third)
	{
		return null;
	}

	@Override
	public String formatTime(boolean shortForm, long time)
	{
		return null;
	}

	@Override
	public HashMap<String, String> buildRoomReportParams(int type, int value)
	{
		return null;
	}

	@Override
	public HashMap<String, String> buildAnchorReportParams(int type, long anchorId, long roomId)
	{
		return null;
	}

	@Override
	public List<VideoRoomChatMsg> addChatMessage(VideoRoomChatMsg msg)
	{
		return null;
	}

	@Override
	public void reportGiftAction(int giftId, int count, int action, int source)
	{
	}

	@Override
	public void switchRoom(int positionId, int roomType, int from, int page, NetworkErrorHandler<RoomSwitchResult> callback, int count, int reason)
	{
	}

	@Override
	public void sendGift(int giftId, int count, int target, long anchorId, long roomId, int multiple)
	{
	}

	@Override
	public void requestSeat(int seatId, int type, NetworkErrorHandler<RoomSeatRes> callback)
	{
	}

	@Override
	public void requestRoomActivity(int activityId, NetworkErrorHandler<RoomActivityRes> callback)
	{
	}

	@Override
	public void prepareGiftRequest(int giftId, GiftSendRequest request)
	{
	}

	@Override
	public void sendGiftRequest(int giftId, GiftSendRequest request, NetworkErrorHandler<GiftSendRes> callback)
	{
	}

	@Override
	public void reportRoomEvent(int eventId, short subType, int value1, int value2, boolean immediate)
	{
	}

	@Override
	public void setGiftSelected(int giftId, boolean selected)
	{
	}

	@Override
	public void requestPlayerCard(long charId, int roomId, long anchorId, NetworkErrorHandler<PlayerCardInfo> callback, long token)
	{
		// The same card request as requestPlayerCardInfoById; handlePlayerCardInfoRes answers the
		// callback with the PlayerCardInfo made from the reply.
		GetVideoPlayerCardInfoReq request = new GetVideoPlayerCardInfoReq();
		request.targetId = charId;
		request.reservedLong = anchorId;
		request.reserved = roomId;
		RequestMgr.getInstance().sendRequestWithTimeout(request, callback, token);
	}

	@Override
	public void requestPlayerCard(long charId, int roomId, NetworkErrorHandler<PlayerCardInfo> callback, long token)
	{
		requestPlayerCardByChar(charId, roomId, callback, token);
	}

	@Override
	public void requestPlayerCardByChar(long charId, int roomId, NetworkErrorHandler<PlayerCardInfo> callback, long token)
	{
		// The same card request as requestPlayerCardInfo, answered with a PlayerCardInfo.
		GetVideoPlayerCardInfoReq request = new GetVideoPlayerCardInfoReq();
		request.targetId = charId;
		request.reserved = roomId;
		RequestMgr.getInstance().sendRequestWithTimeout(request, callback, token);
	}

	@Override
	public void requestAnchorDetail(long anchorId, NetworkErrorHandler<AnchorDetailRes> callback)
	{
	}

	@Override
	public void requestLiveStream(long anchorId, NetworkErrorHandler<LiveStreamInfo> callback, long roomId)
	{
	}

	@Override
	public void orderSong(long anchorId, String songName, int alwaysFree, int roomType, int count, char from, long songTime)
	{
	}

	@Override
	public void uploadData(long charId, String name, int type, String extra, byte[] data, NetworkErrorHandler callback)
	{
	}

	@Override
	public void followAnchorFromSource(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason, int source)
	{
		followAnchor(anchorId, upUid, isFollowThis, callback, reason, source);
	}

	@Override
	public void queryFollowState(long anchorId, boolean refresh, NetworkErrorHandler<AnchorFollowStateRes> callback)
	{
	}

	@Override
	public void loadWebView(WebView adWebView, WebViewClient webViewClient, String url)
	{
	}

	@Override
	public void setFeedListener(FeedListener listener)
	{
	}

	@Override
	public void setJoinRoomListener(JoinRoomListener listener)
	{
	}

	@Override
	public void setLiveChannelSetting(LiveChannelSetting setting)
	{
	}

	@Override
	public void setKitListener(KitListener listener)
	{
	}

	@Override
	public void setRoomActionListener(RoomActionListener listener)
	{
	}

	@Override
	public void sendChatMessage(VideoRoomChatMsg msg, ChatChannel channel, boolean flag)
	{
	}

	@Override
	public void setRoomEnterOptions(RoomEnterOptions options)
	{
	}

	@Override
	public void setEngineCallback(EngineCallback callback)
	{
	}

	@Override
	public void addMediaStateListener(MediaStateListener listener)
	{
	}

	@Override
	public void requestRoomBaseInfo(NetworkErrorHandler<RoomBaseInfoRes> callback)
	{
	}

	@Override
	public void requestRoomPage(NetworkErrorHandler<RoomPageListRes> callback, int page)
	{
	}

	@Override
	public void loadRoom(NetworkErrorHandler<LoadRoomRes> callback, int isVip, long roomId)
	{
	}

	@Override
	public void queryRoom(NetworkErrorHandler<QueryResultRes> callback, RoomQueryInfo queryInfo)
	{
	}

	@Override
	public void setRoomStateListener(RoomStateListener listener)
	{
	}

	@Override
	public void setChatMsgListener(ChatMsgListener listener)
	{
	}

	@Override
	public void addGiftEffectListener(GiftEffectListener listener)
	{
	}

	@Override
	public void setViewCallback(ViewCallback callback)
	{
	}

	@Override
	public void setCloseListener(VideoModule.CloseListener listener)
	{
		setIdleListener(listener);
	}

	@Override
	public void setOpenListener(VideoModule.OpenListener listener)
	{
	}

	@Override
	public void setStateListener(VideoModule.StateListener listener)
	{
	}

	@Override
	public void setErrorListener(VideoModule.ErrorListener listener)
	{
	}

	@Override
	public void onRoomSwitchResult(VideoResultType resultType, RoomSwitchResult result)
	{
	}

	@Override
	public void requestTaskDetailReward(TaskDetailEvent event, NetworkErrorHandler<VideoGetExternalRewardDescRes> callback)
	{
	}

	@Override
	public void requestTaskReward(TaskReportEvent event, NetworkErrorHandler<VideoGetExternalRewardDescRes> callback)
	{
	}

	@Override
	public void setResultListener(com.h3d.qqx5.ui.ResultListener listener)
	{
	}

	@Override
	public void attachActivity(MainFragmentActivity activity)
	{
	}

	@Override
	public void searchByNick(String nick, long charId, NetworkErrorHandler<NickSearchRes> callback)
	{
	}

	@Override
	public void sendTextMessage(String text, NetworkErrorHandler<VideoChatResultEvent> callback)
	{
	}

	@Override
	public void sendChat(String text, ChatChannel channel) throws VideoException
	{
		checkChatMessage(text, channel);
		sendChat(text, channel, null);
	}

	@Override
	public void sendChat(String text, ChatChannel channel, long targetId, NetworkErrorHandler<VideoChatResultEvent> callback)
	{
		sendPrivateChat(text, channel, targetId, callback);
	}

	@Override
	public void sendChat(String text, ChatChannel channel, NetworkErrorHandler<VideoChatResultEvent> callback)
	{
		sendBarrage(text, channel, callback);
	}

	@Override
	public void sendBarrage(String barrageMsg, NetworkErrorHandler<VideoChatResultEvent> resultHandler)
	{
		sendBarrageRequest(barrageMsg, resultHandler);
	}

	@Override
	public void setShareInfo(String title, String content)
	{
	}

	@Override
	public void updateAnchorData(ArrayList<AnchorUpdateData> list)
	{
	}

	@Override
	public void requestHomeList(ArrayList<HomeListRequestItem> items, NetworkErrorHandler<HomeListRes> callback, int page)
	{
	}

	@Override
	public void setRewardItems(ArrayList<RewardBasicItem> items, boolean flag)
	{
	}

	@Override
	public void setDataItems(List<RoomDataItem> items)
	{
	}

	@Override
	public void setTabState(boolean flag, int position)
	{
	}

	@Override
	public void punchIn(boolean flag, NetworkErrorHandler<PunchInRes> callback)
	{
		PunchInReq req = new PunchInReq();
		req.retrieve = flag;
		RequestMgr.getInstance().sendRequest(req, callback);
	}

	@Override
	public void setPlayState(boolean playing, boolean flag)
	{
	}

	@Override
	public boolean checkGiftName(int giftId, String name)
	{
		return false;
	}

	/** Whether the character is the player's own. */
	@Override
	public boolean isSelf(long charId)
	{
		return charId == videoCharInfo.charId;
	}

	@Override
	public int getChatLevel()
	{
		return 0;
	}

	@Override
	public int getChatInterval()
	{
		return 0;
	}

	@Override
	public void startHeartbeat()
	{
	}

	@Override
	public void stopHeartbeat()
	{
	}

	@Override
	public int getScreenMode()
	{
		return 0;
	}

	@Override
	public void resetGiftPanel()
	{
	}

	@Override
	public HashMap<Integer, Integer> getGiftCountMap()
	{
		return getDreamGifts();
	}

	@Override
	public void clearGiftCountMap()
	{
	}

	@Override
	public boolean isGiftPanelShown()
	{
		return giftPanelShown;
	}

	@Override
	public VideoRoomChatMsg getLastChatMessage()
	{
		return null;
	}

	@Override
	public List<VideoRoomChatMsg> getChatMessages()
	{
		return chatMessages;
	}

	@Override
	public void refreshMenu()
	{
	}

	@Override
	public int getRouletteCount()
	{
		return 0;
	}

	@Override
	public boolean isRouletteOpen()
	{
		return false;
	}

	@Override
	public boolean isFirstEnter()
	{
		return firstEnter;
	}

	@Override
	public ArrayList<String> getQuickReplies()
	{
		return null;
	}

	@Override
	public String getNotice()
	{
		return null;
	}

	@Override
	public boolean isShareEnabled()
	{
		return shareConfig != null && shareConfig.videoShareEnabled;
	}

	@Override
	public boolean isRankEnabled()
	{
		return false;
	}

	@Override
	public boolean isRechargeEnabled()
	{
		return false;
	}

	@Override
	public void requestRankList()
	{
	}

	@Override
	public int getRankPosition()
	{
		return 0;
	}

	@Override
	public String getGiftAnimName(int giftId)
	{
		return null;
	}

	@Override
	public ArrayList<Integer> getLuckyGiftIds()
	{
		return null;
	}

	@Override
	public String getGiftSoundName(int giftId)
	{
		return null;
	}

	@Override
	public void loadGiftConfig()
	{
	}

	@Override
	public VideoRoomSession getRoomSession()
	{
		return null;
	}

	@Override
	public RoomGiftSummary getGiftSummary()
	{
		return null;
	}

	@Override
	public List<TitledEntry> getTitledEntries()
	{
		return null;
	}

	@Override
	public PlayerCardInfo getPlayerCardInfo()
	{
		return buildVideoVipResult();
	}

	@Override
	public ArrayList<VideoRoomChatMsg> getSystemMessages()
	{
		return null;
	}

	@Override
	public void showGuide()
	{
	}

	@Override
	public void hideGuide()
	{
	}

	@Override
	public HashMap<Integer, GiftInfo> getGiftMap()
	{
		return null;
	}

	@Override
	public RoomGiftSummary getLastGiftSummary()
	{
		return null;
	}

	@Override
	public void releaseResources()
	{
	}

	@Override
	public int getVideoWidth()
	{
		return 0;
	}

	@Override
	public RoomDisplayState getRoomDisplayState()
	{
		return null;
	}

	@Override
	public void pauseVideo()
	{
	}

	@Override
	public void resumeVideo()
	{
	}

	@Override
	public int getVideoHeight()
	{
		return 0;
	}

	@Override
	public int getAudienceCount()
	{
		return 0;
	}

	@Override
	public int getFansCount()
	{
		return fansCount;
	}

	@Override
	public boolean isMultipleApplied()
	{
		return false;
	}

	@Override
	public boolean isSongOrderEnabled()
	{
		return false;
	}

	@Override
	public boolean isOpenAppOnLogin()
	{
		return false;
	}

	@Override
	public int getSpeedTestResult()
	{
		return 0;
	}

	@Override
	public FreeGiftSkinResource getFreeGiftSkin(int positionInPool, String skinName)
	{
		return null;
	}

	@Override
	public String getGiftNameByType(int giftId, boolean full)
	{
		return null;
	}

	@Override
	public String formatAnchorLevel(long anchorId, int level)
	{
		return null;
	}

	@Override
	public HashMap<String, String> buildGiftPanelParams(int giftId, int count)
	{
		return null;
	}

	@Override
	public void setCurrentGiftId(int giftId)
	{
	}

	@Override
	public void requestRoomSimpleInfo(int roomId, NetworkErrorHandler<RoomSimpleRes> callback)
	{
	}

	@Override
	public void requestTeleScreen(long anchorId, NetworkErrorHandler<TeleScreenRes> callback)
	{
	}

	@Override
	public void followAnchorInRoom(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason)
	{
		followAnchor(anchorId, upUid, isFollowThis, callback, reason);
	}

	@Override
	public void followAnchorInRoomFromSource(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason, int source)
	{
		followAnchor(anchorId, upUid, isFollowThis, callback, reason, source);
	}

	@Override
	public void removeMediaStateListener(MediaStateListener listener)
	{
	}

	@Override
	public void requestRoomMembers(NetworkErrorHandler<RoomMemberListRes> callback)
	{
	}

	@Override
	public void requestDynamicPeople(NetworkErrorHandler<DynamicPeopleRes> callback, long roomId)
	{
	}

	@Override
	public void removeGiftEffectListener(GiftEffectListener listener)
	{
	}

	@Override
	public void setAnchorUid(String anchorUid)
	{
	}

	@Override
	public void addRewardItems(ArrayList<RewardBasicItem> items)
	{
	}

	@Override
	public void setSilentMode(boolean silent)
	{
	}


	@Override
	public void setGuideState(boolean shown, boolean flag)
	{
	}

	@Override
	public boolean isCurrentAnchor(long anchorId)
	{
		return false;
	}

	@Override
	public long getEnterTime()
	{
		return 0;
	}

	@Override
	public int getBannerCount()
	{
		return 0;
	}

	@Override
	public ContributionState getContributionState()
	{
		return null;
	}

	@Override
	public boolean isBannerShown()
	{
		return false;
	}

	@Override
	public int getBannerIndex()
	{
		return 0;
	}

	@Override
	public void refreshBanner()
	{
	}

	@Override
	public EnterRoomResponse getEnterRoomResponse()
	{
		return null;
	}

	@Override
	public RoomEnterOptions getRoomEnterOptions()
	{
		return null;
	}

	@Override
	public ArrayList<RoomData> getRoomDataList()
	{
		return null;
	}

	@Override
	public int getTicketCount()
	{
		return 0;
	}

	@Override
	public void clearTickets()
	{
	}

	@Override
	public int getFlowerCount()
	{
		return 0;
	}

	@Override
	public int getMaxFlowerCount()
	{
		return 0;
	}

	@Override
	public int getFreeGiftCount()
	{
		return charInfo == null ? 0 : charInfo.getFreeGiftCount();
	}

	@Override
	public int getMaxFreeGiftCount()
	{
		return 0;
	}

	@Override
	public ArrayList<MoreItemInfo> getMoreItems()
	{
		return moreItems;
	}

	@Override
	public void clearMoreItems()
	{
	}

	@Override
	public int getLotteryCount()
	{
		return 0;
	}

	@Override
	public int getLotteryState()
	{
		return 0;
	}

	@Override
	public boolean isLotteryOpen()
	{
		return false;
	}

	@Override
	public boolean isLotteryFinished()
	{
		return false;
	}

	@Override
	public void startLottery()
	{
	}

	@Override
	public void stopLottery()
	{
	}

	@Override
	public void resetLottery()
	{
	}

	@Override
	public int getTaxRate()
	{
		return 0;
	}

	@Override
	public void refreshTaxRate()
	{
	}

	@Override
	public boolean isBalanceEnough()
	{
		return false;
	}

	@Override
	public void refreshBalance()
	{
		ModuleManager.getInstance().getModule(RechargeService.class).queryDiamond();
	}

	@Override
	public boolean isRedPacketOpen()
	{
		return false;
	}

	@Override
	public void openRedPacket()
	{
	}

	@Override
	public void closeRedPacket()
	{
	}

	@Override
	public boolean isPkRunning()
	{
		return pkRunning;
	}

	@Override
	public void startPk()
	{
	}

	@Override
	public boolean isPkWinner()
	{
		return false;
	}

	@Override
	public void endPk()
	{
	}

	@Override
	public boolean isMicLinked()
	{
		return false;
	}

	@Override
	public boolean isMicRequested()
	{
		return false;
	}

	@Override
	public boolean isQqEnvironment()
	{
		return false;
	}

	@Override
	public boolean isX5Environment()
	{
		return false;
	}

	@Override
	public void refreshGiftPanel()
	{
	}

	@Override
	public boolean isGiftCacheValid()
	{
		return false;
	}

	@Override
	public boolean isGiftListLoaded()
	{
		return false;
	}

	@Override
	public boolean isGiftListChanged()
	{
		return false;
	}

	@Override
	public int getGiftListVersion()
	{
		return 0;
	}

	@Override
	public boolean isBannerEnabled()
	{
		return false;
	}

	@Override
	public String getBannerUrl()
	{
		return null;
	}

	@Override
	public boolean isBannerClosed()
	{
		return false;
	}

	@Override
	public boolean isMenuShown()
	{
		return false;
	}

	@Override
	public void hideMenu()
	{
	}

	@Override
	public int getMenuCount()
	{
		return 0;
	}

	@Override
	public boolean isMenuUpdated()
	{
		return false;
	}

	@Override
	public String formatCharId(long charId)
	{
		return null;
	}

	@Override
	public void setRoomIcon(int icon)
	{
	}

	@Override
	public void requestRoomRank(NetworkErrorHandler<RoomRankListRes> callback)
	{
	}

	@Override
	public void requestRoomHistory(NetworkErrorHandler<RoomHistoryRes> callback, long roomId)
	{
	}

	@Override
	public void setBannerUrl(String url)
	{
	}

	@Override
	public void setMoreItems(ArrayList<MoreItemInfo> items)
	{
		// a copy: the board hands on its own list, and later clears it to take this one back
		moreItems = new ArrayList<>(items);
	}

	@Override
	public void setMenuShown(boolean shown)
	{
	}

	@Override
	public void requestBalance(boolean refresh, NetworkErrorHandler<BalanceRes> callback)
	{
	}

	@Override
	public String getDeviceInfo()
	{
		return null;
	}

	@Override
	public AppEnvironment getAppEnvironment()
	{
		return null;
	}

	@Override
	public boolean isNetworkAvailable()
	{
		return false;
	}

	@Override
	public ArrayList<Integer> getBlockedGiftIds()
	{
		return blockedGiftIds;
	}

	@Override
	public boolean isThemeBarrageEnabled()
	{
		return false;
	}

	@Override
	public boolean isRocketEnabled()
	{
		return false;
	}

	@Override
	public List<String> getBarrageTexts()
	{
		return null;
	}

	@Override
	public ThemeBarrageConfigManager getThemeBarrageConfigManager()
	{
		return obtainThemeBarrageConfigManager();
	}

	/** The theme-barrage settings, which tell the theme in use at a time (RollText, RollItem). */
	public ThemeBarrageConfigManager getThemeBarrageManager()
	{
		return obtainThemeBarrageConfigManager();
	}

	
	public ThemeBarrageConfigManager getRollTimer()
	{
		return obtainThemeBarrageConfigManager();
	}

	/** The room's sign-in activity state; see getSignInfo. */
	private final SignInfo signInfo = new SignInfo();

	@Override
	public SignInfo getSignInfo()
	{
		return signInfo;
	}

	@Override
	public ThemeBarrageTheme getThemeBarrage()
	{
		ThemeBarrageConfigManager manager = obtainThemeBarrageConfigManager();
		return manager.getThemeById(manager.getThemeIdByTime(System.currentTimeMillis()));
	}

	@Override
	public boolean isBadgeEnabled()
	{
		return false;
	}

	@Override
	public List<ContributionItem> getContributionItems()
	{
		return null;
	}

	@Override
	public DreamBoxInfo getDreamBoxInfo()
	{
		return null;
	}

	@Override
	public RocketSkinConfigManager getRocketSkinConfigManager()
	{
		return rocketSkinConfigManager;
	}

	@Override
	public boolean isDreamBoxOpen()
	{
		return false;
	}

	@Override
	public LiveChannelSetting getLiveChannelSetting()
	{
		return null;
	}

	@Override
	public void refreshLiveChannel()
	{
	}

	/** Whether the player's guard level carries the chat-ban privilege of the guard config. */
	@Override
	public boolean canGuardBanChat()
	{
		return obtainGuardConfigManager().isBanChat(getSelfGuardLevel());
	}

	@Override
	public boolean isNobilityEnabled()
	{
		return false;
	}

	@Override
	public boolean isFansClubEnabled()
	{
		return false;
	}

	@Override
	public boolean isPunchInEnabled()
	{
		return false;
	}

	@Override
	public boolean isSecretBoxEnabled()
	{
		return false;
	}

	@Override
	public boolean isGrabBoxEnabled()
	{
		return false;
	}

	@Override
	public FreeGiftSkinResource getDefaultGiftSkin()
	{
		return null;
	}

	/** The room's own free flower skin: the concert's or the common one. */
	@Override
	public FreeGiftSkinResource getCurrentGiftSkin()
	{
		return concertRoom ? getLastFreeFlowSkin() : getDefaultFreeFlowSkin();
	}

	/** The timed free flower skin that begins next, or null. */
	@Override
	public FreeGiftSkinResource getNextGiftSkin()
	{
		int now = this.serverClock.getServerTime();
		List<FreeGiftSkinResource> skins = getGiftConfigManager().getSkinItems();
		sortByBeginTime(skins);
		for (int i = 0; skins != null && i < skins.size(); i++) {
			if (skins.get(i) != null && skins.get(i).getStartTime() > now) {
				return skins.get(i);
			}
		}
		return null;
	}

	@Override
	public void refreshGiftSkin()
	{
	}

	@Override
	public WorldCupCountryConfig getWorldCupCountryConfig()
	{
		return worldCupCountryConfig;
	}

	@Override
	public AnchorBadgeConfig getAnchorBadgeConfig()
	{
		return anchorBadgeConfig;
	}

	@Override
	public ArrayList<RoomBanner> getRoomBanners()
	{
		return null;
	}

	@Override
	public GuardConfigManager getGuardConfigManager()
	{
		return guardConfigManager;
	}

	@Override
	public void loadGuardConfig()
	{
	}

	@Override
	public boolean isGuardConfigLoaded()
	{
		return false;
	}

	@Override
	public void clearGuardConfig()
	{
	}

	@Override
	public IdCountEvent getIdCountEvent()
	{
		return null;
	}

	@Override
	public void requestIdCount()
	{
	}

	@Override
	public void share()
	{
	}

	@Override
	public boolean isShareSucceeded()
	{
		return false;
	}

	@Override
	public void resetShare()
	{
	}

	@Override
	public int getCharLevel(long charId)
	{
		return 0;
	}

	@Override
	public Pair<Boolean, String> checkChatContent(String content)
	{
		return null;
	}

	@Override
	public void setChatLevel(int level)
	{
	}

	@Override
	public void setDanmakuShown(boolean shown)
	{
	}

	@Override
	public Pair<Boolean, String> checkNickName(String nickName)
	{
		return null;
	}

	@Override
	public ModelConfig getModelConfig()
	{
		return null;
	}

	@Override
	public void setAudienceCount(int count)
	{
	}

	@Override
	public void setAnchorId(long anchorId)
	{
		this.anchorId = anchorId;
	}

	@Override
	public void requestRoomGuardInfo(NetworkErrorHandler<RoomGuardInfoRes> callback)
	{
	}

	@Override
	public void setGiftPanelShown(boolean shown)
	{
		this.giftPanelShown = shown;
	}

	@Override
	public String getAnchorUid()
	{
		return null;
	}

	@Override
	public void setScreenMode(int mode)
	{
	}

	@Override
	public void setRoomId(long roomId)
	{
	}

	@Override
	public void requestTaskReport(NetworkErrorHandler<TaskReportEvent> callback)
	{
	}

	@Override
	public void setNotice(String notice)
	{
	}

	@Override
	public void setLandscape(boolean landscape)
	{
	}

	@Override
	public int getChannelId()
	{
		return 0;
	}

	@Override
	public HashMap<String, String> buildCharReportParams(long charId)
	{
		return null;
	}

	@Override
	public HashMap<String, String> buildAnchorIdParams(String anchorId)
	{
		return null;
	}

	@Override
	public void setChannelId(int channelId)
	{
	}

	@Override
	public void setVipShown(boolean shown)
	{
	}

	@Override
	public int getVideoState()
	{
		return 0;
	}

	@Override
	public HashMap<String, String> buildShareParams(String content)
	{
		return getOSSParamsForShare(content);
	}

	@Override
	public void setVideoState(int state)
	{
	}

	@Override
	public void requestMessageList(NetworkErrorHandler<MessageListRes> callback)
	{
	}

	@Override
	public void setNetworkPromptShown(boolean shown)
	{
	}

	@Override
	public HashMap<String, String> buildSearchParams(String keyword)
	{
		return null;
	}

	@Override
	public void init()
	{
	}

	@Override
	public void setOnlineCount(int count)
	{
		this.onlineCount = count;
	}

	@Override
	public void requestRoomQueryInfo(NetworkErrorHandler<RoomQueryInfo> callback)
	{
	}

	@Override
	public void setKeepScreenOn(boolean keepOn)
	{
	}

	@Override
	public String getLevelName(int level)
	{
		return null;
	}

	@Override
	public HashMap<String, String> buildAnchorNameParams(String anchorName)
	{
		return null;
	}

	@Override
	public void release()
	{
	}

	@Override
	public void requestTaskList(NetworkErrorHandler<TaskListRes> callback)
	{
	}

	@Override
	public void setGuardShown(boolean shown)
	{
	}

	@Override
	public HashMap<String, String> buildUrlParams(String url)
	{
		return null;
	}

	@Override
	public void resetRoom()
	{
	}

	@Override
	public void grabBox(NetworkErrorHandler<GrabBoxRes> callback)
	{
	}

	@Override
	public void setBoxShown(boolean shown)
	{
	}

	@Override
	public int getNobilityExpireDays()
	{
		return 0;
	}

	@Override
	public String getGuardName(int level)
	{
		return null;
	}

	@Override
	public String formatUrl(String url)
	{
		return null;
	}

	@Override
	public void requestSelfPlayerCard(NetworkErrorHandler<PlayerCardInfo> callback)
	{
	}

	@Override
	public void setAudioOnly(boolean audioOnly)
	{
		this.audioOnly = audioOnly;
	}

	@Override
	public String getWealthName(int level)
	{
		return null;
	}

	@Override
	public void setVideoId(String videoId)
	{
	}

	@Override
	public void setHighRate(boolean highRate)
	{
	}

	@Override
	public boolean isHighRate()
	{
		return false;
	}

	@Override
	public String getMedalName(int medalId)
	{
		return null;
	}

	@Override
	public void reconnect()
	{
	}

	@Override
	public void setPlayUrl(String url)
	{
	}

	@Override
	public void setReconnecting(boolean reconnecting)
	{
		this.reconnecting = reconnecting;
	}

	@Override
	public GiftPanelItem getGiftPanelItem(int position)
	{
		return null;
	}

	@Override
	public void disconnect()
	{
	}

	@Override
	public void setBeautyEnabled(boolean enabled)
	{
	}

	@Override
	public ArrayList<GiftInfo> getGiftList(boolean refresh)
	{
		return null;
	}

	@Override
	public boolean isConnected()
	{
		return false;
	}

	@Override
	public String getTitleName(int titleId)
	{
		return null;
	}

	@Override
	public void onRoomEntered()
	{
	}

	@Override
	public void setHeatShown(boolean shown)
	{
	}

	@Override
	public int getGiftPriority(int giftId)
	{
		return 0;
	}

	@Override
	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	@Override
	public int getGiftLimit(int giftId)
	{
		return 0;
	}

	@Override
	public void startPlay()
	{
		if (videoPlayer != null && !videoPlayer.isWatching()) {
			videoPlayer.tryStartWatchLive();
		}
	}

	@Override
	public void setCameraOn(boolean on)
	{
		this.cameraOn = on;
	}

	@Override
	public void stopPlay()
	{
		if (videoPlayer != null) {
			videoPlayer.stopWatchLive(true);
		}
	}

	@Override
	public void setPlayerVolume(int volume)
	{
	}

	@Override
	public void setMirror(boolean mirror)
	{
	}

	@Override
	public void pausePlay()
	{
	}

	@Override
	public void setBitrate(int bitrate)
	{
		this.bitrate = bitrate;
	}

	@Override
	public ArrayList<Integer> getHotGiftIds()
	{
		return null;
	}

	@Override
	public void setFrameRate(int frameRate)
	{
	}

	@Override
	public void setForeground(boolean foreground)
	{
	}

	@Override
	public void resumePlay()
	{
	}

	@Override
	public void setLineIndex(int index)
	{
		this.lineIndex = index;
	}

	@Override
	public void setChatInputShown(boolean shown)
	{
	}

	@Override
	public GiftInfo findGiftInfo(int giftId)
	{
		return getGiftById(giftId);
	}

	@Override
	public void setNewRoomUi(boolean newUi)
	{
	}

	@Override
	public int getGiftLevel(int giftId)
	{
		return 0;
	}

	@Override
	public void setQuestionShown(boolean shown)
	{
	}

	@Override
	public int getGiftCategory(int giftId)
	{
		return 0;
	}

	@Override
	public void refreshAudience()
	{
	}

	@Override
	public void setAudienceShown(boolean shown)
	{
	}

	// ---- members the room's callers reach the module through: plain bodies ----

	// ---- members the room's callers reach the module through: plain bodies ----

	@Override
	public void bindActivity(MainFragmentActivity mainFragmentActivity)
	{
		setActivity(mainFragmentActivity);
	}

	@Override
	public void onLoginSuccess()
	{
		// the player's own video character (39923 -> 39924) and settings; the module's tick runs while logged in
		onRoomEnter();
		initialize();
	}

	@Override
	public void setFloatWindowEnabled(boolean enabled)
	{
		floatWindowOpen = enabled;
	}

	@Override
	public void setGiftEffectOpen(boolean enabled)
	{
		giftEffectOpen = enabled;
	}

	/** Whether gift effects play (system settings, LoginModule's stored value). */
	private boolean giftEffectOpen;

	@Override
	public void setFloatPosition(FloatPosition floatPosition)
	{
		writeFloatPosition(floatPosition);
	}

	@Override
	public void onLogout()
	{
		// The account's private conversations and their unread counts go with it.
		clearBoxListCache();
		clearAllUnReadMessageCounts();
	}

	@Override
	public ChannelInfo2 getGuardInfo(int value)
	{
		return getGuardLevelInfo(value);
	}

	@Override
	public String getImageTag(int value)
	{
		return buildImageTag(value);
	}

	@Override
	public String getVipIcon(int value)
	{
		return getVipTitle(value);
	}

	/** The chat's guard badge of a sender's guard level. */
	@Override
	public String getPortraitIcon(int value)
	{
		return createGuardIconHeader(value);
	}

	@Override
	public String getWealthIcon(int value)
	{
		return createIconHeader(value);
	}


	@Override
	public String getVipName(int value)
	{
		return getRankName(value);
	}

	@Override
	public VideoCharInfo getVideoCharInfo()
	{
		return videoCharInfo;
	}

	@Override
	public VideoCharInfo getCharInfo()
	{
		return videoCharInfo;
	}


	/**
	 * The room's first picture (the lowest bit of its picture info, numbered as fillVideoRoomPicUrl
	 * numbers them), or "" while the share config is missing or the room has no picture.
	 */
	@Override
	public String getRoomLogoUrl(int status, int roomType, int roomId, long anchorPstid, int picInfo)
	{
		if (shareConfig == null || picInfo == 0) {
			return "";
		}
		return UserIdUtils.getRoomPicUrl(shareConfig.picDownloadUrl, shareConfig.videoZoneId, roomId,
				Integer.numberOfTrailingZeros(picInfo));
	}

	@Override
	public GiftPoolInfo getGiftPoolInfo()
	{
		return giftPool;
	}

	@Override
	public boolean isHaveConcertTickets()
	{
		return anchorRoomData.hasConcertTicket;
	}

	@Override
	public boolean isSecretChatOpen()
	{
		return privateChatOpen;
	}

	@Override
	public boolean isOpenAutoGiftPanel()
	{
		return openAutoGiftPanel;
	}

	@Override
	public void setOpenAutoGiftPanel(boolean enabled)
	{
		openAutoGiftPanel = enabled;
	}

	/** The gift panel opens by itself when the room comes back from a recharge. */
	private boolean openAutoGiftPanel;

	@Override
	public int getCurrentRoomId()
	{
		return roomId;
	}

	@Override
	public void setBackgroundAlpha(int value)
	{
		for (VideoRenderer renderer : new VideoRenderer[] {giftPoolPrimary, giftPoolSecondary}) {
			if (renderer != null) {
				renderer.setBackgroundAlpha(value);
			}
		}
	}

	@Override
	public boolean isSelfAnchorRoom()
	{
		return currentAnchor != null && currentAnchor.getPstid() != 0 && currentAnchor.getPstid() == charInfo.getPstid();
	}

	/** Whether the room's common activity panel is up (the panel sets it as it opens and closes). */
	@Override
	public boolean isCommonActivityShowing()
	{
		return commonActivityPanelShown;
	}

	@Override
	public void onLiveSurfaceHidden()
	{
		if (giftPoolPrimary != null) {
			giftPoolPrimary.stopLive();
		}
	}

	@Override
	public boolean hasPreviousRoom()
	{
		return false;
	}

	@Override
	public boolean isPreviousRoomHidden()
	{
		return false;
	}

	@Override
	public void refreshSplitScreen()
	{
		SplitScreenInfo info = getSplitScreenInfo();
		refreshSplitScreenInfo(info.status, info.anchorId, info.anchorName);
	}

	@Override
	public void setPkActivityStatus(int value)
	{
		activityState = value;
	}

	@Override
	public String getConcertTicketUrl()
	{
		return getBuyConcertTicketUrl();
	}

	@Override
	public boolean isInLivingRoom()
	{
		return inRoom && playing;
	}

	@Override
	public void enterCommonActivityState()
	{
	}

	@Override
	public void enterCommonActivityFullState()
	{
	}

	@Override
	public RoomEnterOptions getLastEnterParams()
	{
		return lastEnterParams;
	}

	@Override
	public boolean isAnchorLive()
	{
		return playing;
	}

	@Override
	public boolean isConcertOpen()
	{
		return anchorRoomData.concertIsOpen;
	}

	/** The concert slide the room is loading (RoomView.showConcertSlide), until it arrives or is cancelled. */
	private String lastSlideLoadingUrl;

	@Override
	public void setLastSlideLoadingUrl(String text)
	{
		lastSlideLoadingUrl = text;
	}

	@Override
	public void clearLastSlideLoadingUrl()
	{
		lastSlideLoadingUrl = null;
	}

	@Override
	public String getLastSlideLoadingUrl()
	{
		return lastSlideLoadingUrl;
	}

	@Override
	public void setMoreItemDataSource(ArrayList<MoreItemInfo> arrayList)
	{
		setMoreItems(arrayList);
	}

	/** Free flowers (an encore in a concert room) go to an anchor on air, or to the concert. */
	@Override
	public boolean isFreeFlowerOpen()
	{
		return playing || concertRoom;
	}

	/** Whether the room has a common activity on: its begin notice sets the slot's flag, its end clears it. */
	@Override
	public boolean isCommonActivityOpen()
	{
		return currentActivity.isFinished();
	}

	@Override
	public ArrayList<Integer> getSupportedBitRatios()
	{
		return getDefinitionList();
	}

	@Override
	public VideoRoomChatMsg getLatestChatMsg()
	{
		return barrageChatMsgs.isEmpty() ? null : barrageChatMsgs.get(barrageChatMsgs.size() - 1);
	}

	/** The chats this player sent, public and private, in order. */
	@Override
	public void recordSentChat(String text, ChatChannel chatChannel)
	{
		chatHistory.add(text);
	}

	@Override
	public boolean isFollowing(long id)
	{
		return followAnchorIds.contains(id);
	}

	@Override
	public boolean needShowScreenshotToast()
	{
		return !GuidePrefs.getBoolean2(context, "isScreenshotToastShown");   // the screenshot's top toast shows once
	}

	@Override
	public void onScreenshotToastShown()
	{
		putBooleanSetting("isScreenshotToastShown", true);
	}

	@Override
	public boolean isRoomReady()
	{
		return false;
	}

	@Override
	public void setRocketBoxCount(int value)
	{
		boxCount = value;
	}

	@Override
	public void setConcertRoom(boolean enabled)
	{
		concertRoom = enabled;
	}

	/** Whether the anchor task panel is shown (its view sets it as it slides in and out). */
	@Override
	public boolean isAnchorTaskShown()
	{
		return showing;
	}

	@Override
	public void updateRoomInfo()
	{
	}

	@Override
	public void updateHotWords()
	{
		if (roomView != null) {
			roomView.onQuickChatNames(nameList);
		}
	}

	@Override
	public boolean isChatListShowing()
	{
		return false;
	}

	@Override
	public boolean isFreeBarrageDisabled()
	{
		return false;
	}

	@Override
	public void setJumpFlag(int value)
	{
	}

	/** Whether the player is on the room's list of mobile admins. */
	@Override
	public boolean isMobileAdmin()
	{
		return isAdminUser(videoCharInfo.charId);
	}

	@Override
	public void unfollowAnchor(long anchorId, String nick, boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq, int source)
	{
		unFollowAnchor(anchorId, nick, isMe, networkErrorHandler, seq, source);
	}

	public void unfollowAnchor(long id, String text, boolean enabled, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq)
	{
		unFollowAnchor(id, text, enabled, networkErrorHandler, seq);
	}

	public void requestFollowAnchor(long anchorId, String nick, boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq)
	{
		followAnchor(anchorId, nick, isMe, networkErrorHandler, seq);
	}

	public void requestFollowAnchor(long anchorId, String nick, boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq, int source)
	{
		followAnchor(anchorId, nick, isMe, networkErrorHandler, seq, source);
	}

	public void requestUnfollowAnchor(long anchorId, String nick, boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq)
	{
		unFollowAnchor(anchorId, nick, isMe, networkErrorHandler, seq);
	}

	public void requestUnfollowAnchor(long anchorId, String nick, boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq, int source)
	{
		unFollowAnchor(anchorId, nick, isMe, networkErrorHandler, seq, source);
	}


	@Override
	public void refreshVideoInfo()
	{
	}

	@Override
	public void refreshVideoStatus()
	{
	}

	@Override
	public void onFollowStateChanged()
	{
		// The room's anchor, followed from its card: the views that follow its state are told.
		long anchor = getAnchorInfo().getPstid();
		notifyListeners(isFollowing(anchor), anchor);
	}

	/** Hands the room's common activity as the module holds it to the room view, which refreshes the panel. */
	@Override
	public void requestCommonActivityInfo()
	{
		if (roomView != null) {
			roomView.setAccount(currentActivity);
		}
	}

	@Override
	public void setCommonActivityPanelViewShow(boolean enabled)
	{
		commonActivityPanelShown = enabled;
	}

	/** The PK entrant whose seat the PK status names: the room's anchor. */
	@Override
	public String getNickName(int value)
	{
		return currentAnchor.getNickName();
	}

	@Override
	public void setTaskOverlayEnabled(boolean enabled)
	{
		showing = enabled;
	}

	@Override
	public String getGiftAnimationUrl(int value, boolean enabled)
	{
		// the gift's full-screen page: the gift config keeps the vertical one as its tips and the
		// horizontal one (a reversed, full-screen room) as its sub hint
		GiftInfo gift = getGiftInfo(value);
		return gift == null ? "" : enabled ? gift.getSubHint() : gift.getTips();
	}

	@Override
	public void setTailLightGrade(int value)
	{
		setSelfTailLightLevel(value);
	}

	@Override
	public String getPortraitUrl(int value, long id)
	{
		return shareConfig == null ? "" : UserIdUtils.buildShareUrl(shareConfig.picDownloadUrl, value, id);
	}


	@Override
	public void requestPackageInfo(NetworkErrorHandler<EventNestInfoRes> networkErrorHandler, int value)
	{
		// 62136 -> 62137: the gift package offered where the popup was opened (a LoadMidasItemSourceType)
		EventNestReq req = new EventNestReq();
		req.nestId = value;
		RequestMgr.getInstance().sendRequest(req, networkErrorHandler);
	}

	@Override
	public void checkPackageBuyable(int value, NetworkErrorHandler<CEventRoomStateNotify> networkErrorHandler)
	{
		// 62138 -> 62139: whether the package may be bought now
		CEventRoomCountNotify req = new CEventRoomCountNotify();
		req.roomId = value;
		RequestMgr.getInstance().sendRequest(req, networkErrorHandler);
	}

	@Override
	public void requestMidasItemOrder(int value, int value2, NetworkErrorHandler<EventBannerInfo> networkErrorHandler)
	{
		// 62141 -> 62142: the package's billing order (pay type, package id)
		EventRoomBanner req = new EventRoomBanner();
		req.width = value;
		req.height = value2;
		RequestMgr.getInstance().sendRequest(req, networkErrorHandler);
	}


	@Override
	public String getAnchorPortraitUrl(long id)
	{
		// The anchor's picture, as the room's anchor image (refreshAnchorInfo).
		return getShareUrl(id);
	}

	@Override
	public boolean isGiftSendEnabled()
	{
		return giftSendEnabled;
	}


	@Override
	public boolean isFaceCuteEnabled()
	{
		// a face-cute gift's effect shows only when the anchor lives from a phone (the live detail's device)
		return mode == ClientDeviceType.CDT_Android.swigValue() || mode == ClientDeviceType.CDT_IOS.swigValue();
	}

	@Override
	public void clearFaceCuteFlag()
	{
	}

	@Override
	public void markFaceCuteShown()
	{
	}

	@Override
	public void setGiftPanelFlag(boolean enabled)
	{
		giftPanelFlag = enabled;
	}

	@Override
	public boolean isAnchorStateShown()
	{
		return anchorStateShown;
	}

	@Override
	public void setAnchorStateShown(boolean enabled)
	{
		anchorStateShown = enabled;
	}

	@Override
	public ArrayList<Integer> getFullScreenGiftIds()
	{
		return getVideoGiftIds();
	}

	@Override
	public void setPanelFromAnchor(boolean enabled)
	{
		giftPanelFromHome = enabled;
	}

	@Override
	public void setCurrentTab(int value)
	{
		giftPanelTab = value;
	}

	@Override
	public void setSendGiftEnabled(boolean enabled)
	{
		giftSendEnabled = enabled;
	}

	@Override
	public boolean isPanelEnabled()
	{
		return giftPanelFlag;
	}



	@Override
	public void setSelectedGiftId(int value)
	{
		selectedGiftId = value;
	}

	@Override
	public void setLastClickedIndex(int value)
	{
		lastClickedGiftIndex = value;
	}

	@Override
	public void setCurrentPage(int value)
	{
		giftPanelPage = value;
	}

	@Override
	public boolean isContinuousDraw()
	{
		return false;
	}

	@Override
	public boolean isGiftBlocked()
	{
		return false;
	}

	@Override
	public int getVideoMoney()
	{
		return charInfo.getVideoMoneyBalance();
	}

	@Override
	public void setVideoMoney(int value)
	{
		charInfo.setVideoMoneyBalance(value);
	}

	@Override
	public void updateVideoMoney(int value)
	{
		charInfo.setVideoMoneyBalance(value);
	}

	@Override
	public void addTrackInfo(TrackInfo trackInfo)
	{
		// a gift line (GiftModule.setItem): sender, what was sent, combo mark, as a system line in the chat list
		addChatMessage(VideoRoomChatMsg.createFormattedMsg(trackInfo.getName(), isAdminUser(trackInfo.getTimestamp()),
				trackInfo.getLabel(), trackInfo.isPinned(), trackInfo.isFavorite(), trackInfo.getKind(), trackInfo.getRemark(),
				trackInfo.getUrl(), trackInfo.getNote(), trackInfo.getRank(), trackInfo.getLevel(), false), ChatChannel.VIDEOCHNL_System, true);
	}

	@Override
	public String getResIconPath(int value)
	{
		return buildImageTag(value);
	}

	@Override
	public int getGiftResId(int value)
	{
		// the gift's bundled icon (its config names the drawable); 0 when it has none
		GiftInfo gift = getGiftInfo(value);
		return gift == null ? 0 : context.getResources().getIdentifier(gift.getIcon(), "drawable", context.getPackageName());
	}

	@Override
	public FreeGiftSkinResource getSkinResource()
	{
		// the free-gift skin whose time is now (the caller falls back to the default one)
		return getFreeFlowSkinByTime();
	}

	@Override
	public boolean isGiftEffectOpen()
	{
		return giftEffectOpen;
	}


	@Override
	public String getNameTag(int value)
	{
		// No name style carries a tag of its own: the sender's name is shown plain.
		return "";
	}

	@Override
	public String buildSenderPrefix(String vipTag, String badgeTag, String nameTag)
	{
		StringBuilder prefix = new StringBuilder();
		for (String tag : new String[] { vipTag, badgeTag, nameTag }) {
			if (tag != null) {
				prefix.append(tag);
			}
		}
		return prefix.toString();
	}

	@Override
	public Drawable getGiftIcon(String text, int giftId, int defaultResId)
	{
		// the gift's icon, else the default one
		int resId = getGiftResId(giftId);
		return context.getResources().getDrawable(resId != 0 ? resId : defaultResId);
	}

	@Override
	public boolean isPersonalRedPointShown()
	{
		return hasPersonalRedPoint();
	}

	@Override
	public void onStop(int value)
	{
	}


	@Override
	public void syncRoomState()
	{
	}


	@Override
	public int getPictureId()
	{
		return picIndex;
	}


	@Override
	public void onServiceStart()
	{
		onServiceRoomPlayerStart();
	}

	@Override
	public void reportOperation(int targetType, int moduleId, int pageId, int value4)
	{
	}

	@Override
	public void sendFloatWindowState(boolean enabled, NetworkErrorHandler<SetAfkOpRes> networkErrorHandler)
	{
		// The flag travels in a BoolEvent62197; its reply, BoolEvent62198, reaches the handler in
		// handle(BoolEvent62198).
		BoolEvent62197 msg = new BoolEvent62197();
		msg.flag = enabled;
		RequestMgr.getInstance().sendRequestOnce(msg, networkErrorHandler);
	}

	@Override
	public void sendGiftEffectState(boolean enabled, NetworkErrorHandler<SetGiftEffectRes> networkErrorHandler)
	{
		sendGiftEffectOpenState(enabled, networkErrorHandler);
	}

	@Override
	public void setSignInDay(int value)
	{
	}

	@Override
	public void updateActivityStatus(ActivityStatusEvent activityStatusEvent)
	{
		// The PK activity's status as the ranking module receives it (41467): kept and shown as
		// onPk2017StateNotify's state is.
		activityState = activityStatusEvent.activityStatus;
		if (roomView != null) {
			roomView.updateActivityState(activityState);
		}
	}

	@Override
	public boolean isInactive()
	{
		return !inRoom;   // guessing notices outside a room are not the room's
	}

	@Override
	public void loadGuardInfo(NetworkErrorHandler<PlayerCardInfo> networkErrorHandler)
	{
		// The reply's PlayerCardInfo (handlePlayerCardInfoRes) reaches the handler.
		requestGuardGiftList((NetworkErrorHandler) networkErrorHandler);
	}

	@Override
	public void loadGuardList(long id, NetworkErrorHandler networkErrorHandler, long id2)
	{
		requestAnchorCardInfo(id, networkErrorHandler, id2);
	}

	@Override
	public void requestWeekStarsUrl(NetworkErrorHandler networkErrorHandler)
	{
		// The week-star page's URL comes back as VideoRankInfoRequest (41423).
		RequestMgr.getInstance().sendRequestOnce(new VideoRankDetailRequest(), networkErrorHandler);
	}

	@Override
	public void requestBanner(NetworkErrorHandler<EventSimpleIntRes> networkErrorHandler)
	{
		// The live list's follow bar: how many followed anchors are live (62158), answered by EventSimpleIntRes (62159).
		RequestMgr.getInstance().sendRequest(new com.h3d.qqx5.model.video.event.EventAck62158(), networkErrorHandler);
	}

	@Override
	public void requestRoomList(int tag, int subject, int offset, int pageSize, NetworkErrorHandler<RoomListResponse> networkErrorHandler, int state, int source)
	{
		Logger2.print("LOAD_ROOM_LIST", " tag=" + tag, " subject:" + subject + " offset:" + offset + " source:" + source);
		// The same request as loadRoomByCategory, with the tag and the page's offset in their own
		// fields; the server echoes subject and tag in the response.
		RoomOptionsEvent detail = new RoomOptionsEvent();
		detail.tag = tag;
		detail.chatCdTime = subject;
		detail.position = offset;
		detail.capacity = pageSize;
		detail.forbidChat = VideoRoomType.VRT_VIDEO.swigValue();
		detail.allowedIds = new ArrayList<Integer>();
		detail.defaultOption = state;
		RequestMgr.getInstance().sendRequestOnce(detail, networkErrorHandler);
	}

	@Override
	public List<TitledEntry> getTagEntries()
	{
		return getAvailableItems();
	}

	@Override
	public void queryWillExpireNoticeStatus(NetworkErrorHandler<WillExpireStatusRes> networkErrorHandler)
	{
		requestWillExpireStatus(networkErrorHandler);
	}

	/** Whether the room the player is in is a union (super) room, as the room lists give it. */
	@Override
	public boolean isGuildRoom()
	{
		return unionRooms.contains(roomId);
	}

	@Override
	public boolean isRoomIdle()
	{
		return videoRoomState != null && toRoomStatus(videoRoomState.renderState) == RoomStatus.VRS_Wait;
	}

	@Override
	public boolean isRoomClosed()
	{
		return videoRoomState == null || toRoomStatus(videoRoomState.renderState) == RoomStatus.VRS_Closed;
	}

	@Override
	public void reportVideo(long id, String text, int value, String text2, byte[] data, NetworkErrorHandler<ReportVideoResEvent> networkErrorHandler)
	{
		sendAnchorReport(id, text, value, text2, data, networkErrorHandler);
	}

	@Override
	public void reportShareResult(int shareType, int msdkShareType, int msdkThumbUpShareType, long anchorId, long roomId, int topicId)
	{
	}



	@Override
	public QueueSlot getCurrentSlot()
	{
		return currentActivity;
	}

	@Override
	public ChannelInfo2 getChannelInfo(int value)
	{
		return getGuardInfo(value);
	}

	@Override
	public void stopTimer()
	{
		stopStateCallbackTick();
	}

	@Override
	public void startTimer()
	{
		startStateCallbackTick();
	}

	@Override
	public String getPlayerPortraitUrl(long id, int value)
	{
		// A player's picture: the account in its zone (value), from the same picture host.
		return shareConfig == null ? "" : UserIdUtils.buildShareUrl(shareConfig.picDownloadUrl, value, id);
	}

	@Override
	public void preloadRoom(int value)
	{
	}

	@Override
	public void notifyRoomDisplayed(int value)
	{
	}

	/** An ad page opened with a fixed title (getFixedTitle) keeps it instead of the page's own. */
	private boolean titleFixed;

	@Override
	public boolean isTitleFixed()
	{
		return titleFixed;
	}

	@Override
	public String getFixedTitle()
	{
		return getFixedTitleText();
	}

	@Override
	public void setFixedTitle(String text)
	{
		setFixedTitleText(text);
	}

	@Override
	public void setTitleFixed(boolean enabled)
	{
		titleFixed = enabled;
	}


	@Override
	public boolean isInService()
	{
		return serviceRoomPlayerStarted;
	}

	@Override
	public void selectRoom(String text)
	{
	}

	/** A concert playback is about to be entered; leaveRoomSync clears it again. */
	@Override
	public void setPlaybackMode(boolean enabled)
	{
		isReplay = enabled;
	}

	@Override
	public void requestAnchorCard(long id, NetworkErrorHandler<AnchorCard> networkErrorHandler, long id2)
	{
		requestAnchorCardInfo(id, networkErrorHandler, id2);
	}

	@Override
	public String getPortraitUrl(long id)
	{
		return getPortraitUrl(UserIdUtils.getZoneId(id), UserIdUtils.getAccountId(id));
	}

	/** Whether short videos may play (SmallVideoGridView turns it off while paused). */
	private boolean playEnabled = true;

	@Override
	public boolean isPlayEnabled()
	{
		return playEnabled;
	}

	@Override
	public void setPlayEnabled(boolean enabled)
	{
		playEnabled = enabled;
	}

	@Override
	public boolean hasGuardGiftTips()
	{
		return isNeedShowGuardGiftNewVersionRedPoint();
	}

	@Override
	public boolean hasSystemSettingTips()
	{
		return isNeedShowSystemSettingRedPoint();
	}

	@Override
	public void setCurrentPageType(int value)
	{
	}

	@Override
	public void setGuardGiftVisited(boolean enabled)
	{
		saveIsGuardGiftItemHasClick(enabled);
	}

	@Override
	public void setSystemSettingVisited(boolean enabled)
	{
		saveIsSystemSettingItemHasClick(enabled);
	}

	@Override
	public String getPlayerPortraitUrl(int value, long id)
	{
		return getPlayerPortraitUrl(id, value);
	}

	@Override
	public void requestAnchorCard(long id, NetworkErrorHandler<AnchorCard> networkErrorHandler, int value)
	{
		requestAnchorCardInfo(id, networkErrorHandler, value);
	}

	@Override
	public boolean isAnchorFollowed(long id)
	{
		return followAnchorIds.contains(id);
	}


	@Override
	public String getAnchorPictureUrl(long id, int value)
	{
		// The anchor's posing picture of the size type, as getPosingDownloadUrl builds it.
		return shareConfig == null ? "" : UserIdUtils.buildPosingUrl(shareConfig.picDownloadUrl, shareConfig.videoZoneId, id, value);
	}

	@Override
	public String getPlayerPictureUrl(long id, int zoneId, int postingType)
	{
		// A player's picture: under the player's own server (zone) instead of the video zone.
		return shareConfig == null ? "" : UserIdUtils.buildPosingUrl(shareConfig.picDownloadUrl, zoneId, id, postingType);
	}

	@Override
	public void stopTicking()
	{
		stopStateCallbackTick();
	}

	@Override
	public void setStateCallback(VideoModule.StateCallback stateCallback)
	{
		this.countdownCallback = stateCallback;
	}

	@Override
	public boolean isMicOpened()
	{
		// The anchors take the mic in turn in concert rooms (the room shows the mic-order item there).
		return isConcertRoom();
	}

	@Override
	public void fetchMicList(NetworkErrorHandler<EventCountListRes> networkErrorHandler)
	{
		// The room's mic order (62150), answered by EventCountListRes (62151).
		RequestMgr.getInstance().sendRequest(new com.h3d.qqx5.model.video.event.EventCountReq(), networkErrorHandler);
	}

	@Override
	public void reportShareEvent(int shareType, int shareContent, int scene, int value4)
	{
	}

	@Override
	public void registerRoomListener(RoomListener roomListener)
	{
		setFloatWindowListener(roomListener);
	}

	@Override
	public void saveFloatPosition(FloatPosition floatPosition)
	{
		writeFloatPosition(floatPosition);
	}

	/** The PK players' ranking (page start, control hash), answered by PkContributionResponse (63193). */
	@Override
	public void requestContributions(NetworkErrorHandler<PkContributionResponse> networkErrorHandler, int start, int requestKey)
	{
		requestPk2017PlayerRank((NetworkErrorHandler) networkErrorHandler, start, requestKey);
	}

	/** The PK list, answered by RoomSeatMapResponse (63229). */
	@Override
	public void requestSeatMap(NetworkErrorHandler<RoomSeatMapResponse> networkErrorHandler)
	{
		requestPk2017List((NetworkErrorHandler) networkErrorHandler);
	}

	@Override
	public boolean isFloatWindowOpen()
	{
		return floatWindowOpen;
	}

	@Override
	public void setFloatWindowOpen(boolean enabled)
	{
		floatWindowOpen = enabled;
	}

	@Override
	public void selectTab(int value)
	{
	}

	@Override
	public void setGiftEnabled(boolean enabled)
	{
	}

	@Override
	public String getShareImageUrl(boolean enabled, long id)
	{
		return getPosingDownloadUrl(enabled, id);
	}

	@Override
	public void setFloatWindowShowing(boolean enabled)
	{
		storeFloatWindowShowing(enabled);   // floatWindowShowing: the float window's path for room events and kicks
	}

	@Override
	public FloatPosition getFloatPosition()
	{
		return readFloatPosition();
	}

	@Override
	public boolean isSizeByAudio()
	{
		return audioOnly;
	}

	private CallCenter callCenter;


	private boolean isFlagK()
	{
		return false;
	}

	private void refreshCharInfo(boolean flag, boolean flag2, VideoCharInfo videoCharInfo)
	{
	}

	private void prepareRoomViews()
	{
	}

	private void refreshRankInfo()
	{
	}

	private void refreshGuardInfo()
	{
	}

	private void updateSplitScreen(SplitScreenInfo splitScreenInfo, SplitScreenInfo splitScreenInfo2)
	{
		updateSplitScreenStatus(splitScreenInfo, splitScreenInfo2);
	}

	/** The split-screen state of the room's current live detail (roomState.config, which the notices replace). */
	private SplitScreenInfo getLiveDetailAzure()
	{
		return roomState.config.splitScreenInfo;
	}

	private Object getPopularityInfo(VideoRenderState videoRenderState)
	{
		return null;
	}

	private void clearPendingBoxes()
	{
	}

	private void setScrollEnabled(boolean flag)
	{
	}

	private void setGuestMode(boolean flag)
	{
	}

	private void resetStep()
	{
	}

	/** Empties the room's chat lists (public and system, pending private, whistle, barrage). */
	private void clearChatCaches()
	{
		barrageList.clear();
		pendingBarrageList.clear();
		chatMessages.clear();
		barrageChatMsgs.clear();
	}

	private void setPageVisible(boolean flag)
	{
	}

	private void onDestroy2()
	{
	}


	private void setServiceRoomPlayerStarted(boolean flag)
	{
		serviceRoomPlayerStarted = flag;
	}

	/** The entrant's super-fans mark (flag 0: none) as a chat icon. */
	private String getDeputyTitle(char character)
	{
		return character == 0 || character == '0' ? "" : buildImageTag(R.drawable.icon_chaojifensibang);
	}

	/** The entry's tip ("… 进入房间") goes into the room's chat as a system message. */
	private void handleEnterRoomTips(VideoRoomChatMsg videoRoomChatMsg, int value, int value2, long id)
	{
		addChatMessage(videoRoomChatMsg, ChatChannel.VIDEOCHNL_System, false);
	}

	/** Fills the anchor from the room's live detail (pstid 0 when nobody is live). */
	private void updateFrom(AnchorInfo anchorInfo)
	{
		RoomLiveStatusDetail detail = roomState.config;
		anchorInfo.setRoomId(roomState.roomId);
		anchorInfo.setPstid(detail.anchorPstid);
		anchorInfo.setNickName(detail.name);
		anchorInfo.setStarLight(detail.startlight);
		anchorInfo.setAnchorLevel(detail.anchorLevel);
		anchorInfo.setAnchorExp(detail.anchorExp);
		anchorInfo.setLevelUpExp(detail.anchorLevelupExp);
	}

	/** The local player's account, as the player service keeps it since login. */
	@Override
	public AccountInfo getSelfInfo()
	{
		return moduleManager.getModule(PlayerService.class).getAvatarCache();
	}

	/** Reward-type events go through convertToGameEvent; the switch gets what it returns. */
	private Message2 convertEvent(Message2 message2)
	{
		return convertToGameEvent(message2);
	}

	private void requestRefresh(int value)
	{
	}

	private void onRoomReset()
	{
	}

	private int getPlayerRoomType(long id)
	{
		return 0;
	}

	private void handleGenericEvent(Message2 message2)
	{
	}

	private boolean isChatSuppressed()
	{
		return false;
	}

	private void recordAnchorState(AnchorStateNotify anchorStateNotify)
	{
	}

	private void cancelMicTimer()
	{
	}

	private void resetMicState()
	{
	}

	private void startMicTimer()
	{
	}

	private void cacheRoomMembers(ArrayList<AnchorTaskInfo> members)
	{
	}

	private void refreshRoomMembers(boolean flag, ArrayList<Long> arrayList)
	{
	}


	private void addSystemChatMsg2Placeholder(VideoResultType videoResultType, int value, int value2, ArrayList<?> arrayList)
	{
	}

	/** The nest stats that go with the owner's render state: none yet, so empty ones. */
	private NestStats getDefaultResult(VideoRenderState state)
	{
		return new NestStats();
	}

	private void applyNestStats(NestStats nestStats)
	{
	}

	private Object refreshGiftPoolBoxes(ArrayList<VideoBoxStatus> arrayList, int value, int value2, int value3, int value4)
	{
		return null;
	}

	private void updateGiftPoolHeight(int value, int value2)
	{
	}

	private void notifyTreasureBoxStatus(VideoResultType videoResultType, int value, int value2, ArrayList<VideoRoomTreasureBoxData> arrayList)
	{
	}

	private void onPlayPrivilege(VideoResultType videoResultType, VideoRoomErrorCode videoRoomErrorCode, int value, int value2)
	{
	}

	private String createLevelIconHeader(int value)
	{
		return null;
	}


	private void applyDreamBoxes(boolean flag, ArrayList arrayList)
	{
	}

	private void applyRoomInfo(boolean flag, boolean flag2, VideoCharInfo videoCharInfo)
	{
		handleRoomInfo(flag, flag2, videoCharInfo);
	}


	private void handleReward(CReward cReward)
	{
	}

	private Object findChannelKey(VideoRoomChatMsg videoRoomChatMsg)
	{
		// The conversation's key in boxesByAnchor: the peer's id, as storePrivateMessage filed it.
		return getBoxKey(videoRoomChatMsg);
	}

	private Object buildState(VideoRenderState videoRenderState)
	{
		return null;
	}

	private Object requestSeatInfo(int value, EventRoomDetail eventRoomDetail, NetworkErrorHandler<EventAnchorInfo> networkErrorHandler)
	{
		return null;
	}

	private boolean isNormalRoom2()
	{
		return false;
	}


	private Object buildIconVector(Object objectValue)
	{
		return null;
	}

	private void setPopularityInfo(Object objectValue)
	{
	}

	private void updateRoomMembers(ArrayList<AnchorTaskInfo> members, boolean merge, RoomUpdateOptions options)
	{
	}

	private void switchState(Object objectValue)
	{
	}

	private void updateIconList(Object objectValue)
	{
	}

	private String getUserNick(String string)
	{
		return null;
	}

	private void syncBackgroundPics()
	{
	}

	private void notifyBalanceChanged()
	{
	}

	private void tickPkCountdown(long now)
	{
	}

	public boolean isCustomServiceRoom()
	{
		return customServiceRoom;
	}

	private void sendSeatRequest(int inviteType, EventRoomDetail roomDetail)
	{
	}

	/** The result of visiting an anchor's room (37302), as VideoLogicCallback builds its card. */
	void dispatchVisitAnchorResult(VideoResultType resultType, boolean success, CardDetail card, String message, AnchorRoomInfoNotify notify)
	{
		onLoadAnchorInfoCard(resultType, success, card, message, notify);
	}

	/** Whether the live stops when the viewer holds no ticket (read by the video engine). */
	public boolean mStopLiveWhenNoTicket;

	/** The proxy address picked by updateProxyAddress, which the engine's stream url is built on. */
	public String getProxyIp()
	{
		return proxyIp;
	}

	// ---- members the callers use that no piece held ----

	@Override
	public int getVipIconResId(int vipLevel)
	{
		return getRankIcon(vipLevel);
	}

	@Override
	public String combineIcons(String vipIcon, String portraitIcon, String wealthIcon)
	{
		StringBuilder icons = new StringBuilder();
		for (String icon : new String[] { vipIcon, portraitIcon, wealthIcon }) {
			if (icon != null) {
				icons.append(icon);
			}
		}
		return icons.toString();
	}

	@Override
	public HashMap<String, String> getSpeakQuicklyReportParam(int position, int index)
	{
		return new HashMap<String, String>();
	}

	@Override
	public int getVideoGiftCount()
	{
		return giftCount;
	}

	@Override
	public int getVideoSelectedTab()
	{
		return selectedTab;
	}

	@Override
	public int getVideoTabType()
	{
		return giftPanelTab;
	}

	@Override
	public boolean getVideoPanelMode()
	{
		return giftPanelFromHome;
	}

	@Override
	public int getSavedPageIndex()
	{
		return giftPanelPage;
	}

	@Override
	public boolean needsRefresh()
	{
		return giftConfigChanged;   // the gift config was (re)loaded since the panel's list was built
	}

	@Override
	public List<GiftInfo> getGiftListForPanel(boolean forPanel)
	{
		// the panel passes its concert flag: a concert's gifts, else the room's
		return getUsableVideoGifts(forPanel);
	}

	@Override
	public int getVideoSelectedGiftId()
	{
		return selectedGiftId;
	}

	@Override
	public int getLastClickedIndex()
	{
		return lastClickedGiftIndex;
	}

	@Override
	public int getSelectedGiftId()
	{
		return selectedGiftId;
	}

	@Override
	public ChannelInfo2 getGuardLevelConfig(int level)
	{
		return getGuardInfo(level);
	}

	@Override
	public HashMap<Integer, Integer> getPkGiftCounts()
	{
		return new HashMap<Integer, Integer>();
	}

	@Override
	public VideoClientCharInfoBean getSelfProfile()
	{
		return charInfo;
	}

	@Override
	public VideoStateBase getRoomClient()
	{
		return roomState;
	}

	@Override
	public String resolveIconPath(String hint)
	{
		return hint;
	}

	@Override
	public FreeGiftSkinResource getDefaultSkinResource()
	{
		return getGiftConfigManager().getDefaultNoConcert();
	}

	@Override
	public FreeGiftSkinResource getFallbackSkinResource()
	{
		return getGiftConfigManager().getDefaultConcert();
	}

	@Override
	public ArrayList<VideoRoomChatMsg> getRoomChatList()
	{
		return barrageList;
	}

	@Override
	public ArrayList<VideoRoomChatMsg> getPublicChatMsgs()
	{
		return barrageList;
	}

	@Override
	public String getGifUploadIp()
	{
		return proxyIp;
	}

	@Override
	public int getNobilityConfig(int rank)
	{
		return 0;
	}

	@Override
	public ChannelInfo2 getForbidTalkLevel(int level)
	{
		return getGuardInfo(level);
	}

	@Override
	public HashMap<String, String> buildTopicReportParams(int topicId, long videoId, long anchorId)
	{
		return new HashMap<String, String>();
	}

	@Override
	public HashMap<String, String> buildBaseReportParams(boolean flag)
	{
		return new HashMap<String, String>();
	}

	@Override
	public HashMap<String, String> getSelfServiceStatParam(int type, int position)
	{
		return new HashMap<String, String>();
	}

	@Override
	public HashMap<String, String> buildKeywordParams(String keyword)
	{
		return new HashMap<String, String>();
	}

	@Override
	public int getGuardIconRes(int level)
	{
		// The icon named for the level in the bundled guard config (getGuardInfo), found as a
		// drawable of this package; 0 when the level has none. getGuardIconResId takes the same
		// name through the server's guard rank map, which holds only the levels the server sent.
		return context.getResources().getIdentifier(getGuardInfo(level).getTag(), "drawable", context.getPackageName());
	}

	@Override
	public HashMap<String, String> buildMyFollowParams(String source)
	{
		return new HashMap<String, String>();
	}

	@Override
	public VideoClientCharInfoBean getSelfVideoCharInfo()
	{
		return charInfo;
	}

	@Override
	public AccountInfo getMyInfo()
	{
		return getSelfInfo();
	}

	@Override
	public HashMap<String, String> getTopicStatParams(int topicId)
	{
		return new HashMap<String, String>();
	}

	@Override
	public MainFragmentActivity getHostActivity()
	{
		return activity;
	}

	@Override
	public ChannelInfo2 getLevelInfo(int level)
	{
		return getGuardLevelInfo(level);
	}

	@Override
	public PlayerRankEntry getLevelItem(int level)
	{
		return getGuardConfig(level);
	}

	@Override
	public int getLevelValue(int level)
	{
		return 0;
	}

	@Override
	public Context getContext()
	{
		return context;
	}

	public boolean isAudioMuted()
	{
		return false;
	}

	public HashMap<String, String> buildCommonParams(boolean flag)
	{
		return new HashMap<String, String>();
	}

	public boolean isPersonCenterItemShowRedPoint()
	{
		return hasPersonalRedPoint();
	}

	public void requestFollowingAnchorInfo(long anchorId, NetworkErrorHandler<EventLoadFollowingAnchorInfoRes> handler)
	{
		requestFollowAnchorList(anchorId, handler);
	}

	public void setSecretChatOpen(boolean open)
	{
		privateChatOpen = open;
	}

	public void loadWebPage(WebView webView, WebViewClient webViewClient, String url)
	{
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
	}

	public int getVipLevel2()
	{
		return getSelfVipLevel();
	}

	public RoomInfoBean getCurrentRoomInfo()
	{
		return roomInfo;
	}

	/**
	 * The anchor's short-video page as the short-video screens left it: the list the detail screen
	 * played (with its thumb-up and follow changes) and the anchor state the dynamic module keeps.
	 */
	@Override
	public EventLoadAnchorShortVideoRes getAnchorVideoRes(long anchorId)
	{
		EventLoadAnchorShortVideoRes res = new EventLoadAnchorShortVideoRes();
		res.anchorId = anchorId;
		res.infos = moduleManager.getModule(RoomDataModel.class).getVideoList();
		res.anchorInfo = moduleManager.getModule(AnchorDynamicApi.class).getAnchorData();
		return res;
	}

	// ---- room-screen state read by RoomView ----

	private final List<String> pendingGifts = new ArrayList<String>();
	private final ArrayList<RoomData> anchorTaskRewardList = new ArrayList<RoomData>();
	private int anchorTaskRewardCount;

	@Override
	public void setAnchorPosingUrl(String url) {
		roomName = url;
	}

	@Override
	public List<String> getOutsideBuyItems() {
		return roomTags;
	}

	@Override
	public List<String> getOutsideGoods() {
		return roomTags;
	}

	@Override
	public List<String> getPendingGifts() {
		return pendingGifts;
	}

	@Override
	public ArrayList<RoomData> getAnchorTaskRewardList() {
		return anchorTaskRewardList;
	}

	@Override
	public int getAnchorTaskRewardCount() {
		return anchorTaskRewardCount;
	}

	@Override
	public void setAnchorTaskRewardCount(int count) {
		anchorTaskRewardCount = count;
	}
}
