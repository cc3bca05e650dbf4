/*
 * Holds final references to the five views of the combo offer dialog, so callers reach them as
 * typed fields instead of looking them up by id. A subclass finds the views and passes them, with
 * its local field count, to the one protected constructor. That constructor forwards the count to
 * ViewDataBinding and stores each view once.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the combo offer dialog. The root is the dimmed background around the card.
 */
public abstract class AbstractInAppDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button closeButton;
    @NonNull
    public final FrameLayout dialogBackground;
    @NonNull
    public final CardView dialogCard;
    @NonNull
    public final Button laterButton;
    @NonNull
    public final Button purchaseButton;

    /**
     * localFieldCount is the number of observable fields the subclass tracks. ViewDataBinding
     * sizes its per-field listener slots from it.
     */
    protected AbstractInAppDialogBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull Button closeButton
            , @NonNull FrameLayout dialogBackground
            , @NonNull CardView dialogCard
            , @NonNull Button laterButton
            , @NonNull Button purchaseButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.dialogBackground = dialogBackground;
        this.dialogCard = dialogCard;
        this.laterButton = laterButton;
        this.purchaseButton = purchaseButton;
    }
}
