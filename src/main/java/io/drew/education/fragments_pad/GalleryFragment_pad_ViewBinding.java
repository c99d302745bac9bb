/*
 * Looks up the tab strip and the pager by id in the fragment's inflated view and stores them in
 * its fields. unbind clears those fields and the held target.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;

import io.drew.education.R;

public class GalleryFragment_pad_ViewBinding implements Unbinder {
    private GalleryFragment_pad target;

    public GalleryFragment_pad_ViewBinding(GalleryFragment_pad target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingScaleTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GalleryFragment_pad target = this.target;
        // Because target is nulled on the first call, any second unbind throws instead of silently
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.viewPager = null;
    }
}
