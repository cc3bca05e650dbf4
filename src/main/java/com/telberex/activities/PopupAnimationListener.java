package com.telberex.activities;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Animation listener for the exit popup slide-up animation.
 * After the pull-up animation finishes (250ms delay), calls exitApp() on HomeActivity.
 */
class PopupAnimationListener implements Animation.AnimationListener {
    final FbExitAdListener exitListener;

    PopupAnimationListener(FbExitAdListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Small delay so the last frame of the animation is visible before exiting
        new Handler().postDelayed(
                exitListener.homeActivity::exitApp,
                250L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
