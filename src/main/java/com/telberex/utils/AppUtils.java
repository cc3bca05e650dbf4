/*
 * Reads and writes the app's flags, times, ids and version string in the private SharedPreferences
 * file app_settings, each under its own fixed key, and builds two intents for opening social
 * pages. Boolean keys go through get and put. A key never written returns its default, which is
 * true for first_launch and sound and false for the other flags. Writes use apply, so later reads
 * see the new value at once while the disk write happens in the background.
 */
package com.telberex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telberex.common.AppConfig;

import java.util.Calendar;

/**
 * The app's stored flags and times, all in one SharedPreferences file.
 */
public class AppUtils {

    /**
     * Every accessor looks the file up by name; the framework keeps one instance per name, so all
     * calls see the same values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isAdsRemoved(Context context) {
        return get(context, "ads_removed", false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        put(context, "ads_removed", removed);
    }

    public static boolean isWatermarkRemoved(Context context) {
        return get(context, "watermark_removed", false);
    }

    public static void setWatermarkRemoved(Context context, boolean removed) {
        put(context, "watermark_removed", removed);
    }

    /**
     * 0 when no ad time has been stored yet.
     */
    public static long getLastAdShownTime(Context context) {
        return prefs(context).getLong("last_ad_shown_time", 0);
    }

    public static void setLastAdShownTime(Context context, long time) {
        prefs(context).edit().putLong("last_ad_shown_time", time).apply();
    }

    /**
     * 0 when no daily quote has been stored yet.
     */
    public static int getDailyQuoteId(Context context) {
        return prefs(context).getInt("daily_quote_id", 0);
    }

    public static void setDailyQuoteId(Context context, int quoteId) {
        prefs(context).edit().putInt("daily_quote_id", quoteId).apply();
    }

    /**
     * day is a day of the month (Calendar.DATE).
     */
    public static void setDailyQuoteDay(Context context, int day) {
        prefs(context).edit().putInt("daily_quote_day", day).apply();
    }

    /**
     * True when today's day of the month is not the one stored with the daily quote.
     */
    public static boolean isNewDay(Context context) {
        // The default 0 never equals a real day of the month (1 to 31), so the first call is true.
        // After setDailyQuoteDay(context, 14), it is false on the 14th and true on the 15th.
        return prefs(context).getInt("daily_quote_day", 0) != Calendar.getInstance().get(Calendar.DATE);
    }

    public static boolean isUpdateNotified(Context context) {
        return get(context, "update_notified", false);
    }

    public static void setUpdateNotified(Context context, boolean notified) {
        put(context, "update_notified", notified);
    }

    public static boolean useFacebookStartAd(Context context) {
        return get(context, "facebook_ads", false);
    }

    public static void setFacebookAdsEnabled(Context context, boolean enabled) {
        put(context, "facebook_ads", enabled);
    }

    public static boolean isStartAdEnabled(Context context) {
        return get(context, "start_ad", false);
    }

    public static void setStartAdEnabled(Context context, boolean enabled) {
        put(context, "start_ad", enabled);
    }

    public static boolean isNotificationPrompted(Context context) {
        return get(context, AppConfig.getPromptKey(), false);
    }

    /**
     * Marks the notification prompt shown; key is AppConfig.getPromptKey().
     */
    public static void setNotificationPromptShown(Context context, String key) {
        // The value is written under whatever key is passed, while isNotificationPrompted reads
        // AppConfig.getPromptKey(), so the two agree only when callers pass that key.
        put(context, key, true);
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true, so a fresh install counts as the first launch until
        // setFirstLaunch(context, false) is called.
        return get(context, "first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        put(context, "first_launch", firstLaunch);
    }

    public static String getSavedVersion(Context context) {
        return prefs(context).getString("saved_version", "");
    }

    public static void saveVersion(Context context, String version) {
        prefs(context).edit().putString("saved_version", version).apply();
    }

    public static boolean isInstallTracked(Context context) {
        return get(context, "install_tracked", false);
    }

    /**
     * Takes no value: once set, install_tracked stays true in this file.
     */
    public static void setInstallTracked(Context context) {
        put(context, "install_tracked", true);
    }

    public static boolean isPermissionFlowDone(Context context) {
        return get(context, "permission_flow_done", false);
    }

    public static void setPermissionFlowDone(Context context, boolean done) {
        put(context, "permission_flow_done", done);
    }

    public static boolean isRated(Context context) {
        return get(context, "rated", false);
    }

    public static void setRated(Context context, boolean rated) {
        put(context, "rated", rated);
    }

    public static boolean isSoundEnabled(Context context) {
        return get(context, "sound", true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        put(context, "sound", enabled);
    }

    /**
     * Opens the page in the Facebook app when it is installed, else the page URL as it is.
     */
    public static Intent getFacebookPageIntent(PackageManager packageManager, String pageUrl) {
        Uri uri = Uri.parse(pageUrl);
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // leaves the plain page URL in uri.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href=" + pageUrl);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the page in the Instagram app.
     */
    public static Intent getInstagramPageIntent(String pageUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        // setPackage limits the intent to that one app, so starting it fails with
        // ActivityNotFoundException when the app is absent; nothing here falls back to a browser.
        intent.setPackage("com.instagram.android");
        return intent;
    }
}
