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
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.h3d.qqx5.core.ServerConnection;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.core.video.GiftPoolEntry;
import com.h3d.qqx5.core.video.PlayerStats;
import com.h3d.qqx5.core.video.RoomDetail;
import com.h3d.qqx5.core.video.RoomEnterInfo;
import com.h3d.qqx5.core.video.RoomMember;
import com.h3d.qqx5.core.video.box.TreasureBoxData;
import com.h3d.qqx5.engine.media.MediaStreamInfo;
import com.h3d.qqx5.engine.media.MediaStreamStateNotify;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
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
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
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
import com.h3d.qqx5.model.video.event.RoomRankRes;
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Silences the Android lint check that suggests SparseArray-style classes instead of HashMap with
 * boxed integer keys. In this class that check applies to membersByRoom and memberCountByRoom,
 * which are keyed by Long.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoRoomView {
    /**
     * Like every primitive field in this class it has no initializer, so it starts at the language
     * default: 0 for int and long, false for boolean.
     */
    private int currentRoomType;
    private boolean inRoom;
    /**
     * An AtomicInteger gives each caller a distinct value from incrementAndGet, even across
     * threads. Like the other object fields it is null until something assigns it, so any use must
     * come after that assignment.
     */
    private AtomicInteger requestSerial;
    private RoomShareConfig roomShareConfig;
    private int anchorLevel;
    private boolean liveStarted;
    private long lastEnterTime;
    /**
     * No list, map or buffer field here has an initializer, so blockedGiftIds and the other
     * collections start out null. Code that reads them must create them first or check for null.
     */
    private ArrayList<Integer> blockedGiftIds;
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
    private long anchorId;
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
    private long roomId;
    private RoomDetail roomDetail;
    private RoomSession roomSession;
    private AnchorInfo anchorInfo;
    private VideoPlayerController videoPlayerController;
    private ChatMessageStore chatMessageStore;
    /**
     * memberList and guardList are plain ArrayLists, which are not synchronized. If one thread
     * changes a list while another iterates it, ArrayList's iterator can throw
     * ConcurrentModificationException.
     */
    private ArrayList<RoomMember> memberList;
    private ArrayList<RoomMember> guardList;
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
    private ArrayList<Integer> followedRoomIds;
    private List<RewardItem> rewardItems;
    private List<TaskProgressInfo> taskProgressInfos;
    private CountdownTimer giftCountdown;
    private long serverTimeOffset;
    /**
     * A String key maps to at most one Runnable. A put under a key that is already present
     * replaces the old task and returns it, so two tasks meant to run together need distinct keys.
     */
    private HashMap<String, Runnable> pendingTasks;
    private CountdownTimer boxCountdown;
    private RoomSkinState roomSkinState;
    private int skinLevel;
    private long lastGiftTime;
    private boolean firstEnter;
    /**
     * Keyed by a boxed Long, so a lookup with an int key autoboxes to Integer and never matches.
     * Pass a long value so the key boxes to Long.
     */
    private HashMap<Long, ArrayList<RoomMember>> membersByRoom;
    /**
     * get returns null for a room id that has no entry. Assigning that result straight to an int
     * unboxes null and throws NullPointerException, so check containsKey or handle null first.
     */
    private HashMap<Long, Integer> memberCountByRoom;
    private List<RoomMember> recommendMembers;
    private boolean recommendLoaded;
    private ArrayList<GiftPoolEntry> giftPoolEntries;
    private String secretCode;
    private TreasureBoxData treasureBoxData;
    private int dreamBoxCount;
    private String posingUrl;
    private int micIndex;
    private int pkScore;
    private boolean pkRunning;
    private List<LuckyStickInfo> luckyStickInfos;
    private Runnable audioCheckTask;
    private ArrayList<String> chatHistory;
    private ArrayList<BannerInfo> bannerInfos;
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
    AnchorVideoManager.AnchorVideoDataListener anchorAudioListener;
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
     * This is an inner, non-static class, so every RewardItem holds a reference to the VideoModule
     * that created it. It can only be constructed through an instance of the module. Its fields
     * are public and mutable, and toString reads whatever values they have at the time of the
     * call.
     */
    class RewardItem {
        public int id;
        public int count;
        public int bonusPercent;
        /**
         * name and unit start as empty strings, not null. A fresh item therefore prints without
         * the text "null" unless a caller later assigns null.
         */
        public String name = "";
        public String unit = "";

        /**
         * Builds the text on every call and caches nothing, so changing count, unit or
         * bonusPercent changes the next result straight away.
         */
        @Override
        public String toString() {
            String result;
            // A zero count measured in days stands for a permanent item
            if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("\u5929")) {
                // This branch appends only a fixed escaped suffix after name and skips bonusText.
                // A positive bonusPercent is not shown for an item taken through this path.
                result = name + "*\u6c38\u4e45";
            } else {
                // bonusText is empty unless bonusPercent is above zero. For bonusPercent 15 it
                // becomes a fixed escaped prefix, then "15%", then a fixed escaped closing
                // character. For 0 or any negative value nothing is added.
                String bonusText = bonusPercent > 0 ? "\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + bonusPercent + "%\uff09" : "";
                // The pieces are joined in a fixed order: name, then "*" and the count when count
                // is non-zero, then unit when it is not empty, then bonusText. Example: name
                // "Rose", count 3, empty unit and bonus 0 give "Rose*3". With count 0 and the same
                // other values the result is just "Rose". A negative count is not filtered, so -2
                // gives "Rose*-2".
                result = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count).append(TextUtils.isEmpty(unit) ? "" : unit)
                        .append(bonusText).toString();
            }
            return result;
        }
    }

    /**
     * Has a single abstract method with no arguments and no result, so it is a functional
     * interface. A lambda or method reference can implement it.
     */
    public interface RoomListener {
        void onEvent();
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
        // onInit contains only registrations: 224 consecutive calls to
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
        // RoomShareConfig is registered here and is also the type of the roomShareConfig field.
        // Renaming or moving that class affects both the field and this registration.
        NetUtil.registerMessageType(RoomShareConfig.class);
        NetUtil.registerMessageType(PlayerRankMapRes.class);
        NetUtil.registerMessageType(EventRoomSettingReq.class);
        // The classes whose names end in digits are registered by their class objects like all the
        // others. Their names are used exactly as declared in the event package.
        NetUtil.registerMessageType(IntEvent41419.class);
        NetUtil.registerMessageType(NamedEvent41420.class);
        NetUtil.registerMessageType(IdSetEvent.class);
        NetUtil.registerMessageType(EventRoomStatsRes.class);
        NetUtil.registerMessageType(RoomOptionsEvent.class);
        NetUtil.registerMessageType(RoomListResponse.class);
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
        NetUtil.registerMessageType(WeeklyStarReq.class);
        NetUtil.registerMessageType(WeeklyStarRes.class);
        NetUtil.registerMessageType(RoomSkinLevelUpReq.class);
        NetUtil.registerMessageType(RoomSkinLevelUpRes.class);
        // The skin level-up classes close the list. Before adding a class, search the list above
        // so it is not registered twice.
        NetUtil.registerMessageType(RoomSkinLevelUpTaskInfo.class);
    }
}
