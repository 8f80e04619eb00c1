/*
 * Stand-in for the billing SDK's payment answer (com.tencent.midas.api.APMidasResponse):
 * resultCode 0 means the payment dialog finished and payState tells how; 2 is cancelled.
 */
package com.tencent.midas.api;

public class APMidasResponse {
    public int resultCode;
    public int payState;
}
