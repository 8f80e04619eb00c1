/*
 * Stand-in for one token of a login (com.tencent.msdk.api.TokenRet): type 1 is the access token,
 * type 2 the pay token; expiration in seconds since the epoch.
 */
package com.tencent.msdk.api;

public class TokenRet {
    public int type;
    public String value = "";
    public long expiration;

    public TokenRet() {
    }

    public TokenRet(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }
}
