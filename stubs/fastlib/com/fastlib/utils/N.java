// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts through ContextHolder's context; callable from any thread (shown on the main thread). */
public class N {
    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (text == null) return; // a text toast without text is refused by the platform
        Runnable r = () -> Toast.makeText(ContextHolder.getContext(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
