/*
 * Shows a bottom-anchored popup list of strings and reports which row was tapped. The constructor
 * builds the whole view once. setData fills the rows, setOnItemListener registers the receiver,
 * and show opens the popup at the bottom. Dimming the screen is left to the caller through
 * setBackgroundAlpha, since no dismiss listener here restores it.
 */
package com.lanreren.fmstore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ItemSelectAdapter;
import com.lanreren.fmstore.decoration.RecyclerItemDecoration;

import java.util.List;

/**
 * 选择列表弹窗
 */
public class SelectItemPopupWindow extends PopupWindow {

    private Context context;
    private View mMenuView;
    private ItemSelectAdapter itemAdapter;

    /**
     * 选择列表监听器
     */
    public interface OnBottomListListener {
        /**
         * 选择列表位置
         */
        void onItemListener(int position);
    }

    /**
     * This may stay null; taps then only close the popup.
     */
    private OnBottomListListener mListener;

    public SelectItemPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_select_list, null);

        mMenuView.findViewById(R.id.text_pop_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView recyclerView = mMenuView.findViewById(R.id.recycler_pop_select_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecyclerItemDecoration(2, 1));
        itemAdapter = new ItemSelectAdapter(context);
        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is closed first, and then the listener receives the zero-based row
                // position.
                dismiss();
                if (mListener != null) {
                    mListener.onItemListener(position);
                }
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and the back key. Together with the background set
        // below, touching outside can close it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimation);
        // A fully transparent background means only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    public void setBackgroundAlpha(float f) {
        // The context must be an Activity, or this cast throws. The alpha applies to the whole
        // activity window: 0.5f dims it and 1.0f restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void setData(List<String> data) {
        // Null or empty lists are ignored, so the previous rows stay.
        if (data != null && data.size() > 0 && itemAdapter != null) {
            itemAdapter.setNewData(data);
        }
    }

    public void show() {
        // Repeated calls while the popup is open do nothing.
        if (!this.isShowing()) {
            this.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnItemListener(OnBottomListListener onItemListener) {
        this.mListener = onItemListener;
    }
}
