/*
 * Response listing followed anchors with routing fields, recommended anchors, a follow limit and
 * monthly intimacy triples; mergeIntimacyInfo copies each triple into the anchor at the same
 * position.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.AnchorServerInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;

public class EventLoadFollowingAnchorInfoRes extends Message2{
	@ProtoField(index = 1)
	public ArrayList<AnchorServerInfo> anchorList;
	
	@ProtoField(index = 2)
	public int proxyId;
	
	@ProtoField(index = 3)
	public int tunnelId;
	
	@ProtoField(index = 4)
	public int serialId4;
	
	@ProtoField(index = 5)
	public long transId;
	
	@ProtoField(index = 6)
	public long from;
	
	@ProtoField(index = 7)
	public ArrayList<AnchorInfo2> commendAnchors;
	
	@ProtoField(index = 8)
	public int followedAnchorLimitCount;
	
	/**
	 * Lines up with anchorList by position when mergeIntimacyInfo runs.
	 */
	@ProtoField(index = 9)
	public ArrayList<VideoIntTriple> intimacyInfoList;
	
	
	
	@Override
	public int getMessageId() {
		return 39822;
	}


	@Override
	public String toString() {
		return "CEventLoadFollowingAnchorInfoRes [mAnchorList=" + anchorList
				+ ", m_proxy_id=" + proxyId + ", m_tunnel_id=" + tunnelId
				+ ", m_serial_id=" + serialId4 + ", m_trans_id=" + transId
				+ ", m_from=" + from + ", m_commend_anchors=" + commendAnchors
				+ ", m_followed_anchor_limit_count="
				+ followedAnchorLimitCount + "]";
	}
	
	/**
	 * 把月亲密度信息并入主播列表
	 */
	public void mergeIntimacyInfo() {
		// If either list is null or the sizes differ (for example 3 anchors and 2 triples), it
		// logs an error and returns without changing any anchor.
		if (anchorList == null || intimacyInfoList == null ||  anchorList.size() != intimacyInfoList.size()) {
			Logger2.e("CEventLoadFollowingAnchorInfoRes", "我的关注里主播信息列表和锁对应的月亲密度信息不匹配");
			return;
		}
		// Element i of each list forms a pair: the triple's first, second and third go to
		// localRank, localCount and localFlags.
		for (int i = 0; i < anchorList.size(); i++) {
			anchorList.get(i).localRank = intimacyInfoList.get(i).first;
			anchorList.get(i).localCount = intimacyInfoList.get(i).second;
			anchorList.get(i).localFlags = intimacyInfoList.get(i).third;
		}
	}

	/**
	 * mergeIntimacyInfo does not touch this list.
	 */
	@ProtoField(index = 10)
	public ArrayList<FollowingAnchorItem> anchors;
}
