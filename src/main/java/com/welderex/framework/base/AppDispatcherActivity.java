package com.welderex.framework.base;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Activity that hands runtime-permission answers back to the action waiting for them: an action
 * registered under a request code runs when the user grants the permission, its denied action
 * (if any) when the user refuses.
 */
public class AppDispatcherActivity extends AppCompatActivity {

    private final SparseArray<Function0<Unit>[]> pendingPermissionActions = new SparseArray<>();

    /**
     * Asks the user for one permission and keeps the two actions until the answer arrives.
     */
    @SuppressWarnings("unchecked")
    public void requestPermissionFor(String permission, int requestCode, Function0<Unit> onGranted,
            Function0<Unit> onDenied) {
        pendingPermissionActions.put(requestCode, new Function0[]{onGranted, onDenied});
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Function0<Unit>[] actions = pendingPermissionActions.get(requestCode);
        if (actions == null) {
            return;
        }
        pendingPermissionActions.remove(requestCode);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Function0<Unit> action = granted ? actions[0] : actions[1];
        if (action != null) {
            action.invoke();
        }
    }
}
