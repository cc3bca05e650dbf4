package com.telberex.activities;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.telberex.utils.AppOpenManager;

/**
 * Navigates once the Facebook interstitial closes and re-enables app-open ads.
 */
class InterstitialDismissListener extends AbstractAdListener {

  final LikedQuotesActivity activity;

  InterstitialDismissListener(LikedQuotesActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    super.onInterstitialDismissed(ad);
    activity.openNextScreen();
     AppOpenManager.appOpenAdEnabled = true;
  }
}
