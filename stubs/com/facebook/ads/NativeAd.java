package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: a native ad that
 * never loads (see NativeAdBase).
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }

    /** Nothing to track: an ad that has not loaded takes no clicks. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
