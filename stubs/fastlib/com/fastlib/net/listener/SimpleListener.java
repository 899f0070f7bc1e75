// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.net.listener;

import com.fastlib.net.Request;

/** Listener with one result callback to implement. */
public abstract class SimpleListener<T> implements Listener<T, Object, Object> {
    @Override
    public void onRawData(Request r, byte[] data) {
    }

    @Override
    public void onTranslateJson(Request r, String json) {
    }

    @Override
    public void onResponseListener(Request r, T result, Object extra, Object cache) {
        onResponseListener(r, result);
    }

    public abstract void onResponseListener(Request r, T result);

    @Override
    public void onErrorListener(Request r, Exception error) {
    }
}
