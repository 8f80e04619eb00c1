/*
 * Data holder for a VIP level, a day count and an auto-renew flag, tagged 1 to 3.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class VipInfo
{
    @ProtoField(index = 1)
	public int vipLevel;
    @ProtoField(index = 2)
	public int vipDays;
    @ProtoField(index = 3)
	public boolean m_auto_renew;
}
