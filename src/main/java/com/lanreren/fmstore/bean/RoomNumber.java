package com.lanreren.fmstore.bean;

import java.io.Serializable;

/**
 * One room of a Floor. Serializable because Floor writes its room list into a Parcel and
 * serializes it.
 */
public class RoomNumber implements Serializable {
    private Integer id;
    private String room_no;
    private String room_price;
    private Integer type_sort;

    public RoomNumber() {
    }

    /**
     * A room known only by its number, as when a picked room is handed back to its floor.
     */
    public RoomNumber(String room_no) {
        this.room_no = room_no;
    }

    public Integer getId() {
        return id;
    }

    public String getRoom_no() {
        return room_no;
    }

    public String getRoom_price() {
        return room_price;
    }

    public Integer getType_sort() {
        return type_sort;
    }
}
