// Stand-in for the UnionPay payment plugin's entry point (a billing service, not served). It
// answers unpaid: no plugin is installed here, so startPay opens nothing and returns -1 (plugin
// not installed), and no pay_result ever comes back.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
