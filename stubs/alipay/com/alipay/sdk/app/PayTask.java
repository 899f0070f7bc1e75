// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): a small working replacement, not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays nothing: answers "6001" (not paid) unless a test set the next answer with {@link #answerNext}. On "9000"
 * it tells the merchant's notify_url that the trade is paid, as Alipay does.
 */
public class PayTask {
    private static String sNext;

    /**
     * Ignores the activity; the real PayTask shows its screen over it.
     */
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
        if ("9000".equals(status)) notifyPaid(orderInfo);
        return answer(status != null ? status : "6001", "", status != null ? "" : "未支付");
    }

    private static void notifyPaid(String orderInfo) {
        try {
            String order = URLDecoder.decode(orderInfo, "UTF-8");
            Matcher url = Pattern.compile("notify_url=([^&]+)").matcher(order);
            Matcher trade = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(order);
            if (!url.find() || !trade.find()) return;
            // Tells notify_url from the client; Alipay itself notifies from its servers.
            HttpURLConnection c = (HttpURLConnection) new URL(url.group(1)).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(trade.group(1), "UTF-8")).getBytes("UTF-8"));
            c.getInputStream().close();
        } catch (Exception ignored) {
            // no merchant server to tell
        }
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
