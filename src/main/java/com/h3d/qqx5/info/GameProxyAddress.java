/*
 * Pairs a master and a standby IpAddress, tagged with ProtoField indexes 1 and 2. It offers
 * constructors and deep-copy helpers that copy the ip and port values.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

public class GameProxyAddress {
	
	@ProtoField(index = 1)
	public IpAddress master;	// 主代理

	@ProtoField(index = 2)
	public IpAddress standby;	// 备代理
	
	/**
	 * Creates two separate IpAddress objects that hold the same ip and port, so later edits to one
	 * do not affect the other.
	 */
	public GameProxyAddress(String ip,int port){
		master= new IpAddress();
		standby= new IpAddress();
		master.ip = ip;
		master.port = port;
		
		standby.ip = ip;
		standby.port = port;
		
		
	}

	/**
	 * Here master and standby are the same object, so an edit through either field changes both.
	 */
	public GameProxyAddress(IpAddress address){
		master = address;
		standby = address;
	}
	
	public GameProxyAddress(){	
		master= new IpAddress();
		standby= new IpAddress();
	}	
	
	
	/**
	 * Fills freshly created IpAddress objects field by field, so the copy shares no IpAddress with
	 * this instance.
	 */
	public GameProxyAddress copy(){
		GameProxyAddress gpa = new GameProxyAddress();
		gpa.master.copyFrom(this.master);
		gpa.standby.copyFrom(this.standby);
		return gpa;
	}
	
	/**
	 * Dereferences address and both of its fields, so a null anywhere throws NullPointerException.
	 */
	public void copyFrom(GameProxyAddress address){
		this.master.copyFrom(address.master);
		this.standby.copyFrom(address.standby);
	}
	
	@Override
	public String toString() {
		return "GameProxyAddress [master=" + master + ", standby=" + standby
				+ "]";
	}
	
	
	
	
}
