package com.lornetec.live800lib.core.manager;

import com.lornetec.live800lib.core.session.SessionDataManager;

/**
 * Remembers that the system camera was started, and an evaluation put off until the chat screen
 * is back.
 */
public class CameraStateManager {
    private static final CameraStateManager instance = new CameraStateManager();
    private boolean cameraLaunched;
    private boolean evaluatePending;

    public static CameraStateManager getInstance() {
        return instance;
    }

    public void markCameraLaunched() {
        cameraLaunched = true;
    }

    public boolean isCameraLaunched() {
        return cameraLaunched;
    }

    public void clearCameraState() {
        cameraLaunched = false;
    }

    public boolean isEvaluatePending() {
        return evaluatePending;
    }

    public void setEvaluatePending(boolean evaluatePending) {
        this.evaluatePending = evaluatePending;
    }

    /**
     * The host app's FileProvider ("<package>.fileprovider") that shares the camera's output
     * file.
     */
    public String getFileProviderAuthority() {
        return SessionDataManager.getInstance().getContext().getPackageName() + ".fileprovider";
    }
}
