/*
 * Holds a player's name, zone id and zone name as public fields tagged with ProtoField indices 1
 * to 3.
 */
package com.h3d.qqx5.nestinfo;

import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerSimpleInfo {

	@ProtoField(index = 1)
    public String name;
	@ProtoField(index = 2)
    public int zoneId;
	@ProtoField(index = 3)
    public String zoneName;

	@Override
	public String toString() {
        // Labels carry an m_ prefix, for example "m_zone_id=" for zoneId.
        return "PlayerSimpleInfo [m_name=" + name + ", m_zone_id=" + zoneId
                + ", m_zone_name=" + zoneName + "]";
    }
	
}
