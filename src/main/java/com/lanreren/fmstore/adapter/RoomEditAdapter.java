/*
 * Lists floors as rows, each with a title and a grid of its room numbers, and lets a tapped room
 * be taken out of that floor. onBindViewHolder builds the row title and a fresh ArrayAdapter of
 * room-number strings, then wires a grid click that reports the room through the onItemClick
 * callback and removes it from the floor's room list. The callback must be set with setonItemClick
 * before any room is tapped, because the click handler calls it directly.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.Floor;

import java.util.ArrayList;
import java.util.List;

public class RoomEditAdapter extends RecyclerView.Adapter<RoomEditAdapter.RoomViewHolder> {
    Context context;
    Floor[] floor;
    /**
     * Reassigned on every bind, so it holds the grid adapter of the row bound most recently.
     */
    ArrayAdapter<String> arrayAdapter;

    public RoomEditAdapter(Context context, Floor[] floor) {
        this.context = context;
        this.floor = floor;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.activity_room_item, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        // Title is the room type followed by the room count in parentheses, e.g. type "Double"
        // with 3 rooms gives "Double(3)".
        holder.floor.setText(floor[position].getRoom_type() + "(" + floor[position].getRoom_no_list().size() + ")");
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < floor[position].getRoom_no_list().size(); i++) {
            // Each room number is turned into text by prefixing "" so the ArrayAdapter can display
            // it.
            datas.add("" + floor[position].getRoom_no_list().get(i).getRoom_no());
        }

        arrayAdapter = new ArrayAdapter<>(context, R.layout.item_room_grid, datas);
        holder.gv_room_gridview.setAdapter(arrayAdapter);
        holder.gv_room_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Passes room number as id, type_sort as type, the floor row as postion, room
                // price as price and room id text as pricess; the room is read here before the
                // removal below, because removing first would shift the list and position1 would
                // point at the next room.
                itemClick.onItemClick(floor[position].getRoom_no_list().get(position1).getRoom_no(), floor[position].getType_sort().toString(),
                        position, floor[position].getRoom_no_list().get(position1).getRoom_price(), "" + floor[position].getRoom_no_list().get(position1).getId());
                floor[position].getRoom_no_list().remove(position1);
                arrayAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per Floor; the array passed to the constructor is kept by reference and read
        // again at bind and click time.
        return floor.length;
    }


    class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView floor;
        GridView gv_room_gridview;

        public RoomViewHolder(View itemView) {
            super(itemView);
            floor = (TextView) itemView.findViewById(R.id.floor);
            gv_room_gridview = (GridView) itemView.findViewById(R.id.gv_room_gridview);
        }


    }

    private onItemClick itemClick;

    public void setonItemClick(onItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface onItemClick {
        void onItemClick(String id, String type, int postion, String price, String pricess);

    }
}
