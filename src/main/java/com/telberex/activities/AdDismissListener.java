/*
 * Hands an AdMob interstitial's close event back to the screen that created it, so navigation
 * resumes only after the ad is gone.
 */
package com.telberex.activities;

import com.google.android.gms.ads.AdListener;
import com.telberex.utils.AppOpenManager;

/**
 * Google counterpart of InterstitialDismissListener: runs openNextScreen or goHome, then marks the
 * interstitial closed.
 */
class AdDismissListener extends AdListener {

  LikedQuotesActivity activity;
  QuoteNotificationActivity quoteActivity;

  AdDismissListener(LikedQuotesActivity activity) {
    super();
    this.activity = activity;
  }

  AdDismissListener(QuoteNotificationActivity quoteActivity)
  {
    this.quoteActivity =  quoteActivity;
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
    // Each constructor fills only one field, so a non-null activity means the liked-quotes screen
    // created it; otherwise the notification screen did.
    if (activity != null) activity.openNextScreen();
    else quoteActivity.goHome();
    AppOpenManager.canShowAppOpenAd = true;
  }
}
