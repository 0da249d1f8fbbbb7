/*
 * Started service that shuts itself down after five minutes with no new start command. Each
 * onStartCommand refreshes lastActiveTime, and the first one also creates a watchdog thread. That
 * thread compares the current time with lastActiveTime every 500 ms and calls stopSelf once the
 * idle time reaches TIMEOUT_MS (5 × 60 × 1000 = 300000 ms). onDestroy interrupts the thread, which
 * ends its loop.
 */
package cn.telleto.android.digitize.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import welderex.hub.AppLogger;

/**
 * SDK服务，内部线程检查闲置时间，超时后自动停止服务
 */
public class DigitizeSdkService extends Service {
    /**
     * 日志的tag
     */
    private static final String TAG = DigitizeSdkService.class.getSimpleName();

    /**
     * 超时时间设置
     */
    private static final long TIMEOUT_MS = 5 * 60 * 1000;

    /**
     * 最后一次接收到的访问时间点
     */
    private volatile long lastActiveTime = 0;

    /**
     * 定时检查的看门狗线程
     */
    private Thread watchdogThread = null;


    /**
     * 开启看门狗，定时检查服务闲置时间，超过5分钟，自动退出服务
     */
    private void startWatchdog() {
        // Only the first call creates the thread; later calls just push the deadline back.
        if (watchdogThread == null) {
            watchdogThread = new Thread() {
                @Override
                public void run() {
                    long idleMs = 0;
                    while (true) {
                        // lastActiveTime is volatile, so this thread sees refreshes written on the
                        // main thread, e.g. a start at 1000 ms makes the service stop near 301000
                        // ms.
                        idleMs = System.currentTimeMillis() - lastActiveTime;
                        AppLogger
                                .debug(TAG, "内部线程已运行时间：" + idleMs + "ms");
                        if (idleMs >= TIMEOUT_MS) {
                            DigitizeSdkService.this.stopSelf();
                            return;
                        }

                        try {
                            sleep(500);
                        } catch (InterruptedException ie) {
                            // The interrupt sent from onDestroy lands here and ends the loop.
                            return;
                        }
                    }
                }

            };
            // Set before start(); with the initial 0 the first check would measure idle time from
            // the epoch and stop the service at once.
            lastActiveTime = System.currentTimeMillis();
            watchdogThread.start();
        } else {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "onDestroy()");
        if (watchdogThread != null) watchdogThread.interrupt();
        watchdogThread = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug(TAG, "onStartCommand()");
        startWatchdog();

        return Service.START_NOT_STICKY;
    }
}
