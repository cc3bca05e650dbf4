/*
 * Holds references to a quote screen's views: the quote card with its text, watermark and
 * category, the like, save, copy and share actions, a banner ad area, a status bar frame and the
 * included toolbar's binding. QuoteBinding and QuoteLikeBinding both extend it, and their
 * constructor arguments differ only in the like control: the first passes an ImageView and null
 * for the LikeButton, the second passes a LikeButton and null for the ImageView. The constructor
 * copies its arguments into public final fields.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.like.LikeButton;

public abstract class QuoteBaseBinding extends ViewDataBinding {

    // views
    @Nullable
    public final FrameLayout statusBarFrame;
    @NonNull
    public final View separator;


    /**
     * Both subclasses fill this from slot 10.
     */
    @Nullable
    public final TextView tvQuotesWatermark;
    @NonNull
    public final LinearLayout llQuoteLike;
    @NonNull
    public final LinearLayout llQuoteSave;
    @NonNull
    public final LinearLayout llQuoteShare;

    /**
     * Subclasses call invalidateAll and hasPendingBindings on this directly, without a null check.
     */
    @NonNull
    public final AbstractToolbarBinding toolbarBinding;

    /**
     * Subclasses cast their slots in this parameter order; btnLikeQuotes and ivLikeQuote are the
     * two arguments a subclass passes as null, one each.
     */
    protected QuoteBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull AdView adView
            , @NonNull android.widget.LinearLayout adZone
            , @NonNull android.widget.LinearLayout bannerContainer
            , @Nullable LikeButton btnLikeQuotes
            , @NonNull android.widget.ImageView ivCategory
            , @NonNull android.widget.ImageView ivLikeQuote
            , @NonNull android.widget.ImageView ivSaveQuote
            , @NonNull com.telberex.utils.SquareLayout layoutQuotesParentView
            , @NonNull android.widget.RelativeLayout llBackground
            , @NonNull android.widget.LinearLayout llCopyQuote
            , @NonNull android.widget.LinearLayout llQuoteLike
            , @NonNull android.widget.LinearLayout llQuoteSave
            , @NonNull android.widget.LinearLayout llQuoteShare
            , @NonNull androidx.cardview.widget.CardView quotesCardView
            , @NonNull View separator
            , @Nullable FrameLayout statusBarFrame
            , @NonNull AbstractToolbarBinding toolbarBinding
            , @NonNull android.widget.TextView tvCategory
            , @NonNull android.widget.TextView tvLikeQuoteText
            , @NonNull androidx.appcompat.widget.AppCompatTextView tvQuotesText
            , @Nullable TextView tvQuotesWatermark
            , @NonNull android.widget.TextView tvSaveQuote
    ) {
        // Every final field must be assigned before the constructor returns, including those
        // declared after it, or the class does not compile.
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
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
        this.separator = separator;
        this.statusBarFrame = statusBarFrame;
        this.toolbarBinding = toolbarBinding;
        this.tvCategory = tvCategory;
        this.tvLikeQuoteText = tvLikeQuoteText;
        this.tvQuotesText = tvQuotesText;
        this.tvQuotesWatermark = tvQuotesWatermark;
        this.tvSaveQuote = tvSaveQuote;
    }

    @NonNull
    public final AdView adView;
    /**
     * Null in QuoteBinding, whose layout has no LikeButton; code using it must check which like
     * control is set.
     */
    @Nullable
    public final LikeButton btnLikeQuotes;
    @NonNull
    public final android.widget.ImageView ivCategory;
    /**
     * Null in QuoteLikeBinding, which supplies btnLikeQuotes instead.
     */
    @NonNull
    public final android.widget.ImageView ivLikeQuote;
    @NonNull
    public final android.widget.ImageView ivSaveQuote;
    @NonNull
    public final com.telberex.utils.SquareLayout layoutQuotesParentView;
    @NonNull
    public final android.widget.RelativeLayout llBackground;
    @NonNull
    public final android.widget.LinearLayout llCopyQuote;

    @NonNull
    public final android.widget.TextView tvCategory;
    @NonNull
    public final android.widget.TextView tvLikeQuoteText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvQuotesText;

    @NonNull
    public final android.widget.TextView tvSaveQuote;
}
