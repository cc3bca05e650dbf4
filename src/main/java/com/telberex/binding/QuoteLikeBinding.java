/*
 * Binds the quote screen variant whose like control is a LikeButton. The slot layout matches
 * QuoteBinding: slot 0 is the outer LinearLayout, slot 1 the RelativeLayout holding the toolbar
 * include, slot 2 the toolbar binding, and slots 3 to 22 the id-bound views, with slot 13 mapped
 * to btn_like_quotes. The constructor fills QuoteBaseBinding's fields, passing null for
 * ivLikeQuote, and registers the toolbar as contained. Invalidation, execution and pending checks
 * then span this binding and the toolbar.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

public class QuoteLikeBinding extends QuoteBaseBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 23 matches the mapBindings size: 3 container and include slots plus 20 id-bound views.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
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
        // The LikeButton takes slot 13, where QuoteBinding puts its ImageView.
        sViewsWithIds.put(R.id.btn_like_quotes, 13);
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

    public QuoteLikeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private QuoteLikeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Same order as QuoteBinding's super call, except that slot 13 now goes to btnLikeQuotes
        // and ivLikeQuote gets the literal null; code reading ivLikeQuote on this binding sees
        // null.
        super(bindingComponent, root, 1
                , (com.google.android.gms.ads.AdView) bindings[22]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[21]
                , (com.like.LikeButton) bindings[13]
                , (android.widget.ImageView) bindings[5]
                , null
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
        // The container views at slots 0 and 1 have no base field, so they are kept here and
        // untagged.
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootRelativeLayout.setTag(null);
        // Must follow the super call, which assigns toolbarBinding.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the toolbar runs, so a concurrent invalidateAll either
            // lands before this or marks the binding dirty again.
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending state is folded in, so callers only need to ask this binding.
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
        // The toolbar is dirtied before requestRebind so the one scheduled pass covers both.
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
        // No observable fields are tracked, so this never marks the binding dirty.
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;

}
