// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.net;

import android.os.Handler;
import android.os.Looper;

import com.fastlib.app.EventObserver;
import com.fastlib.app.module.ModuleLife;
import com.fastlib.app.task.ThreadPoolManager;
import com.fastlib.bean.event.EventUploading;
import com.fastlib.net.listener.GlobalListener;
import com.fastlib.net.listener.Listener;
import com.fastlib.utils.ContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * One HTTP call: GET (params in the query) or POST (form, or multipart when a File is put).
 * The call runs on a pool thread; every callback comes on the main thread. A request may be started again.
 */
public class Request {
    private static final Gson GSON = new Gson();
    private static String sRoot = "";
    private static GlobalListener sGlobal = new GlobalListener();

    private final String mMethod;
    private final String mUrl;
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private Listener<?, ?, ?> mListener;
    private ModuleLife mHost;
    private int mInterval;

    public Request(String method, String url) {
        mMethod = method.toUpperCase(Locale.US);
        mUrl = url;
    }

    /** Relative urls are resolved against this root. */
    public static void setRootAddress(String root) {
        sRoot = root == null ? "" : root;
    }

    public static void setGlobalListener(GlobalListener l) {
        sGlobal = l == null ? new GlobalListener() : l;
    }

    public static GlobalListener getGlobalListener() {
        return sGlobal;
    }

    public Request put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Request put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public Request put(String key, List<String> value) {
        mParams.put(key, value);
        return this;
    }

    public Request put(String key, File value) {
        mParams.put(key, value);
        return this;
    }

    public Request setListener(Listener<?, ?, ?> listener) {
        mListener = listener;
        return this;
    }

    /** No callback is delivered once this lifecycle is destroyed. */
    public Request setHostLifecycle(ModuleLife life) {
        mHost = life;
        return this;
    }

    /** While a file is uploaded, an EventUploading is sent through EventObserver every intervalMs. */
    public Request setIntervalSendFileTransferEvent(int intervalMs) {
        mInterval = intervalMs;
        return this;
    }

    /** The absolute address (root + relative url). */
    public String getUrl() {
        if (mUrl.startsWith("http")) return mUrl;
        String url = mUrl.startsWith("/") ? mUrl.substring(1) : mUrl;
        return sRoot.isEmpty() || sRoot.endsWith("/") ? sRoot + url : sRoot + "/" + url;
    }

    @Override
    public String toString() {
        return mMethod + " " + getUrl() + " " + mParams;
    }

    public void start() {
        final GlobalListener global = sGlobal;
        global.onLaunchRequestBefore(this);
        final Map<String, Object> params = new LinkedHashMap<>(mParams);
        final Listener<?, ?, ?> listener = mListener;
        final ModuleLife host = mHost;
        final int interval = mInterval;
        final String url = getUrl();
        ThreadPoolManager.sSlowPool.execute(() -> {
            byte[] body = null;
            Exception error = null;
            try {
                body = send(url, params, interval);
            } catch (Exception e) {
                error = e;
            }
            final byte[] b = body;
            final Exception err = error;
            new Handler(Looper.getMainLooper()).post(() -> deliver(global, listener, host, b, err));
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(GlobalListener g, Listener l, ModuleLife host, byte[] body, Exception error) {
        if (host != null && host.isDestroyed()) return;
        g.onRequestLaunched(this);
        Object result = null;
        if (error == null) {
            if (l != null) l.onRawData(this, body);
            String json = g.onTranslateJson(this, new String(body, StandardCharsets.UTF_8));
            if (l != null) l.onTranslateJson(this, json);
            try {
                result = parse(l, json);
            } catch (RuntimeException e) {
                error = e;
            }
        }
        if (error != null) {
            Exception e = g.onErrorListener(this, error);
            if (l != null) l.onErrorListener(this, e);
            return;
        }
        result = g.onResponseListener(this, result, null);
        if (l != null) l.onResponseListener(this, result, null, null);
    }

    private static Object parse(Listener<?, ?, ?> l, String json) {
        Type t = l == null ? null : resultType(l.getClass(), Collections.emptyMap());
        if (t == null || t == String.class || t == Object.class) return json;
        return GSON.fromJson(json, t);
    }

    /** The T of Listener&lt;T,…&gt; as seen from type, with type variables bound by env. */
    private static Type resultType(Type type, Map<TypeVariable<?>, Type> env) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> own = new HashMap<>();
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            for (int i = 0; i < vars.length; i++) own.put(vars[i], subst(args[i], env));
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else return null;
        if (raw == Listener.class) return own.isEmpty() ? Object.class : own.get(raw.getTypeParameters()[0]);
        for (Type s : raw.getGenericInterfaces()) {
            Type r = resultType(s, own);
            if (r != null) return r;
        }
        Type sup = raw.getGenericSuperclass();
        return sup == null ? null : resultType(sup, own);
    }

    private static Type subst(Type t, Map<TypeVariable<?>, Type> env) {
        if (t instanceof TypeVariable) {
            Type v = env.get(t);
            return v != null ? v : Object.class;
        }
        if (t instanceof WildcardType) return subst(((WildcardType) t).getUpperBounds()[0], env);
        if (t instanceof GenericArrayType)
            return TypeToken.getArray(subst(((GenericArrayType) t).getGenericComponentType(), env)).getType();
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) args[i] = subst(args[i], env);
            return TypeToken.getParameterized(p.getRawType(), args).getType();
        }
        return t;
    }

    private byte[] send(String url, Map<String, Object> params, int interval) throws IOException {
        boolean get = "GET".equals(mMethod);
        boolean multipart = false;
        for (Object v : params.values()) if (v instanceof File && !get) multipart = true;
        String form = multipart ? "" : encodeForm(params);
        if (get && !form.isEmpty()) url += (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod(mMethod);
            if (!get) {
                c.setDoOutput(true);
                if (multipart) writeMultipart(c, params, interval);
                else {
                    byte[] b = utf8(form);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    c.setFixedLengthStreamingMode(b.length);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(b);
                    }
                }
            }
            int code = c.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " " + url);
            try (InputStream in = c.getInputStream()) {
                return readAll(in);
            }
        } finally {
            c.disconnect();
        }
    }

    private static String encodeForm(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object v = e.getValue();
            List<?> values = v instanceof List ? (List<?>) v : Collections.singletonList(v);
            for (Object item : values) {
                if (item == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(item.toString(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection c, Map<String, Object> params, int interval) throws IOException {
        String boundary = "----fastlib" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        List<Object> parts = new ArrayList<>(); // byte[] or File
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object v = e.getValue();
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
            if (v instanceof File) {
                File f = (File) v;
                parts.add(utf8(head + "; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
                parts.add(f);
                parts.add(utf8("\r\n"));
            } else {
                List<?> values = v instanceof List ? (List<?>) v : Collections.singletonList(v);
                for (Object item : values) if (item != null) parts.add(utf8(head + "\r\n\r\n" + item + "\r\n"));
            }
        }
        parts.add(utf8("--" + boundary + "--\r\n"));
        long length = 0;
        for (Object p : parts) length += p instanceof File ? ((File) p).length() : ((byte[]) p).length;
        c.setFixedLengthStreamingMode(length);
        try (OutputStream out = c.getOutputStream()) {
            for (Object p : parts) {
                if (p instanceof File) sendFile(out, (File) p, interval);
                else out.write((byte[]) p);
            }
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void sendFile(OutputStream out, File f, int interval) throws IOException {
        byte[] buf = new byte[8192];
        long sent = 0, lastSent = 0, last = System.currentTimeMillis();
        try (InputStream in = new FileInputStream(f)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                sent += n;
                long now = System.currentTimeMillis();
                if (interval > 0 && now - last >= interval) {
                    uploading(f, (sent - lastSent) * 1000 / (now - last), sent);
                    last = now;
                    lastSent = sent;
                }
            }
        }
        if (interval > 0) uploading(f, (sent - lastSent) * 1000 / Math.max(1, System.currentTimeMillis() - last), sent);
    }

    private static void uploading(File f, long speed, long sent) {
        EventObserver.getInstance().sendEvent(ContextHolder.getContext(), new EventUploading(f.getAbsolutePath(), speed, sent));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
