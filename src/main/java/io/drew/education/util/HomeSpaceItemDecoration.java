/*
 * Adds item spacing on phones based on whether the layout position is even or odd, and adds none
 * on pads as judged by AppUtil.isPad.
 */
package io.drew.education.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept only so that AppUtil.isPad can be asked on each offset pass.
     */
    private Context mContext;

    public HomeSpaceItemDecoration(Context context) {
        mContext = context;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (AppUtil.isPad(mContext)) {
            int position = parent.getChildLayoutPosition(view);
            // Both branches set zero, so pads get no offsets at either parity.
            if (position % 2 == 0) {
                outRect.left = ViewUtil.pt2px(0);
                outRect.bottom = ViewUtil.pt2px(0);
                outRect.right = ViewUtil.pt2px(0);
                outRect.top = ViewUtil.pt2px(0);
            } else {
                outRect.left = ViewUtil.pt2px(0);
                outRect.bottom = ViewUtil.pt2px(0);
                outRect.right = ViewUtil.pt2px(0);
                outRect.top = ViewUtil.pt2px(0);
            }
        } else {
            int position = parent.getChildLayoutPosition(view);
            // Even positions take 15 on the left and 10 on the right, and odd positions the
            // mirror. In two columns the outer edges get 15 pt, the inner gap is 10 + 10 = 20 pt,
            // and stacked rows sit 20 + 20 = 40 pt apart.
            if (position % 2 == 0) {
                outRect.left = ViewUtil.pt2px(15);
                outRect.bottom = ViewUtil.pt2px(20);
                outRect.right = ViewUtil.pt2px(10);
                outRect.top = ViewUtil.pt2px(20);
            } else {
                outRect.left = ViewUtil.pt2px(10);
                outRect.bottom = ViewUtil.pt2px(20);
                outRect.right = ViewUtil.pt2px(15);
                outRect.top = ViewUtil.pt2px(20);
            }
        }
    }
}
