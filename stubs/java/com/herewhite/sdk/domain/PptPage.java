/*
 * Stand-in for com.herewhite.sdk.domain.PptPage of the whiteboard SDK: a slide image behind a
 * scene.
 */
package com.herewhite.sdk.domain;

public class PptPage {
    private String src;
    private Double width;
    private Double height;

    public PptPage(String src, Double width, Double height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return src;
    }

    public Double getWidth() {
        return width;
    }

    public Double getHeight() {
        return height;
    }
}
