package androidx.databinding;

/**
 * Stand-in for the androidx.databinding runtime: the component that the build generates for
 * binding adapters. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
