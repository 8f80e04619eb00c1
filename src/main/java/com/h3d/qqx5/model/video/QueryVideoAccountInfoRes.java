/*
 * Account query result. It carries a timestamp, a success flag and an error code, lists of room
 * proxies and account identities, and the last-logged-in identity. It also holds a long qq number
 * and whether the account is also an anchor. toString prints every field.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.RoomProxyInfo;
import com.h3d.qqx5.info.UserIdentity;

import java.util.ArrayList;

public class QueryVideoAccountInfoRes extends Message2
{
	@ProtoField(index = 1)
	public int timeStamp;

	@ProtoField(index = 2)
	public boolean succ;

	@ProtoField(index = 3)
	public ArrayList<RoomProxyInfo> roomProxyInfos;

	@ProtoField(index = 4)
	public ArrayList<UserIdentity> accountInfos;

	@ProtoField(index = 5)
	public int errCode;

	@ProtoField(index = 6)
	public UserIdentity lastLoginAcc;

	@ProtoField(index = 7)
	public long qq;

	@ProtoField(index = 8)
	public boolean anchor;

	@Override
	public int getMessageId()
	{
		return (0xea62);
	}

	@Override
	public String toString() {
		return "CEventQueryVideoAccountInfoRes [m_time_stamp=" + timeStamp +
				", m_succ=" + succ + ", m_room_proxy_infos=" + roomProxyInfos +
				", m_account_infos=" + accountInfos + ", m_err_code=" + errCode +
				", m_last_login_acc=" + lastLoginAcc + ", m_qq=" + qq +
				", m_is_also_anchor=" + anchor + "]";
	}
}
