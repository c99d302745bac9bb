/*
 * Finds the collections list, its pull-to-refresh container, the title text and the back-button
 * row inside a given root view and stores them in the fragment's fields. Unbind later nulls those
 * fields, and a binding can be unbound only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class MyCollectionsFragment_ViewBinding implements Unbinder {
    private MyCollectionsFragment target;

    public MyCollectionsFragment_ViewBinding(MyCollectionsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectionsFragment target = this.target;
        // A second unbind finds target already null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.article_recycleView = null;
        target.refreshLayout = null;
        target.title = null;
        target.relay_back = null;
    }
}
