package io.drew.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.education.EduApplication;

/** Setting a view's margins from float sizes. */
@RunWith(RobolectricTestRunner.class)
public class LayoutUtilTest {

    @Test
    public void marginsAreSetTruncatedTowardZero() {
        View view = new View(EduApplication.instance);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        LayoutUtil.setMarginLeft(view, 2.9f, 3.1f, -1.7f, 0f);
        ViewGroup.MarginLayoutParams lp = LayoutUtil.getMarginInfo(view);
        assertEquals(2, lp.leftMargin);
        assertEquals(3, lp.topMargin);
        assertEquals(-1, lp.rightMargin);
        assertEquals(0, lp.bottomMargin);
    }

    @Test
    public void viewsWithoutMarginsAreLeftAlone() {
        View view = new View(EduApplication.instance);
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        assertNull(LayoutUtil.getMarginInfo(view));
        LayoutUtil.setMarginLeft(view, 1, 1, 1, 1);
        assertNull(LayoutUtil.getMarginInfo(null));
        LayoutUtil.setMarginLeft(null, 1, 1, 1, 1);
    }
}
