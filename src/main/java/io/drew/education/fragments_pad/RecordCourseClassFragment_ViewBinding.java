/*
 * Butter Knife binding for RecordCourseClassFragment: the constructor assigns each of the seven
 * view fields from the inflated layout, and unbind sets them all back to null so the fragment
 * keeps no reference to them after unbinding.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class RecordCourseClassFragment_ViewBinding implements Unbinder {
    private RecordCourseClassFragment target;

    public RecordCourseClassFragment_ViewBinding(RecordCourseClassFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class makes
        // findRequiredViewAsType throw, and the quoted text names the field in the message.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared first, so a second unbind
        // throws instead of clearing twice.
        RecordCourseClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;
        target.iv_back = null;
        target.title = null;
        target.iv_cover = null;
        target.tv_name = null;
        target.tv_time = null;

    }
}
