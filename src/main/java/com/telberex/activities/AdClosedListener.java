package com.telberex.activities;

import com.google.android.gms.ads.AdListener;
import com.telberex.utils.AppOpenManager;

/**
 * AdMob counterpart: the overridden callback resumes the deferred navigation and allows app-open
 * ads again.
 */
class AdClosedListener extends AdListener {
    private final QuotesListActivity quotesActivity;

    AdClosedListener(QuotesListActivity quotesActivity) {
        this.quotesActivity = quotesActivity;
    }

    @Override
    public void f() {
        super.f();
        quotesActivity.continueNavigation();
        AppOpenManager.canShowAppOpenAd = true;
    }
}
