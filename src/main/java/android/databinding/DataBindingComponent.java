package android.databinding;

/**
 * The component passed to every binding. No binding adapter is used in this project, so it
 * declares no getter.
 */
public interface DataBindingComponent {
}
