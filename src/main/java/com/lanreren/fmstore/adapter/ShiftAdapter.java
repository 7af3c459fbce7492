/*
 * RecyclerView adapter with no data: getItemCount returns 0, so RecyclerView never asks it to
 * create or bind a view holder.
 */
package com.lanreren.fmstore.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.fmstore.holder.BaseViewHolder;

public class ShiftAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
