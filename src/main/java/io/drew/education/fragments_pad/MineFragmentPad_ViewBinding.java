/*
 * Finds the two RelativeLayout pane containers by id and stores them in the fragment's fields.
 * unbind nulls them and the held target, and it throws if called a second time.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class MineFragmentPad_ViewBinding implements Unbinder {
    private MineFragmentPad target;

    public MineFragmentPad_ViewBinding(MineFragmentPad target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, naming
        // the field in its message.
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
        target.secondContainer = Utils.findRequiredViewAsType(source, R.id.secondContainer, "field 'secondContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineFragmentPad target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.secondContainer = null;
    }
}
