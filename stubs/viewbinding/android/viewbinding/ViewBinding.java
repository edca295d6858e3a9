// Stands in for android.viewbinding.ViewBinding of the Android view-binding runtime
// (androidx.databinding:viewbinding), whose artifact is not served. The data-binding library's
// ViewDataBinding implements this interface, so it must be on the class path.
package android.viewbinding;

import android.view.View;

/**
 * A binding of an inflated layout: gives the root view of that layout.
 */
public interface ViewBinding {
    View getRoot();
}
