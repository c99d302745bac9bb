/*
 * Stand-in for com.herewhite.sdk.domain.Scene of the whiteboard SDK: one page of the board.
 */
package com.herewhite.sdk.domain;

public class Scene {
    private String name;

    public Scene(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }
}
