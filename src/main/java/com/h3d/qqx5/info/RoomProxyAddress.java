/*
 * Serializable ip and port pair, tagged with ProtoField indexes 1 and 2, with a toString that
 * prints both values.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

import java.io.Serializable;

public class RoomProxyAddress implements Serializable {
    @ProtoField(index = 1)
    public String ip;
    @ProtoField(index = 2)
    public int    port;

    @Override
    public String toString() {
        return "RoomProxyAddress [ip=" + ip + ", port=" + port + "]";
    }
}
