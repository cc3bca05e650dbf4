/*
 * Binds the quote screen variant whose like control is a plain ImageView. mapBindings fills a
 * 23-slot array: slot 0 is the outer LinearLayout, slot 1 a RelativeLayout that holds the toolbar
 * include, slot 2 the toolbar binding, and slots 3 to 22 the id-bound views. The private
 * constructor casts them into QuoteBaseBinding's fields and registers the toolbar as contained.
 * After that, invalidateAll, executeBindings and hasPendingBindings each cover this binding's flag
 * and the toolbar's.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

public class QuoteBinding extends QuoteBaseBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include sits in slot 1, not the root, so its binding goes to slot 2 and the id-bound
        // views start at 3.
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{com.sis.quotesandstatus.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.quotes_card_view, 4);
        sViewsWithIds.put(R.id.iv_category, 5);
        sViewsWithIds.put(R.id.tv_category, 6);
        sViewsWithIds.put(R.id.layout_quotes_parent_view, 7);
        sViewsWithIds.put(R.id.llBackground, 8);
        sViewsWithIds.put(R.id.tv_quotes_text, 9);
        sViewsWithIds.put(R.id.tv_quotes_watermark, 10);
        sViewsWithIds.put(R.id.separator, 11);
        sViewsWithIds.put(R.id.ll_quote_like, 12);
        // Slot 13 is the ImageView like icon; QuoteLikeBinding maps a LikeButton id to this slot
        // instead.
        sViewsWithIds.put(R.id.iv_like_quote, 13);
        sViewsWithIds.put(R.id.tv_like_quote_text, 14);
        sViewsWithIds.put(R.id.ll_quote_save, 15);
        sViewsWithIds.put(R.id.iv_save_quote, 16);
        sViewsWithIds.put(R.id.tv_save_quote, 17);
        sViewsWithIds.put(R.id.ll_copy_quote, 18);
        sViewsWithIds.put(R.id.ll_quote_share, 19);
        sViewsWithIds.put(R.id.adZone, 20);
        sViewsWithIds.put(R.id.banner_container, 21);
        sViewsWithIds.put(R.id.adView, 22);
    }

    // views
    private final android.widget.LinearLayout rootLinearLayout;

    private final android.widget.RelativeLayout rootRelativeLayout;

    public QuoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private QuoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow QuoteBaseBinding's order; the literal null fills btnLikeQuotes, and
        // slot 13 goes to ivLikeQuote. Slots 20 and 21 are both LinearLayouts, so swapping them
        // would compile and run yet bind the wrong view.
        super(bindingComponent, root, 1
                , (com.google.android.gms.ads.AdView) bindings[22]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[21]
                , null
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[16]
                , (com.telberex.utils.SquareLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.view.View) bindings[11]
                , (android.widget.FrameLayout) bindings[3]
                , (com.telberex.binding.AbstractToolbarBinding) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[17]
        );
        // Slots 0 and 1 have no base field, so they are held here and have their tags cleared.
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootRelativeLayout.setTag(null);
        // toolbarBinding was set by the super call, so this must come after it.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        // The toolbar is executed in the same pass, after this flag is cleared.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for the whole screen.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar first means the single rebind finds both bindings dirty.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;

}
