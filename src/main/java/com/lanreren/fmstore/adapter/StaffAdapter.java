/*
 * Plain RecyclerView adapter for the staff list, backed by the list given to the constructor or to
 * setNewData. Each row shows the name and formatted phone. Tapping the edit icon opens
 * StaffEditActivity with the employee under the "emloyee" extra, and tapping the row passes the
 * mobile number to CallPhoneUtils.ShowTelPhone. Returning the position as the view type and
 * marking holders non-recyclable keeps each holder tied to one position.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.StaffEditActivity;
import com.lanreren.fmstore.bean.EmloyeeBean;
import com.lanreren.fmstore.util.CallPhoneUtils;
import com.lanreren.fmstore.util.CommonUtil;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.RoomViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; setNewData swaps it, and getItemCount reads its size
     * directly.
     */
    private List<EmloyeeBean> list;
    /**
     * Shared by all edit clicks; each click overwrites it with a new Intent.
     */
    private Intent intent;
    ImageView staff_logo,edit_tv;
    RelativeLayout staff_rl;
    TextView name_tv,mobile_tv;

    public StaffAdapter(Context context, List<EmloyeeBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_staff, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        EmloyeeBean emloyee = list.get(position);
        // Together with getItemViewType returning the position, this stops a holder from being
        // reused for a different row.
        holder.setIsRecyclable(false);
        // INVISIBLE rather than GONE keeps the icon's space, so owner rows stay aligned with the
        // others; only the exact string "1" counts as owner.
        if("1".equals(emloyee.is_owner)){
            holder.edit_tv.setVisibility(View.INVISIBLE);
        }else{
            holder.edit_tv.setVisibility(View.VISIBLE);
        }

        holder.name_tv.setText(emloyee.name);
        holder.mobile_tv.setText("手机号："+ CommonUtil.settingPhone(emloyee.mobile));

        // Listeners are replaced on each bind, so they always capture this row's employee object.
        holder.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(context, StaffEditActivity.class);
                // Putting the bean in an Intent extra compiles only because EmloyeeBean is
                // Serializable or Parcelable; the receiver must use the same "emloyee" key.
                intent.putExtra("emloyee",emloyee);
                context.startActivity(intent);
            }
        });

        holder.staff_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallTelPhone(emloyee.mobile);
            }
        });

    }

    /**
     * Replaces the backing list reference with the caller's list and rebinds every row.
     */
    public void setNewData(List<EmloyeeBean> lists) {
        this.list = lists;
        this.notifyDataSetChanged();
    }

    /**
        拨打电话
    */
    private void CallTelPhone(String mobile) {
        CallPhoneUtils.ShowTelPhone(context, mobile);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position; onCreateViewHolder ignores the type and always inflates item_staff.
        return position;
    }

    /**
     * Looks up the row's views once per holder, so onBindViewHolder does not repeat findViewById.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {
        ImageView staff_logo,edit_tv;
        RelativeLayout staff_rl;
        TextView name_tv,mobile_tv;

        public RoomViewHolder(View view) {
            super(view);
            staff_logo = view.findViewById(R.id.staff_logo);
            edit_tv = view.findViewById(R.id.edit_tv);
            name_tv = view.findViewById(R.id.name_tv);
            mobile_tv = view.findViewById(R.id.mobile_tv);
            staff_rl = view.findViewById(R.id.staff_rl);
        }
    }
}
