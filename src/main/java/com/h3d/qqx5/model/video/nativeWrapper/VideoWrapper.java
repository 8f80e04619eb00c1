/*
 * A lazily created singleton that forwards network actions to a CallCenterInterface: setting the
 * server address, sending request messages, disconnecting, and resetting on logout. setCallCenter
 * must be called before any forwarding method, because each one dereferences mCallCenter directly.
 * SendEvent logs the message and sends it. It turns a return code of 1 into a MobileException and
 * rethrows every throwable unchecked.
 */
package com.h3d.qqx5.model.video.nativeWrapper;

import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetListener;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.utils.Logger2;

public class VideoWrapper implements
		EventHandler {

    private static final String TAG = "VideoWrapper";
	private CallCenterInterface mCallCenter;
    /** 单例 */
    private static VideoWrapper sInstance = null;


    private VideoWrapper() {
	}
    
    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static VideoWrapper Ins() {
        if( sInstance == null ) {
            synchronized(VideoWrapper.class) {
                if( sInstance == null ) {
                    sInstance = new VideoWrapper();
                }
            }           
        }       
        return sInstance;
    }
	
	public void setCallCenter(CallCenterInterface callcenter) {
		mCallCenter = callcenter;
	}

    public void setUserProxyAddress(String ip, int port) {
        mCallCenter.setServerAddress(ip, port);
    }

    public void SetNetCallback(NetListener obj){

    }

	/**
	 * 发送事件消息
	 * @throws MobileException
	 */
	public void SendEvent(Message2 msg){
	    try {
	       Logger2.debug(TAG, "(SendEvent) : msg:" + msg);
	       // Only a return value of 1 is treated as a network error; any other value is accepted
	       // silently.
	       int ret = mCallCenter.sendRequest(msg);
	       if (ret == 1) {
	           throw new MobileException(
	                   MobileError.Mobile_Error_NetWorkErr);
	       }
	    } catch (Throwable t) {
	        // The throw keyword satisfies the compiler's flow check, but sneakyThrow throws before
	        // returning, so checked exceptions such as MobileException reach the caller
	        // undeclared.
	        throw VideoWrapper.<RuntimeException>sneakyThrow(t);
	    }
	}
	
    public void disConnection() {
        mCallCenter.disconnect();
    }

    public void disconnectWhenLogout() {
        mCallCenter.resetOnLogout();
    }

    @Override
    public void handleEvent(Message2 msg) {
    }

    /** 不声明受检异常，原样抛出 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged with
        // its own type and stack trace.
        throw (T) thrown;
    }
}
