/*
 * Stand-in for com.herewhite.sdk.domain.SceneState of the whiteboard SDK: the scenes of the
 * current directory, the current scene's path and its index.
 */
package com.herewhite.sdk.domain;

public class SceneState {
    private final Scene[] scenes;
    private final String scenePath;
    private final int index;

    public SceneState(Scene[] scenes, String scenePath, int index) {
        this.scenes = scenes;
        this.scenePath = scenePath;
        this.index = index;
    }

    public Scene[] getScenes() {
        return scenes;
    }

    public int getIndex() {
        return index;
    }
}
