// Stand-in for SlidingScaleTabLayout (com.flyco.tablayout, from the FlycoTabLayoutZ fork, which is not
// served; the rest of com.flyco.tablayout is the real 3.0.0). A horizontally scrolling strip of title
// tabs bound to a ViewPager: the selected title is shown bigger (the "scale"), an indicator follows the
// pager's scrolling, and a tab click moves the pager. Styling attributes are read by name (tl_*).
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingScaleTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int BOLD_NONE = 0;
    private static final int BOLD_SELECT = 1;
    private static final int BOLD_BOTH = 2;

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    private int mTextSelectColor = 0xFF333333;
    private int mTextUnselectColor = 0xFF999999;
    private float mTextSelectSize;
    private float mTextUnselectSize;
    private int mTextBold = BOLD_SELECT;
    private boolean mTextAllCaps;
    private float mTabPadding;
    private float mTabWidth;
    private boolean mTabSpaceEqual;

    private int mIndicatorColor = 0xFFFF7015;
    private float mIndicatorHeight;
    private float mIndicatorWidth = -1;
    private float mIndicatorCornerRadius;
    private float mIndicatorMarginBottom;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        mTextUnselectSize = sp(14);
        mTextSelectSize = -1;
        mTabPadding = dp(20);
        mIndicatorHeight = dp(2);
        readAttributes(attrs);
        if (mTextSelectSize < 0) {
            mTextSelectSize = mTextUnselectSize;
        }

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Binds the strip to the pager, one tab per title. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        PagerAdapter adapter = vp.getAdapter();
        if (titles.length != adapter.getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mTitles = titles;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Selects a tab, moving the pager to its page. */
    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        } else {
            updateTabSelection(currentTab);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** The title view of a tab. */
    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(mTitles[i]);
            tab.setAllCaps(mTextAllCaps);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This stub has no tab-select listener, so a click on the already selected tab
                    // does nothing. The library's layout reports it as a reselect.
                    if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            if (mTabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else if (mTabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabsContainer.addView(tab, lp);
        }
        if (mTabSpaceEqual) {
            mTabsContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // The title switches between the two sizes only when a page is selected. The library's
            // scale layout grows and shrinks titles gradually with the pager's scroll offset.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mTextSelectSize : mTextUnselectSize);
            boolean bold = mTextBold == BOLD_BOTH || (mTextBold == BOLD_SELECT && selected);
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset + tab.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, target), 0);
    }

    // ------------------------------------------------------------------ ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabSelection(position);
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEditMode() || mTabsContainer.getChildCount() == 0 || mIndicatorHeight <= 0) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2;
            right = center + mIndicatorWidth / 2;
        }
        float base = mTabsContainer.getLeft();
        float bottom = getHeight() - mIndicatorMarginBottom;
        mIndicatorRect.set(base + left, bottom - mIndicatorHeight, base + right, bottom);
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mIndicatorRect, mIndicatorCornerRadius, mIndicatorCornerRadius, mIndicatorPaint);
    }

    // ------------------------------------------------------------------ attributes (read by name)

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        float textSize = -1;
        float unselectSize = -1;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("tl_")) {
                continue;
            }
            switch (name) {
                case "tl_textSelectColor":
                    mTextSelectColor = color(attrs, i, mTextSelectColor);
                    break;
                case "tl_textUnselectColor":
                    mTextUnselectColor = color(attrs, i, mTextUnselectColor);
                    break;
                case "tl_textsize":
                    textSize = dimension(attrs, i, -1);
                    break;
                case "tl_textSelectSize":
                    mTextSelectSize = dimension(attrs, i, -1);
                    break;
                case "tl_textUnSelectSize":
                case "tl_textUnselectSize":
                    unselectSize = dimension(attrs, i, -1);
                    break;
                case "tl_textBold":
                    mTextBold = attrs.getAttributeIntValue(i, mTextBold);
                    break;
                case "tl_textAllCaps":
                    mTextAllCaps = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "tl_tab_padding":
                    mTabPadding = dimension(attrs, i, mTabPadding);
                    break;
                case "tl_tab_width":
                    mTabWidth = dimension(attrs, i, mTabWidth);
                    break;
                case "tl_tab_space_equal":
                    mTabSpaceEqual = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "tl_indicator_color":
                    mIndicatorColor = color(attrs, i, mIndicatorColor);
                    break;
                case "tl_indicator_height":
                    mIndicatorHeight = dimension(attrs, i, mIndicatorHeight);
                    break;
                case "tl_indicator_width":
                    mIndicatorWidth = dimension(attrs, i, mIndicatorWidth);
                    break;
                case "tl_indicator_corner_radius":
                    mIndicatorCornerRadius = dimension(attrs, i, mIndicatorCornerRadius);
                    break;
                case "tl_indicator_margin_bottom":
                    mIndicatorMarginBottom = dimension(attrs, i, mIndicatorMarginBottom);
                    break;
                default:
                    break;
            }
        }
        if (unselectSize > 0) {
            mTextUnselectSize = unselectSize;
        } else if (textSize > 0) {
            mTextUnselectSize = textSize;
        }
    }

    private int color(AttributeSet attrs, int index, int fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        try {
            if (res != 0) {
                ColorStateList list = getResources().getColorStateList(res, getContext().getTheme());
                return list.getDefaultColor();
            }
            String value = attrs.getAttributeValue(index);
            return value == null ? fallback : Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private float dimension(AttributeSet attrs, int index, float fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        try {
            if (res != 0) {
                return getResources().getDimension(res);
            }
            return parseDimension(getResources(), attrs.getAttributeValue(index), fallback);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Reads a compiled dimension such as "14.0sp", "2.0dip", "10pt" or "3px". */
    private static float parseDimension(Resources res, String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        String[][] units = {{"dip", "1"}, {"dp", "1"}, {"sp", "2"}, {"pt", "3"}, {"px", "0"}, {"in", "4"}, {"mm", "5"}};
        for (String[] unit : units) {
            if (value.endsWith(unit[0])) {
                float number = Float.parseFloat(value.substring(0, value.length() - unit[0].length()).trim());
                return TypedValue.applyDimension(Integer.parseInt(unit[1]), number, res.getDisplayMetrics());
            }
        }
        return fallback;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
