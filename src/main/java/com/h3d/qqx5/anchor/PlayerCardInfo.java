/*
 * Builds a player card from a GetVideoPlayerCardInfoRes response and holds its sections.
 * fromResponse reads the response's cardInfo and fills the card in a fixed sequence: result code,
 * base and identity sections, reward box list, followed anchors, love nests and then rank
 * summaries, converting each followed-anchor and love-nest entry into this package's own types.
 * isSpecialRoom and isFollowed are not touched by fromResponse and keep their false defaults until
 * a setter changes them.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.video.info.FollowAnchorAffinityInfo;
import com.h3d.qqx5.video.info.NestSummaryInfo;
import com.h3d.qqx5.video.info.VideoVipPlayerCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerCardInfo {
	
	private static final String TAG = "VideoPlayerCardInfo";
	private CardBaseInformation cardBaseInfo;
	private IdentityInformation identityInfo;
	private List<FollowAnchorInfo> followAnchorInfos;
	private List<LoveNestInfo> loveNestInfos;
	private List<CReward> richInfos;
	private List<NestSummaryInfo> rankInfos;
	/**
	 * Copied from the response's ret field; fromResponse fills every other section whatever this
	 * value is.
	 */
	private int result;
	private boolean isSpecialRoom = false;
	private boolean isFollowed = false;

	public List<NestSummaryInfo> getRankInfos() {
		return rankInfos;
	}

	public void setRankInfos(List<NestSummaryInfo> rankInfos) {
		this.rankInfos = rankInfos;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

	public boolean isSpecialRoom() {
		return isSpecialRoom;
	}

	public void setSpecialRoom(boolean isSpecialRoom) {
		this.isSpecialRoom = isSpecialRoom;
	}

	public CardBaseInformation getCardBaseInfo() {
		return cardBaseInfo;
	}
	
	public List<LoveNestInfo> getLoveNestInfos() {
		return loveNestInfos;
	}

	public void setLoveNestInfos(List<LoveNestInfo> loveNestInfos) {
		this.loveNestInfos = loveNestInfos;
	}
	
	public void setCardBaseInfo(CardBaseInformation cardBaseInfo) {
		this.cardBaseInfo = cardBaseInfo;
	}

	public IdentityInformation getIdentityInfo() {
		return identityInfo;
	}

	public void setIdentityInfo(IdentityInformation identityInfo) {
		this.identityInfo = identityInfo;
	}

	public List<FollowAnchorInfo> getFollowAnchorInfos() {
		return followAnchorInfos;
	}

	public void setFollowAnchorInfos(List<FollowAnchorInfo> followAnchorInfos) {
		this.followAnchorInfos = followAnchorInfos;
	}

	public List<CReward> getRichInfos() {
		return richInfos;
	}

	public void setRichInfos(List<CReward> richInfos) {
		this.richInfos = richInfos;
	}

	/**
	 * res.cardInfo and its followedAnchors and loveNestInfos lists are dereferenced without
	 * checks, so they must be non-null; only nestInfoById may be null, and then rankInfos stays
	 * null rather than empty.
	 */
	public static PlayerCardInfo fromResponse(GetVideoPlayerCardInfoRes res) {
		PlayerCardInfo playerCardInfo = new PlayerCardInfo();
		VideoVipPlayerCardInfo videoVipPlayerCardInfo = res.cardInfo;
		
		playerCardInfo.setResult(res.ret);
		
		//基本信息
		playerCardInfo.setCardBaseInfo(CardBaseInformation.fromCardInfo(res));
		//身份信息
		playerCardInfo.setIdentityInfo(IdentityInformation.fromIdentityMessage(res));
		//关注信息
		List<FollowAnchorInfo> tmpFollowAnchorInfos = new ArrayList<FollowAnchorInfo>();
		ArrayList<FollowAnchorAffinityInfo> followedAnchors = videoVipPlayerCardInfo.followedAnchors;	
		// Stores the response's boxList reference itself, so later changes to that list are
		// visible through getRichInfos.
		playerCardInfo.setRichInfos(videoVipPlayerCardInfo.boxList);
		// Looked up once and reused for each followed anchor's photo URL; a null result fails only
		// once the loop runs on a non-empty list.
		VideoRoomView roomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
		
		for(int i = 0; i < followedAnchors.size(); i++) {
			FollowAnchorAffinityInfo followAnchorAffinityInfo = followedAnchors.get(i);
			
			FollowAnchorInfo anchorInfo = new FollowAnchorInfo();
			anchorInfo.setAnchorNick(followAnchorAffinityInfo.anchorName);
			anchorInfo.setAnchorPstid(followAnchorAffinityInfo.anchorPstid);
			// The online flag is filled from the entry's hasNest value, while anchorStatus goes to
			// the status code instead.
			anchorInfo.setOnline(followAnchorAffinityInfo.hasNest);
			anchorInfo.setAffinity(followAnchorAffinityInfo.affinity);
			anchorInfo.setGuardLevel(followAnchorAffinityInfo.guardLevel);
			anchorInfo.setStatusCode(followAnchorAffinityInfo.anchorStatus);
			anchorInfo.setRoomCode(followAnchorAffinityInfo.roomId);
			anchorInfo.setPhotoUrlAlias(roomView.getPosingDownloadUrl(false, followAnchorAffinityInfo.anchorPstid));
			anchorInfo.setNestId(followAnchorAffinityInfo.nestId);
			tmpFollowAnchorInfos.add(anchorInfo);	
		}
		playerCardInfo.setFollowAnchorInfos(tmpFollowAnchorInfos);
		
		//爱巢信息
		ArrayList<com.h3d.qqx5.video.info.LoveNestInfo> tmpLoveNestInfos = videoVipPlayerCardInfo.loveNestInfos;
		List<LoveNestInfo> target = new ArrayList<>();
		// Copies five fields of each love-nest entry into a new LoveNestInfo and logs its nest id
		// and name, keeping the response's order.
		for(int i=0; i<tmpLoveNestInfos.size(); i++) {
			LoveNestInfo loveNestInfo = new LoveNestInfo();
			loveNestInfo.setCredits(tmpLoveNestInfos.get(i).credits);
			loveNestInfo.setCreditsLevel(tmpLoveNestInfos.get(i).creditsLevel);
			loveNestInfo.setLive(tmpLoveNestInfos.get(i).isLive);
			loveNestInfo.setNestId(tmpLoveNestInfos.get(i).nestId);
			loveNestInfo.setNestName(tmpLoveNestInfos.get(i).nestName);
			target.add(loveNestInfo);
			Logger2.debug(TAG + ", LoveNestInfo:", loveNestInfo.getNestId()+" " + loveNestInfo.getNestName());
		}
		playerCardInfo.setLoveNestInfos(target);
		
		//排行榜信息
		HashMap<Long, NestSummaryInfo> target1 = videoVipPlayerCardInfo.nestInfoById;
		// Only the map's values are kept, in HashMap iteration order, which is undefined, so
		// callers that need a ranking order must sort the list.
		if (null != target1) {
			
			List<NestSummaryInfo> rankInforMap = new ArrayList<>();
			for (Map.Entry<Long, NestSummaryInfo> entry : target1.entrySet()) {
				rankInforMap.add(entry.getValue());
			}
			
			playerCardInfo.setRankInfos(rankInforMap);
		}
		
	
		return playerCardInfo;
	}

	public int getResult() {
		return result;
	}

	@Override
	public String toString() {
		// Prints the base, identity, followed-anchor and love-nest sections and the result; rich,
		// rank, special-room and followed state are left out.
		return "VideoPlayerCardInfo [cardBaseInforamtion=" + cardBaseInfo
				+ ", identityInformation=" + identityInfo
				+ ", followAnchorInfos=" + followAnchorInfos
				+ ", loveNestInfos=" + loveNestInfos + ", result=" + result
				+ "]";
	}

	public void setResult(int result) {
		this.result = result;
	}

	
	
}
