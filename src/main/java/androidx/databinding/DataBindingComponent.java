package androidx.databinding;

/**
 * The component interface the data-binding compiler writes for an app. This app binds no
 * adapters through a component, so it is empty.
 */
public interface DataBindingComponent {
}
