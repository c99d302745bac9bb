/*
 * Binds TeachersFragment's list and refresh layout fields to views in its inflated layout, failing
 * if either is missing or of another type. unbind() nulls both fields and throws if called twice.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class TeachersFragment_ViewBinding implements Unbinder {
    private TeachersFragment target;

    public TeachersFragment_ViewBinding(TeachersFragment target, View source) {
        this.target = target;

        target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TeachersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind() hit the check above.
        this.target = null;

        target.article_recycleView = null;
        target.refreshLayout = null;
    }
}
