package com.telberex.activities;

import com.google.android.gms.ads.c_2;
import com.telberex.utils.AppOpenManager;

/**
 * Interstitial listener that leaves the screen when f() fires.
 */
class AdClosedListener extends c_2
{

    final TodaysQuotesActivity activity;

    AdClosedListener(TodaysQuotesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void f() {
        super.f();
        activity.goHome();
        // Turns app-open ads back on after showAdThenExit turned them off.
        AppOpenManager.appOpenEnabled = true;
    }
};
