/*
 * Stores an eye-care toggle in preferences and provides a view filled with the eye-care color.
 * Making the view VISIBLE tints the status bar to match; GONE restores the primary dark color,
 * while INVISIBLE leaves the status bar as it was.
 */
package io.drew.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.drew.base.PreferenceManager;
import io.drew.education.R;
import io.drew.education.util.StatusBarUtil;

public class EyeProtection {
    /**
     * The class name is the preference key, so renaming or moving the class loses the stored
     * setting.
     */
    private final static String KEY_SP = EyeProtection.class.getName();

    public static boolean isNeedShow() {
        // Returns false when nothing was ever stored.
        return PreferenceManager.get(KEY_SP, false);
    }

    public static void setNeedShow(boolean needShow) {
        PreferenceManager.put(KEY_SP, needShow);
    }

    public static class EyeProtectionView extends View {
        public EyeProtectionView(Context context) {
            this(context, null);
        }

        public EyeProtectionView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public EyeProtectionView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setBackgroundColor(getResources().getColor(R.color.eye_care_color));
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (visibility == VISIBLE) {
                StatusBarUtil.setStatusBarColor(getContext(), R.color.eye_care_color);
            } else if (visibility == GONE) {
                StatusBarUtil.setStatusBarColor(getContext(), R.color.colorPrimaryDark);
            }
        }
    }
}
