// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.bean.event;

/** Download progress: bytes received so far and the total (-1 when unknown). */
public class EventDownloading {
    private final long mCurrent;
    private final long mTotal;

    public EventDownloading(long current, long total) {
        mCurrent = current;
        mTotal = total;
    }

    public long getCurrent() {
        return mCurrent;
    }

    public long getTotal() {
        return mTotal;
    }
}
