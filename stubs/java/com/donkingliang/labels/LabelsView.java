// Stand-in for LabelsView (com.donkingliang.labels; not served): a ViewGroup that lays out one TextView
// per label in wrapping rows and lets the user select labels by tapping them (multiple selection unless
// the layout's selectType says otherwise), telling the OnLabelSelectChangeListener of every change.
// Appearance attributes are read by name (labelTextColor, labelTextSize, labelBackground,
// labelTextPadding*, wordMargin, lineMargin, selectType, maxSelect); without them a plain look is used.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only plain string labels and tap selection are offered; the library's setLabels with a text
 * provider for any data type, its label click and long-click listeners, and its calls to read, set
 * or clear the selection are absent here.
 */
public class LabelsView extends ViewGroup {

    /** Told when a label is selected or unselected by a tap. */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    // Selection modes, numbered as the library's selectType attribute.
    private static final int SELECT_NONE = 1;
    private static final int SELECT_SINGLE = 2;
    private static final int SELECT_SINGLE_IRREVOCABLY = 3;
    private static final int SELECT_MULTI = 4;

    private static final int SELECTED_COLOR = 0xFFFF7015;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final List<Object> mLabelData = new ArrayList<>();
    private OnLabelSelectChangeListener mSelectChangeListener;

    private int mSelectType = SELECT_MULTI;
    private int mMaxSelect;
    private ColorStateList mTextColor;
    private float mTextSize;
    private int mBackgroundRes;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    private int mWordMargin;
    private int mLineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = dp(14, TypedValue.COMPLEX_UNIT_SP);
        mPaddingLeft = mPaddingRight = (int) dp(12, TypedValue.COMPLEX_UNIT_DIP);
        mPaddingTop = mPaddingBottom = (int) dp(6, TypedValue.COMPLEX_UNIT_DIP);
        mWordMargin = mLineMargin = (int) dp(8, TypedValue.COMPLEX_UNIT_DIP);
        readAttributes(attrs);
        if (mTextColor == null) {
            mTextColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{SELECTED_COLOR, NORMAL_COLOR});
        }
    }

    /** Shows these labels (replacing any), none selected. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        mLabelData.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                addLabel(labels.get(i), i);
            }
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void addLabel(final String text, final int position) {
        final TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        label.setTextColor(mTextColor);
        label.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        label.setBackground(newLabelBackground());
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLabelClicked(label, position);
            }
        });
        mLabelData.add(text);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void onLabelClicked(TextView label, int position) {
        switch (mSelectType) {
            case SELECT_SINGLE:
            case SELECT_SINGLE_IRREVOCABLY:
                if (label.isSelected()) {
                    if (mSelectType == SELECT_SINGLE) {
                        setLabelSelected(label, position, false);
                    }
                } else {
                    for (int i = 0; i < getChildCount(); i++) {
                        TextView other = (TextView) getChildAt(i);
                        if (other != label && other.isSelected()) {
                            setLabelSelected(other, i, false);
                        }
                    }
                    setLabelSelected(label, position, true);
                }
                break;
            case SELECT_MULTI:
                if (label.isSelected()) {
                    setLabelSelected(label, position, false);
                } else if (mMaxSelect <= 0 || selectedCount() < mMaxSelect) {
                    setLabelSelected(label, position, true);
                }
                break;
            case SELECT_NONE:
            default:
                break;
        }
    }

    private void setLabelSelected(TextView label, int position, boolean selected) {
        if (label.isSelected() == selected) {
            return;
        }
        label.setSelected(selected);
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onLabelSelectChange(label, mLabelData.get(position), selected, position);
        }
    }

    private Drawable newLabelBackground() {
        if (mBackgroundRes != 0) {
            Drawable drawable = getResources().getDrawable(mBackgroundRes, getContext().getTheme());
            Drawable.ConstantState state = drawable.getConstantState();
            return state != null ? state.newDrawable(getResources()).mutate() : drawable;
        }
        float radius = dp(4, TypedValue.COMPLEX_UNIT_DIP);
        int stroke = Math.max(1, (int) dp(1, TypedValue.COMPLEX_UNIT_DIP));
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(radius);
        selected.setColor(0x1AFF7015);
        selected.setStroke(stroke, SELECTED_COLOR);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(Color.WHITE);
        normal.setStroke(stroke, 0xFFDDDDDD);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    // ------------------------------------------------------------------ layout (wrapping rows)

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE
                : maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (visible > 0 && lineWidth + mWordMargin + cw > available) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + mLineMargin;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (visible > 0 && lineWidth > 0 ? mWordMargin : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            visible++;
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (lineStarted && x + mWordMargin + cw > right) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
                lineStarted = false;
            }
            if (lineStarted) {
                x += mWordMargin;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            lineStarted = true;
        }
    }

    // ------------------------------------------------------------------ attributes (read by name)

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            try {
                switch (name) {
                    case "selectType":
                        mSelectType = attrs.getAttributeIntValue(i, mSelectType);
                        break;
                    case "maxSelect":
                        mMaxSelect = attrs.getAttributeIntValue(i, 0);
                        break;
                    case "labelTextColor":
                        if (res != 0) {
                            mTextColor = getResources().getColorStateList(res, getContext().getTheme());
                        } else if (value != null) {
                            mTextColor = ColorStateList.valueOf(Color.parseColor(value));
                        }
                        break;
                    case "labelTextSize":
                        mTextSize = dimension(res, value, mTextSize);
                        break;
                    case "labelBackground":
                        mBackgroundRes = res;
                        break;
                    case "labelTextPadding":
                        mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom =
                                (int) dimension(res, value, mPaddingLeft);
                        break;
                    case "labelTextPaddingLeft":
                        mPaddingLeft = (int) dimension(res, value, mPaddingLeft);
                        break;
                    case "labelTextPaddingTop":
                        mPaddingTop = (int) dimension(res, value, mPaddingTop);
                        break;
                    case "labelTextPaddingRight":
                        mPaddingRight = (int) dimension(res, value, mPaddingRight);
                        break;
                    case "labelTextPaddingBottom":
                        mPaddingBottom = (int) dimension(res, value, mPaddingBottom);
                        break;
                    case "wordMargin":
                        mWordMargin = (int) dimension(res, value, mWordMargin);
                        break;
                    case "lineMargin":
                        mLineMargin = (int) dimension(res, value, mLineMargin);
                        break;
                    // Attributes not named above, such as the library's minSelect, maxLines or
                    // isIndicator, are ignored here, so those limits never apply.
                    default:
                        break;
                }
            } catch (RuntimeException ignored) {
                // An unreadable value keeps the default.
            }
        }
    }

    private float dimension(int res, String value, float fallback) {
        if (res != 0) {
            return getResources().getDimension(res);
        }
        return parseDimension(getResources(), value, fallback);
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

    private float dp(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }
}
