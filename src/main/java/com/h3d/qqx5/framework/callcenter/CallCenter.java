/*
 * Keeps one server connection for the video service and moves it through the Phase states. The
 * first sendRequest or sendRawRequest opens the connection and queues its message; onConnected
 * sends an init request. The init and reconnect-verify responses come back through the dispatcher
 * to handleEvent, which commits the proxy and tunnel ids and flushes both queues. Incoming packets
 * from the NetListener callbacks are filtered by room state and posted to a Handler that passes
 * them to registered EventHandlers. Losses, failed connects and failed verifies go through
 * resetConnection, which drops queued messages and returns to NotConnected, and through
 * notifyBeKicked. init must run before any traffic, and updateConnection must be ticked so that
 * stalled phases time out.
 */
package com.h3d.qqx5.framework.callcenter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.video.event.VideoInitConnectionRequest;
import com.h3d.qqx5.framework.video.event.VideoInitConnectionResponse;
import com.h3d.qqx5.framework.video.event.VideoReconnectVerifyRequest;
import com.h3d.qqx5.framework.video.event.VideoReconnectVerifyResponse;
import com.h3d.qqx5.framework.video.event.VideoSessionEvent;
import com.h3d.qqx5.framework.network.Connection;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetListener;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.info.UserIdentity;
import com.h3d.qqx5.info.UserLogin;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.login.ProxyResult;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoClientAdapter;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.h3d.qqx5.utils.WaitUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 呼叫中心：管理与服务器的连接、收发包，并过滤房间内事件<br/>
 * 
 */
public class CallCenter implements CallCenterInterface, EventHandler, NetListener {
	/**
	 * Set to true only when the init response reports PROXY_FAIL_SIG_VERIFY; nothing in this class
	 * clears it, and being static it outlives any one CallCenter.
	 */
	public static boolean loginExceptionFlag = false;

	/**
	 * onReady is raised only after a successful reconnect-verify response, and onLost only from
	 * onDisconnected once the phase is past NotConnected; an init that completes without a verify
	 * raises neither.
	 */
	public interface Listener {
		public void onReady();

		public void onLost();
	}

	private Listener listener;
	
	@Override
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * True only once the init handshake has finished, not as soon as the socket connects;
	 * isSessionValid reports the socket state instead.
	 */
	public boolean isConnected() {
		return mConnectionPhase == Phase.CCP_InitConnectionEventOK;
	}

	private static final String TAG = "CallCenter";

	/**
	 * Must run before any packet arrives, since onMessage posts to the handler created here;
	 * MessageHandler uses Handler's default constructor, so it binds to the Looper of the thread
	 * calling init and events are dispatched on that thread.
	 */
	public void init(ModuleManager moduleManager) {
        Logger2.info(TAG, "InitCallCenter m_connection " + connection);
        NetUtil.registerMessageType(VideoInitConnectionRequest.class);
        NetUtil.registerMessageType(VideoInitConnectionResponse.class);
        NetUtil.registerMessageType(VideoReconnectVerifyRequest.class);
        NetUtil.registerMessageType(VideoReconnectVerifyResponse.class);
        NetUtil.registerMessageType(VideoSessionEvent.class);

        //注册服务内部的handler
        registerHandler(40202, this);
        // This object handles the two response ids that handleEvent switches on, so the init and
        // verify replies reach the handshake code.
        registerHandler(40205, this);

        // The adapter supplies the account, zone, channel, token and open id that initConnection
        // puts into the init request, and it starts the video module once init succeeds.
        videoSession = new VideoClientAdapter(ModuleManager.getInstance().getModule(PlayerService.class));
        handler = new MessageHandler(dispatcher);
    }

	/**
	 * Holds extraFlag from the most recent successful init response; it is 0 until then.
	 */
	@Override
	public int getServerFlags() {
		return mServerFlags;
	}
	
	// --------------------------分隔符----------------------------------------------------
	// 系统内的事件
	private static final int MSG_WHAT_EVENT = 1;
	private static final int TIMEOUT_MS = 60 * 1000;
	private int mServerFlags;
	private static final int MAX_RETRY = 1;

	private String serverIp = "";
	private int serverPort = 0;
	/**
	 * Replaced on each connectServer call, which closes the previous one first; null until the
	 * first connect.
	 */
	private Connection connection = null;

	private Handler handler;

	/**
	 * The pending pair holds ids from an init response until a verify succeeds. The committed
	 * pair, mTunnelId and mProxyId, is what sendReconnectVerify reports as the last session, and a
	 * tunnel id of 0 means there is none. resetOnLogout zeroes all four.
	 */
	int mProxyIdPending = 0;
	int mTunnelIdPending = 0;
	int mTunnelId = 0;
	int mProxyId = 0;

	private VideoClientAdapter videoSession;

	/**
	 * Owns the clsid-to-handler table that registerHandler fills and MessageHandler reads.
	 */
	private EventDispatcher dispatcher = new EventDispatcher2();

	@Override
	public void registerHandler(int clsid, EventHandler handler) {
		dispatcher.registerHandler(clsid, handler);
	}

	// -------------------------------------事件过滤
	// ---------------------------------------------------------
	public boolean shouldHandleEvent(int clsid) {
		// Outside a room (room type 0) the clsids listed in isRoomOnlyEvent are refused, while any
		// other room type lets every event through. Example: room type 0 with clsid 39789 gives
		// false, so onMessage logs and discards it.
		return getRoomType() != 0
				|| !isRoomOnlyEvent(clsid);

	}

	// ----------------------------------------发包操作---------------------------------------------------------
	@Override
	public synchronized int sendRequest(Message2 message) {
		// Returns 0 when the message was sent or queued and 1 when a direct send fails; unknown
		// phases also return 0. Messages are queued in every phase before InitConnectionEventOK
		// and flushed in order by onInitConnectionOk, or dropped if resetConnection runs first.
		int retCode = 1;
		Logger2.info("CallCenter[Net]", "(sendRequest) : clsid : " + message.getMessageId() + " serialId:" + message.serialId + " phase:" + mConnectionPhase);

		// Marks that the next completed connection must run the init handshake. onConnected reads
		// this flag, so whichever of sendRequest or sendRawRequest ran last before the connect
		// completes decides.
		needInitConnection = true;
		switch (mConnectionPhase) {
		case CCP_NotConnected:
			// Starts the window that updateConnection times; the second call restarts it after
			// connectServer returns.
			recordPhaseTime();
			if (connectServer()) {
				recordPhaseTime();
				// The phase moves before queueing so that later calls queue instead of
				// reconnecting; onConnected acts only in this phase.
				mConnectionPhase = Phase.CCP_ConnectingUserProxy;

				saveEvent(message);
				retCode = 0;
			} else {
				Logger2.warn("CallCenter[Net]", "(sendRequest) connectImpl return false...");

				// 重连失败，检查是否被踢下线或假死，发送通知
				resetConnection();
				notifyBeKicked();
			}
			break;

		case CCP_ConnectingUserProxy:
		case CCP_ConnectedUserProxy:
		case CCP_SendingInitConnectionEvent:
			saveEvent(message);
			retCode = 0;
			break;
		case CCP_InitConnectionEventOK:
			// Only in this phase does a request go straight out; a false from sendToServer becomes
			// return code 1.
			retCode = sendToServer(message) ? 0 : 1;
			break;

		default:
			Logger2.error("CallCenter[Net]", "(sendRequest) : error phase:" + mConnectionPhase);
			retCode = 0;
			break;
		}

		return retCode;
	}

	/**
	 * mPhaseTime is on the elapsedRealtime clock, so the now argument given to updateConnection
	 * must come from that clock too.
	 */
	private void recordPhaseTime() {
		mPhaseTime = SystemClock.elapsedRealtime();
	}

	@Override
	public synchronized int sendRawRequest(Message2 message) {
		int retCode = 1;
		Logger2.info("CallCenter[Net]", "(sendRawRequest) : clsid : " + message.getMessageId() + " phase:" + mConnectionPhase);
		// Raw requests skip the init handshake. Clearing the flag makes onConnected flush only
		// pendingRawEvents, and any queued pendingEvents wait until an init completes.
		needInitConnection = false;
		ViewUtils2.logThreadInfo("begin sendRequest");
		switch (mConnectionPhase) {
		case CCP_NotConnected:
			recordPhaseTime();
			if (connectServer()) {
				recordPhaseTime();
				mConnectionPhase = Phase.CCP_ConnectingUserProxy;

				saveRawEvent(message);
				retCode = 0;
			} else {
				resetConnection();
				notifyBeKicked();
			}
			break;

		// Raw requests are queued only while the socket is still connecting; from
		// ConnectedUserProxy on they go straight to the socket, the same path initConnection uses
		// for the init request.
		case CCP_ConnectingUserProxy:
			saveRawEvent(message);
			retCode = 0;
			break;
		case CCP_ConnectedUserProxy:
		case CCP_SendingInitConnectionEvent:
		case CCP_InitConnectionEventOK:
			retCode = sendRawToServer(message) ? 0 : 1;
			break;

		default:
			Logger2.error("CallCenter[Net]", "(sendRequest) : error phase:" + mConnectionPhase);
			retCode = 0;
			break;
		}

		return retCode;
	}

	/**
	 * Returns to NotConnected so that the next sendRequest reconnects. Both queues are dropped, so
	 * messages waiting for the handshake are lost rather than sent on a later connection. The
	 * RequestMgr callback is posted to the UI thread and runs after this method returns.
	 */
	private void resetConnection() {
		Logger2.info("CallCenter[Net]", "(lostConnectionToUserServer) !");
		mConnectionPhase = Phase.CCP_NotConnected;
		m_bOnline = false;
		pendingEvents.clear();
		pendingRawEvents.clear();

		// 通知RequestMgr
		UiHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				RequestMgr.getInstance().onConnectClosed();
			}
		});
	}

	private ArrayList<Message2> pendingEvents = new ArrayList<Message2>(); // 待发送事件列表（非素包）
	private ArrayList<Message2> pendingRawEvents = new ArrayList<Message2>(); // 待发送素包列表

	private void saveEvent(Message2 message) {
		Logger2.debug(TAG, "(saveEvent) : add:" + message + " current size:" + pendingEvents.size());
		// 压入队列，回头再发
		pendingEvents.add(message);
	}

	private void saveRawEvent(Message2 message) {
		Logger2.debug(TAG, "(saveRawEvent) : add:" + message + " current size:" + pendingRawEvents.size());
		// 压入队列，回头再发
		pendingRawEvents.add(message);
	}

	@Override
	public boolean isSessionValid() {
		// Checks the socket only, so it is true before the init handshake finishes, unlike
		// isConnected.
		return connection != null && connection.isConnected();
	}

	@Override
	public void disconnect() {
		Logger2.info("CallCenter[Net]", "(disConnect) : disConnect!");
		if (connection != null) {
			connection.close();
		}
	}

	// ----------------------------------------收包操作---------------------------------------------------------
	@Override
	public void handleEvent(Message2 message) {
		// Called through the dispatcher for the two ids registered in init; any other id is
		// ignored.
		switch (message.getMessageId()) {
		case 40202:
			handleInitConnectionResponse((VideoInitConnectionResponse) message);
			break;

		case 40205:
			handleReconnectVerifyResponse((VideoReconnectVerifyResponse) message);
			break;

		}
	}

	@Override
	public void onConnected() {
		Logger2.info("CallCenter[Net]", "(OnConnected)  need initconnection :" + needInitConnection + " phase:" + mConnectionPhase);
		// Only ConnectingUserProxy, set just after connectServer, is an expected state; any other
		// phase is logged and left unchanged.
		switch (mConnectionPhase) {
		case CCP_ConnectingUserProxy:
			// 刚连上
			onSendReady();
			// ConnectedUserProxy is set before initConnection, which moves the phase on to
			// SendingInitConnectionEvent. On the raw-only path the phase stays here, so
			// isConnected stays false.
			mConnectionPhase = Phase.CCP_ConnectedUserProxy;
			m_bOnline = true;
			if (needInitConnection) {
				initConnection();
			} else {
				flushPendingRawEvents();
			}
			break;
		case CCP_NotConnected:
		case CCP_ConnectedUserProxy:
		case CCP_SendingInitConnectionEvent:
		case CCP_InitConnectionEventOK:
			// 不太可能
		default:
			Logger2.error("CallCenter[Net]", "(OnConnected) : error phase:" + mConnectionPhase);
			break;
		}

	}

	@Override
	public void onDisconnected(Exception e) {
		Logger2.info("CallCenter[Net]", "OnDisconnected:" + e);
		// A connection already given up (a failed connect) reports again when connectServer
		// closes it for the next attempt: that attempt's requests are not the lost ones.
		if (mConnectionPhase == Phase.CCP_NotConnected) {
			return;
		}

		m_bOnline = false;
		
		resetConnection();

		// Every loss past NotConnected is reported to the video room as a timeout kick before the
		// listener hears of it.
		notifyBeKicked();
		
		if(listener != null) {
			listener.onLost();
		}
	}

	@Override
	public void onConnectFailed(Exception e) {
		Logger2.info("CallCenter[Net]", "(OnConnetFail) : e:" + e);
		// Unlike onDisconnected there is no phase check and no listener call; the room is still
		// told of a timeout kick.
		m_bOnline = false;

		resetConnection();
		notifyBeKicked();
	}

	@Override
	public void onMessage(Message2 message) {

		// 检测当前应该处理此事件的情况
		if (false == shouldHandleEvent(message.getMessageId())) {
			Logger2.error("CallCenter[Net]", "(OnRecvMessage) : skip inroom event:" + message.getMessageId());
			return;
		}

		// 发送给Handler
		Message msg = new Message();
		// Posting moves dispatch from the calling thread onto the Looper thread the handler was
		// created on.
		msg.what = MSG_WHAT_EVENT;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Static, and holding the dispatcher only weakly, so queued messages do not keep it reachable;
	 * if it has been collected, the event is logged and dropped.
	 */
	private static class MessageHandler extends Handler {

		private WeakReference<EventDispatcher> dispatcherRef;

		public MessageHandler(EventDispatcher iDispatcher) {
			this.dispatcherRef = new WeakReference<EventDispatcher>(iDispatcher);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_EVENT:
				Message2 message = (Message2) msg.obj;
				EventDispatcher dispatcher = dispatcherRef.get();
				if (null != dispatcher) {
					dispatcher.dispatchEvent(message);
				} else {
					Logger2.error("CallCenter[Net]", "(handleMessage) : iEventDispatch null !");
				}
				break;
			}
		}
	}

	// --------------------------------连接服务器相关--------------------------------------------------------
	@Override
	public void setServerAddress(String serverIp, int serverPort) {
		// Read by connectServer at each connect, so a change takes effect on the next connect, not
		// on the live connection.
		this.serverIp = serverIp;
		this.serverPort = serverPort;
	}

	/**
	 * The normal order is NotConnected, ConnectingUserProxy, ConnectedUserProxy,
	 * SendingInitConnectionEvent, InitConnectionEventOK. resetConnection returns to NotConnected
	 * from any of them, and updateConnection times out the second and the fourth.
	 */
	enum Phase {
		CCP_NotConnected, // none
		CCP_ConnectingUserProxy, // connecting to user server
		CCP_ConnectedUserProxy, // connected to user server
		CCP_SendingInitConnectionEvent, // sending
										// CEventVideoInitConnectionRequest to
										// user server
		CCP_InitConnectionEventOK,// sent CEventVideoInitConnectionRequest to
		// user server and got result ok.
	}

	/**
	 * 当前阶段（连接服务器和发送初始化事件）
	 */
	private Phase mConnectionPhase = Phase.CCP_NotConnected;

	/**
	 * 是否在线（连接服务器并发送初始化事件）
	 */
	private boolean m_bOnline = false;

	/**
	 * 是否已准备，可以发其他事件
	 */
	private boolean m_bReady = false;

	@Override
	public void setReady(boolean bReady) {
		this.m_bReady = bReady;
	}

	public boolean getReady() {
		return m_bReady;
	}

	/**
	 * 是否在房间内
	 */
	private boolean m_bInRoom = false;

	@Override
	public void setInRoom(boolean bInRoom) {
		this.m_bInRoom = bInRoom;
	}

	public boolean getInRoom() {
		return m_bInRoom;
	}

	@Override
	public boolean isRoomPending() {
		return false;
	}

	@Override
	public void setMuted(boolean mute) {
	}

	@Override
	public void setHidden(boolean hidden) {
	}

	/**
	 * 当前阶段开始的时间（毫秒，elapsedRealtime）
	 */
	private long mPhaseTime = 0;

	/**
	 * 重连次数
	 */
	private int reconnectCount = 1;

	/**
	 * 是否需要初始化连接，发送 CEventVideoInitConnectionRequest；此项为false时直接发送挂起的素包
	 */
	private boolean needInitConnection = false;

	// -----------------------------------前据逻辑函数-----------------------------------------------------
	@Override
	protected void finalize() throws Throwable {
		Logger2.info(TAG, "(finalize) : m_connection:" + connection);
		super.finalize();

		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	/**
	 * Always drops the old connection and makes a fresh one with this object as its listener. The
	 * outcome is not known on return and true is returned either way, so success or failure is
	 * learned through onConnected, onConnectFailed or onDisconnected.
	 */
	private synchronized boolean connectServer() {
		Logger2.info("CallCenter[Net]", "(connectImpl) : begin connectImpl");

		// Closing first can make the old connection call onDisconnected; that callback ignores it
		// while the phase is NotConnected.
		if (connection != null) {
			connection.close();
			connection = null;
		}

		connection = NetUtil.createConnection(this);

		if (!isSessionValid()) {
			Logger2.info("CallCenter[Net]", "(connectImpl) : try to connect ip:" + serverIp + " port:" + serverPort);

			long userId = 0L;
			UserLogin loginInfo = ModuleManager.getInstance().getModule(LoginView.class).getAccount();
			byte[] stKey = new byte[8];
			// Without login info the connect still goes ahead, with user id 0.
			if (loginInfo != null) {
				userId = loginInfo.getUserId();
			} else {
				Logger2.info("CallCenter[Net]", "(connectImpl) : loginInfo == null ! ");
			}
			connection.connectWithTicket(serverIp, serverPort, userId, stKey);
			Logger2.debug(TAG, "ConnectThread_connectImpl_userId:" + userId + " stKey:" + stKey);
		}

		Logger2.info("CallCenter[Net]", "(connectImpl) : try connect end ! waiting result ... ");

		// 不知结果如何
		return true;
	}

	// 重连
	@Deprecated
	private boolean reconnect() {
		boolean bSucess = false;
		Logger2.info("CallCenter[Net]", "(reconnect) : RECONNECT TRY COUNT=" + reconnectCount);
		if (reconnectCount > 0) {
			reconnectCount--;

			// 暂停时间
			WaitUtil.sleep(2000L);

			// 开始连接
			boolean res = connectServer();
			if (res == false) {
				Logger2.info(TAG, "(reconnect) : reconnect failed !");
			} else {
				Logger2.debug(TAG, "(reconnect) : reconnect succ !");
				bSucess = true;
			}
		}
		return bSucess;
	}

	private void initConnection() {
		Logger2.info("CallCenter[Net]", "(initConnection) : phase:" + mConnectionPhase);
		// The timer restarts and the phase becomes SendingInitConnectionEvent before sending, so
		// the reply passes handleInitConnectionResponse's phase check and a missing reply times
		// out after 10 s.
		recordPhaseTime();
		mConnectionPhase = Phase.CCP_SendingInitConnectionEvent;

		VideoInitConnectionRequest request = new VideoInitConnectionRequest();
		request.user = new UserIdentity();
		request.user.account = videoSession.getLocalPlayerAccountId();
		request.user.zoneId = videoSession.getZoneId();
		request.user.channel = videoSession.getLocalChannelId();

		request.clientDeviceType = 1;

		request.appId = 1105583531;
		request.sessionKey = videoSession.getAccessToken();
		request.mobileVersion = AppConfig.appVersion;
		request.openId = videoSession.getOpenId();
		request.logicVersion = AppConfig.minSdkVersion;
		request.androidMd5 = AppConfig.platformName;
		Logger2.debug(TAG, "(initConnection) : initConnection event:" + request);
		// Goes out through sendRawToServer and bypasses the queues. If the session is no longer
		// valid this is only logged, the phase stays at sending, and updateConnection later resets
		// it.
		sendRawToServer(request);
	}

	/**
	 * Reports the committed ids of the previous session, unlike sendVerifyRequest, which is given
	 * the ids from the current init response.
	 */
	private void sendReconnectVerify() {
		Logger2.info("CallCenter[Net]", "(reconncetVerify) ..");
		sendToServer(buildVerifyEvent(this.getProxyId(), this.getTunnelId()));

	}

	private void sendVerifyRequest(int proxyId, int tunnelId) {
		Logger2.info("CallCenter[Net]", "(reconncetVerify) ..");
		sendToServer(buildVerifyEvent(proxyId, tunnelId));
	}

	private VideoReconnectVerifyRequest buildVerifyEvent(int proxyId, int tunnelId) {
		VideoReconnectVerifyRequest msg = new VideoReconnectVerifyRequest();

		msg.lastProxyId = proxyId;
		msg.lastTunnelId = tunnelId;

		return msg;
	}

	/**
	 * 通知视频房间因超时被踢
	 */
	public void notifyBeKicked() {
		// Reports the timeout reason whatever caused the loss; the VideoRoomView module must be a
		// VideoModule or the cast throws.
		Logger2.info("CallCenter[Net]", "(notifyBeKickedTimeOut) ..");
		((VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class)).notifyBeKicked(VideoRoomBeKickedReason.VIDEO_ROOM_BE_KICKED_TIMEOUT);
	}

	/**
	 * Returns false for a null message, a socket that is not connected, or an
	 * IllegalArgumentException from send; other exceptions reach the caller. It does not look at
	 * the phase, so callers decide whether the handshake is done.
	 */
	private boolean sendToServer(Message2 message) {
		boolean res = false;

		if (null == message) {
			Logger2.error("CallCenter[Net]", "(sendRequestToServer) : msg null !");
		} else if (!isSessionValid()) {
			Logger2.info("CallCenter[Net]", "(sendRequestToServer) : m_connection not valid " + connection);
		} else {
			try {
				onSendReady();
				Logger2.debug(TAG, "(sendRequestToServer) : msg:" + message.getMessageId());
				connection.send(message);
				res = true;
			} catch (IllegalArgumentException e) {
				Logger2.error("CallCenter[Net]", "(sendRequestToServer) : e:" + e);
			}
		}

		return res;
	}

	/**
	 * Same checks and return values as sendToServer, but it sends through sendRaw.
	 */
	private boolean sendRawToServer(Message2 message) {
		boolean res = false;
		if (null == message) {
			Logger2.error("CallCenter[Net]", "(sendRawRequestToServer) : msg null !");
		} else if (!isSessionValid()) {
			Logger2.error("CallCenter[Net]", "(sendRawRequestToServer) : m_connection not valid " + connection);
		} else {
			try {
				this.onSendReady();
				Logger2.debug(TAG, "(sendRawRequestToServer) : msg:" + message.getMessageId());
				connection.sendRaw(message);
				res = true;
			} catch (IllegalArgumentException e) {
				Logger2.error("CallCenter[Net]", "(sendRawRequestToServer) : e:" + e);
			}
		}
		return res;
	}

	@Override
	public void resetOnLogout() {
		Logger2.info("CallCenter[Net]", "(disConnectWhenLogout) ...");
		this.disconnect();
		mProxyIdPending = 0;
		mTunnelIdPending = 0;
		mTunnelId = 0;
		mProxyId = 0;
		reconnectCount = 1;
	}

	private int getTunnelId() {
		return this.mTunnelId;
	}

	private int getProxyId() {
		return this.mProxyId;
	}

	private int getRoomType() {
		// shouldHandleEvent treats room type 0 as not being in a room.
		return ModuleManager.getInstance().getModule(VideoRoomView.class).getRoomType();
	}

	/**
	 * 是否已登录
	 */
	public boolean isLoginReady() {
		return ModuleManager.getInstance().getModule(LoginView.class).isLoginFailed();
	}

	/**
	 * 是否在房间内
	 * 
	 * @return 是否在房间内
	 */
	private boolean isRoomActive() {
		return ModuleManager.getInstance().getModule(LoginView.class).isWaiting();
	}

	/**
	 * 设置是否正在登录的标志
	 * 
	 * @param bLoading
	 */
	private void setLoginInitFlag(boolean bLoading) {
		ModuleManager.getInstance().getModule(LoginView.class).setLoading(bLoading);
	}

	/**
	 * 设置是否正在进入/退出房间的标志
	 * 
	 * @param bReconnecting
	 */
	private void setRoomInitFlag(boolean bReconnecting) {
		ModuleManager.getInstance().getModule(LoginView.class).setReconnecting(bReconnecting);
	}

	/**
	 * 判断用户被踢或超时被踢提示
	 * 
	 * @return 判断用户被踢或假死的标志
	 */
	private boolean isKickedFlag() {
		return ModuleManager.getInstance().getModule(LoginView.class).isTimeout();
	}

	/**
	 * Only these three clsids are room-only; every other id returns false.
	 */
	private boolean isRoomOnlyEvent(int clsid) {
		boolean bRet = false;
		switch (clsid) {
		case 39773:
		case 39789:
		case 39790:
			bRet = true;
			break;
		}

		return bRet;
	}

	private void handleInitConnectionResponse(VideoInitConnectionResponse initConnectionRes) {
		Logger2.debug(TAG, "(handleCEventVideoInitConnectionResponse) : initConnectionRes:" + initConnectionRes);

		// A response is accepted only while an init request is outstanding; a stray or late one
		// just clears the login and room flags.
		if (mConnectionPhase != Phase.CCP_SendingInitConnectionEvent) {
			Logger2.error("CallCenter[Net]", "(handleCEventVideoInitConnectionResponse) phase not ok..  mConnectionPhase:" + mConnectionPhase);
			clearInitFlags();
			return;
		}

		int res = initConnectionRes.res;
		if (res == 0) {
			Logger2.info("CallCenter[Net]", "(handleCEventVideoInitConnectionResponse) : initConnectionRes ok... is_force_ver_up:" + initConnectionRes.isForceVerUp + " tunnelId:" + getTunnelId() + " roomId:" + getRoomType());
			// A forced update returns before clearInitFlags and leaves the phase at
			// SendingInitConnectionEvent, so updateConnection resets the connection once 10 s
			// pass.
			if (initConnectionRes.isForceVerUp) {
				Logger2.warn(TAG, "(handleCEventVideoInitConnectionResponse) initConnectionRes.is_force_ver_up current_version:" + initConnectionRes.currentVersion);
				VersionUpdateManager.getInstance().setVersionInfo(initConnectionRes.toUpdateInfo());
				VersionUpdateManager.getInstance().showForceUpDialog();
				return;
			}
			ModuleManager.getInstance().getModule(PlayerService.class).setServerTime(Integer.parseInt("" + initConnectionRes.serverTime));
			// The response's proxyId goes into mTunnelIdPending and its tunnelId into
			// mProxyIdPending. handleReconnectVerifyResponse passes them to onInitConnectionOk in
			// the same crossed order, so after a verify mProxyId holds the response's proxyId,
			// just as on the direct path.
			mTunnelIdPending = initConnectionRes.proxyId;
			mProxyIdPending = initConnectionRes.tunnelId;
			mServerFlags = initConnectionRes.extraFlag;

			// There are three outcomes. With a room active, the login flag set and no timeout
			// flag, the phase stays at sending and the new ids are verified. With a previous
			// tunnel id and no active room, the previous ids are verified. Otherwise the handshake
			// completes at once. Both verify paths finish in handleReconnectVerifyResponse.
			if (isRoomActive() && isLoginReady() && !isKickedFlag()) {
				mConnectionPhase = Phase.CCP_SendingInitConnectionEvent;
				sendVerifyRequest(initConnectionRes.proxyId, initConnectionRes.tunnelId);
			} else if ((getTunnelId() != 0) && !isRoomActive()) {
				sendReconnectVerify();
			} else {
				onInitConnectionOk(initConnectionRes.proxyId, initConnectionRes.tunnelId);
			}
			// Runs on every successful init, even while a verify is still outstanding.
			LoginView loginModule = ModuleManager.getInstance().getModule(LoginView.class);
			if (loginModule.isKicked()) {
				loginModule.refresh();
			}

		} else {
			Logger2.error("CallCenter[Net]", "(handleCEventVideoInitConnectionResponse) : init connection error : " + initConnectionRes.res);
			// Each listed failure code gets its own dialog or login status, unlisted codes are
			// only logged, and every failure closes the socket.
			if (res == ProxyResult.PROXY_FAIL_ERROR_ANDROID_MD5.getValue()) {
				Logger2.error(TAG, "(handleCEventVideoInitConnectionResponse) res == UserProxyResult.PROXY_FAIL_ERROR_APK_MD5");
				VersionUpdateManager.getInstance().showApkCheckFailedDialog();
			} else if (res == ProxyResult.PROXY_FAIL_ERROR_VERSION.getValue()) {
				Logger2.warn(TAG, "(handleCEventVideoInitConnectionResponse) PROXY_FAIL_ERROR_VERSION current_version:" + initConnectionRes.currentVersion);
				VersionUpdateManager.getInstance().showSystemErrorDialog();
			}else if (res ==  ProxyResult.PROXY_FAIL_SIG_VERIFY.getValue()){
				Logger2.info("CallCenter[Logout][Net]", "(handleCEventVideoInitConnectionResponse) : PROXY_FAIL_SIG_VERIFY before " + "returnToLogin");
				ModuleManager.getInstance().getModule(LoginView.class).setLoginStatus(LoginStatus.login_status_exception);
				loginExceptionFlag = true;
			} else if (res == ProxyResult.PROXY_FAIL_PLAYER_TRANSFER_BANED.getValue()){
				Logger2.info("CallCenter[Logout][Net]", "(handleCEventVideoInitConnectionResponse) : PROXY_FAIL_PLAYER_TRANSFER_BANED before "
						+ "returnToLogin");
				ModuleManager.getInstance().getModule(LoginView.class).setLoginStatus(LoginStatus.login_status_change_server_logout);
			}
			this.disconnect();
		}
		// Reached after both success and failure, but not after the early returns above.
		clearInitFlags();
	}

	/**
	 * 清除所有标志
	 */
	private void clearInitFlags() {
		// 登录标志置为未指定
		setLoginInitFlag(false);

		// 房间标志置为未指定
		setRoomInitFlag(false);

	}

	private void handleReconnectVerifyResponse(VideoReconnectVerifyResponse verifyReponse) {
		Logger2.debug(TAG, "(handleCEventVideoReconnectVerifyReponse) : verifyResponse:" + verifyReponse);

		// Replies outside the init phase are ignored and, unlike in the init handler, the login
		// and room flags are left as they are.
		if (mConnectionPhase != Phase.CCP_SendingInitConnectionEvent) {
			Logger2.error("CallCenter[Net]", "(handleCEventVideoReconnectVerifyReponse) phase not ok..  mConnectionPhase:" + mConnectionPhase);
			return;
		}
		if (verifyReponse.res == 0) {
			Logger2.info("CallCenter[Net]", "(handleCEventVideoReconnectVerifyReponse) : verifyResponse res ok..");
			onInitConnectionOk(mTunnelIdPending, mProxyIdPending);

			// onReady comes after onInitConnectionOk, so by then the ids are committed and both
			// queues have been flushed.
			if (listener != null) {
				listener.onReady();
			}
		} else {
			Logger2.error("CallCenter[Net]", "(handleCEventVideoReconnectVerifyReponse) : verify error:" + verifyReponse.res);
			// A rejected verify drops the queues and returns to NotConnected, so the next
			// sendRequest starts a fresh connect and init.
			resetConnection();

			notifyBeKicked();
		}
	}

	private void onInitConnectionOk(int proxyId, int tunnelId) {
		Logger2.info("CallCenter[Net]", "(connectedToUserServerAndInitOK) !");
		if (videoSession != null)
			videoSession.startVideoModule();

		this.mProxyId = proxyId;
		this.mTunnelId = tunnelId;
		m_bOnline = true;
		mTunnelIdPending = 0;
		mProxyIdPending = 0;
		// From here on sendRequest sends directly instead of queueing. Queued raw messages go out
		// before queued ordinary ones, each in arrival order.
		mConnectionPhase = Phase.CCP_InitConnectionEventOK;

		flushPendingRawEvents();
		this.flushPendingEvents();
	}

	/**
	 * Must be called periodically. It ticks the connection and resets it when a connecting or
	 * init-sending phase has lasted over 10000 ms, with no kick notice and no listener call.
	 * Example: mPhaseTime 5000 and now 15001 give 10001 > 10000, so a stall in
	 * SendingInitConnectionEvent is reset; ConnectedUserProxy never times out.
	 */
	public void updateConnection(long now) {
		final boolean bStillWaiting = (mConnectionPhase != Phase.CCP_NotConnected
				&& mConnectionPhase != Phase.CCP_ConnectedUserProxy && mConnectionPhase != Phase.CCP_InitConnectionEventOK);
		final boolean bTimeout = (now - mPhaseTime) > 10000L;

		if (connection != null) {
			connection.tick(now);
		}

		if (connection != null && bStillWaiting && bTimeout) {
			Logger2.info("CallCenter[Net]", "(update) : connect phase timeout.. before "
					+ " call lostConnectionToUserServer.... mConnectionPhase:" + mConnectionPhase);
			resetConnection();
		}
	}

	private void checkIdleTimeout() {
		// 在线、不在房间内且已到空闲截止时间时断开
		if (m_bOnline && getRoomType() == 0 && SystemClock.elapsedRealtime() >= idleDeadline)
			this.disconnect();

	}

	// 空闲断开的截止时间（elapsedRealtime）
	private long idleDeadline = 0;

	@Override
	public void onSendReady() {
	}

	/**
	 * 发送所有挂起的request事件
	 */
	private void flushPendingEvents() {
		// 发送事件
		Logger2.info("CallCenter[Net]", "(flushPendingEvents) : size:" + pendingEvents.size());
		// Failed sends are not retried and the list is cleared afterwards, so a message whose send
		// fails is dropped.
		for (int i = 0; i < pendingEvents.size(); ++i) {
			Message2 msg = pendingEvents.get(i);
			this.sendToServer(msg);
		}
		pendingEvents.clear();
	}

	/**
	 * 发送所有挂起的素包事件
	 */
	private void flushPendingRawEvents() {
		// 发送事件
		Logger2.info("CallCenter[Net]", "(flushPendingRawEvents) : size:" + pendingRawEvents.size());
		// Like flushPendingEvents, a raw message that fails to send is dropped when the list is
		// cleared.
		for (int i = 0; i < pendingRawEvents.size(); ++i) {
			Message2 msg = pendingRawEvents.get(i);
			this.sendRawToServer(msg);
		}
		pendingRawEvents.clear();
	}

}
