// Stand-in for ViewBinding (androidx.viewbinding; androidx.databinding:viewbinding is not served):
// the interface PermissionX's generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The binding's outermost view. */
    View getRoot();
}
