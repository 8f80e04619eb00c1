/*
 * Stand-in for the sign-in SDK's QQ share target (com.tencent.msdk.api.eQQScene): the QQ space
 * or a QQ chat.
 */
package com.tencent.msdk.api;

public enum eQQScene {
    QQScene_QZone,
    QQScene_Session
}
