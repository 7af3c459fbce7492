/*
 * Computes square grid gaps using one spacing value both across and down. Each column receives a
 * slice of spacing on its left and right so that every inner gap adds up to spacing. includeEdge
 * chooses whether the outer border also gets spacing.
 */
package com.lanreren.fmstore.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;          //一行的网格数
    private int spacing;            //水平/垂直间距
    private boolean includeEdge;    //第一行和最后一行是否添加间距

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);                // item position
        // Column derivation assumes each item takes one cell. A spanCount of 0 makes this modulo
        // throw.
        int column = position % spanCount;                                  // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 10, integer division gives left/right 10/3, 7/6 and
            // 4/10. The inner gaps 3+7 and 6+4 still total 10, because the neighbours use matching
            // expressions.
            outRect.left = spacing - column * spacing / spanCount;          // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;             // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) {                                     // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;                                       // item bottom
        } else {
            // With spanCount 2 and spacing 20, the insets are 0/10 and 10/0, giving one inner gap
            // of 20 and flush outer edges.
            outRect.left = column * spacing / spanCount;                    // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;   // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Rows after the first are separated by a top inset. No bottom inset is set in this
            // branch.
            if (position >= spanCount) {
                outRect.top = spacing;                                      // item top
            }
        }
    }
}
