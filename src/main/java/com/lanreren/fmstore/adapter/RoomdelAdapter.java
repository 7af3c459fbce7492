/*
 * Shows a list of room number strings as rows of item_room_del, each row's room_tv holding one
 * number in list order.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreren.fmstore.R;

import java.util.List;

/**
 * The chosen room numbers of an edit; tapping one (the grid's item click) removes it.
 */
public class RoomdelAdapter extends BaseAdapter {
    private Context context;
    private List<String> rooms;

    public RoomdelAdapter(Context context, List<String> rooms) {
        this.context = context;
        // Kept by reference: once a room is removed from the caller's list, the grid shows the
        // change after the adapter is told to refresh.
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be set up before any room is chosen.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public String getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids of later rooms shift down by one when a room is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is given, and is not
        // attached, since the grid adds it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_del, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.room_tv)).setText(rooms.get(position));
        return convertView;
    }
}
