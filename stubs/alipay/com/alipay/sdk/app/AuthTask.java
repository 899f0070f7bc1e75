// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): a small working replacement, not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/** Authorises nothing: answers "6001" unless a test set the next answer with {@link #answerNext}. */
public class AuthTask {
    private static String[] sNext;

    /**
     * Ignores activity; the real AuthTask shows its page over it.
     */
    public AuthTask(Activity activity) {
    }

    /** Test hook: resultStatus and result (e.g. "...&alipay_open_id=...") of the next authV2 call only. */
    public static synchronized void answerNext(String resultStatus, String result) {
        sNext = new String[]{resultStatus, result == null ? "" : result};
    }

    private static synchronized String[] takeNext() {
        String[] s = sNext;
        sNext = null;
        return s;
    }

    /** Blocks briefly, like the real call; run it off the main thread. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        String[] next = takeNext();
        return next != null ? PayTask.answer(next[0], next[1], "") : PayTask.answer("6001", "", "未授权");
    }
}
