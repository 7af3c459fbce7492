package com.lanreren.fmstore.bean;

/**
 * A store-home banner; img is the picture's address.
 */
public class Banners {
    private String img;

    public String getImg() {
        return img;
    }
}
