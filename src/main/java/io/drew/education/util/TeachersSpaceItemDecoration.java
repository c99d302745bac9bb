/*
 * Spaces the children of a two-column RecyclerView grid. Every item gets a top gap, and the two
 * items in a row are pushed apart by a total gap between them.
 */
package io.drew.education.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:老师列表分割线
 */
public class TeachersSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    public TeachersSpaceItemDecoration(Context context) {
        this.mContext = context;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items at even adapter layout positions (0, 2, 4…) are the left column and get a right
        // inset. Odd positions are the right column and get a left inset, so adjacent items are 4
        // + 4 pt apart. Every item also gets an 8 pt top gap, converted to pixels by
        // ViewUtil.pt2px.
        int itemPosition = parent.getChildLayoutPosition(view);
        int position = itemPosition % 2;
        if(position == 0){
            outRect.left = ViewUtil.pt2px(0.0f);
            outRect.bottom = ViewUtil.pt2px(0.0f);
            outRect.right = ViewUtil.pt2px(4.0f);
            outRect.top = ViewUtil.pt2px(8.0f);
        }else {
            outRect.left = ViewUtil.pt2px(4.0f);
            outRect.bottom = ViewUtil.pt2px(0.0f);
            outRect.right = ViewUtil.pt2px(0.0f);
            outRect.top = ViewUtil.pt2px(8.0f);
        }

    }
}
