/*
 * Stand-in for the sign-in SDK's share result (com.tencent.msdk.api.ShareRet): flag 0 is a
 * finished share.
 */
package com.tencent.msdk.api;

public class ShareRet {
    public int flag = -1;
    public String desc = "";

    @Override
    public String toString() {
        return "ShareRet{flag=" + flag + ", desc=" + desc + "}";
    }
}
