/*
 * Model of one server entry: name, group, recommended flag, zone id and address list. The XML
 * parsers fill it through setters, and the copy constructor or copy() duplicates it.
 */
package com.h3d.qqx5.model.selectServer;

import com.h3d.qqx5.info.IpAddress;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器信息
 */
public class ServerInfo {
	/**
	 * Name and group start empty and zoneId at 0, so missing XML attributes leave these defaults;
	 * serverIpAddresses starts null.
	 */
	private String serverName = "";
	private String groupName = "";
	private boolean recommend;

	private List<IpAddress> serverIpAddresses;
	private int zoneId = 0;

	public ServerInfo() {

	}

	/**
	 * Copies the fields but shares the same address list object with other, so changes to one list
	 * show in both; copy() gives a separate list.
	 */
	public ServerInfo(ServerInfo other) {
		this.serverName = other.serverName;
		this.groupName = other.groupName;
		this.recommend = other.recommend;
		this.serverIpAddresses = other.serverIpAddresses;
		this.zoneId = other.zoneId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public List<IpAddress> getServerIpAddresses() {
		return serverIpAddresses;
	}

	public void setServerIpAddresses(List<IpAddress> serverIpAddresses) {
		this.serverIpAddresses = serverIpAddresses;
	}

	/**
	 * Returns the same drawable for every instance, whatever its fields hold.
	 */
	public int getIconResId() {
		return R.drawable.icon_loading_green;
	}

	/**
	 * Builds a new ArrayList filled with each address's copy() result; a null address list stays
	 * null in the copy.
	 */
	public ServerInfo copy() {
		ServerInfo other = new ServerInfo();
		other.serverName = this.serverName;
		other.groupName = this.groupName;
		other.recommend = this.recommend;
		other.zoneId = this.zoneId;

		if (this.serverIpAddresses != null) {
			other.serverIpAddresses = new ArrayList<IpAddress>();
			copyAddresses(this.serverIpAddresses, other.serverIpAddresses);
		}
		return other;
	}

	private void copyAddresses(List<IpAddress> src, List<IpAddress> dest) {
		if (null != src && null != dest) {
			IpAddress serverIpAddress = null;
			for (IpAddress ipAddr : src) {
				serverIpAddress = ipAddr.copy();
				dest.add(serverIpAddress);
			}
		}
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	
	@Override
	public String toString() {
		return "ServerInfo [serverName=" + serverName + ", groupName="
				+ groupName + ", recommend=" + recommend
				+ ", serverIpAddresses=" + serverIpAddresses + ", zoneID="
				+ zoneId + "]";
	}

}
