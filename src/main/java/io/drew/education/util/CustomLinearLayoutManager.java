package io.drew.education.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.MyLog;

/**
 * LinearLayoutManager for feeds whose data is replaced while a layout is running (refresh,
 * load-more and in-place count updates at once): the inconsistency RecyclerView then detects
 * during layout is logged and the layout is redone on the next pass instead of crashing the app.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MyLog.e("CustomLinearLayoutManager: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Predictive animations replay stale positions, the usual source of the inconsistency.
        return false;
    }
}
