/*
 * Stand-in for the sign-in SDK's login result (com.tencent.msdk.api.LoginRet): flag 0 is a
 * logged-in account, any other flag a failed or missing login.
 */
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
    public int flag = -1;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String desc = "";
    public Vector<TokenRet> token = new Vector<TokenRet>();

    /**
     * The fields without the token values.
     */
    public String toLogStr() {
        return "flag=" + flag + " platform=" + platform + " open_id=" + open_id + " pf=" + pf
                + " desc=" + desc + " tokens=" + token.size();
    }
}
