/*
 * Checks, requests and interprets the ACCESS_FINE_LOCATION runtime permission, and offers two
 * explanation dialogs. requestLocationPermission tags its request with
 * LOCATION_PERMISSION_REQUEST_CODE. The activity must then pass onRequestPermissionsResult
 * arguments to handlePermissionResult, which accepts only that code. Below API 23 the check
 * reports granted and no request is made.
 */
package com.privitro.adultexamination.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 定位权限请求工具类
 */
public class LocationPermissionUtil {

    // 位置权限请求码
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    /**
     * 检查是否有位置权限（仅检查FINE_LOCATION）
     * @param activity 上下文Activity
     * @return true:已授权，false:未授权
     */
    public static boolean checkLocationPermission(Activity activity) {
        // 安卓6.0以下无需动态请求
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so there is nothing to check.
            return true;
        }
        // 仅检查精准定位权限
        int fineLocationPermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
        // Coarse location alone does not count, because only the fine permission is compared.
        return fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 发起定位权限请求（仅请求FINE_LOCATION）
     * @param activity 上下文Activity
     */
    public static void requestLocationPermission(Activity activity) {
        // 安卓6.0以下无需请求
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No request is made here, so no onRequestPermissionsResult callback follows. Callers
            // should rely on checkLocationPermission on these versions.
            return;
        }
        // 仅请求精准定位权限
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // The request is asynchronous; its outcome arrives later in the activity's
        // onRequestPermissionsResult with code 1001.
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                LOCATION_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * 处理权限请求结果（判断FINE_LOCATION授权状态）
     * @param requestCode 请求码
     * @param grantResults 授权结果
     * @return true:授权成功，false:授权失败
     */
    public static boolean handlePermissionResult(int requestCode, int[] grantResults) {
        // A foreign request code returns false, the same value as a denial, so callers cannot tell
        // the two apart from the result. An empty grantResults array, as happens when the request
        // is interrupted, also counts as denied, and only index 0 is read.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return false;
        }
        // 仅检查第一个元素（FINE_LOCATION）的授权结果
        return grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否应该显示权限说明（仅检查FINE_LOCATION）
     * @param activity 上下文Activity
     * @return true:需要显示说明，false:无需显示
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity) {
        // The platform returns true after an earlier denial that did not choose "don't ask again".
        // Below API 23 there is never a rationale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 仅判断精准定位权限是否需要显示说明
            return ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
            );
        }
        return false;
    }

    /**
     * 显示权限说明弹窗
     */
    public static void showPermissionRationaleDialog(Context context, String message) {
        // The positive button's listener is empty, so both buttons only dismiss the dialog.
        // Re-requesting the permission is left to the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("权限请求");
        builder.setMessage(message);
        builder.setPositiveButton("重新考虑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 显示跳转应用设置的弹窗
     */
    public static void showAppSettingsDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("权限被拒绝");
        builder.setMessage(message);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's system settings details page, built as a package: URI from the
                // context's package name, where the user can grant the permission manually.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
