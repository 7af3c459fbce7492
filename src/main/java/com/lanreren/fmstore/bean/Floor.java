/*
 * Room group holding a room type, its RoomNumber list and a sort value, usable both as a
 * Parcelable and through Java serialization. The Parcel constructor must read fields in the same
 * order writeToParcel writes them.
 */
package com.lanreren.fmstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Floor implements Parcelable, Serializable {
    String room_type;
    List<RoomNumber> room_no_list;
    /**
     * Boxed so it can be null, and the public constructor leaves it null.
     */
    Integer type_sort;

    public Integer getType_sort() {
        return type_sort;
    }

    public void setType_sort(Integer type_sort) {
        this.type_sort = type_sort;
    }

    public Floor(String units, List<RoomNumber> list) {
        this.room_no_list = list;
        this.room_type = units;
    }


    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }


    public List<RoomNumber> getRoom_no_list() {
        return room_no_list;
    }

    public void setRoom_no_list(List<RoomNumber> room_no_list) {
        this.room_no_list = room_no_list;
    }

    /**
     * type_sort is not in the parcel, so a Floor rebuilt here has it null.
     */
    protected Floor(Parcel in) {
        room_type = in.readString();
        // readList fills an existing list, so it has to be created first
        room_no_list = new ArrayList<>();
        in.readList(room_no_list,RoomNumber.class.getClassLoader());

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room_type);
        // writeList writes each element through Parcel.writeValue, so every RoomNumber must be a
        // type that writeValue supports.
        dest.writeList(room_no_list);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory by the exact name CREATOR when it rebuilds a Floor from a Parcel.
     */
    public static final Creator<Floor> CREATOR = new Creator<Floor>() {
        @Override
        public Floor createFromParcel(Parcel in) {
            return new Floor(in);
        }

        @Override
        public Floor[] newArray(int size) {
            return new Floor[size];
        }
    };


}
