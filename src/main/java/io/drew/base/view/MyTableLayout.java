/*
 * Places children in a grid of columnCount equal-width columns, filled row by row, with GONE
 * children taking no cell. onMeasure does all the arithmetic: it stores each visible child's cell
 * in mChildRects by child index and starts each row below the tallest child of the previous row
 * plus rowInterval. onLayout only copies those stored cells onto the children, so it depends on a
 * measure pass having run first. Column count and row gap come from the TableLayout attributes or
 * from the setters, which request a new layout.
 */
package io.drew.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.drew.base.R;

import java.util.ArrayList;
import java.util.List;

public class MyTableLayout extends ViewGroup {
    private static final int DEFAULT_COLUMN_LENGTH = 1;
    private int columnCount = DEFAULT_COLUMN_LENGTH;


    public MyTableLayout(Context context){
        this(context,null);
    }

    public MyTableLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public MyTableLayout(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        if(attrs!=null){
            TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.TableLayout);
            columnCount=a.getInt(R.styleable.TableLayout_columnCount,DEFAULT_COLUMN_LENGTH);

            rowInterval=a.getDimensionPixelSize(R.styleable.TableLayout_rowInterval,0);
            a.recycle();
        }
    }

    private List<Rect> mChildRects=new ArrayList<>();
    private int rowInterval;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Each column gets the measured width divided evenly and the remainder is dropped: 302 px
        // over 3 columns gives 100 px columns and leaves 2 px unused at the right.
        int columnSize = sizeWidth / columnCount;
        int lastRowHeight = 0, rowTop = 0;
        int realIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            Rect r;
            if(mChildRects.size()<=i){
                r=new Rect();
                mChildRects.add(r);
            }else{
                r=mChildRects.get(i);
            }

            if (child.getVisibility() == View.GONE) {// 不绘制该区域
                this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, rowTop);
                continue;
            }

            // realIndex counts only visible children, so a GONE child leaves no hole in the grid.
            // With 3 columns the fourth visible child gets rowIndex 1 and columnIndex 0, so its
            // row starts at the previous rowTop plus that row's tallest height plus rowInterval.
            realIndex = realIndex + 1;
            int rowIndex = (realIndex - 1) / columnCount;
            int columnIndex = (realIndex - 1) % columnCount;

            if (columnIndex == 0) {
                rowTop = rowTop + lastRowHeight;
                if (rowIndex > 0) {
                    rowTop = rowTop + rowInterval;
                }
                lastRowHeight = 0;
            }

            // 这里的测量，会对计算结果城限制
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(columnSize,MeasureSpec.AT_MOST);
            int childHeightMeasureSpec = heightMeasureSpec;
            this.measureChildWithMargins(child, childWidthMeasureSpec, 0,
                    childHeightMeasureSpec, rowTop);

            int childWidth=child.getMeasuredWidth();
            int childHeight=child.getMeasuredHeight();

            // 计算每个子 view 的最大高度
            if (childHeight > lastRowHeight) {
                lastRowHeight = childHeight;
            }

            int left=columnIndex*columnSize;
            // The cell spans the full column width but only this child's measured height. onLayout
            // therefore sizes each child to exactly columnSize wide, whatever width it measured.
            r.set(left,rowTop,left+columnSize,rowTop+childHeight);
        }

        setMeasuredDimension(sizeWidth, rowTop + lastRowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(mChildRects.isEmpty()){
            return;
        }

        for(int i=0; i<getChildCount() && mChildRects.size()>i ; i++){
            Rect rc=mChildRects.get(i);
            final View child=getChildAt(i);
            child.layout(rc.left,rc.top,rc.right,rc.bottom);
        }
    }

    /**
     * columnCount divides both the width and the visible-child index in onMeasure, so it needs to
     * be at least 1.
     */
    public void setColumnCount(int count){
        this.columnCount=count;
        requestLayout();
    }

    public void setRowInterval(int rowInterval){
        this.rowInterval=rowInterval;
        requestLayout();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
