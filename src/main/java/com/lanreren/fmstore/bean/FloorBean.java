/*
 * Serializable room type with its RoomBean list and an is_select flag.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class FloorBean implements Serializable {
    public String room_type;
    public List<RoomBean> room_no_list;
    public boolean is_select;

}
