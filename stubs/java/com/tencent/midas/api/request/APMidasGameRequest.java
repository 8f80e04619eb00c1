/*
 * Stand-in for the billing SDK's game-currency request (com.tencent.midas.api.request
 * APMidasGameRequest): the amount to buy, whether the buyer may change it, and the icon shown.
 */
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
    public String saveValue = "";
    public boolean isCanChange;
    public int resId;
}
