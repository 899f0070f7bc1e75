// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app.module;

/** A screen module (FastActivity, FastFragment). */
public interface ModuleInterface {
    /** Runs onGranted when every permission is granted (at once if already), else onDenied. */
    void requestPermission(String[] permissions, Runnable onGranted, Runnable onDenied);
}
