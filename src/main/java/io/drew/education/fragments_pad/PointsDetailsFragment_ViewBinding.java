/*
 * Butter Knife binding for PointsDetailsFragment: the constructor finds each required view in the
 * inflated layout by id, casts it and stores it in the fragment's field, and unbind clears those
 * fields again.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class PointsDetailsFragment_ViewBinding implements Unbinder {
    private PointsDetailsFragment target;

    public PointsDetailsFragment_ViewBinding(PointsDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class, and
        // the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.slideTab, "field 'tab_layout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_message, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PointsDetailsFragment target = this.target;
        // Unbind may run once per binding; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.relay_back = null;
        target.tab_layout = null;
        target.viewPager = null;

    }
}
