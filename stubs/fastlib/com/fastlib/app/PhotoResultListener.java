// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app;

/** Receives the local file path of a taken or picked photo. */
public interface PhotoResultListener {
    void onPhotoResult(String path);
}
