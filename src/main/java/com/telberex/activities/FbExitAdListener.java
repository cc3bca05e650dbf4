package com.telberex.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.telberex.utils.AppOpenManager;
import com.sis.quotesandstatus.R;

/**
 * Facebook interstitial listener for the home interstitial:
 * - When ad is displayed during the exit flow → delay 500ms then show exit content
 * - When ad is dismissed → exit app (PopupAnimationListener) or open the selected screen (openSelectedScreen)
 */
class FbExitAdListener extends AbstractAdListener {
    final HomeActivity homeActivity;

    FbExitAdListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        AppOpenManager.canShowAppOpenAd = true;
        if (!homeActivity.currentScreen.equalsIgnoreCase("ExitApp")) {
            // Normal ad-gated navigation after interstitial was dismissed
            homeActivity.openSelectedScreen();
        } else {
            // Exit flow: ad dismissed, animate the exit popup and then exit
            homeActivity.currentScreen = "";
            if (homeActivity.exitDialog != null && homeActivity.exitBinding != null) {
                Animation slideUp = AnimationUtils.loadAnimation(homeActivity.activity, R.anim.pull_up_popup);
                homeActivity.exitBinding.popupLayout.startAnimation(slideUp);
                homeActivity.exitBinding.popupLayout.setVisibility(View.VISIBLE);
                slideUp.setAnimationListener(new PopupAnimationListener(this));
            }
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        super.onInterstitialDisplayed(ad);
        if (homeActivity.currentScreen.equalsIgnoreCase("ExitApp")) {
            // Ad is showing as part of the exit flow; reveal the exit content after a brief delay
            new Handler().postDelayed(this::showExitContent, 500L);
        }
    }

    /** Finishes ad-loading UI and reveals the actual exit dialog content inside the popup */
    private void showExitContent() {
        homeActivity.exitBinding.progressView.setVisibility(View.GONE);
        homeActivity.exitBinding.loadingLayout.setVisibility(View.GONE);
        homeActivity.exitBinding.contentLayout.setVisibility(View.VISIBLE);
    }
}
