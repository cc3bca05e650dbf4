package com.telberex.common;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;

import com.telberex.utils.AppUtils;

/**
 * Ad settings taken from remote config, request codes, permissions and the tap sounds.
 */
public class AppConfig {
    public static final int UPDATE_REQUEST_CODE = 200;
    public static final int PERMISSION_REQUEST_CODE = 300;
    public static final String[] notificationPermissions = {Manifest.permission.POST_NOTIFICATIONS};

    // set from remote config
    public static boolean useFacebookAds = false;
    public static boolean useFacebookNativeAds = false;
    public static boolean showAds = false;
    public static long adInterval = 0;

    // set when the user taps an action, and when a save or share permission is granted
    public static boolean userActionTaken = false;
    public static boolean permissionGranted = false;

    /**
     * Whether HomeActivity shows its rate banner until the app is rated.
     */
    public static boolean isBannerEnabled = true;

    /**
     * Read and write storage, in that order (permission results read both entries).
     */
    public static String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Preference key that records that the notification prompt was shown.
     */
    public static String getPromptKey() {
        return "notification_prompt_shown";
    }

    /**
     * Plays a raw sound unless sound is turned off. The player releases itself when done.
     * MediaPlayer.create gives null when the sound cannot be prepared; then nothing plays.
     */
    public static void playSound(Context context, int rawResId) {
        if (AppUtils.isSoundEnabled(context)) {
            MediaPlayer player = MediaPlayer.create(context, rawResId);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }
}
