// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.utils;

import android.content.Context;

/** Holds the Application context given at start-up. */
public class ContextHolder {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
