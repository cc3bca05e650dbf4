/*
 * Stores the resolved views of the premium features layout as public final fields, for a subclass
 * that maps the layout and passes each view into the constructor. The class keeps no binding logic
 * of its own. Being abstract, it leaves executeBindings, invalidateAll, hasPendingBindings,
 * setVariable and onFieldChange to the subclass. toolbarBinding is the binding of an included
 * toolbar, not a view.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the premium features layout. Parameters follow InAppPurchaseBinding's super
 * call; only the views the screen uses are kept as fields.
 */
public abstract class InAppPurchaseBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CardView comboOffer;
    @NonNull
    public final CardView removeAdsCard;
    @NonNull
    public final CardView removeWatermarkCard;
    @NonNull
    public final CardView restoreButton;
    @NonNull
    public final ImageView removeAdsIcon;
    @NonNull
    public final ImageView removeWatermarkIcon;
    @NonNull
    public final RelativeLayout progressLayout;
    @NonNull
    public final LinearLayout noInternetLayout;
    /**
     * This is a child binding; its toolbar views are reached through it, not through this class.
     */
    @NonNull
    public final AbstractToolbarBinding toolbarBinding;
    @NonNull
    public final TextView retryButton;
    @NonNull
    public final TextView noInternetText;

    /**
     * Every argument must already be cast to its declared type by the caller, because the
     * constructor only assigns them. A view passed to the wrong parameter lands in the wrong field
     * without any error.
     */
    protected InAppPurchaseBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull CardView comboOffer
            , @NonNull CardView removeAdsCard
            , @NonNull CardView removeWatermarkCard
            , @NonNull CardView restoreButton
            , @NonNull ImageView comboIcon
            , @NonNull ImageView removeAdsIcon
            , @NonNull ImageView removeWatermarkIcon
            , @NonNull RelativeLayout progressLayout
            , @NonNull LinearLayout noInternetLayout
            , @NonNull ProgressBar progressBar
            , @NonNull FrameLayout statusBar
            , @NonNull AbstractToolbarBinding toolbarBinding
            , @NonNull TextView retryButton
            , @NonNull TextView noInternetText
    ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its local field listener
        // slots from it, so the subclass's dirty bits must agree with this number.
        super(bindingComponent, root, localFieldCount);
        this.comboOffer = comboOffer;
        this.removeAdsCard = removeAdsCard;
        this.removeWatermarkCard = removeWatermarkCard;
        this.restoreButton = restoreButton;
        this.removeAdsIcon = removeAdsIcon;
        this.removeWatermarkIcon = removeWatermarkIcon;
        this.progressLayout = progressLayout;
        this.noInternetLayout = noInternetLayout;
        this.toolbarBinding = toolbarBinding;
        this.retryButton = retryButton;
        this.noInternetText = noInternetText;
    }
}
