// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v7.widget;

import android.content.Context;

/** Lays the items of a RecyclerView in one column (VERTICAL) or one row (HORIZONTAL). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not supported (no caller asks for it). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }
}
