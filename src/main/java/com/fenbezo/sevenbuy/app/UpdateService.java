/*
 * Runs the app update download as a foreground service whose notification uses a custom layout
 * with the new version in its title and a progress bar. The version is read from the starting
 * Intent and used again when the layout is bound. The other methods give AbsUpdateService its
 * layout, icon and progress handling.
 */
package com.fenbezo.sevenbuy.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fastlib.alpha.AbsUpdateService;
import com.fastlib.annotation.Event;
import com.fastlib.bean.event.EventDownloading;
import com.fenbezo.sevenbuy.R;

/**
 * 更新服务，负责下载新版本并在通知栏显示进度
 */
public class UpdateService extends AbsUpdateService{
    public static final String ARG_STR_NEW_VERSION = "newVersion";

    private String mNewVersion;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored before the base call; if the extra is missing, the title is formatted with null.
        mNewVersion = intent.getStringExtra(ARG_STR_NEW_VERSION);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void downloadingProgress(int currentProgress) {
        // Max is 100, so currentProgress is treated as a percentage; calling startForeground again
        // with id 1 reposts the updated notification.
        mNotification.contentView.setProgressBar(R.id.progress,100,currentProgress,false);
        startForeground(1,mNotification);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update;
    }

    @Override
    protected void bindingView(RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.title,getString(R.string.update_title,mNewVersion));
        // The close button sends a closeAction broadcast; FLAG_UPDATE_CURRENT reuses any matching
        // pending intent with request code 1.
        remoteViews.setOnClickPendingIntent(R.id.close,PendingIntent.getBroadcast(this,1,new Intent("closeAction"),PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    protected int getLogoId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    @Event
    protected void downloadParser(EventDownloading event){
        super.downloadParser(event);
    }
}
