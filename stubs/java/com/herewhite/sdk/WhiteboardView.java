/*
 * Stand-in for com.herewhite.sdk.WhiteboardView (the whiteboard SDK, not served here). As in the
 * real SDK it is a DSBridge web view; the stand-in loads no whiteboard page, so it shows blank.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

public class WhiteboardView extends DWebView {
    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
