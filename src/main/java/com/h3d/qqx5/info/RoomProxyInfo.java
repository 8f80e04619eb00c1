/*
 * Serializable description of one room proxy, tagged with ProtoField indexes 1 to 7. It holds a
 * name, provider, group, recommend flag, zone, channel and a list of RoomProxyAddress entries. The
 * getters for the three strings turn null into an empty string, so callers can use them without
 * null checks.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomProxyInfo implements Serializable {
    @ProtoField(index = 1)
    public String                         name;

    @ProtoField(index = 2)
    public String                         provider;

    @ProtoField(index = 3)
    public String                         group;

    @ProtoField(index = 4)
    public boolean                        recommend;

    @ProtoField(index = 5)
    public int                            zoneId;

    @ProtoField(index = 6)
    public ArrayList<RoomProxyAddress>    addresses;

    @ProtoField(index = 7)
    public int channel;

    /**
     * Null becomes an empty string; otherwise the value passes through normalize, which returns it
     * unchanged.
     */
    public String getName() {
        return name == null ? "" : normalize(name);
    }

    public String getGroup() {
        return group == null ? "" : normalize(group);
    }

    public String getProvider() {
        return provider == null ? "" : provider;
    }

    private String normalize(String content) {
        return content;
    }

    @Override
    public String toString() {
        return "RoomProxyInfo [name=" + name + ", provider=" + provider + ", group=" + group + ", recommend="
            + recommend + ", zoneid=" + zoneId + ", addresses=" + addresses + ", channel=" + channel + "]";
    }

}
