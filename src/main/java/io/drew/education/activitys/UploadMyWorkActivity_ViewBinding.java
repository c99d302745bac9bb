/*
 * Binds UploadMyWorkActivity's view fields from its layout and routes clicks on tv_reload,
 * line_add_work, btn_submit and line_choose to its single onClick. The constructor finds each
 * required view and keeps the four clickable ones in fields so unbind can detach their listeners.
 * unbind then nulls the target's view fields and clears those listeners, and it may run only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class UploadMyWorkActivity_ViewBinding implements Unbinder {
    private UploadMyWorkActivity target;

    private View view7f0a0692;
    private View view7f0a0320;
    private View view7f0a00c8;
    private View view7f0a032f;

    public UploadMyWorkActivity_ViewBinding(UploadMyWorkActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public UploadMyWorkActivity_ViewBinding(final UploadMyWorkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must keep these ids and types.
        target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
        target.tv_reload = Utils.castView(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
        view7f0a0692 = view;
        // Each listener ignores repeated clicks arriving in quick succession, then forwards the
        // view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_add_work, "field 'line_add_work' and method 'onClick'");
        target.line_add_work = Utils.castView(view, R.id.line_add_work, "field 'line_add_work'", LinearLayout.class);
        view7f0a0320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view7f0a00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
        target.line_pre_ver = Utils.findRequiredViewAsType(source, R.id.line_pre_ver, "field 'line_pre_ver'", LinearLayout.class);
        // line_choose has no field in the activity; it is kept only in view7f0a032f so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.line_choose, "method 'onClick'");
        view7f0a032f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UploadMyWorkActivity target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_lectureName = null;
        target.tv_reload = null;
        target.line_add_work = null;
        target.iv_choose = null;
        target.btn_submit = null;
        target.iv_add = null;
        target.line_pre_ver = null;

        // The listeners hold the target, so removing them stops the views from keeping the
        // activity reachable.
        view7f0a0692.setOnClickListener(null);
        view7f0a0692 = null;
        view7f0a0320.setOnClickListener(null);
        view7f0a0320 = null;
        view7f0a00c8.setOnClickListener(null);
        view7f0a00c8 = null;
        view7f0a032f.setOnClickListener(null);
        view7f0a032f = null;
    }
}
