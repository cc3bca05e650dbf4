package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner view that stays
 * empty. A load reports onAdFailedToLoad on the main thread.
 */
public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is requested, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is requested, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** Destroys the banner: no callback comes after this. */
    public void destroy() {
        listener = null;
    }

    /** Pauses the banner; nothing is playing. */
    public void pause() {
    }

    /** Resumes the banner; nothing is playing. */
    public void resume() {
    }
}
