/*
 * Links MineFragmentMain's annotated fields to views in an inflated layout and routes clicks on
 * ten of them to its onClick. unbind undoes all of it. The constructor looks up each view by id
 * and casts it to the field's type. Every view that gets a click listener is also kept in its own
 * view7f… field, so unbind can remove that listener after the fragment's fields are nulled. The
 * target must not be used for view access after unbind, and unbind may run only once.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class MineFragmentMain_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private MineFragmentMain target;

    private View view7f0803cf;
    private View view7f0803d8;
    private View view7f080206;
    private View view7f0802ac;
    private View view7f08020d;
    private View view7f0801fe;
    private View view7f080204;
    private View view7f0801f2;
    private View view7f080207;
    private View view7f080213;

    /**
     * Each findRequired call throws an exception whose message includes the given description when
     * the id is missing, so the layout must contain all seventeen ids.
     */
    public MineFragmentMain_ViewBinding(MineFragmentMain target, View source) {
        this.target = target;

        View view;
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv_head_kid = Utils.findRequiredViewAsType(source, R.id.iv_head_kid, "field 'iv_head_kid'", ImageView.class);
        // Found and cast in two steps because this view is both a field and a click source; the
        // uncast reference is kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'onClick'");
        target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        view7f0803cf = view;
        // The debouncing listener shares one enabled flag across all such listeners. After a
        // click, further clicks on any bound row are dropped until the main thread re-enables the
        // flag. Two quick taps on different rows therefore run onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
        target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view7f0803d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_edit, "field 'line_edit' and method 'onClick'");
        target.line_edit = Utils.castView(view, R.id.line_edit, "field 'line_edit'", LinearLayout.class);
        view7f080206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Display-only views need just a lookup and a cast, with no listener.
        target.tv_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tv_baby_name'", TextView.class);
        target.tv_unStartNum = Utils.findRequiredViewAsType(source, R.id.tv_unStartNum, "field 'tv_unStartNum'", TextView.class);
        target.tv_end_num = Utils.findRequiredViewAsType(source, R.id.tv_end_num, "field 'tv_end_num'", TextView.class);
        target.tv_classHour = Utils.findRequiredViewAsType(source, R.id.tv_classHour, "field 'tv_classHour'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.relay_myLectures, "field 'relay_myLectures' and method 'onClick'");
        target.relay_myLectures = Utils.castView(view, R.id.relay_myLectures, "field 'relay_myLectures'", RelativeLayout.class);
        view7f0802ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_myWorks, "field 'line_myWorks' and method 'onClick'");
        target.line_myWorks = Utils.castView(view, R.id.line_myWorks, "field 'line_myWorks'", LinearLayout.class);
        view7f08020d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_collection, "field 'line_collection' and method 'onClick'");
        target.line_collection = Utils.castView(view, R.id.line_collection, "field 'line_collection'", LinearLayout.class);
        view7f0801fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_customer, "field 'line_customer' and method 'onClick'");
        target.line_customer = Utils.castView(view, R.id.line_customer, "field 'line_customer'", LinearLayout.class);
        view7f080204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_about, "field 'line_about' and method 'onClick'");
        target.line_about = Utils.castView(view, R.id.line_about, "field 'line_about'", LinearLayout.class);
        view7f0801f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_feedback, "field 'line_feedback' and method 'onClick'");
        target.line_feedback = Utils.castView(view, R.id.line_feedback, "field 'line_feedback'", LinearLayout.class);
        view7f080207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_setting, "field 'line_setting' and method 'onClick'");
        target.line_setting = Utils.castView(view, R.id.line_setting, "field 'line_setting'", LinearLayout.class);
        view7f080213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second call fail with
        // IllegalStateException instead of touching views again.
        MineFragmentMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the layout's views so they are not kept alive through
        // the fragment.
        target.iv_head = null;
        target.iv_head_kid = null;
        target.tv_nickname = null;
        target.tv_phone = null;
        target.line_edit = null;
        target.tv_baby_name = null;
        target.tv_unStartNum = null;
        target.tv_end_num = null;
        target.tv_classHour = null;
        target.refreshLayout = null;
        target.relay_myLectures = null;
        target.line_myWorks = null;
        target.line_collection = null;
        target.line_customer = null;
        target.line_about = null;
        target.line_feedback = null;
        target.line_setting = null;

        // Each listener captures the fragment. Clearing the listeners breaks the link from the
        // views back to the fragment, and nulling the view fields lets this binding release the
        // views.
        view7f0803cf.setOnClickListener(null);
        view7f0803cf = null;
        view7f0803d8.setOnClickListener(null);
        view7f0803d8 = null;
        view7f080206.setOnClickListener(null);
        view7f080206 = null;
        view7f0802ac.setOnClickListener(null);
        view7f0802ac = null;
        view7f08020d.setOnClickListener(null);
        view7f08020d = null;
        view7f0801fe.setOnClickListener(null);
        view7f0801fe = null;
        view7f080204.setOnClickListener(null);
        view7f080204 = null;
        view7f0801f2.setOnClickListener(null);
        view7f0801f2 = null;
        view7f080207.setOnClickListener(null);
        view7f080207 = null;
        view7f080213.setOnClickListener(null);
        view7f080213 = null;
    }
}
