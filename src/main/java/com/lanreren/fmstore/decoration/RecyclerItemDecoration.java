/*
 * Spaces grid items: every item gets itemSpace below it, and each item whose layout position is
 * not a multiple of itemNum also gets itemSpace on its left.
 */
package com.lanreren.fmstore.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace ;
    private int itemNum ;

    public RecyclerItemDecoration(int itemSpace ,int itemNum){
        this.itemSpace = itemSpace ;
        this.itemNum = itemNum ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace ;
        // With itemNum 3, positions 0, 3 and 6 get left 0 and positions 1, 2, 4 and 5 get
        // itemSpace. An itemNum of 0 throws ArithmeticException here.
        if (parent.getChildLayoutPosition(view) % itemNum == 0){
            outRect.left = 0 ;
        }else {
            outRect.left = itemSpace ;
        }
    }
}
