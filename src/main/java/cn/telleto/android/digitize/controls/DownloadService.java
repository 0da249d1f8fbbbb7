/*
 * A Service whose onBind returns null, so clients cannot bind to it; it adds no behaviour beyond
 * the Service defaults.
 */
package cn.telleto.android.digitize.controls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * 下载服务
 */
public class DownloadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
