package io.drew.education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.education.R;

/**
 * A button of the home screen's tab bar: an icon over a label, given in the layout as
 * {@code android:src} (a selector whose {@code state_selected} item is the selected icon) and
 * {@code android:text}. {@link #selected()} marks it chosen with a short bounce of the icon,
 * {@link #unSelected()} returns it to normal.
 */
public class LottieTabView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private ImageView ivIcon;
    private TextView tvLabel;
    private boolean isSelectedTab;

    public LottieTabView(Context context) {
        this(context, null);
    }

    public LottieTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_lottie_tab, this, true);
        ivIcon = findViewById(R.id.iv_tab_icon);
        tvLabel = findViewById(R.id.tv_tab_label);

        // The attribute ids must be sorted for obtainStyledAttributes: src < text.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable icon = a.getDrawable(0);
        CharSequence label = a.getText(1);
        a.recycle();
        if (icon != null) {
            ivIcon.setImageDrawable(icon);
        }
        tvLabel.setText(label);
        applySelection(false);
    }

    /** Marks the tab as the chosen one (with a bounce when it was not chosen before). */
    public void selected() {
        boolean wasSelected = isSelectedTab;
        applySelection(true);
        if (!wasSelected) {
            ScaleAnimation bounce = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bounce.setDuration(300);
            bounce.setInterpolator(new OvershootInterpolator());
            ivIcon.startAnimation(bounce);
        }
    }

    /** Shows the tab as not chosen. */
    public void unSelected() {
        applySelection(false);
    }

    private void applySelection(boolean selected) {
        isSelectedTab = selected;
        ivIcon.setSelected(selected);
        tvLabel.setSelected(selected);
    }
}
