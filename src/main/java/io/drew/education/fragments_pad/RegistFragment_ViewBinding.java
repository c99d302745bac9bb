/*
 * Connects RegistFragment's fields to the views of its inflated layout and wires two of those
 * views to the fragment's click handler. The constructor looks up each required view by id and
 * fails if one is missing or has the wrong type. It also registers debouncing listeners on the
 * code and login views. unbind() later clears every field and detaches those listeners, and it may
 * run only once per binding.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class RegistFragment_ViewBinding implements Unbinder {
    private RegistFragment target;

    /**
     * The views that carry listeners are kept here only so unbind() can remove their listeners.
     */
    private View view7f080087;
    private View view7f080086;

    public RegistFragment_ViewBinding(final RegistFragment target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
        target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
        view7f080086 = view;
        // This view and btn_login both call the same target.onClick, so the fragment must tell
        // them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        view7f080087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are bound as fields only; no listener is set on them here.
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
        target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
        target.tv_toLogin = Utils.findRequiredViewAsType(source, R.id.tv_toLogin, "field 'tv_toLogin'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistFragment target = this.target;
        // A second unbind() throws instead of quietly nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.et_code = null;
        target.tv_getCode = null;
        target.btn_login = null;
        target.tv_service = null;
        target.tv_cancle = null;
        target.tv_toLogin = null;

        view7f080086.setOnClickListener(null);
        view7f080086 = null;
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
    }
}
