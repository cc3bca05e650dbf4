package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the permission dialog layout. Its two answers are the same views that the
 * storage permission dialog finds by id. It declares no variables.
 */
public class PermissionDialogBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 slots: 0 is the root, and the rest the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_policy_decline, 1);
        sViewsWithIds.put(R.id.tv_give_per_dialog, 2);
    }

    // views
    @NonNull
    public final android.widget.TextView allowButton;
    @NonNull
    public final android.widget.TextView laterButton;

    private final android.widget.FrameLayout rootFrameLayout;

    public PermissionDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 0);
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.laterButton = (android.widget.TextView) bindings[1];
        this.allowButton = (android.widget.TextView) bindings[2];
        // Clears the marker tag that mapBindings used to find the root.
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates the layout without a parent and binds it.
     */
    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_app_permissions, null, false);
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
