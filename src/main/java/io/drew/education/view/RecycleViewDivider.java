/*
 * getItemOffsets reserves a dividerSize gap after every item except the last, and onDraw paints a
 * line in that gap for each attached child. Both methods skip the same items, the last one and
 * views without an adapter position, so a line is painted only where a gap was reserved.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.education.R;

/**
 * Thin divider lines between the rows of a RecyclerView. {@code orientation} is the direction of
 * the line: {@link LinearLayoutManager#HORIZONTAL} draws a horizontal line under each row of a
 * vertical list, {@link LinearLayoutManager#VERTICAL} a vertical line right of each item of a
 * horizontal list. No line follows the last item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientations are accepted, and anything else fails at
        // construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        // Half a dp, rounded, and never less than 1 px. For example, density 3 gives 1.5, which
        // rounds to 2, and density 0.75 gives 0, which is raised to 1.
        this.dividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        paint.setColor(context.getResources().getColor(R.color.list_divider));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // NO_POSITION covers views being removed. With an empty or missing adapter, count - 1 is
        // -1, so every view is skipped.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            // Margins are read so the line sits just outside the item's margin box, in the gap
            // reserved by getItemOffsets.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding translationY keeps the line attached to its item while the item is
                // animating.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + dividerSize, paint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                // Same rule across the list: right edge, right margin and horizontal translation.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + dividerSize, bottom, paint);
            }
        }
    }
}
