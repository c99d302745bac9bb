/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (billing). Nothing is contacted and
 * nothing is ever paid: payV2 answers resultStatus "4000" (order payment failed) for an empty
 * order string and "6001" (the user cancelled) otherwise - never "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_FAILED = "4000";
    public static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return "15.8.12-local";
    }

    /** Returns the keys resultStatus, result and memo, as the real SDK does. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", STATUS_FAILED);
            result.put("memo", "Order payment failed: no order information");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("memo", "User cancelled the payment");
        }
        result.put("result", "");
        return result;
    }

    /** The older string form of payV2. */
    public synchronized String pay(String orderInfo, boolean showPayLoading) {
        Map<String, String> r = payV2(orderInfo, showPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }
}
