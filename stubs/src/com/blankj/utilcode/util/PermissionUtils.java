/*
 * Stand-in for the AndroidUtilCode library's PermissionUtils (not available from a registry).
 * A small stand-in: checks the permissions and reports the result; it shows no request dialog.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code permission("CAMERA").callback(cb).request()}: a group name like "CAMERA" stands for
 * android.permission.CAMERA, a full name is used as it is. onGranted when every permission is
 * granted, else onDenied(none denied forever, the denied ones).
 */
public class PermissionUtils {

    private final List<String> permissions = new ArrayList<>();
    private FullCallback callback;

    private PermissionUtils(String... permissionGroups) {
        for (String group : permissionGroups) {
            permissions.add(group.contains(".") ? group : "android.permission." + group);
        }
    }

    public static PermissionUtils permission(String... permissionGroups) {
        return new PermissionUtils(permissionGroups);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Application app = Utils.getApp();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(new ArrayList<>(), denied);
        }
    }

    /** Result of {@link #request()}. */
    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
