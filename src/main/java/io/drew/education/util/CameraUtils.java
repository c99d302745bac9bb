/*
 * Holds one shared front-facing camera for a device check. Callers open it with openFrontalCamera,
 * show its picture with startPreviewDisplay on a SurfaceHolder, and free it with releaseCamera.
 * All three methods are synchronized on the class, so only one thread at a time changes the shared
 * camera field. Preview and release do nothing while no camera is open.
 */
package io.drew.education.util;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import io.drew.base.MyLog;

import java.io.IOException;
import java.util.List;

/**
 * The front camera for the device check: open it, show its picture on a surface, release it.
 * One camera at a time.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {
    /**
     * Null while no camera is open; releaseCamera resets it so that a later open works again.
     */
    private static Camera camera;

    /**
     * Opens the front camera (else the first camera) and asks for the preview rate nearest to
     * fps frames a second.
     */
    public static synchronized void openFrontalCamera(int fps) {
        // A second open is ignored and keeps the first frame rate.
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            MyLog.e("no camera");
            return;
        }
        // Camera 0 is used when no camera faces the front.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            MyLog.e("open camera failed: " + e.getMessage());
            camera = null;
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
            if (ranges != null && !ranges.isEmpty()) {
                // Preview rates are given in thousandths of a frame. For example, with fps 25 the
                // target is 25000; between [15000,15000] and [7000,30000] the second is chosen
                // (difference 5000 against 10000). On a tie, the earlier range is kept.
                int want = fps * 1000;
                int[] best = ranges.get(0);
                for (int[] range : ranges) {
                    int d = Math.abs(range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - want);
                    int bestD = Math.abs(best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - want);
                    if (d < bestD) {
                        best = range;
                    }
                }
                parameters.setPreviewFpsRange(best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            // If a parameter fails, the camera stays open with its default settings.
            MyLog.e("camera parameters: " + e.getMessage());
        }
    }

    /**
     * Shows the open camera's picture on the surface.
     */
    public static synchronized void startPreviewDisplay(SurfaceHolder holder) {
        if (camera == null || holder == null) {
            return;
        }
        try {
            // The running preview is stopped before a new surface is attached.
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // not previewing yet
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            MyLog.e("camera preview failed: " + e.getMessage());
        }
    }

    public static synchronized void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        camera.release();
        // Cleared so that openFrontalCamera can open a camera again.
        camera = null;
    }
}
