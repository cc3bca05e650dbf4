package com.telberex.activities;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.telberex.utils.AppOpenManager;

/**
 * Navigates away once the Facebook interstitial is dismissed, then marks the interstitial closed
 * for AppOpenManager.
 */
class InterstitialDismissListener extends AbstractAdListener {
    final QuoteNotificationActivity quoteActivity;

    InterstitialDismissListener(QuoteNotificationActivity quoteActivity)
    {
        this.quoteActivity = quoteActivity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        quoteActivity.goHome();
        AppOpenManager.isInterstitialClosed = true;
    }

}
