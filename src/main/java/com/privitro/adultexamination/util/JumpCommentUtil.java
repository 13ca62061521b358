/*
 * Opens an app store page for rating or commenting on this app. Each method pins an intent to one
 * store's package with setPackage. The four direct methods call startActivity themselves and let a
 * launch failure propagate. goOppoComment instead checks installed store version codes through
 * getVersionCode and launches through jumpApp, which catches failures and reports them as a
 * boolean.
 */
package com.privitro.adultexamination.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class JumpCommentUtil {

    /**
     * Lowest store version code that goOppoComment will send the comment deep link to. Because
     * getVersionCode returns -1 for a missing package, an uninstalled store never reaches this
     * threshold.
     */
    private static final int SUPPORT_MK_VERSION = 84000;
    private static final String PKG_MK_HEYTAP = "com.heytap.market";
    private static final String PKG_MK_OPPO = "com.oppo.market";
    /**
     * The caller's package name is appended to this prefix to build the full comment URI.
     */
    private static final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg=";

    /**
     * 跳转魅族应用商店
     */
    public static void goMeizuComment(Context cxt) {
        String packName = "com.privitro.adultexamination";
        Uri marketUri = Uri.parse("market://details?id=" + packName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the package pinned, startActivity throws ActivityNotFoundException if that store is
        // not installed. This method does not catch it, so callers must.
        marketIntent.setPackage("com.meizu.mstore");
        cxt.startActivity(marketIntent);
    }

    public static boolean goHuaweiComment(Context cxt) {
        // Uses a store-specific action instead of a market URI, passing the target package as the
        // APP_PACKAGENAME extra.
        Intent hwIntent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
        hwIntent.setPackage("com.huawei.appmarket");
        hwIntent.putExtra("APP_PACKAGENAME", "com.privitro.adultexamination"); //包名
        cxt.startActivity(hwIntent);
        return false;
    }

    public static void goXiaomiComment(Context cxt) {
        String packName = "com.privitro.adultexamination";
        Uri xiaomiUri = Uri.parse("market://comments?id=" + packName);
        Intent xiaomiIntent = new Intent(Intent.ACTION_VIEW, xiaomiUri);
        xiaomiIntent.setPackage("com.bbk.appstore");
        cxt.startActivity(xiaomiIntent);
    }

    public static void goVivoComment(Context cxt) {

        String pkg = "com.privitro.adultexamination";
        // Adds the th_name=need_comment query parameter to the details URI.
        Uri uri = Uri.parse("market://details?id=" + pkg + "&th_name=need_comment");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.setPackage("com.bbk.appstore");
        cxt.startActivity(intent);
    }

    /**
     * Tries the newer store package first and the older one only if the first fails the version
     * check. For example, if the first store reports 83000 and the second 90000, only the second
     * is launched. If neither is installed, both checks see -1 and the method returns false
     * without launching anything.
     */
    public static boolean goOppoComment(Activity activity) {
        String target = COMMENT_DEEPLINK_PREFIX + activity.getPackageName();
        boolean jumped = false;
        if (getVersionCode(activity, PKG_MK_HEYTAP) >= SUPPORT_MK_VERSION) {
            jumped = jumpApp(activity, Uri.parse(target), PKG_MK_HEYTAP);
        } else if (getVersionCode(activity, PKG_MK_OPPO) >= SUPPORT_MK_VERSION) {
            jumped = jumpApp(activity, Uri.parse(target), PKG_MK_OPPO);
        }
        return jumped;
    }


    /**
     * Returns true when startActivityForResult does not throw. Any exception, such as no activity
     * matching the pinned package, is logged and turned into false. The result returns to the
     * activity's onActivityResult with request code 100.
     */
    private static boolean jumpApp(Activity activity, Uri uri, String pkgName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(pkgName);
            intent.setData(uri);
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Starts at -1 and keeps it when the package is not installed.
     */
    private static long getVersionCode(Activity activity, String pkgName) {
        long versionCode = -1;
        try {

            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // From API 28 the long version code is read; earlier versions use the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // 应用未安装
        }
        return versionCode;
    }
}
