/*
 * Holds final references to all nineteen views of one quote row, so adapter code reaches the like,
 * save, share and copy controls, the ad containers and the text views as typed fields. A subclass
 * locates the views and hands them to the single protected constructor, which passes the local
 * field count to ViewDataBinding and then stores each view once; nothing here reacts to data
 * changes. Every field is non-null, so both like views and both native ad containers exist in each
 * row, and any choice between them is made by the code that uses the binding.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.like.LikeButton;
import com.telberex.utils.SquareLayout;

/**
 * Base binding for one quote row of the quote lists. The row holds both like views: the adapter
 * uses ivLikeQuote below API 21 and btnLikeQuotes from 21 on.
 */
public abstract class AbstractQuoteItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout adZone;
    @NonNull
    public final LikeButton btnLikeQuotes;
    @NonNull
    public final ImageView ivCategory;
    @NonNull
    public final ImageView ivLikeQuote;
    @NonNull
    public final ImageView ivSaveQuote;
    /**
     * The type is SquareLayout from com.telberex.utils rather than a platform class, so the view
     * passed in must be that class.
     */
    @NonNull
    public final SquareLayout layoutQuotesParentView;
    @NonNull
    public final RelativeLayout llBackground;
    @NonNull
    public final LinearLayout llCopyQuote;
    @NonNull
    public final LinearLayout llQuoteLike;
    @NonNull
    public final LinearLayout llQuoteSave;
    @NonNull
    public final LinearLayout llQuoteShare;
    @NonNull
    public final FrameLayout nativeAdAdmob;
    @NonNull
    public final FrameLayout nativeAdFacebook;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvLikeQuoteText;
    @NonNull
    public final AppCompatTextView tvQuotesText;
    @NonNull
    public final TextView tvQuotesWatermark;
    @NonNull
    public final TextView tvSaveQuote;
    @NonNull
    public final LinearLayout viewHiddenInList;

    /**
     * Parameters are in alphabetical order of field name, not slot order.
     */
    protected AbstractQuoteItemBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull LinearLayout adZone
            , @NonNull LikeButton btnLikeQuotes
            , @NonNull ImageView ivCategory
            , @NonNull ImageView ivLikeQuote
            , @NonNull ImageView ivSaveQuote
            , @NonNull SquareLayout layoutQuotesParentView
            , @NonNull RelativeLayout llBackground
            , @NonNull LinearLayout llCopyQuote
            , @NonNull LinearLayout llQuoteLike
            , @NonNull LinearLayout llQuoteSave
            , @NonNull LinearLayout llQuoteShare
            , @NonNull FrameLayout nativeAdAdmob
            , @NonNull FrameLayout nativeAdFacebook
            , @NonNull TextView tvCategory
            , @NonNull TextView tvLikeQuoteText
            , @NonNull AppCompatTextView tvQuotesText
            , @NonNull TextView tvQuotesWatermark
            , @NonNull TextView tvSaveQuote
            , @NonNull LinearLayout viewHiddenInList
    ) {
        // The local field count goes straight to ViewDataBinding; this class adds no observable
        // fields of its own.
        super(bindingComponent, root, localFieldCount);
        // The assignments follow the parameter list. There are six LinearLayout, four TextView,
        // three ImageView and two FrameLayout parameters, so a subclass that passes llQuoteSave
        // where llQuoteLike belongs still compiles, and the two fields then point at each other's
        // views.
        this.adZone = adZone;
        this.btnLikeQuotes = btnLikeQuotes;
        this.ivCategory = ivCategory;
        this.ivLikeQuote = ivLikeQuote;
        this.ivSaveQuote = ivSaveQuote;
        this.layoutQuotesParentView = layoutQuotesParentView;
        this.llBackground = llBackground;
        this.llCopyQuote = llCopyQuote;
        this.llQuoteLike = llQuoteLike;
        this.llQuoteSave = llQuoteSave;
        this.llQuoteShare = llQuoteShare;
        this.nativeAdAdmob = nativeAdAdmob;
        this.nativeAdFacebook = nativeAdFacebook;
        this.tvCategory = tvCategory;
        this.tvLikeQuoteText = tvLikeQuoteText;
        this.tvQuotesText = tvQuotesText;
        this.tvQuotesWatermark = tvQuotesWatermark;
        this.tvSaveQuote = tvSaveQuote;
        this.viewHiddenInList = viewHiddenInList;
    }
}
