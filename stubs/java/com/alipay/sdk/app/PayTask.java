/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app), written from the app's calls. A billing
 * stand-in: no payment can be made here, so payV2 never pays. It answers at once the way Alipay
 * answers a payment the user left unfinished: resultStatus "6001" with a memo, and an empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
