// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): a small working replacement, not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Pays nothing: answers "6001" (not paid) unless a test set the next answer with {@link #answerNext}. */
public class PayTask {
    private static String sNext;

    public PayTask(Activity activity) {
    }

    /** Test hook: resultStatus of the next payV2 call only. */
    public static synchronized void answerNext(String resultStatus) {
        sNext = resultStatus;
    }

    private static synchronized String takeNext() {
        String s = sNext;
        sNext = null;
        return s;
    }

    /** Blocks briefly, like the real call; run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeNext();
        return answer(status != null ? status : "6001", "", status != null ? "" : "未支付");
    }

    static Map<String, String> answer(String status, String result, String memo) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", status);
        m.put("result", result);
        m.put("memo", memo);
        return m;
    }
}
