/*
 * setUrlList keeps up to MAX_COUNT non-empty URLs, picks the column count, and adds one cached
 * ImageView per picture before loading it through GlideUtils. onMeasure and onLayout both size
 * square cells with cellSize, so measured and placed sizes match. Each ImageView keeps the index
 * it was created for, and a tap opens ImageActivity with a copy of the URL list and that index.
 */
package io.drew.education.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.drew.education.activitys.ImageActivity;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an article, up to nine, in a grid: one picture alone at two thirds of the width,
 * four in two rows of two, others in rows of three. Tapping a picture opens the picture viewer on
 * it, able to swipe through all of them.
 */
public class MyNineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * The shown URLs, kept for layout, which uses its size for the single-picture case, and for
     * the viewer.
     */
    private final List<String> urlList = new ArrayList<>();
    /**
     * Grows as needed and never shrinks. View i is always created for index i and added at
     * position i, so its click index matches its picture.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private int spacing;
    /**
     * 2 only for exactly four pictures, so they form two rows of two; a single picture is forced
     * to one column where it is used.
     */
    private int columns = 3;

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(4);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** @param spacing gap between pictures, in dp */
    public void setSpacing(int spacing) {
        this.spacing = dp(spacing);
        requestLayout();
    }

    /** Shows these pictures (the first nine); none hides the grid. */
    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            for (String url : urls) {
                // Null and empty URLs are skipped, and the cap is checked after each add, so it
                // counts only kept URLs.
                if (url != null && !url.isEmpty()) {
                    urlList.add(url);
                }
                if (urlList.size() == MAX_COUNT) {
                    break;
                }
            }
        }
        int count = urlList.size();
        setVisibility(count == 0 ? GONE : VISIBLE);
        columns = count == 4 ? 2 : 3;

        while (imageViews.size() < count) {
            imageViews.add(createImageView(imageViews.size()));
        }
        // Removing and re-adding the first count cached views drops any surplus views from a
        // longer earlier list.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = imageViews.get(i);
            addView(imageView);
            GlideUtils.loadImg(getContext(), urlList.get(i), imageView);
        }
        requestLayout();
    }

    private ImageView createImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick reports as too quick are ignored.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                openViewer(index);
            }
        });
        return imageView;
    }

    private void openViewer(int index) {
        Intent intent = new Intent(getContext(), ImageActivity.class);
        Bundle bundle = new Bundle();
        // A copy of the list is sent, so a later setUrlList does not change what the viewer
        // received.
        bundle.putSerializable("data", new ArrayList<>(urlList));
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /** Side of one picture: a third of the width (two thirds when it is alone). */
    private int cellSize(int width) {
        // Three cells and two gaps fill the width. For example, a width of 308 with 4 px spacing
        // gives cells of 100, and a single picture gets 204, two cells plus a gap.
        int third = (width - 2 * spacing) / 3;
        return urlList.size() == 1 ? third * 2 + spacing : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = urlList.size();
        // Without a width limit there is nothing to divide, so the grid takes no height.
        if (count == 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(count == 0 ? 0 : width, 0);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(contentWidth);
        int cols = count == 1 ? 1 : columns;
        // Rounded-up division: five pictures in three columns need two rows, and four in two
        // columns need two rows.
        int rows = (count + cols - 1) / cols;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Rows of cells with one gap between each pair of rows, plus vertical padding.
        int height = rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The same cellSize rule as onMeasure, so children are placed at the size they were
        // measured.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int cols = urlList.size() == 1 ? 1 : columns;
        for (int i = 0; i < count; i++) {
            int row = i / cols;
            int col = i % cols;
            int left = getPaddingLeft() + col * (cell + spacing);
            int top = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
