/*
 * Stand-in for com.herewhite.sdk.domain.Scene of the whiteboard SDK: one page of the board.
 */
package com.herewhite.sdk.domain;

public class Scene {
    private String name;
    private PptPage ppt;

    public Scene() {
        this("");
    }

    public Scene(String name) {
        this.name = name == null ? "" : name;
    }

    public Scene(String name, PptPage ppt) {
        this(name);
        this.ppt = ppt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PptPage getPpt() {
        return ppt;
    }

    public void setPpt(PptPage ppt) {
        this.ppt = ppt;
    }
}
