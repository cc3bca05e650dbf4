package com.telberex.utils;

/**
 * App-open ad state: cleared while an interstitial is on screen, set again when it closes.
 */
public class AppOpenManager {
    public static boolean canShowAppOpenAd = true;
}
