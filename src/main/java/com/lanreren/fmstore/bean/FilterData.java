/*
 * Serializable filter state: status, room ids, date type and range, plus the floor list, the
 * chosen FloorBean and its index floorPos.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class FilterData implements Serializable {
   public String status;
   public String room_ids;
   public String date_type;
   public String start_date;
   public String end_date;
   public List<FloorBean> floorList;
   public FloorBean floor;
   public int floorPos;

    /**
     * Prints only the five string fields and leaves out floorList, floor and floorPos. A null
     * field prints as the text null.
     */
    @Override
    public String toString() {
        return "FilterData{" +
                "status='" + status + '\'' +
                ", room_ids='" + room_ids + '\'' +
                ", date_type='" + date_type + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                '}';
    }
}
