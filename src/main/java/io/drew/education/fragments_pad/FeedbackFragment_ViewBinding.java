/*
 * Binds FeedbackFragment's views in ButterKnife's generated form. The constructor assigns every
 * field from the source view and sends debounced clicks on btn_submit to target.onClick. unbind
 * nulls all fields, detaches that listener, and throws if the bindings were already cleared.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

import io.drew.education.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    private View view7f0a00c8;

    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        // labelsView, et_content, tv_num and btn_submit are required lookups that throw when the
        // layout lacks them; title and relay_back are optional and may be left null.
        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view7f0a00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.relay_back = Utils.findOptionalViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
        // relay_actionbar uses a plain findViewById, so it is null when the layout has no such
        // view.
        target.relay_actionbar = source.findViewById(R.id.relay_actionbar);
    }

    @Override
    public void unbind() {
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelsView = null;
        target.et_content = null;
        target.tv_num = null;
        target.btn_submit = null;
        target.title = null;
        target.relay_back = null;
        target.relay_actionbar = null;

        // Only btn_submit was given a listener, so it is the only view that needs detaching.
        view7f0a00c8.setOnClickListener(null);
        view7f0a00c8 = null;
    }
}
