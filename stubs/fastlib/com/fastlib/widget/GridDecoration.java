// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Grid spacing: each cell gets half the horizontal and vertical space on every side (edge kept for callers). */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;

    public GridDecoration(int horizontal, int vertical, boolean edge) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHorizontal / 2, mVertical / 2, mHorizontal / 2, mVertical / 2);
    }
}
