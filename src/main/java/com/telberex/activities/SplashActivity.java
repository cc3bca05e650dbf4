/*
 * Shows a splash screen and, when conditions allow, races a start-up interstitial against a 5
 * second timeout before opening the home screen. Ads load only if they are not removed, the start
 * ad is enabled, this is not the first launch and a network is available. Otherwise home opens
 * after 2 seconds and the first-launch flag is cleared. The navigated and adShown flags let
 * whichever of the ad and the timeout comes first win: an ad that loads first opens home beneath
 * itself, and a timeout that fires first blocks any later ad.
 */
package com.telberex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.telberex.binding.EmptyBaseBinding;
import com.telberex.utils.AppOpenManager;
import com.telberex.utils.AppUtils;
import com.telberex.utils.NetworkUtils;
import com.sis.quotesandstatus.R;

public class SplashActivity extends AppCompatActivity {

    private Activity activity;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private InterstitialAd fbInterstitial;
    /**
     * Set when the timeout opened home, so an ad that loads afterwards is not shown.
     */
    private boolean navigated = false;
    /**
     * Set when an ad is shown, so the pending timeout does nothing.
     */
    private boolean adShown = false;
    private final Handler handler = new Handler();

    /**
     * Returns true if either of two Facebook app packages is installed, and any exception from the
     * second lookup counts as absent.
     */
    private boolean isFacebookInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                activity.getPackageManager().getApplicationInfo("com.facebook.lite", 0);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    private void openHome() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Home opens here unless an ad already opened it.
     */
    private void proceedToHomeIfNeeded() {
        if (!adShown) {
            navigated = true;
            openHome();
            finish();
        }
    }

    private void loadAds() {
        // The Facebook start ad is used only when the stored setting asks for it and a Facebook
        // app is installed; otherwise AdMob is used.
        if (AppUtils.useFacebookStartAd(activity) && isFacebookInstalled()) {
            fbInterstitial = new InterstitialAd(activity, getResources().getString(R.string.fb_start_app_inter));
            fbInterstitial.loadAd();
            fbInterstitial.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !navigated) {
                        adShown = true;
                        // Home is started before show so that it is already underneath the ad. The
                        // splash finishes once the ad is displayed, and app-open ads stay off
                        // until the ad is dismissed.
                        openHome();
                        fbInterstitial.show();
                        AppOpenManager.canShowAppOpenAd = false;
                        AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    super.onInterstitialDisplayed(ad);
                    // Finishing here removes the splash, so dismissing the ad reveals home.
                    activity.finish();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    AppOpenManager.canShowAppOpenAd = true;
                }
            });
        } else {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(getString(R.string.gl_start_app_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AppOpenManager.canShowAppOpenAd = true;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    activity.finish();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded() && !navigated) {
                        adShown = true;
                        openHome();
                        adMobInterstitial.show();
                        AppOpenManager.canShowAppOpenAd = false;
                        AppUtils.setLastAdShownTime(activity, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why this block comes
        // first. Below API 21 the title and status bar stay.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        EmptyBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        activity = this;

        if (!AppUtils.isAdsRemoved(this) && AppUtils.isStartAdEnabled(activity) && !AppUtils.isFirstLaunch(activity) && NetworkUtils.isNetworkAvailable(activity)) {
            loadAds();
            // Gives the ad 5000 ms to load; if none has been shown by then, home opens without it.
            handler.postDelayed(this::proceedToHomeIfNeeded, 5000);
        } else {
            // The first-launch flag is cleared only on this path, so the first launch never gets a
            // start ad and the next launch may.
            AppUtils.setFirstLaunch(activity, false);
            handler.postDelayed(() -> {
                openHome();
                finish();
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed open, so home is not started after the splash is destroyed,
        // for example when a displayed ad has already finished it.
        handler.removeCallbacksAndMessages(null);
    }
}
