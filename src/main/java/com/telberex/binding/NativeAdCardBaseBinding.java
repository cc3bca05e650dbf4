/*
 * Base for native ad card layouts: the constructor accepts the ad views in a fixed order and keeps
 * the root layout in its one field.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NativeAdCardBaseBinding extends ViewDataBinding {

    // views
    @Nullable
    public final LinearLayout rootLayout;

    /**
     * NativeAdBinding and NativeAdCardBinding both cast their slots in this parameter order, so
     * adding or moving a parameter means changing both.
     */
    protected NativeAdCardBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull android.widget.LinearLayout adChoicesContainer
            , @NonNull android.widget.LinearLayout adUnit
            , @NonNull android.widget.TextView nativeAdBody
            , @NonNull android.widget.Button nativeAdCallToAction
            , @NonNull com.facebook.ads.AdIconView nativeAdIcon
            , @NonNull com.facebook.ads.MediaView nativeAdMedia
            , @NonNull android.widget.TextView nativeAdSocialContext
            , @NonNull android.widget.TextView nativeAdSponsoredLabel
            , @NonNull android.widget.TextView nativeAdTitle
            , @Nullable LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
