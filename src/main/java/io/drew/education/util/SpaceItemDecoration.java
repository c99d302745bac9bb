package io.drew.education.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Puts {@code space} pixels between the items of a list or grid (not around the outside): in a
 * grid every column gets the same width and rows are {@code space} apart; in a linear list the
 * items are {@code space} apart along the list's direction.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        boolean vertical = true;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            vertical = grid.getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            spanCount = staggered.getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            vertical = staggered.getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }

        if (spanCount > 1) {
            // Each of n columns gives up (n-1)/n of a space, split so the gaps are all equal.
            int before = column * space / spanCount;
            int after = space - (column + 1) * space / spanCount;
            boolean firstLine = position < spanCount;
            if (vertical) {
                outRect.left = before;
                outRect.right = after;
                outRect.top = firstLine ? 0 : space;
            } else {
                outRect.top = before;
                outRect.bottom = after;
                outRect.left = firstLine ? 0 : space;
            }
        } else {
            boolean first = position == 0;
            if (vertical) {
                outRect.top = first ? 0 : space;
            } else {
                outRect.left = first ? 0 : space;
            }
        }
    }
}
