/*
 * Singleton that sets a child's avatar ImageView to a built-in drawable chosen by sex code.
 */
package io.drew.education.logic;

import android.widget.ImageView;

import io.drew.education.R;

public class KidMan {

    private static class LazyHolder {
        private static KidMan s_instance = new KidMan();
    }


    public static KidMan getInstance() {
        return LazyHolder.s_instance;
    }

    public void setKidAvatar(ImageView avatarView, String kidImage, int sex) {
        if (avatarView == null) {
            return;
        }

        // Sex 1 picks the boy drawable and 2 the girl drawable; any other value keeps the unknown
        // one, and a null view is skipped.
        int defaultResId = R.drawable.ic_baby_unknown;
        if (sex == 1) {
            defaultResId = R.drawable.ic_baby_man;
        } else if (sex == 2) {
            defaultResId = R.drawable.ic_baby_girl;
        }
        avatarView.setImageResource(defaultResId);
    }
}
