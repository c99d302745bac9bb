/*
 * Wires LectureInfoFragment's header, tab and pager fields to views in its layout, and routes
 * clicks on the collect icon and order button to the fragment's onClick. Those two clickable views
 * have no fragment fields and are kept here only so unbind can remove their listeners. unbind
 * clears every field the constructor set, then detaches both listeners. A second call throws
 * IllegalStateException.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class LectureInfoFragment_ViewBinding implements Unbinder {
    private LectureInfoFragment target;

    /**
     * Hold the clicked views found in the constructor; used only by unbind.
     */
    private View view7f08007d;

    private View view7f0803de;

    public LectureInfoFragment_ViewBinding(final LectureInfoFragment target, View source) {
        this.target = target;

        View view;
        target.iv_lecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'iv_lecture'", ImageView.class);
        target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
        target.tv_ages = Utils.findRequiredViewAsType(source, R.id.tv_ages, "field 'tv_ages'", TextView.class);
        target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
        target.relay_head = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relay_head'", RelativeLayout.class);
        target.tv_learn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tv_learn'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tv_tag_status = Utils.findRequiredViewAsType(source, R.id.tv_tag_status, "field 'tv_tag_status'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        // The layout id lectureInfoViewPager is bound to the fragment field named viewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.lectureInfoViewPager, "field 'viewPager'", ViewPager.class);
        // tv_right and btn_order only get handlers, so each is looked up as a plain View, with a
        // description naming the method for the missing-view error.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        view7f0803de = view;
        // Debounced listener: after one click, further clicks on any debounced view are ignored
        // until a re-enable posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
        view7f08007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called once, while the views found in the constructor still exist.
     */
    @Override
    public void unbind() {
        LectureInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated call fail before any field is cleared again.
        this.target = null;

        target.iv_lecture = null;
        target.tv_lectureName = null;
        target.tv_ages = null;
        target.line_content = null;
        target.relay_head = null;
        target.tv_learn = null;
        target.tv_tag = null;
        target.tv_tag_status = null;
        target.tab = null;
        target.viewPager = null;

        // Removing the listeners drops the views' references to the fragment through the captured
        // target, so the fragment is not kept alive by the view hierarchy.
        view7f0803de.setOnClickListener(null);
        view7f0803de = null;
        view7f08007d.setOnClickListener(null);
        view7f08007d = null;
    }
}
