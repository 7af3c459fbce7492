package com.lanreren.fmstore.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a horizontal list of CardAdapter cards into a gallery: the list snaps to one card in
 * the middle, the cards beside it are drawn smaller, and the middle card is the current item.
 */
public class CardScaleHelper {

    /**
     * Scale of a card one card-width away from the middle.
     */
    private static final float SIDE_SCALE = 0.85f;

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private int currentItemPos;

    /**
     * Call after the layout manager and the adapter are set.
     */
    public void attachToRecyclerView(final SpeedRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentItemPos();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleCards();
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Side padding lets the first and the last card reach the middle.
                int pad = (int) ((right - left) * (1 - CardAdapter.CARD_WIDTH_RATIO) / 2);
                if (recyclerView.getPaddingLeft() != pad || recyclerView.getPaddingRight() != pad) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            int p = (int) (recyclerView.getWidth() * (1 - CardAdapter.CARD_WIDTH_RATIO) / 2);
                            recyclerView.setPadding(p, recyclerView.getPaddingTop(), p, recyclerView.getPaddingBottom());
                            scrollToCurrent();
                        }
                    });
                } else {
                    scaleCards();
                }
            }
        });
    }

    /**
     * Moves the gallery to the card at pos and makes it the current item.
     */
    public void setCurrentItemPos(int pos) {
        currentItemPos = pos;
        scrollToCurrent();
    }

    /**
     * The card in the middle when the gallery last came to rest.
     */
    public int getCurrentItemPos() {
        return currentItemPos;
    }

    private void scrollToCurrent() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(currentItemPos, 0);
        } else if (lm != null) {
            lm.scrollToPosition(currentItemPos);
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scaleCards();
            }
        });
    }

    private void updateCurrentItemPos() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(lm);
        if (snapView != null) {
            int pos = recyclerView.getChildAdapterPosition(snapView);
            if (pos != RecyclerView.NO_POSITION) {
                currentItemPos = pos;
            }
        }
    }

    private void scaleCards() {
        float middle = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float center = (child.getLeft() + child.getRight()) / 2f;
            float fraction = Math.min(1f, Math.abs(center - middle) / child.getWidth());
            float scale = 1f - (1f - SIDE_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
