package com.lanreren.fmstore.bean;

/**
 * One photo of a store album. name may be empty, and the list then hides its caption.
 */
public class AlbumPhotoBean {
    private String name;
    private String photo;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
