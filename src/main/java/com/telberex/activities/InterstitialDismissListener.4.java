package com.telberex.activities;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.telberex.utils.AppOpenManager;

/**
 * Facebook interstitial listener that finishes the exit once the ad is dismissed.
 */
class InterstitialDismissListener extends AbstractAdListener
{

    final TodaysQuotesActivity activity;
    InterstitialDismissListener(TodaysQuotesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        activity.goHome();
        // Turns app-open ads back on after showAdThenExit turned them off.
        AppOpenManager.appOpenEnabled = true;
    }
};
