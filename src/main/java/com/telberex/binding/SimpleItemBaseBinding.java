/*
 * Keeps direct references to a simple list item's four views (an image, a container layout, a
 * title and a subtitle), which a subclass resolves and passes to the protected constructor.
 */
package com.telberex.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Callers must pass the views in this order; title and subtitle share a type, so swapping them
     * compiles but shows text in the wrong view.
     */
    protected SimpleItemBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull ImageView imageView
            , @NonNull LinearLayout container
            , @NonNull TextView title
            , @NonNull TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }
}
