package com.telberex.activities;

import com.google.android.gms.ads.AdListener;
import com.telberex.utils.AppOpenManager;

class AdDismissListener extends AdListener {

  final LikedQuotesActivity activity;

  AdDismissListener(LikedQuotesActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void f() {
    super.f();
    activity.openNextScreen();
    AppOpenManager.appOpenAdEnabled = true;
  }
}
