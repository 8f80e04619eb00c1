/*
 * Message 40202, the reply to connection setup: result code, server time, transaction id, zone,
 * proxy and tunnel ids, version-update flags and texts, and an extra flag.
 */
package com.h3d.qqx5.framework.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.data.settings.ChatSettings;

public class VideoInitConnectionResponse extends Message2{
	@ProtoField(index = 1) public int  res;
	@ProtoField(index = 2) public long  serverTime;
	@ProtoField(index = 3) public long  transId;
	@ProtoField(index = 4) public int   videoZoneId;
	@ProtoField(index = 5) public int   proxyId;
	@ProtoField(index = 6) public int   tunnelId;
	@ProtoField(index = 7) public boolean  isMobileVerUp;
	@ProtoField(index = 8) public boolean isForceVerUp;
	@ProtoField(index = 9) public String   currentVersion;
	@ProtoField(index = 10) public String   packetSize;
	@ProtoField(index = 11) public String  currentDownloadUrl;
	@ProtoField(index = 12) public String   title;
	@ProtoField(index = 13) public String  content;
	@ProtoField(index = 14) public int  extraFlag;

	@Override
	public int getMessageId() {
		return 40202;
	}

	@Override
	public boolean isSpliceable() {
		return false;
	}

	/**
	 * Copies the update fields into a ChatSettings under setters with other names. Content becomes
	 * the link URL, the download URL the summary, the version the title, the force flag enabled,
	 * the mobile flag selected, the packet size the subtitle, and the title the icon URL. Readers
	 * must follow this mapping.
	 */
	public ChatSettings toUpdateInfo(){
		ChatSettings dataInfo = new ChatSettings();
		dataInfo.setLinkUrl(content);
		dataInfo.setSummary(currentDownloadUrl);
		dataInfo.setTitle(currentVersion);
		dataInfo.setEnabled(isForceVerUp);
		dataInfo.setSelected(isMobileVerUp);
		dataInfo.setSubtitle(packetSize);
		dataInfo.setIconUrl(title);
		return dataInfo;
	}

	@Override
	public String toString() {
		// extraFlag is not printed.
		return "CEventVideoInitConnectionResponse [res=" + res + ", server_time=" + serverTime + ", trans_id=" + transId + ", video_zone_id=" + videoZoneId + ", proxy_id="
				+ proxyId + ", tunnel_id=" + tunnelId + ", isMobileVerUp=" + isMobileVerUp + ", isForeceVerUp=" + isForceVerUp + ", currentVersion=" + currentVersion
				+ ", packetSize=" + packetSize + ", currentDownloadUrl=" + currentDownloadUrl + ", title=" + title + ", content=" + content + "]";
	}
}
