/*
 * Login state of a user: a user id, a token byte array and a logged-in flag. Both constructors
 * mark the user as logged in.
 */
package com.h3d.qqx5.info;

import java.util.List;

public class UserLogin {
	private long userId;
	private byte[] token;
	
	private boolean loggedIn;
	public UserLogin() {
		loggedIn = true;
	}
	/**
	 * Like the no-arg constructor, it sets loggedIn to true and additionally records user_id.
	 */
	public UserLogin(long user_id,List<GameProxyAddress> lst) {
		userId = user_id;
		loggedIn=true;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}	
	
	public byte[] getToken() {
		return token;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array show here.
	 */
	public void setToken(byte[] token) {
		this.token = token;
	}
	public boolean isLoggedIn() {
		return loggedIn;
	}
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	/**
	 * Prints userId and the loggedIn flag but never the token bytes.
	 */
	@Override
	public String toString() {
		return "UserLogin [m_userId=" + userId + ", m_domainName=" + loggedIn
				+ "]";
	}
	
}
