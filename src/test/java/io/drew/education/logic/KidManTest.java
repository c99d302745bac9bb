/*
 * Checks which drawable KidMan.setKidAvatar puts on an ImageView for each sex code. It reads the
 * resource id that Robolectric records for the view's drawable right after the call.
 */
package io.drew.education.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.education.EduApplication;
import io.drew.education.R;

/** The kid's avatar picture chosen by sex. */
@RunWith(RobolectricTestRunner.class)
public class KidManTest {

    private static int avatarFor(int sex) {
        ImageView view = new ImageView(EduApplication.instance);
        KidMan.getInstance().setKidAvatar(view, "https://img.example/a.png", sex);
        // Only the drawable present right after setKidAvatar returns is checked, which is the one
        // built from a resource chosen by the sex argument.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void boysGirlsAndUnknownGetTheirOwnPicture() {
        assertEquals(R.drawable.ic_baby_man, avatarFor(1));
        assertEquals(R.drawable.ic_baby_girl, avatarFor(2));
        assertEquals(R.drawable.ic_baby_unknown, avatarFor(0));
    }
}
