// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.alpha;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.widget.RemoteViews;

import com.fastlib.annotation.Event;
import com.fastlib.app.EventObserver;
import com.fastlib.app.module.Injector;
import com.fastlib.app.task.ThreadPoolManager;
import com.fastlib.bean.event.EventDownloading;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the ARG_STR_URL extra on a worker thread with a foreground notification (layout
 * getLayoutId(), bound by bindingView), sends EventDownloading progress through EventObserver, then opens the
 * file with an install intent and stops. The broadcast "closeAction" stops it.
 */
public abstract class AbsUpdateService extends Service {
    public static final String ARG_STR_URL = "url";
    private static final String ACTION_CLOSE = "closeAction";
    private static final String CHANNEL = "update";
    protected Notification mNotification;
    private volatile boolean mStopped;
    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mNotification != null) return START_NOT_STICKY; // already downloading
        final String url = intent.getStringExtra(ARG_STR_URL);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Update", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else builder = new Notification.Builder(this);
        RemoteViews views = new RemoteViews(getPackageName(), getLayoutId());
        bindingView(views);
        builder.setSmallIcon(getLogoId()).setOngoing(true);
        if (Build.VERSION.SDK_INT >= 24) builder.setCustomContentView(views);
        else builder.setContent(views);
        mNotification = builder.build();
        startForeground(1, mNotification);
        EventObserver.getInstance().register(this);
        registerReceiver(mCloseReceiver, new IntentFilter(ACTION_CLOSE));
        ThreadPoolManager.sSlowPool.execute(() -> download(url));
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : getCacheDir(), "update.apk");
        boolean done = false;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode());
                long total = c.getContentLength(), current = 0, last = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; !mStopped && (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - last >= 200) {
                            last = now;
                            EventObserver.getInstance().sendEvent(this, new EventDownloading(current, total));
                        }
                    }
                }
                done = !mStopped;
                if (done) EventObserver.getInstance().sendEvent(this, new EventDownloading(current, current));
            } finally {
                c.disconnect();
            }
        } catch (IOException ignored) {
        }
        final boolean install = done;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (install && !mStopped) {
                Injector.allowFileUris();
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            stopSelf();
        });
    }

    /** Turns a download event into a percentage for downloadingProgress. */
    @Event
    protected void downloadParser(EventDownloading event) {
        if (event.getTotal() > 0) downloadingProgress((int) (event.getCurrent() * 100 / event.getTotal()));
    }

    protected abstract void downloadingProgress(int currentProgress);

    protected abstract int getLayoutId();

    protected abstract void bindingView(RemoteViews remoteViews);

    protected abstract int getLogoId();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mStopped = true;
        if (mNotification != null) {
            unregisterReceiver(mCloseReceiver);
            EventObserver.getInstance().unregister(this);
            stopForeground(true);
        }
        super.onDestroy();
    }
}
