/*
 * Mutable record of one gift event for display: sender, receiver, gift identity, combo progress,
 * visibility flags and an optional dice result. fromGiftInfo builds a record from a SendGiftResult
 * and decodes dice values from the result's extra info for one gift id. The rest of the class is
 * getters and setters for the display state, and getDice never returns null.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.MessageCodec;
import com.h3d.qqx5.model.video.event.SendGiftResult;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;

public class GiftData {
	private long sendTime;
	private long senderId;
	private String senderName;
	private String receiverName;
	private String giftName;
	private String giftImageUrl;
	private String giftDesc;
	private int comboCount;
	private int repeatTimes;
	private int giftKind;
	private int giftId;
	/**
	 * These three flags start false explicitly; fromGiftInfo sets comboEnded and giftAgain from
	 * the result but never sets localShowAnim.
	 */
	private boolean localShowAnim = false;
	private boolean comboEnded = false;
	private boolean giftAgain = false;
	private int giftCount;
	private int boxHeight;
	/**
	 * fromGiftInfo copies visible from the result, while highlighted stays false unless a setter
	 * changes it.
	 */
	private boolean visible = false;
	private boolean highlighted = false;
	private int sortIndex;
	private boolean hasPlayed;
	private int giftPrice;
	private long comboTime;
	private int diceCount;
	private int totalCount;
	private int comboStart;
	private int comboTimes;
	/**
	 * May be null until getDice or setDice is called; getDice fills it lazily.
	 */
	private DiceInfo dice;
	private boolean portraitFlag;
	private boolean commonActivityGift;

	public void setPortraitFlag(boolean portraitFlag) {
		this.portraitFlag = portraitFlag;
	}

	/**
	 * Getter for portraitFlag, which fromGiftInfo never sets, so it stays false unless
	 * setPortraitFlag is called.
	 */
	public boolean isHasPortrait() {
		return portraitFlag;
	}

	public boolean isCommonActivityGift() {
		return commonActivityGift;
	}

	public void setCommonActivityGift(boolean commonActivityGift) {
		this.commonActivityGift = commonActivityGift;
	}

	public int getComboTimes() {
		return this.comboTimes;
	}

	public int getComboStart() {
		return this.comboStart;
	}

	public void setComboTimes(int comboTimes) {
		this.comboTimes = comboTimes;
	}

	public void setComboStart(int comboStart) {
		this.comboStart = comboStart;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isHighlighted() {
		return this.highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean getGiftAgain() {
		return this.giftAgain;
	}

	public void setGiftAgain(boolean giftAgain) {
		this.giftAgain = giftAgain;
	}

	public boolean getLocalShowAnim() {
		return this.localShowAnim;
	}

	public void setLocalShowAnim(boolean localShowAnim) {
		this.localShowAnim = localShowAnim;
	}

	public long getSenderId() {
		return this.senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return this.senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getReceiverName() {
		return this.receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getGiftName() {
		return this.giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftImageUrl() {
		return this.giftImageUrl;
	}

	public void setGiftImageUrl(String giftImageUrl) {
		this.giftImageUrl = giftImageUrl;
	}

	public String getGiftDesc() {
		return this.giftDesc;
	}

	public void setGiftDesc(String giftDesc) {
		this.giftDesc = giftDesc;
	}

	public long getSendTime() {
		return this.sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public int getComboCount() {
		return this.comboCount;
	}

	public void setComboCount(int comboCount) {
		this.comboCount = comboCount;
	}

	public int getGiftId() {
		return this.giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getGiftPrice() {
		return this.giftPrice;
	}

	public void setGiftPrice(int giftPrice) {
		this.giftPrice = giftPrice;
	}

	public boolean isComboEnded() {
		return this.comboEnded;
	}

	public void setComboEnded(boolean comboEnded) {
		this.comboEnded = comboEnded;
	}

	public int getGiftCount() {
		return this.giftCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}
	
	public int getDiceCount() {
		return this.diceCount;
	}
	
	public void setDiceCount(int diceCount){
		this.diceCount = diceCount;
	}
	
	public int getTotalCount() {
		return this.totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getRepeatTimes() {
		return this.repeatTimes;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}

	public int getGiftKind() {
		return this.giftKind;
	}

	public void setGiftKind(int giftKind) {
		this.giftKind = giftKind;
	}

	public int getBoxHeight() {
		return this.boxHeight;
	}

	public void setBoxHeight(int boxHeight) {
		this.boxHeight = boxHeight;
	}

	public int getSortIndex() {
		return this.sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public boolean getHasPlayed() {
		return this.hasPlayed;
	}

	public void setHasPlayed(boolean hasPlayed) {
		this.hasPlayed = hasPlayed;
	}

	public long getComboTime() {
		return this.comboTime;
	}

	public void setComboTime(long comboTime) {
		this.comboTime = comboTime;
	}
	
	/**
	 * Creates and keeps an empty DiceInfo when none is held, so callers can read dice values
	 * without a null check; setDice(null) followed by getDice yields a fresh empty one.
	 */
	public DiceInfo getDice(){
		if(dice == null){
			this.dice = new DiceInfo();
		}
		return dice;
	}
	
	public void setDice(DiceInfo dice){
		this.dice = dice;
	}
	
	/**
	 * Builds a new record by copying the send-gift result through the setters. giftDesc,
	 * localShowAnim, highlighted, sortIndex, comboTime, comboTimes, totalCount, portraitFlag and
	 * commonActivityGift are not set here and keep their defaults.
	 */
	public static GiftData fromGiftInfo(SendGiftResult data) {
		GiftData gift = new GiftData();
		gift.setGiftId(data.giftId);
		gift.setRepeatTimes(data.giftId);
		gift.setComboCount(data.giftCount);
		gift.setSenderName(data.senderName);
		gift.setReceiverName(data.anchorName);
		gift.setGiftImageUrl(data.zoneName);
		gift.setGiftName(data.giftName);
		gift.setGiftPrice(data.vipLevel);
		gift.setSendTime(data.senderId);
		gift.setSenderId(data.senderId);
		gift.setBoxHeight(data.continuousSendGiftTimes);
		gift.setGiftCount(data.guardLevel);
		gift.setDiceCount(data.wealthLevel);
		gift.setGiftKind(data.source);
		gift.setComboEnded(data.comboEnded);
		gift.setGiftAgain(data.giftAgain);
		gift.setComboStart(data.comboStart);
		gift.setVisible(data.visible);
		gift.setHasPlayed(data.played);
		// A fresh DiceInfo is attached to every gift built here, so for other gift ids it keeps
		// DiceInfo's defaults and getDice never has to allocate one.
		DiceInfo dice = new DiceInfo();
		// gift 46 carries its dice values in the extra info
		if(data.giftId==46){
			// A decode failure is printed and swallowed; the gift is still returned, with whatever
			// the dice object holds after the failed call.
			try {
				MessageCodec.deserialize(dice, data.giftExtInfo);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		gift.setDice(dice);
		// Logs dice values for every gift, not only the dice gift, so ordinary gifts log
		// DiceInfo's defaults.
		Logger2.debug("CVideoRoomClient::HandleVideoSendGiftResult, dice gift, level=", 
				dice.getLevel() + ", dice_val_1=" + dice.getDiceValue1()
				+ ", dice_val_2=" + dice.getDiceValue2() + ", dice_val_3=" + dice.getDiceValue3());
		return gift;
	}

	/**
	 * Prints only five fields; the label is_local_show_gift_anim stands for localShowAnim.
	 */
	public String toString() {
		return "GiftData [is_local_show_gift_anim=" + this.localShowAnim
				+ ", senderName=" + this.senderName + ", giftName="
				+ this.giftName + ", giftID=" + this.giftId
				+ ", is_gift_again=" + this.giftAgain + "]";
	}
}
