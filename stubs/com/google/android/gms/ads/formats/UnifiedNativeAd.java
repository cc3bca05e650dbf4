package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a loaded native ad. No ad
 * ever loads, so nothing makes one. The members are named as the callers name them: a() destroy,
 * b() advertiser, c() body, d() call to action, e() headline, f() icon, h() price, i() star
 * rating, j() store.
 */
public abstract class UnifiedNativeAd {

    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Image f();

    public abstract String h();

    public abstract Double i();

    public abstract String j();

    /** An image of the ad; a() gives its drawable. */
    public abstract static class Image {

        public abstract Drawable a();
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
