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

import java.util.ArrayList;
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

    /**
     * The listener gets the whole RoomState each time in this stub, while the real SDK's
     * modifyState holds just the fields that changed and leaves the rest null.
     */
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

    public boolean isWritable() {
        return writable;
    }

    /**
     * This stub only keeps the flag, and nothing here reads it; in the real SDK, disabling device
     * inputs stops the user from drawing or otherwise acting on the whiteboard.
     */
    public void disableDeviceInputs(boolean disable) {
        deviceInputsDisabled = disable;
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

    public RoomState getRoomState() {
        return new RoomState(getMemberState(), getSceneState());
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

    public SceneState getSceneState() {
        List<Scene> list = currentScenes();
        String name = list.isEmpty() ? "" : list.get(Math.min(sceneIndex, list.size() - 1)).getName();
        return new SceneState(list.toArray(new Scene[0]), sceneDir + name, sceneIndex);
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

    /**
     * In this stub a step only moves to the next scene of the current directory and does nothing
     * on the last one; the real SDK first plays the current slide's animation steps.
     */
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
}
