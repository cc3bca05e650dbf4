/*
 * Gives typed access to the exit popup's views: popupLayout as the root, the loading layout with
 * its progress bar, and the content layout. mapBindings fills a four-entry array by the indexes in
 * sViewsWithIds, and the private constructor casts each entry to its field. No values are bound,
 * so a binding pass only resets mDirtyFlags to zero.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the exit popup layout: a loading part with its spinner, then the content
 * part. It declares no variables.
 */
public class ExitPopupBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 4 slots: 0 is the root, and the rest the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 3 follow the root at 0; any new id needs the next index and a larger count
        // in the public constructor.
        sViewsWithIds.put(R.id.loading_layout, 1);
        sViewsWithIds.put(R.id.progress_view, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.LinearLayout loadingLayout;
    @NonNull
    public final android.widget.LinearLayout popupLayout;
    @NonNull
    public final android.widget.ProgressBar progressView;

    public ExitPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExitPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 0);
        this.popupLayout = (android.widget.LinearLayout) bindings[0];
        this.loadingLayout = (android.widget.LinearLayout) bindings[1];
        this.progressView = (android.widget.ProgressBar) bindings[2];
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        // popupLayout is the root, so its layout marker tag is cleared here before setRootTag
        // stores this binding on it.
        this.popupLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind; the scheduled executeBindings then sets it
        // back to zero.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
            // A single bit is enough, since there are no variables or included bindings to track
            // apart.
            mDirtyFlags = 0x1L;
        }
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
