// Stand-in for the UnionPay payment plugin's entry point (a billing service, not served). It
// answers unpaid: no plugin is installed here, so startPay opens nothing and returns -1 (plugin
// not installed), and no pay_result ever comes back. Only a test's own call to
// setNextResult(String) changes that, for the next payment only: the plugin is there, startPay
// returns 0 and opens it from the calling activity for a result (request code 10). The plugin has
// no screen here: the started intent carries its answer in "pay_result" (success, fail or
// cancel), which the host hands back to the activity as the result's data.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    private static String nextResult;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        String result;
        synchronized (UPPayAssistEx.class) {
            result = nextResult;
            nextResult = null;
        }
        if (result == null) {
            return -1;
        }
        // spId, sysProvider and mode are ignored here, unlike the UnionPay plugin, where mode
        // picks the production or the test server.
        Intent plugin = new Intent("com.unionpay.uppay.PAY").putExtra("tn", orderInfo).putExtra("pay_result", result);
        ((Activity) context).startActivityForResult(plugin, 10);
        return 0;
    }

    /** Test hook: the plugin is there for the next payment and answers this pay_result. */
    public static synchronized void setNextResult(String payResult) {
        nextResult = payResult;
    }
}
