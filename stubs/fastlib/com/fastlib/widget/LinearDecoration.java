// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Space between the items of a one-column or one-row list; withEnds also puts it before the first and after
 * the last item. A row whose width is not match_parent is taken as part of a horizontal list.
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final boolean mWithEnds;

    public LinearDecoration(int space, boolean withEnds) {
        mSpace = space;
        mWithEnds = withEnds;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 && !mWithEnds ? 0 : mSpace;
        int end = position == state.getItemCount() - 1 && mWithEnds ? mSpace : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) outRect.set(start, 0, end, 0);
        else outRect.set(0, start, 0, end);
    }
}
