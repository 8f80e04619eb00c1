/*
 * Stand-in for the sign-in SDK's profile of a QQ user (com.tencent.msdk.remote.api.PersonInfo):
 * the nick name and the gender the app creates its role with.
 */
package com.tencent.msdk.remote.api;

public class PersonInfo {
    public String nickName = "";
    public String gender = "";

    @Override
    public String toString() {
        return "PersonInfo{nickName=" + nickName + ", gender=" + gender + "}";
    }
}
