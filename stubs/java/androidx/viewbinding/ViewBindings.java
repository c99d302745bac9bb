// Stand-in for ViewBindings (androidx.viewbinding; androidx.databinding:viewbinding is not served):
// the lookup PermissionX's generated binding classes use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;


public class ViewBindings {

    private ViewBindings() {
    }

    /** The view with this id among rootView's descendants (not rootView itself), or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            @SuppressWarnings("unchecked")
            T found = (T) group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
