/*
 * Holds one album image's display name, file path and checked flag; only the path has a getter,
 * and the checked flag is read back through isSelected.
 */
package com.lornetec.live800lib.core.bean;

/**
 * One image of the album.
 */
public class PhotoInfo {
    private String displayName;
    private String path;
    private boolean checked;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return checked;
    }
}
