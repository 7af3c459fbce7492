/*
 * Serializable holder of room fields; room_price stays text and is_select defaults to false.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class RoomBean implements Serializable {

    public String id;
    public String room_no;
    public String room_price;
    public boolean is_select;

}
