package com.tencent.midas.api;

/** Test code alone: the billing stand-in's next payment answers paid (resultCode 0, payState 0). */
public class PaidBilling {

    public static void next() {
        APMidasResponse paid = new APMidasResponse();
        paid.resultCode = 0;
        paid.payState = 0;
        synchronized (APMidasPayAPI.class) {
            APMidasPayAPI.nextResponse = paid;
        }
    }
}
