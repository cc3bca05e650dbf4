/*
 * Hands a Facebook interstitial's dismissal back to the screen that registered it. Each
 * constructor fills exactly one of four fields, and the first non-null one picks which screen
 * continues.
 */
package com.telberex.activities;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.telberex.utils.AppOpenManager;

/**
 * Navigates once the Facebook interstitial closes and re-enables app-open ads: resumes the back or
 * category navigation it interrupted, or finishes the exit.
 */
class InterstitialDismissListener extends AbstractAdListener {

  LikedQuotesActivity activity;
  QuoteNotificationActivity quoteActivity;
  private QuotesListActivity quotesActivity;
  TodaysQuotesActivity todaysActivity;

  InterstitialDismissListener(LikedQuotesActivity activity) {
    super();
    this.activity = activity;
  }

  InterstitialDismissListener(QuoteNotificationActivity quoteActivity)
  {
    this.quoteActivity = quoteActivity;
  }

  InterstitialDismissListener(QuotesListActivity quotesActivity) {
    this.quotesActivity = quotesActivity;
  }

  InterstitialDismissListener(TodaysQuotesActivity activity)
  {
    this.todaysActivity = activity;
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    super.onInterstitialDismissed(ad);
    // Fields are tested in declaration order. TodaysQuotesActivity is the fallback when the other
    // three are null.
    if (activity != null) activity.openNextScreen();
    else if (quoteActivity != null) quoteActivity.goHome();
    else if (quotesActivity != null) quotesActivity.continueNavigation();
    else todaysActivity.goHome();
    // Set after navigation on every dismissal, undoing the false that showAdThenOpenNext writes
    // just before showing the ad.
    AppOpenManager.canShowAppOpenAd = true;
  }
}
