/*
 * Stand-in for the billing SDK's goods request (com.tencent.midas.api.request.APMidasGoodsRequest):
 * the goods token and where it comes from.
 */
package com.tencent.midas.api.request;

public class APMidasGoodsRequest extends APMidasBaseRequest {
    public int tokenType;
    public String goodsTokenUrl = "";
}
