package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the size of a banner.
 */
public final class AdSize {

    /** The banner size the callers ask for. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
