package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: why a load failed.
 * Every load here fails with NO_FILL.
 */
public final class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
