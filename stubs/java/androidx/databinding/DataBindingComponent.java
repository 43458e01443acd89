// Stand-in for the AndroidX data-binding runtime (generated into the app by the data-binding compiler, not served): only what this app uses.
package androidx.databinding;

/**
 * Holder of instance binding adapters. This app's adapters are all static, so the component has
 * no methods; it is passed through the runtime and may be null.
 */
public interface DataBindingComponent {
}
