/*
 * Stand-in for com.herewhite.sdk.domain.MemberState of the whiteboard SDK: the current tool,
 * colour (RGB) and sizes. Unset fields stay null, so Room.setMemberState changes only what is set.
 */
package com.herewhite.sdk.domain;

public class MemberState {
    private String currentApplianceName;
    private int[] strokeColor;
    private Double strokeWidth;
    private Double textSize;

    public String getCurrentApplianceName() {
        return currentApplianceName;
    }

    public void setCurrentApplianceName(String currentApplianceName) {
        this.currentApplianceName = currentApplianceName;
    }

    public int[] getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int[] strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }

    /** Null when not set. */
    public Double getStrokeWidthValue() {
        return strokeWidth;
    }

    /** Null when not set. */
    public Double getTextSizeValue() {
        return textSize;
    }

    public MemberState copy() {
        MemberState c = new MemberState();
        c.currentApplianceName = currentApplianceName;
        c.strokeColor = strokeColor == null ? null : strokeColor.clone();
        c.strokeWidth = strokeWidth;
        c.textSize = textSize;
        return c;
    }
}
