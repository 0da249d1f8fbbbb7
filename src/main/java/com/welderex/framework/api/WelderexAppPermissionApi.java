package com.welderex.framework.api;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.welderex.framework.base.AppDispatcherActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runtime permissions: runs an action once the permission it needs is granted.
 */
public class WelderexAppPermissionApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Runs onGranted at once when the permission is already granted; otherwise asks the user
         * and runs onGranted (or onDenied, when given) with the answer.
         */
        public void doSomethingWithCheckPermissionInActivity(AppDispatcherActivity activity, String permission,
                int requestCode, Function0<Unit> onGranted, Function0<Unit> onDenied) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                onGranted.invoke();
            } else {
                activity.requestPermissionFor(permission, requestCode, onGranted, onDenied);
            }
        }
    }
}
