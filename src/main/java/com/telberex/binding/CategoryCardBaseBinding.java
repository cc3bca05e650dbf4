/*
 * Keeps direct references to a category card's three views so callers reach them without
 * findViewById; a subclass resolves the views and passes them to the protected constructor.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CategoryCardBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final TextView categoryName;

    /**
     * All three fields are final, so they are assigned exactly once here and stay fixed for the
     * binding's lifetime.
     */
    protected CategoryCardBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull androidx.cardview.widget.CardView cardView
            , @NonNull ImageView categoryImage
            , @NonNull TextView categoryName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.categoryImage = categoryImage;
        this.categoryName = categoryName;
    }
}
