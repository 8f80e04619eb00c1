/*
 * Queues outgoing messages until a network connection is up, sends them with fresh serial ids, and
 * posts each incoming message to an Android Handler that dispatches it by message id. A
 * three-value State drives sendRequest. The first request while disconnected opens a connection,
 * later ones queue until onConnected flushes them, and requests sent while connected go straight
 * out. Sent serial ids are tracked, and when a response leaves none outstanding the connection is
 * closed, the state returns to not connected and the listener gets onClosed. A disconnect or a
 * failed connect drops every queued message and tracked id.
 */
package com.h3d.qqx5.framework.callcenter;

import android.os.Handler;
import android.os.Message;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.Connection;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetListener;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.info.UserLogin;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

public class CallCenter2 implements ConnectionService, NetListener {
    private static final String TAG = "OtherCallCenter";
    /**
     * Built in the constructors with Android's default Handler constructor, so it posts to the
     * Looper of the constructing thread, and dispatch runs there rather than on the thread that
     * calls onMessage.
     */
    private Handler handler;
    private Connection                          connection    = null;
    private EventDispatcher                     dispatcher    = new EventDispatcher2();
    private State                               state         = State.CCP_NotConnected;
    /**
     * Messages held while a connection is being set up; flushPendingEvents sends them in order and
     * clears the list, and lostConnection discards them.
     */
    private ArrayList<Message2>                 pendingRequests = new ArrayList<Message2>();
    /**
     * Serial ids sent and not yet answered; a Vector, so each single add or remove is synchronized
     * even when called outside this object's lock.
     */
    private Vector<Integer>                     pendingSerialIds= new Vector<Integer>();
    /**
     * Static, so every instance draws from one counter; the first id handed out is 1.
     */
    static private int serialCounter = 0;
    private static final int MSG_EVENT = 1;
    private Listener                            listener;

    @Override
    public void setStateListener(Listener listener) {
        this.listener = listener;
    }

    public static interface Listener {
        public void    onClosed();
    }

    /**
     * Pre-increment gives 1, 2, 3 and so on, wrapping negative after Integer.MAX_VALUE; in the
     * shown code it is reached only through synchronized sendRequest or onConnected.
     */
    public  int     nextSerialId() {
        return ++serialCounter;
    }

    @Override
    public void     setServerAddress(String ip, int port)
    {
        Logger2.info(TAG, "(setAddress) serverIp:" + ip + "_port:" + port);
        serverIp = ip;
        serverPort = port;
    }

    @Override
    public synchronized void     onConnected()
    {
        Logger2.info(TAG + "[Net]", "(OnConnected) ");
        state = State.CCP_Connected;
        flushPendingEvents();
    }

    @Override
    public void     onDisconnected(Exception ex)
    {
        Logger2.info(TAG + "[Net]", "(OnDisconnected) ");
        lostConnection();
    }

    @Override
    public void     onConnectFailed(Exception ex)
    {
        Logger2.info(TAG + "[Net]", "(OnConnetFail) ");
        lostConnection();
    }

    @Override
    public void	    onMessage(Message2 msg)
    {
        Logger2.debug(TAG, "(OnRecvMessage) msg:" + msg);
        Message now = new Message();
        now.what = MSG_EVENT;
        now.obj = msg;
        handler.sendMessage(now);

        pendingSerialIds.remove(Integer.valueOf(msg.serialId));
        boolean closed = false;
        synchronized (this) {
            if (pendingSerialIds == null || pendingSerialIds.size() == 0) {
                reset();
                state = State.CCP_NotConnected;
                closed = true;
            }
        }
        if (closed && listener != null) listener.onClosed();
    }

    @Override 
    public synchronized int   sendRequest(Message2 e)
    {
        Logger2.info(TAG + "[Net]", "(sendRequest) : clsid : " + e.getMessageId() + " serialId:" + e.serialId + " phase:" + state);

        switch (state)
        {
        case CCP_NotConnected:
            {
                pendingRequests.add(e);
                state = State.CCP_Connecting;
                createNetConnection();
            }
            break;
        case CCP_Connected:
            {
                sendRequestToServer(e);
            }
            break;
        case CCP_Connecting:
            {
                pendingRequests.add(e);                
            }
            break;
        }

        return 0;
    }

    @Override 
    public void                 registerHandler(int clsid, EventHandler handler)
    {
        dispatcher.registerHandler(clsid, handler);
    }

    private void                createNetConnection()
    {
        Logger2.info(TAG + "[Net]", "(createNetConnection) mServerIp:" + serverIp + "_mPort:" + serverPort);

        if (connection != null) {
            connection = null;
        }

        connection = NetUtil.createConnection(this);

        try {
            LoginView loginModule = ModuleManager.getInstance().getModule(LoginView.class);
            UserLogin    loginInfo   = loginModule.getAccount();

            long qqNumber = 0l;
            byte[] ticket = new byte[8];

            if (loginInfo != null) {
                qqNumber = loginInfo.getUserId();
            } else {
                Logger2.info(TAG + "[Net]", "(connectImpl) : loginInfo == null ! ");
            }
            connection.connectWithTicket(serverIp, serverPort, qqNumber, ticket);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG + "[Net]", "(createNetConnection) connection already connected");
        }
    }

    @Override
    public synchronized void                 reset()
    {
        Logger2.info(TAG + "[Net]", "(closeNetConnection) closeNetConnection mServerIp:" + serverIp + "_mPort:" + serverPort);

        if (connection != null && connection.isConnected() == true) {
            connection.close();
            connection = null;
        }
    }

    private boolean             sendRequestToServer(Message2 msg)
    {
        if (msg == null) {
            Logger2.error(TAG + "[Net]", "(sendRequestToServer) : msg null !");
            return false;
        }

        if (isConnectionValid() == false)
        {
            Logger2.error(TAG + "[Net]", "(sendRequestToServer) : m_connection not valid " + connection);
            state = State.CCP_NotConnected;
            return false;
        }

        try {
            Logger2.debug(TAG, "(sendRequestToServer) : msg:" + msg.getMessageId());

            msg.serialId = nextSerialId();
            pendingSerialIds.add(msg.serialId);
            connection.send(msg);
            return true;
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG + "[Net]", "(sendRequestToServer) : e:" + e);
            pendingSerialIds.remove(Integer.valueOf(msg.serialId));
        }

        state = State.CCP_NotConnected;
        return false;
    }

    private boolean             isConnectionValid()
    {
        return connection != null && connection.isConnected();
    }

    private void                flushPendingEvents()
    {
        Logger2.info(TAG + "[Net]", "(flushPendingRawEvents) : size:" + pendingRequests.size());
        
        // The count is taken up front, and the queue is cleared after the loop whether or not each
        // send succeeded.
        int count = pendingRequests.size();
        
        for (int i = 0; i < count; ++i) {
            Message2 msg = pendingRequests.get(i);

            sendRequestToServer(msg);
        }
        pendingRequests.clear();
    }

    private void                lostConnection()
    {
        Logger2.info(TAG, "(lostConnectionToServer) ");
        state = State.CCP_NotConnected;
        pendingRequests.clear();
        pendingSerialIds.clear();
    }

    // some member variables
    private String                              serverIp        = null; 
    /**
     * Port used when neither the constructor nor setServerAddress supplies one; with the
     * no-argument constructor serverIp stays null until setServerAddress is called.
     */
    private int                                 serverPort      = 31000;

    enum State
    {
        CCP_NotConnected,
        CCP_Connecting,
        CCP_Connected,
    }

    public CallCenter2() {
        handler = new DispatchHandler(dispatcher);
    }

    public CallCenter2(String serverIp, int port)
    {
        Logger2.info(TAG, "(" + TAG + ") mServerIp:" + serverIp + "_mPort:" + port);
        this.serverIp       = serverIp;
        this.serverPort     = port;
        handler = new DispatchHandler(dispatcher);
    }

    /**
     * Holds the dispatcher only weakly, but CallCenter2's field keeps it strongly, so the
     * reference clears only once that instance is unreachable. Android messages other than
     * MSG_EVENT are ignored.
     */
    private static class DispatchHandler extends Handler {
        private WeakReference<EventDispatcher> iEventDispatch;

        public DispatchHandler(EventDispatcher iEventDispatch) {
            this.iEventDispatch = new WeakReference<EventDispatcher>(iEventDispatch);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_EVENT) {
                Message2 e = (Message2) msg.obj;
                EventDispatcher handler = iEventDispatch.get();
                if (handler != null) {
                    handler.dispatchEvent(e);
                } else {
                    Logger2.error(TAG + "[Net]", "(handleMessage) : iEventDispatch null !");
                }
            }
        }
    }
}
