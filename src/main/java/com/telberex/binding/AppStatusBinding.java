package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the app status layout: a status bar spacer and the button that opens the new
 * app's link. It declares no variables.
 */
public class AppStatusBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 slots: 0 is the root, and the rest the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_frame, 1);
        sViewsWithIds.put(R.id.btn_open_link, 2);
    }

    // views
    @NonNull
    public final android.widget.Button btnOpenLink;
    @NonNull
    public final android.widget.FrameLayout statusBarFrame;

    private final android.widget.LinearLayout rootLinearLayout;

    public AppStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 0);
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.statusBarFrame = (android.widget.FrameLayout) bindings[1];
        this.btnOpenLink = (android.widget.Button) bindings[2];
        // Clears the marker tag that mapBindings used to find the root.
        this.rootLinearLayout.setTag(null);
        setRootTag(root);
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
            // No local fields are declared, so 0x1 is the invalidate bit.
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
