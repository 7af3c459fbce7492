package com.lanreren.fmstore.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the share gallery: one picture (an image URL) per card. Each card is a fixed share
 * of the list's width, so CardScaleHelper can centre one card with its neighbours peeking in.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    /**
     * A card's width as a part of the list's width.
     */
    static final float CARD_WIDTH_RATIO = 0.7f;

    private final Context context;
    private final List<String> list = new ArrayList<>();
    private RecyclerView recyclerView;

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given image URLs, replacing the cards shown before.
     */
    public void setList(List<String> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout card = new FrameLayout(context);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ivParams.setMargins(margin, margin, margin, margin);
        card.addView(imageView, ivParams);
        card.setLayoutParams(new RecyclerView.LayoutParams(cardWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(card, imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        int width = cardWidth();
        if (params != null && params.width != width) {
            params.width = width;
            holder.itemView.setLayoutParams(params);
        }
        Glide.with(context).load(list.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The card width for the list's current width; the screen width stands in before the list
     * is measured.
     */
    int cardWidth() {
        int width = 0;
        if (recyclerView != null) {
            width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : recyclerView.getMeasuredWidth();
        }
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return (int) (width * CARD_WIDTH_RATIO);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView, ImageView imageView) {
            super(itemView);
            this.imageView = imageView;
        }
    }
}
