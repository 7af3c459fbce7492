/*
 * Computes grid gaps so spanCount columns share horizontal space evenly: each item's left and
 * right insets are slices of hspace chosen by its column, and vspace separates rows. With
 * includeEdge the outer left and right edges and the top and bottom of the grid also get a gap;
 * without it only inner gaps are set.
 */
package com.lanreren.fmstore.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;          //一行的网格数
    private int hspace;             //水平间距
    private int vspace;             //垂直间距
    private boolean includeEdge;    //第一行和最后一行是否添加垂直间距

    public SpaceDecoration(int spanCount, int hspace, int vspace, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hspace = hspace;
        this.vspace = vspace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is position % spanCount, which holds only when every item fills one cell. A
        // spanCount of 0 throws ArithmeticException.
        int position = parent.getChildAdapterPosition(view);                // item position
        int column = position % spanCount;                                  // item column
        if (includeEdge) {
            // With spanCount 3 and hspace 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and
            // 10/30. Each inner gap (10+20, 20+10) and each outer edge is 30.
            outRect.left = hspace - column * hspace / spanCount;            // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * hspace / spanCount;              // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets a top gap; later rows get their spacing from the bottom
            // inset of the row above.
            if (position < spanCount) {
                outRect.top = vspace;
            }
            outRect.bottom = vspace;                                        // item bottom

        } else {
            // With spanCount 3 and hspace 30, the left/right insets are 0/20, 10/10 and 20/0, so
            // the outer edges stay flush and each inner gap is 30.
            outRect.left = column * hspace / spanCount;                     // column * ((1f / spanCount) * spacing)
            outRect.right = hspace - (column + 1) * hspace / spanCount;     // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Without includeEdge no bottom inset is set, so there is no gap above the first row
            // or below the last.
            if (position >= spanCount) {
                outRect.top = vspace;                                       // item top
            }

        }

    }
}
