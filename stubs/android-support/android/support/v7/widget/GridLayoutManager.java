// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v7.widget;

import android.content.Context;

/** Lays the items of a RecyclerView in rows of spanCount equal cells. */
public class GridLayoutManager extends LinearLayoutManager {
    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Below 1 becomes 1 here; the support class throws instead.
        mSpanCount = Math.max(1, spanCount);
    }
}
