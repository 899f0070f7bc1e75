// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared worker pools. */
public class ThreadPoolManager {
    public static final ExecutorService sSlowPool = Executors.newCachedThreadPool();
    public static final ExecutorService sQuickPool = Executors.newCachedThreadPool();
}
