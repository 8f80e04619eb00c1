/*
 * Message with five booleans; the first three, autoDraw, autoTalk and autoRefresh, also have
 * bean-style getters and setters.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventSwitchFlags  extends Message2 {
	
	@ProtoField(index = 1)
	public boolean autoDraw;
	
	@ProtoField(index = 2)
	public boolean autoTalk;
	
	@ProtoField(index = 3)
	public boolean autoRefresh;



	@Override
	public int getMessageId() {
		return 38654;
	}

	public boolean isAutoDraw() {
		return autoDraw;
	}

	/**
	 * Setters only assign the field and trigger nothing else.
	 */
	public void setAutoDraw(boolean autoDraw) {
		this.autoDraw = autoDraw;
	}

	public boolean isAutoTalk() {
		return autoTalk;
	}

	public void setAutoTalk(boolean autoTalk) {
		this.autoTalk = autoTalk;
	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	/**
	 * enabled and confirmed have no accessors and are read and written directly as public fields.
	 */
	@ProtoField(index = 4)
	public boolean enabled;

	@ProtoField(index = 5)
	public boolean confirmed;
}
