/*
 * Stand-in for the sign-in SDK's profile query result (com.tencent.msdk.remote.api.RelationRet):
 * flag 0 with the persons found.
 */
package com.tencent.msdk.remote.api;

import java.util.Vector;

public class RelationRet {
    public int flag = -1;
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();

    @Override
    public String toString() {
        return "RelationRet{flag=" + flag + ", persons=" + persons + "}";
    }
}
