// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fastlib.annotation.Event;
import com.fastlib.app.module.Injector;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.*;

/** Process-wide event bus: events go, on the main thread, to the @Event methods of registered objects. */
public class EventObserver {
    private static final EventObserver INSTANCE = new EventObserver();
    private final List<Subscriber> mSubscribers = new ArrayList<>();

    public static EventObserver getInstance() {
        return INSTANCE;
    }

    /** Subscribes target's @Event methods (also private and inherited ones). */
    public synchronized void register(Object target) {
        for (Subscriber s : mSubscribers) if (s.target.get() == target) return;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = target.getClass(); Injector.own(c); c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) {
                if (m.getAnnotation(Event.class) == null || m.getParameterTypes().length != 1) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue; // overridden
                m.setAccessible(true);
                mSubscribers.add(new Subscriber(target, m));
            }
    }

    public synchronized void unregister(Object target) {
        for (Iterator<Subscriber> it = mSubscribers.iterator(); it.hasNext(); ) {
            Object t = it.next().target.get();
            if (t == null || t == target) it.remove();
        }
    }

    /** Delivers event to every live method whose parameter type accepts it; from any thread. */
    public void sendEvent(Context context, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) deliver(event);
        else new Handler(Looper.getMainLooper()).post(() -> deliver(event));
    }

    private void deliver(Object event) {
        List<Subscriber> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<>(mSubscribers);
        }
        for (Subscriber s : subscribers) {
            Object t = s.target.get();
            if (t != null && s.method.getParameterTypes()[0].isInstance(event)) Injector.invoke(s.method, t, event);
        }
    }

    private static class Subscriber {
        final WeakReference<Object> target;
        final Method method;

        Subscriber(Object target, Method method) {
            this.target = new WeakReference<>(target);
            this.method = method;
        }
    }
}
