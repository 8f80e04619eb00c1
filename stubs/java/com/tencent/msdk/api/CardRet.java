/*
 * Stand-in for the sign-in SDK's CardRet (com.tencent.msdk.api.CardRet): the app's observer takes it
 * and reads nothing from it, and the stand-in never sends one.
 */
package com.tencent.msdk.api;

public class CardRet {
}
