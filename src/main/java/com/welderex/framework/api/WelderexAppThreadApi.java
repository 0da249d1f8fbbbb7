package com.welderex.framework.api;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import welderex.hub.BackgroundTaskManager;

/**
 * Runs work off the main thread or on it.
 */
public class WelderexAppThreadApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private Companion() {
        }

        /**
         * Runs the task on a background thread.
         */
        public void executeTask(Function0<Unit> task) {
            BackgroundTaskManager.execute(task::invoke);
        }

        /**
         * Runs the task on the main thread: at once when called there, otherwise as soon as the
         * main thread is free.
         */
        public void executeUiTask(Function0<Unit> task) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.invoke();
            } else {
                mainHandler.post(task::invoke);
            }
        }
    }
}
