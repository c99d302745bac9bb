/*
 * Stand-in for com.herewhite.sdk.domain.Appliance of the whiteboard SDK: the drawing tool names.
 */
package com.herewhite.sdk.domain;

public class Appliance {
    public static final String PENCIL = "pencil";
    public static final String SELECTOR = "selector";
    public static final String RECTANGLE = "rectangle";
    public static final String ELLIPSE = "ellipse";
    public static final String ERASER = "eraser";
    public static final String TEXT = "text";
}
