package androidx.databinding;

/**
 * The app's binding component, the type that the data-binding runtime passes to the bindings. It
 * declares no getters: the app's binding adapters are all static.
 */
public interface DataBindingComponent {
}
