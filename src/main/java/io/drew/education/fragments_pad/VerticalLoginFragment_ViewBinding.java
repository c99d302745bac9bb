/*
 * Binds VerticalLoginFragment's phone field, login button and three text views to its inflated
 * layout, and routes login clicks to the fragment's onClick. Only btn_login gets a listener, so
 * unbind() nulls the five fields and detaches that one listener; a second unbind() throws.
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

public class VerticalLoginFragment_ViewBinding implements Unbinder {
    private VerticalLoginFragment target;

    /**
     * Kept only so unbind() can remove the listener set on the login button.
     */
    private View view7f080087;

    public VerticalLoginFragment_ViewBinding(final VerticalLoginFragment target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        view7f080087 = view;
        // The debouncing listener filters rapid repeated taps before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_service, tv_cancle and tv_toRegist are bound without listeners here.
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
        target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
        target.tv_toRegist = Utils.findRequiredViewAsType(source, R.id.tv_toRegist, "field 'tv_toRegist'", TextView.class);
    }

    @Override
    public void unbind() {
        VerticalLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.btn_login = null;
        target.tv_service = null;
        target.tv_cancle = null;
        target.tv_toRegist = null;

        // Removing the listener drops its reference to the fragment.
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
    }
}
