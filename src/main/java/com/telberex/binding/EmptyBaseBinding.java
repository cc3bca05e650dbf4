/*
 * Base for layouts that expose no views as fields; it only forwards the binding component, root
 * and local field count to ViewDataBinding.
 */
package com.telberex.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding extends ViewDataBinding {

    protected EmptyBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
