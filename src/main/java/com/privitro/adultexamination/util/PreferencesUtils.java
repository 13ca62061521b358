/*
 * Reads and writes typed values in the private SharedPreferences file named by PREFS_NAME. Missing
 * keys return the defaults "", 0 and false. Writes use commit, so they finish on the calling
 * thread before returning. The session helpers read and reset the user_id and token keys through
 * the application context from AdultExApp.get().
 */
package com.privitro.adultexamination.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privitro.adultexamination.AdultExApp;

public class PreferencesUtils {
    /**
     * Public and not final: reassigning it makes every later read and write in this class use a
     * different file.
     */
    public static String PREFS_NAME = "selftest";
    public static String getSharePreStr(Context context, String strkey)
    {
        // Only this getter tolerates a null context and returns "". Every other method here
        // dereferences the context directly and needs it non-null.
        if(context == null)
        {
            return "";
        }
        SharedPreferences userSettings;
        userSettings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return userSettings.getString(strkey, "");
    }

    public static int getSharePreInt(Context context, String strkey)
    {
        SharedPreferences userSettings;
        userSettings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key and a stored 0 both return 0.
        return userSettings.getInt(strkey, 0);
    }

    public static boolean getSharePreBoolean(Context context, String strkey)
    {
        SharedPreferences userSettings;
        userSettings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return userSettings.getBoolean(strkey, false);
    }


    public static void putSharePre(Context context, String strkey, String strVal)
    {
        SharedPreferences userSettings;
        userSettings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // commit blocks until the write is on disk; its success flag is discarded.
        userSettings.edit().putString(strkey, strVal).commit();
    }


    public static void putSharePre(Context context, String strkey, int strVal)
    {
        SharedPreferences userSettings;
        userSettings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        userSettings.edit().putInt(strkey, strVal).commit();
    }

    public static void putSharePre(Context context, String strkey, Boolean strVal)
    {
        SharedPreferences userSettings;
        userSettings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        userSettings.edit().putBoolean(strkey, strVal).commit();
    }

    public static void clearSharePre(Context context)
    {
        // Any exception is swallowed, so the caller cannot learn whether the clear happened.
        // Clearing removes every key, including user_id and token.
        try
        {
            SharedPreferences userSettings;
            userSettings = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            userSettings.edit().clear().commit();
        }
        catch (Exception e)
        {}
    }

    public static String getStudent_id(){
        return getSharePreStr(AdultExApp.get(),"user_id");
    }
    public static String getToken(){
        return getSharePreStr(AdultExApp.get(),"token");
    }
    /**
     * Stores empty strings rather than removing the keys; getStudent_id and getToken return ""
     * either way.
     */
    public static void setEmpty(){
        PreferencesUtils.putSharePre(AdultExApp.get(),"user_id","");
        PreferencesUtils.putSharePre(AdultExApp.get(),"token","");
    }

}
