/*
 * Stand-in for com.herewhite.sdk.Room of the whiteboard SDK. A local room: it keeps the drawing
 * tool (MemberState), the scenes of each directory and the current page, whether this user may
 * draw, and reports changes to the RoomListener on the main thread. Nothing is drawn or synced.
 */
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Room {
    private static final String ROOT = "/";

    private final String uuid;
    private final RoomListener listener;
    private final WhiteboardView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RoomPhase phase = RoomPhase.connecting;
    private boolean writable;
    private boolean deviceInputsDisabled;
    private boolean operationsDisabled;
    private ViewMode viewMode = ViewMode.Freedom;
    private final MemberState memberState = new MemberState();
    /** Scenes by directory; the room starts with "/init". */
    private final Map<String, List<Scene>> scenes = new LinkedHashMap<>();
    private String sceneDir = ROOT;
    private int sceneIndex;

    Room(String uuid, boolean writable, RoomListener listener, WhiteboardView view) {
        this.uuid = uuid;
        this.writable = writable;
        this.listener = listener;
        this.view = view;
        List<Scene> root = new ArrayList<>();
        root.add(new Scene("init"));
        scenes.put(ROOT, root);
        memberState.setCurrentApplianceName(com.herewhite.sdk.domain.Appliance.PENCIL);
        memberState.setStrokeColor(new int[]{0, 0, 0});
        memberState.setStrokeWidth(4);
        memberState.setTextSize(16);
    }

    void changePhase(RoomPhase newPhase) {
        phase = newPhase;
        if (listener != null) {
            listener.onPhaseChanged(newPhase);
        }
    }

    private void stateChanged() {
        if (listener != null) {
            final RoomState state = getRoomState();
            mainHandler.post(() -> listener.onRoomStateChanged(state));
        }
    }

    private static <T> void resolve(Promise<T> promise, T value) {
        if (promise != null) {
            new Handler(Looper.getMainLooper()).post(() -> promise.then(value));
        }
    }

    private static void reject(Promise<?> promise, String message) {
        if (promise != null) {
            new Handler(Looper.getMainLooper()).post(() -> promise.catchEx(new SDKError(message)));
        }
    }

    public String getRoomUUID() {
        return uuid;
    }

    public RoomPhase getRoomPhase() {
        return phase;
    }

    public void disconnect() {
        disconnect(null);
    }

    public void disconnect(Promise<Object> promise) {
        if (phase == RoomPhase.disconnected) {
            resolve(promise, null);
            return;
        }
        mainHandler.post(() -> {
            changePhase(RoomPhase.disconnecting);
            changePhase(RoomPhase.disconnected);
            if (promise != null) {
                promise.then(null);
            }
        });
    }

    // ---- drawing state ----

    public void setWritable(boolean writable, Promise<Boolean> promise) {
        if (phase == RoomPhase.disconnected) {
            reject(promise, "room is disconnected");
            return;
        }
        this.writable = writable;
        resolve(promise, writable);
        stateChanged();
    }

    public Boolean getWritable() {
        return writable;
    }

    public boolean isWritable() {
        return writable;
    }

    public void disableDeviceInputs(boolean disable) {
        deviceInputsDisabled = disable;
    }

    public boolean isDeviceInputsDisabled() {
        return deviceInputsDisabled;
    }

    public void disableOperations(boolean disable) {
        operationsDisabled = disable;
        deviceInputsDisabled = disable;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        stateChanged();
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /** Only the fields set in `state` change; drawing needs a writable room. */
    public void setMemberState(MemberState state) {
        if (state == null || !writable) {
            return;
        }
        if (state.getCurrentApplianceName() != null) {
            memberState.setCurrentApplianceName(state.getCurrentApplianceName());
        }
        if (state.getStrokeColor() != null) {
            memberState.setStrokeColor(state.getStrokeColor().clone());
        }
        if (state.getStrokeWidthValue() != null) {
            memberState.setStrokeWidth(state.getStrokeWidthValue());
        }
        if (state.getTextSizeValue() != null) {
            memberState.setTextSize(state.getTextSizeValue());
        }
        stateChanged();
    }

    public MemberState getMemberState() {
        return memberState.copy();
    }

    public void getMemberState(Promise<MemberState> promise) {
        resolve(promise, getMemberState());
    }

    public RoomState getRoomState() {
        return new RoomState(getMemberState(), getSceneState());
    }

    public void getRoomState(Promise<RoomState> promise) {
        resolve(promise, getRoomState());
    }

    // ---- scenes ----

    private List<Scene> currentScenes() {
        List<Scene> list = scenes.get(sceneDir);
        if (list == null) {
            list = new ArrayList<>();
            scenes.put(sceneDir, list);
        }
        return list;
    }

    private static String dirOf(String dir) {
        if (dir == null || dir.isEmpty()) {
            return ROOT;
        }
        return dir.endsWith("/") ? dir : dir + "/";
    }

    public SceneState getSceneState() {
        List<Scene> list = currentScenes();
        String name = list.isEmpty() ? "" : list.get(Math.min(sceneIndex, list.size() - 1)).getName();
        return new SceneState(list.toArray(new Scene[0]), sceneDir + name, sceneIndex);
    }

    public void getSceneState(Promise<SceneState> promise) {
        resolve(promise, getSceneState());
    }

    public Scene[] getScenes() {
        return currentScenes().toArray(new Scene[0]);
    }

    public void getScenes(Promise<Scene[]> promise) {
        resolve(promise, getScenes());
    }

    /** Adds scenes to a directory before `index`. */
    public void putScenes(String dir, Scene[] newScenes, int index) {
        if (newScenes == null) {
            return;
        }
        String d = dirOf(dir);
        List<Scene> list = scenes.get(d);
        if (list == null) {
            list = new ArrayList<>();
            scenes.put(d, list);
        }
        int at = Math.max(0, Math.min(index, list.size()));
        list.addAll(at, Arrays.asList(newScenes));
        stateChanged();
    }

    public void setScenePath(String path) {
        setScenePath(path, null);
    }

    /** `path` is a directory plus a scene name, e.g. "/ppt/1". */
    public void setScenePath(String path, Promise<Boolean> promise) {
        if (path == null || !path.startsWith("/")) {
            reject(promise, "invalid scene path: " + path);
            return;
        }
        int slash = path.lastIndexOf('/');
        String dir = path.substring(0, slash + 1);
        String name = path.substring(slash + 1);
        List<Scene> list = scenes.get(dir);
        if (list == null) {
            reject(promise, "no scenes at: " + path);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                sceneDir = dir;
                sceneIndex = i;
                resolve(promise, true);
                stateChanged();
                return;
            }
        }
        reject(promise, "no scene at: " + path);
    }

    public void setSceneIndex(Integer index, Promise<Boolean> promise) {
        List<Scene> list = currentScenes();
        if (index == null || index < 0 || index >= list.size()) {
            reject(promise, "scene index out of range: " + index);
            return;
        }
        sceneIndex = index;
        resolve(promise, true);
        stateChanged();
    }

    public void removeScenes(String path) {
        if (path == null) {
            return;
        }
        String d = dirOf(path);
        if (scenes.remove(d) != null) {
            if (sceneDir.startsWith(d)) {
                sceneDir = ROOT;
                sceneIndex = 0;
            }
            stateChanged();
            return;
        }
        int slash = path.lastIndexOf('/');
        List<Scene> list = scenes.get(path.substring(0, slash + 1));
        if (list != null) {
            String name = path.substring(slash + 1);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(name)) {
                    list.remove(i);
                    sceneIndex = Math.max(0, Math.min(sceneIndex, list.size() - 1));
                    stateChanged();
                    return;
                }
            }
        }
    }

    public void pptNextStep() {
        if (sceneIndex + 1 < currentScenes().size()) {
            sceneIndex++;
            stateChanged();
        }
    }

    public void pptPreviousStep() {
        if (sceneIndex > 0) {
            sceneIndex--;
            stateChanged();
        }
    }

    public void cleanScene(boolean retainPpt) {
        stateChanged();
    }

    public void refreshViewSize() {
    }

    public void scalePptToFit() {
    }
}
