// Stand-in for Glide (com.bumptech.glide): a small working replacement, not the real library.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an image (http(s) URL or file) off the main thread and sets it on an ImageView. */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    /**
     * Glide refuses a fragment that is not attached; this stub accepts it.
     */
    public static RequestManager with(android.support.v4.app.Fragment fragment) {
        return with(fragment.getActivity());
    }

    public static final class RequestManager {
        RequestManager() {
        }

        public Request load(String url) {
            return new Request(url == null || url.isEmpty() ? null : url);
        }

        public Request load(File file) {
            return new Request(file);
        }
    }

    public static final class Request {
        private final Object source;

        Request(Object source) {
            this.source = source;
        }

        public Request dontTransform() {
            return this;
        }

        public Request dontAnimate() {
            return this;
        }

        /** No source or a failed load leaves the view as it is. */
        public void into(final ImageView view) {
            // Glide would clear the view here; this stub keeps the old image.
            if (source == null) return;
            final Handler main = new Handler(Looper.getMainLooper());
            // Unlike Glide, earlier loads into this view are not cancelled, so whichever finishes
            // last wins.
            new Thread(() -> {
                try (InputStream in = open(source)) {
                    byte[] bytes = in.readAllBytes();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) main.post(() -> view.setImageBitmap(bitmap));
                } catch (Exception ignored) {
                    // the view keeps what it shows
                }
            }, "glide-stand-in").start();
        }

        private static InputStream open(Object source) throws Exception {
            if (source instanceof File) return new FileInputStream((File) source);
            String s = (String) source;
            if (!s.startsWith("http://") && !s.startsWith("https://")) return new FileInputStream(s);
            HttpURLConnection c = (HttpURLConnection) new URL(s).openConnection();
            if (c.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + c.getResponseCode());
            return c.getInputStream();
        }
    }
}
