/*
 * Base class for network messages: subclasses report their message id, and initialize stamps a
 * serial id from the request manager and marks the message initialized.
 */
package com.h3d.qqx5.framework.network;

import com.h3d.qqx5.framework.callcenter.RequestMgr;

public abstract class Message2 {
	
	public int serialId;
	private boolean initialized = false;
	
	public boolean isInitialized() {
		return initialized;
	}

	public void initialize() {
		
		this.serialId = RequestMgr.getInstance().nextRequestId();
		initialized = true;
	}
	
	public abstract int getMessageId();
	public boolean isSpliceable(){
		return false;
	}
}
