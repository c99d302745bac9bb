package io.drew.education.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.drew.education.R;

/** Phones get the "_phone" variant of a layout, pads the base one. */
@RunWith(RobolectricTestRunner.class)
public class LayoutHelperTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPhoneGetsThePhoneLayouts() {
        assertEquals(R.layout.item_kid_phone, LayoutHelper.getLayoutId_item_kid());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void aPadGetsTheBaseLayouts() {
        assertEquals(R.layout.item_kid, LayoutHelper.getLayoutId_item_kid());
    }
}
