/*
 * Tracks a gift pool's current and maximum height and a short list of boxes, each with a required
 * height and a status. loadTreasureBoxData fills that list from a server box vector, using the two
 * flags to pick which window of the vector to read. The heights are set and read through plain
 * setters and getters.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.VideoRoomTreasureBoxStatus;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class GiftPoolInfo {
	/**
	 * A newly built list always holds this many boxes, and input shorter than this is ignored.
	 */
	public static final int FIXED_BOX_COUNT = 4;
	/**
	 * First input index read when extended boxes are loaded.
	 */
	public static final int EXTENDED_BOX_OFFSET = 8;
	private int currHeight;
	private int maxHeight;
	
	private List<GiftBoxInfo> giftBoxInfos;
	
	public int getCurrHeight() {
		return currHeight;
	}

	public void setCurrHeight(int currHeight) {
		this.currHeight = currHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public List<GiftBoxInfo> getGiftBoxInfos() {
		return giftBoxInfos;
	}

	public void setGiftBoxInfos(List<GiftBoxInfo> giftBoxInfos) {
		this.giftBoxInfos = giftBoxInfos;
	}

	public void loadTreasureBoxData(ArrayList<VideoRoomTreasureBoxData> treasureBoxes, boolean bAddNow, boolean bAddExtend) {
		Logger2.debug("", "onLoadTreasureBoxData   m_vecTreasureBox:   begin:   " + treasureBoxes.toString());
		int boxCount = treasureBoxes.size();
		// Input with fewer than FIXED_BOX_COUNT entries leaves the list untouched.
		if(boxCount >= FIXED_BOX_COUNT) {
			// A held list is kept only when its size equals the input count; a rebuilt list always
			// holds four boxes, so input of any other length rebuilds it on every call and drops
			// earlier statuses.
			if( (giftBoxInfos !=null) && (giftBoxInfos.size() != boxCount) ) {
				giftBoxInfos = null;
			}
			
			if(giftBoxInfos == null) {
				giftBoxInfos = new ArrayList<GiftBoxInfo>( boxCount );
				for(int i=0; i<FIXED_BOX_COUNT; i++) {
					GiftBoxInfo boxInfo = new GiftBoxInfo();
					giftBoxInfos.add(boxInfo);
				}
			}
			
			// Window choice: bAddNow takes input 4 onward, otherwise bAddExtend takes input 8
			// onward, otherwise input 0 to 3, and each window fills the boxes from index 0.
			// Example: 12 entries with bAddExtend map inputs 8 to 11 onto boxes 0 to 3.
			if(!bAddNow) {
				if(bAddExtend) {
					// Stops at the end of the input or of the list, whichever comes first; with
					// fewer than 9 entries nothing is written.
					for (int i=EXTENDED_BOX_OFFSET; i<boxCount && (i-EXTENDED_BOX_OFFSET)<giftBoxInfos.size(); i++) {
						giftBoxInfos.get(i-EXTENDED_BOX_OFFSET).setRequireHeight(treasureBoxes.get(i).requiredCount);
						giftBoxInfos.get(i-EXTENDED_BOX_OFFSET).setStatus(treasureBoxes.get(i).status);
					}
				} else {
					for (int i=0; i<FIXED_BOX_COUNT; ++i) {
						giftBoxInfos.get(i).setRequireHeight(treasureBoxes.get(i).requiredCount);
						giftBoxInfos.get(i).setStatus(treasureBoxes.get(i).status);
					}
				}
			} else {
				for (int i=FIXED_BOX_COUNT; i<boxCount && (i-FIXED_BOX_COUNT)<giftBoxInfos.size(); i++) {
					giftBoxInfos.get(i-FIXED_BOX_COUNT).setRequireHeight(treasureBoxes.get(i).requiredCount);
					giftBoxInfos.get(i-FIXED_BOX_COUNT).setStatus(treasureBoxes.get(i).status);
				}
			}
			
			Logger2.debug("", "onLoadTreasureBoxData   m_vecTreasureBox:   end:   " + treasureBoxes.toString());
		}
	}

	@Override
	public String toString() {
		return "GiftPoolInfo [currHeight=" + currHeight + ", maxHeight="
				+ maxHeight + ", giftBoxInfos=" + giftBoxInfos + "]";
	}

	/**
	 * Inner non-static class, so each box belongs to an enclosing GiftPoolInfo;
	 * loadTreasureBoxData writes its required height and status.
	 */
	public class GiftBoxInfo {
		private int requireHeight;
		private VideoRoomTreasureBoxStatus status; 
		
		public int getRequireHeight() {
			return requireHeight;
		}
		
		public void setRequireHeight(int requireHeight) {
			this.requireHeight = requireHeight;
		}
		
		public VideoRoomTreasureBoxStatus getStatus() {
			return status;
		}
		
		public void setStatus(VideoRoomTreasureBoxStatus status) {
			this.status = status;
		}

		@Override
		public String toString() {
			return "GiftBoxInfo [requireHeight=" + requireHeight + ", status="
					+ status + "]";
		}
	}
}
