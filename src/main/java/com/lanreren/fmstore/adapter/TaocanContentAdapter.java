/*
 * Edits a list of package line items, each with a name, a price and a quantity, in a RecyclerView.
 * The adapter writes user input straight back into the ShopProductDetailItemDetail objects of the
 * list it was given, so the caller reads the edited values through getList. Text watchers are kept
 * in each EditText's tag, so a recycled row can drop the previous row's watcher before it is
 * rebound.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopProductDetailItemDetail;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.List;

public class TaocanContentAdapter extends RecyclerView.Adapter<TaocanContentAdapter.MyViewHolder> {

    private List<ShopProductDetailItemDetail> list;
    private Context context;

    public TaocanContentAdapter(Context context, List<ShopProductDetailItemDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends a blank row with quantity "1", the lowest value the minus button allows, and redraws
     * the whole list.
     */
    public void addContent() {
        ShopProductDetailItemDetail bean = new ShopProductDetailItemDetail();
        bean.name = "";
        bean.price = "";
        bean.num = "1";

        list.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list; later edits go into the new list's objects.
     */
    public void setList(List<ShopProductDetailItemDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ShopProductDetailItemDetail> getList() {
        return this.list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_taocan_content_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The old watcher has to come off first: setText below would otherwise fire the watcher of
        // the row this holder last showed and overwrite that item's name with this item's text.
        if (holder.name_et.getTag() instanceof TextWatcher)
            holder.name_et.removeTextChangedListener((TextWatcher) holder.name_et.getTag());

        if (holder.money_et.getTag() instanceof TextWatcher)
            holder.money_et.removeTextChangedListener((TextWatcher) holder.money_et.getTag());

        final ShopProductDetailItemDetail bean = list.get(position);

        holder.name_et.setText(bean.name);
        holder.money_et.setText(bean.price);
        holder.num_tv.setText("" + bean.num);

        holder.sub_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity is kept as a string and parsed on each tap, so num must hold an
                // integer; at "1" a tap shows a toast instead of going to 0.
                int num = Integer.valueOf(bean.num);
                if (num > 1) {
                    bean.num = "" + (num - 1);
                    notifyItemChanged(position);
                } else {
                    ToastUtil.getInstanc(context).showToast("不能再减啦~");
                }
            }
        });

        holder.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button has no upper limit.
                int num = Integer.valueOf(bean.num);
                bean.num = "" + (num + 1);
                notifyItemChanged(position);
            }
        });

        TextWatcher textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    bean.name = "";
                } else {
                    bean.name = s.toString();
                }
            }
        };

        holder.name_et.addTextChangedListener(textWatcher1);
        holder.name_et.setTag(textWatcher1);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Limits the price to at most five integer digits and two decimals by deleting the
                // character just before the cursor, which is normally the one just typed. For
                // example, typing a sixth digit into "12345" gives "123456"; its length 6 is over
                // 5, so the new digit is removed.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                int selectionStart = holder.money_et.getSelectionStart();

                if (posDot < 0) {
                    if (temp.length() > 5) {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    // A leading dot becomes "0.": the insert makes afterTextChanged run again on
                    // "0.", and that nested run stores the price, so this run returns.
                    if (posDot == 0) {
                        s.insert(0, "0");
                        return;
                    }

                    if (posDot > 5) {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                    // Counts the digits after the dot: "1.234" gives 5 - 1 - 1 = 3, which is over
                    // 2, so one digit is deleted and "1.23" is left.
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                }

                if (TextUtils.isEmpty(s.toString())) {
                    bean.price = "";
                } else {
                    bean.price = s.toString();
                }

            }
        };

        holder.money_et.addTextChangedListener(textWatcher);
        holder.money_et.setTag(textWatcher);


        // Removes the item at the position captured at bind time, then redraws the whole list so
        // every row rebinds with current positions.
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * The row views are filled by ButterKnife.bind in the constructor, through the generated
     * MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_et)
        EditText name_et;

        @BindView(R.id.money_et)
        EditText money_et;

        @BindView(R.id.sub_iv)
        ImageView sub_iv;

        @BindView(R.id.add_iv)
        ImageView add_iv;

        @BindView(R.id.num_tv)
        TextView num_tv;

        @BindView(R.id.delete_iv)
        ImageView delete_iv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
