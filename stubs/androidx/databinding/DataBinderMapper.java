package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the androidx.databinding runtime: maps a layout id and its inflated root to the
 * binding class of that layout. The app's build provides the implementation.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding of the given layout for the root view, or null when the layout is not
     * a data binding layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
