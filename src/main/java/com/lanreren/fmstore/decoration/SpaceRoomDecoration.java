/*
 * Gives every item a fixed hspace gap on its right and a vspace gap below, whatever its position,
 * so the last column and the last row also get trailing gaps.
 */
package com.lanreren.fmstore.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceRoomDecoration extends RecyclerView.ItemDecoration {
    private int hspace;
    private int vspace;

    public SpaceRoomDecoration(int hspace, int vspace) {
        this.hspace = hspace;
        this.vspace = vspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = hspace;
        outRect.bottom = vspace;
    }
}
