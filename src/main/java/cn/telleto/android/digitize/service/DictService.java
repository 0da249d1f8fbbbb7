/*
 * Downloads an app package from the URL passed in the start intent, shows the progress in a
 * notification the user cannot clear, and asks for install confirmation once it reaches 100.
 * onStartCommand sets apkPath and calls startDownload, which starts two threads: one runs the
 * Downloader, the other polls its progress and posts messages to the handler. The handler updates
 * the notification, and at 100 it marks the download finished and requests the install; the
 * install result stops the service. The downloading and downloadFinished flags keep a second start
 * from beginning another download, and onDestroy cancels the downloader, removes the notification
 * and drops pending handler messages.
 */
package cn.telleto.android.digitize.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppMarketApi;
import com.welderex.framework.repo.system.AppExternalLaunchResult;

import welderex.hub.AppLogger;
import welderex.hub.ApkPaths;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.DownloadListener;
import welderex.hub.Downloader;
import welderex.hub.NetworkUtils;
import kotlin.Unit;
import welderex.hub.UserSettings;

/**
 * 词典APP的安装包下载服务
 */
public class DictService extends Service implements DownloadListener {
    /**
     * 日志的tag
     */
    private static final String TAG = "DictService";

    /**
     * 任务栏通知提示的ID
     */
    private static final int NOTIFICATION_ID = 17;
    /**
     * apk下载地址的key
     */
    public static final String EXTRA_APK_URL = "extra_apk_url";

    /**
     * 系统Notification管理器
     */
    private NotificationManager notificationManager = null;
    /**
     * 任务栏提示信息
     */
    private Notification notification = null;
    /**
     * 用于下载APP更新包数据的下载器
     */
    private Downloader downloader = null;
    /**
     * 判断更新包下载任务是否正在执行
     */
    private volatile boolean downloading = false;
    /**
     * APP更新包的下载后的缓存路径
     */
    private String apkPath = null;
    /**
     * apk下载是否已经完成
     */
    private boolean downloadFinished = false;

    /**
     * 处理下载进度
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // onDestroy and the 100% branch both clear downloading, so any progress message still
            // queued after either is ignored.
            if (!downloading) {
                return;
            }

            // The polling thread sends only what 0, with the percentage in arg1.
            if (msg.what == 0) {
                try {
                    //更新任务栏显示进度信息
                    notification.contentView.setTextViewText(R.id.progressTextView, getString(R.string.download_progress_text, msg.arg1));
                    notificationManager.notify(NOTIFICATION_ID, notification);

                    //下载完成后请求安装，安装结束后停止服务
                    if (msg.arg1 == 100) {
                        downloading = false;
                        downloadFinished = true;
                        WelderexAppMarketApi.Companion.installApkWithConfirmation(apkPath, this::onInstallResult);
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        }

        // Returns Unit to satisfy the Kotlin callback type; the service stops whatever the install
        // result was.
        private Unit onInstallResult(AppExternalLaunchResult result) {
            stopSelf();
            return Unit.INSTANCE;
        }
    };

    /**
     * 开始下载
     */
    private void startDownload(final String url) {
        AppLogger.debug(TAG, "downLoad_Dict()");

        //下载任务开始
        downloading = true;
        //生成一条通知
        notification = new Notification(R.mipmap.app_icon, getString(R.string.notification_download_start), System.currentTimeMillis());
        notification.icon = R.mipmap.app_icon;
        //FLAG_NO_CLEAR    通知信息不可以被清除
        notification.flags |= Notification.FLAG_NO_CLEAR;
        //设定通知显示的样式[默认提示的格式]
        RemoteViews view = new RemoteViews(getApplication().getPackageName(), R.layout.dict_download_view);
        notification.contentView = view;
        notification.contentView.setTextViewText(R.id.progressTextView, getString(R.string.download_progress_text, 0));
        notificationManager.notify(NOTIFICATION_ID, notification);

        downloader = new Downloader();
        // The threads capture these locals, so they keep working with this downloader and handler
        // even after onDestroy sets the fields to null.
        final Downloader currentDownloader = downloader;
        final Handler currentHandler = handler;
        //启动下载线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除已经存在的更新安装包
                AppUrls.deleteFile(apkPath);
                currentDownloader.download(DictService.this, url,
                        AppUrls.getDownloadDir(), ApkPaths.APK_FILE_NAME);
            }
        }).start();

        //启动进度通知
        new Thread(new Runnable() {

            @Override
            public void run() {
                int progress = 0;
                int oldProgress = 0;
                Message msg = null;
                // The progress is read before each 200 ms sleep; continue in a do-while jumps to
                // the loop condition, so the loop still ends at 100 or when downloading is
                // cleared.
                do {
                    progress = currentDownloader.getProgress();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                        AppLogger.error(TAG, ie);
                    }

                    // Sends only on a jump of more than 2 points or on 100, e.g. last sent 10: a
                    // reading of 12 is skipped, 13 is sent and becomes the new baseline.
                    if ((oldProgress + 2 < progress) || (progress == 100)) {
                        oldProgress = progress;
                        // This reads the field rather than the captured local, so polling stops
                        // once onDestroy has set handler to null.
                        if (handler == null) {
                            break;
                        }
                    } else {
                        continue;
                    }

                    msg = new Message();
                    msg.what = 0;
                    msg.arg1 = progress;
                    currentHandler.sendMessage(msg);
                } while (progress < 100 && downloading);
            }
        }).start();
    }

    /**
     * Nothing happens here; completion is detected by the polling thread reading 100 and the
     * handler reacting to it.
     */
    @Override
    public void onDownloadDone() {
    }

    /**
     * Downloader callback for a cancelled download: removes any partial package and ends the
     * service.
     */
    @Override
    public void cancelDownload() {
        //删除已经存在的更新安装包
        AppUrls.deleteFile(apkPath);
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so the manager exists before startDownload and the
        // handler use it.
        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        AppLogger.debug(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "onDestroy()");

        // Stops the handler from acting and ends the polling loop at its next condition check.
        downloading = false;
        UserSettings settings = UserSettings.getInstance();
        // The package is deleted only while the pending flag is set, and the flag is cleared first
        // so the deletion is requested once.
        if (settings.isDeleteApkPending()) {
            settings.setDeleteApkPending(false);
            //删除已经存在的更新安装包
            AppUrls.deleteFile(apkPath);
        }

        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager = null;

        notification = null;

        // Drops queued progress messages; setting the field to null is also the signal the polling
        // thread checks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives during a download or after one has finished is ignored without
        // stopping the service.
        if (!downloading && !downloadFinished) {
            // A null intent or no network stops the service at once, with no restart requested.
            if (intent == null || !NetworkUtils.isNetworkAvailable()) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            AppLogger.debug(TAG, "onStartCommand()");

            String url = intent.getStringExtra(EXTRA_APK_URL);
            // With an empty URL no download starts, but the call still returns the default start
            // result.
            if (!CommonUtils.isEmpty(url)) {
                apkPath = AppUrls.getDownloadDir() + ApkPaths.APK_FILE_NAME;
                startDownload(url);
            }
            return super.onStartCommand(intent, flags, startId);
        }

        return Service.START_NOT_STICKY;
    }
}
