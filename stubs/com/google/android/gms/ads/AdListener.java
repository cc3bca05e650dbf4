package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callbacks of an ad.
 * Here only onAdFailedToLoad is ever called, since no ad loads. k() is "loaded", l() "opened" and
 * f() "closed", named as the callers name them.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void k() {
    }

    public void l() {
    }

    public void f() {
    }
}
