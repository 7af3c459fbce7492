/*
 * Edits a list of DeviceInfo entries in a RecyclerView, one row per entry. Each bind numbers the
 * entry and fills its views, showing the shop-code row only when the entry's type is listed in
 * boards. Fresh text watchers write trimmed, space-free input straight back into that DeviceInfo.
 * Add and delete change the list in place and redraw every row. Scan and type-select taps are
 * posted on EventBus as MsgEvent with the row position for a subscriber to handle; getList hands
 * the edited list back.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.DeviceInfo;
import com.lanreren.fmstore.event.MsgEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceBindAdapter extends RecyclerView.Adapter<DeviceBindAdapter.MyViewHolder> {
    private Context context;
    /**
     * Backing list shared with the caller and mutated in place by add, delete and the text
     * watchers.
     */
    private List<DeviceInfo> list;
    /**
     * Type values whose entries need a shop code; null or empty hides the shop-code row for every
     * entry.
     */
    private List<Integer> boards;

    /**
     * Leaves list null, so getItemCount reports 0 until setList supplies one.
     */
    public DeviceBindAdapter(Context context) {
        this.context = context;
    }

    public DeviceBindAdapter(Context context, List<DeviceInfo> list, List<Integer> boards) {
        this.context = context;
        this.list = list;
        this.boards = boards;
    }

    /**
     * Appends a blank entry (type 0, empty strings). Redrawing every row also moves the add button
     * under the new last row.
     */
    private void addDevice() {
        DeviceInfo info = new DeviceInfo();
        info.type = 0;
        info.name = "";
        info.qr_code = "";
        info.device_sn = "";
        list.add(info);
        notifyDataSetChanged();
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DeviceInfo> getList() {
        return list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_bind, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.device_code_et.clearFocus();
        holder.shop_code_et.clearFocus();
        holder.rl_shop_code.setVisibility(View.GONE);
        // Removes the watcher that a previous bind of this recycled holder stored in the tag. This
        // must happen before the setText calls below. Otherwise the old watcher would fire on them
        // and write into the previous row's DeviceInfo.
        if (holder.device_code_et.getTag() instanceof TextWatcher) {
            holder.device_code_et.removeTextChangedListener((TextWatcher) holder.device_code_et.getTag());
        }
        if (holder.shop_code_et.getTag() instanceof TextWatcher) {
            holder.shop_code_et.removeTextChangedListener((TextWatcher) holder.shop_code_et.getTag());
        }
        // count and posi are captured for the click listeners below. Every change to the list
        // calls notifyDataSetChanged, which rebinds all rows and refreshes these captured values.
        int count = getItemCount();
        int posi = holder.getAdapterPosition();
        DeviceInfo info = list.get(posi);
        // The id is rewritten from the position on every bind, so labels renumber after a
        // deletion. Removing the second of three rows makes the old third row show as number 2.
        info.id = posi + 1;
        holder.device_tv.setText("设备" + info.id);
        holder.device_name_tv.setText(info.name);
        holder.device_code_et.setText(info.device_sn);
        // The shop-code row is shown only when info.type equals one of the board values. Otherwise
        // it stays hidden from the reset above.
        if (boards != null && boards.size() > 0) {
            for (int id : boards) {
                if (id == info.type) {
                    holder.shop_code_et.setText(info.qr_code);
                    holder.rl_shop_code.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        holder.add_device_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDevice();
            }
        });
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one row, the tapped entry is removed. With a single row, that
                // entry is reset to blank instead, so the list never drops to zero rows through
                // this button.
                if (count > 1) {
                    list.remove(posi);
                    notifyDataSetChanged();
                } else {
                    if (list != null && list.size() == 1) {
                        list.get(0).type = 0;
                        list.get(0).name = "";
                        list.get(0).qr_code = "";
                        list.get(0).device_sn = "";
                        notifyDataSetChanged();
                    }
                }
            }
        });
        holder.scan_device_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position tells the subscriber which entry a scanned device code belongs to.
                EventBus.getDefault().post(new MsgEvent("scanDevice", posi));
            }
        });
        holder.scan_shop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MsgEvent("scanShop", posi));
            }
        });
        holder.select_device_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MsgEvent("showDeviceType", posi));
            }
        });
        // Writes into the DeviceInfo captured for this bind. Empty input stores an empty string;
        // otherwise the text is trimmed and every space removed, so " AB 12 " becomes "AB12".
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    info.device_sn = "";
                } else {
                    info.device_sn = editable.toString().trim().replaceAll(" ", "");
                }
            }
        };
        holder.device_code_et.addTextChangedListener(textWatcher);
        // The tag keeps this watcher so the next bind of the holder can detach it.
        holder.device_code_et.setTag(textWatcher);
        TextWatcher textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    info.qr_code = "";
                } else {
                    info.qr_code = editable.toString().trim().replaceAll(" ", "");
                }
            }
        };
        holder.shop_code_et.addTextChangedListener(textWatcher2);
        holder.shop_code_et.setTag(textWatcher2);
        // The add button is shown only under the last row.
        if (posi == count - 1) {
            holder.add_rl.setVisibility(View.VISIBLE);
        } else {
            holder.add_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind, which uses the generated binding class for this
     * holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_tv)
        TextView device_tv;
        @BindView(R.id.device_name_tv)
        TextView device_name_tv;
        @BindView(R.id.device_code_et)
        EditText device_code_et;
        @BindView(R.id.shop_code_et)
        EditText shop_code_et;
        @BindView(R.id.add_device_tv)
        TextView add_device_tv;
        @BindView(R.id.delete_iv)
        ImageView delete_iv;
        @BindView(R.id.scan_device_iv)
        ImageView scan_device_iv;
        @BindView(R.id.scan_shop_iv)
        ImageView scan_shop_iv;
        @BindView(R.id.add_rl)
        RelativeLayout add_rl;
        @BindView(R.id.select_device_rl)
        RelativeLayout select_device_rl;
        @BindView(R.id.rl_shop_code)
        RelativeLayout rl_shop_code;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
