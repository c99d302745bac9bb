/*
 * Stand-in for com.m7.imkfsdk.utils.DensityUtil of the 7moor customer-service SDK.
 */
package com.m7.imkfsdk.utils;

import android.content.res.Resources;

public class DensityUtil {
    /** Dips to pixels with the screen's density. */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
