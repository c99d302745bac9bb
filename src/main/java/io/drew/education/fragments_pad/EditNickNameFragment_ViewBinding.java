/*
 * Binds EditNickNameFragment's views and click handlers, in the form ButterKnife generates. The
 * constructor fills the fragment's fields from the source view. It routes clicks on btn_submit,
 * and on relay_back when that view is present, to target.onClick through debouncing listeners.
 * unbind reverses all of this and can run only once.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class EditNickNameFragment_ViewBinding implements Unbinder {
    private EditNickNameFragment target;

    private View view7f0a00c8;
    private View view7f0a0466;

    public EditNickNameFragment_ViewBinding(final EditNickNameFragment target, View source) {
        this.target = target;

        View view;
        target.et_nicknake = Utils.findRequiredViewAsType(source, R.id.et_nicknake, "field 'et_nicknake'", EditText.class);
        // et_nicknake and btn_submit are required lookups that throw when the layout lacks them,
        // while title and relay_back may be absent and then stay null.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        view7f0a00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = source.findViewById(R.id.relay_back);
        target.relay_back = Utils.castView(view, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
        // The relay_back listener is attached, and its view remembered, only when the layout has
        // that view; unbind checks the same null before detaching.
        if (view != null) {
            view7f0a0466 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        EditNickNameFragment target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_nicknake = null;
        target.btn_submit = null;
        target.title = null;
        target.relay_back = null;

        view7f0a00c8.setOnClickListener(null);
        view7f0a00c8 = null;
        if (view7f0a0466 != null) {
            view7f0a0466.setOnClickListener(null);
            view7f0a0466 = null;
        }
    }
}
