// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app.module;

/** Lifecycle of a host (activity/fragment); requests bound to it stay silent once it is destroyed. */
public class ModuleLife {
    private volatile boolean mDestroyed;

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
