// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.net.listener;

import com.fastlib.net.Request;

/** Callbacks of a Request, on the main thread. T is the type the body is parsed into. */
public interface Listener<T, T2, T3> {
    void onRawData(Request r, byte[] data);

    void onTranslateJson(Request r, String json);

    void onResponseListener(Request r, T result, T2 extra, T3 cache);

    void onErrorListener(Request r, Exception e);
}
