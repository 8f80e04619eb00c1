/*
 * Mutable ip and port pair, tagged with ProtoField indexes 1 and 2, with value-copy helpers.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

public class IpAddress {
	@ProtoField(index = 1)
    public String ip;
	@ProtoField(index = 2)
    public int port;

	/**
	 * Starts with an empty ip rather than null, so a freshly built address is safe to print or
	 * copy.
	 */
	public IpAddress(){
		ip = "";
		port = 0;
	}
	public IpAddress(String ip,int port){
		this.ip = ip;
		this.port = port;
	}

	@Override
	public String toString() {
		return "IPAddress [ip=" + ip + ", port=" + port + "]";
	}
	
	
	
	/**
	 * Copies the string reference and the int port into a new object.
	 */
	public IpAddress copy(){
		
		IpAddress pa = new IpAddress();
		pa.ip = this.ip;
		pa.port = this.port;
		return pa;
	}
	
	/**
	 * Overwrites both fields from pa and throws NullPointerException if pa is null.
	 */
	public void copyFrom(IpAddress pa){
		this.ip 		= pa.ip;
		this.port 	= pa.port;
		
	}
}
