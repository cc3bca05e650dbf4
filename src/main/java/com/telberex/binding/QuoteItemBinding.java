/*
 * Connects the quote row layout to its base class. The constructor has mapBindings collect the
 * root and 19 views found by id into a 20-slot array, casts each slot to its view type, and passes
 * them to AbstractQuoteItemBinding in that class's parameter order. The layout has no variables,
 * so binding work is a single dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the quote row layout: a LinearLayout root, no includes and no variables.
 */
public class QuoteItemBinding extends AbstractQuoteItemBinding {


    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to the slot index that mapBindings stores that view under; for example,
     * R.id.adZone goes to slot 17.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 20 slots: 0 is the root LinearLayout, 1 to 19 the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_hidden_in_list, 1);
        sViewsWithIds.put(R.id.iv_category, 2);
        sViewsWithIds.put(R.id.tv_category, 3);
        sViewsWithIds.put(R.id.layout_quotes_parent_view, 4);
        sViewsWithIds.put(R.id.llBackground, 5);
        sViewsWithIds.put(R.id.tv_quotes_text, 6);
        sViewsWithIds.put(R.id.tv_quotes_watermark, 7);
        sViewsWithIds.put(R.id.ll_quote_like, 8);
        sViewsWithIds.put(R.id.iv_like_quote, 9);
        sViewsWithIds.put(R.id.btn_like_quotes, 10);
        sViewsWithIds.put(R.id.tv_like_quote_text, 11);
        sViewsWithIds.put(R.id.ll_quote_save, 12);
        sViewsWithIds.put(R.id.iv_save_quote, 13);
        sViewsWithIds.put(R.id.tv_save_quote, 14);
        sViewsWithIds.put(R.id.ll_copy_quote, 15);
        sViewsWithIds.put(R.id.ll_quote_share, 16);
        sViewsWithIds.put(R.id.adZone, 17);
        sViewsWithIds.put(R.id.native_ad_admob, 18);
        sViewsWithIds.put(R.id.native_ad_facebook, 19);
    }

    // views
    private final android.widget.LinearLayout rootLayout;

    public QuoteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 is the length of the array that mapBindings fills: the root in slot 0 plus
        // the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private QuoteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[17]
                , (com.like.LikeButton) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[13]
                , (com.telberex.utils.SquareLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.FrameLayout) bindings[18]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[1]
        );
        // Slot 0 holds the root, the only view kept in this class; every other slot goes to the
        // superclass.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be found again from the view.
        setRootTag(root);
        // Runs last, after every view is assigned, so the first rebind it requests finds a fully
        // built binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // mDirtyFlags is read and written only under this object's lock, here and in the two
        // methods below.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No local fields are declared, so 0x1 is the invalidate bit.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the scheduled pass ends in executeBindings, which only clears
        // the flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // this layout declares no variables
        return false;
    }

    /**
     * False tells the library that no rebind is needed, since the layout observes no fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;

}
