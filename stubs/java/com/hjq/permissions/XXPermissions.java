/*
 * Stand-in for XXPermissions (com.hjq.permissions), written from the app's calls. request()
 * answers from Android's real grant state: when everything is granted it calls onGranted at once;
 * otherwise a headless PermissionFragment asks Android (the runtime permission dialog, and for
 * MANAGE_EXTERNAL_STORAGE on Android 11+ the "all files access" settings page) and answers from
 * the result.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** The context must be a FragmentActivity. */
    public static XXPermissions with(Context context) {
        return new XXPermissions((FragmentActivity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                PermissionFragment.start(mActivity, new ArrayList<>(mPermissions), callback);
                return;
            }
        }
        callback.onGranted(new ArrayList<>(mPermissions), true);
    }

    /** Opens the system page where the user can grant the app's permissions by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        if (permissions != null && permissions.contains(MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return isExternalStorageManager(context);
            }
            // before Android 11 this access is the two storage permissions
            return checkSelf(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && checkSelf(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return checkSelf(context, permission);
    }

    /** Runtime permissions to ask through the permission dialog for this one. */
    static List<String> runtimePermissionsOf(String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return new ArrayList<>();
            }
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Arrays.asList(permission);
    }

    /** "All files access" (Android 11+): its app-op, or the permission when the op is left default. */
    private static boolean isExternalStorageManager(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.unsafeCheckOpNoThrow("android:manage_external_storage",
                context.getApplicationInfo().uid, context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return checkSelf(context, MANAGE_EXTERNAL_STORAGE);
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private static boolean checkSelf(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
