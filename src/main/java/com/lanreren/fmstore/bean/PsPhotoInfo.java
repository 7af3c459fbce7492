/*
 * Plain Serializable holder of nine public String fields with no logic; every field is null until
 * assigned.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class PsPhotoInfo implements Serializable {

    public String logo;
    public String door_photo;
    public String interior_photo;
    public String qr_code;
    public String opening_account_license_pic;


    /**
     * Each local-prefixed field is independent of the similarly named field above, and nothing
     * here copies one into the other.
     */
    public String localLogoPic;
    public String localDoorPic;
    public String localInteriorPic;
    public String localOpenAccPermitPic;

}
