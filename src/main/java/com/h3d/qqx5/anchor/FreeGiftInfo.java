/*
 * Holds a free gift's id, its count and the time left until refresh, and counts that time down
 * locally on the monotonic elapsed-realtime clock.
 */
package com.h3d.qqx5.anchor;

import android.os.SystemClock;

import com.h3d.qqx5.framework.network.ProtoField;

public class FreeGiftInfo {
    @ProtoField(index = 1)
    public int giftId;
    @ProtoField(index = 2)
    public int giftCount;
    @ProtoField(index = 3)
    public int nextRefreshLeftTime;
    
    public long lastTickTime = 0;
    
    public void setLeftTime(int leftTime) {
    	this.nextRefreshLeftTime = leftTime;
    	lastTickTime = SystemClock.elapsedRealtime();
    }
    
    public int getLeftTime() {
    	return nextRefreshLeftTime;
    }
    
    /**
     * Subtracts the milliseconds elapsed since the last tick and floors the result at 0. For
     * example, left 5000, last tick 1000 and now 1350 give 4650. A gap of 100 or less leaves the
     * value unchanged, but lastTickTime still moves to now, so that gap is dropped.
     */
    public void countDown() {
		if (this.nextRefreshLeftTime > 0) {
			long now = SystemClock.elapsedRealtime();

			long delta = now - lastTickTime;
			if (delta > 100) { // 忽略变化较小或负数
				nextRefreshLeftTime = (int) Math.max(0, nextRefreshLeftTime - delta);
			}
			lastTickTime = now;
		}
	}

	@Override
	public String toString() {
		return "FreeGiftInfo [m_free_gift_id=" + giftId
				+ ", m_free_gift_cnt=" + giftCount
				+ ", m_next_refresh_leftTime=" + nextRefreshLeftTime + "]";
	}
}
