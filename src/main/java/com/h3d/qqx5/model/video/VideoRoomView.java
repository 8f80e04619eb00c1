/*
 * Declares, as one interface extending Module, the operations the video-room screens call on the
 * room module: synchronous queries and flags (many keyed by a gift, anchor or character id),
 * setters and listener registrations, and asynchronous requests whose results come back through a
 * NetworkErrorHandler typed with the response class. It holds no state or code, so the order of
 * calls and where results are kept are decided by the implementing class. Two nested interfaces go
 * with it: a one-method completion callback and a member-less Observer. Several names are
 * overloaded by arity, by parameter order or by int versus long, and that decides at compile time
 * which member a call binds to.
 */
package com.h3d.qqx5.model.video;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.core.AppEnvironment;
import com.h3d.qqx5.core.LiveChannelSetting;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.core.account.AccountLevelInfo;
import com.h3d.qqx5.core.feed.FeedListener;
import com.h3d.qqx5.core.join.JoinRoomListener;
import com.h3d.qqx5.core.kit.KitListener;
import com.h3d.qqx5.anchor.AnchorInfo;
import android.content.Context;

import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.info.AccountInfo;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.core.room.GiftPanelItem;
import com.h3d.qqx5.core.room.LiveStreamInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.core.room.RoomActionListener;
import com.h3d.qqx5.core.room.RoomDisplayState;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.core.room.RoomGiftSummary;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.TitledEntry;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.engine.kit.EngineCallback;
import com.h3d.qqx5.engine.media.MediaStateListener;
import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDescRes;
import com.h3d.qqx5.model.badge.AnchorBadgeConfig;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.config.ModelConfig;
import com.h3d.qqx5.model.data.RoomDataItem;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.task.event.TaskDetailEvent;
import com.h3d.qqx5.model.task.event.TaskReportEvent;
import com.h3d.qqx5.model.video.event.AnchorDetailRes;
import com.h3d.qqx5.model.video.event.AnchorFollowStateRes;
import com.h3d.qqx5.model.video.event.AnchorUpdateData;
import com.h3d.qqx5.model.video.event.BalanceRes;
import com.h3d.qqx5.model.video.event.ChatMsgListener;
import com.h3d.qqx5.model.video.event.ContributionItem;
import com.h3d.qqx5.model.video.event.ContributionState;
import com.h3d.qqx5.model.video.event.DreamBoxInfo;
import com.h3d.qqx5.model.video.event.DynamicPeopleRes;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.event.GiftEffectListener;
import com.h3d.qqx5.model.video.event.GiftSendRequest;
import com.h3d.qqx5.model.video.event.GiftSendRes;
import com.h3d.qqx5.model.video.event.GrabBoxRes;
import com.h3d.qqx5.model.video.event.HomeListRequestItem;
import com.h3d.qqx5.model.video.event.HomeListRes;
import com.h3d.qqx5.model.video.event.LoadRoomRes;
import com.h3d.qqx5.model.video.event.NickSearchRes;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.video.event.QueryResultRes;
import com.h3d.qqx5.model.video.event.RoomActivityRes;
import com.h3d.qqx5.model.video.event.RoomBanner;
import com.h3d.qqx5.model.video.event.RoomBaseInfoRes;
import com.h3d.qqx5.model.video.event.RoomGuardInfoRes;
import com.h3d.qqx5.model.video.event.RoomHistoryRes;
import com.h3d.qqx5.model.video.event.RoomMemberListRes;
import com.h3d.qqx5.model.video.event.RoomPageListRes;
import com.h3d.qqx5.model.video.event.RoomQueryInfo;
import com.h3d.qqx5.model.video.event.RoomRankListRes;
import com.h3d.qqx5.model.video.event.RoomSeatRes;
import com.h3d.qqx5.model.video.event.RoomSimpleRes;
import com.h3d.qqx5.model.video.event.RoomStateListener;
import com.h3d.qqx5.model.video.event.RoomSwitchResult;
import com.h3d.qqx5.model.video.event.TaskListRes;
import com.h3d.qqx5.model.video.event.TeleScreenRes;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;
import com.h3d.qqx5.model.video.exception.VideoDataException;
import com.h3d.qqx5.model.video.exception.VideoException;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.video.message.bean.MessageListRes;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinConfigManager;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomIconType;
import com.h3d.qqx5.model.video.themebarrage.ThemeBarrageConfigManager;
import com.h3d.qqx5.model.video.themebarrage.ThemeBarrageTheme;
import com.h3d.qqx5.model.video.sign.data.SignInfo;
import com.h3d.qqx5.model.worldcup.WorldCupCountryConfig;
import com.h3d.qqx5.ui.ResultListener;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.ItemViewHolder;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.core.videoroom.EnterRoomResult;
import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.media.TrackInfo;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.ranking.AnchorIdListRes;
import com.h3d.qqx5.model.anchor.ranking.GiftRankRes;
import com.h3d.qqx5.model.common.ServerAddress;
import com.h3d.qqx5.model.settings.SettingsModule;
import com.h3d.qqx5.model.video.event.AnchorInfo2;
import com.h3d.qqx5.model.video.event.AnchorInfoRes;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.AnchorStateReplyRes;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.BalanceChangeNotify;
import com.h3d.qqx5.model.video.event.BuyGiftPackageRes;
import com.h3d.qqx5.model.video.event.ChatEventA;
import com.h3d.qqx5.model.video.event.EventInfoRes;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.EventRoomExitReq;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.EventRoomSettingRes;
import com.h3d.qqx5.model.video.event.FollowAnchorListRes;
import com.h3d.qqx5.model.video.event.FollowStateListener;
import com.h3d.qqx5.model.video.event.GiftListEvent;
import com.h3d.qqx5.model.video.event.GrabDreamBoxRes;
import com.h3d.qqx5.model.video.event.ItemQueryRes;
import com.h3d.qqx5.model.video.event.MicQueueApplyRes;
import com.h3d.qqx5.model.video.event.MicQueueInfoRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.event.RefreshVideoCharInfoToClient;
import com.h3d.qqx5.model.video.event.RoomExtraInfoRes;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.model.video.event.RoomPairEvent;
import com.h3d.qqx5.model.video.event.RoomQueryRes;
import com.h3d.qqx5.model.video.event.RoomSettingsEvent;
import com.h3d.qqx5.model.video.event.SetGiftEffectRes;
import com.h3d.qqx5.model.video.event.SwitchMicSequenceRes;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.event.VideoPK2017InfoRes;
import com.h3d.qqx5.model.video.event.VideoPK2017ListRes;
import com.h3d.qqx5.model.video.event.VideoPK2017PlayerRankRes;
import com.h3d.qqx5.model.video.event.VideoPK2017StateNotify;
import com.h3d.qqx5.model.video.query.event.QueryInfoRes;
import com.h3d.qqx5.nestinfo.NestStats;
import com.h3d.qqx5.nobility.SupportConfig;
import com.h3d.qqx5.presenter.GuardGiftListener;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.info.FloatPosition;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.callback.RoomListener;
import com.h3d.qqx5.model.video.event.ActivityStatusEvent;
import com.h3d.qqx5.model.video.event.CEventRoomStateNotify;
import com.h3d.qqx5.model.video.event.EventBannerInfo;
import com.h3d.qqx5.model.video.event.EventCountListRes;
import com.h3d.qqx5.model.video.event.EventNestInfoRes;
import com.h3d.qqx5.model.video.event.EventSimpleIntRes;
import com.h3d.qqx5.model.video.event.PkContributionResponse;
import com.h3d.qqx5.model.video.event.ReportVideoResEvent;
import com.h3d.qqx5.model.video.event.RoomSeatMapResponse;
import com.h3d.qqx5.model.video.event.SetAfkOpRes;
import com.h3d.qqx5.presenter.shortvideo.VideoDetailPresenter;
import com.h3d.qqx5.room.medal.AnchorMedalInfo;

/**
 * Types used here without an import or qualification, such as VideoRenderer, VideoRoomSession,
 * VideoStateBase and IdCountEvent, resolve to this same package.
 */
public interface VideoRoomView extends Module {

	/**
	 * Completion callback with no arguments, handed to the module through setViewCallback.
	 */
	public static interface ViewCallback {
		public void onComplete();
	}

	/**
	 * Declares no members, so any class can implement it without adding methods.
	 */
	public static interface Observer {
	}

	/**
	 * Lookups taking an int giftId, like this one, share the same id space with getGiftInfo,
	 * findGiftInfo and getGiftById, which return the full GiftInfo instead of one field.
	 */
	String getGiftName(int giftId);

	/**
	 * Like the other build*Params and get*Param methods, this returns a String-to-String map
	 * rather than sending anything itself.
	 */
	HashMap<String, String> buildReportParams(boolean flag);

	boolean isInRoom();

	int getVideoZoneId();

	/**
	 * Looks up level data by an int level; getLevelInfo, getLevelItem and getLevelValue do the
	 * same but return ChannelInfo2, PlayerRankEntry and int.
	 */
	AccountLevelInfo getAccountLevelInfo(int level);

	void setMuted(boolean muted);

	int getRoomType();

	int getGiftPrice(int giftId);

	void setFullScreen(boolean fullScreen);

	String getGiftIconUrl(int giftId);

	void setGiftEffectEnabled(boolean enabled);

	boolean isAnchor();

	int getGiftType(int giftId);

	void setBarrageEnabled(boolean enabled);

	boolean isLiving();

	String getAnchorName();

	String getGiftDesc(int giftId);

	void setChatVisible(boolean visible);


	void setSelectedGift(int giftId);

	void setPanelExpanded(boolean expanded);

	void setGiftCount(int count);

	void setSoundEnabled(boolean enabled);

	boolean isGuard();

	String getGiftEffectName(int giftId);

	void setScreenLocked(boolean locked);

	boolean isVip();

	void clearChatMessages();

	void setRoomMode(int mode);

	void setMicEnabled(boolean enabled);

	void setSelectedTab(int tab);

	void setVideoPaused(boolean paused);

	boolean isFollowingAnchor();

	void setGiftMultiple(int multiple);

	void setAutoPlay(boolean autoPlay);

	boolean isQueueing();

	boolean isNobility();

	boolean isGiftAvailable(int giftId);

	HashMap<String, String> buildGiftReportParams(int giftId);

	void refreshGiftList();

	int getNobilityLevel();

	/**
	 * Takes an int rank and returns a PlayerRankEntry, the same return type as getLevelItem, which
	 * takes a level instead.
	 */
	PlayerRankEntry getRankEntry(int rank);

	int getGiftStock(int giftId);

	boolean isLandscape();

	int getOnlineCount();

	void setVideoQuality(int quality);

	void setChatChannelIndex(int index);

	boolean isAdmin();

	int getWealthLevel();

	void setRoomTheme(int theme);

	int getGuardLevel();

	void setLastGiftId(int giftId);

	void setMedalId(int medalId);

	boolean isMedalShown();

	void setBarrageType(int type);

	boolean isBarrageOpened();

	void setPageIndex(int page);

	boolean hasMorePages();

	String getGiftSmallIcon(int giftId);

	boolean isFirstRecharge();

	/**
	 * getSelfCharInfo, getOwnCharInfo, getVideoCharInfo and getCharInfo are separate members that
	 * all return a VideoCharInfo with no arguments; the interface itself doesn't tie them
	 * together.
	 */
	VideoCharInfo getSelfCharInfo();

	boolean isFreeGift(int giftId);

	VideoCharInfo getAnchorCharInfo();

	void setRoomTag(int tag);

	GiftInfo getGiftInfo(int giftId);

	/**
	 * A separate member from getVideoRender, which has the same shape (one boolean in,
	 * VideoRenderer out); a call binds only to the name written.
	 */
	VideoRenderer getVideoRenderer(boolean create);

	/**
	 * Five parameters, two of them int and then a long and an int: mixing up their order with an
	 * int still compiles when widening allows it, so check the order at call sites.
	 */
	String buildGiftMessage(int giftId, int count, int fromWho, long channel, int multiple);

	String formatGiftCount(int giftId, long count);

	String formatGiftText(int giftId, long charId, int count);

	String formatAudienceCount(long id, int audienceCount);

	String joinText(String first, String second, String third);

	String formatTime(boolean shortForm, long time);

	HashMap<String, String> buildRoomReportParams(int type, int value);

	HashMap<String, String> buildAnchorReportParams(int type, long anchorId, long roomId);

	/**
	 * The one-argument form returns a List of messages; the three-argument addChatMessage also
	 * takes a channel and a gift flag and returns nothing.
	 */
	List<VideoRoomChatMsg> addChatMessage(VideoRoomChatMsg msg);

	void reportGiftAction(int giftId, int count, int action, int source);

	/**
	 * The callback sits in the middle of the argument list here, after page and before count and
	 * reason.
	 */
	void switchRoom(int positionId, int roomType, int from, int page, NetworkErrorHandler<RoomSwitchResult> callback, int count, int reason);

	void sendGift(int giftId, int count, int target, long anchorId, long roomId, int multiple);

	void requestSeat(int seatId, int type, NetworkErrorHandler<RoomSeatRes> callback);

	void requestRoomActivity(int activityId, NetworkErrorHandler<RoomActivityRes> callback);

	void prepareGiftRequest(int giftId, GiftSendRequest request);

	void sendGiftRequest(int giftId, GiftSendRequest request, NetworkErrorHandler<GiftSendRes> callback);

	/**
	 * subType is a short. Method-call conversion does not narrow int constants, so a plain literal
	 * such as 2 needs a (short) cast.
	 */
	void reportRoomEvent(int eventId, short subType, int value1, int value2, boolean immediate);

	void setGiftSelected(int giftId, boolean selected);

	/**
	 * The five-argument form adds an anchorId before the callback; the four-argument form takes
	 * char id, room id, callback and token.
	 */
	void requestPlayerCard(long charId, int roomId, long anchorId, NetworkErrorHandler<PlayerCardInfo> callback, long token);

	/**
	 * Has the same parameter types as the four-argument requestPlayerCard, so Java could not
	 * overload it under that name; the distinct name is what selects it.
	 */
	void requestPlayerCardByChar(long charId, int roomId, NetworkErrorHandler<PlayerCardInfo> callback, long token);

	void requestPlayerCard(long charId, int roomId, NetworkErrorHandler<PlayerCardInfo> callback, long token);

	void requestAnchorDetail(long anchorId, NetworkErrorHandler<AnchorDetailRes> callback);

	void requestLiveStream(long anchorId, NetworkErrorHandler<LiveStreamInfo> callback, long roomId);

	/**
	 * The from parameter is a char, so an int value needs a cast or a char literal; songTime is
	 * the only long after the char.
	 */
	void orderSong(long anchorId, String songName, int alwaysFree, int roomType, int count, char from, long songTime);

	/**
	 * The handler is a raw NetworkErrorHandler, so the compiler checks no response type for this
	 * request; the payload goes as a byte array.
	 */
	void uploadData(long charId, String name, int type, String extra, byte[] data, NetworkErrorHandler callback);

	/**
	 * The five-argument form; a separate six-argument followAnchor adds two trailing ints, and
	 * followAnchorFromSource adds one trailing source int.
	 */
	void followAnchor(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason);

	/**
	 * Its parameter types match the six-argument followAnchor exactly; only the name tells them
	 * apart.
	 */
	void followAnchorFromSource(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason, int source);

	void queryFollowState(long anchorId, boolean refresh, NetworkErrorHandler<AnchorFollowStateRes> callback);

	/**
	 * Takes the WebView, its WebViewClient and the URL to load, all from the caller.
	 */
	void loadWebView(WebView adWebView, WebViewClient webViewClient, String url);

	void setFeedListener(FeedListener listener);

	void setJoinRoomListener(JoinRoomListener listener);

	void setLiveChannelSetting(LiveChannelSetting setting);

	void setKitListener(KitListener listener);

	void setRoomActionListener(RoomActionListener listener);

	void sendChatMessage(VideoRoomChatMsg msg, ChatChannel channel, boolean flag);

	void setRoomEnterOptions(RoomEnterOptions options);

	/**
	 * Takes the options object directly; setRoomEnterOptions stores one without starting a
	 * request.
	 */
	void enterRoom(RoomEnterOptions options, NetworkErrorHandler<EnterRoomResponse> callback);

	void setEngineCallback(EngineCallback callback);

	void addMediaStateListener(MediaStateListener listener);

	void requestRoomBaseInfo(NetworkErrorHandler<RoomBaseInfoRes> callback);

	/**
	 * Here the callback comes before the int page. loadRoom, queryRoom and requestDynamicPeople
	 * also take the callback first, while switchRoom and requestSeat place it elsewhere.
	 */
	void requestRoomPage(NetworkErrorHandler<RoomPageListRes> callback, int page);

	void loadRoom(NetworkErrorHandler<LoadRoomRes> callback, int isVip, long roomId);

	void queryRoom(NetworkErrorHandler<QueryResultRes> callback, RoomQueryInfo queryInfo);

	void setRoomStateListener(RoomStateListener listener);

	void setChatMsgListener(ChatMsgListener listener);

	void addGiftEffectListener(GiftEffectListener listener);

	void setViewCallback(ViewCallback callback);

	/**
	 * The listener types in this group are nested in VideoModule, not declared here.
	 */
	void setCloseListener(VideoModule.CloseListener listener);

	void setOpenListener(VideoModule.OpenListener listener);

	void setStateListener(VideoModule.StateListener listener);

	void setErrorListener(VideoModule.ErrorListener listener);

	/**
	 * The result type plus the response object, the same shape onLoadRoomList uses for room lists.
	 */
	void onRoomSwitchResult(VideoResultType resultType, RoomSwitchResult result);

	void requestTaskDetailReward(TaskDetailEvent event, NetworkErrorHandler<VideoGetExternalRewardDescRes> callback);

	void requestTaskReward(TaskReportEvent event, NetworkErrorHandler<VideoGetExternalRewardDescRes> callback);

	void setResultListener(ResultListener listener);

	void attachActivity(MainFragmentActivity activity);

	void setRoomTitle(String title);

	void searchByNick(String nick, long charId, NetworkErrorHandler<NickSearchRes> callback);

	void sendTextMessage(String text, NetworkErrorHandler<VideoChatResultEvent> callback);

	/**
	 * The only sendChat that declares VideoException and takes no handler, so a failure surfaces
	 * as a thrown exception rather than through a callback.
	 */
	void sendChat(String text, ChatChannel channel) throws VideoException;

	/**
	 * Adds a long targetId between the channel and the handler; the three-argument form omits it.
	 */
	void sendChat(String text, ChatChannel channel, long targetId, NetworkErrorHandler<VideoChatResultEvent> callback);

	void sendChat(String text, ChatChannel channel, NetworkErrorHandler<VideoChatResultEvent> callback);

	/**
	 * Two-argument form; another sendBarrage also takes a ChatChannel before the handler.
	 */
	void sendBarrage(String barrageMsg, NetworkErrorHandler<VideoChatResultEvent> resultHandler);

	void setShareInfo(String title, String content);

	/**
	 * Takes an ArrayList of AnchorUpdateData, not a List, so callers must pass that concrete type.
	 */
	void updateAnchorData(ArrayList<AnchorUpdateData> list);

	void requestHomeList(ArrayList<HomeListRequestItem> items, NetworkErrorHandler<HomeListRes> callback, int page);

	void setRewardItems(ArrayList<RewardBasicItem> items, boolean flag);

	void setDataItems(List<RoomDataItem> items);

	void setTabState(boolean flag, int position);

	void punchIn(boolean flag, NetworkErrorHandler<PunchInRes> callback);

	void setPlayState(boolean playing, boolean flag);

	boolean checkGiftName(int giftId, String name);

	boolean isSelf(long charId);

	int getChatLevel();

	int getChatInterval();

	void startHeartbeat();

	void stopHeartbeat();


	int getScreenMode();

	void resetGiftPanel();

	/**
	 * A map from Integer to Integer, cleared through clearGiftCountMap; getPkGiftCounts returns a
	 * separate map of the same type.
	 */
	HashMap<Integer, Integer> getGiftCountMap();

	void syncDreamGifts();

	void clearGiftCountMap();

	boolean isGiftPanelShown();

	VideoRoomChatMsg getLastChatMessage();

	List<VideoRoomChatMsg> getChatMessages();

	/**
	 * Messages grouped in an ArrayList under each Long key.
	 */
	HashMap<Long, ArrayList<VideoRoomChatMsg>> getRoomMessages();

	void refreshMenu();

	String getRoomName();

	int getRouletteCount();

	boolean isRouletteOpen();

	boolean isFirstEnter();

	ArrayList<String> getQuickReplies();

	String getNotice();

	boolean isShareEnabled();

	boolean isRankEnabled();

	boolean isRechargeEnabled();

	void requestRankList();

	int getRankPosition();

	String getGiftAnimName(int giftId);

	ArrayList<Integer> getLuckyGiftIds();

	String getGiftSoundName(int giftId);

	void loadGiftConfig();

	/**
	 * VideoRoomSession isn't imported, so it belongs to this package.
	 */
	VideoRoomSession getRoomSession();

	RoomGiftSummary getGiftSummary();

	List<TitledEntry> getTitledEntries();

	PlayerCardInfo getPlayerCardInfo();

	ArrayList<VideoRoomChatMsg> getSystemMessages();

	void showGuide();

	void hideGuide();

	AnchorInfo getAnchorInfo();

	RoomInfoBean getRoomInfo();

	RoomInfoBean getCurrentRoom();

	HashMap<Integer, GiftInfo> getGiftMap();

	RoomGiftSummary getLastGiftSummary();

	/**
	 * Separate from release, declared further down with the same no-argument shape.
	 */
	void releaseResources();

	Activity getActivity();

	int getVideoWidth();

	RoomDisplayState getRoomDisplayState();

	void pauseVideo();

	void resumeVideo();

	int getVideoHeight();

	int getAudienceCount();

	int getFansCount();

	boolean isMultipleApplied();

	boolean isSongOrderEnabled();

	boolean isOpenAppOnLogin();

	int getSpeedTestResult();

	/**
	 * The position comes first as an int, then a skin name String.
	 */
	FreeGiftSkinResource getFreeGiftSkin(int positionInPool, String skinName);

	String getGiftNameByType(int giftId, boolean full);

	String formatAnchorLevel(long anchorId, int level);

	HashMap<String, String> buildGiftPanelParams(int giftId, int count);

	void setCurrentGiftId(int giftId);

	void requestRoomSimpleInfo(int roomId, NetworkErrorHandler<RoomSimpleRes> callback);

	void requestTeleScreen(long anchorId, NetworkErrorHandler<TeleScreenRes> callback);

	void followAnchorInRoom(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason);

	void followAnchorInRoomFromSource(long anchorId, String upUid, boolean isFollowThis, NetworkErrorHandler<FollowAnchorOpRes> callback, int reason, int source);

	void removeMediaStateListener(MediaStateListener listener);

	void requestRoomMembers(NetworkErrorHandler<RoomMemberListRes> callback);

	void requestDynamicPeople(NetworkErrorHandler<DynamicPeopleRes> callback, long roomId);

	void removeGiftEffectListener(GiftEffectListener listener);

	void setAnchorUid(String anchorUid);

	void addRewardItems(ArrayList<RewardBasicItem> items);

	void setSilentMode(boolean silent);

	void changeChatMode(boolean flag, NetworkErrorHandler<EventChangeChatResult> callback);

	void setGuideState(boolean shown, boolean flag);

	boolean isCurrentAnchor(long anchorId);

	long getEnterTime();

	int getBannerCount();

	ContributionState getContributionState();

	boolean isBannerShown();

	int getBannerIndex();

	void refreshBanner();

	EnterRoomResponse getEnterRoomResponse();

	RoomEnterOptions getRoomEnterOptions();

	ArrayList<RoomData> getRoomDataList();

	int getTicketCount();

	void clearTickets();

	int getFlowerCount();

	int getMaxFlowerCount();

	int getFreeGiftCount();

	int getMaxFreeGiftCount();

	ArrayList<MoreItemInfo> getMoreItems();

	void clearMoreItems();

	int getLotteryCount();

	int getLotteryState();

	boolean isLotteryOpen();

	boolean isLotteryFinished();

	void startLottery();

	void stopLottery();

	void resetLottery();

	int getTaxRate();

	void refreshTaxRate();

	boolean isBalanceEnough();

	void refreshBalance();

	boolean isRedPacketOpen();

	void openRedPacket();

	void closeRedPacket();

	boolean isPkRunning();

	void startPk();

	boolean isPkWinner();

	void endPk();

	boolean isMicLinked();

	boolean isMicRequested();

	boolean isQqEnvironment();

	boolean isX5Environment();

	void refreshGiftPanel();

	/**
	 * Returns the gift configuration manager; obtainGuardConfigManager and getGuardConfigManager
	 * are two separate members returning GuardConfigManager.
	 */
	GiftConfigManager getGiftConfigManager();

	boolean isGiftCacheValid();

	boolean isGiftListLoaded();

	boolean isGiftListChanged();

	int getGiftListVersion();

	boolean isBannerEnabled();

	String getBannerUrl();

	boolean isBannerClosed();

	boolean isMenuShown();

	void hideMenu();

	int getMenuCount();

	boolean isMenuUpdated();

	String formatCharId(long charId);

	void setRoomIcon(int icon);

	void requestRoomRank(NetworkErrorHandler<RoomRankListRes> callback);

	void requestRoomHistory(NetworkErrorHandler<RoomHistoryRes> callback, long roomId);

	void setBannerUrl(String url);

	void setMoreItems(ArrayList<MoreItemInfo> items);

	void setMenuShown(boolean shown);

	void requestBalance(boolean refresh, NetworkErrorHandler<BalanceRes> callback);

	String getDeviceInfo();

	AppEnvironment getAppEnvironment();

	boolean isNetworkAvailable();

	ArrayList<Integer> getBlockedGiftIds();

	boolean isThemeBarrageEnabled();

	boolean isRocketEnabled();

	List<String> getBarrageTexts();

	ThemeBarrageConfigManager getThemeBarrageConfigManager();


	/** The theme barrage in use now (by the configured periods), or null when none is. */
	ThemeBarrageTheme getThemeBarrage();

	/** The room's sign-in activity state that the room view shows and updates. */
	SignInfo getSignInfo();

	/** Keeps the anchor's posing image URL (the one getAnchorPosingUrl returns). */
	void setAnchorPosingUrl(String url);

	/** The URLs of the room's side-offer pages. */
	List<String> getOutsideBuyItems();

	/** The room's side-offer goods; the room shows its buy button while there are some. */
	List<String> getOutsideGoods();

	/** Gift effects waiting to be shown. */
	List<String> getPendingGifts();

	/** Anchor-task rewards received in this room, newest last. */
	ArrayList<com.h3d.qqx5.model.room.RoomData> getAnchorTaskRewardList();

	int getAnchorTaskRewardCount();

	void setAnchorTaskRewardCount(int count);

	boolean isBadgeEnabled();

	List<ContributionItem> getContributionItems();

	DreamBoxInfo getDreamBoxInfo();

	RocketSkinConfigManager getRocketSkinConfigManager();

	boolean isDreamBoxOpen();

	LiveChannelSetting getLiveChannelSetting();

	void refreshLiveChannel();

	boolean canGuardBanChat();

	boolean isNobilityEnabled();

	boolean isFansClubEnabled();

	boolean isPunchInEnabled();

	boolean isSecretBoxEnabled();

	boolean isGrabBoxEnabled();

	FreeGiftSkinResource getDefaultGiftSkin();

	FreeGiftSkinResource getCurrentGiftSkin();

	FreeGiftSkinResource getNextGiftSkin();

	void refreshGiftSkin();

	WorldCupCountryConfig getWorldCupCountryConfig();

	AnchorBadgeConfig getAnchorBadgeConfig();

	ArrayList<RoomBanner> getRoomBanners();

	GuardConfigManager getGuardConfigManager();

	void loadGuardConfig();

	boolean isGuardConfigLoaded();

	void clearGuardConfig();

	/**
	 * IdCountEvent is unqualified and unimported, so it lives in this package; requestIdCount
	 * takes no callback.
	 */
	IdCountEvent getIdCountEvent();

	void requestIdCount();

	String getBuyConcertTicketUrl();

	String getConcertStaticImageUrl();

	void share();

	boolean isShareSucceeded();

	void resetShare();

	int getCharLevel(long charId);

	/**
	 * Returns an android.util.Pair read through its first (Boolean) and second (String) fields;
	 * checkNickName and the one-argument checkChatMessage share this return type.
	 */
	Pair<Boolean, String> checkChatContent(String content);

	void setChatLevel(int level);

	void sendPasswordClick(long pwdId);

	void setDanmakuShown(boolean shown);

	Pair<Boolean, String> checkNickName(String nickName);

	ModelConfig getModelConfig();

	void setAudienceCount(int count);

	void setAnchorId(long anchorId);

	void requestRoomGuardInfo(NetworkErrorHandler<RoomGuardInfoRes> callback);

	void setGiftPanelShown(boolean shown);

	String getAnchorUid();

	void setScreenMode(int mode);

	void setRoomId(long roomId);

	void requestTaskReport(NetworkErrorHandler<TaskReportEvent> callback);

	void setNotice(String notice);

	void setLandscape(boolean landscape);

	int getChannelId();

	HashMap<String, String> buildCharReportParams(long charId);

	HashMap<String, String> buildAnchorIdParams(String anchorId);

	void setChannelId(int channelId);

	void requestWillExpireStatus(NetworkErrorHandler<WillExpireStatusRes> callback);

	void setVipShown(boolean shown);

	int getVideoState();

	HashMap<String, String> buildShareParams(String content);

	void setVideoState(int state);

	void requestMessageList(NetworkErrorHandler<MessageListRes> callback);

	void setNetworkPromptShown(boolean shown);

	HashMap<String, String> buildSearchParams(String keyword);

	void init();

	void setOnlineCount(int count);

	void requestRoomQueryInfo(NetworkErrorHandler<RoomQueryInfo> callback);

	void setKeepScreenOn(boolean keepOn);

	String getLevelName(int level);

	HashMap<String, String> buildAnchorNameParams(String anchorName);

	void release();

	void requestTaskList(NetworkErrorHandler<TaskListRes> callback);

	void setGuardShown(boolean shown);

	HashMap<String, String> buildUrlParams(String url);

	void resetRoom();

	void grabBox(NetworkErrorHandler<GrabBoxRes> callback);

	void setBoxShown(boolean shown);

	int getNobilityExpireDays();

	String getGuardName(int level);

	String formatUrl(String url);

	void requestSelfPlayerCard(NetworkErrorHandler<PlayerCardInfo> callback);

	void setAudioOnly(boolean audioOnly);

	String getWealthName(int level);

	void setVideoId(String videoId);

	void setHighRate(boolean highRate);

	boolean isHighRate();

	String getMedalName(int medalId);

	void reconnect();

	void setPlayUrl(String url);

	void setReconnecting(boolean reconnecting);

	GiftPanelItem getGiftPanelItem(int position);

	void disconnect();

	void setBeautyEnabled(boolean enabled);

	VideoRoomIconType getRoomIconType(int type);

	ArrayList<GiftInfo> getGiftList(boolean refresh);

	boolean isConnected();

	String getTitleName(int titleId);

	void onRoomEntered();

	void setHeatShown(boolean shown);

	int getGiftPriority(int giftId);

	void onRoomLeft();

	void setLoading(boolean loading);

	int getGiftLimit(int giftId);

	void startPlay();

	void setCameraOn(boolean on);

	void stopPlay();

	void setPlayerVolume(int volume);

	void setMirror(boolean mirror);

	void pausePlay();

	void setBitrate(int bitrate);

	ArrayList<Integer> getHotGiftIds();

	void setFrameRate(int frameRate);

	void setForeground(boolean foreground);

	void resumePlay();

	void setLineIndex(int index);

	void setChatInputShown(boolean shown);

	GiftInfo findGiftInfo(int giftId);

	void refreshRoom();

	void setNewRoomUi(boolean newUi);

	int getGiftLevel(int giftId);

	void refreshAnchorInfo();

	void setQuestionShown(boolean shown);

	int getGiftCategory(int giftId);

	void refreshAudience();

	void setAudienceShown(boolean shown);

	/**
	 * Returns VideoStateBase, the same type getRoomClient returns.
	 */
	VideoStateBase getRoomState();





	SplitScreenInfoManager getSplitScreenInfoManager();



	/**
	 * Both arguments are Strings, the user init info and a log path, in that order.
	 */
	void initVideoClient(String strUserInitInfo, String strLogPath);

	ArrayList<Integer> getDefinitionList();



	/**
	 * The int roomId and channelID come after the callback; requestRoomList has the same
	 * seven-slot shape but with a different int order.
	 */
	void loadRoomByCategory(int roomType, int subject, int tag, int pageSize, NetworkErrorHandler<RoomListResponse> callBack,int roomId, int channelID);

	void onLoadRoomList(VideoResultType errorCode, RoomListResponse event);

	/**
	 * Three-argument sendBarrage, which adds the ChatChannel ahead of the handler.
	 */
	void sendBarrage(String strChatMsg, ChatChannel chnl,NetworkErrorHandler<VideoChatResultEvent> callBack);

	void sendPrivateChat(String strChatMsg, ChatChannel chnl, long other_player_id,NetworkErrorHandler<VideoChatResultEvent> callBack);

	/**
	 * Declares two checked exceptions and returns nothing. The one-argument checkChatMessage
	 * returns a Pair instead of throwing.
	 */
	void checkChatMessage(String title, ChatChannel chatChannel_) throws VideoException, VideoDataException;

	boolean isReady();


	/**
	 * Takes two booleans; leaveRoomSync takes a single clearBox flag.
	 */
	void leaveRoom(boolean isPublicW, boolean isFromSquare);

	/**
	 * The handler comes first and the long sequence last.
	 */
	void requestFreeBarrageNum( NetworkErrorHandler<RefreshVideoCharInfoToClient> callback, long seq);

	/**
	 * Six-argument followAnchor whose last two ints are seq and fastSource; same parameter types
	 * as followAnchorFromSource.
	 */
	void followAnchor(long anchorID, String nick,boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq, int fastSource);

	/**
	 * Takes a list of AnchorInfo2, and its handler is typed with FollowAnchorListRes rather than
	 * FollowAnchorOpRes.
	 */
	void followAnchors(ArrayList<AnchorInfo2> anchorInfos, NetworkErrorHandler<FollowAnchorListRes> networkErrorHandler, int seq);

	void unFollowAnchor(long nickNo, String nick,boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq);

	/**
	 * Same parameter types as unfollowAnchor with a lowercase f; Java names are case-sensitive, so
	 * these are two members.
	 */
	void unFollowAnchor(long nickNo, String nick,boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq, int fastSource);


	/**
	 * Same parameter types as the long-sequence requestAnchorCard; only the name differs.
	 */
	void requestAnchorCardInfo(long anchorID, NetworkErrorHandler<AnchorCard> networkErrorHandler,long sequence);

	int getFreeBarrageNum();

	void setFreeBarrageNum(int n);

	FreeGiftSkinResource getDefaultFreeFlowSkin();

	FreeGiftSkinResource getLastFreeFlowSkin();




	EnterRoomResult getRoomEnterResult();

	/**
	 * ServiceZoneInfo is written fully qualified because it isn't imported.
	 */
	com.h3d.qqx5.model.customhall.message.ServiceZoneInfo getServiceZoneInfo();


	boolean isConcertRoom();

	boolean isLinkingAnchor();


	boolean isServiceRoom();

	boolean isNormalRoom();

	boolean isDeputyMicOn();


	int getSelfVipLevel();

	int getSelfTailLightLevel();

	int getSelfLevel();



	void setSelfVipLevel(int level);






	/**
	 * Three-argument addChatMessage; unlike the one-argument form, it returns nothing.
	 */
	void addChatMessage(VideoRoomChatMsg addNewMsg, ChatChannel channel, boolean isFromGift);

	void onWifiDisconnected();


	void onWifiConnectEstablished();











	GuardConfigManager obtainGuardConfigManager();

	/**
	 * The boolean selects the concert case, per its parameter name, and the result is an ArrayList
	 * of GiftInfo.
	 */
	ArrayList<GiftInfo> getUsableVideoGifts(boolean isConcert);




	void leaveRoomSync(boolean clearBox);









	boolean reportAnchorEvent(int type, String desc);


	/**
	 * Separate from getVideoRenderer despite the same shape; a call binds only to the exact name
	 * used.
	 */
	VideoRenderer getVideoRender(boolean debugSplitScreen);



	GiftInfo getGiftById(int giftId);


	boolean isCommonActivityGift(int giftId);

	int getGiftIconResId(int giftId);


	/**
	 * Same parameter shape as getGiftIcon: a String, a gift id, and an int resource fallback.
	 */
	Drawable getGiftDrawable(String modle, int giftId,int iconUnknown);


	void setActivity(MainFragmentActivity value);

	int getSelfGuardLevel();










	int getActivityState();










	int getNextGuardLevel(int level);







	int getMicSequenceType();










	String getAnchorPosingUrl();


	void endCommonActivity();






	String buildImageTag(int picUrl);














	/**
	 * The parameter's declared type is GuardGiftListener, whatever its name suggests.
	 */
	void setRoomCallback(GuardGiftListener paramVideoRoomListener);






	void startIdleTimer();

	void stopIdleTimer();






	int getRemainingSeconds();










	String getRankName(int paramInt);




	void updateProxyAddress(List<ServerAddress> list);

	void setPlaybackVolume(int paramInt);


	boolean isRoomJoined();

	boolean isAvailable();














	/**
	 * One-argument overload returning an android.util.Pair; it declares no checked exceptions.
	 */
	Pair<Boolean, String> checkChatMessage(String message);


	String getShareUrl( long haoId );





	/**
	 * Takes an int ratio and returns a BrResult.
	 */
	BrResult changeBitRate( int iRatio );

	VideoCharInfo getOwnCharInfo();



	VideoClientCharInfoBean getSelfCharInfoBean();









	/**
	 * cResult is a short, so an int value needs a (short) cast at the call.
	 */
	void onPlay(int nPlayType, short cResult, int middle_id, int reserved, boolean is_invited_anchor);


	void onCommunicationClose(int nErrCode, boolean is_invited_anchor);

	/**
	 * Takes the room.presenter VideoRoomListener, a different type from VideoModule.RoomListener
	 * used by registerRoomListener; clearRoomView takes the same type.
	 */
	void setRoomView(com.h3d.qqx5.room.presenter.VideoRoomListener window);

	void clearRoomView(com.h3d.qqx5.room.presenter.VideoRoomListener window);

	List<VideoRoomChatMsg> getMessageList();


	/**
	 * Its parameter type is the same ResultListener that setResultListener takes.
	 */
	void setRoomInfo(com.h3d.qqx5.ui.ResultListener actionListener);

	List<VideoRoomChatMsg> onClearChatNotify(VideoRoomChatMsg msg);

	void notifyEnterRoomTimeOut(int enterRoomID);






	boolean isReportViewVisible();











	/**
	 * Takes one boolean, whatever its parameter name says.
	 */
	void setPaused(boolean showRank);











	void hideChatPanel();







	void clearUnReadMessageCount(long pstId);



	int getVipLevel();




	boolean isCardViewVisible();









	void notifyPlayerReady();

	boolean hasPortrait();

	void forwardToRoomPanel(VideoModule.RefreshCallback imCtrl);

	void onStarEvent(NetworkErrorHandler<EventRoomMemberListRes> responseCallback);

	void grabRocketBox(long id, NetworkErrorHandler<GrabDreamBoxRes> paramNetworkErrorHandler);

	void setDreamBoxState(int paramInt);

	/**
	 * The int is sent with the request; the reply type is NamedEvent41420.
	 */
	void requestNamedEvent(int value, NetworkErrorHandler<NamedEvent41420> handler);








	boolean isMute();



	/**
	 * These OSS parameter methods return String-to-String maps keyed from a String type or an
	 * anchor id.
	 */
	HashMap<String, String> getOSSParamsForBarrage(String type);

	HashMap<String, String> getOSSParamsForMute(String type);








	HashMap<String, String> getOSSParamsForAnchorDynamic(long anchor);

	void setBeOpen(boolean beOpen);

	boolean isBarrageOpen();

	boolean isFollowOpen();

	void setFollowOpen(boolean followOpen);










	ArrayList<RoomData> getRoomList();







	long getAnchorId();



	boolean isFloatWindowShowing();







	int getAppRoomType();






	void onEnterCustomServiceRoom();


	ArrayList<TimedSlot> getRoomList2();






	void bindItemView(ItemViewHolder holder);



	void addListener(FollowStateListener listener);

	void removeListener(FollowStateListener listener);


	List<String> getDoList();

	/**
	 * changeMuteStatus, applyMuteFlag and setMuted each take a boolean; isMute and isMuted2 are
	 * separate readers, and the interface doesn't link any of them.
	 */
	void changeMuteStatus(boolean isMute);

	boolean isMuted2();

	// ---- members the room's callers reach the module through ----

	// ---- members the room's callers reach the module through ----

	void bindActivity(MainFragmentActivity mainFragmentActivity);

	void onLoginSuccess();

	void setFloatWindowEnabled(boolean enabled);

	void setGiftEffectOpen(boolean enabled);

	void setFloatPosition(FloatPosition floatPosition);

	void onLogout();

	ChannelInfo2 getGuardInfo(int value);

	AccountInfo getSelfInfo();

	String getImageTag(int value);

	String getVipIcon(int value);

	String getPortraitIcon(int value);

	String getWealthIcon(int value);


	String getVipName(int value);

	VideoCharInfo getVideoCharInfo();

	VideoCharInfo getCharInfo();


	/**
	 * Five arguments: three ints, then a long anchor id, then an int picture value.
	 */
	String getRoomLogoUrl(int status, int roomType, int roomId, long anchorPstid, int picInfo);

	String getPosingDownloadUrl(boolean bIsOS, long lPstid);


	GiftPoolInfo getGiftPoolInfo();

	boolean isHaveConcertTickets();

	boolean isSecretChatOpen();

	boolean isOpenAutoGiftPanel();

	void setOpenAutoGiftPanel(boolean enabled);

	int getCurrentRoomId();

	void setBackgroundAlpha(int value);

	boolean isSelfAnchorRoom();

	boolean isCommonActivityShowing();

	boolean hasUnreadMessage();

	void onLiveSurfaceHidden();

	boolean hasPreviousRoom();

	boolean isPreviousRoomHidden();

	void refreshSplitScreen();

	void setCommunicationMode(boolean video);

	void setPkActivityStatus(int value);

	String getConcertTicketUrl();

	boolean isInLivingRoom();

	void enterCommonActivityState();

	void enterCommonActivityFullState();


	RoomEnterOptions getLastEnterParams();

	boolean isAnchorLive();

	boolean isConcertOpen();

	void setLastSlideLoadingUrl(String text);

	void clearLastSlideLoadingUrl();

	String getLastSlideLoadingUrl();

	void setMoreItemDataSource(ArrayList<MoreItemInfo> arrayList);

	FreeGiftSkinResource getFreeFlowSkinByTime();

	boolean isFreeFlowerOpen();

	boolean isCommonActivityOpen();

	ArrayList<Integer> getSupportedBitRatios();

	void clearRoomData();

	VideoRoomChatMsg getLatestChatMsg();

	String getRankTitle(int type);


	void addSystemChatMsg(String content);

	void addSystemChatMsg2(String text);

	boolean isFollowing(long id);

	void recordSentChat(String text, ChatChannel chatChannel);

	boolean needShowScreenshotToast();

	void onScreenshotToastShown();

	boolean isRoomReady();

	void setRocketBoxCount(int value);

	void setConcertRoom(boolean enabled);

	boolean isAnchorTaskShown();

	void refreshFloatWindowViews();

	void updateRoomInfo();

	void updateHotWords();


	boolean isChatListShowing();

	boolean isFreeBarrageDisabled();

	void setJumpFlag(int value);

	boolean isMobileAdmin();

	boolean isAdminUser(long uin);

	void banPlayer(long op_player_id, boolean ban, NetworkErrorHandler<RoomSettingsEvent> callBack);

	void reportPlayer(String reason, long roomType, NetworkErrorHandler<RoomPairEvent> handler);


	void unfollowAnchor(long anchorId, String nick, boolean isMe, NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler, int seq, int source);


	void refreshVideoInfo();

	void refreshVideoStatus();

	void onFollowStateChanged();

	void requestCommonActivityInfo();

	void setCommonActivityPanelViewShow(boolean enabled);

	void requestPk2017Info(NetworkErrorHandler<VideoPK2017InfoRes> handler);

	String getNickName(int value);

	void setTaskOverlayEnabled(boolean enabled);

	void queryNestInfo(NetworkErrorHandler<EventRoomExitReq> handler);

	void queryVipInfo(NetworkErrorHandler<ChatEventA> handler);

	String getGiftAnimationUrl(int value, boolean enabled);

	void setTailLightGrade(int value);

	/**
	 * Overloaded by arity with getPortraitUrl(long).
	 */
	String getPortraitUrl(int value, long id);


	void requestPackageInfo(NetworkErrorHandler<EventNestInfoRes> networkErrorHandler, int value);

	void checkPackageBuyable(int value, NetworkErrorHandler<CEventRoomStateNotify> networkErrorHandler);

	void requestMidasItemOrder(int value, int value2, NetworkErrorHandler<EventBannerInfo> networkErrorHandler);


	String getAnchorPortraitUrl(long id);

	boolean isGiftSendEnabled();


	boolean isFaceCuteEnabled();

	void clearFaceCuteFlag();

	void markFaceCuteShown();

	void setGiftPanelFlag(boolean enabled);

	/** The week-star gifts of the room (RankMapRsp, 41318): the panel marks them and sends them as week-star gifts. */
	ArrayList<Integer> getWeekStarGiftIds();

	boolean isAnchorStateShown();

	void setAnchorStateShown(boolean enabled);

	ArrayList<Integer> getFullScreenGiftIds();

	void setPanelFromAnchor(boolean enabled);

	void setCurrentTab(int value);

	void setSendGiftEnabled(boolean enabled);

	boolean isPanelEnabled();



	void setSelectedGiftId(int value);

	void setLastClickedIndex(int value);

	void setCurrentPage(int value);

	boolean isContinuousDraw();

	boolean isGiftBlocked();

	int getVideoMoney();

	void setVideoMoney(int value);

	void updateVideoMoney(int value);

	void addTrackInfo(TrackInfo trackInfo);

	String getResIconPath(int value);

	int getGiftResId(int value);

	FreeGiftSkinResource getSkinResource();

	/** The concert session of the room: the free encore's skin. */
	int getConcertSession();

	boolean isGiftEffectOpen();


	String getNameTag(int value);

	/** The sender's prefix in gift banners: the VIP, badge and name-style tags in that order. */
	String buildSenderPrefix(String vipTag, String badgeTag, String nameTag);

	/**
	 * Same shape as getGiftDrawable: a String, then the gift id, then a fallback resource id.
	 */
	Drawable getGiftIcon(String text, int giftId, int defaultResId);

	boolean isPersonalRedPointShown();

	void onStop(int value);

	void syncRoomState();


	int getPictureId();

	void startCapture();

	void stopCapture();

	void onServiceStart();

	void reportOperation(int targetType, int moduleId, int pageId, int value4);

	void sendFloatWindowState(boolean enabled, NetworkErrorHandler<SetAfkOpRes> networkErrorHandler);

	void sendGiftEffectState(boolean enabled, NetworkErrorHandler<SetGiftEffectRes> networkErrorHandler);

	void setSignInDay(int value);

	void refreshGiftConfig(boolean allGiftItemRefresh, int refreshGiftId);

	void updateActivityStatus(ActivityStatusEvent activityStatusEvent);

	boolean isInactive();

	void loadGuardInfo(NetworkErrorHandler<PlayerCardInfo> networkErrorHandler);

	/**
	 * Both handlers in this pair are raw NetworkErrorHandler types, so their responses aren't
	 * type-checked.
	 */
	void loadGuardList(long id, NetworkErrorHandler networkErrorHandler, long id2);

	void requestWeekStarsUrl(NetworkErrorHandler networkErrorHandler);

	void requestBanner(NetworkErrorHandler<EventSimpleIntRes> networkErrorHandler);

	/**
	 * Seven arguments with the handler in fifth place; the four ints before it and the two after
	 * are easy to swap unnoticed.
	 */
	void requestRoomList(int tag, int subject, int offset, int pageSize, NetworkErrorHandler<RoomListResponse> networkErrorHandler, int state, int source);

	List<TitledEntry> getTagEntries();

	void queryWillExpireNoticeStatus(NetworkErrorHandler<WillExpireStatusRes> networkErrorHandler);

	boolean isGuildRoom();

	boolean isRoomIdle();

	boolean isRoomClosed();

	/**
	 * The payload goes as a byte array, as in uploadData, but this handler is typed with
	 * ReportVideoResEvent.
	 */
	void reportVideo(long id, String text, int value, String text2, byte[] data, NetworkErrorHandler<ReportVideoResEvent> networkErrorHandler);

	void reportShareResult(int shareType, int msdkShareType, int msdkThumbUpShareType, long anchorId, long roomId, int topicId);



	void requestCommonActivityPlayerRank(NetworkErrorHandler<GiftListEvent> ResultHandler, long ticket);

	QueueSlot getCurrentSlot();

	ChannelInfo2 getChannelInfo(int value);

	void stopTimer();

	void startTimer();

	int getUnReadMessageCount(long pstId);

	/**
	 * (long, int) overload paired with (int, long) getPlayerPortraitUrl. A call with two int
	 * arguments fits both through widening and neither is more specific, so it doesn't compile;
	 * cast one argument to long.
	 */
	String getPlayerPortraitUrl(long id, int value);




	void preloadRoom(int value);

	void notifyRoomDisplayed(int value);

	boolean isTitleFixed();

	String getFixedTitle();

	void setFixedTitle(String text);

	void setTitleFixed(boolean enabled);


	void applyMuteFlag(boolean muted);

	boolean isInService();

	void setDeputyMicOn(boolean deputyMicOn);

	void selectRoom(String text);

	void setPlaybackMode(boolean enabled);

	void setGiftRecords(ArrayList<AnchorTaskInfo> giftRecords);

	/**
	 * With an int third argument both requestAnchorCard overloads apply and the int one is chosen
	 * as more specific, so pass a long explicitly to reach this one.
	 */
	void requestAnchorCard(long id, NetworkErrorHandler<AnchorCard> networkErrorHandler, long id2);

	String getPortraitUrl(long id);

	boolean isPlayEnabled();

	void setPlayEnabled(boolean enabled);

	boolean hasGuardGiftTips();

	boolean hasSystemSettingTips();

	void setCurrentPageType(int value);

	void setGuardGiftVisited(boolean enabled);

	void setSystemSettingVisited(boolean enabled);

	/**
	 * The (int, long) counterpart of getPlayerPortraitUrl; a call with (int, long) arguments binds
	 * here.
	 */
	String getPlayerPortraitUrl(int value, long id);

	/**
	 * Chosen over the long form whenever the third argument is an int.
	 */
	void requestAnchorCard(long id, NetworkErrorHandler<AnchorCard> networkErrorHandler, int value);

	boolean isAnchorFollowed(long id);


	String getAnchorPictureUrl(long id, int value);

	String getPlayerPictureUrl(long id, int zoneId, int postingType);

	void stopTicking();

	void setStateCallback(VideoModule.StateCallback stateCallback);

	boolean isMicOpened();

	void fetchMicList(NetworkErrorHandler<EventCountListRes> networkErrorHandler);

	void reportShareEvent(int shareType, int shareContent, int scene, int value4);

	void registerRoomListener(VideoModule.RoomListener roomListener);

	void saveFloatPosition(FloatPosition floatPosition);

	void requestContributions(NetworkErrorHandler<PkContributionResponse> networkErrorHandler, int start, int requestKey);

	void requestSeatMap(NetworkErrorHandler<RoomSeatMapResponse> networkErrorHandler);

	boolean isFloatWindowOpen();

	void setFloatWindowOpen(boolean enabled);

	void selectTab(int value);

	void setGiftEnabled(boolean enabled);

	String getShareImageUrl(boolean enabled, long id);

	void setFloatWindowShowing(boolean enabled);

	FloatPosition getFloatPosition();

	boolean isSizeByAudio();

	int getVipIconResId(int vipLevel);

	/**
	 * Joins three icon Strings in the order VIP, portrait, wealth.
	 */
	String combineIcons(String vipIcon, String portraitIcon, String wealthIcon);

	HashMap<String, String> getSpeakQuicklyReportParam(int position, int index);

	int getVideoGiftCount();

	int getVideoSelectedTab();

	int getVideoTabType();

	boolean getVideoPanelMode();

	int getSavedPageIndex();

	boolean needsRefresh();

	List<GiftInfo> getGiftListForPanel(boolean forPanel);

	int getVideoSelectedGiftId();

	int getLastClickedIndex();

	int getSelectedGiftId();

	ChannelInfo2 getGuardLevelConfig(int level);

	HashMap<Integer, Integer> getPkGiftCounts();

	VideoClientCharInfoBean getSelfProfile();

	/**
	 * Returns the same type as getRoomState, but it is a separate member.
	 */
	VideoStateBase getRoomClient();

	String resolveIconPath(String hint);

	FreeGiftSkinResource getDefaultSkinResource();

	FreeGiftSkinResource getFallbackSkinResource();

	ArrayList<VideoRoomChatMsg> getRoomChatList();

	ArrayList<VideoRoomChatMsg> getPublicChatMsgs();

	String getGifUploadIp();

	int getNobilityConfig(int rank);

	ChannelInfo2 getForbidTalkLevel(int level);

	HashMap<String, String> buildTopicReportParams(int topicId, long videoId, long anchorId);

	HashMap<String, String> buildBaseReportParams(boolean flag);

	HashMap<String, String> getSelfServiceStatParam(int type, int position);

	HashMap<String, String> buildKeywordParams(String keyword);

	int getGuardIconRes(int level);

	HashMap<String, String> buildMyFollowParams(String source);

	/**
	 * getSelfCharInfoBean, getSelfProfile and getSelfVideoCharInfo all return
	 * VideoClientCharInfoBean with no arguments, as separate members.
	 */
	VideoClientCharInfoBean getSelfVideoCharInfo();

	int getRankIcon(int paramInt);

	/**
	 * Returns AccountInfo, like getSelfInfo, through a separate member.
	 */
	AccountInfo getMyInfo();

	HashMap<String, String> getTopicStatParams(int topicId);

	MainFragmentActivity getHostActivity();

	ChannelInfo2 getLevelInfo(int level);

	PlayerRankEntry getLevelItem(int level);

	int getLevelValue(int level);

	/**
	 * Returns a plain Context, while getActivity returns an Activity and getHostActivity returns a
	 * MainFragmentActivity.
	 */
	Context getContext();

	/**
	 * Keyed by a long anchor id and returns the short-video response object.
	 */
	EventLoadAnchorShortVideoRes getAnchorVideoRes(long anchorId);
}
