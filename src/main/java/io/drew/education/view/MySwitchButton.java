/*
 * Switch built from an inflated layout holding a thumb view and a text label inside a clickable
 * row. Every constructor goes through init, which inflates the pad or phone layout, reads the XML
 * attributes, draws the initial unchecked state and makes the row toggle on click. setChecked is
 * the one path that changes state: it refreshes the view and then notifies the listener.
 * updateView maps the current state to label text, colour and child order.
 */
package io.drew.education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ViewUtil;

/**
 * 开关
 */
public class MySwitchButton extends FrameLayout {

    public MySwitchButton(Context context) {
        super(context);
        init(null);
    }


    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MySwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private boolean checked = false;
    private View iv_thumb;
    private TextView tv_content;
    private LinearLayout line_root;
    private String switchTextOff;
    private String switchTextOn;
    private int textColorOff;
    private int textColorOn;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Runs from each constructor. With null attrs nothing is read, so both labels stay null and
     * both colours stay 0, which is transparent.
     */
    void init(AttributeSet attrs) {
        Context context = this.getContext();
        int layout = AppUtil.isPad() ? R.layout.view_switch_button
                : R.layout.view_switch_botton_phone;
        // Attached to this FrameLayout, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context)
                .inflate(layout, this, true);
        tv_content = findViewById(R.id.tv_content);
        iv_thumb = findViewById(R.id.iv_thumb);
        line_root = findViewById(R.id.line);

        TypedArray typedArray = attrs == null ? null :
                this.getContext().obtainStyledAttributes(attrs, R.styleable.MySwitchButton);

        if (typedArray != null) {
            // Attributes are read by styleable index, so these numbers must match the order
            // declared for MySwitchButton.
            Drawable drawable = typedArray.getDrawable(6);
            switchTextOff = typedArray.getString(1);
            switchTextOn = typedArray.getString(2);

            textColorOff = typedArray.getColor(4, Color.WHITE);
            textColorOn = typedArray.getColor(5, Color.WHITE);

            // Text size falls back to 12 pt converted to pixels and is applied in raw px units.
            int textSize = typedArray.getDimensionPixelSize(3, ViewUtil.pt2px(12));
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (drawable != null) {
                iv_thumb.setBackground(drawable);
            }

            typedArray.recycle();

        }

        // Renders the initial unchecked state before any click can happen.
        updateView();

        line_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });


    }

    public void setChecked(boolean check) {
        // Returning on an unchanged value means the listener fires only on a real change, whether
        // the call comes from a click or from code.
        if (checked == check) return;
        checked = check;
        // The view is refreshed before the listener runs, so a listener that reads the UI sees the
        // new state.
        updateView();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * bringChildToFront moves a child to the end of the row's child list, so the last one brought
     * is laid out last. Checked puts the thumb after the text, and unchecked puts the text after
     * the thumb, which moves the thumb from one side to the other.
     */
    public void updateView() {
        if (checked) {
            tv_content.setTextColor(textColorOn);
            tv_content.setText(switchTextOn);
            line_root.bringChildToFront(tv_content);
            line_root.bringChildToFront(iv_thumb);
        } else {
            tv_content.setTextColor(textColorOff);
            tv_content.setText(switchTextOff);
            line_root.bringChildToFront(iv_thumb);
            line_root.bringChildToFront(tv_content);
        }
    }


    /**
     * Receives the switch and its new state after each actual toggle.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MySwitchButton switchButton, boolean checked);
    }
}
