/*
 * Holds typed references to the purchase success dialog's card, message text, and close and OK
 * buttons, all taken from one mapBindings pass over the inflated view. The public constructor
 * builds a five-entry array using the slot numbers in sViewsWithIds, and the private constructor
 * casts each entry to its field. With no includes or variables, a binding pass does nothing but
 * clear the dirty flags.
 */
package com.telberex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sis.quotesandstatus.R;

/**
 * Binding for the purchase success dialog: a FrameLayout root around a card with the message and
 * two buttons. No includes or variables.
 */
public class DialogSuccessInAppBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        // These numbers are array indexes for mapBindings and must stay below the count 5 passed
        // in the public constructor.
        sViewsWithIds.put(R.id.dialog_card, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.message_text, 3);
        sViewsWithIds.put(R.id.ok_button, 4);
    }

    // views
    @NonNull
    public final Button closeButton;
    @NonNull
    public final CardView dialogCard;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button okButton;

    private final FrameLayout rootLayout;

    public DialogSuccessInAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogSuccessInAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields may be assigned in any order, as long as each takes the index its id maps to;
        // closeButton reads bindings[2] because close_button maps to 2.
        this.closeButton = (Button) bindings[2];
        this.dialogCard = (CardView) bindings[1];
        this.messageText = (TextView) bindings[3];
        this.okButton = (Button) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the marker tag the layout put on the root, before setRootTag stores this binding
        // there instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules one binding pass, so hasPendingBindings reports true
        // until that pass runs.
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
        // Nothing is observed here, so field changes never request a rebind.
        return false;
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = 0xffffffffffffffffL;

}
