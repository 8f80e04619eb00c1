/*
 * Mutable holder for one logged-in account: account, pst and player ids, the ticket count, the
 * entered position and a nested CharInfo. Every value is read and written through plain getter and
 * setter pairs, with no checks.
 */
package com.h3d.qqx5.info;

/**
 * 用户账号信息
 *
 */
public class AccountInfo {
	private long accountId;		///登陆账号id
	private long pstId;				///用户id	
	private int ticketCount;  		///token序列号
	/**
	 * Starts as a fresh CharInfo, so getCharInfo returns non-null until setCharInfo is given null.
	 */
	private CharInfo charInfo = new CharInfo();
	private String position;				///进入区名
	private long playerId;
	
	/**
	 * Three plain int constants, 1 to 3; nothing in this class reads them.
	 */
	public final static int TYPE_ONE = 1;
	public final static int TYPE_TWO = 2;
	public final static int TYPE_THREE = 3;

	public long getAccountId() {
		return accountId;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public long getPstId() {
		return pstId;
	}
	public void setPstId(long pstId) {
		this.pstId = pstId;
	}
	public int getTicketCount() {
		return ticketCount;
	}
	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}
	public CharInfo getCharInfo() {
		return charInfo;
	}
	/**
	 * Stores the given reference, so changes made later through the caller's CharInfo show up
	 * here.
	 */
	public void setCharInfo(CharInfo charInfo) {
		this.charInfo = charInfo;
	}


	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
	public long getPlayerId() {
		return playerId;
	}
	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}
	/**
	 * Also prints the nested CharInfo through its own toString, which includes its avatar and
	 * lover info.
	 */
	@Override
	public String toString() {
		return "AccountInfo [m_accountID=" + accountId + ", m_pstID=" + pstId+ ", m_playerID="+ playerId
				+ ", m_ticketCount=" + ticketCount + ", m_charInfo=" + charInfo + ", m_position=" + position + "]";
	}
	
}
