package com.telberex.activities;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.telberex.utils.AppOpenManager;

/**
 * When a Facebook interstitial is dismissed, resumes the back or category navigation it
 * interrupted and allows app-open ads again.
 */
class InterstitialDismissListener extends AbstractAdListener {
    private final QuotesListActivity quotesActivity;

    InterstitialDismissListener(QuotesListActivity quotesActivity) {
        this.quotesActivity = quotesActivity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        quotesActivity.continueNavigation();
        AppOpenManager.canShowAppOpenAd = true;
    }
}
