/*
 * Wires a MenuFragment's views. It finds the refresh layout, three LinearLayout rows, a message
 * TextView and an add-article button by id, and assigns them to the fragment's fields. Taps on the
 * three rows and the button all go to the fragment's single onClick, which receives the tapped
 * view. The clickable views are also kept in this class's own fields, so unbind can detach their
 * listeners after clearing the fragment's fields. Binding happens in the constructor, and unbind
 * may run only once.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    /**
     * Held separately from the target's field so its listener can still be removed after the
     * target fields are nulled; the same applies to the next three fields.
     */
    private View view7f0a034d;

    private View view7f0a034f;

    private View view7f0a034e;

    private View view7f0a00a7;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", RetryRefreshLayout.class);
        View view;
        // The description string names both the field and the method, and it appears in the error
        // raised when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.line_myarticles, "field 'line_myarticles' and method 'onClick'");
        // castView checks that the found view really is a LinearLayout before assigning it.
        target.line_myarticles = Utils.castView(view, R.id.line_myarticles, "field 'line_myarticles'", LinearLayout.class);
        view7f0a034d = view;
        // The debouncing listener drops a repeat tap that arrives right after an accepted one,
        // then passes the view on so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_mymsg, "field 'line_mymsg' and method 'onClick'");
        target.line_mymsg = Utils.castView(view, R.id.line_mymsg, "field 'line_mymsg'", LinearLayout.class);
        view7f0a034f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_mycollection, "field 'line_mycollection' and method 'onClick'");
        target.line_mycollection = Utils.castView(view, R.id.line_mycollection, "field 'line_mycollection'", LinearLayout.class);
        view7f0a034e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // tv_msg gets no click listener, so it needs no extra field here.
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_article, "field 'btn_add_article' and method 'onClick'");
        target.btn_add_article = Utils.castView(view, R.id.btn_add_article, "field 'btn_add_article'", TextView.class);
        view7f0a00a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.line_myarticles = null;
        target.line_mymsg = null;
        target.line_mycollection = null;
        target.tv_msg = null;
        target.btn_add_article = null;

        // Clearing the listeners stops the views from holding the anonymous classes, and through
        // them the fragment, after unbinding.
        view7f0a034d.setOnClickListener(null);
        view7f0a034d = null;
        view7f0a034f.setOnClickListener(null);
        view7f0a034f = null;
        view7f0a034e.setOnClickListener(null);
        view7f0a034e = null;
        view7f0a00a7.setOnClickListener(null);
        view7f0a00a7 = null;
    }
}
