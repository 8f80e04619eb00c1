/*
 * Stand-in for the billing SDK's common request fields (com.tencent.midas.api.request
 * APMidasBaseRequest): the account, session and zone of a payment and its display options.
 */
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
    public String offerId = "";
    public String openId = "";
    public String openKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String zoneId = "";
    public String pf = "";
    public String pfKey = "";
    public String acctType = "";
    public MPInfo mpInfo = new MPInfo();
    public ExtendInfo extendInfo = new ExtendInfo();

    public static class MPInfo {
        public String payChannel = "";
    }

    public static class ExtendInfo {
        public boolean isShowNum;
        public boolean isShowListOtherNum;
        public String unit = "";
    }
}
