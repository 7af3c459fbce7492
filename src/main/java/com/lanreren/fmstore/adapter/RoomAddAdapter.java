/*
 * Edits a list of rooms, one row per map, with fields for type, price and number and a delete
 * button. Every created holder is remembered, so getDataList can read the typed text from each row
 * still bound to a position and write it back into list as fresh maps. The row count comes from
 * list, so rows appear or vanish only after the list changes and the adapter is notified.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.fmstore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomAddAdapter extends RecyclerView.Adapter<RoomAddAdapter.RoomViewHolder> {

    Context context;
    List<Map<String, String>> list;
    List<String> typelist;
    /**
     * Holds every holder ever created, including ones RecyclerView has recycled; getDataList skips
     * those with no current position.
     */
    List<RoomViewHolder> holders = new ArrayList<>();

    public RoomAddAdapter(Context context, List<Map<String, String>> list, List<String> typelist) {
        this.context = context;
        this.list = list;
        this.typelist = typelist;
    }
    @Override
    public RoomAddAdapter.RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.activity_room_add_item, parent, false);
        RoomViewHolder holder = new RoomViewHolder(item);
        // Recording the holder here is what lets getDataList reach its text fields later.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RoomAddAdapter.RoomViewHolder holder, final int position) {
        // Deleting removes the entry at the row's current position, then redraws everything so
        // remaining rows rebind with their shifted positions.
        holder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not taken from bind, so the right entry is
                // removed even after earlier rows were deleted.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                list.remove(pos);
                // Clearing the fields keeps this view from showing the deleted room's text when it
                // is rebound to another entry.
                holder.room_type_et.setText("");
                holder.room_price_et.setText("");
                holder.room_number_et.setText("");
                notifyDataSetChanged();
            }
        });
        // Gives the type field dropdown suggestions from typelist. Binding copies no map values
        // into the fields, so they show only text typed into that view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_list_item_1, typelist);
       holder.room_type_et.setAdapter(adapter);
    }

    /**
     * Replaces each entry that has a row with a new map keyed room_type, room_price and room_no,
     * read from that row's edit fields, and returns the same list object.
     */
    public List<Map<String, String>> getDataList(){
        for(RoomViewHolder h : holders){
            int i = h.getAdapterPosition();
            // A holder with no position, or with one past the end after a deletion, is skipped so
            // list.set stays in range; entries with no bound holder keep their earlier map.
            if (i == RecyclerView.NO_POSITION || i >= list.size()) continue;
            Map<String, String> map = new HashMap<>();
            map.put("room_type", h.room_type_et.getText().toString());
            map.put("room_price", h.room_price_et.getText().toString());
            map.put("room_no", h.room_number_et.getText().toString());
            list.set(i,map);
        }
        return list;
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {
        AutoCompleteTextView room_type_et;
        EditText room_price_et, room_number_et;
        ImageView ib_delete;
        public RoomViewHolder(View itemView) {
            super(itemView);
            room_type_et = (AutoCompleteTextView) itemView.findViewById(R.id.room_type_et);
            room_price_et = (EditText) itemView.findViewById(R.id.room_price_et);
            room_number_et = (EditText) itemView.findViewById(R.id.room_number_et);
            ib_delete = (ImageView) itemView.findViewById(R.id.ib_delete);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
}
