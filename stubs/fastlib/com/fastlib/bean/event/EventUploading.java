// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.bean.event;

/** Upload progress of a file: bytes per second over the last interval and bytes sent so far. */
public class EventUploading {
    private final String mPath;
    private final long mSpeed;
    private final long mSendByte;

    public EventUploading(String path, long speed, long sendByte) {
        mPath = path;
        mSpeed = speed;
        mSendByte = sendByte;
    }

    public String getPath() {
        return mPath;
    }

    public long getSpeed() {
        return mSpeed;
    }

    public long getSendByte() {
        return mSendByte;
    }
}
