package com.telberex.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdListener;
import com.telberex.utils.AppOpenManager;
import com.sis.quotesandstatus.R;

/**
 * AdMob interstitial listener for the home interstitial:
 * - During the exit flow → delay 500ms then show exit content
 * - Otherwise → exit app (ExitAnimationListener) or open the selected screen (openSelectedScreen)
 */
class AdMobExitListener extends AdListener {
    final HomeActivity homeActivity;

    AdMobExitListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onAdOpened() {
        // If the exit flow is active, reveal exit content after a brief delay
        super.onAdOpened();
        if (homeActivity.currentScreen.equalsIgnoreCase("ExitApp")) {
            new Handler().postDelayed(this::showExitContent, 500L);
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AppOpenManager.canShowAppOpenAd = true;
        if (!homeActivity.currentScreen.equalsIgnoreCase("ExitApp")) {
            // Normal ad-gated navigation
            homeActivity.openSelectedScreen();
        } else {
            // Exit flow: animate the exit popup and then exit
            homeActivity.currentScreen = "";
            if (homeActivity.exitDialog != null && homeActivity.exitBinding != null) {
                Animation slideUp = AnimationUtils.loadAnimation(homeActivity.activity, R.anim.pull_up_popup);
                homeActivity.exitBinding.popupLayout.startAnimation(slideUp);
                homeActivity.exitBinding.popupLayout.setVisibility(View.VISIBLE);
                slideUp.setAnimationListener(new ExitAnimationListener(this));
            }
        }
    }

    /** Finishes ad-loading UI and reveals the actual exit dialog content inside the popup */
    private void showExitContent() {
        homeActivity.exitBinding.progressView.setVisibility(View.GONE);
        homeActivity.exitBinding.loadingLayout.setVisibility(View.GONE);
        homeActivity.exitBinding.contentLayout.setVisibility(View.VISIBLE);
    }
}
