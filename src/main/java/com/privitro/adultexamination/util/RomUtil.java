package com.privitro.adultexamination.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which vendor ROM the device runs, from the vendor's own system property first and the
 * manufacturer name as a fallback.
 */
public class RomUtil {

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) || isManufacturer("huawei", "honor");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name")) || isManufacturer("xiaomi", "redmi");
    }

    public static boolean isFlyme() {
        // Flyme writes its name into the build display id, e.g. "Flyme 8.0.5.0A".
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.ROOT);
        return display.contains("flyme") || isManufacturer("meizu");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom")) || isManufacturer("oppo");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp("ro.vivo.os.version")) || isManufacturer("vivo");
    }

    private static boolean isManufacturer(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a system property through the hidden SystemProperties class; "" when it is unset or
     * cannot be read.
     */
    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
