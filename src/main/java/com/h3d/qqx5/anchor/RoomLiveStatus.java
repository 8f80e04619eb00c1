/*
 * Describes a room's live session as wire fields, with isSameStatus comparing two sessions by vid,
 * anchor pstid and start time only. equals keeps Object identity, so two separate instances with
 * identical fields are still unequal under equals.
 */
package com.h3d.qqx5.anchor;

import android.annotation.SuppressLint;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

// 原协议：struct VideoRoomLiveStatus
public class RoomLiveStatus {
	@ProtoField(index = 1)
	public int vid;
	
	@ProtoField(index = 2)
	public long anchorPstid;
	
	@ProtoField(index = 3)
	public int startTime;
	
	/** CDN儿子URL */
	@ProtoField(index = 5)
	public String anchorUrl = "";
	
	/**
	 * 此Map表示vid与CDN儿子vid的对应关系
	 */
	@ProtoField(index = 4)
	public HashMap<Integer, Integer> anchorUrlMap = new HashMap<Integer, Integer>();
	
	@SuppressLint("UseSparseArrays")
	public RoomLiveStatus() {
		
	}
	
	/**
	 * Returns true for the same object, false for null, and otherwise true exactly when vid,
	 * anchorPstid and startTime all match; anchorUrl, anchorUrlMap, liveId and status are not
	 * compared.
	 */
	public boolean isSameStatus(RoomLiveStatus rls) {
		boolean same = true;
		if (this != rls) {
			if (rls == null) {
				same = false;
			} else {
				if ((rls.vid != this.vid) ||
					(rls.anchorPstid != this.anchorPstid) ||
					(rls.startTime != this.startTime)) {
					same = false;
				}
			}
		}
		return same;
	}

	@Override
    public boolean equals(Object anObject) {
		return super.equals(anObject);
    }
	
	@Override
	public String toString() {
		return "VideoRoomLiveStatus [vid=" + vid + ", anchor_pstid=" + anchorPstid
				+ ", start_time=" + startTime + ", anchor_url=" + anchorUrl + "]";
	}

	/**
	 * liveId and status carry no ProtoField tag, unlike the fields above.
	 */
	public int liveId;
	public int status;
}
