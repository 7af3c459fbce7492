package com.lornetec.live800lib.core.model;

/**
 * One choice of the evaluation list.
 */
public class EvaluateItem {
    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }
}
