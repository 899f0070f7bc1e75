// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.net;

/** Called on a freshly built request before it is handed out. */
public interface GenRequestInterceptor<T> {
    void genCompleteBefore(T request);
}
