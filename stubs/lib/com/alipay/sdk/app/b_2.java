// Stand-in for the Alipay pay task under its shrunk name (a billing service, not served):
// b_2(Activity) = PayTask, a(orderInfo) = pay(orderInfo). It answers unpaid: every pay returns
// the result of a payment the user cancelled (resultStatus 6001). Only a test's own call to
// setNextResult(String) changes the answer, for the next pay only; nothing in the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 {

    static final String USER_CANCELLED = "resultStatus={6001};result={};memo={用户取消}";

    private static String nextResult;

    public b_2(Activity activity) {
    }

    /**
     * orderInfo is never read here; Alipay's pay task sends the order to Alipay for payment.
     */
    public String a(String orderInfo) {
        synchronized (b_2.class) {
            String result = nextResult != null ? nextResult : USER_CANCELLED;
            nextResult = null;
            return result;
        }
    }

    /** Test hook: the result string the next pay returns. */
    public static void setNextResult(String result) {
        synchronized (b_2.class) {
            nextResult = result;
        }
    }
}
