// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.net.listener;

import com.fastlib.net.Request;

/** Process-wide hooks around every Request; the defaults pass everything through. */
public class GlobalListener {
    /** On the calling thread of start(), before the request is sent. */
    public void onLaunchRequestBefore(Request request) {
    }

    /** On the main thread, once the answer (or failure) is in. */
    public void onRequestLaunched(Request request) {
    }

    public String onTranslateJson(Request r, String json) {
        return json;
    }

    public Object onResponseListener(Request r, Object result, Object result2) {
        return result;
    }

    public Exception onErrorListener(Request r, Exception error) {
        return error;
    }
}
