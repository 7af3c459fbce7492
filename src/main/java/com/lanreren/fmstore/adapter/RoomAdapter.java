/*
 * Lists floors from a Floor array, one row per floor, each with a title and a grid of that floor's
 * room numbers. Tapping a grid cell opens PrelicenRoomNumberCheckActivity with the floor's room
 * type and the tapped room's number, price and id. setNewData swaps the array and redraws every
 * row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.PrelicenRoomNumberCheckActivity;
import com.lanreren.fmstore.bean.Floor;

import java.util.ArrayList;
import java.util.List;

/**
 * @className RoomAdapter
 * @description 客房管理列表适配器
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    Context context;
    /**
     * One entry per row; getItemCount reads its length, so it has to be non-null from the
     * constructor on.
     */
    Floor[] floor;

    public RoomAdapter(Context context, Floor[] floor) {
        this.context = context;
        this.floor = floor;
    }
    @Override
    public RoomAdapter.RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.activity_room_item, parent, false);
        RoomViewHolder holder = new RoomViewHolder(item);

        return holder;
    }

    @Override
    public void onBindViewHolder(RoomAdapter.RoomViewHolder holder, final int position) {
        // The title is the room type followed by the room count. For example, a floor of type
        // Suite with 12 rooms reads "Suite (12)".
        holder.floor.setText(floor[position].getRoom_type() + " (" + floor[position].getRoom_no_list().size() + ")");
        List list = new ArrayList();
        // Cell labels are built in room_no_list order, so the grid position position1 in the click
        // handler indexes the same room in room_no_list.
        for (int i = 0; i < floor[position].getRoom_no_list().size(); i++) {
            list.add("" + floor[position].getRoom_no_list().get(i).getRoom_no());
        }

        // A new ArrayAdapter and a new click listener are set on every bind, replacing whatever a
        // recycled view held.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_room_grid, list);
        holder.gv_room_gridview.setAdapter(adapter);

        holder.gv_room_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                Intent mIntent = new Intent(context, PrelicenRoomNumberCheckActivity.class);
                // position is the floor row captured at bind time, and position1 is the tapped
                // cell within that floor's grid.
                mIntent.putExtra("type", floor[position].getRoom_type());
                mIntent.putExtra("room", "" + floor[position].getRoom_no_list().get(position1).getRoom_no());
                mIntent.putExtra("price", floor[position].getRoom_no_list().get(position1).getRoom_price());
                mIntent.putExtra("id", floor[position].getRoom_no_list().get(position1).getId());
                context.startActivity(mIntent);

            }
        });
    }

    /**
     * A null argument keeps the current array, but the list is still redrawn.
     */
    public void setNewData(Floor[] floor) {
        if (floor != null) {
            this.floor = floor;
        }
        notifyDataSetChanged();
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
    @Override
    public int getItemCount() {
        return floor.length;
    }
}
