package com.lornetec.live800lib.core.data;

import com.lornetec.live800lib.core.manager.CameraStateManager;

/**
 * Whether an evaluation is open; a pending one is the evaluation postponed while the camera
 * was open (CameraStateManager).
 */
public class EvaluationState {
    private static final EvaluationState instance = new EvaluationState();
    private boolean evaluating;

    public static EvaluationState getInstance() {
        return instance;
    }

    public boolean isEvaluatePending() {
        return CameraStateManager.getInstance().isEvaluatePending();
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void setEvaluating(boolean evaluating) {
        this.evaluating = evaluating;
    }
}
