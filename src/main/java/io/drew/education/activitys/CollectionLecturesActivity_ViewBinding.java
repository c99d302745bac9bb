/*
 * Finds the activity's recycler view and refresh layout by id and assigns them to its fields;
 * unbind sets them back to null. Without a view argument, the search starts at the window's decor
 * view.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class CollectionLecturesActivity_ViewBinding implements Unbinder {
    private CollectionLecturesActivity target;

    public CollectionLecturesActivity_ViewBinding(CollectionLecturesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectionLecturesActivity_ViewBinding(CollectionLecturesActivity target, View source) {
        this.target = target;

        // Each lookup throws an error quoting the field name if the id is absent or the view has a
        // different type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectionLecturesActivity target = this.target;
        // A second unbind is rejected; the target reference is dropped before its fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;
    }
}
