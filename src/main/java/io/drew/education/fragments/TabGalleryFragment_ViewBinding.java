/*
 * Binds the fragment's required RecyclerView from its layout by id and clears that reference again
 * on unbind.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class TabGalleryFragment_ViewBinding implements Unbinder {
    private TabGalleryFragment target;

    public TabGalleryFragment_ViewBinding(TabGalleryFragment target, View source) {
        this.target = target;

        target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabGalleryFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.article_recycleView = null;
    }
}
