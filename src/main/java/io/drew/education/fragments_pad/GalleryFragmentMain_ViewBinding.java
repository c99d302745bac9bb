/*
 * Binds GalleryFragmentMain's two pane containers, main and second, in ButterKnife's generated
 * form. Both lookups are required and throw if the view is missing. unbind clears the fields once
 * and throws on a second call.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class GalleryFragmentMain_ViewBinding implements Unbinder {
    private GalleryFragmentMain target;

    public GalleryFragmentMain_ViewBinding(GalleryFragmentMain target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainContainer'", RelativeLayout.class);
        target.secondContainer = Utils.findRequiredViewAsType(source, R.id.second, "field 'secondContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GalleryFragmentMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.secondContainer = null;
    }
}
