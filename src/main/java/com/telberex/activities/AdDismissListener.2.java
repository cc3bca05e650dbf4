package com.telberex.activities;

import com.google.android.gms.ads.AdListener;
import com.telberex.utils.AppOpenManager;

/**
 * Google counterpart of InterstitialDismissListener: runs goHome, then marks the interstitial
 * closed.
 */
class AdDismissListener extends AdListener {
    final QuoteNotificationActivity quoteActivity;
    AdDismissListener(QuoteNotificationActivity quoteActivity)
    {
        this.quoteActivity =  quoteActivity;
    }

    @Override
    public void f() {
        super.f();
        quoteActivity.goHome();
        AppOpenManager.isInterstitialClosed = true;
    }
}
