// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app.module;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.*;
import android.view.View;

import com.fastlib.annotation.Bind;
import com.fastlib.annotation.ContentView;
import com.fastlib.annotation.LocalData;

import java.lang.reflect.*;
import java.util.ArrayList;
import java.util.List;

/** Reads the run-time annotations (@ContentView, @LocalData, @Bind) and holds small shared helpers. */
public final class Injector {
    private Injector() {
    }

    /** Layout of @ContentView on cls or a superclass, 0 when there is none. */
    public static int layoutOf(Class<?> cls) {
        ContentView cv = cls.getAnnotation(ContentView.class);
        return cv == null ? 0 : cv.value();
    }

    /** The app's and fastlib's classes in target's hierarchy are scanned, not the platform's. */
    public static boolean own(Class<?> c) {
        if (c == null) return false;
        String n = c.getName();
        return !(n.startsWith("android.") || n.startsWith("java.") || n.startsWith("kotlin."));
    }

    /** Copies the values of present keys into the @LocalData fields; missing keys leave fields as they are. */
    @SuppressWarnings("deprecation")
    public static void localData(Object target, Bundle extras) {
        if (extras == null) return;
        for (Class<?> c = target.getClass(); own(c); c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                LocalData ld = f.getAnnotation(LocalData.class);
                if (ld != null && extras.containsKey(ld.value())) set(f, target, extras.get(ld.value()));
            }
    }

    /** Puts views into @Bind fields and makes @Bind methods click handlers of their ids. */
    public static void bind(final Object target, View root) {
        for (Class<?> c = target.getClass(); own(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Bind b = f.getAnnotation(Bind.class);
                if (b != null) set(f, target, root.findViewById(b.value()[0]));
            }
            for (final Method m : c.getDeclaredMethods()) {
                Bind b = m.getAnnotation(Bind.class);
                if (b == null) continue;
                m.setAccessible(true);
                for (int id : b.value()) {
                    View v = root.findViewById(id);
                    if (v != null) v.setOnClickListener(view ->
                            invoke(m, target, m.getParameterTypes().length == 0 ? new Object[0] : new Object[]{view}));
                }
            }
        }
    }

    /** Calls m, rethrowing whatever it throws. */
    public static void invoke(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.setAccessible(true);
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The permissions not granted yet. */
    public static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23)
            for (String p : permissions)
                if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        return missing.toArray(new String[0]);
    }

    /** Runs granted when every result is a grant, else denied. */
    public static void permissionResult(int[] results, Runnable granted, Runnable denied) {
        boolean all = results.length > 0;
        for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
        Runnable r = all ? granted : denied;
        if (r != null) r.run();
    }

    /** Lets file:// Uris be handed to other apps (camera output, APK install). */
    public static void allowFileUris() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
