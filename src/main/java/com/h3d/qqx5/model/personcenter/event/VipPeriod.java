/*
 * Data holder pairing a VIP level with a duration in days.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class VipPeriod
{
    @ProtoField(index = 1)
    public int m_vip_level;
    @ProtoField(index = 2)
    public int m_duration_days;
}
