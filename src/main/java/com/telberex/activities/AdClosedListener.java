package com.telberex.activities;

import com.google.android.gms.ads.AdListener;
import com.telberex.utils.AppOpenManager;

/**
 * AdMob counterpart: the overridden callback resumes the deferred navigation and allows app-open
 * ads again.
 * Interstitial listener that leaves the screen when onAdClosed fires.
 */
class AdClosedListener extends AdListener {
    private QuotesListActivity quotesActivity;
    TodaysQuotesActivity activity;

    AdClosedListener(QuotesListActivity quotesActivity) {
        this.quotesActivity = quotesActivity;
    }

    AdClosedListener(TodaysQuotesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (quotesActivity != null) quotesActivity.continueNavigation();
        else activity.goHome();
        // Turns app-open ads back on after showAdThenExit turned them off.
        AppOpenManager.canShowAppOpenAd = true;
    }
}
