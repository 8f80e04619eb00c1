/*
 * Holds the logged-in player's session state (account, zone, channel, login strings, auth data,
 * diamond balance, message list, server clock) and connects it to the network engine. onInit pairs
 * message ids with event classes, and onStart2 binds reply ids to a PlayerEventHandler or to a
 * PortraitMoodFetcher, which call back into the setters here. The blocking queries findRoleInfo
 * and getPlayerInfo reset a RefState, send a request and wait on it; setPlayerInfoResult or
 * setVideoResult, called from the reply path, store the answer and change the state. onDestroy and
 * clearReloginTask reset the zone, the balance and the relogin thread between sessions.
 */
package com.h3d.qqx5.model.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.ClsidEvent55402;
import com.h3d.qqx5.framework.callcenter.ClsidEvent55405;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.framework.ui.IdentityManager.PlayerType;
import com.h3d.qqx5.info.AccountInfo;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.info.KickReason;
import com.h3d.qqx5.info.MobileMessage;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.common.MoodOpResult;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.event.EventEditRoleReq;
import com.h3d.qqx5.model.event.EventEditRoleRes;
import com.h3d.qqx5.model.event.EventMobileAddMoodReq;
import com.h3d.qqx5.model.event.EventMobileAddMoodRes;
import com.h3d.qqx5.model.event.EventMobileGetMoodReq;
import com.h3d.qqx5.model.event.EventMobileGetMoodRes;
import com.h3d.qqx5.model.event.EventMobileGetPortraitInfoReq;
import com.h3d.qqx5.model.event.EventMobileGetPortraitInfoRes;
import com.h3d.qqx5.model.event.EventMobileGetPortraitUrlReq;
import com.h3d.qqx5.model.event.EventMobileGetPortraitUrlRes;
import com.h3d.qqx5.model.event.EventMobileQueryDiamond;
import com.h3d.qqx5.model.event.EventQueryPlayerListRes;
import com.h3d.qqx5.model.event.EventQueryRelationInfoReq;
import com.h3d.qqx5.model.event.EventQueryReturnCardInfoReq;
import com.h3d.qqx5.model.event.EventQueryReturnCardInfoRes;
import com.h3d.qqx5.model.event.EventVideoQueryVideoMoneyReq;
import com.h3d.qqx5.model.event.EventVideoQueryVideoMoneyRes;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.video.callback.PopularityListener;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.ui.UiTextHolder;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.WaitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装玩家数据及社交数据
 * 
 */
public class PlayerModule extends BaseModule implements PlayerService{

	private AvatarListener modelListener;
   
	private Context context;

	private final String TAG = "PlayerModule";

	private String sessionKey = "";
	private String loginKey = "";
	private String openId = "";
	private String accessToken = "";

	private String zoneName = "";
	/**
	 * authBytes and authString start non-null and empty, so isOnline returns true until save()
	 * nulls them.
	 */
	private byte[] authBytes = new byte[0];
	private String authString = "";

	private String region = "";

	/**
	 * setPlayerList refills this shared list in place, and getRoleList hands out this same object,
	 * so callers see later refills and the isRead flags changed by setGender.
	 */
	private List<MobileMessage> playerList = new ArrayList<MobileMessage>();

	/**
	 * Created in onStart2; setRoleId, updateRoleTime and setLastLoginTime dereference it, so they
	 * need onStart2 to have run first.
	 */
	private PortraitMoodFetcher portraitFetcher;

	private AccountInfo accountInfo;
	/**
	 * getOnlineFlag exposes this object and setOnlineState writes it, so every holder of the
	 * returned AtomicBoolean sees the same value.
	 */
	private AtomicBoolean linkInterrupted = new AtomicBoolean(false);
    /** 是否已收到回归卡信息 */
    private AtomicBoolean cardInfoReceived = new AtomicBoolean(false);
    private EventQueryReturnCardInfoRes mEventQueryReturnCardInfoRes;

	/**
	 * Turns the timestamp given to setServerTime into a running server clock. With a base of 1000,
	 * getServerTime returns 1000 + 2 = 1002 after 2500 ms of elapsedRealtime, because the elapsed
	 * part is truncated to whole seconds.
	 */
	private ElapsedTimer elapsedTimer = new ElapsedTimer();

   
	private PlayerListener diamondListener;
	private PopularityListener videoListener;
	
	private LoginCallback loginCallback;
    /** 钻石的数量 */
    private int diamondBalance = 0;
    /**
     * Snapshot of diamondBalance, taken by refresh or set directly by setLevelValue; nothing else
     * changes it.
     */
    private int savedDiamondBalance = 0;
    /**
     * Wait slots: applyMoodOp completes balanceQuery, setVideoResult completes videoQuery for
     * getPlayerInfo, and setPlayerInfoResult completes cardQuery for findRoleInfo.
     */
    private RefState balanceQuery = new RefState();
    private RefState videoQuery = new RefState();

	
	/**
	 * 0 means no zone: saveDiamondBalanceLocal refuses to write while it is 0, and onDestroy
	 * resets it to 0.
	 */
	private int zoneId;
	private int channelId;
	private int networkType = 1;

	/**
	 * The single relogin thread, if any; clearReloginTask stops and drops it before a new one is
	 * made.
	 */
	private ReloginWaiter reloginWaiter = null;
	private RefState cardQuery = new RefState();
	/**
	 * Written only by setRoleValue: true after a result code of 0, false after any other code.
	 */
	private boolean diamondQuerySuccess = false;

	/** 返回登录界面的回调 */
	public static interface LoginCallback {
		void onBackToLogin(KickReason reason);
	}

	public PlayerModule(ModuleManager module_manager, Context context) {
		super(module_manager);
		this.context = context;
	}

	/**
	 * Pairs each message id with its event class for NetUtil. Reply ids such as 55201, 55203 and
	 * 41182 also get handlers in onStart2, while request ids such as 55200 and 41181 appear only
	 * here.
	 */
	@Override
	public void onInit() {
		NetUtil.registerMessage(56122, EventQueryReturnCardInfoRes.class);
		NetUtil.registerMessage(56121, EventQueryReturnCardInfoReq.class);
		

		NetUtil.registerMessage(55200,
				EventEditRoleReq.class);
		NetUtil.registerMessage(55201,
				EventEditRoleRes.class);
		NetUtil.registerMessage(55202,
				EventMobileAddMoodReq.class);
		NetUtil.registerMessage(55203,
				EventMobileAddMoodRes.class);
		NetUtil.registerMessage(55204,
				EventMobileGetMoodReq.class);
		NetUtil.registerMessage(55205,
				EventMobileGetMoodRes.class);
		NetUtil.registerMessage(55206,
				EventMobileGetPortraitInfoReq.class);
		NetUtil.registerMessage(55207,
				EventMobileGetPortraitInfoRes.class);

		NetUtil.registerMessage(55208,
				EventMobileGetPortraitUrlReq.class);
		NetUtil.registerMessage(55209,
				EventMobileGetPortraitUrlRes.class);

		NetUtil.registerMessage(55700, EventQueryPlayerListRes.class);
		
		NetUtil.registerMessage(55402, ClsidEvent55402.class);
		NetUtil.registerMessage(55405, ClsidEvent55405.class);

		NetUtil.registerMessage(41181, EventVideoQueryVideoMoneyReq.class);
		NetUtil.registerMessage(41182, EventVideoQueryVideoMoneyRes.class);
	}

	/**
	 * Mood and portrait replies (55205, 55207, 55209) go to the PortraitMoodFetcher created here;
	 * every other bound id goes to the one PlayerEventHandler.
	 */
	@Override
	public void onStart2() {
		PlayerEventHandler handler = new PlayerEventHandler(moduleManager, this);
        portraitFetcher = new PortraitMoodFetcher(engine, this);
        
        engine.registerHandler(55203, handler); 
        engine.registerHandler(56122, handler);     
        engine.registerHandler(55205, portraitFetcher);
        engine.registerHandler(55207, portraitFetcher);
        engine.registerHandler(55209, portraitFetcher);
        engine.registerHandler(55700, handler);
        engine.registerHandler(55201, handler);
        
        engine.registerHandler(55402, handler);
        engine.registerHandler(55405, handler);   

        engine.registerHandler(41182, handler);
	}

	@Override
	public void addAvatarListener(AvatarListener listener){
        this.modelListener = listener;
    }

    /**
     * 得到当前钻石数量，参见{@link #setRoleFlag(int, boolean)}
     * @return
     */
	@Override
	public int getDefaultRole() {
        return diamondBalance;
    }

    /**
     * 返回已保存的钻石数量，参见{@link #refresh()}
     * @return
     */
    @Override
    public int getSelectedRole() {
        return savedDiamondBalance; 
    }

    /**
     * 保存当前的钻石数量，参见{@link #setRoleFlag(int, boolean)}
     */
    @Override
    public void refresh() {
        savedDiamondBalance = diamondBalance;
    }

    /**
     * 钻石查询是否成功
     * @return
     */
    @Override
    public boolean isRoleValid() {
        return diamondQuerySuccess;
    }

	/**
	 * Completes balanceQuery from a mood reply. The code becomes the tag, and only MOODOP_RIGHT
	 * copies the text into UiTextHolder and into the current CharInfo, which needs an account set
	 * through setRoleSettings. The state is set last, after the tag, so a waiter that sees
	 * resultCancelled also sees this result.
	 */
	public void applyMoodOp(int res, String ret) {
        balanceQuery.tag = MoodOpResult.fromCode(res);
        if (balanceQuery.tag == MoodOpResult.MOODOP_RIGHT) {
        	UiTextHolder.placeholderText = ret;
        	getGameState().setMood(ret);
        }
        balanceQuery.state.set(AppConfig.resultCancelled);    
	}
	
	/**
	 * Blocks the calling thread until the reply path calls setPlayerInfoResult. Any throwable,
	 * including the timeout MobileException, leaves unchanged through sneakyThrow.
	 */
	@Override
	public EventEditRoleRes findRoleInfo(String qq, int level) {
		try {
			// Reset before sending: if an earlier reply had left resultCancelled here, the check
			// after the wait would pass at once and return that old reply.
			cardQuery.setState(AppConfig.resultNotFound);
			EventEditRoleReq role = new EventEditRoleReq(1, qq, level,
					getAvatarCache().getAccountId());
			engine.sendRequest(role);
			
	        WaitUtil.waitFor(cardQuery.state);
	        if (cardQuery.getState() == AppConfig.resultCancelled) {        	       
	                return (EventEditRoleRes) cardQuery.tag;
	            
	        }
	        else
	        {
	        	MobileException e = new MobileException();
	        	e.error = MobileError.Mobile_Error_Timeout;
	        	throw e;
	        }
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * The tag is set before the state, so findRoleInfo never sees the state as done while the tag
	 * still holds the previous reply.
	 */
	public void setPlayerInfoResult(EventEditRoleRes result) {
        cardQuery.tag = result;
        cardQuery.setState(AppConfig.resultCancelled);
	}

	@Override
	public void onStop() {
		accountInfo = null;
	}

	@Override
	public AccountInfo getAvatarCache() {
		return accountInfo;
	}

	@Override
	public void setRoleSettings(AccountInfo m_info) {
		Logger2.debug("PlayerModule", "setAccountInfo:" + m_info);
		this.accountInfo = m_info;
		
	}

	@Override
	public CharInfo getGameState() {
		return accountInfo == null ? null : accountInfo.getCharInfo();
	}

	@Override
	public List<MobileMessage> getRoleList() {
		return playerList;
	}

	/**
	 * Replaces the contents rather than the list object, then sorts by MobileMessage's own
	 * ordering. Popularity callbacks walk the incoming list in its original order and fire only
	 * for entries whose isReceivedBefore is false: for three entries flagged true, false, false,
	 * the listener is called twice.
	 */
	public void setPlayerList(List<MobileMessage> lst) {
		playerList.clear();
		playerList.addAll(lst);
		Collections.sort(playerList);

	if (videoListener != null) {
			for (int i = 0; i < lst.size(); ++i) {
				if (!lst.get(i).isReceivedBefore) {
					videoListener.onPopularityUpdated(lst.get(i));
				}

			}

		}
	}

	@Override
	public long getRoleId2() {
		return accountInfo != null ? accountInfo.getAccountId() : 0;
	}

	@Override
	public int getRoleCount() {
		// Returns the zone id from setZoneId; 0 until set and again after onDestroy.
		return zoneId;
	}

	@Override
	public void setZoneId(int zoneId) {
		Logger2.debug("PlayerModule", "[debugZoneId](setZoneID) :" + this.zoneId + " -> " + zoneId);
		this.zoneId = zoneId;
	}

	@Override
	public String getSelfDesc() {
		return zoneName;
	}

	/**
	 * The string setters and getters pair by field, not by name: setSelfDesc/getBirthdayText hold
	 * loginKey, setNickname/getDescription hold openId, setAvatarUrl/getBirthday hold accessToken,
	 * setSignature/getNickname hold sessionKey, and setRoleName/getSelfDesc hold zoneName.
	 */
	@Override
	public void setSelfDesc(String loginKey) {
		this.loginKey = loginKey;
	}

	@Override
	public String getBirthdayText() {
		return loginKey;
	}

	@Override
	public String getDescription() {
		return openId;
	}

	@Override
	public String getBirthday() {
		return accessToken;
	}

	@Override
	public void setNickname(String openId) {
		this.openId = openId;
	}

	@Override
	public void setAvatarUrl(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void setSignature(String sessonKey) {
		this.sessionKey = sessonKey;
	}

	@Override
	public String getNickname() {
		return sessionKey;
	}

	/**
	 * The channelId set here is read back through getLevel.
	 */
	@Override
	public void setDefaultRole(int channelId) {
		Logger2.debug("PlayerModule", "(setChannelId) : channelId:" + channelId);
		this.channelId = channelId;
	}

	@Override
	public int getLevel() {
		return channelId;
	}

	@Override
	public void setRoleName(String zone_name) {
		Logger2.info("PlayerModule", "setZoneName zone_name:" + zone_name);
		this.zoneName = zone_name;
	}

	/**
	 * Counts the messages whose isRead is false: flags false, true, false give 2, and an empty
	 * list gives 0.
	 */
	@Override
	public int getGender() {
		int remarkNum = 0;
		for (int i = 0; i < playerList.size(); i++) {
			if (playerList.get(i).isRead == false) {
				remarkNum++;
			}
		}
		return remarkNum;
	}

	/**
	 * Marks only the first message with a matching id as read. It then sends the relation query,
	 * carrying the id in the request's res field, whether or not any message matched.
	 */
	@Override
	public void setGender(int RoleID) {
		if (playerList != null) {
			for (MobileMessage player : playerList) {
				if (player.id == RoleID) {
					player.isRead = true;
					break;
				}
			}
		}

		EventQueryRelationInfoReq req = new EventQueryRelationInfoReq();
		req.res = RoleID;
		engine.sendRequest(req);
	}

	/**
	 * These three calls delegate straight to portraitFetcher; their results arrive later through
	 * its handleEvent, not as return values.
	 */
	@Override
	public void setRoleId(long id) {
		Logger2.debug("PlayerModule", "requestPlayerPortraitInfo:" + id);
		portraitFetcher.requestPortraitInfo(id);
	}

	@Override
	public void updateRoleTime(long pstid, long qq, int flag) {
		portraitFetcher.requestPortraitUrl(pstid, qq, flag);
	}

	@Override
	public void setLastLoginTime(long id) {
		Logger2.debug("PlayerModule", "requestPlayerLatestMood:==============" + id);
		portraitFetcher.requestLatestMood(id);
	}
    /**
     * 返回在线标识位
     */
    @Override
    public AtomicBoolean getOnlineFlag() {
        return this.linkInterrupted;
    }

    /**
     * 设置在线标识位
     */
    @Override
    public void setOnlineState(boolean online) {
    	linkInterrupted.set(online);
    }
    
    /**
     * Passing 0 starts the clock from the device's current wall-clock seconds instead of a server
     * value.
     */
    @Override
    public void setServerTime(int time){
    	elapsedTimer.setBaseTime(time);
    }
    @Override
    public int getServerTime(){
    	return elapsedTimer.getServerTime();
    }
    @Override
    public void setLoginCallback(LoginCallback callback)
    {
   	 this.loginCallback = callback;
    }
    /**
     * Disconnects for every reason except KICK_BY_PC, which leaves the connection up. The login
     * callback runs only when one is set and isInVideoOrQGame holds; in any other case the kick is
     * only logged.
     */
    @Override
    public void setKickReason(KickReason reason) {
   	    if (reason != KickReason.KICK_BY_PC)
   	    {   engine.disconnect();
   	    }   
        Logger2.info("PlayerModule", "backToLoginInterface reason:" + reason + ", setLinkInterrupted(false)");
        if (loginCallback != null && isInVideoOrQGame() ) {
       	 loginCallback.onBackToLogin(reason);
        }
    }

    /**
     * True only for a video or QGame player type, and only once the LoginView module reports
     * ready; it assumes moduleManager returns a LoginView.
     */
    public boolean isInVideoOrQGame() {
        LoginView loginView = moduleManager.getModule(LoginView.class);
        return ((IdentityManager.getInstance().getPlayerType() == PlayerType.VIDEO_PLAYER ||
                IdentityManager.getInstance().getPlayerType() == PlayerType.QGAME_PLAYER) && loginView.isReady());
    }
	@Override
	public void setAnchorData(PlayerListener listen) {
		this.diamondListener = listen;
	}

	public PlayerListener getDiamondListener() {
		return this.diamondListener;
	}
    
	@Override
	public void setPopularityListener(PopularityListener listen) {
		videoListener = listen;
	}

	/**
	 * The balance is zeroed without a local save, so the last stored per-zone value stays in
	 * SharedPreferences. Clearing zoneName and zoneId makes getSelfDesc return "" and getRoleCount
	 * return 0 until they are set again.
	 */
	@Override
	public void onDestroy() {
        // 重置钻石状态
        Logger2.info("PlayerModule[Balance]", "(uninitialize) : before setDiamonBalance 0.");
        setRoleFlag(0, false);        
	    RoleAvatarCache.getInstance().clear();
        clearReloginTask();
		zoneName = "";
		zoneId = 0;
	}

    /**
     * 清除重新登录的等待任务，参见{@link ReloginWaiter}
     */
    private void clearReloginTask() {
        // Setting running to false lets the thread's loop end at its next one-second check. The
        // reference is dropped in either case, so a later notifyKicked starts fresh.
        if (reloginWaiter != null) {
            reloginWaiter.running = false;
        }
        reloginWaiter = null;
    }

	@Override
	public void setLevelValue(int level) {
		savedDiamondBalance = level;
	}

    /**
     * 设置当前的钻石数量
     */
    @Override
    public void setRoleFlag(int balance, boolean needSaveInLocal) {
        Logger2.info("PlayerModule[Balance]", "(setDiamonBalance) : " + balance + " need_save:" + needSaveInLocal);
        this.diamondBalance = balance;
        // Only a true flag persists the value; onDestroy passes false, so its reset to 0 is never
        // written.
        if (needSaveInLocal) {
            saveDiamondBalanceLocal();
        }
    }
    
    /**
     * Stores the reply before raising cardInfoReceived, so code that sees the flag as true can
     * read the reply through getCardInfo.
     */
    public void setCardInfo(EventQueryReturnCardInfoRes eventQueryReturnCardInfoRes){
    	mEventQueryReturnCardInfoRes = eventQueryReturnCardInfoRes;
    	Logger2.debug("PlayerModule", "mEventQueryReturnCardInfoRes:" + mEventQueryReturnCardInfoRes);   
    	cardInfoReceived.set(true);
    }
    public EventQueryReturnCardInfoRes getCardInfo()
    {
    	return mEventQueryReturnCardInfoRes;
    }

    /**
     * 发送请求，查询玩家的钻石数量
     */
    private Object sendCardInfoRequest(int bindDiamond, boolean fromLocal) {
        EventMobileQueryDiamond req = new EventMobileQueryDiamond();
        req.openId = Long.toString(getAvatarCache().getAccountId());
        req.openKey = authString;
        req.payToken = "";
        req.platform = "example_pf-android";
        req.platformKey = "pfKey";
        req.saveNum = bindDiamond;       
        engine.sendRequest(req);
        return null;
    }
    

   

    /**
     * 清除认证数据
     */
    @Override
    public void save() {
        // After this, isOnline returns false until setAvatarData and setRoleNote both supply
        // non-null values again.
        authBytes = null;
        authString = null;
    }

    /**
     * 是否已有认证数据
     */
    @Override
    public boolean isOnline() {
        return authBytes != null  && authString != null;
    }

    /**
     * 钻石查询结果，成功时更新{@link PlayerModule#diamondBalance}，若有钻石数量变化的监听者，则通知
     */
    @Override
    public void setRoleValue(int res, int balance) {
        Logger2.info("PlayerModule", "(onQueryDiamondRes) : res:" + res + " total:" + balance);
        // Only code 0 counts as success: the balance is then stored, persisted under the
        // zone-and-account key, and pushed to diamondListener. Any other code clears
        // diamondQuerySuccess and keeps the previous balance.
        if (res == 0) {
        	diamondQuerySuccess = true;
            setRoleFlag(balance, true);
            if (diamondListener != null) {
                diamondListener.onLevelChanged(balance);
            }
        } else {
        	diamondQuerySuccess = false;
        }
    }

    /**
     * 被踢下线后会发生重新登录
     */
    @Override
    public void notifyKicked(KickReason reason) {
        Logger2.info("PlayerModule", "relogin, reason:" + reason);
        engine.disconnect();
        // Any earlier ReloginWaiter is stopped before the new one starts, so at most one waiter
        // started here is running.
        clearReloginTask();
        reloginWaiter = new ReloginWaiter();
        reloginWaiter.start();
    }

    /**
     * 在{@link PlayerModule#notifyKicked(KickReason)}后的重新登录等待
     */
    class ReloginWaiter extends Thread {
        public boolean running = true;
        /**
         * startTime is taken at construction, so the five-second window counts from notifyKicked,
         * not from when run begins.
         */
        private long startTime = System.currentTimeMillis();

        @Override
        public void run() {
            // Sleeps in one-second steps and rechecks running each time, for about five seconds at
            // most; an interrupt is printed and the loop continues.
            while (running && System.currentTimeMillis() - startTime < 5000) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!running) {
                return;
            }
        }
    }

	@Override
	public void setAvatarData(byte[] goods_1) {		
		authBytes = goods_1;
	}

	@Override
	public byte[] getAvatarData() {		
		return authBytes;
	}

	@Override
	public void setRoleNote(String description) {
	 authString = description;	
	}

	@Override
	public String getRoleDesc() {		
		return authString;
	}
    /**
     * 将钻石数量保存到本地
     */
    public void saveDiamondBalanceLocal() {
        // call saveDiamondBalanceInDevice needs zoneID and Account ID, so check it up
        if (accountInfo == null || zoneId == 0) {
            Logger2.error("PlayerModule", "saveDiamondBalanceInDevice m_accountInfo:" + (accountInfo != null ? accountInfo.toString() : "") + " m_zoneID:" + zoneId);
            return;
        }
        // Zone 3 and account id 1001 give the key "3_1001" in the DIAMOND_BALANCE preferences
        // file; commit writes synchronously on the calling thread.
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefKeys.DIAMOND_BALANCE, Context.MODE_PRIVATE).edit();
        String strKey = buildDiamondKey();
        editor.putInt(strKey, diamondBalance);
        editor.commit();

        Logger2.debug("PlayerModule", "saveDiamondBalanceInLocal m_diamond_balance:" + diamondBalance + " key:" + strKey);
    }

    /**
     * Build diamond_balance key stored in SharedPreferences,"zoneID_accountID"
     */
    private String buildDiamondKey() {
        return zoneId + "_" + getAvatarCache().getAccountId();
    }
	@Override
	public void setNetworkType(int networkType) {
		this.networkType = networkType;		
	}

	@Override
	public int getNetworkType() {	
		return networkType;
	}

	/**
	 * Same wait pattern as findRoleInfo: setVideoResult stores the reply and hands the state to
	 * mapResultType. Any state other than resultCancelled after the wait becomes
	 * Mobile_Error_Timeout.
	 */
	@Override
	public EventVideoQueryVideoMoneyRes getPlayerInfo() {
		try {
		   // Follows the same reset-before-send rule as findRoleInfo, but the request goes through
		   // VideoWrapper instead of engine.
		   videoQuery.state.set(AppConfig.resultNotFound);
           VideoWrapper.Ins().SendEvent(new EventVideoQueryVideoMoneyReq());
           WaitUtil.waitFor(videoQuery.state);
           

           if (videoQuery.state.get() == AppConfig.resultCancelled) {           	 
                   return (EventVideoQueryVideoMoneyRes) videoQuery.tag;
             
           }
           else
           {
           	MobileException e = new MobileException();
           	e.error = MobileError.Mobile_Error_Timeout;
           	throw e;
           }
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
   @Override
   public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getRegion() {
        return region;
    }
	
	 public void setVideoResult(EventVideoQueryVideoMoneyRes result) {  
	        // The reply is stored in the tag before mapResultType is given the state, so
	        // getPlayerInfo reads this reply once its wait ends.
	        videoQuery.tag = result;    
	        VideoResultType res = VideoResultType.VREST_Normal;   
	    	mapResultType(res, videoQuery.state);
	 }

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable leaves unwrapped.
		// Declaring a RuntimeException return lets callers write throw sneakyThrow(t), which
		// satisfies the compiler.
		throw (T) thrown;
	}
}
